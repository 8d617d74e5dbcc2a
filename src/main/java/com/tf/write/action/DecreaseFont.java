/*
 * Shrinks the font of the selected text one step. Stored sizes are twice the point value: they are
 * halved before nextFontSize picks a smaller point size and doubled again when written. With
 * selection ranges, every run inside each range is resized within one edit session. With only a
 * caret, a FontSizeAction sets the size for further typing. Afterwards the font combo is updated
 * when the caret sits at a paragraph edge; otherwise a view refresh is queued.
 */
package com.tf.write.action;

import com.tf.write.ModifierKeys;
import com.tf.write.WriteAction;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FontSizeAction;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.text.xml.XmlException;
import com.tf.write.util.SilentComboBoxUtil;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * The action of decrease text size.
 */
public class DecreaseFont extends WriteAction {
	
    /**
     * Decrease text size of the selected text.
     */    
	public void actionPerformed(ActionEvent actionevent) 
	{
        // Disabled modes (including selection types 9 and 10) stop here before any edit.
        if (!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;
        
        WriteEditorPane editorpane = findTextBody(actionevent);
		XMLDocument xmldocument = (XMLDocument)editorpane.getDocument();
        XMLEditorKit xmleditorkit = (XMLEditorKit)editorpane.getKit();
        
        Rangeable aselection[] = editorpane.getSelectionRanges();
        XmlContext xmlcontext1 = null;        
        XmlContext xmlcontext2 = null;
        // f starts at 1 so the final check still passes if no run is found; i records whether the
        // caret base size came from the kit defaults.
        float f = 1;
        FontSizeAction fontsizeaction = null;
        int i = 0;
        
        // Command without Shift drops one whole point; any other combination steps down the size
        // table.
        boolean decreaseFontBySubpoint = true;
        if(ModifierKeys.isCommandDown(actionevent) && !ModifierKeys.isShiftDown(actionevent)) {
        	decreaseFontBySubpoint = false;
        }
         
        if (aselection != null && aselection.length > 0)
        {
        	// beginEdit here is paired with endEdit after all ranges, grouping every run change
        	// into one edit.
        	xmldocument.beginEdit(editorpane.getSelectionStart());
            for (int k = 0; k < aselection.length; k++) {
                int j1 = aselection[k].getStart();
                int l1 = aselection[k].getEnd();
                
                // Walks runs from j1 to the range end. Each run found is resized only where it
                // overlaps [j1, l1), then j1 jumps to the run's end. With no run at j1, j1
                // advances by one so the loop ends.
                do {
                    if (j1 >= l1)
                        break;
                    Element element1 = xmldocument.findElement(j1, XML.Tag.R);
                    if (element1 != null)
                    {
                    	float f1 = (float)ElementUtil.getFontSize(element1.getAttributes())/2;
                    	// f is overwritten per run, so the later combo or refresh step uses the
                    	// size of the last run handled.
                    	f = nextFontSize(f1, decreaseFontBySubpoint);
                    	if (f > 0)
                    	{
                    		// Example with whole-point stepping: stored 24 is 12 pt, next is 11,
                    		// written back as 22.
                    		int l2 = (int)(f*2);
                            StyleAttributes attributes2 = new StyleAttributes();
                            ElementUtil.setFontSize(attributes2, l2);                            
                            int startIndex = Math.max(element1.getStartOffset(), j1);
                            int endIndex = Math.min(element1.getEndOffset(), l1);
                            // The length is clipped to the run, so a range starting mid-run
                            // changes only its selected part.
                            xmldocument.setCharacterAttributes(startIndex, endIndex - startIndex, attributes2, false);
                            // Current properties are updated too, so typing continues at the new
                            // size.
                            ElementUtil.setFontSize(editorpane.getCurrentProps(), l2);
                    	}
                         j1 = element1.getEndOffset();
                    }
                    else
                    {
                    	if(DebugFlags.DEBUG_ENABLED){
                    		DebugFlags.assertCondition(false);
                    	}
                        j1++;
                    }
                } while (true);
            }

            xmldocument.endEdit();            
            // If the edit left the pane without selection ranges, the original ranges are put
            // back.
            if (editorpane.getSelectionRanges() == null || editorpane.getSelectionRanges().length == 0)
            {
            	try{
            		editorpane.setSelectionRanges(aselection);
            	}catch(XmlException e){
            		e.printStackTrace();
            	}
            }
        }
        else // just containing caret selection
        {
        	// Caret only: the size comes from the run at the caret, unless the caret is at the
        	// paragraph's start or on its last position.
        	int pos = editorpane.getSelectionStart();
        	Element element = xmldocument.findElement(pos, XML.Tag.R);        	        	       
            Element element1 = xmldocument.findElement(pos, XML.Tag.P);
        	if (element != null){
        		
        		// check whether it's just the caret in end/head of paragraph.
        		// if so, the font size will be returned from default kit setting.
        		int size;
        		if(element1.getStartOffset() == editorpane.getSelectionStart() || element1.getEndOffset() - 1 == editorpane.getSelectionStart()){
        			// At a paragraph edge the kit's default properties give the base size, and i =
        			// 1 tells the end step to update the combo.
        			size = ElementUtil.getFontSize((PropertyTable)xmleditorkit.getDefaultProps());
        			i = 1;
        		}
        		else{
        			size = ElementUtil.getFontSize(element.getAttributes());
        			i = 0;
        		}
        		float f1 = (float)size/2;
        		f = nextFontSize(f1, decreaseFontBySubpoint);
                // A non-positive result means no smaller size exists, so nothing is applied.
                if(f > 0)
                    new FontSizeAction("SizeAction", (int)(f*2)).actionPerformed(new ActionEvent(editorpane, ActionEvent.ACTION_PERFORMED, "SizeAction"));
        	}
        	else{
        		if(DebugFlags.DEBUG_ENABLED){
            		DebugFlags.assertCondition(false);
            	}
        	}
        }
        // The combo shows whole points: for f = 10.5 it is set to "10". Other cases refresh the
        // view later through the kit's view updater on the event thread.
        if(f > 0)
        {
        	if(i == 1){
        		SilentComboBoxUtil.selectItemSilently(findContainer(actionevent).getFontCombo(), String.valueOf((int)f));
        	}
        	else{
		        final XMLEditorKit kit = xmleditorkit;
		        final WriteEditorPane pane = editorpane;
		        SwingUtilities.invokeLater(new Runnable(){
		            public void run(){
		            	 kit.getViewUpdater().refresh(pane);
		            }
		        });
        	}
        }
	}
	
	/**
	 * Return next font size to be used for the current font size passed.
	 * @param currentFontSize the current font size in points
	 * @param decreaseFontBySubpoint false to simply subtract one point
	 * @return the smaller font size, or -1 if there is none
	 */
	public static float nextFontSize(float currentFontSize, boolean decreaseFontBySubpoint){
		// Sizes of 1 point or less have no smaller size and fall through to -1.
		if(currentFontSize > 1) {
    		if(decreaseFontBySubpoint == false) {
    			return currentFontSize-1;
    		}
    		
    		float f1 = currentFontSize;
    		
    		// At or below the first table entry the size drops one point but never below 1.
    		if(f1 <= WriteConstants.FONT_SIZE_TABLE[0]) {
    			return Math.max(1, f1-1);
    		}

    		if(f1 > WriteConstants.FONT_SIZE_TABLE[0]) {
    			// Large sizes round to tens: for 100, round((100 - 6) / 10) = 9 gives 90, returned
    			// when 90 is not below the last table entry.
    			if(Math.round((f1 - 6)/10F) * 10 >= WriteConstants.FONT_SIZE_TABLE[WriteConstants.FONT_SIZE_TABLE.length-1]){
    				return (float)(Math.round((f1 - 6)/10F) * 10);
    			}
    		}
    		
    		// Otherwise the table is scanned from its last entry back, returning the first entry
    		// smaller than the current size.
    		for (int i = WriteConstants.FONT_SIZE_TABLE.length - 1; i >= 0; --i) {
        			if(WriteConstants.FONT_SIZE_TABLE[i] < f1) {
                		return (float)WriteConstants.FONT_SIZE_TABLE[i];
                	}
    		}
    	}
    	// -1 signals no smaller size; callers apply nothing when the result is not positive.
    	return -1;
	}
	
	public int computeMode(WriteHost writehost)
	{
        if( isEnabledInMode(super.computeMode(writehost)) == false)
            return 0;
        WriteEditorPane editorpane = writehost.getCommandSet().getPanel().getEditor();
        // Selection types 9 and 10 disable the action; any other passes when the base mode does.
        if(editorpane.getSelectionType() == 10 || editorpane.getSelectionType() == 9)
        	return 0;
        return 1;
	}
}
