package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.Action;

import com.tf.write.util.XmlEscaper;

/**
 * Action to insert footnote or endnote into pane.
 *
 */
public class InsertFootnoteAction extends ActionBase4
{

    /********************************************************************************
     * static fields                                                                *
     ********************************************************************************/
    // Tags required by this action
    private static XML.Tag[] requiredTags = new XML.Tag[] { XML.Tag.P
    };

    /********************************************************************************
     * data                                                                         *
     ********************************************************************************/
    /**
     * Character style ID.
     */
    private String characterStyleId;

    /**
     * Paragraph style ID.
     */
    private String paragraphStyleId;
    /**
     * Footnote property - numbering format
     */
    private FootnotePr numberingFormat;

    /**
     * Footnote property - section numbering style
     */
    private SectionNumbering numberingStyle;

    /**
     * Footnote property - restart numbering
     */
    private boolean restartNumbering;

    /**
     * customMark is the String representation of footnote mark, at most 10 characters.
     *  
     */
    private String customMark;

    /**
     * this variable is true when footnotemark is the fieldstring
     */
    private boolean useAutoNumbering = true;

    /********************************************************************************
     * constructors                                                                 *
     ********************************************************************************/
    /**
     * Constructor
     */
    public InsertFootnoteAction()
    {
        // Insertion needs a P context and places the fragment as an R run.
        super("insert-cell-action", requiredTags, XML.Tag.R);
    }

    /********************************************************************************
     * public methods - override                                                    *
     ********************************************************************************/

    /**
     * Overriden from base class, modifies footnote mark for the new note.
     */
    public void actionPerformed(ActionEvent event)
    {
        WriteEditorPane pane = getEditorPane(event);
        if (pane == null)
        {
            return;
        }

        int currentPosition = pane.getSelectionEnd();
        int selectionEnd = currentPosition;

        XMLDocument document = (XMLDocument) pane.getModel();
        document.beginCompoundEdit(currentPosition);

        // An empty position has no run to attach the note to, so a temporary space is inserted and
        // removed after the note goes in.
        boolean empty = document.isEmptyAt(currentPosition);

        // Modify document if it is empty
        if (empty)
        {
            try
            {
                document.insertString(currentPosition, " ", pane.getCurrentProps());
            }
            catch (XmlException e)
            {
                e.printStackTrace();
            }
            // The note goes after the temporary space, one position further on.
            currentPosition++;
        }

        setInsertPosition(currentPosition);

        // The base action inserts the fragment built by buildNoteXml, so one of the insertNote
        // methods must have run first.
        super.actionPerformed(event);

        // Modify footnote mark for the new note when automatic
        // numbering is used (useAutoNumbering == true).
        if (useAutoNumbering)
        {
            // Renumbering is applied only to notes from the first insertNote overload, which sets
            // the numbering fields it passes on.
            Action action = ((XMLEditorKit) pane.getKit()).getAction((Object) "ChangeFootnote");
            ((ChangeFootnoteAction) action).configure(numberingFormat, numberingStyle,
                    restartNumbering);

            action.actionPerformed(event);
        }

        // Restore document - account for the space inserted into an empty document
        if (empty)
        {
            // Shifts the caret target by one so it still lands after the note while the temporary
            // space is present.
            selectionEnd++;
        }

        if (customMark == null)
        { // if user has not entered the markname
            // With an automatic mark, the caret is placed 3 positions past the insertion point,
            // just after the inserted reference.
            pane.select(selectionEnd + 3, selectionEnd + 3);
        }
        else
        { // if user also writes a markname for footnote
            // A custom mark occupies its own length, so for a 4-character mark the caret goes 6
            // positions past the insertion point.
            pane.select(selectionEnd + customMark.length() + 2, selectionEnd + customMark.length() + 2);
        }

        if (empty)
        {
            // The temporary space sits one before the note position, so it is removed there after
            // the caret has been placed.
            currentPosition--;
            try
            {
                document.remove(currentPosition, 1);
            }
            catch (XmlException e)
            {
                e.printStackTrace();
            }
        }

        document.endCompoundEdit();
    }

    /**
     * Sets up a numbered note; the numbering values are used later when actionPerformed renumbers.
     */
    public void insertNote(boolean isEndnote, FootnotePr numberingInfo,
            SectionNumbering numberingStyle, boolean restartNumbering, WriteEditorPane pane,
            String customMark)
    {
        useAutoNumbering = true;
        this.numberingFormat = numberingInfo;
        this.numberingStyle = numberingStyle;
        this.restartNumbering = restartNumbering;

        buildNoteXml(isEndnote, pane, customMark);
    }

    /**
     * Sets up a note without renumbering and without a custom mark.
     */
    public void insertNote(boolean isEndnote, WriteEditorPane pane)
    {
        useAutoNumbering = false;
        buildNoteXml(isEndnote, pane, null);
    }

