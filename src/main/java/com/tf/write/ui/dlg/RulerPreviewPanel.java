/*
 * Draws a fixed 250 by 180 pixel preview of a list definition's nine levels. For each level it
 * builds the level's ListInfo, draws its label at a quarter of the tab stop's pixel offset, and
 * draws a gray bar from the scaled tab-after position to the right margin. The level chosen by
 * setSelectedTab gets an extra row holding a second bar placed from its indent. With no list
 * definition set, only the background and frame are drawn.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

import com.tf.common.font.FontUtils;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.util.UnitConverter;

/**
 * Preview panel that draws the label and tab line of each of the nine list levels.
 */
public class RulerPreviewPanel extends JPanel {

	private static final int WIDTH = 250;
	private static final int HEIGHT = 180;

	/**
	 * Inset of the frame and of the level rows from the panel edge, in pixels.
	 */
	private static final int MARGIN = 8;
	private static final int LABEL_GAP = 2;
	private static final int TAB_MARK_WIDTH = 3;
	private static final int TAB_MARK_HEIGHT = 4;

	/**
	 * Line height is divided by this, so each row advances by LABEL_GAP plus about five sixths of
	 * the font height.
	 */
	private static final double FONT_SCALE = 1.2;
	private static final double LINE_SCALE = 1.2;

	private com.tf.write.text.xml.ListDefinition ruler;

	/**
	 * Level index, 0 to 8, that gets the second bar row; levels outside that range get none.
	 */
	private int selectedTab = 0;

	public RulerPreviewPanel() {
		super();
	}

	public RulerPreviewPanel(final com.tf.write.text.xml.ListDefinition ruler) {
		this();
		this.ruler = ruler;
	}

	public void setRuler(com.tf.write.text.xml.ListDefinition ruler) {
		this.ruler = ruler;

	}

	/**
	 * @param index The selected tab index to set.
	 */
	public void setSelectedTab(int index) {
		this.selectedTab = index;
	}

	/**
	 * 
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.drawRect(MARGIN, MARGIN, WIDTH - 2 * MARGIN, HEIGHT - 2 * MARGIN);

		// Without a list definition the frame is still painted, so the preview stays visible but
		// empty.
		if (ruler == null) {
			return;
		}

		int iLeft = MARGIN;
		int iTop = MARGIN;

		FontMetrics fm;

		for (int i = 0; i < 9; i++) {

			// The font of each level's properties is set before measuring, so row heights follow
			// each level's own font.
			ListInfo ll = ruler.buildProperties(i);

			if (ll.getFont() != null) {
				g.setFont(ll.getFont());
			}
			fm = g.getFontMetrics();

			// Tab positions are drawn at a quarter of their converted size so all levels fit in
			// 250 pixels.
			iLeft = MARGIN + toPixels(ll.getTabStop()) / 4;
			g.setColor(Color.black);
			g.drawString(ll.getDisplayLabel(), iLeft, iTop + fm.getAscent());
			FontMetrics f;
			if (g != null) {
				g.setFont(ll.getFont());
				f = g.getFontMetrics();
			} else {
				f = FontUtils.getFontMetrics(ll.getFont());
			}

			int startTabWidth = 0;
			if (ll.getLabel() != null) {
				startTabWidth = UnitConverter.pixelsToUnit(5, f.stringWidth(ll.getDisplayLabel()));
			}
			// Only the part after the label is quartered: with tab-after 720 and label width 180,
			// the position is (720 - 180) / 4 + 180 = 315.
			int tabposition = (ll.getTabAfter(g) - startTabWidth) / 4 + startTabWidth;
			iLeft = iLeft + toPixels(tabposition);

			if (i == 0) {
				System.out.println("====================================");
				System.out.print("TabAfter = " + ll.getTabAfter(g));
				System.out.print(", TabPos = " + ll.getWidth());
				System.out.print(", TabBefore = " + ll.getTabStop());
				System.out.println(", Math.abs(_tabPos - _tabBefore) = " + Math.abs(ll.getWidth() - ll.getTabStop()));
			}

			// gray line.
			g.setColor(Color.gray);
			// The 3-pixel bar is centered in the row: with a font height of 15, it starts 6 pixels
			// below the row top.
			g.fillRect(iLeft, iTop + (f.getHeight() - TAB_MARK_WIDTH) / 2, WIDTH - iLeft - MARGIN, TAB_MARK_WIDTH);

			// second line of only selected tab.
			if (i == selectedTab) {
				// The selected level moves down one extra row so its second bar sits below its
				// first.
				iTop = iTop + (int) (LABEL_GAP + f.getHeight() / FONT_SCALE);
				int indentLeft = MARGIN + toPixels(ruler.getLevel(i).getIndent());
				int lineLeft = scaleTabPosition(toPixels(ll.getWidth()), toPixels(ruler.getLevel(i).getIndent()), iLeft);

				g.fillRect(lineLeft, iTop + (f.getHeight() - TAB_MARK_WIDTH) / 2, WIDTH - lineLeft - MARGIN, TAB_MARK_WIDTH);
			}

			iTop = iTop + (int) (LABEL_GAP + f.getHeight() / FONT_SCALE);
		}
	}

	/**
	 * Scales iLeft by firstTabPosition / y2: with y2 40, firstTabPosition 20 and iLeft 100 the
	 * result is 50; a zero y2 skips the division.
	 */
	private int scaleTabPosition(int y2, int firstTabPosition, int iLeft) {
		if (y2 != 0)
			return ((firstTabPosition) * iLeft) / y2;
		else
			return firstTabPosition * iLeft;
	}

	/**
	 * 
	 * Converts a stored length to a display length, rounded.
	 * 
	 */
	private int toPixels(int x) {
		// Converts with UnitConverter from unit 0 to unit 5 and rounds to the nearest int.
		return Math.round(UnitConverter.convert(0, (float) x, 5));
	}

	/**
	 * 
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		return new Dimension(WIDTH, HEIGHT);
	}
}
