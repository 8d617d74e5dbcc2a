/*
 * Drives the word processor's options dialog, which is built from a .ui template whose controls
 * are reached by string ids. The constructor runs initialize, which reads the active document's
 * line-break rules, adds listeners, copies the document rules and WriteOptions into the controls
 * between beginUpdate and endUpdate, and then hides or locks controls. Key, item and spin handlers
 * keep the standard/custom line-break choice and the recent-file checkbox in step with what the
 * user enters. onOk checks the spin ranges, writes the rules into the document settings and the
 * options into WriteOptions, pushes them to open windows, and then closes the dialog.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.MessageBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.control.event.SpinListener;
import com.tf.common.manager.PathManager;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.common.dlgs.event.DialogEventListener;
import com.tf.write.WindowManager;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.DocumentPane;
import com.tf.write.text.xml.LineBreakRulesHelper;
import com.tf.write.text.xml.DocumentSettings;
import com.tf.write.text.xml.End_Start_Rules;
import com.tf.write.text.xml.LineBreakRules;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.WriteMessages;

import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Options dialog of the word processor.
 */
public class PreferencesDialog extends TemplateDialog implements DialogEventListener {

    /**
     * These are the bounds of the two spin controls that validateRanges checks through spinRanges.
     * loadSettings shows a stored value of 0 or less as an unchecked box.
     */
    private final static int RCNT_MIN = 0;
    private final static int RCNT_MAX = 9;
    private final static int AUTO_SAVE_MIN = 0;
    private final static int AUTO_SAVE_MAX = 120;

    /**
     * This is read from the active document in initialize. When it is null, loadSettings falls
     * back to WriteOptions and then to the built-in default text.
     */
    private LineBreakRules endRules;

    private LineBreakRules startRules;

    /**
     * This flag is true from beginUpdate to endUpdate. It stops itemStateChanged from raising the
     * standard-rules confirmation while loadSettings fills the controls.
     */
    private boolean suppressListener;
    /**
     * spinIds and spinRanges are parallel arrays: spinRanges[i] holds the min and max for
     * spinIds[i], and validateRanges walks them in this order.
     */
    private static final String[] spinIds = { "IDC_RCNT_USED_FILE_COUNT_SPIN", "IDC_AUTO_SAVE_SPIN" };
    private static final int[][] spinRanges = { { RCNT_MIN, RCNT_MAX },
            { AUTO_SAVE_MIN, AUTO_SAVE_MAX } };
    /**
     * Holds the selected tab from the last validateRanges call that found no error. When a warning
     * is shown with showError set, the tabbed pane returns to this tab.
     */
    private int lastTabIndex = 0;
    /**
     * Formats the bounds in the out-of-range message; for example, 120 shows as "120" and 1234.5
     * as "1,234.5".
     */
    private final static DecimalFormat numberFormat = new DecimalFormat("#,###.##");

    /**
     * Constructor
     * 
     * @param docWnd
     *            the doc wnd
     */
    public PreferencesDialog(WriteHost docWnd) {
        super(docWnd, true, "com/tf/write/ui/dlg/template/DlgOption.ui", WriteResources2.getResources());
        initialize();
    }

    /**
     * Shows the Dialog.
     */
    static public void show(WriteHost docWnd) {
        PreferencesDialog dlg = new PreferencesDialog(docWnd);
        dlg.setVisible(true);
    }

    /**
     * Dialog Initializing
     * 
     */
    public void initialize() {
        // If there is no active pane, the method returns before endUpdate. In that case nothing is
        // loaded and suppressListener stays true.
        beginUpdate();
        DocumentPane dbw = getActivePane();
        if (dbw == null) {
            return;
        }
        XMLDocument xmlDoc = (XMLDocument) dbw.getWriteDocument();
        endRules = LineBreakRulesHelper.getEndRules(xmlDoc.getDocumentSettings());
        startRules = LineBreakRulesHelper.getStartRules(xmlDoc.getDocumentSettings());

        registerListeners();
        loadSettings();
        endUpdate();
        // This runs after loadSettings, so in restricted mode its forced auto save value replaces
        // the one loadSettings put in the spin.
        hideUnusedControls();

        JTabbedPane tabbedPane = (JTabbedPane) getControl("IDC_TAB");
        tabbedPane.addChangeListener(new TabChangeListener(this));

        // Gives the auto save spin the same 0 to 120 limits that validateRanges checks in onOk.
        TFSpinControl autoSaveSpin = (TFSpinControl) getControl("IDC_AUTO_SAVE_SPIN");
        autoSaveSpin.setMinimum(AUTO_SAVE_MIN);
        autoSaveSpin.setMaximum(AUTO_SAVE_MAX);
    }

