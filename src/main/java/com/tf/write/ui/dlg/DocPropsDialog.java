/*
 * Builds the document-properties dialog from a UI template and fills it with file details,
 * summary-info properties and statistics for the document open in the host. The constructor styles
 * the template's fields, drops the statistics tab and fills the code-set combo. show creates a new
 * instance, keeps it in a static field, loads every field and makes the dialog visible. File
 * details come from an XFile built from the write panel's file name. Title, author and similar
 * fields are read from the XMLDocument's summary info and written back to it only when OK is
 * pressed.
 */
package com.tf.write.ui.dlg;

import com.tf.common.swing.IconLoader;
import com.tf.io.XFile;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.DateUtil;
import com.tf.write.util.WordStats;
import com.tf.writefilter.hwp2002.Hwp2002Detector;
import com.tf.writefilter.hwp97.Hwp97Detector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

public class DocPropsDialog extends ResourceDialog implements ControlListener {

    //
    // Constants
    //

    private static final Color SEPARATOR_COLOR = new Color(0xD0D0BF);

    /**
     * A CompoundBorder with no outside or inside border. It is shared by every display-only field
     * so those fields draw without a frame.
     */
    private static final CompoundBorder FIELD_BORDER = new CompoundBorder();

    private static final String IMAGE_PATH = "com/tf/write/ui/image/";

    private static final String ICON_WORD_XML_PATH = IMAGE_PATH + "icon_word_xml.gif";

    private static final String ICON_WORD_DOC_PATH = IMAGE_PATH + "icon_word_doc.gif";

    private static final String ICON_WORD_RTF_PATH = IMAGE_PATH + "icon_word_rtf.gif";

    private static final String ICON_HWP97_PATH = IMAGE_PATH + "icon_hwp_97.gif";

    private static final String ICON_HWP2002_PATH = IMAGE_PATH + "icon_hwp_2002.gif";

    private static final String ICON_TXT_PATH = IMAGE_PATH + "icon_txt.gif";

    /**
     * Codes returned by getFileType. TYPE_UNKNOWN covers both missing files and extensions that
     * are not recognised.
     */
    private static final int TYPE_UNKNOWN = -1;

    private static final int TYPE_XML = 0;

    private static final int TYPE_DOC = 1;

    private static final int TYPE_RTF = 2;

    private static final int TYPE_HWP97 = 3;

    private static final int TYPE_HWP2002 = 4;

    private static final int TYPE_TXT = 5;

    //
    // Variables
    //

    private static DocPropsDialog instance = null;

	/* Codeset */
	private String[] codeSetNames;
	/**
	 * The index last shown in the code-set label. It starts at -1, so the first item event that
	 * reports a real index always updates the label.
	 */
	private int selectedCodeSet = -1;

    /**
     * Groups thousands and keeps up to two decimals, using the default locale's symbols. For
     * example, 1536/1024.0 prints as 1.5 and 1234567 prints as 1,234,567.
     */
    private static final DecimalFormat SIZE_FORMAT = new DecimalFormat("#,###.##");

    //
    // Constructors
    //

    /**
     * Constructs {@code DocPropsDialog}
     */
    public DocPropsDialog(WriteHost writeHost) {
        // The following steps look up components by id in the template loaded here, so they must
        // run after this call.
        super(writeHost, true, "com/tf/write/ui/dlg/template/DlgDocProps.ui",//$NON-NLS-1$
            WriteResources2.getResources());

        initButtonsAndTabs();
		populateCodeSets();
    }

    //
    // Methods
    //

	public static void open(WriteHost host){
		show(host);
	}

    public static void show(WriteHost writeHost) {
        // Each call builds a new dialog, so the fields always reflect the document's state at the
        // moment it opens.
        instance = new DocPropsDialog(writeHost);
        instance.showDialog();
    }

    private void showDialog() {
        // Fields are filled before setVisible so that the dialog appears already populated.
        loadAllFields();

        // show dialog
        setVisible(true);
    }

