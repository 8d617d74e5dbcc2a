/*
 * Lays out an editor's parts inside a container, using a role key for each part. A horizontal
 * scroll bar and its buttons run along the bottom. A vertical scroll bar runs along the right,
 * with a divider box above it and buttons below it. Rulers run along the top and left, with a tab
 * button in their corner, and the text area fills what is left. Components are registered through
 * addLayoutComponent under the public key constants and read back with getComponent.
 * layoutComponents places them in a fixed order, each step narrowing the space left for the next,
 * and it skips any role that is null or invisible.
 */
package com.tf.write.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

public
class EditorLayout implements LayoutManager
{
	//=============================//
	//	Constants
	//=============================//
	public static final String TEXT_AREA			= "TextArea";
	public static final String DIVIDER_BOX			= "DividerBox";
	public static final String HORIZONTAL_RULER		= "HorizontalRuler";
	public static final String VERTICAL_RULER		= "VerticalRuler";
	public static final String TAB_BUTTON			= "TabButton";
	public static final String HORIZONTAL_SCROLL	= "HorizontalScroll";
	public static final String VERTICAL_SCROLL		= "VerticalScroll";
	public static final String HORIZONTAL_BUTTONS	= "HorizontalButtons";
	public static final String VERTICAL_BUTTONS		= "VerticalButtons";

	//=============================//
	//	Member variables
	//=============================//
	private Component textArea;
	private Component dividerBox;
	private Component horizontalRuler;
	private Component verticalRuler;
	private Component tabButton;
	private Component horizontalScroll;
	private Component verticalScroll;
	/**
	 * Unlike the single-component roles, the two button roles can hold many components; they are
	 * laid out in the order they were added.
	 */
	private Vector horizontalButtons = new Vector();
	private Vector verticalButtons = new Vector();

	//=============================//
	//	Public Instance Methods
	//=============================//
	/**
	 *	Returns Component of given key
	 */
	public Component getComponent(String key) {
		// The key must not be null, because every test calls a method on it.
		if (key.equals(TEXT_AREA)) return textArea;
		if (key.equals(DIVIDER_BOX)) return dividerBox;
		if (key.equals(HORIZONTAL_RULER)) return horizontalRuler;
		if (key.equals(VERTICAL_RULER)) return verticalRuler;
		if (key.equals(TAB_BUTTON)) return tabButton;
		if (key.equals(HORIZONTAL_SCROLL)) return horizontalScroll;
		if (key.equals(VERTICAL_SCROLL)) return verticalScroll;
		// Button keys are matched by prefix here; findButton then needs a button whose component
		// name equals the whole key, so a button can be found only if it was given such a name.
		if (key.startsWith(HORIZONTAL_BUTTONS)) return findButton(key, horizontalButtons);
		if (key.startsWith(VERTICAL_BUTTONS)) return findButton(key, verticalButtons);

		return null;
	}

	//=============================//
	//	LayoutManager Interface
	//=============================//
	public void addLayoutComponent(String key, Component component) {
		// Keys are compared exactly, and an unknown key is ignored. Adding under a single role
		// again replaces the earlier component, while the button keys append, so the same button
		// added twice is listed twice.
		if (key.equals(TEXT_AREA)) textArea = component;
		else if (key.equals(DIVIDER_BOX)) dividerBox = component;
		else if (key.equals(HORIZONTAL_RULER)) horizontalRuler = component;
		else if (key.equals(VERTICAL_RULER)) verticalRuler = component;
		else if (key.equals(TAB_BUTTON)) tabButton = component;
		else if (key.equals(HORIZONTAL_SCROLL)) horizontalScroll = component;
		else if (key.equals(VERTICAL_SCROLL)) verticalScroll = component;
		else if (key.equals(HORIZONTAL_BUTTONS)) horizontalButtons.addElement(component);
		else if (key.equals(VERTICAL_BUTTONS)) verticalButtons.addElement(component);
	}

	/**
	 * Single roles are matched by identity; a component found in none of them is searched for, by
	 * identity, in both button lists.
	 */
	public void removeLayoutComponent(Component component) {
		if (component == textArea) textArea = null;
		else if (component == dividerBox) dividerBox = null;
		else if (component == horizontalRuler) horizontalRuler = null;
		else if (component == verticalRuler) verticalRuler = null;
		else if (component == tabButton) tabButton = null;
		else if (component == horizontalScroll) horizontalScroll = null;
		else if (component == verticalScroll) verticalScroll = null;
		else {
			for (int i=0; i < horizontalButtons.size(); i++) {
				if (component == horizontalButtons.get(i)) horizontalButtons.remove(i);
			}
			for (int i=0; i < verticalButtons.size(); i++) {
				if (component == verticalButtons.get(i)) verticalButtons.remove(i);
			}
		}
	}

