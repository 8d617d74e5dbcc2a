/*
 * Rebuilds the viewer's rulers from the page setup in a property table. The horizontal ruler gets
 * one item per text column, laid out from the page width and the left and right margins, plus the
 * tab model, indents, grid interval and highlight colors. The vertical ruler gets one item
 * spanning the space between the top and bottom margins. A ruler is skipped when its field on the
 * owner is null.
 */
package com.tf.write;

import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.StyleSheet;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.event.RulerListener;
import com.tf.write.ui.control.ruler.RulerItem;
import com.tf.write.ui.control.ruler.RulerItemList;
import com.tf.write.ui.control.ruler.RulerPanel;

import java.awt.Color;

class RulerUpdateListener implements RulerListener {
	private final WriteEmbedViewer owner;
	
	RulerUpdateListener(WriteEmbedViewer owner) {
		this.owner = owner;
	}

    public void updateRulers(PropertyTable atts, boolean updateTabStack, boolean updateLeftIndent, boolean updateRightIndent,
            boolean updateParaIndent) {
        System.err.println("write panel updateRuler...");
        PageSetup o = ElementProperties.getPageSetup(atts);
        int pw = o.getWidth();
        int ph = o.getHeight();
        int lm = o.getMargins().left;
        int rm = o.getMargins().right;
        int tm = o.getMargins().top;
        int bm = o.getMargins().bottom;
        if (owner.horizontalRuler != null) {
            RulerItemList rcList = new RulerItemList();
            int columnSpace = 1;
            // columnMode is 1 for every horizontal layout. columnSpace changes only in the
            // equal-width branch.
            int columnMode = 1;
            int count = ElementProperties.getColumnCount(atts);
            // With one column there is a single item from the left margin across the text width.
            // For example, a page width of 12240 with margins of 1800 each gives RulerItem(1800,
            // 8640).
            if (count == 1) {
                rcList.add(new RulerItem(lm, pw - lm - rm));
            } else {
            	// equal-width columns
	        	if (ElementProperties.getColumnWidths(atts) == null) {
	        		columnSpace = ElementProperties.getColumnSpacing(atts);
                    // Equal columns share the text width minus the gaps. With a text width of
                    // 8640, two columns and spacing 720, w = (8640 - 720) / 2 = 3960. The first
                    // item is (1800, 3960) and x moves to 1800 + 3960 + 720 = 6480.
                    int w = (pw - lm - rm - columnSpace * (count - 1)) / count;
                    int x = lm;
                    for (int i = 0; i < count - 1; ++i) {
                    	rcList.add(new RulerItem(x, w));
                        x += w + columnSpace;
                    }
                    // The last column takes whatever remains up to the right margin, so any
                    // remainder from the integer division lands here. In the example above it is
                    // 12240 - 1800 - 6480 = 3960.
                    rcList.add(new RulerItem(x, pw - rm - x));
                } else {
                	// explicit column widths and spacings
                	int[] columnItems = ElementProperties.getColumnWidths(atts);
                    int x = lm;
                    for (int i = 0; i < count - 1; ++i) {
                        // The widths array alternates a width with the spacing after it, so entry
                        // i*2 is column i's width and entry i*2+1 is its gap.
                        rcList.add(new RulerItem(x, columnItems[i * 2]));
                        x = x + columnItems[i * 2] + columnItems[i * 2 + 1];
                    }
                    // The final column's width is read from the array's last entry rather than by
                    // index from count.
                    int x1 = columnItems.length - 1;
                    rcList.add(new RulerItem(x, columnItems[x1]));
                }
            }
            WriteEmbedViewer.configureRuler(owner, owner.horizontalRuler, pw, rcList, columnMode);
            StyleSheet style = owner.editor.getDocument() != null ? ((XMLDocument) owner.editor.getDocument()).getStyleSheet() : null;
            owner.horizontalRuler.setModel(ElementProperties.getRulerModel(atts,
                    style));
            owner.horizontalRuler.setHangingOffset(ElementProperties.getHangingOffset(atts, style));
            owner.horizontalRuler.setLeftIndent(ElementProperties.getLeftIndent(atts, style));
            owner.horizontalRuler.setRightIndent(ElementProperties.getRightIndent(atts));
            int interval = ElementProperties.getGridInterval(((XMLDocument) owner.editor.getDocument()).getSettings());
            owner.horizontalRuler.setGridInterval(interval);
            // Each color shows whether that part is being updated: black tabs or line-colored
            // indents when the matching flag is true, otherwise orange or the face color.
            owner.horizontalRuler.setTabColor(updateTabStack ? Color.black : Color.orange);
            owner.horizontalRuler.setLeftColor(updateLeftIndent ? RulerPanel.LINE_COLOR : RulerPanel.FACE_COLOR);
            owner.horizontalRuler.setRightColor(updateRightIndent ? RulerPanel.LINE_COLOR : RulerPanel.FACE_COLOR);
            owner.horizontalRuler.setIndentColor(updateParaIndent ? RulerPanel.LINE_COLOR : RulerPanel.FACE_COLOR);
        }
        if (owner.verticalRuler != null) {
            RulerItemList rcList = new RulerItemList();
            rcList.add(new RulerItem(tm, ph - tm - bm));
            WriteEmbedViewer.configureRuler(owner, owner.verticalRuler, ph, rcList, 0);
        }
    }
}
