/*
 * Renders a fixed-size preview of border and shading settings for an OutlineAndShadeDialog and
 * lets the user switch sides on and off by clicking. The dialog passed as model supplies the side
 * borders, the current border, the fill colors, strokes and combo boxes. The panel keeps only
 * per-side enabled and pending flags, the pattern code and a few mode flags. Each repaint reads
 * the model fresh and draws, in order: crop marks, then background and pattern, then side borders
 * (light gray when selected), then guide lines or sample text, and finally the diagonals. A click
 * toggles the matching flag, stores a copy of the current border or zeroes the side's style,
 * enables the matching control on the settings dialog, updates the model's IDC_SETTINGS combo and
 * repaints.
 */
package com.tf.write.ui.dlg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import com.tf.write.FontRegistry;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MeasurementValue;

/**
 * Every mark, border, guide and click region uses absolute coordinates derived from the constants
 * below, laid out for a 130 by 110 area. Only the sample text centering follows the panel's actual
 * size through getWidth and getHeight.
 */
class BorderPreviewPanel extends JPanel implements MouseListener
{
	/**
	 * The *_INDEX values 0 to 7 index both flag arrays and the model's side border array. MARGIN
	 * pads the sample text box and is also the gap (bleed) between borders and guide lines. INSET
	 * is the distance of the crop marks from the top-left edge.
	 */
	private static final  int MARGIN = 4, SAMPLE_WIDTH = 130, SAMPLE_HEIGHT = 110,
						TOP_INDEX = 0, LEFT_INDEX = 1, BOTTOM_INDEX = 2,
						RIGHT_INDEX = 3, CENTER_H_INDEX = 4, CENTER_V_INDEX = 5,
						DIAGONAL_A_INDEX = 6, DIAGONAL_B_INDEX = 7, INSET = 10;
	
	/**
	 * A side is drawn in its own style only while its flag here is set and the model's border in
	 * that slot is non-null with a nonzero style. A selected border is drawn highlighted whatever
	 * this flag says.
	 */
	boolean[] borderEnabled;
	/**
	 * Set from outside through setBorderPending. The next click on that side clears the flag and
	 * turns the side on with a copy of the current border, instead of toggling it.
	 */
	boolean[] borderPending;
	
	/**
	 * edgeMode and centerMode draw one block of guides. sampleMode replaces crop marks, borders
	 * and guides with sample text. diagonalMode adds half-length diagonals. After any of the four
	 * mode setters runs, at most one of these four flags is true. sampleFrame only matters in
	 * sample mode.
	 */
	private boolean edgeMode, centerMode, sampleMode, diagonalMode, sampleFrame;
	
	// Shading pattern style
	int lineStyle;
	
	/**
	 * Only receives setControlEnabled calls after clicks. All reads of borders, fill and combos go
	 * to model.
	 */
	private OutlineAndShadeDialog settings;
	private final OutlineAndShadeDialog model;

	/**
	 * When null, paintComponent draws two resource strings side by side. Otherwise it draws this
	 * single string.
	 */
	private String sampleText;
	
	/**
	 * Both flag arrays start all false, and the panel registers itself as its own mouse listener.
	 */
	public BorderPreviewPanel(OutlineAndShadeDialog model, OutlineAndShadeDialog settings) 
	{
		super();

		this.model = model;
		borderEnabled = new boolean[] { false, false, false, false, false, false, false, false };
		borderPending = new boolean[] { false, false, false, false, false, false, false, false };

		this.settings = settings;
		addMouseListener(this);
	}
 
	/**
	 * Same as the two-argument constructor, except the mouse listener is registered only when
	 * listen is true; otherwise the panel is display-only.
	 */
	public BorderPreviewPanel(OutlineAndShadeDialog model, OutlineAndShadeDialog settings, boolean listen)
	{
		super();

		this.model = model;
		borderEnabled = new boolean[] { false, false, false, false, false, false, false, false };
		borderPending = new boolean[] { false, false, false, false, false, false, false, false };
		if (!listen) 
			this.settings = settings;
		else {
			this.settings = settings;
			addMouseListener(this);
		}
	}
	
	/**
	 * Leaves diagonalMode untouched and does not repaint.
	 */
	public void clearModes() 
	{
		centerMode = false;
		edgeMode = false;
		sampleMode = false;
	}
	
	/**
	 * Table (cell) mode: the preview shows the table with its inner lines, so none of the edge,
	 * center and sample modes applies. The diagonal mode is kept.
	 */
	public void setCellMode(boolean cellMode)
	{
		// Passing false leaves every mode unchanged. In both cases the panel repaints.
		if (cellMode) {
			clearModes();
		}
		repaint();
	}

	public boolean isCenterMode()
	{
		return centerMode;
	}

	/**
	 * Like the other mode setters, this clears the other three mode flags and does not repaint, so
	 * callers repaint when they need to.
	 */
	public void setCenterMode(boolean centerMode)
	{
		this.centerMode = centerMode;
		diagonalMode = false;
		edgeMode = false;
		sampleMode = false;
	}

	public boolean isEdgeMode()
	{
		return edgeMode;
	}

	public void setEdgeMode(boolean edgeMode)
	{
		this.edgeMode = edgeMode;
		centerMode = false;
		diagonalMode = false;
		sampleMode = false;
	}

	public boolean isSampleMode()
	{
		return sampleMode;
	}

	public void setSampleMode(boolean sampleMode)
	{
		this.sampleMode = sampleMode;
		centerMode = false;
		edgeMode = false;
		diagonalMode = false;
	}

	public boolean isDiagonalMode()
	{
		return diagonalMode;
	}

	public void setDiagonalMode(boolean diagonalMode)
	{
		this.diagonalMode = diagonalMode;
		centerMode = false;
		edgeMode = false;
		sampleMode = false;
	}
	
	public String getSampleText()
    {
    	return sampleText;
    }
	
	/**
	 * Takes effect on the next repaint. Passing null brings back the two default resource strings.
	 */
	public void setSampleText(String sampleText)
    {
    	this.sampleText = sampleText;
    }
	
