package com.tf.write.text.xml;

/**
 * Span whose width and height come from two separate counters; both must be set before the getters
 * are called.
 */
class DualSizeMetrics implements Span
{
    private final SpanLayout owner;
    Countable widthProvider;
    Countable heightProvider;
    SpanMetrics metrics;
    
    /**
     * This method constructor for DualSizeMetrics.
     * 
     * @param owner
     */
    DualSizeMetrics( SpanLayout owner )
    {
        this.owner = owner;
    }
    
    public int getWidth()
    {
        return widthProvider.getCount();
    }
    
    public int getHeight()
    {
        return heightProvider.getCount();
    }
    
    /** The span's start: the first counter. */
    public int getStart()
    {
        return getWidth();
    }

    /** The span's end: the second counter. */
    public int getEnd()
    {
        return getHeight();
    }

    public SpanMetrics getMetrics()
    {
        return metrics;
    }
}