    private void initButtonsAndTabs() {
        JButton btn;

        // With OK as the default button, Enter presses OK, and actionPerformed sends that press to
        // saveProperties.
        btn = (JButton) findComponent("IDC_BTN_OK");//$NON-NLS-1$
        getRootPane().setDefaultButton(btn);

        initFileLabels();

        initPropertyFields();

        // The statistics controls are set up first, and then the tab holding them is removed.
        // loadStatistics still writes to these controls later.
        initStatisticsTable();
        removeStatisticsTab();

        hideOptionalPanels();

        // set default tab
        JTabbedPane tab = (JTabbedPane) findComponent("IDC_TAB");//$NON-NLS-1$
        // The dialog opens on the tab at index 1 of the template, not on the first tab.
        tab.setSelectedIndex(1);
    }

    /**
     * Hides the template, preview-picture and hyperlink-base controls. The preview-picture and
     * hyperlink-base values are still loaded, and saveProperties still writes them back, while
     * they are hidden.
     */
    private void hideOptionalPanels() {
        Component comp;

        comp = (Component) findComponent("IDC_PAN_TEMPLATE");//$NON-NLS-1$
        comp.setVisible(false);

        comp = (Component) findComponent("IDC_CHK_SAVE_PREVIEW_PICTURE");//$NON-NLS-1$
        comp.setVisible(false);

        comp = (Component) findComponent("IDC_PAN_HYPERLINKBASE");//$NON-NLS-1$
        comp.setVisible(false);
    }

    private void initFileLabels() {
        JLabel label;
        label = (JLabel) findComponent("IDC_LBL_ICON");//$NON-NLS-1$
        // Clears the template's text so the label shows only the icon that setFileIcon sets later.
        label.setText("");//$NON-NLS-1$
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setHorizontalAlignment(SwingConstants.LEFT);

        // override white background and opaque effect
        styleFieldById("IDC_TXT_FILENAME");//$NON-NLS-1$

        // separator
        JComponent followingSeparator = findComponent("IDC_PAN_SEP2");//$NON-NLS-1$
        followingSeparator.setBackground(SEPARATOR_COLOR);
        followingSeparator = findComponent("IDC_PAN_SEP3");//$NON-NLS-1$
        followingSeparator.setBackground(SEPARATOR_COLOR);
        followingSeparator = findComponent("IDC_PAN_SEP4");//$NON-NLS-1$
        followingSeparator.setBackground(SEPARATOR_COLOR);

        styleFieldById("IDC_TXT_TYPE");//$NON-NLS-1$
        styleFieldById("IDC_TXT_LOCATION");//$NON-NLS-1$
        styleFieldById("IDC_TXT_SIZE");//$NON-NLS-1$
        styleFieldById("IDC_TXT_CREATED");//$NON-NLS-1$
        styleFieldById("IDC_TXT_MODIFIED");//$NON-NLS-1$
        styleFieldById("IDC_TXT_ACCESSED");//$NON-NLS-1$

        // make attribute checkbox disabled
        setEnabled("IDC_CHK_READONLY", false);//$NON-NLS-1$
        setEnabled("IDC_CHK_HIDDEN", false);//$NON-NLS-1$
        setEnabled("IDC_CHK_ARCHIVE", false);//$NON-NLS-1$
    }

