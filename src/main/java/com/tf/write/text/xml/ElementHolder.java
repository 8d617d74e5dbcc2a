/*
 * An ElementRun that also carries a row element, a count and a done flag, starting null, zero and
 * false; markDone sets the flag and nothing here clears it.
 */
package com.tf.write.text.xml;

public class ElementHolder extends ElementRun {
	private Element rowElement = null;
	private int count = 0;
	private boolean done = false;
	
	public ElementHolder(Element e, ErrorMarker d) {
		super(e, d);
	}
	
	public int getCount() {
		return count;
	}
	
	public Element getRowElement() {
		return rowElement;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setRowElement(Element element) {
		rowElement = element;
	}

	public void markDone() {
		done = true;
	}
	
	public boolean isDone() {
		return done;
	}
}
