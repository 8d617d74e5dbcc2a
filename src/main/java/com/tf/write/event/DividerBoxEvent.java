/*
 * Carries only the source of a divider box event to listeners.
 */
package com.tf.write.event;

import java.util.EventObject;

public class DividerBoxEvent extends EventObject
{
    public DividerBoxEvent(Object source)
    {
        super(source);
    }
}
