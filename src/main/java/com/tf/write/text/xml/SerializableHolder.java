package com.tf.write.text.xml;

import java.io.Serializable;

/**
 * Empty serializable holder class.
 * <br>
 */
public class SerializableHolder implements Serializable
{
    /**
     * Creates this object
     */
    public SerializableHolder()
    {
        // Nothing to do
    }
}
