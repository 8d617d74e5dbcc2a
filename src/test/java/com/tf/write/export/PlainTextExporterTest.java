package com.tf.write.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLReader;
import com.tf.write.text.xml.parser.XmlStreamParser;
import com.tf.write.ui.WriteResources2;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class PlainTextExporterTest {

  private static final String DOC = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument "
      + "xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
      + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
      + "<w:p><w:r><w:t>First line</w:t></w:r></w:p><w:p><w:r><w:t>Second line</w:t></w:r></w:p>"
      + "</wx:sect></w:body></w:wordDocument>";

  static Rangeable range(int start, int end) {
    return new Rangeable() {
      public int getStart() { return start; }
      public int getEnd() { return end; }
      public int compareTo(Object o) { return start - ((Rangeable) o).getStart(); }
    };
  }

  @Test
  void copiesTheTextOfEveryRangeSelectedInOneSection() throws Exception {
    WriteResources2.initResources();
    DocumentStyles2 styles = new DocumentStyles2();
    styles.initDefaults();
    XMLDocument doc = new XMLDocument(styles);
    XMLReader reader = new XMLReader(0, doc);
    new XmlStreamParser().parse(new ByteArrayInputStream(DOC.getBytes(StandardCharsets.UTF_8)), reader);
    reader.flush();

    // "First" and "Second", selected with Ctrl held, as Copy exports them
    StringWriter out = new StringWriter();
    new PlainTextExporter(out, doc, new Rangeable[] {range(0, 5), range(11, 17)}).exportText();
    assertEquals("FirstSecond", out.toString());
  }
}
