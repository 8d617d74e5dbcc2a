/*
 * Extends the style table with a document link and thin wrappers. initialize runs initDefaults,
 * which runs the subclass's applyDefaultStyles. The other methods forward to inherited
 * setBatching, getFont and addUsedStyle.
 */
package com.tf.write.text.xml;

/**
 * The styles of a document as its writer and editor use them: the styles it starts with and the
 * styles its text uses.
 */
public abstract class XmlWriterContext extends DocumentStyleTable {

    /** Gives the default style its formatting. */
    public abstract void applyDefaultStyles();

    public void initDefaults() {
        applyDefaultStyles();
    }

    /** Sets the styles a new document starts with up. */
    public void initialize() {
        initDefaults();
    }

    /** The document whose styles these are; a refreshed style lays it out again. */
    private XmlContext2 document;

    public void setDocument(XmlContext2 document) {
        this.document = document;
    }

    public void refreshStyle(String name) {
        super.refreshStyle(name);
        // Without a document set, a refreshed style only updates the table; with one, the whole
        // document is refreshed after the style.
        if (document != null) {
            document.refresh();
        }
    }

    /** Events for style changes are held back while updates are off. */
    public void setUpdatesEnabled(boolean enabled) {
        setBatching(enabled);
    }

    /** The font a text of the given attributes and script (0 Latin, 1 East Asian, 5 complex) shows in. */
    public java.awt.Font getDisplayFont(PropertyTable a, byte script) {
        return getFont(a, script);
    }

    /** Notes that the text uses the style of the given id. */
    public void getVisibleNames(String styleId) {
        // Records rather than returns: the id is only passed on to addUsedStyle.
        addUsedStyle(styleId);
    }
}
