/*
 * Carries a ruler's change to listeners: the source is fixed at construction, while the six int
 * fields are set one by one through setters and each stays 0 until set.
 */
package com.tf.write.event;

import java.util.EventObject;

public class RulerEvent extends EventObject
{
    /**
     * Each field is independent; no setter checks or derives another, so start, end and length
     * need not agree.
     */
    private int start, end, length, indent, offset, limit;

    public RulerEvent(Object source)
    {
        super(source);
    }

    public void setStart(int start)
    {
        this.start = start;
    }

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return end;
    }

    public void setEnd(int end)
    {
        this.end = end;
    }

    public int getLength()
    {
        return length;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public int getIndent()
    {
        return indent;
    }

    public void setIndent(int indent)
    {
        this.indent = indent;
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    public int getOffset()
    {
        return offset;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

}