    private void initPropertyFields() {
        JComponent comp;
        // One LineBorder instance is shared by every editable property field and by the comments
        // scroll pane.
        Border lineBorder = new LineBorder(new Color(0x7F9DB9));

        comp = findComponent("IDC_TXT_TITLE");//$NON-NLS-1$
        comp.setBorder(lineBorder);
        comp = findComponent("IDC_TXT_SUBJECT");//$NON-NLS-1$
        comp.setBorder(lineBorder);
        comp = findComponent("IDC_TXT_AUTHOR");//$NON-NLS-1$
        comp.setBorder(lineBorder);
        comp = findComponent("IDC_TXT_MANAGER");//$NON-NLS-1$
        comp.setBorder(lineBorder);
        comp = findComponent("IDC_TXT_COMPANY");//$NON-NLS-1$
        comp.setBorder(lineBorder);
        comp = findComponent("IDC_TXT_CATEGORY");//$NON-NLS-1$
        comp.setBorder(lineBorder);
        comp = findComponent("IDC_TXT_KEYWORDS");//$NON-NLS-1$
        comp.setBorder(lineBorder);

        comp = findComponent("IDC_TXT_HYPERLINKBASE");//$NON-NLS-1$
        comp.setBorder(lineBorder);

        // The comments area wraps at word boundaries, so long comments stay inside the fixed
        // width.
        JTextArea commentArea = (JTextArea) findComponent("IDC_TXT_COMMENTS");//$NON-NLS-1$
        commentArea.setLineWrap(true);
        commentArea.setWrapStyleWord(true);
        commentArea.setAutoscrolls(true);

        JScrollPane commentPane = (JScrollPane) findComponent("IDC_PAN_COMMENTS");//$NON-NLS-1$
        commentPane.setBorder(lineBorder);

        JComponent followingSeparator = findComponent("IDC_PAN_SEP1");//$NON-NLS-1$
        followingSeparator.setBackground(SEPARATOR_COLOR);

        styleFieldById("IDC_TXT_TEMPLATE");//$NON-NLS-1$
    }

    private void initStatisticsTable() {
        JComponent followingSeparator;
        followingSeparator = findComponent("IDC_PAN_SEP5");//$NON-NLS-1$
        followingSeparator.setBackground(SEPARATOR_COLOR);
        followingSeparator = findComponent("IDC_PAN_SEP6");//$NON-NLS-1$
        followingSeparator.setBackground(SEPARATOR_COLOR);
        styleFieldById("IDC_TXT_CREATED2");//$NON-NLS-1$
        styleFieldById("IDC_TXT_MODIFIED2");//$NON-NLS-1$
        styleFieldById("IDC_TXT_ACCESSED2");//$NON-NLS-1$
        styleFieldById("IDC_TXT_PRINTED");//$NON-NLS-1$
        styleFieldById("IDC_TXT_LAST_SAVED_BY");//$NON-NLS-1$
        styleFieldById("IDC_TXT_REVISION_NUMBER");//$NON-NLS-1$
        styleFieldById("IDC_TXT_TOTAL_EDITING_TIME");//$NON-NLS-1$

        // Row labels come from resources. The model gets names.length + 5 rows, and only the first
        // names.length rows of column 0 receive labels. fillStatistics later writes column 1 of
        // rows 0 to 5.
        String[] names = WriteResources2.getStringArray("IDMS_DP_TBL_ROW_NAMES");//$NON-NLS-1$

        String[] cols = WriteResources2.getStringArray("IDMS_DP_TBL_COLUMN_NAMES");//$NON-NLS-1$

        // Statistics
        JScrollPane scrollPane = (JScrollPane) findComponent("IDC_SCP_STATISTICS");//$NON-NLS-1$
        // The statistics table is shown without a vertical scrollbar.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        JTable table = (JTable) findComponent("IDC_TBL_STATISTICS");//$NON-NLS-1$
        table.setShowGrid(false);
        // Disabling the table stops editing and selection, so the counts are display only.
        table.setEnabled(false);

        DefaultTableModel tableModel = new DefaultTableModel(cols, names.length + 5);
        table.setModel(tableModel);
        for (int i = 0; i < names.length; i++) {
            tableModel.setValueAt(names[i], i, 0);
        }
    }

    /**
     * Index 3 depends on the tab order in the template. removeTabAt throws
     * IndexOutOfBoundsException if the template has fewer than four tabs.
     */
    private void removeStatisticsTab() {
        ((JTabbedPane) findComponent("IDC_TAB")).removeTabAt(3);//$NON-NLS-1$
    }

