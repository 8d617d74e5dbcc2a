package com.tf.write.text.xml.view5.format;

/**
 * A throwable type indicating the parent loader to put a overflow text blocks
 * in the next page. 
 */
class ReferenceTextOverflowException extends Exception
{
    /**
     * Exception indicates text is overflowed parent area
     */
    ReferenceTextOverflowException()
    {
        super("Too much reference text for this page");
    }
}
