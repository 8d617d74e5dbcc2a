package com.tf.write.ui.dlg.field;

import com.tf.common.control.TFSpinControl;
import com.tf.common.dlgs.BasePanel;
import com.tf.common.util.DialogInfo;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.ui.control.WSpinControl;
import com.tf.write.ui.dlg.ControlDialog;

import java.util.Locale;
import java.util.Vector;

/**
 * Base class of the option panels of the field dialog.
 */
public abstract class FieldPanel extends BasePanel {
    /**
     * The panel configuration file for the formula field
     */
    public static final String FORMULA_PANEL = "com/tf/write/ui/dlg/field/template/PanFormula.ui";

    /**
     * The panel configuration file for the author field
     */
    public static final String AUTHOR_PANEL = "com/tf/write/ui/dlg/field/template/PanAuthor.ui";

    /**
     * The panel configuration file for the comment field
     */
    public static final String COMMENTS_PANEL = "com/tf/write/ui/dlg/field/template/PanComments.ui";

    /**
     * The panel configuration file for the property field
     */
    public static final String DOC_PROPERTY_PANEL = "com/tf/write/ui/dlg/field/template/PanDocProperty.ui";

    /**
     * The panel configuration file for the file name field
     */
    public static final String FILE_NAME_PANEL = "com/tf/write/ui/dlg/field/template/PanFileName.ui";

    /**
     * The panel configuration file for the file size field
     */
    public static final String FILE_SIZE_PANEL = "com/tf/write/ui/dlg/field/template/PanFileSize.ui";

    /**
     * The general panel configuration file. None of options needed
     */
    public static final String INFO_PANEL = "com/tf/write/ui/dlg/field/template/PanInfo.ui";

    /**
     * The panel configuration file for the keywords field
     */
    public static final String KEYWORDS_PANEL = "com/tf/write/ui/dlg/field/template/PanKeywords.ui";

    /**
     * The panel configuration file for the last saved by field
     */
    public static final String LAST_SAVED_BY_PANEL = "com/tf/write/ui/dlg/field/template/PanLastSavedBy.ui";

    /**
     * The panel configuration file for the number of characters field
     */
    public static final String NUM_CHARS_PANEL = "com/tf/write/ui/dlg/field/template/PanNumChars.ui";

    /**
     * The panel configuration file for the number of words field
     */
    public static final String NUM_WORDS_PANEL = "com/tf/write/ui/dlg/field/template/PanNumWords.ui";

    /**
     * The panel configuration file for the number of pages field
     */
    public static final String NUM_PAGES_PANEL = "com/tf/write/ui/dlg/field/template/PanNumPages.ui";

    /**
     * The panel configuration file for the subject field
     */
    public static final String SUBJECT_PANEL = "com/tf/write/ui/dlg/field/template/PanSubject.ui";

    /**
     * The panel configuration file for the template field
     */
    public static final String TEMPLATE_PANEL = "com/tf/write/ui/dlg/field/template/PanTemplate.ui";

    /**
     * The panel configuration file for the title field
     */
    public static final String TITLE_PANEL = "com/tf/write/ui/dlg/field/template/PanTitle.ui";

    /**
     * The panel configuration file for the page field
     */

    public static final String PAGE_PANEL = "com/tf/write/ui/dlg/field/template/PanPage.ui";

    /**
     * The panel configuration file for the doc revision number field
     */
    public static final String REV_NUM_PANEL = "com/tf/write/ui/dlg/field/template/PanRevNum.ui";

    /**
     * The panel configuration file for the section field.
     */
    public static final String SECTION_PANEL = "com/tf/write/ui/dlg/field/template/PanSection.ui";

    /**
     * The panel configuration file for the section pages field.
     */
    public static final String SECTION_PAGES_PANEL = "com/tf/write/ui/dlg/field/template/PanSectionPages.ui";

    /**
     * The panel configuration file for the TOC field
     */
    public static final String TOC_PANEL = "com/tf/write/ui/dlg/field/template/PanTOC.ui";

    /**
     * The panel configuration for the symbol field
     */
    public static final String SYMBOL_PANEL = "com/tf/write/ui/dlg/field/template/PanSymbol.ui";

    /**
     * The panel configuration file for created date
     */
    public static final String CREATE_DATE_PANEL = "com/tf/write/ui/dlg/field/template/PanCreateDate.ui";

    /**
     * The panel configuration file for date field.
     */
    public static final String DATE_PANEL = "com/tf/write/ui/dlg/field/template/PanDate.ui";

    /**
     * The panel configuration file for edit time
     */
    public static final String EDIT_TIME_PANEL = "com/tf/write/ui/dlg/field/template/PanEditTime.ui";

