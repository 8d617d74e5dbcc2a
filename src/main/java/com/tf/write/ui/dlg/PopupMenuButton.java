/*
 * Button that opens a menu of six style-editing entries above itself; choosing entry i calls
 * handler.showPanel(i). The button and every menu item send their events to the same
 * actionPerformed, which tells them apart by action command: the button's command is its text, and
 * an item's command is its label.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.tf.write.ui.WriteResources2;

/**
 * Button with a pull-down menu.
 */
class PopupMenuButton extends JButton implements ActionListener {

    private JPopupMenu popupMenu;
    /**
     * Label of entry i, also used to recognise which item fired.
     */
    private String[] itemLabels = new String[6];
    private String actionCommand;
    private int itemCount = 6;
    private StyleDialog handler;

    public PopupMenuButton(StyleDialog handler, String text) {
        super(text);
        this.handler = handler;
        actionCommand = text;

        addActionListener(this);

        JMenuItem[] items = new JMenuItem[itemCount];

        popupMenu = new JPopupMenu();
        
        itemLabels[0] = WriteResources2.getString("IDS_F_NEW_STYLE_FONT_DOT");
        itemLabels[1] = WriteResources2.getString("IDS_F_NEW_STYLE_PARAGRAPH_DOT");
        itemLabels[2] = WriteResources2.getString("IDS_F_NEW_STYLE_TAB_DOT");
        itemLabels[3] = WriteResources2.getString("IDS_BORDER_SHADE_DOT");
        itemLabels[4] = WriteResources2.getString("IDS_F_BULLET_AND_NUMBERING_DOT");
        itemLabels[5] = WriteResources2.getString("IDS_TABLE_TITLE_DOT");

        for (int i = 0; i < itemCount; ++i) {
            items[i] = new JMenuItem(itemLabels[i]);
            items[i].addActionListener(this);
            items[i].setToolTipText(null);
            popupMenu.add(items[i]);

        }
        popupMenu.setVisible(false);
        popupMenu.setInvoker(this);

        popupMenu.addPopupMenuListener(new PopupVisibilityListener(this));

    }
    
    public void paint(Graphics g) {
        super.paint(g);
        final int SIZE = 3, WIDTH = SIZE * 2 + 1;
        
        // Position of the drop-down arrow
        int x = getBounds().width - 23;
        int y = getBounds().height / 2 - 4;
        
        g.setColor(Color.black);
        // Draws seven columns with heights 0, 2, 4, 6, 4, 2, 0 that all start from the same top
        // row, which gives a downward-pointing triangle 23 pixels in from the right edge and
        // roughly centred vertically.
        for (int i = 0; i < WIDTH; i++) {
            g.drawLine(x + i, y, x + i, y + 2 * (SIZE - Math.abs(SIZE - i)));
        }
    }
    
    public void setItemEnabled(int item, boolean enable) {
        // item is the position in the menu, which is the same index as in itemLabels and in
        // showPanel.
        popupMenu.getComponent(item).setEnabled(enable);
    }

    public void setPopupVisible(final boolean show) {
        // Hiding a menu that is open only hides it; any other request goes through togglePopup.
        if (!show && isPopupVisible()) {
            if (!show) {
                popupMenu.setVisible(show);
            }
        } else {
            togglePopup();
        }
    }

    public boolean isPopupVisible() {
        return popupMenu.isVisible();
    }

    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        
        if (actionCommand.equals(this.actionCommand)) {
            togglePopup();
        }

        for (int i = 0; i < itemCount; ++i) {
            if (actionCommand.equals(itemLabels[i])) {
                handler.showPanel(i);
            }
        }
    }

    private void togglePopup() {
        if (popupMenu.isVisible()) {
            popupMenu.setVisible(false);
        } else {
            // The menu's right edge lines up with the button's right edge, and the negative y
            // places the whole menu above the button.
            popupMenu.show(this, this.getBounds().width - popupMenu.getPreferredSize().width,
                    -popupMenu.getPreferredSize().height);
        }
    }

    static JPopupMenu getPopupMenu(PopupMenuButton button) {
        return button.popupMenu;
    }

}
