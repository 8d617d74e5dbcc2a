/*
 * Computes SEQ field numbers by scanning the document for earlier fields of the same sequence.
 * findFields walks the document run by run, rebuilds each field that ends at a field mark, and
 * keeps the SeqFields whose first argument matches the name, ignoring case. getNextNumber replays
 * those fields' \r and \c switches to count up to the current one. evaluate formats that number,
 * and renumber re-evaluates every field of a sequence with update. An inactive field, set through
 * setRefresh, returns its current text untouched.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.util.NumberingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A SEQ field: numbers captions, tables and figures in the order of the document. The first
 * argument names the sequence; \c repeats the number before, \h hides the number, \r n starts
 * again at n.
 */
public class SeqField extends AbstractField {

	/**
	 * Each letter pairs with the flag at the same index; r and s are the ones flagged.
	 */
	private static final CharFlagMap SWITCHES = new CharFlagMap(new char[] { 'c', 'h', 'n', 'r', 's' },
			new boolean[] { false, false, false, true, true });

	public SeqField(WriteHost host, FieldPosition range) {
		super(host, "Seq", range);
	}

	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark) {
		SeqField field = new SeqField(host, cursor.getRange());
		field.setBeginMark(mark);
		field.parse(cursor);
		return field;
	}

	/** The name of the sequence: the first argument. */
	public String getIdentifier() {
		try {
			return items.isEmpty() ? null : items.get(0).evaluate(false);
		} catch (FieldException e) {
			return null;
		}
	}

	public String getSequenceName() {
		return getIdentifier();
	}

	/** With refresh off, evaluating keeps the number the document shows. */
	public void setRefresh(boolean refresh) {
		setActive(refresh);
	}

	public String evaluate(boolean update) {
		// With refresh off, the text already in the document is returned, and nothing is computed
		// or written.
		if (!isActive())
			return getFieldText();
		String result = null;
		try {
			// The field's start index serves as the offset, so only fields of the sequence before
			// it are counted.
			result = Integer.toString(getNextNumber(getIdentifier(), getStartIndex(), getReset(),
					getHost(), specificSwitches.hasSwitch('c')));
		} catch (FieldException e) {
			handleError(e);
		}
		// An error wins over \h, and \h gives an empty result without applying the general
		// switches.
		if (hasError())
			result = getError().getMessage();
		else if (specificSwitches.hasSwitch('h'))
			result = "";
		else
			result = applyGeneralSwitches(result, formatSwitches, update);
		if (update)
			insertText(result, hasError());
		return result;
	}

	/** The value of \r, or null. */
	private Integer getReset() throws FieldException {
		SpecificSwitchField reset = specificSwitches.getSwitch('r');
		// No \r switch, or \r without an argument, means no reset.
		if (reset == null || reset.getArgument() == null)
			return null;
		try {
			// The parsed value is cast to int; a NullPointerException while reading it also counts
			// as no reset.
			return Integer.valueOf((int) NumberingUtil.parseNumber(reset.getArgument().evaluate(false)));
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * The number a field of the sequence at offset gets: reset when given, the number of the
	 * field before when repeat is set, else that number plus one.
	 */
	public static int getNextNumber(String identifier, int offset, Integer reset, WriteHost host,
			boolean repeat) throws FieldException {
		// A field's own reset is its number outright, whatever comes before it.
		if (reset != null)
			return reset.intValue();
		int number = 0;
		// Earlier fields replay in order: A plain gives 1, B with \r 5 gives 5, and C with \c
		// stays 5, so the next field gets 6, or 5 when repeat is set.
		for (SeqField field : findFields(identifier, offset, host)) {
			Integer fieldReset = field.getReset();
			if (fieldReset != null)
				number = fieldReset.intValue();
			else if (!field.specificSwitches.hasSwitch('c'))
				number++;
		}
		return repeat ? number : number + 1;
	}

	/** Writes the numbers of all fields of a sequence anew, from the last to the first. */
	public static void renumber(String identifier, WriteHost host) throws FieldException {
		// Integer.MAX_VALUE as the end takes in every field of the sequence in the document.
		List<SeqField> fields = findFields(identifier, Integer.MAX_VALUE, host);
		// Going from last to first means the text one field writes always lies after every field
		// still to be written.
		for (int i = fields.size() - 1; i >= 0; i--)
			fields.get(i).evaluate(true);
	}

	/** The fields of a sequence that start before end, in document order. */
	private static List<SeqField> findFields(String identifier, int end, WriteHost host) {
		WriteEditorPane pane = host.getCommandSet().getDocument();
		XMLDocument doc = (XMLDocument) pane.getXmlDocument();
		List<SeqField> fields = new ArrayList<SeqField>();
		int pos = 0;
		// Walks the document one run at a time, looking only at runs that start before end.
		while (pos < end && pos < doc.getLength()) {
			Element run = doc.getElement(pos, XML.Tag.RUN);
			FieldInfo2 mark = ElementUtil.getFieldMark(run.getAttributes());
			// Only a run whose field mark has type 0 is used to find the field that ends at the
			// run's start.
			FieldPosition fp = (mark != null && mark.getType() == 0)
					? findFieldByEnd(run.getStartOffset(), pane) : null;
			if (fp != null) {
				try {
					clearStack();
					FieldResult field = createField(new FieldCursor(fp, pane), host, null);
					// Fields without a first argument are skipped, and names match ignoring case.
					if (field instanceof SeqField
							&& ((SeqField) field).getIdentifier() != null
							&& ((SeqField) field).getIdentifier().equalsIgnoreCase(identifier))
						fields.add((SeqField) field);
				} catch (XmlException e) {
					// A field that fails to parse is printed and left out, and the scan goes on
					// with the next run.
					e.printStackTrace();
				} catch (FieldException e) {
					e.printStackTrace();
				}
			}
			pos = run.getEndOffset();
		}
		return fields;
	}

	protected void applyText(String text) {
	}

	protected CharFlagMap createContext() {
		return SWITCHES;
	}
}
