/*
 * Maps a view point to a model offset and finds the run that encloses it. When that run belongs to
 * a field, the whole field is parsed again from its start to see whether it is a hyperlink. Any
 * failure along the way, including an exception while parsing, yields null.
 */
package com.tf.write.text.xml;

import java.awt.Point;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.field.HyperlinkField;

/**
 * What a command-click at a point of the editor hits: the hyperlink field under it, or, for a
 * link to a place in the document only, the name of the bookmark it goes to; null otherwise.
 */
final class HitTester {

	private HitTester() {
	}

	static Object findObjectAt(Point p, EditorComponent editor) {
		if (!(editor instanceof WriteEditorPane) || !(editor.getModel() instanceof XMLDocument)) {
			return null;
		}
		WriteEditorPane pane = (WriteEditorPane) editor;
		int offset = editor.viewToModel(p);
		// A negative offset is treated as no hit.
		Element run = offset < 0 ? null : ((XMLDocument) editor.getModel()).findAncestor(offset, XML.Tag.R);
		if (run == null || !ElementUtil.isFieldRun(run.getAttributes())) {
			return null;
		}
		// The position comes from the run's start offset, so a click anywhere in the run resolves
		// the whole field.
		FieldPosition range = AbstractField.getFieldPosition(run.getStartOffset(), pane);
		if (range == null) {
			return null;
		}
		try {
			FieldResult.reset();
			Object field = FieldResult.parse(new FieldCursor(range, pane), pane.getRootElement(), null);
			if (!(field instanceof HyperlinkField)) {
				return null;
			}
			HyperlinkField link = (HyperlinkField) field;
			// A link with no arguments but a location switch returns the evaluated switch result
			// instead of the field. An example is one with only \l "name". Such a switch with no
			// result gives null rather than the link.
			if (link.getArguments().isEmpty() && link.getSwitches().containsFlag(HyperlinkField.FLAG_LOCATION)) {
				FieldResult location = link.getSwitches().getSwitch(HyperlinkField.FLAG_LOCATION).getResult();
				return location != null ? location.evaluate(false) : null;
			}
			return link;
		} catch (Exception e) {
			return null;
		}
	}
}
