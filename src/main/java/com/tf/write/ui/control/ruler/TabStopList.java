package com.tf.write.ui.control.ruler;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

/**
 * Keeps two lists, each sorted ascending by position: normal stops in tabs and ALIGN_CLEAR stops
 * in clearTabs. findInsertIndex relies on that sort order.
 */
public class TabStopList implements Serializable
{
    //
    // Class Members
    //
    
    private Vector tabs;
    private Vector clearTabs;
    
    // {{{ Construction
    /**
     * Constructor
     */
    public TabStopList()
    {
        tabs = new Vector();
        clearTabs = new Vector();
    }
    
    public TabStopList(TabStop[] sourceTabs)
    {
        // Each source stop goes through addTab, so null entries are skipped, later stops at an
        // equal position replace earlier ones, and clear stops go to their own list.
        this();
        
        if (sourceTabs != null)
        {
            for (int i=0; i<sourceTabs.length; i++)
            {
                this.addTab(sourceTabs[i]);
            }
        }
    }
    // }}}
    
    // {{{ addTab
    /**
     * Adds a tab to the tab list
     *
     * @param  tab   the specific tab to add to the listu
     */
    public void addTab(TabStop tab)
    {
        // no can do, bucko;
        if (tab == null)
        {
            return;
        }
        
        // The alignment picks which list is searched, so the index matches tabList below.
        int index = findInsertIndex((float)tab.getPosition(), tab.getAlignment());
        Vector tabList = null;
        
        
        if (tab.getAlignment() == TabStop.ALIGN_CLEAR)
        {
            tabList = clearTabs;
        }
        else
        {
            tabList = tabs;
        }
        
        // No stop lies at or beyond this position, so the new stop goes at the end and the list
        // stays sorted.
        if (index == -1)
        {
            tabList.add(tab);
        }
        else
        {
            TabStop foundTab = (TabStop) tabList.get(index);
            
            
            // At most one stop is kept per position within a list. An equal position replaces the
            // old stop, otherwise the new one is inserted in front of the first larger position.
            if (foundTab != null && foundTab.getPosition() == tab.getPosition())
            {
                // replace existing tab
                tabList.set(index, tab);
            }
            else
            {
                // found a slot to drop it in
                tabList.add(index, tab);
            }
        }
    }
    // }}}
    
    // {{{ addTabWithLeader
    /**
     * Adds a tab to the tab list
     *
     * @param  tab   the specific tab to add to the listu
     */
    public void addTabWithLeader(TabStop tab, int leader)
    {
        // no can do, bucko;
        if (tab == null)
        {
            return;
        }
        
        // Changes the leader on the caller's own TabStop object, not on a copy.
        tab.setLeader(leader);
        this.addTab(tab);
    }
    // }}}
    
    // {{{ removeTab
    /**
     * Removes a tab from an index
     *
     * @param  index   the position in the tab list to remove
     */
    public void removeTab(int index)
    {
        // Index is into the normal list only; clear stops cannot be removed here. An out-of-range
        // index throws.
        tabs.remove(index);
    }
    // }}}
    
    // {{{ removeTabByPosition
    /**
     * Removes a tab from a specific position
     *
     * @param  position  position in twips for the desired tab
     */
    public void removeTabByPosition(int position)
    {
        // Linear scan over normal stops; only the first match is removed.
        int index = indexOfPosition(position);
        if (index != -1)
        {
            this.removeTab(index);
        }
    }
    // }}}
    //
    // Prcoessing Methods
    //

    // {{{ clearAll
    /**
     * Resets this tab list to a default empty state
     */
    public void clearAll()
    {
        tabs.removeAllElements();
        clearTabs.removeAllElements();
    }
    // }}}

    
    // {{{ setTab
    public void setTab(int index, TabStop ts)
    {
        // Out-of-range indexes and null stops are ignored silently. The caller must keep positions
        // ordered, because the list is not re-sorted here.
        if (index < 0 || index >= this.getTabCount())
        {
            return;
        }
        
        // no NULL tabs
        if (ts == null)
        {
            return;
        }

        tabs.set(index, ts);
    }
    // }}}
    
    // {{{ getTabCount
    public int getTabCount()
    {        
        return tabs.size();
    }
    // }}}
    
