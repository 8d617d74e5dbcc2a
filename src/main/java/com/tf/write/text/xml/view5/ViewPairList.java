/*
 * Ordered list of ChildView pairs, kept as ViewPair entries in an ArrayList. Pairs are matched by
 * reference identity, and the index-based getters and removal follow insertion order.
 */
package com.tf.write.text.xml.view5;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.view5.view.ChildView;

import java.util.ArrayList;

public class ViewPairList
{
    private ArrayList pairs;
    
    public ViewPairList()
    {
        pairs = new ArrayList();
    }
    
    public void addPair(ChildView source, ChildView target)
    {
        // The duplicate check runs only under DEBUG_ENABLED; otherwise an identical pair is
        // appended again.
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(!containsPair(source, target));
        }
        
        pairs.add(new ViewPair(source, target));
    }
    
    /**
     * Linear scan comparing both views with ==, so an equal but distinct view does not match.
     */
    public boolean containsPair(ChildView source, ChildView target)
    {
        boolean contains = false;
        
        for (int i = 0; i < pairs.size(); ++i) {
            ViewPair pair = (ViewPair)pairs.get(i);
            if ((pair.getFirst() == source) && (pair.getSecond() == target)) {
                contains = true;
                break;
            }
        }
        
        return contains;
    }
    
    public int size()
    {
        return pairs.size();
    }
    
    public ChildView getFirst(int index)
    {
        return ((ViewPair)pairs.get(index)).getFirst();
    }
    
    public ChildView getSecond(int index)
    {
        return ((ViewPair)pairs.get(index)).getSecond();
    }
    
    /**
     * Later pairs shift down by one index, so indices taken before the removal become stale.
     */
    public void removePair(int index)
    {
        pairs.remove(index);
    }
    
    /**
     * Writes one "first : second" line per pair; an empty list gives an empty string.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        
        for (int i = 0; i < pairs.size(); ++i) {
            ViewPair pair = (ViewPair)pairs.get(i);
            buf.append(pair.getFirst() + " : " + pair.getSecond() + "\n");
        }
        
        return buf.toString();
    }
}
