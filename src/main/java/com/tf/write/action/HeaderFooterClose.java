package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * This class deactivates the currently-active header/footer that is being edited.
 */
public class HeaderFooterClose extends WriteAction {

	/**
	 * Deactivates the current section and gives the focus back to the editor.
	 */
	public void actionPerformed(final ActionEvent e) {
		
		// Nothing happens when no text body is found for the event.
		final WriteEditorPane editor = findTextBody(e); 
		
		if (editor == null)
			return;
	
		int index = editor.getCurrentSection().getIndex();
		
		// A negative index means no section is active, so only the focus request is made.
		if (index > -1) {
			editor.deactivateSection(index);
			editor.refreshSection(index);
		}
		
		// Focus is requested later on the event thread, after the deactivation has been processed.
		SwingUtilities.invokeLater(new Runnable() {
		
			public void run() {
				
				editor.requestFocus();
			}
		});
	}
	
}
