/*
 * Holds note numbering settings: where the notes go (section end or document end), the start
 * number, whether numbering restarts each section, and a number format name. Restart and position
 * can be set as ints or by name through the restartNames and posNames tables, and setValue sends a
 * raw string to whichever setting it names. Several getters and setters are aliases that read or
 * write the same four fields.
 */
package com.tf.write.text.xml;

public class SectionNumbering
{
  public static final int restartContinuous = 0;
  public static final int restartEachSect = 1;
  public static final String[] restartNames = new String[]
  { "continuous", "each-sect" };
  public static final int posSectEnd = 0;
  public static final int posDocEnd = 1;
  public static final String[] posNames = new String[]
  { "sect-end", "doc-end" };
  
  /**
   * Defaults are document end, a start of 1, continuous numbering and the lower-roman format.
   */
  private int position = posDocEnd;
  private int numStart = 1;
  private int numRestart = restartContinuous;
  private String numFormat = "lower-roman"; // NumLowerRoman
  
  public void setNumStart( int val )
  {
    numStart = val;
  }
  
  public void setRestartType( String val )
  {
    // An unknown name falls back to restartContinuous; for example "each-sect" gives 1 and
    // "weekly" gives 0.
    numRestart = indexOf( val, restartNames, restartContinuous );
  }
  
  public void setPositionType( String val )
  {
    // An unknown name falls back to posDocEnd; for example "sect-end" gives 0.
    position = indexOf( val, posNames, posDocEnd );
  }
  
  public void setNumFormat( String val )
  {
    numFormat = val;
  }
  
  public void setNumRestart( int val )
  {
    numRestart = val;
  }
  
  public void setPosition( int val )
  {
    position = val;
  }
  
  public int getNumStart()
  {
    return numStart;
  }
  
  public int getNumRestart()
  {
    return numRestart;
  }
  
  public int getPosition()
  {
    return position;
  }
  
  public String getNumFormat()
  {
    return numFormat;
  }
  
  public boolean equals( Object obj )
  {
    if ( obj instanceof SectionNumbering )
    {
      SectionNumbering s = ( SectionNumbering ) obj;
      // Compares all four fields; numFormat counts as equal when it is null on both sides.
      return ( position == s.position && numStart == s.numStart && numRestart == s.numRestart && 
          ( numFormat == null ? s.numFormat == null : numFormat.equals( s.numFormat ) ) );
    }
    else
    {
      return false;
    }
  }
  
  public SectionNumbering copy()
  {
    SectionNumbering result = new SectionNumbering();
    result.position = position;
    result.numStart = numStart;
    result.numRestart = numRestart;
    result.numFormat = numFormat;
    return result;
  }
  
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append( "pos = " );
    buf.append( position );
    buf.append( " , numStart = " );
    buf.append( numStart );
    buf.append( " , numRestart = " );
    buf.append( numRestart );
    buf.append( " , numFmt = " );
    buf.append( numFormat );
    return buf.toString();
  }
  
  /**
   * Returns the index of the first entry equal to name, or def when there is none; a null name
   * matches nothing. Only with an empty table does it return 0 whatever def is.
   */
  private static int indexOf( String name, String[] table, int def )
  {
    int idx = 0;
    for ( int i = 0; i < table.length; i++ )
    {
      if ( table[ i ].equals( name ) )
      {
        idx = i;
        break;
      }
      else
      {
        idx = def;
      }
    }
    return idx;
  }
  

  public String getNumberFormat()
  {
    return numFormat;
  }

  public void setNumberFormat( String val )
  {
    numFormat = val;
  }

  public int getStartNumber()
  {
    return numStart;
  }

  public void setStartNumber( int val )
  {
    numStart = val;
  }

  public int getRestartType()
  {
    return numRestart;
  }

  /** Where the notes are placed: posSectEnd or posDocEnd. */
  public int getLayoutMode()
  {
    return position;
  }

  public SectionNumbering getSectionNumbering()
  {
    // Returns this object itself, not a copy.
    return this;
  }

  /** Takes a w:val read for the settings: a restart or position name, else a number format. */
  public void setValue( String val )
  {
    // The restart and position tables share no entry, so a name reaches exactly one setter. Any
    // other string, null included, is stored directly as the number format.
    if ( java.util.Arrays.asList( restartNames ).contains( val ) )
    {
      setRestartType( val );
    }
    else if ( java.util.Arrays.asList( posNames ).contains( val ) )
    {
      setPositionType( val );
    }
    else
    {
      numFormat = val;
    }
  }
}