    /**
     * The result is cast to JTextComponent, so every id passed here must name a text component.
     */
    private void styleFieldById(String id) {
        JTextComponent field = (JTextComponent) findComponent(id);
        styleTextField(field);
    }

    /**
     * Gives the field a display look: transparent background, no visible border, and a text
     * cursor. It also adds an EscapeKeyFilter key listener bound to this dialog.
     */
    private void styleTextField(JTextComponent field) {
        field.setOpaque(false);
        field.setBorder(FIELD_BORDER);
        field.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        field.addKeyListener(new EscapeKeyFilter(this));
    }

    //
    // Set control values
    //

    private void loadAllFields() {
        loadFileInfo();

        loadDocProps();

        loadStatistics();
    }

    /**
     * Every helper below checks file.exists() first. When the path from the write panel has no
     * file on disk, the fields get empty text or the localized unknown label.
     */
    private void loadFileInfo() {
        String path;
        XFile file;

        path = getWritePanel().getFileName();
        file = new XFile(path);

        String filename = getFileName(file);

        // dialog title
        setTitle(filename + " " + WriteResources2.getString("IDS_DP_TITLE"));//$NON-NLS-1$

        setFileIcon(file);

        setFieldTextAndCaret("IDC_TXT_FILENAME", filename);//$NON-NLS-1$
        setFieldTextAndCaret("IDC_TXT_TYPE", getTypeName(file));//$NON-NLS-1$
        setFieldTextAndCaret("IDC_TXT_LOCATION", getFileLocation(file));//$NON-NLS-1$

        // A size of 0, which includes missing or unreadable files, leaves the size field
        // untouched. For example, 2,621,440 bytes is at least 1 MiB and shows as "2.5MB (2,621,440
        // bytes)", while 1,536 bytes shows as "1.5KB (1,536 bytes)".
        int size = getFileSize(file);
        if (size > 0) {
            StringBuffer sb = new StringBuffer();

            if (size >= (1024 * 1024)) {
                sb.append(SIZE_FORMAT.format(size / 1024.0 / 1024.0) + "MB");//$NON-NLS-1$
            } else {
                sb.append(SIZE_FORMAT.format(size / 1024.0) + "KB");//$NON-NLS-1$
            }

            sb.append(" (" + SIZE_FORMAT.format(size) + " bytes)");//$NON-NLS-1$
            setFieldTextAndCaret("IDC_TXT_SIZE", sb.toString());//$NON-NLS-1$
        }

        // Whether the file exists decides only whether real timestamps or the unknown label are
        // shown.
        setTimestamps(file.exists());
        setFileFlags(file);
    }

    private void loadDocProps() {
        // load doc props.
        AttributeSet2 docAttr = ((XMLDocument) getWriteDocument().getDocument()).getSummaryInfo();
        setFieldTextAndCaret("IDC_TXT_TITLE", ElementProperties.getTitle(docAttr));//$NON-NLS-1$
        setFieldTextAndCaret("IDC_TXT_SUBJECT", ElementProperties.getSubject(docAttr));//$NON-NLS-1$
        setFieldTextAndCaret("IDC_TXT_AUTHOR", ElementProperties.getAuthor(docAttr));//$NON-NLS-1$
        setFieldTextAndCaret("IDC_TXT_MANAGER", ElementProperties.getManager(docAttr));//$NON-NLS-1$
        setFieldTextAndCaret("IDC_TXT_COMPANY", ElementProperties.getCompany(docAttr));//$NON-NLS-1$
        setFieldTextAndCaret("IDC_TXT_CATEGORY", ElementProperties.getCategory(docAttr));//$NON-NLS-1$
        setFieldTextAndCaret("IDC_TXT_KEYWORDS", ElementProperties.getKeywords(docAttr));//$NON-NLS-1$
        setFieldTextAndCaret("IDC_TXT_COMMENTS", ElementProperties.getComments(docAttr));//$NON-NLS-1$

        setFieldTextAndCaret("IDC_TXT_HYPERLINKBASE", ElementProperties.getHyperlinkBase(docAttr));//$NON-NLS-1$

        // "Save preview picture" flag
        setChecked("IDC_CHK_SAVE_PREVIEW_PICTURE", ElementProperties.isSavePreviewPicture(//$NON-NLS-1$
            ((XMLDocument) getWriteDocument().getDocument()).getDocumentSettings()));
    }

