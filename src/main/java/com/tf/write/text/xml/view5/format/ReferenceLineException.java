package com.tf.write.text.xml.view5.format;

/**
 * Thrown when a reference line cannot be placed on the current page.
 */
class ReferenceLineException extends Exception
{
    
    /**
     * Exception indicates a reference line does not fit into the page
     */
    ReferenceLineException(){
        super("Cannot put this reference-line into this page");
    }
}
