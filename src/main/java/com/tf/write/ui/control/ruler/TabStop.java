package com.tf.write.ui.control.ruler;

import java.io.Serializable;

/**
 * Ordered by position only, so two stops at the same twips position compare as 0 even when their
 * alignment or leader differ.
 */
public class TabStop implements Serializable, Cloneable, Comparable
{
    // {{{ Class Constants
    public static final int ALIGN_LEFT    = 0;
    public static final int ALIGN_CENTER  = 1;
    public static final int ALIGN_RIGHT   = 2;
    public static final int ALIGN_DECIMAL = 3;
    public static final int ALIGN_BAR     = 4;
    public static final int ALIGN_LIST    = 5;
    public static final int ALIGN_CLEAR   = 6;
    
    public static final String[]  ALIGN_NAMES = {
                                                                 "left",
                                                                 "center",
                                                                 "right",
                                                                 "decimal",
                                                                 "bar",
                                                                 "list",
                                                                 "clear"};
    
    /**
     * Leader codes line up with LEADER_NAMES by index.
     */
    public static final int LEADER_NONE        = 0;
    public static final int LEADER_DOT         = 1;
    public static final int LEADER_HYPHEN      = 2;
    public static final int LEADER_UNDERSCORE  = 3;
    public static final int LEADER_THICKLINE   = 4;
    public static final int LEADER_EQUALS      = 5;
    public static final int LEADER_MIDDLE_DOT  = 6;
    
    public static final String[] LEADER_NAMES = new String[] {
                                                                "none",
                                                                "dot",
                                                                "hyphen",
                                                                "underscore",
                                                                "thickline",
                                                                "equals",
                                                                "middle-dot"
                                                              };
    public static final int EXTRA_ONE  =  1;
    public static final int EXTRA_NONE =  0;
    public static final int EXTRA_TWO  =  2;
    // }}}
    
    // {{{ Private Fields
    private int alignment, position, extra, leader;
    // }}} 
    
    // {{{ Construction
    /**
     * Constructs a stop at twips zero, with a left alignment
     */
    public TabStop( )
    {
        // Default stop: left aligned, at position 0, no extra and no leader.
        this(ALIGN_LEFT, 0, EXTRA_NONE);
    }
    
    /**
     * Constructs a new stop of a particular twips position and alignment
     */
    public TabStop(int alignment, int position) {
        this(alignment, position, EXTRA_NONE);
    }
    
    /**
     * Constructs a new stop of a particular twips position and alignment
     */
    public TabStop(int alignment, int position, int extra) {
        this(alignment, position, extra, LEADER_NONE);
    }

    /**
     * Constructs a new stop of a particular twips position and alignment
     */
    public TabStop(int alignment, int position, int extra, int leader) {
        this.alignment = alignment;
        this.position = position;
        this.extra = extra;
        this.leader = leader;
    }
    
    // }}}
    
    // {{{ Getter / Setter
    
    /**
     * Gets the alignment of this tab
     */
    public int getAlignment()
    {
        return alignment;
    }
    
    /** The alignment under the name the views use. */
    public int getType()
    {
        return alignment;
    }
    
    /**
     * Sets the alignment of this tab
     */
    public void setAlignment( int alignment )
    {
        this.alignment = alignment;
    }
    
    /**
     * Gets the position of this tab stop in twips
     */
    public int getPosition()
    {
        return position;
    }
    
    /**
     * Sets the position in twips of this stop
     */
    public void setPosition( int position )
    {
        this.position = position;
    }
    
    /**
     * Gets the extra information associated with this tab
     */
    public int getExtra()
    {
        return extra;
    }
    
    /**
     * Sets the extra fields associated with this tab
     */
    public void setExtra( int extra )
    {
        this.extra = extra;
    }
    
    /**
     * Leader character for this tab
     */
    public int getLeader()
    {
        return leader;
    }
    
    /**
     * Sets the leader symbol used with this tab
     */
    public void setLeader( int leader )
    {
        this.leader = leader;
    }
    
    // }}}
    
    // {{{ copy
    /**
     * Copys this TabStop
     */
    public TabStop copy()
    {
        // Builds a new stop field by field, so changing the copy never changes this stop.
        TabStop copy = new TabStop();
        copy.setAlignment( this.alignment );
        copy.setPosition( this.position );
        copy.setExtra( this.extra );
        copy.setLeader( this.leader );
        
        return copy;
    }
    // }}}
    
    // {{{ isSameAs
    public boolean isSameAs(TabStop ts)
    {
        if (ts == null)
        {
            return false;
        }    
        if ( this.alignment != ts.getAlignment() )
        {
            return false;
        }
        if ( this.position != ts.getPosition() )
        {
            return false;
        }
        if ( this.extra != ts.getExtra() )
        {
            return false;
        }
        
        return true;
            
    }
    // }}}
    
    // {{{ equals
    public boolean equals( Object obj )
    {
        // only call compate if the object is a TabStop
        if ( obj instanceof TabStop )
        {
            TabStop source = (TabStop) obj;
            return isSameAs( source );
        }
        
        return super.equals( obj );
    }
    // }}}
    
    // {{{ toString
    /**
     * Displays this tab as a string
     */
    public String toString()
    {
        // The alignment is used as an array index, so a value outside 0..6 throws
        // ArrayIndexOutOfBoundsException. The leader is printed as its number, not its name.
        return ALIGN_NAMES[alignment] + "(" + position + "," + leader + ")";
    }
    // }}}
    
    // {{{ compareTo
    public int compareTo( Object obj )
    {
        // check if types are the same
        if ( obj instanceof TabStop )
        {
            TabStop source = (TabStop) obj;
            // Gives ascending order by position. Collections.sort in TabStopList.getLastTab
            // depends on this order.
            return this.getPosition() > source.getPosition() ? 1 : (this.getPosition() == source.getPosition() ? 0 : -1);
        }
        
        // A non-TabStop argument always sorts before this stop.
        return 1;
    }
    // }}}
}
