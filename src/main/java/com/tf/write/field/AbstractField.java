/*
 * Models one parsed field in the XML document and provides static helpers that find, refresh and
 * read fields there. The helpers scan run elements for field marks: type 0 opens a field and type
 * 2 closes it, matched either by counting nesting depth or by comparing the mark's level. The
 * refresh routines walk backward from the end of the selection or document, build a field for each
 * range they find and evaluate it. parseFields sorts a field's tokens into arguments, switches and
 * tokens that follow the separator, recording the marks it meets, and insertTextRun replaces the
 * result between the separator and end marks. getTextRange reads a span of plain text, putting
 * each field's result text in place of the whole field.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.InsertFieldSwitchAction;
import com.tf.write.text.xml.InsertRunAction;
import com.tf.write.text.xml.InsertSeparatorAction;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ListEntry;
import com.tf.write.ui.dlg.UiAssert;
import com.tf.write.util.NumberingUtil;
import com.tf.write.util.NumericFormat;
import com.tf.write.util.XmlEscaper;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.swing.Action;

import java.util.Arrays;

/**
 * An AbstractField is a high-level representation of a field that parses out
 * the major elements and allows for interpretation and modification.
 */
public abstract class AbstractField extends FieldResult implements FieldMarker {
	/**
	 * Masks a value down to its low eight bits, giving a range of 0 to 255.
	 */
	public final static int BYTE_MASK = 0xff;

	/**
	 * Mark of the run where the field opens. insertTextRun needs it, and it leaves the result
	 * unchanged when this mark's getOnOff is 0; isBeginEmpty checks its length.
	 */
	private FieldInfo2 beginMark = null;
	/**
	 * Set when parseFields meets _SEPARATE. It stays null while the field has no result section,
	 * and then getFieldText returns null and insertTextRun creates a separator.
	 */
	private FieldInfo2 separatorMark = null;
	/**
	 * Set when parseFields meets _END. insertTextRun stops its forward scan at the run carrying
	 * this mark, and refreshAllFields places the caret just after it.
	 */
	private FieldInfo2 endMark = null;

	
	// Array of body object for the field (FieldResult nodes)
	protected ArrayList<FieldResult> items = new ArrayList<FieldResult>();
	/**
	 * Tokens parsed after the separator, once precedingSeparator is 1. They are kept apart from
	 * items so that result text never becomes a field argument.
	 */
	protected ArrayList<FieldResult> hiddenItems = new ArrayList<FieldResult>(); 	
	// Array of Switchitem objects
	protected ArrayList<FieldResult> formatSwitches = new ArrayList<FieldResult>();
	/**
	 * _SPECIFIC_SWITCH tokens parsed before the separator; any that come after it are dropped.
	 */
	protected CharEntryList specificSwitches = new CharEntryList();

	/**
	 * Only stored and returned by the accessors below.
	 */
	private boolean errorsSuppressed = false;
	private boolean flushPending = false;
	/**
	 * Read through getProperty, which returns null for a null key without querying the map.
	 */
	protected HashMap<Object, Object> properties = new HashMap<Object, Object>();
	/**
	 * Read from the run after the field's first offset; stays null when the field is built with a
	 * null position.
	 */
	Locale[] locales = null;
	/**
	 * Set case-insensitively from the complex-script attribute: 1 for "fareast", 2 for "cs", and 0
	 * for anything else or when the attribute is missing.
	 */
	int scriptType=0;
	
	/**
	 * Instantiates a new abstract field.
	 * 
	 * @param host
	 *            the host
	 * @param fieldTextIn
	 *            the field text
	 * @param fp
	 *            the field position
	 */
	public AbstractField(WriteHost host, String fieldTextIn, FieldPosition fp) {
		super(host, fieldTextIn, fp);
		
		// locale
		readSettings(fp);
	}

	/**
	 * Reads the attributes of the run at fp.start + 1, the offset after the field's first
	 * character. For example, a field starting at 10 takes its locales and script type from the
	 * run covering offset 11.
	 */
	private void readSettings(FieldPosition fp) {
		if(fp == null) return;
		
		int startIdx = fp.start+1;
		
		XMLDocument doc = (XMLDocument)getPane().getXmlDocument();
		Element zb = doc.getElement(startIdx, XML.Tag.RUN);
		PropertyTable pt = zb.getAttributes();
		
		locales = ElementUtil.getLocales(pt);
		
		String complexScriptFeature = (String)pt.getAttribute(ElementUtil.COMPLEX_SCRIPT_ATTRIBUTE);
		// A missing attribute is treated as "default", so the comparisons below need no null check
		// and the script type falls through to 0.
		if(complexScriptFeature == null) complexScriptFeature="default";
		
	    if ( complexScriptFeature.equalsIgnoreCase("fareast")){
	    	scriptType = 1;
	    }else if (complexScriptFeature.equalsIgnoreCase("cs")){
	    	scriptType = 2;
	    }else{
	    	scriptType = 0;
	    }
	}
	    
	/**
	 * Returns the list itself, so any change a caller makes alters this field's arguments.
	 */
	public ArrayList<FieldResult> getItems() {
		return items;
	}

	public ArrayList<FieldResult> getFormatSwitches() {
		return formatSwitches;
	}

	public CharEntryList getSpecificSwitches() {
		return specificSwitches;
	}

	/**
	 * Refresh all fields of the document.
	 * 
	 * @param host
	 */
	public static final void refreshFields(WriteHost host)
			throws XmlException, FieldException {
		// Refreshes the whole document, without the forced caret placement.
		refreshAllFields(host, false, true);
	}

	/**
	 * Refresh the fields of the selection and place the caret at the start of
	 * the last refreshed field.
	 * 
	 * @param host
	 */
	public static final void refreshFieldsForced(WriteHost host)
			throws XmlException, FieldException {
		// Selection only, with the caret moved to the start of the last field handled.
		refreshFieldsWith(host, true);
	}

	/**
	 * Refresh the fields of the selection.
	 * 
	 * @param host
	 * @param force
	 *            whether to place the caret at the start of the last
	 *            refreshed field.
	 */
	public static final void refreshFieldsWith(WriteHost host, boolean force)
			throws XmlException, FieldException {
		refreshAllFields(host, force, false);
	}

