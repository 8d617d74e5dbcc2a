package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteOptions;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.write.util.MeasurementValue;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This dialog allows the user to manipulate tabs.
 */
public class TabDialog extends ControlDialog implements ControlListener {

    /**
     * Positions are kept in twips, from 0 to 22 of unit 4.
     */
    private static final int MIN_POSITION = MeasurementValue.toTwipsInt(4, 0.0f);
    private static final int MAX_POSITION = MeasurementValue.toTwipsInt(4, 22.0f);

    private static final int NO_INDEX = -1;

    private TabStopList tabStops;
    private JList tabList;
    private Style tabInfo; // non-null if a style dialog called us...
    private int originalStopCount;

    /**
     * When true, the tabs are applied even while a style is being edited.
     */
    private boolean applyToAll = false; // if true, the tabs are always applied to the selection

    private static final String spinIds[] = {"IDC_TAB_POSITION", "IDC_TAB_STOPS_SPIN"};

    private static final DecimalFormat distanceFormat = new DecimalFormat("#,###.##");

    /**
     * Construct a tab dialog for a Style item.
     * This is used so that we can alter a style in the dialog.
     * 
     * @param parent the parent window
     * @param style the Style object that we work on
     */
    public TabDialog(Dialog parent, Style style) {
        super(parent, true, "com/tf/write/ui/dlg/template/DlgTab.ui", WriteResources2.getDialogResource());

        // if the style is null, then cancel the entire dialog
        if (style == null) {
            // A null style marks the dialog as not initialized, so the show methods do not display
            // it.
            initialized = false;
        } else {
            tabInfo = style;
            initialized = loadTabs();
        }
    }

    public TabDialog(Dialog parent, Style style, boolean applyTab) {
        this(parent, style);
        applyToAll = applyTab;
    }

    /**
     * Construct a tab dialog for the given context.
     * 
     * @param context the context to operate in.
     */
    public TabDialog(WriteHost context) {
        super(context, true, "com/tf/write/ui/dlg/template/DlgTab.ui", WriteResources2.getDialogResource());
        initialized = loadTabs();
    }

    /**
     * Display the tab dialog for a style.
     * 
     * @param dialog the parent dialog
     * @param tabs the style containing the tabs
     */
    public static void showTabDialog(Dialog dialog, Style tabs) {
        TabDialog tabDialog = new TabDialog(dialog, tabs);
        if (tabDialog.initialized) {
            tabDialog.show();
        }
    } //showTabDialog

    /**
     * Display the tab dialog for a style.
     * 
     * @param dialog the parent dialog
     * @param tabs the style containing the tabs
     * @param applyTab whether the tabs are always applied to the selection
     */
    public static void showTabDialogFor(Dialog dialog, Style tabs, boolean applyTab) {
        TabDialog tabDialog = new TabDialog(dialog, tabs, applyTab);
        if (tabDialog.initialized) {
            tabDialog.show();
        }
    } //showTabDialogFor

    /**
     * Display the tab dialog for the given context.
     * 
     * @param context the context to operate in
     */
    public static void showTabDialogIn(WriteHost context) {
        TabDialog tabDialog = new TabDialog(context);
        if (tabDialog.initialized) {
            tabDialog.show();
        }
    } //showTabDialogIn

