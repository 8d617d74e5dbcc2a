/*
 * Edits text, paragraph, cell and table borders and shading, plus page borders, either for the
 * editor's selection or for an owner dialog that implements BorderSettings. initControls reads the
 * existing borders into the working fields sideBorderArray, pageBorderSetCurrent and currentFill
 * and sets every control while initializing keeps the listeners quiet. Afterwards the item, action
 * and key handlers rebuild those fields from the style list, settings, width and color controls
 * and repaint the three preview panels. onOk either hands the working fields to the owner or
 * writes them into the XMLDocument inside one beginUpdate and endUpdate pair.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFColorChooser;
import com.tf.common.swing.IconLoader;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.BorderEditor;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.Borders;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.CellSelector;
import com.tf.write.text.xml.ColumnLayout;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.text.xml.InvalidOffsetException;
import com.tf.write.text.xml.view5.utils.stroke.CompoundStroke;
import com.tf.write.ui.WriteResources2;
import com.tf.writefilter.xmlmodel.w.BorderKinds;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;

/**
 * The outline and shading dialog
 */
public class OutlineAndShadeDialog extends ControlDialog implements ControlListener, BorderKinds {
    
    /**
     * Maps a style-list position to a border style code. Code 21 sits at positions 19 and 20, so a
     * reverse lookup of 21 always yields 19.
     */
    public static final int[] lineStyleCodes = new int[] {
        1,
        4,
        20,
        5,
        6,
        7,
        3,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        21,
        21,
        22,
        23,
        24,
        25,
    };

    /**
     * Returns the first position holding the code. An unknown code falls back to 0, the first list
     * entry, instead of -1.
     */
    public int lineStyleIndex(int value) {
        // Linear scan, so for code 21 the loop stops at position 19 before reaching 20; e.g. code
        // 4 returns 1.
        for (int j = 0; j < lineStyleCodes.length; j++)
            if (lineStyleCodes[j] == value)
                return j;
        
        // Falling back to 0 means a code missing from the table selects the first style rather
        // than leaving the list without a selection.
        return 0;
    }
    
    /**
     * Positions in the apply-range combos. What a position covers depends on the combo: onOk
     * writes cell borders for the border combo's TARGET_TABLE but paragraph shading for the
     * shading combo's TARGET_TABLE, and the page combo's value is stored as a layout kind instead.
     */
    public static final int TARGET_NONE = 0;
    public static final int TARGET_TABLE = 1;
    public static final int TARGET_PAGE = 2;
    public static final int TARGET_SHADE = 3;
    
    /**
     * Values of applyKind, set by the owner or by initControls; only KIND_DOUBLE makes
     * setSidesSelected load the slot between paragraphs.
     */
    public static final int KIND_SINGLE = 1;
    public static final int KIND_DOUBLE = 2;
    public static final int KIND_TRIPLE = 3;
    public static final int KIND_NONE = 0;
    
    /**
     * Positions in the settings combos. Position 3 is the custom choice, which only the
     * TARGET_PAGE branch of onSettingsChanged and the page rebuild handle; fillSettingsList and
     * syncSettingControls may select position 4, which no rebuild branch acts on.
     */
    public static final int SETTING_NONE = 0;
    public static final int SETTING_OUTER = 1;
    public static final int SETTING_ALL = 2;
    
    /**
     * Side indexes shared by sideBorderArray, BORDER_IDS and the page side arrays; they equal
     * SLOT_TOP through SLOT_RIGHT, and SIDE_TOP_INDEX also equals TARGET_NONE, which the
     * TARGET_SHADE opening in initControls relies on.
     */
    public static final int SIDE_TOP_INDEX = 0;
    public static final int SIDE_LEFT_INDEX = 1;
    public static final int SIDE_BOTTOM_INDEX = 2;  
    public static final int SIDE_RIGHT_INDEX = 3;

    private static final int INDEX_NONE = 0;
    private static final int INDEX_BOX = 1;
    private static final int INDEX_ALL = 2;
    private static final int INDEX_CUSTOM = 3;
    private static final int INNER_NONE = 0;
    private static final int INNER_HORIZONTAL = 1;
    private static final int INNER_VERTICAL = 2;
    /**
     * INNER_BOTH is compared with pageApplyKind in setSidesSelected, where 3 loads both inside
     * lines, 1 only the horizontal and 2 only the vertical.
     */
    private static final int INNER_BOTH = 3;
    private static final int INNER_DIAGONAL = 4;
    private static final int CENTER_HORIZONTAL = 2;
    private static final int CENTER_VERTICAL = 3;
    private static final int CENTER_BOTH = 2;
    /**
     * Positions in the eight-entry border arrays, in BORDER_IDS order; SLOT_CENTER holds the
     * inside horizontal line and SLOT_MIDDLE the inside vertical one, followed by the two
     * diagonals.
     */
    private static final int SLOT_TOP = 0;
    private static final int SLOT_LEFT = 1;
    private static final int SLOT_BOTTOM = 2;  
    private static final int SLOT_RIGHT = 3;
    private static final int SLOT_CENTER = 4;
    private static final int SLOT_MIDDLE = 5;
    private static final int SLOT_DIAGONAL1 = 6;
    private static final int SLOT_DIAGONAL2 = 7;
   
    /**
     * Check box ids in SLOT_ order, so BORDER_IDS[i] shows and edits sideBorderArray[i].
     */
    private static final String [] BORDER_IDS = new String[] {
        "IDC_TOP",  
        "IDC_LEFT", 
        "IDC_BOTTOM",  
        "IDC_RIGHT", 
        "IDC_CENTER", 
        "IDC_MIDDLE",
        "IDC_DIAGONAL1",
        "IDC_DIAGONAL2"
    };
    
    /**
     * Page side check boxes in SIDE_ order, matching pageBorderSetCurrent.sideBorders and the page
     * preview's side indexes.
     */
    private static final String [] PAGE_BORDER_IDS = new String [] {
        "IDC_PAGE_TOP",
        "IDC_PAGE_LEFT",
        "IDC_PAGE_BOTTOM",
        "IDC_PAGE_RIGHT",
    };
    
    /**
     * Width choices, one row per width kind. updateWidthChoices picks the row from the style-list
     * index, and the width combo's index selects the entry in that row. For example, style index
     * 14 maps to row 3, and combo index 2 there gives width 6.
     */
    private static final int[][] LINE_WIDTHS = new int[][] {
        {2,4,6,8,12,18,24,36,48},
        {2,4,6,12,18,24},
        {12,18,24,36,48},
        {2,4,6,8,12,18,24,36},
        {6,12},
        {6},
        {24},
        {6,12,18,24,36,48}
    };
    
    /**
     * Maps pattern-combo positions to stored pattern values. Position 0 means no pattern and
     * position 1 is a solid 100. The values from 101 upward follow the percentages.
     */
    private static final int[] PERCENT_VALUES = new int [] {
        0, 100, 5, 10, 12, 15, 20, 25, 30, 35, 37, 40, 45, 50, 55, 60, 62, 65, 70, 75, 80, 85, 87, 90, 95, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112
    };

    // Range the borders and shading are applied to
    private int startIndex;
    /**
     * Set by initControls and widened there for a bare caret to the caret's paragraph, then
     * overwritten at the start of onOk from the live selection, which the apply helpers use.
     */
    private int endIndex;
    
    // Range the default border is applied to
    private int origStartIndex;
    /**
     * Start as the selection and, for a bare caret, narrow to the run holding it; onOk uses this
     * pair only for the TARGET_SHADE border, applied to text.
     */
    private int origEndIndex;
    
    // Owner dialog providing the settings, if any
    private BorderSettings host;
    /**
     * How the selection lies over paragraphs, as a KIND_ value from the owner's getApplyKind or
     * from initControls.
     */
    private int applyKind;
    /**
     * Read only from an owner's getAlignment; without an owner it stays 0. It decides which inside
     * lines TARGET_TABLE loads and, for owner style 0, whether the dialog opens on TARGET_PAGE.
     */
    private int pageApplyKind;

    // Default border property
    private BorderFormat defaultBorder;
    
    // Borders of the selection
    private Borders sideBorders;
    
    // Page borders
    private ColumnLayout pageBorders;
    
    /**
     * Owner-supplied borders; when not null they take precedence over borderSet for the
     * TARGET_TABLE outer sides, inside lines and diagonals.
     */
    private BorderFormat [] pageBorderSet;
    
    /**
     * Eight cell borders in SLOT_ order, from the owner's getShadows or from the cell at
     * origStartIndex; outside a cell it is an all-null array, so no slot is loaded from it.
     */
    private BorderFormat [] borderSet;
    
    /**
     * Shading read at open time, one field per shading range. initControls copies the one for the
     * opening range into currentFill, and onOk compares currentFill with tableShade or cellShade
     * to skip rewriting an unchanged shading.
     */
    private BorderStyle tableShade;
    
    private BorderStyle cellShade;
    
    private BorderStyle rowShade;
    
    private BorderStyle frameShade;

    /**
     * Row of LINE_WIDTHS the width combo was last filled from. Starting at -1 makes the first
     * updateWidthChoices call always fill the combo, since no row equals -1.
     */
    private int settingKindIndex = -1;
    /**
     * Same as settingKindIndex for the page tab's width combo and currentPageBorder.
     */
    private int pageSettingKindIndex = -1;
    
    /**
     * Working borders of the border tab, eight slots in SLOT_ order. Created in initControls after
     * the lists and combos are filled, so handlers that run earlier find it null and return; the
     * item handlers and onSettingsChanged edit it, onOk reads it, and getSideBorders exposes it to
     * other classes.
     */
    private BorderFormat [] sideBorderArray;
    private BorderFormat pageDefaultBorder;
    /**
     * Working copy of pageBorders, or an empty ColumnLayout when none was read; onOk writes it
     * only when isSameAs finds it changed.
     */
    private ColumnLayout pageBorderSetCurrent;
    
    /**
     * True from the start of initControls until its end. While set, onSettingsChanged,
     * onPageSettingsChanged, updateWidthAndColor and applyBorderToPreview return at once, and the
     * width and settings item handlers skip their rebuilds.
     */
    private boolean initializing;
    /**
     * Parallel to shadeIcons: position i holds the name for pattern combo item i, and both are
     * exposed through the static getters at the end.
     */
    private String [] shadeStyleNames;
    /**
     * One icon per shade name, loaded once in initControls.
     */
    private Icon [] shadeIcons;
    /**
     * Border-tab preview; created in createPreviews before any code that calls clearModes or a
     * mode setter on it.
     */
    private BorderPreviewPanel  borderPreview;
    /**
     * Shading-tab preview; the shading range handler switches its mode.
     */
    private BorderPreviewPanel shadePreview;
    /**
     * Page-tab preview; the page side boxes toggle its sides.
     */
    private PageBorderPanel pagePreview;

    private int unusedCount;
    
    private boolean ready;
    
    /** Current shading */
    BorderStyle currentFill = null;
    
    // Border spacing per side
    private int spaceLeft = 4;
    /**
     * Per-side spacing copied into sides as they are checked or rebuilt. The defaults, 4 sideways
     * and 1 above and below, are replaced in initControls by the spacing of sides that exist and
     * later by setBorderSpacing.
     */
    private int spaceRight = 4;
    private int spaceTop = 1;
    private int spaceBottom = 1;
    
    /**
     * Constructor flags. For TARGET_PAGE, showCenterH skips SLOT_MIDDLE and showInner skips
     * SLOT_CENTER in setSidesSelected; showCenterV is only read back through isShowOuter.
     */
    private boolean showInner;
    private boolean showCenterH;
    private boolean showCenterV;
    
    /**
     * True only inside updateWidthChoices while it refills and reselects a width combo.
     */
    private boolean updatingWidths;
    /**
     * True while a settings combo drives the rebuild; the linked side boxes then leave
     * IDC_SETTINGS alone, and isSettingsChanging lets other classes check it.
     */
    private boolean settingsChanging;

    /**
     * Room for 24 strokes; initStrokes fills only slot 1, and createStroke builds strokes on
     * demand without using this array.
     */
    Stroke strokes[] = new Stroke[24];    
   
    // Class used as the base for icon resource lookup
    static Class ownerClass = null;
    
    
    /**
     * Opens the dialog from the editor with no owner dialog, so OK edits the document directly.
     * The initialized flag records whether setup found a document.
     */
    public OutlineAndShadeDialog(WriteHost host, boolean showInner, boolean showCenterH, boolean showCenterV) {
        super(host, true, "com/tf/write/ui/dlg/template/DlgOutlineAndShade.ui", WriteResources2.getDialogResource());       
        // initialized is set here from initControls, and the static show methods read it.
        this.initialized = initControls(showInner, showCenterH, showCenterV);
    }
    
    /**
     * Only an owner that implements BorderSettings becomes the host. Any other dialog leaves host
     * null, and OK then edits the document directly.
     */
    public OutlineAndShadeDialog(Dialog dlg, boolean showInner, boolean showCenterH, boolean showCenterV) {
        super(dlg, true, "com/tf/write/ui/dlg/template/DlgOutlineAndShade.ui", WriteResources2.getDialogResource());       
        if(dlg instanceof BorderSettings) {
            this.host = (BorderSettings)dlg;
            this.initialized = initControls(showInner, showCenterH, showCenterV);
        } else {
            this.host = null;
            this.initialized = initControls(showInner, showCenterH, showCenterV);
        }
    }
      
    
    /**
     * Every showOutlineDialog overload shows the dialog only when initControls returned true;
     * otherwise the unshown instance is dropped.
     */
    public static void showOutlineDialog(WriteHost writeHost, boolean showInner, boolean showCenterH, boolean showCenterV) {
        OutlineAndShadeDialog dialog = new OutlineAndShadeDialog(writeHost, showInner, showCenterH, showCenterV);
        if (dialog.initialized)
            dialog.setVisible(true);
        else
            dialog = null;
    }
    
