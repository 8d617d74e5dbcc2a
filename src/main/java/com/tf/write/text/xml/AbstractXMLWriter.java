/*
 * Holds the state that the WordML export shares with its tag writers: the output writer, the
 * document, the offset range to write, the group being filled, the current target and four group
 * lists. The static accessors take an XMLExporter and reach these package fields, so tag writers
 * read and change the shared state through them instead of through instance methods.
 */
package com.tf.write.text.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import com.tf.writefilter.xmlmodel.w.PropertyGroup;

/**
 * Base of the WordML exporter: the document range it writes, the writer, and the property
 * groups the tag writers gather for the cell, table, section and document being written.
 */
public abstract class AbstractXMLWriter {

	/** The property groups gathered for one part of the document. */
	public static class GroupList extends ArrayList {
		public void addGroup(PropertyGroup group) {
			add(group);
		}
	}

	private final Writer out;

	final XMLDocument document;

	private final int start;

	private final int end;

	PropertyGroup currentGroup;

	int target;

	final GroupList cell = new GroupList(), table = new GroupList(), section = new GroupList(),
			documentGroups = new GroupList();

	protected AbstractXMLWriter(Writer out, XMLDocument document, int pos, int len) {
		this.out = out;
		this.document = document;
		this.start = pos;
		// The end is exclusive. For example, pos 10 with len 5 covers offsets 10 to 14, and
		// getEndOffset returns 15.
		this.end = pos + len;
	}

	public XMLDocument getDocument() {
		return document;
	}

	public int getStartOffset() {
		return start;
	}

	public int getEndOffset() {
		return end;
	}

	protected ElementIterator getElementIterator() {
		// Each call builds a new iterator from the default root element; the start and end range
		// is not applied here.
		return new ElementIterator(document.getDefaultRootElement());
	}

	protected void write(String s) throws IOException {
		out.write(s);
	}

	/** Where a finished group goes: 1 the cell, 4 the table, 5 the section, 12 the document. */
	protected void setTarget(int target) {
		this.target = target;
	}

	static PropertyGroup getCurrentGroup(XMLExporter w) {
		return w.currentGroup;
	}

	static void setCurrentGroup(XMLExporter w, PropertyGroup group) {
		w.currentGroup = group;
	}

	static int getTarget(XMLExporter w) {
		return w.target;
	}

	static GroupList getCell(XMLExporter w) {
		return w.cell;
	}

	static GroupList getTable(XMLExporter w) {
		return w.table;
	}

	static GroupList getSection(XMLExporter w) {
		return w.section;
	}

	static GroupList getDocument(XMLExporter w) {
		return w.documentGroups;
	}

	/** The styles lengths and tab stops are resolved against. */
	static DocumentStyles2 getConverter(XMLExporter w) {
		return w.document.getStyles();
	}
}