    private void loadStatistics() {
        String path = getWritePanel().getFileName();
        XFile file = new XFile(path);
        // The file's existence controls which print-time fields get filled; see setPrintTimes.
        setPrintTimes(file.exists());

        AttributeSet2 docAttr = ((XMLDocument) getWriteDocument().getDocument()).getSummaryInfo();
        setControlText("IDC_TXT_LAST_SAVED_BY", ElementProperties.getLastSavedBy(docAttr));//$NON-NLS-1$

        // The revision number is converted to text before it is shown.
        setControlText("IDC_TXT_REVISION_NUMBER", String.valueOf(ElementProperties.getRevisionNumber(docAttr)));//$NON-NLS-1$

        // Shows a whole number of minutes followed by the localized unit, for example 42 followed
        // by the IDS_DP_LBL_MINUTES text.
        setControlText("IDC_TXT_TOTAL_EDITING_TIME", Long.toString(WordStats.getTotalEditingMinutes(getWriteDocument())) + " "//$NON-NLS-1$ //$NON-NLS-2$
            + WriteResources2.getString("IDS_DP_LBL_MINUTES"));//$NON-NLS-1$

        fillStatistics();
    }

    //
    // Methods for file type
    //

    private String getTypeName(XFile file) {
        // An unknown type, including a missing file, produces an empty type name because no case
        // assigns a name.
        int type = getFileType(file);

        String name = "";//$NON-NLS-1$
        switch (type) {
            case TYPE_UNKNOWN:
                break;
            case TYPE_XML:
                name = WriteResources2.getString("IDMS_DP_TYPE_XML");//$NON-NLS-1$
                break;
            case TYPE_DOC:
                name = WriteResources2.getString("IDMS_DP_TYPE_DOC");//$NON-NLS-1$
                break;
            case TYPE_RTF:
                name = WriteResources2.getString("IDMS_DP_TYPE_RTF");//$NON-NLS-1$
                break;
            case TYPE_HWP97:
                name = WriteResources2.getString("IDMS_DP_TYPE_HWP3");//$NON-NLS-1$
                break;
            case TYPE_HWP2002:
                name = WriteResources2.getString("IDMS_DP_TYPE_HWP5");//$NON-NLS-1$
                break;
            case TYPE_TXT:
                name = WriteResources2.getString("IDMS_DP_TYPE_TEXT");//$NON-NLS-1$
                break;
        }

        return name;
    }

    private int getFileType(XFile file) {
        // A missing file is TYPE_UNKNOWN whatever its extension.
        if (!file.exists()) {
            return TYPE_UNKNOWN;
        }

        String path = file.getPath();
        // Matching uses the lower-cased path, so "A.DOC" is treated as .doc.
        String ext = path.toLowerCase();
        if (ext.endsWith(".xml")) {//$NON-NLS-1$
            return TYPE_XML;
        } else if (ext.endsWith(".doc")) {//$NON-NLS-1$
            return TYPE_DOC;
        } else if (ext.endsWith(".rtf")) {//$NON-NLS-1$
            return TYPE_RTF;
        } else if (ext.endsWith(".hwp")//$NON-NLS-1$
            && Hwp97Detector.isHwp97File(path)) {
            return TYPE_HWP97;
        } else if (ext.endsWith(".hwp")//$NON-NLS-1$
            && new Hwp2002Detector().isHwp2002File(path)) {

            return TYPE_HWP2002;
        } else if (ext.endsWith(".txt")) {//$NON-NLS-1$
            return TYPE_TXT;
        }

        return TYPE_UNKNOWN;
    }

