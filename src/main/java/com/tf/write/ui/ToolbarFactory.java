/*
 * Builds a ToolBar from a flat array of tokens, where each token from ToolbarTokens is followed by
 * the arguments it needs. createToolBar splits the info pair into a name and that array.
 * buildToolBar walks the array with one index, consuming arguments with i++ as each token is
 * handled. It creates buttons, combo boxes, colour choosers and spacers through the host's action
 * map, then gives every resulting button the same finishing steps. Tokens are compared with ==, so
 * the array must hold the very token objects, not equal copies.
 */
package com.tf.write.ui;

import com.tf.common.control.ToolBar;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFPanel;
import com.tf.common.util.Environment;
import com.tf.write.ActionMap2;
import com.tf.write.FeatureFlags;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.control.ColorButton;
import com.tf.write.ui.control.ColorIcon;
import com.tf.write.ui.control.ComboRenderer;
import com.tf.write.ui.control.EditorHost;
import com.tf.write.ui.control.FontComboBox;
import com.tf.write.ui.control.WriteComboBox;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class ToolbarFactory implements ToolbarTokens{

    public static final int SKIP_ITEM = 0;
    public static final int DEFAULT_MODE = 1;

    /**
     * The first element of tbInfo is the toolbar's name and the second is its token array.
     */
    public static ToolBar createToolBar(int mode, WriteHost host, Object[] tbInfo, MouseListener tbListener){

        String name = (String)tbInfo[0];
        Object[] data = (Object[])tbInfo[1];
        return buildToolBar(mode, name, host, data, tbListener);
    }

    private static ToolBar buildToolBar(int mode, String name, WriteHost host, Object[] data, MouseListener tbListener){
	    ToolBar toolbar = newToolBar(mode, host, name);
        toolbar.setFloatable(false);
	    ActionMap2 actionMap = host.getActionMap();
	    ButtonGroup bg = null;
	    // The index advances inside each branch, so each branch must consume exactly the arguments
	    // its token has; otherwise the next argument would be read as a token.
	    for(int i = 0; i < data.length; ){
	        AbstractButton button = null;
	        Object item = null;

	        item = data[i++];
		    if(item == GROUP_START){
		        // Buttons made between GROUP_START and GROUP_END join one ButtonGroup, so only one
		        // of them can be selected at a time.
		        bg = new ButtonGroup();
		    }
		    else if(item == GROUP_END){
		        bg = null;
		    }
		    else if(item == SEPARATOR) {
 			    toolbar.addSeparator();
		    } 
		    else if(item == PLAIN_BUTTON || item == TEXT_BUTTON ) {
			    Action action = actionMap.get(data[i++]);
			    button = toolbar.addButton( 1 , action);
		    }
		    else if(item == ICON_BUTTON ) {
			    Action action = actionMap.get(data[i++]);
			    button = toolbar.addButton( 2 , action);
		    }
		    else if(item == COMBO_BOX || item == FONT_COMBO || item == STYLE_COMBO || item == READONLY_COMBO) {
		        Action action = actionMap.get(data[i++]);
		        // A combo token has three arguments: an action key, a width and a second action
		        // key, which is read at the end of this branch.
		        int width = ((Integer)data[i++]).intValue();
			    
			    WriteComboBox combobox = null;
			    if(item == FONT_COMBO) {
			        combobox = new FontComboBox();
			    }
			    else if(item == READONLY_COMBO) {
			        combobox = new EditorHost();
			    }
			    else {
			        combobox = new WriteComboBox();
			    }

			    if(item == STYLE_COMBO) {
				    combobox.setRenderer(new ComboRenderer(host));
			    }

			    combobox.setHost(host);
			    combobox.setAction(action);
			    // After the key and the width are read, i - 2 points back at the first action key;
			    // for example, a token at 10 leaves i at 13 and reads element 11.
			    Object name2 = data[i - 2];
			    combobox.setActionCommand(String.valueOf(name2));
			    // Every combo starts editable; the read-only kind is switched back off just after,
			    // so only it ends up not editable.
			    combobox.setEditable(true);
			    if(item == READONLY_COMBO) {
			        combobox.setEditable(false);
			    }

			    // The height is 20 unless the feature flag asks for the combo's own preferred
			    // height.
			    int h = 20;
			    if(FeatureFlags.USE_PREFERRED_COMBO_HEIGHT) {
			    	h = (int)combobox.getPreferredSize().getHeight();
			    }

			    Dimension d = new Dimension(width, h); 
			    // Preferred, maximum and minimum are all set to the same size, so layouts that
			    // honour these sizes neither stretch nor shrink the combo.
			    combobox.setPreferredSize(d);
			    combobox.setMaximumSize(d);
			    combobox.setMinimumSize(d);

			    combobox.addMouseListener(tbListener);

				// The host must implement DropTargetListener, since it is cast to one here to
				// receive drops on the combo's editor.
				combobox.getEditor().getEditorComponent().setDropTarget(new DropTarget(combobox, DnDConstants.ACTION_COPY_OR_MOVE, (DropTargetListener)host));
				combobox.getEditor().getEditorComponent().addKeyListener(new EscapeKeyAdapter ());

		        // The combo is added with the second action key, and that key also becomes its
		        // action command in the shared steps below, because it is now at i - 1.
		        button = toolbar.addComboBox(combobox, 1, actionMap.get(data[i++]));
		    }
		    else if(item == COLOR_CHOOSER) {
			
	            Action action = actionMap.get(data[i++]);
	            Integer option = (Integer)data[i++];

			    // map the template option bits onto the chooser's option flags
			    int opt = 0;
			
			    // The template's option bits map onto the chooser's flags. The first two keep
			    // their value, the third sets 8 and the fourth sets 4; for example, option 0x0005
			    // gives 1 | 8 = 9.
			    if((option.intValue() & 0x0001) > 0)
				    opt |= 1;
		
			    if((option.intValue() & 0x0002) > 0)
				    opt |= 2;

			    if((option.intValue() & 0x0004) > 0)
				    opt |= 8;

			    if((option.intValue() & 0x0008) > 0)
				    opt |= 4;

			    TFColorChooser buttonlist = 
			    	toolbar.addColorChooser(action, opt, 8);
			    
			    // The two higher bits are not flags: they adjust the finished chooser. Bit 0x0010
			    // calls setOption(0) and bit 0x0020 makes black the default colour.
			    if((option.intValue() & 0x0010) > 0)
				    buttonlist.setOption(0);

			    if((option.intValue() & 0x0020) > 0)
				    buttonlist.setDefaultColor(Color.black);
		    }
		    else if(item == COLOR_CHOOSER_SIZED) {

		    	Action action = actionMap.get(data[i++]);
		    	Integer option = (Integer)data[i++];
		    	// This variant adds a column count, and its option is passed to the chooser
		    	// unchanged, with none of the bit mapping above.
		    	int columnNumber = ((Integer)data[i++]).intValue();
		    	  
		    	addColorChooser(toolbar, action, option.intValue(), columnNumber);
		    }
		    else if( item == COLOR_BUTTON ){
			    Action action = actionMap.get(data[i++]);
				ColorIcon icon = new ColorIcon(26, 26);
				icon.setOffset( 5, 4 );
				icon.setBoxSize(24, 24);
			    ColorButton btn = new ColorButton("Rectangle", icon, 26, 26);
				btn.setLabel(WriteResources2.getString("IDS_CANCEL"));
				btn.setHelpText("GET-X X GET-Y");
			    btn.setPanelColor(new Color(0x316ac5));
			    btn.setAction(action);
			    // The action's small icon is set after setAction. Clearing the text keeps the
			    // action's name from showing as a label.
			    btn.setIcon((Icon)action.getValue(Action.SMALL_ICON));
			    btn.setText(null);
			    toolbar.add(btn);
			    button = btn;
		    }
		    else if(item == POPUP_BUTTON) {
			    Action action = actionMap.get(data[i++]);
			    button = toolbar.addButton(3, action);
			    // Popup buttons get a listener tied to the host and the button, on top of the
			    // action that addButton attached.
			    ActionListener listener = new PopupButtonListener(host, button);
			    button.addActionListener(listener);
		    }
		    else if(item == ALT_POPUP_BUTTON) {
			    Action action = actionMap.get(data[i++]);
			    button = toolbar.addButton( 3, action);
			    ActionListener listener = new AltPopupButtonListener(host, button);
			    button.addActionListener(listener);
		    }
		    else if(item == SPACER) {
			    // A spacer is a transparent, fixed 3 by 20 panel, so it takes up room but has no
			    // action or listener.
			    TFPanel spacer = new TFPanel();
			    spacer.setOpaque(false);
			    Dimension d = new Dimension(3, 20);
			    spacer.setPreferredSize(d);
			    spacer.setMaximumSize(d);
			    spacer.setMinimumSize(d);
			    toolbar.add(spacer);
		    }
		    else if(item == SKIP){
		        // SKIP drops the one element after it and skips the shared button steps.
		        ++i;
		        continue;
		    }

	        // Only branches that set button reach these steps, so separators, spacers and both
	        // colour choosers get no action command, mouse listener or group.
	        if(button != null) {
		        Action action = button.getAction();
		        if(Environment.isToolbarFocusable()){
		            button.setRequestFocusEnabled(true);
		        }
		        if(action instanceof WriteAction) {
		            // A WriteAction can supply disabled and rollover icons under these value keys.
		            button.setDisabledIcon((Icon)action.getValue("DisabledIcon"));
			        button.setRolloverIcon((Icon)action.getValue("RolloverIcon"));
                }
                
		        if(item == TEXT_BUTTON) {
					// Text buttons show the action's name to the right of the icon.
					button.setText((String)action.getValue(Action.NAME));
					button.setHorizontalTextPosition(SwingConstants.RIGHT);
			    }
			    
			    // The last argument consumed is the action key, which becomes the action command,
			    // so tbListener can tell the buttons apart by it.
			    Object name2 = data[i - 1];
    
			    button.setActionCommand(String.valueOf(name2));
			    button.addMouseListener(tbListener);
			    button.setFocusPainted(false);
     
			    if(bg != null) {
				    bg.add(button);
			    }
		    }
        }

	    return toolbar;
    }

    private static ToolBar newToolBar(int mode, WriteHost host, String name){

	    // Every mode gives a ToolBar with the given name; DEFAULT_MODE has its own case but the
	    // same result.
	    switch(mode) {
        case DEFAULT_MODE : {
			return new ToolBar(name);
		}
        }

	    return new ToolBar(name);
    }

    private static TFXColorChooser addColorChooser( ToolBar toolbar, javax.swing.Action action, int option, int columnNumber ){
        // The chooser is bound to the action and added to the toolbar directly, and the option
        // value is used as given.
        TFXColorChooser buttonlist = new TFXColorChooser(option, columnNumber, 2, false);
        buttonlist.bindAction(action);
        
        toolbar.add( buttonlist );
        return buttonlist;
    }


}