    private void hideUnusedControls() {
        ((JCheckBox) getControl("IDC_H_TEXT_CHK")).setVisible(true);
        ((JPanel) getControl("IDC_UNIT_PANEL")).setVisible(false);
        ((JPanel) getControl("IDC_PRINT_PANEL")).setVisible(false);
        ((JCheckBox) getControl("IDC_BACK_COLOR_N_IMG_CHK")).setVisible(false);
        ((JCheckBox) getControl("IDC_OBJ_ANCHOR_CHK")).setVisible(false);
        // set the default button
        getRootPane().setDefaultButton((JButton) getControl("IDC_OK"));
        // In restricted mode the general options panel is both disabled and hidden.
        if (PathManager.isRestricted()) {
            JPanel gnrPanel = ((JPanel) getControl("IDC_GNR_OPT_PANEL"));
            gnrPanel.setEnabled(false);
            gnrPanel.setVisible(false);
        }
        // In restricted mode auto save is forced to the minimum (0, off) and locked.
        if (PathManager.isRestricted()) {
            TFSpinControl autoSaveSpin = (TFSpinControl) getControl("IDC_AUTO_SAVE_SPIN");
            autoSaveSpin.setCurrentValue(AUTO_SAVE_MIN);
            autoSaveSpin.setEnabled(false);
        }
    }

    /**
     * Registers the key listeners of the line break text fields and the spin
     * listener of the recent file count.
     * 
     */
    public void registerListeners() {
        ((JTextField) getControl("IDC_CANT_START_TXT")).addKeyListener(this);
        ((JTextField) getControl("IDC_CANT_END_TXT")).addKeyListener(this);

        // The recent-file spin gets its range here, and from now on its changes reach
        // onSpinChanged.
        setSpinRange("IDC_RCNT_USED_FILE_COUNT_SPIN", 9, 0);
        ((TFSpinControl) getControl("IDC_RCNT_USED_FILE_COUNT_SPIN")).addSpinListener((SpinListener) this);
    }

    /**
     * Handle keyReleased event.
     * 
     * @param e
     *            the e
     */
    public void keyReleased(KeyEvent e) {
        Object source = e.getSource();
        String cantSD = null;
        String cantED = null;
        // Any edit that leaves a field different from its built-in default switches the dialog to
        // the custom option. Typing the default back does not switch it to standard.
        if (source.equals(getControl("IDC_CANT_START_TXT"))) {
            cantSD = getText("IDC_CANT_START_TXT");
            if (!cantSD.equals("!%),.:;?]}\u00b0\u2019\u201d\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0")) {
                setSelected("IDC_FNL_CUS_CHK", true);
            }
        } else if (source.equals(getControl("IDC_CANT_END_TXT"))) {
            cantED = getText("IDC_CANT_END_TXT");
            if (!cantED.equals("([\\{\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uffe6")) {
                setSelected("IDC_FNL_CUS_CHK", true);
            }
        }
    }

