/*
 * Applies the Symbol font family to the text body's selection by running a fresh ApplyFormatAction
 * named "FontFamilyAction", after the inherited enablement check. isActive always returns true.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.ApplyFormatAction;

import java.awt.event.ActionEvent;

public class SymbolFont extends WriteAction {
	
	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }
		
		ApplyFormatAction action = new ApplyFormatAction("FontFamilyAction", "Symbol");
		action.actionPerformed(new ActionEvent(findTextBody(e), ActionEvent.ACTION_PERFORMED, "FontFamilyAction"));
	}
	
	public boolean isActive() {
        return true;
    }
	
}
