/*
 * Keeps the ruler's state in fields that the editor fills through the setters, most of which
 * repaint, and paintComponent and the mouse handlers read those same fields. Positions move
 * between page twips and component pixels only through toPixel and toTwips, which apply scroll,
 * zoom and padding, plus grid snapping on the way back. A press picks one drag kind and remembers
 * the tab or cell it hit. Each drag move reports a guide-line place to the listeners, and the
 * release turns the mouse place into a new indent, tab or cell edge, calls one listener method
 * chosen by the kind, then onColumnChanged. A click that adds a tab reports at once and starts no
 * drag.
 */
package com.tf.write.ui.control.ruler;

import com.tf.write.WritePanel;
import com.tf.write.event.RulerEvent;
import com.tf.write.event.RulerListener;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.TablePosition;
import com.tf.write.text.xml.TableResizeHandler;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.util.MeasurementValue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * A ruler along the top (horizontal) or left side (vertical) of the text. Positions are twips of
 * the page, counted from the page's start (the scroll position), shown at the zoom and scrolled
 * by the left padding. It shows the spans of the page (columns or table cells), a tick every
 * eighth of a centimetre or inch with the whole ones numbered, and on the
 * horizontal ruler the paragraph's tab stops and its indents for the selected span. Dragging the
 * first-line, left or right indent marker, a table cell's right edge (upper half), clicking in a
 * free place (a tab of the default kind) or dragging a tab (off the ruler: removed) is reported to
 * the ruler listeners.
 */
public class RulerPanel extends JComponent {
    public static final Color LINE_COLOR = Color.darkGray;
    public static final Color FACE_COLOR = Color.lightGray;
    /** The height of a ruler in twips (20 pixels). */
    public static final int RULER_HEIGHT = 300;

    /**
     * Unit codes handed to MeasurementValue for the twip and pixel conversions below.
     */
    private static final int TWIP = MeasurementValue.TWIP;
    private static final int PIXEL = MeasurementValue.PIXEL;
    /**
     * The kinds of drag a press can start; dragging holds one of them, or 0 while no drag is under
     * way.
     */
    private static final int FIRST_LINE = 1, LEFT = 2, RIGHT = 3, TAB = 4, COLUMN = 5;

    private final int orientation;
    /**
     * Raw list of RulerListener objects, called in the order they were added; each call casts the
     * element.
     */
    private final ArrayList listeners = new ArrayList();
    /**
     * Held as given by setTabs, not copied; getRange indexes into it with selected, and painting
     * walks all of it.
     */
    private RulerItemList items = new RulerItemList();
    /**
     * Null until setModel; painting and hit testing then skip the tabs.
     */
    private TabStopList tabs;
    private int unit;
    /**
     * A percent; toTwips divides by it with a floor of 1, so a zoom of 0 cannot divide by zero.
     */
    private int zoom = 100;
    /**
     * Used as the span's end when no span is selected.
     */
    private int length;
    private int padding;
    private int scrollPosition;
    /**
     * An index into items; any value outside the list, such as -1, makes getRange null and the
     * span the whole page, from 0 to length.
     */
    private int selected;
    private int mode;
    /** A table's indent (mode 2): its cells' spans are given from the left margin. */
    private int indent;
    /**
     * A negative value turns off adding tabs by clicking.
     */
    private int defaultTab;
    private boolean cellMode;
    private int hanging;
    /**
     * Indents in twips from the selected span: the left one from its start, the right one inward
     * from its end; hanging adds to the left indent for the first line.
     */
    private int leftIndent;
    private int rightIndent;
    /**
     * 0 or less leaves dragged places unsnapped.
     */
    private int grid;
    private Color tabColor = Color.black;
    private Color leftColor = LINE_COLOR;
    private Color indentColor = LINE_COLOR;
    private Color rightColor = LINE_COLOR;
    /**
     * Set by pressed and read by dragged and released; released clears it before anything else.
     */
    private int dragging;
    /**
     * The tab a TAB drag started on; released compares the event's source with it by identity to
     * tell a removal from a move.
     */
    private TabStop draggedTab;
    /** The table cell whose right edge is dragged (COLUMN). */
    private RulerItem draggedCell;

