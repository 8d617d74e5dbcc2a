package com.tf.write.text.xml;

/**
 * Holder class for a name/value attribute pair.
 */
class NameValuePair {
    
    public String name;
    public String value;
    private final XMLReader reader;
    
    /**
     * The reader is kept but not read by this class; the fields are public and may change.
     */
    public NameValuePair(XMLReader reader, String name, String value) {
        this.reader = reader;
        this.name = name;
        this.value = value;
    }
    
}
