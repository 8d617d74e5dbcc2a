/*
 * Scans the model's leaf elements for the first one at or past matchIndex whose name attribute is
 * the tag, then moves matchIndex to the end of the run of following leaves whose value under that
 * tag equals the matched leaf's attributes; reset repeats the search from there.
 */
package com.tf.write.text.xml;

class ElementScanner extends XmlContext {
	protected int matchIndex;
	protected XML.Tag tag;
	protected ElementIterator cursor;
	
	ElementScanner(XML.Tag ttag, XMLEditorModel model) {
		tag = ttag;
		cursor = new ElementIterator(model);
		matchIndex = 0;
		// The constructor runs the first search, so a new scanner already stands on its first
		// match or is closed.
		reset();
	}
	
	public PropertyTable getProperties() {
		Element element = cursor.current();
		return element != null ? element.getAttributes() : null;
    }
	
	public int getLevel() {
		Element element = cursor.current();
		return element != null ? element.getStartOffset() : -1;
	}

	public int getIndex() {
		return matchIndex;
	}
	
	public void reset() {
		skipNonLeaves(cursor);
		while(isOpen()) {
			// Leaves that start before matchIndex lie inside the run just recorded and are
			// skipped.
			if(cursor.current().getStartOffset() >= matchIndex) {
				if(cursor.current().getAttributes().get(ElementUtil.NAME_KEY) == tag) {
					recordMatch();
					break;
				}
			}
			skipNonLeaves(cursor);
		}
	}
	
	public XML.Tag getTag() {
		return tag;
	}

	public boolean isOpen() {
		return cursor.current() != null;
	}
	
	void skipNonLeaves(ElementIterator i) {
		i.next();
		while(i.current() != null) {
			if(i.current().isLeaf()) {
				break;
			}
			i.next();
		}
	}
	
	void recordMatch() {
		PropertyTable target = getProperties();
		matchIndex = cursor.current().getEndOffset();
		// A clone scans ahead so the cursor stays on the matched leaf.
		ElementIterator iter = (ElementIterator) cursor.clone();
		skipNonLeaves(iter);
		while(iter.current() != null) {
			Element e = iter.current();
			PropertyTable o = (PropertyTable) e.getAttributes().get(tag);
			if(o == null || !o.equals(target)) {
				break;
			}
			matchIndex = e.getEndOffset();
			skipNonLeaves(iter);
		}
	}
}