    /**
     * Set the tab information according to the dialog.
     * 
     * @see TabDialog#closeDialog()
     */
    public void onOk() {
        AttributeSet2 atts;
        WriteEditorPane editor = super.getWriteDocument();

        if (editor == null) {
            super.closeDialog();
            return;
        }
        
        // double-check that the numbers are in range
        if (!validateSpins()) {
            return;
        }

        atts = null;
        // When editing a style the tabs go into that style; otherwise they go into fresh
        // attributes.
        if (tabInfo != null) {
            atts = tabInfo;
        } else {
            atts = new StyleAttributes();
        }

        int tabCount = getSpinInt("IDC_TAB_STOPS_SPIN");
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        
        XMLDocument doc = (XMLDocument) editor.getDocument();
        DocumentEditor kit = (DocumentEditor) editor.getKit();
        
        // The document tab stop count is written only when the user changed it.
        if (tabCount != originalStopCount) {
            ElementProperties.setTabStopCount(doc.getSettings(), tabCount);
        }

        if (start != end) {
            // apply the tab settings to all selected paragraphs
            XmlContext context = doc.getContext(XML.Tag.P);
            boolean first = true;
            
            doc.beginEdit(start); // one undo for all the paragraphs
            while (context.isOpen()) {
                // Paragraphs before the selection are skipped; the walk stops at the first one at
                // or past its end.
                if (context.getIndex() > start) {
                    if (context.getLevel() >= end) {
                        break;
                    }
                    ElementProperties.setTabStops(atts, tabsFromParagraph(context.getProperties(), doc));
                    // do not apply if a style is being manipulated, unless applyToAll is set
                    if ((tabInfo == null && !atts.equals(new StyleAttributes())) || applyToAll) {
                        doc.applyAttributes(context.getLevel(), 1, atts, false);
                    }
                }
                context.reset();
            }
            doc.endEdit();
        } else {
            // normal case - just apply to the 1 paragraph
            ElementProperties.setTabStops(atts, mergeTabs(doc.getParagraphElement(start).getProperties(), doc));
            
            // Empty attributes are not applied, and in style mode nothing is applied unless
            // applyToAll is set.
            if ((tabInfo == null && !atts.equals(new StyleAttributes())) || applyToAll) {
                // A caret with no selection still covers a length of at least 1 so its paragraph
                // is changed.
                doc.applyAttributes(start, Math.max(end - start, 1), atts, false);
            }
        }
        
        // The document update is queued to run after the dialog closes.
        SwingUtilities.invokeLater(new DocumentUpdateTask(this, kit));

        super.closeDialog();
    } //onOk

    private void removeTab(int index, TabStopList tools) {
        removeTabsInRange(index, index, tools);
    } //removeTab

    private void removeTabsInRange(int min, int max, TabStopList tools) {
        // Removal goes from high to low so the lower indexes stay valid as items are dropped.
        for (int i = max; i >= min; i--) {
            TabStop tab = tools.getTab(i);
            // A tab with extra 1 or 2 is kept as a new tab with alignment 6 (clear) and no extra
            // before the old one is removed.
            if (tab.getExtra() == 1 || tab.getExtra() == 2) {
                tab.setAlignment(6);
                tab.setExtra(0);
                tools.addTab(tab);
            }
            tools.removeTab(i);
        }
    } //removeTabsInRange

    private TabStopList tabsFromParagraph(PropertyTable props, XMLDocument doc) {
        TabStopList temp = ElementProperties.getTabStops(props, doc.getStyles());

        int valid = 0;
        // Both lists are ordered by position, so each search starts after the last matched
        // paragraph tab.
        for (int i = 0; i < tabStops.getTabCount(); i++) {
            TabStop one = tabStops.getTab(i);
            boolean add = true;
            for (int j = valid; j < temp.getTabCount(); j++) {
                if (one.getPosition() == temp.getTab(j).getPosition()) {
                    TabStop two = temp.getTab(j);
                    two.setAlignment(one.getAlignment());
                    two.setLeader(one.getLeader());
                    valid++;
                    add = false;
                    break;
                }
            }
            if (add) {
                temp.addTab(one);
                valid++;
            }
        }

        TabStopList result = new TabStopList();
        // Only tabs with extra 0 are kept, from both the set tabs and the cleared tabs.
        for (int i = 0; i < temp.getTabCount(); i++) {
            if (temp.getTab(i).getExtra() == 0) {
                result.addTab(temp.getTab(i));
            }
        }
        for (int i = 0; i < temp.getClearTabCount(); i++) {
            if (temp.getClearTab(i).getExtra() == 0) {
                result.addTab(temp.getClearTab(i));
            }
        }
        return result;
    } //tabsFromParagraph

