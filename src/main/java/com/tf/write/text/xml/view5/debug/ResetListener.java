/*
 * Connects the count window's Reset button to CountViewer.reset, which sets the shared counter
 * back to zero.
 */
package com.tf.write.text.xml.view5.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener
{	
	private final CountViewer countViewer;

	ResetListener(CountViewer countViewer) 
	{
		this.countViewer = countViewer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		CountViewer.reset();
	}
}
