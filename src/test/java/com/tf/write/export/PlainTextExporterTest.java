/*
 * Tests that a PlainTextExporter given several selected ranges of a two-paragraph document writes
 * just the text inside those ranges. The ranges are handed over as an array, and the output has
 * nothing added between them.
 */
package com.tf.write.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.write.export.rtf.RtfExporterTest;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.XMLDocument;
import java.io.StringWriter;
import org.junit.jupiter.api.Test;

class PlainTextExporterTest {

  private static final String DOC = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument "
      + "xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
      + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
      + "<w:p><w:r><w:t>First line</w:t></w:r></w:p><w:p><w:r><w:t>Second line</w:t></w:r></w:p>"
      + "</wx:sect></w:body></w:wordDocument>";

  /**
   * Builds an anonymous Rangeable over fixed offsets. compareTo orders ranges by start offset and
   * reads only the other range's start.
   */
  static Rangeable range(int start, int end) {
    return new Rangeable() {
      public int getStart() { return start; }
      public int getEnd() { return end; }
      public int compareTo(Object o) { return start - ((Rangeable) o).getStart(); }
    };
  }

  @Test
  void copiesTheTextOfEveryRangeSelectedInOneSection() throws Exception {
    XMLDocument doc = RtfExporterTest.read(DOC);

    // "First" and "Second", selected with Ctrl held, as Copy exports them
    StringWriter out = new StringWriter();
    // "First line" takes offsets 0 to 9 and its paragraph mark takes 10, so range(0, 5) covers
    // "First" and range(11, 17) covers "Second".
    new PlainTextExporter(out, doc, new Rangeable[] {range(0, 5), range(11, 17)}).exportText();
    assertEquals("FirstSecond", out.toString());
  }
}
