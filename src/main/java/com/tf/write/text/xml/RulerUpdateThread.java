/*
 * Background thread that refreshes the rulers from the current editor selection. Listener
 * callbacks and the request methods set the ready flag and wake the thread; each round clears the
 * flag, waits until the system event queue is empty, then runs two tasks on the event thread one
 * after the other. refreshRuler copies paragraph, section and table settings at the selection
 * start into a StyleAttributes, checks whether tab stops and indents agree across the selected
 * paragraphs, and hands the result to the DocumentEditor. The pending flag and the last start and
 * end paragraphs decide whether a refresh can be skipped.
 */
package com.tf.write.text.xml;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import com.tf.write.text.TableRulerInfo;
import com.tf.write.text.xml.event.SelectionEvent;
import com.tf.write.text.xml.event.ViewListener;
import com.tf.write.ui.control.ruler.TabStopList;

public class RulerUpdateThread extends Thread implements ViewListener,
    PropertyChangeListener, Serializable {

  private final DocumentEditor handler;

  /**
   * Guarded by this object's monitor; set to wake the thread, cleared as each round starts.
   */
  private boolean ready;

  private EditorComponent source;

  /**
   * Start and end paragraphs of the last refresh that reached the handler; a refresh over the same
   * pair is skipped unless pending.
   */
  private Element lastElement;

  private Element lastEndElement;

  /**
   * Forces the next refresh past the same-paragraph check; refreshRuler clears it.
   */
  private boolean pending;

  public RulerUpdateThread(DocumentEditor handler) {
    this.handler = handler;

    uiTask = new UiUpdateTask(this);
    // Invoked and wait for the result.
    rulerTask = new RulerUpdateTask(this);
  }

  
  /**
   * Force to refresh once
   */
  public void requestUpdate() {
    // Unlike selectionChanged, this also sets pending, so the refresh runs even if the selection
    // stays in the same paragraphs.
    pending = true;

    scheduleUpdate();
  }

  /**
   * Force to refresh once
   */
  public void requestUpdateFor(EditorComponent source) {
    pending = true;

    this.source = source;
  
    scheduleUpdate();
  }

  public void scheduleUpdate() {
    setReady(true);
  }

  private void setReady(boolean ready) {
    synchronized (this) {
      this.ready = ready;
      if (this.ready) {
        // Wakes the thread blocked in waitAndUpdate; several requests before it wakes merge into
        // one refresh.
        notify();
      }
    }
  }

  public void interrupt() {
    // The field keeps the stop request, because catching InterruptedException in run clears the
    // thread's own interrupt status.
    interrupted = true;
    super.interrupt();
  }

  public void run() {
    while (true) {
      // Either stop signal ends the loop; an interrupt during sleep or wait lands in the catch and
      // is seen here on the next pass.
      if (isInterrupted() || interrupted) {
        break;
      }
      try {
        sleep(10);
        waitAndUpdate();
      } catch (InterruptedException ie) {
        // ignore
      }
    }
  }

  private void waitAndUpdate() throws InterruptedException {
    synchronized (this) {
      // Loops because wait can return without a notify.
      while (!ready) {
        wait();
      }
      ready = false;
    }

    EventQueue eQ = Toolkit.getDefaultToolkit().getSystemEventQueue();
    // Polls every 10 ms until the event queue is empty, so the update runs after pending input and
    // paint events.
    while (eQ.peekEvent() != null) {
      sleep(10);
    }

    try {
      // invokeAndWait blocks this thread until each task finishes, so uiTask always completes
      // before rulerTask starts; exceptions thrown by a task are dropped.
      SwingUtilities.invokeAndWait(uiTask);
    } catch (InvocationTargetException ex) {
      // ignore
    }
    try {
      SwingUtilities.invokeAndWait(rulerTask);
    } catch (InvocationTargetException ex) {
      // ignore
    }

    // ready is cleared before the tasks run, so a request made during a refresh starts another.
  }

  private void refreshRuler() {
    XMLEditorModel xmlModel = source.getDocument();
    // Only XMLDocumentModel documents have rulers to refresh.
    if (!(xmlModel instanceof XMLDocumentModel)) {
      return;
    }
    
    int start = source.getSelectionStart();
    int end = source.getSelectionEnd();
    XMLDocument doc = (XMLDocument) xmlModel;

    // Paragraphs at both ends of the selection; the ruler shows the start paragraph's settings.
    Element element = doc.getParagraphElement( start );
    Element endElement = doc.getParagraphElement( end );
    // Without a pending request, staying in the same start and end paragraphs skips the refresh.
    // When pending, the element may be null and the next line will throw.
    if (!pending && (element == null || (element == lastElement && endElement == lastEndElement))) {
      // 1. Nothing happens
      // 2. Selection on one paragraph, no need more work
      return;
    }
    pending = false;

    // Page, margin and column values come from the start paragraph; page setup and columns come
    // from the start's section.
    PropertyTable paraAttr = element.getAttributes();
    DocumentStyles2 styles = doc.getStyles();
    
    StyleAttributes selAttr = new StyleAttributes();

    ElementProperties.setColumnWidth(selAttr, ElementProperties.getColumnWidth(paraAttr));
    ElementProperties.setLeftMargin(selAttr, ElementProperties.getLeftMargin(paraAttr));
    ElementProperties.setRightMargin(selAttr, ElementProperties.getRightMargin(paraAttr));
    ElementProperties.setGutterWidth(selAttr, ElementProperties.getGutterWidth(paraAttr));
    ElementProperties.setPageWidth(selAttr, ElementProperties.getPageWidth(paraAttr));
    // the page and the columns of the caret's section, which the rulers lay out (RulerListener.updateRulers)
    PropertyTable sectAttr = doc.getSectionElement(start).getAttributes();
    ElementProperties.setPageSetup(selAttr, ElementProperties.getPageSetup(sectAttr));
    ElementProperties.setColumnCount(selAttr, ElementProperties.getColumnCount(sectAttr));
    ElementProperties.setColumnGap(selAttr, ElementProperties.getColumnGap(sectAttr));
    ElementProperties.setColumnWidths(selAttr, ElementProperties.getColumnWidths(sectAttr));
    ElementProperties.setBorders(selAttr, ElementProperties.getBorders(paraAttr, styles));

    // Both ends must lie in a table for the table ruler; otherwise an editable caret gets the
    // column ruler with the root element's column width.
    if (doc.getTable(start) == null
        || doc.getTable(end) == null) {
      if (source.getCaret().isEditable()) {
        ElementProperties.setColumnRuler(selAttr, true);
        ElementProperties.setColumnWidth(selAttr, ElementProperties.getColumnWidth(
            source.getLayoutUI().getRootElement().getAttributes()));
      } else {
        ElementProperties.setInTable(selAttr, false);
        ElementProperties.setColumnRuler(selAttr, false);
      }
    } else {
      // Find the location and size of that cell
      int[] loc = source.getLayoutUI().getRootView(source).getBoundaries(start);
      ElementProperties.setInTable(selAttr, true);

      // Find number of columns in the cell
      CellSelector selector = CellSelector.getInstance(source, false);
      selector.setPosition(start);
      int[] cellInformation = selector.getSpans(start);

      TableRulerInfo tri = new TableRulerInfo();
      tri.setCellBounds(loc);
      // Index 1 of the spans is used as the number of cells in the caret's row.
      tri.setColumnCount(cellInformation[1]);

      ElementProperties.setTableRulerInfo(selAttr, tri);

      // the caret's row's cells are the spans the table ruler lays out (RulerListener.updateRulers),
      // each as wide as the grid columns it spans
      int[] grid = ElementProperties.getTableGrid(doc.getTable(start).getAttributes()).getWidths();
      Element row = doc.getRow(start);
      // Cells go in even slots and odd slots stay 0 as gaps: grid {100,200,300}, grid before 0,
      // two cells spanning 1 and 2 give {100,0,500}.
      int[] widths = new int[cellInformation[1] * 2 - 1];
      for (int i = 0, g = ElementProperties.getGridBefore(row.getAttributes()); i < cellInformation[1]; i++) {
        // Each cell adds its span of grid columns, starting after the grid-before columns; the
        // bound on g stops a span from reading past the grid.
        for (int n = ElementProperties.getGridSpan(row.getChild(i).getAttributes()); n > 0 && g < grid.length; n--) {
          widths[i * 2] += grid[g++];
        }
      }
      ElementProperties.setColumnCount(selAttr, cellInformation[1]);
      ElementProperties.setColumnWidths(selAttr, widths);

      boolean isMultiColumn = false;

      int tablePos = 0;
      // Cells are compared with equals, so different cell elements at start and end mark a
      // multi-column selection.
      if (!doc.getCell(start).equals(
          doc.getCell(end))) {

        // Selection across cell boundaries
        isMultiColumn = true;
        int nColumn = selector.getSpans(start)[1];
      }

      SelectedCell[] drawnCells = source
          .getViewController().getSelectedCells();
      if (drawnCells.length > 1) {
        // More than one cell is drawn as selected
        isMultiColumn = true;
        int nColumn = selector.getSpans(drawnCells[0].getPosition())[1];
      }

      tri.setMultiColumn(isMultiColumn);
    }

    Style styleRef = (Style) paraAttr
        .get(ElementProperties.STYLE_KEY);
    // Without a style the handler is not called and the last paragraphs stay as they were.
    if (styleRef == null) {
      return;
    }

    boolean consistantPar = true;
    boolean consistantLeft = true;
    boolean consistantRight = true;
    boolean consistantFl = true;
    TabStopList tabList = ElementProperties.getTabStops(paraAttr, styles);
    int left = ElementProperties.getLeftIndent(paraAttr, styles);
    int right = ElementProperties.getRightIndent(paraAttr, styles);
    int fl = ElementProperties.getFirstLineIndent(paraAttr);
    int next = Integer.MAX_VALUE;
    // Compares each paragraph from start to end with the start one; an empty selection runs no
    // pass and every flag stays true.
    for (int mark = start; mark < end; mark = next) {
      Element markElement = doc.getParagraphElement( mark );
      // If the paragraph at mark still ends where the last one did, next moves one past it so the
      // loop always advances.
      if (next == markElement.getEndOffset()) {
        next++;
      } else {
        next = markElement.getEndOffset();
      }
      PropertyTable markAttr = markElement.getAttributes();

      TabStopList tabList2 = ElementProperties.getTabStops(markAttr, styles);
      if (!tabList.matches(tabList2)) {
        consistantPar = false;
      }
      if (left != ElementProperties.getLeftIndent(markAttr, styles)) {
        consistantLeft = false;
      }
      if (right != ElementProperties.getRightIndent(markAttr, styles)) {
        consistantRight = false;
      }
      if (fl != ElementProperties.getFirstLineIndent(markAttr)) {
        consistantFl = false;
      }
    }

    selAttr.put(ElementProperties.STYLE_KEY, styleRef);
    
    ElementProperties.setTabStops(selAttr, tabList);
    ElementProperties.setLeftIndent(selAttr, left);
    ElementProperties.setRightIndent(selAttr, right);
    ElementProperties.setFirstLineIndent(selAttr, fl);
    
    // Remembered only when the handler is called, so a refresh that returned early is retried.
    lastElement = element;
    lastEndElement = endElement;
    // Each flag is true only when every selected paragraph matched the start paragraph on tabs,
    // left, right or first-line indent.
    handler.updateRuler(selAttr, consistantPar,
        consistantLeft, consistantRight, consistantFl);
  }

  private Runnable uiTask;

  private Runnable rulerTask;

  private boolean interrupted;
  
  public void propertyChange(PropertyChangeEvent evt) {
    // A new model set on an editor component is the rulers' source from the start, before any
    // selection (as SelectionListener takes it like a caret at 0).
    if (evt.getSource() instanceof EditorComponent && evt.getNewValue() instanceof XMLEditorModel) {
      requestUpdateFor((EditorComponent) evt.getSource());
    }
  }

  public void selectionChanged(SelectionEvent event) {
    // Only switches the source; without pending the refresh still skips when the paragraphs are
    // unchanged.
    this.source = (EditorComponent)event.getSource();
    scheduleUpdate();
  }

  // For calling refreshRuler
  static void refreshRulerOf(RulerUpdateThread thread) {
    // Static entry point that lets code in this package run the private refresh.
    thread.refreshRuler();
  }

}
