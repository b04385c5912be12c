import SyviVel.GetIntInput;
import SyviVel.ShowMsgBox;

import SlideShow.SSImageCanvas;
import SlideShow.WaitingForImage;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**	Applet to show slides.  Supports stand alone display of JPEG images in a frame,
 *  or in a browser when showing HTML slides.
 */
public final class SlideShowApplet extends Applet implements ActionListener, Runnable, WaitingForImage
  {
    /** version of this class in Format: dd Mon yyyy */
    final String Version = "21 Nov 2001";
	
	/** number of loaded images kept behind the current one */
	final int NbrImagesToSAVE = 5;
	
    /** parent dir of codebase (to add to folder or to URL) */
    String prntDir;
    
    /** subfolder */
    String folder;
    
    /** prefix of the HTML slide files */
    String prefix;
    
    /** Target for browser, if use one */
    String browserTarget;

	/** saved title for image displayed */
	String savedTitle = "no title";
	
	/** all slide file names */
	String[] slideFN;
	
	/** current,maybe to be loaded images */
	Image[] svImage;
	
    /** first slide no to show */
    int firstSlide = 1;
    
    /** last slide no to show */
    int lastSlide = 0;
    
    /** number of slides */
    int nbrSlides = 0;

	/** current Slide index */
	int thisSlide = 1;
	
    /** minimum automatic display time between slide changes, seconds */
    final int MINAUTODSPTIME = 5;    

	/** automatic display time between slide changes, seconds */
    int autoDspTime = 0;

    /** automatic display time from PARAMeter, seconds */
    int parmDspTime = MINAUTODSPTIME;
    
    /** count required to skip, only accessed by show thread */
    final int MISS_CNT = 4;
    
    /** time image load started, for msgs */
    long startLoadTime;
    
    /** context to use, saved */
    AppletContext appletContext;
    
    /** Thread looping and changing slides when pause not set */
    Thread t;
    
    /** true when file names are URLs (pointers) */
    boolean useURL = false;
    
    /** true when slides are shown by the browser */
    boolean useBrowser = false;
    
    /** true when a frame is used */
    boolean showInFrame = false;
    
	/** frame showing the slides */
	Frame ourFrame; 
	
    /** frame width, pixels */
    int frameWidth = 800;
    
	/** adjustment from full screen height */
	int frameHeightIns = 0;
    
    /** frame height, pixels */
    int frameHeight = 600 - frameHeightIns;
  
    /** start button */
    Button	startBtn = new Button("Automatic show");

    /** menu items */
   	MenuItem pause, nxt, lst, frst, find, list,  chngDelayMI, aboutMI;

	/** image canvas on Frame */
	SSImageCanvas SSImg; 
	
	/** default cursor */
	Cursor defCursor=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		
	/** watch cursor */
	Cursor waitCursor=Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			
    /** true - applet is showing (running) images */   
    boolean showingSlides = false;
    
    /** set to true by keyPressed, set to false when send 1 show msg by thread */
    boolean arrowPressed = false;
    
    /** true - manual display by user.  start as not paused */
    boolean pauseDsp = false;
    
    /** true when waiting for image load */
    boolean waitingOnImageLoad = false;

    /** true to check for existence of slides .JPG files */
    boolean ckFileExists = false;
    
    /** true when in testing mode */
    boolean Testing = false;

	/** list dialog, if being shown */
	Frame listF;
	
	/** List item from that frame */
	List aList;
	
	/** item that's been selected */
	int selItem = -1;
	
	/** Show button on list dialog */
	Button show=null;
		
  /**
    Applet initialization method: reads the PARAMs.<br>
    In testing mode progress messages are sent to stdout.
  */
  public void init() 
    {
    	String strngValue;

		strngValue = getParameter("Testing");
		if (strngValue != null && strngValue.equals("true"))
		  Testing = true;

		// get parms
		folder = getParameter("Folder");
		if (folder == null)
		  {
			System.err.println("Folder param missing");
			folder = "";
		  }
		else if (folder.length() > 2 && folder.substring(1,2).equals(":") ) // drop a drive letter
		  {
			// A value such as "C:/pics/" becomes "/pics/"; only a letter followed by a colon at
			// the start is dropped.
			folder = folder.substring(2);
		  }
		strngValue = getParameter("useBrowser");		// browser target
		// Any value other than "no" turns browser mode on and is itself used as the browser target
		// name.
		if (strngValue != null && !strngValue.equals("no") )
		  {
			useBrowser = true;
			browserTarget = strngValue;
		  }
		
		strngValue = getParameter("ckFileExists");		// check for file existance	
		if (strngValue != null && strngValue.equals("yes"))
		  ckFileExists  = true;
		  
		
		prefix = getParameter("Prefix");
		if (prefix == null && Testing)
		  System.err.println("Prefix param missing");
   
		strngValue = getParameter("firstSlide");
		if (strngValue != null)
		  firstSlide = Integer.parseInt(strngValue);

		strngValue = getParameter("lastSlide");			// get last slide #, or compute
        if (strngValue != null)
		  lastSlide = Integer.parseInt(strngValue);
        
        try	// number of slides, or else computed from first and last
          {
            strngValue = getParameter("NbrSlides");
            if (strngValue != null)
		  	  nbrSlides = Integer.parseInt(strngValue);
		    else
		  	  {
		  	  	System.err.println("NbrSlides param missing");
		  	  	nbrSlides = 0;
		  	  }
		  }
		catch (NumberFormatException e)
		  {
		    nbrSlides = 0;			    
		  }
        
        // Without lastSlide, the slide count is taken as the last number, e.g. NbrSlides 12 gives
        // lastSlide 12.
        if (lastSlide < 1)
          lastSlide = nbrSlides;

        // Without NbrSlides the count comes from the range, e.g. firstSlide 3 and lastSlide 10
        // give 8 slides.
        if (nbrSlides < 1)	// count of slides from first to last
          nbrSlides = lastSlide - firstSlide + 1;
        
        if (nbrSlides < 1 || lastSlide < 1)
		  System.err.println("Invalid slide indexes: last:" + lastSlide + " nbr: " + nbrSlides);
		
		// A missing or non-numeric Delay leaves 0 here, replaced below by 6 seconds for file: or
		// 15 for http: code bases.
		strngValue = getParameter("Delay");
		try
		  {
		    if (strngValue != null)
		      {
			    autoDspTime = Integer.parseInt(strngValue);
			    parmDspTime = autoDspTime;
			  }
			else
		      autoDspTime = 0;
		  }
		catch (NumberFormatException e)
		  {
		    autoDspTime = 0;			    
		  }     
		
		// available screen
		Dimension dim =	Toolkit.getDefaultToolkit().getScreenSize();

        // adjust for display size
        frameWidth = dim.width;  
      	frameHeight = dim.height - frameHeightIns;
        
        // set for local use: file://
        String codeBase = getCodeBase().toString();
        if (Testing)
          System.out.println("CodeBase: " + codeBase);
        // sets prntDir, default delays and useURL
        if (codeBase.startsWith("file:/"))
          {
			// "file:/C:/show/" becomes "C:/show/" and "file:/home/show/" "/home/show/", which is
			// used as a plain file path prefix.
			prntDir = codeBase.substring(codeBase.startsWith(":", 7) ? 6 : 5);	// strip off leading "file:" and a "/" before a drive
			if (autoDspTime == 0)
			  autoDspTime = 6;
		  }
		else if (codeBase.startsWith("http:/" ))
		  {
		    // For http: code bases the slide names are full URLs and getImage loads them through
		    // URL objects.
		    useURL = true;
			prntDir = codeBase;
		    if (autoDspTime == 0)
			  autoDspTime = 15;
		  }
		else
		  {
		    System.out.println("Unknown codeBase: " + codeBase);
			prntDir = codeBase;
		  }
        
        if (!useBrowser)
          {
			// Arrays have nbrSlides + 1 entries so slides are indexed from 1 and index 0 is never
			// used; they hold at least every slide from firstSlide to lastSlide.
			nbrSlides = Math.max(nbrSlides, lastSlide - firstSlide + 1);
			slideFN = new String[nbrSlides + 1];    	// slide file names, from index 1
			svImage = new Image[nbrSlides + 1];    	// loaded images, from index 1

			String strng;
            int idx = 0;
			for (int nn=firstSlide; nn<=lastSlide; nn++)
			  {
				strng = getParameter("FNSlide" + nn);
				if (strng == null )
				  System.out.println("PARAM for FNSlide" + nn + " NOT found.");
				else
				  {
					String path = prntDir + folder + strng.trim(); 					/* note folder can be '.' */
					if (!useURL && ckFileExists && !new File(path).exists() )
			          System.err.println("Missing slide file: "  + path);
					// Pre-increment puts the first found name at index 1; a missing FNSlide PARAM
					// leaves no gap, so found slides are renumbered consecutively.
					slideFN[++idx] = path;
					// The frame display is chosen only when at least one slide name was found.
					showInFrame = true;
					if (Testing)
					  System.out.println(idx  + " FNSlide: " + strng);
				  }
			  }
		    // From here nbrSlides is the number of names actually found, not the PARAM value.
		    nbrSlides = idx;
		  }
        else
		  {
		    // get the app context to show the slide pages
		    appletContext = getAppletContext();
		  }

        /* add button */
		startBtn.addActionListener(this);
		add (startBtn);

        setBackground(Color.lightGray);
        validate();
        
        showingSlides = false;
		
		/* start loading the first slide if "StartLoading" is "yes" */
		if ("yes".equalsIgnoreCase(getParameter("StartLoading")) )
		  getImage(1);	// start to load first slide
	  }

  public void setDelay (String str)
    {
      try
        {
          setDelay (Integer.parseInt(str));
    	
        }
      catch (NumberFormatException e)
        {
          System.err.println("Invalid Delay value: " + str);
        }
    }
  
  /** New delay in seconds, only used when the slides are URLs
  */
  public void setDelay (int newDelay)
    {
      // Delay changes are honoured only when the slides are URLs.
      if (!useURL)
        return;
        
      // The new delay must reach both the minimum and the PARAM delay, e.g. with Delay 10 a
      // request of 8 is ignored and the old value kept.
      if (newDelay >= MINAUTODSPTIME && newDelay >= parmDspTime)
        autoDspTime = newDelay;
        
      System.out.println("Set delay to " + autoDspTime + ".  given " + newDelay);
  	}

  /** start the show (in a frame with menus), or stop it if running */
  public void startShow()
    {
      // A second call just clears the flag; the show thread ends when it next wakes.
      if (showingSlides)
        {
          showingSlides = false;
          return;
        }
      pauseDsp = false;
      showingSlides = true;

      if (showInFrame)
        {
          ourFrame = new Frame();
          setTheTitle(thisSlide);
          try
            {
              ourFrame.setSize(frameWidth, frameHeight);
            }
          catch (NoSuchMethodError e) {}
          ourFrame.setLayout(new FlowLayout());
          ourFrame.setBackground(Color.gray);
          ourFrame.setVisible(true);

          Image image = getImage(thisSlide);
          SSImg = new SSImageCanvas(image, this, frameWidth, frameHeight, Testing);
          // Key listeners go on both the canvas and the frame so arrow keys work whichever has
          // focus.
          SSImg.addKeyListener(new SSAKeyEventHandler(this));
          ourFrame.add(SSImg);
          // Increment 0 shows the current slide without moving, and starts loading the next one.
          showNextSlide( 0);

          MenuBar mb = new MenuBar();

          Menu showMenu = new Menu("Show");
          MenuItem mi = new MenuItem("Faster");
          mi.addActionListener(this);
          showMenu.add(mi);
          mi = new MenuItem("Slower");
          mi.addActionListener(this);
          showMenu.add(mi);
          chngDelayMI = new MenuItem("Change delay...");
          chngDelayMI.addActionListener(this);
          showMenu.add(chngDelayMI);
          // Goes in at position 2, between "Slower" and "Change delay...".
          showMenu.insertSeparator(2);
          pause = new MenuItem("Pause");
          pause.addActionListener(this);
          showMenu.add(pause);
          mb.add(showMenu);

          // search items only enabled with manual display
          Menu searchMenu = new Menu("Search");
          nxt = new MenuItem("Next");
          // pauseDsp was just set false, so the search items start disabled until Pause is chosen.
          nxt.setEnabled(pauseDsp);
          nxt.addActionListener(this);
          searchMenu.add(nxt);
          lst = new MenuItem("Last");
          lst.setEnabled(pauseDsp);
          lst.addActionListener(this);
          searchMenu.add(lst);
          frst = new MenuItem("First");
          frst.setEnabled(pauseDsp);
          frst.addActionListener(this);
          searchMenu.add(frst);
          // Separates Next, Last and First from the List item.
          searchMenu.insertSeparator(3);
          find = new MenuItem("Find...");	// not added to the menu
          find.setEnabled(pauseDsp);
          find.addActionListener(this);
          list = new MenuItem("List...");
          list.setEnabled(pauseDsp);
          list.addActionListener(this);
          searchMenu.add(list);
          mb.add(searchMenu);

          Menu helpMenu = new Menu("Help");
          mi = new MenuItem("Status");
          mi.addActionListener(this);
          helpMenu.add(mi);
          aboutMI = new MenuItem("About");
          aboutMI.addActionListener(this);
          helpMenu.add(aboutMI);
          mb.add(helpMenu);

          ourFrame.setMenuBar(mb);
          ourFrame.addKeyListener(new SSAKeyEventHandler(this));
          ourFrame.requestFocus();
          // Closing the frame ends the show and re-enables the start button; the thread stops
          // after its current sleep.
          ourFrame.addWindowListener(new WindowAdapter() {
                  public void windowClosing (WindowEvent e)
                   {
                     if (ourFrame != null)
                       {
                         ourFrame.setVisible(false);
                         ourFrame.dispose();
                       }
                     ourFrame = null;
                     showingSlides = false;
                     startBtn.setEnabled(true);
                   }
              });
        }
      else
        {
          System.err.println(">>>>>>>>>>>>>>>> use Browser??? vs Frame <<<<<<<<<<");
          showNextSlide( 0);
        }

      // thread to change slides automatically
      if (nbrSlides > 1)
        {
          t = new Thread(this);
          t.start();
        }
    }
  
	public void actionPerformed(ActionEvent e)
	  {
	
	    String Command = e.getActionCommand();
	    Object src = e.getSource();
		
		if (src == startBtn)
		  {
			startBtn.setEnabled(false);	// turned on again on stop
		    startShow();
		  }
		else if (Command.equals("Faster"))	// decrement second per display
		  {
		    // "Faster" goes down to 2 seconds, below MINAUTODSPTIME, e.g. 3 becomes 2 and 2 stays
		    // 2.
		    autoDspTime = autoDspTime > 2 ? autoDspTime - 1 : 2;
		  }
		else if (Command.equals("Slower"))	// increment second per display
		  {
		    // "Slower" stops at 60 seconds, the same upper bound as the delay dialog.
		    autoDspTime = autoDspTime < 60 ? autoDspTime + 1 : 60;
		  }
		else if (src == chngDelayMI)
		  {
		    // The dialog limits the value to MINAUTODSPTIME..60 seconds and starts at the current
		    // delay.
		    autoDspTime = new GetIntInput(ourFrame, "Change image display times", "Set delay", MINAUTODSPTIME, 60, autoDspTime).getValue();
		  }
		else if (Command.equals("Pause"))	// set manual display 
		  {
		    pauseDsp = true;
			// The same menu item now issues "Start", which the next branch handles.
			pause.setLabel("Start");	// flip to positive from request
			setMenuItems (pauseDsp);
		  }
		else if (Command.equals("Start"))	// unset manual display: resume automatic display 
		  {
		    pauseDsp = false;
			pause.setLabel("Pause");	// flip to positive from request
			setMenuItems (pauseDsp);
		  }
		else if (src == list)	// list all slides
		  {
		    showList();
		  }
		else if (Command.equals("Next"))	// show next only with manual display 
		  {
			showNextSlide( 1);
		  }
		else if (Command.equals("Last"))	// show previous only with manual display 
		  {
			showNextSlide(-1);
		  }
		else if (Command.equals("First"))	// show first only with manual display 
		  {
			// Set to 1 and shown with increment 0, so the wrap rule in showNextSlide is not
			// involved.
			thisSlide = 1;
			showNextSlide( 0);
		  }
		else if (src == find)	// find and show a slide: N.Y.I
		  {
		    findOne();
		  }
		else if (Command.equals("Status"))
		  {
            try
              {
				// The size may be unknown before the image loads; it is then reported as -1X-1.
				Dimension dim  = SSImg.getImageSize();
				
                if (dim == null)
                  dim = new Dimension(-1, -1);
                new ShowMsgBox("RSS Status", 
                        "Slide no: " +  	thisSlide + 
                        " of " + 			nbrSlides + ".  Delay is  " +
                        autoDspTime + " seconds.  " +
                        "Display is: " + (pauseDsp ?  "manual" : "Auto") + 
                        ". WxH:" + dim.width + "X" + dim.height, 
                    ourFrame, false);
              } catch (Exception ee) { System.out.println("Exception at Status" + ee);}
		
          }
		else if (src == aboutMI)
		  {
		    new ShowMsgBox("About SlideShow applet", 
		    				"Version: " + Version + "\n" +
		    				"  written by Sam Writer\n" + 
		    				" Email:  author@mail.example", 
		                     ourFrame, false);
		  }
		else
		  System.out.println("a..P.. Unknown: " + e);
	  }	
		
	/**
	 * Called when the canvas reports a slide loaded; clearing the waiting flag lets the show
	 * thread advance again.
	 */
	public void imageLoaded(int slideNbr)
	  {
	    // must reset title that the image canvas wiped
	    ourFrame.setTitle(savedTitle);
	    
	    // reset waiting flag
	    waitingOnImageLoad = false;
	    
	    System.out.println(slideNbr + " image load took " + (System.currentTimeMillis() - startLoadTime) + " millisecs");
	    showStatus("");
	    
		setCursor(defCursor);
		SSImg.setCursor(defCursor);
		
	  }
	  
	/** enable/disable menu items (find still NYI)<br>
	  * manual or auto display
	  */
	void setMenuItems (boolean onoff)
	  {
	    // true (manual display) enables the search items, false disables them.
	    list.setEnabled(onoff);
		nxt.setEnabled(onoff);
		lst.setEnabled(onoff);
	    frst.setEnabled(onoff);
	    
	    find.setEnabled(onoff);	// N.Y.I.
	  }
	  
	/** Called by browser */
	public void start()
	  {
	  	if (Testing)
		  System.out.println("start() with " + nbrSlides + " slides");
	  }
	
	/** returns the title of a slide: its file name without path and extension */
	String getTitle(int slideIndex)
	  {
	    // The name must contain a dot after its last separator, e.g. "C:\pics\Beach.jpg" gives
	    // "Beach".
	    int lastDot = slideFN[slideIndex].lastIndexOf('.');	// lose any extension
	    int start = useURL ? slideFN[slideIndex].lastIndexOf('/') + 1 : slideFN[slideIndex].lastIndexOf('\\') + 1;
		if (start < 1)
		  start = slideFN[slideIndex].lastIndexOf('/') + 1;
	    if (start < 0)
	      start = 0;
	    return slideFN[slideIndex].substring(start, lastDot);
	  }

	/** applet info */
	public String getAppletInfo()
	  {
	    return "Written by Sam Writer. " + Version + "\r\nCopyright 1999. All rights reserved.";
	  }
	
	/** returns the saved image, else starts loading it and saves it
	  */
	private Image getImage(int index)	
	  {
	  	// Cached images are returned as they are, whether or not their loading has finished.
	  	if (svImage[index] != null)	
	  		{
	  		if (Testing)
	  		  System.out.println("getImage for non-null image: " + index + (useURL ? "  useURL" : "") + ", " + svImage[index]);
	  		return svImage[index];
	  		}
	  		
		Image image=null;
		if (useURL)
		  {
	  	    try
              {
		        // Toolkit.getImage returns without waiting for the data; the pixels load once the
		        // image is tracked or drawn.
		        image = Toolkit.getDefaultToolkit().getImage(new URL(slideFN[index]));
              }
            catch (MalformedURLException ee)
		      {
		        System.err.println("URL error: " + ee);
		      }
		  }
		else
		  {
		    image = Toolkit.getDefaultToolkit().getImage(slideFN[index]);
		  }
		
		// save:
		svImage[index] = image;
		
		if (Testing)
  		  System.out.println("getImage: " + index + ",  " + image);

		return image;
	  }
	
	/***********   THREAD RELATED CODE	**********/
	
	/** thread, repeating: pause; if not paused: load slide */
	public void run()
	  {
	    // show slides
	    int     missed = 0;
		// A thread left from a closed show ends too, once a newer show has started its own.
		while (showingSlides && t == Thread.currentThread())	// thread goes away when applet is stopped!
		  {
		    // wait the display time
		    try {Thread.sleep(autoDspTime * 1000);} catch (InterruptedException ee){}

			if (!showingSlides || t != Thread.currentThread())	// check if stopped
			  return;	// done when applet stop is called

            // if paused, do not advance to next one or anything
            if (pauseDsp)
              continue;

            // if still waiting on load image, don't change
            if (waitingOnImageLoad)
              {
                // Up to MISS_CNT - 1 passes wait for a slow load; on the fourth the user is told
                // and the show moves on, e.g. after 60 seconds at a 15 second delay.
                missed++;
                if (missed < MISS_CNT)
			      {
			        if (Testing)
                      System.out.println("run(): Missed showNextSlide " + missed);
                    continue;
			      }
                  
                // show msg and skip image
                new ShowMsgBox ("Delayed Image load",	"Skipping display of "  	+ savedTitle, ourFrame, false);

			  }
              
              
		    // if arrowPressed: skip slide change, once by key action
		    if (arrowPressed)
		      {
		        // A key step skips only the next automatic change, so the slide the user chose
		        // stays up for a full delay.
		        arrowPressed = false;
		        continue;	// skip a pass
		      }
              
		    // Reset only when the show really advances.
		    missed = 0;	// reset the missed count
		    showNextSlide(1);
		  } // while
        
	    // fall out
	    return;
	  }
	
    /*************** utilities ************/
	
	/** moves incr slides on (wrapping around) and shows that slide */
	synchronized void showNextSlide(int incr)
	  {
        // Wraps both ways, e.g. with 10 slides, 10 + 1 becomes 1 and 1 - 1 becomes 10;
        // synchronized because the show thread, keys and menus all call it.
        thisSlide += incr; 
		if (thisSlide > nbrSlides)
		  thisSlide=1;
		if (thisSlide < 1)
		  thisSlide=nbrSlides;

 		if (showInFrame)
		  {
		    Image image = getImage(thisSlide);

		    startLoadTime = System.currentTimeMillis();
		     
		    SSImg.startTracking(image, thisSlide);
		    
		    // The flag and the title are set before the image is handed to the canvas, which may
		    // report it loaded at once.
		    waitingOnImageLoad = true;
			// savedTitle is kept so imageLoaded can restore the frame title the canvas clears.
			setTheTitle(thisSlide);	// get and save title
		    
			SSImg.setImage(image, thisSlide);	// must follow tracking
		    
            // show wait cursor over frame and image for longer loads
		    setCursor(waitCursor);
			// The wait cursor stays until imageLoaded puts back the default cursor.
			SSImg.setCursor(waitCursor);
			
            // queue up next one to be loaded during waits
            if (thisSlide < nbrSlides)
              {
              	// The following slide is loaded in advance; at the last slide nothing is loaded in
              	// advance, so the wrap to slide 1 may wait.
              	int nextIndex = thisSlide+1;
				
				Image nextImage = getImage(nextIndex);	// starts loading it if needed

		        SSImg.startTracking(nextImage, nextIndex);
              }

			// drop the image NbrImagesToSAVE slides back
			int toRem = thisSlide - NbrImagesToSAVE;
			// Only the one slide exactly NbrImagesToSAVE back is dropped, e.g. at slide 8 slide 3
			// is flushed; slides passed over by a jump, or by stepping back, stay cached.
			if (toRem > 0)
			  {
		    	if (svImage[toRem] != null)		// lose saved references to those
		    	  {
                    SSImg.stopTracking(svImage[toRem]);	// stop tracking it
  			        svImage[toRem].flush();				// remove it
  			        svImage[toRem] = null;
		    	  }
			  }

		    showStatus("Loading " + savedTitle);
		  }
		else // use browser:
		  {
		    System.err.println(">>>>>>> IN UNUSED CODE ???? <<<<<<<<<<<<");
			URL url = null;
		    
		    // show browser
			String newFolder = null;
		    // Folder "." means HTML pages under the code base in the "ATrip/" subfolder.
		    if (folder.equals("."))
		      {
			    url = getCodeBase();
			    newFolder = url.toString() + "ATrip/";
		      }
		    else
		      newFolder = folder;
		      
		    // Page names are prefix plus slide number, e.g. prefix "S" and slide 3 give "S3.HTML".
		    String newName = newFolder + prefix  + (thisSlide) + ".HTML";	// index to actual slide sequence from 1
		    try
			  {
				// A relative folder is taken from the code base.
				url = new URL(getCodeBase(), newName);
			  }
		    catch (MalformedURLException e)
		      {
		        System.out.println("Malformed URL: " + newName);
		      }
		      
		    // show
		  	if (url != null)
		      {
			    if (Testing)
			      System.out.println("Showing: " + url);
		        appletContext.showDocument(url, browserTarget);	// target or _blank
	  		  }
	  		else
	  		  System.out.println("Null url for " + newName);
		  }
	  }
	

	/** show a list of all the files */
	void showList()
	  {
	    listF = new Frame();
	    listF.setTitle("Chose next slide to show");
	    listF.setSize(200, 400);
	    listF.setLocation(100, 100);
	    listF.setBackground(Color.lightGray);
	    	    
		listF.setLayout( new BorderLayout() );
		listF.addWindowListener (new WindowAdapter() {
				public void windowClosing (WindowEvent e)
				 {
				   listF.setVisible(false);
				   listF.dispose();
				 }
			});

		Container p = new Panel();
			
		// The list shows 10 to 25 rows, e.g. 4 slides give 10 rows and 40 slides give 25.
		int heightAnticipate = Math.min(25, Math.max(10, nbrSlides));
		aList = new List(heightAnticipate, false);
			
		for (int nn  = 1; nn <= nbrSlides ; nn++)
		  {
			aList.add(getTitle(nn));
		  }

        aList.addItemListener(new ItemListener()
          {
            public void  itemStateChanged (ItemEvent ie)
         	  {
		     	selItem = aList.getSelectedIndex();
		     	if (selItem == -1) return;

		     	// List rows count from 0, slides from 1.
		     	selItem ++;	// slides are numbered from 1
		     	System.out.println("Selected " + selItem);
		     	show.setEnabled(true);
		     }
		   });
		   
        p.add(aList);
		listF.add(p, BorderLayout.CENTER);

        p = new Panel();
        show = new Button("Show");
		// Stays disabled until a row is selected, so the action below always has a slide number.
		show.setEnabled(false);
		show.addActionListener(new ActionListener()
		  {
		  	public void actionPerformed(ActionEvent e)
		  	  {
		  	    if (selItem == -1) return;
		  	    
		  	    System.out.println("Going to show " + slideFN[selItem]);
				listF.setVisible(false);
				listF.dispose();
		  	    
			    // Jumping is done by setting thisSlide and showing it with increment 0.
			    thisSlide = selItem;
			      
			    showNextSlide( 0);
			  }
		  });
		p.add(show);
		listF.add(p,  BorderLayout.SOUTH);

		listF.pack();
	    listF.setVisible(true);
	  }
	  
	/** stops the automatic show */
	public void stop()
	  {
		if (Testing)
		  System.out.println("Stopped");
		startBtn.setEnabled(true);
	    // The show thread sees this after its current sleep and ends.
	    showingSlides = false;
	  }
	  
	void findOne()
	  {
	  
	  }
	  
	void setTheTitle(int slideIndex)	// index into slideFN
	  {
	    int lastDot = slideFN[slideIndex].lastIndexOf('.');	// lose any extension
	    int start = useURL ?  slideFN[slideIndex].lastIndexOf('/') + 1 : slideFN[slideIndex].lastIndexOf('\\') + 1;
		if (start < 1)
		  start = slideFN[slideIndex].lastIndexOf('/') + 1;
		if (start < 0)
		  start = 0;
	    // Same rule as getTitle: the text between the last separator and the last dot.
	    savedTitle = slideFN[slideIndex].substring(start, lastDot);
		
		if (Testing)
		  System.out.println("Changing FN: " + slideFN[slideIndex] + " to title: " + savedTitle);
	  }

  } // end class SlideShowApplet