    /**
     * Handles ItemListener events for components.
     * 
     * @param e
     *            the e
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        if (source.equals(getControl("IDC_FNL_CUS_CHK"))) {
        } else if (source.equals(getControl("IDC_FNL_STN_CHK"))) {
            // Selecting standard while either field differs from its default asks for
            // confirmation. An answer of 0 (yes in a YES_NO dialog) restores both default strings,
            // and any other answer reselects custom.
            if (!suppressListener && isSelected("IDC_FNL_STN_CHK")) {
                String conCantSD = getText("IDC_CANT_START_TXT");
                String concantED = getText("IDC_CANT_END_TXT");
                if (!conCantSD.equals("!%),.:;?]}\u00b0\u2019\u201d\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0")
                        || !concantED.equals("([\\{\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uffe6")) {
                    int kk = WriteMessages.confirm(this, "IDMS_WARNING_CANT_START_END_LINE",
                            JOptionPane.YES_NO_OPTION);
                    if (kk == 0) {
                        setText("IDC_CANT_START_TXT",
                                "!%),.:;?]}\u00b0\u2019\u201d\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0");
                        setText("IDC_CANT_END_TXT", "([\\{\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uffe6");
                    } else
                        setSelected("IDC_FNL_CUS_CHK", true);
                }
            }
        } else if (source.equals(getControl("IDC_RCNT_USED_FILE_CHK"))) {
            // Checking the box restores the saved WriteOptions count in the spin, and unchecking
            // it clears the spin.
            if (isSelected("IDC_RCNT_USED_FILE_CHK")) {
                setSpinValue("IDC_RCNT_USED_FILE_COUNT_SPIN", WriteOptions.recentFileCount);
            } else {
                clearSpinValue("IDC_RCNT_USED_FILE_COUNT_SPIN");
            }
        }
    }

    /**
     * Sets preferences
     * 
     */

    public void loadSettings() {
        // set Can't end line character
        if (endRules != null) {
            // Each field takes, in this order, the document's rule, then a non-empty WriteOptions
            // value, then the built-in default.
            setText("IDC_CANT_END_TXT", endRules.getCantEndChars());
        } else if (WriteOptions.cantEndText != null && !WriteOptions.cantEndText.equals("")) {
            setText("IDC_CANT_END_TXT", WriteOptions.cantEndText);
        } else {
            setText("IDC_CANT_END_TXT", "([\\{\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uffe6");
        }

        // set Can't Start line character
        if (startRules != null) {
            setText("IDC_CANT_START_TXT", startRules.getCantStartChars());
        } else if (WriteOptions.cantStartText != null && !WriteOptions.cantStartText.equals("")) {
            setText("IDC_CANT_START_TXT", WriteOptions.cantStartText);
        } else {
            setText("IDC_CANT_START_TXT",
                    "!%),.:;?]}\u00b0\u2019\u201d\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0");
        }

        // correct radio button state
        if (endRules != null && startRules != null) {
            // Standard is selected only when both texts equal their defaults. The texts compared
            // are the document rules when both exist, and the WriteOptions strings when either
            // rule is null.
            if (endRules.getCantEndChars().equals("([\\{\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uffe6")
                    && startRules.getCantStartChars().equals("!%),.:;?]}\u00b0\u2019\u201d\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0"))
                setSelected("IDC_FNL_STN_CHK", true);
            else
                setSelected("IDC_FNL_CUS_CHK", true);
        } else {
            if ("!%),.:;?]}\u00b0\u2019\u201d\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0".equals(WriteOptions.cantStartText)
                    && "([\\{\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uffe6".equals(WriteOptions.cantEndText))
                setSelected("IDC_FNL_STN_CHK", true);
            else
                setSelected("IDC_FNL_CUS_CHK", true);
        }
        setChecked("IDC_STATUSBAR_CHK", getDocumentWindow().getController().sessionStatusBarFlag);
        setChecked("IDC_H_SCRLBAR_CHK", WriteOptions.showHScrollBar);
        setChecked("IDC_V_SCRLBAR_CHK", WriteOptions.showVScrollBar);
        setChecked("IDC_BOOKMARK_CHK", WriteOptions.showBookmarks);

        // A count of 0 or less shows as an unchecked box with an empty spin. A positive count
        // checks the box and shows the number.
        if (WriteOptions.recentFileCount > 0) {
            setChecked("IDC_RCNT_USED_FILE_CHK", true);
            setSpinValue("IDC_RCNT_USED_FILE_COUNT_SPIN", WriteOptions.recentFileCount);
        } else {
            setChecked("IDC_RCNT_USED_FILE_CHK", false);
            clearSpinValue("IDC_RCNT_USED_FILE_COUNT_SPIN");
        }

        setChecked("IDC_TAB_CHR_CHK", WriteOptions.showTabCharacters);
        setChecked("IDC_H_TEXT_CHK", WriteOptions.showHiddenText);
        setChecked("IDC_OPT_BRK_CHK", WriteOptions.showOptionalBreaks);
        setChecked("IDC_SPACE_CHK", WriteOptions.showSpaces);
        setChecked("IDC_OPT_HYP_CHK", WriteOptions.showOptionalHyphens);
        setChecked("IDC_P_MARK_CHK", WriteOptions.showParagraphMarks);
        setChecked("IDC_F_MARK_ALL_CHK", WriteOptions.showAll);
        // Set Ruler Check button
        setChecked("IDC_V_RULER_CHK", WriteOptions.verticalRuler);
        setChecked("IDC_AWS_BACKUPFILE_CHK", WriteOptions.alwaysBackupFile);
        // The spin always shows the stored term, but the box is checked only when the term is
        // above 0.
        setSpinValue("IDC_AUTO_SAVE_SPIN", WriteOptions.autoSaveTerm);
        setChecked("IDC_AUTO_SAVE_CHK", WriteOptions.autoSaveTerm > 0);
        setChecked("IDC_SPELLCHECK_CHK", WriteOptions.spellCheck);
    }

