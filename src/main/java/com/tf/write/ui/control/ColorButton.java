/*
 * A small fixed-size button that opens a drop-down grid panel (DropDownPanel) in a JPopupMenu
 * directly below itself. A mouse press on the button toggles the popup. Moves, drags and releases
 * that reach the button while the popup is open are forwarded to the panel in panel coordinates,
 * so the user can press, drag across the grid and release to pick. The button passes its label and
 * help text on to the panel, and listeners registered here receive an action event whenever
 * fireActionPerformed is called.
 */
package com.tf.write.ui.control;

import com.tf.common.control.TFButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

public class ColorButton extends TFButton implements MouseListener,
    MouseMotionListener {

    public static final Color borderColor = new Color(11670);
	public static final Color backgroundColor = new Color(16185078);

    /**
     * Set on the first opening of the popup, so that the stored label is passed to the panel's
     * setLabel only once.
     */
    private boolean contentLoaded = false;
    private JPopupMenu popupMenu;
    private DropDownPanel popupPanel;
	private String label;
    private Vector actionListeners;

    public ColorButton(String s, PaintableSegment paintablesegment) {
        this(s, paintablesegment, null, null);
    }

    public ColorButton(String s, PaintableSegment paintablesegment, int i,
        int j) {
        this(s, paintablesegment, null, null);
        setPreferredSize(new Dimension(i, j));
    }

    /**
     * Builds the panel with this button passed as both of its first two arguments and wraps it in
     * a popup whose invoker is this button. A null s1 or s2 falls back to a default label or help
     * text.
     */
    public ColorButton(String s, PaintableSegment paintablesegment, String s1,
        String s2) {
        super(s);
        actionListeners = new Vector();
        addMouseListener(this);
        addMouseMotionListener(this);
        popupPanel = new DropDownPanel(this, this, paintablesegment);
        popupMenu = new JPopupMenu();
        popupMenu.add(popupPanel);
        popupMenu.setVisible(false);
        popupMenu.setInvoker(this);
        popupMenu.setBorder(new LineBorder(borderColor));
        if (s1 == null) {
            setLabel("Cancel");
        } else {
            setLabel(s1);
        }
        if (s2 == null) {
            setHelpText("GET-X X GET-Y");
        } else {
            setHelpText(s2);
        }
        popupMenu.addPopupMenuListener(new PopupCancelListener(this));
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    public int getPopupWidth() {
        return popupPanel.width;
    }

    public int getPopupHeight() {
        return popupPanel.height;
    }

    /** The grid chosen in the drop-down: width columns by height rows. */
    public Dimension getSelectedSize() {
        return new Dimension(popupPanel.cols, popupPanel.rows);
    }

    /**
     * Keeps the label for the panel's one-time setLabel call on first open, and also writes it
     * straight into the panel's label field.
     */
    public void setLabel(String s) {
        label = s;
        popupPanel.label = label;
    }

    public void setHelpText(String s) {
        popupPanel.helpText = s;
    }

    public void setPanelColor(Color color) {
        popupPanel.setPanelColor(color);
    }

    public void addActionListener(ActionListener actionlistener) {
        actionListeners.addElement(actionlistener);
    }

    public void removeActionListener(ActionListener actionlistener) {
        actionListeners.removeElement(actionlistener);
    }

    public void fireActionPerformed() {
        // 1001 is ActionEvent.ACTION_PERFORMED, and the event carries this button's action
        // command.
        ActionEvent actionevent = new ActionEvent(this, 1001, getActionCommand());
        for (int i = 0; i < actionListeners.size(); i++)
            ((ActionListener) actionListeners.elementAt(i)).actionPerformed(actionevent);

    }

    public void mouseClicked(MouseEvent mouseevent) {
    }

    public void mousePressed(MouseEvent mouseevent) {
        if (isEnabled())
            togglePopup();
    }

    public void mouseReleased(MouseEvent mouseevent) {
        popupMenu.requestFocus();
        // A release inside the button's own bounds counts as a plain click, so the popup stays
        // open. A release outside, as after dragging onto the grid, is handed to the panel.
        if (mouseevent.getX() >= 0 && mouseevent.getX() < getBounds().width
            && mouseevent.getY() >= 0
            && mouseevent.getY() < getBounds().height)
            return;
        else {
            popupPanel.mouseReleased(mouseevent);
            return;
        }
    }

    public void mouseEntered(MouseEvent mouseevent) {
    }

    public void mouseExited(MouseEvent mouseevent) {
    }

    public void mouseDragged(MouseEvent mouseevent) {
        if (popupMenu.isVisible()) {
            // Shifts from button to panel coordinates because the popup is shown at the button's
            // bottom edge; with a height of 22, the point (10, 40) becomes (9, 15).
            mouseevent.translatePoint(-1, -getBounds().height - 3);
            popupPanel.mouseDragged(mouseevent);
        }
    }

    public void mouseMoved(MouseEvent mouseevent) {
        if (popupMenu.isVisible()) {
            mouseevent.translatePoint(-1, -getBounds().height - 3);
            popupPanel.mouseMoved(mouseevent);
        }
    }

    /**
     * Fixed at 22 by 22; the minimum and maximum sizes return the same value.
     */
    public Dimension getPreferredSize() {
        return new Dimension(22, 22);
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    private void togglePopup() {
        if (popupMenu.isVisible())
            popupMenu.setVisible(false);
        else {
        	
        	if(!contentLoaded) {
        		popupPanel.setLabel(label);
        		contentLoaded = true;	
        	}
        	
            // Each opening resets the panel and then shows the popup at (0, height), directly
            // under the button.
            popupPanel.reset();
            popupMenu.show(this, 0, getBounds().height);
            popupMenu.requestFocus();
        }
    }

    /**
     * Static accessors that let other classes in this package reach the private popup and panel.
     */
    static JPopupMenu getPopupMenuOf(ColorButton ColorButton_this) {
    	return ColorButton_this.popupMenu;
    }

    static DropDownPanel getPopupPanelOf(ColorButton ColorButton_this) {
    	return ColorButton_this.popupPanel;
    }
}
