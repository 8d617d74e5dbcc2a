/*
 * Handles a field whose instruction is not recognised, collecting the fields nested inside it.
 * create reads from the cursor until the end node, records the separator node, keeps only the
 * first parse error and adds each other item as a nested field. evaluate runs the nested fields,
 * then always sets an unknown-field error and returns its message. That message goes into the
 * document only when aFlag is true and the instruction is non-empty.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;

import java.util.ArrayList;

/**
 * 미확인 필드를 나타냅니다.
 */
public class UnknownField extends AbstractField {

	/** 내포된 필드 목록. */
	private ArrayList fields;
	
	private String sourceName = null;
	
	/**
	 * UNKNOWN 필드 새로운 객체 만듬.
	 *
	 * @param host 문서.
	 * @param range 필드의 범위.
	 */
	public UnknownField(WriteHost host, FieldPosition range) {
		super(host, "_UNKNOWN", range);
		
		fields = new ArrayList();
	}
	
	/**
	 * Adds a field to embeded into this field.
	 *
	 * @param e The field to be added.
	 */
	public void addField(FieldResult e) {
		fields.add(e);
	}
	
	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark, String aInstruction) throws FieldException {
		
		UnknownField field = new UnknownField(host, cursor.getRange());
		field.setBeginMark(mark);
		field.sourceName = aInstruction;
		
		FieldResult item = null;
		// Parsing ends only at an item named "_END". Failed reads and null items are skipped, and
		// the loop continues.
		while (true) {
			try {
				item = FieldResult.parseNext(cursor, host, null);
			} catch (FieldException ex) {
				if (!field.hasError()) {
					field.setError(ex);
				}
				continue;
			}
			
			if (item == null) {
				continue;
			}
			
			// Items named "_END" are assumed to be EndField instances for this cast.
			if (item.getName().equals("_END")) {					
				field.setEndMark(((EndField) item).getEndNode());
				break;
			}
			
			if (item.getName().equals("_SEPARATE")) {				
				field.setSeparatorMark(((SeparatorField) item).getSeparatorNode());
				continue;
			}
			field.addField(item);
		}
		return field;
	}
	
	/**
	 * @see com.tf.write.field.FieldResult#evaluate(boolean)
	 */
	public String evaluate(boolean aFlag) throws FieldException {
		for (int i = 0; i < fields.size(); i++) {
			try {
				FieldResult item = (FieldResult) fields.get(i);
				item.evaluate(aFlag);
			} catch (FieldException ex) {
				;
			}
		}
	
		// This overwrites any error kept during parsing, so the unknown-field message is what gets
		// returned.
		setError(new FieldException(1, FieldException.UNKNOWN_FIELD));
		String text = getError().getMessage();
		
		if (aFlag) {
			// Without an instruction, nothing is inserted, yet the message is still returned.
			if (sourceName != null && sourceName.length() > 0) {
				insertText(text, hasError());
			}
		}

		return getError().getMessage();
	}
	
	/*
	 * (비Javadoc)
	 * @see com.tf.write.field.FieldResult#applyText(java.lang.String)
	 */
	protected void applyText(String text) {
	}
	
	/* (비Javadoc)
	 * @see com.tf.write.field.AbstractField#createContext()
	 */
	protected CharFlagMap createContext() {
		return null;
	}
}
