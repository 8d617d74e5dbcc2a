/*
 * Inserts a section break at a given position or at the caret by having the base action paste a
 * fixed fragment that closes one wx:sect and opens another. When an element sits just before the
 * position, a space goes in first and is taken out afterwards, all inside one edit.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

public class MiddleSectionBreak extends ActionBase4
{
    int offset;
    
    public void setOffset(int offset){
        this.offset = offset;
    }

    /** Stored as its siblings LeadingSectionBreak and InsertSectionBreakAction3 do. */
    public void setSectionIndex(int i) {
        sectionIndex = i;
    }

    int sectionIndex;

    private static String FRAGMENT_TEMPLATE =
            "<w:body><?StartFragment?><wx:sect><w:p></w:p></wx:sect><wx:sect><?EndFragment?><w:p></w:p></wx:sect></w:body>";
    
    private static XML.Tag[] FRAGMENT_TAGS = {XML.Tag.WX_SECT, XML.Tag.P};
    
    public MiddleSectionBreak(){
        super("InsertSectionBreakInParaMiddleAction", FRAGMENT_TEMPLATE.getBytes(), FRAGMENT_TAGS, XML.Tag.R);
    }

    public void actionPerformed(ActionEvent evt)
    {
    	WriteEditorPane aPane = resolvePane(evt);
    	
        XMLDocument doc = (XMLDocument)aPane.getDocument();
        // A position of -1 means none was set, so the caret offset is used.
        int startPos = (position == -1) ? aPane.getCaretOffset() : position;

        // 앞에 element가 있으면 공백 문자를 임시로 넣는다.
        boolean needInsChar = false;
        Element element = doc.findElement(startPos - 1);
        if (element != null)
        {
            needInsChar = true;
        }
            
        // The selection goes to startPos + 1, just past the space inserted below.
        if (needInsChar)
            selectOffset(startPos + 1);
        
        doc.beginEdit(startPos);
        try{
            if (needInsChar)
            {
        	    doc.insertString(startPos, " ",
                        aPane.getCurrentProps());
            }
        	
            super.actionPerformed(evt);
            
            if (needInsChar)
                doc.adjustAt(startPos, 1);   // delete inserted space character
        
        }catch(XmlException xe){ 
            xe.printStackTrace();
        }finally{
            // endEdit runs in finally, so the edit is closed even when inserting throws.
            doc.endEdit();
        }
    }


    
}
