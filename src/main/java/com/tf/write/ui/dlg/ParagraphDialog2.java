/*
 * Runs the paragraph formatting dialog: it loads the formatting of a given style, or of every
 * paragraph under the editor selection, into state fields and controls, and on OK writes back only
 * the values the user changed. Construction runs loadDialogData, which builds the combos and
 * spins, reads the first paragraph with readFromParagraph, merges the other paragraphs into
 * "mixed" markers (Integer.MIN_VALUE, NO_VALUE3 or check state 2), then calls populateControls.
 * onOk validates the spins, compares each control with its loaded field and collects the
 * differences either into the source style or into new StyleAttributes, which it applies to the
 * selected ranges as one edit. The item, spin and unit handlers keep the quick line spacing combo,
 * its spin and the spin ranges consistent, and repaint the preview.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.control.event.SpinUnitEvent;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.NamedStyle;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MeasurementValue;
import com.tf.write.util.MessageDialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * 'Paragraph Dialog' dialog implementation class.
 */
public class ParagraphDialog2 extends ResourceDialog implements ControlListener
{

    /**
     * Bounds are held in twips, computed once by MeasurementValue.toTwipsInt; updateSpinControl
     * and validateSpinValues convert them into whatever unit a spin currently shows before setting
     * or checking its range.
     */
    private static final int MIN_INDENT_LEFT_TWIPS    = MeasurementValue.toTwipsInt(4, -22.0F);
    private static final int MAX_INDENT_LEFT_TWIPS    = MeasurementValue.toTwipsInt(4, 22.0F);

    private static final int MIN_INDENT_RIGHT_TWIPS   = MeasurementValue.toTwipsInt(4, -22.0F);
    private static final int MAX_INDENT_RIGHT_TWIPS   = MeasurementValue.toTwipsInt(4, 22.0F);

    private static final int MIN_SPACING_BEFORE_TWIPS = MeasurementValue.toTwipsInt(4, 0.0F);
    private static final int MAX_SPACING_BEFORE_TWIPS = MeasurementValue.toTwipsInt(4, 22.0F);

    private static final int MIN_SPACING_AFTER_TWIPS   = MeasurementValue.toTwipsInt(1, -1.0F);
    private static final int MAX_SPACING_AFTER_TWIPS   = MeasurementValue.toTwipsInt(1, 1584.0F);

    private static final int MIN_INDENT_FIRST_LINE_TWIPS   = MeasurementValue.toTwipsInt(1, -1.0F);
    private static final int MAX_INDENT_FIRST_LINE_TWIPS   = MeasurementValue.toTwipsInt(1, 1584.0F);

    private static final int MIN_QUICK_SPACING_TWIPS = MeasurementValue.toTwipsInt(4, 0.0F);
    private static final int MAX_QUICK_SPACING_TWIPS = MeasurementValue.toTwipsInt(4, 22.0F);

    /**
     * Compared with the indent combo index; it has the same value as INDENT_NONE_CODE, so both
     * mean the "none" entry.
     */
    private static final int INDENT_MODE_NONE = 0;

    private static final int DEFAULT_TAB_STOP = 132;

    /**
     * Rows are {min, max} twips pairs matched to SPIN_CONTROL_IDS and ALL_SPIN_CONTROL_IDS purely
     * by array position. There are five rows, so the sixth entry of ALL_SPIN_CONTROL_IDS, the
     * quick line spacing spin, must keep its own branch wherever this table is indexed.
     */
    private static final int[][] SPIN_BOUNDS = new int[][] {{MIN_INDENT_LEFT_TWIPS, MAX_INDENT_LEFT_TWIPS},
                                                           {MIN_INDENT_RIGHT_TWIPS, MAX_INDENT_RIGHT_TWIPS},
                                                           {MIN_SPACING_BEFORE_TWIPS, MAX_SPACING_BEFORE_TWIPS},
                                                           {MIN_SPACING_AFTER_TWIPS, MAX_SPACING_AFTER_TWIPS},
                                                           {MIN_INDENT_FIRST_LINE_TWIPS, MAX_INDENT_FIRST_LINE_TWIPS}};

    /**
     * Spins whose range comes from SPIN_BOUNDS at the same index; updateSpinControl looks an id up
     * here, and initSpinDefaults walks the list to set every initial range.
     */
    private static final String[] SPIN_CONTROL_IDS = new String[] {
        "IDC_LEFT_MARGIN_SPIN", "IDC_RIGHT_MARGIN_SPIN",
        "IDC_INDENT_SPIN", "IDC_SPACING_BEFORE_SPIN",
        "IDC_SPACING_AFTER_SPIN"
    };

    /**
     * Order matters: validateSpinValues checks the controls in this order and reports only the
     * first one out of range. The quick line spacing spin is last and has no SPIN_BOUNDS row.
     */
    private static final String[] ALL_SPIN_CONTROL_IDS = new String[] {
        "IDC_LEFT_MARGIN_SPIN", "IDC_RIGHT_MARGIN_SPIN",
        "IDC_INDENT_SPIN", "IDC_SPACING_BEFORE_SPIN",
        "IDC_SPACING_AFTER_SPIN", "IDC_QUICK_LINE_SPACING_SPIN"
    };

    /**
     * Value -1, used both as the combo index meaning "nothing selected" and as the marker for an
     * alignment, outline level, line spacing rule or Asian alignment that differs across the
     * selected paragraphs.
     */
    private static final int NO_VALUE3 = -1;

    /**
     * Percentages of one line (240 twips), indexed like the quick line spacing combo.
     * computeLineSpacingRule matches against every entry, so 100, 150 and 200 give indexes 0, 1
     * and 2, and a percent of 0 matches index 3, the first zero.
     */
    private static final double[] LINE_SPACING_PRESETS = new double[] {100, 150, 200, 0, 0};

    private static final int LAST_PRESET_INDEX        = LINE_SPACING_PRESETS.length - 1;
    private static final int SECOND_LAST_PRESET_INDEX = LAST_PRESET_INDEX - 1;

    private static final int[] DIGIT_INDEXES = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

    /**
     * These constants serve as positions in the alignment combo and also in the quick line spacing
     * combo. For quick spacing, updateLineSpacing maps 0, 1 and 2 to 240, 360 and 480 twips under
     * rule 0, 3 and 4 to the spin value under rules 2 and 1, and 5 to the spin value times 240
     * under rule 0.
     */
    private static final int ALIGN_LEFT3              = 0;
    private static final int ALIGN_CENTER             = 1;
    private static final int ALIGN_RIGHT2             = 2;
    private static final int ALIGN_JUSTIFY            = 3;
    private static final int ALIGN_DISTRIBUTE         = 4;
    private static final int ALIGN_LAST               = 5;
                                                      
    private static final int LINE_SPACING_MULTIPLE    = 3;
    private static final int LINE_SPACING_DEFAULT_PT  = 12;
                                                      
    /**
     * Positions in the indent combo; readFromParagraph picks one from the sign of the first-line
     * indent, and the hanging position makes onOk and buildParagraphProperties negate the indent.
     */
    private static final int INDENT_NONE_CODE         = 0;
    private static final int INDENT_FIRST_CODE        = 1;
    private static final int INDENT_HANGING_CODE      = 2;
                                                      
    private static final int OUTLINE_LEVEL_DEFAULT    = 1;

    /**
     * Written by isIndentWithinBounds with the editor's selection start and end, which it then
     * uses as the range for the section scan.
     */
    private int     savedPageMarginLeft;
    private int     savedPageMarginRight;

    /**
     * Values as loaded from the paragraphs, the baseline each control is compared with on OK.
     * Twips fields hold Integer.MIN_VALUE when the selection is mixed, int selections hold
     * NO_VALUE3, and check states hold 2. The *Changed helpers overwrite check states with the
     * current control state.
     */
    private int     alignmentState;
    /**
     * readFromParagraph stores the indent as a positive magnitude with the direction kept in
     * indentMode; onOk and buildParagraphProperties turn it negative for a hanging indent before
     * using it to compute the left margin.
     */
    private int     indentValue;
    private int     indentMode;
    private int     leftMarginValue;
    private int     rightMarginValue;
    private int     spacingBeforeValue;
    private int     spacingAfterValue;
    private int     lineSpacingValue;
    private int     lineSpacingRule;
    private int     autoAdjustRightIndentState;
    private int     snapToGridState;
    private int     outlineLevelState;
    private int     windowOrphanState;
    private int     keepWithNextState;
    private int     keepLinesState;
    private int     pageBreakState;
    private int     lineNumberState;
    private int     noHyphenateState;
    private int     asianRulesState;
    private int     koreanTextState;
    private int     hangingState;
    private int     allowPunctuationState;
    private int     autoAdjustLatinState;
    private int     autoAdjustNumberState;
    private int     asianAlignState;

    /**
     * These three are read only through the static accessors at the end of the class.
     */
    private int     textDirectionState;
    private boolean changedUnderLined;
    private boolean snapToGridFlag;

    /**
     * Advanced by validateSpinValues only when every spin is in range, so showOutOfBoundsMessage
     * can switch back to the tab the user left with a bad value.
     */
    private int selectedTabIndex = 0; // The current / previous tab selected.
    private int quickLineSpacingIndex;

    /**
     * Created first in loadDialogData; several handlers call repaint on it without a null check.
     */
    private ParagraphPreview      previewPane; // preview panel
    /**
     * When set, onOk writes changes into this style instead of the document, and actionPerformed
     * opens the tab dialog on it.
     */
    private Style sourceParagraphData; // Data to be used by the dialog; alternative to get the current selection from the editor.

