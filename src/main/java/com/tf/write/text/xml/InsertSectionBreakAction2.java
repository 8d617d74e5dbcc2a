package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * The class used for inserting a section break.
 */
public class InsertSectionBreakAction2 
	extends ActionBase4
{
	private int columnCount = 0;
	private boolean linkToPrevious = true;
	
	public InsertSectionBreakAction2()
	{
		super("insertSectionBreak");
	}
	
	public void setColumnCount(int multiColCount)
	{
		this.columnCount = multiColCount;
	}
	
	public void setLinkToPrevious(boolean linkWithUp)
    {
        this.linkToPrevious = linkWithUp;
    }
	
	public void actionPerformed(ActionEvent ev)
	{		
		WriteEditorPane tc = getEditor(ev);
		
		XMLDocument doc = getDocument(tc);
		int start = tc.getSelectionStart();
		// An explicit position takes precedence over the caret; -1 means none was set.
		int index = (position != -1) ? position : start; 
		
		Element table = doc.findTableAt(index);
		Element par = doc.getFrameAt(index);
		
		// Nothing happens when the index is inside a table or a text box.
		if ((table != null) || (par != null))
		{
			return;
		}

		// The fragment, the attribute changes and the copied section properties undo as one edit.
		doc.beginEdit(index);
		Element line = doc.getSectionElement(index);
        Element br = doc.getParagraphElement(index);
        // Offset 0 never takes the leading or break-start paths and always goes to
        // MiddleSectionBreak.
        if ((index == line.getStartOffset())  && (index != 0))
        {
            ActionBase4 breakAction = new LeadingSectionBreak();
            breakAction.setPosition(index);
            ((LeadingSectionBreak)breakAction).setSectionIndex(columnCount);
            breakAction.actionPerformed(ev);    
        }
        else if ((index == br.getStartOffset()) && (index != 0))
        {
            ActionBase4 breakAction = new InsertSectionBreakAction3();
            breakAction.setPosition(index);
            ((InsertSectionBreakAction3)breakAction).setSectionIndex(columnCount);
            breakAction.actionPerformed(ev);
        }
        else
        {
            ActionBase4 breakAction = new MiddleSectionBreak();
            breakAction.setPosition(index);
            ((MiddleSectionBreak)breakAction).setSectionIndex(columnCount);
            breakAction.actionPerformed(ev);
        }
        
        StyleAttributes at = new StyleAttributes();
        
            // Marks the single character at index with break type 13.
            ElementUtil.setBreakType(at, 13);
        
        doc.applyAttributes(index , 1, at, false);

        // transfer the section properties.
        Element line2 = doc.getParagraphAt(index+1);

        // Copies the following paragraph's attributes onto the break character, then gives index+1
        // only the column count.
        StyleAttributes attr2 = new StyleAttributes(line2.getAttributes());
        doc.replaceAttributes(index, 1, attr2, false);

        StyleAttributes attr = new StyleAttributes();
        ElementUtil.setSectionProperties(attr, columnCount);
        doc.setSectionAttributes(index+1, 1, attr, false);

        // Give the section before the break the trailing section properties (headers, footers) of
        // the section after it.
        int end = doc.getParagraphAt(index).getEndOffset();
        Element line3 = doc.getSectionAt(end);
        
        int length = line3.getChildCount();
       
        // Only when the section ends in a section properties child are those properties copied to
        // the section before the break.
        if (length > 0)
        {
            if (line3.getChild(length - 1).getAttributes().get(ElementUtil.NAME_KEY) == XML.Tag.SECT_PR)
            {
                Element para = line3.getParentElement();

                doc.transferSectionProperties(para.getChild(para.getChildStart(end) - 1), 
                                          line3, length - 1, length - 1, false,false,linkToPrevious);
            }
        }

        // Reapply the list of the paragraph at the break.
        ListInfo data = ElementUtil.getListInfo(br.getAttributes(), doc.getStyleSheet());
        // br is fetched before the insert, so its list info reflects the paragraph as it was.
        if (data != null)
        {
            ListUtils.applyList(doc, index, new int[]{data.getIlfo()});
        }
        doc.endEdit();
	}
}
