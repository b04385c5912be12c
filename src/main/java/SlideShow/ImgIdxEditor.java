/*
 * Runs a desktop editor for a slide show: it builds a 1-based table of image entries (saveImages,
 * with nbrID used slots and curID the one on view), and lets the user step through them, edit each
 * entry's description, quality and orientation, rename, reorder or remove files, and write the
 * index and HTML pages. Entries come from an index file or image folder named on the command line,
 * a whole folder sorted by file time, one picked file, or files dropped on the canvas. Every
 * navigation path ends in setDisplay for the form fields and in the SSImageCanvas, which shows one
 * image and preloads the next. Settings are read from a properties file at start and written at
 * exit when propsChanged is set. Full screen moves the canvas into a second frame, where an
 * automatic show thread steps forward every autoDspTime seconds once imageLoaded reports that the
 * previous image has arrived.
 */
package SlideShow;

import SyviVel.ChoiceOfYesOrNo;
import SyviVel.DocumentViewer.ShowDocument;
import SyviVel.DroppedFileHandlerN;
import SyviVel.ErrDialog;
import SyviVel.FindOurHome;
import SyviVel.GetInput;
import SyviVel.GetIntInput;
import SyviVel.NormsDropTarget;
import SyviVel.OrderingList;
import SyviVel.SaveStdOutput;
import SyviVel.ShowListBox;
import SyviVel.ShowMsgBox;
import SyviVel.Sorter;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

