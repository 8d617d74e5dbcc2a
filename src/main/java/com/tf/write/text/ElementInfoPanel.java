/*
 * Shows, in a read-only text area, the element path from the document root down to the element
 * holding the caret, each element with its range and attributes. The panel listens to the editor
 * and rebuilds the text after every key release and mouse release. It also builds the text once at
 * construction.
 */
package com.tf.write.text;

import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.Element;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A debugging view: the elements at the editor's caret, outermost first, with their attributes. */
public class ElementInfoPanel extends JPanel {
    private final EditorComponent editor;
    private final JTextArea text = new JTextArea(12, 40);

    public ElementInfoPanel(EditorComponent editor) {
        super(new BorderLayout());
        this.editor = editor;
        text.setEditable(false);
        add(new JScrollPane(text), BorderLayout.CENTER);
        // Refreshing on release means the caret has already moved by the time it is read.
        editor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                refresh();
            }
        });
        editor.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        int offset = editor.getCaretPosition();
        StringBuilder b = new StringBuilder("caret " + offset + "\n");
        String indent = "";
        // Each step goes into the child holding the caret offset and adds two spaces of indent;
        // the walk stops at a leaf, a childless element, or an index outside the child list.
        for (Element e = editor.getDocument().getDefaultRootElement(); e != null; indent += "  ") {
            b.append(indent).append(e.getName()).append(" [").append(e.getStartOffset()).append(", ")
                .append(e.getEndOffset()).append(") ").append(e.getAttributes()).append('\n');
            if (e.isLeaf() || e.getChildCount() == 0) break;
            int i = e.getElementIndex(offset);
            // An out-of-range index ends the walk by making e null.
            e = i >= 0 && i < e.getChildCount() ? e.getChild(i) : null;
        }
        text.setText(b.toString());
    }
}
