/*
 * Reads and writes an image index file (extension .RSS) for the ImgIdxEditor passed to the
 * constructor, and shares that editor's table fields nbrID, maxID, curID and saveImages. The file
 * has one header line, "nbrimages=N", which may be followed by a blank and pre-comments, and then
 * by the <POSTCMT> tag and post-comments. One record per image comes after the header.
 * openImageIndexFile first offers to save pending changes, clears the table, calls readImageIndex
 * and then shows image 1. flush and saveImageIndexFileAs write the header and records 1..nbrID,
 * and they clear tableChanged and tableCreated only when the write succeeds.
 */
package SlideShow;

import SyviVel.ChoiceOfYesOrNo;
import SyviVel.ErrDialog;
import SyviVel.ShowMsgBox;

import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class ImageIndexFile {
	static final String IndexFileExt = ".RSS";
	static final String IndexFilenameDFLT = "ImageIndex";
	static final String NBRIMAGES = "nbrimages=";
  static final char NEWLINE = '\n';
  /**
   * Line breaks inside comments are written as this character so the header stays one line; reads
   * and the comment getters turn them back.
   */
  static final char NEWLINE_REP = '\u00a0';
  static final String COMMENT_SEP = " ";
  static final String PostCommentTAG = "<POSTCMT>";
  static final String DOTSEP = ".";

	String     dirName;
	String     idxFilename;
	String lastRSSFile = "";

  String preComments = "";
  String postComments = "";

	/**
	 * flush writes only when one of these flags is set; tableCreated only picks the "create an"
	 * wording of the save prompt.
	 */
	boolean tableChanged = false;
	boolean tableCreated = false;
  boolean Testing = false;

  ImgIdxEditor iie;

  /**
   * Reopens the dialog until a name is accepted or the user cancels; a name with a blank after its
   * first character is refused. While the name is still the default, the suggestion is the lowest
   * folder of dirName plus .RSS.
   */
  protected void saveImageIndexFileAs() {
    while (true) {
      FileDialog sd = new FileDialog(iie, "Save Image Index file", FileDialog.SAVE);
      if (idxFilename.equals(IndexFilenameDFLT+IndexFileExt)) {
        if (Testing) System.out.println("SaveAs IndexDir: "+dirName);
        sd.setFile(ImgIdxEditor.getLowestFolder(dirName)+IndexFileExt);
      } else
        sd.setFile(idxFilename);
      sd.setDirectory(dirName);
      sd.show();

      String fn = sd.getFile();
      if (fn == null || fn.equals("")) break;
      if (fn.indexOf(" ")>0) {
        System.err.println("Invalid file name "+fn);
        new ErrDialog(iie,"File name must not contain a blank!");
        continue;
      }
      idxFilename = sd.getFile();
      dirName = sd.getDirectory();
      // Forcing the flag makes flush write even an unchanged table, and passing false skips the
      // confirmation prompt.
      tableChanged = true;
      flush(false);
      // A save that failed leaves the table marked changed.
      if (!tableChanged) iie.statusMsg.setText(iie.nbrID+" items saved");
      return;
    }
    System.out.println("Save As. User entered Null filename");
    iie.statusMsg.setText("Save As cancelled by user");
  }

	public void setCreated(boolean b) {
		tableCreated = b;
	}

  private void invalidFirstRec(String msg) {
    System.err.println("Invalid first record: "+msg);
    // A fallback size so the table can still be allocated and the records read.
    iie.maxID = 450;
  }

  public ImageIndexFile(ImgIdxEditor mother,String dirName,String fn) {
        if (Testing) System.out.println("ImageIndexFile: ImgIdxDir:"+dirName+",  fn:"+fn);

		iie = mother;
		this.dirName = dirName;
		idxFilename  = fn;    
  }

	/**
	 * "Trip" becomes "Trip.RSS" and "Trip.RSS" is kept, but "a.jpg" throws because it has a dot
	 * after its first character and does not end in .RSS.
	 */
	public void setImageIndexFn(String fn) {
		if (fn.endsWith(IndexFileExt))
			this.idxFilename = fn;
		else if (fn.indexOf(DOTSEP)>0) {
			throw new IllegalArgumentException("Invalid filename: "+fn);
		} else {
			this.idxFilename = fn + IndexFileExt;
		}
	}

	public String getImageIndexFn() {
		return this.idxFilename;
	}

	public void setTesting(boolean tstng) {
		Testing = tstng;
	}

	public String currentIndexFN() {
		// Plain concatenation, so dirName must already end with a separator.
		return dirName+idxFilename;
	}

  /**
   * Reports the result as a message rather than throwing; the error count covers only image files
   * that are missing on disk.
   */
  protected String readImageIndex(String fn) {
    int errors = 0;

    File imgx = new File(fn);
    if (Testing) System.out.println("readImageIndex: reading "+imgx);
    // Returns before lastRSSFile or the table is touched.
    if (!imgx.exists())
      return "Error: file "+imgx.toString()+" not found.";

    lastRSSFile = imgx.toString();
    iie.propsChanged = true;

    BufferedReader ifr = null;
    try {
      ifr = new BufferedReader(new FileReader(imgx));
     
      // get first record--nbrimages=xxx
      String iir = ifr.readLine();
      // For "nbrimages=12 Hi<POSTCMT>Bye": count=10, the tag is at 15 and pos=12. The pre-comments
      // run from after the blank up to the tag, and the post-comments follow the tag.
      if (iir.startsWith(NBRIMAGES)) {          // get size hint
        preComments = "";                       // comments for beginning of image index file
        postComments = "";                      // comments for end of image index file
        int count = NBRIMAGES.length();
        int cmtend = iir.indexOf(PostCommentTAG, count);
        if (cmtend < 0)
          cmtend = iir.length();
        else
          postComments = iir.substring(cmtend+PostCommentTAG.length()).replace(NEWLINE_REP, NEWLINE);
        int pos = iir.indexOf(COMMENT_SEP,count);
        // A blank found only after the tag lies inside the post-comments, so there are no
        // pre-comments and the number ends at the tag.
        if (pos < 0 || pos > cmtend)
          pos = cmtend;
        else
          preComments = iir.substring(pos+COMMENT_SEP.length(),cmtend).replace(NEWLINE_REP, NEWLINE);
        try {
          // The extra tableCushion leaves room for images added after loading.
          iie.maxID = Integer.parseInt(iir.substring(count,pos)) + iie.tableCushion;
        } catch (NumberFormatException nfe) {
          invalidFirstRec("Idx record. Bad number: "+iir+"   at "+count);
        }
      } else
        invalidFirstRec("Invalid Idx header record: "+iir);

      // allocate the image data array
      iie.saveImages = new ImageData[iie.maxID+1];
      String record;
      while ((record = ifr.readLine()) != null) {
        // Records shorter than 20 characters are skipped and are not counted as errors.
        if (record.length() < 20) {
          System.err.println("Skipping short record: "+record);
          continue;
        }
        // A count in the header that is too small loses no record: the table grows.
        iie.makeRoom(1);
        iie.saveImages[++iie.nbrID] = new ImageData(record);
        if (!iie.driveLetter.equals("")) iie.saveImages[iie.nbrID].setDriveLetter(iie.driveLetter);

        String imgPath = iie.saveImages[iie.nbrID].getDir()+iie.saveImages[iie.nbrID].getIDFN();
        // A record whose image is missing is still kept in the table.
        if (!new File(imgPath).exists()) {
          ++errors;
          System.err.println("Missing file: "+imgPath);
        }
      }

      ifr.close();
      // Clearing the reader keeps the finally block from closing it a second time.
      ifr = null;
    }  catch (IOException ioe) {
      System.err.println("IOEx reading: "+imgx);
      // Nothing is kept of a file that could not be read, so a later save cannot cut it short.
      iie.nbrID = 0;
      return "Error: reading "+imgx+" failed.";
    } catch (Exception e) {
      System.err.println("rdImgIdx: "+e+"\n  nbrID="+iie.nbrID+" "+iie.maxID);
      iie.nbrID = 0;
      return "Error: "+imgx+" is not a valid index file.";
    } finally {
      try { if (ifr != null) ifr.close(); } catch (IOException ioe) { }
    }
    if (Testing) System.out.println("Loaded "+iie.nbrID+" imgidx from "+imgx+" with "+errors+" errors");
    return iie.nbrID+" images loaded with "+errors+" errors";
  }

  public void setLastRSSFile(String fn) {
    lastRSSFile = fn;
  }

  public String getLastRSSFile() {
    return lastRSSFile;
  }

	public void openImageIndexFile(String imgxDir) {
		// Pending changes are offered for saving before the table is replaced.
		flush(true);
		
		// open file dialog
		if (imgxDir == null) {
			FileDialog od = new FileDialog(iie, "Open Image Index file", FileDialog.LOAD);
			od.setFile("*"+IndexFileExt);
			od.setDirectory((dirName.equals("")) ? iie.homeFolder : dirName);        // default to where we were or home
			od.show();
			String fn = od.getFile();
			// Cancelling returns before the current table is cleared.
			if (fn == null || fn.equals("")) return;
			idxFilename = fn;
			dirName = od.getDirectory();
		} else { // imgxDir specified
			if (Testing) System.out.println("IIF.openImageIndexFile: "+imgxDir);
			// The file name is the folder's getLowestFolder result plus .RSS.
			String fldr = ImgIdxEditor.getLowestFolder(imgxDir);
			idxFilename = fldr+IndexFileExt;
			dirName = imgxDir+(imgxDir.endsWith(File.separator) ? "" : File.separator);
		}
		String idxfn = dirName+idxFilename;      // form fully qualified filename
		if (Testing) System.out.println("IIF.openImageIndexFile: path:"+idxfn+"\n     dir:"+dirName+",  fn:"+idxFilename);

		if (idxfn != null) {
      iie.nbrID = 0;                      // count of items in table
      iie.curID = -99;                    // no current image until the file gives one
      iie.saveImages = null;              // the old table goes, whether or not the file is read
      String emsg = readImageIndex(idxfn);

      new ShowMsgBox("Image index load results:",emsg,iie,false);
      // After a failed or empty load the table stays empty and the find, rename and edit options
      // stay as they were.
      if (iie.saveImages == null || iie.nbrID < 1) return;

      tableCreated = false;            // active index file--doesn't need to be saved
      iie.enableFinds(true);           // enable Find options
      iie.enableRenames(true);         // enable Rename options
      iie.enableImageEdits(true);

      iie.curID = 1;                   // display first image from the newly opened file
      iie.showImg.startTracking(iie.saveImages[1].getImage(),iie.saveImages[1].getIdx());
      iie.gotoThisDisplay(1);
    } else
      System.out.println("User cancelled Open Image Idx");
  }

  public void setPostComments(String cmt) {
  	// Marking the table changed makes the next flush write the new comments.
  	tableChanged = true;
  	postComments = cmt;
  }

  public String getPostComments() {
  	return postComments.replace(NEWLINE_REP, NEWLINE);
  }

  public void setImageIndexDir(String dir) {
		if (Testing) System.out.println("setting ImgIdxDir to "+dir);
  	dirName = dir;
  }

  public String getImageIndexDir() {
  	return dirName;
  }

  public void setPreComments(String cmt) {
  	tableChanged = true;
  	preComments = cmt;
  }

  public String getPreComments() {
  	return preComments.replace(NEWLINE_REP, NEWLINE);
  }

  /**
   * Returns without writing when nothing is pending, or when the user declines the prompt or
   * cancels the dialog; in each of these cases the flags stay as they were.
   */
  public void flush(boolean askForSave) {
    if (!tableChanged && !tableCreated) {
      if (Testing) System.out.println("flush() with no changes");
      return;
    }
    
    if (askForSave ) {
	    if ((tableChanged || tableCreated) && !(new ChoiceOfYesOrNo(iie,"Do you want to "+(tableChanged ? "save the" : "create an")+" Index file: "+idxFilename+"?").isYes())) 
	    	return;
	  }
	  
		if (Testing) System.out.println("flush(): "+iie.nbrID+" to file: "+dirName+"<>"+idxFilename+"<");
    // An empty directory means the table has never had a place on disk, so the user is asked for
    // one.
    if (dirName != null && dirName.equals("")) {
      // new file--get a place to write it
      FileDialog od = new FileDialog(iie, "Save Image Index file as", FileDialog.SAVE);
      od.setFile(idxFilename);
      od.setDirectory(dirName);
      od.show();
      String fn = od.getFile();
      if (fn == null || fn.equals("")) {
        System.out.println("User entered null or empty Image Index filename");
        return;
      }
      idxFilename = fn;
      dirName = od.getDirectory();
    }
    File imgx = new File(dirName+idxFilename);
    lastRSSFile = imgx.toString();
    iie.propsChanged = true;
    try {
      
      PrintWriter ofr = new PrintWriter(new FileWriter(imgx));
      
      // For nbrID=3 and pre-comments "A" then a line break then "B", this writes "nbrimages=3 A",
      // the replacement character and then "B", so the next read sizes the table from the count.
      ofr.println(NBRIMAGES+iie.nbrID
      		+(preComments.equals("") ? "" : COMMENT_SEP+preComments.replace(NEWLINE, NEWLINE_REP))
      		+(postComments.equals("") ? "" : PostCommentTAG+postComments.replace(NEWLINE, NEWLINE_REP))
      		);

      // Writes in index order from 1, the same layout readImageIndex builds.
      for (int iii = 1;iii<=iie.nbrID;iii++) {
      	ofr.println(iie.saveImages[iii].bldRecord());
      }
        
      ofr.close();
      // PrintWriter keeps its write errors to itself, e.g. a full disk.
      if (ofr.checkError()) throw new IOException("write failed");
    }  catch (IOException ioe) {
      System.err.println("flush(): Error saving Image Index file to "+idxFilename);
      ioe.printStackTrace();
      // A failed save is shown, and the table stays marked changed.
      new ErrDialog(iie,"Error saving Image Index file to "+imgx);
      return;
    } catch (Exception e) {
      System.err.println("flush(): ex> "+e);
      new ErrDialog(iie,"Error saving Image Index file to "+imgx);
      return;
    }
    // Cleared only after a successful write, so a failed save keeps prompting.
    tableChanged = false;
    tableCreated = false;
  }

  public void setChanged(boolean b) {
		tableChanged = b;
  }
}
