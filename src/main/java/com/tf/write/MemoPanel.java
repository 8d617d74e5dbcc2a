/*
 * Builds a memo panel with a note-type header above a scrollable text area. The constructors store
 * the owner, mode, title and zoom, then run buildLayout. buildLayout creates two scroll bars and a
 * ScrollPanel that uses them, and places all three in a container laid out by EditorLayout.
 */
package com.tf.write;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JScrollBar;

import com.tf.write.ui.EditorLayout;
import com.tf.write.ui.control.ControlSize;

public class MemoPanel extends MemoBase
{
    public static final int MEMO_MODE_NORMAL = 0;

    public static final int MEMO_MODE_PRINT = 1;

    public static final int MEMO_MODE_WEB = 2;

    private static final String ORIGIN_BUTTON_NAME = "origin-button";

    private static final String CLOSE_BUTTON_NAME = "close-button";

    private WritePanelContainer owner;

    private String title;

    private int mode;

    private int zoomPercent;

    private Container container;

    /**
     * Uses mode 2, the value of MEMO_MODE_WEB, with no title and 100 percent zoom.
     */
    public MemoPanel(WritePanelContainer owner) {
        this(owner, 2, null, 100);
    }

    public MemoPanel(WritePanelContainer owner, int mode) {
        this(owner, mode, null, 100);
    }

    public MemoPanel(WritePanelContainer owner, int mode, String title, int zoomPercent) {
        this.title = title;
        this.owner = owner;
        this.mode = mode;
        this.zoomPercent = zoomPercent;
        // Runs after the fields are set, because NoteTypePanel is handed this panel and the mode.
        buildLayout();
    }

    public String getKind() {
        return "memo";
    }

    public Rectangle currentBounds() {
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
    }

    public int getMode() {
        return mode;
    }

    private void buildLayout() {
        // 0 and 1 are JScrollBar's horizontal and vertical orientations. The same two bars go to
        // the ScrollPanel and into the container beside it.
        JScrollBar horizontalBar = new JScrollBar(0);
        JScrollBar verticalBar = new JScrollBar(1);

        ScrollPanel scrollPanel = new ScrollPanel(horizontalBar, verticalBar,
                new ControlSize(800, 400));

        container = new Container();
        container.setLayout(new EditorLayout());
        container.add(horizontalBar, "HorizontalScroll");
        container.add(verticalBar, "VerticalScroll");
        container.add(scrollPanel, "TextArea");
        setLayout(new BorderLayout());
        add(new NoteTypePanel(this, mode), "North");
        add(container, "Center");
    }

}