	/**
	 * Both sizes are fixed at 10 by 10 and do not depend on the children, so the parent's own size
	 * decides the space handed out in layoutContainer.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(10, 10);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(10, 10);
	}

	public void layoutContainer(Container parent) {
		layoutComponents(parent);
	}

	//=============================//
	//	Private Methods
	//=============================//
	private void layoutComponents(Container container) {
		// The tree lock keeps the container's children from changing while their bounds are being
		// set.
		synchronized (container.getTreeLock()){
			Insets insets = container.getInsets();
			int yTop = insets.top;
			int yBottom = container.getHeight() - insets.bottom;
			int xLeft = insets.left;
			int xRight = container.getWidth() - insets.right;
			int itemX = 0;
			int itemY = 0;
			Dimension itemSize = null;
			// The bottom bar's thickness and the right column's width are both taken before either
			// is placed. Each scroll bar therefore knows how much room the other takes, and a
			// hidden one counts as 0.
			int scrollThick = (isShown(horizontalScroll)) ? horizontalScroll.getPreferredSize().height : 0;
			int scrollLength = (isShown(verticalScroll)) ? verticalScroll.getPreferredSize().width : 0;
			// HorizontalScroll
			if (isShown(horizontalScroll)) {
				// For example, a 400 by 300 container with no insets, a scroll height of 16 and
				// two visible buttons each 20 wide gives yBottom 284. The buttons go at x 0 and
				// 20, and itemX ends at 40.
				yBottom = yBottom - scrollThick;
				itemX = xLeft;
				for (int i=0; i < horizontalButtons.size(); i++) {
					Component item = (Component)horizontalButtons.get(i);
					if (item.isVisible()) {
						itemSize = item.getPreferredSize();
						item.setBounds(itemX, yBottom, itemSize.width, scrollThick);
						itemX = itemX + itemSize.width;
					}
				}
				// The bar takes what the buttons leave, minus the right column's width, so it
				// stops short of the corner. With the numbers above and a vertical width of 16, it
				// spans 400 - 40 - 16 = 344.
				horizontalScroll.setBounds(itemX, yBottom, xRight-itemX-scrollLength, scrollThick);
			}
			// VerticalScroll
			if (isShown(verticalScroll)) {
				// This runs after the bottom bar has lowered yBottom, so the right column ends
				// above the bottom bar rather than beside it.
				xRight = xRight - scrollLength;
				itemY = yBottom;
				for (int i=0; i < verticalButtons.size(); i++) {
					Component item = (Component)verticalButtons.get(i);
					if (item.isVisible()) {
						itemSize = item.getPreferredSize();
						// Buttons stack upward from yBottom, and itemY tracks the top of the
						// lowest free space. For example, one 18-high button at yBottom 284 sits
						// at y 266.
						item.setBounds(xRight, itemY-itemSize.height, scrollLength, itemSize.height);
						itemY = itemY - itemSize.height;
					}
				}
				int dividerBoxHeight = 0;
				// The divider box is placed only inside this branch, at the top of the right
				// column, and it is as wide as the vertical scroll bar.
				if (isShown(dividerBox)) {
					dividerBoxHeight = dividerBox.getPreferredSize().height;
					dividerBox.setBounds(xRight, yTop, scrollLength, dividerBoxHeight);
				}
				// The scroll bar fills the column between the divider box and the buttons. With a
				// divider 8 high and itemY 266, it gets y 8 and height 266 - 0 - 8 = 258.
				verticalScroll.setBounds(xRight, yTop+dividerBoxHeight, scrollLength, itemY-yTop-dividerBoxHeight);
			}
			// Horizontal Ruler
			int rulerThick = (isShown(horizontalRuler)) ? horizontalRuler.getPreferredSize().height : 0;
			// The rulers are measured after xRight and yBottom have been reduced, so both rulers
			// and the text area stay clear of the scroll bars.
			int rulerLength = (isShown(verticalRuler)) ? verticalRuler.getPreferredSize().width : 0;
			if (isShown(horizontalRuler)) {
				int tabButtonLength = 0;
				if (isShown(tabButton)) {
					itemSize = tabButton.getPreferredSize();
					// When a vertical ruler is shown, the tab button takes its width so the corner
					// lines up with the left ruler; otherwise the tab button uses its own
					// preferred width.
					tabButtonLength = (rulerLength == 0) ? itemSize.width : rulerLength;
					tabButton.setBounds(xLeft, yTop, tabButtonLength, rulerThick);
				}
				// The top ruler runs from the tab button to xRight, which the right column has
				// already reduced.
				horizontalRuler.setBounds(xLeft+tabButtonLength, yTop, xRight-xLeft-tabButtonLength, rulerThick);
			}
			// Vertical Ruler
			if (isShown(verticalRuler)) verticalRuler.setBounds(xLeft, yTop+rulerThick, rulerLength, yBottom-yTop-rulerThick);
			// Text Area
			xLeft = xLeft + rulerLength;
			yTop = yTop + rulerThick;
			// The text area gets the rectangle left after moving the left edge past the vertical
			// ruler and the top edge below the horizontal ruler. With the figures above, and both
			// rulers 0, it gets 384 by 284.
			if (isShown(textArea)) textArea.setBounds(xLeft, yTop, xRight-xLeft, yBottom-yTop);
		}
	}

	private Component findButton(String key, Vector buttons) {
		Component button = null;
		for (int i=0; i < buttons.size(); i++) {
			button = (Component)buttons.get(i);
			// Each button's component name is compared with the full key, and the first match
			// wins.
			if (button.getName().equals(key)) return button;
		}
		return null;
	}

	private boolean isShown(Component item) {
		// A null or invisible part counts as absent, so it neither gets bounds nor takes space
		// from its neighbours.
		return ((item != null && item.isVisible()) ? true : false);
	}
}