/**
*   <br>This is the main class for the Image Index Editor, an editor
*   for creating and maintaining a Slide Show.
*   <p>To run this app use the 'java SlideShow.ImgIdxEditor' command.</p>
*/
public final class ImgIdxEditor extends Frame implements ActionListener
      ,  TextListener,ItemListener  , Runnable, WaitingForImage,DroppedFileHandlerN
{
//-----------------------------------------------------------------------------
// CONSTANTS
//-----------------------------------------------------------------------------
   public static boolean Testing         = false;
          /**
           * Returned by getVersion and used as the main window title.
           */
          static final String TheTitle   =
    "Image Index Editor for the Sample Slide Show - 13 Jan 2002" ;

   /**
    * Opened through ShowDocument by the Help Topics item; if that fails an error dialog is shown.
    */
   final String helpFN            = "ImgIdxEditor.html";
   /**
    * Stored with each entry made by the Add and Update buttons; folder loads, dropped files and
    * single picks store "VOLSER" in that place instead.
    */
   final String DRIVE_NM         = "CD Photo1";
   /**
    * Width to which a file's modification time in milliseconds is zero-padded as a sort prefix in
    * getAllImages; the same count of characters is stripped off again to get the file name back.
    */
   final int LENLastModDate = 13 ;
   final String DOTSEP = "." ;
   /**
    * renameImageFile rejects a new name holding any of these characters; the space among them
    * means a new name can never contain a blank.
    */
   final String INVALIDFNCHAR = ";:'\"()[]{}#*&*-+= !~`" ;
   /**
    * Orientation and quality codes stored in each ImageData; setDisplay treats any quality other
    * than the Excellent or Good codes as Poor, and any orientation other than Landscape as
    * Portrait.
    */
   public static final String LandscapeIMAGE = "L";
   public static final String PortraitIMAGE = "P";
   public static final String ExcellentIMAGE = "E";
   public static final String GoodIMAGE = "G";
   public static final String PoorIMAGE = "P";

//-----------------------------------------------------------------------------
// PROPERTIES
//-----------------------------------------------------------------------------
   final String propFN      = "ImgIdxEditor.ini" ;
   String          propFolder     = "";
   String          propFilePath   = "";

   /**
    * Keys of the properties file; openProps and saveProps pair each key with one field or one
    * option check box.
    */
   final String JPGFolderPN       = "jpgFolder" ;
   final String HomeFolderPN       = "homeFolder" ;
   final String  LastRSSFilePN       = "lastRSSFile" ;
   final String  LastSSCopiedPN      = "lastSSCopied" ;
   final String  LastHTMLWrittenPN   = "lastHTMLWritten" ;
   final String  ImageFolderPN       = "imageFolder" ;
   final String  JavaScriptRefPN     = "javascriptRef" ;
   final String  AddGotoPN           = "addGoto" ;
   final String  HndrdPercentPN      = "hndrdPercent" ;
   final String  BGImagePN           = "backgroundImg" ;

   private Properties  ourProps        = new Properties();
   /**
    * saveProps writes the file only while this is set; option changes, a copy, a new home folder
    * and a missing file all set it.
    */
   boolean     propsChanged   = false;

   private String      jpgFolder      = "";
   String              homeFolder     = "";

   private String      lastHTMLWritten= "" ;
   private String      lastSSCopied   = "" ;
   /**
    * Name of the image subfolder made inside each new slide show folder; it can be replaced from
    * the properties file.
    */
   private String      imageFolder    = "jpg" ;
//-----------------------------------------------------------------------------
// VARIABLES
//-----------------------------------------------------------------------------
   String      idxFnParm      = "" ;
          /**
           * File ending accepted by the filter from makeFilter, set by -e; matching is tried as
           * given, upper case and lower case.
           */
          String     suffix         = ".jpg";
   String      idxDirParm     = "" ;
   boolean     fromDirectory;

   String      driveLetter    = "" ;
   /**
    * The one canvas that shows images; it moves between the scroll pane and fullFrame as the view
    * mode changes.
    */
   SSImageCanvas  showImg ;
   /**
    * Reads, saves and names the index file; its changed and created flags decide what a Save
    * reports.
    */
   ImageIndexFile iiFile ;
   Frame       fullFrame;
   ScrollPane  scrollPane      = new ScrollPane();
   /**
    * Defaults only: the constructor replaces both with the screen size, less adjHeight in height.
    */
   int         initWidth       = 800;
   int         adjHeight       = 10;      //  Subtract this from full height for Taskbar
   int         initHeight      = 600 - adjHeight ;
   final Color BGCOLOR         = new Color(000,128,208);

//-----------------------------------------------------------------------------
//  START OF GUI VARIABLES
//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
// MENU STUFF
//-----------------------------------------------------------------------------
   MenuBar mbar ;
   MenuItem fullScreenMI      = new MenuItem("Full Screen");

   /**
    * Its label doubles as the action command, so actionPerformed tells the two states apart by
    * label text.
    */
   MenuItem showAllBestMI     = new MenuItem("Show All");

   MenuItem sttsMI            = new MenuItem("Status");
   MenuItem autoPauseMI ;
   MenuItem FasterMI          = new MenuItem("Faster");
   MenuItem SlowerMI          = new MenuItem("Slower");
   MenuItem chgDelayMI        = new MenuItem("Change delay...");
   MenuItem listMI            = new MenuItem("Select from list...");

   MenuItem findInFN          = new MenuItem("Find in Filename...");
   MenuItem findInDesc        = new MenuItem("Find in Description...");

   MenuItem nrScale           = new MenuItem("Reduce");
   final String SetTestTXT         = "Set test mode" ;
   final String ClearTestTXT       = "Clear test mode" ;
   /**
    * Label toggles between SetTestTXT and ClearTestTXT, and actionPerformed dispatches on that
    * text.
    */
   MenuItem setTestMI         = new MenuItem(SetTestTXT);

   private MenuItem createFldrsMI   = new MenuItem("Create SlideShow folders...");
   private MenuItem openIdxMI       = new MenuItem("Open Index file...");
   private MenuItem openSSMI       = new MenuItem("Open Slide Show...");
   private MenuItem openMI          = new MenuItem("Get single image...");
   private MenuItem getAllImgMI     = new MenuItem("Get All Images...");
   private MenuItem saveMI          = new MenuItem("Save");
   private MenuItem saveAsMI        = new MenuItem("Save As...");
   private MenuItem wrtApltHtmlMI   = new MenuItem("Write HTML with Applet...");
   private MenuItem wrtJSHtmlMI     = new MenuItem("Write HTML with JavaScript...");
   private MenuItem viewHTMLMI      = new MenuItem("View home page");
   private MenuItem copyToMI        = new MenuItem("Copy SlideShow to ...");
   private MenuItem exitMI          = new MenuItem("Exit");
   /**
    * Enabled only in full screen; choosing it returns the canvas to the main window.
    */
   private MenuItem enterDataMI     = new MenuItem("Edit mode");
   private MenuItem orderMI         = new MenuItem("Order images...");
   private MenuItem removeMI        = new MenuItem("Remove image");
   private MenuItem addPreCommentMI= new MenuItem("Add Pre comment...");
   private MenuItem addPostCommentMI= new MenuItem("Add Post comment...");

   Menu      optionsM          = new Menu("Options");
   /**
    * These two options exclude each other: itemStateChanged clears the other whenever one of them
    * changes.
    */
   CheckboxMenuItem backgroundImgMI = new CheckboxMenuItem("Image as background");
   CheckboxMenuItem hndrdPercentMI  = new CheckboxMenuItem("<IMG WIDTH & HEIGHT =100%",true);
   CheckboxMenuItem javascriptMI    = new CheckboxMenuItem("Add Javascript reference");
   CheckboxMenuItem addGotoMI       = new CheckboxMenuItem("Add goto Start");
   /**
    * Starts checked; while it is on, Open Index file and Save As are disabled and dropping files
    * is off.
    */
   CheckboxMenuItem structuredModeMI= new CheckboxMenuItem("Structured mode");
   MenuItem setHomeMI            = new MenuItem("Set home folder...");

   /**
    * Labels of autoPauseMI; actionPerformed starts or pauses the show according to the current
    * label.
    */
   final String autoShowNm         = "Start automatic Show" ;
   final String pauseShowNm        = "Pause the show" ;
   /**
    * Zoom items are created in the constructor; setZoomMI keeps the one in use disabled.
    */
   MenuItem zllScale;
   MenuItem zlrScale;
   MenuItem zcScale;
   MenuItem zulScale;
   MenuItem zurScale;

   MenuItem aboutMI           = new MenuItem("About Image Index Editor");
   MenuItem helpMI            = new MenuItem("Help Topics");

//-----------------------------------------------------------------------------
//  NON-MENU GUI VARIABLES.
//-----------------------------------------------------------------------------
   Panel aPanel      = new Panel();
   Panel bPanel      = new Panel();

   /**
    * Shows the current entry's file name and is not editable; renames go through newNameTF.
    */
   TextField imageFnTF   = new TextField(50);
   TextField descTF      = new TextField(50);
   TextField newNameTF   = new TextField(30);

   /**
    * Radio groups: exactly one orientation and one quality box is on, and their states become the
    * codes stored by Add and Update.
    */
   CheckboxGroup orientationCBG= new CheckboxGroup();
      Checkbox landscapeCB  = new Checkbox("Landscape",orientationCBG,true);
      Checkbox portraitCB   = new Checkbox("Portrait" ,orientationCBG,false);

   CheckboxGroup qualityCBG   = new CheckboxGroup() ;
      Checkbox excellentQCB   = new Checkbox("Excellent",qualityCBG,false);
      Checkbox goodQCB        = new Checkbox("Good"     ,qualityCBG,true);
      Checkbox poorQCB        = new Checkbox("Poor"     ,qualityCBG,false);

   Button addImgBtn     = new Button ("Add new Image");
   Button updtImgDataBtn= new Button ("Update data");
   Button nextImg    = new Button ("Next");
   Button lastImg    = new Button ("Last");
   Button renameImgBtn= new Button ("Rename Image file");

   Label statusMsg   = new Label("", Label.LEFT);

   /**
    * autoDisplay keeps the show thread running; fullScreen selects which frame holds the canvas;
    * arrowPressed makes the thread skip one tick.
    */
   boolean autoDisplay     = false;
   boolean fullScreen      = false;
   boolean showALL         = true;     //  if true show all images else only show 'Best' (Excellent) images
   boolean arrowPressed    = false;
   boolean usingJView      = false;
   /**
    * Set by setDisplay just before it fills descTF, so the text event caused by that fill does not
    * enable the Update button.
    */
   boolean tfChanged               = false;
   boolean loggingStdOut           = false;
   boolean java2                   = false;    //  true for JDK1.2x or later Java environment
   /**
    * Set when a new image is handed to the canvas and cleared by imageLoaded; the show thread does
    * not advance while it is set.
    */
   boolean waitingOnLoad           = false;
   Thread  autoThread;             //  the automatic show's thread; an older one stops at its next tick

   /**
    * Slot 0 is never used; valid entries are 1..nbrID and any later slots are free room for adds.
    */
   ImageData  [] saveImages  ;
   /**
    * Seconds between automatic steps, kept between AutoDspTimeMIN and AutoDspTimeMAX by the speed
    * controls.
    */
   int autoDspTime         = 8;
   final int AutoDspTimeMAX        = 60;
   final int AutoDspTimeMIN        = 3;
   int nbrID               = 0 ;
   int maxID               = 999 ;
   /**
    * Free slots added beyond the current count whenever the table is made or grown.
    */
   final int tableCushion   = 50 ;
   /**
    * Index of the entry on view; the navigation methods move it inside 1..nbrID.
    */
   int curID               = -99 ;
   int selIdx              = -1 ;
   /**
    * How many entries behind the current one gotoNextDisplay releases an image, so only a few
    * decoded images stay held.
    */
   int readAheadCnt        = 3 ;

   /**
    * lastDir is the folder last used in dialogs and for adds; currDir is the folder of the entry
    * on view, used by Update.
    */
   String lastDir = "";
   String currDir = "*";
   String files []  ;
   FilenameFilter filter   , dirFilter    ;
   /**
    * Subfolder names skipped, case-insensitively, when openSlideShow lists slide show folders.
    */
   String [] workFolders = {"ThumbNails","RSSLib"};
   DateFormat dateFormatter = DateFormat.getDateTimeInstance
                     (DateFormat.SHORT, DateFormat.SHORT);
   NormsDropTarget nDT ;            //  for JDK1.2 or later

   /**
    * Collects accepted dropped files until the end of the drop list, then is cleared.
    */
   private Vector       imgVec;     //  for holding Image File objects from DnD
   /**
    * savedTitle is applied to the full screen frame once the image loads; savedFN is the file name
    * testRename compares against.
    */
   private String    savedTitle  = "Title not set";
   private String    savedFN     = "";

   /**
    * The separate pick list window and its selection; selItem holds a 1-based slot number, or -1
    * before any pick.
    */
   Frame listF;
   List aList;
   int selItem = -1;
   Button show = null;
   private MenuItem svMenuItem;     //  zoom menu item currently disabled

//-----------------------------------------------------------------------------
  private void parseArgs( String [] args )
  {
      // Options that take a value advance i inside the loop to consume it; a missing value ends
      // the program through usage.
      for ( int i=0; i<args.length; i++ )
      {
             if ( args[i].equals("-e" ) )         //  -e exten
             {
               i++;
               if ( i >= args.length )        usage(1) ;
               suffix   =  args[i];
         }
         else if ( args[i].equals("-i" ) )      //  filename     -i dirname file
            {
               i++;
               if ( i >= args.length )      usage(2) ;
               File f   = new File(args[i]).getAbsoluteFile();
               // -i splits a path into a file name and its parent folder, which gets a trailing
               // separator. Example: C:\ss\Beach\Beach.txt gives C:\ss\Beach\ and Beach.txt. A
               // relative name is taken from the working folder.
               idxFnParm   = f.getName();
               idxDirParm  = f.getParent() + File.separator;
               System.out.println("-i "+idxDirParm+"<>"+idxFnParm+"<");
            }
            else if ( args[i].equals("-j" ) )      //  flag with a value, value is skipped
            {
               i++;
               if ( i >= args.length )      usage(4) ;
            }
            else if ( args[i].equals("-dl" ) )      //  Drive letter
            {
               i++;
               if ( i >= args.length )      usage(4) ;
               driveLetter = args[i];
            }
            else if ( args[i].equals("-iniLoc" ) )      //  folder of ini file
            {
               i++;
               if ( i >= args.length )      usage(4) ;
               propFolder  =  args[i];
               if ( !propFolder.endsWith(File.separator) )
                  propFolder   = propFolder + File.separator;
            }
            else if ( args[i].equals("-ucd" ) )
            {
               driveLetter = (System.getProperty("user.dir")).substring(0,1) ;
            }
            else if ( args[i].equals("-fd" ) )
            {
               fromDirectory  = true;
            }
            else if ( args[i].equals("-JV" ) )
            {
               usingJView  = true;
            }
            else if ( args[i].equals("?" )  || args[i].equals("/?") )
            {
               usage(0) ;
            }
            else if ( args[i].equals("-t" ) )
            {
               setTesting(true);
            }
            else
            {
               if ( Testing ) System.out.println("stand alone arg: "+args[i]);
               if ( idxDirParm.equals( "" ) ) //  dirname
               {
                  // A relative folder is taken from the working folder, as -i does, and "." and
                  // ".." are resolved, so the folder's own name can name the index.
                  args[i]  =  new File(args[i]).getAbsoluteFile().toPath().normalize().toString();
                  if ( ! args[i].endsWith(File.separator) )
                     args[i]  =  args[i] + File.separator;
                  idxDirParm  = args[i];
            lastDir     = idxDirParm;
         }
               else
         {
               System.err.println(i+" "+idxDirParm+" "+args[i]) ;
               usage(3);
               }
            }
      }
   }
//-----------------------------------------------------------------------------
   private static void usage(int exitCode)
   {
      // The message is shown for five seconds so it can be read before the program exits with the
      // given code.
      System.out.println(exitCode+" Usage: JAVA SlideShow.ImgIdxEditor "+
          "[RSSdirectory] "+
          "[-e exten] [-i RSSfilename] [-fd] [-dl drvltr] [-ucd] [-JV]"+
          "[-iniLoc ini-folder]");
      try
      {
          Thread.sleep(5000);
      }  catch( Exception e)
      { }      //   ignore
      System.exit(exitCode);
   }
//-----------------------------------------------------------------------------
   private int getID(String idfn)
   {
      // Linear search of the used slots; gives the first slot whose file name matches exactly, or
      // -1 when none does.
      for (int i=1;i<=nbrID;i++)
          if ( saveImages[i].getIDFN().equals(idfn)) return i ;
      return -1;

   }
//-----------------------------------------------------------------------------
   private void createSSFolders()
   {
      // Nothing happens until a home folder is set.
      if ( homeFolder.equals("") ) return;
      String correctorMsg = "Invalid folder name.\nSpaces not allowed.";
      String msg = "Going to create ";
      // A Save dialog is used only to get a new name and its parent folder; no file is written.
      FileDialog  fd = new FileDialog(this,"Enter new Slide show "+
         "name and press Save",FileDialog.SAVE);
      fd.setFile("Enter New SlideShow name here");
      fd.setDirectory(homeFolder);
      fd.show();
      String file = fd.getFile();
      if ( file ==  null || file.equals("" ) ) return;
      String dir  = fd.getDirectory();
      if ( Testing ) System.out.println( msg +dir+" <> "+file);
      // Rejects a choice made from inside a folder of the same name, for example folder
      // C:\ss\Beach\ with name Beach.
      if ( dir.endsWith(file+File.separator) )
      {
         new ErrDialog(this,"Invalid folder location: "+dir,true);
         return;
      }
      if  ( dir.indexOf(" ")>=0 || file.indexOf(" ") >= 0 )
      {
         new ErrDialog(this,correctorMsg,true);
         return ;
      }
      File f   = new File(dir,file);
      // mkdir fails when the folder exists or its parent is missing; the image subfolder is made
      // only after the show folder succeeds.
      if ( f.mkdir() )
      {
         File f1  = new File(f.toString()+File.separator+imageFolder);
         if ( f1.mkdir() )
            statusMsg.setText("Created folders: "
                  +f.toString()+" and "+f1.toString()) ;
         else
         {
            new ErrDialog(this,"Error creating folder: "
               +f1.toString(),true);
            statusMsg.setText("Error creating folder: "
               +f1.toString()) ;
         }
      }
      else
      {
         new ErrDialog(this,"Error creating folder: "
            +f.toString(),true);
         statusMsg.setText("Error creating folder: "+f.toString()) ;
      }
      return ;
   }
//-----------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent ie)
    {
      if ( Testing ) System.out.println("iSC "+ie);
      Object o = ie.getSource();
      // Events not returned early from below end by enabling the Update button, so quality and
      // orientation changes, which reach the final branches, make the form savable.
      if (o == backgroundImgMI )
      {
         hndrdPercentMI.setState(false) ;
         propsChanged   = true;
      }
      else if (o == hndrdPercentMI )
      {
         backgroundImgMI.setState(false) ;
         propsChanged   = true;
      }
      else if (o == javascriptMI )
      {
         propsChanged   = true;
         return;
      }
      else if (o == addGotoMI )
      {
         propsChanged   = true;
         return;
      }
      else if (o == structuredModeMI )
      {
         // Structured mode off enables opening index files and dropping: on Java 2 the drop target
         // is made on the canvas the first time and reactivated later; turning the mode on
         // deactivates it.
         openIdxMI.setEnabled(!structuredModeMI.getState());
         if (!structuredModeMI.getState() )
         {
            if  ( java2 )
            {
               if ( nDT == null )
               {
                  if ( Testing )
                     System.out.println("Setting DT "+showImg+", "
                        +showImg.getParent());
                  nDT = new NormsDropTarget(showImg,this,true);
               }
               else
                  nDT.setActive(true);
            }
         }
         else
         {
            if  ( java2  &&  nDT != null )
               nDT.setActive(false);
         }
      }
      else if (o == portraitCB ||  o == landscapeCB )
      {
      }
      else
         System.err.println("iSC unknown ie "+ie);
      updtImgDataBtn.setEnabled(true);
    }
//-----------------------------------------------------------------------------
    private void setTesting(boolean b)
    {
       // Turning test mode on also starts copying standard output to ImgIdxEditor.log; turning it
       // off stops that copy if it was started.
       if ( b )
       {
          try

          {
             SaveStdOutput.start("ImgIdxEditor.log");
             loggingStdOut  = true;
          }

          catch (Exception e)
          {
             System.err.println("Error saving StdOutput: "+e) ;
      }
       }
      else
      {
         if ( loggingStdOut )  SaveStdOutput.stop();
      }
      // Testing is static, so the flag is shared with the key handler; it is passed on to the
      // index file and the canvas when they exist.
      Testing = b;
      if ( iiFile != null )   iiFile.setTesting(b);
      if ( showImg != null )  showImg.setTesting(b);
    }
//-----------------------------------------------------------------------------
   public static String getVersion()
   {  return TheTitle; }
//-----------------------------------------------------------------------------
void showList()
   {
       // Builds a new pick list window on each call, listing the file names of slots 1..nbrID in
       // order.
       listF = new Frame();
       listF.setTitle("Chose next slide to show");
       listF.setSize(200,400);
       listF.setLocation(100,100);
       listF.setBackground(Color.lightGray);
       listF.setLayout(new BorderLayout());
       listF.addWindowListener(new WindowAdapter()
       {
         public void windowClosing(WindowEvent e) {
             listF.setVisible(false);
             listF.dispose();

            }
       });
       Container p1 = new Panel();
       {
           // Between 10 and 25 visible rows: 3 entries give 10 rows, 40 entries give 25.
           int numberRows = Math.min(25,Math.max(10,nbrID));
           aList = new List(numberRows,false);
           for (int lvi=1;lvi<=nbrID;lvi++)
           {
               aList.add(saveImages[lvi].getIDFN());
           }
           aList.addItemListener(
              new ItemListener()
              {
                 public void itemStateChanged(ItemEvent e)
                 {
                     // List positions start at 0 and table slots at 1, so the selection is shifted
                     // by one; Show stays disabled until something is picked.
                     selItem = aList.getSelectedIndex();
                     if (selItem == -1)  return;
                     selItem++ ;
                     if ( Testing ) System.out.println("Selected "+selItem);
                     show.setEnabled(true);
                 }
              });
           p1.add(aList);
       }
       listF.add(p1,"Center");
       Container p2 = new Panel();
       {
           show = new Button ("Show");
           show.setEnabled(false);
           show.addActionListener(
              new ActionListener()
              {
                 public void actionPerformed(ActionEvent e)
                 {
                     if (selItem == -1)  return ;
                     listF.setVisible(false);
                     listF.dispose();
                    // The chosen entry becomes current before it is displayed, so later Next and
                    // Last steps continue from it.
                    curID  = selItem;
                    showImg.startTracking
                        (saveImages[curID].getImage(),saveImages[curID].getIdx());
                    gotoThisDisplay(selItem);
                 }
              }  );
           p2.add(show);
       }
       listF.add(p2,"South");
       listF.pack();
       listF.setVisible(true);
   }
//-----------------------------------------------------------------------------
   public static void main(String[] args)
   {
      new ImgIdxEditor( args  ) ;
   }
//-----------------------------------------------------------------------------
    public void actionPerformed (ActionEvent ae)
    {
      // Sources are compared by identity for fixed items, while items whose labels change are
      // matched by their action command; any exception is printed so the window keeps running.
      try
      {
    String mi = ae.getActionCommand();
    Object o = ae.getSource();
       if ( o == openMI )
       {
          getSingleImageFile();
       }
       else if (o == openSSMI )
       {
          openSlideShow();
       }
       else if (o == openIdxMI )
       {
          iiFile.openImageIndexFile(null);
       }
       else if (o == saveMI )
       {
           // flush(false) saves the index; the status message appears only when both of the
           // index's changed and created flags are clear afterwards.
           iiFile.flush(false);
           // A save that failed leaves the index marked changed.
           if ( !iiFile.tableChanged && !iiFile.tableCreated )
                  statusMsg.setText(nbrID+" image indexes saved to "+iiFile.currentIndexFN()) ;
            }
            else if (o == saveAsMI )
            {
              iiFile.saveImageIndexFileAs();
            }
            else if (o == wrtApltHtmlMI )
            {
              // The HTML writer gets the index folder and name, the option check boxes and the
              // current delay, and returns a status message.
              WriteAppletHTML wah  = new WriteAppletHTML(this,
                  iiFile.getImageIndexDir(),iiFile.getImageIndexFn(),Testing);
              wah.setHndrdPercent(hndrdPercentMI.getState());
              wah.setJavaScriptRef(javascriptMI.getState());
              wah.setAddGoto(addGotoMI.getState());
              wah.setStructuredMode(structuredModeMI.getState());
              wah.setDelay(""+autoDspTime);
         String rsltMsg  = wah.writeHtmlWithApplet
            (saveImages,nbrID,iiFile.getPreComments(),
                     iiFile.getPostComments(),backgroundImgMI.getState());
              statusMsg.setText(rsltMsg);
              lastHTMLWritten   = wah.getHTMLWritten();
              // The view item stays disabled until some HTML file name was recorded.
              viewHTMLMI.setEnabled((!lastHTMLWritten.equals("")));
            }
            else if (o == wrtJSHtmlMI )
            {
               String msg  = new WriteJavaScript(this,
                  iiFile.getImageIndexDir(),iiFile.getImageIndexFn(),
                              Testing).writeHtmlWithJavaScript(saveImages,nbrID);
              statusMsg.setText(msg);
            }
            else if (o == viewHTMLMI )
            {
               if  ( lastHTMLWritten == null || lastHTMLWritten.equals("") )
           return;
              if ( Testing )
               System.out.println("Starting "+lastHTMLWritten);
              // start is a command of the Windows shell, not a program; "" is its window title.
              Runtime.getRuntime().exec(new String[] {"cmd","/c","start","",lastHTMLWritten});
            }
            else if (o == copyToMI )
            {
               // Copies the show from lastDir; the target folder is remembered in the properties.
               CopyFilesTo cft   = new CopyFilesTo(this,lastDir,Testing);
               cft.setJView(usingJView);
               cft.doTheCopy();
               lastSSCopied   = cft.getTargetDir();
               propsChanged   = true;
            }
            else if (o == setHomeMI )
            {
               FileDialog fd = new FileDialog(this,
                   "Set home folder. Enter home folder and press Open button."
            ,FileDialog.LOAD);
               fd.setFile( "Press 'Open' when in home folder." );
               fd.setDirectory(lastDir);
               fd.show();
               String file = fd.getFile();
               if  ( file == null  ||  file.equals("") ) return;
               // The folder of the dialog becomes the home folder; lastDir follows it only when
               // lastDir was still empty.
               homeFolder  = fd.getDirectory();
               if ( lastDir.equals("") )
              if ( homeFolder != null )  lastDir = homeFolder;
               createFldrsMI.setEnabled(true);
               openSSMI.setEnabled(true);
               propsChanged   = true;
            }
            else if (o == createFldrsMI )
            {
               createSSFolders();
            }
            else if (o == addPreCommentMI )
            {
              // The dialog opens with the current comment text and its response replaces it.
              GetInput gi = new GetInput(
                "Enter pre comments for these images"
                   ,this,8,80,"Save",iiFile.getPreComments() );
              iiFile.setPreComments(gi.getResponse());
            }
            else if (o == addPostCommentMI )
            {
              GetInput gi = new GetInput(
                "Enter post comments for these images"
                   ,this,8,80,"Save",iiFile.getPostComments() );
              iiFile.setPostComments(gi.getResponse());
            }
            else if (o == orderMI )
            {
               // The automatic show is stopped before the list is reordered.
               autoDisplay = false;
               orderList() ;
            }
            else if (o == removeMI )
            {
               removeImageFromList() ;
            }
            else if (o == exitMI )
            {
               exitProgram() ;
            }
            else if  (o == getAllImgMI )
            {
               getAllImagesInFolder() ;
            }
            else if (o == fullScreenMI )
            {
               setFullScreen();
            }
      else if  (o == enterDataMI )    //  Switch back to Normal Display view
      {
    // Leaving full screen hides fullFrame and puts the menu bar, the current entry and the canvas
    // back into the main window; the canvas is re-added to the scroll pane because it had moved to
    // fullFrame.
    try
    {
       enterDataMI.setEnabled(false);
       fullScreenMI.setEnabled(true);
       FasterMI.setEnabled(false);
       SlowerMI.setEnabled(false);
       chgDelayMI.setEnabled(false);
       autoDisplay = false;
       if ( fullScreen )   // switch from full screen back to normal
       {
          fullScreen = false;
          autoPauseMI.setEnabled(false);
         if ( fullFrame != null ) fullFrame.setVisible(false);
         setMenuBar(mbar);
         requestFocus();
         if  ( curID > 0 ) setDisplay(saveImages[curID]);
         scrollPane.add(showImg );
         scrollPane.setSize(showImg.getMinimumSize());
         add("Center",scrollPane);
         pack();
         setVisible(true);
         showImg.repaint();
         enableImageEdits(true);
      }
    }
    catch( Exception e)
    {
       System.err.println("E..D.. "+scrollPane+"\n"+showImg);
    }
      }
      else if  ( mi.equals("Show All") )        //  switch to showing Best images only
      {
         // With showALL false the Next and Last steps visit only Excellent entries.
         showAllBestMI.setLabel("Show Best");
         showALL  = false;
      }
      else  if  ( mi.equals("Show Best") )     //  switch to showing All images
      {
         showAllBestMI.setLabel("Show All");
         showALL  = true;
      }
      else if  (o == findInFN )        //  Find in File Name
      {
         findImage("F") ;
      }
      else if  (o == findInDesc  )     //  Find in Description
      {
         findImage("D") ;
      }
      else if (o == listMI )
      {
         showList();
      }
      else if  (o ==  nextImg )     //  Next Image Button
      {
         gotoNextDisplay();
      }
      else if  (o ==  lastImg )     //  Last Image Button
      {
         gotoLastDisplay();
      }
      else if  (o == renameImgBtn )     //  Rename Image Button
      {
         renameImageFile();
      }
      else if  ( mi.equals(pauseShowNm) )     //  Pause the automatic show
      {
         autoPauseMI.setLabel(autoShowNm);
    autoDisplay = false;
      }
      else if  ( mi.equals(autoShowNm) )     //  Start the automatic show
      {
         // The automatic show runs only in full screen; otherwise the request is refused with a
         // status message.
         if ( !fullScreen )
         {
            statusMsg.setText
       ("Must be in Full Screen for Auto show");
       return;
         }
    setAutoDisplay() ;
      }
      else if  (o == FasterMI )        //  Go 1 seconds faster for DSPTime
      {
         // One second per click, held within 3 and 60: Faster at 3 stays 3, Slower at 60 stays 60.
         autoDspTime = ( autoDspTime <= AutoDspTimeMIN )
              ? AutoDspTimeMIN : autoDspTime - 1 ;
      }
      else if  (o ==  SlowerMI )        //  Go 1 second slower for DSPTime
      {
         autoDspTime = ( autoDspTime >= AutoDspTimeMAX)
              ? AutoDspTimeMAX : autoDspTime + 1 ;
      }
      else if (o == chgDelayMI  )
      {
         // GetIntInput is given the limits and the current delay, and its value replaces the
         // delay.
         autoDspTime = (new GetIntInput(this,
               "Change image display times","Set delay",
               AutoDspTimeMIN,AutoDspTimeMAX,autoDspTime)).getValue();
      }
      else if (o == sttsMI  )
      {
         // The status box belongs to whichever frame is showing, so focus can be returned to it
         // afterwards.
         Frame w = this;    //  default to current window
         if ( fullScreen ) w  = fullFrame;
         String   msg   ;
         Dimension d = showImg.getMinimumSize();
         msg = "Slide no: "+curID+" of "+nbrID +
               ".  Delay is  "+autoDspTime+" seconds.  "+
               "Show is: "+(autoDisplay?"Auto":"manual")+
               ". WxH:"+d.width+"X"+d.height   ;
         new ShowMsgBox
              ("RSS Status",msg,w ,false   );
         w.requestFocus() ;      //  return focus to the Frame
      }
            else if (mi.equals(SetTestTXT) )
            {
              setTesting(true);
              setTestMI.setLabel(ClearTestTXT);
            }
            else if (mi.equals(ClearTestTXT) )
            {
              setTesting(false);
              setTestMI.setLabel(SetTestTXT);
            }
      else if  (mi.equals("Reduce")   )     //  Scale Reduced
      {
         // Reduce and Full toggle one item: the canvas view code is set, then the current entry is
         // redrawn through gotoThisDisplay.
         nrScale.setLabel("Full");
         showImg.setView("R");
         gotoThisDisplay(curID) ;
      }
      else if  (mi.equals("Full")   )     //   Scale Full Size
      {
         // Full clears the zoom choice, so every zoom item is enabled again.
         showImg.setView("N");
         setZoomMI(null);
         nrScale.setLabel("Reduce");
         gotoThisDisplay(curID) ;
      }
      else if  (mi.equals("Zoom-UL")   )     //  1 level Zoomed Upper Left
      {
         // Each zoom item passes its own view code to the canvas; setZoomMI disables the chosen
         // item and relabels the scale item Full, so Full restores normal view.
         setZoomMI(zulScale);
         showImg.setView("ZUL");
         gotoThisDisplay(curID) ;
      }
      else if  (mi.equals("Zoom-UR")   )     //   Upper Right
      {
         setZoomMI(zurScale);
         showImg.setView("ZUR");
         gotoThisDisplay(curID) ;
      }
      else if  (mi.equals("Zoom-C")   )     //  Center
      {
         setZoomMI(zcScale);
         showImg.setView("ZC");
         gotoThisDisplay(curID) ;
      }
      else if  (mi.equals("Zoom-LL")   )     //  Lower Left
      {
         setZoomMI(zllScale);
         showImg.setView("ZLL");
         gotoThisDisplay(curID) ;
      }
      else if  (mi.equals("Zoom-LR") )     //  Lower Right
      {
         setZoomMI(zlrScale);
         showImg.setView("ZLR");
         gotoThisDisplay(curID) ;
      }
      else if (o == aboutMI  )
      {
               String extra   = "";
               // A build date is added only when running from a jar file and a positive date is
               // found.
               if ( FindOurHome.fromJar() )
               {
                  long buildDate = FindOurHome.getBuildDate(this);
                  if ( buildDate > 0)
                  {
               DateFormat df = new SimpleDateFormat("M/dd/yyyy h:mm a") ;
                     extra = "  Build date: "+df.format(new Date(buildDate))+"\n";
                  }
               }
         new ShowMsgBox
              ( "Image Index Editor", "Written by Sam Sample\n"+
                     extra+"  Email: author@mail.example" , this,true);
      }
      else if (o == helpMI  )
      {
         try
         {
            new ShowDocument(helpFN);
         }
         catch( Exception e)
         { new ErrDialog(this,"Error getting help files"); }
      }
      else
       {
         System.out.println("a..P.. unknown evt "+ae);
       }
      }
      catch( Exception e)
      {
         System.err.println("a..Per.. ex: "+e+"\n with event: "+ae);
         e.printStackTrace();
      }
    }
//-----------------------------------------------------------------------------
  private void setFullScreen()
  {
      // The speed controls are enabled on every call, but the frame switch happens only when not
      // yet in full screen.
      enterDataMI.setEnabled(true);
      fullScreenMI.setEnabled(false);
      FasterMI.setEnabled(true);
      SlowerMI.setEnabled(true);
      chgDelayMI.setEnabled(true);
      if ( !fullScreen )
      {  // switch from normal to full screen
         fullScreen = true;
         autoPauseMI.setEnabled(true);
         // The canvas can have only one parent, so adding it to fullFrame moves it out of the
         // scroll pane in the hidden main window.
         setVisible(false);
         // The frame is reused, so its listeners are added only when it is made.
         boolean newFrame = ( fullFrame == null );
         if ( newFrame )
         { fullFrame =   new Frame() ; }
         fullFrame.add(showImg );
         if ( newFrame )  fullFrame.addKeyListener(new KeyEventHandler(this)) ;
         fullFrame.setMenuBar(mbar);
         // The title is the current entry's title, or a fixed one when no entry is current.
         if  ( curID > 0 )
            fullFrame.setTitle(saveImages[curID].getTitle());
         else
            fullFrame.setTitle("Sample Slide Show" );
         fullFrame.setSize(initWidth,initHeight);
         fullFrame.setVisible(true);
         fullFrame.requestFocus() ;
         if ( newFrame )  fullFrame.addWindowListener(new WindowAdapter()
      {
        // Closing the full screen frame exits the whole program, saving first.
        public void windowClosing(WindowEvent e) {
        exitProgram() ;
        }
      });
         if ( newFrame )  fullFrame.addMouseListener(new MouseAdapter()
         {
             // A click gives the frame focus back so the key handler receives arrow keys.
             public void mousePressed(MouseEvent evt)
            {
               if ( Testing )
               System.out.println("Mouse pressed in fullFrame");
               fullFrame.requestFocus() ;
            }
         });
    }
  }
//-----------------------------------------------------------------------------
   private void getAllImages(String dirName)
   {
      File dir = new File(dirName);
      // Each failure shows an error dialog and then throws; the constructor catches this, while
      // from the menu the exception reaches actionPerformed's handler.
      if ( ! dir.isDirectory() )
      {
        new ErrDialog(this,"Directory not found "+dirName);
        throw new IllegalArgumentException
                ("getAllImages: no such directory: " +
                         dirName);
      }
      if (filter == null ) filter = makeFilter();
      files = dir.list(filter);
      if  (files.length < 1 )
      {
        new ErrDialog(this,"No image files found in "+dir);
        throw new IllegalArgumentException
                ("getAllImages: No image files found for: " +
                         dir);
      }
      jpgFolder   = dir.getAbsolutePath();
      // Each name gets its modification time, zero-padded to LENLastModDate digits, as a prefix,
      // so a plain string sort orders files by time; a time of 1010000000000 gives
      // 1010000000000a.jpg.
      for (int i = 0; i < files.length; i++)
      {
         File fq   = new File(dirName,files[i]);
         files[i] =    padLeadingZeros("" + fq.lastModified(),LENLastModDate)+
                        files[i];
      }
      Sorter.sort(files);  //  by date
      if ( Testing )
         for (int i = 0; i < files.length; i++)
             System.out.println(files[i]) ;
      // The current index is flushed before the table is replaced, so its entries are saved to
      // where they came from.
      iiFile.flush(true) ;    //  Save existing index (if any)
      // The new index starts with no comments.
      iiFile.preComments   = "";
      iiFile.postComments  = "";
      // Every file becomes an entry in slots 1..nbrID with a blank description, Good quality and
      // Landscape orientation, in time order.
      nbrID  = files.length ;
      // The table holds the files plus tableCushion free slots for later adds. Slot 0 stays unused.
      maxID  = files.length+tableCushion;
      saveImages  = new ImageData[maxID+1];
      for (int ux =0; ux  < files.length ; ux++ )
      {
         String imgFN   = files[ux].substring(LENLastModDate);
         if ( Testing )
         System.out.println("img fn="+imgFN+" from "+files[ux]);
         saveImages[ux+1]  = new ImageData( dirName ,
               imgFN,  " " ,"VOLSER" ,GoodIMAGE,LandscapeIMAGE);
      }
      iiFile.setCreated(true);
      // The new index is placed only now, after the old one was saved where it came from. It lives
      // one level above the image folder and is named after that parent folder. Example: images in
      // C:\ss\Beach\jpg\ give index folder C:\ss\Beach\ and index name Beach.
      String highFolder = getParentDir(dirName)    ;
      iiFile.setImageIndexDir(highFolder) ;
      iiFile.setImageIndexFn(getLowestFolder(highFolder))  ;
   }
//-----------------------------------------------------------------------------
private void removeImageFromList()
   {
      // The last remaining entry cannot be removed.
      if  (nbrID <= 1 )          return;
      nbrID--;
      iiFile.setChanged(true);
      saveImages[curID].flushImage() ;
      // When the removed entry was the last slot, its slot is emptied and the view goes back to
      // slot 1.
      if  (curID > nbrID )
      {
         saveImages[curID]   = null;
         curID  =   1;
      }
      else
      {
         // Otherwise the table is copied without the removed slot and becomes one shorter.
         // Example: 5 entries, removing slot 2 leaves nbrID 4; slot 1 is copied, then slots 3..5
         // move to 2..4.
         ImageData [] tmp  = new ImageData[saveImages.length-1];
         if  (curID == 1 )
         {
            System.arraycopy(saveImages,2,tmp,1,nbrID);
         }
         else
         {
            System.arraycopy(saveImages,1,tmp,1,curID-1);
            System.arraycopy(saveImages,curID+1,tmp,curID,(nbrID-curID+1));
         }
         saveImages = tmp;
      }
      // curID now names the entry that followed the removed one, which is shown next.
      showImg.startTracking(saveImages[curID].getImage(),saveImages[curID].getIdx());
      gotoThisDisplay(curID);
   }
//-----------------------------------------------------------------------------
private void findImage(String kind)
   {
      // The search starts after the current entry and wraps to slot 1; the current entry itself is
      // checked last of none, so it is never found. Matching is a case-sensitive substring test on
      // the description (D) or file name (F).
      if  ( nbrID > 0 )
      {
         String response   = new GetInput
              ("Enter string to find" ,
        this,"Find").getResponse().trim();
         if  ( response == null || response.equals("") )
            statusMsg.setText("Find cancelled by user");
         else
         {
            boolean found   = false;
            if  ( curID < nbrID )
            {
               for (int i = curID+1;i <= nbrID ; i++ )
                    if  ((kind.equals("D")  &&  saveImages[i].getDesc().indexOf(response)>=0)
                         ||  (kind.equals("F")  &&  saveImages[i].getIDFN().indexOf(response)>=0)
                        )
               {
                  curID = i;
                  if ( Testing )
                      System.out.println("Found: "+response+" at "+i);
                  showImg.startTracking(saveImages[curID].getImage(),saveImages[curID].getIdx());
                  gotoThisDisplay(i);
                  found = true;
                  break;
               }
            }
            if  (!found )
            {
               for (int i = 1; i < curID; i++)
                   if  ((kind.equals("D")  &&  saveImages[i].getDesc().indexOf(response)>=0)
                        ||  (kind.equals("F")  &&  saveImages[i].getIDFN().indexOf(response)>=0)
                       )
               {
                 curID = i;
                 if ( Testing )  System.out.println("Found: "+response+" at "+i);
                 showImg.startTracking(saveImages[curID].getImage(),saveImages[curID].getIdx());
                 gotoThisDisplay(i);
                 found = true;
                 break;
               }
            }
            // On a match, focus goes to whichever frame is showing so arrow keys keep working.
            if  (found )
            {
               if ( fullScreen )
                  fullFrame.requestFocus() ;
               else
                  requestFocus() ;
            }
            else
            statusMsg.setText(response+" not found");
         }
      }
      else
         statusMsg.setText("No images to search");
   }
//-----------------------------------------------------------------------------
protected void enableImageEdits(boolean b)
   {
      nextImg.setEnabled(b)   ;
      lastImg.setEnabled(b)   ;
      wrtApltHtmlMI.setEnabled(b)   ;
      wrtJSHtmlMI.setEnabled(b)   ;
      saveMI.setEnabled(b)   ;

      // Save As is enabled only when structured mode is off.
      saveAsMI.setEnabled(b&&!structuredModeMI.getState()) ;
      addPreCommentMI.setEnabled(b) ;
      addPostCommentMI.setEnabled(b) ;
      orderMI.setEnabled(b) ;
      removeMI.setEnabled(b) ;
            // updtImgDataBtn state unaffected
   }
//-----------------------------------------------------------------------------
public void textValueChanged(TextEvent te)
   {
      Object o = te.getSource();
      if ( o == newNameTF )
      {
         // Rename is possible only while the new name field holds non-blank text.
         renameImgBtn.setEnabled(!newNameTF.getText().trim().equals("")) ;
      }
      else if ( o == descTF )
      {
         // The Update button is enabled by a non-blank description, except for the one event
         // caused by setDisplay filling the field.
         updtImgDataBtn.setEnabled(!descTF.getText().trim().equals("") &&
           !tfChanged) ;
         tfChanged   = false;
      }
      else
      {
         System.err.println("Unknown TextEvt "+te);
      }
   }
//-----------------------------------------------------------------------------
    private void openProps(boolean initial)
    {
      try
      {
         // A missing file leaves every default in place and marks the properties dirty so the file
         // is written at exit.
         FileInputStream fis = new FileInputStream(propFilePath);
         // The file is closed even when loading it fails.
         try { ourProps.load(fis); }
         finally { fis.close(); }
      }
      catch( FileNotFoundException fnf)
      {
         System.err.println("Property file NOT found: "+propFilePath+
           " It will be created on Exit.");
         propsChanged   = true;
         return ;
      }
      catch( Exception e)
      {
         System.err.println("Error getting properties "+e);
      }

      // Missing keys keep the current field values; for check boxes only the exact text "true"
      // turns them on, so a file without a key clears even the box that starts checked.
      jpgFolder   = ourProps.getProperty( JPGFolderPN,jpgFolder) ;
      homeFolder  = ourProps.getProperty( HomeFolderPN,homeFolder) ;
      iiFile.setLastRSSFile(ourProps.getProperty(LastRSSFilePN,"")) ;
      lastSSCopied   = ourProps.getProperty( LastSSCopiedPN,lastSSCopied) ;
      lastHTMLWritten   = ourProps.getProperty( LastHTMLWrittenPN,lastHTMLWritten) ;
      imageFolder   = ourProps.getProperty( ImageFolderPN,imageFolder) ;
      backgroundImgMI.setState("true".equals
         (ourProps.getProperty( BGImagePN))) ;
      hndrdPercentMI.setState("true".equals
         (ourProps.getProperty( HndrdPercentPN))) ;
      javascriptMI.setState("true".equals
         (ourProps.getProperty( JavaScriptRefPN))) ;
      addGotoMI.setState("true".equals
         (ourProps.getProperty( AddGotoPN))) ;
      if ( Testing ) ourProps.list(System.out);
   }
//-----------------------------------------------------------------------------
    void saveProps()
    {
       // The flag is cleared before writing, so a failed write is not retried at exit.
       if (! propsChanged  )  return;
       propsChanged   = false;
      ourProps.put(JPGFolderPN, jpgFolder);
      ourProps.put(HomeFolderPN, homeFolder);
      ourProps.put(LastRSSFilePN, iiFile.getLastRSSFile());
      ourProps.put(LastSSCopiedPN, lastSSCopied);
      ourProps.put(LastHTMLWrittenPN, lastHTMLWritten);
      ourProps.put(ImageFolderPN, imageFolder);
      ourProps.put(JavaScriptRefPN, javascriptMI.getState()+"");
      ourProps.put(AddGotoPN, addGotoMI.getState()+"");
      ourProps.put(HndrdPercentPN, hndrdPercentMI.getState()+"");
      ourProps.put(BGImagePN, backgroundImgMI.getState()+"");
      try
      {
         FileOutputStream fos = new FileOutputStream(propFilePath);
         ourProps.save(fos,"Image Index Editor");
         fos.close();
      }
      catch( Exception e)
      {
         System.err.println("Error saving props "+e);
      }
      if ( Testing ) ourProps.list(System.out);
    }
//-----------------------------------------------------------------------------
private void renameImageFile()
   {
      // The extension is taken from the old name from its last dot on. A new name without a dot
      // gets it appended, and a new name with one must keep it, ignoring case: old IMG1.JPG with
      // beach gives beach.JPG, beach.jpg is accepted, beach.png is refused.
      String newFN   = newNameTF.getText().trim();
      String oldFN   = imageFnTF.getText();
      String extFN   = oldFN.substring(oldFN.lastIndexOf(DOTSEP));
      int suffixPos  = newFN.lastIndexOf(DOTSEP);
      if  (suffixPos  < 0  )
         newFN = newFN + extFN;
      else
      {
         if (!extFN.equalsIgnoreCase(newFN.substring(suffixPos)))
         {
            new ErrDialog(this,"Can not change image file extension!");
            return;
         }
      }
      for (int i=0;i<INVALIDFNCHAR.length();i++)
         if  (newFN.indexOf(INVALIDFNCHAR.charAt(i) ) > -1 )
         {
           new ErrDialog(this,
              "Invalid new filename. It must not have this character >"+
                  INVALIDFNCHAR.charAt(i) +"<"      );
           return;
         }
      // The paths are formed by joining the entry's folder text and the name, so the stored folder
      // must end with a separator.
      File nf = new File(saveImages[curID].getDir()+newFN);
      if (nf.exists() )
      {
        new ErrDialog(this,"The New File exists "+nf.getAbsolutePath());
        return;
      }
      File f = new File(saveImages[curID].getDir()+oldFN);
      if (!f.exists() )
      {
        new ErrDialog(this,"The old File was not found "+f.getAbsolutePath());
        return;
      }
      if  ( Testing )
           System.out.println("Renaming "+
             saveImages[curID].getDir()+saveImages[curID].getIDFN()+
             " to "+saveImages[curID].getDir()+newFN);
      // Only after the rename succeeds are the entry, the form and savedFN changed and the index
      // marked changed.
      if  (!f.renameTo(nf))
      {
        new ErrDialog(this,"Error renaming "+
            saveImages[curID].getDir()+saveImages[curID].getIDFN()+
            " to "+saveImages[curID].getDir()+newFN);
        return;
      }
      saveImages[curID].setFileName(newFN);
      imageFnTF.setText(newFN);
      savedFN  = newFN;
      renameImgBtn.setEnabled(false) ;
      iiFile.setChanged(true)   ;
   }
//-----------------------------------------------------------------------------
   private void setDisplay(ImageData toDisplay)
   {
      // Displaying a new entry always leaves Update disabled until the user edits something.
      updtImgDataBtn.setEnabled(false)   ;
      try
      {
         // In full screen only the title is kept, for imageLoaded to apply; the form fields are
         // filled only in the normal window.
         if  ( fullScreen )
         {
            savedTitle  = toDisplay.getTitle();
         }
         else
         {
            imageFnTF.setText(toDisplay.getIDFN());
            savedFN  = toDisplay.getIDFN();
            lastDir     = toDisplay.getDir()    ;
            if  ( toDisplay.getQuality().equals(ExcellentIMAGE)  )
               excellentQCB.setState(true);
            else if ( toDisplay.getQuality().equals(GoodIMAGE ))
               goodQCB.setState(true);
            else
               poorQCB.setState(true);
            if  ( toDisplay.getOrientation().equals(LandscapeIMAGE ) )
               landscapeCB.setState(true);
            else
               portraitCB.setState(true);
            tfChanged   = true;
            descTF.setText(toDisplay.getDesc());
            if  ( curID > 0 )
             statusMsg.setText("Displaying image: "+curID);
         }
         // currDir always follows the shown entry, so Update stores the entry with the folder it
         // was shown from.
         currDir     = toDisplay.getDir()    ;

      }
      catch ( NullPointerException npe )
      {
         // A null entry, such as an emptied slot, is logged and otherwise ignored.
         System.err.println
               ("setDisplay: npe "+toDisplay+" "+curID+" "+nbrID);
      }
   }
//-----------------------------------------------------------------------------
	// Display image from the expected directory and set screen fields.
   protected void gotoThisDisplay(int index)
   {
    // Shows the entry at index and starts preloading the following one; nothing happens with an
    // empty table.
    if (nbrID < 1) return;
    setDisplay(saveImages[index]);
    showImg.setImage((saveImages[index].getImage()),saveImages[index].getIdx());
    if (index < nbrID)
    {
        showImg.startTracking(saveImages[index+1].getImage(),saveImages[index+1].getIdx());
    }
   }
//-----------------------------------------------------------------------------
   void exitProgram()
   {
      // Order on exit: the index is saved, then the properties, then output logging stops.
      iiFile.flush(true);
      saveProps();
      if  ( loggingStdOut )  SaveStdOutput.stop();
      System.exit(0);      //  0 = good completion
   }
//-----------------------------------------------------------------------------
   private void invalidFirstRec(String s)
   {
      System.err.println("Invalid first record: "+s) ;
      maxID =  450;
   }
//**************************************************************************
// CONSTRUCTOR -----------------------------------------------------------------------------
//**************************************************************************
   public ImgIdxEditor(String [] args )
   {
         // The version check compares text: 1.8.0 sorts after 1.2 and gives true, 1.1.8 sorts
         // before it and gives false.
         java2   = "1.2".compareTo(System.getProperty("java.version") ) < 0 ;
         System.out.println
               ("Java version: "+System.getProperty("java.version")) ;
         // The default settings folder is found before parsing so that -iniLoc can replace it; the
         // settings path is formed only after parsing.
         if  (propFolder.equals("" ) )
           propFolder    = FindOurHome.getHomeLoc(this,"ImgIdxEditor.class");
         parseArgs( args   )  ;
         propFilePath = propFolder+propFN;
         if  (Testing)
         {
            System.out.println("PropFilePath="+propFilePath+
               ((!FindOurHome.fromJar())?"":", Build date: "+
               new Date(FindOurHome.getBuildDate(this)))) ;
         }

         // The index file object must exist before openProps, which passes it the last index file
         // name.
         iiFile  = new ImageIndexFile(this,idxDirParm,idxFnParm     );
         iiFile.setTesting(Testing);
         openProps(true);
       if ( lastDir.equals("") )
      if ( homeFolder != null )  lastDir = homeFolder;
      FontMetrics   fm  = this.getFontMetrics(new
           Font(Font.MONOSPACED,Font.BOLD,12));
       // A font metrics class from the com.ms.awt package sets the same usingJView flag as -JV.
       if ( fm.toString().indexOf("com.ms.awt.") >= 0 )
    {
      usingJView  = true;
      System.out.println("NOTE: Setting usingJView flag");
    }

       // -fd with a folder loads the whole folder; otherwise an index name from the arguments is
       // read; with neither the editor opens empty.
       if  ( fromDirectory   && !idxDirParm.equals("") )
    {
      try
      {
      getAllImages(idxDirParm);
      }
      catch (IllegalArgumentException iae)
      {
        // getAllImages has shown the error; the editor opens empty.
      }
    }
      else if  ( !idxFnParm.equals("") )
   {
      String rlt   = iiFile.readImageIndex(idxDirParm+idxFnParm);
      System.out.println("readImageIndex msg: "+rlt) ;
    }
    if ( Testing ) System.out.println("Starting GUI layout");
    // The window is sized to the full screen, less adjHeight in height.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    initWidth   = screenSize.width;
    initHeight  = screenSize.height - adjHeight;
    if  (Testing) System.out.println("ScnSz: "+initWidth+"X"+initHeight) ;
    this.setLayout(new BorderLayout());
    setBackground(BGCOLOR);
    this.setTitle(TheTitle);
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e) {
          exitProgram() ;}
    });
    mbar = new MenuBar();
    Menu   f = new Menu("File");
    {
        createFldrsMI.addActionListener(this);
        // Creating and opening slide shows need a home folder; opening a single index file is
        // offered only without one.
        createFldrsMI.setEnabled(!homeFolder.equals(""));
        f.add(createFldrsMI);
        openSSMI.addActionListener(this);
        openSSMI.setEnabled(!homeFolder.equals(""));
        f.add(openSSMI);
        openIdxMI.addActionListener(this);
        openIdxMI.setEnabled(homeFolder.equals(""));
        f.add(openIdxMI);
        f.addSeparator();
        openMI.addActionListener(this);
        f.add(openMI);
        getAllImgMI.addActionListener(this);
        f.add(getAllImgMI);
        f.addSeparator() ;
        saveMI.addActionListener(this);
        saveMI.setEnabled(false);
        f.add(saveMI);
        saveAsMI.addActionListener(this);
        saveAsMI.setEnabled(false);
        f.add(saveAsMI);
        f.addSeparator() ;
        wrtApltHtmlMI.addActionListener(this);
        wrtApltHtmlMI.setEnabled(false);
        f.add(wrtApltHtmlMI);
        wrtJSHtmlMI.addActionListener(this);
        wrtJSHtmlMI.setEnabled(false);
        f.add(wrtJSHtmlMI);
        f.addSeparator() ;
        viewHTMLMI.addActionListener(this);
        viewHTMLMI.setEnabled(false);
        f.add(viewHTMLMI);
        copyToMI.addActionListener(this);
        f.add(copyToMI);
        f.addSeparator() ;
        exitMI.addActionListener(this);
        f.add(exitMI);
    }
    mbar.add(f);
    Menu   edM = new Menu("Edit")    ;
    {
        enterDataMI.addActionListener(this);
        enterDataMI.setEnabled(false);
        edM.add(enterDataMI);
        addPreCommentMI.setEnabled(false);
        addPreCommentMI.addActionListener(this);
        edM.add(addPreCommentMI);
        addPostCommentMI.setEnabled(false);
        addPostCommentMI.addActionListener(this);
        edM.add(addPostCommentMI);
        orderMI.addActionListener(this);
        orderMI.setEnabled(false);
        edM.add(orderMI);
        edM.addSeparator() ;
        removeMI.setEnabled(false);
        removeMI.addActionListener(this);
        edM.add(removeMI);
    }
    mbar.add(edM);
    Menu   viewM   = new Menu("Index");
    {
        findInFN.addActionListener(this);
        viewM.add(findInFN);
        findInDesc.addActionListener(this);
        viewM.add(findInDesc);
        listMI.addActionListener(this);
        viewM.add(listMI);
    }
    mbar.add(viewM);
    Menu   showM   = new Menu("Show");
    {
        fullScreenMI.addActionListener(this);
        showM.add(fullScreenMI);
      showAllBestMI.addActionListener(this);
        showM.add(showAllBestMI);
      autoPauseMI = new MenuItem(autoShowNm);
        autoPauseMI.addActionListener(this);
        autoPauseMI.setEnabled(false);
        showM.add(autoPauseMI);
      FasterMI.addActionListener(this);
      FasterMI.setEnabled(false);
      showM.add(FasterMI);
      SlowerMI.addActionListener(this);
      SlowerMI.setEnabled(false);
      showM.add(SlowerMI);
      chgDelayMI.addActionListener(this);
      chgDelayMI.setEnabled(false);
      showM.add(chgDelayMI);
    }
    mbar.add(showM);
    Menu   scaleM   = new Menu("Scale");
    {
        nrScale.addActionListener(this);
        scaleM.add(nrScale);
        zulScale = new MenuItem("Zoom-UL");
        zulScale.addActionListener(this);
        scaleM.add(zulScale);
        zurScale = new MenuItem("Zoom-UR");
        zurScale.addActionListener(this);
        scaleM.add(zurScale);
        zcScale = new MenuItem("Zoom-C");
        zcScale.addActionListener(this);
        scaleM.add(zcScale);
        zllScale = new MenuItem("Zoom-LL");
        zllScale.addActionListener(this);
        scaleM.add(zllScale);
        zlrScale = new MenuItem("Zoom-LR");
        zlrScale.addActionListener(this);
        scaleM.add(zlrScale);
    }
    mbar.add(scaleM);
    Menu    optionM   = optionsM  ;
    {
     backgroundImgMI.addItemListener(this);
     optionM.add(backgroundImgMI);
     hndrdPercentMI.addItemListener(this);
     optionM.add(hndrdPercentMI);
     // Their states are read when HTML is written and when properties are saved.
     javascriptMI.addItemListener(this);
     optionM.add(javascriptMI);
     addGotoMI.addItemListener(this);
     optionM.add(addGotoMI);
     structuredModeMI.addItemListener(this);
     // Structured mode starts on.
     structuredModeMI.setState(true);
     optionM.add(structuredModeMI);
     optionM.addSeparator() ;
     setHomeMI.addActionListener(this);
     optionM.add(setHomeMI);
     setTestMI.addActionListener(this);
     if ( Testing )
          setTestMI.setLabel(ClearTestTXT);
     optionM.add(setTestMI);

    }
    mbar.add(optionM);
    Menu   help = new Menu("Help");
    {
     sttsMI.addActionListener(this);
     help.add(sttsMI);
     help.add(aboutMI);
     aboutMI.addActionListener(this);
     help.add(helpMI);
     helpMI.addActionListener(this);
    }
    mbar.add(help);
    this.setMenuBar(mbar);
    Container butPanel ;    //  dummy pane name for objects (panes without labels)
    // Four rows: file name with orientation, description with quality, the button row and the
    // status line.
    aPanel.setLayout(new GridLayout(4,1));

   butPanel          = new Panel();
   butPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
   butPanel.add(new Label("FileName:   ",Label.LEFT));
   imageFnTF.setEditable(false);
   butPanel.add(imageFnTF);
   landscapeCB.addItemListener(this);
   butPanel.add(landscapeCB);
   portraitCB.addItemListener(this);
   butPanel.add(portraitCB);
   aPanel.add(butPanel);
   butPanel          = new Panel();
   butPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
   butPanel.add(new Label("Description:",Label.LEFT));
   descTF.addTextListener(this);
   butPanel.add(descTF);
   excellentQCB.addItemListener(this);
   butPanel.add(excellentQCB);
   goodQCB.addItemListener(this);
   butPanel.add(goodQCB);
   poorQCB.addItemListener(this);
   butPanel.add(poorQCB);
   aPanel.add(butPanel);
   //  start on row 3
   bPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
   addImgBtn.addActionListener(
   new ActionListener ()
   {
      public void actionPerformed (ActionEvent ae)
      {
         // Any rename the user confirms happens first; the new entry is then stored at slot
         // nbrID+1 with the folder the image was picked from.
         String  newFN = imageFnTF.getText().trim();
         testRename(lastDir,newFN);
         String qual  = (excellentQCB.getState())?ExcellentIMAGE
          :(goodQCB.getState())?GoodIMAGE:PoorIMAGE;
         String horv  = (landscapeCB.getState())?LandscapeIMAGE:PortraitIMAGE;
         String desc =    descTF.getText().trim();
         // The table is created on the first add with maxID+1 slots. Later adds fill upward from
         // nbrID+1 and grow it when it is full.
         if (saveImages == null) saveImages  = new ImageData[maxID+1];
         // makeRoom grows the table when slot nbrID+1 does not fit.
         makeRoom(1);
         saveImages  [++nbrID]  =    new ImageData(lastDir,newFN,desc,DRIVE_NM,qual,horv);
         if ( Testing )
          System.out.println("Added: "+nbrID);
         statusMsg.setText("Image "+nbrID+" Added");
         iiFile.setChanged(true) ;
         // Add is enabled again only by loading another single image.
         addImgBtn.setEnabled(false) ;
         curID  = nbrID ;
         currDir   = lastDir;
      }
   });
   addImgBtn.setEnabled(false) ;
   bPanel.add(addImgBtn);
   updtImgDataBtn.addActionListener(
   new ActionListener ()
   {
      public void actionPerformed (ActionEvent ae)
      {
         // Update rewrites the current entry in place with the form values and the folder it was
         // shown from; with no current entry only the index is marked changed.
         String  newFN = imageFnTF.getText().trim();
         testRename(lastDir,newFN);
         String desc =    descTF.getText().trim();
         String qual  = (excellentQCB.getState())?ExcellentIMAGE
          :(goodQCB.getState())?GoodIMAGE:PoorIMAGE;
         String horv  = (landscapeCB.getState())?LandscapeIMAGE:PortraitIMAGE;
         if  (curID > 0 )
         {
            saveImages[curID].upDate( currDir,newFN,desc,DRIVE_NM,qual,horv);
         }
         if ( Testing )   System.out.println("Updated: "+curID);
         iiFile.setChanged(true) ;
         updtImgDataBtn.setEnabled(false) ;
         statusMsg.setText("Image "+curID+" Updated");
      }
   });
   updtImgDataBtn.setEnabled(false);
   bPanel.add(updtImgDataBtn);
   nextImg.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent  e)
         {  gotoNextDisplay();}});
   bPanel.add(nextImg);
   lastImg.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent  e)
         {  gotoLastDisplay();}});
   bPanel.add(lastImg);
   // All editing controls stay disabled until entries exist.
   enableImageEdits(false);
   bPanel.add(new Label("New name:")) ;
   newNameTF.addTextListener(this);
   newNameTF.setEditable(false) ;
   bPanel.add(newNameTF);
        renameImgBtn.addActionListener(this);
   renameImgBtn.setEnabled(false);
   bPanel.add(renameImgBtn);
   aPanel.add(bPanel);
    aPanel.add(statusMsg);
    this.add(aPanel,"North");
    this.setSize(initWidth,initHeight);
    // With entries loaded from the arguments the editor opens straight in full screen on slot 1,
    // and starts the automatic show when there is more than one entry.
    if ( nbrID > 0 )
    {   //  there is at least 1 image to show, in full mode
        curID  = 1;
        showImg = new SSImageCanvas(saveImages[curID].getImage(),this,initWidth,initHeight,Testing);
        showImg.addKeyListener(new KeyEventHandler(this)) ;
        setFullScreen();
        setDisplay(saveImages[curID]);
        enableFinds(true);
        waitingOnLoad  = true;
        showImg.setImage((saveImages[curID].getImage()),saveImages[curID].getIdx());
        if ( curID < nbrID )
        {
           showImg.startTracking
             (saveImages[curID+1].getImage(),saveImages[curID+1].getIdx());
      // The next entry is marked as already being tracked after its preload starts.
      saveImages[curID+1].setTracked() ;
      setAutoDisplay();
        }
    }
    else
    {
           // With no entries the canvas starts empty inside the scroll pane of the main window;
           // key handlers on both the frame and the canvas step through images.
           showImg = new SSImageCanvas(null,this,initWidth,initHeight,Testing);
        scrollPane.add(showImg );
        scrollPane.setSize(showImg.getMinimumSize());
          // Scrolling vertically repaints the canvas.
          scrollPane.getVAdjustable().addAdjustmentListener(new AdjustmentHandler());
        // can only add a Canvas on a container once
      this.add("Center",scrollPane);
        this.pack();
        this.setVisible(true);
        this.addKeyListener(new KeyEventHandler(this)) ;
        showImg.addKeyListener(new KeyEventHandler(this)) ;
        enableFinds(false);
    }
   }