    //
    // Methods for file properties
    //

    private String getFileName(XFile file) {
        String name = "";//$NON-NLS-1$

        if (file.exists()) {
            String path = file.getPath();
            // Takes the text after the last separator. If there is no separator, lastIndexOf
            // returns -1 and the whole path is used as the name.
            int pos = path.lastIndexOf(WriteConstants.FILE_SEPARATOR_CHAR);
            name = path.substring(pos + 1, path.length());
        }

        return name;
    }

    private String getFileLocation(XFile file) {
        String location = "";//$NON-NLS-1$
        if (file.exists()) {
            String path = file.getPath();
            // Everything before the last separator, without the separator itself: "/docs/a.doc"
            // gives "/docs". The path must contain a separator, otherwise pos is -1 and
            // substring(0, -1) throws.
            int pos = path.lastIndexOf(WriteConstants.FILE_SEPARATOR_CHAR);
            location = path.substring(0, pos);
        }

        return location;
    }

    private int getFileSize(XFile file) {
        int size = 0;
        if (file.exists()) {
            try {
                // The size is the stream's available() count right after opening. A
                // FileNotFoundException or IOException prints a stack trace and gives 0, which
                // loadFileInfo treats as no size to show.
                InputStream is = com.tf.io.XFUtil.getInputStream(file);
                size = is.available();
                is.close();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                size = 0;
            } catch (IOException ex) {
                ex.printStackTrace();
                size = 0;
            }
        }

        return size;
    }

    private void setFileIcon(XFile file) {
        if (file.exists()) {
            JLabel label = (JLabel) findComponent("IDC_LBL_ICON");//$NON-NLS-1$
            // A type with no matching case, such as TYPE_UNKNOWN, leaves the label without an
            // icon.
            switch (getFileType(file)) {
                case TYPE_XML:
                    label.setIcon(IconLoader.getIcon(ICON_WORD_XML_PATH, DocPropsDialog.class));
                    break;
                case TYPE_DOC:
                    label.setIcon(IconLoader.getIcon(ICON_WORD_DOC_PATH, DocPropsDialog.class));
                    break;
                case TYPE_RTF:
                    label.setIcon(IconLoader.getIcon(ICON_WORD_RTF_PATH, DocPropsDialog.class));
                    break;
                case TYPE_HWP97:
                    label.setIcon(IconLoader.getIcon(ICON_HWP97_PATH, DocPropsDialog.class));
                    break;
                case TYPE_HWP2002:
                    label.setIcon(IconLoader.getIcon(ICON_HWP2002_PATH, DocPropsDialog.class));
                    break;
                case TYPE_TXT:
                    label.setIcon(IconLoader.getIcon(ICON_TXT_PATH, DocPropsDialog.class));

                    break;
            }
        }
    }

    private void setTimestamps(boolean fileExists) {
        // Created, modified and accessed times come from the document's summary info, not the file
        // system. The file's existence only decides whether those times or the localized unknown
        // label are shown.
        if (fileExists) {
            // load doc props.
            AttributeSet2 docAttr = ((XMLDocument) getWriteDocument().getDocument()).getSummaryInfo();
            String timeString;
            // CreatedTime
            timeString = DateUtil.formatDate(ElementProperties.getCreatedTime(docAttr));
            setFieldTextAndCaret("IDC_TXT_CREATED", timeString);//$NON-NLS-1$
            timeString = DateUtil.formatDate(ElementProperties.getModifiedTime(docAttr));
            setFieldTextAndCaret("IDC_TXT_MODIFIED", timeString);//$NON-NLS-1$
            timeString = DateUtil.formatDate(ElementProperties.getAccessedTime(docAttr));
            setFieldTextAndCaret("IDC_TXT_ACCESSED", timeString);//$NON-NLS-1$
        } else {
            setFieldTextAndCaret("IDC_TXT_CREATED", WriteResources2.getString("IDS_DP_LBL_UNKNOWN"));//$NON-NLS-1$
            setFieldTextAndCaret("IDC_TXT_MODIFIED", WriteResources2.getString("IDS_DP_LBL_UNKNOWN"));//$NON-NLS-1$
            setFieldTextAndCaret("IDC_TXT_ACCESSED", WriteResources2.getString("IDS_DP_LBL_UNKNOWN"));//$NON-NLS-1$
        }
    }

