package SyviVel;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

/**
 * A drop target for files
 */

public class NormsDropTarget implements DropTargetListener {
    private DropTarget dt;
    private DroppedFileHandler odh;
    /**
     * True only for DroppedFileHandlerN handlers, which get a null after each list.
     */
    private boolean sendNull = false;
    final boolean debug = false;
    
    public void stop() {
        // A second stop, including the one from finalize, finds dt null and does nothing.
        if (dt == null) return;
        dt.setActive(false);
        dt = null;
    }


    public void dropActionChanged(DropTargetDragEvent dtde) {
        System.out.println("dAC" + dtde);
    }
    
   /**
    * create a drop target for a file handler on component c
    */
    public NormsDropTarget(Component c, DroppedFileHandler o) {
        this(c, o, true);
    }

    public NormsDropTarget(Component c, DroppedFileHandler o, boolean b) {
        odh = o;
        sendNull = (o instanceof DroppedFileHandlerN);
        // b is the DropTarget's initial active state.
        dt = new DropTarget(c, DnDConstants.ACTION_LINK, this, b);
    }

    public void dragExit( DropTargetEvent e) { }
    public void dragEnter( DropTargetDragEvent e) { }
    public void dragOver( DropTargetDragEvent e) { } 

    public void drop( DropTargetDropEvent e) {
        // The drop is accepted before the transfer data is read.
        e.acceptDrop(DnDConstants.ACTION_LINK); 
        Transferable t = e.getTransferable();
        DataFlavor [] fl = e.getCurrentDataFlavors();
            // Every flavor whose data is a List is handled, so the same files can arrive once per
            // such flavor.
            for ( int i = 0; i < fl.length; i++) {
              try{
                if (t.getTransferData(fl[i]) instanceof List) {
                    List dropped =
                          (List)t.getTransferData(fl[i]);
                    Object[] oDropped = dropped.toArray();
                    for (int j = 0; j < oDropped.length; j++) {
                        if (oDropped[j] instanceof File) {
                            odh.handleDroppedFile((File)oDropped[j]);
                        } else {
                            // Items that are not Files are only printed, with no newline.
                            System.out.print("drop got " +
                                oDropped[j].getClass().getName());
                        }
                    }
                    if (sendNull) {
                        odh.handleDroppedFile(null);
                    }
                } else {
                    System.out.println("drop got " + t.getTransferData(fl[i]));                
                }
              } catch(Exception exception) {
                // A flavor whose data cannot be read is skipped, and the next one is tried.
                exception.printStackTrace();
              }
            }
        e.dropComplete(true);
    }

    public void finalize() {
        stop();
    }

    public void setActive(boolean b) {
        // After stop there is no drop target left to change.
        if (dt != null) dt.setActive(b);
    }
} // end of class
