package com.tf.write.text.xml;

/**
 * Immutable pairing of a name with one delimiter character.
 */
public class NameDelimiterPair {

    private String name;

    private char delimiter;

    public NameDelimiterPair(String name, char delimiter) {
        this.name = name;
        this.delimiter = delimiter;
    }

    public String getName() {
        return name;
    }

    public char getDelimiter() {
        return delimiter;
    }
}
