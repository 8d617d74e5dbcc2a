package com.tf.write.text.xml;

/**
 * Extends Error, so methods need not declare it and catch (Exception) does not catch it.
 */
public class XMLParseError extends Error
{
    public XMLParseError(String message)
    {
        super(message);
    }
}
