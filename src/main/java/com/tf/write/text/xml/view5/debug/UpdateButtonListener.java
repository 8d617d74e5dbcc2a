/*
 * Rebuilds the panel's layout tree immediately when the Update button is pressed, without waiting
 * for a document event.
 */
package com.tf.write.text.xml.view5.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateButtonListener implements ActionListener
{
	private final LayoutTreePanel panel;
	
	UpdateButtonListener(LayoutTreePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event)
	{
		LayoutTreePanel.refresh(panel);
	}
}
