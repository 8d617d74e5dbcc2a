/*
 * Runnable that rebuilds the given panel's layout tree when the event queue runs it.
 */
package com.tf.write.text.xml.view5.debug;

class LayoutRefresher implements Runnable
{
	private final LayoutTreePanel panel;
	
	LayoutRefresher(LayoutTreePanel panel)
	{
		this.panel = panel;
	}

	public void run()
	{
		LayoutTreePanel.refresh(panel);
	}
}
