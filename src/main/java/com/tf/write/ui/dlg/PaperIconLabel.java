/*
 * Fixed 32×32 label showing a portrait or landscape paper icon, chosen by the owner's
 * IDC_LANDSCAPE state. The icon changes only when updateIcon is called.
 */
package com.tf.write.ui.dlg;

import com.tf.common.swing.ImageLoader;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

class PaperIconLabel extends JLabel {

    private static final String PORTRAIT_ICON_PATH = "com/tf/write/ui/image/paper_portrait.png";
    private static final String LANDSCAPE_ICON_PATH = "com/tf/write/ui/image/paper_landscape.png";

    private PageSetupDialog owner;

    public PaperIconLabel(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void updateIcon() {

        Icon icon = null;
        if (owner.isChecked("IDC_LANDSCAPE")) {
            icon = ImageLoader.getIcon(LANDSCAPE_ICON_PATH, PageSetupDialog.class);
        }
        else {
            icon = ImageLoader.getIcon(PORTRAIT_ICON_PATH, PageSetupDialog.class);
        }
        setIcon(icon);

    }

    /**
     * The preferred size is fixed whatever the icon size.
     */
    public Dimension getPreferredSize() {
        return new Dimension(32, 32);
    }

}
