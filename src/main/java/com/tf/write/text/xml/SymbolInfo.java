/*
 * Immutable pair set in the constructor: name is returned as the font name and delimiter as the
 * character code.
 */
package com.tf.write.text.xml;

/**
 * A symbol character of a run (w:sym): its character code and the font it is drawn in.
 */
public class SymbolInfo {

    private String name;

    private char delimiter;

    public SymbolInfo(String name, char delimiter) {
        this.name = name;
        this.delimiter = delimiter;
    }

    public String getFontName() {
        return name;
    }

    public char getCharCode() {
        return delimiter;
    }
}
