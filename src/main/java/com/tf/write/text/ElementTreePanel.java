/*
 * Shows an editor's element tree in a JTree, with one node per element labelled by its name and
 * range.
 */
package com.tf.write.text;

import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.Element;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/** A debugging view: the element tree of the editor's document, each element with its range. */
public class ElementTreePanel extends JPanel {
    public ElementTreePanel(EditorComponent editor) {
        super(new BorderLayout());
        // The tree is built once, when the panel is made, and does not follow later changes to the
        // document.
        add(new JTree(node(editor.getDocument().getDefaultRootElement())), BorderLayout.CENTER);
    }

    private static DefaultMutableTreeNode node(Element e) {
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(e.getName() + " [" + e.getStartOffset() + ", " + e.getEndOffset() + ")");
        // Children are added in document order, recursing through every level.
        for (int i = 0; i < e.getChildCount(); i++) n.add(node(e.getChild(i)));
        return n;
    }
}
