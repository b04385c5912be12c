/*
 * Lets the user pick a slide show's home page and a target folder in two file dialogs, then runs
 * XCopy through copyFiles once for each item: the page, the folder with the page's base name, the
 * jar and the RSSLib folder. doTheCopy drives the whole flow after construction. copyFiles appends
 * each command and its output to the shared resOut text area, which the showRes window displays.
 * Closing that window sets showRes to null, and process output is no longer appended after that.
 * When the target is a drive root, an autorun.inf naming the home page is also written.
 */
package SlideShow;

import SyviVel.ChoiceOfYesOrNo;
import SyviVel.ErrDialog;

import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Copies a slide show (its home page, the folder named after that page, the jar and RSSLib) into a
 * chosen folder by running XCopy, and shows the command output in a window.
 */
public class CopyFilesTo {
	
	final String SSJarFN = "SlideShow.jar";
	final String RSSLibNM = "RSSLib";
	final String AUTORUNFN="autorun.inf";
	/**
	 * The home page name and CRLF are appended to this, e.g. "[autorun]\r\nOPEN=Start /max
	 * Trip.html\r\n".
	 */
	final String AUTORUNRec="[autorun]\r\nOPEN=Start /max ";
	final int BUFSIZE = 5000;
	/**
	 * A target of exactly 3 characters ending in the separator, such as "D:\", is treated as a
	 * drive root.
	 */
	final int RootFolderLN = 3;  //length of a root folder path, e.g. C:\

	Frame parent;
	Frame showRes;  //frame to show results of copy
	String lastDir;
	
	/**
	 * Stays "" until the second dialog returns a folder; getTargetDir reports it afterwards.
	 */
	String tDir = "";   // target dir

	TextArea resOut = new TextArea(12, 80);
	
	Process proc;
	
	boolean Testing;
	
	/**
	 * @return Returns the tDir.
	 */
	public String getTargetDir() {
		return tDir;
	}
	
	boolean	usingJView=false; 

	public CopyFilesTo(Frame p, String _lastDir, boolean testing) {
		parent = p;
		lastDir = _lastDir;
		
		Testing = testing;
		}
	public void setJView(boolean val){
		usingJView=val;
	}
	

	void copyFiles(String sour, String targ, String parms) {
		// Source and target are quoted so that paths with spaces stay single arguments.
		String cmd = "XCopy  \"" + sour + "\"  \"" + targ + "\"  " + parms;
		int totalRead = 0;
		int cnt = 0;
		int ch;
		byte[] b = new byte[BUFSIZE];

		if (Testing) System.out.println("cmd= " + cmd);
		resOut.append("\nStarting: " + cmd + "\n");

		try {
			proc = Runtime.getRuntime().exec(cmd);
			
			// With usingJView set, the method returns right after starting XCopy, without reading
			// stdout or stderr.
			if (this.usingJView) return;   // skip reading the process output

			InputStream is = proc.getInputStream();
			
			// Reads stdout one byte at a time into b. Each time b fills (5000 bytes), the chunk is
			// flushed to resOut and totalRead restarts at 0, so the final count covers only the
			// last partial chunk.
			while (true) {
				try {
					if (totalRead >= b.length)
							break;
				    if ((ch=is.read())==-1)  break;  
					b[totalRead++] = (byte) ch;
					if (totalRead >= b.length) {
						if (showRes!=null)  resOut.append(new String(b, 0, totalRead));
						totalRead = 0;
					}
				} catch (EOFException ex) {
					if (Testing) System.out.println("Got EOF ex");
					break;
				} catch (Exception ex) {
					ex.printStackTrace();
					break;
				}
				cnt++;
			}

			is.close();
			if (Testing) System.out.println("Read " + totalRead + " bytes. Looped " + cnt);
			// Flushes the bytes left after the last full chunk.
			if (showRes!=null)  resOut.append(new String(b, 0, totalRead));
			
			// stderr is read only after stdout reaches end of stream.
			BufferedReader br = new BufferedReader(new InputStreamReader(
					proc.getErrorStream()));
			String line;
			while ((line = br.readLine()) != null) {
				if (Testing) System.out.println(line);
				if (showRes!=null) resOut.append(line + "\n");
			}
			br.close();

		} catch (Exception ex) {
			System.err.println("Error copying files");
			resOut.append("\nError copying files. See DOS console for details.\n");
			ex.printStackTrace();
		}
	}