//-----------------------------------------------------------------------------
private void getSingleImageFile()
   {  //  Give user opportunity to add 1 image to slide show
      FileDialog  fd = new FileDialog(this,"Select single image file",
            FileDialog.LOAD);
      fd.setFile("*.gif;*.jpg");
      fd.setDirectory(lastDir);
      fd.show();
      String file = fd.getFile();
      // A cancelled dialog gives no folder, and lastDir keeps the one it had.
      if  ( file != null )  lastDir = fd.getDirectory();
      if  ( file == null )
      { //  report no filename selected
         System.out.println("User entered null image filename");
      }
      else
      {
         updtImgDataBtn.setEnabled(false);
         ImageData l   = new ImageData(lastDir,file,"new","VOLSER",
             GoodIMAGE,LandscapeIMAGE);
         showImg.setImage(l.getImage(),l.getIdx());
         imageFnTF.setText(file);
         savedFN  = file;
         goodQCB.setState(true);
         landscapeCB.setState(true);
         descTF.setText("") ;
         savedTitle  = file;
         addImgBtn.setEnabled(true);
         statusMsg.setText("Image loaded. Press Add... to include.");
      }
      showImg.repaint();
   }
//-----------------------------------------------------------------------------
	/**  For directory <code>path</code> return in the upper
	 *   parent directory, i.e.  if path=C:\joe\mary\fred\
	 *   return   C:\joe\mary\
	 *   @param path path name, with trailing file Sparator char, dots ok.
	 *   @return parent directory with trailing File Separator.
	 */
   public static String getParentDir(String path)
   {
	   // The last character, the trailing separator, is dropped before searching, so the last
	   // separator found is the one before the final folder, and everything up to it is kept.
	   String tmp = path.substring(0,path.length()-1);
	   int	 pos = tmp.lastIndexOf(File.separator);
	   return path.substring(0,pos+1);
   }