    public RulerPanel(int orientation, int unit) {
        this.orientation = orientation;
        this.unit = unit;
        // One adapter serves both listener kinds: mouseDragged only arrives through the motion
        // listener, press and release through the mouse listener.
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                pressed(e);
            }

            public void mouseDragged(MouseEvent e) {
                dragged(e);
            }

            public void mouseReleased(MouseEvent e) {
                released(e);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public RulerPanel(int orientation, int unit, WriteEditorPane pane, WritePanel panel) {
        this(orientation, unit);
    }

    // conversions between the twips of the page and screen pixels
    public static int fromDisplayUnits(int twips) {
        // Twips to pixels, rounded to the nearest pixel; with 300 twips shown as 20 pixels
        // (RULER_HEIGHT), 1440 twips give 96.
        return Math.round(MeasurementValue.convert(TWIP, (float) twips, PIXEL));
    }

    public static int toDisplayUnits(int pixels) {
        return MeasurementValue.convertToInt(PIXEL, pixels);
    }

    public static int toDisplayUnit(int twips) {
        return fromDisplayUnits(twips);
    }

    public static int fromDisplayUnit(int pixels) {
        return toDisplayUnits(pixels);
    }

    public void addRulerListener(RulerListener l) {
        listeners.add(l);
    }

    public int getOrientation() {
        return orientation;
    }

    /** The unit of the ticks (MeasurementValue: cm or mm in centimetres, otherwise inches). */
    public void setUnit(int unit) {
        this.unit = unit;
        repaint();
    }

    public void setZoom(int percent) {
        zoom = percent;
        repaint();
    }

    /** The length of the page along the ruler. */
    public void setLength(int twips) {
        length = twips;
        repaint();
    }

    /** The spans: mode 0 vertical, 1 columns, 2 table cells, -2 a frame. */
    public void setTabs(RulerItemList items, int mode) {
        this.items = items;
        this.mode = mode;
        // Only table cells (mode 2) are shifted by indent, so any other mode drops a table indent
        // left from before.
        if (mode != 2) indent = 0;
        repaint();
    }

    public int getMode() {
        return mode;
    }

    public RulerItemList getTabModel() {
        return items;
    }

    /** The span the caret is in. */
    public void setSelectedIndex(int index) {
        selected = index;
        repaint();
    }

    public void setSelectedColumn(int index) {
        setSelectedIndex(index);
    }

    public RulerItem getRange() {
        // Null when the index is outside the list, which spanStart and spanEnd turn into the whole
        // page.
        return selected >= 0 && selected < items.size() ? items.get(selected) : null;
    }

    public void setEnd(int end) {
        getRange().setEnd(end);
    }

    /** Where the caret's page starts along the ruler, in twips at 100%. */
    public void setScrollPosition(int twips) {
        // No repaint here: the new value shows at the next paint and is used by the next mouse hit
        // test.
        scrollPosition = twips;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    /** How far the text is scrolled, in twips of the screen (at the zoom). */
    public void setLeftPadding(int twips) {
        padding = twips;
    }

    /** The kind of tab a click adds (TabButton: 0 left ... 4 bar; negative: none). */
    public void setDefaultTab(int type) {
        defaultTab = type;
    }

    /** Set while a whole table is selected: the cells' widths change together. */
    public void setCellMode(boolean b) {
        cellMode = b;
    }

    public boolean isActive() {
        return cellMode;
    }

    public void setTabOffset(MeasureValue totalWidth) {
        // A null width means no indent; the value is added to twip positions by spanStart and by
        // the painting.
        indent = totalWidth == null ? 0 : totalWidth.getValue();
        repaint();
    }

    public void setTabLayout(TablePosition position) {
        repaint();
    }

    public void setModel(TabStopList tabs) {
        this.tabs = tabs;
        repaint();
    }

    /** The first line's offset from the left indent (negative: hanging). */
    public void setHangingOffset(int twips) {
        hanging = twips;
        repaint();
    }

    public void setLeftIndent(int twips) {
        leftIndent = twips;
        repaint();
    }

    public void setRightIndent(int twips) {
        rightIndent = twips;
        repaint();
    }

    /** Dragged markers snap to this interval. */
    public void setGridInterval(int twips) {
        // Only toTwips reads it, so it changes where clicks and drags land, never what is painted.
        grid = twips;
    }

    public void setTabColor(Color c) {
        tabColor = c;
        repaint();
    }

    public void setLeftColor(Color c) {
        leftColor = c;
        repaint();
    }

    public void setIndentColor(Color c) {
        indentColor = c;
        repaint();
    }

    public void setRightColor(Color c) {
        rightColor = c;
        repaint();
    }

    private int toPixel(int twips) {
        // Adds the scroll position, scales by the zoom percent with integer division, converts to
        // pixels and subtracts the padding in pixels. For 1440 twips, scroll 0, zoom 150 and
        // padding 300: 1440 * 150 / 100 = 2160 twips, 144 pixels, minus 20 gives 124.
        return fromDisplayUnits((twips + scrollPosition) * zoom / 100) - fromDisplayUnits(padding);
    }

    private int toTwips(int pixel) {
        // Undoes toPixel step by step (padding back in, pixels to twips, zoom out, scroll off),
        // then rounds to the nearest grid multiple: with grid 100, 1449 becomes 1400 and 1450
        // becomes 1500.
        int t = toDisplayUnits(pixel + fromDisplayUnits(padding)) * 100 / Math.max(1, zoom) - scrollPosition;
        return grid > 0 ? Math.round((float) t / grid) * grid : t;
    }

    private boolean horizontal() {
        // Any orientation other than SwingConstants.HORIZONTAL is drawn and handled as vertical.
        return orientation == SwingConstants.HORIZONTAL;
    }

    private int spanStart() {
        RulerItem r = getRange();
        // Span edges include the table indent, so in mode 2 they line up with the painted cells.
        return r == null ? 0 : r.getStart() + indent;
    }

    private int spanEnd() {
        RulerItem r = getRange();
        return r == null ? length : r.getEnd() + indent;
    }

    protected void paintComponent(Graphics g) {
        int w = getWidth(), h = getHeight();
        int along = horizontal() ? w : h, across = horizontal() ? h : w;
        g.setColor(FACE_COLOR);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.white);
        // Each span gets a white band inset 3 pixels across the ruler; a vertical band keeps its
        // full length.
        for (int i = 0; i < items.size(); i++) {
            RulerItem r = items.get(i);
            int a = toPixel(r.getStart() + indent), b = toPixel(r.getEnd() + indent);
            // two pixels of the face between spans that meet (a table's cells)
            if (horizontal()) g.fillRect(a, 3, b - a - 2, h - 6); else g.fillRect(3, a, w - 6, b - a);
        }
        g.setColor(LINE_COLOR);
        // Twips per whole unit: 567 for a centimetre (cm or mm), 1440 for an inch; ticks are step
        // / 8 twips apart.
        int step = unit == MeasurementValue.CM || unit == MeasurementValue.MM ? 567 : 1440;
        // Ticks are counted from the first span's start, so the numbering runs from there; with no
        // spans, from the page's start.
        int origin = items.isEmpty() ? 0 : items.get(0).getStart();
        // k starts at the tick at or just after twip 0 of the page, which may be negative, and the
        // loop ends only once a tick passes the far end of the component. With inches and a first
        // span at 1440, k starts at -8, t = 1440 - 8 * 180 = 0, that tick is labelled 1, and k = 0
        // is the span's start.
        for (int k = -origin * 8 / step; ; k++) {
            int t = origin + k * step / 8;
            int p = toPixel(t);
            if (p > along) break;
            if (p < 0) continue;
            // Whole units (k a multiple of 8) get a number instead of a line. Half units get a
            // line inset a quarter of the ruler's width from each edge, and the other eighths a
            // shorter one inset three eighths. At k = 0 neither a number nor a line is drawn.
            int tick = k % 8 == 0 ? 0 : k % 4 == 0 ? across / 4 : across * 3 / 8;
            if (k % 8 == 0 && k != 0) {
                // Math.abs makes ticks before the origin count up too, so both sides read 1, 2, 3
                // moving away from it.
                String label = String.valueOf(Math.abs(k / 8));
                if (horizontal()) g.drawString(label, p - 3, across / 2 + 5); else g.drawString(label, 2, p + 5);
            } else if (tick > 0) {
                if (horizontal()) g.drawLine(p, tick, p, across - tick); else g.drawLine(tick, p, across - tick, p);
            }
        }
        // The vertical ruler has no indent markers or tabs.
        if (!horizontal()) return;
        int left = toPixel(spanStart() + leftIndent);
        // The first-line marker sits at the left indent plus the hanging offset, so a negative
        // hanging puts it left of the left marker.
        int first = toPixel(spanStart() + leftIndent + hanging);
        int right = toPixel(spanEnd() - rightIndent);
        // The first-line marker hangs from the top edge pointing down; the left and right markers
        // stand on the bottom edge pointing up, which is what pressed's upper and lower halves
        // tell apart.
        marker(g, first, 0, 1, indentColor);
        marker(g, left, h, -1, leftColor);
        marker(g, right, h, -1, rightColor);
        g.setColor(tabColor);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            // Tab positions are kept from the span's start; every tab is drawn as the same small L
            // shape whatever its kind.
            int p = toPixel(spanStart() + tabs.getTab(i).getPosition());
            g.drawLine(p, h - 8, p, h - 3);
            g.drawLine(p, h - 3, p + 4, h - 3);
        }
    }

