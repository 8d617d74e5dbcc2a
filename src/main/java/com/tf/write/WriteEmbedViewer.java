/*
 * Embeds a WriteEditorPane in a JViewport behind the IEmbedViewer interface, letting a host open a
 * file, zoom, toggle margins and scroll. Scroll requests go by name through the editor's
 * ActionMap, where the constructor installs the shared SCROLL_ACTIONS; performAction looks them up
 * and fires them with the editor as source. Page moves first move the caret to a page start, then
 * set the viewport's y from the vertical ruler, which updateRuler aligns with the paper at the
 * caret. Static helpers give other classes in the package access to configureRuler, updateRuler
 * and scrollSize.
 */
package com.tf.write;

import com.tf.com.IEmbedViewer;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.HitInfo;
import com.tf.write.text.xml.RangeLookup;
import com.tf.write.text.xml.ElementView;
import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.ruler.RulerItemList;
import com.tf.write.ui.control.ruler.RulerPanel;
import com.tf.write.util.MeasurementValue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class WriteEmbedViewer extends JPanel implements IEmbedViewer {
    WriteEditorPane editor;
    /**
     * Starts at 1 and is set by setScrollSize; other classes read it only through the static
     * getScrollSize.
     */
    private int scrollSize = 1;
    RulerPanel horizontalRuler;
    RulerPanel verticalRuler;
    JViewport viewport;

    /**
     * Shared by all viewers and put into each editor's ActionMap under its NAME value, the string
     * performAction later looks up.
     */
    private static final Action[] SCROLL_ACTIONS = new Action[]{
        new ScrollAction("page-up", -1),
        new ScrollAction("page-down", 1),
        new ScrollPageHorizontalAction("page-left", true),
        new ScrollPageHorizontalAction("page-right", false),
        new ScrollLineAction("line-up", 1),
        new ScrollLineAction("line-down", 5),
        new ScrollLineAction("scroll-left", 7),
        new ScrollLineAction("scroll-right", 3)
    };

    public WriteEmbedViewer() {
        super(new BorderLayout());

 		// Each failure is thrown and caught at once, so it is only printed, and construction goes
 		// on to build the editor regardless.
 		try {
 			if (!WriteActionTable.loadDefaultResources())
 				throw new Exception("[ERROR - Write:WriteFrame] WriteActionResource resource initialization failed.");
 			if (!WriteResources2.initResources())
 				throw new Exception("[ERROR - Write:WriteFrame] WriteResource, WriteDialogResource initialization failed.");
 			if (!WriteResources.loadResources())
 				throw new Exception("[ERROR - Write:WriteFrame] WriteResource, ApplicationResource initialization failed.");
 		}
 		catch (Exception e) {
 			e.printStackTrace();
 		}
        
        editor = new WriteEditorPane();
        editor.setReadOnly(false);
        ActionMap map = editor.getActionMap();
        // ActionMap.put replaces any entry the editor already held under the same name.
        for (int i = 0; i < SCROLL_ACTIONS.length; i++) {
        	map.put(SCROLL_ACTIONS[i].getValue(Action.NAME), SCROLL_ACTIONS[i]);
		}
        DocumentEditor edit = (DocumentEditor) editor.getDocumentEditor();
        // Only the vertical ruler is created here; getScrollOffset depends on it and returns 0
        // without it.
        verticalRuler = new RulerPanel(SwingConstants.VERTICAL, 0);
        edit.addUpdateListener(new RulerUpdateListener(this));

        viewport = new JViewport();
        add(viewport, BorderLayout.CENTER);
        viewport.setView(editor);
    }

    public Container getContainer() {
        return this;
    }

    public void init() {
    }

    /**
     * The string openFile returns, an error message or null, is discarded, and the view is
     * revalidated and repainted either way.
     */
    public void open(String path) {
        File_.openFile(editor, path);
        editor.revalidate();
        repaint();
    }

    public void close() {
    }

    public void exit() {
    }

    public void setZoomFactor(double d) {
        // A zoom of 0 is treated as 1.0, and every other value, negatives included, is passed
        // through as a float.
        if (d == 0.0) {
            d = 1.00d;
        }
        editor.setZoom((float) d);
    }

    public void setMarginsVisible(boolean b) {
        editor.setViewMode(b ? 11 : 10);
    }

    public void setScrollSize(int lineFeed) {
        this.scrollSize = lineFeed;
    }

    public void scrollLeft() {
        performAction("scroll-left");
    }

    public void scrollRight() {
        performAction("scroll-right");
    }

    public void lineUp() {
        performAction("line-up");
    }

    public void lineDown() {
        performAction("line-down");
    }

    public void scrollPageLeft() {
        performAction("page-left");
    }

    public void scrollPageRight() {
        performAction("page-right");
    }

    public void pageUp() {
        performAction("page-up");
    }

    public void pageDown() {
        performAction("page-down");
    }

    public void previousPage() {
    	ElementView view = editor.getViewFactory().getRootView(editor);
    	// The page index comes from the caret offset, so paging follows the caret, not the
    	// viewport's current position.
    	int index = view.getPageIndex(editor.getCaretOffset());
    	index--;
    	view.getPageCount();
    	
        // Moves only when the decremented index is above 0; e.g. a caret on index 3 goes to the
        // start of index 2, while a caret on index 1 stays.
        if (index > 0) {
        	int offset = view.getPageStartOffset(index);
        	editor.moveToOffset(offset);
        	
            // The caret is moved first so getScrollOffset reads the ruler for the new page; only y
            // changes, and x keeps the current horizontal scroll.
            Point p = viewport.getViewPosition();
            p.y = getScrollOffset();
            viewport.setViewPosition(p);
        }
    }
    
	public void nextPage() {
    	ElementView view = editor.getViewFactory().getRootView(editor);
    	int index = view.getPageIndex(editor.getCaretOffset());
    	index++;
    	
        // Moves while the incremented index is at most getPageCount; with a count of 5, index 4
        // goes to 5 and index 5 does not move.
        if (index <= view.getPageCount()) {
        	int offset = view.getPageStartOffset(index);
            editor.moveToOffset(offset);
        	
            Point p = viewport.getViewPosition();
            p.y = getScrollOffset();
            viewport.setViewPosition(p);
        }
    }

    /* ===================================================== */
    private int getScrollOffset() {
        if (verticalRuler != null) {
            // the ruler is moved to the caret now (its own update comes later, from the updater)
            updateRuler(verticalRuler);
            // The ruler position is converted by convertUnitRounded, scaled by the root view's
            // scale and truncated; e.g. a converted 100 at scale 1.5 yields 150.
            float y = (float) verticalRuler.getScrollPosition();
            float f = (float) MeasurementValue.convertUnitRounded(y, 5, 0);
            f *= getZoomRatio();
            int remainder = (int) f;

            return remainder;
        } else {
            return 0;
        }
    }

    private float getZoomRatio() {
        // A missing editor gives -1 in place of a scale.
        if (editor == null) {
            return -1;
        }
        ElementView doc = editor.getViewFactory().getRootView(editor);
        float f = doc.getScale();

        return f;
    }

    private void configureRuler(RulerPanel ruler, int unit, RulerItemList list, int width) {
        // Units come from the global WriteOptions.currentUnits; the unit argument sets the length
        // instead.
        ruler.setUnit(WriteOptions.currentUnits);
        ruler.setLength(unit);
        ruler.setTabs(list, width);
        // After units, length and tabs are set, the ruler is aligned with the caret's page.
        this.updateRuler(ruler);
    }

    /*=================================================================*/
    /* Ruler Manage                                                    */
    /*=================================================================*/

    /**
     * 룰러 갱신을 이벤트 큐에 예약한다.
     */
    private void scheduleUpdate() {
        // Runs the refresh later on the event dispatch thread, after events already queued.
        Runnable runner = new RulerRefreshTask(this);
        SwingUtilities.invokeLater(runner);
    }

    /**
     * 현재 캐럿 위치에 맞춰 룰러를 갱신한다.
     */
    private void updateRuler(RulerPanel ruler) {
        if (ruler == null) return;

        // The lookup uses an empty range at the caret dot; a root view that is not a RangeLookup,
        // or a null hit, leaves the ruler untouched.
        int dot = editor.getSelectionRange().getDot();
        ElementView view = editor.getViewFactory().getRootView(editor);
        if (!(view instanceof RangeLookup)) return;
        RangeLookup lookup = (RangeLookup) view;

        HitInfo hit = lookup.lookup(dot, dot);
        if (hit == null) {
            return;
        }

        // Clamps the range end to the paper's right edge; e.g. an end at 700 with paperStartX 50
        // and paperWidth 600 becomes 650, and a shorter range keeps its end.
        if (ruler.getRange() != null) {
            if (ruler.getRange().getEnd() > (hit.paperStartX + hit.paperWidth)) {
                ruler.setEnd((hit.paperStartX + hit.paperWidth));
            }
        }
        // Horizontal rulers follow the paper's x origin, vertical ones its y origin.
        ruler.setScrollPosition(ruler.getOrientation() == SwingConstants.HORIZONTAL ? hit.paperStartX : hit.paperStartY);
        if (ruler.isVisible()) ruler.repaint();
    }

    /**
     * 에디터의 ActionMap에서 이름으로 액션을 찾아 실행한다.
     */
    private void performAction(String actionName) {
        ActionMap map = editor.getActionMap();
        // A missing map or an unknown name makes the call a silent no-op.
        if (map == null) {
            return;
        }
        Action a = map.get(actionName);
        if (a == null) {
            return;
        }
        // The command is the action's NAME, with the editor as source, the latest event time and
        // no modifiers.
        ActionEvent e = new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, (String) a.getValue(Action.NAME), EventQueue.getMostRecentEventTime(), 0);
        a.actionPerformed(e);
    }

    /**
     * Gives package classes access to the private ruler setup, which needs a viewer instance.
     */
    static void configureRuler(WriteEmbedViewer viewer, RulerPanel ruler, int unit, RulerItemList list, int width) {
        viewer.configureRuler(ruler, unit, list, width);
    }

    static void updateRuler(WriteEmbedViewer viewer, RulerPanel ruler) {
        viewer.updateRuler(ruler);
    }

    /**
     * @return Returns the scrollSize.
     */
    static int getScrollSize(WriteEmbedViewer viewer) {
        return viewer.scrollSize;
    }
}
