/*
 * Immutable holder built from a property's name, its dt:dt type text and its value; the type text
 * is turned into a code once, at construction.
 */
package com.tf.write.text.xml;

/**
 * A custom document property (o:CustomDocumentProperties): its name, type (dt:dt) and value.
 */
public class UserProperty {

    /** dt:dt names by type code: 0 string (also when none is given), 1 date, 2 number, 3 yes/no. */
    private static final java.util.List<String> TYPES = java.util.Arrays.asList("string", "dateTime.tz", "float", "boolean");

    private final String name;
    private final int type;
    private final String value;

    public UserProperty(String name, String type, String value) {
        this.name = name;
        // A type name missing from TYPES gives -1 from indexOf, because the match is exact and
        // case-sensitive. For example, "int" or "Boolean" yields -1, while null yields 0.
        this.type = type == null ? 0 : TYPES.indexOf(type);
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
