/*
 * Holds one multilevel list definition: an id, a plan type, a template code, a linked style name
 * and up to nine numbering levels at indexes 0 to 8. applyLevelProperties fills a ListInfo from
 * the level it names. It takes the indents and tab position from that level unless the caller
 * supplies them, builds the label from each defined level's start number plus the ListInfo's
 * counters, and picks the label font. copy and setLevels pass levels through copyForLevel, and
 * matches compares every field and each level slot.
 */
package com.tf.write.text.xml;

public class ListDefinition
{
  public static final int LEVEL_COUNT = 9;
  
  private String listId;
  private String planType = "Multilevel";
  private String templateCode;
  /**
   * Slots may be null and the index is the level; any index outside 0 to 8 throws
   * ArrayIndexOutOfBoundsException in getLevel and setLevel.
   */
  private NumberingLevel[] levels = new NumberingLevel[ LEVEL_COUNT ];
  private String styleLink;
  
  /**
   * This method constructor for ListDefinition.
   */
  public ListDefinition()
  {
    
  }
  
  public void setListId( String listId )
  {
    this.listId = listId;
  }
  
  public void setPlanType( String planType )
  {
    this.planType = planType;
  }
  
  public void setTemplateCode( String templateCode )
  {
    this.templateCode = templateCode;
  }
  
  /**
   * Fills the first empty slot; for example, with slots 0 and 2 set, the new level goes to slot 1.
   * When all nine slots are set, the level is dropped without an error.
   */
  public void addLevel( NumberingLevel fNumberingLevel )
  {
    for ( int i = 0; i < levels.length; i++ )
    {
      if ( levels[ i ] == null )
      {
        setLevel( i, fNumberingLevel );
        break;
      }
    }
  }
  
  public void setLevel( int ilvl, NumberingLevel lev )
  {
    levels[ ilvl ] = lev;
  }
  
  public void setLevels( NumberingLevel[] lev )
  {
    // An array of any other length is ignored entirely, and a null entry keeps the existing level
    // in that slot rather than clearing it.
    if ( lev == null || lev.length != LEVEL_COUNT )
    {
      return;
    }
    for ( int i = 0; i < LEVEL_COUNT; i++ )
    {
      if ( lev[ i ] != null )
      {
        levels[ i ] = lev[ i ].copyForLevel( i );
      }
    }
  }
  
  public void setStyleLink( String styId )
  {
    styleLink = styId;
  }
  
  public String getListId()
  {
    return listId;
  }
  
  public String getPlanType()
  {
    return planType;
  }
  
  public String getTemplateCode()
  {
    return templateCode;
  }
  
  public NumberingLevel getLevel( int ilvl )
  {
    return levels[ ilvl ];
  }
  
  public NumberingLevel[] getLevels()
  {
    // Returns the internal array itself, so writing into it changes this definition.
    return levels;
  }
  
  public String getStyleLink()
  {
    return styleLink;
  }
  
  /**
   * Builds the list properties of the given level.
   * 
   * @param lvl
   * @return ListInfo
   */
  public ListInfo buildProperties( int lvl )
  {
    ListInfo properties;
    // Passing -1 for all three overrides takes the indents and tab position entirely from the
    // level; the result is null when that level is undefined.
    properties = applyLevelProperties( new ListInfo( lvl, 0, new int[ LEVEL_COUNT ] ), -1, -1, -1 );
    return properties;
  }
  