    private TabStopList mergeTabs(PropertyTable props, XMLDocument doc) {
        int valid = 0;
        TabStopList temp = ElementProperties.getTabStops(props, doc.getStyles());
        // the simplest case
        if (tabStops.getTabCount() == 0) {
            removeTabsInRange(0, temp.getTabCount() - 1, temp);
        }
        
        for (int i = 0; i < tabStops.getTabCount(); i++) {
            TabStop one = tabStops.getTab(i);
            boolean add = true;
            for (int j = valid; j < temp.getTabCount(); j++) {
                if (one.getPosition() == temp.getTab(j).getPosition()) {
                    TabStop two = temp.getTab(j);
                    two.setAlignment(one.getAlignment());
                    two.setLeader(one.getLeader());
                    valid++;
                    add = false;
                    break;
                } else if (one.getPosition() > temp.getTab(j).getPosition()) {
                    removeTab(j, temp);
                    --j; // the list just became one shorter
                } else if (one.getPosition() < temp.getTab(j).getPosition()) {
                    break; // to the next "one"     
                }
            }

            if (add) {
                temp.addTab(one);
                valid++;
            }
        }

        // drop the paragraph's remaining tabs beyond the dialog's ones
        if (!hasSelection() && tabStops.getTabCount() < temp.getTabCount()) {
            removeTabsInRange(tabStops.getTabCount(), temp.getTabCount() - 1, temp);
        }

        TabStopList result = new TabStopList();
        for (int i = 0; i < temp.getTabCount(); i++) {
            result.addTab(temp.getTab(i));
        }
        for (int i = 0; i < temp.getClearTabCount(); i++) {
            result.addTab(temp.getClearTab(i));
        }
        return result;
    } //mergeTabs

    private boolean hasSelection() {
        WriteEditorPane editor = super.getWriteDocument();

        return !(editor.getSelectionStart() == editor.getSelectionEnd());
    } //hasSelection

    /**
     *  Carry out any interface operations expected to occur immediately,
     *  including setting and clearing tabs.
     */
    public void actionPerformed(ActionEvent e) {
        String tag = getComponentId(e.getSource());
        if (tag.equals("IDC_SET_TAB")) {
            // a position out of range is refused with OK's message, not added
            if (!validateSpins()) {
                return;
            }
            int alignment = getAlignment();
            int leader = getLeader();

            // The spinner shows the current display units; a new tab stores the position in twips.
            float pos = (float) getSpinDouble("IDC_TAB_POSITION");
            int index = indexOfPosition(pos);
            if (index == NO_INDEX) {
                // convert the displayed position to twips
                int twips = MeasurementValue.toTwipsInt(WriteOptions.currentUnits, pos);
                TabStop tab = new TabStop(alignment, twips, TabStop.EXTRA_NONE, leader);
                tabStops.addTab(tab);
            } else {
                TabStop tab = tabStops.getTab(index);
                if (tab == null) {
                    return;
                }
                // nothing to do if the properties are unchanged
                if (tab.getAlignment() == alignment && tab.getLeader() == leader) {
                    return;
                }

                tab.setAlignment(alignment);
                tab.setLeader(leader);
                tabStops.setTab(index, tab);
            }
            refreshTabList();
            // After any change the first list entry is selected.
            tabList.setSelectedIndex(0);
            updateTabFields();
        } else if (tag.equals("IDC_CLEAR_TAB")) {
            int index = indexOfPosition((float) getSpinDouble("IDC_TAB_POSITION"));
            if (index == NO_INDEX) {
                return;
            }
            tabStops.removeTab(index);
            refreshTabList();
            if (tabStops.getTabCount() == 0) {
                clearTabs();
                return;
            } else {
                tabList.setSelectedIndex(0);
                updateTabFields();
            }
        } else if (tag.equals("IDC_CLEAR_ALL_TAB")) {
            // The fields are reset before the list is emptied.
            clearTabs();
            tabStops.clearAll();
            refreshTabList();
        } // end of else-if chain
        super.actionPerformed(e);
    } //actionPerformed

