package SyviVel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
* Get input from the user via a text field
* Needs to be run on a thread to keep it front.
*
*/
public class GetInput extends Dialog
  implements ActionListener,  TextListener, Runnable {

    /**
     * Characters in the text field when no size is given.
     */
    static final int DEF_SIZE = 20;
    /**
     * This can hold text while the dialog is open. Close listeners leave it as is.
     */
    String response = "";
    Panel p1 = new Panel();
    TextComponent tf;
    Button ok;
    /**
    * set when the dialog is closed so the thread knows when to break out
    */
    volatile boolean done = false;

    /**
    * creates a Dialog with a default size field and "Ok" for ok button
    */
    public GetInput(String P, Frame f) {
        super(f, P, true);
        // A modal dialog is shown inside getInput, so the constructor blocks until it closes;
        // getResponse is read afterwards.
        getInput(P, f, DEF_SIZE, "Ok");
    }

    /**
    * same as GetInput(String, Frame) with the arguments swapped
    */
    public GetInput(Frame f, String P) {
        super(f, P, true);
        getInput(P, f, DEF_SIZE, "Ok");
    }


    /**
    * creates a Dialog with a sized field and "Ok" for ok button
     * @param <I>P</I> is the Dialog title
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>size</I> is number of characters in the field
    */
    public GetInput(String P, Frame f, int size) {
        super(f, P, true);
        getInput(P, f, size, "Ok");
    }


    /**
    * creates a Dialog with a sized field and "Ok" for ok button
     * @param <I>P</I> is the Dialog title
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>size</I> is number of characters in the field
     * @param <I>b</I> is TRUE if Dialog is modal
    */
    public GetInput(String P, Frame f, int size, boolean b) {
        super(f, P, b);
        // With b false nothing is shown here and the caller must show the dialog, though the
        // raising thread is already running.
        getInput(P, f, size, "Ok");
    }


    /**
    * creates a Dialog with a sized field and "Ok" for ok button
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>P</I> is the Dialog title
     * @param <I>size</I> is number of characters in the field
    */
    public GetInput(Frame f, String P, int size) {
        super(f, P, true);
        getInput(P, f, size, "Ok");
    }


    /**
    * creates a Dialog with a sized field and "Ok" for ok button
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>P</I> is the Dialog title
     * @param <I>size</I> is number of characters in the field
     * @param <I>b</I> is TRUE if Dialog is modal
    */
    public GetInput(Frame f, String P, int size, boolean b) {
        super(f, P, b);
        getInput(P, f, size, "Ok");
    }


    /**
    * creates a Dialog with a default size field and the given button text
     * @param <I>P</I> is the Dialog title
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>b</I> is the string for the button
    */
    public GetInput(String P, Frame f, String b) {
        super(f, P, true);
        getInput(P, f, DEF_SIZE, b);
    }


    /**
    * creates a Dialog with a default size field and the given button text
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>P</I> is the Dialog title
     * @param <I>b</I> is the string for the button
    */
    public GetInput(Frame f, String P, String b) {
        super(f, P, true);
        getInput(P, f, DEF_SIZE, b);
    }


    /**
    * creates a Dialog with a sized field and the given button text
     * @param <I>P</I> is the Dialog title
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>size</I> is number of characters in the field
     * @param <I>b</I> is the string for the button
    */
    public GetInput(String P, Frame f, int size, String b) {
        super(f, P, true);
        getInput(P, f, size, b);
    }


    /**
    * creates a Dialog with a sized field and the given button text
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>P</I> is the Dialog title
     * @param <I>size</I> is number of characters in the field
     * @param <I>b</I> is the string for the button
    */
    public GetInput(Frame f, String P, int size, String b) {
        super(f, P, true);
        getInput(P, f, size, b);
    }


    /**
    * creates a Dialog with a Scolling Text Area and the given button text
     * @param <I>P</I> is the Dialog title
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>rows</I> is number of rows in the Text Area
     * @param <I>cols</I> is number of columns in the Text Area
     * @param <I>b</I> is the string for the button
     * @param <I>text</I> is text to put in the Text Area
     * USE getResponse to get the contents of the Text Area
    */
    public GetInput(String P, Frame f, int rows, int cols, String b, String text) {
        super(f, P, true);
        getInputFromTA(P, f, rows, cols, b, text);
    }


    /**
    * creates a Dialog with a Scolling Text Area and the given button text
     * @param <I>P</I> is the Dialog title
     * @param <I>f</I> is the Dialog parent or owner
     * @param <I>rows</I> is number of rows in the Text Area
     * @param <I>cols</I> is number of columns in the Text Area
     * @param <I>b</I> is the string for the button
    */
    public GetInput(String P, Frame f, int rows, int cols, String b) {
        super(f, P, true);
        getInputFromTA(P, f, rows, cols, b, null);
    }


    /**
     * Gets the response from the text field.
     * That the user pressed enter in the field
     * @return     the response string
     */
    public String getResponse() { return response; }


    /**
     * Action Listener for button and Enter from TextField
     * Verify that there is something in the response field
     * before accepting.
     */
    public void actionPerformed(ActionEvent ae) {
        // Trim never yields null. Blank input keeps the dialog open but still overwrites response
        // with "".
        response = tf.getText().trim();
        if ( (response != null) && !response.equals("") ) {
            setVisible(false);
            done = true;
            dispose();
        }
    }


    /**
     * pre-fills the input field with a message
     */
    public void setField(String M) {
        tf.setText(M);
    }


    /**
    * keeps the dialog in front until it is done
    */
    public void run() {
        // Polls done every 500 ms. Exceptions are printed and the loop goes on, so it ends only
        // once done is set.
        while(true) {
            try { if (done) break;
                toFront();
                Thread.sleep(500);
            } catch(Exception e) { e.printStackTrace(); }
        }
    }


    /**
     * Verify that there is something non-null
     * in the response field before allowing the button
     * to be pressed
     */
    public void textValueChanged(TextEvent e) {
        // Whitespace-only text keeps the button disabled.
        ok.setEnabled(!tf.getText().trim().equals(""));
    }


    /**
     * private helper method
     */
    private void getInput(String P, Frame f, int size, String b) {
        setLayout ( new FlowLayout() );
        p1.setLayout ( new FlowLayout() );
        // The field starts as one space, which trims to empty, so OK begins disabled.
        tf = new TextField(" ", size);
        tf.addTextListener(this);
        ((TextField)tf).addActionListener(this);
        p1.add(tf);
        ok = new Button(b);
        ok.addActionListener(this);
        ok.addKeyListener( new MakeEnterDoAction() );
        ok.setEnabled(false);
        p1.add(ok);
        this.add(p1);
        // pack() below replaces this size with the preferred size.
        this.setSize(400,80);
        pack();
        addWindowListener(new GetInputCloseListener(this));
        // Started before setVisible, because a modal setVisible does not return until the dialog
        // closes.
        Thread t = new Thread(this);
        t.start();
        try {
            setLocation(100,100);
        }
        catch (Exception e) {    }
        if (isModal()) {
            setVisible(true); // returns
        }
    }


    /**
     * private method
     */
    private void getInputFromTA(String P, Frame f, int rows, int cols, String b, String text) {
        setLayout ( new BorderLayout() );
        // A TextArea gets no action listener, so Enter adds a line and only the button accepts.
        tf = new TextArea(rows, cols);
        tf.addTextListener(this);
        if (text != null) {
            tf.setText(text);
            // If the dialog is closed without pressing the button, getResponse returns this
            // initial text.
            response = text;
        }
        add(tf, BorderLayout.CENTER);
        ok = new Button(b);
        ok.addActionListener(this);
        ok.setEnabled(false);
        p1.add(ok);
        add(p1, BorderLayout.SOUTH);
        setSize(600,400);
        addWindowListener(new GetInputTextAreaCloseListener(this));
        Thread t = new Thread(this);
        t.start();
        try {
            setLocation(100,100);
        }
        catch (Exception e) {    }
        if (isModal()) {
            setVisible(true); // returns
        }
    }
    
    
    /**
    * makes the dialog modal and shows it
    */
    public void showIt() {
        // Blocks until the dialog is closed or accepted.
        setModal(true);
        setVisible(true); // returns
   }
  
  
} // end of class
