package com.tf.write.text.xml;

/**
 * Abstract base class for the XML block <code>StyledEditorAction</code>s
 */
public abstract class XmlElementLocator extends StyledEditorAction {
    /** the nest level of the current position in the document */
    protected int level;

    /**
     * Creates a new <code>XmlElementLocator</code> with the given name
     *
     * @param name  the name of the action
     */
    public XmlElementLocator(String name) {
        super(name);
    }

    /**
     * Returns the {@link XMLDocument} of the given {@link
     * WriteEditorPane}.
     *
     * @param pane  the editor pane to get the document from
     * @return the {@link XMLDocument} of pane
     * @throws IllegalArgumentException if pane's document is not
     *   an {@link XMLDocument}
     */
    protected XMLDocument getXmlDocument(WriteEditorPane pane) {
        XMLEditorModel model = pane.getDocument();
        if  (model instanceof XMLDocument)
            return (XMLDocument) model;
        else
            throw new IllegalArgumentException(
                "document must be XMLDocument2");
    }

    /** The editor pane the event comes from (or that had the focus), or null for another component. */
    public WriteEditorPane getEditor(java.awt.event.ActionEvent e) {
        EditorComponent c = super.getEditor(e);
        return c instanceof WriteEditorPane ? (WriteEditorPane) c : null;
    }

    protected XMLDocument getDocument(WriteEditorPane pane) {
        return getXmlDocument(pane);
    }

    /**
     * Returns the current {@link XMLEditorKit} of the given {@link
     * WriteEditorPane}.
     *
     * @param pane the editor pane to get the kit from
     * @return the {@link XMLEditorKit} of pane
     * @throws IllegalArgumentException if pane's editor kit is not
     *   an {@link XMLEditorKit}
     */
    protected XMLEditorKit getEditorKit(WriteEditorPane pane) {
        XmlFormat kit = pane.getKit();
        if (kit instanceof XMLEditorKit)
            return (XMLEditorKit) kit;
        else
            throw new IllegalArgumentException(
                "EditorKit must be XMLEditorKit");
    }

    /**
     * Returns an array of elements from the root element of doc
     * to the element at offset.
     *
     * @param doc the document which the elements belong to
     * @param offset the offset to get the element at
     * @return the array of elements to the given offset
     */
    protected Element[] getElementPath(XMLDocument doc, int offset) {
        return buildElementPath(
            doc.getRootElement(),
            offset,
            0);
    }

    /** Recursively builds the Element array used in getElementPath */
    private Element[] buildElementPath(Element parent, int offset, int level) {
        if (parent.isLeaf()) {
            // Leaf reached: the array is sized here to the full depth, so each caller up the
            // recursion only fills in its own slot.
            Element[] retval = new Element[level + 1];
            retval[level] = parent;
            return retval;
        } else {
            // Descends into the child whose range covers offset; the path always ends at a leaf,
            // so its length is the leaf depth plus one.
            int index = parent.getChildStart(offset);
            Element[] retval =
                buildElementPath(parent.getChild(index), offset, level + 1);
            // Filled after the recursive call returns, because only the leaf knows how long the
            // array must be.
            retval[level] = parent;
            return retval;
        }
    }

    /**
     * Returns the first index of an ancestor of the element at offset
     * with the tag tag.
     *
     * @param doc the document to search the element in
     * @param offset the offset to get the element at
     * @param id the XML tag to look for
     * @return the index of the ancestor that has id tag
     */
    public int indexOfTag(XMLDocument doc, int offset, XML.Tag id) {
        // Tags are compared by reference, so the same tag object must be stored under NAME_KEY.
        Object idKey = ElementProperties.NAME_KEY;

        Element elem = doc.getElementAt(offset);
        // Starts at -1 so that a match on the element at offset itself gives 0, its parent gives
        // 1, and so on.
        int index = -1;
        while (elem != null && elem.getAttributes().get(idKey) != id) {
            elem = elem.getParent();
            ++index;
        }
        // The walk ran past the root without a match.
        if (elem == null) {
            return -1; // tag not found
        } else {
            return index;
        }
    }

    /**
     * Returns the deepest element on the path to offset that has
     * one of the given tags
     *
     * @param doc the document to search the element in
     * @param offset the offset to get the element at
     * @param ids an array of XML tags to look for
     * @return the element with one of the given tags
     */
	protected Element findElementWithTags(
        XMLDocument doc,
        int offset,
        XML.Tag[] ids) {
        Object idKey = ElementProperties.NAME_KEY;

        // Overwritten on every match while descending, so the deepest matching element wins; when
        // no element matches, the result is null.
        Element retval = null;
        Element elem = doc.getRootElement();
        while (elem != null) {
            for (int i = 0; i < ids.length; ++i) {
                if (elem.getAttributes().get(idKey) == ids[i]) retval = elem;
            }
            // The walk stops only when getChild returns null below a leaf.
            elem = elem.getChild(elem.getChildStart(offset));
        }
        return retval;
    }

    /**
     * Sets the nest level of the current position in the document.
     *
     * @param level the nest level to set to
     */
    public void setLevel(int level) {
        this.level = level;
    }
}
