package SlideShow;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.StringTokenizer;

/**
 * One image entry, stored on disk as a single '$'-separated record.
 */
public class ImageData {

	/**
	 * No field may contain this character, or the record splits into extra fields when read back.
	 */
	static final String fldSep = "$";
	
	static final String NEWLINE="\n";  //newline as entered in a comment.
	static final String NEWLINEFLG="<NL>";  //flag for nl in comment.

	/**
	 * Shared by all instances, so each new ImageData gets the next number, starting at 1.
	 */
	static int imgidxGen = 0;

	String directory; // full path name

	String fileName; // File Name

	String desc = " ";

	String dateTaken = "??/??/??";

	String VolSer;
	
	String quality = "G";

	String orientation = "L";

	String comment = "";

	int idx;
	
	boolean imageTrackedFlag=false;
	public String getOrientation(){return orientation;}
	public String getDir(){return directory;}
	public String getIDFN() { return fileName; }

	public void flushImage() {
		if (theImage != null) theImage.flush();
	}

	public void setTracked() {
		this.imageTrackedFlag = true;   
	}
  public String toString(){
	  return fileName;
  }
	public ImageData(String dir, String _fileName, String _desc, String _vs,	String _quality, String _orientation) {
		super();
		directory = dir;
		fileName = _fileName;
		desc = _desc;
		VolSer = _vs;
		quality = _quality;
		orientation = _orientation;
		editStrings();

		idx = ++imgidxGen;

	}
	
	public ImageData(String whole) {
		super();

		// StringTokenizer skips empty fields, so an empty field would shift all later ones;
		// editStrings keeps fields non-empty to prevent this. Fields past the end of the record
		// keep their initializers.
		StringTokenizer st = new StringTokenizer(whole, fldSep);
		if (st.hasMoreTokens())
			directory = st.nextToken();
		if (st.hasMoreTokens())
			fileName = st.nextToken();
		if (st.hasMoreTokens())
			desc = st.nextToken();

		if (st.hasMoreTokens())
			dateTaken = st.nextToken();
		if (st.hasMoreTokens())
			VolSer = st.nextToken();
		if (st.hasMoreTokens())
			quality = st.nextToken();
		if (st.hasMoreTokens())
			orientation = st.nextToken();

		if (st.hasMoreTokens())
			comment = st.nextToken();
		
		editStrings();

		idx = ++imgidxGen;

	}

	public boolean imageTracked() {
		return this.imageTrackedFlag;
	}

	public String getDesc() {
		return desc;
	}

	
	public void upDate(String dir, String _fileName, String _desc, String _vs,
			String _quality, String _orientation) {
		directory = dir;

		fileName = _fileName;

		desc = _desc;

		VolSer = _vs;

		quality = _quality;

		orientation = _orientation;
		

		editStrings();
	}

	


/**
 * Set Comment.
 * Converts newlines (if any) to special flag so 
 * can write it to disk. 
 * @param _comment
 */
		
	public void setComment(String _comment) {
		int pos=0;  //last point of main str.
		StringBuffer buf=new StringBuffer(_comment.length()+ NEWLINEFLG.length()*5);  //room for a few
		int posNL;  //pos of newline
		
		while (true){
			// Each newline becomes "<NL>", e.g. "a\nb" is stored as "a<NL>b", so the record stays
			// on one line.
			posNL=_comment.indexOf(NEWLINE,pos);	
			if (posNL<0)		break;  //no more
		buf.append(_comment.substring(pos,posNL));
		buf.append(NEWLINEFLG);			
			pos=posNL+NEWLINE.length();
		}
		buf.append(_comment.substring(pos));
		comment=buf.toString();
	}
	/**
	 * Get Comment-To display.
	 * Converts newline flags to NEWLINES. 
	 * 
	 */
	public String getComment() {
		int pos=0;  //last point of main str.
		StringBuffer buf=new StringBuffer(comment.length());  
		int posNL;  //pos of newline
	
		while (true){
			// Reverses setComment, turning each "<NL>" back into a newline.
			posNL=comment.indexOf(NEWLINEFLG,pos);	
			if (posNL<0)		break;  //no more
		buf.append(comment.substring(pos,posNL));
		buf.append(NEWLINE);			
			pos=posNL+NEWLINEFLG.length();
		}
		buf.append(comment.substring(pos));
		return buf.toString();
	}
	
	
	    public String getTitle() {
	    	
	      // Strips the last extension, e.g. "beach.jpg" gives "beach"; a name with no dot or only
	      // a leading dot is returned whole.
	      int i = fileName.lastIndexOf('.');
	      if (i <= 0)
	    	  i=fileName.length();
	      
	      return fileName.substring(0, i);
	    }
	    
		public String bldRecord()
		{
			return 
				directory+fldSep
				+fileName+fldSep
				+desc+fldSep
				+dateTaken+fldSep
				+VolSer+fldSep
				+quality+fldSep
				+orientation+fldSep
				+comment+fldSep;				
		}

		public int getIdx() {
			return idx;
		}
		Image theImage=null;

		public Image getImage() {
			// Loaded on first use and kept until flushImage.
			if (theImage==null)
				theImage=Toolkit.getDefaultToolkit().getImage(directory+fileName);
			return theImage;
		}

		/**
		 * Update the drive letter for this images folder
		 * 
		 * 
		 */
		public void setDriveLetter(String Drv) {
			// Replaces only the first character, e.g. "C:\pics\" with "E" gives "E:\pics\".
			this.directory=Drv+directory.substring(1);
			
		}

		/**
		 * @return the quality
		 */
		public String getQuality() {			
			return this.quality;
			
		}

		/**
		 * Sets field values that are " " if blank.
		 * This makes records line up in files...
		 * 
		 */
		private void editStrings() {
			
			// make sure something is there, or records don't line up...
			if (desc.equals("")) 			desc=" ";
			if (dateTaken.equals("")) 			dateTaken=" ";
			if (VolSer.equals("")) 			VolSer=" ";
			if (quality.equals("")) 			quality=" ";
			if (orientation.equals("")) 			orientation=" ";
			
		}

		/**
		 * Update filename.
		 * 
		 */
		public void setFileName(String nFileName) {
			fileName=nFileName;
			
		}
}
