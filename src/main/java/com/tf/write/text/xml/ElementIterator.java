/*
 * Walks the tree with a stack of cursors, one for each open element; a cursor holds an element and
 * an index into its children, and a negative index stands for the element itself, as currentOf
 * shows. first() resets the stack to the root, next() moves one step in document order, and
 * current() reads the top of the stack without moving. The stack starts as null, so whichever of
 * current or next is called first begins at the root.
 */
package com.tf.write.text.xml;

import java.util.Stack;

/**
 * Walks an element tree depth first, parents before their children. The first next() (or
 * current()) gives the root.
 */
public class ElementIterator implements Cloneable {

	private final Element root;

	private Stack path;

	public ElementIterator(XMLEditorModel model) {
		this(model.getDefaultRootElement());
	}

	public ElementIterator(Element root) {
		this.root = root;
	}

	public Element first() {
		path = new Stack();
		if (root != null) {
			path.push(new ElementCursor(this, root, null));
		}
		return root;
	}

	public Element current() {
		if (path == null) {
			return first();
		}
		return path.isEmpty() ? null : currentOf((ElementCursor) path.peek());
	}

	private static Element currentOf(ElementCursor c) {
		int i = ElementCursor.getIndex(c);
		Element e = ElementCursor.getElement(c);
		return i < 0 ? e : e.getChild(i);
	}

	/** The element after the current one in document order, or null at the end. */
	public Element next() {
		if (path == null) {
			return first();
		}
		while (!path.isEmpty()) {
			ElementCursor top = (ElementCursor) path.peek();
			Element cur = currentOf(top);
			// Descends: a cursor on cur is advanced once and pushed, and child 0 is returned.
			if (ElementCursor.getIndex(top) >= 0 && !cur.isLeaf() && cur.getChildCount() > 0) {
				ElementCursor down = new ElementCursor(this, cur, null);
				ElementCursor.advance(down);
				path.push(down);
				return cur.getChild(0);
			}
			if (ElementCursor.getIndex(top) < 0 && ElementCursor.getElement(top).getChildCount() > 0) {
				ElementCursor.advance(top);
				return currentOf(top);
			}
			// Climbs: the deepest cursor that has a further child moves to it. Exhausted cursors
			// are popped, and an empty stack ends the walk with null.
			while (!path.isEmpty()) {
				ElementCursor c = (ElementCursor) path.peek();
				if (ElementCursor.getIndex(c) + 1 < ElementCursor.getElement(c).getChildCount()) {
					ElementCursor.advance(c);
					return currentOf(c);
				}
				path.pop();
			}
		}
		return null;
	}

	public Element nextElement() {
		return next();
	}

	public synchronized Object clone() {
		try {
			ElementIterator it = (ElementIterator) super.clone();
			// The clone gets a new stack holding each cursor's clone() rather than the original's
			// cursors; the root is shared.
			if (path != null) {
				it.path = new Stack();
				for (int i = 0; i < path.size(); i++) {
					it.path.add(((ElementCursor) path.get(i)).clone());
				}
			}
			return it;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
