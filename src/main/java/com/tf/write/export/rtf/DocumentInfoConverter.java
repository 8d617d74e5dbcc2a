/*
 * Writes document-level properties into the RTF info header. convert creates a new GeneratorInfo
 * under the document area header and points the inherited area at its attributes.
 * convertProperties then walks every key of the property table and hands each one to
 * handleProperty. That method matches keys by identity and either builds a child header element
 * from a string value or stores an integer count in area. After the walk, a revision-time entry
 * holding the current clock time is always added.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.header.AuthorGroup;
import com.tf.write.export.rtf.rtflib.header.CategoryGroup;
import com.tf.write.export.rtf.rtflib.header.CommentGroup;
import com.tf.write.export.rtf.rtflib.header.CompanyGroup;
import com.tf.write.export.rtf.rtflib.header.CreateTimeInfo;
import com.tf.write.export.rtf.rtflib.header.DocCommentGroup;
import com.tf.write.export.rtf.rtflib.header.GeneratorInfo;
import com.tf.write.export.rtf.rtflib.header.HyperlinkBaseGroup;
import com.tf.write.export.rtf.rtflib.header.KeywordsGroup;
import com.tf.write.export.rtf.rtflib.header.ManagerGroup;
import com.tf.write.export.rtf.rtflib.header.OperatorInfo;
import com.tf.write.export.rtf.rtflib.header.PrintTimeInfo;
import com.tf.write.export.rtf.rtflib.header.RevisionTimeInfo;
import com.tf.write.export.rtf.rtflib.header.SubjectInfo;
import com.tf.write.export.rtf.rtflib.header.TitleInfo;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

/**
 * Convert document properties to RTF generator information.
 */
public class DocumentInfoConverter extends AbstractRtfConverter {

    /**
     * The info group that every child element created here is constructed under. It is null until
     * convert or convertProperties runs, and null again after reset.
     */
    private GeneratorInfo header;

    public DocumentInfoConverter(RtfExporter doc) {
        super(doc);
    }

    public RtfElement convert(Element e) {
        // make info area
        header = new GeneratorInfo(document.getDocArea().getHeader(), document.getWriter());
        // area must be set before the properties are read, because the count setters write
        // straight into it.
        area = header.getAttributes();
        convertProperties(e.getAttributes());

        return header;
    }

    public RtfAttributes convertProperties(PropertyTable p) {
        // Rebuilding a missing header lets this method run on its own, including after reset,
        // without convert being called first.
        if (header == null) {
            header = new GeneratorInfo(document.getDocArea().getHeader(), document.getWriter());
            area = header.getAttributes();
        }
        RtfLog.logSection("begin document infomation convert.");
        Enumeration e = p.keys();
        while (e.hasMoreElements()) {
            Object name = e.nextElement();
            Object value = p.get(name);
            // Every key is logged either way, and unhandled keys are only logged, never written.
            // value must not be null, since toString is called on it for the log.
            if (handleProperty(name, value)) {
                RtfLog.log(name.toString() + " - " + value.toString());

            } else {
                RtfLog.log(name.toString() + " - " + value.toString() + "------------------------------ unhandled.");
            }
        }

        // This runs after the loop. When the table also holds a modified time, the header first
        // gets that value and then a second revision-time element with the current time.
        RevisionTimeInfo ri = new RevisionTimeInfo(header, document.getWriter());
        ri.setValue(Calendar.getInstance().getTime());

        return area;
    }

    public void reset() {
        // Clearing header makes the next convertProperties call build a new info group instead of
        // adding to the old one.
        header = null;
        area = null;
    }

    public boolean handleProperty(Object name, Object value) {
        boolean subHandled = true;
        // Keys are compared with ==, so they must be the very constant objects from
        // ElementProperties. An equal but distinct key object falls through as unhandled. The
        // manager key is written as a manager group through setStatus.
        if (name == ElementProperties.generator)
            setGenerator(value);
        else if (name == ElementProperties.title)
            setTitle(value);
        else if (name == ElementProperties.author)
            setAuthor(value);
        else if (name == ElementProperties.subject)
            setSubject(value);
        else if (name == ElementProperties.description)
            setDescription(value);
        else if (name == ElementProperties.keywords)
            setKeywords(value);
        else if (name == ElementProperties.company)
            setCompany(value);
        else if (name == ElementProperties.comments)
            setComments(value);
        else if (name == ElementProperties.category)
            setCategory(value);
        else if (name == ElementProperties.lastAuthor)
            setLastAuthor(value);
        else if (name == ElementProperties.MANAGER)
            setStatus(value);
        else if (name == ElementProperties.wordCount)
            setWordCount(value);
        else if (name == ElementProperties.characterCount)
            setCharacterCount(value);
        else if (name == ElementProperties.lineCount)
            setLineCount(value);
        else if (name == ElementProperties.paragraphCount)
            setParagraphCount(value);
        else if (name == ElementProperties.unsupportedProperty)
            skipProperty(value);
        else if (name == ElementProperties.revision)
            setRevision(value);
        else if (name == ElementProperties.pageCount)
            setPageCount(value);
        else if (name == ElementProperties.created)
            setCreated(value);
        else if (name == ElementProperties.modified)
            setModified(value);
        else if (name == ElementProperties.printed)
            setPrinted(value);
        else
            subHandled = false;
        // Returns true for every matched key, including those that write nothing: the unsupported,
        // paragraph count and line count keys. Those keys are therefore logged as handled.
        return subHandled;
    }

