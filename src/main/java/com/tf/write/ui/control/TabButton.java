/*
 * Steps a tab type code through a fixed seven-value loop on each nextType call and shows a
 * matching GIF icon loaded by name from the image package. getTabType reports the current code.
 */
package com.tf.write.ui.control;

import com.tf.common.swing.ResourceIcon;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Button that steps through tab types and shows the icon for the current one.
 */
public class TabButton extends JButton {

    private int tabType;
	static Class ownerClass;

    public TabButton() {
        // Starts at -2 with no icon until nextType is first called.
        tabType = -2;
    }

    /**
     * Order is -2, 0, 1, 2, 3, 4, -3, then back to -2. The icon named in each case belongs to the
     * new value, e.g. 0 shows Left and -2 shows Hanging.
     */
    public void nextType()
    {
        String s = null;
        // tabType is only ever set to the seven values handled here, so every call matches a case
        // and s is never null.
        switch (tabType)
        {
        case -3:
            tabType = -2;
            s = "Hanging";
            break;

        case -2:
            tabType = 0;
            s = "Left";
            break;

        case 0:
            tabType = 1;
            s = "Center";
            break;

        case 1:
            tabType = 2;
            s = "Right";
            break;

        case 2:
            tabType = 3;
            s = "Decimal";
            break;

        case 3:
            tabType = 4;
            s = "Bar";
            break;

        case 4:
            tabType = -3;
            s = "First";
            break;
        }
        // The icon is replaced on each call, so it always matches the new tabType.
        setIcon(loadTabIcon(s));
    }

    public int getTabType()
    {
        return tabType;
    }

    private static Icon loadTabIcon(String s)
    {
        // The owner class is looked up by name once and cached in ownerClass.
        return ResourceIcon.load((new StringBuffer()).append("/com/tf/write/ui/image/Tab").append(s).append(".gif").toString(), ownerClass == null?(ownerClass = classForName("com.tf.write.ui.control.TabButton")):ownerClass);
    }

    
    /**
     * Wraps the checked ClassNotFoundException in an Error so the lookup can be used inline in
     * loadTabIcon's expression.
     */
    static Class classForName(String t) {
        try{
            return Class.forName(t);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
	}
}
