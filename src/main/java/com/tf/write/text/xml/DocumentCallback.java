/*
 * Receives parse events for element starts and ends, text, comments, finish and reset.
 */
package com.tf.write.text.xml;

interface DocumentCallback
{
    void startElement(String s);

    void endElement(String s);

    void finish();

    void characters(String s);

    void comment(String s);
    
    void reset();
}
