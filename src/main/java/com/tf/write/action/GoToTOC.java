package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.util.MessageDialogs;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Goes to the TOC field
 * 
 */
public class GoToTOC extends WriteAction{

	/** whether we found the TOC */
	boolean tocFound = false;

	/**
	 * Runs only when computeMode reports the action enabled; the TOC flag is read afterwards, so
	 * goToTOC must run first.
	 */
	public void actionPerformed(ActionEvent e) {
		int mode = computeMode(findContainer(e));
		if (!isEnabledInMode(mode))
			return;
		goToTOC(findContainer(e));
		
		// Show a message if the TOC isn't found
		if (!tocFound)
			MessageDialogs.showMessage((Component) findContainer(e),
									   "IDMS_NONE_TOC_ERROR",
									   JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Walks the document run by run from offset 0, evaluating each field whose kind is 0, and
	 * removes the first one that evaluates to "TOC".
	 */
	public void goToTOC(WriteHost write) {
		
		// Reset on every call so a previous hit does not suppress the not-found message.
		tocFound = false;
		
		WriteEditorPane pane = write.getCommandSet().getView().getEditor();
		XMLDocument doc = (XMLDocument)pane.getDocument();

		int current = 0;
		int length = pane.getDocument().getLength();
		
		FieldCursor fc;
				
		Element element = null;
		FieldInfo2 fi = null;
		while (current < length) {
			
			// Find the element (if it exists)
			element = doc.findElement(current, XML.Tag.R);
			// A missing R element at an offset advances by one character, so the loop still ends
			// at the document length.
			if (element == null) {
				if (DebugFlags.DEBUG_ENABLED)
					DebugFlags.assertCondition(false);
				current++;
			}
			
			else {	// An element exists
				
				// If the element is a field run
				if (ElementProperties.isFieldRun(element.getAttributes())) {
					fi = ElementProperties.getElementFlag(element.getAttributes());
					if ((fi != null) && (fi.getKind() == 0)) {
						// The field is looked up by the run start; a null result falls through to
						// skipping past the run.
						FieldPosition fp = AbstractField.findFieldByEnd(element.getStartOffset(), pane);
						if (fp != null) {
							try {
								
								fc = new FieldCursor(fp, pane);
								FieldResult.prepare();
								
								// If we have a TOC
								if ("TOC".equalsIgnoreCase(FieldResult.evaluate(fc, write, null).getName())) {
									// Only the first TOC is handled; the scan stops after removing
									// its range.
									pane.removeRange(fp.start, fp.end);
									tocFound = true;
									return;
								}
								
								// Skip ahead
								current = fp.end;
								// Jumps past the whole field so its inner runs are not evaluated
								// again.
								continue;
							}
							catch (Exception ex) {
								// A failed evaluation is logged and the scan continues after the
								// current run.
								ex.printStackTrace();
							}
						}

						// No field found
						else if (DebugFlags.DEBUG_ENABLED){
							DebugFlags.assertCondition(false);
						}
					}
				}

				// An R element exists
				current = element.getEndOffset();
                
			}
		}
	}
	
	/**
	 * Returns our mode -- only enabled in the main body (as Update TOC) and
	 * outside view modes 9 and 10
	 * 
	 */
	public int computeMode(WriteHost write) {
		// Enabled (1) only in the main body and outside view modes 9 and 10; every other case
		// yields 0.
		int mode = super.computeMode(write);
		int newmode = 0;
		
		if (!isEnabledInMode(mode))
			return 0;
		
		WriteEditorPane pane = write.getCommandSet().getView().getEditor();
		ModeType type = pane.getLayoutMode();
		
		if (ModeType.MAIN_BODY.equals(type)) {
			
			if ((pane.getViewMode() == 9) ||
				(pane.getViewMode() == 10))
				newmode = 0;
			else
				newmode = 1;
		}
		
		return newmode;
	}
	
	/**
	 * Reflects only the most recent goToTOC call.
	 */
	public boolean getTocFound() {
	    
	    return this.tocFound;
	}
}
