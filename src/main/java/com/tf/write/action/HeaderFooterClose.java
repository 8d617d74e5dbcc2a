package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;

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
	
		XMLDocument doc = (XMLDocument) editor.getDocument();
		Element hf = doc.getHeaderFooterAt(editor.getCaretPosition());
		
		// Outside a header or footer only the focus request is made; from one, the caret goes back
		// to the start of its section's text and the pane leaves header/footer mode.
		if (hf != null) {
			editor.setCaretPosition(doc.getSectionAt(hf.getStartOffset()).getStartOffset());
			editor.setLayoutMode(ModeType.MAIN_TEXT);
		}
		
		// Focus is requested later on the event thread, after the deactivation has been processed.
		SwingUtilities.invokeLater(new Runnable() {
		
			public void run() {
				
				editor.requestFocus();
			}
		});
	}
	
}