    /**
     * Formats range limits with grouping and at most two decimals, so 1584.0 prints as "1,584" and
     * 0.5 as "0.5".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,###.##");

    /**
     * Creates the paragraph dialog for the given paragraph properties.
     * @param dialog Dialog object used to call it
     * @param paragraphProperties the properties to show, or <code>null</code>
     */
    public ParagraphDialog2 (Dialog dialog, Style paragraphProperties) 
    {
        // The superclass builds the controls from the template, so findComponent works before
        // loadDialogData runs.
        super( dialog, true, "com/tf/write/ui/dlg/template/DlgParagraph.ui", WriteResources2.getDialogResource());
        // With no properties loadDialogData is never called and initialized stays false, so
        // showDialog never makes the dialog visible.
        if (paragraphProperties == null)
        {
            initialized = false;
        }
        else
        {
            sourceParagraphData = paragraphProperties;
            // initialized is false when the editor or its content is missing, which leaves the
            // controls at their defaults.
            initialized = loadDialogData();
        }
    }

    /**
     * Fallback constructor.
     * @param owner the owner to be passed to super constructor.
     */
    public ParagraphDialog2 (WriteHost owner) 
    {
        super( owner, true, "com/tf/write/ui/dlg/template/DlgParagraph.ui", WriteResources2.getDialogResource());
        // Reads from the editor selection because sourceParagraphData stays null.
        initialized = loadDialogData();
    }

    /**
     * Calls paragraph dialog with the given properties.
     * @param parentDialog the parent dialog that manages its ownership.
     * @param paragraphProperties the properties to show.
     */
    public static void showDialog(Dialog parentDialog, Style paragraphProperties)
    {
        // The dialog is created modal (true is passed to the superclass), so setVisible(true)
        // returns only after the dialog closes.
        ParagraphDialog2 paragraphDialog = new ParagraphDialog2 (parentDialog, paragraphProperties);
        if (paragraphDialog.initialized)
        {
            paragraphDialog.setVisible(true);
        }
        else
        {
            paragraphDialog = null;
        }
    }
    
    /**
     * Calls paragraph dialog without the properties, which causes the methods reading from the current selection.
     * @param parent parent requesting the dialog.
     */
    public static void showDialog(WriteHost parent)
    {
        ParagraphDialog2 paragraphDialog = new ParagraphDialog2 (parent);
        if (paragraphDialog.initialized)
        {
            paragraphDialog.setVisible(true);
        }
        else
        {
            paragraphDialog = null;
        }
    }

    /**
     * creates the paragraph objects based on the dialog content values.
     */
    private Style buildParagraphProperties()
    {
        // Collects into a fresh NamedStyle over new DocumentStyles, holding only the values that
        // differ from the loaded ones; actionPerformed hands the result to the tab dialog when no
        // source style exists. Returns null after showing the invalid indent message when the
        // indents do not fit the page.
        NamedStyle newParagraphProps = new NamedStyle(new DocumentStyles());
        // alignComboIndex gives -1 for no selection, and -1 or an unchanged value writes nothing.
        int align = alignComboIndex();
        // Alignment
        if (align != NO_VALUE3 && align != alignmentState)
        {
            ElementProperties.setAlignment(newParagraphProps, align);
        }
        // indent
        if (isSpinChanged("IDC_INDENT_SPIN", indentValue)
                || getComboIndex("IDC_INDENT_COMBO") != indentMode)
        {
            indentValue = getSpinInt("IDC_INDENT_SPIN");
            if (getComboIndex("IDC_INDENT_COMBO") == INDENT_HANGING_CODE)
            {
                indentValue *= -1;
            }
            ElementProperties.setFirstLineIndent(newParagraphProps, indentValue);
        }

        // When the indent was not rewritten above, indentValue still holds the positive magnitude
        // from readFromParagraph; negating it here makes the left margin below add the hanging
        // amount back.
        if (getComboIndex("IDC_INDENT_COMBO") == INDENT_HANGING_CODE && indentValue > 0)
        {
            indentValue *= -1;
        }
        // left margin
        leftMarginValue = (getSpinInt("IDC_LEFT_MARGIN_SPIN"))
                - (getComboIndex("IDC_INDENT_COMBO") == INDENT_HANGING_CODE ? indentValue : 0);
        // if left margin field is auto then skip checking the following assignments
        if (!(isSpinAutoFlag("IDC_LEFT_MARGIN_SPIN")))
        {
            // isIndentWithinBounds reads the live spins and indentValue, so it must run after
            // indentValue has been negated.
            if (!isIndentWithinBounds())
            {
                MessageDialogs.showMessage(this, "IDMS_INVALID_INDENT_VALUE", JOptionPane.ERROR_MESSAGE);
                return null;
            }
            ElementProperties.setLeftIndent(newParagraphProps, leftMarginValue);
            // right margin
            if (isSpinChanged("IDC_RIGHT_MARGIN_SPIN", rightMarginValue))
            {
                if (!isIndentWithinBounds())
                {
                    MessageDialogs.showMessage(this, "IDMS_INVALID_INDENT_VALUE", JOptionPane.ERROR_MESSAGE);
                    return null;
                }
                ElementProperties.setRightIndent(newParagraphProps, getSpinInt("IDC_RIGHT_MARGIN_SPIN"));
            }
            // Spacing before paragraph.
            if (isSpinChanged("IDC_SPACING_BEFORE_SPIN", spacingBeforeValue))
            {
                ElementProperties.setSpacingBefore(newParagraphProps, getSpinInt("IDC_SPACING_BEFORE_SPIN"));
            }
            // Spacing after paragraph.
            if (isSpinChanged("IDC_SPACING_AFTER_SPIN", spacingAfterValue))
            {
                ElementProperties.setSpacingAfter(newParagraphProps, getSpinInt("IDC_SPACING_AFTER_SPIN"));
            }

            // updateLineSpacing also stores the new value and rule into the fields, so the values
            // written here are the freshly computed ones.
            if (updateLineSpacing())
            {
                ElementProperties.setLineSpacing(newParagraphProps, lineSpacingValue);
                ElementProperties.setLineSpacingRule(newParagraphProps, lineSpacingRule);
            }
            // Each *Changed call stores the control's state into its field, so a second call in
            // the same dialog session reports no change.
            if (isWindowOrphanChanged())
            {
                ElementProperties.setWidowControl(newParagraphProps, toBoolean(windowOrphanState));
            }
            if (isKeepWithNextChanged())
            {
                ElementProperties.setKeepWithNext(newParagraphProps, toBoolean(keepWithNextState));
            }
            if (isKeepLinesChanged())
            {
                ElementProperties.setKeepTogether(newParagraphProps, toBoolean(keepLinesState));
            }
            if (isPageBreakChanged())
            {
                ElementProperties.setPageBreak(newParagraphProps, toBoolean(pageBreakState));
            }
            if (isLineNumberChanged())
            {
                ElementProperties.setSuppressLineNumbers(newParagraphProps, toBoolean(lineNumberState));
            }
            if (isNoHyphenateChanged())
            {
                ElementProperties.setSuppressAutoHyphens(newParagraphProps, toBoolean(noHyphenateState));
            }
            if (isAsianRulesChanged())
            {
                ElementProperties.setKinsoku(newParagraphProps, toBoolean(asianRulesState));
            }
            if (isKoreanTextChanged())
            {
                ElementProperties.setWordWrap(newParagraphProps, toBoolean(koreanTextState));
            }
            if (isHangingChanged())
            {
                ElementProperties.setTopLinePunct(newParagraphProps, toBoolean(hangingState));
            }
            if (isAllowPunctuationChanged())
            {
                ElementProperties.setOverflowPunct(newParagraphProps, toBoolean(allowPunctuationState));
            }
            if (isAutoAdjustLatinChanged())
            {
                ElementProperties.setAutoSpaceDE(newParagraphProps, toBoolean(autoAdjustLatinState));
            }
            if (isAutoAdjustNumberChanged())
            {
                ElementProperties.setAutoSpaceDN(newParagraphProps, toBoolean(autoAdjustNumberState));
            }
            // The Asian alignment is written with setTextAlignment only when it is a real combo
            // index and differs from alignmentState.
            align = asianAlignComboIndex();
            if (align != NO_VALUE3 && align != alignmentState)
            {
                ElementProperties.setTextAlignment(newParagraphProps, align);
            }
        }
        return newParagraphProps;
    }

