/*
 * Turns key presses into slide steps on the applet: right, up and page-up move forward one slide,
 * while down, left and page-down move back one. Each of these also sets arrowPressed, so the
 * automatic show thread skips its next change.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** keyboard handler used for the SlideShowApplet
 */
class SSAKeyEventHandler extends KeyAdapter
    {
	SlideShowApplet SSA=null;

	public SSAKeyEventHandler(SlideShowApplet applet)
	  {
		super();
		this.SSA = applet;	// save
	  }
	
	/** arrow and page keys step through the slides */
	public void keyPressed(KeyEvent e)
	  {
	    if (SSA.Testing)
		  System.out.println("Key press: " + e);
		switch (e.getKeyCode())
		  {
		  // Any other key only logs its code, leaving the slide and arrowPressed unchanged.
		  default:
		    System.out.println("SSAKeyEventHandler: unsupported key press: " + e.getKeyCode());
			break;

		  case KeyEvent.VK_RIGHT:
		  case KeyEvent.VK_UP: 
		  case KeyEvent.VK_PAGE_UP:
			SSA.arrowPressed = true;
		    SSA.showNextSlide( 1);
		  	break;

		  case KeyEvent.VK_DOWN: 
		  case KeyEvent.VK_LEFT:
		  case KeyEvent.VK_PAGE_DOWN:
		  	SSA.showNextSlide(-1);
			SSA.arrowPressed = true;
		  	break;
		  }
	  }
	
    }