    /**
     * Same as the four-argument form with all three flags false, so TARGET_PAGE loads every slot.
     */
    public static void showOutlineDialog(WriteHost writeHost) {
        OutlineAndShadeDialog dialog = new OutlineAndShadeDialog(writeHost, false, false, false);
        if (dialog.initialized)
            dialog.setVisible(true);
        else
            dialog = null;
    }
    
    public static void showOutlineDialog(Dialog dlg, boolean showInner, boolean showCenterH, boolean showCenterV) {
        OutlineAndShadeDialog dialog = new OutlineAndShadeDialog(dlg, showInner, showCenterH, showCenterV);
        if (dialog.initialized)
            dialog.setVisible(true);
        else
            dialog = null;
    }
    
    /**
     * Owner form with all flags false; the owner becomes host only if it implements
     * BorderSettings.
     */
    public static void showOutlineDialog(Dialog dlg) {
        OutlineAndShadeDialog dialog = new OutlineAndShadeDialog(dlg, false, false, false);
        if (dialog.initialized)
            dialog.setVisible(true);
        else
            dialog = null;
    }
    
    public void initStrokes (){
        strokes[1] = new BasicStroke();
        new BasicStroke();
    }
    
    /**
     * Reads the selection again, since it can differ from the range initControls widened, then
     * writes borders, page borders and shading in that order inside the same update. Parts are
     * skipped when their working value still matches what was read at open time, except the cell
     * and table ranges, which are always written.
     */
    public void onOk() {
        // Get current doucment
        WriteEditorPane doc = super.getWriteDocument();
        if (doc != null) {
            // Get current XML document
            XMLDocument xmlDoc = (XMLDocument)doc.getDocument();
            
            // The point where the attribute is applyed. It can be differrenet from orinal range
            this.startIndex = doc.getSelectionStart();
            // From here on the apply helpers use the live selection, not the range initControls
            // computed.
            this.endIndex = doc.getSelectionEnd();
            
            
            // beginUpdate is paired with endUpdate in finally, so the document leaves update mode
            // even if applying a style throws.
            try {
                xmlDoc.beginUpdate(doc.getSelectionStart());
                // With an owner dialog, the choices are only handed back to it; the document is
                // not edited here.
                if (this.host != null) {
                    // --- Modify existing host ---
                    host.setBorders(getComboIndex("IDC_APPLY_RANGE"), this.sideBorderArray);
                    host.setFrame(pageBorderSetCurrent);
                    host.setLine(getComboIndex("IDC_SHADE_APPLY_RANGE"), currentFill);
                }
                else {
                    // --- Modify something else ---
                    // Get new brand attribute of the selection
                    StyleAttributes attrs = new StyleAttributes();
                    
                    // Apply border style
                    if (this.sideBorderArray != null) {
                        // The border combo position picks the target: TARGET_SHADE writes run
                        // text, TARGET_NONE paragraphs, TARGET_TABLE cells and TARGET_PAGE the
                        // whole table.
                        int changeBorder = getComboIndex("IDC_APPLY_RANGE");
    
                        if (changeBorder == TARGET_SHADE) {
                            // Only slot 1 becomes the text border: in this range the linked check
                            // boxes keep the four outer sides on one style, differing only in
                            // spacing.
                            BorderFormat bottomBorder = this.sideBorderArray[1];
                            // The text border is written only when it differs from the border read
                            // at open time, so OK with no change leaves the runs alone.
                            if (bottomBorder != null && !bottomBorder.equals(this.defaultBorder)) {
                                ElementProperties.applyBorder(attrs, bottomBorder);
                                // Apply to the runs of the text, or of each selected cell
                                applyToText(doc, xmlDoc, attrs, this.origStartIndex, this.origEndIndex);
                            }
                        }
                        else if (changeBorder == TARGET_NONE) {
                            if (this.sideBorderArray != null && !this.sideBorderArray.equals(this.sideBorders)) {
                                // A fresh Borders takes the first five slots; slot 4 is
                                // SLOT_CENTER, the line between paragraphs that setSidesSelected
                                // loads for KIND_DOUBLE.
                                Borders bs = new Borders();
                                for(int i=0; i<5; i++){
                                    // A side whose style is 0 is written as null, so the side is
                                    // removed rather than stored as an empty border. Only the
                                    // first five slots are copied.
                                    if(this.sideBorderArray[i]!=null && this.sideBorderArray[i].style==0) bs.borders[i]=null;
                                    else bs.borders[i]=this.sideBorderArray[i];
                                }
                                
                                // applyBorders puts the five slots into attrs; which paragraphs
                                // take them is decided next.
                                ElementProperties.applyBorders(attrs, bs);
                                // The element at startIndex and its parent decide between
                                // restyling a border group as a whole and restyling the selected
                                // paragraphs.
                                Element el = xmlDoc.getElementAt(startIndex);
                                Element par = el.getParent(); // w:p
                                // Inside a border group, the whole parent range is restyled so all
                                // of its paragraphs share one border. The length is at least 1 so
                                // an empty parent still gets the style.
                                if(el.getParent().getName().equals("w:pBdrGroup")){
                                    xmlDoc.replaceStyle(par.getStartOffset(), Math.max(par.getEndOffset() - par.getStartOffset(), 1), attrs, false);
                                }else{
                                    // Apply for the each paragraph in the range, or in each selected cell
                                    if (doc.getSelectedRanges().length > 0)
                                        applyToSelected(doc, xmlDoc, attrs, false);
                                    else {
                                        // A bare caret restyles one character of its paragraph.
                                        // The neighbouring paragraphs are then reapplied so their
                                        // adjoining borders redraw.
                                        xmlDoc.replaceStyle(this.startIndex, 1, attrs, false);
                                        updateNeighborBorders(this.startIndex, this.endIndex, xmlDoc);
                                    }
                                }
                            }
                        }
                        else if (changeBorder == TARGET_TABLE) {
                            // Cell: the sides and diagonals go on the selection's cells as their borders
                            for (int i = 0; i < 8; i++)
                                if (this.sideBorderArray[i] != null)
                                    ElementProperties.setCellBorder(attrs, i, this.sideBorderArray[i]);
                            // true selects applyCellStyle, so each selected range's cells take the
                            // eight slots as cell borders.
                            applyToSelected(doc, xmlDoc, attrs, true);
                        }
                        else if (changeBorder == TARGET_PAGE) {
                            // Table, as Table Properties sets it: the sides and inside lines go on
                            // the table as its borders (a side left out as none), and its cells
                            // lose their own sides, so the table's show, and take the diagonals
                            for (int i = 0; i < 6; i++)
                                ElementProperties.setTableCellBorder(attrs, i, this.sideBorderArray[i] == null ? BorderEditor.createProperties(0) : this.sideBorderArray[i]);
                            // Without a CellSelector for the editor, the table range writes
                            // nothing.
                            CellSelector cells = CellSelector.fromEditor(doc, false);
                            if (cells != null) {
                                xmlDoc.applyTableStyle(this.startIndex, attrs, false);
                                // Slots 0 to 5 go to the cells as null and slots 6 and 7 as the
                                // diagonals; writeBorders then runs once for all eight.
                                for (int i = 0; i < 8; i++)
                                    cells.setInnerBorder(i, i < 6 ? null : this.sideBorderArray[i]);
                                cells.writeBorders();
                            }
                        }
                    }
                    
                    // Apply page borders style
                    if (this.pageBorderSetCurrent != null) {
                        int range = getComboIndex("IDC_PAGE_APPLY_RANGE");
                        // Encodes the page apply range as the layout kind: TARGET_PAGE becomes 1,
                        // TARGET_SHADE becomes 2, and anything else becomes 0. initControls
                        // decodes it the same way.
                        int kind = 0;
                        
                        // Calculate kind from applying range
                        if (range == TARGET_PAGE)
                            kind = 1;
                        else if (range == TARGET_SHADE)
                            kind = 2;
                            
                        // The kind is set on the working copy first, so the layout written below
                        // carries the chosen range.
                        this.pageBorderSetCurrent.setKind(kind);
                        
                        // Writes nothing when the page borders still match those read at open
                        // time.
                        if (!this.pageBorderSetCurrent.isSameAs(this.pageBorders)) {
                            // Get new brand attribute of the selection
                            StyleAttributes pageAttrs = new StyleAttributes();
        
                            // applyPageBorders turns the layout into attributes, and the range
                            // decides how much text takes them.
                            ElementProperties.applyPageBorders(pageAttrs, this.pageBorderSetCurrent);

                            // Apply for the every paragraph in the document
                            if (range == TARGET_NONE) {
                                // TARGET_NONE covers the whole document, from 0 to its length.
                                xmlDoc.setStyle(0, xmlDoc.getLength(), pageAttrs, false);
                            }
                            else {
                                // Apply for every paragraph in the selection
                                Element par = xmlDoc.getParagraphAt(this.startIndex);
                                
                                // For the three remaining ranges only the paragraph at startIndex
                                // is restyled, over its full length; e.g. a paragraph at 40..55
                                // gets setStyle(40, 15).
                                if (range == TARGET_TABLE) {
                                    xmlDoc.setStyle(par.getStartOffset(), par.getEndOffset() - par.getStartOffset(), pageAttrs, false);
                                }
                                else if (range == TARGET_PAGE) {
                                    xmlDoc.setStyle(par.getStartOffset(), par.getEndOffset() - par.getStartOffset(), pageAttrs, false);
                                }
                                else if (range == TARGET_SHADE) {
                                    xmlDoc.setStyle(par.getStartOffset(), par.getEndOffset() - par.getStartOffset(), pageAttrs, false);
                                }
                            }
                        }
                    }
                    
                    // Get fill pattern style
                    int patternStyle = patternStyleValue(getComboIndex("IDC_PATTERN_STYLE"));
                    
                    // A pattern alone produces a shading too, as the first color pick does
                    if (currentFill == null)
                        currentFill =  new BorderStyle();
                    
                    // The combo's mapped value replaces any pattern the color buttons stored; e.g.
                    // combo position 2 writes 5 and position 0 writes 0.
                    currentFill.setPatternStyle(patternStyle);
                    
                    // Apply Fill band style
                    if ( !BorderStyle.isEmpty(currentFill)) {
                        // A separate attribute set keeps shading apart from the border and page
                        // attributes built above.
                        StyleAttributes shadeAttrs = new StyleAttributes();
                        // The shading combo picks the target: TARGET_NONE writes run text,
                        // TARGET_TABLE paragraphs, TARGET_PAGE cells and TARGET_SHADE the table
                        // and its cells.
                        int range = getComboIndex("IDC_SHADE_APPLY_RANGE");
                        
                        // Set range of shading
                        if (range == TARGET_NONE) {
                            // Shading for TARGET_NONE is applied only to a real selection. A bare
                            // caret leaves it unchanged.
                            if (doc.getSelectedRanges().length > 0
                                && !currentFill.equals(this.tableShade)) {
                                ElementProperties.applyShade(shadeAttrs, currentFill);
                                
                                // Apply to the runs of the text, or of each selected cell
                                applyToText(doc, xmlDoc, shadeAttrs, this.startIndex, this.endIndex);
                            }
                        }
                        else if (range == TARGET_TABLE) {
                            // Paragraph shading is written only when it differs from cellShade,
                            // read from the paragraph at open time.
                            if (!currentFill.equals(this.cellShade)) {
                                // applyRowShade writes the fill into attrs for the paragraph
                                // ranges.
                                ElementProperties.applyRowShade(shadeAttrs, currentFill);
                                
                                // Apply for the each paragraph in the range, or in each selected cell
                                applyToSelected(doc, xmlDoc, shadeAttrs, false);
                            }
                        }
                        else if (range == TARGET_PAGE) {
                            // Cell: the cells of the selection take the shading
                            ElementProperties.setCellShading(shadeAttrs, currentFill);
                            // Cell shading is written without any comparison, so OK rewrites it
                            // even when unchanged.
                            applyToSelected(doc, xmlDoc, shadeAttrs, true);
                        }
                        else if (range == TARGET_SHADE) {
                            // Table, as Table Properties gives it: the table and each of its cells
                            // take the shading
                            CellSelector cells = CellSelector.fromEditor(doc, false);
                            if (cells != null) {
                                ElementProperties.setTableCellShading(shadeAttrs, currentFill);
                                xmlDoc.applyTableStyle(this.startIndex, shadeAttrs, false);
                                // The table style is applied first, then the selector gives each
                                // cell the same shading and writes it.
                                cells.setTableShading(currentFill);
                                cells.writeBorders();
                            }
                        }
                    }
                }
            }
            finally {
                xmlDoc.endUpdate();
            }

        }
        
        // The editor is repainted and the dialog closed after the update ends.
        doc.repaint();
        super.closeDialog();
    }
    
    
    /**
     * Applies the attributes to the cells (cells false: the paragraphs) of each selected range (a
     * drag or Shift+arrows over cells selects a range per cell), or else to those the plain
     * selection touches.
     */
    private void applyToSelected(WriteEditorPane doc, XMLDocument xmlDoc, StyleAttributes attrs, boolean cells) {
        Rangeable[] ranges = doc.getSelectedRanges();
        // Exactly one path applies: with no ranges only the startIndex..endIndex call runs, and
        // with ranges only the loop does, one call per range.
        if (ranges.length == 0)
            applyTo(xmlDoc, this.startIndex, this.endIndex, attrs, cells);
        for (int i = 0; i < ranges.length; i++)
            applyTo(xmlDoc, ranges[i].getStart(), ranges[i].getEnd(), attrs, cells);
    }
    
