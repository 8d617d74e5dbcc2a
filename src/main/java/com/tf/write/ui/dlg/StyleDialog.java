/*
 * Edits a copy of a given style, or a temporary style registered in the document's stylesheet
 * under a placeholder id when none is given, and writes the result back when OK is pressed. The
 * constructor's initialize fills the name, type, based-on and following-paragraph controls from
 * the stylesheet. Combo events then reshape the controls for each style type. Sub dialogs opened
 * by showPanel receive the same style object, and border data passes through the BorderSettings
 * methods. applyChanges validates the name, derives an id for new styles, copies the edited style
 * into the stored one, refreshes the document and closes; for a new style, both Cancel and a
 * successful OK remove the temporary style.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.Borders;
import com.tf.write.text.xml.ColumnLayout;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlAttrName;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.ComboRenderer;
import com.tf.write.util.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Dialog for creating a new style or modifying an existing one.
 */
public class StyleDialog extends ControlDialog
    implements BorderSettings, DialogTemplates {

    // ////////////////////////////////////////
    // member variables
    // ////////////////////////////////////////

    /** type of style */
    public static final int TYPE_PARAGRAPH = 0;
    /**
     * The type constants match the item order of the IDC_TYPE combo: itemStateChanged and
     * initialize map a combo index straight to one of these values.
     */
    public static final int TYPE_CHARACTER = 1;
    public static final int TYPE_TABLE = 2;
    public static final int TYPE_LIST = 3;
    
    /**
     * Panel constants choose which sub dialog showPanel opens.
     */
    public static final int PANEL_FONT = 0;
    public static final int PANEL_PARAGRAPH = 1;
    public static final int PANEL_TABS = 2;
    public static final int PANEL_FRAME = 3;
    public static final int PANEL_LIST = 4;
    public static final int PANEL_SHORTCUT = 5;
    

    /** temporary style id */
    private static final String TEMP_STYLE_NAME = "*TEMP*";

    /** default style name prefix */
    private static final String DEFAULT_STYLE_PREFIX = "Style";
    
    /** current style */
    private Style style;

    /** whether we are creating a new style or updating an existing one */
    private boolean creatingNew;

    /** popup menu */
    private PopupMenuButton previewPanel;

    /** stylesheet of document */
    private DocumentStyles styleSheet;

    /** list of Styles */
    private Vector styles;

    /** pending style name */
    private String styleName;
    
    // ////////////////////////////////////////
    // member methods
    // ////////////////////////////////////////
    
    /**
     * Creates the dialog for the given style, or for a new style if target is null.
     */
    public StyleDialog(WriteHost host, Style target) {
        super(host, true, "com/tf/write/ui/dlg/template/DlgNewStyle.ui", WriteResources2.getDialogResource());
        if (target != null)
            this.style = (Style)target.copy();
        initialize();
    }
    
    
    /**
     * Convenient method to show the Style Dialog
     */
    public static void show(WriteHost host, Style target) {
        StyleDialog styleDialog = new StyleDialog(host, target);
        styleDialog.setVisible(true);
    }
    
    
    /**
     * determines if the style name is free to use
     */
    private boolean isNameAvailable(String name, Style example) {
    // check against names in StyleSheet
    // - case of new style - might be a direct match
    // - or - case of existing style - check matches existing name 
        if (!creatingNew) {
            // When editing, keeping the style's current display name is allowed, even though the
            // stylesheet already holds a style by that name, namely the one being edited.
            String existing = ElementProperties.getStyleName(example);
            if (existing != null && name != null && existing.equals(name)) {
                return true;
            }
        }
        
        // Otherwise the name is free only if the stylesheet has no style for it; typing the name
        // of another existing style finds that style and returns false.
        Style test = styleSheet.getStyle(name);
        // might be the fake style we made
        if (test == null
                 || test.getId().equals(TEMP_STYLE_NAME)) {
            return true;
        }
        
        return false;
    }
    
    
    /**
     * Generates an unused style id by appending a number to the given type prefix.
     */
    public static String generateStyleName(Vector styles, DocumentStyles styleSheet, String qstype) {
        // A null type prefix becomes empty because isNameFree rejects a null prefix outright,
        // which would keep the loop below running forever.
        if (qstype == null) {
            qstype = "";
        }
        
        // Suffixes are tried upward from 1 and the first free one wins, so gaps are reused: with
        // \Character\Style1 and \Character\Style3 taken and prefix \Character\, the result is
        // \Character\Style2.
        int suffix = 1;
        while (!isNameFree(styles, styleSheet, StyleDialog.DEFAULT_STYLE_PREFIX +
                suffix, qstype)) {
            suffix++;
        }

        // The returned id puts the type prefix first, the same qstype-plus-name form that
        // isNameFree compares.
        return new StringBuffer().append(qstype).append(StyleDialog.DEFAULT_STYLE_PREFIX).append(suffix).toString();
    }
    
    
    /**
     * find highest Style+num and return the next one
     */
    public String nextDefaultName() {
        // The prefix comes from the resources when present, with Style as the fallback.
        String prefix = WriteResources2.getString("IDS_F_STYLE");
        if (prefix == null) {
            prefix = StyleDialog.DEFAULT_STYLE_PREFIX;
        }
        
        styleSheet.styleNames();
        // max starts at 1 and only grows to one past the largest number found, so the order of
        // styles does not matter: names Style3 and Style1 give Style4, Style1 alone gives Style2,
        // and no numbered names give the prefix plus 1.
        int max = 1;
        for (int i = 0; i < styles.size(); i++) {
            // Only the visible style copies gathered by initialize are scanned, so styles must be
            // filled before this runs.
            String styleName = ElementProperties.getStyleName((Style)styles.get(i));
            if (styleName != null && styleName.startsWith(prefix)) {
                int test = 0;
                try {
                    // Text after the prefix that is not a plain integer, as in Styles or a bare
                    // Style, leaves test at 0, which never raises max.
                    test = Integer.parseInt(styleName.substring(prefix.length()));
                } catch (NumberFormatException e) {
                    // nop
                }
                if (max <= test) {
                    max = test + 1;
                }
            }
        }
        
        return prefix + max;
    }
    
    
    /**
     * return false if the name is a duplicate.
     */
    public static boolean isNameFree(Vector styles, DocumentStyles styleSheet, String suffix, String qstype) {
        // The parameter named suffix carries the whole candidate name, such as Style2, and is
        // joined after qstype for comparison; a null value counts as taken.
        if (suffix == null || qstype == null) {
            return false;
        }
        
        // walk list of virtual styles
        for (int i = 0; i < styles.size(); i++) {
            // The dialog's style copies are checked by id first and the stylesheet's names
            // afterwards, so a candidate must be absent from both.
            String test = ((Style)styles.get(i)).getId();
            if (test != null && test.equals(qstype + suffix)) {
                return false;
            }
        }
        
        // walk actual styles
        Enumeration names = styleSheet.styleNames();
        while (names.hasMoreElements()) {
            String test = (String)names.nextElement();
            if (test != null && test.equals(qstype + suffix)) {
                return false;
            }
        }
        
        return true;
    }
    
    
    /**
     * Sync user changes with new Style object
     */
    private void applyChanges() {

        // ====== Name
        String name = getControlText("IDC_NAME");
        // An empty or blank name shows a message and returns before anything is changed, leaving
        // the dialog open for another try.
        if (name == null || name.trim().equals("")) {
            MessageDialogs.showMessage(
                    this,
                    "IDMS_MSG_INPUT_STYLE_NAME",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // A name already used by another style is refused the same way; isNameAvailable lets the
        // temporary style's own name and an edited style's unchanged name through.
        if (!isNameAvailable(name, style)) {
            MessageDialogs.showMessage(this, "IDMS_MSG_ALREADY_EXISTED_STYLE_NAME", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        // Only a style that the stylesheet does not report as registered takes the typed name
        // here, as both NAME and WX_UI_NAME.
        if (style == null || !styleSheet.isRegistered(style)) {
            style.setProperty(XML.Tag.NAME, name);
            style.setProperty(XML.Tag.WX_UI_NAME, name);
        } else if (!name.equals((String)style.get(XML.Tag.WX_UI_NAME))) {
            // renaming a registered style is not applied here
        }
        
        if (creatingNew) {
            // ====== Type
            JComboBox typeBox = (JComboBox)findComponent("IDC_TYPE");
            // The selected type index decides the id prefix and the wType value below; index 3 is
            // the list entry, matching TYPE_LIST.
            int index = typeBox.getSelectedIndex();
            
            // List style
            if (index == 3 && ElementProperties.getListInfo(style, styleSheet) == null) {
                MessageDialogs.showMessage(this, "IDMS_INPUT_STYLE_LIST", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
                        
            // Paragraph type (index 0) and no selection (-1) keep an empty prefix, so a new
            // paragraph style id looks like Style1 while a character style gets \Character\Style1.
            String qstype = "";
            if (index == 1) {
                qstype = "\\Character\\";
            } else if (index == 2) {
                qstype = "\\Table\\";
            } else if (index == 3) {
                qstype = "\\ListStyle\\";
            }
            // The generated id, not the typed name, is stored under NAME_KEY.
            String theName = StyleDialog.generateStyleName(styles, styleSheet, qstype);
            style.setProperty(ElementProperties.NAME_KEY, theName);
            
            /*
             * If new style is assigned into list then we should link the newly user defined style into the List definition.
             *  If not associated into any list, then ignore it.
             */
            ListInfo linfo = ElementProperties.getListInfo(style, styleSheet);
            
            // With list information present, the chain goes from list entry \LIST\ plus ilfo, to
            // its ILST value, to definition \LISTDEF\ plus that value, and the definition gets a
            // STYLE_LINK to the new id; a missing entry at either step skips the update.
            if (linfo != null) { 
                int ilfo = linfo.getIlfo();
                Style lst = styleSheet.findStyle("\\LIST\\" + ilfo); //$NON-NLS-1$
                if (null != lst) {
                    Object ilst = lst.get(XML.Tag.ILST);
                    Style lstdef = styleSheet.findStyle("\\LISTDEF\\" + ilst); //$NON-NLS-1$
                    if (null != lstdef) {
                        lstdef.setProperty(XML.Tag.STYLE_LINK, ElementProperties.toLinkStyleId(theName));
                    }
                }
            }
            
            styleSheet.refreshStyle((String)style.get(XML.Tag.NAME));
            // wType is written only when the type combo is enabled and has a selection; otherwise
            // the style keeps whatever wType it has.
            if (typeBox.isEnabled() && index != -1) {
                String type = "paragraph";
                if (index == 1) {
                    type = "character";
                }
                if (index == 2) {
                    type = "table";
                }
                if (index == 3) {
                    type = "list";
                }
                style.setProperty(XmlAttrName.wType, type);
            }
        }

        // ====== Based On
        JComboBox baseBox = (JComboBox)findComponent("IDC_BASE");
        // A disabled or empty based-on combo leaves the parent unchanged; the combo shows display
        // names, so findStyleByName maps the choice back to a Style, ignoring case.
        if (baseBox.isEnabled() && baseBox.getSelectedIndex() != -1) {
            Style basedOn = findStyleByName((String)baseBox.getSelectedItem());
            if (basedOn != null) {
                style.setBasedOn(basedOn);
            }
        }

        // ====== Style For Following Paragraph
        JComboBox followBox = (JComboBox)findComponent("IDC_FOLLOW");
        // The following-paragraph choice is stored under NEXT as the chosen style's id, not its
        // display name; a style without an id is skipped.
        if (followBox.isEnabled() && followBox.getSelectedIndex() != -1) {
            Style nextStyle = findStyleByName((String)followBox.getSelectedItem());
            if (nextStyle != null) {
                String nextId = nextStyle.getId();
                if (nextId != null) {
                    style.setProperty(XML.Tag.NEXT, nextId);
                }
            }
        }
        
        // The edited object's values are copied into the stylesheet's style with the same id,
        // which is first created under the root style if none exists.
        if (style.getId() != null) {
            Style stored = styleSheet.findStyle(style.getId());
            if (stored == null) {
                stored = styleSheet.createStyle(style.getId(), styleSheet.getRootStyle());
            }
            stored.copyFrom(style);
            // the document lays the paragraphs of the style out again and counts as changed
            styleSheet.refreshStyle(style.getId());
        }        

        // Destroy the fake style
        if (creatingNew) {
            // The temporary entry is removed only after its values have been copied to the stored
            // style.
            styleSheet.unregisterStyle(TEMP_STYLE_NAME);
        }
        
        // The window's views are laid out again, so the document redraws with the changed style.
        refreshDocumentView();
        // Closing happens only on this path; every early return above keeps the dialog open.
        super.closeDialog();
    }

    
    // ////////////////////////////////////////
    // eventing methods
    // ////////////////////////////////////////

    /**
     * Responds to button clicks on the dialog.
     */
    public void actionPerformed(ActionEvent e) {
        // Cancel is passed on to the base handler, which closes the dialog; OK runs applyChanges,
        // which closes it once the style is saved and keeps it open on a refused name.
        String id = getComponentId(e.getSource());

        // ====== Cancel Button
        if (id.equals("IDC_CANCEL")) {
            // Destroy the fake style
            if (creatingNew) {
                // Cancel must drop the temporary style, or it would stay in the stylesheet under
                // its placeholder id after the dialog closes.
                styleSheet.unregisterStyle(TEMP_STYLE_NAME);
            }
        } else if (id.equals("IDC_OK")) {
            applyChanges();
            return;
        }
        super.actionPerformed(e);
    }

    
    /**
     * Opens the sub dialog for the given panel.
     */
    public void showPanel(int panel) {
        // Each panel constant opens one sub dialog over this dialog; values outside 0 to 5 do
        // nothing.
        switch (panel) {
            case PANEL_FONT: // 0
                FontDialog.show(this, style);
                break;
            case PANEL_PARAGRAPH: // 1
                ParagraphDialog2.showDialog(this, style);
                break;
            case PANEL_TABS: // 2
                TabDialog.showTabDialog(this, style);
                break;
            case PANEL_FRAME: // 3
                // Only this dialog is passed here; as a BorderSettings it offers the border
                // getters and setters below, which read and write the edited style.
                OutlineAndShadeDialog.showOutlineDialog(this);
                break;
            case PANEL_LIST: // 4
                ParagraphListDialog.open(this, style);
                break;
            case PANEL_SHORTCUT: // 5
                TableDialog.show(this, style);
                break;
            default:
                break;
        }
    }
    
    
    /**
     * respond to combo selection
     */
    public void itemStateChanged(ItemEvent ie) {
        String id = getComponentId(ie.getSource());

        if (id.equals("IDC_TYPE")) {
            // A selection change fires a DESELECTED event for the old item and a SELECTED event
            // for the new one; returning on the first keeps the reset in applyTypeSettings from
            // running twice.
            if (ie.getStateChange() == ItemEvent.DESELECTED) {
                return;
            }

            // The flags passed below enable, in order, the following-paragraph combo, the based-on
            // combo and previewPanel items 1 to 5; for example, a table style gets based-on and
            // items 1, 2 and 5, but no following paragraph.
            int type = ((JComboBox)ie.getSource()).getSelectedIndex();
            switch (type) {
            	case TYPE_PARAGRAPH:
            		applyTypeSettings("paragraph", 
            	            true,
            	            true,
            	            true,
            	            true,
            	            true,
            	            true,
            	            false);
                    // sync update of following Paragraph list
            		if (creatingNew) {
            		    // A new paragraph style defaults to following itself: the name typed so
            		    // far, which initialize also appended to the follow list, is put into the
            		    // follow combo.
            		    this.setComboText("IDC_FOLLOW", this.getControlText("IDC_NAME"));
            		}
            		break;
            		
            	case TYPE_CHARACTER:
            		applyTypeSettings("character",
            		        false,
            		        true,
            		        false,
            		        false,
            		        true,
            		        false,
            		        false);
            		break;
            		
            	case TYPE_TABLE:
            		applyTypeSettings("table",
            		        false,
            		        true,
            		        true,
            		        true,
            		        false,
            		        false,
            		        true);
            		break;
            		
            	case TYPE_LIST:
            		applyTypeSettings("list",
            		        false,
            		        false,
            		        false,
            		        false,
            		        false,
            		        true,
            		        false);
            		break;
            }
        } else if (id.equals("IDC_BASE")) {
            // apply chosen BaseOn style
            String basedOn = (String)((JComboBox)ie.getSource()).getSelectedItem();
            if (basedOn != null) {
                // Picking a base stores that stylesheet style under RESOLVER_KEY on the edited
                // style at once, before OK; applyChanges separately calls setBasedOn with the
                // style found by display name.
                style.setProperty(ElementProperties.RESOLVER_KEY,
                        styleSheet.getStyle(basedOn));
            }
        }
        super.itemStateChanged(ie);
    }
    
    
    /**
     * get type of style : Paragraph, Character, Table, List
     */
    public int getStyleIndex() {
        // The result is one-based: paragraph index 0 gives 1, character 1 gives 2 and table 2
        // gives 3, while list and no selection give -1.
        int index = getComboIndex("IDC_TYPE");
        if (index == TYPE_PARAGRAPH) {
            return 1;
        } else if (index == TYPE_CHARACTER) {
            return 2;
        } else if (index == TYPE_TABLE) {
            return 3;
        } else {
            return -1;
        }
    }

    
    // ////////////////////////////////////////
    // BorderSettings Methods
    // ////////////////////////////////////////
    
    
    /**
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public boolean isShadingAndRangeEnabled() {
        return false;
    }


    /**
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public int getApplyKind() {
        return 1;
    }


    /**
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public int getAlignment() {
        // setBorders below handles alignment 3 as a single border taken from data[1].
        return 3;
    }


    /**
     * returns a copy of the style's border, or null
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public BorderFormat getBorder() {
        BorderFormat data = ElementProperties.getBorderOf(style);
        if (null != data)
            return data.copy();
        
        return null;
    }

    
    /**
     * returns a copy of the style's borders, or null
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public Borders getDialog() {
        Borders data = ElementProperties.getBordersOf(style);
        if (null != data)
            return data.copy();
        
        return null;
    }

    
    /**
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public ColumnLayout getFrame() {
        return null;
    }

    
    /**
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public BorderFormat[] getBorders() {
        return null;
    }


    /**
     * returns the first six borders of the style
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public BorderFormat[] getShadows() {
        // The array has eight slots, but only indices 0 to 5 are read from the style; slots 6 and
        // 7 stay null.
        BorderFormat[] out = new BorderFormat[8];
        for (int i = 0; i < 6; i++) {
            out[i] = ElementProperties.getBorderAt((PropertyTable)style, i);
        }
        return out;
    }
    
    
    /**
     * returns a copy of the top line, or null
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public BorderStyle getTopLine() {
        BorderStyle test = ElementProperties.getTopLineOf(style);
        if (test != null) return test.copy();
        
        return null;
    }

    
    /**
     * returns a copy of the bottom line, or null
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public BorderStyle getBottomLine() {
        BorderStyle test = ElementProperties.getBottomLineOf(style);
        if (test != null) return test.copy();
        
        return null;
    }

    
    /**
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public BorderStyle getLeftLine() {
        return null;
    }
    
    
    /**
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public BorderStyle getRightLine() {
        return ElementProperties.getRightLineOf(style);
    }
    
    
    /**
     * apply user border changes to Style
     */
    public void setBorders(int alignment, BorderFormat[] data) {
        // A null array is ignored, and alignment values other than 0, 2 and 3 fall through without
        // changes.
        if (data == null) {
            return;
        }
        
        if (alignment == 3) {
            // Alignment 3, the value getAlignment reports, stores only data[1] as the style's
            // single border.
            ElementProperties.setBorderFormat(style, data[1]);
        } else if (alignment == 0) {
            // Alignment 0 packs the first four entries into a new Borders object, so data needs at
            // least four elements.
            Borders dialog = new Borders();
            for (int i = 0; i < 4; i++) {
                dialog.borders[i] = data[i];
            }
            
            ElementProperties.setBorders(style, dialog);
        } else if (alignment == 2) {
            // Alignment 2 writes back only those of the first six positions whose value differs
            // from the style's current border, the same six that getShadows fills.
            for (int i = 0; i < 6; i++) {
                if (!ElementProperties.getBorderAt((PropertyTable)style, i).equals(data[i])) {
                    ElementProperties.setBorderFormat(style, i, data[i]);
                }
            }
        }
    }

    
    /**
     * @see com.tf.write.ui.dlg.BorderSettings
     */
    public void setFrame(ColumnLayout frameBorder) {
    }

    
    /**
     * apply user border changes to Style
     */
    public void setLine(int borderLine, BorderStyle line) {
        // A borderLine of 0 means top, 1 bottom and 3 right; any other value, including 2, changes
        // nothing, just as getLeftLine returns null.
        if (borderLine == 0) {
            ElementProperties.setTopLine(style, line);
        } else if (borderLine == 1) {
            ElementProperties.setBottomLine(style, line);
        } else if (borderLine == 3) {
            ElementProperties.setRightLine(style, line);
        }
    }

    
    // ////////////////////////////////////////
    // utility methods
    // ////////////////////////////////////////

    /**
     * Bind and Populate the content of the components
     */
    private boolean initialize() {
        // Without an editor pane, a document or a stylesheet the method returns false before any
        // control is filled.
        WriteEditorPane host = super.getWriteDocument();
        if (host == null || host.getDocument() == null) {
            return false;
        }

        styleSheet = ((XMLDocument)host.getDocument()).getDocumentStyles();
        if (styleSheet == null) {
            return false;
        }

        // fetch styles - copies of the visible styles of the styleSheet
        styles = new Vector<Object>();
        // styles holds copies of the visible styles, skipping null entries; generateStyleName,
        // isNameFree and nextDefaultName read these copies, not the stylesheet's objects.
        Vector direct = ElementProperties.getVisibleNames(styleSheet);
        for (int i = 0; i < direct.size(); i++) {
            if (direct.get(i) != null) {
                styles.addElement(((Style)direct.get(i)).copy());
            }
        }

        // createPreview must run before any IDC_TYPE selection reaches applyTypeSettings, which
        // enables previewPanel items, and setComboIndex below can cause such a selection.
        createPreview();
        addComboItems("IDC_TYPE", "ID_STYLE_TYPE");
        
        String type = null;
        
        String styleName = null;
        String baseName = null;
        String followName = null;
        
        // creating a new style
        if (style == null) {
            // A new style starts as a stylesheet style under the placeholder id, child of the root
            // style, so isNameAvailable can recognise it and applyChanges or Cancel can unregister
            // it.
            style = styleSheet.createStyle(TEMP_STYLE_NAME, styleSheet.getRootStyle());
            creatingNew = true;
            
            // The suggested name is one past the highest numbered default name among the copies,
            // such as Style4 when Style3 exists, and is set as both name entries.
            styleName = this.nextDefaultName();
            style.setProperty(XML.Tag.NAME, styleName);
            style.setProperty(XML.Tag.WX_UI_NAME, styleName);
            
            // defaults at the controls
            type = "paragraph";
            // New styles default to the paragraph type and to Normal as base, shown by its display
            // name.
            baseName = (String)styleSheet.getStyle("Normal").get(XML.Tag.WX_UI_NAME);
            
            // The following-paragraph name is resolved through findStyle to the display name the
            // combo shows; if either step yields null, followName stays null and selectItem later
            // disables the follow combo.
            String nextName = ElementProperties.getParagraphStyleName(style);
            if (nextName != null) {
                Style nextStyle = styleSheet.findStyle(nextName);
                if (nextStyle != null) {
                    followName = ElementProperties.getStyleName(nextStyle);
                }
            }
        } else {
            // update an existing Style
            styleName = this.getStyleName(style);
            // Existing styles without wType are treated as paragraph styles.
            type = (String)style.get(XmlAttrName.wType);
            if (type == null) {
                type = "paragraph";
            }
            baseName = this.getStyleName((Style)style.getBasedOn());
            
            String nextName = ElementProperties.getParagraphStyleName(style);
            if (nextName != null) {
                Style nextStyle = styleSheet.findStyle(nextName);
                if (nextStyle != null) {
                    followName = ElementProperties.getStyleName(nextStyle);
                }
            }
            
            // Type text is matched ignoring case; unknown values keep the paragraph index.
            int type_idx = StyleDialog.TYPE_PARAGRAPH;
            if (type != null) {
                if (type.equalsIgnoreCase("character")) {
                    type_idx = StyleDialog.TYPE_CHARACTER;
                }
                if (type.equalsIgnoreCase("table")) {
                    type_idx = StyleDialog.TYPE_TABLE;
                }
                if (type.equalsIgnoreCase("list")) {
                    type_idx = StyleDialog.TYPE_LIST;
                }
            }
            setComboIndex("IDC_TYPE", type_idx);
            // An existing style's type is fixed by setting and then disabling its combo; the type
            // block in applyChanges and the reset in applyTypeSettings also run only for new
            // styles.
            setEnabled("IDC_TYPE", false);
        }

        // The text is set before the document listener is attached, so filling in the initial name
        // does not reach CaptionNameListener.
        setControlText("IDC_NAME", styleName);
        ((JTextComponent)findComponent("IDC_NAME")).setBorder(DialogTemplates.defaultLineBorder);
        ((JTextComponent)findComponent("IDC_NAME")).getDocument().addDocumentListener(
                new CaptionNameListener(this));

        ((JTextComponent)findComponent("IDC_NAME")).addFocusListener(
                new OwnerFocusListener(this));

        // The based-on list holds only styles of the same type, and for an existing style it omits
        // that style's own display name.
        populateBaseList(type);
        // Selects corresponding combo items.    
        selectItem(((JComboBox)findComponent("IDC_BASE")), baseName);

        // Populates 'Style for following Paragraph' combo for paragraph styles
        if (type.equalsIgnoreCase("paragraph")) {
            // Only paragraph styles get a filled following-paragraph list; for other types this
            // combo is not populated here.
            JComboBox followCombo = (JComboBox)findComponent("IDC_FOLLOW");
            followCombo.setRenderer(new ComboRenderer(this.getOwnerFrame()));
            
            followCombo.setModel(new DefaultComboBoxModel<Object>(ElementProperties.getStyleNamesOfType(styleSheet, "paragraph")));
            if (creatingNew) {
                // A new style's own name is appended so it can be chosen to follow itself, which
                // itemStateChanged selects for the paragraph type.
                followCombo.addItem(ElementProperties.getStyleName(style));
            }
            selectItem(followCombo, followName);

        }

        if (creatingNew) {
            setTitle(WriteResources2.getString("IDS_F_NEW_STYLE"));
        } else {
            setTitle(WriteResources2.getString("IDS_STYLE_MODIFY"));
        }

        this.addWindowListener(new WindowClosedAdapter(this));
        return true;
    }

    
    /**
     * Selects corresponding combo items.
     */
    private void selectItem(JComboBox theCombo, String theName) {
        // Matching ignores case and takes the first hit; with a null name or no match the index
        // stays -1, which clears the selection and disables the combo, so a list type, whose base
        // name is null, ends with a disabled base combo.
        int index = -1;
        if (theCombo != null && theName != null) {
            for (int i = 0; i < theCombo.getItemCount(); i++) {
                if (theName.equalsIgnoreCase((String)theCombo.getItemAt(i))) {
                    index = i;
                    break;
                }
            }
        }

        // disable the combo when nothing matches
        if (index == -1) {
            theCombo.setEnabled(false);
        } else {
            theCombo.setEnabled(true);
        }

        theCombo.setSelectedIndex(index);
    }

    
    /**
     * Create preview panel.
     */
    private void createPreview() {
        JButton okButton = (JButton)findComponent("IDC_OK");
        // The button caption is the IDS_FORMAT text plus six spaces; pack afterwards resizes the
        // dialog to fit the added button.
        previewPanel = new PopupMenuButton(this, 
                new StringBuffer().append(WriteResources2.getString("IDS_FORMAT")).append("      ").toString());
        ((JPanel)findComponent("IDC_CUSTOM_BUTTON_CONTAINER")).add(previewPanel);
        this.pack();
    }

    
    /**
     * get name of style
     */
    private String getStyleNameOf(String name) {
        // Resolves an internal name through findStyle to its display name; a null name or an
        // unknown style gives null.
        if (name != null) {
            return this.getStyleName(styleSheet.findStyle(name));
        }
        return null;
    }

    
    /**
     * get name of style
     */
    private String getStyleName(Style input) {
        if (input != null) {
            return ElementProperties.getStyleName(input);
        }
        return null;
    }

    
    /**
     * find Style matching inputName
     */
    private Style findStyleByName(String inputName) {
        if (inputName != null) {
            // Every stylesheet name is resolved and compared by display name, ignoring case, and
            // the first match is returned; this maps combo text back to a Style.
            Enumeration names = styleSheet.styleNames();
            while (names.hasMoreElements()) {
                Style test = styleSheet.findStyle((String)names.nextElement());
                if (test != null) {
                    String name = ElementProperties.getStyleName(test);
                    if (name != null && inputName.equalsIgnoreCase(name)) {
                        return test;
                    }
                }
            }
        }
        
        return null;
    }
    
    
    /**
     * apply type changes to Style
     */
    private void applyTypeSettings(String type,
            boolean followEnabled,
            boolean basedOnEnabled,
            boolean frameEnabled,
            boolean propertyEnabled,
            boolean outlineEnabled,
            boolean listEnabled,
            boolean shortcutEnabled) {
        
        // Disabling the follow combo also clears its selection, so applyChanges, which needs an
        // enabled combo with a selection, writes no NEXT for that type.
        setEnabled("IDC_FOLLOW", followEnabled);
        if (!followEnabled) {
            setComboIndex("IDC_FOLLOW", -1);
        }

        setEnabled("IDC_BASE", basedOnEnabled);
        // previewPanel items 1 to 5 follow the last five flags in order.
        previewPanel.setItemEnabled(1, frameEnabled);
        previewPanel.setItemEnabled(2, propertyEnabled);
        previewPanel.setItemEnabled(3, outlineEnabled);
        previewPanel.setItemEnabled(4, listEnabled);
        previewPanel.setItemEnabled(5, shortcutEnabled);

        // clear old attributes for clean reset
        if (style != null && creatingNew) {
            // For a new style, switching type removes every attribute except the name entries and
            // the resolver, so settings made for the previous type do not carry over; an existing
            // style is never cleared here.
            Enumeration olds = style.keys();
            while (olds.hasMoreElements()) {
                Object test = olds.nextElement();
                if (test != null
                        && !test.equals(ElementProperties.NAME_KEY)
                        && !test.equals(ElementProperties.RESOLVER_KEY)
                        && !test.equals(XML.Tag.NAME)
                        && !test.equals(XML.Tag.WX_UI_NAME)) {
                    style.remove(test);
                }
            }
            
            // populate the BaseOn list again
            populateBaseList(type);
            
            // The default bases per type are the stylesheet's Normal, Default Paragraph Font and
            // Normal Table styles; for list the name stays null and selectItem disables the base
            // combo.
            String baseName = null;
            JComboBox baseBox = (JComboBox)findComponent("IDC_BASE");
            if (type.equals("paragraph")) {
                baseName = (String)styleSheet.getStyle("Normal").get(XML.Tag.WX_UI_NAME);
            } else if (type.equals("character")) {
                baseName = (String)styleSheet.getStyle("Default Paragraph Font").get(XML.Tag.WX_UI_NAME);
            } else if (type.equals("table")) {
                baseName = (String)styleSheet.getStyle("Normal Table").get(XML.Tag.WX_UI_NAME);
            }
            selectItem(baseBox, baseName);
        }
    }


    /**
     * populate base combo using type
     */
    private void populateBaseList(String type) {
        JComboBox baseBox = (JComboBox)findComponent("IDC_BASE");
        // The renderer and model are replaced on every call, which for new styles happens on each
        // type change.
        baseBox.setRenderer(new ComboRenderer(this.getOwnerFrame()));

        baseBox.removeAllItems();
        Vector text = ElementProperties.getStyleNamesOfType(styleSheet, type);

        // remove self from list
        if (!creatingNew) {
            // Removing the edited style's own display name keeps it from being offered as its own
            // base.
            text.remove((String)style.get(XML.Tag.WX_UI_NAME));
        }

        baseBox.setModel(new DefaultComboBoxModel<Object>(text));
    }

    /**
     * These static accessors give other classes of the package the pending name and the edited
     * style; the field styleName is only written by setPendingName, because initialize uses a
     * local variable of the same name.
     */
    static String getPendingName(StyleDialog dialog) {
        return dialog.styleName;
    }

    /**
     * setPendingName returns the name it stores, so a caller can assign and use it in one
     * expression.
     */
    static String setPendingName(StyleDialog dialog, String name) {
        dialog.styleName = name;
        return name;
    }

    static Style getEditedStyle(StyleDialog dialog) {
        return dialog.style;
    }
}
