/*
 * Holds one node of a named tree: start and end offsets, an attribute table, an array of child
 * nodes and a leaf flag, all set through the constructors or setters. A node built from attributes
 * alone starts as a non-leaf with a zero range, while the constructor that takes offsets and a
 * name makes a leaf.
 */
package com.tf.write.text.xml;

public class XmlTreeNode {

	int start;
	int end;
	PropertyTable attributes;
	String name;
	XmlTreeNode[] children;
	boolean leaf;

	private final XmlContext2 owner;

	public XmlTreeNode(XmlContext2 owner) {
		this.owner = owner;
	}

	public XmlTreeNode(XmlContext2 owner, PropertyTable atts) {
		this.owner = owner;
		attributes = atts;
		start = 0;
		end = 0;
		name = null;
		children = null;
		leaf = false;
	}

	public XmlTreeNode(XmlContext2 owner, PropertyTable attrs, int st, int ed, String nm) {
		this.owner = owner;
		attributes = attrs;
		start = st;
		end = ed;
		name = nm;
		children = null;
		leaf = true;
	}

	public String getText() {
		if (attributes == null)
			return null;
		return attributes.get(ElementUtil.NAME_KEY).toString();
	}

	public void setChildren(XmlTreeNode[] children) {
		this.children = children;
	}

	public XmlTreeNode[] getChildren() {
		return children;
	}

	public XmlTreeNode getChild(int index) {
		// children must have been set before this call, since the bounds check reads its length;
		// an index outside 0..length-1 gives null.
		if (index >= 0 && index < children.length)
			return children[index];
		return null;
	}

	public PropertyTable getAttributes() {
		return attributes;
	}

	public void setAttributes(PropertyTable attrs) {
		attributes = attrs;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
