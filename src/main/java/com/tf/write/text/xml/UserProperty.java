package com.tf.write.text.xml;

/**
 * A custom document property (o:CustomDocumentProperties): its name, type (dt:dt) and value.
 */
public class UserProperty {

    private final String name;
    private final String type;
    private final String value;

    public UserProperty(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