    /**
     * Populates XML data for footnote/endnote to be inserted.
     * <br/>
     * 
     * @param isEndnote
     *            if true - endnote else footnote.
     *  
     */
    private void buildNoteXml(boolean isEndnote, WriteEditorPane pane, String mark)
    {
        // Define target note tags
        String noteTag;
        String noteCloseTag;
        String noteRefTag;

        //if length of String provided by the user is greater than 10 then cut it to 10
        if (mark != null && mark.length() > 10)
            mark = mark.substring(0, 10);
        customMark = mark;
        DocumentStyles styler = ((XMLDocument) pane.getModel()).getStyles();

        // Synchronize tags with document styles:
        // Character style and Paragraph style.
        if (isEndnote)
        {
            noteTag = "<w:endnote ";
            noteCloseTag = "</w:endnote>";
            noteRefTag = "<w:endnoteRef />";

            // These named styles must exist in the document; a missing one ends in a
            // NullPointerException.
            characterStyleId = styler.findStyleByName("endnote reference").getId();
            // The run style value needs the bare id, so the "\\Character\\" prefix is removed; the
            // paragraph id below is used as it stands.
            characterStyleId = characterStyleId.substring("\\Character\\".length(), characterStyleId
                    .length());

            paragraphStyleId = styler.findStyleByName("endnote text").getId();
        }
        else
        {
            noteTag = "<w:footnote ";
            noteCloseTag = "</w:footnote>";
            noteRefTag = "<w:footnoteRef />";

            characterStyleId = styler.findStyleByName("footnote reference").getId();
            characterStyleId = characterStyleId.substring("\\Character\\".length(), characterStyleId
                    .length());

            paragraphStyleId = styler.findStyleByName("footnote text").getId();
        }

        // Create text data.
        final StringBuffer buffer = new StringBuffer();

        // Fragment start marker
        buffer.append("<?StartFragment?>");

        // New run
        buffer.append("<w:r>");

        // Run RPr
        buffer.append("<w:rPr>");
        buffer.append("<w:rStyle w:val=\"" + characterStyleId + "\" />");
        buffer.append("</w:rPr>");

        // Note tag - w:footnote or w:endnote
        buffer.append(noteTag);

        //if customMark is provided by user
        if (mark != null)
        {
            // A custom mark suppresses the automatic reference so only the user's text appears.
            buffer.append("w:suppressRef=\"on\"");
        }

        buffer.append(">");

        // New paragraph
        buffer.append("<w:p>");

        // pStyle (paragraph style) for footnote
        buffer.append("<w:pPr>");
        buffer.append("<w:pStyle w:val=\"" + paragraphStyleId + "\" />");
        buffer.append("<w:rPr>");
        buffer.append("</w:rPr>");
        buffer.append("</w:pPr>");

        // paragraph run & paragraph runs RPr
        buffer.append("<w:r>");

        buffer.append("<w:rPr>");
        buffer.append("<w:rStyle w:val=\"" + characterStyleId + "\" />");
        buffer.append("</w:rPr>");

        // run text for footnote reference
        if (mark == null)
        {
            buffer.append(noteRefTag);
        }
        else
        {
            buffer.append("<w:t>");
            buffer.append(XmlEscaper.escape(mark));//user has provided some custom mark for footnotes
            buffer.append("</w:t>");
        }
        buffer.append("</w:r>");

        // add one run with empty text
        buffer.append("<w:r>");

        buffer.append("<w:rPr>");
        buffer.append("</w:rPr>");

        buffer.append("<w:t>");
        buffer.append("</w:t>");
        buffer.append("</w:r>");

        // Note must contain a space after reference.
        buffer.append("<w:r>");

        buffer.append("<w:rPr>");
        buffer.append("</w:rPr>");

        // The single-space text run gives the caret a place after the reference inside the note.
        buffer.append("<w:t> ");
        buffer.append("</w:t>");
        buffer.append("</w:r>");

        buffer.append("</w:p>");

        // Close note tag here
        buffer.append(noteCloseTag);

        //userprovided mark;
        if (mark != null)
        {
            // The custom mark is also written as text in the outer run, so it is shown in the
            // body.
            buffer.append("<w:t>");
            buffer.append(XmlEscaper.escape(mark));
            buffer.append("</w:t>");

        }

        buffer.append("</w:r>");

        // End of fragment
        buffer.append("<?endFragment?>");

        // Set note info data to field
        try
        {
            // UTF-8 is always supported, so the empty catch is never reached.
            super.setFragmentData(buffer.toString().getBytes("UTF-8"));
        }
        // never happens
        catch (UnsupportedEncodingException e1)
        {
        }
    }

}
