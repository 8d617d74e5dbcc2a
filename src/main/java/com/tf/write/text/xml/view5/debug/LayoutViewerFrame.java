/*
 * Opens a window for one editor, with the layout tree on top and the scrollable layout canvas
 * below, split at 200 pixels, and a status bar along the bottom. The canvas is built with the tree
 * panel and the status bar, then handed back to the panel so that rebuilds repaint it. The frame
 * shows itself at the end of the constructor.
 */
package com.tf.write.text.xml.view5.debug;

import com.tf.write.text.xml.EditorComponent;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class LayoutViewerFrame extends JFrame
{
	EditorComponent document;
	
	public LayoutViewerFrame(EditorComponent document)
	{
		super("LayoutViewer");
		this.document = document;
	    
	    addWindowListener(new FrameCloseListener(this));

		setSize(844, 800);
	
	    Container container = getContentPane();
	    container.setLayout(new BorderLayout());
	    
	    StatusBar statusBar = new StatusBar();
	    LayoutTreePanel treePanel = new LayoutTreePanel(document);
	    LayoutCanvas layoutCanvas = new LayoutCanvas(treePanel, statusBar);
		treePanel.setCanvas(layoutCanvas);
	            
		JScrollPane scrollPane = new JScrollPane(layoutCanvas);
	    scrollPane.getVerticalScrollBar().setUnitIncrement(30);
	    scrollPane.getHorizontalScrollBar().setUnitIncrement(30);
	    
	    JSplitPane splitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treePanel, scrollPane);
	    
	    container.add(splitter);
	    splitter.setDividerLocation(200);
	    container.add(statusBar, BorderLayout.SOUTH);
	
	    setVisible(true);
	}
}