	public void doTheCopy() {
		FileDialog fd;

		fd = new FileDialog(parent, "Select the SlideShow's home page. (XXXX.html)",
				FileDialog.LOAD);
		fd.setFile("*.html");
		fd.setDirectory(lastDir);

		fd.show();
		String fName = fd.getFile();
		if (fName == null || fName.equals(""))
			return;
		String fDir = fd.getDirectory();
		
		// Drops the 5-character ".html" suffix, so "Trip.html" gives tN "Trip".
		String tN = fName.substring(0, fName.length() - 5);
		
		if (Testing) System.out.println("copy files for " + tN + ".  " + fName + " in " + fDir);

		// The slide folder must sit beside the page, e.g. fDir "C:\Shows\" gives "C:\Shows\Trip".
		File rf = new File(fDir + tN);
		if (!rf.isDirectory()) {
			new ErrDialog(parent, "Folder not found: " + rf.toString()
					+ "\nThere must be a folder with same name as home page.");
			return;
		}

		if (Testing) System.out.println("Copying from " + rf.toString());
		
		fd = new FileDialog(parent,
				"Select the target folder.Enter target folder and press Save button."
				, FileDialog.SAVE);
		fd.setFile("Press Save when in target folder.");
		fd.setDirectory(lastDir);

		fd.show();
		String tName = fd.getFile();
		// The typed file name only has to be non-empty; only the dialog's directory is used as the
		// target.
		if (tName == null || tName.equals(""))
			return;
		tDir = fd.getDirectory();
		
		if (Testing) System.out.println("Copying to " + tDir);
		
		showRes = new Frame();
		showRes.add(resOut);
		showRes.setSize(700, 300);
		showRes.setFont(new Font("Monospaced", Font.PLAIN, 12));
		showRes.setTitle("File copy results.");
		showRes.addWindowListener(new WindowAdapter() { 
        	public void windowClosing(WindowEvent e) {
        		showRes.dispose();
        		// With showRes cleared, later copyFiles calls skip appending process output.
        		showRes=null;
            }
			
        });

		showRes.show();

		
		resOut.setText("Copying files for '" + tN + "' from " + fDir + " to " + tDir + "\n\n");
		
		// Only the home page and, on a drive root, autorun.inf are checked before overwriting;
		// XCopy's /Y then overwrites without prompting.
		if (new File(tDir+fName).exists()) {
			ChoiceOfYesOrNo ch=new ChoiceOfYesOrNo(parent,"Selected home page exists: "+tDir+fName 
				+ "\n Ok to Overwrite?");	
			showRes.requestFocus();
			if (!ch.isYes()){
				resOut.append(" >>> User cancelled copy. Existing " + fName+" <<<\n");
				return;
			}  
		} else {
			if (Testing) System.out.println("Ok to copy, File not found: "+tDir+fName);
		}
		
		if (tDir.length()==RootFolderLN && tDir.endsWith(File.separator)){
			//For a root folder (e.g. a CD), make sure not over writing
			if (new File(tDir+AUTORUNFN).exists()){
				ChoiceOfYesOrNo ch=new ChoiceOfYesOrNo(parent,"Autorun file exists: "+tDir+AUTORUNFN 
						+ "\n Ok to Overwrite?");	
					showRes.requestFocus();
					if (!ch.isYes()){
						resOut.append(" >>> User cancelled copy. Existing " + AUTORUNFN+" <<<\n");
						return;
					}
				
			}
		}
		
		// copy the home page
		 copyFiles(fDir + fName, tDir, "/Y");

		// copy the slide-show dir
		copyFiles(rf.toString()+File.separator, tDir+tN+File.separator, "/Y /I /E");

		// See if the slideshow.jar exists...(in target)
		if (!new File(tDir + SSJarFN).exists()) {
			// The jar is copied only when it is absent from the target; otherwise the existing one
			// is kept.
			copyFiles(fDir + SSJarFN, tDir, "/Y");
		} else {
			System.out.println("Skipping copy, file exists: " + tDir + SSJarFN);
			
		}

		// RSSLib holds the pages' scripts and images; an existing one in the target is left as it is.
		if (!new File(tDir + RSSLibNM).exists())
			copyFiles(fDir + RSSLibNM + File.separator, tDir + RSSLibNM + File.separator, "/Y /I /E");
		
		
		// Same root test as above; the autorun file is written after all copies.
		if (tDir.length()==RootFolderLN && tDir.endsWith(File.separator)){ 
			if (Testing) System.out.println("Creating:  "+tDir+AUTORUNFN);
			try {
				FileWriter fw=new FileWriter(tDir+AUTORUNFN);
				
				fw.write(AUTORUNRec+fName+	"\r\n");
				fw.close();
				resOut.append("\nCreated: "+tDir+AUTORUNFN+" for "+fName+"\n");
		} catch (Exception e) {
			System.err.println("Error writing "+tDir+AUTORUNFN);
			e.printStackTrace();
			resOut.append("Error writing "+tDir+AUTORUNFN+"\n"+
				"   See DOS console for error text.\n");
			
				
		}
			
		}
		
		// Appended even when a copy step failed, since copyFiles reports its errors itself and
		// returns normally.
		resOut.append("\n *** File copying completed. Ok to close this window. ***\n");
	}

}
