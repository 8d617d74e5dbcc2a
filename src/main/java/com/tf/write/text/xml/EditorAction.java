/*
 * Gives Swing actions one way to find the editor they act on, plus static helpers around removals.
 * All the editor and pane getters lead to getEditor, which prefers the event source. augmentList
 * merges action lists by name. The remove helpers record the edit position on a BreakModel, and
 * removeRange then also drops the selected ranges lying inside the removed span.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Base of the editing actions: an Action named by its command that works on the editor component
 * the event comes from, or else on the editor that had the focus last.
 */
public abstract class EditorAction extends AbstractAction {

	public EditorAction(String name) {
		super(name);
	}

	/**
	 * Only an EditorComponent source is used directly; any other source, or a null event, falls
	 * back to the last focused editor, which is null until some editor has gained focus.
	 */
	public EditorComponent getEditor(ActionEvent e) {
		if (e != null && e.getSource() instanceof EditorComponent) {
			return (EditorComponent) e.getSource();
		}
		return EditorComponent.getFocusedEditor();
	}

	protected final EditorComponent getEditorComponent(ActionEvent e) {
		return getEditor(e);
	}

	protected final EditorComponent getTextComponent(ActionEvent e) {
		return getEditor(e);
	}

	protected final EditorComponent getTarget(ActionEvent e) {
		return getEditor(e);
	}

	protected final EditorComponent getFocusedComponent(ActionEvent e) {
		return getEditor(e);
	}

	protected WriteEditorPane getEditorPane(ActionEvent e) {
		EditorComponent c = getEditor(e);
		// Null whenever the editor found is not a WriteEditorPane, or no editor is found.
		return c instanceof WriteEditorPane ? (WriteEditorPane) c : null;
	}

	protected final WriteEditorPane getWritePane(ActionEvent e) {
		return getEditorPane(e);
	}

	protected final WriteEditorPane resolvePane(ActionEvent e) {
		return getEditorPane(e);
	}

	/** The actions of both lists by name; an action of the second list replaces one of the first. */
	public static Action[] augmentList(Action[] list1, Action[] list2) {
		// LinkedHashMap keeps each name at its first position, so a replacement stays where the
		// first list had it: A, B merged with B2, C gives A, B2, C.
		LinkedHashMap<Object, Action> h = new LinkedHashMap<Object, Action>();
		for (Action a : list1) {
			h.put(a.getValue(Action.NAME), a);
		}
		for (Action a : list2) {
			h.put(a.getValue(Action.NAME), a);
		}
		return h.values().toArray(new Action[h.size()]);
	}

	/** Called before length characters at offset leave the document: the edit is placed there. */
	public static void beforeRemove(EditorComponent c, int offset, int length) {
		XMLEditorModel m = c.getModel();
		if (m instanceof BreakModel) {
			((BreakModel) m).setLastEditPosition(offset);
		}
	}

	public static void prepareRemove(EditorComponent c, int offset, int length) {
		beforeRemove(c, offset, length);
	}

	public static void notifyRemove(EditorComponent c, int offset, int length) {
		beforeRemove(c, offset, length);
	}

	/**
	 * Prepares the removal of offset..offset+length: the selected ranges that lie in it are given
	 * up, since they would be empty afterwards.
	 */
	public static void removeRange(EditorComponent c, int offset, int length) {
		beforeRemove(c, offset, length);
		EditorView caret = c.getCaret();
		Rangeable[] ranges = caret.getSelectedRanges();
		for (int i = 0; i < ranges.length; i++) {
			// A range counts as inside even at the edges: with offset 10 and length 5, ranges
			// 10..15 and 11..14 are passed to selectRange but 9..12 is not. SelectionSpan ranges
			// are always skipped.
			if (!(ranges[i] instanceof SelectionSpan) && ranges[i].getStart() >= offset
					&& ranges[i].getEnd() <= offset + length) {
				caret.selectRange(ranges[i]);
			}
		}
	}
}
