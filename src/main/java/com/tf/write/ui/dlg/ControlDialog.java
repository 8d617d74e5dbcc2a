/*
 * The constructor does all the building: it loads the template into a BasePanel, registers the
 * dialog on each control according to its type, and wires up the OK button and the Escape key.
 * Subclasses then fill the controls through the id-based helpers before the dialog is shown. The
 * helpers look every control up by id through the panel and cast it to the type they need. Spin
 * values cross between twips and the spin's shown unit through MeasurementValue, and the
 * programSet flag keeps values set by code from reaching the spin hooks.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.control.event.SpinActionEvent;
import com.tf.common.control.event.SpinChangeEvent;
import com.tf.common.control.event.SpinListener;
import com.tf.common.control.event.SpinUnitEvent;
import com.tf.common.control.event.SpinValueEvent;
import com.tf.common.dlgs.BasePanel;
import com.tf.common.util.DialogInfo;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MeasurementValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Arrays;
import java.util.MissingResourceException;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Base of the dialogs built from a .ui template (see BasePanel.initPanel). The dialog listens to
 * its controls and hands their events to the hooks subclasses override (actionPerformed,
 * itemStateChanged, keyPressed/keyReleased, onSpinChanged, spinUnitChanged); OK runs onOk,
 * Cancel/Close and Escape close it. Controls are addressed by their template ids.
 *
 * Measuring spins hold their value in the unit they show (twip, pt, mm, cm, in, px); the *Scaled
 * setters and getSpinInt take and give twips.
 */
