/*
 * Dumps every element of an editor's document, in a read-only text area, with its range and
 * attributes. setEditor fills the text by walking the element tree depth-first.
 */
package com.tf.write.text;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A debugging view: every element of the editor's document with its range and attributes. */
public class ElementSpecViewer extends JPanel {
    private final JTextArea text = new JTextArea();

    public ElementSpecViewer() {
        super(new BorderLayout());
        text.setEditable(false);
        add(new JScrollPane(text), BorderLayout.CENTER);
    }

    /**
     * The text is a snapshot taken at this call; later edits to the document show only after
     * setEditor is called again.
     */
    public void setEditor(WriteEditorPane editor) {
        StringBuilder b = new StringBuilder();
        dump(editor.getDocument().getDefaultRootElement(), "", b);
        text.setText(b.toString());
    }

    private static void dump(Element e, String indent, StringBuilder b) {
        b.append(indent).append(e.getName()).append(" [").append(e.getStartOffset()).append(", ")
            .append(e.getEndOffset()).append(") ").append(e.getAttributes()).append('\n');
        // Children are written after their parent and indented two more spaces, so the nesting
        // shows through indentation.
        for (int i = 0; i < e.getChildCount(); i++) dump(e.getChild(i), indent + "  ", b);
    }
}