    // {{{ getClearTabCount
    public int getClearTabCount()
    {        
        return clearTabs.size();
    }
    // }}}

    // {{{ getTab
    /**
     * Safely get a TabStop from this list.  If the index is out of bounds, NULL
     * is returned.
     */
    public TabStop getTab(int index)
    {
        // range check the index
        if (index < 0 || index >= this.getTabCount())
        {
            return null;
        }
        
        return (TabStop) tabs.get(index);
    }

    // }}}
    
    // {{{ getClearTab
    /**
     * Safely get a 'clear' TabStop from this list.  If the index is out of bounds, NULL
     * is returned.
     */
    public TabStop getClearTab(int index)
    {
        // range check the index
        if (index < 0 || index >= this.getClearTabCount())
        {
            return null;
        }
        
        return (TabStop) clearTabs.get(index);
    }

    // }}}
    
    // {{{ findTab
    /**
     * Finds a tab at a specific position
     */
    public TabStop findTab(float position)
    {
        // lookup the range for this position
        int index = this.findInsertIndex(position, TabStop.ALIGN_LEFT);
        if (index == -1)
        {
            return null;
        }
        
        return (TabStop) this.tabs.get(index);
    }
    // }}}
    
    // {{{ indexOfPosition
    /**
     * Gets the index in the list at the position
     */
    public int indexOfPosition(int position)
    {
        for (int i=0; i < this.tabs.size(); i++)
        {
            if (position == ((TabStop)this.tabs.get(i)).getPosition())
            {
                return i;
            }
        }
        
        return -1;
    }
    // }}}
    
    // {{{ findTabInRange
    /**
     * Finds a stop that lies between the range passed in
     * @param startPos      start position for the range
     * @param endPos        end position for the range
     * 
     * @return      the first tab found in the specified range or null if one
     *              doesn't exist
     */
    public TabStop findTabInRange(int startPos, int endPos)
    {
        // Both ends are inclusive. Because the list is sorted, the first hit is the lowest
        // position in the range.
        for (int i=0; i < this.tabs.size(); i++)
        {
            TabStop tmp = (TabStop) this.tabs.get(i);
            if (tmp.getPosition() >= startPos && tmp.getPosition() <= endPos)
            {
                return tmp;
            }
        }
        
        return null;
    }
    // }}}
    
    // {{{ findInsertIndex
    /**
     * Binary search for the first tab whose position is not less than the
     * given position
     * 
     * @return non-negative index if such a tab is found
     *         -1 if result was not found
     */
    public int findInsertIndex(float position, int alignType)
    {
        // this is the start
        int low   = 0;
        // this is the end
        int high  = 0;
        /** this is the mid point */    
        int p     = 0;
        
        Vector tabList   = null;
        
        if (alignType == TabStop.ALIGN_CLEAR)
        {
            tabList = clearTabs;
        }
        else
        {
            tabList = tabs;
        }

        low = 0;
        high = tabList.size();
        
        for (;;) 
        {
            // The range [low, high) has become empty, so every stop lies before the position.
            if (low == high) return -1;

            p = low + ((high-low)/2);

            if (position > getPositionAt(p, tabList))
            {
                 // When p equals low, moving low to p would loop forever, so the range is closed
                 // instead.
                 if (low == p) 
                 {
                    low = high;
                 }
                 else
                 {
                    low = p;
                 }
            }
            else
            {
                // p is the answer only when the stop before it is strictly lower, which makes it
                // the first stop not less than the position.
                if (p == 0 || position > getPositionAt(p-1,tabList)) 
                {
                    return p;
                }
                else
                {
                    high = p;
                }
            }
        }
    }
    // }}}
    
    // {{{ getPositionAt
    /**
     * Returns position at index from tab vector specified
     */
    private int getPositionAt(int p, Vector tabList)
    {
        // Out-of-range indexes read as -1, which is below any real twips position.
        if (p >= 0 && p < tabList.size())
        {
            return ((TabStop)tabList.get(p)).getPosition();
        }
        
        return -1;
    }
    // }}}
    
