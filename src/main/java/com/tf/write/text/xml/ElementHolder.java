package com.tf.write.text.xml;

public class ElementHolder extends ElementRun {
	private Element element2 = null;
	private int count = 0;
	private boolean done = false;
	
	public ElementHolder(Element e, ErrorMarker d) {
		super(e, d);
	}
	
	public int getCount() {
		return count;
	}
	
	public Element getElement2() {
		return element2;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setElement(Element element) {
		element2 = element;
	}

	public void markDone() {
		done = true;
	}
	
	public boolean isDone() {
		return done;
	}
}