    /**
     * Sets the attributes on the text of each selected range (a selected cell's without its end
     * mark), or else on start..end.
     */
    private static void applyToText(WriteEditorPane doc, XMLDocument xmlDoc, StyleAttributes attrs, int start, int end) {
        Rangeable[] ranges = doc.getSelectedRanges();
        // The caller's start and end are used only when nothing is selected as ranges: onOk passes
        // origStartIndex..origEndIndex for text borders and startIndex..endIndex for text shading.
        if (ranges.length == 0)
            xmlDoc.setCharacterAttributes(start, end - start, attrs, false);
        for (int i = 0; i < ranges.length; i++) {
            Element cell = xmlDoc.getCellAt(ranges[i].getStart());
            int rangeEnd = ranges[i].getEnd();
            // A range reaching its cell's end offset stops one short, so the cell's end mark keeps
            // its formatting; e.g. a cell ending at 15 with range 10..15 is styled over 10..14,
            // length 4.
            if (cell != null && rangeEnd == cell.getEndOffset())
                rangeEnd--;
            // Each range is styled separately, so a cell selection touches only the text of the
            // chosen cells.
            xmlDoc.setCharacterAttributes(ranges[i].getStart(), rangeEnd - ranges[i].getStart(), attrs, false);
        }
    }
    
    private static void applyTo(XMLDocument xmlDoc, int start, int end, StyleAttributes attrs, boolean cells) {
        // Lengths of at least 1 let a bare caret still restyle one position; e.g. start 7, end 7
        // restyles length 1, while 7..12 restyles length 5.
        if (cells)
            xmlDoc.applyCellStyle(start, Math.max(1, end - start), attrs, false);
        else
            xmlDoc.replaceStyle(start, Math.max(1, end - start), attrs, false);
    }
    
    /**
     * Reapplies the own attributes of the paragraphs just before and just after the range. This
     * applies only to siblings named w:p, and index bounds are checked against the parent's child
     * count.
     */
    private void updateNeighborBorders(int startIndex, int endIndex, XMLDocument xmlDoc) {
        Element par = xmlDoc.getElementAt(startIndex).getParent();
        // begin is the child position getChildStart reports for startIndex within the parent.
        int begin = par.getChildStart(startIndex);
        
        // Position 0 has no previous sibling to refresh.
        if (begin > 0) {
            // Get previous paragraph
            Element prev = par.getChild(begin - 1);
            
            if (prev != null && prev.getName().equals("w:p")) {
                xmlDoc.replaceStyle(prev.getStartOffset(), 1, prev.getAttributes(), false);
            }
        }
        
        // Uses endIndex - 1 so an end offset lying on the boundary counts as the last paragraph of
        // the range, not the next one.
        int end = par.getChildStart(endIndex - 1);
        
        // Keeps end + 1 inside the child list; e.g. with 5 children and end 4 there is no next
        // paragraph.
        if (end < par.getChildCount() - 1) {
            // Get next paragraph
            Element next = par.getChild(end + 1);
            
            if (next != null && next.getName().equals("w:p")) {
                xmlDoc.replaceStyle(next.getStartOffset(), 1, next.getAttributes(), false);
            }
        }
    }
    
    /**
     * The base handler runs first for every button, before the branches below read the colors.
     */
    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
        
        String id = super.getComponentId(event.getSource());

        // The color buttons only update the selected style entry. The shared refresh at the end
        // then rebuilds the side arrays.
        if (id.equals("IDC_COLOR")) {
            updateWidthAndColor(false);
            repaintPreviews();
        }
        else if (id.equals("IDC_PAGE_COLOR")) {
            updateWidthAndColor(true);
            repaintPreviews();
        }
        else if (id.equals("IDC_FILL_COLOR")) {
            // The raw combo position is stored here; onOk replaces it with the PERCENT_VALUES
            // entry before anything is written.
            int style = getComboIndex("IDC_PATTERN_STYLE");
            
            // The fill is created lazily, so the first color pick produces a shading even if the
            // selection had none.
            if (currentFill == null)
                currentFill =  new BorderStyle();
            
            currentFill.setPatternStyle(style); 
            
            Color color = super.getColor("IDC_FILL_COLOR");
            currentFill.setBackground(color);
        
            // A missing pattern color leaves the fill's foreground and automatic flag as they
            // were.
            Color fore = super.getColor("IDC_PATTERN_COLOR");
            // An explicit pattern color switches the fill out of automatic color.
            if (fore != null) {
                // For example, choosing red as pattern color here sets the foreground and leaves
                // automatic color off.
                currentFill.setForeground(fore);
                currentFill.setAuto(false);
            }
        }
        else if (id.equals("IDC_PATTERN_COLOR")) {
            // A pattern color alone also creates the fill on first use.
            if (currentFill == null)
                currentFill =  new BorderStyle();
            
            Color color = super.getColor("IDC_PATTERN_COLOR");
            currentFill.setForeground(color);
        }
        else if (id.equals("IDC_OPTION")) {
            // Returns early, so opening the options dialog does not rebuild the border settings.
            BorderShadingDialog.show(this);
            return;
        }
        
