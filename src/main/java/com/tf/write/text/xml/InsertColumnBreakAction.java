package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.UIManager;

/**
 * The action to insert a column break.
 */
public class InsertColumnBreakAction extends StyledEditorAction {
	
	Action action;
	
	/// Constructor.
	public InsertColumnBreakAction() {
		super("insertColumnBreakAction");
	}

	/** Process the ActionEvent. */
	public void actionPerformed(ActionEvent ev) {
		EditorComponent c = getEditorComponent(ev);
        if (c != null && ev != null) {
			if (! c.canEdit() || ! c.isEnabled()) {
				UIManager.getLookAndFeel().provideErrorFeedback(c);
				return;
			}
		
			XMLDocument document = (XMLDocument)c.getTextModel();
	
    		if (!ModeType.PAGE_LAYOUT.equals(((WriteEditorPane)c).getLayoutMode())) {
    			UIManager.getLookAndFeel().provideErrorFeedback(c);
    			return;
    		}

	        int begin = c.getSelStart();
	        int end = c.getSelEnd();
	        
	        if (document.getTableAt(begin) != null || document.getTableAt(end) != null) {
	        	return;
	        }
	        
	        if (document.getFrameAt(begin) != null || document.getFrameAt(end) != null) { 
	        	return; 
	        }
	        
	        
	        document.beginEdit(begin);
	        if (begin != end) {
				// need to remove any content that selected
				try {
					if (TextEditActions.confirmRemoveSelection(ev, 
						        (WriteEditorPane)c)) {
						document.deleteText(begin, end-begin);
					}
				} catch (XmlException e) {
					UIManager.getLookAndFeel().provideErrorFeedback(c);
				}
			}

        	XMLEditorKit kit = (XMLEditorKit)((WriteEditorPane)c).getKit();
        	AttributeSet2 attr = kit.getCurrentAttributes();
        	String text = "\u000e";

			// insert the break
			try {
	        	int p0 = begin;

				boolean insertBreakAbove = (p0 != document.getParagraphAt(p0).getStartOffset());
				if (insertBreakAbove) {
					document.insertText(p0, "\n", new RunAttributeSet(attr));
					p0++;
				}
				
				RunAttributeSet rAttr = new RunAttributeSet(attr);
	        	ElementUtil.setBreakType(rAttr, 5);
	        	document.insertText(p0, text, rAttr);
				p0 += text.length();
				
				if (insertBreakAbove) {
					ListUtils.updateListNumbers((WriteEditorPane)c);
				}
	        	c.setSelection(p0,p0);
	        	
			} catch (XmlException e) {
				UIManager.getLookAndFeel().provideErrorFeedback(c);
			}
	        document.endEdit();
        }
    }
}
