/*
 * Reads a fixed WordML document of two paragraphs, a two-by-two table and a closing paragraph,
 * builds the body's view tree with ViewFactory2 under a stub parent, and lays it out 240 pixels
 * wide. The tests compare caret rectangles to check wrapping and cell placement, then hit-test
 * each caret's middle to check that every position maps back to itself. A document listener
 * forwards each insertion, removal and change to the body view, so edits made through the document
 * reach the views before layout runs again. show must run first in each test, because it sets doc,
 * body and alloc's height.
 */
package com.tf.write.text.xml.jsview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.ViewFactory2;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLReader;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.DocumentListener3;
import com.tf.write.text.xml.parser.XmlStreamParser;
import com.tf.write.ui.WriteResources2;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** The normal view (view mode 13): the views ViewFactory2 makes for a document read from WordML. */
class NormalViewTest {

    private static final String DOC = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument"
            + " xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\""
            + " xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
            + "<w:p><w:r><w:t>Title</w:t></w:r></w:p>"
            + "<w:p><w:r><w:t>A paragraph long enough to wrap over several rows of the narrow view</w:t></w:r></w:p>"
            + "<w:tbl><w:tr><w:tc><w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>B1</w:t></w:r></w:p></w:tc></w:tr>"
            + "<w:tr><w:tc><w:p><w:r><w:t>A2</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>B2</w:t></w:r></w:p></w:tc></w:tr></w:tbl>"
            + "<w:p><w:r><w:t>End</w:t></w:r></w:p>"
            + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>";

    /**
     * The width stays 240; the height starts at 0 and is set by layout from the body's laid-out
     * size.
     */
    private final Rectangle alloc = new Rectangle(0, 0, 240, 0);
    private XMLDocument doc;
    private ElementView body;

    /** The document's body shown through ViewFactory2 (under a root as the editor's, 240 pixels wide). */
    private void show() throws Exception {
        WriteResources2.initResources();
        DocumentStyles2 styles = new DocumentStyles2();
        styles.initDefaults();
        doc = new XMLDocument(styles);
        XMLReader reader = new XMLReader(0, doc);
        new XmlStreamParser().parse(new ByteArrayInputStream(DOC.getBytes(StandardCharsets.UTF_8)), reader);
        // flush is called after parsing and before any view is built from the document.
        reader.flush();
        LayoutContext factory = new ViewFactory2();
        Element root = doc.getDefaultRootElement();
        // Only the root's first child gets a view. The stub parent reports the body's own size,
        // paints nothing, has no caret shape, hits nothing, and hands back the factory as the view
        // context.
        body = factory.createView(root.getChild(0));
        body.setParent(new ElementView(root) {
            public float getSize(int axis) {
                return body.getSize(axis);
            }

            public void paint(Graphics g, Shape a) {
            }

            public Shape getCaretShape(int pos, Shape a, Bias b) {
                return null;
            }

            public int hitTest(float x, float y, Shape a, Bias[] b, int d) {
                return -1;
            }

            public LayoutContext getViewContext() {
                return factory;
            }
        });
        doc.addDocumentListener(new DocumentListener3() {
            public void insertUpdate(ChangeEvent2 e) {
                // Insertions go to dispatchEventBefore, removals to dispatchEventAfter, and other
                // changes to dispatchEvent, all with the shared alloc and factory.
                body.dispatchEventBefore(e, alloc, factory);
            }

            public void removeUpdate(ChangeEvent2 e) {
                body.dispatchEventAfter(e, alloc, factory);
            }

            public void changeUpdate(ChangeEvent2 e) {
                body.dispatchEvent(e, alloc, factory);
            }
        });
        layout();
    }

    /**
     * Calls processMouse twice: first against a height of 2000 to learn the body's size along axis
     * 1, then again at exactly that height. The height is kept in alloc for the caret and hit-test
     * calls.
     */
    private void layout() {
        body.processMouse(alloc.width, 2000);
        alloc.height = (int) body.getSize(1);
        body.processMouse(alloc.width, alloc.height);
    }

    private Rectangle caret(int pos) throws XmlException {
        return body.getCaretShape(pos, alloc, Bias.FORWARD).getBounds();
    }

    /** Each position's caret, clicked, gives the position back. */
    private void assertClicksFindEveryPosition() throws XmlException {
        // The loop runs to getLength inclusive, so the position after the last character is
        // checked too. Each click lands at the caret's left edge, half its height down.
        for (int p = 0; p <= doc.getLength(); p++) {
            Rectangle r = caret(p);
            assertEquals(p, body.hitTest(r.x, r.y + r.height / 2, alloc, new Bias[1], -1), "position " + p);
        }
    }

    @Test
    void paragraphsWrapCellsStandSideBySideAndClicksFindPositions() throws Exception {
        show();
        String text = doc.getText(0, doc.getLength());
        ElementView section = body.getChild(0);
        assertTrue(section.getChild(1).getChildCount() > 1, "the long paragraph wraps into rows");
        Rectangle a1 = caret(text.indexOf("A1")), b1 = caret(text.indexOf("B1")), a2 = caret(text.indexOf("A2"));
        assertEquals(a1.y, b1.y);
        // At 240 pixels wide, B1 must begin at least 240 * 2 / 5 = 96 pixels right of A1.
        assertTrue(b1.x >= a1.x + alloc.width * 2 / 5, "the second cell starts about halfway (the row end's column is narrow)");
        assertEquals(a1.x, a2.x);
        assertTrue(a2.y > a1.y);
        assertClicksFindEveryPosition();
        // the caret goes down from the first cell to the one below it
        assertEquals(text.indexOf("A2"), body.hitTest(a1.x, a1.y + a1.height, alloc, new Bias[1], -1));
    }

    @Test
    void viewsFollowTypingAndAParagraphBreak() throws Exception {
        show();
        int rows = body.getChild(0).getChild(1).getChildCount();
        // the paragraph's text again: more rows whatever the font
        String text = doc.getText(0, doc.getLength());
        int p = text.indexOf("A paragraph");
        // Inserts the long paragraph's own text, from "A paragraph" up to its newline, before
        // "wrap", roughly doubling that paragraph. The next insert splits "Title" after "Ti", so
        // the longer paragraph becomes the section's third child, which is why getChild(2) is read
        // below.
        doc.insertString(text.indexOf("wrap"), text.substring(p, text.indexOf('\n', p)) + " ", null);
        doc.insertString(2, "\n", null);
        // The listener has already passed the edits to the views; layout runs again so that the
        // sizes, alloc's height and the caret positions reflect them.
        layout();
        ElementView section = body.getChild(0);
        assertEquals("Ti\n", doc.getText(section.getChild(0).getStartPosition(), 3));
        assertTrue(section.getChild(2).getChildCount() > rows, "the longer paragraph takes more rows");
        assertClicksFindEveryPosition();
    }
}
