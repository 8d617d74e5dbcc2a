// Stand-in for com.tf.common.control.TFSpinControl of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import com.tf.common.control.event.SpinListener;
import com.tf.common.control.event.SpinUnitEvent;
import com.tf.common.control.event.SpinValueEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A numeric field with up/down arrows. Arrows and the up/down keys step the value and keep it in
 * [minimum, maximum] (wrapping round when circular); typed values are kept in range only when the
 * control is limited. The value is shown with its unit, and a typed unit suffix from the unit list
 * switches the unit. The short names a..m are the library's own and are kept for its callers.
 */
public class TFSpinControl extends JPanel {
  private static final String[] UNITS = { "twip", "pt", "mm", "cm", "in", "px" };
  private static final Pattern NUMBER = Pattern.compile("\\s*([-+]?(?:\\d+[.,]?\\d*|[.,]\\d+))\\s*(.*?)\\s*");

  public final JTextField textField = new JTextField(5);
  /** The editing component (the text field). */
  public final JTextField editor = textField;
  private final BasicArrowButton up = new BasicArrowButton(SwingConstants.NORTH);
  private final BasicArrowButton down = new BasicArrowButton(SwingConstants.SOUTH);
  private final List<SpinListener> listeners = new ArrayList<>();
  private double value, min = -Double.MAX_VALUE, max = Double.MAX_VALUE, step = 1;
  private int digits = 2, unitIndex;
  private String[] units = UNITS;
  private String unit, shown = "";
  private boolean circular, limited, integerOnly, showUnit, autoMode, unchanged = true, updating;
  private Timer repeat;