	/**
	 * The order of steps matters. The border thickness values found while drawing sides are used
	 * to place the guides, so borders come before guides. The diagonals come last so they sit on
	 * top of everything else.
	 */
	public void paintComponent(Graphics g) 
	{
		// Fill white background
		g.setColor(Color.WHITE);
		// Covers the preferred size (132 by 112). If the panel is laid out larger, the area beyond
		// that is not cleared here.
		g.fillRect(0, 0, SAMPLE_WIDTH+2, SAMPLE_HEIGHT+2);
		
		// Marks are drawn in black
		g.setColor(Color.BLACK);
		int marginLeft = INSET;
		int marginRight = INSET;
		int marginTop = INSET;
		int marginBottom = INSET;
		int tickLength = 10;
		// With INSET 10 and tickLength 10, the content box spans x 20 to 110 and y 20 to 90. The
		// corners are (10,20), (110,20), (10,90) and (110,90). At each corner a 10-pixel
		// horizontal stroke and a 10-pixel vertical tick form an L just outside the box.
		int upLeftX = marginLeft;
		int upLeftY = marginTop + tickLength;
		// The y value 20 is reused as an x coordinate, and the tick's y as an x start. This holds
		// because INSET plus tickLength is the same on both axes.
		int upLeftTickX = upLeftY;
		int upLeftTickY = upLeftX;
		int upRightX = SAMPLE_WIDTH - marginRight - tickLength;
		int upRightY = upLeftY;
		int upRightTickX = upRightX;
		int upRightTickY = upLeftTickY;
		int downLeftX = upLeftX;
		int downLeftY = SAMPLE_HEIGHT - marginBottom - tickLength;
		int downLeftTickX = marginLeft + tickLength;
		int downLeftTickY = downLeftY;
		int downRightX = upRightX;
		int downRightY = downLeftY;
		int downRightTickX = downRightX;
		int downRightTickY = downRightY;
		int midLeftX = upLeftX;
		// The middle positions are fixed numbers. The horizontal center is y 55, with its tick
		// running from 51 to 61. The vertical center is x 65, with the top and bottom marks
		// running from 61 to 71. x 65 and y 55 are also where the center lines and the guide
		// splits sit.
		int midLeftY = 55;
		int midLeftTickX = upLeftTickX;
		int midLeftTickY = 51;
		int midRightX = upRightX;
		int midRightY = midLeftY;
		int midRightTickX = midRightX;
		int midRightTickY = midLeftTickY;
		int midTopX = 61;
		int midTopY = upLeftY;
		int midTopTickX = 65;
		int midTopTickY = upLeftTickY;
		int midBottomX = midTopX;
		int midBottomY = downLeftY;
		int midBottomTickX = midTopTickX;
		int midBottomTickY = midBottomY;

		Graphics2D graphics = (Graphics2D) g;
		// A dotted half-pixel stroke (1 on, 1 off) for the crop marks. Later border code replaces
		// it on the same Graphics2D.
		graphics.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND, 0.0f,new float [] {1.0f, 1.0f} ,0.0f));
		
		// Sample mode shows no crop marks at all.
		if (!sampleMode) {
			// Draw corner marks
			graphics.drawLine(upLeftX, upLeftY, upLeftX+tickLength, upLeftY); // top left
			graphics.drawLine(upLeftTickX, upLeftTickY, upLeftTickX, upLeftTickY+tickLength); 
			graphics.drawLine(upRightX, upRightY, upRightX+tickLength, upRightY); // top right
			graphics.drawLine(upRightTickX, upRightTickY, upRightTickX, upRightTickY+tickLength); 
			graphics.drawLine(downLeftX, downLeftY, downLeftX+tickLength, downLeftY); // bottom left
			graphics.drawLine(downLeftTickX, downLeftTickY, downLeftTickX, downLeftTickY+tickLength); 
			graphics.drawLine(downRightX, downRightY, downRightX+tickLength, downRightY); // bottom right
			graphics.drawLine(downRightTickX, downRightTickY, downRightTickX, downRightTickY+tickLength); 

			// Draw center marks
			if (!edgeMode && !centerMode) {  
				graphics.drawLine(midLeftX, midLeftY, midLeftX+tickLength, midLeftY); // left center
				graphics.drawLine(midLeftTickX, midLeftTickY, midLeftTickX, midLeftTickY+tickLength); 
				graphics.drawLine(midRightX, midRightY, midRightX+tickLength, midRightY); // right center
				graphics.drawLine(midRightTickX, midRightTickY, midRightTickX, midRightTickY+tickLength); 
				graphics.drawLine(midTopX, midTopY, midTopX+tickLength, midTopY); // top center
				graphics.drawLine(midTopTickX, midTopTickY, midTopTickX, midTopTickY+tickLength); 
				graphics.drawLine(midBottomX, midBottomY, midBottomX+tickLength, midBottomY); // bottom center
				graphics.drawLine(midBottomTickX, midBottomTickY, midBottomTickX, midBottomTickY+tickLength);
			}
		}

		// The background area runs from x 21 to 110 and y 21 to 90, giving width 89 and height 69,
		// just inside the marks.
		int bgLeft = upLeftTickX + 1;
        int bgTop = upLeftY + 1;
        int bgWidth = upRightX - bgLeft;
        int bgHeight = downRightY - bgTop;

	    if (!sampleMode) {
			// Fill background
	        fillBackground(bgLeft, bgTop, bgWidth, bgHeight, graphics);
	        
	        // Draw background pattern
	        drawBorderPattern(bgLeft, bgTop, bgWidth, bgHeight, graphics);
	    }
		
		// Draw outer borders
        int leftBorderThickness = 0,
        		rightBorderThickness = 0,
        		topBorderThickness = 0,
        		bottomBorderThickness = 0,
        		centerLineWidth = 0,
        		centerHLineWidth = 0;
        
        // Shared by every side below and reused later for the text box and frame. It keeps the
        // last value assigned, and it is still 0 in sample mode.
        int lineWidth = 0;

        // Each side has two cases. A selected border draws as a 10-pixel light gray bar.
        // Otherwise, an enabled border with a nonzero style is drawn with its own color and a
        // model.createStroke stroke whose pixel width is width/4; integer division makes any width
        // below 4 draw 0 wide. Each line is moved inward by half its width so it stays inside the
        // box.
        if (!sampleMode) {
			// Left
			if (OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].isSelected()) {
				// applyHighlight changes the shared Graphics2D in place. The light gray color and
				// 10-pixel stroke therefore stay in effect for later steps until something resets
				// them.
				graphics = applyHighlight(graphics);
				lineWidth = 10;
				// For the highlight, x is 20+1+5 = 26 and y runs from 26 to 84, a 10-pixel bar
				// lying just inside the left edge.
				graphics.drawLine(upLeftTickX + 1 + lineWidth/2, upLeftTickY + 1 + tickLength + lineWidth/2, downLeftTickX + 1 + lineWidth/2, downLeftTickY - 1 - lineWidth/2);
				// Recorded so the guides below start past the border instead of under it.
				leftBorderThickness = lineWidth;
			} else if (borderEnabled[LEFT_INDEX] && OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].style != 0) {
				graphics.setColor(OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].color);
				lineWidth = OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].width / 4;
				graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].style, lineWidth, 2));
				graphics.drawLine(upLeftTickX + 1 + lineWidth/2, upLeftTickY + 1 + tickLength + lineWidth/2, downLeftTickX + 1 + lineWidth/2, downLeftTickY - 1 - lineWidth/2);
				leftBorderThickness = lineWidth;
			}
			
	
			// Right
			if (OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX].isSelected()) {
				graphics = applyHighlight(graphics);
				lineWidth = 10;
				// Mirrors the left side, moving left from x 110. The highlight lands at x 104.
				graphics.drawLine(upRightTickX - 1 - lineWidth/2, upRightY + 1 + lineWidth/2, downRightTickX - 1 - lineWidth/2, downRightTickY - 1 - lineWidth/2);
				rightBorderThickness = lineWidth;
			} else if (borderEnabled[RIGHT_INDEX] && OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX].style != 0) {
				graphics.setColor(OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX].color);
				lineWidth = OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX].width / 4;
				graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX].style, lineWidth, 2));
				graphics.drawLine(upRightTickX - 1 - lineWidth/2, upRightY + 1 + lineWidth/2, downRightTickX - 1 - lineWidth/2, downRightTickY - 1 - lineWidth/2);
				rightBorderThickness = lineWidth;
			}
	
			// Top
			if (OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX].isSelected()) {
				graphics = applyHighlight(graphics);
				lineWidth = 10;
				
				// The line runs from x 21 plus half the width to x 109 minus half the width, at y
				// 21 plus half the width.
				graphics.drawLine(upLeftX + 1 + tickLength + lineWidth/2, upLeftY + 1  + lineWidth/2,  upRightX - 1 - lineWidth/2, upRightY + 1 + lineWidth/2);
				topBorderThickness = lineWidth;
			} else if (borderEnabled[TOP_INDEX] && OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX].style != 0) {
				graphics.setColor(OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX].color);
				lineWidth = OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX].width / 4;
				graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX].style, lineWidth, 2));
				graphics.drawLine(upLeftX + 1 + tickLength + lineWidth/2, upLeftY + 1  + lineWidth/2,  upRightX - 1 - lineWidth/2, upRightY + 1 + lineWidth/2);
				topBorderThickness = lineWidth;
			}
	
			// Bottom
			if (OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX].isSelected()) {
				graphics = applyHighlight(graphics);
				lineWidth = 10;
				// Mirrors the top side, moving up from y 90. The highlight lands at y 84.
				graphics.drawLine(downLeftX + 1 + tickLength + lineWidth/2, downLeftY - 1 - lineWidth/2, downRightX - 1 - lineWidth/2, downRightY - 1 - lineWidth/2);
				bottomBorderThickness = lineWidth;
			} else if (borderEnabled[BOTTOM_INDEX] && OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX].style != 0) {
				graphics.setColor(OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX].color);
				lineWidth = OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX].width / 4;
				graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX].style, lineWidth, 2));
				graphics.drawLine(downLeftX + 1 + tickLength + lineWidth/2, downLeftY - 1 - lineWidth/2, downRightX - 1 - lineWidth/2, downRightY - 1 - lineWidth/2);
				bottomBorderThickness = lineWidth;
			}
			
	
			// Center-Horizontal
			if (!OutlineAndShadeDialog.isShowInner(model) && !OutlineAndShadeDialog.isShowOuter(model) && !edgeMode && !sampleMode && !centerMode) {
				if (OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX].isSelected()) {
					graphics = applyHighlight(graphics);
					lineWidth = 10;
					graphics.drawLine(midLeftTickX + 1 + lineWidth/2, midLeftY, midRightX - 1 - lineWidth/2, midLeftY);
					// Only half the width is kept, because the guides on each side of a center
					// line each step back by that half.
					centerHLineWidth = lineWidth / 2;
				} else if (borderEnabled[CENTER_H_INDEX] && OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX].style != 0) {
					graphics.setColor(OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX].color);
					lineWidth = OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX].width / 4;
					graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX].style, lineWidth, 2));
					graphics.drawLine(midLeftTickX + 1 + lineWidth/2, midLeftY, midRightX - 1 - lineWidth/2, midLeftY);
					centerHLineWidth = lineWidth / 2;
				}
			}
			
	
			// Center-Vertical
			if (!OutlineAndShadeDialog.isShowCenterH(model) && !OutlineAndShadeDialog.isShowOuter(model) && !edgeMode && !sampleMode && !centerMode) {
				if (OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX].isSelected()) {
					graphics = applyHighlight(graphics);
					lineWidth = 10;
					// Drawn at x 65 from y 21 plus half the width down to y 89 minus half the
					// width.
					graphics.drawLine(midTopTickX, midTopY + 1 + lineWidth/2, midTopTickX, midBottomY - 1 - lineWidth/2); 
					centerLineWidth = lineWidth / 2;
				} else if(borderEnabled[CENTER_V_INDEX] && OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX].style != 0) {
					graphics.setColor(OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX].color);
					lineWidth = OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX].width / 4;
					graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX].style, lineWidth, 2));
					graphics.drawLine(midTopTickX, midTopY + 1 + lineWidth/2, midTopTickX, midBottomY - 1 - lineWidth/2);
					centerLineWidth = lineWidth / 2;
				}
			}
        }

		// Keeps the guides MARGIN (4) pixels clear of the borders.
		int bleed = MARGIN;
		if (edgeMode || centerMode) {
			// With no borders, this single block spans left 25, top 24, right 106 and bottom 85.
			drawGuides( 			 // single block of guides
					upLeftTickX + bleed + 1 + leftBorderThickness,
					upLeftY + bleed + topBorderThickness,
					upRightX - bleed - rightBorderThickness,
					downLeftY - bleed - 1 - bottomBorderThickness,
					graphics);	
		}
		else if (OutlineAndShadeDialog.isShowOuter(model)) {
			// The outer layout draws the same single block as edge and center modes.
			drawGuides( 			 // Show perimeter guides
					upLeftTickX + bleed + 1 + leftBorderThickness,
					upLeftY + bleed + topBorderThickness,
					upRightX - bleed - rightBorderThickness,
					downLeftY - bleed - 1 - bottomBorderThickness,
					graphics);	
		}
		else if (OutlineAndShadeDialog.isShowCenterH(model)) {
			// Two stacked blocks split at y 55. Each one stops bleed plus centerLineWidth short of
			// the split.
			drawGuides( 			// draw top and bottom halves
					upLeftTickX + bleed + 1 + leftBorderThickness,
					upLeftY + bleed + topBorderThickness,
					upRightX - bleed - rightBorderThickness,
					midLeftY - bleed - centerLineWidth,
					graphics);
			drawGuides( 
					upLeftTickX + bleed + 1 + leftBorderThickness,
					midLeftY + bleed + centerLineWidth,
					upRightX - bleed - rightBorderThickness,
					downLeftY - bleed - 1 - bottomBorderThickness,
					graphics);
		}
		else if(OutlineAndShadeDialog.isShowInner(model)) {
			// Two side-by-side blocks split at x 65. Each one stops bleed plus centerHLineWidth
			// short of the split.
			drawGuides(				// draw left and right halves
					upLeftTickX + bleed + 1 + leftBorderThickness,
					upLeftY + bleed + topBorderThickness,
					midTopTickX - bleed - centerHLineWidth,
					downLeftY - bleed - 1 - bottomBorderThickness,
					graphics);
			drawGuides( 
					midTopTickX + bleed + centerHLineWidth,
					upLeftY + bleed + topBorderThickness,
					upRightX - bleed - rightBorderThickness, 
					downLeftY - bleed - 1 - bottomBorderThickness,
					graphics);
		}
		else if (sampleMode) {
             // Select Default Font for sample
           
		    graphics.setFont(FontRegistry.createFont(false, false, FontRegistry.getDefaultFontName(), graphics.getFont().getSize() * 2, Font.PLAIN));
            graphics.setColor(Color.black);         
            // The metrics are read after the font has been set to the default font at twice the
            // current size, so every width and height below reflects the doubled size.
            FontMetrics fontMetrics = graphics.getFontMetrics();
            
            // Center text
            String sampleString1 = null, sampleString2 = null;
            int sampleStringWidth1 = 0, sampleStringWidth2 = 0;
            int ascent = 0, descent = 0;
            int textStartPointX = 0, textStartPointY = 0, textBoxX = 0, textBoxY = 0, textWidth = 0, textHeight = 0;
            // With no custom text, two resource strings are measured and drawn one after the other
            // as a single line.
            if ((sampleText == null))
            {
	            sampleString1 = WriteResources2.getString("IDS_BORDER_SAMPLE_STRING1");
	            sampleString2 = WriteResources2.getString("IDS_BORDER_SAMPLE_STRING2");
	            sampleStringWidth1 = (int) FontMetricsUtil.getStringWidth(fontMetrics, sampleString1);
	            sampleStringWidth2 = (int) FontMetricsUtil.getStringWidth(fontMetrics, sampleString2);
	            ascent = FontMetricsUtil.getAscent(fontMetrics);
	            descent = FontMetricsUtil.getDescent(fontMetrics);
	            // x is (panel width − converted total width) / 2, which centers the line. The
	            // baseline y is (panel height + converted text height) / 2, which puts it half the
	            // text height below the middle. Every metric passes through toPixels before use.
	            textStartPointX = (getWidth() - toPixels(sampleStringWidth1 + sampleStringWidth2)) / 2;
	            textStartPointY = (getHeight() + toPixels((ascent + descent))) / 2;
	            // The box extends MARGIN past the text on the left and right and above the
	            // half-height point, and reaches MARGIN plus lineWidth below the baseline.
	            // lineWidth is still 0 here because the border block is skipped in sample mode.
	            textBoxX = textStartPointX - MARGIN;
	            textBoxY = textStartPointY - toPixels(ascent + descent) / 2 - MARGIN;
	            textWidth = (textStartPointX + toPixels(sampleStringWidth1 + sampleStringWidth2) + MARGIN) - textBoxX;
	            textHeight = (textStartPointY  + MARGIN + lineWidth) - textBoxY;
            }
            else
            {
	            sampleStringWidth1 = (int) FontMetricsUtil.getStringWidth(fontMetrics, sampleText);
	            ascent = FontMetricsUtil.getAscent(fontMetrics);
	            descent = FontMetricsUtil.getDescent(fontMetrics);
	            textStartPointX = (getWidth() - toPixels(sampleStringWidth1)) / 2;
	            textStartPointY = (getHeight() + toPixels((ascent + descent))) / 2;
	            // Same box as the default case, but with half the line width added on every side.
	            textBoxX = textStartPointX - lineWidth / 2 - MARGIN;
	            textBoxY = textStartPointY - toPixels(ascent + descent) / 2 - MARGIN - lineWidth / 2;
	            textWidth = (textStartPointX + toPixels(sampleStringWidth1) + MARGIN + lineWidth / 2) - textBoxX;
	            textHeight = (textStartPointY  + MARGIN + lineWidth / 2) - textBoxY;
            }
            
            // Draw background pattern for sample text
            fillBackground(textBoxX, textBoxY, textWidth, textHeight, graphics);
            drawBorderPattern(textBoxX, textBoxY, textWidth, textHeight, graphics);

            // Draw sample text
            graphics.setColor(Color.black);
            if ((sampleText == null))
            {
	            graphics.drawString(sampleString1, textStartPointX, textStartPointY);
	            // The second string starts where the first one ends.
	            graphics.drawString(sampleString2, textStartPointX + toPixels(sampleStringWidth1), textStartPointY);
            }
            else
            {
	            graphics.drawString(sampleText, textStartPointX, textStartPointY);
            }
			// The optional frame takes its color, width and style from the left side border (index
			// 1). That is also the slot sample-mode clicks toggle. If that border is null, the
			// current color and stroke stay in effect.
			if (sampleFrame) {
	            
	            if ((sampleText == null))
	            {
		            // Center the string
		            textStartPointX = (getWidth() - toPixels(sampleStringWidth1 + sampleStringWidth2)) / 2;
	
		            // Get the colour and linewidth
		            if (OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX] != null) {
		                // In this frame, the bottom edge sits lineWidth below baseline plus
		                // MARGIN, while the side edges stop at baseline plus MARGIN.
		                graphics.setColor(OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].color);
		                lineWidth = OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].width / 4;
		                graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].style,
		                				lineWidth, 2));
		            }
		            
		            // Draw lines
		            // Bottom
		            graphics.drawLine(textStartPointX - MARGIN, textStartPointY + MARGIN + lineWidth, 
		            				textStartPointX+toPixels(sampleStringWidth1+sampleStringWidth2) + MARGIN, textStartPointY + MARGIN + lineWidth);
		            // Top
		            graphics.drawLine(textStartPointX - MARGIN, textStartPointY - toPixels(ascent + descent) / 2 - MARGIN, 
		            				textStartPointX + toPixels(sampleStringWidth1 + sampleStringWidth2) + MARGIN, textStartPointY - toPixels(ascent + descent) / 2 - MARGIN);
		            // Left
		            graphics.drawLine(textStartPointX - MARGIN, textStartPointY + MARGIN, 
		            				textStartPointX - MARGIN, textStartPointY - toPixels(ascent + descent) / 2 - MARGIN);
		            // Right
		            graphics.drawLine(textStartPointX + toPixels(sampleStringWidth1 + sampleStringWidth2) + MARGIN, textStartPointY + MARGIN, 
		            				textStartPointX + toPixels(sampleStringWidth1 + sampleStringWidth2) + MARGIN, textStartPointY - toPixels(ascent + descent) / 2 - MARGIN);
	            }
	            else
	            {	
	            	// Get the colour and linewidth
		            if (OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX] != null) {
		                // In this frame, every edge is pushed out by half the line width, so the
		                // stroke surrounds the shaded box instead of covering its edge.
		                graphics.setColor(OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].color);
		                lineWidth = OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].width / 4;
		                graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].style,
		                				lineWidth, 2));
		            }
		            
		            // Draw lines
		            // Bottom
		            graphics.drawLine(textStartPointX - lineWidth / 2 - MARGIN, textStartPointY + MARGIN + lineWidth / 2, 
		            				textStartPointX+toPixels(sampleStringWidth1) + lineWidth / 2 + MARGIN, textStartPointY + MARGIN + lineWidth / 2);
		            // Top
		            graphics.drawLine(textStartPointX - lineWidth / 2 - MARGIN, textStartPointY - toPixels(ascent + descent) / 2 - MARGIN - lineWidth / 2, 
		            				textStartPointX + toPixels(sampleStringWidth1) + lineWidth / 2 + MARGIN, textStartPointY - toPixels(ascent + descent) / 2 - MARGIN - lineWidth / 2);
		            // Left
		            graphics.drawLine(textStartPointX - MARGIN - lineWidth / 2, textStartPointY - lineWidth / 2 + MARGIN, 
		            				textStartPointX - MARGIN - lineWidth / 2, textStartPointY - toPixels(ascent + descent) / 2 + lineWidth / 2 - MARGIN);
		            // Right
		            graphics.drawLine(textStartPointX + toPixels(sampleStringWidth1) + MARGIN + lineWidth / 2, textStartPointY - lineWidth / 2 + MARGIN, 
		            				textStartPointX + toPixels(sampleStringWidth1) + MARGIN + lineWidth / 2, textStartPointY - toPixels(ascent + descent) / 2 + lineWidth / 2 - MARGIN);

	            }
			}
		}
		else {
			// The default layout draws four quadrants around (65,55). Each quadrant is pulled back
			// from the outer borders and from both center lines.
			drawGuides( 			// draw four quadrants
					upLeftTickX + bleed + 1 + leftBorderThickness,
					upLeftY + bleed + topBorderThickness,
					midTopTickX - bleed - centerHLineWidth,
					midLeftY - bleed - centerLineWidth,
					graphics);
			drawGuides( 
					midTopTickX + bleed + centerHLineWidth,
					upLeftY + bleed + topBorderThickness,
					upRightX - bleed - rightBorderThickness,
					midLeftY - bleed - 1 - centerLineWidth,
					graphics);
			drawGuides( 
					upLeftTickX + bleed + 1 + leftBorderThickness,
					midLeftY + bleed + centerLineWidth,
					midTopTickX - bleed - centerHLineWidth,
					downLeftY - bleed - 1 - bottomBorderThickness,
					graphics);
			drawGuides( 
					midTopTickX + bleed + centerHLineWidth,
					midLeftY + bleed + centerLineWidth,
					upRightX - bleed - rightBorderThickness,
					downLeftY - bleed - 1 - bottomBorderThickness,
					graphics);
		}

		// Reset to black before the diagonals. The diagonals are drawn in every mode, sample mode
		// included.
		g.setColor(Color.BLACK);

		// UP-LEFT-TO-DOWN-RIGHT LINE
		if (borderEnabled[DIAGONAL_A_INDEX] && OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_A_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_A_INDEX].style != 0) {
			g.setColor(OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_A_INDEX].color);
			lineWidth = OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_A_INDEX].width / 4;
			graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_A_INDEX].style, lineWidth, 0));
			g.drawLine(upLeftX + 1 + tickLength, upLeftY + 1, downRightX - 1, downRightY - 1);
			if (diagonalMode) {
				g.drawLine(midLeftTickX + 1, midLeftY, midTopTickX, midBottomY - 1); // from left-center to bottom-center
				g.drawLine(midTopTickX, midTopY + 1, midRightX - 1, midLeftY); // from top-center to right-center
			}
		}

		// DOWN-LEFT-TO-UP-RIGHT LINE
		if (borderEnabled[DIAGONAL_B_INDEX] && OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_B_INDEX] != null && OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_B_INDEX].style != 0) {
			g.setColor(OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_B_INDEX].color);
			lineWidth = OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_B_INDEX].width / 4;
			graphics.setStroke(model.createStroke(OutlineAndShadeDialog.getSideBorders(model)[DIAGONAL_B_INDEX].style, lineWidth, 0));
			g.drawLine(downLeftX + 1 + tickLength, downLeftY - 1, upRightX - 1, upRightY + 1);
			if (diagonalMode) {
				g.drawLine(midLeftTickX + 1, midLeftY, midTopTickX, midTopY + 1); // from left-center to top-center
				g.drawLine(midTopTickX, midBottomY - 1, midRightX - 1, midLeftY); // from bottom-center to right-center
			}
		}
	}
	
	/**
	 * Returns the same Graphics2D it was given, now set to light gray with a 10-pixel solid
	 * stroke.
	 */
	private Graphics2D applyHighlight(Graphics2D graphics)
    {
		graphics.setColor(Color.LIGHT_GRAY);
		graphics.setStroke(new BasicStroke(10.0F));
	    return graphics;
    }

	/**
	 * side must be one of the *_INDEX values. Unless isSettingsChanging(model) is true, this also
	 * moves the model's IDC_SETTINGS combo to index 4. It always repaints.
	 */
	public void setBorderEnabled(int side, boolean checked, boolean update) 
	{
		if (checked)
			borderEnabled[side] = true;
		else
			borderEnabled[side] = false;

		if (!OutlineAndShadeDialog.isSettingsChanging(model))
			model.setComboIndex("IDC_SETTINGS", 4);

		repaint();
	}
	
    /**
     * Converts with MeasurementValue.convertUnit from unit code 0 to unit code 5, then rounds to
     * the nearest int. All text widths and heights pass through it.
     */
    private int toPixels(int pt){
    	return Math.round(MeasurementValue.convertUnit(0, (float)pt, 5));
    }

    // Handle click event
	public void mouseClicked(MouseEvent e) 
	{
		// Click regions are fixed to the 130 by 110 layout and do not scale with the panel.
		int x = e.getX();
		int y = e.getY();
        
        // In sample mode any click toggles slot 1 (LEFT_INDEX), the border the sample frame uses.
        // The pending flag is not consulted, and IDC_SETTINGS is left as it is.
        if (sampleMode) {
        	// State for sample mode
            if (borderEnabled[1]) {
            	// Turning a side off keeps the border object and sets its style to 0, which the
            	// paint code treats as absent.
            	borderEnabled[1] = false;
            	if (OutlineAndShadeDialog.getSideBorders(model)[1] != null) {
            		OutlineAndShadeDialog.getSideBorders(model)[1].style = 0;
            	}
            } else {
            	borderEnabled[1] = true;
    			// Turning a side on stores the result of copy() on the model's current border in
    			// that slot.
    			OutlineAndShadeDialog.getSideBorders(model)[1] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
            }
   		
   			settings.setControlEnabled("IDC_LEFT", borderEnabled[1]);
   			
        } else {
        	// State for non-sample mode
        	// Left
        	if (x > INSET && x < INSET+20) {
        		// A pending side is switched on, never off, by its first click, whatever its
        		// enabled flag says.
        		if (borderPending[LEFT_INDEX]) {
        			borderPending[LEFT_INDEX] = false;
        			borderEnabled[LEFT_INDEX] = true;
        			OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        		} else {
        			if (borderEnabled[LEFT_INDEX]) {
        				borderEnabled[LEFT_INDEX] = false;
        				if (OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX] != null) {
        					OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX].style = 0;
        				}
        			} else {
        				borderEnabled[LEFT_INDEX] = true;
        				OutlineAndShadeDialog.getSideBorders(model)[LEFT_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        			}
        		}
    			
    			// Keeps the settings dialog's side control in step with the flag just set.
    			settings.setControlEnabled("IDC_LEFT", borderEnabled[LEFT_INDEX]); 
        	} // Right
        	else if (x > 90 && x < 120) {
        		if (borderPending[RIGHT_INDEX]) {
        			borderPending[RIGHT_INDEX] = false;
        			borderEnabled[RIGHT_INDEX] = true;
        			OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        		} else {
        			if (borderEnabled[RIGHT_INDEX]) {
        				borderEnabled[RIGHT_INDEX] = false;
        				if (OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX] != null) {
        					OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX].style = 0;
        				}
        			} else {
        				borderEnabled[RIGHT_INDEX] = true;
        				OutlineAndShadeDialog.getSideBorders(model)[RIGHT_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        			}
        		}

   				settings.setControlEnabled("IDC_RIGHT", borderEnabled[RIGHT_INDEX]);
        	} // Top
        	else if (y > INSET && y < INSET+20) {
        		if (borderPending[TOP_INDEX]) {
        			borderPending[TOP_INDEX] = false;
        			borderEnabled[TOP_INDEX] = true;
        			OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        		} else {
        			if (borderEnabled[TOP_INDEX]) {
        				borderEnabled[TOP_INDEX] = false;
        				OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX].style = 0;
        			} else {
        				borderEnabled[TOP_INDEX] = true;
        				OutlineAndShadeDialog.getSideBorders(model)[TOP_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();	
        			}
        		}
        		
   				settings.setControlEnabled("IDC_TOP", borderEnabled[TOP_INDEX]);
        	} // Bottom
        	else if (y > SAMPLE_HEIGHT - INSET - 20 && y < SAMPLE_HEIGHT - INSET) {
        		if (borderPending[BOTTOM_INDEX]) {
        			borderPending[BOTTOM_INDEX] = false;
        			borderEnabled[BOTTOM_INDEX] = true;
        			OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        		} else {
        			if (borderEnabled[BOTTOM_INDEX]) {
        				borderEnabled[BOTTOM_INDEX] = false;
        				if (OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX] != null) {
        					OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX].style = 0;
        				}
        			} else {
        				borderEnabled[BOTTOM_INDEX] = true;
        				OutlineAndShadeDialog.getSideBorders(model)[BOTTOM_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        			}	
        		}
        		
   				settings.setControlEnabled("IDC_BOTTOM", borderEnabled[BOTTOM_INDEX]);
        	}
        	
        	// Center-V
        	if ((x > 60 && x < 85) && (y > 30 && y < 80)
        			&& !OutlineAndShadeDialog.isShowCenterH(model) && !OutlineAndShadeDialog.isShowOuter(model) && !edgeMode && !centerMode) {
        		// The center regions are separate ifs rather than part of the chain. Vertical
        		// covers x 61 to 84 and y 31 to 79; horizontal covers y 46 to 64 and x 31 to 89.
        		// Neither overlaps a side region, but they overlap each other, so a click at
        		// (80,50) toggles both center lines.
        		if (borderPending[CENTER_V_INDEX]) {
        			borderPending[CENTER_V_INDEX] = false;
        			borderEnabled[CENTER_V_INDEX] = true;
        			OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        		} else {
        			if (borderEnabled[CENTER_V_INDEX]) {
        				borderEnabled[CENTER_V_INDEX] = false;
        				if (OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX] != null) {
        					OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX].style = 0;
        				}
        			} else {
        				borderEnabled[CENTER_V_INDEX] = true;
        				OutlineAndShadeDialog.getSideBorders(model)[CENTER_V_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        			}	
        		}
        		
   				settings.setControlEnabled("IDC_MIDDLE", borderEnabled[CENTER_V_INDEX]);
        	}

        	// Center-H
        	if ((y > 45 && y < 65) && (x > 30 && x < 90)
        			&& !OutlineAndShadeDialog.isShowInner(model) && !OutlineAndShadeDialog.isShowOuter(model) && !edgeMode && !centerMode) {
        		if (borderPending[CENTER_H_INDEX]) {
        			borderPending[CENTER_H_INDEX] = false;
        			borderEnabled[CENTER_H_INDEX] = true;
        			OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        		} else {
        			if (borderEnabled[CENTER_H_INDEX]) {
        				borderEnabled[CENTER_H_INDEX] = false;
        				if (OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX] != null) {
        					OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX].style = 0;
        				}
        			} else {
        				borderEnabled[CENTER_H_INDEX] = true;
        				OutlineAndShadeDialog.getSideBorders(model)[CENTER_H_INDEX] = OutlineAndShadeDialog.getCurrentBorder(model).copy();
        			}	
        		}
        		
   				settings.setControlEnabled("IDC_CENTER", borderEnabled[CENTER_H_INDEX]);
        	}
        	
        	// After a click outside sample mode, IDC_SETTINGS moves to index 4 when
        	// IDC_APPLY_RANGE is at index 2, and to index 2 otherwise. This happens even if the
        	// click hit no region.
        	if(model.getComboIndex("IDC_APPLY_RANGE") == 2){
        		model.setComboIndex("IDC_SETTINGS", 4);
        	} else {
        		model.setComboIndex("IDC_SETTINGS", 2);
        	}	
        }

        // Repaints after every click, including clicks that hit no region.
        repaint();
    }

	/**
	 * Required by MouseListener. Only clicks are handled.
	 */
	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e)	{
	}
	
	/**
	 * A pattern is drawn when the fill's background is not white, its pattern color is not black,
	 * or lineStyle is not a shade percentage. Only a shade percentage with default colors, or with
	 * no fill at all, falls through to the flat gray below. A percentage style can reach the
	 * switch only when currentFill is non-null, which the dot and checker helpers rely on.
	 */
	private void drawBorderPattern(int x, int y, int w, int h, Graphics2D g) {
		Color oldColor = g.getColor();
		if ((model.currentFill != null) && (model.currentFill.patternColor != null)) {
			g.setColor(model.currentFill.patternColor);
		}
		
		if ((model.currentFill != null && model.currentFill.backgroundColor != null && !model.currentFill.backgroundColor.equals(Color.white))
		  || (model.currentFill != null && model.currentFill.patternColor != null && !model.currentFill.patternColor.equals(Color.black))
		  || !isPatternStyle(lineStyle)
		) {
			// Styles 5 to 55 put pattern-colored dots over the background. Styles 60 to 95 flood
			// the area with the pattern color and leave background-colored dots. Styles 101 to 112
			// draw rules and hatches. Dot grids take (space, lineSpace), checkers add
			// (skipSpacing, skipRows), rules take (gap, weight) and hatches take (space, weight).
			switch (lineStyle)
	        {
	            case 5:
					drawDotGrid(x, y, w, h, g, 8, 4);
	            	break;
	            case 10:
	            case 12:
	            case 15:
					drawDotGrid(x, y, w, h, g, 8, 2);
	                break;
	            case 20:
					drawDotGrid(x, y, w, h, g, 4, 2);
	                break;
	            case 25:
					drawDotGrid(x, y, w, h, g, 4, 1);
	                break;
	            case 30:
					drawCheckerPattern(x, y, w, h, g, 2, 1, 2, 2);
		    		break;
	            case 35:
	            case 37:
					drawCheckerPattern(x, y, w, h, g, 2, 1, 2, 4);
		            break;
	            case 40:
					drawCheckerPattern(x, y, w, h, g, 2, 1, 4, 4);
		            break;
	            case 45:
					drawCheckerPattern(x, y, w, h, g, 2, 1, 4, 4);
		            break;
	            case 50:
					drawDotGrid(x, y, w, h, g, 2, 1);
		    		break;
	            case 55:
					drawDotGrid(x, y, w, h, g, 2, 1);
		            break;
	            case 60:
	            case 62:
	            case 65:
					fillCheckerBackground(x, y, w, h, g, 2, 1, 2, 2);
		            break;
	            case 70:
					fillPatternBackground(x, y, w, h, g, 4, 1);
	            	break;
	            case 75:
					fillPatternBackground(x, y, w, h, g, 4, 2);
		  			break;
	            case 80:
					fillPatternBackground(x, y, w, h, g, 8, 2);
	                break;
	            case 85:
	            case 87:
					fillPatternBackground(x, y, w, h, g, 8, 2);
	                break;
	            case 90:
					fillPatternBackground(x, y, w, h, g, 8, 4);
	                break;
	            case 95:
					fillPatternBackground(x, y, w, h, g, 8, 5);
	                break;
	            case 101:
					drawHorizontalRules(x, y, w, h, g, 4, 2);
					break;
	            case 102:
					drawVerticalRules(x, y, w, h, g, 4, 2);
	            	break;
	            case 103:
					drawBackslashHatch(x, y, w, h, g, 6, 2);
	            	break;
	            case 104:
					drawSlashHatch(x, y, w, h, g, 6, 2);
					break;
	            case 105:
					drawHatchLines(x, y, w, h, g, 2);
	            	break;
	            case 106:
					drawBackslashHatch(x, y, w, h, g, 6, 2);
					drawSlashHatch(x, y, w, h, g, 6, 2);
	            	break;
	            case 107:
					drawHorizontalRules(x, y, w, h, g, 4, 1);
	            	break;
	            case 108:
					drawVerticalRules(x, y, w, h, g, 4, 1);
	            	break;
	            case 109:
					drawBackslashHatch(x, y, w, h, g, 6, 1);
	            	break;
	            case 110:
					drawSlashHatch(x, y, w, h, g, 6, 1);
	            	break;
	            case 111:
					drawHorizontalRules(x, y, w, h, g, 4, 1);
					drawVerticalRules(x, y, w, h, g, 4, 1);
					break;
				case 112:
					drawBackslashHatch(x, y, w, h, g, 6, 1);
					drawSlashHatch(x, y, w, h, g, 6, 1);
	            	break;
	            default:
	            	break;
	        }
	
			// Restores the caller's color on the pattern path.
			g.setColor(oldColor);
			return;
		}

		// Shade percentages in default colors are shown as a solid gray
		int grayLevel = (int) ((100 - lineStyle) * 1.0 / 100.0 * 255.0);
		g.setColor(new Color(grayLevel, grayLevel, grayLevel));
		g.fillRect(x, y, w, h);
    }
	
	/**
	 * True only for the 23 shade codes listed. Every other value, 0 included, returns false.
	 */
	private boolean isPatternStyle(int style) {
		switch (style) {
		case 5:
        case 10:
        case 12:
        case 15:
        case 20:
        case 25:
        case 30:
        case 35:
        case 37:
        case 40:
        case 45:
        case 50:
        case 55:
        case 60:
        case 62:
        case 65:
        case 70:
        case 75:
        case 80:
        case 85:
        case 87:
        case 90:
        case 95:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Draw a dotted background with alternating dotted lines
	 * @param x         The x position to start filling at
	 * @param y         The y position to start filling at
	 * @param w         The width of the area
	 * @param h         The height of the area
	 * @param g         The graphics to do the fill with
	 * @param space     The horizontal distance between dots
	 * @param lineSpace The vertical distance between dotted lines
	 */
	private void drawDotGrid(int x, int y, int w, int h, Graphics2D g, int space, int lineSpace)
	{
		// Dots are 1-pixel squares in rows lineSpace apart. The first row starts space/2 in, and
		// the offset alternates row by row, which staggers the dots. For style 5 (8,4), one row
		// has dots at x+4, x+12 and so on, and the next at x, x+8 and so on.
		Stroke oldStroke = g.getStroke();
		Color oldColor = g.getColor();
		boolean penTwice = true;
		g.setStroke(new BasicStroke());
		// Reads currentFill directly, so this must run only with a non-null fill, which
		// drawBorderPattern ensures for the styles that call it.
		g.setColor(model.currentFill.patternColor);

		for (int drawY = y; drawY < y + h; drawY += lineSpace)
		{
			int drawX = x + (penTwice ? space / 2 : 0);
			int xi = 1;
			while (drawX < x + w) {
				g.fillRect(drawX, drawY, 1, 1);
				drawX += space;
				xi++;
			}
			penTwice = !penTwice;
		}
		
		g.setStroke(oldStroke);
		g.setColor(oldColor);
	}
	
	/**
	 * The inverse of drawDotGrid. It floods the area with the pattern color, then paints the
	 * staggered dots in the background color, or white when there is none. Style 90 (8,4) leaves
	 * one background dot per 32 pixels.
	 */
	private void fillPatternBackground(int x, int y, int w, int h, Graphics2D g, int space, int lineSpace)
	{
		Stroke oldStroke = g.getStroke();
		Color oldColor = g.getColor();
		boolean penTwice = true;
		g.setColor(model.currentFill.patternColor);
		g.fillRect(x, y, w, h);
		g.setStroke(new BasicStroke());
		if (model.currentFill.backgroundColor == null) {
			g.setColor(Color.WHITE);
		} else {
			g.setColor(model.currentFill.backgroundColor);
		}

		for (int drawY = y; drawY < y + h; drawY += lineSpace)
		{
			int drawX = x + (penTwice ? space / 2 : 0);
			int xi = 1;
			while (drawX < x + w) {
				g.fillRect(drawX, drawY, 1, 1);
				drawX += space;
				xi++;
			}
			penTwice = !penTwice;
		}
		
		g.setStroke(oldStroke);
		g.setColor(oldColor);
	}
	
	/**
	 * A staggered dot grid in which some rows drop dots. xi counts rows and yi counts dots within
	 * a row. Every skipRows-th row leaves out every skipSpacing-th dot.
	 */
	private void drawCheckerPattern(int x, int y, int w, int h, Graphics2D g, int space, int lineSpace, int skipSpacing, int skipRows)
	{
		Stroke oldStroke = g.getStroke();
		Color oldColor = g.getColor();

		g.setStroke(new BasicStroke());
		g.setColor(model.currentFill.patternColor);
		
		boolean penTwice = true;
		boolean secondPixelPass = true;
		int xi = 0;
		for (int drawY = y; drawY < y + h; drawY += lineSpace)
		{
			int drawX = x + (penTwice ? space / 2 : 0);
			int yi = 0;
			
			// Every skipRows-th line leaves out every skipSpacing-th dot, shifted on alternate passes
			if (xi % skipRows == 0)
			{
				// Skip rows alternate their starting yi between skipSpacing/2 and 0, so the
				// dropped dots shift by half a period each time. For style 30 (2,1,2,2), row 0
				// starts at yi 1 and drops its 2nd, 4th and following even dots; row 1 keeps every
				// dot; row 2 starts at yi 0 and drops its 1st, 3rd and following odd dots.
				if (secondPixelPass == true)
				{
					secondPixelPass = false;
					yi = skipSpacing / 2;
				}
				else
				{
					secondPixelPass = true;
					yi = 0;
				}
			}
			while (drawX < x + w) {
				// A dot is left out only when the row is a skip row and the dot counter is a
				// multiple of skipSpacing.
				if ((yi % skipSpacing != 0) || (xi % skipRows != 0))
					g.fillRect(drawX, drawY, 1, 1);
				drawX += space;
				yi++;
			}
			penTwice = !penTwice;
			xi++;
		}
		g.setStroke(oldStroke);
		g.setColor(oldColor);
	}

	/**
	 * Uses the same skip logic as drawCheckerPattern, but places background-colored dots, or white
	 * ones when there is no background, on a pattern-colored fill.
	 */
	private void fillCheckerBackground(int x, int y, int w, int h, Graphics2D g, int space, int lineSpace, int skipSpacing, int skipRows)
	{
		Stroke oldStroke = g.getStroke();
		Color oldColor = g.getColor();

		g.setColor(model.currentFill.patternColor);
		g.fillRect(x, y, w, h);
		g.setStroke(new BasicStroke());
		if (model.currentFill.backgroundColor == null) {
			g.setColor(Color.WHITE);
		} else {
			g.setColor(model.currentFill.backgroundColor);
		}
		
		boolean penTwice = true;
		boolean secondPixelPass = true;
		int xi = 0;
		for (int drawY = y; drawY < y + h; drawY += lineSpace)
		{
			int drawX = x + (penTwice ? space / 2 : 0);
			int yi = 0;
			
			if (xi % skipRows == 0)
			{
				if (secondPixelPass == true)
				{
					secondPixelPass = false;
					yi = skipSpacing / 2;
				}
				else
				{
					secondPixelPass = true;
					yi = 0;
				}
			}
			while (drawX < x + w) {
				if ((yi % skipSpacing != 0) || (xi % skipRows != 0))
					g.fillRect(drawX, drawY, 1, 1);
				drawX += space;
				yi++;
			}
			penTwice = !penTwice;
			xi++;
		}
		g.setStroke(oldStroke);
		g.setColor(oldColor);
	}

	/**
	 * Draws alternating solid and dashed horizontal lines.
	 * @param x          The x position to start filling at
	 * @param y          The y position to start filling at
	 * @param w          The width of the area
	 * @param h          The height of the area
	 * @param g          The graphics to do the fill with
	 * @param weight     The line width, also the distance between lines
	 */
	private void drawHatchLines(int x, int y, int w, int h, Graphics2D g, int weight)
	{
		// Style 105 calls this with weight 2. Solid lines using createStroke code 4 go at y, y+4
		// and so on. Dashed lines follow at y+2, y+6 and so on, with 2-on, 2-off dashes whose
		// phase of 2 starts each line in a gap.
		g.setStroke(model.createStroke(4, weight, 2));

		// The parameter y is reused as the loop variable below, so top keeps the original start.
		int down = y + h;
		int hatchGap = weight * 2;
		int top = y;
		// Draw main lines
		for (y = top; y < down; y += hatchGap)
			g.drawLine(x, y, x + w, y);

		g.setStroke(new BasicStroke(weight, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, 
				new float[] { weight, weight }, weight));

		// Draw the in-between lines
		for (y = top + weight; y < down; y += hatchGap)
			g.drawLine(x, y, x + w, y);
	}
	
	/**
	 * Draws horizontal lines of the given width across the area
	 * @param x          The x position to start filling at
	 * @param y          The y position to start filling at
	 * @param w          The width of the area
	 * @param h          The height of the area
	 * @param g          The graphics to do the fill with
	 * @param gap        The distance between lines
	 * @param weight     The line width
	 */
	private void drawHorizontalRules(int x, int y, int w, int h, Graphics2D g, int gap, int weight)
	{
		Stroke oldStroke = g.getStroke();
		// Style 101 uses gap 4 and weight 2, while 107 and 111 use weight 1. Lines go at y, y+gap
		// and so on while they are above y+h, and the old stroke is restored afterwards.
		g.setStroke(model.createStroke(1, weight, 2));
		
		for (int drawY = y; drawY < y + h; drawY += gap)
			g.drawLine(x, drawY, x + w, drawY);

		g.setStroke(oldStroke);
	}

	/**
     * Draws vertical lines of the given width across the area
     * @param x         The x position to start filling at
     * @param y         The y position to start filling at
     * @param w         The width of the area
     * @param h         The height of the area
     * @param g         The graphics to do the fill with
     * @param gap       The distance between lines
     * @param weight    The line width
     */
	private void drawVerticalRules(int x, int y, int w, int h, Graphics2D g, int gap, int weight)
	{
		Stroke oldStroke = g.getStroke();
		// Same rule as drawHorizontalRules, turned vertical. Style 111 draws both sets to form a
		// grid.
		g.setStroke(model.createStroke(1, weight, 2));

		for (int drawX = x; drawX < x + w; drawX += gap)
			g.drawLine(drawX, y, drawX, y + h);

		g.setStroke(oldStroke);
	}

	/**
	 * Draw diagonals rising to the right, clipped to the area
	 * @param x         The x position to start filling at
	 * @param y         The y position to start filling at
	 * @param w         The width of the area
	 * @param h         The height of the area
	 * @param g         The graphics to do the fill with
	 * @param space     The horizontal distance between lines
	 * @param weight    The line width
	 */
	private void drawSlashHatch(int x, int y, int w, int h, Graphics2D g, int space, int weight) 
    {
		Stroke oldStroke = g.getStroke();
		// The last createStroke argument is 1 here, where the rules use 2.
		g.setStroke(model.createStroke(1, weight, 1));

		int bottom = y + h;
		int x2 = x;
		int top = y;
		// x1 starts h pixels left of the area so that lines beginning outside it still cross it.
		// x2 starts at x and steps with x1, so x2 always equals x1 + h. Each line is therefore a
		// 45-degree rise from (x1, bottom) to (x2, top), and an end that falls outside the area is
		// slid along the line to the edge.
		for (int x1 = x - h; x1 < x + w; x1 += space) {
			int dy1, dy2;
			// Example with x 21, y 21, h 69 and space 6: the second pass has x1 = −42, so the
			// start moves to (21, 90−63) = (21,27), and the line ends at (27,21).
			if (x1 < x)
				dy1 = y + h - (x - x1);
			else
				dy1 = y + h;
			
			if (x2 > x + w)
				dy2 = y + (x2 - (x + w));
			else
				dy2 = y;
			
			g.drawLine(Math.max(x1, x), dy1, Math.min(x2, x + w), dy2);
			x2 += space;
		}
		g.setStroke(oldStroke);
    }
    
	/**
	 * Draw diagonals falling to the right, clipped to the area
	 * @param 	leftX The x position to start filling at
	 * @param 	topY The y position to start filling at
	 * @param 	width The width of the area
	 * @param 	height The height of the area
	 * @param 	g The graphics to do the fill with
	 * @param 	space The horizontal distance between lines
	 * @param 	weight The line width
	 */
	private void drawBackslashHatch(int leftX, int topY, int width, int height, Graphics2D g, int space, int weight)
    {
		Stroke oldStroke = g.getStroke();
		g.setStroke(model.createStroke(1, weight, 1));

		int originY = topY;
		int x2 = leftX;
		int boundHeight = topY + height;
		// Mirrors drawSlashHatch. Each line falls from (x1, top) to (x2, bottom), with x2 = x1 +
		// height, and ends outside the area are moved along the line onto the left or right edge.
		for (int x1 = leftX - height; x1 < leftX + width; x1 += space) {
			int y1, y2;
			// Example with leftX 21, topY 21, height 69 and space 6: x1 = −42 starts the line at
			// (21, 21+63) = (21,84), and it ends at (27,90).
			if (x1 < leftX)
				y1 = topY + (leftX - x1);
			else
				y1 = topY;
			
			if (x2 > leftX + width)
				y2 = topY + height - (x2 - (leftX + width));
			else
				y2 = topY + height;
			
			g.drawLine(Math.max(x1, leftX), y1, Math.min(x2, leftX + width), y2);
			x2 += space;
		}
		g.setStroke(oldStroke);
    }

	/**
	 * Paints white first, so the area is cleared even when the fill or its background is null,
	 * then paints the background color over it. Math.abs makes a negative width or height fill a
	 * rectangle of the same size to the right of and below (x,y).
	 */
	private void fillBackground(int x, int y, int width, int height, Graphics2D graphics)
    {
		Stroke oldStroke = graphics.getStroke();
	    graphics.setColor(Color.white);
	    graphics.fillRect(x, y, Math.abs(width), Math.abs(height));
	    if (model.currentFill != null && model.currentFill.backgroundColor != null) {
	        graphics.setColor(model.currentFill.backgroundColor);
	        graphics.fillRect(x, y, Math.abs(width), Math.abs(height));
	    }
	    graphics.setStroke(oldStroke);
    }
    
	/**
	 * Draws a set of guides that give an idea of a box drawn between the coordinates.
	 * These can either be edges or a quadrant
	 */
	private void drawGuides(int left, int top, int right, int bottom, Graphics2D g) {
		// Imitates a paragraph inside the box: an indented first line, full-width lines every 4
		// pixels, and a shortened last line. The indent and the shortening are both 30% of the
		// width, rounded. For the box (25,24)-(106,85), w is 81 and the gap is 24, so the first
		// line runs from 49 to 106 and the last from 25 to 82.
		Stroke prevStroke = g.getStroke();
		int w = Math.abs(right-left);
		int h = Math.abs(bottom-top);
		int gap = (int) Math.round(w * 0.3);
		int size = 2;

		g.setColor(Color.lightGray);
		g.setStroke(new BasicStroke(size));
		int space = 4;
		int endX = left+gap;
		int firstY = top;
		int lineRight = right;
		g.drawLine(endX, firstY, lineRight, firstY);
		// With h 61, len is 15, giving 1 indented line, 14 full lines and a last line at y 84, 16
		// lines in all. When h is under 8 the loop draws nothing, leaving only the first and last
		// lines.
		int len=h/space;
		int anchor=left;
		int anchorY=top+space;
		for(int i=0; i<len-1; i++) {
			g.drawLine(anchor, anchorY, lineRight, anchorY);
			anchorY += space;
		}
		g.drawLine(anchor, anchorY, right - gap, anchorY);
		g.setStroke(prevStroke);
	}
    
	public Dimension getPreferredSize() 
	{
		// Two pixels larger than the painted layout in each direction, matching the white fill at
		// the start of paintComponent.
		return new Dimension(SAMPLE_WIDTH + 2, SAMPLE_HEIGHT + 2);	
	}
	
	public boolean isSampleFrame() 
	{
		return sampleFrame;
	}

	/**
	 * Matters only in sample mode, and takes effect on the next repaint.
	 */
	public void setSampleFrame(boolean sampleFrame) 
	{
		this.sampleFrame = sampleFrame;
	}
	
	public int getLineStyle() 
	{
		return lineStyle;
	}

	/**
	 * Does not repaint. The new pattern appears on the next paint.
	 */
	public void setLineStyle(int lineStyle)
	{
		this.lineStyle = lineStyle;
	}
	
	/**
	 * borderSide must be one of the *_INDEX values; anything outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException. No repaint follows.
	 */
	public void setBorderPending(int borderSide, boolean state)
	{
		borderPending[borderSide] = state;
	}
	
	public boolean isBorderPending(int borderSide)
	{
		return borderPending[borderSide];
	}
}
