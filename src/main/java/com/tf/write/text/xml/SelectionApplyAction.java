package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.WriteAction;

public class SelectionApplyAction extends WriteAction {
    int mode;

    public SelectionApplyAction(int mode) {
	this.mode = mode;
    }
    
    /**
     * Applies the stored apply mode at the start offset of each selected range, in one compound
     * edit, or at the caret when there is no range selection.
     */
    public void actionPerformed(ActionEvent ae) {
	WriteEditorPane pane = findTextBody(ae);
	XMLDocument doc = (XMLDocument)pane.getDocument();
	StyleAttributes attr = new StyleAttributes();
	ElementProperties.setApplyMode(attr, mode);
	Rangeable[] ranges = pane.getSelectionRanges();	
	if ((ranges != null) && (ranges.length > 0)) {
		try{
			doc.beginCompoundEdit(ranges[0].getStartOffset());
		for(int i = 0;i < ranges.length;i++) {
			    doc.applyAttributes(ranges[i].getStartOffset(),
				  attr, false, false);
		}
		}finally{
			doc.endCompoundEdit();
		}
		// If applying the attributes cleared the selection ranges, the ranges from before the edit
		// are put back.
		if ((pane.getSelectionRanges() == null || pane.getSelectionRanges().length == 0)) {
		try {
		    pane.setSelectionRanges(ranges);
		} catch (XmlException e) {
		    e.printStackTrace();
		}
		}
	} else {
	    doc.applyAttributes(pane.getSelectionStart(),
		  attr, false, false);
	}
	// the cell's text moves within its row (the views shift it as they paint it), where the
	// layout's repaint covers only its new place
	pane.repaint();
    }
}
