/*
 * Edits the page setup of the section at the caret and writes it back on OK. load copies the
 * section's values into spins in the current unit and keeps both the twips and what the spins read
 * back. The item and spin handlers keep orientation, paper size and the width and height pair in
 * step, and the loading flag stops the changes they make from firing each other. onOk validates,
 * builds a new PageSetup and applies it to the section or to all the text.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.i18n.LocaleProvider;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MeasurementValue;
import com.tf.writefilter.xmlmodel.w.PageSizeSpec;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Page Setup: margins, gutter, orientation, paper size and header/footer distances of the
 * section at the caret; OK writes them to that section or to the whole document.
 */
public class PageSetupDialog extends ControlDialog {
  /** Spin ids with their bounds in twips. */
  private static final String[] SPIN_IDS = { "IDC_MARGIN_TOP", "IDC_MARGIN_BOTTOM", "IDC_MARGIN_LEFT",
      "IDC_MARGIN_RIGHT", "IDC_GUTTER", "IDC_HEADER", "IDC_FOOTER", "IDC_PAPER_WIDTH", "IDC_PAPER_HEIGHT" };
  private static final int MAX = PageSetup.MAX_PAGE_TWIPS;
  /**
   * Smallest paper side, and the least room the body must keep between margins and distances, in
   * twips.
   */
  private static final int MIN_PAPER = 144;
  /**
   * Index of the apply target meaning the caret's section; any other index applies to every
   * section.
   */
  private static final int TARGET_SECTION = 0;
  private static final DecimalFormat NUMBER = new DecimalFormat("#,###.##");

  private PageSetup original;
  /** The values loaded (twips) and what their spins read back after showing them in the unit. */
  private int[] loaded, shown;
  private PaperIconLabel paperIcon;
  /**
   * While true, item and spin events are ignored, so changes made by the code itself are not
   * handled as user edits.
   */
  private boolean loading;

