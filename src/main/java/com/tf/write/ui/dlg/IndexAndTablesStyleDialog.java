/*
 * A dialog that lists paragraph styles for a table-of-contents owner and previews the selected
 * style on a one-word sample. The constructor builds the UI, attaches a read-only WriteEditorPane
 * that shares the edited document's styles, and fills the list. Selecting an entry rebuilds the
 * preview from a small XML fragment. Modify opens the style editor and then refreshes both this
 * preview and the owner's preview. Only style type 1 produces entries: the styles "toc 1" to "toc
 * 9" that exist in the document.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.InsertParagraphAction;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.TextEditorHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.FixedSizeView;
import com.tf.write.ui.WriteResources2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class IndexAndTablesStyleDialog extends ControlDialog implements ListSelectionListener{
	
	private JTextField styleNameField = null;
	private JList styleList = null;
	private JScrollPane styleScrollPane = null;
	private JPanel previewPanel = null;
	private WriteEditorPane previewDocument = null;
	private TableOfContentsDialog tocDialog = null;
	/**
	 * Only 1 fills the list; any other value leaves the list empty.
	 */
	private int styleType = 0;
	
	public IndexAndTablesStyleDialog(WriteHost host, int style, TableOfContentsDialog owner){
		super(host, true, "com/tf/write/ui/dlg/template/DlgIndexAndTablesStyle.ui", WriteResources2.getDialogResource());
		styleType 		= style;
		tocDialog 		= owner;
		
		buildUi();
	}
	
	public static void show(WriteHost host, int styleType, TableOfContentsDialog owner){
		new IndexAndTablesStyleDialog(host,styleType, owner).display();
	}
	
	private void display(){
		setVisible(true);		
	}
	
	private void buildUi(){
		styleNameField 		= (JTextField) findComponent("IDC_TXT_STYLE");
		styleList 			= (JList) findComponent("IDC_LST_STYLE");
		styleScrollPane 	= (JScrollPane) findComponent("IDC_SCP_STYLE");
		JTextArea commentArea = (JTextArea)findComponent("IDC_TXT_COMMENT");
		
		commentArea.setBorder(DialogTemplates.emptyCompoundBorder);
		commentArea.setEditable(false);
		commentArea.setOpaque(false);
		commentArea.setAutoscrolls(false);
		commentArea.setLineWrap(true);
		commentArea.setFocusable(false);
		commentArea.setText(WriteResources2.getString("IDS_IS_LBL_COMMENT"));
		
		styleNameField.setBorder(DialogTemplates.defaultLineBorder);
		// The name field is hidden but is still updated on every selection.
		styleNameField.setVisible(false);
		
		((JButton)findComponent("IDC_BTN_NEW")).setEnabled(false);
		((JButton)findComponent("IDC_BTN_DELETE")).setEnabled(false);
		
		styleScrollPane.setBorder(DialogTemplates.defaultLineBorder);
		styleScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		styleScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		JPanel previewWrapper = (JPanel) findComponent("IDC_PAN_PREVIEW1");
		previewWrapper.setBackground(Color.WHITE);
		previewWrapper.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		previewPanel = (JPanel) findComponent("IDC_PAN_PREVIEW2");
		previewPanel.setBackground(Color.WHITE);
		
		
		//Initialize preview
		pack();
		previewDocument = new WriteEditorPane(true);
		previewDocument.setFocusable(false);
		previewDocument.setEditingEnabled(false);
		
		// The preview shares the styles of the edited document
		((XMLDocument)previewDocument.getDocumentModel()).setStyles( ((XMLDocument)getWriteDocument().getDocumentModel()).getStyles() );
		
		previewPanel.add(previewDocument);
		
		//Loading list data
		styleList.addListSelectionListener(this);
		populateStyles();
	}
		
	private void populateStyles(){
		DocumentStyles documentStyles = ((XMLDocument)getWriteDocument().getDocumentModel()).getStyles();
		ArrayList dataList = new ArrayList();
		
		switch(styleType){
		case 1: // table of contents styles "toc 1" to "toc 9"
				for(int index = 1; index <= 9; index++){
             		// Levels that do not exist are skipped, so list positions need not match level
             		// numbers. If only "toc 1" and "toc 3" exist, index 1 holds level 3.
             		Style style = documentStyles.getStyle("toc " + index);
             		if(style != null)
             			dataList.add(new ParagraphItem(style));
             	}
             	break;
		default:
		}
		
		styleList.setListData(dataList.toArray());
		if(dataList.size() > 0){
			styleList.setSelectedIndex(0);
		}
	}
	
	public void valueChanged(ListSelectionEvent event){
		String id = getComponentId(event.getSource());
		if(id.equals("IDC_LST_STYLE")){
			updateSelection();
		}
	}
	
	public void actionPerformed(ActionEvent event){
		String id = getComponentId(event.getSource());
		if(id.equals("IDC_BTN_OK")){
			onOk();
		}else if(id.equals("IDC_BTN_CANCEL")){
			onCancel();
		}else if(id.equals("IDC_BTN_MODIFY")){
			modifyStyle();
		}
	}
	
	private void modifyStyle(){
		// Expects a selected entry. After StyleDialog returns, both previews are rebuilt, and the
		// Cancel button's text is changed to the IDMS_CLOSE string.
		StyleDialog.show(getWriteHost(), ((ParagraphItem)styleList.getSelectedValue()).getNode());
		updatePreview();
		tocDialog.reloadPreview();
		((JButton)findComponent("IDC_BTN_CANCEL")).setText(WriteResources2.getString("IDMS_CLOSE"));
	}
	
	public void onOk(){
		closeDialog();
	}
	
	private void onCancel(){
		closeDialog();
	}
	
	private void updateSelection(){
		ParagraphItem item = ((ParagraphItem)styleList.getSelectedValue());
		
		// With no selection, or an item without a style node, a stack trace is printed and the
		// name and preview stay as they are.
		if(item == null || (item != null && item.getNode() == null)){
			Thread.dumpStack();
			return;
		}
		styleNameField.setText(item.getName());
		updatePreview();
	}
	
	private void updatePreview(){
		try{
			// Clears the whole preview document before inserting the new sample. A failed removal
			// is only printed, and insertion still goes ahead.
			previewDocument.getDocumentModel().remove(0, previewDocument.getDocumentModel().getLength());
		}catch(XmlException ex){
			ex.printStackTrace();
		}
		
		String text = buildSampleXml();
		if(text == null)
			return;
		
		InsertParagraphAction action = new InsertParagraphAction();
		action.setInsertOffset(0);
		
		//Set text to the action
		try{
			// Java always supports UTF-8, so this catch is not expected to run.
			action.setInputData(previewDocument, text.toString().getBytes("UTF-8"));
		}catch(UnsupportedEncodingException ex){
			ex.printStackTrace();
		}
		// 1001 is the value of ActionEvent.ACTION_PERFORMED.
		action.actionPerformed(new ActionEvent(previewDocument, 1001, "ParaInsertAction"));
		
		Element root = previewDocument.getDocumentModel().getRootElement();
		// A new FixedSizeView, one pixel smaller than the preview panel in each direction,
		// replaces the root view each time. This way the sample is laid out to the panel's current
		// size.
		FixedSizeView rootView = new FixedSizeView(root, previewPanel.getWidth()-1, previewPanel.getHeight()-1);
		((TextEditorHost)previewDocument.getEditorHost()).setRootView(rootView);
	}
	
	private String buildSampleXml(){
		ParagraphItem item = ((ParagraphItem)styleList.getSelectedValue());
		
		if(item == null || (item != null && item.getNode() == null)){
			Thread.dumpStack();
			return null;
		}
		
		// Builds a section with one paragraph that refers to the selected style's id and holds the
		// single run "Sample". For a style id X, the properties read <w:pStyle w:val="X" />.
		StringBuffer result = new StringBuffer();
		result.append("<wx:sect>");							// Section tag.
		result.append("<?StartFragment?>");					// Fragment start marker.
		result.append("<w:p>");
		result.append("<w:pPr>");
		
		String styleId = item.getNode().getStyleId();
		result.append("<w:pStyle w:val=\"" + styleId + "\" />");
		
		result.append("</w:pPr>");
		result.append("<w:r>");
		result.append("<w:t>");								// Text tag.
		result.append("Sample");
		result.append("</w:t>");
		result.append("</w:r>");
		result.append("</w:p>");
		result.append("<?EndFragment?>");
		result.append("</wx:sect>");
		return result.toString();
	}
}
