package com.tf.write.text.xml;

import java.awt.Graphics;
import java.awt.Point;

import javax.swing.event.ChangeListener;

/**
 * Contract between an editor component and a view: attach/detach, painting, visibility, zoom,
 * caret and range selection.
 */
public interface ViewController {

    void attach(EditorComponent editor);

    void detach(EditorComponent editor);

    void paint(Graphics g);

    void addChangeListener(ChangeListener cl);

    void removeChangeListener(ChangeListener cl);

    boolean isVisible();

    void setVisible(boolean b);

    boolean isEditable();

    void setEditable(boolean b);

    void setLocation(Point point);

    Point getLocation();

    void setZoom(int zoom);

    int getZoom();

    int getPageCount();

    int getCaretPosition();

    Bias getSelectionStart();

    Bias getSelectionEnd();

    void setCaretPosition(int index);

    void setStyleAt(int index, Bias length);

    void selectPage(int index);

    void setParagraphStyleAt(int index, Bias length);

    boolean isModified();

    /**
     * Selects the span from start to end, scrolling only when requested, and returns the resulting
     * range.
     */
    Rangeable findSection(int start, int end, boolean scroll) throws XmlException;

    void selectRange(Rangeable range);

    void clearSelection();

    void applyRange(Rangeable range, int op, int value) throws XmlException;

    Rangeable[] getSelectedRanges();

    int getCurrentIndex();

    void setMarginStart(int x);

    void setMarginEnd(int x);


    /** Caret position and selection anchor. */
    int getDot();

    int getMark();

    /** Where the caret is drawn. */
    Point getCaretPoint();

    /** The remembered x (and y) position vertical caret moves keep to. */
    int getPositionX();

    void setPositionX(int x);

    int getPositionY();

    void setPositionY(int y);

    boolean isDragging();

    void setDragging(boolean dragging);

    /** The table cells drawn as selected. */
    SelectedCell[] getSelectedCells();

    /** Lays the view out again (and repaints it when repaint is set). */
    void refresh(boolean repaint);
}