//-----------------------------------------------------------------------------
void testRename(String dir, String newFN)
{
    // Nothing is asked when the name is unchanged; when the user confirms, the file is renamed in
    // dir, and on failure savedFN and the form keep the old name.
    if ( !newFN.equals(savedFN) )
    {
      ChoiceOfYesOrNo dialog = new ChoiceOfYesOrNo(this
            ,"Do you want to rename\n    "+savedFN
            +"\n to "+newFN);
       if (dialog.isYes())
       {
          if ( Testing )
         System.out.println("Renaming "+savedFN +" to "+newFN);
    File fo = new File(dir,savedFN);
    File fn = new File(dir,newFN  );
       if  (!fo.renameTo(fn))
         {
            new ErrDialog(this,"Error renaming "+fo.getAbsolutePath()+
               "\n to "+fn.getAbsolutePath(),true);
      System.err.println("Error renaming "+fo.getAbsolutePath()+
               " to "+fn.getAbsolutePath());
         }
         else
         {
         savedFN  = newFN;
         imageFnTF.setText(newFN);
         if  (Testing) System.out.println("Renamed "+fo.getAbsolutePath()+
               " to "+fn.getAbsolutePath()) ;
         }
       }
     }
  }
//-----------------------------------------------------------------------------
protected void enableFinds(boolean b)
   {
    findInFN.setEnabled(b);
    findInDesc.setEnabled(b);
    listMI.setEnabled(b);
   }
