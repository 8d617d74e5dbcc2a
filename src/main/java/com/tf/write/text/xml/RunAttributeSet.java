/*
 * Adds nothing to StyleAttributes; its constructor only passes the source to the StyleAttributes
 * constructor.
 */
package com.tf.write.text.xml;

/**
 * The attributes of a run to insert, copied from those given.
 */
public class RunAttributeSet extends StyleAttributes {

    public RunAttributeSet(AttributeSet2 source) {
        super(source);
    }
}
