/*
 * Disposes the layout viewer frame when the user closes its window.
 */
package com.tf.write.text.xml.view5.debug;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameCloseListener extends WindowAdapter
{
	private final LayoutViewerFrame frame;
	
	FrameCloseListener(LayoutViewerFrame frame)
	{
		this.frame = frame;
	}
	
	public void windowClosing(WindowEvent event)
	{
		frame.dispose();
	}
}