    // {{{ OffsetListTabs
	/**
	 * Helper function.  Shifts every tab stop with the list alignment (5)
     * by +400 twips.
	 */
	public void offsetListTabs()
    {
    	TabStop tmp = null;

    	// Adds 400 twips to every normal stop whose alignment is 5 (ALIGN_LIST). Positions are
    	// changed in place, so running it twice shifts them twice.
    	for(int i=0; i < tabs.size(); i++) {
    		tmp = (TabStop)tabs.get(i);
    		
    		if(0x005 == tmp.getAlignment())
            {
				tmp.setPosition(tmp.getPosition() + 400);
            }
    	}
    	Collections.sort(tabs);
    }
	// }}}
    
    // {{{ copy
    public TabStopList copy()
    {
        // Every copied stop goes through addTab, which sends clear stops back into clearTabs by
        // their alignment.
        TabStopList tabs = new TabStopList();
        
        for (int i=0; i< this.getTabCount(); i++)
        {
            TabStop ts = this.getTab(i).copy();
            
            tabs.addTab(ts);
        }
        
        for (int i=0; i< this.getClearTabCount(); i++)
        {
            TabStop ts = this.getClearTab(i).copy();
            
            tabs.addTab(ts);
        }
        
        return tabs;
    }
    // }}}
    
    // {{{ matchesTabs
    /**
     * Checks to see if the specified tablist matches the normal tabs
     * currently in effect.
     */
    public boolean matchesTabs(TabStopList ts)
    {
        if (ts == null)
        {
            return false;
        }
        
        // tab counts must match
        if ( ts.getTabCount() != this.getTabCount() )
        {
            return false;
        }
        
        // Compared in index order; both lists are sorted by position, so this pairs up stops at
        // matching ranks.
        for (int i=0; i < this.getTabCount(); i++)
        {
            TabStop mine = this.getTab(i);
            TabStop other = ts.getTab(i);
            
            if (mine.isSameAs(other) == false)
            {
                return false;
            }
        }
        
        return true;
    }
    // }}}
    
    // names the readers, views and ruler thread use
    public int size()
    {
        return getTabCount();
    }

    public int getCount()
    {
        return getTabCount();
    }

    public TabStop get(int index)
    {
        return getTab(index);
    }

    public TabStop getTabStop(int index)
    {
        return getTab(index);
    }

    public boolean matches(TabStopList ts)
    {
        return matchesTabs(ts);
    }

    // {{{ toString
    public String toString()
    {
        StringBuffer tmp = new StringBuffer("WTab:tab=");
        if (this.getTabCount() != 0)
        {
            for (int i=0; i<this.getTabCount(); i++)
            {
                tmp.append(this.getTab(i) + ",");
            }
        }
        else
        {
            tmp.append("null");
        }
        
        tmp.append("\nclearTab=");
        if (this.getClearTabCount() != 0)
        {
            for (int i=0; i<this.getClearTabCount(); i++)
            {
                tmp.append(this.getClearTab(i) + ",");
            }
        }
        else
        {
            tmp.append("null");
        }
        
        return tmp.toString();            
            
    }
    // }}}
    
    
    // {{{ matchesAll
    /**
     * Checks to see if the specified tablist matches the current TabStopList.
     * Checks both clearTab & tab lists.
     */
    public boolean matchesAll(TabStopList ts)
    {
        if ( this.matchesTabs(ts) == false )
        {
            return false;
        }
        
        // check clear tabs
        if ( ts.getClearTabCount() != this.getClearTabCount() )
        {
            return false;
        }
        
        for (int i=0; i < this.getClearTabCount(); i++)
        {
            TabStop mine = this.getClearTab(i);
            TabStop other = ts.getClearTab(i);
            
            if (mine.isSameAs(other) == false)
            {
                return false;
            }

        }

        return true;
    }
    // }}}
    
    // {{{ equals
    public boolean equals( Object obj )
    {
        // only call compate if the object is a TabStopList
        if ( obj instanceof TabStopList )
        {
            TabStopList source = (TabStopList) obj;
            return this.matchesAll( source );
        }
        
        return super.equals( obj );

    }
    // }}}
    
    // {{{ getLastTab
    public TabStop getLastTab()
    {
        if( tabs.size() > 0 )
        {
            // Sorts a copy so the stored order of tabs is left untouched.
            Vector copy = new Vector( tabs );
            java.util.Collections.sort( copy );
            return (TabStop)copy.elementAt( copy.size() - 1 );
        }
        
        return null;
    }
    // }}}
}