    /** A triangle with its tip at (x, y + dir * 6). */
    private static void marker(Graphics g, int x, int y, int dir, Color c) {
        g.setColor(c);
        // The base is 8 pixels wide, centred on x, along the y edge.
        g.fillPolygon(new int[] {x - 4, x + 4, x}, new int[] {y, y, y + dir * 6}, 3);
    }

    private void pressed(MouseEvent e) {
        // Cleared at every press, so a press that hits nothing leaves dragged and released idle.
        dragging = 0;
        // The vertical ruler takes no mouse input.
        if (!horizontal()) return;
        int x = e.getX(), h = getHeight();
        // a cell's edge (upper half) before the next cell's first-line marker, which stands on it
        if (mode == 2 && e.getY() < h / 2 && (draggedCell = cellEndingAt(x)) != null) dragging = COLUMN;
        else if (Math.abs(x - toPixel(spanStart() + leftIndent + hanging)) <= 4 && e.getY() < h / 2) dragging = FIRST_LINE;
        else if (Math.abs(x - toPixel(spanStart() + leftIndent)) <= 4 && e.getY() >= h / 2) dragging = LEFT;
        else if (Math.abs(x - toPixel(spanEnd() - rightIndent)) <= 4) dragging = RIGHT;
        else {
            // Tabs are hit within 3 pixels, the first in the list winning; the markers are checked
            // first with 4 pixels, so where a tab and a marker overlap the marker is taken.
            for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                if (Math.abs(x - toPixel(spanStart() + tabs.getTab(i).getPosition())) <= 3) {
                    draggedTab = tabs.getTab(i);
                    dragging = TAB;
                    return;
                }
            }
            // A click on a free place adds a tab of the default kind at the snapped place, counted
            // from the span's start, and reports it at once through onIndentChanged; no drag
            // starts.
            if (defaultTab >= 0) {
                RulerEvent ev = new RulerEvent(new TabStop(defaultTab, toTwips(x) - spanStart()));
                for (int i = 0; i < listeners.size(); i++) ((RulerListener) listeners.get(i)).onIndentChanged(ev);
            }
        }
    }

    /** The span (table cell) whose right edge is near x, or null. */
    private RulerItem cellEndingAt(int x) {
        // Checks every span's end, shifted by the table indent like the painted cells; the first
        // one near x wins.
        for (int i = 0; i < items.size(); i++) {
            if (Math.abs(x - toPixel(items.get(i).getEnd() + indent)) <= 4) return items.get(i);
        }
        return null;
    }

    private void dragged(MouseEvent e) {
        // Moves without a drag kind (no press on a marker, tab or cell edge) report nothing.
        if (dragging == 0) return;
        RulerEvent ev = new RulerEvent(this);
        // where the panel draws the guide line: the place the marker snaps to, in the panel's twips
        ev.setStart(toDisplayUnits(toPixel(toTwips(e.getX())) + getX()));
        // Every drag kind reports its guide line through onTabStopMoved, on each mouse move.
        for (int i = 0; i < listeners.size(); i++) ((RulerListener) listeners.get(i)).onTabStopMoved(ev);
    }

    private void released(MouseEvent e) {
        // The kind is kept locally and dragging cleared first, so a release always ends the drag;
        // a release without one does nothing.
        int kind = dragging;
        dragging = 0;
        if (kind == 0) return;
        // The snapped mouse place, counted from the span's start.
        int pos = toTwips(e.getX()) - spanStart();
        RulerEvent ev;
        if (kind == TAB) {
            // The copy carries the new place; letting go above or below the ruler sends the
            // unchanged original as the source instead, which later selects onLimitChanged. Start
            // carries the tab's old place either way.
            TabStop moved = draggedTab.copy();
            moved.setPosition(pos);
            ev = new RulerEvent(e.getY() < 0 || e.getY() > getHeight() ? draggedTab : moved);
            ev.setStart(draggedTab.getPosition());
        } else if (kind == COLUMN) {
            // the edge moves from its place to the mouse's, from the table's left edge
            // (WritePanel.onSelectionChanged), leaving the cell its least width
            int origin = items.get(0).getStart();
            ev = new RulerEvent(this);
            // A first cell starting at 1440 and a dragged cell ending at 4320 give an offset of
            // 2880. The limit is the new edge taken the same way: the mouse place less the table
            // indent, but never closer than DEFAULT_WIDTH to the cell's start.
            ev.setOffset(draggedCell.getEnd() - origin);
            ev.setLimit(Math.max(toTwips(e.getX()) - indent, draggedCell.getStart() + TableResizeHandler.DEFAULT_WIDTH) - origin);
        } else {
            // The indents go out as a boxed Integer source: the first line as its offset from the
            // left indent, the left indent as the place itself, the right indent as the distance
            // back from the span's end. For a span from 0 to 9000 let go at 8000, the right indent
            // is 1000.
            ev = new RulerEvent(Integer.valueOf(kind == FIRST_LINE ? pos - leftIndent : kind == LEFT ? pos : spanEnd() - spanStart() - pos));
        }
        for (int i = 0; i < listeners.size(); i++) {
            RulerListener l = (RulerListener) listeners.get(i);
            if (kind == FIRST_LINE) l.onStartChanged(ev);
            else if (kind == LEFT) l.onLengthChanged(ev);
            else if (kind == RIGHT) l.onEndChanged(ev);
            else if (kind == COLUMN) l.onSelectionChanged(ev);
            else if (ev.getSource() == draggedTab) l.onLimitChanged(ev);
            else l.onOffsetChanged(ev);
            l.onColumnChanged(ev); // takes the guide line away
        }
        // Repaints with the stored values, which change only if a listener called the setters.
        repaint();
    }
}
