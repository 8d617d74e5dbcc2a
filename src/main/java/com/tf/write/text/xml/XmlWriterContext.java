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

    /** Notes that the text uses the style of the given id. */
    public void getVisibleNames(String styleId) {
        addUsedStyle(styleId);
    }
}
