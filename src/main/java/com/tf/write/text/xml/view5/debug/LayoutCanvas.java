/*
 * Draws the layout hierarchy held in a LayoutTreePanel as nested rectangles, outlines the layout
 * selected in that panel's tree, and reports that layout's bounds and the mouse position in a
 * StatusBar. The canvas reads its root from the tree model's root node, so it paints whatever the
 * panel last built. It repaints when the tree selection changes or when the panel rebuilds.
 * Top-level children of the searchable root are stacked in a column with fixed gaps, and deeper
 * layouts are placed by their origins relative to their parent.
 */
package com.tf.write.text.xml.view5.debug;

import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.view.Painter;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.SearchableLayout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

public class LayoutCanvas extends JPanel implements TreeSelectionListener, MouseMotionListener
{
	LayoutTreePanel treePanel;
	StatusBar statusBar;

	Painter painter = null;
	Font font = new Font("Tahoma", Font.PLAIN, 11);
	/**
	 * Three units wide, with five-unit dashes separated by five-unit gaps; used only for the
	 * selected layout's outline.
	 */
	Stroke dashedStroke;

	/**
	 * Layout whose node is the tree's lead selection, or null; paintLayout compares against it by
	 * identity.
	 */
	Layout selected = null;

	public LayoutCanvas(LayoutTreePanel treePanel, StatusBar statusBar)
	{
		this.dashedStroke = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] { 5F, 5F }, 0);
		setBackground(Color.white);
		this.treePanel = treePanel;
		this.statusBar = statusBar;
		painter = new Painter();
		treePanel.getTree().addTreeSelectionListener(this);
		addListeners();
		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
	}

	/**
	 * Clears the selection first, so clearing the tree selection or picking a node whose user
	 * object is not a Layout removes the highlight.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		selected = null;

		if (e.getNewLeadSelectionPath() != null)
		{
			Object selectedObj = e.getNewLeadSelectionPath().getLastPathComponent();

			if (selectedObj instanceof DefaultMutableTreeNode)
			{
				Object userObject = ((DefaultMutableTreeNode) selectedObj).getUserObject();

				if (userObject instanceof Layout)
				{
					selected = (Layout) userObject;
				}
			}
		}

		repaint();
	}

	private int scaleX(int points)
	{
		return UnitConverter.toPointsScaled(points, 1.0f);
	}

	private int scaleY(int points)
	{
		return UnitConverter.toPixelsScaled(points, 1.0f);
	}

	/**
	 * Returns null when there is no panel, when the root node is not a DefaultMutableTreeNode, or
	 * when its user object is not a SearchableLayout; paintLayout then draws nothing.
	 */
	private SearchableLayout getSearchableRoot()
	{
		if (treePanel == null)
		{
			return null;
		}

		TreeModel model = treePanel.getTreeModel();

		if (!(model.getRoot() instanceof DefaultMutableTreeNode))
		{
			return null;
		}

		Object userObject = ((DefaultMutableTreeNode) model.getRoot()).getUserObject();

		if (userObject instanceof SearchableLayout)
		{
			return (SearchableLayout) userObject;
		}
		else
		{
			return null;
		}
	}

	private TextDocumentView getRootView()
	{
		if (treePanel == null)
		{
			return null;
		}

		return treePanel.getRootLayout();
	}

	/**
	 * Sizes the canvas to fit the stacked children: the widest child plus 300, and the sum of each
	 * child's height plus 300. Children of 500x1000 and 600x800 give 900 by 2400 before scaling.
	 */
	public Dimension getPreferredSize()
	{
		SearchableLayout root = getSearchableRoot();
		int childCount = root.getChildCount();
		int maxWidth = 0;
		int totalHeight = 0;
		int spareHeight = 0;
		int spareWidth = 0;

		for (int i = 0; i < childCount; i ++)
		{
			Layout child = root.getChild(i);
			int width = child.getSize(0);
			int height = child.getSize(1);

			maxWidth = Math.max(maxWidth, width + 300);
			totalHeight = totalHeight + height + 300;
		}

		return new Dimension(scaleY(maxWidth), scaleY(totalHeight));
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		g.setFont(font);
		Graphics2D graphics = (Graphics2D) g;
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		painter.setGraphics(graphics);
		painter.setScale(1.0f);
		paintLayout(painter, getSearchableRoot(), new Rectangle(0, 0, scaleX(getWidth()), scaleX(getHeight())));
		painter.setGraphics((Graphics2D) null);
	}

	private void paintLayout(Painter painter, Layout layout, Rectangle bounds)
	{
		if (layout == null)
		{
			return;
		}

		// The selected layout gets a blue dashed outline. The previous stroke and a black colour
		// are then restored for the rest of the pass, and the layout's bounds go to the status
		// bar.
		if (layout == selected)
		{
			painter.setColor(Color.blue);
			Stroke backup = painter.getStroke();
			painter.setStroke(dashedStroke);
			
			painter.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
			
			painter.setStroke(backup);
			painter.setColor(Color.black);

			logSelectedRect(bounds);
		}

		// The searchable root is not outlined itself. Its children go in a column at x=150, the
		// first at y=150 and each next one 300 below the previous child's bottom, so heights of
		// 1000 and 800 place them at y=150 and y=1450.
		if (layout instanceof SearchableLayout)
		{
			int childCount = layout.getChildCount();
			Rectangle childRect = new Rectangle();
			int spareHeight = 150;
			int startY = spareHeight;
			for (int i = 0; i < childCount; i ++)
			{
				Layout child = layout.getChild(i);
				childRect.x = 150;
				childRect.y = startY;
				childRect.width = child.getSize(0);
				childRect.height = child.getSize(1);
				startY = startY + childRect.height + 300;

				paintLayout(painter, child, childRect);
			}
		}
		else
		{
			// Any other layout is outlined at the given bounds. Its children, including the block
			// items and floats from getChildren, are placed at the parent's corner plus each
			// child's origin.
			painter.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
			paintDecoration(painter, layout, bounds);

			int childCount = layout.getChildCount();
			Rectangle childRect = new Rectangle();
			ArrayList children = LayoutTreePanel.getChildren(layout);

			for (int i = 0; children != null && i < children.size(); i ++)
			{
				Layout child = (Layout) children.get(i);

				// getChildren can add null float entries; these are skipped.
				if (child == null)
				{
					continue;
				}

				childRect.x = bounds.x + child.getOrigin(0);
				childRect.y = bounds.y + child.getOrigin(1);
				childRect.width = child.getSize(0);
				childRect.height = child.getSize(1);
				paintLayout(painter, child, childRect);
			}
		}
	}

	/**
	 * True only when both layouts are non-null, span the same start and end, and have class names
	 * that are equal ignoring case.
	 */
	private boolean isSameLayout(Layout a, Layout b)
	{
		if (a == null || b == null)
		{
			return false;
		}

		if (a.getStart() != b.getStart())
		{
			return false;
		}

		if (a.getEnd() != b.getEnd())
		{
			return false;
		}

		if (!a.getClass().getName().equalsIgnoreCase(b.getClass().getName()))
		{
			return false;
		}

		return true;
	}

	private void paintDecoration(Painter painter, Layout layout, Rectangle bounds)
	{
	}

	private void addListeners()
	{
		addMouseMotionListener(this);
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void mouseMoved(MouseEvent e)
	{
		// 현재 좌표 위치 출력
		logPosition(e.getPoint());
	}

	/**
	 * Shows the rectangle exactly as paintLayout drew it for the selected layout.
	 */
	private void logSelectedRect(Rectangle rect)
	{
		if (rect == null)
			statusBar.setSelectedText("SelectedRect : null");
		else
			statusBar.setSelectedText("SelectedRect : " + "x=" + rect.x + ", " + "y=" + rect.y + ", " + "w=" + rect.width + ", " + "h="
					+ rect.height);
	}

	private void logPosition(Point po)
	{
		if (po == null)
			statusBar.setPositionText("CurrentPosition : null");
		else
			statusBar.setPositionText("CurrentPosition : " + "x=" + scaleX(po.x) + ", " + "y=" + scaleX(po.y));
	}
}