//-----------------------------------------------------------------------------
private void orderList()
   {
      // Fewer than two entries leave nothing to order; OrderingList is given the table with bounds
      // 1 and nbrID+1.
      if  (nbrID < 2 )
      return;
      new OrderingList(this,"Order list of images",saveImages
      ,1,(nbrID+1));
      // The current slot may now hold another image.
      gotoThisDisplay(curID);
      // The new order is written by the next Save.
      iiFile.setChanged(true);
   }
//-----------------------------------------------------------------------------
public void imageLoaded(int ID)
   {
    // Callback from the canvas: it frees the show thread to advance and sets the full screen title
    // saved by setDisplay.
    waitingOnLoad  = false;
      if ( Testing )    System.out.println("image "+ID+" now loaded");
      if ( fullFrame != null )
      fullFrame.setTitle(savedTitle);
   }
//-----------------------------------------------------------------------------
void setZoomMI(MenuItem mi)
   {
      // Re-enables the previously chosen zoom item, disables the new one, and remembers it; null
      // leaves every zoom item enabled.
      if ( svMenuItem  != null)
         svMenuItem.setEnabled(true);
      if ( mi != null ) mi.setEnabled(false);
      svMenuItem    = mi;
      nrScale.setLabel("Full");
   }
//-----------------------------------------------------------------------------
   private String padLeadingZeros(String orig,int len)
   {
      // Only six zeros are at hand, so orig must be no more than six characters shorter than len.
      // Example: 123456789 with len 13 gives startAt 2 and 0000123456789.
      if  (orig.length() >= len ) return orig ;
      int startAt = 6 - (len - orig.length() );
      orig  = "000000"+orig;
      return orig.substring(startAt);
   }