  public TFSpinControl() {
    super(new BorderLayout());
    JPanel arrows = new JPanel(new GridLayout(2, 1));
    arrows.add(up);
    arrows.add(down);
    arrows.setPreferredSize(new Dimension(16, 0));
    add(textField, BorderLayout.CENTER);
    add(arrows, BorderLayout.EAST);
    arrowRepeat(up, 1);
    arrowRepeat(down, -1);
    textField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
          spin(e.getKeyCode() == KeyEvent.VK_UP ? 1 : -1);
          e.consume();
        }
      }
    });
    textField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        commitText();
      }
    });
    textField.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { edited(); }
      public void removeUpdate(DocumentEvent e) { edited(); }
      public void changedUpdate(DocumentEvent e) { }
    });
    showText();
  }

  private void arrowRepeat(BasicArrowButton b, int dir) {
    b.setFocusable(false);
    b.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (!isEnabled()) return;
        spin(dir);
        repeat = new Timer(60, ev -> spin(dir));
        repeat.setInitialDelay(400);
        repeat.start();
      }

      public void mouseReleased(MouseEvent e) {
        if (repeat != null) repeat.stop();
        repeat = null;
      }
    });
  }

  private void edited() {
    if (!updating) unchanged = false;
  }

  /** Steps the value by one step up (dir 1) or down (dir -1). */
  private void spin(int dir) {
    commitText();
    double v = value + dir * step;
    if (circular && v > max) v = min;
    else if (circular && v < min) v = max;
    unchanged = false;
    change(clamp(v));
    textField.selectAll();
  }

  private double clamp(double v) {
    return Math.max(min, Math.min(max, v));
  }

  private double round(double v) {
    if (integerOnly) return Math.rint(v);
    return BigDecimal.valueOf(v).setScale(digits, RoundingMode.HALF_UP).doubleValue();
  }

  private void change(double v) {
    v = round(v);
    boolean changed = v != value;
    value = v;
    showText();
    if (changed) for (SpinListener l : new ArrayList<>(listeners)) l.spinValueChanged(new SpinValueEvent(this));
  }

  private void showText() {
    String s = integerOnly ? String.valueOf((long) value)
        : BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    String u = getUnit();
    shown = showUnit && u.length() > 0 ? s + " " + u : s;
    updating = true;
    textField.setText(shown);
    updating = false;
  }

  /** Takes over what the user typed: the number (kept in range when limited) and a unit suffix. */
  private void commitText() {
    String t = textField.getText();
    if (t.equals(shown) || t.trim().length() == 0) return;
    Matcher m = NUMBER.matcher(t);
    if (!m.matches()) {
      showText();
      return;
    }
    String suffix = m.group(2);
    for (int i = 0; i < units.length && suffix.length() > 0 && unit == null; i++) {
      if (units[i].equalsIgnoreCase(suffix) && i != unitIndex) {
        setUnitIndex(i);
        for (SpinListener l : new ArrayList<>(listeners)) l.spinUnitChanged(new SpinUnitEvent(this, i));
      }
    }
    double v = Double.parseDouble(m.group(1).replace(',', '.'));
    change(limited ? clamp(v) : v);
  }

  public void addSpinListener(SpinListener l) {
    listeners.add(l);
  }

  public double getValue() {
    commitText();
    return value;
  }

  public double getNumber() {
    return getValue();
  }

  public void setValue(double v) {
    change(limited ? clamp(v) : v);
    unchanged = true;
  }

  public void setCurrentValue(int v) {
    setValue(v);
  }

  public void setNumber(double v) {
    setValue(v);
  }

  /** Puts the value back into [minimum, maximum]. */
  public void applyRange() {
    change(clamp(getValue()));
  }

  public void setMinimum(double v) {
    min = v;
    if (limited) applyRange();
  }

  public void setMaximum(double v) {
    max = v;
    if (limited) applyRange();
  }

  public void setMinValue(double v) {
    setMinimum(v);
  }

  public void setMaxValue(double v) {
    setMaximum(v);
  }

  public void setStep(double v) {
    step = v;
  }

  public void setStepSize(double v) {
    step = v;
  }

  public void setIncrement(double v) {
    step = v;
  }

  public void setCircular(boolean b) {
    circular = b;
  }

  public void setLimited(boolean b) {
    limited = b;
    if (b) applyRange();
  }

  public void setIntegerOnly(boolean b) {
    integerOnly = b;
    change(value);
  }

  public void setFractionDigits(int n) {
    digits = n;
    change(value);
  }

  public int getDecimalDigits() {
    return integerOnly ? 0 : digits;
  }

  public void setShowUnit(boolean b) {
    showUnit = b;
    showText();
  }

  public void setAutoMode(boolean b) {
    autoMode = b;
  }

  public boolean isAutoMode() {
    return autoMode;
  }

  /** True while the value is the one last set by the program (the user has not edited it). */
  public boolean isUnchanged() {
    return unchanged;
  }

  /** Sets the unit: a name from the unit list selects that entry, any other is shown as is. */
  public void setUnit(String u) {
    for (int i = 0; i < units.length; i++) {
      if (units[i].equals(u)) {
        setUnitIndex(i);
        return;
      }
    }
    unit = u;
    showText();
  }

  public String getUnit() {
    if (unit != null) return unit;
    return unitIndex >= 0 && unitIndex < units.length ? units[unitIndex] : "";
  }

  public void setUnitList(String[] list) {
    units = list;
    unit = null;
    showText();
  }

  /**
   * Selects a unit of the unit list; an index past its end shows the value without a unit. The
   * listeners hear of a unit the user types, not of one the program sets.
   */
  public void setUnitIndex(int i) {
    unitIndex = i;
    unit = null;
    showText();
  }

  public int getUnitIndex() {
    return unitIndex;
  }

  public void focus() {
    textField.requestFocusInWindow();
  }

  public void selectTextAll() {
    textField.selectAll();
  }

  public void setEnabled(boolean b) {
    super.setEnabled(b);
    textField.setEnabled(b);
    up.setEnabled(b);
    down.setEnabled(b);
  }

  /** setAutoMode. */
  public void a(boolean b) {
    setAutoMode(b);
  }

  /** setMaximum. */
  public void a(double v) {
    setMaximum(v);
  }

  /** setUnitIndex. */
  public void b(int i) {
    setUnitIndex(i);
  }

  /** setMinimum. */
  public void b(double v) {
    setMinimum(v);
  }

  /** setValue. */
  public void c(double v) {
    setValue(v);
  }

  /** setShowUnit. */
  public void e(boolean b) {
    setShowUnit(b);
  }

  /** getUnitIndex. */
  public int j() {
    return getUnitIndex();
  }

  /** True when the field holds no value the user entered: untouched or empty. */
  public boolean m() {
    return unchanged || textField.getText().trim().length() == 0;
  }
}
