/*
 * A drawing toolbar for the word processor that turns the Draw button into a cascading menu and
 * builds a color chooser suited to each command. The two state methods only delegate to the
 * superclass. createColorChooser resolves the command's action from the host's action map and
 * picks size and type arguments by command. It then adds the inherited popup menu listener to the
 * chooser's popup.
 */
package com.tf.write.ui;

import com.tf.common.control.SubMenu;
import com.tf.common.control.TFColorChooser;
import com.tf.drawing.DialogCallback;
import com.tf.drawing.action.DrawingActions;
import com.tf.drawing.ui.DrawingToolBar;
import com.tf.write.debug.DebugFlags;
import com.tf.xcom.control.TFXColorChooser;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;

public class DrawingToolMenu extends DrawingToolBar{

    public DrawingToolMenu(DialogCallback callback, boolean b) {
        super(callback, b);
    }
    protected void refreshState() {
        super.refreshState();
    }
    
    public void resetState() {
        super.resetState();
    }
    
    /**
     * Replaces the toolbar's draw button with a cascading menu of GROUP and UNGROUP, then ORDER,
     * NUDGE, ALIGNORDISTRIBUTE and ROTATEORFLIP submenus.
     */
    protected AbstractButton createDrawButton() {
        
        // Labels and mnemonics are looked up in DrawingActions by the same command string that
        // serves as the action command.
        SubMenu drawMenu = new SubMenu(DrawingActions.getText("DRAW"));
        drawMenu.setActionCommand("DRAW");
        drawMenu.setMnemonic(DrawingActions.getMnemonic("DRAW"));
        drawMenu.setIcon(new DownArrowIcon());
        drawMenu.setPopupOrientation(1);

        drawMenu.add(createMenuItem("GROUP"));
        drawMenu.add(createMenuItem("UNGROUP"));
        drawMenu.addSeparator();

        // The same JMenu variable is reused for each submenu, and each submenu is added to
        // drawMenu before the variable is reassigned, so the order of the add calls sets the menu
        // order.
        JMenu item = createMenu("ORDER");
        item.setMnemonic(DrawingActions.getMnemonic("ORDER"));
        item.add(createMenuItem("BRINGTOFRONT"));
        item.add(createMenuItem("SENDTOBACK"));
        item.add(createMenuItem("BRINGFORWARD"));
        item.add(createMenuItem("SENDBACKWARD"));
        drawMenu.add(item);

        drawMenu.addSeparator();

        item = createMenu("NUDGE");
        item.setMnemonic(DrawingActions.getMnemonic("NUDGE"));
        item.add(createMenuItem("NUDGEUP"));
        item.add(createMenuItem("NUDGEDOWN"));
        item.add(createMenuItem("NUDGELEFT"));
        item.add(createMenuItem("NUDGERIGHT"));
        drawMenu.add(item);
        
        item = createMenu("ALIGNORDISTRIBUTE");
        item.setMnemonic(DrawingActions.getMnemonic("ALIGNORDISTRIBUTE"));
        item.add(createMenuItem("ALIGNLEFT"));
        item.add(createMenuItem("ALIGNCENTER"));
        item.add(createMenuItem("ALIGNRIGHT"));
        item.addSeparator();
        item.add(createMenuItem("ALIGNTOP"));
        item.add(createMenuItem("ALIGNMIDDLE"));
        item.add(createMenuItem("ALIGNBOTTOM"));
        item.addSeparator();
        item.add(createMenuItem("DISTRIBUTEHORIZONTALLY"));
        item.add(createMenuItem("DISTRIBUTEVERTICALLY"));
        drawMenu.add(item);
        
        item = createMenu("ROTATEORFLIP");
        item.add(createMenuItem("ROTATELEFT90"));
        item.add(createMenuItem("ROTATERIGHT90"));
        item.addSeparator();
        item.add(createMenuItem("FLIPHORIZONTAL"));
        item.add(createMenuItem("FLIPVERTICAL"));
        drawMenu.add(item);
        
        return drawMenu;
    }
    
    protected TFColorChooser createColorChooser(String actionCommand) {
        
        Action action = getHost().getActionMap().get(actionCommand);
        
        // FONTCOLOR 는 CharColor Action 을 사용한다.
        if (actionCommand == "FONTCOLOR") {
        	action = getHost().getActionMap().get("CharColor");
            // The assertion runs only when debugging is enabled; otherwise a missing CharColor
            // action reaches setColorAction as null.
            if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(action != null);
        }
        
        // These defaults apply to any command not matched below: 41 colors, type 1, array type 2,
        // with the more-colors button shown.
        int maxColorSize = 41;
        int colorType = 1;
        int colorArrayType = 2;
        boolean showMoreColorButton = true;
        
        // Example: FONTCOLOR yields TFXColorChooser(10, 8, 2, false) with the more-colors and
        // automatic-color entries hidden. SHADOWCOLOR yields (10, 4, 2, false) but keeps both
        // entries shown.
        if (actionCommand.equals("LINECOLOR")){
            colorType = 2;
        }else if (actionCommand.equals("FONTCOLOR")){
        	colorType = 8;
        	maxColorSize = 10;
        	showMoreColorButton = false;
        }else if (actionCommand.equals("SHADOWCOLOR")) {
        	colorType = 4;
        	maxColorSize = 10;
        }
        
        TFColorChooser colorChooser = new  TFXColorChooser(maxColorSize, colorType, colorArrayType, false);
        colorChooser.setColorAction(action);
        colorChooser.setMoreColorsButtonVisible(showMoreColorButton);
        // The automatic-color entry follows the same flag as the more-colors button, so the two
        // show or hide together.
        colorChooser.setAutomaticColorVisible(showMoreColorButton); // more_automatic_color
        
        // Every chooser created here adds the same inherited listener to its popup, so all
        // choosers share that one listener.
        colorChooser.getPopupMenu().addPopupMenuListener(popupMenuListener);
        return colorChooser;
    }

}