public class ControlDialog extends JDialog implements DialogTemplates, ActionListener, ItemListener,
    KeyListener, SpinListener, WindowListener {

  /** The unit index past the measuring units: a line spacing shown in lines. */
  public static final int UNIT_COUNT = MeasurementValue.UNIT_ABBREVIATIONS.length;
  /**
   * The measuring abbreviations plus one more slot at index UNIT_COUNT, which copyOf leaves null
   * until the static block below fills it with LI_UNIT.
   */
  private static final String[] UNITS = Arrays.copyOf(MeasurementValue.UNIT_ABBREVIATIONS, UNIT_COUNT + 1);
  static {
    UNITS[UNIT_COUNT] = MeasurementValue.LI_UNIT;
  }
  /**
   * Arrow steps indexed by unit index; readParameter uses the last one for any index past the end.
   */
  private static final double[] UNIT_STEPS = { 20, 0.5, 1, 0.1, 0.1, 1, 0.25 };

  /** Whether the dialog last built could load its data; the static show methods read it. */
  protected static boolean initialized = true;

  private final BasePanel panel = new BasePanel();
  private final WriteHost host;
  private final DialogInfo info;
  /**
   * Set on the first show only, so later shows keep the dialog's size and place.
   */
  private boolean packed;
  /**
   * True while setValueOf runs; spinValueChanged ignores changes then.
   */
  private boolean programSet;

  public ControlDialog(WriteHost owner, boolean modal, String template, DialogInfo info) {
    // A host that is neither a window nor inside one gives a null owner.
    super(windowOf(owner), modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
    this.host = owner;
    this.info = info;
    // The fields are set before build, since the title lookup reads info.
    build(template);
  }

  public ControlDialog(Dialog owner, boolean modal, String template, DialogInfo info) {
    super(owner, modal);
    // The host comes from the owner chain, so a dialog opened from another dialog works on the
    // same document window.
    this.host = hostOf(owner);
    this.info = info;
    build(template);
  }

  private static Window windowOf(WriteHost host) {
    if (host instanceof Window) return (Window) host;
    return host instanceof Component ? SwingUtilities.getWindowAncestor((Component) host) : null;
  }

  /** The document window a dialog (or a dialog owned by it) belongs to. */
  static WriteHost hostOf(Window w) {
    // Walks up the owners; the first ControlDialog found answers with its own host, even when that
    // is null.
    for (; w != null; w = w.getOwner()) {
      if (w instanceof ControlDialog) return ((ControlDialog) w).host;
      if (w instanceof WriteHost) return (WriteHost) w;
    }
    return null;
  }

  private void build(String template) {
    // The static flag is shared by all dialogs, so setting it here makes it tell only about the
    // dialog built last.
    initialized = true;
    // The window's close box goes through windowClosing, which closes the dialog the same way
    // Cancel does.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(this);
    // Template resources are loaded through this class's loader.
    panel.setResourceClassLoader(ControlDialog.class.getClassLoader());
    panel.initPanel(template, info);
    getContentPane().add(panel, BorderLayout.CENTER);
    // The title's resource key is the template's file name without its folder and the .ui ending:
    // DlgBackground.ui gives DlgBackground.
    String name = template.substring(template.lastIndexOf('/') + 1).replace(".ui", "");
    try {
      // Without dialog resources no title is set; a missing key gives an empty one.
      if (info != null) setTitle(info.getString(name));
    } catch (MissingResourceException e) {
      setTitle("");
    }
    for (Object o : panel.getControls()) listen((JComponent) o);
    JRootPane root = getRootPane();
    // The OK button may carry either id; as the default button it answers Enter anywhere in the
    // dialog.
    JComponent ok = findComponent("IDC_OK") != null ? findComponent("IDC_OK") : findComponent("IDC_BTN_OK");
    if (ok instanceof JButton) root.setDefaultButton((JButton) ok);
    // Escape closes without running onOk.
    root.registerKeyboardAction(e -> closeDialog(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
        JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  /**
   * Buttons (image buttons too) and colour choosers report to actionPerformed; check boxes, radios and combos to
   * itemStateChanged, spins to the spin hooks; keys typed in fields, lists and spins to keyPressed
   * and keyReleased. Other listeners (lists, trees, tabs) the subclasses add themselves.
   */
  private void listen(JComponent c) {
    // Check boxes and radios come first because they are AbstractButtons too and must report item
    // changes rather than actions; a combo's editor field also passes its keys to the key hooks.
    if (c instanceof JCheckBox || c instanceof JRadioButton) {
      ((AbstractButton) c).addItemListener(this);
    } else if (c instanceof AbstractButton || c instanceof TFColorChooser) {
      if (c instanceof AbstractButton) ((AbstractButton) c).addActionListener(this);
      else ((TFColorChooser) c).addActionListener(this);
    } else if (c instanceof JComboBox) {
      ((JComboBox) c).addItemListener(this);
      ((JComboBox) c).getEditor().getEditorComponent().addKeyListener(this);
    } else if (c instanceof TFSpinControl) {
      TFSpinControl spin = (TFSpinControl) c;
      spin.addSpinListener(this);
      // Keys typed in a spin reach the key hooks like those of any field.
      spin.textField.addKeyListener(this);
      spin.textField.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          // Enter in the spin's field also runs handleSpinAction.
          if (e.getKeyCode() == KeyEvent.VK_ENTER) handleSpinAction(new SpinActionEvent(spin));
        }
      });
    } else if (c instanceof JTextComponent || c instanceof JList) {
      c.addKeyListener(this);
    }
  }

  /** Lays the dialog out and centres it on its owner the first time it is shown. */
  @SuppressWarnings("deprecation")
  public void show() {
    // Packing and centring happen once, here, so a subclass can change the controls between
    // construction and the first show.
    if (!packed) {
      packed = true;
      pack();
      setLocationRelativeTo(getOwner());
    }
    // setVisible(true) also reaches this method, as AWT routes it through show.
    super.show();
  }

  /**
   * By default OK only closes; subclasses apply their values and then close.
   */
  public void onOk() {
    closeDialog();
  }

  public void closeDialog() {
    // Hides the window, then releases it.
    setVisible(false);
    dispose();
  }

  // --- owners -----------------------------------------------------------------------------

  public WriteHost getWriteHost() {
    // The owner getters below all return this same host.
    return host;
  }

  public WriteHost getHost() {
    return host;
  }

  public WriteHost getHostFrame() {
    return host;
  }

  public WriteHost getOwnerFrame() {
    return host;
  }

  public WriteHost getMainFrame() {
    return host;
  }

  public WriteHost getOwnerWindow() {
    return host;
  }

  /** The editor of the document the dialog works on, or null when none is open. */
  /** The panel of the window's active document, or null. */
  public WritePanel getWritePanel() {
    return getWriteHost() == null ? null : getWriteHost().getWritePanel();
  }

  /** Lays out and repaints the document of the dialog's window (after its formatting changed). */
  public void refreshDocumentView() {
    refreshDocumentView(getWriteHost());
  }

  /** Lays out and repaints the active document of the given window. */
  public static void refreshDocumentView(WriteHost host) {
    WritePanel panel = host == null ? null : host.getWritePanel();
    if (panel == null) return;
    // The document's layout update is scheduled first; then the editor lays out and repaints, and
    // the panel repaints last.
    panel.scheduleUpdate();
    if (panel.getEditorPane() != null) {
      panel.getEditorPane().revalidate();
      panel.getEditorPane().repaint();
    }
    panel.repaint();
  }

  public WriteEditorPane getWriteDocument() {
    // Null when there is no host or the host has no command set.
    return host == null || host.getCommandSet() == null ? null : host.getCommandSet().getDocument();
  }

  public DialogInfo getDialogInfo() {
    return info;
  }

  // --- controls ---------------------------------------------------------------------------

  public JComponent findComponent(String id) {
    // Gives whatever the panel holds for the id; the typed helpers below cast it to the type they
    // need.
    return panel.getControl(id);
  }

  public String getComponentId(Object source) {
    return panel.getComponentId(source);
  }

  public boolean isChecked(String id) {
    return ((AbstractButton) findComponent(id)).isSelected();
  }

  public boolean isSelected(String id) {
    return isChecked(id);
  }

  public void setChecked(String id, boolean b) {
    ((AbstractButton) findComponent(id)).setSelected(b);
  }

  /** 0 clear, 1 checked, 2 mixed. */
  public int getCheckState(String id) {
    JComponent c = findComponent(id);
    // Only a TFCheckBox can report 2, the mixed state; other buttons give 1 or 0.
    if (c instanceof TFCheckBox) return ((TFCheckBox) c).getTriState();
    return ((AbstractButton) c).isSelected() ? 1 : 0;
  }

  public void setCheckState(String id, int state) {
    JComponent c = findComponent(id);
    // A plain button is selected only for state 1, so the mixed state 2 shows as clear.
    if (c instanceof TFCheckBox) setCheckState((TFCheckBox) c, state);
    else ((AbstractButton) c).setSelected(state == 1);
  }

  public void setCheckState(TFCheckBox box, int state) {
    box.setTriState(state);
  }

  public boolean toBoolean(int state) {
    return state == 1;
  }

  public int fromBoolean(boolean b) {
    return b ? 1 : 0;
  }

  /** A check state from a stored flag: null (not set or mixed) shows as clear. */
  public int toCheckState(Boolean b) {
    return b != null && b.booleanValue() ? 1 : 0;
  }

  public void setEnabled(String id, boolean b) {
    setComponentEnabled(id, b);
  }

  public void setLabelEnabled(String id, boolean b) {
    setComponentEnabled(id, b);
  }

  /** Enables the control with the id, or the component itself. */
  public void setComponentEnabled(Object idOrComponent, boolean b) {
    // An unknown id finds nothing and is ignored.
    Component c = idOrComponent instanceof String ? findComponent((String) idOrComponent) : (Component) idOrComponent;
    if (c != null) c.setEnabled(b);
  }

  /** The text of a text field, label, button, editable combo, spin or list selection. */
  public String getControlText(String id) {
    JComponent c = findComponent(id);
    if (c instanceof JTextComponent) return ((JTextComponent) c).getText();
    if (c instanceof JLabel) return ((JLabel) c).getText();
    if (c instanceof AbstractButton) return ((AbstractButton) c).getText();
    if (c instanceof TFSpinControl) return ((TFSpinControl) c).textField.getText();
    if (c instanceof JComboBox) {
      JComboBox box = (JComboBox) c;
      // An editable combo gives the text in its editor, which may differ from the selected item
      // until the edit is committed.
      Object o = box.isEditable() ? box.getEditor().getItem() : box.getSelectedItem();
      return o == null ? "" : o.toString();
    }
    if (c instanceof JList) {
      Object o = ((JList) c).getSelectedValue();
      return o == null ? "" : o.toString();
    }
    return "";
  }

  public void setControlText(String id, String text) {
    JComponent c = findComponent(id);
    // Control types not listed here are left unchanged.
    if (c instanceof JTextComponent) ((JTextComponent) c).setText(text);
    else if (c instanceof JLabel) ((JLabel) c).setText(text);
    else if (c instanceof AbstractButton) ((AbstractButton) c).setText(text);
    else if (c instanceof TFSpinControl) ((TFSpinControl) c).textField.setText(text);
    else if (c instanceof JComboBox) setComboText(id, text);
    else if (c instanceof JList) setListSelectedValue(id, text);
  }

  public String getFieldText(String id) {
    return getControlText(id);
  }

  public void setFieldText(String id, String text) {
    setControlText(id, text);
  }

  // --- combos and lists -------------------------------------------------------------------

  private JComboBox combo(String id) {
    return (JComboBox) findComponent(id);
  }

  public int getComboIndex(String id) {
    return combo(id).getSelectedIndex();
  }

  public void setComboIndex(String id, int index) {
    selectComboIndex(combo(id), index);
  }

  public void selectComboIndex(JComboBox box, int index) {
    // An index at or past the item count clears the selection.
    box.setSelectedIndex(index < box.getItemCount() ? index : -1);
  }

  public Object getComboSelectedItem(String id) {
    return combo(id).getSelectedItem();
  }

  /** Shows the text in an editable combo, or selects the item with that text. */
  public void setComboText(String id, String text) {
    JComboBox box = combo(id);
    // An editable combo gets the text in its editor as well as selected.
    if (box.isEditable()) box.getEditor().setItem(text);
    box.setSelectedItem(text);
  }

  /** Adds the items of a string-array resource (WriteResource, '|'-separated). */
  public void addComboItems(String id, String key) {
    addComboItemsTo(combo(id), key);
  }

  public void fillCombo(String id, String key) {
    addComboItems(id, key);
  }

  public void addComboItemsTo(JComboBox box, String key) {
    // Items are appended after any already in the combo.
    for (String s : WriteResources2.getStrings(key)) box.addItem(s);
  }

  /** Adds the items of a string-array resource and selects the item at index. */
  public void addComboItemsAt(String id, String key, int index) {
    // Items are added first, so the index can select one of them.
    addComboItems(id, key);
    setComboIndex(id, index);
  }

  private JList list(String id) {
    return (JList) findComponent(id);
  }

  public void addListItems(String id, String key) {
    addListItemsTo(list(id), key);
  }

  public void addListItemsTo(JList list, String key) {
    ListModel m = list.getModel();
    // A list without a DefaultListModel gets a new empty one, dropping its old entries, before the
    // resource's items are appended.
    if (!(m instanceof DefaultListModel)) list.setModel(m = new DefaultListModel());
    for (String s : WriteResources2.getStrings(key)) ((DefaultListModel) m).addElement(s);
  }

  public int getListSelectedIndex(String id) {
    return list(id).getSelectedIndex();
  }

  public void setListSelectedIndex(String id, int index) {
    selectListIndex(list(id), index);
  }

  public void selectListIndex(JList list, int index) {
    // An index outside the model clears the selection instead.
    if (index < 0 || index >= list.getModel().getSize()) {
      list.clearSelection();
      return;
    }
    list.setSelectedIndex(index);
    // The selected entry is scrolled into view.
    list.ensureIndexIsVisible(index);
  }

  public String getListSelectedValue(String id) {
    Object o = list(id).getSelectedValue();
    return o == null ? null : o.toString();
  }

  /** Selects the list entry whose text is the value; none when there is no such entry. */
  public void setListSelectedValue(String id, String value) {
    JList list = list(id);
    ListModel m = list.getModel();
    for (int i = 0; i < m.getSize(); i++) {
      // Entries are compared by their text, with case, and the first match is taken.
      if (String.valueOf(m.getElementAt(i)).equals(value)) {
        selectListIndex(list, i);
        return;
      }
    }
    list.clearSelection();
  }

  public void setListSingleSelection(String id) {
    list(id).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  // --- colours ----------------------------------------------------------------------------

  public Color getColor(String id) {
    return ((TFColorChooser) findComponent(id)).getSelectedColor();
  }

  public void setColor(String id, Color c) {
    ((TFColorChooser) findComponent(id)).setColor(c);
  }

  public void setColorChooser(String id, Color c) {
    setColor(id, c);
  }

  // --- spins ------------------------------------------------------------------------------

  private TFSpinControl spin(String id) {
    return (TFSpinControl) findComponent(id);
  }

  /** The index in MeasurementValue's units of the unit the spin shows, or -1 for none. */
  private static int measureUnit(TFSpinControl spin) {
    // -1 for any unit text not among the abbreviations.
    return Arrays.asList(MeasurementValue.UNIT_ABBREVIATIONS).indexOf(spin.getUnit());
  }

  private static double toTwips(TFSpinControl spin, double v) {
    int u = measureUnit(spin);
    // Spins without a measuring unit pass the value through unchanged.
    return u < 0 ? v : MeasurementValue.convertUnit(u, (float) v, MeasurementValue.TWIP);
  }

  private static double fromTwips(TFSpinControl spin, double twips) {
    int u = measureUnit(spin);
    // Rounded to the decimal digits the spin shows.
    return u < 0 ? twips : MeasurementValue.convertUnitRounded((float) twips, u, spin.getDecimalDigits());
  }

  /** The shown value, in the shown unit. */
  public double getSpinDouble(String id) {
    return spin(id).getValue();
  }

  public double getSpinDoubleOf(TFSpinControl spin) {
    return spin.getValue();
  }

  /** The value in twips (a plain number for spins without a measuring unit). */
  public int getSpinInt(String id) {
    return getSpinRounded(spin(id));
  }

  public int getSpinRounded(TFSpinControl spin) {
    // Rounded to the nearest whole twip.
    return (int) Math.round(toTwips(spin, spin.getValue()));
  }

  /** The value as a stored width: a percent spin gives fiftieths of a percent, others twips. */
  public MeasureValue getSpinFieldSpec(String id) {
    TFSpinControl spin = spin(id);
    // 100% gives 5000, and 12.5% gives 625.
    if ("%".equals(spin.getUnit())) return new MeasureValue((int) Math.round(spin.getValue() * 50), MeasureValue.PCT);
    return new MeasureValue(getSpinRounded(spin), MeasureValue.DXA);
  }

  public String getSpinUnitOf(TFSpinControl spin) {
    return spin.getUnit();
  }

  public int getSpinIndex(String id) {
    return spin(id).getUnitIndex();
  }

  public int getSpinIndexOf(TFSpinControl spin) {
    return spin.getUnitIndex();
  }

  public void setSpinIndexOn(TFSpinControl spin, int unit) {
    spin.setUnitIndex(unit);
  }

  /** Sets a spin's value as the program; the dialog's spin hooks do not hear it. */
  private void setValueOf(TFSpinControl spin, double v) {
    // The previous flag is restored in finally, so nested calls and failures leave it as it was.
    boolean was = programSet;
    programSet = true;
    try {
      spin.setValue(v);
    } finally {
      programSet = was;
    }
  }

  public void setSpinValue(String id, double v) {
    // Goes through setValueOf, so spinValueChanged does not report it.
    setValueOf(spin(id), v);
  }

  public void setSpinValueInt(String id, int v) {
    setValueOf(spin(id), v);
  }

  /** Sets a value given in twips, shown in the spin's unit. */
  public void setSpinDoubleScaled(String id, double twips) {
    setSpinDoubleScaledOn(spin(id), twips);
  }

  public void setSpinDoubleScaledOn(TFSpinControl spin, double twips) {
    setValueOf(spin, fromTwips(spin, twips));
  }

  /** Makes the spin a measuring spin in the unit and sets its value (twips). */
  public void readParameter(TFSpinControl spin, double twips, int unit) {
    // The unit list and unit are set before the value, since the conversion from twips reads the
    // unit the spin shows.
    spin.setUnitList(UNITS);
    spin.setUnitIndex(unit);
    spin.setShowUnit(true);
    // Unit indexes past the end of UNIT_STEPS take its last step.
    spin.setStep(UNIT_STEPS[Math.min(unit, UNIT_STEPS.length - 1)]);
    setSpinDoubleScaledOn(spin, twips);
  }

  public void setSpinConfigIndex(String id, double twips, int unit) {
    readParameter(spin(id), twips, unit);
  }

  /** A measuring spin in the unit, its value and range given in twips. */
  public void setSpinConfigRange(String id, double twips, double min, double max, int unit) {
    TFSpinControl spin = spin(id);
    // The unit is set first with a placeholder value, so the bounds and then the real value are
    // converted in that unit; the value comes last, after the limits.
    readParameter(spin, 0, unit);
    spin.setMinimum(fromTwips(spin, min));
    spin.setMaximum(fromTwips(spin, max));
    spin.setLimited(true);
    setSpinDoubleScaledOn(spin, twips);
  }

  public void initSpin(String id, double twips, double min, double max, int unit) {
    setSpinConfigRange(id, twips, min, max, unit);
  }

  public void setSpinUnitRange(String id, int twips, int unit) {
    setSpinConfigIndex(id, twips, unit);
  }

  /** A measuring spin in the current unit ranging over the twips given. */
  public void setSpinUnitRange(String id, double min, double max) {
    // The lower bound doubles as the starting value.
    setSpinConfigRange(id, min, min, max, WriteOptions.currentUnits);
  }

  /** A whole-number spin. */
  public void setSpinIntRange(String id, int value, int min, int max) {
    TFSpinControl spin = spin(id);
    // The limits are set before the value, so the value is set within them.
    spin.setIntegerOnly(true);
    spin.setMinimum(min);
    spin.setMaximum(max);
    spin.setLimited(true);
    setValueOf(spin, value);
  }

  /** A whole-number percent spin. */
  public void setPercentSpin(String id, int min, int max, double value) {
    TFSpinControl spin = spin(id);
    spin.setUnitList(new String[] { "%" });
    spin.setShowUnit(true);
    // The value is truncated to a whole number.
    setSpinIntRange(id, (int) value, min, max);
  }

  /** A table width spin: percent (unit 0) or the current measuring unit (unit 1). */
  public void registerSpinControl(String id) {
    TFSpinControl spin = spin(id);
    // Unit index 0 is percent and 1 the current measuring unit; the line unit is not offered.
    spin.setUnitList(new String[] { "%", MeasurementValue.UNIT_ABBREVIATIONS[WriteOptions.currentUnits] });
    spin.setShowUnit(true);
  }

  /** A spin in the current measuring unit only, with the given lower bound. */
  public void configureSpin(String id, int min) {
    TFSpinControl spin = spin(id);
    spin.setUnitList(UNITS);
    spin.setUnitIndex(WriteOptions.currentUnits);
    spin.setShowUnit(true);
    // The minimum is taken as given, in the spin's shown unit, not converted from twips.
    spin.setMinimum(min);
  }

  public void setSpinOptions(String id, int unit, boolean showUnit) {
    spin(id).setUnitIndex(unit);
    spin(id).setShowUnit(showUnit);
  }

  public void setSpinMinValue(String id, int min) {
    // As in configureSpin, these bounds are in the shown unit.
    spin(id).setMinimum(min);
  }

  public void setSpinMinimum(String id, double min) {
    spin(id).setMinimum(min);
  }

  public void setSpinMax(String id, double max) {
    spin(id).setMaximum(max);
  }

  public void setSpinRange(String id, double min, double max) {
    // Bounds given in either order are put right.
    spin(id).setMinimum(Math.min(min, max));
    spin(id).setMaximum(Math.max(min, max));
  }

  /** The arrow step; 0 makes it a measuring spin in the current unit (with that unit's step), at 0. */
  public void setSpinStep(String id, double step) {
    // A step of 0 or less also sets the value back to 0.
    if (step > 0) spin(id).setStep(step);
    else readParameter(spin(id), 0, WriteOptions.currentUnits);
  }

  public void setSpinStepByUnit(String id) {
    int u = measureUnit(spin(id));
    // A spin whose unit is not a measuring unit steps by 1.
    spin(id).setStep(u < 0 ? 1 : UNIT_STEPS[u]);
  }

  /** Sets only the arrow step of the spin (the shown value stays). */
  public void setSpinValueOnly(TFSpinControl spin, double step) {
    spin.setStep(step);
  }

  /** Marks the value as set by the program (not entered by the user). */
  public void resetSpin(String id) {
    TFSpinControl spin = spin(id);
    // A spin whose m() is already true is left alone; otherwise its current value is set again
    // with programSet raised.
    if (!spin.m()) setValueOf(spin, spin.getValue());
  }

  /** Empties the field: the value is mixed or not set. */
  public void clearSpin(String id) {
    // Only the text field is cleared; the spin's value is not set.
    spin(id).textField.setText("");
  }

  public void enableSpinAuto(String id) {
    spin(id).setAutoMode(true);
  }

  public boolean isSpinAutoOn(TFSpinControl spin) {
    return spin.isAutoMode();
  }

  /** True while the spin holds no value the user entered (untouched or empty). */
  public boolean isSpinUnset(TFSpinControl spin) {
    return spin.m();
  }

  /** True while the spin holds no value the user entered. */
  public boolean isSpinAutoFlag(String id) {
    return spin(id).m();
  }

  // --- keys and focus ---------------------------------------------------------------------

  public boolean isArrowKey(int code) {
    return code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN || code == KeyEvent.VK_LEFT || code == KeyEvent.VK_RIGHT
        || code == KeyEvent.VK_PAGE_UP || code == KeyEvent.VK_PAGE_DOWN || code == KeyEvent.VK_HOME || code == KeyEvent.VK_END;
  }

  /** A key that changes text: a character, Backspace or Delete. */
  public boolean isEditKey(int code) {
    // VK_NUMPAD0 to VK_DIVIDE covers the keypad's digits and its operator keys.
    return code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE || code == KeyEvent.VK_SPACE
        || (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9) || (code >= KeyEvent.VK_A && code <= KeyEvent.VK_Z)
        || (code >= KeyEvent.VK_NUMPAD0 && code <= KeyEvent.VK_DIVIDE) || code == KeyEvent.VK_PERIOD
        || code == KeyEvent.VK_COMMA || code == KeyEvent.VK_MINUS;
  }

  /** Moves the focus to the next (or previous) enabled, showing control after the component. */
  public void focusNextEnabled(Component from, boolean forward) {
    Container root = getContentPane();
    java.awt.FocusTraversalPolicy p = getFocusTraversalPolicy();
    Component c = from;
    // At most 200 steps, stopping when the policy gives nothing or comes back to the start, so a
    // policy that cycles without a match still ends.
    for (int i = 0; i < 200; i++) {
      c = forward ? p.getComponentAfter(this, c) : p.getComponentBefore(this, c);
      if (c == null || c == from) return;
      // Only enabled, showing controls inside the content pane take the focus.
      if (c.isEnabled() && c.isShowing() && SwingUtilities.isDescendingFrom(c, root)) {
        c.requestFocusInWindow();
        return;
      }
    }
  }

  // --- events -----------------------------------------------------------------------------

  /** OK runs onOk; Cancel and Close close the dialog. */
  public void actionPerformed(ActionEvent e) {
    String id = getComponentId(e.getSource());
    // Only buttons act here; colour choosers and other sources stop at this line, so subclasses
    // handle them before calling super.
    if (!(e.getSource() instanceof JButton)) return;
    // Ids are matched by their ending, so IDC_OK and IDC_BTN_OK both run onOk.
    if (id.endsWith("OK")) onOk();
    else if (id.endsWith("CANCEL") || id.endsWith("CLOSE")) closeDialog();
  }

  /**
   * Empty hooks for subclasses to override.
   */
  public void itemStateChanged(ItemEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }

  /** A spin's value changed (typed or stepped). */
  public void onSpinChanged(ColorListener e) {
  }

  /** Values the dialog sets, and any set while it is built (before it shows), are not reported. */
  public void spinValueChanged(SpinValueEvent e) {
    if (programSet || !isShowing()) return;
    // The new value is read from the spin itself and passed on in a SpinChangeEvent.
    TFSpinControl spin = (TFSpinControl) e.getSource();
    onSpinChanged(new SpinChangeEvent(spin, spin.getValue()));
  }

  public void spinUnitChanged(SpinUnitEvent e) {
  }

  /** Enter was pressed in a spin. */
  public void handleSpinAction(SpinActionEvent e) {
  }

  public void windowClosing(WindowEvent e) {
    // Closing the window counts as a cancel: onOk does not run.
    closeDialog();
  }

  public void windowOpened(WindowEvent e) {
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }
}
