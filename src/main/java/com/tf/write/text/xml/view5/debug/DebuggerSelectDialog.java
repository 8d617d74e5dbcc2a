/*
 * Offers one button per debugging viewer and, when one is pressed, opens the matching viewer for
 * the editor passed in and then disposes itself. The button text doubles as its action command, so
 * actionPerformed finds the pressed button by matching that text against VIEWER_NAMES, and the
 * array position picks the branch to run.
 */
package com.tf.write.text.xml.view5.debug;

import com.tf.write.text.ElementSpecViewer;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class DebuggerSelectDialog extends JDialog implements ActionListener
{
	/**
	 * Order matters: actionPerformed maps index 0 to the memory viewer, 1 to the layout viewer, 2
	 * to the element spec viewer and 3 to the count viewer.
	 */
	private static final String[] VIEWER_NAMES = {
		"Memory Viewer",
		"Layout Viewer",
		"Element Spec",
		"Count Viewer",
		};
	
	private EditorComponent document;

	public DebuggerSelectDialog(JFrame parent, EditorComponent document)
	{
		super(parent, "Debugger Select");
		this.document = document;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new FlowLayout());
		
		for (int i = 0; i < VIEWER_NAMES.length; i ++)
		{
			JButton button = new JButton(VIEWER_NAMES[i]);
			button.addActionListener(this);
			getContentPane().add(button);
		}
		
		setSize(getPreferredSize());
	}
	
	public void addNotify()
	{
		super.addNotify();

		setSize(getPreferredSize());
		setResizable(false);
	}

	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		
		if (command == null)
		{
			return;
		}
		
		int index = 0;
		
		for (index = 0; index < VIEWER_NAMES.length; index ++)
		{
			// The match ignores case; if nothing matches, the loop ends with index equal to the
			// array length and the check below returns without disposing.
			if (command.equalsIgnoreCase(VIEWER_NAMES[index]))
			{
				break;
			}
		}
		
		if (index < 0 || index >= VIEWER_NAMES.length)
		{
			return;
		}
		
		if (index == 0) // memory viewer
		{
			new MemoryViewer().setVisible(true);
		}
		else if (index == 1) // layout viewer
		{
			System.out.println("layout viewer");
			new LayoutViewerFrame(document).setVisible(true);
		}
		else if (index == 2) // element spec. viewer
		{
			System.out.println("element spec.");
			JFrame frame = new JFrame("test");
			frame.setSize(640, 480);
			ElementSpecViewer viewer = new ElementSpecViewer();
			// The element spec viewer needs the document to be a WriteEditorPane; any other
			// EditorComponent makes this cast throw.
			viewer.setEditor((WriteEditorPane)document);
			frame.getContentPane().add(viewer);
			
			frame.setVisible(true);
		}
		else if (index == 3) // counter viewer
		{
			CountViewer.getInstance().setVisible(true);
		}
		
		dispose();
	}
}
