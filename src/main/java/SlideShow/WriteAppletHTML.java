/*
 * Writes a static slide-show web site for a numbered set of images: one home page and one detail
 * page per slide. writeHtmlWithApplet takes the home page name from a save dialog or, in
 * structured mode, from the index file name. It writes the home page into the parent of the detail
 * folder and the detail pages into the detail folder, chaining them with Next, Home and Last
 * links. The setters change fields that the next call reads, so they must be called before it; the
 * method itself clears hndrdPercent when a slide background is requested. getHTMLWritten returns
 * the home page path recorded by the last accepted write.
 */
package SlideShow;

import SyviVel.ChoiceOfYesOrNo;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class WriteAppletHTML
{
    final String HTML_PathSep = "/";
    final String HomePageExt = ".html";
    String IndexDirectory, IndexFileName;
    Frame pappy;

    /**
     * Written unquoted as the applet's Delay parameter; setDelay replaces it.
     */
    String delayTime = "6";		// Default="6" ssSpeedInit

    /**
     * Read for every detail page: while true, portrait images also take the two-column landscape
     * layout.
     */
    private boolean hndrdPercent = true;	// size detail images to 100% of the page height
    private boolean javascriptRef = false;	// write an HTML page using JavaScript to auto show the pictures
    private boolean addGoto = false;		// user option to specify writing "goto" when HTML pages are created.
    /**
     * When true the save dialog is skipped and DetailDir keeps its start value, IndexDirectory.
     */
    private boolean structuredMode = false;	// struct = write html w/o prompting for names...
    boolean Testing = false;
    /**
     * Set to the home page path as soon as the user accepts the write, before any file is written,
     * and kept across later calls.
     */
    String nameHTML = "";			// name of written HTML (if any)

    public void setHndrdPercent( boolean hp)
    {
	hndrdPercent = hp;
    }	// end setHndrdPercent()


    public WriteAppletHTML( Frame papa, String IDir,
                            String IFil, boolean Testing)
    {
        pappy = papa;
        IndexDirectory = IDir;
        IndexFileName  = IFil;
        this.Testing = Testing;
    }	// end WriteAppletHTML


    public void setStructuredMode( boolean s)
    {
	structuredMode = s;
    }	// end setStructuredMode()


    /**
     * saveImages is read from index 1 through nbrID, so it needs at least nbrID+1 entries, and
     * entry 1 decides the image folder for all slides. sHdr and sStop, when non-empty, are
     * inserted as given above the link list and after the table. A status text for the user is
     * returned in every case: cancelled, home page failure, or a count of detail pages written.
     */
    public String writeHtmlWithApplet( ImageData[] saveImages, int nbrID,
                                       String sHdr, String sStop, boolean slideBG)
    {
        if (Testing)
            System.out.println("Writing HTML: Index dir "+ IndexDirectory +", fn="+ IndexFileName);
        // The field itself is changed, so hndrdPercent stays false for later calls until
        // setHndrdPercent is called again; with it false, landscape slides with a background take
        // the line-break spacer branch below.
        if (slideBG)    // if requesting a background or a picture as a background....
            hndrdPercent = false;
        String SSAHomeFN, homeTitle, DetailDir= IndexDirectory,
                                                    DetlFldr, ParentDir, ImgFolder;

        if (! structuredMode)
        {
            // Save HTML FileDialog
            FileDialog HomePgWriter = new FileDialog( pappy,
                    "Position to folder for detail pages. Home page is written in parent.",
                    FileDialog.SAVE);
            // Strips the extension for the suggested name, e.g. an index file trip.lst makes the
            // dialog suggest trip.html.
            int ix = IndexFileName.lastIndexOf('.');
            homeTitle = IndexFileName.substring( 0, ix);
            HomePgWriter.setFile( homeTitle + HomePageExt);
            HomePgWriter.setDirectory( IndexDirectory);
            HomePgWriter.show();
            // getFile returns null when the dialog is cancelled, which the check below turns into
            // the cancel message; the chosen folder becomes the detail folder.
            SSAHomeFN = HomePgWriter.getFile();
            DetailDir = HomePgWriter.getDirectory();
        }
        else
        {  int ix = IndexFileName.lastIndexOf('.');
            SSAHomeFN = IndexFileName.substring(0, ix) + HomePageExt;
        }
        if (SSAHomeFN != null)
        {
            int ix = SSAHomeFN.lastIndexOf('.');
            // A dot at position 0 or 1, or no dot at all, keeps the whole name as the title, so
            // trip.html gives trip but .html stays .html.
            ix = (ix>1)? ix: SSAHomeFN.length();
            homeTitle = SSAHomeFN.substring(0, ix);
            DetlFldr  = ImgIdxEditor.getLowestFolder( DetailDir);
            ParentDir = ImgIdxEditor.getParentDir( DetailDir);
            // ImgFolder is the image folder's last name plus a slash when it differs from the
            // detail folder's last name, and empty when they match; detail pages put it before
            // each image file name and the applet's Folder parameter appends it to DetlFldr.
            if (! ImgIdxEditor.getLowestFolder( saveImages[1].getDir()).equals( DetlFldr))
            ImgFolder = ImgIdxEditor.getLowestFolder( saveImages[1].getDir()) + "/";
            else ImgFolder = "";
            if (Testing)
            System.out.println("ix of .="+ ix +";  DetailFldr: "+ DetlFldr +", parent: "+ ParentDir +
                    ", XXXi.html: "+ homeTitle + ", imgfldr >" + ImgFolder +"<"+
                    "\n  HTML dir > "+ DetailDir);

            // Verify OK to write if home file already exists
            File fThere = new File( ParentDir + SSAHomeFN);	// tmp File with name of home page.
            // Only the home page is checked; existing detail pages are replaced without a prompt.
            // The || short-circuits, so the question is asked only when the file exists.
            if ((! fThere.exists()) ||
                ( (new ChoiceOfYesOrNo( pappy,
                                        "File "+ fThere.toString() +" exists. Ok to overwrite?")
                 ).isYes()
                 )
               )
            {  // ok to write the home page and detail pages
                nameHTML = fThere.toString();    // return fully-qualified name
                try
                {   PrintWriter PW = new PrintWriter(new FileWriter( fThere));
                    String HOut = "<HTML><HEAD><TITLE>"+ homeTitle +"</TITLE>\r\n"+
                               "<SCRIPT LANGUAGE=JAVASCRIPT SRC=\"RSSLib/SetSSDelay.js\">"+
                               "</SCRIPT></HEAD>\r\n"+
                               "<BODY BGCOLOR=\"#C0C0C0\" onLoad=\"isLoaded()\">\r\n<BR>"+
                               "<CENTER><FONT face=\"arial, helvetica\">"+
                               "Slides for "+ homeTitle +"</FONT>"+
                               "</CENTER>\r\n";
                    if (sHdr != null && ! sHdr.equals(""))
                    HOut += "<BR><P>"+ sHdr+ "</P><HR><BR>\r\n";
                    HOut += "<p>Press here for an";
                    PW.println( HOut);
                    // The applet gets the image folder relative to the home page's folder, the
                    // slide count, the delay and one FNSlideN parameter per image, numbered from
                    // 1.
                    PW.println( "<APPLET CODE=SlideShowApplet ARCHIVE=\"SlideShow.jar\" "+
                                " width=115 height=32 Align=middle NAME=SlideShowApplet>\r\n"+
                                "<PARAM Name=Folder Value=\"" + DetlFldr +"/"+ ImgFolder+ "\">\r\n"+
                                "<PARAM Name=NbrSlides Value=" + nbrID + ">");
                    PW.println( "<PARAM Name=Delay Value=" + delayTime + ">");
                    for (int i=1; i<= nbrID; i++)
                        PW.println( "<PARAM Name=FNSlide"+ i + " Value=\""+
                                saveImages[i].getIDFN() +"\">");
                    // The JavaScript link resolves only if that page was saved under this name
                    // beside the home page.
                    PW.println( "</APPLET> in a new Window using a JAVA Applet"+
                        ((javascriptRef)?
                         ("\r\n<br>or here for an <A HREF=\"" + DetlFldr + WriteJavaScript.JSHTMLFileSuffix +
                          "\">" + "Automatic show</A> using JavaScript.<br>\r\n"):".<br>\r\n")+
                        "<hr>or select individually from the "+ nbrID+
                        " pictures listed below:<P>\r\n"+
                        "<TABLE Border=2 WIDTH=\"100%\"><TR><TD>");

                 // halfWay splits the links over two table cells: for 7 slides halfWay is 4, so
                 // links 1 to 4 fill the first cell and 5 to 7 the second.
                 int halfWay = (nbrID+1)/2, i, failed = 0;
                 for (i=1; i<= nbrID; i++)
                 {  PW.println( "<A HREF=\"" + DetlFldr +"/"+ homeTitle + i +
                                HomePageExt + "\">"+ saveImages[i].getTitle() +
                                "</A><BR>");
                    if (i == halfWay)
                        PW.println("</TD><TD WIDTH=\"50%\">");
                 }

                 PW.println("</TD></TR>\r\n</TABLE>\r\n"+
                            ((sStop != null && ! sStop.equals(""))?sStop:"")+
                            "\r\n</BODY></HTML>");
                 PW.close();
                 // PrintWriter keeps its write errors to itself, e.g. a full disk.
                 if (PW.checkError()) throw new IOException("write failed");
                 PW = null;

                 String homeMsg = "Wrote \"home\" HTML page: "+ ParentDir +
                                  SSAHomeFN +".";
                 for ( i=1; i<= nbrID; i++)
                 {  int j = i+1, z = i-1;
                    File fCurr = new File(DetailDir, homeTitle +i + HomePageExt);
                    String picTtl = saveImages[i].getTitle();
                    String picDesc = saveImages[i].getDesc();
                    // Each detail page has its own try, so one failing file is only reported and
                    // counted, and the loop continues.
                    try
                    {
                        PrintWriter FW = new PrintWriter(new FileWriter( fCurr));
                        String HTStart = "<HTML><HEAD><TITLE>"+ picTtl +
                                         "</TITLE></HEAD>\r\n";

                        // Landscape images, and every image while hndrdPercent is set, get a
                        // navigation cell beside the title with the image below; other images take
                        // the portrait branch, which ignores slideBG.
                        if (saveImages[i].getOrientation().equals(ImgIdxEditor.LandscapeIMAGE) || hndrdPercent)   // if LANDSCAPE (or 100% height) write in 2 columns
                        {
                            FW.println( HTStart+
                                    "<BODY BGCOLOR=\"#C0C0C0\""+
                                    ((addGoto)? " onload=\"document.location='#StartHere'\"" : "")+
                                    (slideBG? // use image as as background
                                             (" BACKGROUND=\"" + ImgFolder + saveImages[i].getIDFN() +"\">")
                                            :">\r\n"+
                                    "<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0 WIDTH=600>"+
                                    "<TR><TD WIDTH=\"22%\">"));
                            // The onload jump lands on this anchor, which comes before the
                            // navigation links.
                            if (addGoto) FW.println("\r\n<A NAME=StartHere>");
                            if (i<nbrID)
                                FW.println( "<A HREF=\""+ homeTitle + j + HomePageExt +"\">"+
                                            "Next</A>");
                            // Home climbs one folder because the home page was written in the
                            // parent of DetailDir.
                            FW.println("<A HREF=\"../"+ SSAHomeFN +"\">Home</A>");
                            if (i>1)
                                        FW.println( "<A HREF=\""+ homeTitle + z + HomePageExt +"\">"+
                                                    "Last</A>");
                            String outWrk;
                            // Since slideBG forced hndrdPercent false earlier, every landscape
                            // slide with a background comes here: 26 line breaks push any
                            // description below the picture, and no IMG tag is written.
                            if (slideBG && ! hndrdPercent)
                                outWrk = "<br><br><br><br><br><br><br><br><br><br>" +
                                         "\r\n<br><br><br><br><br><br><br><br><br><br>" +
                                         "\r\n<br><br><br><br><br><br>";
                            else {
                                // The image height is 96% of the window, or 93% when a description
                                // follows to leave it room; HEIGHT is written only while
                                // hndrdPercent is true.
                                String baseText = "\"96%\"";
                                if (picDesc != null && ! picDesc.trim().equals(""))
                                    baseText = "\"93%\"";
                                outWrk = "</TD>\r\n<TD ALIGN=\"center\" WIDTH=\"78%\">"+
                                         "\r\n<FONT color=#3366CC SIZE=+1>"+
                                         picTtl + "</FONT>\r\n" + "</TD></TR></TABLE>\r\n"+
                                         "<CENTER><IMG SRC=\"" + ImgFolder + saveImages[i].getIDFN() +
                                         "\" "+ (hndrdPercent?("HEIGHT="+ baseText):"") + " ALT=\"" +
                                         picTtl + "\">"+ "</CENTER>";
                            }
                            FW.println(outWrk);
                        }
                        else
                        {
                            // The portrait layout puts navigation and a vertical title in a narrow
                            // left cell and the full-height image to its right.
                            FW.println( HTStart +
                                    "<BODY BGCOLOR=\"#C0C0C0\""+
                                    ((addGoto)? " onload=\"document.location='#StartHere'\"" : "")+">"+
                                    "\r\n<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0>"+
                                    "\r\n<TR><TD VALIGN=TOP>");
                            if (addGoto) FW.println("\r\n<A NAME=StartHere>");
                            if (i<nbrID)
                                FW.println( "<A HREF=\""+ homeTitle + j + HomePageExt +"\">"+
                                            "Next</A><BR>");
                            FW.println(
                                    "<A HREF=\"../"+ SSAHomeFN +"\">Home</A><BR>");
                            if (i>1)
                                        FW.println( "<A HREF=\""+ homeTitle + z + HomePageExt +"\">"+
                                                    "Last</A><BR>");
                            String ttlWrk =  "\r\n<FONT color=#3366CC SIZE=+1>";
                                int cWrk =0;
                                // Writes the title one character per line, so Sea becomes
                                // <br>S<br>e<br>a, reading downward beside the tall image.
                                while (cWrk< picTtl.length())
                                {  ttlWrk += "<br>" + picTtl.charAt( cWrk);
                                    cWrk++;
                                }
                            FW.println( ttlWrk);
                            FW.println(
                                    "</FONT></TD>\r\n<TD><IMG SRC=\""+ImgFolder+ saveImages[i].getIDFN() +"\""+
                                    " HEIGHT=\"100%\""+
                                    " ALT=\""+picTtl+"\">\r\n" +
                                    "</TD></TR></TABLE>");
                        }

                        // A description that is blank after trimming is left out.
                        if (picDesc != null && ! picDesc.trim().equals(""))
                            FW.println( "\r\n<CENTER><FONT SIZE=+1>"+ picDesc +
                                        "</FONT></CENTER>");
                        FW.println( "\r\n</BODY></HTML>");
                        FW.close();
                        // checkError after close turns a silent write failure into the catch
                        // below, which counts it and moves on to the next slide.
                        if (FW.checkError()) throw new IOException("write failed");
                    }	// end try for S.S. Img.Detail pages
                    catch (IOException ioe3)
                    {  System.out.println("Error writing: "+ homeTitle +
                                          i + "\n"+ ioe3);
                        failed++;
                    }	// end catch writing shows detail pages.
                }	// end for for all the slides
                // For 10 slides with 2 failures this reports 8 detail files written and an error
                // on 2 of them.
                return (homeMsg +
                        "   Wrote " + (nbrID - failed) + " detail files as "+
                        DetailDir + homeTitle + "iii.html." +
                        (failed > 0 ? "  Error writing " + failed + " of them." : ""));
                }	// end try for home page
                catch (IOException ioe)
                {  System.out.println("Error writing: "+ SSAHomeFN +
                                      "\n"+ ioe);
                    return "Error writing HTML file: "+ SSAHomeFN;
                }	// end catch writing home page

            }	// end if ok to write
            else return "Writing of HTML files cancelled.";
        }
        else
        {  System.err.println("writeHtmlWithApplet: user gave Null \"home\" page filename");
            return "Write Applet HTML cancelled by user";
        }
    }	// end writeHtmlWithApplet


    /**
     * Adds a home page link to the JavaScript page, named from DetlFldr and
     * WriteJavaScript.JSHTMLFileSuffix.
     */
    public void setJavaScriptRef( boolean jR)
    {
	javascriptRef = jR;
    }	// end setJavaScriptRef



    /**
     * Makes each detail page jump to its StartHere anchor on load.
     */
    public void setAddGoto( boolean aG)
    {
	addGoto = aG;
    }	// end setAddGoto


    /**
     * Empty until a write is accepted; because it is set before writing starts, it holds the path
     * even when that write then fails.
     */
    public String getHTMLWritten()
    {
	return nameHTML;
    }	// end getHTMLWritten


    public void setDelay( String newDelay)
    {
	delayTime = newDelay;
    }	// end setDelay

}	// end class WriteAppletHTML