    /**
     * Handles OK button event.
     * 
     */
    public void onOk() {
        // stop if a spin value is out of range
        boolean status = validateRanges(false);
        // validateRanges(false) warns about the first out-of-range spin and returns false. The
        // dialog then stays open and nothing is saved.
        if (status == false) {
            return;
        }

        XMLDocument wdoc = (XMLDocument) getActivePane().getWriteDocument();
        String end = null;
        String start = null;

        // Both texts pass through removeDuplicateChars before they are compared or stored, so "(("
        // is kept as "(".
        end = removeDuplicateChars(getText("IDC_CANT_START_TXT"));
        start = removeDuplicateChars(getText("IDC_CANT_END_TXT"));
        new End_Start_Rules();

        // When both texts match the defaults, the document's rules are reset and applySettings
        // gets true. Otherwise both rule strings are written with "KO" and applySettings gets
        // false.
        if (end.equals("!%),.:;?]}\u00b0\u2019\u201d\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0")
                && start.equals("([\\{\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uffe6")) {
            DocumentSettings bxs = wdoc.getDocumentSettings();
            LineBreakRulesHelper.resetEndRules(bxs);
            LineBreakRulesHelper.resetStartRules(bxs);
            wdoc.applySettings(bxs.getElement(), true);
        } else {
            DocumentSettings bxs = wdoc.getDocumentSettings();
            LineBreakRulesHelper.setEndRules(bxs, "KO", start);
            LineBreakRulesHelper.setStartRules(bxs, "KO", end);
            wdoc.applySettings(bxs.getElement(), false);
        }
        // Get String and save preference
        if (isSelected("IDC_CANT_SNL_SET_DFT_CHK")) {
            WriteOptions.cantEndTextCache = start;
            WriteOptions.cantStartTextCache = end;
        }

        WriteOptions.cantEndText = start;
        WriteOptions.cantStartText = end;

        WriteOptions.showTabCharacters = isSelected("IDC_TAB_CHR_CHK");
        WriteOptions.showHiddenText = isSelected("IDC_H_TEXT_CHK");
        WriteOptions.showOptionalBreaks = isSelected("IDC_OPT_BRK_CHK");
        WriteOptions.showSpaces = isSelected("IDC_SPACE_CHK");
        WriteOptions.showParagraphMarks = isSelected("IDC_P_MARK_CHK");
        WriteOptions.showAll = isSelected("IDC_F_MARK_ALL_CHK");
        getDocumentWindow().getController().setRulerVisible(isSelected("IDC_V_RULER_CHK"));
        WriteOptions.spellCheck = isSelected("IDC_SPELLCHECK_CHK");
        // Every open window that has a write panel with an editor pane gets its spell checker
        // started or stopped to match the new option. Windows without such a pane are skipped.
        String[] managerNames = WindowManager.getNames();
        for (int i = 0; i < managerNames.length; i++) {
            WriteHost docWnd = WindowManager.getWindow(managerNames[i]);
            WriteEditorPane pane = docWnd == null || docWnd.getWritePanel() == null ? null
                    : docWnd.getWritePanel().getEditorPane();
            if (pane != null) {
                if (WriteOptions.spellCheck)
                    ((DocumentEditor) pane.getDocumentEditor()).getSpellChecker().start();
                else
                    ((DocumentEditor) pane.getDocumentEditor()).getSpellChecker().stop(true);
            }
        }
        // One checkbox feeds three places: the controller's session flag, the saved default, and
        // setToolbarVisible on the current window.
        boolean statusBar = isSelected("IDC_STATUSBAR_CHK");
        getDocumentWindow().getController().sessionStatusBarFlag = statusBar;
        WriteOptions.defaultStatusBar = statusBar;
        getDocumentWindow().setToolbarVisible(statusBar);
        WriteOptions.showHScrollBar = isSelected("IDC_H_SCRLBAR_CHK");
        WriteOptions.showVScrollBar = isSelected("IDC_V_SCRLBAR_CHK");
        // The scroll bar and ruler changes reach only the current window's panel, and only when
        // that panel exists.
        if (getDocumentWindow().getWritePanel() != null) {
            getDocumentWindow().getWritePanel().getHorizontalScrollBar().setVisible(WriteOptions.showHScrollBar);
            getDocumentWindow().getWritePanel().getVerticalScrollBar().setVisible(WriteOptions.showVScrollBar);
            // The panel shows or hides the vertical ruler as the ruler options now say.
            getDocumentWindow().getWritePanel().updateRulerVisibility(getDocumentWindow().getController().sessionRuler);
        }
        WriteOptions.showBookmarks = isSelected("IDC_BOOKMARK_CHK");
        WriteOptions.alwaysBackupFile = isSelected("IDC_AWS_BACKUPFILE_CHK");
        // When auto save is unchecked, 0 is stored whatever the spin shows.
        if (isSelected("IDC_AUTO_SAVE_CHK")) {
            WriteOptions.autoSaveTerm = (int) getSpinValue("IDC_AUTO_SAVE_SPIN");
        } else {
            WriteOptions.autoSaveTerm = 0;
        }
        // The open windows' auto save timers take the new interval.
        WriteOptions.autoSaveTermCache = WriteOptions.autoSaveTerm;
        WindowManager.applyZoomToAll(WriteOptions.autoSaveTerm);
        // The spin value is stored as is, and the count from getRecentFileCount is only ever
        // lowered to it, with negatives read as 0. For example, a reported 9 with a spin of 4
        // becomes 4, while a reported 3 with a spin of 6 stays 3.
        WriteOptions.recentFileCount = (int) getSpinValue("IDC_RCNT_USED_FILE_COUNT_SPIN");
        if (WriteOptions.getRecentFileCount() > Math.max(WriteOptions.recentFileCount, 0)) {
            WriteOptions.setRecentFileCount(Math.max(WriteOptions.recentFileCount, 0));
        }

        // Every open document is laid out and painted again, so changed line-break rules and
        // marks show in all of them.
        String[] docMgrNames = WindowManager.getNames();
        for (int i = 0; i < docMgrNames.length; i++) {
            WriteHost docWnd = WindowManager.getWindow(docMgrNames[i]);
            if (docWnd != null) {
                refreshDocumentView(docWnd);
            }
        }

        // The dialog is closed only after every setting has been applied; the early return on a
        // range error skips this.
        super.closeDialog();
    }

