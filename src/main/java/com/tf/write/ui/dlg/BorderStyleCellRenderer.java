/*
 * Draws each entry of a border-style list as a short horizontal sample line in the entry's colour,
 * with a stroke chosen from its style code. The list calls getListCellRendererComponent, which
 * stores the value and the selection flag in fields and returns this same panel. paintComponent
 * then reads those fields, so every paint shows the cell that was configured most recently.
 */
package com.tf.write.ui.dlg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import com.tf.write.text.xml.BorderFormat;

class BorderStyleCellRenderer extends JPanel implements ListCellRenderer{
	
	private static final int PREVIEW_WIDTH = 122;
	private static final int PREVIEW_HEIGHT = 25;
	private BorderFormat borderStyle;
	private boolean selected;
	
	private final OutlineAndShadeDialog model;
	BorderStyleCellRenderer(OutlineAndShadeDialog dialog){
		model = dialog;
	}
	
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
		// The list model must hold BorderFormat values; any other type throws ClassCastException
		// here.
		this.borderStyle = (BorderFormat)value;
		this.selected = isSelected;
		return this;
	}
	
    // Draws a sample line in the border's style and color.
    protected void paintComponent(Graphics g) {
    	// Uses the fixed 122x25 preferred size rather than the real bounds, so every sample covers
    	// the same area whatever size the layout gives the cell.
    	Dimension dim = getPreferredSize();
		int width = dim.width;
		int height = dim.height;
		int HORZ_INDENT = 8;
		
		//Clear old buffer
		g.setColor(Color.white);
		// The fill starts at (2,1), which leaves a thin margin at the left and top.
		g.fillRect(2,1, width-2,height-2);
		
		// Draw selection frame
		if (selected){
			g.setColor(Color.gray);
			g.drawRect(1, 0, width-1, height-1);
		}
		
		g.setColor(borderStyle.color);
		Graphics2D g2 = (Graphics2D)g;
		Stroke stroke = null;
		float[] dashDataArray = null;
		int dashPhase = 0;
		// The stroke width is a quarter of the border size, and at least 1. Size 2 gives 1, size 6
		// gives 1 by integer division, and size 12 gives 3.
		int lineWidth = borderStyle.size < 4 ? 1 : borderStyle.size / 4;
		
		// Each style code selects a dash pattern measured in multiples of lineWidth. For example,
		// code 6 with lineWidth 2 gives dashes of 16, 8, 8, 8. Code 0 uses a zero-width stroke,
		// code 18 uses a PatternStroke, and any code not listed falls back to a solid line.
		switch(borderStyle.style){
			case 1:
				stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
				break;
			case 0:
				stroke = new BasicStroke(0, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
				break;
			case 4:
				stroke = new BasicStroke(lineWidth,
										BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f,
										new float[] { lineWidth, lineWidth }, 0.0f);
				break;
			case 5:
				stroke = new BasicStroke(lineWidth,
										BasicStroke.CAP_BUTT,
										BasicStroke.JOIN_BEVEL, 0.0f,
										new float[] { lineWidth * 4, lineWidth * 4 }, 0.0f);
				break;
			case 6:
				stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
										BasicStroke.JOIN_BEVEL, 0.0f,
										new float[] { lineWidth * 8, lineWidth * 4, lineWidth * 4, lineWidth * 4 }, 0.0f);
				break;
			case 7:
				stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
										BasicStroke.JOIN_BEVEL, 0.0f,
										new float[] { lineWidth * 4, lineWidth * 2, lineWidth * 2, lineWidth * 2, lineWidth * 2, lineWidth * 2 }, 0.0f);
				break;
			case 20:
				stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
										BasicStroke.JOIN_BEVEL, 0.0f,
										new float[] { lineWidth * 4, lineWidth }, 0.0f);
				break;
			case 18:
				stroke = new com.tf.write.text.xml.view5.utils.stroke.PatternStroke(1f, lineWidth * 8, lineWidth * 4);
				break;
			default:
				stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
		}
		
		// Horz line
		int x1 = HORZ_INDENT;
		// The line is centred vertically. With the 25-pixel height, y is 12 and the line runs from
		// x=8 to x=114.
		int y1 = height / 2;
		int x2 = width - HORZ_INDENT;
		int y2 = height / 2;
		
		g2.setStroke(stroke);
		g2.drawLine(x1,y1, x2,y2);
    }

	
	// Return the preferred dimensions for a design cell.
	public Dimension getPreferredSize() {
		return new Dimension(PREVIEW_WIDTH, PREVIEW_HEIGHT);
	}
}