    /**
     * Handles the press of the Ok button. Sets the values obtained from the
     * dialog content in the editor.
     */
    public void onOk()
    {
        // getWriteDocument comes from the superclass; when it yields null nothing is written, but
        // the update task and close below still run.
        WriteEditorPane editorPane = super.getWriteDocument();
        if (editorPane != null)
        {
            // Passing false checks every spin regardless of the tab; on an out-of-range value the
            // message is shown and the dialog stays open.
            if (!validateSpinValues(false))
            {
                return;
            }
            XMLDocument document = (XMLDocument) editorPane.getContent();
            // A source style is edited in place; otherwise an empty StyleAttributes collects only
            // the changes, which lets the emptiness test below skip the document update.
            AttributeSet2 attrs = sourceParagraphData != null? sourceParagraphData : new StyleAttributes();
            int aValue;
            int align;
            // Alignment follows the same rule as in buildParagraphProperties: -1 or an unchanged
            // value writes nothing.
            align = alignComboIndex();
            if (align != NO_VALUE3 && align != alignmentState)
            {
                ElementProperties.setAlignment(attrs, align);
            }

            // Same indent rule as buildParagraphProperties: a hanging indent is written as a
            // negative first-line indent.
            if (isSpinChanged("IDC_INDENT_SPIN", indentValue)
                    || getComboIndex("IDC_INDENT_COMBO") != indentMode)
            {
                indentValue = getSpinInt("IDC_INDENT_SPIN");
                if (getComboIndex("IDC_INDENT_COMBO") == INDENT_HANGING_CODE)
                {
                    indentValue *= -1;
                }
                ElementProperties.setFirstLineIndent(attrs, indentValue);
            }
            // Ensures indentValue is negative for a hanging indent even when it was not rewritten,
            // so the left margin arithmetic below adds the hang back.
            if (getComboIndex("IDC_INDENT_COMBO") == INDENT_HANGING_CODE && indentValue > 0)
            {
                indentValue *= -1;
            }

            // Keeps the loaded left margin before it is recomputed, so isLeftMarginChanged can
            // compare against it.
            aValue = leftMarginValue;

            leftMarginValue = getSpinInt("IDC_LEFT_MARGIN_SPIN")
                    - (getComboIndex("IDC_INDENT_COMBO") == INDENT_HANGING_CODE ? indentValue : 0);

            // A left spin in auto mode stands for a mixed selection and is never written. Example:
            // loaded 720 with a hanging 360 shows 360; if the user leaves it, 360 + 360 = 720
            // equals aValue and nothing is written.
            if (!isSpinAutoFlag("IDC_LEFT_MARGIN_SPIN") && isLeftMarginChanged(aValue))
            {
                if (!isIndentWithinBounds())
                {
                    MessageDialogs.showMessage(this, "IDMS_INVALID_INDENT_VALUE", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                ElementProperties.setLeftIndent(attrs, leftMarginValue);
            }

            // The bounds check reruns here because the right spin alone may have changed while the
            // left margin did not.
            if (isSpinChanged("IDC_RIGHT_MARGIN_SPIN", rightMarginValue))
            {
                if (!isIndentWithinBounds())
                {
                    MessageDialogs.showMessage(this, "IDMS_INVALID_INDENT_VALUE", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                ElementProperties.setRightIndent(attrs, getSpinInt("IDC_RIGHT_MARGIN_SPIN"));
            }

            if (isSpinChanged("IDC_SPACING_BEFORE_SPIN", spacingBeforeValue))
            {
                ElementProperties.setSpacingBefore(attrs, getSpinInt("IDC_SPACING_BEFORE_SPIN"));
            }

            if (isSpinChanged("IDC_SPACING_AFTER_SPIN", spacingAfterValue))
            {
                ElementProperties.setSpacingAfter(attrs, getSpinInt("IDC_SPACING_AFTER_SPIN"));
            }

            // readFromParagraph added 1 to the stored level, so the combo index is reduced by 1 on
            // the way back; combo index 3 writes 2, and -1 (no selection) writes nothing.
            if (isOutlineLevelChanged())
            {
                aValue = getComboIndex("IDC_OUTLINE_LEVEL_COMBO");
                if (aValue != NO_VALUE3)
                {
                    ElementProperties.setOutlineLevel(attrs, aValue - 1);
                }
            }
            // Writes value and rule together, since updateLineSpacing changes them as a pair.
            if (updateLineSpacing())
            {
                ElementProperties.setLineSpacing(attrs, lineSpacingValue);
                ElementProperties.setLineSpacingRule(attrs, lineSpacingRule);
            }
            // The checkbox changes follow; each helper compares with its loaded state and records
            // the new one, so each must be called only once per commit.
            if (isAutoAdjustRightIndentChanged())
            {
                ElementProperties.setAdjustRightInd(attrs, toBoolean(autoAdjustRightIndentState));
            }
            if (isSnapToGridChanged())
            {
                ElementProperties.setSnapToGrid(attrs, toBoolean(snapToGridState));
            }
            if (isWindowOrphanChanged())
            {
                ElementProperties.setWidowControl(attrs, toBoolean(windowOrphanState));
            }
            if (isKeepWithNextChanged())
            {
                ElementProperties.setKeepWithNext(attrs, toBoolean(keepWithNextState));
            }
            if (isKeepLinesChanged())
            {
                ElementProperties.setKeepTogether(attrs, toBoolean(keepLinesState));
            }
            if (isPageBreakChanged())
            {
                ElementProperties.setPageBreak(attrs, toBoolean(pageBreakState));
            }
            if (isLineNumberChanged())
            {
                ElementProperties.setSuppressLineNumbers(attrs, toBoolean(lineNumberState));
            }
            if (isNoHyphenateChanged())
            {
                ElementProperties.setSuppressAutoHyphens(attrs, toBoolean(noHyphenateState));
            }
            
            if (isAsianRulesChanged()) 
            {
                ElementProperties.setKinsoku(attrs, toBoolean(asianRulesState));
            }
            if (isKoreanTextChanged()) 
            {
                ElementProperties.setWordWrap(attrs, toBoolean(koreanTextState));
            }
            if (isHangingChanged()) 
            {
                ElementProperties.setTopLinePunct(attrs, toBoolean(hangingState));
            }
            if (isAllowPunctuationChanged()) 
            {
                ElementProperties.setOverflowPunct(attrs, toBoolean(allowPunctuationState));
            }
            if (isAutoAdjustLatinChanged()) 
            {
                ElementProperties.setAutoSpaceDE(attrs, toBoolean(autoAdjustLatinState));
            }
            if (isAutoAdjustNumberChanged()) 
            {
                ElementProperties.setAutoSpaceDN(attrs, toBoolean(autoAdjustNumberState));
            }
            align = asianAlignComboIndex();
            if (align != NO_VALUE3 && align != alignmentState)
            {
                ElementProperties.setTextAlignment(attrs, align);
            }
            // The document is touched only when editing the selection and at least one value
            // differs from an empty attribute set.
            if (sourceParagraphData == null && !attrs.equals(new StyleAttributes()))
            {
                Rangeable[] arrRanges = editorPane.getSelectedRanges();
                if (arrRanges != null && arrRanges.length > 0)
                {
                    document.beginEdit(arrRanges[0].getStart()); // one edit, so one undo takes it off every range
                    try {
                        for (int i = 0; i < arrRanges.length; i++)
                        {
                            // A range of zero length still affects the paragraph at its start
                            // because the length is raised to 1; start 50 and end 50 apply to
                            // length 1.
                            document.setParagraphAttributes(arrRanges[i].getStart(), Math.max(arrRanges[i].getEnd() - arrRanges[i].getStart(), 1),
                                    attrs, false);
                        }
                    } finally {
                        document.endEdit();
                    }
                }
                else
                {
                    // Without selected ranges the plain selection is used, with the same minimum
                    // length of 1.
                    int start = editorPane.getSelectionStart();
                    document.setParagraphAttributes(start, Math.max(editorPane.getSelectionEnd() - start, 1), attrs, false);
                }
            }
        }

        // The editor kit is cast to DocumentEditor; the task is queued with invokeLater, so it
        // runs after this handler and the close below have finished.
        final DocumentEditor documentEditor = (DocumentEditor)editorPane.getKit();

        SwingUtilities.invokeLater(new DocumentUpdateTask(this, documentEditor));

        super.closeDialog();
    }

    /**
     * Opens the tab dialog when the paragraph tab button is pressed.
     */
    public void actionPerformed (ActionEvent ae) 
    {
        String id = getComponentId(ae.getSource());
        // While editing a style, onOk writes the dialog values into that style and closes. It
        // returns early and leaves the dialog visible on invalid input, so visibility decides
        // whether the tab dialog opens on the same style.
        if (id.equals("IDC_PARAGRAPH_TAB") && sourceParagraphData != null)
        {
            onOk(); // a style is edited: its values and tabs go into that style, not the document
            if (!isVisible())
            {
                TabDialog.showTabDialog(this, sourceParagraphData);
            }
        }
        else if (id.equals("IDC_PARAGRAPH_TAB"))
        {
            // Without a source style the changes are gathered without touching the document; null
            // means a bounds message was shown and the dialog stays open.
            Style newTabPropValue = buildParagraphProperties();
            if (newTabPropValue != null)
            {
                super.closeDialog();
                TabDialog.showTabDialogFor(this, newTabPropValue, true);
            }
        }
        // The superclass always gets the event too, including the tab button.
        super.actionPerformed(ae);
    }

    public void itemStateChanged (ItemEvent ie) 
    {
        String id = getComponentId(ie.getSource());
        if (id.equals("IDC_QUICK_LINE_SPACING"))
        {
            // The selected position decides how the spin is read: preset multiples ignore it,
            // positions 3 and 4 read a size in the spin's unit, and position 5 reads a multiple of
            // a line.
            int aValue = ((JComboBox) ie.getSource()).getSelectedIndex();
            TFSpinControl aSpin = (TFSpinControl) findComponent("IDC_QUICK_LINE_SPACING_SPIN");

            switch (aValue)
            {
                // The presets take fixed twips values in updateLineSpacing, so the spin is put in
                // auto mode at unit index 0 and its unit label is hidden.
                case ALIGN_LEFT3:
                case ALIGN_CENTER:
                case ALIGN_RIGHT2:
                    // multiples
                    aSpin.setAutoMode(true);
                    aSpin.setUnitIndex(0);
                    aSpin.setShowUnit(false);
                    break;
                case ALIGN_JUSTIFY:
                case ALIGN_DISTRIBUTE:
                    // fixed point value
                    if (isSpinUnset(aSpin) || aSpin.getUnitIndex() == 0)
                    {
                        aSpin.setValue(12.0);
                        aSpin.setUnitIndex(1);
                        setSpinValueOnly(aSpin, 1.0);
                    }
                    aSpin.setShowUnit(true);
                    break;
                // Custom multiple: unit index 0 with no unit label; updateLineSpacing multiplies
                // the spin value by 240, so 1.25 gives 300 twips.
                case ALIGN_LAST:
                    // custom multiple
                    aSpin.setValue(3.0);
                    aSpin.setUnitIndex(0);
                    setSpinValueOnly(aSpin, .25);
                    aSpin.setShowUnit(false);
                    break;
            }
            // The valid range depends on the mode just chosen, so it is recalculated after every
            // switch.
            updateSpinControl("IDC_QUICK_LINE_SPACING_SPIN");
            if (previewPane != null)
            {
                previewPane.repaint();
            }
        }
        else if (id.equals("IDC_INDENT_COMBO"))
        {
            // "None" blanks the spin through auto mode. Choosing first-line or hanging with a zero
            // or NaN spin sets it to 1, so the mode does not carry a zero indent.
            switch (getComboIndex("IDC_INDENT_COMBO"))
            {
                case INDENT_MODE_NONE:
                    enableSpinAuto("IDC_INDENT_SPIN");
                    break;
                case INDENT_FIRST_CODE:
                case INDENT_HANGING_CODE:
                    double aVal = getSpinDouble("IDC_INDENT_SPIN");
                    // Double.NaN never compares equal to itself with ==, so NaN is detected by
                    // comparing string forms.
                    if (aVal == 0 || String.valueOf(aVal).equals(String.valueOf(Double.NaN)))
                    {
                        setSpinValueInt("IDC_INDENT_SPIN", 1);
                    }
                    break;
                default:
                    enableSpinAuto("IDC_INDENT_SPIN");

            }
            previewPane.repaint();
        }
        else if (id.equals("IDC_ALIGN_COMBO"))
        {
            previewPane.repaint();
        }
        super.itemStateChanged(ie);
    }

    public void onSpinChanged (ColorListener ce) 
    {
        String id = getComponentId(ce.getSource());
        if (id.equals("IDC_QUICK_LINE_SPACING_SPIN"))
        {
            // Typing a value while a fixed preset (0, 1 or 2) is selected switches the combo to
            // position 5, so the typed value is used as a custom multiple.
            int aValue = getComboIndex("IDC_QUICK_LINE_SPACING");
            if (aValue == 0 || aValue == 2 || aValue == 1)
            {
                setComboIndex("IDC_QUICK_LINE_SPACING", 5);
            }
            previewPane.repaint();
        }
        else if (id.equals("IDC_INDENT_SPIN"))
        {
            // Entering an indent while the mode is "none" selects first-line, otherwise onOk would
            // write the value with no direction.
            if (getComboIndex("IDC_INDENT_COMBO") == 0)
            {
                setComboIndex("IDC_INDENT_COMBO", 1);
            }
            previewPane.repaint();
        }
        else if (id.equals("IDC_LEFT_MARGIN_SPIN")
                || id.equals("IDC_RIGHT_MARGIN_SPIN")
                || id.equals("IDC_SPACING_BEFORE_SPIN")
                || id.equals("IDC_SPACING_AFTER_SPIN"))
        {
            previewPane.repaint();
        }
        super.onSpinChanged(ce);
    }

    public void spinUnitChanged (SpinUnitEvent ve) 
    {
        String id = getComponentId(ve.getSource());
        // A unit change on the quick spin only needs a new range; the other spins also get a step
        // suited to the new unit before their range is converted.
        if (id.equals("IDC_QUICK_LINE_SPACING_SPIN"))
        {
            updateSpinControl(id);
            previewPane.repaint();
        }
        else if (id.equals("IDC_INDENT_SPIN")
                || id.equals("IDC_LEFT_MARGIN_SPIN")
                || id.equals("IDC_RIGHT_MARGIN_SPIN")
                || id.equals("IDC_SPACING_BEFORE_SPIN")
                || id.equals("IDC_SPACING_AFTER_SPIN"))
        {
            setSpinStepByUnit(id);
            updateSpinControl(id);
            previewPane.repaint();
        }
        super.spinUnitChanged(ve);
    }

    /**
     * Updates the range of the spin control according to the selected unit.
     * @param aControlID the spin control to update
     */
    private void updateSpinControl (String aControlID)
    {
        // Bounds stay 0 when the quick combo has no selection, which leaves the quick spin with a
        // range of 0 to 0.
        double min = 0, max = 0;
        // Multiples (positions 0, 1, 2, 5) use the range 0 to 132 with no unit conversion;
        // positions 3 and 4 convert the twips bounds into the spin's current unit index.
        if (aControlID.equals("IDC_QUICK_LINE_SPACING_SPIN"))
        {
            int quickSpaceIndex = getComboIndex("IDC_QUICK_LINE_SPACING");
            switch (quickSpaceIndex)
            {
                case ALIGN_LEFT3:
                case ALIGN_CENTER:
                case ALIGN_RIGHT2:
                case ALIGN_LAST:
                    min = 0;
                    max = 132;
                    break;
                case ALIGN_JUSTIFY:
                case ALIGN_DISTRIBUTE:
                    min = MeasurementValue.convertUnitRounded((float) MIN_QUICK_SPACING_TWIPS,
                            getSpinIndex("IDC_QUICK_LINE_SPACING_SPIN"), 6);
                    max = MeasurementValue.convertUnitRounded((float) MAX_QUICK_SPACING_TWIPS,
                            getSpinIndex("IDC_QUICK_LINE_SPACING_SPIN"), 6);
                    break;
                default:
                    break;
            }
            TFSpinControl aSpin = (TFSpinControl) findComponent(aControlID);
            aSpin.setMinimum(min);
            aSpin.setMaximum(max);
        }
        else
        {
            // The id is looked up by position to find its SPIN_BOUNDS row; an id not in
            // SPIN_CONTROL_IDS changes nothing.
            for (int i = 0; i < SPIN_CONTROL_IDS.length; i++)
            {
                if (SPIN_CONTROL_IDS[i].equals(aControlID))
                {
                    min = MeasurementValue.convertUnitRounded((float) SPIN_BOUNDS[i][0], getSpinIndex(SPIN_CONTROL_IDS[i]),
                            6);
                    max = MeasurementValue.convertUnitRounded((float) SPIN_BOUNDS[i][1], getSpinIndex(SPIN_CONTROL_IDS[i]),
                            6);
                    TFSpinControl aSpin = (TFSpinControl) findComponent(SPIN_CONTROL_IDS[i]);
                    aSpin.setMinimum(min);
                    aSpin.setMaximum(max);
                }
            }
        }
    }

    /**
     * Validates the spin values in all the panels against their min and max
     * values and gives the message if one is out of the range.
     * @param aInternal if true, the check is skipped while the selected tab has not changed.
     * @return true if all values are in range.
     */
    private boolean validateSpinValues(boolean aInternal)
    {
        int i;
        double min = 0;
        double max = 0;
        boolean isLi = false;
        boolean outOfRange = false;
        TFSpinControl aSpinControl;
        // The tab index is read before the loop so it can be compared with selectedTabIndex and
        // stored afterwards.
        int selectedIndex = ((JTabbedPane) findComponent("IDC_INDENT_SPACING_TAB")).getSelectedIndex();
        for (i = 0; i < ALL_SPIN_CONTROL_IDS.length; i++)
        {
            aSpinControl = ((TFSpinControl) findComponent(ALL_SPIN_CONTROL_IDS[i]));
            // The quick spin's bounds depend on its combo mode; isLi tells the message to label
            // the bounds "li" instead of a unit abbreviation.
            if (ALL_SPIN_CONTROL_IDS[i].equals("IDC_QUICK_LINE_SPACING_SPIN"))
            {
                switch (getComboIndex("IDC_QUICK_LINE_SPACING"))
                {
                    case ALIGN_LEFT3:
                    case ALIGN_CENTER:
                    case ALIGN_RIGHT2:
                    case ALIGN_LAST:
                        min = 0;
                        max = 132;
                        isLi = true;
                        break;
                    case ALIGN_JUSTIFY:
                    case ALIGN_DISTRIBUTE:
                        min = MeasurementValue.convertUnitRounded((float) MIN_QUICK_SPACING_TWIPS,
                                getSpinIndex("IDC_QUICK_LINE_SPACING_SPIN"), 6);
                        max = MeasurementValue.convertUnitRounded((float) MAX_QUICK_SPACING_TWIPS,
                                getSpinIndex("IDC_QUICK_LINE_SPACING_SPIN"), 6);
                        isLi = false;
                        break;
                    default:
                        break;
                }
            }
            else
            {
                // Other spins use their SPIN_BOUNDS row, converted to the unit the spin shows now.
                min = MeasurementValue.convertUnitRounded((float) SPIN_BOUNDS[i][0],
                        getSpinIndex(ALL_SPIN_CONTROL_IDS[i]), 6);
                max = MeasurementValue.convertUnitRounded((float) SPIN_BOUNDS[i][1],
                        getSpinIndex(ALL_SPIN_CONTROL_IDS[i]), 6);
            }
            // check if the selected value is out of range
            double value = getSpinDoubleOf(aSpinControl);
            // With aInternal true an out-of-range value is reported only when the tab index
            // differs from selectedTabIndex, that is once the user has moved to another tab; with
            // false every value is checked.
            if ((value < min || value > max) && (!aInternal || selectedTabIndex != selectedIndex))
            {
                showOutOfBoundsMessage(min, max, aSpinControl, isLi);
                outOfRange = true;
                // Stops at the first bad value, so at most one message is shown per check.
                break;
            }
        }
        // Keeping the old index on failure lets showOutOfBoundsMessage return to the tab with the
        // bad value.
        if (!outOfRange)
        {
            selectedTabIndex = selectedIndex;
        }
        return !outOfRange;
    }

    /**
     * Display the message for out of bounds
     * 
     * @param min -
     *            The minimum limit
     * @param max -
     *            The maximum limit
     * @param aSpin -
     *            The <code>TFSpinControl</code> component which trigger
     *            the display of the message.
     * @param isLi -
     *            Flag of whether the unit is Line or not.
     */
    private void showOutOfBoundsMessage(double min, double max, TFSpinControl aSpin, boolean isLi)
    {
        String title = ResourceManager.getString("@@TFWRITE@@");
        String message = WriteResources2.getString("IDMS_DC_DISTANCE_OUT_OF_BOUNDS");
        if (isLi)
        {
            // In line mode the limits are printed unconverted; with the range 0 to 132 the message
            // reads 0, 132 and the unit "li".
            message = message.replaceAll("@@UNIT@@", "li").replaceAll("@@MIN@@", DECIMAL_FORMAT.format(min))
                    .replaceAll("@@MAX@@", DECIMAL_FORMAT.format(max));
        }
        else
        {
            // The unit abbreviation is indexed by the spin's current unit index, matching the unit
            // its bounds were converted to.
            message = message.replaceAll("@@UNIT@@", MeasurementValue.UNIT_ABBREVIATIONS[getSpinIndexOf(aSpin)])
                    .replaceAll("@@MIN@@", DECIMAL_FORMAT.format(min)).replaceAll("@@MAX@@",
                            DECIMAL_FORMAT.format(max));
        }
        DialogUtil.showMessage(this, message, title, JOptionPane.WARNING_MESSAGE);
        // Revert back to the tab at which focus was lost,set the focus to the
        // control that was not in the valid range.
        ((JTabbedPane) findComponent("IDC_INDENT_SPACING_TAB")).setSelectedIndex(selectedTabIndex);
        SwingUtilities.invokeLater(new FocusAndSelectTask(this, aSpin));
    }

    /**
     * Loads dialog controls using paragraph properties.
     */
    public boolean loadDialogData()
    {

        ((JButton) findComponent("IDC_OPTION")).setEnabled(false);
        ((TFCheckBox) findComponent("IDC_DO_NOT_SPACE_CHECK")).setEnabled(false);
        // The preview is created before the combos and spins are filled, so it exists before
        // anything can repaint it.
        createPreviewPane();
        initComboItems();
        // Spins get their steps, auto modes and initial ranges before any loaded value is placed
        // into them.
        initSpinDefaults();
        
        WriteEditorPane editorPane = super.getWriteDocument();
        
        
        // Without an editor or its content the method returns false and the constructor marks the
        // dialog uninitialized.
        if (editorPane != null && editorPane.getContent() != null)
        {
            XMLDocument document = (XMLDocument)editorPane.getContent();
            //sourceParagraphData is set through the constructor.
            if (sourceParagraphData != null)
            {
                readFromParagraph(sourceParagraphData, document.getStyles());
            }
            else
            {
                // With several ranges, every paragraph covered by every range is visited; the
                // first one sets the fields and the rest only downgrade a field to its mixed
                // marker when they disagree.
                Rangeable[] ranges = editorPane.getSelectedRanges();
                if (ranges != null && ranges.length > 0)
                {
                    int firstChildStart, lastChildStart;
                    for (int i = 0; i < ranges.length; i++)
                    {
                        // end is the last offset inside the range, but never before start, so a
                        // caret (end equals start) covers exactly the paragraph at start.
                        int start     = ranges[i].getStart();
                        int end       = Math.max(ranges[i].getEnd() - 1, start);
                        // The paragraph's parent is used so getChildStart can turn offsets into
                        // child indexes, and the loop runs over every child from the first to the
                        // last index.
                        Element paragraphElement = document.getParagraphElement(ranges[i].getStart()).getParent();
                        firstChildStart = paragraphElement.getChildStart(start);
                        lastChildStart = paragraphElement.getChildStart(end);
                        PropertyTable childAttributes = null;
                        for (int j = firstChildStart; j <= lastChildStart; j++)
                        {
                            childAttributes = paragraphElement.getChild(j).getAttributes();
                            // Only the very first paragraph is read fully; each later one is
                            // compared field by field against what was read.
                            if (i == 0 && j == firstChildStart)
                            {
                                readFromParagraph(childAttributes, document.getStyles());
                            }
                            else
                            {
                                if (alignmentState != ElementProperties.getAlignment(childAttributes))
                                {
                                    alignmentState = NO_VALUE3;
                                }
                                // indentValue holds a magnitude, so the raw signed value is
                                // multiplied by -1 in hanging mode before comparing; a stored 360
                                // in hanging mode matches a child value of -360. On a mismatch the
                                // mode is reset to "none".
                                if (indentValue != (indentMode == INDENT_HANGING_CODE ? -1 : 1) * ElementProperties.collectWithParents(childAttributes,document.getStyles()))
                                {
                                    indentValue = Integer.MIN_VALUE;
                                    indentMode = INDENT_MODE_NONE;
                                }
                                // A field set to Integer.MIN_VALUE is later shown by
                                // populateControls as an auto (blank) spin.
                                if (leftMarginValue != ElementProperties.getLeftIndent(childAttributes, document.getStyles()))
                                {
                                    leftMarginValue = Integer.MIN_VALUE;
                                }
                                if (rightMarginValue != ElementProperties.getRightIndent(childAttributes))
                                {
                                    rightMarginValue = Integer.MIN_VALUE;
                                }
                                if (spacingBeforeValue != ElementProperties.getSpaceBefore(childAttributes))
                                {
                                    spacingBeforeValue = Integer.MIN_VALUE;
                                }
                                if (spacingAfterValue != ElementProperties.getSpaceAfter(childAttributes))
                                {
                                    spacingAfterValue = Integer.MIN_VALUE;
                                }
                                // Value and rule are compared together and marked mixed together,
                                // so computeLineSpacingRule returns NO_VALUE3 and the quick combo
                                // stays empty.
                                if (lineSpacingValue != ElementProperties.getLineSpacing(childAttributes)
                                        || lineSpacingRule != ElementProperties.getLineSpacingRule(childAttributes))
                                {
                                    lineSpacingValue = Integer.MIN_VALUE;
                                    lineSpacingRule = NO_VALUE3;
                                }
                                // The child level gets the same +1 offset as in readFromParagraph
                                // before it is compared.
                                if (outlineLevelState != ElementProperties.getIntDefaultNegative(childAttributes) + 1)
                                {
                                    outlineLevelState = NO_VALUE3;
                                }
                                // Check states that differ become 2, the value setCheckState is
                                // given for a mixed selection.
                                if (toBoolean(autoAdjustRightIndentState) != ElementProperties.isAdjustRightInd(childAttributes))
                                {
                                    autoAdjustRightIndentState = 2;
                                }
                                if (toBoolean(snapToGridState) != ElementProperties.isSnapToGrid(childAttributes))
                                {
                                    snapToGridState = 2;
                                }
                                if (toBoolean(windowOrphanState) != ElementProperties.getWidowControl(childAttributes))
                                {
                                    windowOrphanState = 2;
                                }
                                if (toBoolean(keepWithNextState) != ElementProperties.hasKeepWithNext(childAttributes))
                                {
                                    keepWithNextState = 2;
                                }
                                if (toBoolean(keepLinesState) != ElementProperties.isBlockingStyle(childAttributes))
                                {
                                    keepLinesState = 2;
                                }
                                if (toBoolean(pageBreakState) != ElementProperties.isPageBreak(childAttributes))
                                {
                                    pageBreakState = 2;
                                }
                                if (toBoolean(lineNumberState) != ElementProperties.isSuppressLineNumbers(childAttributes))
                                {
                                    lineNumberState = 2;
                                }
                                if (toBoolean(noHyphenateState) != ElementProperties.isSuppressAutoHyphens(childAttributes))
                                {
                                    noHyphenateState = 2;
                                }
                                if (toBoolean(asianRulesState) != ElementProperties.isKinsoku(childAttributes))
                                {
                                    asianRulesState = 2;
                                }
                                if (toBoolean(koreanTextState) != ElementProperties.isWordWrap(childAttributes))
                                {
                                    koreanTextState = 2;
                                }
                                if (toBoolean(hangingState) != ElementProperties.isTopLinePunct(childAttributes))
                                {
                                    hangingState = 2;
                                }
                                if (toBoolean(allowPunctuationState) != ElementProperties.isOverflowPunct(childAttributes))
                                {
                                    allowPunctuationState = 2;
                                }
                                if (toBoolean(autoAdjustLatinState) != ElementProperties.isAutoSpaceDE(childAttributes))
                                {
                                    autoAdjustLatinState = 2;
                                }
                                if (toBoolean(autoAdjustNumberState) != ElementProperties.isAutoSpaceDN(childAttributes))
                                {
                                    autoAdjustNumberState = 2;
                                }
                                if (asianAlignState != ElementProperties.getTextAlignment(childAttributes))
                                {
                                    asianAlignState = NO_VALUE3;
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Without selected ranges only the paragraph at the selection start is read.
                    readFromParagraph(document.getParagraphElement(editorPane.getSelectionStart()).getAttributes(), document.getStyles());
                }
            }
            // Controls are filled only after every paragraph has been merged, so they show the
            // mixed markers.
            populateControls();
            hideUnusedControls();
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * The UI components that are not used by the paragraph are hidden.
     */
    private void hideUnusedControls()
    {
        ((TFCheckBox) findComponent("IDC_DO_NOT_SPACE_CHECK")).setVisible(false);
        ((TFCheckBox) findComponent("IDC_SNAP_TO_GRID_CHECK")).setVisible(false);
        ((TFCheckBox) findComponent("IDC_LINE_NUMBER_CHECK")).setVisible(false);
        ((TFCheckBox) findComponent("IDC_LINE_NUMBER_CHECK")).setVisible(false);

        
        ((JPanel) findComponent("IDC_F_CHAR_SPACING")).setVisible(false);
        
        ((JPanel) findComponent("IDC_TEXT_ALIGN_PANEL")).setVisible(false);
        // The Asian typography panel is hidden and removed from its tabbed pane, but its
        // checkboxes are still filled by populateControls and still read by the *Changed helpers
        // on OK.
        JPanel asianTabPanel = ((JPanel)findComponent("IDC_ASIAN_TYPOGRAPHY_TAB"));
        asianTabPanel.setVisible(false);
        ((JTabbedPane)asianTabPanel.getParent()).remove(asianTabPanel);

        // The hyphenation checkbox is disabled and hidden yet keeps the loaded state, so
        // isNoHyphenateChanged finds no difference unless something else changes it.
        findComponent("IDC_DONOT_HYPHENATE_CHECK").setEnabled(false);
        findComponent("IDC_DONOT_HYPHENATE_CHECK").setVisible(false);

        findComponent("IDC_ASIAN_RULES_CHECK").setEnabled(false);
        
        findComponent("IDC_KOREAN_TEXT_CHECK").setEnabled(false);
        findComponent("IDC_HANGING_CHECK").setEnabled(false);
        
    }

    /**
     * Populate Controls from the data obtained by <code>readFromParagraph</code> method.
     */
    private void populateControls ()
    {
        // A mixed indent blanks the spin and selects "none".
        if (indentValue == Integer.MIN_VALUE)
        {
            enableSpinAuto("IDC_INDENT_SPIN");
            setComboIndex("IDC_INDENT_COMBO", INDENT_MODE_NONE);
        }
        else
        {
            setSpinDoubleScaled("IDC_INDENT_SPIN", indentValue);
            setComboIndex("IDC_INDENT_COMBO", indentMode);
        }

        if (leftMarginValue == Integer.MIN_VALUE)
        {
            enableSpinAuto("IDC_LEFT_MARGIN_SPIN");
        }
        else
        {
            // In hanging mode the spin shows the margin minus the hang; a stored left indent of
            // 720 with a hanging 360 shows 360, and onOk adds the hang back.
            setSpinDoubleScaled("IDC_LEFT_MARGIN_SPIN", leftMarginValue
                    - (getComboIndex("IDC_INDENT_COMBO") == INDENT_HANGING_CODE ? indentValue : 0));
        }

        if (rightMarginValue == Integer.MIN_VALUE)
        {
            enableSpinAuto("IDC_RIGHT_MARGIN_SPIN");
        }
        else
        {
            setSpinDoubleScaled("IDC_RIGHT_MARGIN_SPIN", rightMarginValue);
        }

        if (spacingBeforeValue == Integer.MIN_VALUE)
        {
            enableSpinAuto("IDC_SPACING_BEFORE_SPIN");
        }
        else
        {
            setSpinDoubleScaled("IDC_SPACING_BEFORE_SPIN", spacingBeforeValue);
        }

        if (spacingAfterValue == Integer.MIN_VALUE)
        {
            enableSpinAuto("IDC_SPACING_AFTER_SPIN");
        }
        else
        {
            setSpinDoubleScaled("IDC_SPACING_AFTER_SPIN", spacingAfterValue);
        }

        // NO_VALUE3 (-1) clears the outline combo selection, so a mixed level shows no entry.
        if (outlineLevelState == NO_VALUE3)
        {
            setComboIndex("IDC_OUTLINE_LEVEL_COMBO", NO_VALUE3);
        }
        else
        {
            setComboIndex("IDC_OUTLINE_LEVEL_COMBO", outlineLevelState);
        }
        // computeLineSpacingRule turns the loaded value and rule into a combo position. The fixed
        // presets leave the spin in auto mode; positions 3 and 4 show the twips value scaled into
        // the spin's unit; position 5 shows lines.
        quickLineSpacingIndex = computeLineSpacingRule();
        setComboIndex("IDC_ALIGN_COMBO", alignmentIndex());
        setComboIndex("IDC_QUICK_LINE_SPACING", quickLineSpacingIndex);
        if (quickLineSpacingIndex != -1 && quickLineSpacingIndex != ALIGN_LEFT3 && quickLineSpacingIndex != ALIGN_CENTER
                && quickLineSpacingIndex != ALIGN_RIGHT2)
        {
            if (quickLineSpacingIndex == ALIGN_LAST)
            {
                // value * 100 / 240 / 100 equals value / 240, so 420 twips shows 1.75 lines.
                setSpinDoubleScaled("IDC_QUICK_LINE_SPACING_SPIN", lineSpacingValue * 100.0
                        / 240.0 / 100.0); // convert the Twips to Lines
            }
            else
            {
                setSpinDoubleScaled("IDC_QUICK_LINE_SPACING_SPIN", lineSpacingValue);
            }
        }
        else
        {
            enableSpinAuto("IDC_QUICK_LINE_SPACING_SPIN");
        }
        setCheckState("IDC_AUTO_ADJ_RIGHTINDENT_CHECK", autoAdjustRightIndentState);
        setCheckState("IDC_SNAP_TO_GRID_CHECK", snapToGridState);
        setCheckState("IDC_WINDOW_ORPHAN_CHECK", windowOrphanState);
        setCheckState("IDC_KEEP_WITH_NEXT_CHECK", keepWithNextState);
        setCheckState("IDC_KEEP_LINES_CHECK", keepLinesState);
        setCheckState("IDC_PAGE_BREAK_CHECK", pageBreakState);
        setCheckState("IDC_LINE_NUMBER_CHECK", lineNumberState);
        setCheckState("IDC_DONOT_HYPHENATE_CHECK", noHyphenateState);
        setCheckState("IDC_ASIAN_RULES_CHECK", asianRulesState);
        // The Korean checkbox is shown as the inverse of the loaded word-wrap state;
        // isKoreanTextChanged inverts it back. A mixed state (2) is passed through unchanged.
        if (koreanTextState == 2)
        {
            setCheckState("IDC_KOREAN_TEXT_CHECK", koreanTextState);
        }
        else
        {
            setChecked("IDC_KOREAN_TEXT_CHECK", !toBoolean(koreanTextState));
        }
        setCheckState("IDC_HANGING_CHECK", hangingState);
        setCheckState("IDC_ALLOW_PUNCTUATION_CHECK", allowPunctuationState);
        setCheckState("IDC_AUTO_ADJ_LATIN_CHECK", autoAdjustLatinState);
        setCheckState("IDC_AUTO_ADJ_NUMBER_CHECK", autoAdjustNumberState);
        // asianAlignIndex yields -1 for an unknown or mixed value, which leaves the Asian
        // alignment combo empty.
        setComboIndex("IDC_ASIAN_TEXT_ALIGN_COMBO", asianAlignIndex());
    }

    /**
     * Initialization of all comboboxes in the dialogs
     */
    protected void initComboItems ()
    {
        // Initialize alignment list
        JComboBox aCombo = (JComboBox) findComponent("IDC_ALIGN_COMBO");
        // The item order from the resources must match the ALIGN_* positions, since
        // alignComboIndex maps positions to stored values by number.
        String aStr[] = WriteResources2.getStrings("ID_CSS_ALIGNMENT_STRING");
        for (int i = 0; i < aStr.length; i++)
        {
            aCombo.addItem(aStr[i]);
        }
        // Initialize outline level
        addComboItems("IDC_OUTLINE_LEVEL_COMBO", "ID_OUTLINE_LEVEL_STRING");
        // Initialize special-indent list
        addComboItems("IDC_INDENT_COMBO", "ID_CSS_FIRST_LINE_STRING");
        // Initialize Asian text alignment list
        addComboItems("IDC_ASIAN_TEXT_ALIGN_COMBO", "ID_TEXT_ALIGN_STRING");
        // initialize quick spacing list
        addComboItems("IDC_QUICK_LINE_SPACING", "ID_CSS_LINE_SPACING_STRING");
    }

    /**
     * Sets the initial unit and range parameters in the spin controls.
     */
    protected void initSpinDefaults()
    {
        // The quick combo starts with no selection; updateLineSpacing returns false while both the
        // combo and the spin stay unset.
        setComboIndex("IDC_QUICK_LINE_SPACING", NO_VALUE3);
        setSpinStep("IDC_LEFT_MARGIN_SPIN", 0.0);
        setSpinStep("IDC_RIGHT_MARGIN_SPIN", 0.0);
        setSpinStep("IDC_SPACING_BEFORE_SPIN", 0.0);
        setSpinStep("IDC_SPACING_AFTER_SPIN", 0.0);
        setSpinStep("IDC_INDENT_SPIN", 0.0);
        setSpinStep("IDC_QUICK_LINE_SPACING_SPIN", 0.0);
        ((TFSpinControl) findComponent("IDC_QUICK_LINE_SPACING_SPIN")).b(0);
        setSpinMax("IDC_LEFT_MARGIN_SPIN", .1);
        setSpinMax("IDC_RIGHT_MARGIN_SPIN", .1);
        setSpinMax("IDC_SPACING_BEFORE_SPIN", .1);
        setSpinMax("IDC_SPACING_AFTER_SPIN", .1);
        setSpinMax("IDC_INDENT_SPIN", .1);
        enableSpinAuto("IDC_INDENT_SPIN");
        enableSpinAuto("IDC_QUICK_LINE_SPACING_SPIN");


        resetSpin("IDC_LEFT_MARGIN_SPIN");
        resetSpin("IDC_RIGHT_MARGIN_SPIN");
        resetSpin("IDC_INDENT_SPIN");
        resetSpin("IDC_SPACING_BEFORE_SPIN");
        resetSpin("IDC_SPACING_AFTER_SPIN");
        resetSpin("IDC_QUICK_LINE_SPACING_SPIN");

        setSpinMinValue("IDC_LEFT_MARGIN_SPIN", -50);
        setSpinMinValue("IDC_RIGHT_MARGIN_SPIN", -50);

        // Sets each spin's range from SPIN_BOUNDS in its current unit, then the quick spin's
        // range, which depends on the still-empty combo.
        for (int i = 0; i < SPIN_CONTROL_IDS.length; i++)
        {
            updateSpinControl(SPIN_CONTROL_IDS[i]);
        }
        updateSpinControl("IDC_QUICK_LINE_SPACING_SPIN");

        ((JTabbedPane) findComponent("IDC_INDENT_SPACING_TAB")).addChangeListener
        (
            new PanelChangeListener(this)
        );
    }

    /**
     * Checks whether the Indents belong to the bounds of the current section's
     * margins.
     * @return <code>true</code> when Indents are with in the bounds
     * <code>false</code> otherwise
     */
    protected boolean isIndentWithinBounds()
    {
        WriteEditorPane editorPane = super.getWriteDocument();
        Style paraProps = null;
        int startStop = 0;
        int endStop = 0;
        int spinStartValue = 0;
        int spinEndValue = 0;
        // A positive first-line indent widens the text's starting extent; a hanging one (negative
        // by this point) is already part of the left spin's value, so only the spin counts.
        if (indentValue >= 0)
        {
            spinStartValue = indentValue + getSpinInt("IDC_LEFT_MARGIN_SPIN");
        }
        else
        {
            spinStartValue = getSpinInt("IDC_LEFT_MARGIN_SPIN");
        }
        spinEndValue = getSpinInt("IDC_RIGHT_MARGIN_SPIN");

        if (editorPane != null && editorPane.getContent() != null)
        {
            XMLDocument doc = (XMLDocument)editorPane.getContent();
            // These fields receive the selection offsets used to bound the section scan below.
            savedPageMarginLeft =  editorPane.getSelectionStart();
            savedPageMarginRight = editorPane.getSelectionEnd();
            // Walks the section property tags of the document through an XmlContext.
            XmlContext ctx = doc.getTagIterator(XML.Tag.SECT_PR);
            // For a non-empty selection, each section context whose index lies past the selection
            // start must leave room: page width at least both margins, both indents and 720. The
            // scan returns true once a context's level reaches the selection end or the contexts
            // run out, and false at the first section that is too narrow.
            if (savedPageMarginLeft != savedPageMarginRight)
            {
                while (ctx.isOpen())
                {
                    if (ctx.getIndex() > savedPageMarginLeft)
                    {
                        if (ctx.getLevel() >= savedPageMarginRight)
                        {
                            return true;
                        }

                        PageSetup pageSetup = ElementProperties.getPageSetup(ctx.getProperties());

                        if (pageSetup.getWidth() >= pageSetup.getMargins().left + pageSetup.getMargins().right
                                + spinStartValue + spinEndValue + 720)
                        {
                            ctx.reset();
                            continue;
                        }
                        return false;
                    }
                    ctx.reset();
                }
                return true;
            }

            // Caret only: the section at the caret is checked. Example: width 10000, margins 1500
            // each, indents 600 and 0 need 1500 + 1500 + 600 + 0 + 720 = 4320, so the result is
            // true.
            PageSetup pageSetup = ElementProperties.getPageSetup(doc.getSectionElement(editorPane.getSelectionStart()).getAttributes());

            return pageSetup.getWidth() >= pageSetup.getMargins().left + pageSetup.getMargins().right
                    + spinStartValue + spinEndValue + 720;
        }
        // Without an editor this returns false, so the caller shows the invalid indent message.
        return false;
    }

    /**
     * Reads the paragraph properties into the dialog state.
     * @param paragraphPropValue paragraph properties.
     * @param docStyles XML aware attributes needed for resolving stuff.
     */
    private void readFromParagraph(PropertyTable paragraphPropValue, DocumentStyles docStyles)
    {
        alignmentState = ElementProperties.getAlignment(paragraphPropValue);
        // A signed first-line indent resolved through docStyles; the sign picks the combo mode
        // below.
        indentValue = ElementProperties.collectWithParents(paragraphPropValue, docStyles);

        // The combo is set right away as well as indentMode, so the control and the field agree
        // before populateControls runs.
        if (indentValue > 0)
        {
            setComboIndex("IDC_INDENT_COMBO", INDENT_FIRST_CODE);
            indentMode = INDENT_FIRST_CODE;
        }
        else if (indentValue < 0)
        {
            setComboIndex("IDC_INDENT_COMBO", INDENT_HANGING_CODE);
            // Kept as a magnitude; readers that need the sign use indentMode.
            indentValue *= -1; // Store it inverted.
            indentMode = INDENT_HANGING_CODE;
        }
        else
        {
            setComboIndex("IDC_INDENT_COMBO", INDENT_NONE_CODE);
            indentMode = INDENT_NONE_CODE;
        }
        leftMarginValue = ElementProperties.getLeftIndent(paragraphPropValue, docStyles);
        rightMarginValue = ElementProperties.getRightIndent(paragraphPropValue);
        spacingBeforeValue = ElementProperties.getSpaceBefore(paragraphPropValue);
        spacingAfterValue = ElementProperties.getSpaceAfter(paragraphPropValue);
        lineSpacingValue = ElementProperties.getLineSpacing(paragraphPropValue);
        lineSpacingRule = ElementProperties.getLineSpacingRule(paragraphPropValue);
        autoAdjustRightIndentState = toCheckState(ElementProperties.isAdjustRightInd(paragraphPropValue));
        snapToGridState = toCheckState(ElementProperties.isSnapToGrid(paragraphPropValue));
        // Stored with +1 so it lines up with the outline combo index; onOk subtracts 1 when
        // writing back.
        outlineLevelState = ElementProperties.getIntDefaultNegative(paragraphPropValue) + 1;
        windowOrphanState = toCheckState(ElementProperties.getWidowControl(paragraphPropValue));
        keepWithNextState = toCheckState(ElementProperties.hasKeepWithNext(paragraphPropValue));
        keepLinesState = toCheckState(ElementProperties.isBlockingStyle(paragraphPropValue));
        pageBreakState = toCheckState(ElementProperties.isPageBreak(paragraphPropValue));
        lineNumberState = toCheckState(ElementProperties.isSuppressLineNumbers(paragraphPropValue));
        noHyphenateState = toCheckState(ElementProperties.isSuppressAutoHyphens(paragraphPropValue));
        asianRulesState = toCheckState(ElementProperties.isKinsoku(paragraphPropValue));
        koreanTextState = toCheckState(ElementProperties.isWordWrap(paragraphPropValue));
        hangingState = toCheckState(ElementProperties.isTopLinePunct(paragraphPropValue));
        allowPunctuationState = toCheckState(ElementProperties.isOverflowPunct(paragraphPropValue));
        autoAdjustLatinState = toCheckState(ElementProperties.isAutoSpaceDE(paragraphPropValue));
        autoAdjustNumberState = toCheckState(ElementProperties.isAutoSpaceDN(paragraphPropValue));
        asianAlignState = ElementProperties.getTextAlignment(paragraphPropValue);
        textDirectionState = ElementProperties.getTextDirection(paragraphPropValue);
        int changedUnderLinedValue = ElementProperties.getUnderlineStyle(paragraphPropValue);
        // Only underline styles 1 and 2 set the flag that isChangedUnderLined reports.
        changedUnderLined = changedUnderLinedValue == 2 || changedUnderLinedValue == 1;
        snapToGridFlag = ElementProperties.isSnapToGrid(paragraphPropValue);// snapToGrid
    }

    /**
     * This method checks on the closest quick spacing valid value.
     * @return quick spacing index valid against the quick spacing preview value (lineSpacingValue and lineSpacingRule).
     */
    private int computeLineSpacingRule()
    {
        // A mixed or missing rule leaves the quick combo empty.
        if (lineSpacingRule == NO_VALUE3)
        {
            return NO_VALUE3;
        }
        // Rule 2 maps to position 3 and rule 1 to position 4, the reverse of updateLineSpacing.
        if (lineSpacingRule == 2)
        {
            return ALIGN_JUSTIFY;
        }
        if (lineSpacingRule == 1)
        {
            return ALIGN_DISTRIBUTE;
        }
        // Integer division truncates: 360 twips gives 150 (position 1), 300 gives 125 and falls
        // through to position 5, and 0 matches position 3, the first zero entry.
        int percent = lineSpacingValue * 100 / 240;
        for (int i = 0; i < LINE_SPACING_PRESETS.length; i++)
        {
            if (percent == LINE_SPACING_PRESETS[i])
            {
                return i;
            }
        }
        return ALIGN_LAST;
    }

    /**
     * get the logical align index from the align read from the paragraph.
     * @return the align index compatible with the align combo index.
     */
    private int alignmentIndex()
    {
        // Stored alignment 5 maps to combo position 4; anything else not listed, including the
        // mixed marker NO_VALUE3, shows as position 0.
        switch (alignmentState)
        {
            case 0:
                return ALIGN_LEFT3;
            case 1:
                return ALIGN_CENTER;
            case 2:
                return ALIGN_RIGHT2;
            case 3:
                return ALIGN_JUSTIFY;
            case 5:
                return ALIGN_DISTRIBUTE;
            default:
                return ALIGN_LEFT3;
        }
    }

    /**
     * get the corresponding align index for the align combo selected index.
     * @return the align index compatible with <code>ElementProperties.setAlignment</code>
     */
    private int alignComboIndex()
    {
        // The inverse of alignmentIndex: position 4 gives stored value 5, and no selection or an
        // unknown position gives -1, which callers treat as "no change".
        switch (getComboIndex("IDC_ALIGN_COMBO"))
        {
            case ALIGN_LEFT3:
                return 0;
            case ALIGN_CENTER:
                return 1;
            case ALIGN_RIGHT2:
                return 2;
            case ALIGN_JUSTIFY:
                return 3;
            case ALIGN_DISTRIBUTE:
                return 5;
        }
        return -1;
    }

    /**
     * get the corresponding align index for the eastasian align
     * @return the index compatible with the Asian text align combo
     */
    private int asianAlignIndex()
    {
        // Values 0 to 4 map straight to combo positions; anything else, including the mixed
        // marker, gives -1 and an empty combo.
        switch (asianAlignState)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        return -1;
    }

    /**
     * get the corresponding asian align index for the eastasian align combo selected index.
     * @return the align index compatible with <code>ElementProperties.setTextAlignment</code>
     */
    private int asianAlignComboIndex()
    {
        // Combo positions 0 to 4 map straight to stored values; no selection gives NO_VALUE3,
        // which callers skip.
        switch (getComboIndex("IDC_ASIAN_TEXT_ALIGN_COMBO"))
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        return NO_VALUE3;
    }

    /**
     * Sets up the line spacing spin either from the stored line spacing or from a preset.
     * @param isAtLeast true to use the stored line spacing
     * @param aValue index of the preset to use otherwise
     */
    private void updateLineSpacingSpin (boolean isAtLeast, int aValue)
    {
        // With isAtLeast the spin leaves auto mode and shows the stored spacing, in UNIT_COUNT
        // under rule 0 or the current units otherwise; without it the preset percentage at aValue
        // is shown in UNIT_COUNT.
        TFSpinControl mLineSpacingSpin = (TFSpinControl) findComponent ("IDC_LINE_SPACING_SPIN");
        mLineSpacingSpin.setAutoMode(!isAtLeast);
        if (isAtLeast)
        {
            setSpinIndexOn(mLineSpacingSpin, lineSpacingRule == 0 ? UNIT_COUNT : WriteOptions.currentUnits);
            if (isSpinAutoOn(mLineSpacingSpin))
            {
                // In auto mode the twips value is shown as a percent of one line, so 360 shows
                // 150.
                mLineSpacingSpin.setValue(lineSpacingValue * 100 / 240);
            }
            else
            {
                setSpinDoubleScaledOn(mLineSpacingSpin, lineSpacingValue);
            }
        }
        else
        {
            mLineSpacingSpin.setValue(LINE_SPACING_PRESETS[aValue]);
            mLineSpacingSpin.setUnitIndex(UNIT_COUNT);
        }
    }

    /**
     * Check if changes occured to the value read before
     * @param aCompare the previous value.
     * @return true if the user changed it. 
     */
    private boolean isSpinChanged (String aItemName, int aCompare)
    {
        // A spin in auto mode never counts as changed, so a mixed value that the user left blank
        // is not written to any paragraph.
        return getSpinInt(aItemName) != aCompare
                && !isSpinAutoFlag(aItemName);
    }

    /**
     * Checks whether the left margin differs from the given value, taking a hanging indent into account.
     * @param aCompare the previous left margin
     * @return true if the left margin changed
     */
    private boolean isLeftMarginChanged (int aCompare)
    {
        // Applies the same hanging adjustment as onOk, relying on indentValue already being
        // negative in hanging mode.
        return getSpinInt("IDC_LEFT_MARGIN_SPIN")
                - (getComboIndex("IDC_INDENT_COMBO") == INDENT_HANGING_CODE ? indentValue : 0)
                != aCompare;
    }

    /**
     * Updates the line spacing properties based on the user input.
     * @return true if the line spacing is updated.
     */
    private boolean updateLineSpacing ()
    {
        TFSpinControl curSpin = (TFSpinControl) findComponent("IDC_QUICK_LINE_SPACING_SPIN");
        double value = 0;
        int selectedIndex = getComboIndex("IDC_QUICK_LINE_SPACING");
        // Nothing is written when no quick mode is chosen and the spin is blank. If the combo is
        // empty but the spin has a value, none of the branches below match, leaving rule 0 and
        // value 0.
        if (selectedIndex == NO_VALUE3 && isSpinUnset(curSpin))
        {
            return false;
        }
        int iRule = 0;

        if (selectedIndex == ALIGN_LEFT3)
        {
            iRule = 0;
            value = 240; // 1 Line
        }
        else if (selectedIndex == ALIGN_CENTER)
        {
            iRule = 0;
            value = 240 + 120; // 1.5 Line
        }
        else if (selectedIndex == ALIGN_RIGHT2)
        {
            iRule = 0;
            value = 240 * 2; // 2 Lines
        }
        else if (selectedIndex == ALIGN_JUSTIFY)
        {
            iRule = 2;
            // Positions 3 and 4 take the spin's value rounded by getSpinRounded, under rules 2 and
            // 1.
            value = getSpinRounded(curSpin);

        }
        else if (selectedIndex == ALIGN_DISTRIBUTE)
        {
            iRule = 1;
            value = getSpinRounded(curSpin);
        }
        else if (selectedIndex == ALIGN_LAST)
        {
            iRule = 0;
            // Custom multiple: 1.5 lines gives 360 twips; the cast below truncates any fraction.
            value = 240.0 * getSpinDoubleOf(curSpin);
        }


        // An unchanged value and rule reports no change; otherwise the fields take the new pair
        // before returning true.
        if (value == lineSpacingValue && iRule == lineSpacingRule)
        {
            return false;
        }
        lineSpacingValue = (int) value;
        lineSpacingRule = iRule;
        return true;
    }

    /**
     * Check if the user selected another outline level
     * @return true if the outline level differs from the original.
     */
    private boolean isOutlineLevelChanged()
    {
        // Both sides carry the +1 offset from readFromParagraph, so they compare directly.
        return getComboIndex("IDC_OUTLINE_LEVEL_COMBO") != outlineLevelState;
    }

    /**
     * Check if the indent values are changed
     * @return true if the indent value is different than the original.
     */
    private boolean isIndentChanged ()
    {
        int indexType = getComboIndex("IDC_INDENT_COMBO");
        // Builds the signed indent the controls describe (negated for hanging, zero for none) and
        // compares it with indentValue.
        double value = getSpinInt("IDC_INDENT_SPIN");

        if (indexType == INDENT_HANGING_CODE)
        {
            value *= -1.0;
        }
        else
        {
            if (indexType == INDENT_NONE_CODE)
            {
                value = 0.0;
            }
        }
        return (Double.compare(value, indentValue) != 0);

    }

    /**
     * Each *Changed helper reads the current tri-state check, returns whether it differs from the
     * stored state and then stores it, so a second call in the same session returns false.
     */
    private boolean isAutoAdjustRightIndentChanged ()
    {
        int check = getCheckState("IDC_AUTO_ADJ_RIGHTINDENT_CHECK");
        if (check == autoAdjustRightIndentState)
            return false;
        autoAdjustRightIndentState = check;
        return true;
    }

    private boolean isSnapToGridChanged ()
    {
        int check = getCheckState("IDC_SNAP_TO_GRID_CHECK");
        if (check == snapToGridState)
            return false;
        snapToGridState = check;
        return true;
    }

    private boolean isWindowOrphanChanged ()
    {
        int check = getCheckState("IDC_WINDOW_ORPHAN_CHECK");
        if (check == windowOrphanState)
            return false;
        windowOrphanState = check;
        return true;
    }

    private boolean isKeepWithNextChanged ()
    {
        int check = getCheckState("IDC_KEEP_WITH_NEXT_CHECK");
        if (check == keepWithNextState)
            return false;
        keepWithNextState = check;
        return true;
    }

    private boolean isKeepLinesChanged ()
    {
        int check = getCheckState("IDC_KEEP_LINES_CHECK");
        if (check == keepLinesState)
            return false;
        keepLinesState = check;
        return true;
    }

    private boolean isPageBreakChanged ()
    {
        int check = getCheckState("IDC_PAGE_BREAK_CHECK");
        if (check == pageBreakState)
            return false;
        pageBreakState = check;
        return true;
    }

    private boolean isLineNumberChanged ()
    {
        int check = getCheckState("IDC_LINE_NUMBER_CHECK");
        if (check == lineNumberState)
            return false;
        lineNumberState = check;
        return true;
    }

    private boolean isNoHyphenateChanged ()
    {
        int check = getCheckState("IDC_DONOT_HYPHENATE_CHECK");
        if (check == noHyphenateState)
            return false;
        noHyphenateState = check;
        return true;
    }

    private boolean isAsianRulesChanged ()
    {
        int check = getCheckState("IDC_ASIAN_RULES_CHECK");
        if (check == asianRulesState)
            return false;
        asianRulesState = check;
        return true;
    }

    private boolean isKoreanTextChanged ()
    {
        // The Korean checkbox is shown inverted, so a checked box (1) means state 0 and anything
        // else means 1.
        int check = getCheckState("IDC_KOREAN_TEXT_CHECK") == 1 ? 0: 1;
        if (check == koreanTextState)
            return false;
        koreanTextState = check;
        return true;
    }

    private boolean isHangingChanged ()
    {
        int check = getCheckState("IDC_HANGING_CHECK");
        if (check == hangingState)
            return false;
        hangingState = check;
        return true;
    }

    private boolean isAllowPunctuationChanged ()
    {
        int check = getCheckState("IDC_ALLOW_PUNCTUATION_CHECK");
        if (check == allowPunctuationState)
            return false;
        allowPunctuationState = check;
        return true;
    }

    private boolean isAutoAdjustLatinChanged ()
    {
        int check = getCheckState("IDC_AUTO_ADJ_LATIN_CHECK");
        if (check == autoAdjustLatinState)
            return false;
        autoAdjustLatinState = check;
        return true;
    }

    private boolean isAutoAdjustNumberChanged ()
    {
        int check = getCheckState("IDC_AUTO_ADJ_NUMBER_CHECK");
        if (check == autoAdjustNumberState)
            return false;
        autoAdjustNumberState = check;
        return true;
    }

    /**
     * Creates and displays the preview panel of the paragraph dialog.
     */
    private void createPreviewPane()
    {
        JPanel prevPane = ((JPanel) findComponent("IDC_PREVIEW_PANE"));
        previewPane = new ParagraphPreview(this);
        // Gives the preview a fixed preferred size inside the template's preview panel.
        previewPane.setPreferredSize(new Dimension(396, 150));
        prevPane.add(previewPane);
    }

    // Accessors used by the helper classes of this dialog.

    static boolean checkSpinValues(ParagraphDialog2 dialog, boolean internal)
    {
        // These static accessors let other classes in this package, given the dialog instance,
        // reach its private state and helpers.
        return dialog.validateSpinValues(internal);
    }

    /**
     * Returns the stored alignment value for the current combo position, or -1.
     */
    static int getAlignComboIndex(ParagraphDialog2 dialog)
    {
        return dialog.alignComboIndex();
    }

    /**
     * Set by readFromParagraph from the underline style of the last paragraph read fully.
     */
    static boolean isChangedUnderLined(ParagraphDialog2 dialog)
    {
        return dialog.changedUnderLined;
    }

    /**
     * The raw snap-to-grid flag from readFromParagraph, not the tri-state snapToGridState.
     */
    static boolean isSnapToGrid(ParagraphDialog2 dialog)
    {
        return dialog.snapToGridFlag;
    }

    /**
     * Text direction read from the paragraph; the dialog itself never changes it.
     */
    static int getTextDirectionState(ParagraphDialog2 dialog)
    {
        return dialog.textDirectionState;
    }
}
