/*
 * A combo box whose choice sets the outline level of the paragraphs under the selection or the
 * caret in the active editor. The constructor fills it with nine numbered level entries followed
 * by one extra entry. actionPerformed finds the editor, walks the affected paragraphs and calls
 * applyOutlineLevel on each, all inside one beginEdit/endEdit pair. Paragraphs with a heading
 * style get a different heading style, and other paragraphs get an OUTLINE_LEVEL attribute.
 */
package com.tf.write.ui.control;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.Rangeable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.SilentComboBoxUtil;

/**
 * A WriteComboBox that contains the outliner level.
 */
public class EditorHost extends WriteComboBox implements ActionListener {

    public EditorHost(){
        // s[0] is the prefix for the nine level entries and s[1] is the final entry, so indices 0
        // to 8 are levels 1 to 9 and index 9 is the last item.
        String[] s = WriteResources2.getStrings("IDMS_OUTLINING");
        ArrayList arraylist = new ArrayList(10);
        for(int i = 1; i <= 9; i++)
            arraylist.add((new StringBuffer()).append(s[0]).append(" ").append(i).toString());

        arraylist.add(s[1]);
        setModel(new DefaultComboBoxModel(arraylist.toArray()));
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        WriteHost wrhost = getWriteHost();
        // Nothing happens without a host, command set, write panel and editor pane. The silent
        // check also skips events raised while the combo box is marked silent.
        if(wrhost == null || wrhost.getCommandSet() == null || wrhost.getCommandSet().getWritePanel() == null || wrhost.getCommandSet().getWritePanel().getEditorPane() == null)
            return;
        if(SilentComboBoxUtil.isSilent(this))
            return;
        WriteEditorPane tfwriteeditorpane = wrhost.getCommandSet().getWritePanel().getEditorPane();
        XMLDocument xmldocument = (XMLDocument)tfwriteeditorpane.getWriteDocument();
        DocumentStyles2 documentstyles = xmldocument.getDocumentStyles();
        XMLEditorKit xmleditorkit = (XMLEditorKit)tfwriteeditorpane.getKit();
        Rangeable[] arange = tfwriteeditorpane.getSelectionRanges();
        xmldocument.beginEdit(tfwriteeditorpane.getCaretOffset());
        if(arange != null && arange.length > 0)
        {
            // Holds the start offset of the last paragraph handled. It carries across ranges, so a
            // paragraph reached from two ranges gets the level only once.
            int i = -1;
            for(int j =0; j < arange.length; j++)
            {
                int l = arange[j].getStart();
                int j1;
                // Walks paragraph by paragraph, each step jumping to the end of the paragraph
                // found at l. For example, a range 5..30 over paragraphs 0..12 and 12..40 visits
                // both paragraphs and stops at 40.
                for(j1 = arange[j].getEnd(); l < j1;)
                {
                    Element element = xmldocument.findElement(l, XML.Tag.P);
                    if(i != element.getStartOffset())
                    {
                        applyOutlineLevel(element, getSelectedIndex(), documentstyles, xmldocument);
                        i = element.getStartOffset();
                    }
                    l = element.getEndOffset();
                }

            }

        } else
        {
            applyOutlineLevel(xmldocument.findElement(tfwriteeditorpane.getCaretOffset(), XML.Tag.P), getSelectedIndex(), documentstyles, xmldocument);
        }
        // Queued before endEdit, so the refresh runs after this handler has returned and the edit
        // is closed.
        SwingUtilities.invokeLater(new RefreshTask(this, xmleditorkit, tfwriteeditorpane));
        xmldocument.endEdit();
    }

    private void applyOutlineLevel(Element element, int i, DocumentStyles documentstyles, XMLDocument xmldocument)
    {
        if(ElementUtil.isHeadingStyle((Style)element.getAttributes().getAttribute(ElementUtil.RESOLVER_KEY)))
        {
            AttributeSet2 attributeset = null;
            Style style = null;
            // Heading paragraphs switch style: indices 0 to 8 pick heading styles 1 to 9, and
            // index 9 falls back to the style named Normal.
            if(i >= 0 && i <= 8)
                style = documentstyles.getHeadingStyle(i + 1);
            else
                style = documentstyles.findStyleByName("Normal");
            if(style != null)
            {
                attributeset = new StyleAttributes();
                attributeset.putAttribute(ElementUtil.RESOLVER_KEY, style);
                xmldocument.applyStyleAttributes(element.getStartOffset(), 1, attributeset, false, true);
            } else
            if(DebugFlags.DEBUG_ENABLED)
            {
                DebugFlags.assertCondition(false);
            }
        } else
        {
            AttributeSet2 attributeset1 = new StyleAttributes();
            // Body paragraphs keep their style and take the index as their level, except that the
            // last entry (index 9) is stored as -1. For example, index 2 stores 2.
            int j = i != 9 ? i : -1;
            attributeset1.putAttribute(ElementUtil.OUTLINE_LEVEL, new Integer(j));
            xmldocument.applyAttributes(element.getStartOffset(), 1, attributeset1, false);
        }
    }
}
