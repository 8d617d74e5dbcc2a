/*
 * Turns bookmark and comment elements into RTF bookmark and comment objects, attached to whichever
 * run container is the exporter's current handler. convert picks the path from the element's type
 * attribute. A bookmark start is stored in the exporter's object map under its id, so the matching
 * end, converted later, can look it up and copy its name. Comment start, end and body objects all
 * carry the element's id as their reference.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.docarea.CommentArea;
import com.tf.write.export.rtf.rtflib.docarea.RtfBookmark;
import com.tf.write.export.rtf.rtflib.docarea.RunContainer;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XmlAttrName;

public class BookmarkCommentConverter extends AbstractRtfConverter {

    private static final String BOOKMARK_TAG = "Word.Bookmark";

    private static final String COMMENT_START_TAG = "Word.Comment.Start";

    private static final String COMMENT_END_TAG = "Word.Comment.End";

    private static final String COMMENT_TAG = "Word.Comment";

    public BookmarkCommentConverter(RtfExporter doc) {
        super(doc);
    }

    public BookmarkCommentConverter(RtfExporter doc, RtfAttributes area) {
        super(doc, area);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.write.export.rtf.AbstractRtfConverter#convert(com.tf.write.text.xml.Element)
     */
    public RtfElement convert(Element e) throws RtfExportException {
        RtfElement r = null;
        // The type attribute must be present, since a null value fails on startsWith. The comment
        // start and end tags both begin with the plain comment tag, so every comment variant
        // reaches addComment, which sorts them exactly. Any other type returns null.
        String t = (String)e.getAttributes().get(XmlAttrName.wType);
        if (t.startsWith(BOOKMARK_TAG)) {
            r = addBookmark(e, t);
        } else if (t.startsWith(COMMENT_TAG)) {
            r = addComment(e, t);
        }
        return r;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.write.export.rtf.AbstractRtfConverter#convertProperties(com.tf.write.text.xml.PropertyTable)
     */
    public RtfAttributes convertProperties(PropertyTable attr) {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.write.export.rtf.AbstractRtfConverter#reset()
     */
    public void reset() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.write.export.rtf.AbstractRtfConverter#handleProperty(java.lang.Object, java.lang.Object)
     */
    public boolean handleProperty(Object name, Object value) {
        return false;
    }

    private RtfBookmark addBookmark(Element e2, String tag) throws RtfExportException {
        RtfBookmark bm = null;
        RtfElement top = document.getCurrentHandler();
        if (top instanceof RunContainer) {
            RunContainer p = (RunContainer)top;
            int id = RtfHelper.toInt(e2.getAttributes().get(XmlAttrName.amlId));
            // Start and end are told apart only by the tag's suffix. A tag with neither suffix
            // creates nothing and returns null.
            if (tag.endsWith("Start")) {
                bm = p.createBookmark(0);
                bm.setName((String)e2.getAttributes().get(XmlAttrName.name));
                // The start must be mapped before its end element is converted, because the end
                // finds its name only through this id.
                document.mapObject(id, bm);
            } else if (tag.endsWith("End")) {
                RtfBookmark start = document.getMappedObject(id);
                // An end whose id was never mapped is dropped and null is returned, with no
                // exception thrown.
                if (start != null) {
                    bm = p.createBookmark(1);
                    bm.setName(start.getName());
                    start.setEnd(true);
                    bm.setEnd(true);
                }
            }
        } else {
            throw new RtfExportException("Top element can not add bookmark.");
        }
        return bm;
    }

    private CommentArea addComment(Element e2, String tag) throws RtfExportException {
        CommentArea cm = null;
        RtfElement top = document.getCurrentHandler();
        if (top instanceof RunContainer) {
            RunContainer p = (RunContainer)top;
            PropertyTable attr = e2.getAttributes();
            // Tags are compared exactly here, so a type that merely begins with a comment tag
            // falls to the final branch and returns null.
            if (tag.equals(COMMENT_START_TAG)) {
                cm = p.createComment(0);
            } else if (tag.equals(COMMENT_END_TAG)) {
                cm = p.createComment(1);
            } else if (tag.equals(COMMENT_TAG)) {
                cm = p.createComment(2);
                cm.setAuthor((String)attr.get(XmlAttrName.author));
                // Only the comment body carries an author and an initial. The initials attribute
                // must be a non-empty string, because only its first character is kept and an
                // empty one throws.
                cm.setInitial(((String)attr.get(XmlAttrName.initials)).charAt(0));
            } else {
                return null;
            }
            // All three variants take the same id attribute as their reference, which is what ties
            // the start, the end and the body of one comment together.
            cm.setReference((String)attr.get(XmlAttrName.id));
        } else {
            throw new RtfExportException("Top element can not add memo.");
        }
        return cm;
    }
}
