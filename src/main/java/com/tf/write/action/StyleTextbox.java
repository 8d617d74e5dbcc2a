/*
 * Opens the textbox style dialog for a selected drawing object and keeps the action's menu name
 * matched to the object's kind. computeMode builds formatNames once from WriteResources2. On every
 * call it renames the host's "StyleTextbox" action with the row chosen by formatIndexOf, and only
 * then decides enablement from the selection type.
 */
package com.tf.write.action;

import com.tf.drawing.DrawingObject;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.TextboxStyleDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class StyleTextbox extends WriteAction {
	public static String[][] formatNames = null;
	
	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
	    TextboxStyleDialog.show(findContainer(e));
	}
	
	public int computeMode(WriteHost host) {
		if (!super.isEnabledInMode(super.computeMode(host))) {
			return 0;
		}
		
		int mode = 1;
		WritePanel dividerBox = host.getCommandSet().getDividerBox();
		WriteEditorPane pane = dividerBox.getDocumentModel();
		
		if(formatNames == null) {
			
			String[] names = WriteResources2.getStrings("IDMS_DRAWING_FORMAT");
			String[] mnemonics = WriteResources2.getStrings("IDMS_DRAWING_FORMAT_MNEMONIC");
			String str = WriteResources2.getString("IDMS_DRAWING_FORMAT_STR");
			// The row count follows names, so mnemonics needs at least as many entries.
			formatNames = new String[names.length][2];
			for(int i = 0; i < names.length; i++) {
				formatNames[i][0] = str.replaceAll("@@NAME@@", names[i]);
				formatNames[i][1] = mnemonics[i];
			}
		}
		// The name is set before the selection check, so it changes even on calls that end up
		// disabling the command.
		host.getActions().get("StyleTextbox").putValue(Action.NAME, formatNames[formatIndexOf(pane)][0]);
		
		// only enabled in context types 9 and 10
		mode = pane.getSelectionType();
		if(mode != 9 && mode != 10) {
			return 0;
		}
		return 1;
	}
	
	/**
	 * Maps the run at the selection offset to a formatNames row. The default is 0. For object type
	 * 2 with a drawing object, shape type 202 gives 2, 75 gives 1, and 136 through 175 give 3; for
	 * example, shape type 150 gives 3.
	 */
	public int formatIndexOf(WriteEditorPane pane) {
		Element run = ((XMLDocument)pane.getXmlDocument()).findElement(pane.getSelectionOffset(), XML.Tag.R);
		int index = 0;
		
		if(ElementProperties.getObjectType(run.getAttributes()) == 2) {
			DrawingObject dobj = ElementProperties.getDrawingObject(run.getAttributes());
			if(dobj != null) {
				int type = dobj.getShapeType();
				
				if(type == 202) {
					index = 2;
				} else if(type == 75) {
					index = 1;
				} else if(type >= 136 && type <= 175) {
					index = 3;
				}
			}
		}
		return index;
	}
	
	/**
	 * Row indexes into formatNames; formatIndexOf returns only 0 through 3.
	 */
	public static final int FORMAT_SHAPE = 0;
	public static final int FORMAT_PICTURE = 1;
	public static final int FORMAT_CALLOUT = 2;
	public static final int FORMAT_OBJECT = 3;
	public static final int FORMAT_TEXT_BOX = 4;
	public static final int FORMAT_CANVAS = 5;
	
}