    private void setGenerator(Object o) {
        // The incoming value is ignored, and the same fixed generator name is written every time.
        header.setGenerator("Quillbase Editor 3.0");
    }

    private void setTitle(Object o) {
        TitleInfo el = new TitleInfo(header, document.getWriter());
        // Each string setter casts the value to String and throws ClassCastException for any other
        // type. The element is constructed with header as its parent and with the exporter's
        // writer.
        el.setValue((String)o);
    }

    private void setAuthor(Object o) {
        AuthorGroup el = new AuthorGroup(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setComments(Object o) {
        DocCommentGroup el = new DocCommentGroup(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setSubject(Object o) {
        SubjectInfo el = new SubjectInfo(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setCategory(Object o) {
        CategoryGroup el = new CategoryGroup(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setLastAuthor(Object o) {
        OperatorInfo el = new OperatorInfo(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setDescription(Object o) {
        CommentGroup el = new CommentGroup(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setKeywords(Object o) {
        KeywordsGroup el = new KeywordsGroup(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setTemplate(Object o) {
        CommentGroup el = new CommentGroup(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setCompany(Object o) {
        CompanyGroup el = new CompanyGroup(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setStatus(Object o) {
        ManagerGroup el = new ManagerGroup(header, document.getWriter());
        el.setValue((String)o);
    }

    private void setRevision(Object o) {
        // Count setters cast the value to Integer and store it unboxed in area under the RTF
        // keyword. They need area to have been set by convert or convertProperties first.
        area.put(RtfKeywords.VERSION, ((Integer)o).intValue());
    }

    private void setVersionNumber(Object o) {
        area.put(RtfKeywords.VERSION_NUMBER, ((Integer)o).intValue());
    }

    private void setPageCount(Object o) {
        area.put(RtfKeywords.NUM_PAGES, ((Integer)o).intValue());
    }

    private void setWordCount(Object o) {
        area.put(RtfKeywords.NUM_WORDS, ((Integer)o).intValue());
    }

    private void setCharacterCount(Object o) {
        area.put(RtfKeywords.NUM_CHARS, ((Integer)o).intValue());
    }

    /** RTF's \info has no paragraph count (\nofcharsws is the characters with spaces). */
    private void setParagraphCount(Object o) {
        skipProperty(o);
    }

    /** RTF's \info has no line count. */
    private void setLineCount(Object o) {
        skipProperty(o);
    }

    private void skipProperty(Object o) {
        // not support document property.
    }

    private void setSlideCount(Object o) {
        area.put(RtfKeywords.DOCUMENT_ID, ((Integer)o).intValue());
    }

    private void setCreated(Object o) {
        CreateTimeInfo el = new CreateTimeInfo(header, document.getWriter());
        // Creation, modification and print times all go through parseDate, so their strings must
        // follow its fixed layout.
        el.setValue(parseDate((String)o));
    }

    private void setModified(Object o) {
        RevisionTimeInfo el = new RevisionTimeInfo(header, document.getWriter());
        el.setValue(parseDate((String)o));
    }

    private void setPrinted(Object o) {
        PrintTimeInfo el = new PrintTimeInfo(header, document.getWriter());
        el.setValue(parseDate((String)o));
    }

    /**
     * Fields are read at fixed offsets, so the string must be at least 19 characters long with
     * digits in those places. A shorter string throws StringIndexOutOfBoundsException, and a
     * non-digit throws NumberFormatException.
     */
    private Date parseDate(String dateString) { // format
        // yyyy-MM-ddTHH:mm:ss in UTC
        int year = Integer.parseInt(dateString.substring(0, 4));
        int month = Integer.parseInt(dateString.substring(5, 7));
        int day = Integer.parseInt(dateString.substring(8, 10));

        int hours = Integer.parseInt(dateString.substring(11, 13));
        int minutes = Integer.parseInt(dateString.substring(14, 16));
        int second = Integer.parseInt(dateString.substring(17, 19));

        // The Date constructor reads these fields as local time, with the year counted from 1900
        // and the month from zero, hence the two adjustments.
        Date result = new Date(year - 1900, month - 1, day, hours, minutes, second);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(result);
        // getTimezoneOffset is UTC minus local time in minutes, so subtracting it turns the local
        // reading into the UTC instant. At UTC+9 the offset is -540, so 540 minutes are added and
        // a local 12:00 becomes the instant 12:00 UTC.
        gc.add(Calendar.MINUTE, -result.getTimezoneOffset());
        return gc.getTime();
    }
}
