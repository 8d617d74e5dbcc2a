/*
 * Splits a string into tokens at a delimiter, tab by default, by scanning characters from a stored
 * position. nextToken returns the text before the next delimiter and moves past it, and
 * hasMoreElements reports whether unread text remains.
 */
package com.tf.write;

import java.util.Enumeration;

public class DelimitedTokenizer implements Enumeration {
    String  source;

    String  delimiter;

    boolean returnDelimiters;

    int     position;

    public DelimitedTokenizer(String source) {
        this(source, "\t", false);
    }

    public DelimitedTokenizer(String source, String delimiter) {
        this(source, delimiter, false);
    }

    public DelimitedTokenizer(String source, String delimiter, boolean returnDelimiters) {
        this.source = source;
        this.delimiter = delimiter;
        this.returnDelimiters = returnDelimiters;
        this.position = 0;
    }

    public String nextToken() {
        int start = this.position;
        int pos = this.position;
        while (pos < this.source.length()) {
            String ch = Character.toString(this.source.charAt(pos++));
            // Each character is compared as a one-character string against the whole delimiter, so
            // only a one-character delimiter can match. For "a\t\tb", successive calls give "a",
            // "", "b". A trailing delimiter yields no empty last token.
            if (this.delimiter.equals(ch)) {
                this.position = pos;
                return this.source.substring(start, pos - this.delimiter.length());
            }
        }
        this.position = pos;
        return this.source.substring(start, pos);
    }

    /** @see java.util.Enumeration#hasMoreElements() */
    public boolean hasMoreElements() {
        if (this.position >= this.source.length()) return false;
        return true;
    }

    /** @see java.util.Enumeration#nextElement() */
    public Object nextElement() {
        return null;
    }
}
