/*
 * Reads annotation tags into the document. openBlock marks the reader as inside an annotation,
 * saves the character and paragraph styles, starts an empty character attribute set and adds
 * FIELD_SEPARATE content through addContent. closeBlock restores both styles and clears the mark.
 * In paste mode the three fields carry bookmark state from a start tag to its end tag.
 */
package com.tf.write.text.xml;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In paste mode, bookmarks whose name already exists in the document are dropped, and pasted
 * bookmarks whose id clashes get a fresh id.
 */
public class AmlAnnotationHandler extends com.tf.write.text.xml.BlockHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    /**
     * Maps a pasted start id to the new id given to it, so the matching end can be renamed the
     * same way.
     */
    private HashMap renamedBookmarks;
    /**
     * Ids of starts that were skipped; their ends must be skipped too.
     */
    private ArrayList openBookmarks;
    /**
     * This is set whenever openBlock returns early. The next closeBlock then only clears it and
     * returns, so a skipped tag's close never pops styles that were not pushed.
     */
    private boolean skipNextEnd;
    
    public AmlAnnotationHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
        renamedBookmarks = new HashMap();
        openBookmarks = new ArrayList();
        skipNextEnd = false;
    }

    public void openBlock(XML.Tag tag, AttributeSet2 att) {
        reader.setInAml_annotation(true);
        AttributeSet2 inner = (AttributeSet2)att.get(ElementProperties.ATTRIBUTE_LIST_KEY);
        String id = (String)inner.get(XmlAttrName.amlId);
        String type = (String)inner.get(XmlAttrName.wType);
        String name = (String)inner.get(com.tf.write.text.xml.XmlAttrName.wName);
        
        // type is dereferenced without a null check, so the type attribute must be present.
        if (reader.isPasteMode() && type.equalsIgnoreCase("Word.Bookmark.Start")){        
            HashMap dest = com.tf.write.ui.dlg.BookmarkManager.collectBookmarks(reader.xmlDocument);
            if (com.tf.write.ui.dlg.BookmarkManager.containsName(name, dest)){
                // The matching closeBlock must be skipped as well, because openBlock returns
                // before pushing any styles.
                skipNextEnd = true;
                openBookmarks.add(id);
                return;
            }
            // This check is reached only when the name is new, because a name clash has already
            // returned above. A start whose id is taken gets the key from nextKey, and the old id
            // is mapped to it for the end.
            if (com.tf.write.ui.dlg.BookmarkManager.containsId(id, dest)){
                String newKey = com.tf.write.ui.dlg.BookmarkManager.nextKey(dest);
                inner.put(XmlAttrName.amlId, newKey);
                renamedBookmarks.put(id, newKey);
            }                
        }
        // Two separate checks run here. First a mapped id is rewritten, then an id recorded as
        // skipped returns early without reaching super.openBlock.
        if (reader.isPasteMode() && type.equalsIgnoreCase("Word.Bookmark.End")){   
            if (renamedBookmarks.containsKey(id)){
                // The entry is removed after use, so each renamed start pairs with exactly one
                // end.
                inner.put(XmlAttrName.amlId, (String)renamedBookmarks.get(id));
                renamedBookmarks.remove(id);    
            }
            if (openBookmarks.contains(id)){
                skipNextEnd = true; 
                openBookmarks.remove(id);
                return;
            }
            
        }
        // The base openBlock gets the inner attribute list, so any rewritten aml:id reaches it.
        super.openBlock(tag, inner);

        // Pushed here and popped in closeBlock; the skip flag keeps these pushes and pops
        // balanced.
        reader.pushCharacterStyle();
        reader.pushParagraphStyle();

        // Runs inside the annotation start from an empty StyleAttributes instead of the character
        // attributes in effect before it.
        reader._charAttr = new StyleAttributes();
        reader.addContent(com.tf.write.text.xml.XMLDocument.FIELD_SEPARATE, 0, 1, false);
    }

    public void closeBlock(XML.Tag tag) {
        if (skipNextEnd == true){
            skipNextEnd = false;
            return;
        }
        super.closeBlock(tag);
        reader.popCharacterStyle();
        reader.popParagraphStyle();
        reader.setInAml_annotation(false);
    }
}
