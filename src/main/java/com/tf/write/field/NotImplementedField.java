/*
 * Handles a field whose instruction has no implementation but which encloses nested fields. create
 * reads from the cursor until the end node, records the separator node, keeps only the first parse
 * error and collects every other item as a nested field. evaluate runs the nested fields, then
 * always sets a not-implemented error and returns its message. That message goes into the document
 * only when aFlag is true and an instruction was given.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;

import java.util.ArrayList;

/**
 * 아직 구현되지 않은 필드이면서 필드 영역 안에 대응 필드가 있는 필드를 나타냅니다.
 */
public class NotImplementedField extends AbstractField {
	private ArrayList fields;
	
	private String sourceName = null;
	
	/**
	 * 새 NOTIMPLEMENTED 필드 객체를 만듭니다.
	 *
	 * @param host 문서.
	 * @param range 필드의 범위.
	 */
	public NotImplementedField(WriteHost host, FieldPosition range) {
		super(host, "_NOT_IMPLEMENTED", range);
		
		fields = new ArrayList();
	}
	
	/**
	 * 필드에 내포되어 있는 필드를 추가합니다.
	 *
	 * @param e 추가할 필드.
	 */
	public void addField(FieldResult e) {
		fields.add(e);
	}
	
	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark, String aInstruction) throws FieldException {
		
		NotImplementedField field = new NotImplementedField(host, cursor.getRange());
		field.setBeginMark(mark);
		field.sourceName = aInstruction;
		
		FieldResult item = null;
		// Items are read until one named "_END" appears. A failed read or a null item is skipped,
		// and the loop goes on with the next item.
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
			
			// The cast assumes every item named "_END" is an EndField.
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
		String text = null;
		
		for (int i = 0; i < fields.size(); i++) {
			try {
				((FieldResult) fields.get(i)).evaluate(aFlag);
			} catch (FieldException ex) {
				;
			}
		}
		
		// This replaces any parse error that create recorded, so the returned text is always the
		// not-implemented message.
		setError(new FieldException(1, FieldException.NOT_IMPLEMENTED_FIELD));
		text = getError().getMessage();
		
		if (aFlag) {
			// A null or empty instruction leaves the document as it is, but the message is still
			// returned.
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
	protected void applyText(String text)
	{
	}
	
	/* (비Javadoc)
	 * @see com.tf.write.field.AbstractField#createContext()
	 */
	protected CharFlagMap createContext() {
		return null;
	}
}
