/*
 * Writes one header or footer destination. begin opens a group and writes the word for the type,
 * the inherited writeContent emits the attributes and the paragraphs and tables, and end closes
 * the group. The type is set after construction; SectionArea keys its headers and footers by it
 * and decides whether each one is written.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;

import java.io.IOException;
import java.io.Writer;

/**
 * {@link SectionArea}마다 여러개가 대응할 수 있지만, {@link SectionArea}와는 다른 area로 분리된다.
 */
public class HeaderFooterArea
  extends DocArea {
  // HeaderFooterArea 구분값
  public static final int HEADER = 0;
  public static final int FOOTER = 1;
  public static final int HEADER_LEFT = 2;
  public static final int HEADER_RIGHT = 3;
  public static final int HEADER_FIRST = 4;
  public static final int FOOTER_LEFT = 5;
  public static final int FOOTER_RIGHT = 6;
  public static final int FOOTER_FIRST = 7;

  /**
   * Defaults to 0, which is HEADER.
   */
  private int type;

  public HeaderFooterArea(final Writer writer) {
    this(writer, null);
  }

  public HeaderFooterArea(final Writer writer, RtfAttributes properties) {
    super(null, writer, properties);
  }

  protected void begin() throws IOException {
    writeGroupMark(true);
    // An unknown type gives a null word here.
    writeControlWord(getTypeName());
  }

  protected void end() throws IOException {
    writeGroupMark(false);
  }

  protected void writeContent() throws IOException {
    super.writeContent();
  }

  public void setType(final int atype) {
    type = atype;
  }

  public int getType() {
    return type;
  }

  private String getTypeName() {
    switch (type) {
      case HEADER :
        return "header";
      case FOOTER :
        return "footer";
      case HEADER_LEFT :
        return "headerl";
      case HEADER_RIGHT :
        return "headerr";
      case HEADER_FIRST :
        return "headerf";
      case FOOTER_LEFT :
        return "footerl";
      case FOOTER_RIGHT :
        return "footerr";
      case FOOTER_FIRST :
        return "footerf";
    }

    // Reached only for values outside the eight constants.
    return null;
  }
}