    /**
     * Selects the list entry that matches the position spinner.
     * 
     * @param e the event
     */
    public void onSpinChanged(ColorListener e) {
        // Selection works by matching the spinner value text to a list entry.
        if (getComponentId(e.getSource()).equals("IDC_TAB_POSITION")) {
            setListSelectedValue("IDC_TAB_LIST", String.valueOf(getSpinDouble("IDC_TAB_POSITION")));
        }
        super.onSpinChanged(e);
    } //onSpinChanged

    /**
     * Updates the tab fields when the tab list is navigated with the keyboard.
     * @see java.awt.event.KeyListener
     * 
     * @param ev the event
     */
    public void keyReleased(KeyEvent ev) {
        String tag = getComponentId(ev.getSource());
        if (tag == null) {
            return;
        }
        if (tag.equals("IDC_TAB_LIST") && isArrowKey(ev.getKeyCode())) {
            updateTabFields();
        }
        super.keyReleased(ev);
    } //keyReleased

    /**
     *  Get the interesting tab information from the underlying project
     *  and adjust the dialog settings accordingly.
     *
     *  @return true if the dialog is valid and accessible.
     */
    private boolean loadTabs() {
        WriteEditorPane editor = super.getWriteDocument();
        TabStopList paragraphStops;

        if (editor == null) {
            return false;
        }

        XMLDocument doc = (XMLDocument) editor.getDocument();
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();

        if (start != end) {
            // there is a region selected...
            XmlContext context = doc.getContext(XML.Tag.P);
            boolean first = true;

            // The first paragraph in the selection gives the tabs; if any later one differs, the
            // list becomes empty.
            while (context.isOpen()) {
                if (context.getIndex() > start) {
                    PropertyTable props = context.getProperties();
                    if (first) {
                        loadTabStops(props, doc.getStyles());
                        first = false;
                    } else {
                        if (context.getLevel() >= end) {
                            break;
                        }
                        paragraphStops = ElementProperties.getTabStops(props, doc.getStyles());
                        // check for a match - if not, clear the tab stops
                        if (!tabStops.matchesTabs(paragraphStops)) {
                            tabStops = new TabStopList(); // reset to empty 
                        }
                    }
                }
                context.reset();
            }
        } else // normal case - there is not a selected region
        {
            paragraphStops = ElementProperties.getTabStops(doc.getParagraphElement(start).getProperties(), doc.getStyles());
            tabStops = paragraphStops;
        }

        initSpinControls();

        tabList = (JList) findComponent("IDC_TAB_LIST");
        // The list is looked up only here, so the fields and list methods need loadTabs to have
        // run first.
        tabList.addMouseListener(new TabListMouseListener(this));

        refreshTabList();
        refreshTabs();
        return true; // it is okay to show the dialog
    } //loadTabs

    /**
     *  Sets up the units and limits of the spin controls.
     */
    private void initSpinControls() {
        setSpinConfigIndex("IDC_TAB_POSITION", 0.0, WriteOptions.currentUnits);
        setSpinConfigIndex("IDC_TAB_STOPS_SPIN", 0.0, WriteOptions.currentUnits);

        resetSpin("IDC_TAB_POSITION");
        resetSpin("IDC_TAB_STOPS_SPIN");

        // Limits are rounded to 6 places in the current units; validateSpins uses the same values
        // so both agree.
        double low = MeasurementValue.convertUnitRounded((float) MIN_POSITION, WriteOptions.currentUnits, 6);
        double high = MeasurementValue.convertUnitRounded((float) MAX_POSITION, WriteOptions.currentUnits, 6);

        for (int i = 0; i < spinIds.length; i++) {
            TFSpinControl spin = (TFSpinControl) findComponent(spinIds[i]);
            spin.setMinimum(low);
            spin.setMaximum(high);
        } // for
    } //initSpinControls