    private void setPrintTimes(boolean fileExists) {
        AttributeSet2 docAttr = ((XMLDocument) getWriteDocument().getDocument()).getSummaryInfo();
        String timeString;
        // Modified, accessed and printed times are written only when the file exists. Otherwise
        // those fields keep their template text, while the created time below is always written.
        if (fileExists) {
            timeString = DateUtil.formatDate(ElementProperties.getModifiedTime(docAttr));
            setFieldTextAndCaret("IDC_TXT_MODIFIED2", timeString);//$NON-NLS-1$
            timeString = DateUtil.formatDate(ElementProperties.getAccessedTime(docAttr));
            setFieldTextAndCaret("IDC_TXT_ACCESSED2", timeString);//$NON-NLS-1$
            timeString = DateUtil.formatDate(ElementProperties.getPrintedTime(docAttr));
            setFieldTextAndCaret("IDC_TXT_PRINTED", timeString);//$NON-NLS-1$
        }
        timeString = DateUtil.formatDate(ElementProperties.getCreatedTime(docAttr));
        setFieldTextAndCaret("IDC_TXT_CREATED2", timeString);//$NON-NLS-1$
    }

    /**
     * Column 1 of rows 0 to 5 gets the page, paragraph, line, word, character and
     * character-with-spaces counts, each prefixed with a space. This row order must match the
     * labels from IDMS_DP_TBL_ROW_NAMES for each count to sit next to its name.
     */
    private void fillStatistics() {
        JTable table = (JTable) findComponent("IDC_TBL_STATISTICS");//$NON-NLS-1$
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();

        tableModel.setValueAt(" " + Integer.toString(WordStats.getPageCount(getWriteDocument()))//$NON-NLS-1$
            , 0, 1);
        tableModel.setValueAt(" " + Integer.toString(WordStats.getParagraphCount(getWriteDocument()))//$NON-NLS-1$
            , 1, 1);
        tableModel.setValueAt(" " + Integer.toString(WordStats.getLineCount(getWriteDocument()))//$NON-NLS-1$
            , 2, 1);
        tableModel.setValueAt(" " + Integer.toString(WordStats.getWordCount(getWriteDocument()))//$NON-NLS-1$
            , 3, 1);
        tableModel.setValueAt(" " + Integer.toString(WordStats.getCharacterCount(getWriteDocument()))//$NON-NLS-1$
            , 4, 1);
        tableModel.setValueAt(" " + Integer.toString(WordStats.getCharacterCountWithSpaces(getWriteDocument()))//$NON-NLS-1$
            , 5, 1);
    }

    /**
     * Read-only is the inverse of canWrite. For an existing file, archive is always ticked and is
     * not read from the file.
     */
    private void setFileFlags(XFile file) {
        if (file.exists()) {
            setChecked("IDC_CHK_READONLY", !file.canWrite());//$NON-NLS-1$
            setChecked("IDC_CHK_HIDDEN", file.isHidden());//$NON-NLS-1$
            setChecked("IDC_CHK_ARCHIVE", true);//$NON-NLS-1$
        }
    }

    //
    // Helpers
    //

    private void setFieldTextAndCaret(String id, String text) {
        setControlText(id, text);
        JTextComponent field = (JTextComponent) findComponent(id);
        // Moving the caret to 0 makes long values such as paths show their start instead of their
        // end.
        field.setCaretPosition(0);
    }