//-----------------------------------------------------------------------------
   private FilenameFilter makeFilter()
   {
      return  new FilenameFilter()
          {
              public boolean accept(File dir, String name)
          {
             if ( Testing ) System.out.println
               ("filter: "+dir+" "+name);
             // Folders are refused; a name matches when it ends with the suffix as given, in upper
             // case or in lower case, so .jpg accepts a.jpg and a.JPG but not a.Jpg.
             if ( new File(dir,name).isDirectory() )   return false;
             if ( name.endsWith(suffix) )   return true;
             if ( name.endsWith(suffix.toUpperCase()) )  return true;
             if ( name.endsWith(suffix.toLowerCase()) )   return true;
             return false;
          }
      };
   }
//-----------------------------------------------------------------------------
   private void getAllImagesInFolder()
   {
      String jpgFolder   = "";
      String defaultHome   = "" ;
      // The dialog is shown again when the chosen folder's own name holds a blank past its first
      // character, and the loop ends on cancel or after one load.
      while  (true)
      {
      FileDialog  fd = new FileDialog(this,
         "Get All image files. Enter folder, select any image and press Open.",
         FileDialog.LOAD);
      fd.setFile("*.gif;*.jpg");
      if ( defaultHome.equals("") )
      defaultHome = lastDir;
      fd.setDirectory(defaultHome);
      fd.show();
      String file = fd.getFile();
      if  ( file == null  || file.equals("") )
      {
         //  report no filename selected
         System.out.println("User didn't select an image file");
         break;
      }
      else
      {
         // This local folder name is only for the checks; getAllImages sets the field jpgFolder
         // itself.
         jpgFolder = fd.getDirectory();
         String lowFolder   = getLowestFolder(jpgFolder);
         if  ( lowFolder.indexOf(" ")>0 )
         {
            System.err.println
                         ("Invalid directory name "+lowFolder) ;
            new ErrDialog(this,"Directory name must not "+
               "contain a blank!");
            continue ;
         }
         // After loading, finds, renames and edits are enabled and slot 1 is preloaded and shown.
         getAllImages(jpgFolder);
         enableFinds(true) ;
         enableRenames(true) ;
         enableImageEdits(true) ;
         curID  = 1;
         showImg.startTracking
                      (saveImages[curID].getImage(),saveImages[curID].getIdx());
         gotoThisDisplay(curID);
         statusMsg.setText(nbrID+" images loaded from "+jpgFolder);
         break;
       }
      }
   }