    private boolean validateSpins() {
        double min = MeasurementValue.convertUnitRounded((float) MIN_POSITION, WriteOptions.currentUnits, 6);
        double max = MeasurementValue.convertUnitRounded((float) MAX_POSITION, WriteOptions.currentUnits, 6);

        for (int i = 0; i < spinIds.length; i++) {
            TFSpinControl spin = (TFSpinControl) findComponent(spinIds[i]);
            double value = getSpinDoubleOf(spin);
            if (value < min || value > max) {
                String title = ResourceManager.getString("@@TFWRITE@@");
                String message = WriteResources2.getString("IDMS_DC_DISTANCE_OUT_OF_BOUNDS");
                // The placeholders in the message are replaced with the unit and the formatted
                // limits.
                message = message.replaceAll("@@UNIT@@", getSpinUnitOf(spin));
                message = message.replaceAll("@@MIN@@", distanceFormat.format(min));
                message = message.replaceAll("@@MAX@@", distanceFormat.format(max));

                DialogUtil.showMessage(this, message, title, JOptionPane.WARNING_MESSAGE);

                // Focus goes back to the bad spinner after the message closes.
                SwingUtilities.invokeLater(new SpinFocusRunnable(this, spin));
                return false;
            }
        }
        return true;
    } //validateSpins

    /**
     *  Load the tab stops.
     */
    private void loadTabStops(PropertyTable props, DocumentStyles styles) {
        tabStops = ElementProperties.getTabStops(props, styles);
    } //loadTabStops

    /**
     *  Update the list of tab stops and display the first one.
     */
    private void refreshTabs() {
        if (tabStops.getTabCount() == 0) {
            clearTabs(); // resets default alignment and clears settings
        } else {
            setListSelectedIndex("IDC_TAB_LIST", 0);
            updateTabFields();
        }

        setSpinDoubleScaled("IDC_TAB_STOPS_SPIN", (double) ElementProperties.getTabStopCount(((XMLDocument) super.getWriteDocument().getDocument()).getSettings()));
        // This stored count lets onOk tell whether the user changed the tab stop count.
        originalStopCount = getSpinInt("IDC_TAB_STOPS_SPIN");
    } //refreshTabs

    /**
     *  Update the alignment, leader, and position fields according to 
     *  the position of the selected value.
     */
    private void updateTabFields() {
        float pos = 0;
        int alignment = 0;
        int lead = 0;
        
        int index = tabList.getSelectedIndex();
        if (index != NO_INDEX) 
        {
            String value = (String)tabList.getSelectedValue();
            if (value != null) 
            {
                // The position comes from the list text, so the list order must match the tab
                // order.
                pos = Float.parseFloat(value);
                TabStop temp = tabStops.getTab(index);
                if (temp != null) 
                {
                    alignment = temp.getAlignment();
                    lead = temp.getLeader();
                }
            } // if
        }

        setAlignment(alignment);
        setLeader(lead);
        setSpinValue("IDC_TAB_POSITION", pos);
    } //updateTabFields

    private void clearTabs() {
        setSpinValueInt("IDC_TAB_POSITION", 0);
        setAlignment(0);
        setLeader(0);
    } //clearTabs

    /**
     *  Update the list of tab positions, so that they correctly reflect
     *  the underlying setting.
     * 
     */
    private void refreshTabList() {
        ((DefaultListModel)tabList.getModel()).removeAllElements();
        for (int i = 0; i < tabStops.getTabCount(); i++) {
            // Positions are shown rounded to 2 places; indexOfPosition matches on this same text.
            String tabText = String.valueOf(MeasurementValue.convertUnitRounded((float) tabStops.getTab(i).getPosition(), WriteOptions.currentUnits, 2));
            ((DefaultListModel)tabList.getModel()).addElement(tabText);
        }
    } //refreshTabList

