/*
 * One document section. begin writes sect (unless the section is continuous) and then sectd.
 * writeContent emits the attributes, the SectionParagraph entries, the headers and footers, and
 * then the paragraphs and tables. index records the section's position in its parent, so headers
 * and footers can look back at earlier sections of the same type; the first, continuous section
 * writes each non-empty one directly. CharOverlap is a per-section counter of open
 * character-overlap groups.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SectionArea
  extends DocArea {
  /**
   * Kept apart from the group's children and written by writeSections, ahead of the headers,
   * footers and body.
   */
  private Vector sections = new Vector();
  /**
   * Keyed by the Integer type, so each section holds at most one header or footer per type.
   */
  private Hashtable headersFooters = new Hashtable();
  private boolean continuous = false;
  private int index;

  public SectionArea(RtfGroup parent, final Writer writer) {
    this(parent, writer, null);
  }

  public SectionArea(
    RtfGroup parent,
    final Writer writer,
    RtfAttributes properties) {
    super(parent, writer, properties);

    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.sectionTag));

    // Example: the third section created in a container gets index 2, as the new section is the
    // parent's last element.
    index = parent.getElementCount() - 1;
  }

  protected void begin() throws IOException {
    // The continuous first section starts with sectd alone.
    if (continuous == false) writeControlWord("sect");
    writeControlWord("sectd");
  }

  protected void end() throws IOException {
  }

  protected void writeContent() throws IOException {
    writeAttributes();
    writeSections();
    writeHeadersFooters();
    writeChildren();
  }

  private void writeSections() throws IOException {
    for (int i = 0; i < getChildCount(); i++)
      getChild(i).writeRtf();
  }

  private void writeHeadersFooters() throws IOException {
    // The order of the Hashtable keys is not fixed, so the order of the header and footer groups
    // in the output is not fixed either.
    if (continuous == true) {
      Enumeration e = headersFooters.keys();

      while (e.hasMoreElements()) {
        Object key = e.nextElement();
        HeaderFooterArea hfa = (HeaderFooterArea)headersFooters.get(key);

        // 내용이 없는 header, footer는 화일에 쓰지 않는다
        if (hfa.isEmpty()) {
            continue;
        }
          
        hfa.writeRtf();
      }
    }
    else {
      SectionArea prev = (SectionArea)parent.getElement(index - 1);
      Enumeration e = headersFooters.keys();

      while (e.hasMoreElements()) {
        Object key = e.nextElement();
        HeaderFooterArea hfa = (HeaderFooterArea)headersFooters.get(key);
        HeaderFooterArea inherits = null;

        // Searches backwards for the nearest earlier section that has a header or footer of the
        // same type.
        for (int i = index - 1; i >= 0; i--) {
          inherits = ((SectionArea)parent.getElement(i))
            .getHeaderFooter(((Integer)key).intValue());

          if (inherits != null) break;
        }

        // The net rule: an empty header or footer is written only when the nearest earlier one of
        // its type has content, so it blanks what would be inherited; a non-empty one is always
        // written.
        if (inherits != null) {
          // 자신과 같은 header, footer를 갖다 상속하는 경우는 내용이 있고 끝나는지의 여부를 확인하여 쓰거나
          // 쓰지 않는다
          
          // 상속받는 header, footer가 빈 내용으로 끝나는 경우
          if (inherits.isEmpty()) {
            if (!hfa.isEmpty()) {
              hfa.writeRtf();
            }
          }
          
          // 상속받는 header, footer에 뭔가 내용이 있어서 끝나는 경우
          else {
            hfa.writeRtf();
          }
        }
        else {
          // 자신과 같은 header, footer를 상속받지 않는 경우는 design상 설정된 header, footer를 쓴다
            if (!hfa.isEmpty()) {
                hfa.writeRtf();
            }
        }
      }
    }
  }

  public void setContinuous(final boolean b) {
    continuous = b;
  }

  public boolean isContinuous() {
    return continuous;
  }

  /** The first section is the continuous one; its note settings also go to the document. */
  public boolean isFirstSection() {
    // Returns the continuous flag itself, which createSection sets only on the first section.
    return continuous;
  }

  public void addChild(SectionParagraph s) {
    sections.add(s);
  }

  public SectionParagraph getChild(final int n) {
    return (SectionParagraph)sections.get(n);
  }

  public SectionParagraph getLastChild() {
    // Fails on an empty list, because the index becomes -1.
    return (SectionParagraph)sections.get(sections.size() - 1);
  }

  public int getChildCount() {
    return sections.size();
  }

  public void putHeaderFooter(HeaderFooterArea hfa) {
    // Replaces any earlier header or footer of the same type.
    headersFooters.put(new Integer(hfa.getType()), hfa);
  }

  public HeaderFooterArea getHeaderFooter(final int type) {
    return (HeaderFooterArea)headersFooters.get(new Integer(type));
  }

  /** Counts the character overlap (combined characters) groups open in this section. */
  public static class CharOverlap {
    /**
     * Number of groups currently open; start and finish reset it to 0.
     */
    private int open;

    public void start() {
      open = 0;
    }

    public void open() {
      open++;
    }

    public void close() {
      // Never drops below zero, even on unmatched close calls.
      if (open > 0) open--;
    }

    public void finish() {
      open = 0;
    }
  }

  private final CharOverlap charOverlap = new CharOverlap();

  public CharOverlap getCharOverlap() {
    return charOverlap;
  }
}
