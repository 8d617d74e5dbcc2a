package com.tf.write.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JComboBox;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

public class DocPropsDialog extends ControlDialog implements DialogTemplates{
	/* Codeset */
	private String[] codeSetNames;
	/**
	 * -1 means no code set chosen yet, so the first real selection always updates the label.
	 */
	private int selectedCodeSet = -1;
	
	public DocPropsDialog(WriteHost host){
		super(host, true, "com/tf/write/ui/dlg/template/DlgDocProps.ui", WriteResources2.getDialogResource());
		
		populateCodeSets();
	}
	
	public static void show9(WriteHost host){
		new DocPropsDialog(host).show();
	}
	
	public void actionPerformed(ActionEvent e){
		String id = getComponentId(e.getSource());
		if(id.equals("IDC_EXTENDED")){
			InsertUnknownTagDialog.show7(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
		}
		super.actionPerformed(e);
	}
	
	public void itemStateChanged(ItemEvent e){
		Object source = e.getSource();
		String id = getComponentId(source);
		// A null name array means the combo box is not populated yet, so its events are ignored.
		if(id.equals("IDC_CODE_SET_COMBO") && codeSetNames != null){
			JComboBox combo = (JComboBox) source;
			// Repeated events for the same index are skipped so the label is set only once per
			// change.
			if(selectedCodeSet == combo.getSelectedIndex())
				return;
			
			selectedCodeSet = combo.getSelectedIndex();
			// The combo items are added in the same order as codeSetNames, so the selected index
			// also indexes this array.
			setText2("IDC_CODESET_STATIC", codeSetNames[selectedCodeSet]);
		}
		super.itemStateChanged(e);
	}
	
	/**
	 * Fills the code set combo box from the string resource array, one item per name, in resource
	 * order.
	 */
	private void populateCodeSets(){
		codeSetNames = WriteResources2.getStrings("ID_CHARACTER_SET_NAME");
		JComboBox combo = (JComboBox) findComponent("IDC_CODE_SET_COMBO");
		for(int i=0; i<codeSetNames.length; i++){
			combo.addItem(codeSetNames[i]);
		}
	}
}