//-----------------------------------------------------------------------------
protected void enableRenames(boolean b)
   {
      newNameTF.setEditable(b) ;
   }
//-----------------------------------------------------------------------------
private void openSlideShow()
   {
      // Lists subfolders of the home folder except the work folders; an empty result shows an
      // error and throws.
      if ( dirFilter == null )  dirFilter = new FilenameFilter()
          {
              public boolean accept(File dir, String name)
          {
             if  ( new File(dir,name).isDirectory() )
             {
                for ( int i = 0; i < workFolders.length; i++)
                    if ( name.equalsIgnoreCase(workFolders[i]) ) return false;
                return true;
             }
             else return false ;
          }
      };
      File dir = new File(homeFolder);
      String [] files = dir.list(dirFilter);
      if  (files.length < 1 )
      {
        new ErrDialog(this,"No SlideShow folders found in "+dir);
        throw new IllegalArgumentException
                   ("openSS: No folders found for: "+dir);
      }
      Sorter.sort(files);
      String response = (new ShowListBox("Select Slide Show",
            files,10,this)).getSelection() ;
      if  ( response == null || response.equals("") )
                    return ;
      // The chosen folder, joined to the home folder, is handed to the index file object to open.
      iiFile.openImageIndexFile(homeFolder+response)   ;
   }
