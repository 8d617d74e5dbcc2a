/*
 * Mirrors an editor's layout hierarchy as a tree whose node user objects are the Layout instances,
 * starting from the layout of the first view in the editor's view hierarchy. The whole model is
 * rebuilt, never patched. A rebuild happens when the Update button is pressed, when the editor's
 * "document" property changes and when onDocumentChanged is called. After each insert, remove or
 * change event from the editor model, a rebuild is queued on the event queue instead. Each rebuild
 * repaints the attached LayoutCanvas so it paints the new root.
 */
package com.tf.write.text.xml.view5.debug;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.DocumentListener3;
import com.tf.write.text.xml.view5.LayoutConstants;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.SearchableLayout;
import com.tf.write.text.xml.view5.view.ContainerView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class LayoutTreePanel extends JPanel implements DocumentListener3, PropertyChangeListener, LayoutConstants
{
	protected JTree tree;

	protected EditorComponent document;
	
	protected boolean loaded;

	private LayoutCanvas canvas;

	private static Font treeFont = new Font("Tahoma", Font.PLAIN, 11);

	public TextDocumentView getRootLayout()
	{
		return findRootLayout(document);
	}

	/**
	 * Returns view 0 of the editor's view hierarchy when it is a TextDocumentView, otherwise null.
	 */
	public static TextDocumentView findRootLayout(EditorComponent document)
	{
		document.getEditorModel();
		
		ElementView rootView = document.getViewManager().getViewHierarchy(document).getView(0);
		
		if (rootView instanceof TextDocumentView)
		{
			return (TextDocumentView)rootView;
		}
		else
		{
			return null;
		}
	}

	public static ContainerView findRootView(EditorComponent document)
	{
		TextDocumentView rootView = findRootLayout(document);
		
		if (rootView != null)
		{
			return rootView.getLayout();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Collects the layout's regular children first, then, for a BlockLayout2, its item list and
	 * its start and end floats. The floats are added even when null, so callers must skip null
	 * entries.
	 */
	public static ArrayList getChildren(Layout layout)
	{
		ArrayList children = new ArrayList();

		for (int i = 0; i < layout.getChildCount(); i ++)
		{
			children.add(layout.getChild(i));
		}

		if (layout instanceof BlockLayout2)
		{
			ArrayList list = ((BlockLayout2)layout).getItemList();

			if (list != null)
			{
				children.addAll(list);
			}

			children.add(((BlockLayout2)layout).getStartFloat());
			children.add(((BlockLayout2)layout).getEndFloat());
		}

		return children;
	}

	/**
	 * Recursive: each node stores its Layout as the user object, which LayoutTree and LayoutCanvas
	 * read back; null children are left out.
	 */
	private DefaultMutableTreeNode buildNode(Layout layout)
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(layout);

		ArrayList children = getChildren(layout);

		for (int i = 0; children != null && i < children.size(); i ++)
		{
			Object child = children.get(i);

			if (child != null)
			{
				node.add(buildNode((Layout)child));
			}
		}

		return node;
	}

	public TreeModel getTreeModel()
	{
		if (tree == null)
		{
			return null;
		}
		else
		{
			return tree.getModel();
		}
	}

	/**
	 * Queues the rebuild on the Swing event thread instead of running it inside the document
	 * event; each event queues its own rebuild.
	 */
	private void scheduleRefresh()
	{
		SwingUtilities.invokeLater(new LayoutRefresher(this));
	}

	/**
	 * Refresh UI
	 */
	private void refreshTree()
	{
		rebuildTree(document);
	}

	/**
	 * Refresh UI
	 */
	private void rebuildTree(EditorComponent document)
	{
		// Needs a root view whose layout is a SearchableLayout. Installing a new model also drops
		// the tree's current selection and expanded nodes.
		SearchableLayout layout = (SearchableLayout)findRootView(document).getLayout();
		DefaultMutableTreeNode rootNode = buildNode(layout);
		DefaultTreeModel model = new DefaultTreeModel(rootNode);
		tree.setModel(model);

		if (canvas != null)
		{
			canvas.repaint();
		}
	}

	public void setCanvas(LayoutCanvas canvas)
	{
		this.canvas = canvas;
	}

	/**
	 * Keeps the text after the last dot, so "a.b.Layout" becomes "Layout"; a name without dots is
	 * returned whole because lastIndexOf gives -1.
	 */
	private static String simpleClassName(Layout layout)
	{
		String name = layout.getClass().getName();
		return name.substring(name.lastIndexOf(".") + 1);
	}

	public LayoutTreePanel(EditorComponent document)
	{
		this.document = document;
		XMLEditorModel model = document.getEditorModel();

		// The tree and its renderer must exist before rebuildTree installs the first model; the
		// listeners are added only after that first build.
		tree = new LayoutTree(this);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		tree.setCellRenderer(new LayoutTreeCellRenderer(this));

		rebuildTree(document);

		model.addDocumentListener(this);

		document.addPropertyChangeListener(this);
		
		setLayout(new BorderLayout());
		add(new JScrollPane(tree), BorderLayout.CENTER);
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JLabel("Layout Tree", SwingConstants.CENTER), BorderLayout.CENTER);
		JButton updateButton = new JButton("Update");
		updateButton.addActionListener(new UpdateButtonListener(this));
		panel.add(updateButton, BorderLayout.EAST);
		add(panel, BorderLayout.NORTH);
		setPreferredSize(new Dimension(400, 400));
	}

	public void onDocumentChanged(EditorComponent editor)
	{
		rebuildTree(editor);
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		// Reacts only to the "document" property of this panel's own editor, and rebuilds at once
		// rather than through the event queue.
		if (event.getSource() == getDocument() && event.getPropertyName().equals("document"))
		{
			rebuildTree(getDocument());
		}
	}

	public void insertUpdate(ChangeEvent2 event)
	{
		scheduleRefresh();
	}

	public void removeUpdate(ChangeEvent2 event)
	{
		scheduleRefresh();
	}

	public void changeUpdate(ChangeEvent2 event)
	{
		scheduleRefresh();
	}

	protected JTree getTree()
	{
		return tree;
	}

	protected EditorComponent getDocument()
	{
		return document;
	}

	/**
	 * Builds a path from the given root and the parent element, then keeps adding the child at
	 * getChildStart(level) of the current element until it reaches a leaf.
	 */
	protected TreePath findLeafPath(int level, Object root, Element parent)
	{
		TreePath path = new TreePath(root);
		Element element = parent.getChild(parent.getChildStart(level));

		path = path.pathByAddingChild(parent).pathByAddingChild(element);

		while (!(element = element).isLeaf())
		{
			element = element.getChild(element.getChildStart(level));
			path = path.pathByAddingChild(element);
		}

		return path;
	}

	/**
	 * Package-level entry points used by LayoutRefresher, UpdateButtonListener, LayoutTree and
	 * LayoutTreeCellRenderer.
	 */
	static void refresh(LayoutTreePanel panel)
	{
		panel.refreshTree();
	}

	static String getSimpleClassName(Layout layout)
	{
		return simpleClassName(layout);
	}
	
	static Font getTreeFont()
	{
		return treeFont;
	}
}