        // Both rebuilds run after every color change, so a color stored in the selected list entry
        // reaches the sides through the current settings choice.
        onSettingsChanged();
        onPageSettingsChanged();    
        repaintPreviews();
    }
    
    /**
     * Refills the settings combo for the given apply range and then selects item 4.
     */
    private void fillSettingsList(int style) {
        ((JComboBox)super.findComponent("IDC_SETTINGS")).removeAllItems();
        
        // TARGET_PAGE loads the ID_SETTINGS items, and the three other ranges the ID_SETTINGS_PARA
        // items.
        switch (style) {
            case TARGET_NONE:
            case TARGET_TABLE:
                addComboItems("IDC_SETTINGS", "ID_SETTINGS_PARA");
                break;
                
            case TARGET_PAGE:
                addComboItems("IDC_SETTINGS", "ID_SETTINGS");
                break;
                
            case TARGET_SHADE:
                addComboItems("IDC_SETTINGS", "ID_SETTINGS_PARA");
                break;
        }
        // Position 4 matches none of the rebuild branches, so selecting it does not rewrite the
        // sides.
        super.setComboIndex("IDC_SETTINGS", 4);
    }



    /**
     * Each handler ignores DESELECTED events, because a combo change fires a deselect and a
     * select. Only the select should act.
     */
    public void itemStateChanged(ItemEvent event) {
        String id = super.getComponentId(event.getSource());
        BorderFormat bdr;
        
        // A new border range clears every slot and box, reloads the sides valid for that range
        // from the borders read at open time, and then matches the settings combo to them.
        if (id.equals("IDC_APPLY_RANGE")) {
            if (event.getStateChange() == ItemEvent.DESELECTED)
                return;
            
            // sideBorderArray is null until late in initControls, so range events fired while the
            // combos are filled are ignored.
            if (this.sideBorderArray == null)
                return;
            
            // Reset border set that represents selected border
            for(int i = 0; i < 8; i++) {
                this.sideBorderArray[i] = null;
                super.setChecked(BORDER_IDS[i], false);
            }
            // include true reloads the open-time borders rather than the list choice; e.g.
            // switching to TARGET_TABLE loads the cell sides from pageBorderSet or borderSet.
            setSidesSelected(getComboIndex(id), true);
            updateSettingsSelection();
        }
        else if (id.equals("IDC_SHADE_APPLY_RANGE")) {
            if (event.getStateChange() == ItemEvent.DESELECTED)
                return;
            
            // The range is read from the event's combo, and each choice switches the shading
            // preview's mode.
            int range = ((JComboBox)event.getSource()).getSelectedIndex();
            BorderStyle bs = null;
            
            if (this.shadePreview != null) {
                shadePreview.clearModes();
                
                // TARGET_NONE puts the shading preview in sample mode, TARGET_TABLE in edge mode
                // and TARGET_SHADE in diagonal mode; TARGET_PAGE only clears its modes.
                if (range == TARGET_NONE) {
                    if (this.tableShade != null)
                        bs = this.tableShade.copy();
                    
                    this.shadePreview.setSampleMode(true);
                }
                else if (range == TARGET_TABLE) {
                    if (this.cellShade != null)
                        bs = this.cellShade.copy();
                
                    this.shadePreview.setEdgeMode(true);
                }
                else if (range == TARGET_PAGE) {
                    if (this.rowShade != null)
                        bs = this.rowShade.copy();
                    
                    // Row shading forces the border apply range to TARGET_TABLE.
                    super.setComboIndex("IDC_APPLY_RANGE", TARGET_TABLE);
                }
                else if (range == TARGET_SHADE) {
                    if (this.frameShade != null)
                        bs = this.frameShade.copy();
                    
                    this.shadePreview.setDiagonalMode(true);
                }
            }
            
            if (bs == null)
                bs = new BorderStyle();

            repaintPreviews();
        }
        // Width of table border changed
        else if (id.equals("IDC_WIDTH")) {
            if (event.getStateChange() == ItemEvent.DESELECTED)
                return;
            
            // During setup or a width rebuild, the width event must not overwrite the selected
            // border's width.
            if (!this.initializing && !this.updatingWidths)
                updateWidthAndColor(false);

            // The rebuild runs even during setup or a width refill; onSettingsChanged itself
            // returns while initializing is set.
            onSettingsChanged();
            repaintPreviews();
        }
        // Select table border style
        else if (id.equals("IDC_SETTINGS")) {
            if (event.getStateChange() == ItemEvent.DESELECTED)
                return;
            
            if (!this.initializing) {
                // settingsChanging tells the checkbox code below not to set IDC_SETTINGS back.
                // Without it, the handlers would feed each other.
                this.settingsChanging = true;
                
                onSettingsChanged();
                repaintPreviews();
                this.settingsChanging = false;
            }
        }
        // Width of page border changed
        else if (id.equals("IDC_PAGE_WIDTH")) {
            if (event.getStateChange() == ItemEvent.DESELECTED)
                return;
            

            // The page width handler mirrors the border width handler for the page tab.
            if (!this.initializing && !this.updatingWidths)
                updateWidthAndColor(true);
            
            onPageSettingsChanged();
            repaintPreviews();
        }
        // Select page border style
        else if (id.equals("IDC_PAGE_SETTINGS")) {
            if (event.getStateChange() == ItemEvent.DESELECTED)
                return;
            
            if (!this.initializing) {
                this.settingsChanging = true;
                
                onPageSettingsChanged();
                repaintPreviews();
                this.settingsChanging = false;
            }
        }
        // Change shading pattern style
        else if (id.equals("IDC_PATTERN_STYLE")) {
            if (event.getStateChange() == ItemEvent.DESELECTED)
                return;
            
            // The mapped pattern goes into the fill and both previews before they repaint.
            onPatternStyleChanged();
            repaintPreviews();
            
            // Picking a pattern also turns off automatic color on an existing fill.
            if (this.currentFill != null)
                this.currentFill.setAuto(false);
        }
        // Borders on something else
        for(int i = 0; i < this.BORDER_IDS.length; i++) {
            // In TARGET_SHADE, the four outer sides act as one box: checking or clearing any of
            // them sets all four.
            if (getComboIndex("IDC_APPLY_RANGE") == TARGET_SHADE) {
                // Only the four outer boxes are linked; inside and diagonal ids fail this test,
                // and the loop goes on without acting for them in this range.
                if (id.equals(this.BORDER_IDS[i]) && (i == SIDE_TOP_INDEX || i == SIDE_LEFT_INDEX || i == SIDE_RIGHT_INDEX || i == SIDE_BOTTOM_INDEX)) {
                    if (super.isChecked(this.BORDER_IDS[i])) {
                        super.setChecked(this.BORDER_IDS[SIDE_TOP_INDEX], true);
                        super.setChecked(this.BORDER_IDS[SIDE_LEFT_INDEX], true);
                        super.setChecked(this.BORDER_IDS[SIDE_BOTTOM_INDEX], true);
                        super.setChecked(this.BORDER_IDS[SIDE_RIGHT_INDEX], true);
                        // Each side gets its own copy carrying that side's spacing, so later edits
                        // of one side do not touch the others.
                        bdr = currentBorder();
                        
                        if (bdr != null) {
                            this.sideBorderArray[SIDE_TOP_INDEX] = copyBorderWithWidth(bdr, SIDE_TOP_INDEX);
                            this.sideBorderArray[SIDE_BOTTOM_INDEX] = copyBorderWithWidth(bdr, SIDE_BOTTOM_INDEX);
                            this.sideBorderArray[SIDE_LEFT_INDEX] = copyBorderWithWidth(bdr, SIDE_LEFT_INDEX);
                            this.sideBorderArray[SIDE_RIGHT_INDEX] = copyBorderWithWidth(bdr, SIDE_RIGHT_INDEX);
                        }
                        
                        setPreviewSide(SIDE_TOP_INDEX, true);
                        setPreviewSide(SIDE_BOTTOM_INDEX, true);
                        setPreviewSide(SIDE_LEFT_INDEX, true);
                        setPreviewSide(SIDE_RIGHT_INDEX, true);
                        // Center mode on both previews follows the box state: on when the sides
                        // are checked, off when cleared.
                        setPreviewsEnabled(true);
                        
                        // Settings position 1 is SETTING_OUTER, and position 0 in the cleared
                        // branch is SETTING_NONE.
                        if (!this.settingsChanging)
                            super.setComboIndex("IDC_SETTINGS", 1);
                    }
                    else {
                        super.setChecked(this.BORDER_IDS[SIDE_TOP_INDEX], false);
                        super.setChecked(this.BORDER_IDS[SIDE_LEFT_INDEX], false);
                        super.setChecked(this.BORDER_IDS[SIDE_BOTTOM_INDEX], false);
                        super.setChecked(this.BORDER_IDS[SIDE_RIGHT_INDEX], false);

                        bdr = currentBorder();
                        // The cleared sides still receive fresh copies of the current style; only
                        // the check boxes and preview mark them as off.
                        this.sideBorderArray[SIDE_TOP_INDEX] = copyBorderWithWidth(bdr, SIDE_TOP_INDEX);
                        this.sideBorderArray[SIDE_BOTTOM_INDEX] = copyBorderWithWidth(bdr, SIDE_BOTTOM_INDEX);
                        this.sideBorderArray[SIDE_LEFT_INDEX] = copyBorderWithWidth(bdr, SIDE_LEFT_INDEX);
                        this.sideBorderArray[SIDE_RIGHT_INDEX] = copyBorderWithWidth(bdr, SIDE_RIGHT_INDEX);
                        setPreviewSide(SIDE_TOP_INDEX, false);
                        setPreviewSide(SIDE_BOTTOM_INDEX, false);
                        setPreviewSide(SIDE_LEFT_INDEX, false);
                        setPreviewSide(SIDE_RIGHT_INDEX, false);
                        
                        setPreviewsEnabled(false);

                        if (!this.settingsChanging)
                            super.setComboIndex("IDC_SETTINGS", 0);
                    }
                    
                    repaintPreviews();
                    // Stops after the matching side, so one event is handled once.
                    break;
                }
            }
            else if (id.equals(this.BORDER_IDS[i])) {
                // In the other ranges each box edits only its own slot, and a checked slot gets
                // that side's spacing through copyBorderWithWidth.
                if (super.isChecked(this.BORDER_IDS[i])) {
                    bdr = currentBorder();
                    if (bdr != null)
                        this.sideBorderArray[i] = copyBorderWithWidth(bdr, i);
                }
                else {
                    // An unchecked side keeps its object with style 0 instead of becoming null.
                    // onOk later turns style 0 into a removed side.
                    if (this.sideBorderArray[i] != null)
                        this.sideBorderArray[i].style = 0;
                }
                // The preview follows the box whether it was checked or cleared.
                setPreviewSide(i, super.isChecked(this.BORDER_IDS[i]));
            }
        }

        // Page border on something else
        for(int i = 0; i < this.PAGE_BORDER_IDS.length; i++) {
            // Page boxes only toggle the page preview's sides; pageBorderSetCurrent is rebuilt by
            // onPageSettingsChanged instead.
            if (id.equals(this.PAGE_BORDER_IDS[i])) {
                this.pagePreview.setSideEnabled(i, super.isChecked(this.PAGE_BORDER_IDS[i]));
            }
        }
        // The base handler runs last, for every event.
        super.itemStateChanged(event);
    }

    /**
     * Despite its name, this sets the copy's spacing, not its width: 1 for top and bottom, 4 for
     * left and right by default. Slots other than the four sides keep the source's spacing.
     */
    private BorderFormat copyBorderWithWidth(BorderFormat bdr, int index) {
    	BorderFormat cpy = bdr.copy();
    	// For example, SIDE_LEFT_INDEX with the default spaceLeft gives a copy with spacing 4, and
    	// slot 4 keeps the source's spacing.
    	switch (index) {
    		case SIDE_TOP_INDEX:
    			cpy.setSpacing(spaceTop);
    			break;
    		case SIDE_LEFT_INDEX:
    			cpy.setSpacing(spaceLeft);
    			break;
    		case SIDE_BOTTOM_INDEX:
    			cpy.setSpacing(spaceBottom);
    			break;
    		case SIDE_RIGHT_INDEX:
    			cpy.setSpacing(spaceRight);
    			break;
    	}
    	return cpy;
    }
    
    /**
     * Arrow keys on the page style list refresh the width choices, because the selection can
     * change without a click.
     */
    public void keyReleased(KeyEvent event) {
        String id = super.getComponentId(event.getSource());
        
        if (id.equals("IDC_KIND") && this.isArrowKey(event.getKeyCode())) {
        }
        else if (id.equals("IDC_PAGE_KIND") && this.isArrowKey(event.getKeyCode())) {
            // The page tab's width row and sides are rebuilt for the newly selected style.
            updateWidthChoices(true);
        }

        super.keyReleased(event);
    }



    /**
     * Fills the controls from the owner dialog or from the selection. It returns false when there
     * is no document or the owner's style index is not 0 to 3, and then the dialog is not shown.
     * initializing is held true throughout so listeners fired by setup do nothing.
     */
    private boolean initControls(boolean showInner, boolean showCenterH, boolean showCenterV) {
        // Set first, before any control is filled, because filling combos and lists fires the item
        // listeners; it stays true through every early return, and only the last lines clear it.
        this.initializing = true;
        this.showInner = showInner;
        this.showCenterH = showCenterH;
        this.showCenterV = showCenterV;
        
        // Get current doucment
        WriteEditorPane doc = super.getWriteDocument();
        
        // Without a document setup stops at once and initialized ends up false, so no show method
        // displays the dialog.
        if (doc == null)
            return false;
        
        // Get current XML document
        XMLDocument xmlDoc = (XMLDocument)doc.getDocument();

        // Create table border list
        JList list = (JList)super.findComponent("IDC_KIND");
        // The renderer draws each BorderFormat entry of the style list.
        list.setCellRenderer(new BorderStyleCellRenderer(this));
        
        // Each entry is a fresh BorderFormat from createProperties; updateWidthAndColor,
        // readSelectedBorder and syncSettingControls later change these entries in place, so the
        // list also holds the current width and color.
        for(int i = 0; i < BorderKinds.KIND_LIST_INDICES.length; i++) {
            ((DefaultListModel)list.getModel()).addElement(BorderEditor.createProperties(lineStyleCodes[BorderKinds.KIND_LIST_INDICES[i]]));
        }
        // A click in the border style list rebuilds its width choices through
        // KindListMouseListener.
        list.addMouseListener(new KindListMouseListener(this));
        
        // Create page border list
        JList pageList = (JList)super.findComponent("IDC_PAGE_KIND");
        pageList.setCellRenderer(new BorderStyleCellRenderer(this));
        
        // The page list shows the first 24 codes, so position 24 of lineStyleCodes never appears
        // there.
        for(int i = 0; i < 24; i++)
            ((DefaultListModel)pageList.getModel()).addElement(BorderEditor.createProperties(lineStyleCodes[i]));
        
        // The page style list gets its own mouse listener.
        pageList.addMouseListener(new PageKindMouseListener(this));
        
        
        JComboBox comboBox = (JComboBox)super.findComponent("IDC_PATTERN_STYLE");      
        // The pattern combo's items are Integer positions from 0, matching shadeIcons and
        // shadeStyleNames.
        comboBox.setRenderer(new IconListCellRenderer(this));
        this.shadeStyleNames = WriteResources2.getStrings("ID_SHADE_STYLE");
        this.shadeIcons = new Icon[shadeStyleNames.length];
        for(int i = 0; i < this.shadeIcons.length; i++){
            // Icons are named by position, shade_0.gif, shade_1.gif and so on, one per resource
            // name.
            String name = "/com/tf/write/ui/image/shade_" + i + ".gif";
            // The class used for icon lookup is resolved once and cached.
            this.shadeIcons[i] = IconLoader.loadIcon(name, ownerClass == null ? (ownerClass=loadClass("com.tf.write.ui.dlg.OutlineAndShadeDialog")) : ownerClass);
            
            comboBox.addItem(new Integer(i));
        }
        
        this.ready = true;
        
        // Band title list
        super.addComboItems("IDC_SETTINGS", "ID_SETTINGS");
        // The five combos get their base items here; the owner branch below may append table items
        // to the two range combos.
        super.addComboItems("IDC_PAGE_SETTINGS", "ID_SETTINGS_PARA");
        super.addComboItems("IDC_APPLY_RANGE", "ID_APPLY_TARGET");
        super.addComboItems("IDC_PAGE_APPLY_RANGE", "ID_APPLY_TARGET_PAGE");
        super.addComboItems("IDC_SHADE_APPLY_RANGE", "ID_APPLY_TARGET_SHADE");
        
        // The previews must exist before setSidesSelected runs below, because it calls clearModes
        // on both without a null check.
        createPreviews();
        // Default opening range, replaced by both branches below.
        int range = TARGET_SHADE;
        
        // With an owner every open-time border and shading comes from it, and startIndex and
        // origStartIndex are not set here.
        if (this.host != null) {
            // Modifying property is depend on opened format.
            this.applyKind = this.host.getApplyKind();
            this.pageApplyKind = this.host.getAlignment();
            this.defaultBorder = this.host.getBorder(); 
            this.sideBorders = this.host.getDialog();
            this.pageBorders = this.host.getFrame();
            this.pageBorderSet = this.host.getBorders();
            this.borderSet = this.host.getShadows();
            this.tableShade = this.host.getTopLine();
            this.cellShade = this.host.getBottomLine();
            this.rowShade = this.host.getLeftLine();
            this.frameShade = this.host.getRightLine();
            
            if (this.host.getStyleIndex() == TARGET_SHADE) {
                // Hide diagonal lines
                ((TFCheckBox)super.findComponent("IDC_DIAGONAL1")).setVisible(false);
                ((TFCheckBox)super.findComponent("IDC_DIAGONAL2")).setVisible(false);
            }

            // The owner's style index picks extra combo items and the opening range; 1 opens on
            // TARGET_NONE, 2 on TARGET_SHADE without the border tab, and 3 on TARGET_PAGE with
            // diagonal previews.
            switch (this.host.getStyleIndex()) {
                case 0 : {
                    super.addComboItems("IDC_APPLY_RANGE", "ID_APPLY_TARGET_TABLE");
                    super.addComboItems("IDC_SHADE_APPLY_RANGE", "ID_APPLY_TARGET_TABLE");
                    // Style 0 applies to the whole table when the owner's alignment is 0, and to
                    // cells otherwise.
                    range = (this.pageApplyKind == 0) ? TARGET_PAGE : TARGET_TABLE;
                    break;
                }
                    
               case 1 : {
                    // Style 1 opens on TARGET_NONE, the paragraph range.
                    range = TARGET_NONE;
                    break;
                }
                
               case 2 : {
                    range = TARGET_SHADE;
                    // Style 2 drops the border tab entirely and opens on TARGET_SHADE.
                    JPanel panel = (JPanel)super.findComponent("IDC_BORDER_PANEL");
                    ((JTabbedPane)panel.getParent()).remove(panel);
                    break;
                }
                    
               case 3 : {
                   super.addComboItems("IDC_APPLY_RANGE", "ID_APPLY_TARGET_TABLE");
                   super.addComboItems("IDC_SHADE_APPLY_RANGE", "ID_APPLY_TARGET_TABLE");
                   // Style 3 shows diagonals in both previews and opens on TARGET_PAGE.
                   this.borderPreview.setDiagonalMode(true);
                   this.shadePreview.setDiagonalMode(true);
                   range = TARGET_PAGE;
                   break;
               }
                   
                default:
                    // Any other style aborts setup; initialized is then false and the dialog is
                    // not shown.
                    return false;
            }
            
            // When the owner disables it, the shading tab and both range combos become fixed.
            if (!this.host.isShadingAndRangeEnabled()) {
                ((JTabbedPane)super.findComponent("IDC_TABBED_PANE")).setEnabledAt(1, false);
                // The tab at position 1 is disabled, and both range combos are disabled so the
                // owner's range stays fixed.
                super.setComponentEnabled("IDC_APPLY_RANGE", false);
                super.setComponentEnabled("IDC_SHADE_APPLY_RANGE", false);
            }
        }
        else {
            // Get selection range
            this.startIndex = doc.getSelectionStart();
            this.endIndex = doc.getSelectionEnd();
            
            // Initialize orignal range
            this.origStartIndex = this.startIndex;
            // Without an owner both pairs start as the selection; a bare caret then widens
            // startIndex..endIndex to its paragraph and narrows origStartIndex..origEndIndex to
            // its run.
            this.origEndIndex = this.endIndex;
            
            // Get character property that includes caret area
            PropertyTable attrs = xmlDoc.getElementAtPosition(this.startIndex).getAttributes();
            // defaultBorder, pageBorders and tableShade all come from the element at the selection
            // start.
            PropertyTable tableAttrs;
            
            this.defaultBorder = ElementProperties.getDefaultBorder(attrs);
            this.pageBorders = ElementProperties.getPageBorderLayout(attrs);
            this.tableShade = ElementProperties.getTableShade(attrs);
            
            // Paragraph contexts are walked to find the paragraph range and, for a selection, how
            // it spans paragraphs.
            XmlContext context = xmlDoc.getContexts(XML.Tag.P);
            
            // For a bare caret, the borders come from the paragraph containing it.
            if (this.startIndex == this.endIndex) {
                // --- Get initial settings from caret position ---
                // If there is only a caret
                while (context.isOpen()) {
                    // Skips paragraph contexts that do not contain the caret until one does, or
                    // the contexts run out.
                    if (this.startIndex >= context.getIndex() || this.startIndex < context.getLevel()) {
                        // For example, a caret at 12 in a paragraph context with level 10 and
                        // index 20 sets the range to 10..19.
                        context.reset();
                        continue;
                    }
                    
                    this.startIndex = context.getLevel();
                    this.endIndex = context.getIndex();
                    
                    // A non-empty paragraph ends one before its closing index, so its end mark is
                    // left out of the range.
                    if (this.startIndex != this.endIndex)
                        this.endIndex--;
                    
                    break;
                }
                
                // Run contexts are walked from the start, now for the caret position saved in
                // origStartIndex.
                context = xmlDoc.getContexts(XML.Tag.R);
                
                // Get shading settings from same context
                while (context.isOpen()) {
                    // Shading is read from the run context holding the caret, and its bounds
                    // become the original range used for the TARGET_SHADE apply.
                    if (this.origStartIndex < context.getIndex() && this.origStartIndex >= context.getLevel()) {
                        // For example, a caret at 12 in a run context from 11 to 15 makes the
                        // original range 11..15.
                        this.origStartIndex = context.getLevel();
                        this.origEndIndex = context.getIndex();
                        break;
                    }
                    
                    context.reset();
                }
                
                // Borders and paragraph shading come from the paragraph at the widened start.
                tableAttrs = xmlDoc.getElementAt(this.startIndex, XML.Tag.P).getAttributes();
                
                this.applyKind = KIND_SINGLE;
                // A caret always counts as KIND_SINGLE.
                this.sideBorders = ElementProperties.getSideBorders(tableAttrs);
                this.cellShade = ElementProperties.getCellShade(tableAttrs);
            }
            else {
                // --- Get initial settings from selected text ---
                boolean first = true;
                
                // Walks the paragraphs overlapping the selection. applyKind is SINGLE when the
                // first paragraph ends exactly at the selection end, NONE when the selection ends
                // elsewhere inside it, and DOUBLE once a second paragraph starts before the end.
                while (context.isOpen()) {
                    // Contexts ending at or before the selection start are skipped.
                    if (context.getIndex() > this.startIndex) {
                        // Properties of the paragraph context, compared across paragraphs below.
                        tableAttrs = context.getProperties();
                        
                        if (first) {
                            // For example, selection 5..20 gives KIND_SINGLE in a first paragraph
                            // ending at 20 and KIND_NONE in one ending at 30.
                            this.applyKind = (this.endIndex == context.getIndex()) ? KIND_SINGLE : KIND_NONE;
                            this.sideBorders = ElementProperties.getSideBorders(tableAttrs);
                            this.cellShade = ElementProperties.getCellShade(tableAttrs);
                            first = false;
                        }
                        else if (context.getLevel() < this.endIndex) {
                            this.applyKind = KIND_DOUBLE;
                        
                            // Paragraphs that disagree reset borders or shading to an empty value,
                            // so the dialog shows no common setting.
                            if (this.sideBorders != null
                                && !this.sideBorders.equals(ElementProperties.getSideBorders(tableAttrs)))
                                this.sideBorders = new Borders();
                                
                            if (this.cellShade != null
                                && !this.cellShade.equals(ElementProperties.getCellShade(tableAttrs)))
                                this.cellShade = new BorderStyle();
                        }
                        else {
                            // The first context starting at or past the selection end stops the
                            // walk.
                            break;
                        }
                    }
                    
                    context.reset();
                }
            }
            
            // The borders of the cell at the selection start (none outside a table), which Apply
            // to: Cell starts from.
            Element cell = xmlDoc.getCellAt(this.origStartIndex);
            this.borderSet = cell != null ? ElementProperties.getCellBorders(cell.getAttributes()) : new BorderFormat[8];

            // A selection ending inside a paragraph opens on TARGET_SHADE; everything else opens
            // on TARGET_NONE.
            range = (this.applyKind == KIND_NONE) ? TARGET_SHADE : TARGET_NONE;
        }
        
        // Initialize band setting
        if (this.sideBorders != null) {
            // Missing sides fall back to spacing 1 for top and bottom and 4 for left and right,
            // matching the field defaults.
            if(this.sideBorders.borders[2]!=null)this.spaceBottom = this.sideBorders.borders[2].spacing;
            else this.spaceBottom = 1;
            if(this.sideBorders.borders[0]!=null)this.spaceTop = this.sideBorders.borders[0].spacing;
            else this.spaceTop = 1;
            if(this.sideBorders.borders[1]!=null)this.spaceLeft = this.sideBorders.borders[1].spacing;
            else this.spaceLeft = 4;
            if(this.sideBorders.borders[3]!=null)this.spaceRight = this.sideBorders.borders[3].spacing;
            else this.spaceRight = 4;
        }
        
        // Select blocks according to specified range
        int start = doc.getSelectionStart();
        int end = doc.getSelectionEnd();
        
        if (start != end) {
            try {
                // Validation failure is only logged, so the dialog still opens.
                xmlDoc.validateRange(Math.min(start, end), Math.abs(end - start));
            }
            catch (InvalidOffsetException err) {
                err.printStackTrace();
            }
        }
        
        // Eight slots, indexed by the SLOT_ constants: four sides, center, middle and two
        // diagonals.
        this.sideBorderArray = new BorderFormat[8];
        
        // A TARGET_SHADE opening loads the paragraph sides, since SIDE_TOP_INDEX is 0, the value
        // setSidesSelected handles as TARGET_NONE; its shading preview is then put in sample mode.
        if (range == TARGET_SHADE) {
            setSidesSelected(SIDE_TOP_INDEX, true);
            shadePreview.setSampleMode(true);
        }
        else {
            // Other ranges load their own slots through setSidesSelected with include true, so the
            // open-time borders are shown.
            setSidesSelected(range, true);
        }
        
        // Each opening range copies one open-time shading into currentFill; with none found
        // currentFill stays null until a color or pattern creates it.
        if (range == TARGET_SHADE) {
            if (this.tableShade != null)
                this.currentFill = this.tableShade.copy();
        }
        else if (range == TARGET_NONE) {
            if (this.cellShade != null)
                currentFill = this.cellShade.copy();
        }
        else if (range == TARGET_TABLE) {
            if (this.rowShade != null)
                this.currentFill = this.rowShade.copy();
        }
        else if (range == TARGET_PAGE) {
            if (this.frameShade != null) {
                this.currentFill = this.frameShade.copy();
            }
        }
        
       
        // Default colors are a white fill and a black pattern, replaced below when a shading was
        // found.
        TFColorChooser chooser = (TFColorChooser)findComponent("IDC_FILL_COLOR");
        chooser.setColor(Color.white);
        chooser.setColumnCount(9);
        chooser.setRowCount(1);
        
        chooser = (TFColorChooser)findComponent("IDC_PATTERN_COLOR");
        chooser.setColumnCount(10);
        chooser.setColor(Color.black);
        chooser.setRowCount(1);
        
        if (this.currentFill != null) {
            // The pattern color, fill color and pattern position follow the found shading; e.g.
            // stored pattern 25 selects combo position 7.
            super.setColorChooser("IDC_PATTERN_COLOR", this.currentFill.foreground);
            super.setColor("IDC_FILL_COLOR", this.currentFill.background);
            super.setComboIndex("IDC_PATTERN_STYLE", this.indexOfPatternStyle(this.currentFill.patternStyle));
        }

        if (this.pageBorders != null)
            this.pageBorderSetCurrent = this.pageBorders.copy();
        else
            this.pageBorderSetCurrent = new ColumnLayout();
        
        // A page side present in the working copy starts checked.
        for(int i = 0; i < this.PAGE_BORDER_IDS.length; i++)
            if (this.pageBorderSetCurrent.sideBorders[i] != null)
                super.setChecked(this.PAGE_BORDER_IDS[i], true);
        
        // When this changes the combo's selection, the border range handler reloads the sides for
        // the range once more.
        super.setComboIndex("IDC_APPLY_RANGE", range);

        // The mapping keeps both combos on the same target: border TARGET_TABLE and shading
        // position 2 are both cells, border TARGET_NONE and shading 1 both paragraphs, border
        // TARGET_PAGE and shading 3 the table, and border TARGET_SHADE and shading 0 the text.
        int index = -1;
        
        // Maps the border range to the shading combo position: TABLE becomes 2, NONE 1, PAGE 3 and
        // SHADE 0.
        if (range == TARGET_TABLE)
            index = 2;
        else if (range == TARGET_NONE)
            index = 1;
        else if (range == TARGET_PAGE)
            index = 3;
        else if (range == TARGET_SHADE)
            index = 0;
        
        super.setComboIndex("IDC_SHADE_APPLY_RANGE", index);
        // Both calls run while initializing is still true, so they set controls without triggering
        // the settings rebuild.
        syncSettingControls(false);
        syncSettingControls(true);
       
        // Update target selection combo and panel
        int pageRange = 0;
        
        // For example, a stored kind of 2 selects TARGET_SHADE in the page range combo.
        if (this.pageBorderSetCurrent.getKind() == 1)
            pageRange = TARGET_PAGE;
        else if (this.pageBorderSetCurrent.getKind() == 2)
            pageRange = TARGET_SHADE;
        
        super.setComboIndex("IDC_PAGE_APPLY_RANGE", pageRange);
        
        if (this.host != null) {
            int styleIndex = this.host.getStyleIndex();
            
            // Owner styles 1, 2 and 3 open with the settings combo on SETTING_NONE; style 0 and
            // the no-owner case derive it from the loaded sides.
            if (styleIndex == 2) {
                super.setComboIndex("IDC_SETTINGS", SETTING_NONE);
            }
            else if (styleIndex == 3 || styleIndex == 1) {
                super.setComboIndex("IDC_SETTINGS", SETTING_NONE);
            }
            else
                updateSettingsSelection();
        }
        else {
            updateSettingsSelection();
        }
        
        super.getContentPane().repaint();
        // Cleared only after every control is set, so the handlers fired during setup did not
        // rebuild the working borders.
        this.initializing = false;

        // The page outline tab is always removed after setup. Its controls stay populated, but the
        // user cannot reach them.
        removePageOutlineTab();

        // true lets the constructor mark the dialog initialized so the show methods display it.
        return true;
    }
    
    /**
     * Scans slots in order and stops at the first null. Top through right in one format gives
     * OUTER, and through middle gives ALL. A modified (mixed) slot or a differing format leaves
     * the combo unchanged. A matching style of 0 selects NONE.
     */
    private void updateSettingsSelection() {
        boolean singleTop = false;
        boolean singleOuter = false;
        BorderFormat lastBdr = new BorderFormat();
        
        // For example, slots 0 to 3 of one format with slot 4 null give singleTop and so OUTER, or
        // NONE at style 0; slots 0 to 5 alike give ALL. A different format at any later slot, even
        // a diagonal, clears both flags.
        for(int j = 0; j < this.sideBorderArray.length; j++) {
            if (this.sideBorderArray[j] == null)
                break;
            
            // A modified slot, shown as a mixed box, stops the scan with both flags false.
            if (this.sideBorderArray[j].isModified()) {
                singleTop = false;
                singleOuter = false;
                break;
            }
            
            if (j == SLOT_TOP) {
                lastBdr = this.sideBorderArray[j];
            }
            else {
                // isSameFormat compares each slot with the top slot, not with its neighbour.
                if (!lastBdr.isSameFormat(this.sideBorderArray[j])) {
                    singleOuter = false;
                    singleTop = false;
                    break;
                }
                else if (j == SLOT_RIGHT) {
                    singleTop = true;
                }
                else if (j == SLOT_MIDDLE) {
                    singleTop = false;
                    singleOuter = true;
                }
            }
        }
        
        // Appropriate settings for the table border
        if (singleTop) {
            // Only the top slot's style decides between NONE and a drawn setting.
            if (this.sideBorderArray[SLOT_TOP].style == 0)
                super.setComboIndex("IDC_SETTINGS", SETTING_NONE);
            else 
                super.setComboIndex("IDC_SETTINGS", SETTING_OUTER);
        }
        else if (singleOuter) {
            if (this.sideBorderArray[SLOT_TOP].style == 0)
                super.setComboIndex("IDC_SETTINGS", SETTING_NONE);
            else 
                super.setComboIndex("IDC_SETTINGS", SETTING_ALL);
        }
    }

    private void removePageOutlineTab() {
        JPanel page = (JPanel)super.findComponent("IDC_PAGE_OUTLINE");
        ((JTabbedPane)page.getParent()).remove(page);
    }

    /**
     * Reverse lookup of a stored pattern value. An unknown value selects position 0.
     */
    private int indexOfPatternStyle(int index) {
        // For example, stored value 25 returns position 7 and 101 returns 25.
        for(int i = 0; i < PERCENT_VALUES.length; i++)
            if (index == PERCENT_VALUES[i])
                return i;
        
        return 0;
    }
    
    /**
     * A negative combo index means nothing is selected and maps to -1.
     */
    private int patternStyleValue(int index) {
        if (index < 0) return -1;
        
        // For example, position 1 gives the solid value 100 and position 7 gives 25.
        return PERCENT_VALUES[index];
    }

    /**
     * Disables every side button, then enables and loads only the sides valid for the range. When
     * include is true, the stored borders are used; otherwise the current style-list choice is.
     */
    private void setSidesSelected(int index, boolean include) {

        int i;

        // Disable all border buttons
        for(i = 0; i < BORDER_IDS.length; i++) {
            // All eight boxes are disabled first, so only the slots loaded by the branch for this
            // range can be clicked.
            super.setComponentEnabled(BORDER_IDS[i], false);
        }
        
        borderPreview.clearModes();
        shadePreview.clearModes();
        // Only the paragraph branch turns the options button back on.
        super.setComponentEnabled("IDC_OPTION", false);
        
        // The branch tests use the TARGET_ values, so SIDE_TOP_INDEX, which equals TARGET_NONE,
        // selects the paragraph branch.
        if (index == TARGET_SHADE) {
            fillSettingsList(index);
            
            BorderFormat currentBorder = null;
            
            if (!include)
                currentBorder = currentBorder();
            
            if (currentBorder == null)
                currentBorder = this.defaultBorder;
            
            // All four outer sides load defaultBorder, the text border read at open time, unless
            // include is false and a list style is chosen.
            int loopLimit = 4;
            
            // Apply outer border
            for (i = 0; i < loopLimit; i++)
                applySideBorder(i, (this.defaultBorder != null) ? this.defaultBorder : null, include);
            
            // Text borders show both previews in sample mode.
            borderPreview.setSampleMode(true);
            shadePreview.setSampleMode(true);
        }
        else if (index == SIDE_TOP_INDEX) {
            fillSettingsList(index);
            // The paragraph range loads the four sides read from the paragraph, plus SLOT_CENTER
            // when the selection spans paragraphs.
            int loopLimit = 4;
            
            // Apply outer border
            for (i = 0; i < loopLimit; i++)
                applySideBorder(i, (this.sideBorders != null) ? this.sideBorders.borders[i] : null, include);
            
            // the border between the paragraphs, in the inside horizontal slot OK writes it from
            if (this.applyKind == KIND_DOUBLE)
                applySideBorder(SLOT_CENTER, (this.sideBorders != null) ? this.sideBorders.borders[SLOT_CENTER] : null, include);
            
            // Switch preview to edge mode
            borderPreview.setEdgeMode(true);
            shadePreview.setEdgeMode(true);
            super.setComponentEnabled("IDC_OPTION", true);
        }
        else if (index == TARGET_TABLE) {
            fillSettingsList(index);
            
            // Outer sides come from pageBorderSet when an owner gave one, else from borderSet;
            // then pageApplyKind picks the inside lines, e.g. 1 loads only SLOT_CENTER and 3 loads
            // both.
            int loopLimit = 4;
            
            // Apply outer border
            for (i = 0; i < loopLimit; i++) {
                if (this.pageBorderSet != null)
                    applySideBorder(i, this.pageBorderSet[i], include);
                else
                    applySideBorder(i, this.borderSet[i], include);
            }
            
            // If possible, apply inner horizontal border
            if (this.pageApplyKind == INNER_BOTH || this.pageApplyKind == 1)
                applySideBorder(SLOT_CENTER, (this.pageBorderSet != null) ? this.pageBorderSet[SLOT_CENTER] : null, include);
            
            // If possible, apply inner vertical border
            if (this.pageApplyKind == INNER_BOTH || this.pageApplyKind == 2)
                applySideBorder(SLOT_MIDDLE, (this.pageBorderSet != null) ? this.pageBorderSet[SLOT_MIDDLE] : null, include);
            
            // Apply diagonal lines
            applySideBorder(SLOT_DIAGONAL1, (this.pageBorderSet != null) ? this.pageBorderSet[SLOT_DIAGONAL1] : this.borderSet[SLOT_DIAGONAL1], include);
            applySideBorder(7, (this.pageBorderSet != null) ? this.pageBorderSet[SLOT_DIAGONAL2] : this.borderSet[SLOT_DIAGONAL2], include);
            
            // Show cell border
            this.borderPreview.setCellMode(true);
            // Cell borders show both previews in cell mode.
            shadePreview.setCellMode(true);
        }
        else if (index == TARGET_PAGE) {
            // The table range loads all eight slots from borderSet, skipping inside lines the
            // constructor flags exclude.
            fillSettingsList(index);
            
            // Apply all inner borders
            for (i = 0; i < 8; i++) {
                // Ignore center line if unaplicable
                if ((this.showCenterH && i == SLOT_MIDDLE) || (this.showInner && i == SLOT_CENTER))
                    continue;
                
                // A null cell border leaves that slot untouched.
                applySideBorder(i, borderSet[i] != null ? borderSet[i] : null, include);
            }
            
            // Slots 6 and 7 are loaded again from pageBorderSet; a null there leaves the values
            // the loop stored.
            applySideBorder(6, (this.pageBorderSet != null) ? this.pageBorderSet[SLOT_DIAGONAL1] : null, include);
            applySideBorder(7, (this.pageBorderSet != null) ? this.pageBorderSet[SLOT_DIAGONAL2] : null, include);
            // The table range shows both previews in diagonal mode.
            borderPreview.setDiagonalMode(true);
            shadePreview.setDiagonalMode(true);
        }
        
        // Previews repaint once after the modes and slots are set.
        repaintPreviews();
    }

    /**
     * A side with style 0 keeps its object but is unchecked. Check state 2 marks a mixed side. A
     * null border leaves the slot and checkbox untouched.
     */
    private void applySideBorder(int index, BorderFormat defaultBorder, boolean include) {
        // Every slot passed here has its box enabled, even when it gets no border.
        super.setComponentEnabled(BORDER_IDS[index], true);
        BorderFormat currentBorder = null;
        
        // With include false the style list's current choice overrides the given border.
        if (!include)
            currentBorder = currentBorder();
        
        if (currentBorder == null)
            currentBorder = defaultBorder;
        
        // A copy is stored, so later edits of the slot do not reach the array it came from; a
        // drawn style checks the box, style 0 clears it, and a modified side shows state 2 either
        // way.
        if (currentBorder != null && currentBorder.style != 0) {
            this.sideBorderArray[index] = currentBorder.copy();
            
            if (this.sideBorderArray[index].isModified()) {
                super.setCheckState(BORDER_IDS[index], 2);
            }
            else {
                super.setChecked(BORDER_IDS[index], true);
            }
        }
        else if (currentBorder != null) {
            this.sideBorderArray[index] = currentBorder.copy();
            
            if (this.sideBorderArray[index].isModified()) {
                super.setCheckState(BORDER_IDS[index], 2);
            }
            else {
                super.setChecked(BORDER_IDS[index], false);
            }
        }
    }
    
    /**
     * Check state 0 is used for a modified side.
     */
    private void refreshSideControl(int index) {
        super.setComponentEnabled(BORDER_IDS[index], true);
        
        if (this.borderSet[index].isModified()) {
            super.setCheckState(BORDER_IDS[index], 0);
        }
        else if (borderSet[index] == null) {
            super.setChecked(BORDER_IDS[index], false);
        }
        else if (borderSet[index].style == 0) {
            super.setChecked(BORDER_IDS[index], false);
        }
        else {
            super.setChecked(BORDER_IDS[index], true);
        }
    }

    /**
     * Puts the three previews into their template panels with null layouts.
     */
    private void createPreviews() {
        // Get current doucment
        WriteEditorPane doc = super.getWriteDocument();
        
        // Get current XML document
        XMLDocument xmlDoc = (XMLDocument)doc.getDocument();

        // Create table banded border preview
        JPanel previewPanel = (JPanel)super.findComponent("IDC_PREVIEW");
        
        // Create page border preview
        JPanel pagePreviewPanel = (JPanel)super.findComponent("IDC_PAGE_PREVIEW");
        
        // Create table shading preview
        JPanel shadePreviewPanel = (JPanel)super.findComponent("IDC_SHADING_PREVIEW");       
        
        borderPreview = new BorderPreviewPanel(this, this);
        borderPreview.setLayout(null);
        previewPanel.add(this.borderPreview);
        
        this.pagePreview = new PageBorderPanel(this, this);
        this.pagePreview.setLayout(null);
        pagePreviewPanel.add(this.pagePreview);
             
        shadePreview = new BorderPreviewPanel(this, this, false);
        shadePreview.setLayout(null);
        shadePreviewPanel.add(this.shadePreview);   
        
        int start;
        int end;

        start = doc.getSelectionStart();
        end = doc.getSelectionEnd();
    }

    /**
     * The combo position is mapped through PERCENT_VALUES before reaching the fill and both
     * previews; e.g. position 1 gives 100.
     */
    public void onPatternStyleChanged() {
        int style = getComboIndex("IDC_PATTERN_STYLE");

        // Without a fill only the previews change; onOk creates the fill later.
        if (currentFill != null)
            currentFill.setPatternStyle(patternStyleValue(style));
        
        if (borderPreview != null)
            borderPreview.setLineStyle(patternStyleValue(style));

        if (shadePreview != null)
            shadePreview.setLineStyle(patternStyleValue(style));
        
        repaintPreviews();
    }

    /**
     * Rebuilds the four page sides from the chosen style. NONE keeps the side objects but zeroes
     * their style. Does nothing during setup.
     */
    public void onPageSettingsChanged() {
        // Returns during setup so filling the page combos cannot rebuild the page sides.
        if (this.initializing)
            return;
        
        // The page settings combo position picks how the four page sides are rebuilt.
        int settingsIndex = getComboIndex("IDC_PAGE_SETTINGS");
        // The selected page style is copied so the sides never share the list entry; a page style
        // must be selected here.
        BorderFormat bdr = ((BorderFormat)((JList)findComponent("IDC_PAGE_KIND")).getSelectedValue()).copy();
        boolean allSides = false;
        
        if (getComboIndex("IDC_PAGE_APPLY_RANGE") == TARGET_SHADE)
            allSides = true;
        
        // Positions other than 0 to 3 rebuild nothing but still repaint.
        switch (settingsIndex) {
            // NONE zeroes the style of sides that exist and leaves missing ones null.
            case SETTING_NONE: {
                if(this.pageBorderSetCurrent.sideBorders[1] != null)this.pageBorderSetCurrent.sideBorders[1].style = 0;
                if(this.pageBorderSetCurrent.sideBorders[0] != null)this.pageBorderSetCurrent.sideBorders[0].style = 0;
                if(this.pageBorderSetCurrent.sideBorders[2] != null)this.pageBorderSetCurrent.sideBorders[2].style = 0;
                if(this.pageBorderSetCurrent.sideBorders[3] != null)this.pageBorderSetCurrent.sideBorders[3].style = 0;
                this.setControlEnabled("IDC_PAGE_LEFT", false);
                this.setControlEnabled("IDC_PAGE_TOP", false);
                this.setControlEnabled("IDC_PAGE_BOTTOM", false);
                this.setControlEnabled("IDC_PAGE_RIGHT", false);
                break;
            }
            
            // OUTER, ALL and the custom position all give the four sides their own copy of the
            // selected style.
            case SETTING_OUTER: {
                this.pageBorderSetCurrent.sideBorders[1] = bdr.copy();
                this.pageBorderSetCurrent.sideBorders[0] = bdr.copy();
                this.pageBorderSetCurrent.sideBorders[2] = bdr.copy();
                this.pageBorderSetCurrent.sideBorders[3] = bdr.copy();
                this.setControlEnabled("IDC_PAGE_LEFT", true);
                this.setControlEnabled("IDC_PAGE_TOP", true);
                this.setControlEnabled("IDC_PAGE_BOTTOM", true);
                this.setControlEnabled("IDC_PAGE_RIGHT", true);
                break;
            }
            
            case SETTING_ALL: {
                this.pageBorderSetCurrent.sideBorders[1] = bdr.copy();
                this.pageBorderSetCurrent.sideBorders[0] = bdr.copy();
                this.pageBorderSetCurrent.sideBorders[2] = bdr.copy();
                this.pageBorderSetCurrent.sideBorders[3] = bdr.copy();
                this.setControlEnabled("IDC_PAGE_LEFT", true);
                this.setControlEnabled("IDC_PAGE_TOP", true);
                this.setControlEnabled("IDC_PAGE_BOTTOM", true);
                this.setControlEnabled("IDC_PAGE_RIGHT", true);
                break;
            }
            
            case 3: {
                this.pageBorderSetCurrent.sideBorders[1] = bdr.copy();
                this.pageBorderSetCurrent.sideBorders[0] = bdr.copy();
                this.pageBorderSetCurrent.sideBorders[2] = bdr.copy();
                this.pageBorderSetCurrent.sideBorders[3] = bdr.copy();
                this.setControlEnabled("IDC_PAGE_LEFT", true);
                this.setControlEnabled("IDC_PAGE_TOP", true);
                this.setControlEnabled("IDC_PAGE_BOTTOM", true);
                this.setControlEnabled("IDC_PAGE_RIGHT", true);
                break;
            }
        }
        
        repaint();
        repaintPreviews();
    }

    /**
     * Rebuilds the side slots from the settings combo. In the TARGET_PAGE range, it also handles
     * the "all" and custom choices and clears modified flags. Other ranges handle only NONE and
     * OUTER.
     */
    public void onSettingsChanged() {
        // Returns during setup so filling the combos cannot rebuild the sides before they are
        // loaded.
        if (this.initializing)
            return;
        
        // The settings position and the border range together decide which slots are rebuilt and
        // which boxes show checked.
        int settingsIndex = getComboIndex("IDC_SETTINGS");

        JList list = (JList)findComponent("IDC_KIND");
        BorderFormat border = null;
        
        // With no style picked, the first list entry is used.
        if (list.getSelectedValue() == null) {
            ListModel model = list.getModel();
            border = ((BorderFormat)model.getElementAt(0)).copy();
        }
        else {
            border = ((BorderFormat)list.getSelectedValue()).copy();
        }
        
        boolean innerCenterSpecified = false;
        boolean outerVerticalSpecified = false;
        
        // TARGET_SHADE suppresses the inner center lines. TARGET_NONE applies the per-side
        // spacing.
        if (getComboIndex("IDC_APPLY_RANGE") == TARGET_SHADE) {
            innerCenterSpecified = true;
        }
        else if (getComboIndex("IDC_APPLY_RANGE") == TARGET_NONE) {
            outerVerticalSpecified = true;
        }
        
        // In the table range, NONE and OUTER also clear the modified flag on the slots they zero,
        // so updateSettingsSelection no longer stops on them.
        if (getComboIndex("IDC_APPLY_RANGE") == TARGET_PAGE) {
            switch (settingsIndex) {
                case SETTING_NONE: {
                    // NONE keeps the slot objects but zeroes their style, so onOk and the previews
                    // still find them.
                    if(this.sideBorderArray[1] != null){this.sideBorderArray[1].style = 0;this.sideBorderArray[1].setModified(false);}
                    if(this.sideBorderArray[0] != null){this.sideBorderArray[0].style = 0;this.sideBorderArray[0].setModified(false);}
                    if(this.sideBorderArray[2] != null){this.sideBorderArray[2].style = 0;this.sideBorderArray[2].setModified(false);}
                    if(this.sideBorderArray[3] != null){this.sideBorderArray[3].style = 0;this.sideBorderArray[3].setModified(false);}
                    if(this.sideBorderArray[5] != null){this.sideBorderArray[5].style = 0;this.sideBorderArray[5].setModified(false);}
                    if(this.sideBorderArray[4] != null){this.sideBorderArray[4].style = 0;this.sideBorderArray[4].setModified(false);}
                    if(this.sideBorderArray[6] != null){this.sideBorderArray[6].style = 0;this.sideBorderArray[6].setModified(false);}
                    if(this.sideBorderArray[7] != null){this.sideBorderArray[7].style = 0;this.sideBorderArray[7].setModified(false);}
                    // All eight boxes show unchecked.
                    this.setControlEnabled("IDC_LEFT", false);
                    this.setControlEnabled("IDC_TOP", false);
                    this.setControlEnabled("IDC_BOTTOM", false);
                    this.setControlEnabled("IDC_RIGHT", false);
                    this.setControlEnabled("IDC_MIDDLE", false);
                    this.setControlEnabled("IDC_CENTER", false);
                    this.setControlEnabled("IDC_DIAGONAL1", false);
                    this.setControlEnabled("IDC_DIAGONAL2", false);
                    break;
                }

                case SETTING_OUTER: {
                    // Diagonals are switched off for OUTER and ALL, and the four sides replaced by
                    // fresh copies.
                    if(this.sideBorderArray[6] != null){this.sideBorderArray[6].style = 0;this.sideBorderArray[6].setModified(false);}
                    if(this.sideBorderArray[7] != null){this.sideBorderArray[7].style = 0;this.sideBorderArray[7].setModified(false);}
                    // OUTER copies the list entry as it is, while ALL and the custom position copy
                    // currentBorder, which first writes the width combo's value into that entry.
                    this.sideBorderArray[1] = border.copy();
                    this.sideBorderArray[0] = border.copy();
                    this.sideBorderArray[2] = border.copy();
                    this.sideBorderArray[3] = border.copy();
                    if (outerVerticalSpecified){
                        this.sideBorderArray[1].setSpacing(this.spaceLeft);
                        this.sideBorderArray[0].setSpacing(this.spaceTop);
                        this.sideBorderArray[2].setSpacing(this.spaceBottom);
                        this.sideBorderArray[3].setSpacing(this.spaceRight);
                    }
                    // The inside lines keep their objects with style 0.
                    if (this.sideBorderArray[4] != null)this.sideBorderArray[4].style = 0;
                    if (this.sideBorderArray[5] != null)this.sideBorderArray[5].style = 0;
                    this.setControlEnabled("IDC_LEFT", true);
                    this.setControlEnabled("IDC_TOP", true);
                    this.setControlEnabled("IDC_BOTTOM", true);
                    this.setControlEnabled("IDC_RIGHT", true);
                    this.setControlEnabled("IDC_MIDDLE", false);
                    this.setControlEnabled("IDC_CENTER", false);
                    this.setControlEnabled("IDC_DIAGONAL1", false);
                    this.setControlEnabled("IDC_DIAGONAL2", false);
                    break;
                }

                case SETTING_ALL: {
                    if(this.sideBorderArray[6] != null){this.sideBorderArray[6].style = 0;this.sideBorderArray[6].setModified(false);}
                    if(this.sideBorderArray[7] != null){this.sideBorderArray[7].style = 0;this.sideBorderArray[7].setModified(false);}
                    this.sideBorderArray[1] = currentBorder().copy();
                    this.sideBorderArray[0] = currentBorder().copy();
                    this.sideBorderArray[2] = currentBorder().copy();
                    this.sideBorderArray[3] = currentBorder().copy();
                    if (outerVerticalSpecified){
                        this.sideBorderArray[1].setSpacing(this.spaceLeft);
                        this.sideBorderArray[0].setSpacing(this.spaceTop);
                        this.sideBorderArray[2].setSpacing(this.spaceBottom);
                        this.sideBorderArray[3].setSpacing(this.spaceRight);
                    }
                    this.setControlEnabled("IDC_LEFT", true);
                    this.setControlEnabled("IDC_TOP", true);
                    this.setControlEnabled("IDC_BOTTOM", true);
                    this.setControlEnabled("IDC_RIGHT", true);
                    this.setControlEnabled("IDC_DIAGONAL1", false);
                    this.setControlEnabled("IDC_DIAGONAL2", false);

                    if (!innerCenterSpecified) {
                        this.sideBorderArray[4] = currentBorder().copy();
                        this.sideBorderArray[5] = currentBorder().copy();
                        this.setControlEnabled("IDC_MIDDLE", true);
                        this.setControlEnabled("IDC_CENTER", true);
                    }
                    break;
                }

                case 3: {
                    if(this.sideBorderArray[6] != null){this.sideBorderArray[6].style = 0;this.sideBorderArray[6].setModified(false);}
                    if(this.sideBorderArray[7] != null){this.sideBorderArray[7].style = 0;this.sideBorderArray[7].setModified(false);}
                    this.setControlEnabled("IDC_LEFT", true);
                    this.setControlEnabled("IDC_TOP", true);
                    this.setControlEnabled("IDC_BOTTOM", true);
                    this.setControlEnabled("IDC_RIGHT", true);
                    this.setControlEnabled("IDC_DIAGONAL1", false);
                    this.setControlEnabled("IDC_DIAGONAL2", false);
                    if (outerVerticalSpecified){
                        this.sideBorderArray[1].setSpacing(this.spaceLeft);
                        this.sideBorderArray[0].setSpacing(this.spaceTop);
                        this.sideBorderArray[2].setSpacing(this.spaceBottom);
                        this.sideBorderArray[3].setSpacing(this.spaceRight);
                    }
                    
                    this.sideBorderArray[1] = currentBorder().copy();
                    this.sideBorderArray[0] = currentBorder().copy();
                    this.sideBorderArray[2] = currentBorder().copy();
                    this.sideBorderArray[3] = currentBorder().copy();
                    
                    if (!innerCenterSpecified) {
                        this.setControlEnabled("IDC_MIDDLE", true);
                        this.setControlEnabled("IDC_CENTER", true);
                        // The custom choice gives the inner lines style code 1, whatever style is
                        // selected.
                        this.sideBorderArray[4] = BorderEditor.createProperties(1);
                        this.sideBorderArray[5] = BorderEditor.createProperties(1);
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        }
        else {
            switch (settingsIndex) {
                case SETTING_NONE: {
                    if(this.sideBorderArray[1] != null)this.sideBorderArray[1].style = 0;
                    if(this.sideBorderArray[0] != null)this.sideBorderArray[0].style = 0;
                    if(this.sideBorderArray[2] != null)this.sideBorderArray[2].style = 0;
                    if(this.sideBorderArray[3] != null)this.sideBorderArray[3].style = 0;
                    if(this.sideBorderArray[5] != null)this.sideBorderArray[5].style = 0;
                    if(this.sideBorderArray[4] != null)this.sideBorderArray[4].style = 0;
                    if(this.sideBorderArray[6] != null)this.sideBorderArray[6].style = 0;
                    if(this.sideBorderArray[7] != null)this.sideBorderArray[7].style = 0;
                    this.setControlEnabled("IDC_LEFT", false);
                    this.setControlEnabled("IDC_TOP", false);
                    this.setControlEnabled("IDC_BOTTOM", false);
                    this.setControlEnabled("IDC_RIGHT", false);
                    this.setControlEnabled("IDC_MIDDLE", false);
                    this.setControlEnabled("IDC_CENTER", false);
                    this.setControlEnabled("IDC_DIAGONAL1", false);
                    this.setControlEnabled("IDC_DIAGONAL2", false);
                    break;
                }

                case SETTING_OUTER: {
                    // Outside the table range the diagonals and inside lines keep their objects
                    // with style 0, and modified flags are left as they are.
                    if(this.sideBorderArray[6] != null)this.sideBorderArray[6].style = 0;
                    if(this.sideBorderArray[7] != null)this.sideBorderArray[7].style = 0;
                    this.sideBorderArray[1] = border.copy();
                    this.sideBorderArray[0] = border.copy();
                    this.sideBorderArray[2] = border.copy();
                    this.sideBorderArray[3] = border.copy();
                    // Spacing is applied only in TARGET_NONE; with the default fields left and
                    // right get 4 and top and bottom 1.
                    if (outerVerticalSpecified){
                        this.sideBorderArray[1].setSpacing(this.spaceLeft);
                        this.sideBorderArray[0].setSpacing(this.spaceTop);
                        this.sideBorderArray[2].setSpacing(this.spaceBottom);
                        this.sideBorderArray[3].setSpacing(this.spaceRight);
                    }
                    if (this.sideBorderArray[4] != null)
                        this.sideBorderArray[4].style = 0;
                    if (this.sideBorderArray[5] != null)
                        this.sideBorderArray[5].style = 0;
                    this.setControlEnabled("IDC_LEFT", true);
                    this.setControlEnabled("IDC_TOP", true);
                    this.setControlEnabled("IDC_BOTTOM", true);
                    this.setControlEnabled("IDC_RIGHT", true);
                    this.setControlEnabled("IDC_MIDDLE", false);
                    this.setControlEnabled("IDC_CENTER", false);
                    this.setControlEnabled("IDC_DIAGONAL1", false);
                    this.setControlEnabled("IDC_DIAGONAL2", false);
                    break;
                }

                default: {
                    break;
                }
            }
        }
        
        // The dialog and all previews repaint after every rebuild.
        repaint();
        this.repaintPreviews();
    }
    
    public void repaintPreviews() {
        // The null checks let this run before createPreviews has built the panels.
        if (this.borderPreview != null)
            this.borderPreview.repaint();
        
        if (this.shadePreview != null)
            this.shadePreview.repaint();
        
        if (this.pagePreview != null)
            this.pagePreview.repaint();
    }
    
    public void setPreviewSide(int target, boolean enable) {
        // The third argument is true only for the border preview.
        if (this.borderPreview != null)
            this.borderPreview.setBorderEnabled(target, enable, true);
        
        if (this.shadePreview != null)
            this.shadePreview.setBorderEnabled(target, enable, false);
    }
    
    public void setPreviewsEnabled(boolean enable) {
        if (this.borderPreview != null)
            this.borderPreview.setCenterMode(enable);
        
        if (this.shadePreview != null)
            this.shadePreview.setCenterMode(enable);
    }

    /**
     * Synchronize user interface with currently selected
     * border property
     */
    private void syncSettingControls(boolean page) {
        JComboBox box;
        BorderFormat selectedValue;
        
        BorderFormat current = null;
        String kindId = null;
        String settingsId = null;
        String widthId = null;
        String colorId = null;
        
        // The page flag picks the page or border tab's controls and the working set's left side.
        if (page) {
            kindId = "IDC_PAGE_KIND";
            settingsId = "IDC_PAGE_SETTINGS";
            widthId = "IDC_PAGE_WIDTH";
            colorId = "IDC_PAGE_COLOR";
            // The left side stands for the whole page set when the controls are synced.
            current = this.pageBorderSetCurrent.sideBorders[1];
        }
        else {
            kindId = "IDC_KIND";
            settingsId = "IDC_SETTINGS";
            widthId = "IDC_WIDTH";
            colorId = "IDC_COLOR";
            // Slot 1, the left side, stands for the whole border set.
            current = this.sideBorderArray[1];
        }
        
        if (current != null) {
            // Update border kind selection
            super.setListSelectedIndex(kindId, lineStyleIndex(current.style));
            updateWidthChoices(page);
            
            // The editor reads the side's width and color for the controls below.
            BorderEditor edit = new BorderEditor(current);
            
            // Update settings selection
            if (getComboIndex("IDC_APPLY_RANGE") == TARGET_SHADE)
                super.setComboIndex(settingsId, SETTING_OUTER);
            else
                super.setComboIndex(settingsId, 4);
            
            // Update width
            box = (JComboBox)super.findComponent(widthId);

            for(int  i = 0; i < box.getItemCount(); i++) {
                // Width items are strings, so each one is parsed for comparison. No match leaves
                // the previous selection.
                if (edit.getWidth() == Integer.parseInt(String.valueOf(box.getItemAt(i))))
                    box.setSelectedIndex(i);
            }
            
            // Update color
            super.setColor(colorId, edit.getColor());
            
            // Update highlight item of visual list
            selectedValue = (BorderFormat)((JList)findComponent(kindId)).getSelectedValue();

            // The list entry itself takes the side's color and width, so currentBorder later
            // returns them.
            if (selectedValue != null) {
                selectedValue.setColor(edit.getColor());
                selectedValue.setSize(edit.getWidth());
            }
        }
        else {
            // Without a left side the first style is selected and its width row loaded.
            super.setListSelectedIndex(kindId, 0);
            updateWidthChoices(page);
        }
    }
    
    private void refreshBorders(boolean page) {
        applyBorderToPreview(page, -1);
    }
    
    /**
     * With side -1, the new style replaces every present border, but only if all checked sides
     * currently match. With a specific side, that side takes the style itself, or null when
     * unchecked.
     */
    private void applyBorderToPreview(boolean page, int side) {
        // Returns during setup and when the working set or the list choice is missing.
        if (this.initializing)
            return;
        
        BorderFormat bdr = null;
        BorderFormat[] borders = null;
        String[] ids = null;
        
        // page selects the working page layout and the page style choice; otherwise the border
        // working set and border style.
        if (page) {
            if (this.pageBorderSetCurrent == null) {
                return;
            }
            borders = this.pageBorderSetCurrent.sideBorders;
            bdr = currentPageBorder();
            ids = PAGE_BORDER_IDS;
        }
        else {
            if (this.sideBorderArray == null) {
                return;
            }
            borders = this.sideBorderArray;
            bdr = this.currentBorder();
            ids = BORDER_IDS;
        }

        if (bdr == null)
            return;
        
        // For example, with top and left checked and sharing one border, every present slot
        // becomes a copy of the list choice; if they differ, nothing changes.
        if (side == -1) {
            boolean first = true;
            BorderFormat sideBorder = null;
            
            // Check if all selected border side are same
            for(int i = 0; i < ids.length; i++) {
                // isSelected reads the boxes; the first selected side without a border stops the
                // method.
                if (super.isSelected(ids[i])) {
                    if (first) {
                        sideBorder = borders[i];
                        if (sideBorder == null) {
                            return;
                        }
                        first = false;
                    }
                    else if (!sideBorder.equals(borders[i])) {
                        return;
                    }
                }
            }
            
            // Copies, so each present side owns its own format.
            for(int i = 0; i < borders.length; i++)
                if (borders[i] != null)
                    borders[i] = bdr.copy();
        }
        else {
            // The given side holds the list entry itself, not a copy.
            borders[side] = super.isChecked(ids[side]) ? bdr : null;
        }
        
        super.getContentPane().repaint();
    }

    private void resetSideBorder(int side) {
        BorderFormat bdr = null;
        BorderFormat[] borders = null;
        String[] ids = null;
        
        if (this.sideBorderArray == null) {
            return;
        }
        borders = this.sideBorderArray;
        bdr = this.currentBorder();
        ids = BORDER_IDS;
        
        // Like the single-side path above: the list entry itself when checked, null when not.
        this.sideBorderArray[side] = super.isChecked(ids[side]) ? bdr : null;
    }

    /**
     * Writes width and color into the selected list entry itself; the sides receive them only when
     * a settings rebuild copies that entry.
     */
    private void updateWidthAndColor(boolean page) {
        if (this.initializing)
            return;
        
        String kindId = null;
        String widthId = null;
        String colorId = null;
        
        if (page) {
            kindId = "IDC_PAGE_KIND";
            widthId = "IDC_PAGE_WIDTH";
            colorId = "IDC_PAGE_COLOR";
        }
        else {
            kindId = "IDC_KIND";
            widthId = "IDC_WIDTH";
            colorId = "IDC_COLOR";
        }
        
        // The selected style entry is written in place; a style must be selected when this runs.
        BorderFormat selectedValue = (BorderFormat)((JList)findComponent(kindId)).getSelectedValue();
        // The list position, not the style code, picks the width row.
        int kindIndex = getListSelectedIndex(kindId);
        int tmp = 0;
        
        // For example, list position 9, 10 or 11 reads row 2, {12,18,24,36,48}; width combo index
        // 1 there gives 18, stored as size 18 and scaledWidth 45.
        if (kindIndex == 3 || kindIndex == 8)
            tmp = 1;
        else if (kindIndex == 9 || kindIndex == 10 || kindIndex == 11)
            tmp = 2;
        else if (kindIndex == 14)
            tmp = 3;
        else if (kindIndex == 18)
            tmp = 4;
        else if (kindIndex == 19)
            tmp = 5;
        else if (kindIndex == 21)
            tmp = 6;
        else if (kindIndex == 22 || kindIndex == 23)
            tmp = 7;
        
        // Uses the same index-to-row mapping as updateWidthChoices. The two mappings must stay
        // identical, or the combo index would be read against the wrong row.
        int width = selectedWidth(widthId, tmp);
        selectedValue.size = width;
        // Width scaled by 2.5
        selectedValue.scaledWidth = (int)(width * 2.5F);
        // The color is read from the tab's color control at the same time.
        selectedValue.color = super.getColor(colorId);
        
        repaint();
        repaintPreviews();
    }
    
    /**
     * Reads widths against the row last used to fill the width combo, so combo index and row
     * agree.
     */
    private BorderFormat currentBorder() {
        return readSelectedBorder("IDC_KIND", "IDC_SETTINGS", "IDC_WIDTH", "IDC_COLOR", this.settingKindIndex);
    }
    
    private BorderFormat currentPageBorder() {
        return readSelectedBorder("IDC_PAGE_KIND", "IDC_PAGE_SETTINGS", "IDC_PAGE_WIDTH", "IDC_PAGE_COLOR", this.pageSettingKindIndex);
    }
    
    /**
     * Returns the list's own selected entry, given the width the width combo shows. A caller that
     * changes the result changes the list entry. It returns null when nothing is selected.
     */
    private BorderFormat readSelectedBorder(String kindId, String settingsId, String widthId, String colorId, int widthKind) {
        BorderFormat selectedValue = (BorderFormat)((JList)findComponent(kindId)).getSelectedValue();
        
        if (selectedValue == null)
            return null;
        
        // Only the width worked out through the editor is written back, through setSize on the
        // list entry.
        BorderEditor edit = new BorderEditor(selectedValue.copy());
        edit.setStyle(getComboIndex(settingsId));
        edit.setColor(super.getColor(colorId));
        edit.setWidth(selectedWidth(widthId, widthKind));
        selectedValue.setSize(edit.getWidth());
        
        return selectedValue;
    }
    
    // Width chosen in the combo for the given width table, or -1
    private int selectedWidth(String widthId, int widthKind) {
        // For example, row 4 {6,12} with combo index 1 gives 12, and with index 3 gives -1; a row
        // outside 0 to 7 also gives -1.
        if (widthKind >= 0 && widthKind < LINE_WIDTHS.length) {
            int index = getComboIndex(widthId);
            
            if (index >= 0 && index < LINE_WIDTHS[widthKind].length)
                return LINE_WIDTHS[widthKind][index];
        }
        
        return -1;
    }
    
    private void repaintBitmaps() {
    }
    
    /**
     * Picks the LINE_WIDTHS row for the selected style, refills the width combo when the row
     * changed, reselects the entry's own color and width, then reruns the settings rebuild for
     * that tab.
     */
    private void updateWidthChoices(boolean page) {
        String kindId = null;
        String widthId = null;
        String colorId = null;
        JList list = null;
        
        if (page) {
            kindId = "IDC_PAGE_KIND";
            widthId = "IDC_PAGE_WIDTH";
            colorId = "IDC_PAGE_COLOR";
            list = (JList)findComponent(kindId);
        }
        else {
            kindId = "IDC_KIND";
            widthId = "IDC_WIDTH";
            colorId = "IDC_COLOR";
            list = (JList)findComponent(kindId);
        }
 
        // current is the selected list entry, null when nothing is selected; then only the combo
        // is refilled.
        BorderFormat current = (BorderFormat)list.getSelectedValue();
        
        int kindIndex = getListSelectedIndex(kindId);
        int tmp = 0;
        
        // Positions not listed, including -1 for no selection, use row 0.
        if (kindIndex == 3 || kindIndex == 8)
            tmp = 1;
        else if (kindIndex == 9 || kindIndex == 10 || kindIndex == 11)
            tmp = 2;
        else if (kindIndex == 14)
            tmp = 3;
        else if (kindIndex == 18)
            tmp = 4;
        else if (kindIndex == 19)
            tmp = 5;
        else if (kindIndex == 21)
            tmp = 6;
        else if (kindIndex == 22 || kindIndex == 23)
            tmp = 7;

        // Width Combo
        JComboBox box = (JComboBox)super.findComponent(widthId);
        // The combo is rebuilt only when the width row changes, so an unchanged kind keeps the
        // user's width choice.
        boolean kindChange = (page ? this.pageSettingKindIndex != tmp : this.settingKindIndex != tmp); 
        
        
        if (kindChange) {
            // The combo is emptied and refilled as strings, which syncSettingControls parses back
            // into numbers.
            box.removeAllItems();
            
            // Suppresses the IDC_WIDTH and IDC_PAGE_WIDTH item handlers while items are added and
            // reselected. Without it, each insertion would rewrite the selected border's width.
            this.updatingWidths = true;
            
            // For example, row 5 fills the combo with the single item 6.
            for(int i = 0; i < LINE_WIDTHS[tmp].length; i++)
                box.addItem(String.valueOf(LINE_WIDTHS[tmp][i]));
        }
        
        // The width item is chosen by the string form of the entry's size; e.g. size 18 selects
        // the item 18.
        if (current != null) {
            // The color control takes the entry's color whether or not the combo was refilled.
            setColor(colorId, current.color);
            box.setSelectedItem(String.valueOf(current.size));
        }
        
        
        // Reset on every call, also when the combo was not refilled.
        this.updatingWidths = false;
        
        // Remembers the row, so readSelectedBorder and the next kind change read widths from the
        // same table.
        if (page)
            pageSettingKindIndex = tmp;
        else
            settingKindIndex = tmp;
        
        // Ends with a rebuild of that tab's sides, so a new style in the list reaches the working
        // borders.
        if (page)
            onPageSettingsChanged();
        else
            onSettingsChanged();
    }

    /**
     * The result is indexed by SLOT_ constants: [top, left, bottom, right].
     */
    public int[] getBorderSpacing() {
        // For example, with the default fields it returns {1, 4, 1, 4}.
        int spacing[] = new int[4];
        spacing[SLOT_LEFT] = this.spaceLeft;
        spacing[SLOT_RIGHT] = this.spaceRight;
        spacing[SLOT_TOP] = this.spaceTop;
        spacing[SLOT_BOTTOM] = this.spaceBottom;
        
        return spacing;
    }

    /**
     * Expects the same four-entry layout. Existing borders are updated only in the TARGET_NONE
     * range.
     */
    public void setBorderSpacing(int[] spacing) {
        // The array must hold four entries in SLOT_ order; the spacing fields change in every
        // range.
        this.spaceLeft = spacing[SLOT_LEFT];
        this.spaceRight = spacing[SLOT_RIGHT];
        this.spaceTop = spacing[SLOT_TOP];
        this.spaceBottom = spacing[SLOT_BOTTOM];
        
        // In other ranges the new values reach sides checked later, through copyBorderWithWidth.
        if (getComboIndex("IDC_APPLY_RANGE") == TARGET_NONE) {
            if(this.sideBorderArray[SLOT_LEFT] != null)this.sideBorderArray[SLOT_LEFT].setSpacing(this.spaceLeft);
            if(this.sideBorderArray[SLOT_RIGHT] != null)this.sideBorderArray[SLOT_RIGHT].setSpacing(this.spaceRight);
            if(this.sideBorderArray[SLOT_TOP] != null)this.sideBorderArray[SLOT_TOP].setSpacing(this.spaceTop);
            if(this.sideBorderArray[SLOT_BOTTOM] != null)this.sideBorderArray[SLOT_BOTTOM].setSpacing(this.spaceBottom);
        }
        
    }
    
    /**
     * Despite the name, this sets the check state, not the enabled state.
     */
    public void setControlEnabled(String id, boolean enabled) {
        super.setCheckState(id, fromBoolean(enabled));
    }
    
    /**
     * A thickness of 0 or less is treated as 1. Dash lengths scale with thickness; for example,
     * type 5 at thickness 2 gives 8 on, 8 off. Type 20 uses a gap of 2 at thickness 1 and
     * otherwise the thickness itself.
     */
    public Stroke createStroke (int type, float thickness, int capMode){
        // For example, thickness 0.5 stays 0.5 while 0 or -2 become 1.
        if (thickness <= 0.0f) thickness = 1.0f;
        
        Stroke stroke;
        
        switch (type) {
            case 0:
                // Width 0 is the Java 2D thinnest line the device can draw.
                stroke = new BasicStroke (0.0f, capMode, BasicStroke.JOIN_BEVEL);
                break;
            case 1:
                // Type 1 is a solid line with the caller's cap mode.
                stroke = new BasicStroke (thickness, capMode, BasicStroke.JOIN_BEVEL);
                break;
            case 4:
                // Type 4 uses butt caps whatever capMode is, with dash and gap equal to the
                // thickness; e.g. 3 gives 3 on, 3 off.
                stroke = new BasicStroke (thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, new float[] {thickness, thickness}, 0.0f);
                break;
            case 5:
                stroke = new BasicStroke (thickness, capMode, BasicStroke.JOIN_BEVEL, 0.0f, new float[] {thickness * 4.0f, thickness * 4.0f}, 0.0f);
                break;
            case 6:
                // For example, thickness 1 gives 8 on, 4 off, 4 on, 4 off.
                stroke = new BasicStroke (thickness, capMode, BasicStroke.JOIN_BEVEL, 0.0f, new float[] {thickness * 8.0f, thickness * 4.0f, thickness * 4.0f, thickness * 4.0f}, 0.0f);
                break;
            case 7:
                // For example, thickness 1 gives 4 on and then 2 for each of the five remaining
                // entries.
                stroke = new BasicStroke (thickness, capMode, BasicStroke.JOIN_BEVEL, 0.0f,
                        new float[] {thickness * 4.0f, thickness * 2.0f, thickness * 2.0f, thickness * 2.0f, thickness * 2.0f, thickness * 2.0f}, 0.0f);
                break;
            case 18:
                // The compound stroke gets 1 and the thickness times 8 and 4; e.g. thickness 2
                // passes 16 and 8.
                stroke = new CompoundStroke (1.0f, thickness * 8.0f, thickness * 4.0f);
                break;
            case 20:
                // For example, thickness 3 gives 12 on, 3 off, and thickness 1 gives 4 on, 2 off.
                stroke = new BasicStroke (thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, new float[] {thickness * 4.0f, thickness == 1.0f ? 2.0f : thickness}, 0.0f);
                break;
            default:
                // Any other type, such as 2 or 3, draws solid at the given thickness.
                stroke = new BasicStroke (thickness, capMode, BasicStroke.JOIN_BEVEL);
                break;
        }
        
        return stroke;
    }
    
    // Calls the private method for other classes
    static void refreshPageWidths(OutlineAndShadeDialog instance, boolean page) {
        // Despite its name it rebuilds either tab by the page flag; KindListMouseListener passes
        // false.
        instance.updateWidthChoices(page);
    }
    
    // Resolves a class by name for resource loading
    static java.lang.Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        }
        catch (ClassNotFoundException e) {
            // A missing class is rethrown as an unchecked NoClassDefFoundError.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static BorderFormat[] getSideBorders(OutlineAndShadeDialog instance) {
        // Returns the live array, so callers see and can change the working borders.
        return instance.sideBorderArray;
    }
    static boolean isShowInner(OutlineAndShadeDialog instance) {
        return instance.showInner;
    }
    /**
     * Returns showCenterV, the constructor's last flag.
     */
    static boolean isShowOuter(OutlineAndShadeDialog instance) {
        return instance.showCenterV;
    }
    static boolean isShowCenterH(OutlineAndShadeDialog instance) {
        return instance.showCenterH;
    }
    static boolean isSettingsChanging(OutlineAndShadeDialog instance) {
        // Lets other classes see whether a settings combo is driving the side boxes.
        return instance.settingsChanging;
    }
    static BorderFormat getCurrentBorder(OutlineAndShadeDialog instance) {
        // Returns the style list's own entry, not a copy.
        return instance.currentBorder();
    }
    static ColumnLayout getPageBorderSet(OutlineAndShadeDialog instance) {
        // Returns the working page layout itself.
        return instance.pageBorderSetCurrent;
    }
    static BorderFormat getCurrentPageBorder(OutlineAndShadeDialog instance) {
        return instance.currentPageBorder();
    }
    static javax.swing.Icon[] getShadeIcons(OutlineAndShadeDialog instance) {
        // Returns the icon array itself, one icon per pattern position.
        return instance.shadeIcons;
    }
    static String[] getShadeStyleNames(OutlineAndShadeDialog instance) {
        return instance.shadeStyleNames;
    }
}