//-----------------------------------------------------------------------------
    /**   Display the next image, continue from the end to the beginning.
     */
	void gotoNextDisplay() {
	    // Steps to curID+1, wrapping from the last entry to slot 1, preloads the entry after it
	    // and releases the image readAheadCnt slots back.
	    if (nbrID < 1) return ;
       if ( !showALL )
       {
          // Show Best: step to the next Excellent image, or stay when there is none.
          int best = nextBest(1);
          if ( best < 1 ) return;
          // curID is set one below the found entry so the increment below lands on it. Example: 5
          // entries, at 2, next Excellent is 4: curID becomes 3, then 4.
          curID  = best-1;
       }
       if ( curID >= nbrID )
       {
          // Wrapping: curID 0 makes the increment below give 1, and slot 1 starts preloading
          // first.
          curID  = 0;
          showImg.startTracking(saveImages[1].getImage(),saveImages[1].getIdx());
       }
       if ( curID >= 0 && curID < nbrID )
       {
          setDisplay(saveImages[++curID]) ;
          // This holds the automatic show until imageLoaded reports that the image has arrived. It
          // is set first, as the canvas may report a loaded image at once.
          waitingOnLoad  = true;
          showImg.setImage
               (saveImages[curID].getImage(),saveImages[curID].getIdx());
          if ( curID < nbrID )
          {
             showImg.startTracking
                    (saveImages[curID+1].getImage(),saveImages[curID+1].getIdx());
          }
          // Example: arriving at slot 5 releases the image of slot 2.
          if  (curID > readAheadCnt)
         saveImages[curID-readAheadCnt].flushImage();    // remove previous images
       }
       else System.err.println("->Next with curID= "+curID);
       updtImgDataBtn.setEnabled(false)   ;
	}
//-----------------------------------------------------------------------------
    /**   Get the last folder name only
     * @param aDir  directory
     * @return lowest directory only
     */
   public static String getLowestFolder(String aDir)
   {
      // Drops one trailing separator and returns the text after the last one: C:\ss\Beach\ gives
      // Beach. Without a separator, or with one only at the start, the result is empty.
      if (aDir.endsWith(File.separator))
      {
         aDir =   aDir.substring(0,aDir.length()-1);
      }
      int pos = aDir.lastIndexOf(File.separator)+1;  // get well past 0 check
      pos   = (pos > 1)?pos:aDir.length();
      return aDir.substring(pos);
   }
//-----------------------------------------------------------------------------
    public void run()
   {
    // This is the automatic show's timer loop, one tick every autoDspTime seconds. After an arrow
    // key press one tick is skipped, so a manual step is not followed at once by an automatic one.
    // While an image is still loading the tick is skipped too. The loop ends at the first tick
    // after autoDisplay goes false, or after a newer show thread has started.
    while (autoDisplay == true && autoThread == Thread.currentThread())
       {
           // Sleeps the whole delay first, so the first automatic step comes one full delay after
           // the show starts.
           try { Thread.sleep(1000 * autoDspTime); }
           catch (InterruptedException ex){ /* ignore */ }
           if (autoDisplay == false || autoThread != Thread.currentThread())
          return;
           if (arrowPressed) arrowPressed = false;
           else if (waitingOnLoad) {}   //  wait for the current image to load
           else gotoNextDisplay();
       }
   }
//-----------------------------------------------------------------------------
	void gotoLastDisplay()
	{
	   // Steps to curID-1, wrapping from slot 1 to the last entry; unlike the forward step it
	   // neither marks a load as pending nor releases older images.
	   if ( nbrID  <  1  )    return;
	   if ( !showALL )
	   {
	      int best = nextBest(-1);
	      if ( best < 1 ) return;
	      // curID is set one above the found entry so the decrement below lands on it.
	      curID  = best+1;
	   }
	   // Setting curID to nbrID+1 makes the decrement below give the last entry.
	   if ( curID  == 1 )    curID  = nbrID+1;
	   if ( curID  > 1 && curID <= nbrID+1)
	   {
	      if ( Testing )   System.out.println("backing up to Last: "+(curID-1));
	      setDisplay(saveImages[--curID]);
    showImg.startTracking(saveImages[curID].getImage(),saveImages[curID].getIdx());
         showImg.setImage(saveImages[curID].getImage(),saveImages[curID].getIdx());
	   }
	   else System.err.println("->'Last' with curID= "+curID);
	    updtImgDataBtn.setEnabled(false)   ;
	}
//-----------------------------------------------------------------------------
    /**   Find the next Excellent image after the current one, going forward (step 1)
     *   or back (step -1) and wrapping
     *   @return its index, or 0 when there is none
     */
	private int nextBest(int step)
	{
	   // Checks at most nbrID slots, starting next to curID and wrapping at both ends, so the
	   // current entry is checked last. Example with 5 entries: from 5 forward gives (5+1+4)%5+1 =
	   // 1; from 1 back gives (1-1+4)%5+1 = 5.
	   int i = curID;
	   for (int n = 0; n < nbrID; n++)
	   {
	      i = (i+step+nbrID-1) % nbrID + 1;
	      if ( saveImages[i].getQuality().equals(ExcellentIMAGE) ) return i;
	   }
	   return 0;
	}
//-----------------------------------------------------------------------------
    /**   Grow the image table, when needed, so that n more images fit after nbrID,
     *   leaving tableCushion free slots
     */
   void makeRoom(int n)
   {
      // Grows only when slot nbrID+n would not fit; entries are kept and new slots are null.
      // Example: nbrID 60, length 61, n 1 gives a new length of 112.
      if ( nbrID + n >= saveImages.length )
         saveImages = Arrays.copyOf(saveImages, nbrID + n + tableCushion + 1);
   }
//-----------------------------------------------------------------------------
    /**   Start the automatic show on its own thread
     */
    private void setAutoDisplay()
   {
    // Each call starts a new thread running run(); a thread started before it ends at its next
    // tick.
    autoDisplay = true;
    // The speed controls are enabled and the menu item relabelled so its next use pauses the show.
    FasterMI.setEnabled(true);
    SlowerMI.setEnabled(true);
    chgDelayMI.setEnabled(true);
    autoPauseMI.setLabel(pauseShowNm);
    (autoThread = new Thread(this)).start();
   }
//-----------------------------------------------------------------------------
    /**  Implements DroppedFileHandlerN
     *   @param fin null means 'End of list reached'
     */
   public void handleDroppedFile(File fin)
   {
      // Each dropped file is passed in by itself and kept only if the image filter accepts it; a
      // null file ends the batch, and the kept files are then appended after nbrID.
      if (imgVec == null)
      imgVec   = new Vector();
      if (filter == null )         filter = makeFilter();
      if ( Testing ) System.out.println("got file "+fin);
      if ( fin ==  null )      //  end of files list
      {
         boolean firstTime  = false;
   // The table is created only on the first drop, sized for the dropped files plus tableCushion.
   // Later drops append after nbrID, growing the table when they need more room.
   if ( saveImages == null )
         {
      maxID =  imgVec.size() + tableCushion ;
      saveImages  = new ImageData[maxID+1];
         firstTime  = true;
     }
   else makeRoom(imgVec.size());
         for (int i=0;i<imgVec.size();i++)
         {
         fin =  (File)imgVec.elementAt(i);
            // Each file is stored with its parent folder plus a separator, a blank description,
            // Good quality and Landscape orientation.
            String dir  = fin.getParent()+File.separator;
            String fn   = fin.getName() ;
            saveImages  [++nbrID]  =    new
            ImageData(dir,fn," ","VOLSER",GoodIMAGE,LandscapeIMAGE);
            if ( Testing )
            System.out.println("Added: "+dir+fn+" as "+nbrID);
         }
         iiFile.setChanged(true);
         // Only the first batch, which made the table, shows slot 1 and enables finds, renames and
         // edits; later batches leave the current view as it is.
         if (firstTime)
         {
            curID = 1;
            setDisplay(saveImages[curID]);
            showImg.setImage
                     (saveImages[1].getImage(),saveImages[1].getIdx());
            enableFinds(true) ;
            enableRenames(true) ;
            enableImageEdits(true) ;
         }
         // Cleared so the next drop starts an empty list.
         imgVec  = null;
         statusMsg.setText("Image "+nbrID+" added to show.") ;
      }
      else
      {
         if ( filter.accept(fin,fin.getName()) )
         imgVec.addElement( fin  );
      }
   }
//-----------------------------------------------------------------------------
   static class  KeyEventHandler extends KeyAdapter
   {
      /**
       * Static so it can be attached to both frames and the canvas; it reaches the editor through
       * this reference.
       */
      final ImgIdxEditor  editor     ;

      KeyEventHandler(ImgIdxEditor ei)
      {
         this.editor = ei;
      }

      public void keyTyped(KeyEvent ke)
      {
         if (Testing) System.out.println("Key typed: "+ke)  ;
      }
      public void keyPressed(KeyEvent ke)
      {
         if (Testing) System.out.println("Key press: "+ke)  ;
         // Up, Right and Page Up step forward; Down, Left and Page Down step back. Both set
         // arrowPressed so the show thread skips its next tick instead of stepping right after a
         // manual one.
         switch( ke.getKeyCode() )
         {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_PAGE_UP:
               editor.arrowPressed   = true;
               editor.gotoNextDisplay() ;
               break ;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_PAGE_DOWN:
               editor.arrowPressed   = true;
               editor.gotoLastDisplay() ;
               break ;
            default:
               if ( Testing ) System.out.println
                              ("unsupported key press: "+ke.getKeyCode()) ;
         }
      }
   }
//-----------------------------------------------------------------------------
   class AdjustmentHandler implements AdjustmentListener
   {
         /**
          * Repaints the canvas whenever the scroll pane's vertical scroll bar moves.
          */
         public void adjustmentValueChanged(AdjustmentEvent ae)
        {
            if ( Testing ) System.out.println(
               "Adjustment: "+ae);
            showImg.repaint();
         }
   }
//-----------------------------------------------------------------------------
}
