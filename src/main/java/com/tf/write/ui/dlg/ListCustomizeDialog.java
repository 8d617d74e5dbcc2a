/*
 * Edits a copy of the chosen numbered list's first level. init loads the level into the format,
 * style, start, alignment and position controls while loading is set. Every later item, key or
 * spin event calls update, which writes all controls back into the same level object and repaints
 * the preview drawn from the copy. OK runs one last update and hands the copy to the owner through
 * selectStyles.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.event.ColorListener;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.ListDefinition;
import com.tf.write.text.xml.NumberingLevel;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Customize Numbered List: the number format text, number style, start number, number
 * alignment and position and the text position of the first level of the numbered list chosen
 * in the Bullets and Numbering dialog. OK hands the edited copy back to that dialog.
 */
public class ListCustomizeDialog extends ControlDialog implements ControlListener {

  /** Number formats (w:nfc) in the order of the number style list. */
  static final int[] NUMBER_FORMATS = { 0, 1, 2, 3, 4, 23 };

  /**
   * Supplies the chosen list through getStyles and receives the edited copy through selectStyles.
   */
  private final ParagraphListDialog host;
  private final ListDefinition styleList;
  /**
   * Level 0 of styleList; the preview reads the same object, so edits show without copying.
   */
  private NumberingLevel level;
  /**
   * True while init sets the controls, so the events that setup fires leave the level alone.
   */
  private boolean loading;

  public ListCustomizeDialog(ParagraphListDialog host) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgListCustomize.ui",
        WriteResources2.getDialogResource());
    this.host = host;
    ListDefinition chosen = host.getStyles("IDC_NUM_STYLE_LIST");
    // A copy, so that Cancel leaves the list dialog as it was.
    styleList = chosen != null ? chosen.copy() : newNumberedList();
    init();
  }

  /** A one-level "1." list, for when no numbered list is chosen. */
  private static ListDefinition newNumberedList() {
    ListDefinition def = new ListDefinition();
    // Same level arguments init uses when a list lacks level 0.
    def.addLevel(new NumberingLevel(0, 0, "%1."));
    return def;
  }

  /** Opens the dialog for the numbered list chosen in the given dialog. */
  public static void open(ParagraphListDialog host) {
    new ListCustomizeDialog(host).show();
  }

  private void init() {
    loading = true;
    JComboBox styles = (JComboBox) findComponent("IDC_NUM_STYLE");
    for (String s : getDialogInfo().getStringArray("IDS_NUMBER_STYLES")) styles.addItem(s);
    JComboBox aligns = (JComboBox) findComponent("IDC_NUM_ALIGN");
    for (String s : getDialogInfo().getStringArray("IDS_NUMBER_ALIGNMENTS")) aligns.addItem(s);
    setSpinIntRange("IDC_START_AT", 1, 0, 32767);
    String[] spins = { "IDC_NUM_INDENT", "IDC_TEXT_TAB", "IDC_TEXT_INDENT" };
    // The three position spins get the same range arguments, -31680 and 31680, and display in the
    // current units.
    for (String id : spins) setSpinConfigRange(id, 0, -31680, 31680, WriteOptions.currentUnits);

    JPanel panel = (JPanel) findComponent("IDC_PREVIEW");
    PageStylePreview preview = new PageStylePreview(styleList);
    preview.setLayout(null);
    panel.add(preview);

    level = styleList.getLevel(0);
    // After this block, level 0 always exists in styleList.
    if (level == null) {
      level = new NumberingLevel(0, 0, "%1.");
      styleList.setLevel(0, level);
    }
    setControlText("IDC_NUM_FORMAT", level.getLevelText() == null ? "" : level.getLevelText());
    int style = 0;
    // Reverse lookup of the stored format; an unknown format keeps position 0, and format 23 gives
    // position 5.
    for (int i = 0; i < NUMBER_FORMATS.length; i++) {
      if (NUMBER_FORMATS[i] == level.getNumFormat()) style = i;
    }
    setComboIndex("IDC_NUM_STYLE", style);
    // A negative start number shows as 0.
    setSpinValueInt("IDC_START_AT", Math.max(level.getStartNum(), 0));
    // Alignment is clamped to the three combo positions; e.g. 5 shows as 2.
    setComboIndex("IDC_NUM_ALIGN", Math.max(0, Math.min(2, level.getAlignment())));
    setSpinDoubleScaled("IDC_NUM_INDENT", level.getTotalIndent());
    setSpinDoubleScaled("IDC_TEXT_TAB", level.getTabPosition());
    setSpinDoubleScaled("IDC_TEXT_INDENT", level.getLeftIndent());
    loading = false;
  }

  /** Copies the controls into the edited level and repaints the preview. */
  private void update() {
    if (loading || level == null) return;
    String format = getControlText("IDC_NUM_FORMAT");
    level.setLevelText(format);
    int style = getComboIndex("IDC_NUM_STYLE");
    // A negative index means no style is selected, and the format is left as is.
    if (style >= 0) level.setNumFormat(NUMBER_FORMATS[style]);
    level.setStartNum((int) getSpinDouble("IDC_START_AT"));
    if (getComboIndex("IDC_NUM_ALIGN") >= 0) level.setAlignment(getComboIndex("IDC_NUM_ALIGN"));
    level.setLeftIndent(getSpinInt("IDC_TEXT_INDENT"));
    // The number indent spin is stored as the hanging indent.
    level.setHangingIndent(getSpinInt("IDC_NUM_INDENT"));
    level.setTabPosition(getSpinInt("IDC_TEXT_TAB"));
    getContentPane().repaint();
  }

  public void itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      String id = getComponentId(e.getSource());
      if ("IDC_NUM_STYLE".equals(id) && !loading) {
        // A bullet style has no number in its text; other styles need one.
        String text = getControlText("IDC_NUM_FORMAT");
        boolean bullet = NUMBER_FORMATS[getComboIndex("IDC_NUM_STYLE")] == 23;
        if (bullet && text.contains("%1")) {
          // For example, picking the bullet style over text %1. replaces it with a bullet, and
          // picking a number style over a bullet restores %1.
          setControlText("IDC_NUM_FORMAT", "\u2022");
        } else if (!bullet && !text.contains("%1")) {
          setControlText("IDC_NUM_FORMAT", "%1.");
        }
      }
      // update runs after the text rewrite, so the level takes the new format text.
      update();
    }
    super.itemStateChanged(e);
  }

  public void keyReleased(KeyEvent e) {
    update();
    super.keyReleased(e);
  }

  public void onSpinChanged(ColorListener e) {
    update();
    super.onSpinChanged(e);
  }

  public void onOk() {
    // Clears loading so this final update cannot be skipped.
    loading = false;
    update();
    host.selectStyles("IDC_NUM_STYLE_LIST", styleList);
    closeDialog();
  }
}