	/**
	 * Refresh the fields of the selection or of the entire document.
	 * 
	 * @param host
	 * @param force
	 *            whether to place the caret at the start of the last
	 *            refreshed field.
	 * @param doc
	 *            refresh the entire document
	 */
	public static final void refreshAllFields(WriteHost host, boolean force,
			boolean doc) throws XmlException, FieldException {
		// parseFields takes pending tokens from the shared stack before it reads the cursor, so
		// leftovers from an earlier parse would leak into these fields; the stack is cleared first
		// and checked again at the end.
		clearStack();

		final WriteEditorPane pane = host.getCommandSet().getDocument();
		int sIdx, eIdx;
		int pos;
		FieldResult field = null;
		FieldPosition fp = null;
		// Document mode scans every offset, from the length down to 0. Selection mode starts at
		// the selection end and stops at the selection start.
		if (doc) {
			sIdx = 0;
			eIdx = pane.getXmlDocument().getLength();
			pos = eIdx;
		} else {
			pos = sIdx = eIdx = pane.getSelEnd();
			sIdx = pane.getSelStart();
		}
		final XMLDocument doc2 = (XMLDocument) pane.getXmlDocument();
		final int selectionStart = pane.getSelStart();

		// Every evaluation in the loop falls inside one beginEdit/endEdit pair, opened at the
		// selection start.
		doc2.beginEdit(selectionStart);

		// find last
		while (pos >= sIdx) {
			fp = AbstractField.findFieldRangeAtSeparate(pos, pane);
			if (fp == null) {
				pos = doc2.getElement(pos, XML.Tag.RUN).getStartOffset() - 1;
				continue;
			}
			field = FieldResult.createField(new FieldCursor(fp, pane),
					host, null);
			// Every field in selection mode passes this test, but in document mode only fields
			// whose type number passes isSpecialChar do. An unknown name gives type -1 and is
			// skipped there. In both modes the field must be an AbstractField whose begin mark is
			// not empty.
			if (null != field
					&& ((doc && isSpecialChar(getFieldType(field.getName())) || !doc)
							&& field instanceof AbstractField && !isBeginEmpty((AbstractField) field)))
				field.evaluate(true);
			// Continues before the field's start, so this loop never visits the runs inside the
			// field again.
			pos = fp.start - 1;
		}

		doc2.endEdit();

		// fp holds the range from the final iteration only, so the caret moves only when the
		// lowest offset scanned lies in a field. force puts it at that field's start; otherwise it
		// goes just after the field's end mark, which is searched for from offset 0.
		if (fp != null) {
			if (force)
				pane.moveCaret(fp.start);
			else if (field != null && field instanceof AbstractField) {
				pane.moveCaret(findMarkerIndexFromStart(
						((AbstractField) field).getEndMark(), pane) + 1);
			}
		}

		// In document mode the caret always ends at offset 0, replacing any placement above.
		if (doc)
			pane.moveCaret(0);

		
		// A non-empty stack means some parse left tokens behind; this is reported only when
		// UiAssert.DEBUG is set.
		if (!isStackEmpty()){
			if (UiAssert.DEBUG){
			UiAssert.assertUiWithMessageAndTrace(false,
					"stack not empty...", true);		
			}		
		}
	}

	// inserts a line break before a TOC field that does not start a paragraph
	@SuppressWarnings("unused")
	private static void ensureTocBreak(FieldResult field, WriteEditorPane pane) {
		if (field instanceof AbstractField) {
			AbstractField af = (AbstractField) field;
			if (af.getName().equalsIgnoreCase("TOC")) {
				XMLDocument doc = (XMLDocument) pane.getXmlDocument();
				if (doc.getElement(af.getStartIndex(), XML.Tag.PARAGRAPH)
						.getStartOffset() != af.getStartIndex()) {
					try {
						doc.insertString(af.getStartIndex(), "\n", null);
					} catch (XmlException e) {
						if(DebugFlags.DEBUG_ENABLED)
							DebugFlags.assertCondition(false);
					}
				} 
			}
		}
	}

	/**
	 * True when the begin mark has length 0; refreshAllFields does not evaluate such fields.
	 */
	private static boolean isBeginEmpty(AbstractField field) {
		return field.getBeginMark().getLength() == 0;
	}

	/**
	 * Walks backward from max to min. At each step it needs an end mark, whose matching begin is
	 * searched for no further back than min, and it evaluates every field found. Unlike
	 * refreshAllFields there is no type filter and no beginEdit/endEdit pair.
	 */
	public static final void refreshFieldRange(int min, int max, WriteHost host)
			throws XmlException, FieldException {
		clearStack();
		final WriteEditorPane pane = host.getCommandSet().getDocument();
		int pos = max;
		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		FieldPosition fp = null;

		// find last
		while (pos >= min) {
			fp = AbstractField.findFieldRangeBounded(pos, min, pane);
			if (fp == null) {
				pos = doc.getElement(pos, XML.Tag.RUN).getStartOffset() - 1;
				continue;
			}
			FieldResult.createField(new FieldCursor(fp, pane),
					host, null).evaluate(true);
			pos = fp.start - 1;
		}
		
		if (!isStackEmpty()){
			if (UiAssert.DEBUG){
			UiAssert.assertUiWithMessageAndTrace(false,
					"stack not empty...", true);		
			}
		}
	}

	// replaces the field result with the given text
	protected final void insertText(String text, boolean newResult) {
		// Plain text: the string is wrapped in a run element before insertion.
		insertTextRun(text, newResult, false);
	}

