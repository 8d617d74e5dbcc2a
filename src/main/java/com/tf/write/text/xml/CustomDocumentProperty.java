/*
 * Gathers a property's value text over any number of appendValue calls, then builds the
 * UserProperty from the name, the type and the joined text.
 */
package com.tf.write.text.xml;

/**
 * One user-defined document property (an element of o:CustomDocumentProperties) while its value
 * text is read.
 */
public class CustomDocumentProperty {

    private final String name;

    private final String type;

    private final StringBuffer value = new StringBuffer();

    public CustomDocumentProperty(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void appendValue(String s) {
        value.append(s);
    }

    /**
     * Can be called at any time; it reflects the text appended so far, and the value is empty if
     * nothing was appended.
     */
    public UserProperty toUserProperty() {
        return new UserProperty(name, type, value.toString());
    }
}
