/*
 * ErrorMarker subclass with a private constructor that prints itself as "HDRFTR".
 */
package com.tf.write.text.xml;

class HeaderFooterStory extends ErrorMarker {
    
    private HeaderFooterStory() {
    }

    public String toString() {
        return "HDRFTR";
    }    
}
