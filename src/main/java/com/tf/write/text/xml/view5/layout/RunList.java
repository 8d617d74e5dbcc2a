package com.tf.write.text.xml.view5.layout;

import java.util.ArrayList;

/**
 *  The RunList class provides a list to remember the Drawings that can affect to 
 *  paragraphs later.
 */
public class RunList {
  
  // entries for each drawing
  private ArrayList entries = null;
  
  // it is the leading character of last run refer to the list
  private int lastIndex = -1;
  
  /**
   *  A method to add above data.
   *  @param dol the layout/shape to be added
   *  @param index the index of string for the leading character.
   *  @return it returns false if index is not larger than previous index.
   */
  public boolean add(DrawingObjectLayout dol, int index) {
    // Indexes must strictly increase, so a duplicate or earlier index is rejected and the list
    // stays sorted by index.
    if(index <= lastIndex) {
      return false;
    }
    
    if(entries == null) {
      // Created lazily so a RunList with no drawings allocates nothing; size and hasEntries treat
      // a null list as empty.
      entries = new ArrayList(4);
    }
    
    entries.add(new RunEntry(this, dol, index, null));
    lastIndex = index;
    return true;
  }
  
  /**
   * To append a RunList into the existing RunList.
   * @return true if a item is appended successfully.
   */
  public boolean addAll(RunList rl) {
    boolean added = false;
    if(rl.hasEntries()) {
      for(int i = 0; i < rl.size(); i++) {
        RunEntry re = rl.get(i);
        // Entries from rl that are not past this list's last index are dropped, so the result only
        // tells whether at least one entry was taken.
        if(add(re.getLayout(), re.getIndex())) {
          added = true;
        }
      }
      
    }
    return added;
  }
  
  /**
   * To check the list has data or not.
   */
  public boolean hasEntries() {
    return entries != null && entries.size() > 0;
  }
  
  /**
   * To get the count of data.
   */
  public int size() {
    return (entries == null ? 0 : entries.size());
  }
  
  /**
   *  To obtain the index of last run.
   */
  public int getLastIndex() {
    return lastIndex;
  }
  
  /**
   * Return array of all RunEntry in the RunList. <br>
   * If there are no any entry, then it returns null;
   */
  public RunEntry[] toArray() {
    if(entries != null && entries.size() > 0) {
      RunEntry[] array = new RunEntry[entries.size()];
      entries.toArray(array);
      return array;
    }
    
    return null;
  }
  
  /**
   * Retrieve one RunEntry in the list and doesn't remove it.<br>
   * If there is not such a RunEntry, it returns null;
   */
  public RunEntry get(int index) {
    // A negative index is not guarded here and reaches ArrayList.get, which throws.
    if(entries != null && entries.size() > index) {
      return (RunEntry)entries.get(index);
    }
    
    return null;
  }
  
  /**
   * Reset the list to initial state.
   */
  public void clear() {
    if(entries != null) {
      entries.clear();
    }
    // Resetting lastIndex to -1 lets the next add accept index 0 again.
    lastIndex = -1;
  }
}
