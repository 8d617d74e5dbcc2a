/*
 * Shows a one-line bar for a footnote, endnote or memo: a label, a combo box, a restore button and
 * a close button. The panel is its own layout manager and places visible children left to right.
 * For footnotes and endnotes, choosing any combo entry but the first shows the restore button.
 * Choosing the first entry hides it again, and the layout then closes the gap it leaves.
 */
package com.tf.write;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.tf.write.ui.WriteResources2;

class NoteTypePanel extends JPanel implements LayoutManager,
                                              ActionListener,
                                              ItemListener {
    /**
     * Pixel gap used as the left margin, as the space between children, and above and below each
     * child.
     */
    private static final int   LAYOUT_GAP       = 4;
    private final MemoPanel    owner;
    /**
     * Selects the label and combo entries in initComponents and must be 0 (footnote), 1 (endnote)
     * or 2 (memo). Those are the only values for which combo strings are loaded.
     */
    private int                noteType;
    /**
     * Starts at -1 so the first selection event is never taken as a repeat.
     */
    private int                selectedIndex;
    private JButton            originButton;
    private JComboBox          comboBox;
    
    public NoteTypePanel(MemoPanel owner, int noteType) {
        this.owner = owner;
        this.selectedIndex = -1;
        this.noteType = noteType;
        initComponents();
    }
    
    /**
     * @see java.awt.LayoutManager#addLayoutComponent(String, Component)
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    /** @see java.awt.LayoutManager#removeLayoutComponent(Component) */
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * @see java.awt.LayoutManager#preferredLayoutSize(Container)
     */
    public Dimension preferredLayoutSize(Container parent) {
        // The panel's preferred size is fixed at 100x30 in initComponents, and Swing returns a set
        // preferred size without asking the layout.
        return null;
    }

    /** @see java.awt.LayoutManager#minimumLayoutSize(Container) */
    public Dimension minimumLayoutSize(Container parent) {
        return null;
    }

    /** @see java.awt.LayoutManager#layoutContainer(Container) */
    public void layoutContainer(Container parent) {
        layoutChildren(parent);
    }

    /** @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if (source instanceof JButton) {
            JButton btn = (JButton) source;
            // These commands match the action commands set on the two buttons in initComponents.
            if (btn.getActionCommand().equals("origin-button")) {
                // 원래대로
                System.out.println("원래대로");
            } else if (btn.getActionCommand().equals("close-button")) {
                // 닫기
            }
        }
    }

    /** @see java.awt.event.ItemListener#itemStateChanged(ItemEvent) */
    public void itemStateChanged(ItemEvent ie) {
        Object source = ie.getSource();
        if (source instanceof JComboBox) {
            JComboBox combo = (JComboBox)source;
            // JComboBox fires a deselect and a select event for one change. Once the stored index
            // is updated, the second event finds it equal and returns here.
            if (this.selectedIndex == combo.getSelectedIndex())
                return;
            this.selectedIndex = combo.getSelectedIndex();
            // footnote or endnote
            if (this.noteType == 0
                    || this.noteType == 1) {
                // Index 0 hides the restore button and any other index shows it. For example,
                // picking index 2 after index 0 makes it visible.
                if (this.comboBox.getSelectedIndex() == 0) {
                    // Returning when visibility already matches skips the refresh below.
                    if (!this.originButton.isVisible()) return;
                    this.originButton.setVisible(false);
                } else {
                    if (this.originButton.isVisible()) return;
                    this.originButton.setVisible(true);
                }
                updateUI();
            }
        }
    }
    
    private void initComponents() {
        setPreferredSize(new Dimension(100, 30));                
        // Makes layoutContainer, and so layoutChildren, position the children of this panel.
        setLayout(this);                
        
        JLabel lb;
        String lbString = null;
        String[] comboStrings = null;
        
        // '원래대로 ' 버튼
        this.originButton = new JButton("원래대로");
        this.originButton.setActionCommand("origin-button");            
        // Hidden at first, so the bar opens with the first combo entry in effect and no restore
        // button.
        this.originButton.setVisible(false);
        this.originButton.addActionListener(this);
                
        // '닫기' 버튼
        JButton btn2 = null;
        btn2 = new JButton("닫기");
        btn2.setActionCommand("close-button");            
        btn2.addActionListener(this);
        
        lb = new JLabel();

        this.comboBox = new JComboBox();
        // The listener is attached before items are added. Adding the first item selects it and
        // fires itemStateChanged, which sets selectedIndex to 0 and leaves the button hidden.
        this.comboBox.addItemListener(this);
        
        switch (this.noteType) {
        case 0: // footnote
            lbString = WriteResources2.getString("ID_FOOTNOTE");
            comboStrings = WriteResources2.getStrings("ID_FOOTNOTE_COMBO");
            break;
        case 1: // endnote
            lbString = WriteResources2.getString("ID_ENDNOTE");
            comboStrings = WriteResources2.getStrings("ID_ENDNOTE_COMBO");
            break;
        case 2: // memo
            lbString = WriteResources2.getString("ID_MEMO");
            comboStrings = new String[2];
            comboStrings[0] = WriteResources2.getString("ID_ALL_USER");
            comboStrings[1] = "User ID";
            break;
        }
        
        lb.setText(lbString);
        // Assumes one of the switch cases ran; otherwise comboStrings is still null here.
        int len = comboStrings.length;
        for (int i = 0; i < len; i++)
            this.comboBox.addItem(comboStrings[i]);

        // Order of adding is the left-to-right order that layoutChildren uses.
        this.add(lb);        
        this.add(this.comboBox);
        this.add(this.originButton);
        this.add(btn2);
    }
    
    private void layoutChildren(Container parent) {        
        // Holds the AWT tree lock so the child list cannot change while bounds are set.
        synchronized (parent.getTreeLock()) {
            Dimension size = parent.getSize();
            int w = size.width;
            // Every child gets the full height less the top and bottom gaps. A 30-pixel-high panel
            // gives 22-pixel children at y = 4.
            int h = size.height - LAYOUT_GAP * 2;
    
            int x = LAYOUT_GAP;
            Component child;
            int pWidth;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                child = parent.getComponent(i);
                // Hidden children take no space, so the next child moves left. With a 50-wide
                // label and an 80-wide combo, the label goes at x = 4, the combo at x = 58, and
                // the next child at x = 142.
                if (child.isVisible()) {
                    pWidth = child.getPreferredSize().width;                
                    child.setBounds(x, LAYOUT_GAP, pWidth, h);
                    x += pWidth + LAYOUT_GAP;
                }            
            }
        }
    }
}
