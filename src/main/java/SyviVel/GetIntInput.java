package SyviVel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** A simple slider interface, used to get a single integer inputs
 */
public final class GetIntInput extends
  Dialog implements AdjustmentListener, ActionListener, TextListener {

  final boolean debug = false;
  
  int toFrontCnt = 3;
  boolean done = false;

  Scrollbar theSB;
  TextField theTF = new TextField(" ");
  Button button = new Button("Done");

  private int theValue = -1;		// ugly init -1 will show up if nothing set
  private int minValue;
  private int maxValue;
		 

  /** Get the results of the slider input
   */
  public int getValue()  { return theValue; }

  public void adjustmentValueChanged(AdjustmentEvent ae) {
    if (ae.getSource() == theSB) {
      theValue = theSB.getValue();
      theTF.setText("" + theValue);
    } else {
      System.err.println("Unknown AdjE " + ae);
    }
  }

   Panel makeScrollbars(String label, Scrollbar sb, TextField tf) {
    // Only column 1, the scrollbar, has weight 1.0, so it takes all extra width while the label
    // and text field keep their natural sizes.
    double xwts[] = {0.0, 1.0};
    GridBagLayout gbl = new GridBagLayout();
    gbl.columnWeights = xwts;

    Panel p = new Panel(gbl);
    p.setLayout(gbl);
    add(p, gbl, new Label(label, Label.CENTER), 0,0, GridBagConstraints.NONE);
    add(p, gbl, sb, 1,0, GridBagConstraints.HORIZONTAL);
    add(p, gbl, tf, 2,0, GridBagConstraints.NONE);

    return p;
  }
  
  /** Make an input popup with "label" set by the programmer
   *  the user will select a "int" between theMin and theMax using a scrollbar
   * @param initialValue Supply inital value
   */
  public GetIntInput(Frame aFrame, String bigLabel, String label,
                     int theMin, int theMax, int initialValue) {

    super(aFrame, bigLabel, true);
    theValue = initialValue;
    minValue = theMin;
    maxValue = theMax;

    // AWT keeps the slider's value at or below maximum minus the visible amount, and the visible
    // amount is 1, so passing maxValue+1 lets the slider reach maxValue. For min 0 and max 10 the
    // maximum is 11 and the top value is 10.
    theSB = new Scrollbar(Scrollbar.HORIZONTAL,
                          theValue, // init value
                          1,        // bubble size
                          minValue, maxValue+1);

    setLayout(new BorderLayout());

    theSB.addAdjustmentListener(this);
    theTF.addActionListener(this);
    theTF.addTextListener(this);

    add(makeScrollbars(label, theSB, theTF),"North");

    button.addActionListener(this);
    Panel p = new Panel();
    p.add(button);
    add(p, "South");

    addWindowListener(new WindowAdapter() {
      public void windowDeactivated(WindowEvent we) {
        // Losing focus pulls the dialog back to the front until it is done. The post-decrement
        // allows three re-raises (counts 3, 2, 1), after which it may stay behind.
        if (!done && toFrontCnt-- > 0) toFront();
      }
      public void windowClosing(WindowEvent we) {
        setDone();
      }
    });

    theTF.setText("" + theValue);
    theSB.setValue(theValue);

    // Creating the peer first makes getInsets return the real border sizes. The height is those
    // borders plus 50 for the content plus 3.
    addNotify();
    Insets ins = getInsets();
    setSize(300, ins.top + ins.bottom + 50 + 3);


    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((d.width-getBounds().width)/2,
                (d.height-getBounds().height)/2);
                
    // The dialog is modal, so show() blocks until setDone hides it. Callers read getValue only
    // after the constructor returns.
    show();
  }

  void add(Panel p, GridBagLayout gbl, Component c,
           int x, int y, int fill) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.fill = fill;
    gbl.setConstraints(c, gbc);
    p.add(c);
  }

  /**
   * Parses the field as an int in [minValue, maxValue]. For text that is out of range or not a
   * number theValue is returned, so -9999 never escapes; the text is left for the user to finish.
   */
  private int getInt(TextField itf) {
    String s = itf.getText();
    int ret = -9999;
    try {
      ret = Integer.parseInt(s);
      if (ret>maxValue || ret<minValue) {
        System.err.println("int value out of range: " + ret);
      } else {
        return ret;
      }
    } catch (Exception e) {
      System.err.println("Invalid int value: " + s);
    }
    return theValue;
  }

  /** Listens for a "done" button action
    * Invalid entries are ignored
    */
  public void actionPerformed(ActionEvent ae) {
    Object src = ae.getSource();
    if (src == theTF) {
      theValue = getInt(theTF);
      // Enter puts back the value taken in place of text that is out of range or not a number.
      theTF.setText("" + theValue);
      theSB.setValue(theValue);
    } else if (src == button) {
      setDone();
    } else {
      System.err.println("Unknown ae " + ae);
    }
  }

  /** Utility to pad a string of at most one character with a leading "0"
   */
  private String padZero(String s) {
    // "7" becomes "07"; "12" is returned unchanged; "" becomes "0".
    if (s.length() > 1) return s;
    return "0" + s;
  }

  void setDone() {
    // The flag is set before hiding so the deactivation caused by hiding does not call toFront
    // again.
    done = true;
    this.setVisible(false);
    this.dispose();
  }

  public void textValueChanged(TextEvent te) {
    theValue = getInt(theTF);
    theSB.setValue(theValue);
  }


}
