/*
 * Applies footnote properties and section numbering to the current section or to every section, as
 * one compound edit. configure must run first to supply the footnote, numbering and scope.
 * actionPerformed then finds the sections that differ and writes both properties into them. When
 * only one section was targeted, it spreads the number format to the other sections, and it moves
 * the footnote position into the document-wide attributes.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * <p>Change footnote position or numbering.</p>
 */
public class ChangeFootnoteAction extends XmlElementLocator {
    
    private FootnotePr footnote;
    
    private SectionNumbering props;
    
    private boolean applyToAll;
    
    public ChangeFootnoteAction() {
        super("ChangeFootnote");
    }

    public void actionPerformed(ActionEvent e) {
        WriteEditorPane editorPane = getEditorPane(e);
        if (editorPane == null) {
            return;
        }
        
        // The caller's props object is changed in place: sections receive position 1, while the
        // position it carried on entry is kept for the document attributes below.
        int oldPosition = props.getPosition();
        props.setPosition(1);

        XMLDocument document = (XMLDocument)editorPane.getModelDocument();

        Element[] changedParts = findChangedElements(document, footnote, props, 
                editorPane.getDot(), applyToAll);
        
        // Opened even when nothing differs; the method ends it after its last change, so section
        // and document updates undo together.
        document.beginCompoundEdit(editorPane.getCaretOffset());
        
        if (changedParts != null) {
            StyleAttributes a = new StyleAttributes();
            ElementProperties.setFootnoteProperties(a, footnote);
            ElementProperties.setSectionNumbering(a, props);
            
            for (int i = 0; i < changedParts.length; ++i) {
                document.setSectionAttributes(changedParts[i].getStartOffset(), 1, a, false);
            }
        }
        
        // With applyToAll each section already holds the full numbering, so only the
        // single-section case needs the number format carried to the rest.
        if (!applyToAll) {
            // find other sections
            Element[] changedSections = findOtherElements(document, props, editorPane.getDot());
            if (changedSections != null) {
                StyleAttributes a = new StyleAttributes();
                
                for (int i = 0; i < changedSections.length; ++i) {
                    // A copy keeps each section's other numbering settings and replaces only the
                    // number format; the shared attribute set a receives that section's numbering
                    // just before it is applied.
                    SectionNumbering temp = ElementProperties.getSectionNumbering(changedSections[i].getAttributes()).copy();
                    temp.setNumberFormat(props.getNumberFormat());
                    ElementProperties.setSectionNumbering(a, temp);
                    
                    document.setSectionAttributes(changedSections[i].getStartOffset(), 1, a, false);
                }
            }
        }
        
        // footnote position
        AttributeSet2 a = document.getDocumentAttributes();
        // Footnote position is stored once for the document: if its stored position differs from
        // the one props had on entry, the document attributes are rewritten with a numbering
        // carrying only that position.
        if (ElementProperties.getSectionNumbering(a).getPosition() != oldPosition) {
            a = a.copyAttributes();
            
            SectionNumbering nr = new SectionNumbering();
            nr.setPosition(oldPosition);
            ElementProperties.setSectionNumbering(a, nr);
            
            StyleAttributes a2 = new StyleAttributes();
            ElementProperties.setDocumentAttributes(a2, a);
            document.applyDocumentAttributes(a2, false);
        }
        
        document.endCompoundEdit();
    }
    
    /**
     * Stores the references as given; actionPerformed reads props without a null check, so this
     * must be called first.
     */
    public void configure(FootnotePr footnote, SectionNumbering props, boolean applyToAll) {
        this.footnote = footnote;
        this.props = props;
        this.applyToAll = applyToAll;
    }
    
    /**
     * Checks every child of the sections root or only the section at offset, and returns null
     * rather than an empty array when none differ.
     */
    private static Element[] findChangedElements(XMLDocument doc, 
        FootnotePr footnote, SectionNumbering props, int offset, boolean findAll) {
        ArrayList foundList = new ArrayList();
        if (findAll) {
            Element root = doc.getSectionsRoot(offset);
            for (int i = 0; i < root.getChildCount(); ++i) {
                Element child = root.getChild(i);
                if (!ElementProperties.getPageBorder(child.getAttributes()).equals(footnote) || 
                    !ElementProperties.getSectionNumbering(child.getAttributes()).equals(props)) {
                    foundList.add(child);
                }
            }
        } else {
            Element child = doc.getSectionAt(offset);
            if (!ElementProperties.getPageBorder(child.getAttributes()).equals(footnote) || 
                !ElementProperties.getSectionNumbering(child.getAttributes()).equals(props)) {
                foundList.add(child);
            }
        }
        
        if (foundList.size() == 0) {
            return null;
        }
        
        return (Element[])foundList.toArray(new Element[foundList.size()]);
    }
    
    /**
     * Collects every section whose number format differs from props; null means none.
     */
    private static Element[] findOtherElements(XMLDocument doc, 
        SectionNumbering props, int offset) {
        ArrayList foundList = new ArrayList();
        Element root = doc.getSectionsRoot(offset);
        for (int i = 0; i < root.getChildCount(); ++i) {
            Element child = root.getChild(i);
            if (ElementProperties.getSectionNumbering(child.getAttributes()).getNumberFormat() != props.getNumberFormat()) {
                foundList.add(child);
            }
        }
        
        if (foundList.size() == 0) {
            return null;
        }
        
        return (Element[])foundList.toArray(new Element[foundList.size()]);
    }
}