	// replaces the field result with the given text or XML run
	protected final void insertTextRun(String text, boolean newResult,
			boolean isRtf) {

		// Without both marks the extent of the result cannot be found, so the document is left
		// unchanged.
		if (getBeginMark() == null || getEndMark() == null) {
			if (UiAssert.DEBUG){
			UiAssert.assertUiWithMessageAndTrace(false, "시작이나 끝 문자가 빠져있다. 뭔가 잘 못 되었다. : Begin - "
					+ getBeginMark() + ", End - " + getEndMark(), true);
			}
			return;
		}

		// A locked field (its begin mark's w:fldLock "on", ON_OFF_VALUES index 0, as Lock sets it)
		// keeps its result.
		if (getBeginMark().getOnOff() == 0)
			return;

		if (isErrorsSuppressed())
			;

		// Start index
		final XMLDocument doc = (XMLDocument) getPane().getXmlDocument();
		int rIndex = -1, pos, sIndex = -1;
		Element zb = null;
		Action action;
		ActionEvent ae;
		String tsRun;
		int sep = -1;
		FieldInfo castAction;

		FieldInfo2 fi = null;

		// find separator

		pos = sIndex = getPosition().start;

		// Scans runs forward from the field start for the run carrying this field's separator
		// mark. Both sep and sIndex become that run's end offset, the first offset of the old
		// result, and the end-mark search below continues from there.
		if (getSeparatorMark() != null) {
			while (pos < doc.getLength()) {
				zb = doc.getElement(pos, XML.Tag.RUN);
				fi = ElementUtil.getFieldMark(zb.getAttributes());

				if (getSeparatorMark().equals(fi)) {
					sep = zb.getEndOffset();
					pos = sIndex = zb.getEndOffset();
					break;
				}
				pos = zb.getEndOffset();
			}
		}

		// rIndex becomes the start offset of the end-mark run. For example, a separator run from
		// 20 to 21 and an end mark at 30 give sep 21 and rIndex 30, so the removal below deletes 9
		// characters.
		while (pos < doc.getLength()) {
			zb = doc.getElement(pos, XML.Tag.RUN);
			fi = ElementUtil.getFieldMark(zb.getAttributes());
			if (getEndMark().equals(fi)) {
				rIndex = zb.getStartOffset();
				break;
			}
			pos = zb.getEndOffset();
		}

		// If separate mode remove the content...
		if (sep >= 0) {
			try {
				doc.remove(sep, rIndex - sep);
			} catch (XmlException e) {
				e.printStackTrace();
			}
		} else {
			// Insert Separate mark
			action = ((XMLEditorKit) getPane().getXmlEditorKit()).getAction("InsertSeparate");
			InsertSeparatorAction sepAction = ((InsertSeparatorAction) action);
			sepAction.setPosition(rIndex);
			ae = new ActionEvent(getPane(), ActionEvent.ACTION_PERFORMED,
					"InsertSeparate");
			castAction = new FieldInfo();
			castAction.setValue(ElementUtil.getLevel(doc
					.getElement(rIndex, XML.Tag.RUN).getAttributes()));
			castAction.setReadOnly(false);
			sepAction.setFieldInfo(castAction);

			action.actionPerformed(ae);
			sIndex = rIndex + 1;
		}

		// now if !isRtf, do a little replacment
		if (isRtf) {
			// XML
			tsRun = text;
		} else {
			// Plain text
			StringBuffer buf = new StringBuffer();
			buf.append("<?StartFragment?><w:r>");
			if (hasError()) {
				buf.append("<w:rPr><w:b /></w:rPr>");
			}
			buf.append("<w:t>");
			buf.append(XmlEscaper.escape(text));
			buf.append("</w:t></w:r><?EndFragment?>");
			tsRun = buf.toString();
		}

		// The new run goes in at sIndex with a FieldInfo marked dirty and not read-only, and
		// prepareInsert is called on the pane before the action runs.
		InsertRunAction runAction = new InsertRunAction();
		runAction.setPosition(sIndex);
		castAction = new FieldInfo();

		castAction.setDirty(true);
		runAction.setFieldInfo(castAction);
		getPane().prepareInsert();
		castAction.setReadOnly(false);

		// UTF-8 support is required on every Java platform, so the empty catch is never reached in
		// practice.
		try {
			runAction.setData(tsRun.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e1) {
		}

		ae = new ActionEvent(getPane(), ActionEvent.ACTION_PERFORMED,
				"InsertRun");
		runAction.actionPerformed(ae);
		// end here
		getPane().moveCaret(sIndex);

		// The caret has just moved to the start of the new result. The switch action then runs
		// with field index 0, reusing the same event, and applyText receives the original string
		// last.
		InsertFieldSwitchAction action2 = new InsertFieldSwitchAction();
		action2.setFieldIndex(0);
		action2.actionPerformed(ae);

		applyText(text);
	}

	/**
	 * Subclass hook that insertTextRun calls last, with the same string it inserted.
	 */
	protected abstract void applyText(String s);

	/**
	 * parseFields calls this for every token it reads from the cursor and passes the result to
	 * parseToken.
	 */
	protected abstract CharFlagMap createContext();

	// /////////////////////////////////////////////////////////////////////////////////////////
	//
	// HELPER UTILITIES
	//
	// mark types: 0 begins a field, 2 ends it
	//
	// /////////////////////////////////////////////////////////////////////////////////////////
	public static final FieldPosition findFieldRange(int pos, WriteEditorPane pane, int type) {
		// Chooses a search by the type of the mark at pos. 0 scans forward from a begin mark, 1
		// pairs marks by level, and 2 scans backward from an end mark across the whole document.
		// Any other value, including the -1 that getTextRange passes for a run with no mark,
		// searches for the innermost field enclosing pos.
		switch (type) {
		case 0:
			return findFieldByEnd(pos, pane);
		case 1:
			return findFieldRangeByPair(pos, pane);
		case 2:
			return findFieldRangeDefault(pos, pane);
		default:
			return findFieldRangeAt(pos, pane);
		}
	}

	/**
	 * Walks backward from pos: each begin mark adds 1 and each end mark subtracts 1, except an end
	 * mark at pos itself. Starting at -1, the count first reaches 0 at the innermost begin that
	 * encloses pos. For example, with a closed field C between pos and its field B, C's end gives
	 * -2, C's begin gives -1, and B's begin gives 0. The extent is then completed by
	 * findFieldByEnd.
	 */
	public static final FieldPosition findFieldRangeAt(int pos,
			WriteEditorPane pane) {
		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		int i = pos;
		Element zb = null;
		FieldInfo2 fi;
		int depth = -1;
		FieldPosition result = new FieldPosition();
		int tester = ElementUtil.isFieldRun(doc
				.getElement(i, XML.Tag.RUN).getAttributes()) ? 3 : 2;

		if (tester != 3)
			return null;

		while (i >= 0) {

			zb = doc.getElement(i, XML.Tag.RUN);
			fi = ElementUtil.getFieldMark(zb.getAttributes());

			if (fi != null && fi.getType() == 0) {
				depth++;
			} else if (fi != null && fi.getType() == 2
					&& pos != i)
				depth--;

			if (depth == 0) {
				result = AbstractField.findFieldByEnd(zb.getStartOffset(),
						pane);
				break;
			}

			i = zb.getStartOffset() - 1;
		}

		// A null return means no range with start >= 0 and end > start was found.
		if (result.start < 0 || result.end <= result.start)
			return null;

		return result;
	}

	/**
	 * pos must sit on a begin mark (type 0), or null is returned. Scanning forward, begin marks
	 * add 1 and end marks subtract 1, and the run where the count returns to 0 closes the field.
	 * For example, a begin at 10, a nested begin at 15, an end at 20 and an end at 25 give counts
	 * 1, 2, 1, 0, so end is the end offset of the run at 25.
	 */
	public static final FieldPosition findFieldByEnd(int pos,
			WriteEditorPane pane) {
		FieldPosition result = new FieldPosition();
		int i = pos;
		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		Element zb = null;
		FieldInfo2 fi;
		int depth = 0;

		zb = doc.getElement(i, XML.Tag.RUN);
		fi = ElementUtil.getFieldMark(zb.getAttributes());
		if (fi != null && fi.getType() == 0) {
			result.start = zb.getStartOffset();
		} else {
			return null; // failure
		}

		while (i <= doc.getLength()) {
			zb = doc.getElement(i, XML.Tag.RUN);
			fi = ElementUtil.getFieldMark(zb.getAttributes());

			if (fi != null && fi.getType() == 2) {
				depth--;
			} else if (fi != null && fi.getType() == 0)
				depth++;

			if (depth == 0) {
				result.end = zb.getEndOffset();
				break;
			}
			i = zb.getEndOffset();
		}

		if (result.start < 0 || result.end <= result.start)
			return null;

		return result;
	}

	/**
	 * Same as findFieldRangeBounded with a lower bound of 0, so the search can reach back to the
	 * document start.
	 */
	public static final FieldPosition findFieldRangeDefault(int pos,
			WriteEditorPane pane) {

		return findFieldRangeBounded(pos, 0, pane);
	}

	/**
	 * The mirror of findFieldByEnd. pos must sit on an end mark (type 2). Scanning backward, end
	 * marks subtract 1 and begin marks add 1, and start is taken where the count returns to 0. For
	 * example, ends at 25 and 20 then begins at 15 and 10 give -1, -2, -1, 0, so start is 10. A
	 * matching begin before min is never reached, so the range is rejected.
	 */
	public static final FieldPosition findFieldRangeBounded(int pos, int min,
			WriteEditorPane pane) {
		FieldPosition result = new FieldPosition();
		int i = pos;
		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		Element zb = null;
		FieldInfo2 fi;
		int depth = 0;

		zb = doc.getElement(i, XML.Tag.RUN);
		// step back to first begin
		fi = ElementUtil.getFieldMark(zb.getAttributes());
		if (fi != null && fi.getType() == 2) {
			result.end = zb.getEndOffset();
		} else {
			return null; // failure
		}

		while (i >= min) {
			zb = doc.getElement(i, XML.Tag.RUN);
			fi = ElementUtil.getFieldMark(zb.getAttributes());

			if (fi != null && fi.getType() == 0) {
				depth++;
			} else if (fi != null && fi.getType() == 2)
				depth--;

			if (depth == 0) {
				result.start = zb.getStartOffset();
				break;
			}
			i = zb.getStartOffset() - 1;
		}

		if (result.start < 0 || result.end <= result.start)
			return null;

		return result;
	}

	/**
	 * pos must sit on a type 1 mark. Instead of counting depth, this search matches by level:
	 * start is the nearest earlier begin mark with the same getLevel value, and end is the nearest
	 * end mark at or after pos with that level.
	 */
	public static final FieldPosition findFieldRangeByPair(int pos,
			WriteEditorPane pane) {
		FieldPosition result = new FieldPosition();
		int i = pos;
		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		Element zb = null;
		FieldInfo2 fi;

		zb = doc.getElement(i, XML.Tag.RUN);
		fi = ElementUtil.getFieldMark(zb.getAttributes());
		if (fi != null && fi.getType() == 1) {

		} else {
			return null;
		}

		int pairID = ElementUtil.getLevel(zb.getAttributes());

		i = zb.getStartOffset() - 1;
		while (i >= 0) {
			zb = doc.getElement(i, XML.Tag.RUN);
			fi = ElementUtil.getFieldMark(zb.getAttributes());

			if (fi != null && fi.getType() == 0
					&& pairID == ElementUtil.getLevel(zb.getAttributes())) {
				result.start = zb.getStartOffset();
				break;
			}
			i = zb.getStartOffset() - 1;
		}

		i = pos;
		while (i < (doc.getLength())) {
			zb = doc.getElement(i, XML.Tag.RUN);
			fi = ElementUtil.getFieldMark(zb.getAttributes());

			if (fi != null && fi.getType() == 2
					&& pairID == ElementUtil.getLevel(zb.getAttributes())) {
				result.end = zb.getEndOffset();
				break;
			}
			i = zb.getEndOffset();
		}

		if (result.start < 0 || result.end <= result.start)
			return null;

		return result;
	}

	/**
	 * Returns the top-level field around pos: the nearest begin mark of level 1 at or before pos
	 * and the nearest end mark of level 1 at or after it. This lets refreshAllFields reach nested
	 * fields only through their outermost field.
	 */
	public static final FieldPosition findFieldRangeAtSeparate(int pos,
			WriteEditorPane pane) {
		if (!isFieldTag(pos, pane))
			return null;

		FieldPosition result = new FieldPosition();
		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		Element zb = null;
		FieldInfo2 fi;

		int i = pos;
		while (i >= 0) {
			zb = doc.getElement(i, XML.Tag.RUN);
			fi = ElementUtil.getFieldMark(zb.getAttributes());

			if (fi != null && fi.getType() == 0
					&& ElementUtil.getLevel(zb.getAttributes()) == 1) {
				result.start = zb.getStartOffset();
				break;
			}
			i = zb.getStartOffset() - 1;
		}

		i = pos;
		while (i < (doc.getLength())) {

			zb = doc.getElement(i, XML.Tag.RUN);
			fi = ElementUtil.getFieldMark(zb.getAttributes());

			if (fi != null && fi.getType() == 2
					&& ElementUtil.getLevel(zb.getAttributes()) == 1) {
				result.end = zb.getEndOffset();
				break;
			}
			i = zb.getEndOffset();
		}

		if (result.start < 0 || result.end < 0)
			return null;
		if (result.start < 0 || result.end <= result.start)
			return null;

		return result;
	}

	/**
	 * False when no run element covers pos.
	 */
	public static final boolean isFieldTag(int pos, WriteEditorPane pane) {
		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		Element zb = doc.getElement(pos, XML.Tag.RUN);
		if (zb == null)
			return false;
		return ElementUtil.isFieldRun(zb.getAttributes());
	}

	// nesting level of the field at pos, taken from the nearest preceding mark
	public static final int getFieldLevel(int pos, WriteEditorPane pane) {
		// Outside a field run the answer is 1. Otherwise the nearest mark before pos decides: a
		// begin at level L gives L + 1, because pos lies inside that field, and an end at level L
		// gives L, because pos follows a closed sibling. For example, a preceding begin at level 1
		// gives 2; with no mark found the answer is 1.
		if (!isFieldTag(pos, pane))
			return 1;

		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		Element zb = null;
		FieldInfo2 fi;
		int level = 1;

		int i = pos - 1;
		while (i >= 0) {

			zb = doc.getElement(i, XML.Tag.RUN);
			fi = ElementUtil.getFieldMark(zb.getAttributes());
			if (fi != null && fi.getType() == 0) {
				level = ElementUtil.getLevel(zb.getAttributes()) + 1;
				break;
			} else if (fi != null && fi.getType() == 2) {
				level = ElementUtil.getLevel(zb.getAttributes());
				break;
			}
			i = zb.getStartOffset() - 1;
		}

		return level;
	}

	public final void setBeginMark(FieldInfo2 beginMark) {
		this.beginMark = beginMark;
	}

	public final void setSeparatorMark(FieldInfo2 separatorMark) {
		this.separatorMark = separatorMark;
	}

	public final void setEndMark(FieldInfo2 endMark) {
		this.endMark = endMark;
	}

	public final FieldInfo2 getBeginMark() {
		return beginMark;
	}

	public final FieldInfo2 getSeparatorMark() {
		return separatorMark;
	}

	public final FieldInfo2 getEndMark() {
		return endMark;
	}

	/**
	 * Parse mode 0 with the flag off.
	 */
	public void parse(FieldCursor fp) {
		parseFields(fp, 0, false);
	}

	public void parseWithFlag(FieldCursor fp, boolean flag) {
		parseFields(fp, 0, flag);
	}

	public void parseFrom(FieldCursor fp, int parseMode) {
		parseFields(fp, parseMode, false);
	}

	public void parseFields(FieldCursor fp, int parseMode, boolean flag) {
		// Counts general switches of mode 1 or 2. A second one raises error11. The first one
		// raises error12 if any switch is already stored, so a mode 0 switch followed by a mode 1
		// switch fails.
		int generalCount = 0;
		// 0 before the separator and 1 after it; reset to 0 when _END is reached.
		int precedingSeparator = 0;
		FormulaField currentField = null;
		// Local stack of open functions, kept apart from the shared stack that isStackEmpty and
		// popStack use.
		Stack<FieldResult> stack = new Stack<FieldResult>();

		FormulaFunction function = null;
		// Net parenthesis count across all tokens; a nonzero value at the end is reported as a
		// missing ")".
		int depth = 0;
		// Runs while the cursor has tokens or the shared stack holds pending fields, and pending
		// fields are taken first. A null token, or _END, reaches the break below and stops the
		// loop.
		while (fp.hasNext()
				|| !isStackEmpty()) {
			try {
				// Inside a function, tokens are read in mode 2; closing the outermost open
				// function sets the mode back to 1.
				if (function != null) {
					parseMode = 2;
				}
				FieldResult field = null;
				if (!isStackEmpty()) {
					field = popStack();
				} else {
					field = FieldResult.parseToken(fp, getHost(),
							createContext(), parseMode, flag);
				}
				if (field != null) {

					// Every token after the separator, including _END, is flagged as part of the
					// result.
					if (precedingSeparator != 0)
						field.setInResult(true);
					// the end mark finishes parsing
					if (field.getName().equals("_END")) {
						setEndMark(((EndField) field).getEndNode());
						precedingSeparator = 0;
					} else if (field.getName().equals("_SEPARATE")) { // _SEPARATE
						setSeparatorMark(((SeparatorField) field)
								.getSeparatorNode());
						precedingSeparator = 1;
						continue;
					} else if (field.getName().equals("_SPECIFIC_SWITCH")) {
						// Switches that appear after the separator are ignored.
						if (precedingSeparator != 0)
							continue;
						specificSwitches.put(((SpecificSwitchField) field));
						continue;
					} else if (field.getName().equals("_GENERAL_SWITCH")) {
						if (precedingSeparator != 0)
							continue;
						SwitchField pf = (SwitchField) field;
						if (pf.getMode() == 1
								|| pf.getMode() == 2) {
							generalCount++;
							if (generalCount > 1) {
								throw new FieldException(
										1, FieldException.error11);
							} else if (generalCount > 0
									&& formatSwitches.size() > 0) {
								throw new FieldException(
										1, FieldException.error12);
							}
						}
						formatSwitches.add(field);
						continue;
					} else {
						// After the separator, tokens go to hiddenItems unprocessed; before it,
						// parentheses, commas and functions shape the argument structure.
						if (precedingSeparator != 0)
							hiddenItems.add(field);
						else {
							/*
							 * Use parenthesis to approximate function extent
							 */
							if(field.isOperator()) {
								// A ")" lowers both counts. When the current function's own count
								// reaches 0, that function is popped, the function below it (if
								// any) becomes current, and the ")" is not stored.
								if (')' == ((OperatorToken) field).getSymbol()
										.charAt(0)) {
									depth--;
									if (null != function) {
										function.depth--;
										if (function.depth <= 0) {
											stack.pop();
											function = stack.size() > 0 ? (FormulaFunction) stack
													.peek() : null;
											parseMode = 1;
											continue;
										}
									}
								} else if ('(' == ((OperatorToken) field)
										.getSymbol().charAt(0)) {
									if (null != function)
										function.depth++;
									depth++;
								}
							}

							// A comma closes the current argument, so the next token starts a new
							// FormulaField. Outside a function, commas are dropped.
							if (field.getName().equals("_COMMA")) {
								if (null != function) {
									function.current = null;
								}
							} else {
								// Inside a function, tokens go into its current argument, which is
								// created on demand; otherwise they go into items. A function
								// token is stored this way before it is pushed, so a nested
								// function becomes an argument of the outer one.
								if (null != function) {
									if (null == function.current) {
										currentField = new FormulaField();
										function.current = currentField;
										function
												.addArgument(currentField);
									}
									function.current.addField(field);
								} else
									items.add(field);
								/*
								 * If we encounter a function, it becomes the
								 * current function and all remaining tokens are
								 * associated with it until it's parenthesis
								 * depth is 0
								 */
								if (field.getName().equals("_FUNCTION")) {
									// The new function becomes current, and its count starts at 1.
									stack.push(field);
									function = (FormulaFunction) field;
									function.depth++;
									depth++;
								}
							}
						}
						continue;
					}
				}
			} catch (FieldException fe) {
				// Only the first error is kept; parsing moves on to the next token, so a rejected
				// switch is simply not stored.
				if (!hasError())
					setError(fe);
				continue;
			}
			break;
		}

		// A function still open at the end gives error code 3, and unbalanced parentheses give a
		// missing ")". Neither replaces an earlier error.
		if (null != function) {
			if (!hasError())
				setError(new FieldException(3));
		}
		if (0 != depth) {
			if (!hasError())
				setError(new FieldException(0, ")"));
		}
	}

	/**
	 * Applies the switches in list order, each one working on the previous one's output. At the
	 * first failure the error is recorded and the text becomes its message, which the later
	 * switches then receive; later failures leave the text unchanged.
	 */
	protected String applyGeneralSwitches(String data, ArrayList<FieldResult> switches,
			boolean isDateCalc) {

		int i;
		SwitchField sfif;
		String context = data;

		for (i = 0; i < switches.size(); i++) {
			sfif = (SwitchField) switches.get(i);
			try {
				context = sfif.apply(context, isDateCalc, this);
			} catch (FieldException fe) {
				if (!hasError()){
					setError(fe);
					context = getError().getMessage();
				}
				
			}
		}
		return context;
	}

	/**
	 * True when any format switch has mode 2; hasLeadingSwitch below checks for mode 1 the same
	 * way.
	 */
	public boolean hasTrailingSwitch() {
		int i;
		FieldResult fField;
		SwitchField sfif;
		for (i = 0; i < formatSwitches.size(); i++) {
			fField = formatSwitches.get(i);
			sfif = (SwitchField) fField;
			if (sfif.getMode() == 2) {
				return true;
			}
		}
		return false;
	}

	public boolean hasLeadingSwitch() {
		int i;
		FieldResult fField;
		SwitchField sfif;
		for (i = 0; i < formatSwitches.size(); i++) {
			fField = formatSwitches.get(i);
			sfif = (SwitchField) fField;
			if (sfif.getMode() == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when a mode 0 switch has a target whose evaluated text NumberingUtil.forName maps to a
	 * NumericFormat. Any evaluation error gives false.
	 */
	public boolean hasTextSwitch() {
		int i;
		FieldResult fField;
		SwitchField sfif;
		try {
			for (i = 0; i < formatSwitches.size(); i++) {
				fField = formatSwitches.get(i);
				sfif = (SwitchField) fField;
				if (sfif.getMode() == 0) {
					if (sfif.getTarget() != null
							&& NumberingUtil.forName(sfif
									.getTarget().evaluate(false)) instanceof NumericFormat)
						return true;
				}
			}
		} catch (FieldException fe) {
			return false;
		}
		return false;
	}

	/**
	 * Returns the last mode 2 switch in list order, or null; the two getters below do the same for
	 * modes 1 and 0.
	 */
	public SwitchField getTrailingSwitch() {
		int i;
		SwitchField sfif = null;
		SwitchField temp;
		for (i = 0; i < formatSwitches.size(); i++) {
			temp = (SwitchField) formatSwitches.get(i);
			if (temp.getMode() == 2)
				sfif = temp;
		}
		return sfif;
	}

	public SwitchField getLeadingSwitch() {
		int i;
		SwitchField sfif = null;
		SwitchField temp;
		for (i = 0; i < formatSwitches.size(); i++) {
			temp = (SwitchField) formatSwitches.get(i);
			if (temp.getMode() == 1)
				sfif = temp;
		}
		return sfif;
	}

	public SwitchField getGeneralSwitch() {
		int i;
		SwitchField sfif = null;
		SwitchField temp;
		for (i = 0; i < formatSwitches.size(); i++) {
			temp = (SwitchField) formatSwitches.get(i);
			if (temp.getMode() == 0)
				sfif = temp;
		}
		return sfif;
	}

	public boolean isErrorsSuppressed() {
		return errorsSuppressed;
	}

	public boolean isFlushPending() {
		return flushPending;
	}
	public void setErrorsSuppressed(boolean errorsSupressed) {
		this.errorsSuppressed = errorsSupressed;
	}

	public void setFlushPending(boolean flushPending) {
		this.flushPending = flushPending;
	}
	
	public boolean isFieldEnabled() {
		return true;
	}

	public int getStartIndex() {
		return getPosition().start;
	}
	
	public int getEndIndex() {
		return getPosition().end;
	}

	public static int findSeparatorIndex(AbstractField af, WriteEditorPane pane, int pos) {
		return findMarkerIndex(af.getSeparatorMark(), pane, pos);
	}
	
	/**
	 * Scans runs forward from pos for the run whose field mark equals fi and returns that run's
	 * start offset. It returns -1 when fi is null or no run matches before the document end.
	 */
	public static int findMarkerIndex(FieldInfo2 fi, WriteEditorPane pane, int pos) {
		if (null == fi)
			return -1;

		final int length = pane.getXmlDocument().getLength();

		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		Element zb = null;
		int i = 0;

		i = pos;
		while (i < length) {
			zb = doc.getElement(i, XML.Tag.RUN);
			if (fi.equals(ElementUtil.getFieldMark(zb.getAttributes()))) {
				return zb.getStartOffset();
			}
			i = zb.getEndOffset();
		}

		return -1;
	}

	/**
	 * Searches from offset 0, so any earlier occurrence of an equal mark is found first.
	 */
	public static int findMarkerIndexFromStart(FieldInfo2 fi, WriteEditorPane pane) {
		return findMarkerIndex(fi, pane, 0);
	}
	
	/**
	 * Reads from just after the separator run to the start of the end-mark run, keeping only
	 * characters at or above a space that are not SPECIAL_CHARS[0]. For example, a result of
	 * "12\n3" comes back as "123". Returns null when either mark is missing or the text cannot be
	 * read.
	 */
	public String getFieldText() {
		if (null == getSeparatorMark() || null == getEndMark()) {
			return null;
		} else {
			final int sIndex = AbstractField.findMarkerIndexFromStart(getSeparatorMark(), getPane()) + 1;
			final int eIndex = AbstractField.findMarkerIndexFromStart(getEndMark(), getPane());
			try {
				final String text = getPane().getXmlDocument().getText(sIndex, eIndex - sIndex);
				final StringBuffer sb = new StringBuffer(text.length());
				for (int i = 0; i < text.length(); i++)
					if (text.charAt(i) >= ' ' && text.charAt(i) != XMLDocument.SPECIAL_CHARS[0])
						sb.append(text.charAt(i));
				return sb.toString();
			} catch (XmlException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	public Object getProperty(String key) {
		return (null == key) ? null : properties.get(key);
	}
	
	/**
	 * Retrieve text from document within specified range.
	 * Fields lying wholly inside the range are replaced by their result text.
	 * 
	 * @param sIdx
	 * @param eIdx
	 * @param host
	 * @return the text, or null on failure
	 */
	public static String getTextRange(int sIdx, int eIdx, WriteHost host) {

		// Null host objects, a reversed range and a range outside the document each return null.
		// An empty range skips the loop and returns "".
		if (null == host || null == host.getCommandSet() ||
			null == host.getCommandSet().getDocument() ||
			null == host.getCommandSet().getDocument().getXmlDocument()) {
			if(DebugFlags.DEBUG_ENABLED)
				DebugFlags.assertCondition(false);
			return null;
		}

		if(sIdx > eIdx) {
			if(DebugFlags.DEBUG_ENABLED)
				DebugFlags.assertCondition(false);			
			return null;
		}

		final WriteEditorPane pane = host.getCommandSet().getDocument();
		if(sIdx < 0 || eIdx > pane.getXmlDocument().getLength()) {
			if(DebugFlags.DEBUG_ENABLED)
				DebugFlags.assertCondition(false);
			return null;
		}

		final XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		final StringBuffer b = new StringBuffer(
				eIdx - sIdx);
		FieldResult field = null;
		FieldPosition fp;
		int t,i = sIdx;
		Element e = null;
		FieldInfo2 fi;
		FieldCursor fc;
		try {
			// Advances one run at a time; an offset with no run element advances by one character.
			while (i < eIdx) {
				e = doc.getElement(i, XML.Tag.RUN);
				if (null == e) {
					if(DebugFlags.DEBUG_ENABLED)
						DebugFlags.assertCondition(false);
					i++;
					continue;
				}
				t = ElementUtil.getTokenType(e.getAttributes());
				// Field runs are classed as 9 and runs inside a symbol or a bookmark mark as 15.
				// Types 0 and 3 are copied as text, clipped to eIdx.
				if (ElementUtil.isFieldRun(e.getAttributes()))
					t = 9;
				else if(e.getParentElement().getTagName().equals(XML.Tag.SYMBOL.getName())
						|| e.getParentElement().getTagName().equals(XML.Tag.AML_ANNOTATION.getName()))
					t = 15;

				// Text runs are copied from i up to the smaller of eIdx and the run end. For
				// example, i = 7, a run from 5 to 12 and eIdx = 9 copy 2 characters.
				if (t == 0 || t == 3) {
					b.append(doc.getText(i, Math.min(eIdx, e.getEndOffset()) - i));
					i = e.getEndOffset();
				} else if (t == 9) {
					fi = ElementUtil.getFieldMark(e.getAttributes());
					fp = AbstractField.findFieldRange(e.getStartOffset(), pane, fi == null ? -1 : fi.getType());
					if(fp != null && fp.start >= sIdx && fp.end <= eIdx) {
						fc = new FieldCursor(fp, pane);
						FieldResult.clearStack();
						field = FieldResult.createField(fc, host, null);
						if (null != field && field instanceof AbstractField) {
							final AbstractField af = (AbstractField)field;
							b.append(null != af.getFieldText() ? af.getFieldText() : "");
						}
						i = fp.end;
					} else  if (fp != null) {
						// partial exclusion
						final int limit = Math.min(eIdx, e.getEndOffset());
						Element part;
						for (int p = i; p < limit; p = part.getEndOffset()) {
							part = doc.getElement(p, XML.Tag.RUN);
							if (!ElementUtil.isHidden(part.getAttributes()))
								b.append(doc.getText(p, Math.min(limit, part.getEndOffset()) - p));
						}
						i = e.getEndOffset();
					} else {
						if(DebugFlags.DEBUG_ENABLED)
							DebugFlags.assertCondition(false);
						i = e.getEndOffset();
					}
				} else if (t == 2) {
					Element h = doc.getElement(i, XML.Tag.TAB);
					if(h != null)
						i = h.getEndOffset();										
					else
						i = e.getEndOffset();
				} else {
					i = e.getEndOffset();
				}
			}
		} catch (XmlException e1) {
			if(DebugFlags.DEBUG_ENABLED)
				e1.printStackTrace();
			return null;
		} catch (FieldException e2) {
			if(DebugFlags.DEBUG_ENABLED)
				e2.printStackTrace();
			return null;
		}

		return b.toString();
	}
	
	/**
	 * Built once on first use: every name in FieldNameTable, duplicates removed, sorted with
	 * symbolComparator. The same array is returned on every later call, so any change a caller
	 * makes to it persists.
	 */
	static Object[] sortedSymbols = null;

	static ToStringComparator symbolComparator = new ToStringComparator();

	public static final Object[] getSortedSymbols() {
		if (null == sortedSymbols) {
			Vector<Object> v = new Vector<Object>();
			for (int i = 0; i < FieldNameTable.FIELD_NAMES_BY_TYPE.length; i++)
				for (int j = 0; j < FieldNameTable.FIELD_NAMES_BY_TYPE[i].length; j++)
					if (!v.contains(FieldNameTable.FIELD_NAMES_BY_TYPE[i][j]))
						v.add(FieldNameTable.FIELD_NAMES_BY_TYPE[i][j]);
			sortedSymbols = v.toArray();
			Arrays.sort(sortedSymbols, symbolComparator);
		}
		return sortedSymbols;
	}

	/**
	 * True only for type numbers 47, 50, 51 and 56; refreshAllFields uses this to choose which
	 * fields to refresh in document mode.
	 */
	public static final boolean isSpecialChar(int ch) {
		switch (ch) {
		case 47:
		case 50:
		case 51:
		case 56:
			return true;
		default:
			return false;
		}
	}

	/** The type number of a field name (its row in FieldNameTable), or -1 for an unknown name. */
	public static final int getFieldType(String name) {
		// Names are compared case-insensitively, and the first matching row wins. A null name
		// matches nothing, so the result is -1.
		for (int i = 0; i < FieldNameTable.FIELD_NAMES_BY_TYPE.length; i++)
			for (int j = 0; j < FieldNameTable.FIELD_NAMES_BY_TYPE[i].length; j++)
				if (FieldNameTable.FIELD_NAMES_BY_TYPE[i][j].equalsIgnoreCase(name))
					return i;
		return -1;
	}

	/**
	 * The same table lookup as getFieldType.
	 */
	public static final int parseFieldSwitch(String name) {
		return getFieldType(name);
	}

	/** The text a bookmark marks, fields shown by their results; null when there is no such bookmark. */
	public static String resolveBookmark(String name, WriteHost host) {
		BookmarkManager bookmarks = new BookmarkManager(host.getCommandSet().getDocument());
		if (!bookmarks.hasBookmark(name))
			return null;
		ListEntry entry = bookmarks.getBookmark(name);
		// The range runs from one past the entry's getType() to one before its getLevel(). For
		// example, 10 and 20 give the text of offsets 11 to 18, since getTextRange excludes its
		// end.
		return getTextRange(entry.getType() + 1, entry.getLevel() - 1, host);
	}

	/**
	 * Same as findFieldByEnd, so pos must sit on a begin mark.
	 */
	public static final FieldPosition findFieldStart(int pos, WriteEditorPane pane) {
		return findFieldByEnd(pos, pane);
	}

	public static final FieldPosition findFieldAtPosition(int pos, WriteEditorPane pane) {
		return findFieldByEnd(pos, pane);
	}

	/** The nesting level a field inserted at pos gets. */
	public static final int getFieldValue(int pos, WriteEditorPane pane) {
		return getFieldLevel(pos, pane);
	}

	public static final int getEnclosingField(int pos, WriteEditorPane pane) {
		return getFieldLevel(pos, pane);
	}

	/**
	 * Both this and getFieldPosition find the innermost field enclosing pos.
	 */
	public static final FieldPosition findFieldPosition(int pos, WriteEditorPane pane) {
		return findFieldRangeAt(pos, pane);
	}

	public static final FieldPosition getFieldPosition(int pos, WriteEditorPane pane) {
		return findFieldRangeAt(pos, pane);
	}

	/**
	 * Type 0 dispatch, that is findFieldByEnd.
	 */
	public static final FieldPosition findBeginFieldRange(int pos, WriteEditorPane pane) {
		return findFieldRange(pos, pane, 0);
	}

	/**
	 * Type 1 dispatch, the level-paired search.
	 */
	public static final FieldPosition findSeparatorFieldRange(int pos, WriteEditorPane pane) {
		return findFieldRange(pos, pane, 1);
	}

	/**
	 * Type 2 dispatch, the backward search bounded at offset 0.
	 */
	public static final FieldPosition findEndFieldRange(int pos, WriteEditorPane pane) {
		return findFieldRange(pos, pane, 2);
	}

	/**
	 * Adds the two offsets, so start 40 and codeOffset 6 give 46.
	 */
	public static final int getFieldStart(int codeOffset, WriteEditorPane pane, int start) {
		return start + codeOffset;
	}

	/** The document offset where the field's result starts, or -1 when it has no separator. */
	public static int findResultOffset(AbstractField field, WriteEditorPane pane, int start) {
		// The separator is searched for from start. For example, a separator run at 46 gives 47.
		int separator = findSeparatorIndex(field, pane, start);
		return separator < 0 ? -1 : separator + 1;
	}

	/** The offset of the result from the start of the field, 0 when it has no separator. */
	public int getCodeOffset() {
		// For example, a field starting at 40 with its separator at 46 has its result at 47,
		// giving an offset of 7.
		int result = findResultOffset(this, getPane(), getStartIndex());
		return result < 0 ? 0 : result - getStartIndex();
	}

	/**
	 * Returns the live argument list, the same one as getItems.
	 */
	public ArrayList<FieldResult> getArguments() {
		return items;
	}

	public CharEntryList getSwitches() {
		return specificSwitches;
	}

	public int getFieldStart() {
		return getStartIndex();
	}

	public int getFieldEnd() {
		return getEndIndex();
	}

	public int getBeginIndex() {
		return getStartIndex();
	}

	public String getResultText() {
		return getFieldText();
	}

	/** With a date-picture switch (\@) the date is left to the switch to format. */
	public boolean isRawFormat() {
		return getTrailingSwitch() != null;
	}

	public boolean isDateFormatDisabled() {
		return isRawFormat();
	}

	/** With a numeric-picture switch (\#) the number is left to the switch to format. */
	public boolean isRawNumber() {
		return getLeadingSwitch() != null;
	}
}