  public PageSetupDialog(WriteHost host) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgPageSetup.ui", WriteResources2.getDialogResource());
    initialized = load();
  }

  public static void show(WriteHost host) {
    PageSetupDialog dialog = new PageSetupDialog(host);
    if (initialized) dialog.setVisible(true);
    else dialog.dispose();
  }

  private boolean load() {
    WriteEditorPane editor = getWriteDocument();
    // With no editor there is nothing to set up; the false result makes show dispose the dialog
    // without showing it.
    if (editor == null) return false;
    XMLDocument doc = (XMLDocument) editor.getDocument();
    PageSetup ps = ElementProperties.getPageSetup(doc.getSectionElement(editor.getSelectionStart()).getAttributes());
    // A section without its own page setup starts from the locale's default settings.
    original = ps != null ? ps : PageSetup.getDefaultSettings(LocaleProvider.getLocale());
    // Set before the controls are filled, so the radio, combo and spin events they raise do
    // nothing until load ends.
    loading = true;
    Insets m = original.getMargins() != null ? original.getMargins() : new Insets(0, 0, 0, 0);
    // Same order as SPIN_IDS; validateRanges and onOk address these values by index, with 7 and 8
    // as width and height.
    int[] values = { m.top, m.bottom, m.left, m.right, original.getGutter(), original.getHeaderDistance(),
        original.getFooterDistance(), original.getWidth(), original.getHeight() };
    for (int i = 0; i < SPIN_IDS.length; i++) setSpinConfigRange(SPIN_IDS[i], values[i], 0, MAX, WriteOptions.currentUnits);
    loaded = values;
    shown = new int[values.length];
    // What each spin reads back after showing the twips in the current unit, which rounding can
    // make differ from the loaded value; twips compares against this.
    for (int i = 0; i < values.length; i++) shown[i] = getSpinInt(SPIN_IDS[i]);
    JComboBox sizes = (JComboBox) findComponent("IDC_PAPER_SIZE");
    for (String s : getDialogInfo().getStringArray("IDS_PAPER_SIZES")) sizes.addItem(s);
    for (String s : getDialogInfo().getStringArray("IDS_PAGE_APPLY_TARGETS")) ((JComboBox) findComponent("IDC_APPLY_TARGET")).addItem(s);
    setComboIndex("IDC_APPLY_TARGET", TARGET_SECTION);
    boolean landscape = original.getOrientation() == PageSetup.ORIENTATION_LANDSCAPE;
    setChecked(landscape ? "IDC_LANDSCAPE" : "IDC_PORTRAIT", true);
    paperIcon = new PaperIconLabel(this);
    ((JPanel) findComponent("IDC_PAPER_ICON")).add(paperIcon);
    paperIcon.updateIcon();
    matchPaperSize();
    ((JTabbedPane) findComponent("IDC_TAB")).addChangeListener(new StyleChangeListener(this));
    loading = false;
    return true;
  }

  /** Selects the paper size the width and height stand for, or "custom". */
  private void matchPaperSize() {
    int w = getSpinInt("IDC_PAPER_WIDTH"), h = getSpinInt("IDC_PAPER_HEIGHT");
    int index = PageSizeSpec.PAGE_DIMENSIONS.length;
    for (int i = 0; i < PageSizeSpec.PAGE_DIMENSIONS.length; i++) {
      int[] d = PageSizeSpec.PAGE_DIMENSIONS[i];
      // Orientation does not matter, as the smaller side is compared to d[0] and the larger to
      // d[1], each within 20 twips; when several entries match the last wins, and none leaves the
      // index after the last size, the custom entry.
      if (Math.abs(Math.min(w, h) - d[0]) <= 20 && Math.abs(Math.max(w, h) - d[1]) <= 20) index = i;
    }
    // Holds loading while selecting, so the combo's event does not write sizes back into the
    // spins, then restores the caller's state instead of clearing it.
    boolean was = loading;
    loading = true;
    setComboIndex("IDC_PAPER_SIZE", index);
    loading = was;
  }

  public void itemStateChanged(ItemEvent e) {
    String id = getComponentId(e.getSource());
    // Deselection events are skipped, so switching the radio pair acts once, for the newly
    // selected button.
    if (loading || e.getStateChange() != ItemEvent.SELECTED) return;
    if (id.equals("IDC_PORTRAIT") || id.equals("IDC_LANDSCAPE")) {
      int w = getSpinInt("IDC_PAPER_WIDTH"), h = getSpinInt("IDC_PAPER_HEIGHT");
      boolean landscape = id.equals("IDC_LANDSCAPE");
      // Swaps only when the shape disagrees with the choice: a 12240 by 15840 page switched to
      // landscape has w > h false against true, so width and height trade places; a square page
      // counts as portrait.
      if (landscape != w > h) {
        setSpinDoubleScaled("IDC_PAPER_WIDTH", h);
        setSpinDoubleScaled("IDC_PAPER_HEIGHT", w);
        // The loaded and shown entries swap too, so twips still recognises the untouched sides and
        // returns their exact loaded twips.
        int[][] pairs = { loaded, shown };
        for (int[] v : pairs) {
          int t = v[7];
          v[7] = v[8];
          v[8] = t;
        }
      }
      paperIcon.updateIcon();
    } else if (id.equals("IDC_PAPER_SIZE")) {
      int i = getComboIndex("IDC_PAPER_SIZE");
      // The custom entry, or no selection at all, leaves the spins as they are.
      if (i < 0 || i >= PageSizeSpec.PAGE_DIMENSIONS.length) return;
      int[] d = PageSizeSpec.PAGE_DIMENSIONS[i];
      boolean landscape = isChecked("IDC_LANDSCAPE");
      // Loading keeps onSpinChanged from deciding orientation and paper size again while the two
      // spins change; landscape puts the longer side across.
      loading = true;
      setSpinDoubleScaled("IDC_PAPER_WIDTH", landscape ? d[1] : d[0]);
      setSpinDoubleScaled("IDC_PAPER_HEIGHT", landscape ? d[0] : d[1]);
      loading = false;
    }
  }

  public void onSpinChanged(com.tf.common.control.event.ColorListener e) {
    String id = getComponentId(e.getSource());
    // Only the paper width and height drive orientation and paper size.
    if (loading || !id.equals("IDC_PAPER_WIDTH") && !id.equals("IDC_PAPER_HEIGHT")) return;
    loading = true;
    // Width above height means landscape, and equal sides select portrait; loading stops the
    // radio's item event from swapping the sides back.
    boolean landscape = getSpinInt("IDC_PAPER_WIDTH") > getSpinInt("IDC_PAPER_HEIGHT");
    setChecked(landscape ? "IDC_LANDSCAPE" : "IDC_PORTRAIT", true);
    paperIcon.updateIcon();
    loading = false;
    // Called after loading is cleared; matchPaperSize guards the combo event itself.
    matchPaperSize();
  }

  /**
   * Checks every value against its bounds and the margins and header/footer distances against the
   * paper (the body, below the top margin and the header distance and above the bottom margin and
   * the footer distance, keeps MIN_PAPER); the first value out of range is reported (when showError
   * is set) and gets the focus.
   */
  private boolean validateRanges(boolean showError) {
    int[] v = new int[SPIN_IDS.length];
    for (int i = 0; i < v.length; i++) v[i] = getSpinInt(SPIN_IDS[i]);
    int w = v[7], h = v[8];
    // Upper bounds in SPIN_IDS order: top and bottom margins leave MIN_PAPER plus the opposite
    // margin of the height, left and right leave the opposite margin and the gutter of the width,
    // the gutter leaves both side margins, the header leaves the bottom margin, and the footer
    // leaves the larger of top margin and header; width and height have only MAX.
    int[] max = { h - MIN_PAPER - v[1], h - MIN_PAPER - v[0], w - MIN_PAPER - v[3] - v[4], w - MIN_PAPER - v[2] - v[4],
        w - MIN_PAPER - v[2] - v[3], h - MIN_PAPER - v[1], h - MIN_PAPER - Math.max(v[0], v[5]), MAX, MAX };
    for (int k = 0; k < v.length; k++) {
      int i = (k + 7) % v.length; // the paper first: the margins' bounds come from it
      int min = i >= 7 ? MIN_PAPER : 0;
      // A 15840 twip page height with a 1440 bottom margin lets the top margin reach 15840 - 144 -
      // 1440 = 14256; the first value outside its bounds ends the check.
      if (v[i] < min || v[i] > Math.min(MAX, max[i])) {
        // The reported upper bound never drops below the lower one, even when the other values
        // leave no room.
        if (showError) report(SPIN_IDS[i], min, Math.max(min, Math.min(MAX, max[i])));
        return false;
      }
    }
    return true;
  }

  private void report(String id, int min, int max) {
    TFSpinControl spin = (TFSpinControl) findComponent(id);
    int unit = WriteOptions.currentUnits;
    // The bounds are shown in the current unit, rounded to two places, together with the spin's
    // unit name.
    String msg = WriteResources2.getString("IDMS_DC_DISTANCE_OUT_OF_BOUNDS").replaceAll("@@UNIT@@", getSpinUnitOf(spin))
        .replaceAll("@@MIN@@", NUMBER.format(MeasurementValue.convertUnitRounded(min, unit, 2)))
        .replaceAll("@@MAX@@", NUMBER.format(MeasurementValue.convertUnitRounded(max, unit, 2)));
    DialogUtil.showMessageDialog(this, msg, ResourceManager.getString("@@TFWRITE@@"), JOptionPane.WARNING_MESSAGE);
    // The focus is requested through the event queue, so it is set after the current event has
    // finished.
    SwingUtilities.invokeLater(new NumberSpinFocusTask(this, spin));
  }

  /**
   * Lets other classes of this package run the check; showError decides whether a failure shows a
   * message.
   */
  static boolean checkRanges(PageSetupDialog dialog, boolean showError) {
    return dialog.validateRanges(showError);
  }

  /** The value of spin i in twips; one still showing what was loaded keeps the loaded value. */
  private int twips(int i) {
    int v = getSpinInt(SPIN_IDS[i]);
    // Keeps unit rounding from shifting values nobody touched: a loaded 1441 that the spin reads
    // back as 1440 still returns 1441, while an edited value is taken as read.
    return v == shown[i] ? loaded[i] : v;
  }

  /** Writes the page setup to the section at the caret or to every section. */
  public void onOk() {
    if (!validateRanges(true)) return;
    // Insets take top, left, bottom and right, hence the indexes 0, 2, 1 and 3; header, footer and
    // gutter follow.
    PageSetup ps = new PageSetup(twips(7), twips(8), isChecked("IDC_LANDSCAPE") ? PageSetup.ORIENTATION_LANDSCAPE : 0,
        new Insets(twips(0), twips(2), twips(1), twips(3)), twips(5), twips(6), twips(4));
    boolean all = getComboIndex("IDC_APPLY_TARGET") != TARGET_SECTION;
    // An unchanged section is left alone; the gutter is compared on its own next to isSameAs, and
    // applying to all sections always writes.
    if (all || !ps.isSameAs(original) || ps.getGutter() != original.getGutter()) {
      WriteEditorPane editor = getWriteDocument();
      XMLDocument doc = (XMLDocument) editor.getDocument();
      StyleAttributes attributes = new StyleAttributes();
      ElementProperties.setPageSetup(attributes, ps);
      // The whole document spans offsets 0 to the text length; otherwise a one-character range at
      // the selection start picks the caret's section.
      if (all) doc.setSectionAttributes(0, doc.getTextLength(), attributes, false);
      else doc.setSectionAttributes(editor.getSelectionStart(), 1, attributes, false);
    }
    closeDialog();
  }
}