    /**
     * Walks spinIds in order and stops at the first value outside its range. The warning and error
     * result come when showError is false, or when it is true and the selected tab differs from
     * lastTabIndex; otherwise an out-of-range value is not reported and the method returns true.
     * Focus goes back to the spin later through invokeLater, and lastTabIndex moves to the current
     * tab only when nothing was reported.
     */
    private boolean validateRanges(boolean showError) {
        int selectedIndex = ((JTabbedPane) getControl("IDC_TAB")).getSelectedIndex();

        boolean hasError = false;
        for (int i = 0; i < spinIds.length; i++) {
            TFSpinControl spin = (TFSpinControl) getControl(spinIds[i]);
            double min = spinRanges[i][0];
            double max = spinRanges[i][1];
            if (spinIds[i].equals("IDC_PER_PAGE")) {
                min = spinRanges[i][0];
                max = spinRanges[i][1];
            }
            double value = getSpinDoubleOf(spin);
            // Trace: with showError false, the inner term is (true && false), so its negation is
            // true and any bad value is reported. With showError true, reporting needs
            // lastTabIndex != selectedIndex.
            if ((value < min || value > max) && !((!showError || lastTabIndex == selectedIndex) && showError)) {
                String title = ResourceManager.getString("@@TFWRITE@@");
                MessageBox.showMessage(this,
                                WriteResources2.getString("IDMS_DC_LINES_OUT_OF_BOUNDS")
                                        .replaceAll("@@MIN@@",
                                                numberFormat.format(min)).replaceAll("@@MAX@@",
                                                numberFormat.format(max)), title, JOptionPane.WARNING_MESSAGE);
                hasError = true;
                // get back to the tab which has the error
                if (showError) {
                    ((JTabbedPane) getControl("IDC_TAB")).setSelectedIndex(lastTabIndex);
                }
                // refocus (or select) the spin ctrl
                SwingUtilities.invokeLater(new FocusAndSelectTask(this, spin));
                break;
            }
        }
        if (!hasError) {
            lastTabIndex = selectedIndex;
        }
        return !hasError;
    }

