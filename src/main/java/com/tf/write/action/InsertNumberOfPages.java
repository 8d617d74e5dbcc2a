/*
 * Builds a one-off DateFieldAction whose actionPerformed inserts a fixed NUMPAGES field fragment
 * through insertField, gives it the host as context, and runs it with the text pane as source.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.DateFieldAction;

import java.awt.event.ActionEvent;

/**
 * Inserts a NUMPAGES field (the number of pages) at the caret, as the kit's field actions insert
 * theirs.
 *
 * @see com.tf.write.action.InsertPageNumber
 */
public class InsertNumberOfPages extends WriteAction {

	public void actionPerformed(ActionEvent ae) {
		DateFieldAction action = new DateFieldAction() {
			public void actionPerformed(ActionEvent e) {
				// The field is begin, instruction, separate, an empty result run and end, wrapped
				// in one paragraph between the fragment markers.
				insertField(e, "<w:p><?StartFragment?><w:r><w:fldChar w:fldCharType=\"begin\" /></w:r>"
						+ "<w:r><w:instrText>NUMPAGES</w:instrText></w:r>"
						+ "<w:r><w:fldChar w:fldCharType=\"separate\" /></w:r><w:r><w:t></w:t></w:r>"
						+ "<w:r><w:fldChar w:fldCharType=\"end\" /></w:r><?EndFragment?></w:p>");
			}
		};
		action.setContext(findContainer(ae));
		action.actionPerformed(new ActionEvent(findTextBody(ae), ActionEvent.ACTION_PERFORMED, "InsertNumberOfPages"));
	}
}
