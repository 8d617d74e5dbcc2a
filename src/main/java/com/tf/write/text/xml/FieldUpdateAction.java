/*
 * Refreshes the fields of the document given by setDocument, after resolving the pane from the
 * event; the triggered action asks for a status refresh, and failures are printed, not thrown.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.WriteHost;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;

public class FieldUpdateAction extends ActionBase4
{
    /**
     * Null until setDocument is called.
     */
    private WriteHost document;
    
    public FieldUpdateAction()
    {
        super("FieldUpdateAction");
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        updateFields(evt, true);
    }
    
    public void updateFields(ActionEvent evt, boolean refreshStatus) {
    	resolvePane(evt);
		try {
			AbstractField.refreshFieldsWith(document, refreshStatus);
		} catch (XmlException e) {
		    e.printStackTrace();
		} catch(FieldException fe) {
		    fe.printStackTrace();
		}
	}
    
    public void setDocument(WriteHost document) {
    	this.document = document;
    }
}