    /**
     * Returns the characters of the given string with repeated characters
     * left out, keeping the first occurrence of each. For "aababababb" the
     * result is "ab".
     * 
     * @param s1
     *            the s1
     * @return the string without duplicates, or null if s1 is null
     */
    public String removeDuplicateChars(String s1) {
        // Each char of s1 is searched for in cs2 up to index i, and size counts the kept chars.
        // The result is the first size slots of cs2, and the work grows with the square of the
        // length.
        String s2 = null;
        if (s1 != null) {
            char[] cs1 = s1.toCharArray();
            char[] cs2 = new char[s1.length()];
            boolean existed_pick;
            int size = 0;
            for (int i = 0; i < cs1.length; i++) {
                existed_pick = false;
                for (int j = 0; j < i; j++) {
                    if (cs2[j] == cs1[i]) {
                        existed_pick = true;
                        break;
                    }
                }
                if (!existed_pick) {
                    cs2[size++] = cs1[i];
                }
            }
            s2 = String.valueOf(cs2, 0, size);
        }
        return s2;
    }

    /**
     * beginUpdate and endUpdate only set and clear suppressListener. Calls do not nest, because
     * endUpdate clears the flag outright.
     */
    private void beginUpdate() {
        suppressListener = true;
    }

    private void endUpdate() {
        suppressListener = false;
    }

    /**
     * For the recent-file spin, a value of 0 or less unchecks the box and clears the spin. A
     * positive value checks the box if it is not already checked.
     */
    public void onSpinChanged(ColorListener elp) {
        if (elp.getSource().equals(getControl("IDC_RCNT_USED_FILE_COUNT_SPIN"))) {
            if ((int) elp.getValue() <= 0) {
                setChecked("IDC_RCNT_USED_FILE_CHK", false);
                clearSpinValue("IDC_RCNT_USED_FILE_COUNT_SPIN");
            } else {
                if (!isSelected("IDC_RCNT_USED_FILE_CHK")) {
                    setChecked("IDC_RCNT_USED_FILE_CHK", true);
                }
            }
        }
    }

    /**
     * Gives the other classes of this package access to validateRanges.
     */
    static boolean checkRanges(PreferencesDialog dialog, boolean showError) {
        return dialog.validateRanges(showError);
    }
}