  /**
   * Applies the level's indents, tab position, label and font to the given properties.
   * 
   * @param sourceProps
   * @param indentLeft
   * @param indentFirst
   * @param tabPosition
   * @return ListInfo
   */
  public ListInfo applyLevelProperties( ListInfo sourceProps, int indentLeft, int indentFirst, int tabPosition )
  {
    // -1 means "not set" for each override, so any other value, including 0, is used as given.
    NumberingLevel lev = getLevel( sourceProps.getIlvl() );
    // listProperties' level is defined in this list definition.
    if ( lev != null )
    {
      // unset value is inherited from listDefinitions' level properties
      if ( indentLeft == -1 )
      {
        indentLeft = lev.getLeftIndent();
      }
      if ( indentFirst == -1 )
      {
        indentFirst = lev.getFirstIndent();
      }
      if ( tabPosition == -1 )
      {
        tabPosition = lev.getTabPosition();
      }
      // property tabStop's left, firstIndent initialize
      sourceProps.computeTabStop( indentLeft, indentFirst );
      // property tabStop's tab position
      sourceProps.setWidth( tabPosition );
      // property orders. preparing for tab stop calculation
      int[] tmpOrders = new int[ LEVEL_COUNT ];
      // Undefined levels leave 0 in tmpOrders. Example: level 0 starting at 1 with counter 2 gives
      // 3 at index 0.
      for ( int i = 0; i < tmpOrders.length; i++ )
      {
        if ( getLevel( i ) != null )
        {
          // for tab stop calculation, set Order plus startNumber
          tmpOrders[ i ] = getLevel( i ).getStartNum() + sourceProps.getNumber( i );
        }
      }
      sourceProps.setLabel( ListUtils.buildLabel( this, sourceProps.getIlvl(), tmpOrders ) );
      boolean fareast = false;
      // For number format 23 the fareast checks are skipped, and fareast stays false.
      if ( lev.getNumFormat() != 23 )
      {
        // A label containing CJK or complex-script text selects the fareast font; otherwise the
        // level run style's font hint decides, compared case-insensitively with "fareast".
        if ( com.tf.write.FontRegistry.isCjkOrComplexFont( sourceProps.getLabel() ) )
        {
          fareast = true;
        }
        else
        { // double deteminaion
          String fontSelectHint = ElementUtil.getFontHint( ( PropertyTable ) lev.getRunStyle() );
          if ( fontSelectHint.equalsIgnoreCase( "fareast" ) )
          {
            fareast = true;
          }
        }
        
      }
      
      // The byte picks the font variant from the shared DocumentStyles instance: 1 for fareast, 0
      // otherwise.
      sourceProps.setFont( DocumentStyles.getInstance().getFont( lev.getRunStyle(), ( byte ) ( fareast ? 1 : 0 ) ) );
      sourceProps.setForeground( DocumentStyles.getInstance().getForeground( lev.getRunStyle() ) );
    }
    else
    {
      return null;
    }
    return sourceProps;
  }
  
  /**
   * Returns a copy of this list definition.
   * 
   * @return ListDefinition
   */
  public ListDefinition copy()
  {
    ListDefinition copy = new ListDefinition();
    
    copy.setListId( this.listId );
    copy.setPlanType( this.planType );
    copy.setTemplateCode( this.templateCode );
    // Null slots stay null, and each defined level is passed through copyForLevel with its own
    // index.
    for ( int i = 0; i < LEVEL_COUNT; i++ )
    {
      if ( getLevel( i ) == null )
      {
        copy.setLevel( i, null );
      }
      else
      {
        copy.setLevel( i, getLevel( i ).copyForLevel( i ) );
      }
    }
    copy.setStyleLink( this.styleLink );
    return copy;
  }
  
  /**
   * Two definitions match when id, template code and style link are equal or both null, the plan
   * types are equal, and each of the nine slots is either null in both or defined in both with
   * matching levels; a null argument never matches.
   */
  public boolean matches( ListDefinition l )
  {
    if ( l == null )
    {
      return false;
    }
    if ( l.getListId() == null )
    {
      if ( listId != null )
      {
        return false;
      }
    }
    else
    {
      if ( !l.getListId().equals( listId ) )
      {
        return false;
      }
    }
    if ( !l.getPlanType().equals( planType ) )
    {
      return false;
    }
    if ( l.getTemplateCode() == null )
    {
      if ( templateCode != null )
      {
        return false;
      }
    }
    else
    {
      if ( !l.getTemplateCode().equals( templateCode ) )
      {
        return false;
      }
    }
    if ( l.getStyleLink() == null )
    {
      if ( styleLink != null )
      {
        return false;
      }
    }
    else
    {
      if ( !l.getStyleLink().equals( styleLink ) )
      {
        return false;
      }
    }
    for ( int i = 0; i < levels.length; i++ )
    {
      if ( l.getLevel( i ) != null )
      {
        if ( levels[ i ] == null )
        {
          return false;
        }
        if ( !l.getLevel( i ).matches( levels[ i ] ) )
        {
          return false;
        }
      }
      else
      {
        if ( levels[ i ] != null )
        {
          return false;
        }
      }
    }
    return true;
  }
  
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append( "lsid=" );
    sb.append( listId );
    sb.append( "," );
    sb.append( "plt=" );
    sb.append( planType );
    sb.append( "," );
    sb.append( "tmpl=" );
    sb.append( templateCode );
    sb.append( "," );
    sb.append( "styleLink=" );
    sb.append( styleLink );
    sb.append( "\n" );
    for ( int i = 0; i < LEVEL_COUNT; i++ )
    {
      if ( levels[ i ] != null )
      {
        sb.append( levels[ i ].toString() );
        sb.append( "\n" );
      }
    }
    return sb.toString();
  }
  

  /**
   * Runs exactly the same test as matches.
   */
  public boolean isSameAs( ListDefinition l )
  {
    return matches( l );
  }

  /** The settings of the paragraphs at a level: its indents and tab. */
  public NumberingLevel getParagraphProperties( int ilvl )
  {
    // Returns the level object itself, the same as getLevel.
    return getLevel( ilvl );
  }

  /** Names the list style the definition belongs to. */
  public void setStyleName( String name )
  {
    setStyleLink( name );
  }
}
