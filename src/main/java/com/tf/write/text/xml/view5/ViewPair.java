/*
 * Holds two ChildView references. The constructor sets them and no setter changes them afterwards;
 * ViewPairList stores its entries as these pairs.
 */
package com.tf.write.text.xml.view5;

import com.tf.write.text.xml.view5.view.ChildView;

public class ViewPair
{
    private ChildView first;
    private ChildView second;
    
    public ViewPair(ChildView first, ChildView second)
    {
        this.first = first;
        this.second = second;
    }
    
    public ChildView getFirst()
    {
        return first;
    }
    
    public ChildView getSecond()
    {
        return second;
    }
}
