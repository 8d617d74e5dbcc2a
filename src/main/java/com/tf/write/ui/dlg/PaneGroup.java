/*
 * Makes a set of preview panes act as one single choice. The constructor adds a mouse listener to
 * each pane. A press on an enabled pane goes through setSelection, which marks only that pane as
 * selected, and then calls every DialogListener in the order it was added. The selected index is
 * the only state, and all three getters return it; a call to setSelection from code changes it
 * without notifying the listeners.
 */
package com.tf.write.ui.dlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Preview panes that work like radio buttons: a click selects one pane and tells the listeners;
 * the selection is the pane's index, -1 for none.
 */
class PaneGroup {
  private final PreviewBase[] panes;
  private final List<DialogListener> listeners = new ArrayList<>();
  private int selection = -1;

  PaneGroup(PreviewBase[] panes) {
    this.panes = panes;
    for (int i = 0; i < panes.length; i++) {
      // Each listener needs its own pane number, so the loop counter is copied into a final local
      // that the listener can capture.
      final int index = i;
      panes[i].addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          if (!panes[index].isEnabled()) return;
          setSelection(index);
          for (DialogListener l : listeners) l.onEvent();
        }
      });
    }
  }

  void addSelectionListener(DialogListener l) {
    listeners.add(l);
  }

  /** Selects the pane (-1 clears the selection) without telling the listeners. */
  void setSelection(int index) {
    // Any index outside the array clears the selection: with three panes, 3 and -5 both leave -1
    // and no pane marked.
    selection = index >= 0 && index < panes.length ? index : -1;
    for (int i = 0; i < panes.length; i++) panes[i].setSelected(i == selection);
  }

  int getSelection() {
    return selection;
  }

  int getSelectedIndex() {
    return selection;
  }

  int getStyleIndex() {
    return selection;
  }

  /** The value of the pane at the index: its position in the group. */
  int getItem(int index) {
    return index;
  }

  /** The value a preset pane stands for: its 1-based number, 0 for none. */
  int getPresetValue(int index) {
    return index + 1;
  }
}