    /**
     * Convenience method to return the list index of a position,
     * given a correctly formatted position.
     * It simply returns -1 if a matching item is not found.
     * @param position the position value 
     * @return the list index - can return NO_INDEX when not found
     */
    private int indexOfPosition(float position) {
        DefaultListModel model = (DefaultListModel) tabList.getModel();
        // The match is on text, so a spinner value with more digits than the list finds nothing.
        String value = String.valueOf(position);
        
        for (int i = 0; i < model.getSize(); ++i) {
            if (value.equals(model.get(i))) {
                return i;
            }
        } // for
        return NO_INDEX;
    } //indexOfPosition

    /** 
      * Convenience method for turning a number value for a tab setting into the
      * correct choice in the interface.
      * @param val the tab type
      */
    public void setAlignment(int val) {
        switch (val) {
            case 0:
            // Alignment 5 shows as left, and unknown values also show as left.
            case 5:
                setChecked("IDC_ALIGN_LEFT", true);
                break;
            case 1:
                setChecked("IDC_ALIGN_CENTER", true);
                break;
            case 2:
                setChecked("IDC_ALIGN_RIGHT", true);
                break;
            case 3:
                setChecked("IDC_ALIGN_DECIMAL", true);
                break;
            case 4:
                setChecked("IDC_ALIGN_BAR", true);
                break;
            default:
                setChecked("IDC_ALIGN_LEFT", true); // default alignment
        } // end of switch structure
    } //setAlignment
        
    /** 
     * Respond to a change in the alignment choices
     * by returning a number that represents the setting.
     * 
     * @return the alignment code for a tab setting
     */
    public int getAlignment() {
        if (isChecked("IDC_ALIGN_LEFT")) {
            return 0;
        } else if (isChecked("IDC_ALIGN_CENTER")) {
            return 1;
        } else if (isChecked("IDC_ALIGN_RIGHT")) {
            return 2;
        } else if (isChecked("IDC_ALIGN_DECIMAL")) {
            return 3;
        } else if (isChecked("IDC_ALIGN_BAR")) {
            return 4;
        } // end of else-if chain
        return 0; // default alignment
    } //getAlignment

    /** 
      * Fill out the correct values within the group of leader styles.
      * @param val the leader style
      */
    public void setLeader(int val) {
        switch (val) {
            case 0:
                setChecked("IDC_LEAD_NONE", true);
                break;
            case 1:
                setChecked("IDC_LEAD_DOTS", true);
                break;
            case 2:
                setChecked("IDC_LEAD_HYPHENS", true);
                break;
            case 3:
                setChecked("IDC_LEAD_UNDERLINE", true);
                break;
            // Leader 6 is the up-dots choice; values 4 and 5 show as none.
            case 6:
                setChecked("IDC_LEAD_UPDOTS", true);
                break;
            default:
                setChecked("IDC_LEAD_NONE", true); // default leader
        } // end of switch
    } //setLeader

    /**
      * Respond to a change in the selected leader choice.
      * @return the chosen leader style
      */
    public int getLeader() {
        if (isChecked("IDC_LEAD_NONE")) {
            return 0;
        } else if (isChecked("IDC_LEAD_DOTS")) {
            return 1;
        } else if (isChecked("IDC_LEAD_HYPHENS")) {
            return 2;
        } else if (isChecked("IDC_LEAD_UNDERLINE")) {
            return 3;
        } else if (isChecked("IDC_LEAD_UPDOTS")) {
            return 6;
        } // end of else-if chain

        return 0; // default leader
    } //getLeader

    /** 
      * Lets helper classes refresh the tab fields.
      * @param dialog the tab dialog
      */
    static void refreshFields(TabDialog dialog) {
        dialog.updateTabFields();
    } //refreshFields
} //class TabDialog
