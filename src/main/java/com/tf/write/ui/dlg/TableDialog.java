/*
 * Edits a table's properties in a tabbed dialog with Table, Row, Column and Cell tabs, either for
 * the table at the caret of the host's editor or for a Style passed in, whose attribute set then
 * receives the changes instead of the document. initData reads the stored values into original
 * fields and working copies, plus one slot per row and per cell keyed by start offset, and fills
 * the controls from them. Next and Previous on the Row and Column tabs save the shown values into
 * those slots or into the CellSelector model before moving. The border, shading, position and
 * option sub-dialogs are handed this dialog, whose public getters and setters expose the working
 * values. onOk checks the five spins against SPIN_BOUNDS, then inside one beginEdit/endEdit pair
 * compares most working values with their originals and writes the ones that differ. It works in
 * paragraph, cell, table, row, column and cell-width stages, and the model rebuilds and applies
 * the table last.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.SpinUnitEvent;
import com.tf.common.control.event.SpinValueEvent;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.BorderEditor;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.Borders;
import com.tf.write.text.xml.CellSelector;
import com.tf.write.text.xml.ColumnLayout;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementAttributes;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.TableLayoutUtil;
import com.tf.write.text.xml.TablePosition;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.TableLayout;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MeasurementValue;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class TableDialog extends ResourceDialog implements BorderSettings, ControlListener {
    private static final int ZERO_VALUE = 0;
    /**
     * Per-cent ceiling of the table width spin; the same 600 also appears literally in
     * SPIN_BOUNDS, initData and updateSpinUnit.
     */
    private static final int MAX_TABLE_WIDTH = 600;

    /**
     * Absolute bounds of the width and height spins, held in twips; validateSpinners converts them
     * to the current display unit before comparing them with a typed value.
     */
    private static final int MIN_TABLE_WIDTH_TWIPS = MeasurementValue.toTwipsInt(4, 0.0F);
    private static final int MAX_TABLE_WIDTH_TWIPS = MeasurementValue.toTwipsInt(4, 22.0F);
    private static final int MIN_ROW_HEIGHT = MeasurementValue.toTwipsInt(4, 0.0F);
    private static final int MAX_ROW_HEIGHT = MeasurementValue.toTwipsInt(4, 22.0F);
    private static final int MIN_COL_WIDTH = MeasurementValue.toTwipsInt(4, 0.0F);
    private static final int MAX_COL_WIDTH = MeasurementValue.toTwipsInt(4, 22.0F);
    private static final int MIN_CELL_WIDTH = MeasurementValue.toTwipsInt(4, 0.0F);
    private static final int MAX_CELL_WIDTH = MeasurementValue.toTwipsInt(4, 22.0F);
    private static final int MIN_INDENT_SPIN = 0;
    private static final int MAX_INDENT_SPIN = 100;

    /**
     * Per-cent bounds of the column and cell width spins, matching the 0 and 100 in their
     * SPIN_BOUNDS rows.
     */
    private static final int MIN_PERCENT = 0, MAX_PERCENT = 100;
    /**
     * Indent bounds in twips; they are symmetric, so validation accepts a negative indent as long
     * as it stays within the same magnitude.
     */
    private static final int MIN_INDENT_TWIPS = -21597, MAX_INDENT_TWIPS = 21597;
    private static final int UNIT_TABLE = 0;
    private static final int UNIT_ROW = 1;
    private static final int UNIT_COL = 2;
    private static final int UNIT_CELL = 3;
    private static final int ALIGN_LEFT2 = 0;
    private static final int ALIGN_CENTER = 1;
    /**
     * The spins validateSpinners checks, in this order; entry j pairs with row j of SPIN_BOUNDS.
     */
    private static final String[] SPIN_CONTROL_IDS;
    /**
     * One row per spin: absolute minimum and maximum in twips at [0] and [1], then, for the spins
     * that can show per cent, the per-cent minimum and maximum at [2] and [3]. Rows with two
     * entries are only checked in the absolute unit.
     */
    private static final int[][] SPIN_BOUNDS;
    /**
     * Left, center and right buttons of the Table tab; a selection of -1 means none is chosen,
     * which onOk writes as left.
     */
    private PaneGroup alignGroup;
    /**
     * Top, center and bottom buttons for cell vertical alignment; -1 stands for cells that differ,
     * and onOk then leaves their alignment alone.
     */
    private PaneGroup verticalAlignGroup;
    /**
     * Text wrapping choice: 0 is none and 1 is around, which makes onOk write a table position.
     */
    private PaneGroup wrapGroup;
    /**
     * Row shown on the Row tab; -1 means no row was chosen with Next or Previous, so the tab shows
     * all rows combined. A style sets it to 0.
     */
    private int rowIndex;
    /**
     * Column shown on the Column tab; initData replaces the constructor's 1 with the caret's
     * column, or with 0 for a style.
     */
    private int colIndex;
    /**
     * Number of row slots; colCount is derived from it as the cell slot count divided by rowCount.
     */
    private int rowCount;
    private int colCount;
    private JTabbedPane tabbedPane;
    private AlignPreview alignButtons[];
    /**
     * Start offset of the edited table, the key onOk uses for getTableElement, applyTableStyle and
     * replaceTableStyle.
     */
    private int tableIndex;
    /**
     * End offset used for the range of the last row when the Row tab applies to a chosen row.
     */
    private int tableEndIndex;
    /**
     * The values as read by loadTableProps; onOk compares each working value below with its
     * original and writes only those that changed.
     */
    private MeasureValue originalTableWidth;
    private int originalAlign;
    private MeasureValue currentTableWidth;
    private BorderFormat originalBorders[];
    private BorderStyle originalShading;
    private boolean originalIndentFlag;
    private boolean originalOverlapFlag;
    private TablePosition originalRowHeight;
    private MeasureValue originalColWidths[];
    /**
     * Working values, started as copies of the originals and changed by the controls and
     * sub-dialogs.
     */
    private MeasureValue tableWidth;
    private BorderFormat cellBorders[];
    private BorderStyle cellShading;
    private boolean indentEnabled;
    private boolean suppressOverlap;
    private TablePosition rowHeight;
    private MeasureValue colWidths[];
    /**
     * One slot per row in document order; the value is a RowProperties and the index is the row's
     * start offset.
     */
    private IndexedValue rowSlots[];
    /**
     * One slot per cell whose run type is not 7, row after row; the value is a CellProperties and
     * the index is the cell's start offset.
     */
    private IndexedValue cellSlots[];
    /**
     * Set by setBorders type 3; onOk writes it as a frame border on the paragraphs of the
     * selection.
     */
    private BorderFormat frameBorder;
    /**
     * Set by setBorders type 0 with four outer lines and one more; onOk writes it with
     * setTableBorders at cell level.
     */
    private Borders shading;
    private ColumnLayout textWrap;
    /**
     * Set by setLine(0) and written by onOk as box shading on the paragraphs.
     */
    private BorderStyle cellProps;
    /**
     * Set by setLine(1) and written by onOk as column shading at cell level.
     */
    private BorderStyle columnProps;
    /**
     * The Style being edited, or null for the table at the caret. When set, onOk writes into it,
     * skips every document call, and initData disables the controls that only a real table has.
     */
    private Style sourceProps;
    /**
     * Model of the caret's table; column widths, cell borders, shading and vertical alignment set
     * on it reach the document only when onOk calls rebuildTable and applyTable.
     */
    protected CellSelector tableModel;
    /**
     * One of the MODE_ values: it decides which cells refreshCellPanel shows and how onOk applies
     * vertical alignment.
     */
    private int editMode;
    /**
     * The table's stored indent; onOk writes the indent spin's value only when it differs from
     * this.
     */
    private MeasureValue indentWidth;
    public static final int MODE_ROW = 0;
    public static final int MODE_COL = 1;
    public static final int MODE_CELL = 2;
    public static final int MODE_TABLE = 3;
    /**
     * The editor's selected ranges at initData; onOk adds them back to the editor if the editor
     * has no selection after the edit.
     */
    protected Rangeable selectedRanges[];
    protected WriteEditorPane docContext;
    /**
     * 0 while the spin shows per cent and 1 while it shows an absolute width; updateSpinUnit
     * converts the value when this changes.
     */
    private int tableWidthUnit;
    private int colWidthUnit;
    private int cellWidthUnit;
    // the Column or Cell width spin a unit was typed into last; the other only followed it
    private String unitTypedIn;
    // the table's width in twips the Column and Cell spins last converted through (updateSpinUnit)
    private int percentBase;
    /**
     * Read from the table's layout box in initData; it keeps its default when no table layout is
     * found.
     */
    private int outlineLevel;
    /**
     * Formats the bounds in the out-of-range message with grouping and at most two decimals, so
     * 31678.5 prints as 31,678.5.
     */
    private static final DecimalFormat numberFormat;
    /**
     * Tab indices for setTitleAt; refreshColumnPanel and refreshCellPanel also use them as the
     * unit values 0 (per cent) and 1 (absolute).
     */
    private static final int TAB_TABLE = 0;
    private static final int TAB_ROW = 1;

    static {
        SPIN_CONTROL_IDS = (new String[]{
                "IDC_WIDTH_TABLE", "IDC_HEIGHT_ROW", "IDC_WIDTH_COL", "IDC_WIDTH_CELL", "IDC_INDENT_FROM_LEFT_SPIN"
        });
        SPIN_BOUNDS = (new int[][]{
                {
                        MIN_TABLE_WIDTH_TWIPS, MAX_TABLE_WIDTH_TWIPS, 0, 600
                }, {
                MIN_ROW_HEIGHT, MAX_ROW_HEIGHT
        }, {
                MIN_COL_WIDTH, MAX_COL_WIDTH, 0, 100
        }, {
                MIN_CELL_WIDTH, MAX_CELL_WIDTH, 0, 100
        }, {
                MIN_INDENT_TWIPS, MAX_INDENT_TWIPS
        }
        });

        numberFormat = new DecimalFormat("#,###.##");
    }

    /**
     * Builds the dialog for a Style; without one, initialized is false and show does not display
     * the dialog.
     */
    public TableDialog(Dialog dialog, Style style) {
        super(dialog, true, "com/tf/write/ui/dlg/template/DlgTableProperties.ui", WriteResources2.getDialogResource());
        // rowIndex -1 makes the Row tab start with all rows combined; colIndex is replaced by
        // initData.
        rowIndex = -1;
        colIndex = 1;
        lastTabIndex = 0;
        if (style == null) {
            initialized = false;
        } else {
            sourceProps = style;
            initialized = initData();
        }
    }

    /**
     * Builds the dialog for the table at the caret of the host's editor; initialized is false when
     * there is no editor or no table there.
     */
    public TableDialog(WriteHost host) {
        super(host, true, "com/tf/write/ui/dlg/template/DlgTableProperties.ui", WriteResources2.getDialogResource());
        rowIndex = -1;
        colIndex = 1;
        lastTabIndex = 0;
        initialized = initData();
    }

    /**
     * Displays the dialog only when the constructor's initData found something to edit.
     */
    public static void show(Dialog dialog, Style style) {
        TableDialog tableDialog = new TableDialog(dialog, style);
        if (initialized) {
            tableDialog.setVisible(true);
        } else {
        }
    }

    public static void show(WriteHost host) {
        TableDialog tableDialog = new TableDialog(host);
        if (initialized) {
            tableDialog.setVisible(true);
        } else {
        }
    }

    /**
     * Stops with a message when a spin is out of range, leaving the dialog open. Otherwise it
     * applies all changes inside one edit and then restores the selection, repaints and closes.
     * With sourceProps set, every attribute goes into that style and no document or model call is
     * made, because each document call below is guarded by sourceProps == null.
     */
    public void onOk() {
        WriteEditorPane writeEditorPane = super.getWriteDocument();
        if (writeEditorPane != null) {
            if (!validateSpinners(false))
                return;
            XMLDocument xmlDocument = (XMLDocument) writeEditorPane.getXmlDocument();
            xmlDocument.getTableElement(tableIndex);
            try {
                // beginEdit at the selection start is paired with endEdit in the finally block, so
                // the edit is closed even when a step throws.
                xmlDocument.beginEdit(writeEditorPane.getSelStart());
                AttributeSet2 styleAttributes;
                // A style is written in place; otherwise a fresh attribute set collects one
                // stage's changes at a time.
                if (sourceProps != null)
                    styleAttributes = sourceProps;
                else
                    styleAttributes = new StyleAttributes();
                // First stage, paragraph attributes: frame border and box shading set through the
                // border and shading dialog.
                if (frameBorder != null)
                    ElementProperties.setFrameBorder(styleAttributes, frameBorder);
                if (cellProps != null)
                    ElementProperties.setBoxShading(styleAttributes, cellProps);
                // Only a non-empty set is applied, once per selected range or to the selection
                // span; afterwards a fresh set is started so the next stage does not apply these
                // again at cell level.
                if (sourceProps == null && !styleAttributes.equals(new StyleAttributes())) {
                    if (selectedRanges != null && selectedRanges.length > 0) {
                        for (int i = 0; i < selectedRanges.length; i++)
                            xmlDocument.applyParagraphStyle(selectedRanges[i].getStart(), Math.max(1, selectedRanges[i].getEnd() - selectedRanges[i].getStart()), styleAttributes, false);

                    } else {
                        xmlDocument.applyParagraphStyle(writeEditorPane.getSelStart(), Math.max(1, writeEditorPane.getSelEnd() - writeEditorPane.getSelStart()), styleAttributes, false);
                    }
                    if (sourceProps == null) {
                        styleAttributes = new StyleAttributes();
                    }
                }
                // Second stage, cell attributes: the table borders and the column shading.
                if (shading != null)
                    ElementProperties.setTableBorders(styleAttributes, shading);
                if (columnProps != null)
                    ElementProperties.setColumnShading(styleAttributes, columnProps);
                if (suppressOverlap)
                    System.out.println("<w:suppressOverlap/>");
                else
                    System.out.println("<w:suppressOverlap/> XXX");
                if (sourceProps == null && !styleAttributes.equals(new StyleAttributes())) {
                    if (selectedRanges != null && selectedRanges.length > 0) {
                        // applyToRows clips each range to the cell it starts in; without ranges
                        // the style is applied over the selection span, at least one position
                        // long.
                        applyToRows(selectedRanges, styleAttributes);
                    } else {
                        xmlDocument.applyCellStyle(writeEditorPane.getSelStart(), Math.max(1, writeEditorPane.getSelEnd() - writeEditorPane.getSelStart()), styleAttributes, false);
                    }
                    if (sourceProps == null)
                        styleAttributes = new StyleAttributes();
                }
                MeasureValue measureValue;
                // The width spin counts only when its checkbox is set; otherwise a default
                // MeasureValue is compared with the table's width like any typed one.
                if (isChecked("IDC_SET_WIDTH_TABLE"))
                    measureValue = getSpinFieldSpec("IDC_WIDTH_TABLE");
                else
                    measureValue = new MeasureValue();
                // within the spin's rounding (5) a width of the same type is the table's own
                if (measureValue.getType() != originalTableWidth.getType()
                        || Math.abs(measureValue.getValue() - originalTableWidth.getValue()) > 5) {
                    // A zero width also unchecks the option; the model's width unit and the width
                    // attribute are still set, while the resize itself waits until after the
                    // column and cell widths below.
                    if (measureValue.getRawValue() == 0)
                        setChecked("IDC_SET_WIDTH_TABLE", false);
                    tableModel.setWidthUnit(measureValue);
                    ElementProperties.setTableWidth(styleAttributes, measureValue);
                }
                // No alignment chosen (-1) is treated as left (0) both for comparing and for
                // writing.
                int i = alignGroup.getSelection() == -1 ? 0 : alignGroup.getSelection();
                if (i != originalAlign)
                    ElementProperties.setTableAlignment(styleAttributes, i);
                // The indent is kept only for a left table without wrapping and only written when
                // it changed; a centered or right table, or one with wrapping, gets an indent of 0
                // written every time.
                MeasureValue measureValue1 = getSpinFieldSpec("IDC_INDENT_FROM_LEFT_SPIN");
                if (i == 0)
                    if (wrapGroup.getSelection() == 0) {
                        if (!measureValue1.equals(indentWidth))
                            ElementProperties.setTableIndent(styleAttributes, measureValue1);
                    } else {
                        ElementProperties.setTableIndent(styleAttributes, new MeasureValue(0));
                    }
                else
                    ElementProperties.setTableIndent(styleAttributes, new MeasureValue(0));
                // The option width can be replaced through setTableWidth; it is written only when
                // it no longer equals the stored one.
                if (!tableWidth.equals(currentTableWidth))
                    ElementProperties.setTableOptionWidth(styleAttributes, tableWidth);
                // Each cell border edge is compared with its own original; cellBorders and
                // originalBorders were created with the same length in loadTableProps.
                for (int j = 0; j < cellBorders.length; j++) {
                    if (!cellBorders[j].equals(originalBorders[j]))
                        ElementProperties.setTableCellBorder(styleAttributes, j, cellBorders[j]);
                }

                // setLine(2) clears cellShading after passing the shading to the model, so then no
                // table-wide shading is written here.
                if (cellShading != null && !cellShading.equals(originalShading))
                    ElementProperties.setTableCellShading(styleAttributes, cellShading);
                if (indentEnabled != originalIndentFlag)
                    ElementProperties.setTableIndentFlag(styleAttributes, indentEnabled);
                if (suppressOverlap != originalOverlapFlag)
                    ElementProperties.setSuppressOverlap(styleAttributes, suppressOverlap);
                // With wrapping around, the table position gets the chosen horizontal alignment as
                // its X spec and is written only when it differs from the stored position. It is
                // created here when the table had none.
                if (wrapGroup.getSelection() == 1) {
                    if (rowHeight == null) {
                        rowHeight = new TablePosition();
                        rowHeight.setTblpXSpec(alignGroup.getSelection());
                    } else {
                        rowHeight.setTblpXSpec(alignGroup.getSelection());
                    }
                    if (!rowHeight.equals(originalRowHeight))
                        ElementProperties.setTablePosition(styleAttributes, rowHeight);
                } else if (sourceProps != null) {
                    ElementProperties.setTablePosition(styleAttributes, originalRowHeight);
                } else {
                    // For the document the position is cleared from this stage's set, and
                    // replaceTableStyle separately receives a set holding only the stored
                    // position.
                    ElementProperties.clearTablePosition(styleAttributes);
                    StyleAttributes styleAttributes1 = new StyleAttributes();
                    ElementProperties.setTablePosition(styleAttributes1, originalRowHeight);
                    xmlDocument.replaceTableStyle(tableIndex, styleAttributes1, false);
                }
                // colWidths holds the default cell margins (read with getDefaultCellMargins); each
                // side is written only when it changed.
                for (int k = 0; k < colWidths.length; k++)
                    if (!colWidths[k].equals(originalColWidths[k]))
                        ElementProperties.setDefaultCellMargin(styleAttributes, k, colWidths[k]);

                // Third stage: the table attributes go to the table at tableIndex.
                if (sourceProps == null) {
                    xmlDocument.applyTableStyle(tableIndex, styleAttributes, false);
                    styleAttributes = new StyleAttributes();
                }
                // The rows left with Next or Previous Row get the values kept in their slots,
                // here and not while browsing, so that Cancel leaves them.
                if (rowIndex != -1 && sourceProps == null)
                    for (int r = 0; r < rowSlots.length; r++) {
                        // RowProperties.cantSplit holds what the checkbox shows, the negation of
                        // the stored flag (see readRowProps), hence the ! when writing it back.
                        // The row is found by the start offset kept in its slot.
                        RowProperties rowproperties = getRowProps(r);
                        StyleAttributes rowAttributes = new StyleAttributes();
                        ElementProperties.setRowHeight(rowAttributes, rowproperties.heightValue);
                        ElementProperties.setRowHeightRule(rowAttributes, rowproperties.heightRule);
                        ElementProperties.setCantSplit(rowAttributes, !rowproperties.cantSplit);
                        ElementProperties.setTableHeader(rowAttributes, rowproperties.tblHeader);
                        xmlDocument.applyRowStyle(rowSlots[r].getIndex(), 0, rowAttributes, false);
                    }
                // Check state 1 only: state 0 (no height) and state 2 (rows differ) leave the
                // heights as they are.
                if (getCheckState("IDC_SET_HEIGHT_ROW") == 1) {
                    int j1 = getSpinInt("IDC_HEIGHT_ROW");
                    int k1 = getComboIndex("IDC_UNIT_ROW");
                    ElementProperties.setRowHeight(styleAttributes, j1);
                    ElementProperties.setRowHeightRule(styleAttributes, k1);
                }
                // State 2 means the rows differ and the box was left mixed, so their flags stay;
                // the head repeat box works the same way.
                if (getCheckState("IDC_AUTO_INSERTBREAK") != 2)
                    ElementProperties.setCantSplit(styleAttributes, !isChecked("IDC_AUTO_INSERTBREAK"));
                if (getCheckState("IDC_HEAD_REPEAT") != 2)
                    ElementProperties.setTableHeader(styleAttributes, isChecked("IDC_HEAD_REPEAT"));

                // The Row tab's values cover the chosen row, from its start to the next row's
                // start (or tableEndIndex for the last row), or the whole table at the caret when
                // no row was chosen. With rows starting at 100 and 140, row 0 gets 39 positions
                // from 100.
                int startOffset = 0, endOffset = 0;
                if (rowIndex != -1) {
                    startOffset = rowSlots[rowIndex].getIndex();
                    if (rowIndex == rowSlots.length - 1)
                        endOffset = tableEndIndex;
                    else
                        endOffset = rowSlots[rowIndex + 1].getIndex();
                } else {
                    Element element = xmlDocument.getTableElement(writeEditorPane.getSelStart());
                    startOffset = element.getStartOffset();
                    endOffset = element.getEndOffset();
                }
                if (sourceProps == null) {
                    xmlDocument.applyRowStyle(startOffset, endOffset - startOffset - 1, styleAttributes, false);
                    styleAttributes = new StyleAttributes();
                }
                MeasureValue measureValue2 = null;
                // State 1 takes the spin's width; state 0 (unchecked) and state 2 (columns differ)
                // give null, so the column keeps its widths.
                int l1 = getCheckState("IDC_SET_WIDTH_COL");
                switch (l1) {
                    case 2: // '\002'
                    default:
                        break;

                    case 0: // '\0'
                        measureValue2 = null;
                        break;

                    case 1: // '\001'
                        measureValue2 = getSpinFieldSpec("IDC_WIDTH_COL");
                        break;
                }
                if (measureValue2 != null && sourceProps == null) {
                    // A column width is rewritten only if it differs from the width its cells show
                    // (of its type) by 5 units or more. This keeps rounding in the spin from
                    // causing needless edits.
                    if (!hasColumnWidth(getCellsInRange(-1, colIndex), measureValue2)) {
                        // The model holds the new column width until rebuildTable and applyTable
                        // at the end of the edit.
                        if (sourceProps == null && colIndex != -1)
                            tableModel.setColumnWidth(colIndex, measureValue2);
                    }
                }
                MeasureValue measureValue3;
                // An unchecked Cell width yields a default MeasureValue, which applyCellWidth
                // compares with the cell's stored width like a typed one.
                if (isChecked("IDC_SET_WIDTH_CELL"))
                    measureValue3 = getSpinFieldSpec("IDC_WIDTH_CELL");
                else
                    measureValue3 = new MeasureValue();
                // The cell width is applied at the start of each selected range, or at the caret
                // when nothing is selected; widths shown mixed (state 2) and left so stay, as the
                // column's do.
                if (getCheckState("IDC_SET_WIDTH_CELL") == 2) {
                } else if (selectedRanges != null && selectedRanges.length > 0) {
                    for (int j2 = 0; j2 < selectedRanges.length; j2++) {
                        Element element = xmlDocument.getCellElement(selectedRanges[j2].getStart());
                        applyCellWidth(measureValue3, element, selectedRanges[j2].getStart());
                    }

                } else {
                    Element element = xmlDocument.getCellElement(writeEditorPane.getSelStart());
                    applyCellWidth(measureValue3, element, writeEditorPane.getSelStart());
                }
                // A preferred width other than the table's (by more than the spin's rounding, 5)
                // resizes the table, its columns in proportion, after the Column and Cell tabs.
                if (sourceProps == null && measureValue.getRawValue() != 0 && (measureValue.getType() != originalTableWidth.getType()
                        || Math.abs(measureValue.getValue() - originalTableWidth.getValue()) > 5))
                    tableModel.setTableWidth(measureValue);
                // A selection of -1 (cells differ and left so) changes nothing; a style stores the
                // alignment as an attribute.
                int k2 = verticalAlignGroup.getSelection();
                if (k2 != -1)
                    if (sourceProps != null) {
                        ElementProperties.setCellVerticalAlign(styleAttributes, k2);
                    } else {
                        // When browsing columns the whole column is set, when browsing rows the
                        // whole row, otherwise the selected ranges or the caret's cell.
                        switch (editMode) {
                            case MODE_COL:
                                tableModel.setVerticalAlign(false, colIndex, k2);
                                break;

                            case MODE_ROW:
                                tableModel.setVerticalAlign(true, rowIndex, k2);
                                break;

                            case MODE_CELL:
                            case MODE_TABLE:
                                tableModel.setRangeVerticalAlign(selectedRanges, writeEditorPane.getSelStart(), k2);
                                break;
                        }
                    }
                // The model's pending changes are rebuilt and written last, still inside the edit,
                // after all attribute stages.
                if (sourceProps == null) {
                    tableModel.rebuildTable();
                    tableModel.applyTable();
                }

            } finally {
                xmlDocument.endEdit();
            }

            xmlDocument.getTableElement(tableIndex);
            // If the editor has no selection after the edit, the saved ranges are added back; a
            // range that fails is printed and the others are still added.
            if ((writeEditorPane.getSelectedRanges() == null || writeEditorPane.getSelectedRanges().length == 0)
                    && selectedRanges != null) {
                for (int i = 0; i < selectedRanges.length; i++) {
                    try {
                        writeEditorPane.addSelection(selectedRanges[i].getStart(), selectedRanges[i].getEnd(), false);
                    } catch (XmlException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // Repaints and closes after a successful OK; an out-of-range spin returns earlier and
        // leaves the dialog open.
        writeEditorPane.repaint();
        super.closeDialog();
    }

    /**
     * Sets the width of the cell containing offset in the model, together with the chosen vertical
     * alignment, unless the width only differs by spin rounding or unit conversion. Nothing
     * happens for a style, for a cell of run type 7, or when there is no cell.
     */
    private void applyCellWidth(MeasureValue measureValue, Element element, int offset) {
        // run type 7 marks a cell that is not edited here
        if (element != null && ElementProperties.getRunType(element.getAttributes()) == 7) {
            return;
        }

        if (element != null && sourceProps == null) {
            MeasureValue measureValue1 = ElementProperties.getCellWidth(element.getAttributes());
            // A width of the same type within 5 units of the stored value counts as unchanged,
            // which absorbs spin rounding; so does one the spin only converted to the other unit.
            MeasureValue typed = asStored("IDC_WIDTH_CELL", measureValue, measureValue1);
            if (typed.getType() == measureValue1.getType() && Math.abs(typed.getValue() - measureValue1.getValue()) <= 5) {
                return;
            }

            // No vertical alignment chosen (-1) is passed as 0.
            int cellVAlign = verticalAlignGroup.getSelection() == -1 ? 0 : verticalAlignGroup.getSelection();
            tableModel.setCellWidthSpec(measureValue.copy(), cellVAlign, offset);
            // When the model's width unit has type code 3 and the cell gets a per-cent width, the
            // table's width unit becomes per cent in fiftieths (5000 = 100%): total spec over
            // total width times 5000. A spec of 4500 over a width of 9000 gives 2500, that is 50%.
            if (tableModel.getWidthUnit().getTypeCode() == 3 && measureValue.getType() == 1) {
                MeasureValue measureValue2 = new MeasureValue();
                measureValue2.setType(1);
                measureValue2.setValue((int) Math.round((tableModel.getTotalSpec().getRawValue() * 1.0D * 1.0D) / tableModel.getTotalWidth()
                        * 5000D));
                tableModel.setWidthUnit(measureValue2);
            }
        }
    }

    /**
     * Whether every cell of the column has the width already, of its type (or only converted to the
     * other unit) and within the spin's rounding (less than 5 units), as the Column tab shows it.
     */
    private boolean hasColumnWidth(CellProperties cells[], MeasureValue measureValue) {
        for (int i = 0; i < cells.length; i++) {
            // A missing cell or width counts as different, so the column width is then written.
            if (cells[i] == null || cells[i].width == null)
                return false;
            MeasureValue typed = asStored("IDC_WIDTH_COL", measureValue, cells[i].width);
            if (cells[i].width.getType() != typed.getType() || Math.abs(cells[i].width.getValue() - typed.getValue()) >= 5)
                return false;
        }
        return true;
    }

    /**
     * The width in the stored width's kind, per cent or twips: the Column and Cell tabs' spins
     * convert each other through the table's width when the user types the other unit in one
     * (updateSpinUnit), and a width only converted so, through the width of then (percentBase, as
     * OK may have widened the table since), is still the stored one; one typed with its unit (in
     * the spin id) is meant so.
     */
    private MeasureValue asStored(String id, MeasureValue measureValue, MeasureValue stored) {
        // A width typed in this spin with its unit is taken as meant and not converted.
        if (id.equals(unitTypedIn))
            return measureValue;
        // Widths in per cent are in fiftieths (5000 = 100%). With percentBase 9000 twips, 2500
        // against a stored twips width becomes 4500, and 4500 twips against a stored per cent
        // becomes 2500. Before any conversion percentBase is 0 and the model's current width is
        // used.
        int width = percentBase > 0 ? percentBase : tableModel.percentToAbsolute(5000);
        if (measureValue.getType() == 1 && stored.getType() == 2)
            return new MeasureValue((int) Math.round(measureValue.getValue() * width / 5000.0D), 2);
        if (measureValue.getType() == 2 && stored.getType() == 1)
            return new MeasureValue((int) Math.round(measureValue.getValue() * 5000.0D / width), 1);
        return measureValue;
    }

    private int lastTabIndex;

    /**
     * Checks the five spin fields against SPIN_BOUNDS and stops at the first one out of range. The
     * switchingTabs flag is true during a tab switch: the tab then jumps back and lastTabIndex is left alone.
     * Returns true only if every field is in range, and only then records the current tab.
     */
    private boolean validateSpinners(boolean switchingTabs) {

        // The selected tab is read before the loop, because a failed check during a tab switch
        // resets the pane to lastTabIndex.
        int i = ((JTabbedPane) findComponent("IDC_TABBED_PANE")).getSelectedIndex();
        boolean outOfRange = false;
        for (int j = 0; j < SPIN_CONTROL_IDS.length; j++) {

            TFSpinControl tfSpinControl = (TFSpinControl) findComponent(SPIN_CONTROL_IDS[j]);
            double d = 0.0D, d1 = 0.0D;
            // the value first: it takes a unit typed with it (60 %), whose bounds are then checked
            double d2 = getSpinDoubleOf(tfSpinControl);
            // A spin without a unit index is checked in the absolute unit.
            int j1 = tfSpinControl.getUnitIndex();
            if (j1 < 0)
                j1 = 1;
            // Unit 0 is per cent, with the bounds at [2] and [3]: 0 to 600 for the table, 0 to 100
            // for a column or cell.
            if (j1 == 0) {
                d = SPIN_BOUNDS[j][2];
                d1 = SPIN_BOUNDS[j][3];
            } else {
                // The twips bounds are converted to the unit currently shown, rounded to two
                // decimals, so they compare with what was typed.
                d = MeasurementValue.convertUnitRounded((float) SPIN_BOUNDS[j][0], WriteOptions.currentUnits, 2);
                d1 = MeasurementValue.convertUnitRounded((float) SPIN_BOUNDS[j][1], WriteOptions.currentUnits, 2);
            }
            // while switching tabs, a value on the tab that stays selected is not reported
            if ((d2 < d || d2 > d1) && !(switchingTabs && lastTabIndex == i)) {
                // The message replaces @@MIN@@ and @@MAX@@ in a resource text, and for an absolute
                // unit also @@UNIT@@ with the spin's unit name; per cent uses a separate text
                // without a unit.
                String s = ResourceManager.getString("@@TFWRITE@@");
                String s1 = WriteResources2.getString("IDMS_DC_DISTANCE_OUT_OF_BOUNDS");
                String s2;
                if (j1 == 0) {
                    s2 = WriteResources2.getString("IDMS_DC_LINES_OUT_OF_BOUNDS").replaceAll("@@MIN@@", numberFormat.format(d)).replaceAll(
                            "@@MAX@@", numberFormat.format(d1));
                } else {
                    s2 = s1.replaceAll("@@UNIT@@", getSpinUnitOf(tfSpinControl)).replaceAll("@@MIN@@", numberFormat.format(d)).replaceAll(
                            "@@MAX@@", numberFormat.format(d1));
                }
                DialogUtil.showMessage(this, s2, s, 2);
                if (switchingTabs)
                    ((JTabbedPane) findComponent("IDC_TABBED_PANE")).setSelectedIndex(lastTabIndex);
                // Focus goes back to the offending spin later on the event thread, after the
                // message and the tab reset have been handled.
                SwingUtilities.invokeLater(new SpinFieldFocusTask(this, tfSpinControl));
                outOfRange = true;
                // Only the first out-of-range spin is reported.
                break;
            }
        }

        if (!outOfRange)
            lastTabIndex = i;
        return !outOfRange;
    }

    /**
     * Applies the attributes once per range, clipped to the cell the range starts in and at least
     * one position long. A range from 190 to 300 in a cell from 200 to 260 styles 60 positions
     * from 200.
     */
    public void applyToRows(Rangeable[] rangeables, AttributeSet2 attributeset) {
        if (rangeables == null || rangeables.length < 1) {
            return;
        }
        XMLDocument xmldocument1 = (XMLDocument) docContext.getXmlDocument();
        for (int i = 0; i < rangeables.length; i++) {
            Element element = xmldocument1.getCellElement(rangeables[i].getStart());
            int j = Math.max(element.getStartOffset(), rangeables[i].getStart());
            xmldocument1.applyCellStyle(j, Math.max(1, Math.min(element.getEndOffset(), rangeables[i].getEnd()) - j), attributeset, false);
        }

    }

    /**
     * Working option width; onOk writes it when it no longer equals the stored one.
     */
    public MeasureValue getTableWidth() {
        return tableWidth;
    }

    public void setTableWidth(MeasureValue measureValue) {
        tableWidth = measureValue;
    }

    /**
     * colWidths holds the default cell margins, so index i is one side's margin, written by onOk
     * when it changed.
     */
    public MeasureValue getColumnWidth(int i) {
        return colWidths[i];
    }

    public void setColumnWidth(int i, MeasureValue measureValue) {
        colWidths[i] = measureValue;
    }

    public boolean isIndentEnabled() {
        return indentEnabled;
    }

    public void setIndentEnabled(boolean enabled) {
        indentEnabled = enabled;
    }

    /**
     * Creates an empty position on first use, so callers get a non-null object; onOk writes it
     * only while wrapping is around.
     */
    public TablePosition getRowHeight() {
        if (rowHeight == null) {
            rowHeight = new TablePosition();
            return rowHeight;
        } else {
            return rowHeight;
        }
    }

    public void setRowHeight(TablePosition tableposition) {
        rowHeight = tableposition;
    }

    /**
     * Horizontal specs 0 to 2 select the matching button; an offset (-1) selects none, so onOk
     * keeps it. Any other value falls back to left.
     */
    public void setHorizontalAlign(TablePosition tableposition) {
        switch (tableposition.getTblpXSpec()) {
            case -1:
                alignGroup.setSelection(-1);
                break;

            case 0:
                alignGroup.setSelection(0);
                break;

            case 1:
                alignGroup.setSelection(1);
                break;

            case 2:
                alignGroup.setSelection(2);
                break;

            default:
                alignGroup.setSelection(0);
                break;
        }
    }

    public boolean isSuppressOverlap() {
        return suppressOverlap;
    }

    public void setSuppressOverlap(boolean suppress) {
        suppressOverlap = suppress;
    }

    /**
     * With rowIndex and colIndex both -1 this is every cell, with one of them -1 a whole column or
     * row, otherwise a single cell.
     */
    public CellProperties[] getSelectedCells() {
        return getCellsInRange(rowIndex, colIndex);
    }

    public void actionPerformed(ActionEvent actionevent) {
        // The component id decides the action; any action also repaints and reaches the
        // superclass.
        String s = getComponentId(actionevent.getSource());
        WriteEditorPane writeEditorPane = super.getWriteDocument();
        if (writeEditorPane != null) {
            Rangeable[] rangeables = writeEditorPane.getSelectedRanges();
            // A value out of range stops Next and Previous with the message OK gives, before the
            // row or column keeps it.
            if ((s.endsWith("_PREVIOUS") || s.endsWith("_NEXT")) && !validateSpinners(false))
                return;
            // Before moving, the current row's checkbox values are saved into its slot, which onOk
            // writes to the document. Moving then wraps from the first row (or from no row chosen)
            // to the last.
            if (s.equals("IDC_ROW_PREVIOUS")) {
                // Editing mode switches to rows, so refreshCellPanel and onOk treat the chosen
                // row's cells together.
                editMode = MODE_ROW;
                if (rowIndex != -1) {
                    RowProperties rowproperties = (RowProperties) rowSlots[rowIndex].getValue();
                    rowproperties.cantSplit = isChecked("IDC_AUTO_INSERTBREAK");
                    rowproperties.tblHeader = isChecked("IDC_HEAD_REPEAT");
                    if (isChecked("IDC_SET_HEIGHT_ROW")) {
                        rowproperties.heightValue = getSpinInt("IDC_HEIGHT_ROW");
                        rowproperties.heightRule = getComboIndex("IDC_UNIT_ROW");
                    }
                }
                // From the first row, or from no row chosen, Previous wraps to the last: with 4
                // rows, rowIndex -1 or 0 becomes 3.
                if (rowIndex == -1 || rowIndex == 0)
                    rowIndex = rowCount - 1;
                else
                    rowIndex--;
                // The Row and Cell tabs show the new row, and the row is selected in the editor; a
                // failed selection leaves the editor without one.
                refreshRowPanel();
                refreshCellPanel();
                writeEditorPane.clearSelection();
                try {
                    writeEditorPane.addSelection(tableModel.getRowStart(rowIndex), tableModel.getRowEnd(rowIndex), true);
                } catch (XmlException e) {

                }
            } else if (s.equals("IDC_ROW_NEXT")) {
                editMode = MODE_ROW;
                if (rowIndex != -1) {
                    RowProperties rowproperties1 = (RowProperties) rowSlots[rowIndex].getValue();
                    rowproperties1.cantSplit = isChecked("IDC_AUTO_INSERTBREAK");
                    rowproperties1.tblHeader = isChecked("IDC_HEAD_REPEAT");
                    if (isChecked("IDC_SET_HEIGHT_ROW")) {
                        rowproperties1.heightValue = getSpinInt("IDC_HEIGHT_ROW");
                        rowproperties1.heightRule = getComboIndex("IDC_UNIT_ROW");
                    }
                }
                // From the last row Next wraps to 0, and from no row chosen (-1) it also goes to
                // 0.
                if (rowIndex == rowCount - 1)
                    rowIndex = 0;
                else
                    rowIndex++;
                refreshRowPanel();
                refreshCellPanel();
                writeEditorPane.clearSelection();
                try {
                    writeEditorPane.addSelection(tableModel.getRowStart(rowIndex), tableModel.getRowEnd(rowIndex), true);

                } catch (XmlException e) {
                }
            } else if (s.equals("IDC_COL_PREVIOUS")) {
                editMode = MODE_COL;
                // Before moving, the shown width goes to the model when it differs, and into the
                // column's cell slots so the Column tab shows it on return; an unchecked box
                // stores a null width there.
                CellProperties acellproperties[] = getCellsInRange(-1, colIndex);
                if (colIndex != -1) {
                    MeasureValue measurevalue = null;
                    switch (getCheckState("IDC_SET_WIDTH_COL")) {
                        case 2: // '\002'
                        default:
                            break;

                        case 0: // '\0'
                            measurevalue = null;
                            break;

                        case 1: // '\001'
                            measurevalue = getSpinFieldSpec("IDC_WIDTH_COL");
                            break;
                    }
                    if (measurevalue != null && !hasColumnWidth(acellproperties, measurevalue))
                        tableModel.setColumnWidth(colIndex, measurevalue);
                    // a column shown mixed and left so keeps its cells' widths
                    if (getCheckState("IDC_SET_WIDTH_COL") != 2)
                        for (int i = 0; i < acellproperties.length; i++) {
                            acellproperties[i].width = measurevalue;
                        }

                }
                // From the first column, or from none chosen, Previous wraps to the last column.
                if (colIndex == -1 || colIndex == 0)
                    colIndex = colCount - 1;
                else
                    colIndex--;
                refreshColumnPanel();
                refreshCellPanel();
                writeEditorPane.clearSelection();

                // Each cell of the new column is added to the editor's selection, with the caret
                // at the first; a range that fails is printed and the rest are still added.
                int as1[][] = tableModel.getColumnRanges(colIndex);
                for (int i = 0; i < as1.length; i++) {

                    try {
                        if (i == 0) {
                            writeEditorPane.moveCaretTo(as1[i][0]);
                        }
                        writeEditorPane.addSelection(as1[i][0], as1[i][1], false);
                    } catch (XmlException e) {
                        System.err.println("COL INDEX \uac00 \ubc94\uc704\ub97c \ubc97\uc5b4\ub0ac\uc2b5\ub2c8\ub2e4. rowIndex = " + colIndex);
                        e.printStackTrace();
                    }

                }
            } else if (s.equals("IDC_COL_NEXT")) {
                editMode = MODE_COL;
                // Same saving as for Previous Column, but moving forward and wrapping from the
                // last column to 0.
                CellProperties acellproperties1[] = getCellsInRange(-1, colIndex);
                if (colIndex != -1) {
                    MeasureValue measurevalue1 = null;
                    switch (getCheckState("IDC_SET_WIDTH_COL")) {
                        case 2: // '\002'
                        default:
                            break;

                        case 0: // '\0'
                            measurevalue1 = null;
                            break;

                        case 1: // '\001'
                            measurevalue1 = getSpinFieldSpec("IDC_WIDTH_COL");
                            break;
                    }
                    if (measurevalue1 != null && !hasColumnWidth(acellproperties1, measurevalue1))
                        tableModel.setColumnWidth(colIndex, measurevalue1);
                    // a column shown mixed and left so keeps its cells' widths
                    if (getCheckState("IDC_SET_WIDTH_COL") != 2)
                        for (int j = 0; j < acellproperties1.length; j++) {
                            acellproperties1[j].width = measurevalue1;
                        }

                }
                if (colIndex == colCount - 1)
                    colIndex = 0;
                else
                    colIndex++;
                refreshColumnPanel();
                refreshCellPanel();
                writeEditorPane.clearSelection();
                // The new column's cells are selected as for Previous Column.
                int as[][] = tableModel.getColumnRanges(colIndex);
                for (int i = 0; i < as.length; i++) {
                    try {
                        if (i == 0) {
                            writeEditorPane.moveCaretTo(as[i][0]);
                        }
                        writeEditorPane.addSelection(as[i][0], as[i][1], false);
                    } catch (XmlException e) {
                        System.err.println("COL INDEX \uac00 \ubc94\uc704\ub97c \ubc97\uc5b4\ub0ac\uc2b5\ub2c8\ub2e4. rowIndex = " + colIndex);
                        e.printStackTrace();
                    }

                }
            } else if (s.equals("IDC_BORDER_SHADE")) {
                // Without a model the border dialog opens plainly; otherwise it is told whether
                // the selection is a single column, a single row and a single cell.
                if (tableModel == null)
                    OutlineAndShadeDialog.showOutlineDialog(this);
                else
                    OutlineAndShadeDialog.showOutlineDialog(this, tableModel.isSingleColumn() || tableModel.isSingleSpan(rangeables),
                            tableModel.isEveryRowSingle() || tableModel.isSingleRowRange(rangeables), tableModel.isSingleCellTable()
                            || tableModel.isSingleCell(rangeables));
            } else if (s.equals("IDC_OPTION")) {
                TableOptionDialog.show(this);
            } else if (s.equals("IDC_OPTION_CELL")) {
                CellOptionDialog.showDialog(this);
            } else if (s.equals("IDC_POSITION")) {
                // The position's X spec is synced with the alignment buttons first, so the
                // position dialog starts from the current choice.
                getRowHeight().setTblpXSpec(alignGroup.getSelection());
                TablePositionDialog.showDialog(this);
            }
        }
        writeEditorPane.repaint();
        super.actionPerformed(actionevent);
    }

    public void itemStateChanged(ItemEvent itemevent) {
        String s = getComponentId(itemevent.getSource());
        // Each Set checkbox enables its spin (and for row height the rule combo) only while
        // checked; editing a style keeps them disabled.
        if (s.equals("IDC_SET_WIDTH_TABLE")) {
            if (sourceProps != null)
                setEnabled("IDC_WIDTH_TABLE", false);
            else
                setEnabled("IDC_WIDTH_TABLE", isChecked(s));
        } else if (s.equals("IDC_SET_HEIGHT_ROW")) {
            if (sourceProps != null) {
                setEnabled("IDC_HEIGHT_ROW", false);
                setEnabled("IDC_UNIT_ROW", false);
            } else {
                setEnabled("IDC_HEIGHT_ROW", isChecked(s));
                setEnabled("IDC_UNIT_ROW", isChecked(s));
            }
        } else if (s.equals("IDC_SET_WIDTH_COL")) {
            if (sourceProps != null)
                setEnabled("IDC_WIDTH_COL", false);
            else
                setEnabled("IDC_WIDTH_COL", isChecked(s));
        } else if (s.equals("IDC_SET_WIDTH_CELL")) {
            if (sourceProps != null)
                setEnabled("IDC_WIDTH_CELL", false);
            else
                setEnabled("IDC_WIDTH_CELL", isChecked(s));
        } else if (s.equals("IDC_HEAD_REPEAT")) {

        } else if (s.equals("IDC_AUTO_INSERTBREAK")) {

        }
        super.itemStateChanged(itemevent);
    }

    /**
     * 3 when editing a style, 0 for the document's table.
     */
    public int getStyleIndex() {
        if (sourceProps == null)
            return 0;
        else
            return 3;
    }

    public boolean isShadingAndRangeEnabled() {
        return true;
    }

    public int getApplyKind() {
        return 1;
    }

    /**
     * 3 when more than one range is selected, otherwise 0.
     */
    public int getAlignment() {
        if (selectedRanges != null && selectedRanges.length > 1)
            return 3;
        else
            return 0;
    }

    public BorderFormat getBorder() {
        return frameBorder;
    }

    public Borders getDialog() {
        return shading;
    }

    public ColumnLayout getFrame() {
        return textWrap;
    }

    /**
     * Borders of the cell each selected range starts in, merged range by range with mergeBorders
     * when there are several; with one range or none, the borders of that range's or the caret's
     * cell. A style gives null.
     */
    public BorderFormat[] getBorders() {
        if (sourceProps != null) {
            return null;
        }
        XMLDocument currentDocument = (XMLDocument) docContext.getXmlDocument();
        if (selectedRanges != null && selectedRanges.length > 1) {
            BorderFormat border[] = new BorderFormat[6];
            BorderFormat src[] = new BorderFormat[6];
            for (int x = 0; x < selectedRanges.length; x++) {
                if (x == 0) {
                    Element elem = currentDocument.getCellElement(selectedRanges[x].getStart());
                    if (elem != null) {
                        border = TableLayoutUtil.buildBorders(elem);
                    }
                } else {
                    Element elem = currentDocument.getCellElement(selectedRanges[x].getStart());
                    if (elem != null) {
                        src = TableLayoutUtil.buildBorders(elem);
                        border = TableLayoutUtil.mergeBorders(border, src);
                    }
                }
            }
            return border;
        }
        int startIndex = 0;
        if (selectedRanges == null || selectedRanges.length == 0) {
            startIndex = docContext.getSelStart();
        } else {
            startIndex = selectedRanges[0].getStart();
        }
        Element elem = currentDocument.getCellElement(startIndex);
        return ElementProperties.getCellBorders(elem.getAttributes());
    }

    /**
     * Copies the working table cell borders into eight entries and marks entries 0 to 5 with the
     * model's border flags. Entries 6 and 7 take the cell slots' own borders 6 and 7 when all
     * cells agree; otherwise they keep the table's value, or stay null beyond cellBorders' length.
     */
    public BorderFormat[] getShadows() {
        BorderFormat pbs[] = new BorderFormat[8];
        for (int j = 0; j < cellBorders.length; j++)
            pbs[j] = cellBorders[j].copy();

        if (tableModel != null) {
            boolean aflag[] = tableModel.getBorderFlags();
            pbs[1].setModified(aflag[1]);
            pbs[3].setModified(aflag[3]);
            pbs[0].setModified(aflag[0]);
            pbs[2].setModified(aflag[2]);
            pbs[4].setModified(aflag[4]);
            pbs[5].setModified(aflag[5]);
        }
        CellProperties cellproperties[] = getCellsInRange(-1, -1);
        BorderFormat borderformat = null;
        BorderFormat borderformat1 = null;
        boolean isFirst = true;
        for (int k = 0; k < cellproperties.length; k++)
            if (isFirst) {
                // The first cell sets the candidates; a later cell that differs clears one, so for
                // three cells with equal border 6 and one differing border 7, only entry 6 is
                // replaced.
                borderformat = cellproperties[k].borders[6];
                borderformat1 = cellproperties[k].borders[7];
                isFirst = false;
            } else {
                if (borderformat != null && !borderformat.equals(cellproperties[k].borders[6]))
                    borderformat = null;
                if (borderformat1 != null && !borderformat1.equals(cellproperties[k].borders[7]))
                    borderformat1 = null;
            }

        if (borderformat != null)
            pbs[6] = borderformat;
        if (borderformat1 != null)
            pbs[7] = borderformat1;
        return pbs;
    }

    public BorderStyle getTopLine() {
        return cellProps;
    }

    public BorderStyle getBottomLine() {
        return columnProps;
    }

    /**
     * Shading shared by the cells the selected ranges start in, as a copy; a missing or differing
     * cell after the first gives a new BorderStyle marked mixed. Without ranges it is the caret
     * cell's shading, and null when there is no cell there or a style is edited.
     */
    public BorderStyle getLeftLine() {
        BorderStyle borderStyle = new BorderStyle();
        BorderStyle borderstyle1 = new BorderStyle();
        XMLDocument currentDocument = (XMLDocument) docContext.getXmlDocument();

        if (sourceProps != null) {
            return null;
        }

        if (selectedRanges != null && selectedRanges.length > 0) {
            for (int i = 0; i < selectedRanges.length; i++) {
                if (i == 0) {
                    Element element = currentDocument.getCellElement(selectedRanges[i].getStart());
                    if (element != null) {
                        borderStyle = ElementProperties.getCellShading(element.getAttributes());
                    }
                } else {
                    Element element = currentDocument.getCellElement(selectedRanges[i].getStart());
                    borderstyle1 = null;
                    if (element != null) {
                        borderstyle1 = ElementProperties.getCellShading(element.getAttributes());
                    } else {
                        borderStyle = new BorderStyle();
                        borderStyle.setMixed(true);
                        return borderStyle;
                    }
                    if (!borderStyle.equals(borderstyle1)) {
                        borderStyle = new BorderStyle();
                        borderStyle.setMixed(true);
                        return borderStyle;
                    }
                }
            }
            return borderStyle.copy();
        } else {
            Element element = currentDocument.getCellElement(docContext.getSelStart());
            if (element != null) {
                borderStyle = ElementProperties.getCellShading(element.getAttributes());
                return borderStyle;
            }
        }
        return null;
    }

    /**
     * The working table-wide cell shading; null after setLine(2) handed the shading to the model
     * instead.
     */
    public BorderStyle getRightLine() {
        return cellShading;
    }

    public CellSelector getTableModel() {
        return tableModel;
    }

    private boolean bordersEqual(BorderFormat apb1[], BorderFormat apb[]) {

        if (apb1.length != apb.length)
            return false;
        for (int i = 0; i < apb1.length; i++) {

            if (!apb1[1].equals(apb[i]))
                return false;
        }

        return true;
    }

    /**
     * borderType selects the target: 3 the frame border (entry 1 only), 0 the table borders, 1 the
     * borders of the selected cells through the model, 2 the table's default cell borders. A null
     * array changes nothing.
     */
    public void setBorders(int borderType, BorderFormat sourceBdrs[]) {
        if (sourceBdrs == null)
            return;
        if (borderType == 3) {
            frameBorder = sourceBdrs[1];
        } else if (borderType == 0) {
            if (shading == null) {
                shading = new Borders();
            }
            for (int i = 0; i < 4; i++) {
                shading.lines[i] = sourceBdrs[i];
            }
            shading.lines[4] = sourceBdrs[5];
        } else if (borderType == 1) {
            if (selectedRanges != null && selectedRanges.length > 0) {
                // Every cell of each span is set: a span with row 2, start 1 and count 3 sets
                // cells (2,1), (2,2) and (2,3). With an option width value of 0 the simpler setter
                // is used.
                int cells[][] = tableModel.getCellSpans(selectedRanges);
                for (int i = 0; i < cells.length; i++) {
                    int row = cells[i][CellSelector.ROW_INDEX];
                    int startCol = cells[i][CellSelector.START_INDEX];
                    int colspan = cells[i][CellSelector.COUNT_INDEX];
                    for (int j = startCol; j < startCol + colspan; j++) {
                        if (getTableWidth().value == 0)
                            tableModel.setSimpleCellBorders(row, j, sourceBdrs);
                        else
                            tableModel.setCellBorders(row, j, sourceBdrs);
                    }
                }

            } else {
                if (docContext == null)
                    return;

                int offset = docContext.getSelStart();
                // Without ranges, the row and column indices come from TableLayoutUtil at the
                // caret offset.
                int row = TableLayoutUtil.getColumnIndexIn(docContext, offset, false);
                int col = TableLayoutUtil.getCellIndexInRow(docContext, offset, false);
                if (getTableWidth().value == 0)
                    tableModel.setSimpleCellBorders(row, col, sourceBdrs);
                else
                    tableModel.setCellBorders(row, col, sourceBdrs);
            }

        } else if (borderType == 2) {
            if (sourceProps != null) {
                for (int i1 = 0; i1 < cellBorders.length; i1++) {
                    // A null entry becomes a fresh border from createProperties(0), and a slot is
                    // replaced only when it differs.
                    BorderFormat sourceB = sourceBdrs[i1] == null ? BorderEditor.createProperties(0) : sourceBdrs[i1];
                    if (!sourceB.equals(cellBorders[i1])) {
                        cellBorders[i1] = sourceB;
                    }
                }
            } else {
                // When any border is marked modified, the unmodified outer ones are hidden in the
                // model and only the unmodified non-null entries are copied; otherwise the model's
                // cell borders are reset and every entry is copied.
                if (hasVisibleBorder(sourceBdrs)) {
                    clearHiddenBorders(sourceBdrs);
                    for (int i = 0; i < cellBorders.length; i++) {
                        if (sourceBdrs[i] != null && sourceBdrs[i].isModified() == false) {
                            BorderFormat borderformat = sourceBdrs[i] == null ? BorderEditor.createProperties(0) : sourceBdrs[i];
                            if (!borderformat.equals(cellBorders[i])) {
                                cellBorders[i] = borderformat;
                            }
                        }
                    }
                } else {
                    tableModel.resetCellBorders();
                    for (int i = 0; i < cellBorders.length; i++) {
                        BorderFormat borderformat = sourceBdrs[i] == null ? BorderEditor.createProperties(0) : sourceBdrs[i];
                        if (!borderformat.equals(cellBorders[i])) {
                            cellBorders[i] = borderformat;
                        }
                    }

                }

                // Entries 6 and 7 go straight to the model as inner borders when present.
                if (sourceBdrs[6] != null) {
                    tableModel.setInnerBorder(6, sourceBdrs[6]);

                }
                if (sourceBdrs[7] != null) {
                    tableModel.setInnerBorder(7, sourceBdrs[7]);
                }
            }
        }
    }

    /**
     * Returns true if any border in the array is marked as modified.
     */
    public boolean hasVisibleBorder(BorderFormat bdrs[]) {
        for (int i = 0; i < bdrs.length; i++) {
            if (bdrs[i] != null && bdrs[i].isModified()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Hides the first four borders of the table model that are not marked as modified.
     */
    public void clearHiddenBorders(BorderFormat bdrs[]) {
        if (bdrs[1] != null && bdrs[1].isModified() == false) {
            tableModel.hideBorder(1);
        }

        if (bdrs[3] != null && bdrs[3].isModified() == false) {
            tableModel.hideBorder(3);
        }

        if (bdrs[0] != null && bdrs[0].isModified() == false) {
            tableModel.hideBorder(0);
        }

        if (bdrs[2] != null && bdrs[2].isModified() == false) {
            tableModel.hideBorder(2);
        }
    }

    public void setFrame(ColumnLayout framebox) {
        textWrap = framebox;
    }

    public void setLine(int i, BorderStyle borderstyle) {
        if (i == 0) {
            cellProps = borderstyle;
        } else if (i == 1) {
            columnProps = borderstyle;
        } else if (i == 2) {
            cellShading = null;
            tableModel.setCellShading(borderstyle, selectedRanges);
        } else if (i == 3) {
            if (sourceProps != null) {
                cellShading = borderstyle.copy();
            } else {
                cellShading = borderstyle.copy();
                if (!originalShading.equals(cellShading))
                    tableModel.setTableShading(cellShading);
            }
        }
    }

    /**
     * The Column and Cell width spins share one unit: a unit typed in either sets the other's unit
     * index and both values are converted, while unitTypedIn records which one was typed in for
     * asStored. The table spin converts alone.
     */
    public void spinUnitChanged(SpinUnitEvent event) {
        String s = getComponentId(event.getSource());
        TableLayoutUtil.getAvailableWidth(super.getWriteDocument(), false);
        if (s.equals("IDC_WIDTH_TABLE")) {
            tableWidthUnit = updateSpinUnit("IDC_WIDTH_TABLE", tableWidthUnit);
        } else if (s.equals("IDC_WIDTH_CELL")) {
            unitTypedIn = s;
            cellWidthUnit = updateSpinUnit("IDC_WIDTH_CELL", cellWidthUnit);
            ((TFSpinControl) findComponent("IDC_WIDTH_COL")).setUnitIndex(event.getUnitIndex());
            colWidthUnit = updateSpinUnit("IDC_WIDTH_COL", colWidthUnit);
        } else if (s.equals("IDC_WIDTH_COL")) {
            unitTypedIn = s;
            colWidthUnit = updateSpinUnit("IDC_WIDTH_COL", colWidthUnit);
            ((TFSpinControl) findComponent("IDC_WIDTH_CELL")).setUnitIndex(event.getUnitIndex());
            cellWidthUnit = updateSpinUnit("IDC_WIDTH_CELL", cellWidthUnit);
        }
        super.spinUnitChanged(event);
    }

    // Converts the spin value between percent (unit 0) and absolute (unit 1) and returns the new unit.
    private int updateSpinUnit(String s, int unit) {
        // The table's percent converts through the text column it stands in (the width after it,
        // as the model takes a table's per cent); a column's or cell's through the table's width
        // in twips, which a cell's per cent is a share of (the available width took the cell's
        // margins in too). For example, with a table of 9000 twips, 50% becomes 4500 twips shown
        // in the current unit, and 4500 twips becomes 50%.
        int width = s.equals("IDC_WIDTH_TABLE") ? TableLayoutUtil.getWidthAt(docContext,
                ((XMLDocument) docContext.getXmlDocument()).getTableElement(tableIndex).getEndOffset(), false)
                : (percentBase = tableModel.percentToAbsolute(5000));
        TFSpinControl spincontrol = (TFSpinControl) findComponent(s);
        int newUnit = spincontrol.getUnitIndex();
        // Going from per cent to absolute, the maximum becomes 31678 twips in the current unit,
        // the step 0.1, and the value width times the per cent over 100.
        if (newUnit == 1) {
            if (unit == 0) {
                spincontrol.setMaximum(MeasurementValue.convertUnitRounded(31678.0F, WriteOptions.currentUnits, spincontrol.getDecimalDigits()));
                spincontrol.setStep(0.1);
                spincontrol.setValue(MeasurementValue.convertUnitRounded((float) (width * spincontrol.getValue() / 100.0), WriteOptions.currentUnits, 2));
            }
            unit = 1;
        } else if (newUnit == 0) {
            // Going from absolute to per cent, the maximum becomes 600, the step 1, and the value
            // the twips over width times 100; a unit index other than 0 or 1 keeps the old unit.
            if (unit == 1) {
                spincontrol.setMaximum(600.0);
                spincontrol.setStep(1.0);
                spincontrol.setValue(100.0 * MeasurementValue.convertToTwips(WriteOptions.currentUnits, spincontrol.getValue()) / width);
            }
            unit = 0;
        }
        return unit;
    }

    public void spinValueChanged(SpinValueEvent event) {
    }

    /**
     * Loads what the dialog edits and fills the controls, returning false when there is no editor,
     * no table at the caret, or no row slots. A style gives one row slot and one cell slot from
     * its attributes and disables the controls only a real table has. The document path reads one
     * slot per row and per cell of the caret's table and finds the outline level in the layout.
     */
    private boolean initData() {
        tableModel = CellSelector.fromEditor(super.getWriteDocument(), false);
        docContext = getWriteDocument();
        // Runs before the editor check, so the spins are registered even when nothing is loaded.
        initSpinControls();
        if (docContext == null)
            return false;
        selectedRanges = docContext.getSelectedRanges();
        // A selection makes the Cell tab and onOk work on the selected cells; otherwise they work
        // at the caret.
        if (selectedRanges != null && selectedRanges.length > 0)
            editMode = MODE_CELL;
        else
            editMode = MODE_TABLE;
        XMLDocument xmlDocument = (XMLDocument) docContext.getXmlDocument();
        if (sourceProps != null) {
            loadTableProps(sourceProps);
            rowSlots = new IndexedValue[1];
            rowSlots[0] = new IndexedValue(this, readRowProps(sourceProps), 0);
            cellSlots = new IndexedValue[1];
            cellSlots[0] = new IndexedValue(this, readCellProps(sourceProps), 0);
            textWrap = ElementProperties.getTextWrap(sourceProps);
            rowCount = 1;
            colCount = 1;
            rowIndex = 0;
            colIndex = 0;
            setEnabled("IDC_SET_WIDTH_TABLE", false);
            setEnabled("IDC_WIDTH_TABLE", false);
            setEnabled("IDC_POSITION", false);
            setEnabled("IDC_SET_HEIGHT_ROW", false);
            setEnabled("IDC_HEIGHT_ROW", false);
            setEnabled("IDC_UNIT_ROW", false);
            setEnabled("IDC_SET_WIDTH_COL", false);
            setEnabled("IDC_WIDTH_COL", false);
            setEnabled("IDC_ROW_PREVIOUS", false);
            setEnabled("IDC_ROW_NEXT", false);
            setEnabled("IDC_COL_PREVIOUS", false);
            setEnabled("IDC_COL_NEXT", false);
            setEnabled("IDC_SET_WIDTH_CELL", false);
            setEnabled("IDC_WIDTH_CELL", false);
            setEnabled("IDC_OPTION_CELL", false);
            setEnabled("IDC_FORMAT_NONE", false);
            setEnabled("IDC_FORMAT_WRAP", false);
        } else {
            Element element = xmlDocument.getTableElement(docContext.getSelStart());
            if (element == null)
                return false;
            // Later lookups find the table again by this start offset.
            tableIndex = element.getStartOffset();
            ElementAttributes attributes = element.getAttributes();
            loadTableProps(attributes);
            textWrap = ElementProperties.getTextWrap(attributes);
            Vector vector = new Vector();
            // Each row slot is keyed by the row's start offset, which onOk uses for applyRowStyle
            // and findCellIndex matches against its first cell.
            Element tableElement = xmlDocument.getTableElement(tableIndex);
            for (int i = 0; i < tableElement.getElementCount(); i++)
                vector.add(new IndexedValue(this, readRowProps(tableElement.getElement(i).getAttributes()), tableElement.getElement(i).getStartOffset()));
            rowSlots = new IndexedValue[vector.size()];
            for (int i = 0; i < rowSlots.length; i++)
                rowSlots[i] = (IndexedValue) vector.get(i);
            ElementView elementView = docContext.getEditorUI().getRootView(docContext).getChild(0);
            if (elementView != null && elementView instanceof TextDocumentView) {
                Layout box = ((TextDocumentView) elementView).getLayout().getLayout();
                // Caps the descent at about 30 steps. If no TableLayout turns up, box becomes null
                // and outlineLevel keeps its previous value.
                int limit = 30;
                int count = 0;
                // walk down the layout boxes that contain the table start until a table layout is found
                while (true) {
                    if (count++ > limit) {
                        box = null;
                    } else if (box != null && box.getStart() <= tableElement.getStartOffset() && tableElement.getStartOffset() < box.getEnd()) {
                        // At each level the box descends into the last child whose span contains
                        // the table start.
                        for (int j = 0; j < box.getChildCount(); j++) {
                            if (box.getChild(j).getStart() <= tableElement.getStartOffset() && tableElement.getStartOffset() < box.getChild(j).getEnd())
                                box = box.getChild(j);
                        }
                        if (!(box instanceof TableLayout))
                            continue;
                    }
                    if (box instanceof TableLayout)
                        outlineLevel = box.getRootOrigin(1);
                    break;
                }
            }
            vector.clear();
            for (int i = 0; i < tableElement.getElementCount(); i++) {
                Element rowElement = tableElement.getElement(i);
                for (int j = 0; j < rowElement.getElementCount(); j++) {
                    ElementAttributes cellAttributes = rowElement.getElement(j).getAttributes();
                    // Cells of run type 7 get no slot, so cellSlots and colCount count only the
                    // others.
                    Integer runType = (Integer) cellAttributes.getAttributeValue("runtype");
                    if (runType == null || runType.intValue() != 7)
                        vector.add(new IndexedValue(this, readCellProps(cellAttributes), rowElement.getElement(j).getStartOffset()));
                }
            }
            cellSlots = new IndexedValue[vector.size()];
            for (int i = 0; i < cellSlots.length; i++)
                cellSlots[i] = (IndexedValue) vector.get(i);
        }
        initAlignButtons();
        initVerticalButtons();
        tabbedPane = (JTabbedPane) findComponent("IDC_TABBED_PANE");
        // The table width spin allows 0 to 600 per cent and stays disabled until its checkbox is
        // handled; setupWidthSpin then shows the stored width in its unit.
        setSpinRange("IDC_WIDTH_TABLE", 0.0, 600.0);
        setEnabled("IDC_WIDTH_TABLE", false);
        setupWidthSpin("IDC_WIDTH_TABLE", originalTableWidth, 600.0, 31678.0);
        // Type code 1 is per cent and shows as unit 0; every other type shows as absolute, unit 1.
        if (originalTableWidth.getTypeCode() == 1)
            tableWidthUnit = 0;
        else if (originalTableWidth.getTypeCode() == 2)
            tableWidthUnit = 1;
        else
            tableWidthUnit = 1;
        setSpinMinimum("IDC_INDENT_FROM_LEFT_SPIN", 0.0);
        setSpinDoubleScaled("IDC_INDENT_FROM_LEFT_SPIN", (double) indentWidth.getValue());
        // An empty or auto width leaves the option unchecked.
        if (!MeasureValue.isEmptyOrAuto(originalTableWidth))
            setChecked("IDC_SET_WIDTH_TABLE", true);
        setEnabled("IDC_POSITION", false);
        int i = 0;
        int align;
        // A stored table position means wrapping around, with the alignment taken from its X spec;
        // without one, the alignment comes from the table's own alignment.
        if (rowHeight != null) {
            wrapGroup.setSelection(1);
            // setSelection tells no listener: Positioning is enabled as a click on Around does.
            new IndentToggleListener(this).onEvent();
            align = rowHeight.getTblpXSpec();
        } else {
            wrapGroup.setSelection(0);
            align = originalAlign;
        }
        // Values above 2 are shown as left: a spec of 3 selects button 0.
        if (align > 2)
            align = 0;
        alignGroup.setSelection(align);
        if (rowSlots != null && rowSlots.length != 0) {
            rowCount = rowSlots.length;
            setEnabled("IDC_UNIT_ROW", false);
            fillCombo("IDC_UNIT_ROW", "ID_UNIT_ROW");
            setEnabled("IDC_HEIGHT_ROW", false);
            initSpin("IDC_HEIGHT_ROW", 0.0, 0.0, 31678.0, WriteOptions.currentUnits);
            // The Row tab starts with all rows combined: state 1 when all share height and rule, 2
            // when any differ (shown as 0 and 0), and 0 when all share a height and rule of 0.
            // Heights 400, 400 and 600 give state 2.
            if (rowIndex == -1) {
                int state = 1;
                int height = getRowProps(0).heightValue;
                int rule = getRowProps(0).heightRule;
                for (int k = 1; k < rowSlots.length; k++) {
                    if (height != getRowProps(k).heightValue) {
                        state = 2;
                        break;
                    }
                    if (rule != getRowProps(k).heightRule) {
                        state = 2;
                        break;
                    }
                }
                if (state == 1 && height == 0 && rule == 0)
                    state = 0;
                if (state == 2) {
                    height = 0;
                    rule = 0;
                }
                setCheckState("IDC_SET_HEIGHT_ROW", state);
                setComboIndex("IDC_UNIT_ROW", rule);
                setSpinDoubleScaled("IDC_HEIGHT_ROW", (double) height);
                // The break and header boxes are tri-state in the same way: 1 when all rows agree
                // on true, 0 when all agree on false, 2 when they differ.
                int autoBreak = getAutoBreakState(0);
                for (int k = 1; k < rowSlots.length; k++) {
                    if (autoBreak != getAutoBreakState(k)) {
                        autoBreak = 2;
                        break;
                    }
                }
                setCheckState("IDC_AUTO_INSERTBREAK", autoBreak);
                int headRepeat = getHeadRepeatState(0);
                for (int k = 1; k < rowSlots.length; k++) {
                    if (headRepeat != getHeadRepeatState(k)) {
                        headRepeat = 2;
                        break;
                    }
                }
                setCheckState("IDC_HEAD_REPEAT", headRepeat);
                // The Row tab is titled with the row range, such as "1 ~ 4" for four rows.
                if (sourceProps == null)
                    tabbedPane.setTitleAt(1, WriteResources2.getString("IDS_ROW") + " 1 ~ " + rowCount);
            } else {
                refreshRowPanel();
            }
            // A table without cell slots gets one default cell at tableIndex, so the lookups and
            // the division below have an entry.
            if (cellSlots == null || cellSlots.length == 0) {
                cellSlots = new IndexedValue[1];
                cellSlots[0] = new IndexedValue(this, new CellProperties(), tableIndex);
            }
            // Integer division: 12 cells in 4 rows give 3 columns, and 13 would also give 3.
            colCount = cellSlots.length / rowCount;
            setSpinRange("IDC_WIDTH_COL", 0.0, 100.0);
            setEnabled("IDC_WIDTH_COL", false);
            setSpinRange("IDC_WIDTH_CELL", 0.0, 100.0);
            setEnabled("IDC_WIDTH_CELL", false);
            if (rowIndex == -1) {
                int state = 1;
                // the cells OK gives the Cell tab's width (a style's one cell); the Column tab
                // shows the caret's column below
                CellProperties acellproperties[] = sourceProps == null ? getCellsToSet(xmlDocument) : getCellsInRange(-1, -1);
                // State 1 when all the cells share a width, 2 when one differs or is missing, and
                // 0 with a width of 0 per cent when they share an empty or auto width.
                MeasureValue measurevalue = acellproperties[0] == null ? new MeasureValue() : acellproperties[0].width.copy();
                for (int k = 1; k < acellproperties.length; k++) {
                    if (acellproperties[k] == null || !measurevalue.equals(acellproperties[k].width)) {
                        state = 2;
                        break;
                    }
                }
                if (state == 1 && MeasureValue.isEmptyOrAuto(measurevalue)) {
                    state = 0;
                    measurevalue = new MeasureValue(0, 1);
                }
                setCheckState("IDC_SET_WIDTH_COL", state);
                setEnabled("IDC_WIDTH_COL", state == 1);
                setupWidthSpin("IDC_WIDTH_COL", measurevalue, 100.0, 31678.0);
                if (measurevalue.getType() == 2)
                    colWidthUnit = 1;
                else if (measurevalue.getType() == 1)
                    colWidthUnit = 0;
                else
                    colWidthUnit = 1;
                if (sourceProps == null) {
                    colIndex = TableLayoutUtil.getColumnIndexAt((EditorComponent) docContext, docContext.getSelStart());
                    // the Column tab shows the caret's column, as Next and Previous Column show theirs
                    refreshColumnPanel();
                }
                if (rowIndex == -1) {
                    setCheckState("IDC_SET_WIDTH_CELL", state);
                    setupWidthSpin("IDC_WIDTH_CELL", measurevalue, 100.0, 31678.0);
                    if (measurevalue.getType() == 2)
                        cellWidthUnit = 1;
                    else if (measurevalue.getType() == 1)
                        cellWidthUnit = 0;
                    else
                        cellWidthUnit = 1;
                    // Integer.MIN_VALUE from the model means the selected cells differ, shown as
                    // no button selected.
                    int vAlign = tableModel.getVerticalAlign(selectedRanges);
                    if (vAlign == Integer.MIN_VALUE) {
                        verticalAlignGroup.setSelection(-1);
                        return true;
                    }
                    verticalAlignGroup.setSelection(vAlign);
                    return true;
                }
                refreshCellPanel();
                return true;
            }
            // For a style the Column and Cell tabs show the single cell slot.
            refreshColumnPanel();
            refreshCellPanel();
            return true;
        }
        return false;
    }

    /**
     * The five spins are registered with the dialog, and tab changes go to a TabChangeListener
     * given this dialog.
     */
    private void initSpinControls() {
        registerSpinControl("IDC_WIDTH_TABLE");
        registerSpinControl("IDC_HEIGHT_ROW");
        registerSpinControl("IDC_WIDTH_COL");
        registerSpinControl("IDC_WIDTH_CELL");
        registerSpinControl("IDC_INDENT_FROM_LEFT_SPIN");
        configureSpin("IDC_INDENT_FROM_LEFT_SPIN", -38);
        ((JTabbedPane) findComponent("IDC_TABBED_PANE")).addChangeListener(new TabChangeListener(this));
    }

    /**
     * Reads each stored table value once into its original field and starts the working field from
     * its copy(); onOk compares the two. rowHeight stays null when the table has no position.
     */
    private void loadTableProps(ElementAttributes attributes) {
        originalTableWidth = ElementProperties.getTableWidth(attributes);
        originalAlign = ElementProperties.getTableAlignment(attributes);
        currentTableWidth = ElementProperties.getTableOptionWidth(attributes);
        originalBorders = ElementProperties.getTableCellBorders(attributes);
        originalShading = ElementProperties.getTableCellShading(attributes);
        originalIndentFlag = ElementProperties.getTableIndentFlag(attributes);
        originalOverlapFlag = ElementProperties.getSuppressOverlap(attributes);
        originalRowHeight = ElementProperties.getTablePosition(attributes);
        originalColWidths = ElementProperties.getDefaultCellMargins(attributes);
        tableWidth = currentTableWidth.copy();
        cellShading = originalShading.copy();
        indentEnabled = originalIndentFlag;
        suppressOverlap = originalOverlapFlag;
        if (originalRowHeight != null)
            rowHeight = originalRowHeight.copy();
        cellBorders = new BorderFormat[originalBorders.length];
        for (int i = 0; i < originalBorders.length; i++)
            cellBorders[i] = originalBorders[i].copy();
        colWidths = new MeasureValue[originalColWidths.length];
        for (int i = 0; i < originalColWidths.length; i++)
            colWidths[i] = originalColWidths[i].copy();
        indentWidth = ElementProperties.getTableIndent(attributes);
    }

    private RowProperties readRowProps(ElementAttributes attributes) {
        RowProperties rowproperties = new RowProperties(this);
        // Stored as the negation of the no-split flag, so true means the row may break; onOk
        // negates it back.
        rowproperties.cantSplit = !ElementProperties.isRowCantSplit(attributes);
        rowproperties.heightValue = ElementProperties.getRowHeight(attributes);
        rowproperties.heightRule = ElementProperties.getRowHeightRule(attributes);
        rowproperties.tblHeader = ElementProperties.isTableHeader(attributes);
        return rowproperties;
    }

    /**
     * sameTblCellMargin is true only when every margin equals the table's default for that side,
     * so loadTableProps must run first to fill originalColWidths.
     */
    private CellProperties readCellProps(ElementAttributes attributes) {
        CellProperties cellproperties = new CellProperties();
        cellproperties.width = ElementProperties.getCellWidth(attributes).copy();
        for (int i = 0; i < cellproperties.borders.length; i++) {
            if (ElementProperties.getCellBorder(attributes, i) != null)
                cellproperties.borders[i] = ElementProperties.getCellBorder(attributes, i).copy();
        }
        cellproperties.shade = ElementProperties.getCellShading(attributes).copy();
        cellproperties.noWrap = ElementProperties.isNoWrap(attributes);
        boolean sameMargins = true;
        for (int i = 0; i < cellproperties.margins.length; i++) {
            cellproperties.margins[i] = ElementProperties.getCellMargin(attributes, i).copy();
            if (!cellproperties.margins[i].equals(originalColWidths[i]))
                sameMargins = false;
        }
        cellproperties.sameTblCellMargin = sameMargins;
        cellproperties.fitText = ElementProperties.isFitText(attributes);
        cellproperties.vAlign = ElementProperties.getCellVerticalAlign(attributes);
        return cellproperties;
    }

    /**
     * Writes a CellProperties back as attributes; margins equal to the table's defaults are
     * written as empty values.
     */
    private void writeCellProps(AttributeSet2 attributeset, CellProperties cellproperties) {
        ElementProperties.setCellWidth(attributeset, cellproperties.width);
        for (int i = 0; i < cellproperties.borders.length; i++)
            ElementProperties.setCellBorder(attributeset, i, cellproperties.borders[i]);

        ElementProperties.setCellShading(attributeset, cellproperties.shade);
        ElementProperties.setNoWrap(attributeset, cellproperties.noWrap);
        for (int j = 0; j < cellproperties.margins.length; j++)
            ElementProperties.setCellMargin(attributeset, j, cellproperties.sameTblCellMargin ? new MeasureValue() : cellproperties.margins[j]);

        ElementProperties.setFitText(attributeset, cellproperties.fitText);
        ElementProperties.setCellVerticalAlign(attributeset, cellproperties.vAlign);
    }

    /**
     * Any index outside the slots, a missing slot array, or an empty slot gives null.
     */
    private RowProperties getRowProps(int i) {
        if (rowSlots == null)
            return null;
        if (i < 0 || i >= rowSlots.length)
            return null;
        if (rowSlots[i] == null)
            return null;
        else
            return (RowProperties) rowSlots[i].getValue();
    }

    CellProperties getCellAt(int i) {
        if (cellSlots == null)
            return null;
        if (i < 0 || i >= cellSlots.length)
            return null;
        if (cellSlots[i] == null)
            return null;
        else
            return (CellProperties) cellSlots[i].getValue();
    }

    /**
     * Rows outside the slots count as allowed to break (1); getHeadRepeatState counts them as no
     * header (0).
     */
    private int getAutoBreakState(int i) {
        RowProperties rowproperties = new RowProperties(this);
        boolean defaultChecked = true;
        if (i < 0 || i >= rowSlots.length)
            return ((defaultChecked) ? 1 : 0);
        if (getRowProps(i) == null)
            return ((defaultChecked) ? 1 : 0);
        if (getRowProps(i).cantSplit)
            return 1;
        else
            return 0;
    }

    private int getHeadRepeatState(int i) {
        RowProperties rowproperties = new RowProperties(this);
        boolean defaultChecked = false;
        if (i < 0 || i >= rowSlots.length)
            return ((defaultChecked) ? 1 : 0);
        if (getRowProps(i) == null)
            return ((defaultChecked) ? 1 : 0);
        if (getRowProps(i).tblHeader)
            return 1;
        else
            return 0;
    }

    private void setCellFormat(int i, MeasureValue measurevalue, int j) {
        if (cellSlots[i] == null) {
            return;
        } else {
            CellProperties cellproperties = (CellProperties) cellSlots[i].getValue();
            cellproperties.width = measurevalue;
            cellproperties.vAlign = j;
            return;
        }
    }

    /**
     * A per-cent width (type 1) is in fiftieths and shows as per cent, rounded to the spin's
     * decimals: 2500 shows as 50.0. The per-cent maximum comes from the third argument (600 for
     * the table, 100 otherwise) and the absolute one from the fourth, in twips. A null width shows
     * as 0 per cent.
     */
    public void setupWidthSpin(String comp_id, MeasureValue mv, double min, double max) {
        TFSpinControl spincontrol = (TFSpinControl) findComponent(comp_id);
        spincontrol.setStep(0.1);
        if (mv == null)
            mv = new MeasureValue(0, 1);
        if (mv.type == 1) {
            spincontrol.setMaximum(min);
            spincontrol.setValue(((double) Math.round((mv.value * 1.0D / 50D) * Math.pow(10D, spincontrol.getDecimalDigits())))
                    / Math.pow(10D, spincontrol.getDecimalDigits()));
            spincontrol.setUnitIndex(0);
        } else {
            spincontrol.setMaximum(MeasurementValue.convertUnitRounded((float) max, WriteOptions.currentUnits, spincontrol.getDecimalDigits()));
            spincontrol.setValue(MeasurementValue.convertUnitRounded((float) mv.value, WriteOptions.currentUnits, spincontrol.getDecimalDigits()));
            spincontrol.setUnitIndex(1);
        }
    }

    private void setBorderOf(int i, boolean allCells, BorderFormat borderformat) {
        CellProperties acellproperties[];
        if (allCells)
            acellproperties = getCellsInRange(-1, -1);
        else
            acellproperties = getCellsInRange(rowIndex, colCount);
        for (int j = 0; j < acellproperties.length; j++)
            if (acellproperties[j] != null && !borderformat.equals(acellproperties[j].borders[i]))
                acellproperties[j].borders[i] = borderformat;

    }

    /**
     * Shows the chosen row's slot: the height box is unchecked when height and rule are both 0,
     * head repeat can be changed only on the first row, and the tab title gets the 1-based row
     * number.
     */
    private void refreshRowPanel() {
        if (rowIndex == -1)
            return;
        boolean heightSet = true;
        RowProperties rowproperties = null;
        if (getRowProps(rowIndex) != null) {
            rowproperties = getRowProps(rowIndex).copy();
            if (rowproperties.heightValue == 0 && rowproperties.heightRule == 0)
                heightSet = false;
        }
        if (rowproperties == null) {
            heightSet = false;
            rowproperties = new RowProperties(this);
        }
        setChecked("IDC_SET_HEIGHT_ROW", heightSet);
        setComboIndex("IDC_UNIT_ROW", rowproperties.heightRule);
        setSpinDoubleScaled("IDC_HEIGHT_ROW", (double) rowproperties.heightValue);
        setChecked("IDC_AUTO_INSERTBREAK", rowproperties.cantSplit);
        setEnabled("IDC_HEAD_REPEAT", rowIndex == 0);
        setChecked("IDC_HEAD_REPEAT", rowproperties.tblHeader);
        tabbedPane.setTitleAt(1, WriteResources2.getString("IDS_ROW") + " " + String.valueOf(rowIndex + 1));
    }

    /**
     * The column's cells give state 1 when all share a width, 2 when any differs or only some have
     * one, and 0 with 0 in the absolute unit when they share an empty or auto width. The tab title
     * gets the 1-based column number.
     */
    private void refreshColumnPanel() {
        if (colIndex == -1)
            return;
        int i = 0;
        CellProperties acellproperties[] = getCellsInRange(-1, colIndex);
        if (acellproperties == null) {
            return;
        } else {
            MeasureValue measurevalue = (acellproperties[0] == null || acellproperties[0].width == null) ? null : acellproperties[0].width.copy();
            i = 1;
            for (int j = 1; j < acellproperties.length; j++)
                if (measurevalue == null) {
                    if (acellproperties[j] != null && acellproperties[j].width != null) {
                        i = 2;
                        break;
                    }
                } else if (acellproperties[j] == null || acellproperties[j].width == null) {
                    i = 2;
                    break;
                } else if (!measurevalue.equals(acellproperties[j].width)) {
                    i = 2;
                    break;
                }

            if (i == 1 && MeasureValue.isEmptyOrAuto(measurevalue)) {
                i = 0;
                measurevalue = new MeasureValue(0, 2);
            }
            setCheckState("IDC_SET_WIDTH_COL", i);
            setupWidthSpin("IDC_WIDTH_COL", measurevalue, 100D, 31678D);
            if (measurevalue.getType() == 2)
                colWidthUnit = TAB_ROW;
            else if (measurevalue.getType() == 1)
                colWidthUnit = TAB_TABLE;
            else
                colWidthUnit = TAB_ROW;
            tabbedPane.setTitleAt(2, WriteResources2.getString("IDS_COL") + " " + String.valueOf(colIndex + 1));
            return;
        }
    }

    private void refreshCellPanel() {
        // Nothing is shown until a row or a column is chosen. A row or a column chosen with its
        // buttons shows all its cells, as onOk sets their vertical alignment together.
        if (rowIndex == -1 && colIndex == -1)
            return;
        int i = 1;
        // The cells shown depend on editMode: a whole column while browsing columns, a whole row
        // while browsing rows, otherwise one cell at rowIndex and colIndex.
        CellProperties acellproperties[] = getCellsInRange(editMode == MODE_COL ? -1 : rowIndex, editMode == MODE_ROW ? -1 : colIndex);
        if (acellproperties == null)
            return;
        MeasureValue measurevalue = (acellproperties[0] == null || acellproperties[0].width == null) ? null : acellproperties[0].width.copy();
        for (int j = 1; j < acellproperties.length; j++)
            if (measurevalue == null) {
                if (acellproperties[j] != null && acellproperties[j].width != null) {
                    i = 2;
                    break;
                }
            } else if (acellproperties[j] == null || acellproperties[j].width == null) {
                i = 2;
                break;
            } else if (!measurevalue.equals(acellproperties[j].width)) {
                i = 2;
                break;
            }

        if (i == 1 && MeasureValue.isEmptyOrAuto(measurevalue)) {
            i = 0;
            measurevalue = new MeasureValue(0, 2);
        }
        setCheckState("IDC_SET_WIDTH_CELL", i);
        setupWidthSpin("IDC_WIDTH_CELL", measurevalue, 100D, 31678D);
        if (measurevalue.getType() == 2)
            cellWidthUnit = TAB_ROW;
        else if (measurevalue.getType() == 1)
            cellWidthUnit = TAB_TABLE;
        else
            cellWidthUnit = TAB_ROW;
        // Vertical alignment shows -1 when two present cells differ; missing cells are skipped.
        int k = acellproperties[0] == null ? 0 : acellproperties[0].vAlign;
        for (int l = 1; l < acellproperties.length; l++)
            if (acellproperties[l] != null && k != acellproperties[l].vAlign) {
                k = -1;
                break;
            }

        verticalAlignGroup.setSelection(k);
    }

    /**
     * Widens or narrows the alignment previews and enables or disables the Position button.
     */
    private void setEnabledAll(boolean enabled) {
        for (int i = 0; i < alignButtons.length; i++) {
            alignButtons[i].setWide(enabled);
            alignButtons[i].updateUI();
        }
        setEnabled("IDC_POSITION", enabled);
    }

    /**
     * Slot index of row i's first cell, found where a cell's start offset equals the row's. Row 0,
     * an index outside the rows, or no match gives 0.
     */
    private int findCellIndex(int i) {
        if (rowSlots == null)
            return 0;
        if (i <= 0 || i >= rowSlots.length)
            return 0;
        if (cellSlots == null)
            return 0;
        for (int j = 0; j < cellSlots.length; j++)
            if (cellSlots[j].getIndex() == rowSlots[i].getIndex())
                return j;

        return 0;
    }

    /**
     * The first cell of row i plus column j; an index outside the cell slots falls back to slot 0.
     */
    private int getCellIndex(int i, int j) {
        int k = findCellIndex(i) + j;
        if (cellSlots == null)
            return 0;
        if (k <= 0 || k >= cellSlots.length)
            return 0;
        else
            return k;
    }

    /**
     * -1 for both gives every cell, -1 for the row gives column j in each row, -1 for the column
     * gives each cell of row i, otherwise one cell; entries can be null.
     */
    private CellProperties[] getCellsInRange(int i, int j) {
        CellProperties acellproperties[] = (CellProperties[]) null;
        if (i == -1 && j == -1) {
            acellproperties = new CellProperties[cellSlots.length];
            for (int k = 0; k < cellSlots.length; k++)
                acellproperties[k] = getCellAt(k);

        } else if (i == -1) {
            acellproperties = new CellProperties[rowCount];
            for (int l = 0; l < acellproperties.length; l++)
                acellproperties[l] = getCellAt(getCellIndex(l, j));

        } else if (j == -1) {
            acellproperties = new CellProperties[colCount];
            for (int i1 = 0; i1 < acellproperties.length; i1++)
                acellproperties[i1] = getCellAt(getCellIndex(i, i1));

        } else {
            acellproperties = new CellProperties[1];
            acellproperties[0] = getCellAt(getCellIndex(i, j));
        }
        return acellproperties;
    }

    /**
     * The cells OK gives the Cell tab's width (applyCellWidth): the cell each selected range starts
     * in, or the caret's. A row's end, which has no slot, gives null.
     */
    private CellProperties[] getCellsToSet(XMLDocument xmlDocument) {
        boolean ranges = selectedRanges != null && selectedRanges.length > 0;
        CellProperties acellproperties[] = new CellProperties[ranges ? selectedRanges.length : 1];
        for (int i = 0; i < acellproperties.length; i++) {
            Element element = xmlDocument.getCellElement(ranges ? selectedRanges[i].getStart() : docContext.getSelStart());
            // The slot is found by the start offset of the cell containing the position.
            for (int k = 0; k < cellSlots.length; k++)
                if (element != null && cellSlots[k].getIndex() == element.getStartOffset())
                    acellproperties[i] = getCellAt(k);
        }
        return acellproperties;
    }

    /**
     * null when the checkbox is off; otherwise the spin's integer value, of type 2 when the spin's
     * index is 1 and of type 1 otherwise.
     */
    private MeasureValue readWidthIfSet(String s, String s1) {
        if (!isChecked(s))
            return null;
        else
            return new MeasureValue(getSpinInt(s1), getSpinIndex(s1) != 1 ? 1 : 2);
    }

    /**
     * Three alignment previews are placed in their panels and grouped, and an IndentStateListener
     * follows the selection. The two wrapping previews form a second group watched by an
     * IndentToggleListener.
     */
    private void initAlignButtons() {
        String as[] = {
                "IDC_ALIGN_LEFT", "IDC_ALIGN_CENTER", "IDC_ALIGN_RIGHT"
        };
        alignButtons = new AlignPreview[as.length];
        JPanel apanel[] = new JPanel[as.length];
        for (int i = 0; i < alignButtons.length; i++) {
            alignButtons[i] = new AlignPreview(this, as[i], i, false);
            apanel[i] = (JPanel) findComponent(as[i]);
            apanel[i].add(alignButtons[i]);
        }

        alignGroup = new PaneGroup(alignButtons);
        alignGroup.addSelectionListener(new IndentStateListener(this));
        AlignPreview aalignbuttons1[] = new AlignPreview[2];
        String as1[] = {
                "IDC_WRAPPING_NONE", "IDC_WRAPPING_AROUND"
        };
        aalignbuttons1[0] = new AlignPreview(this, as1[0], 1, false);
        JPanel jpanel = (JPanel) findComponent(as1[0]);
        jpanel.add(aalignbuttons1[0]);
        aalignbuttons1[1] = new AlignPreview(this, as1[1], 1, true);
        JPanel jpanel1 = (JPanel) findComponent(as1[1]);
        jpanel1.add(aalignbuttons1[1]);
        wrapGroup = new PaneGroup(aalignbuttons1);
        wrapGroup.addSelectionListener(new IndentToggleListener(this));
    }

    /**
     * Three vertical alignment previews are placed in their panels and grouped, and a
     * VerticalAlignListener follows the selection.
     */
    private void initVerticalButtons() {
        String as[] = {
                "IDC_ALIGN_TOP", "IDC_ALIGN_CENTER2", "IDC_ALIGN_BOTTOM"
        };

        LinePatternPreview apreviewwindow[] = new LinePatternPreview[as.length];
        JPanel apanel[] = new JPanel[as.length];
        for (int i = 0; i < apreviewwindow.length; i++) {
            apreviewwindow[i] = new LinePatternPreview(this, as[i], i);
            apanel[i] = (JPanel) findComponent(as[i]);
            apanel[i].add(apreviewwindow[i]);
        }

        verticalAlignGroup = new PaneGroup(apreviewwindow);
        verticalAlignGroup.addSelectionListener(new VerticalAlignListener(this));
    }

    /**
     * Origin read from the table's layout box in initData.
     */
    public int getOutlineLevel() {
        return outlineLevel;
    }

    /**
     * These static accessors give the listener and helper classes built with this dialog its
     * private groups and validation.
     */
    static boolean validate(TableDialog tabledialog, boolean switchingTabs) {
        return tabledialog.validateSpinners(switchingTabs);
    }

    static PaneGroup getAlignGroup(TableDialog tabledialog) {
        return tabledialog.alignGroup;
    }

    static PaneGroup getWrapGroup(TableDialog tabledialog) {
        return tabledialog.wrapGroup;
    }

    static void setAllEnabled(TableDialog tabledialog, boolean enabled) {
        tabledialog.setEnabledAll(enabled);
    }

    static PaneGroup getVerticalAlignGroup(TableDialog tabledialog) {
        return tabledialog.verticalAlignGroup;
    }

}
