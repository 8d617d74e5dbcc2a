/*
 * Stops are written in the order added, each by its own write; clear removes only the stops that
 * carry the list-tab keyword.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/** The tab stops of a paragraph, each written as its kind and leader keywords then tx. */
public class RtfTabRuler extends RtfElement {
  private final Vector tabs = new Vector();

  public RtfTabRuler(Writer writer) {
    super(null, writer);
  }

  public void addTab(DocumentBody tab) {
    tabs.add(tab);
  }

  /** Drops the list tab stops (jclisttab): the paragraph's own stops stay. */
  public void clear() {
    // Walks backwards so that a removal does not shift the stops still to be visited.
    for (int i = tabs.size() - 1; i >= 0; i--) {
      if (((DocumentBody) tabs.get(i)).getAttributes().contains(RtfKeywords.LIST_TAB)) {
        tabs.remove(i);
      }
    }
  }

  /** Two rulers are equal when their stops are, as DocumentBody compares them. */
  public boolean equals(Object object) {
    // Vector.equals compares element by element in order, so the same stops added in a different
    // order give unequal rulers.
    return object instanceof RtfTabRuler && tabs.equals(((RtfTabRuler) object).tabs);
  }

  protected void writeContent() throws IOException {
    for (int i = 0; i < tabs.size(); i++)
      ((DocumentBody)tabs.get(i)).write();
  }
}
