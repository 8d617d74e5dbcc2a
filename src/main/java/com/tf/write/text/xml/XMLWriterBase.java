/*
 * Holds what an exporter needs: the writer, the source model, the root element to walk, and the
 * offset range to write. The public constructors all end in the private one, which fills in
 * whatever is missing: the whole document, the default root, or the document that owns a root.
 * Subclasses walk the root's elements through getElementIterator and keep to the start and end
 * offsets.
 */
package com.tf.write.text.xml;

import java.io.Writer;

/**
 * Base of the exporters that write a document, or a range of it, to a writer: the source, the
 * range and a walk over its elements.
 */
public abstract class XMLWriterBase {

	private final Writer writer;

	private final XMLEditorModel document;

	private final Element root;

	private final int start;

	private final int end;

	protected XMLWriterBase(Writer w, XMLEditorModel document) {
		// Covers the whole document, from offset 0 for getLength characters.
		this(w, document, 0, document.getLength());
	}

	protected XMLWriterBase(Writer w, XMLEditorModel document, int pos, int len) {
		this(w, document, document.getDefaultRootElement(), pos, len);
	}

	protected XMLWriterBase(Writer w, Element root) {
		// Uses the root's own span, so an element whose offsets are 5 to 20 gives pos 5 and len
		// 15.
		this(w, root, root.getStartOffset(), root.getEndOffset() - root.getStartOffset());
	}

	protected XMLWriterBase(Writer w, Element root, int pos, int len) {
		this(w, root.getDocument(), root, pos, len);
	}

	private XMLWriterBase(Writer w, XMLEditorModel document, Element root, int pos, int len) {
		this.writer = w;
		this.document = document;
		this.root = root;
		this.start = pos;
		// The end is exclusive and is stored as pos + len; for example, pos 5 with len 10 gives an
		// end of 15.
		this.end = pos + len;
	}

	public Writer getWriter() {
		return writer;
	}

	public XMLEditorModel getSourceDocument() {
		return document;
	}

	public int getStartOffset() {
		return start;
	}

	public int getEndOffset() {
		return end;
	}

	protected ElementIterator getElementIterator() {
		return new ElementIterator(root);
	}
}
