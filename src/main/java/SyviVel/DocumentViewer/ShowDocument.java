package SyviVel.DocumentViewer;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a window showing the text of a document read from the class path, tags left out.
 */
public class ShowDocument extends Frame {

    /**
     * @throws FileNotFoundException when the document is not on the class path
     */
    public ShowDocument(String docName) throws IOException {
        super(docName);
        InputStream is = ShowDocument.class.getResourceAsStream("/" + docName);
        if (is == null) throw new FileNotFoundException(docName);
        String text = new String(is.readAllBytes(), "UTF-8");
        is.close();
        TextArea ta = new TextArea(text.replaceAll("<[^>]*>", ""), 30, 80);
        ta.setEditable(false);
        add(ta);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
        setVisible(true);
    }
}