    //
    // Implements ControlListener
    //

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        // Cancel and close only close the dialog, so edits are not written back. OK saves and then
        // closes. IDC_EXTENDED opens the unknown-tag dialog with a resource-key title. Only the
        // button ids are compared without regard to case.
        String id = getComponentId(e.getSource());
        if (id.equalsIgnoreCase("IDC_BTN_CANCEL") || id.equals("IDC_CLOSE")) {//$NON-NLS-1$,//$NON-NLS-2$
            closeDialog();
        } else if (id.equalsIgnoreCase("IDC_BTN_OK")) {//$NON-NLS-1$
            saveProperties();
        } else if(id.equals("IDC_EXTENDED")){
			InsertUnknownTagDialog.showTitled(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
		}
    }

	/**
	 * For the code-set combo, an event that reports the index already shown returns early and does
	 * not reach super.itemStateChanged. A new index shows that code set's name in the static
	 * label. Events from every other component, and code-set events with a changed index, are
	 * passed to the superclass.
	 */
	public void itemStateChanged(ItemEvent e){
		Object source = e.getSource();
		String id = getComponentId(source);
		if(id.equals("IDC_CODE_SET_COMBO") && codeSetNames != null){
			JComboBox combo = (JComboBox) source;
			if(selectedCodeSet == combo.getSelectedIndex())
				return;
			
			selectedCodeSet = combo.getSelectedIndex();
			setControlText("IDC_CODESET_STATIC", codeSetNames[selectedCodeSet]);
		}
		super.itemStateChanged(e);
	}
	
	/**
	 * Combo item i matches codeSetNames[i]. itemStateChanged relies on this when it turns the
	 * selected index back into a name.
	 */
	private void populateCodeSets(){
		codeSetNames = WriteResources2.getStrings("ID_CHARACTER_SET_NAME");
		JComboBox combo = (JComboBox) findComponent("IDC_CODE_SET_COMBO");
		for(int i=0; i<codeSetNames.length; i++){
			combo.addItem(codeSetNames[i]);
		}
	}

    /**
     * Writes every editable summary field back, including the hidden hyperlink base. It writes the
     * preview-picture flag to the document settings rather than the summary info, and then closes.
     * Statistics and file attributes are display only and are never written.
     */
    private void saveProperties() {
        AttributeSet2 docAttr = ((XMLDocument) getWriteDocument().getDocument()).getSummaryInfo();
        ElementProperties.setTitle(docAttr, getControlText("IDC_TXT_TITLE"));//$NON-NLS-1$
        ElementProperties.setSubject(docAttr, getControlText("IDC_TXT_SUBJECT"));//$NON-NLS-1$
        ElementProperties.setAuthor(docAttr, getControlText("IDC_TXT_AUTHOR"));//$NON-NLS-1$
        ElementProperties.setManager(docAttr, getControlText("IDC_TXT_MANAGER"));//$NON-NLS-1$
        ElementProperties.setCompany(docAttr, getControlText("IDC_TXT_COMPANY"));//$NON-NLS-1$
        ElementProperties.setCategory(docAttr, getControlText("IDC_TXT_CATEGORY"));//$NON-NLS-1$
        ElementProperties.setKeywords(docAttr, getControlText("IDC_TXT_KEYWORDS"));//$NON-NLS-1$
        ElementProperties.setComments(docAttr, getControlText("IDC_TXT_COMMENTS"));//$NON-NLS-1$
        ElementProperties.setHyperlinkBase(docAttr, getControlText("IDC_TXT_HYPERLINKBASE"));//$NON-NLS-1$

        // "Save preview picture" flag
        ElementProperties.setSavePreviewPicture(((XMLDocument) getWriteDocument().getDocument()).getDocumentSettings(),
            isChecked("IDC_CHK_SAVE_PREVIEW_PICTURE"));//$NON-NLS-1$

        closeDialog();
    }
}
