/*
 * Renders each entry of the style combo box as a label whose text and tooltip are the style name,
 * with an icon picked by the type of the style stored under that name. The four icons are loaded
 * once in the static block, and the constructor only sets opacity, border and the host. For each
 * cell, getListCellRendererComponent makes a fresh renderer and gives it the list's selected or
 * normal colours. It then looks the name up through the host's command set, write panel, editor
 * pane and document styles.
 */
package com.tf.write.ui.control;

import com.tf.common.swing.ResourceIcon;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XmlAttrName;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import com.tf.write.WriteHost;

/**
 * ListCellRenderer class for the Style ComboBox.
 * This renderer displays each style name with an icon for its style type.
 * 
 * @see com.tf.write.ui.control.WriteComboBox
 */
public class ComboRenderer extends JLabel implements ListCellRenderer, Serializable {

	/**
	 * Icons are loaded once for all instances, against this class looked up by name.
	 */
	static Class ownerClass;
    /**
     * Shared by every renderer and every cell; set once by the static block and never replaced.
     */
    private static final ResourceIcon paragraphIcon;
    private static final ResourceIcon characterIcon;
    private static final ResourceIcon listIcon;
    private static final ResourceIcon tableIcon;
    /**
     * cellSize repeats cellWidth and cellHeight as 120 by 20, the size every cell reports.
     */
    public static final int cellWidth = 120;
    public static final int cellGap = 5;
    public static final int cellHeight = 20;
    private static final Dimension cellSize = new Dimension(120, 20);
    /**
     * One border instance shared by all renderers, giving each cell a 1 pixel empty inset on every
     * side.
     */
    protected static Border defaultBorder = new EmptyBorder(1, 1, 1, 1);
    /**
     * Source of the open document whose styles decide each cell's icon; it may be null, and then
     * cells show only colours.
     */
    private WriteHost editor;

    static {
        // The first load stores the looked-up class in ownerClass; the three loads after it find
        // it set and reuse it.
        paragraphIcon = ResourceIcon.load("com/tf/write/ui/image/style_paragraph.gif", ownerClass == null?(ownerClass = classForName("com.tf.write.ui.control.ComboRenderer")):ownerClass);
        characterIcon = ResourceIcon.load("com/tf/write/ui/image/style_character.gif", ownerClass == null?(ownerClass = classForName("com.tf.write.ui.control.ComboRenderer")):ownerClass);
        listIcon = ResourceIcon.load("com/tf/write/ui/image/style_list.gif", ownerClass == null?(ownerClass = classForName("com.tf.write.ui.control.ComboRenderer")):ownerClass);
        tableIcon = ResourceIcon.load("com/tf/write/ui/image/style_table.gif", ownerClass == null?(ownerClass = classForName("com.tf.write.ui.control.ComboRenderer")):ownerClass);
    }

    /**
     * Construct the Renderer with the WriteHost
     * @param WriteHost1 the host whose document supplies the styles
     */
    public ComboRenderer(WriteHost WriteHost1){
        // A JLabel is not opaque by default, so without this the selection background set per cell
        // would never be painted.
        setOpaque(true);
        setBorder(defaultBorder);
        editor = WriteHost1;
    }

    /**
     * Every cell has the same fixed size whatever its text, so a long style name does not widen
     * the list and is cut off.
     */
    public Dimension getPreferredSize()    {
        return cellSize;
    }

    /**
     * Return a component that has been configured to display the specified
     * value.
     */
    public Component getListCellRendererComponent(JList jlist, Object value, int i, boolean isSelected, boolean cellHasFocus){
        // Builds a new renderer for every cell instead of reusing this one.
        ComboRenderer tfflrenderer = new ComboRenderer(editor);
        // The colours come from the JList itself, so they follow the list's look and feel rather
        // than fixed values.
        if(isSelected) {
            tfflrenderer.setBackground(jlist.getSelectionBackground());
            tfflrenderer.setForeground(jlist.getSelectionForeground());
        } else{
            tfflrenderer.setBackground(jlist.getBackground());
            tfflrenderer.setForeground(jlist.getForeground());
        }
        // Without a document or a value, the cell gets only its colours, with no text or icon.
        if(editor != null && editor.getCommandSet() != null && editor.getCommandSet().getWritePanel() != null && editor.getCommandSet().getWritePanel().getEditorPane() != null && editor.getCommandSet().getWritePanel().getEditorPane().getWriteDocument() != null && value != null)         {
            // The value must be a String style name. Any other type fails this cast.
            Style style = ((XMLDocument)editor.getCommandSet().getWritePanel().getEditorPane().getWriteDocument()).getDocumentStyles().getStyle((String)value);
            // The name is looked up in the document's style table; a null result means the
            // document has no style by that name.
            if(style != null)
            {
                // The type is read from the style's wType attribute and cast to String; a missing
                // attribute gives null, which matches no type below.
                String s = (String)style.getAttribute(XmlAttrName.wType);
                // Type names match ignoring case. An unknown type leaves the cell without an icon
                // but still sets text and tooltip.
                if("paragraph".equalsIgnoreCase(s))
                    tfflrenderer.setIcon(paragraphIcon);
                else
                if("character".equalsIgnoreCase(s))
                    tfflrenderer.setIcon(characterIcon);
                else
                if("list".equalsIgnoreCase(s))
                    tfflrenderer.setIcon(listIcon);
                else
                if("table".equalsIgnoreCase(s))
                    tfflrenderer.setIcon(tableIcon);
                // Text and tooltip are set in both branches, so every named cell shows its name
                // even when no icon is chosen.
                tfflrenderer.setText((String)value);
                tfflrenderer.setToolTipText((String)value);
            } else
            {
                // A name with no matching style still gets the paragraph icon.
                tfflrenderer.setIcon(paragraphIcon);
                tfflrenderer.setText((String)value);
                tfflrenderer.setToolTipText((String)value);
            }
        }
        return tfflrenderer;
    }

    /**
     * Wraps the checked ClassNotFoundException in an Error so the lookup can sit inside the static
     * initializer's expressions.
     */
    static Class classForName(String t) {
        try{
            return Class.forName(t);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
	}
}
