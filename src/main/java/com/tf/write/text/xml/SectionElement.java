/*
 * Branch element named "section" that passes its reader context to the superclass and also keeps
 * it.
 */
package com.tf.write.text.xml;

public class SectionElement extends BranchElement {

    private final XmlContext2 reader;

    public SectionElement(XmlContext2 reader) {
        super(reader, null, null);
        this.reader = reader;
    }

    public String getElementName() {
        return "section";
    }
}
