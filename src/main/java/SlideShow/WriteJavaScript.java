/*
 * Writes one web page that plays the slides with JavaScript: the image paths go into a script
 * array, and a script and control images in an RSSLib folder beside the page drive the show.
 * writeHtmlWithJavaScript asks for the file name in a save dialog, derives every image path from
 * the folder of the first image, and writes the page in one pass. getParentDir and getLowestFolder
 * split folder paths that end with a separator and supply the relative path parts.
 */
package SlideShow;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class WriteJavaScript
{
    /**
     * WriteAppletHTML appends this to the detail folder name when it links to this page, while the
     * dialog here suggests the index file's base name followed by it.
     */
    final public static String JSHTMLFileSuffix = "WithJS.html";
    String IndexDirectory, IndexFileName;
    Frame pappy;
    boolean Testing = false;

    public WriteJavaScript( Frame papa, String IDir,
                            String IFil, boolean Testing)
    {
        pappy = papa;
        IndexDirectory = IDir;
        IndexFileName  = IFil;
        this.Testing = Testing;
    }	// end WriteJavaScript


    /**
     * saveImages is read from index 1 through nbrID, and the folder of entry 1 sets the path
     * prefix for every image. This method asks no overwrite question of its own, and it returns a
     * status text in every case.
     */
    public String writeHtmlWithJavaScript( ImageData[] saveImages, int nbrID)
    {
        if (Testing)
            System.out.println("IndexDir: "+ IndexDirectory);
        // Save JavaScript FileDialog
        String SSJvScHtmlFN, SSJvScHtmlFNTitle, SSJvScHtmlDir, DtlFldr, imgFldr, parPlusDetldir;

        FileDialog HomePgWriter = new FileDialog( pappy,
                "Create HTML file with JavaScript usage.",
                FileDialog.SAVE);
        int ix = IndexFileName.lastIndexOf('.');
        SSJvScHtmlFN = IndexFileName.substring(0, ix);
        HomePgWriter.setFile( SSJvScHtmlFN + JSHTMLFileSuffix);
        // The page's paths are relative to the folder above the index folder.
        HomePgWriter.setDirectory( getParentDir( IndexDirectory));
        HomePgWriter.show();
        // A cancelled dialog gives a null file name, which the else branch reports as cancelled.
        SSJvScHtmlFN = HomePgWriter.getFile();
        SSJvScHtmlDir = HomePgWriter.getDirectory();
        HomePgWriter.dispose();
        if (SSJvScHtmlFN != null)
        {
            ix = SSJvScHtmlFN.lastIndexOf('.');
            ix = (ix>1)? ix: SSJvScHtmlFN.length();
            SSJvScHtmlFNTitle = SSJvScHtmlFN.substring(0, ix);
            // For images in /site/Trip/pics/, DtlFldr is Trip and imgFldr is pics/, giving the
            // prefix Trip/pics/; imgFldr stays empty only when the image folder and its parent
            // have the same name.
            DtlFldr = getLowestFolder( getParentDir( saveImages[1].getDir()));
            imgFldr = "";
            if (! getLowestFolder( saveImages[1].getDir()).equals( DtlFldr))
            imgFldr = getLowestFolder( saveImages[1].getDir()) + "/";
            parPlusDetldir = DtlFldr + "/" + imgFldr;
            if (Testing)
            System.out.println("ix="+ ix +", DtlFldr: "+ DtlFldr
                + ", imgFldr: "+ imgFldr +"\n > HtmlDir: "+ SSJvScHtmlDir +
                ", "+ getParentDir(saveImages[1].getDir()));


            File f = new File( SSJvScHtmlDir + SSJvScHtmlFN);
            String HOut= "";
            try
            {
              PrintWriter JSPW = new PrintWriter(new FileWriter( f));
              // The array is written as a first entry, middle entries and a last entry, so only
              // the last one has no trailing comma.
              HOut = "<html><head><Title>"+ SSJvScHtmlFNTitle +
                                 "</title><SCRIPT LANGUAGE=JAVASCRIPT>\n"+
                                 " var images = new Array(\"" +
                                 parPlusDetldir + saveImages[1].getIDFN()+ "\",";
              JSPW.println( HOut);
              int i=2;
              // Writes entries 2 to nbrID-1: with nbrID 4 the loop writes 2 and 3 and the next
              // statement writes 4. With nbrID 1 the loop writes nothing and image 1 appears
              // twice.
              while (i<nbrID)
              {
                  HOut = "\"" + parPlusDetldir + saveImages[i].getIDFN() +"\",";
                  JSPW.println( HOut);
                  i++;
              }
              JSPW.println( "\"" + parPlusDetldir + saveImages[nbrID].getIDFN() + "\") "+
                        "\n</SCRIPT>");

              // The links call startShow, faster, slower, pause, last, next, GetFindStr and
              // ShowStats by name from the RSSLib script; the IMG named ssFrame starts on image 1,
              // and GetFindStr receives the form holding the hidden FndStr field.
              HOut = "<SCRIPT LANGUAGE=JAVASCRIPT SRC=\"RSSLib/JSSlideShow.js\">\n"+
                   "</SCRIPT></HEAD><BODY BGCOLOR=WHITE onload=\"startShow()\">\n"+
                   "<CENTER>\n<TABLE BORDER=0 CELLSPACING=1><TR><TD>\n"+
                   "<IMG SRC=\"" + parPlusDetldir + saveImages[1].getIDFN() +
                   "\"" + " Name=\"ssFrame\" BORDER=0>\n</TD></TR>\n<TR><TD>" +
                   "<FORM NAME=\"GetStrForm\">\n"+
                   "  <INPUT TYPE=HIDDEN NAME=\"FndStr\" VALUE=\"\" SIZE=30>"+
                   "</FORM>\n<CENTER>\n<TABLE BORDER=1 CELLSPACING=8><TR><TD COLSPAN=2>\n"+
                   "<A HREF=JAVASCRIPT:faster()>\n"+
                   "  <IMG SRC=\"RSSLib/GoFaster.gif\" ALT=\"Show Faster\" "+
                   "BORDER=0></A>\n<A HREF=JAVASCRIPT:slower()>\n"+
                   "  <IMG SRC=\"RSSLib/GoSlower.gif\" ALT=\"Show Slower\" "+
                   "BORDER=0></A>\n</TD><TD>\n"+
                   "<A HREF=JAVASCRIPT:pause(this)>\n"+
                   "  <IMG SRC=\"RSSLib/RedCircle.jpg\" Name=\"Pause\" Border=0 "+
                   "ALT=\"Pause/Continue\"></A>\n</TD><TD COLSPAN=2>\n"+
                   "<A HREF=JAVASCRIPT:last()\n"+
                   "  onmouseover=\"document.Prev.src='RSSLib/Prev_dis.gif'\"\n"+
                   "  onmouseout=\"document.Prev.src='RSSLib/Prev.gif'\">\n"+
                   "  <IMG SRC=\"RSSLib/Prev.gif\" NAME=\"Prev\" Border=0\n"+
                   "   ALT=\"View Last image\"></A>\n"+
                   "<A HREF=JAVASCRIPT:next()\n"+
                   "  onmouseover=\"document.Next.src='RSSLib/Next_dis.gif'\"\n"+
                   "  onmouseout=\"document.Next.src='RSSLib/Next.gif'\">\n"+
                   "  <IMG SRC=\"RSSLib/Next.gif\" NAME=\"Next\" Border=0\n"+
                   "   ALT=\"View Next image\"></A>\n</TD><TD>\n"+
                   "<A HREF=JAVASCRIPT:GetFindStr(GetStrForm)>\n"+
                   "  <IMG SRC=\"RSSLib/magGlass.gif\" ALT=\"Find a slide\" "+
                   "Border=0></A>\n</TD><TD>\n"+
                   "<A HREF=JAVASCRIPT:ShowStats()>\n"+
                   "  <IMG SRC=\"RSSLib/questionMark.gif\" ALT=\"Show Status\" "+
                   "BORDER=0></A>\n</TD></TR>\n"+
                   "</TABLE>\n</CENTER>\n</TD></TR>\n</TABLE>\n</BODY></HTML>";

              JSPW.println( HOut);
              JSPW.close();
              // PrintWriter keeps its write errors to itself, e.g. a full disk.
              if (JSPW.checkError()) throw new IOException("write failed");
              JSPW = null;
              return (SSJvScHtmlDir + SSJvScHtmlFN +
                    "  written with " + nbrID + " images referenced.");
            }	// end try for S.S. JavaScript HTML shown files
            catch (IOException ioe3)
            {  System.out.println("Error writing: "+ SSJvScHtmlFN +
                                  "\n"+ ioe3);
                return ("Error writing HTML file: "+ SSJvScHtmlFN);
            }	/* end catch writing JavaScript HTML shown files */
        } else
        {
            System.out.println("User entered Null filename");
            return "Write JavaScript HTML cancelled by user";
        }
    }	// end writeHtmlWithJavaScript


    /**
     * Expects dir to end with a separator: the last character is dropped before searching, so
     * /a/b/c/ gives /a/b/ with its trailing separator kept. With no earlier separator, e.g. abc/,
     * the result is empty.
     */
    String getParentDir(String dir)
    {
        int ix = dir.substring(0, dir.length()-1).
                lastIndexOf(File.separator)+1;
        return dir.substring(0, ix);
    }	// end getParentDir


    /**
     * Trims like getParentDir and returns the name after the last separator, so /a/b/c/ gives c.
     * When that separator is at index 0 or absent, ix is not above 1 and the result is empty, e.g.
     * /a/ gives an empty name.
     */
    String getLowestFolder(String dir)
    {
        String wrkDir = dir.substring(0, dir.length()-1);
        int ix = wrkDir.lastIndexOf(File.separator) + 1;
        ix = (ix>1)? ix: wrkDir.length();
        return wrkDir.substring( ix);  // Directory after parent Directory
    }	// end getLowestFolder


}   // end class WriteJavaScript