    /**
     * The panel configuration file for the print date field
     */
    public static final String PRINT_DATE_PANEL = "com/tf/write/ui/dlg/field/template/PanPrintDate.ui";

    /**
     * The panel configuration file for the save date field
     */
    public static final String SAVE_DATE_PANEL = "com/tf/write/ui/dlg/field/template/PanSaveDate.ui";

    /**
     * The panel configuration file for the time field.
     */
    public static final String TIME_PANEL = "com/tf/write/ui/dlg/field/template/PanTime.ui";

    /**
     * The panel configuration file for the note reference field.
     */
    public static final String NOTE_REF_PANEL = "com/tf/write/ui/dlg/field/template/PanNoteRef.ui";

    /**
     * The panel configuration file for the page reference field.
     */
    public static final String PAGE_REF_PANEL = "com/tf/write/ui/dlg/field/template/PanPageRef.ui";

    /**
     * The panel configuration file for the reference field.
     */
    public static final String REF_PANEL = "com/tf/write/ui/dlg/field/template/PanRef.ui";

    /**
     * The panel configuration file for the rand field.
     */
    public static final String RAND_PANEL = "com/tf/write/ui/dlg/field/template/PanRand.ui";

    /**
     * The panel configuration file for the hyperlink field.
     */
    public static final String HYPERLINK_PANEL = "com/tf/write/ui/dlg/field/template/PanHyperlink.ui";

    /**
     * The host dialog
     */
    protected ControlDialog dialog;

    /**
     * Builds the arguments. This is a callback function.
     * 
     * @return The arguments
     */
    public abstract String buildArguments();

    /**
     * The constructor
     * 
     * @param dialog The host dialog
     */
    public FieldPanel(ControlDialog dialog) {
        // Panels keep the host dialog so they can reach the document at the caret.
        this.dialog = dialog;
    }

    /**
     * Escapes the text.
     * 
     * @param text The text
     * @return The escaped output
     */
    public String escapeText(String text) {
        // Leave room for the added escape characters
        StringBuffer buf = new StringBuffer((int) (text.length() * 1.5));
        // A backslash is put before every backslash and double quote. For example, a"b\c becomes
        // a\"b\\c. The 1.5 capacity above is only a sizing hint.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\\' || text.charAt(i) == '\"') {
                buf.append("\\");
            }
            buf.append(text.charAt(i));
        }
        return buf.toString();
    }
    
    /* (non-Javadoc)
     * @see com.tf.common.dlgs.BasePanel#initPanel(java.lang.String, com.tf.common.util.DialogInfo)
     */
    public void initPanel(String panelFileName, DialogInfo dlgInfo) {
        super.initPanel(panelFileName, dlgInfo);
        
        Vector vec = getControls();
        // A null or empty control list is skipped.
        if(vec != null && vec.size() > 0){
            for (int i = 0; i < vec.size(); i++) {
                Object comp = vec.elementAt(i);
                // A DefaultButtonKeyListener is added to each spin control's editor, so keys in
                // the editor reach the panel's default-button handling.
                if(comp instanceof TFSpinControl || comp instanceof WSpinControl){
                    TFSpinControl spin = (TFSpinControl)comp;
                    spin.editor.addKeyListener(new DefaultButtonKeyListener(this));
                }
            }
        }
    }

    /**
     * Gets the locales at the current position of the document.
     * 
     * @return The locales
     */
    Locale[] getLocales() {
        // The locales come from the run properties at the caret offset of the host document.
        WriteEditorPane wriIdeaExPane = dialog.getWriteDocument();
        return ElementUtil.getLocales(
            ((XMLDocument) wriIdeaExPane.getTextDocument()).findElement(wriIdeaExPane.getCurrentOffset(), XML.Tag.RUN).getProperties());
    }

    /**
     * Gets the script type.
     * 
     * @return The script type.
     */
    int getScriptType() {
        WriteEditorPane wriIdeaExPane = dialog.getWriteDocument();
        String scriptType = (String) ((XMLDocument) wriIdeaExPane.getTextDocument()).findElement(wriIdeaExPane.getCurrentOffset(),
            XML.Tag.RUN).getProperties().getValue(ElementUtil.SCRIPT_TYPE);
        // A missing script type is treated as the default script.
        if (scriptType == null) {
            scriptType = "default";
        }
        // Case does not matter: "fareast" maps to 1, "cs" maps to 2, and any other value maps to
        // 0.
        if (scriptType.equalsIgnoreCase("fareast")) {
            return 1;
        }
        if (scriptType.equalsIgnoreCase("cs")) {
            return 2;
        }
        return 0;
    }
}
