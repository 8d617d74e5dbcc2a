/*
 * Paints fills for shapes: either one plain color, or a BorderStyle's background color plus a
 * shading pattern. paintBorder clips the painter to the shape's bounds and fills the background.
 * Pattern 100 is a solid foreground fill. Values 1–99 give either a flat gray or a pixel dot or
 * lattice pattern, and 101–113 give line hatches drawn with the shared strokes. Each path that
 * sets the clip restores it, and the helpers put back the stroke and color they change.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

public class BorderPainter {
	
	private static final Stroke strokeThick = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	private static final Stroke strokeThin = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	private static final Stroke strokeMedium = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	private static final Stroke strokeHairline = new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);

	/**
	 * All of these share the dash array {2,2}, which is 2 on and 2 off; dashed strokes use phase 2
	 * and dotted ones phase 0, so on a 4-unit period their dashes fall half a period apart.
	 */
	private static final Stroke strokeThickDashed = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{2,2}, 2);
	private static final Stroke strokeThickDotted = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{2,2}, 0);
	private static final Stroke strokeMediumDashed = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{2,2}, 2);
	private static final Stroke strokeMediumDotted = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{2,2}, 0);
	
	/**
	 * A null color paints nothing and leaves the clip alone; restoreClip runs only after
	 * setClipRect has accepted the bounds.
	 */
	public static void paintShape(Painter painter, Shape shape, Color fillColor) {
		
		if (fillColor != null) {
			if (!painter.setClipRect(shape.getBounds()))
				return;
			painter.setColor(fillColor);
			painter.fillShape(shape);
			painter.restoreClip();
		}
	}
	
	/**
	 * Fills the shape with the background color and the shading pattern of the given border style.
	 * @param painter
	 * @param shape
	 * @param border
	 */
	public static void paintBorder(Painter painter, Shape shape, BorderStyle border) {
		
		if (border != null) {
			// When the clip cannot be set nothing is painted, and the matching restoreClip at the
			// end is skipped with it.
			if (!painter.setClipRect(shape.getBounds()))
				return;
			
			// 배경색부터 채운다
			if (border.backgroundColor != null) {
				painter.setColor(border.backgroundColor);
				painter.fillShape(shape);
			}
			Color fg = border.foregroundColor;
			if (border.foregroundColor == null) {
				fg = Color.BLACK;
			}
			if (border.pattern <= 100) {
				if (border.pattern == 100) {
					painter.setColor(fg);
					painter.fillShape(shape);
				} else if (border.pattern < 1 || border.pattern >= 100) {
					// 아무것도 채우지 않는다
				} else {
					// Black on white, or on no background, becomes a flat gray instead of dots;
					// alpha is the uncovered share, e.g. pattern 25 gives alpha 0.75 and gray
					// (int)(0.75*255) = 191, so color 0xBFBFBF, and higher percentages give darker
					// grays.
					if (fg.equals(Color.BLACK) && (border.backgroundColor == null || border.backgroundColor.equals(Color.white))) {
						float alpha = 0.01f * (100 - border.pattern);
						int gray = (int) (alpha * 255);
						painter.setColor(new Color(gray << 16 | gray << 8 | gray));
						painter.fillShape(shape);
					} else {
						// The helpers draw 1x1 rectangles straight on the Graphics2D, so the shape
						// bounds are first converted to scaled pixels; the solid fills above use
						// the shape as given.
						int x = UnitConverter.toPixelsScaled(shape.getBounds().x, painter.getScale());
						int y = UnitConverter.toPixelsScaled(shape.getBounds().y, painter.getScale());
						int w = UnitConverter.toPixelsScaled(shape.getBounds().width, painter.getScale());
						int h = UnitConverter.toPixelsScaled(shape.getBounds().height, painter.getScale());
						
						painter.setColor(fg);
						// Only the listed percentages draw a pattern, and any other value falls to
						// default and leaves just the background. Up to 55, foreground dots go on
						// the background; from 60 on, the Colored helpers flood the area with the
						// foreground and draw background dots into it, inverting the coverage.
						switch (border.pattern) {
						case 5 : fillDotGrid(x, y, w, h, painter.getGraphics(), 8, 4); break;
						case 10 : fillDotGrid(x, y, w, h, painter.getGraphics(), 8, 2); break;
						case 12 : fillDotGrid(x, y, w, h, painter.getGraphics(), 8, 2); break;
						case 15 : fillDotGrid(x, y, w, h, painter.getGraphics(), 8, 2); break;
						case 20 : fillDotGrid(x, y, w, h, painter.getGraphics(), 4, 2); break;
						case 25 : fillDotGrid(x, y, w, h, painter.getGraphics(), 4, 1); break;
						case 30 : fillLatticeGrid(x, y, w, h, painter.getGraphics(), 2, 1, 2, 2); break;
						case 35 : fillLatticeGrid(x, y, w, h, painter.getGraphics(), 2, 1, 2, 4); break;
						case 37 : fillLatticeGrid(x, y, w, h, painter.getGraphics(), 2, 1, 2, 4); break;
						case 40 : fillLatticeGrid(x, y, w, h, painter.getGraphics(), 2, 1, 4, 4); break;
						case 45 : fillLatticeGrid(x, y, w, h, painter.getGraphics(), 2, 1, 4, 4); break;
						case 50 : fillDotGrid(x, y, w, h, painter.getGraphics(), 2, 1); break;
						case 55 : fillDotGrid(x, y, w, h, painter.getGraphics(), 2, 1); break;
						case 60 : fillLatticeGridColored(x, y, w, h, painter.getGraphics(), 2, 1, 2, 2, border); break;
						case 62 : fillLatticeGridColored(x, y, w, h, painter.getGraphics(), 2, 1, 2, 2, border); break;
						case 65 : fillLatticeGridColored(x, y, w, h, painter.getGraphics(), 2, 1, 2, 2, border); break;
						case 70 : fillDotGridColored(x, y, w, h, painter.getGraphics(), 4, 1, border); break;
						case 75 : fillDotGridColored(x, y, w, h, painter.getGraphics(), 4, 2, border); break;
						case 80 : fillDotGridColored(x, y, w, h, painter.getGraphics(), 8, 2, border); break;
						case 85 : fillDotGridColored(x, y, w, h, painter.getGraphics(), 8, 2, border); break;
						case 87 : fillDotGridColored(x, y, w, h, painter.getGraphics(), 8, 2, border); break;
						case 90 : fillDotGridColored(x, y, w, h, painter.getGraphics(), 8, 4, border); break;
						case 95 : fillDotGridColored(x, y, w, h, painter.getGraphics(), 8, 5, border); break;
						default : break;
						}
					}
				}
			} else {
				int x = UnitConverter.toPixelsScaled(shape.getBounds().x, painter.getScale());
				int y = UnitConverter.toPixelsScaled(shape.getBounds().y, painter.getScale());
				int w = UnitConverter.toPixelsScaled(shape.getBounds().width, painter.getScale());
				int h = UnitConverter.toPixelsScaled(shape.getBounds().height, painter.getScale());
				painter.setColor(fg);
				Stroke pre = painter.getStroke();
				switch (border.pattern) {
					case 101 : 
						painter.setStroke(strokeThick);
						for (int i = y; i <  h + y; i+=4) {
							painter.getGraphics().drawLine(x, i, x+w, i);
						}
						break;	//수평 두꺼운 선
					case 102 :
						painter.setStroke(strokeThick);
						for (int i = x; i < w + x; i+=4) {
							painter.getGraphics().drawLine(i, y, i, y+h);
						}
						break;	//수직 두꺼운 선
					case 103 : 
						painter.setStroke(strokeMedium);
						// Diagonals start at x-h so that lines whose top end lies left of the box
						// still cross its lower part; each runs h right and h down, and the clip
						// trims the rest.
						for (int i = x - h; i < w+ x; i+=4) {
							painter.getGraphics().drawLine(i, y, i+h, y+h);							
						}
						break;	//대각선(\) 두꺼운 선
					case 104 :
						painter.setStroke(strokeMedium);
						for (int i = x; i < w + h + x; i+=4) {
							painter.getGraphics().drawLine(i, y, i-h, y+h);							
						}
						break;//대각선(/) 두꺼운 선
					case 105 :
						painter.setStroke(strokeThickDashed);
						// Dashed rows at y, y+4, ... interleave with dotted rows at y+2, y+6, ...,
						// so rows end up 2 pixels apart with alternating dash phase.
						for (int i = y; i < h + y; i+=4) {
							painter.getGraphics().drawLine(x, i, x+w, i);
						}
						painter.setStroke(strokeThickDotted);
						for (int i = y+2; i < h + y; i+=4) {
							painter.getGraphics().drawLine(x, i, x+w, i);
						} 
						break;	//점선
					case 106 : // 대각선 격자무늬
						painter.setStroke(strokeMedium);
						for (int i = x - h; i < w + x; i+=4) {
							painter.getGraphics().drawLine(i, y, i+h, y + h);
						}
						for (int i = x; i < w + h + x; i+=4) {
							painter.getGraphics().drawLine(i, y, i -h, y + h);
						}
						break;
					case 107 :
						painter.setStroke(strokeThin);
						for (int i = y; i <  h + y; i+=4) {
							painter.getGraphics().drawLine(x, i, x+w, i);
						}
						break;	//수평 얇은 선
					case 108 : // 수직 얇은 선
						painter.setStroke(strokeThin);
						for (int i = x; i < w + x; i+=4) {
							painter.getGraphics().drawLine(i, y, i, y + h);
						}
						break;
					case 109 : 
						painter.setStroke(strokeHairline);
						for (int i = x - h; i < w + x; i+=4) {							
							painter.getGraphics().drawLine(i, y, i+h, y+h);							
						}
						break;	//대각선(\) 희미한 선
					case 110 : // 대각선(/) 희미한 선
						painter.setStroke(strokeHairline);
						for (int i = x; i < w + h + x; i+=4) {							
							painter.getGraphics().drawLine(i, y, i-h, y+h);							
						}
						break;
					case 111 : // 격자무늬									
						painter.setStroke(strokeThin);
						for (int i = y; i <  h + y; i+=4) {
							painter.getGraphics().drawLine(x, i, x+w, i);
						}	
						for (int i = x; i < w + x; i+=4) {
							painter.getGraphics().drawLine(i, y, i, y + h);
						}
						break;
					case 112 : // 희미한 대각선 격자무늬					
						painter.setStroke(strokeHairline);
						for (int i = x - h; i < w + x; i+=4) {
							painter.getGraphics().drawLine(i, y, i+h, y + h);
						}
						for (int i = x; i < w + h + x; i+=4) {
							painter.getGraphics().drawLine(i, y, i -h, y + h);
						}
						break;
					case 113 :
						break;
					// Any other value above 100 prints a stack trace and draws nothing; painting
					// carries on and the saved stroke is still put back.
					default :
				        new Exception("처음 보는 타입이다. 잘못 쓴건가? 아님 지원하지 않는거? type : " + border.pattern).printStackTrace();
				}
				if (pre != null) {
					painter.setStroke(pre);
				}
			}
			
			painter.restoreClip();
		}
	}

	/**
	 * Draws 1x1 dots every gapX pixels on rows gapY apart, shifting the first row and every second
	 * one after it by gapX/2. Example: x=0, w=20, gapX=8 gives dots at 4 and 12 on the first row
	 * and at 0, 8, 16 on the second. Uses the current color; only the stroke is swapped and
	 * restored.
	 */
	private static void fillDotGrid(int x, int y, int w, int h, Graphics2D g, int gapX, int gapY) {
		Stroke pre = g.getStroke();
		g.setStroke(new BasicStroke());
		boolean alt = true;
		for (int i = y; i < y + h; i += gapY) {
			int j = x + (alt ? gapX / 2 : 0);
			for (int k=1; j < x + w; j += gapX, k++) {
				g.fillRect(j, i, 1, 1);
			}
			alt = !alt;
		}
		g.setStroke(pre);
	}
	
	/**
	 * Same layout as fillDotGrid, but the whole rectangle is first flooded with the foreground and
	 * the dots are drawn in the background color, or white when there is none. Stroke and color
	 * are both restored.
	 */
	private static void fillDotGridColored(int x, int y, int w, int h, Graphics2D g, int gapX, int gapY, BorderStyle border) {
		Stroke pre = g.getStroke();
		Color preColor = g.getColor();
		g.setColor(border.foregroundColor);
		g.fillRect(x, y, w, h);
		g.setStroke(new BasicStroke());
		if (border.backgroundColor == null) {
			g.setColor(Color.WHITE);
		} else {
			g.setColor(border.backgroundColor);
		}
		boolean alt = true;
		for (int i = y; i < y + h; i += gapY) {
			int j = x + (alt ? gapX / 2 : 0);
			for (int k=1; j < x + w; j += gapX, k++) {
				g.fillRect(j, i, 1, 1);
			}
			alt = !alt;
		}
		g.setStroke(pre);
		g.setColor(preColor);
	}

	/**
	 * Dot grid with holes: on every ySkip-th row, every xSkip-th dot is left out, counting from
	 * xGap, which alternates between xSkip/2 and 0 on those rows so the holes shift. Example
	 * gapH=2, gapV=1, xSkip=2, ySkip=2: row 0 starts at x+1 with l=1 and draws x+1, x+5, ...; row
	 * 1 is full; row 2 starts with l=0 and draws x+3, x+7, ...
	 */
	private static void fillLatticeGrid(int x, int y, int w, int h, Graphics2D g,
			int gapH, int gapV, int xSkip, int ySkip) {
		Stroke pre = g.getStroke();
		g.setStroke(new BasicStroke());
		boolean alt1 = true;
		boolean alt2 = true;
		for (int i = y, k = 0; i < y + h; i += gapV, k++) {
			int xGap = 0;
			if (k % ySkip == 0) {
				if (alt2) {
					xGap = xSkip / 2;
					alt2 = false;
				} else {
					alt2 = true;
				}
			}
			int j = x + (alt1 ? gapH / 2 : 0);
			for (int l = xGap; j < x + w; j += gapH, l++) {
				if (l % xSkip != 0 || k % ySkip != 0) {
					g.fillRect(j, i, 1, 1);
				}
			}
			alt1 = !alt1;
		}
		g.setStroke(pre);
	}
	
	/**
	 * Inverse of fillLatticeGrid: the rectangle is flooded with the foreground color and the same
	 * lattice is drawn in the background color, or white; stroke and color are restored.
	 */
	private static void fillLatticeGridColored(int x, int y, int w, int h, Graphics2D g,
			int gapH, int gapV, int xSkip, int ySkip, BorderStyle border) {
		Stroke pre = g.getStroke();
		Color preColor = g.getColor();
		g.setColor(border.foregroundColor);
		g.fillRect(x, y, w, h);
		g.setStroke(new BasicStroke());
		if (border.backgroundColor == null) {
			g.setColor(Color.WHITE);
		} else {
			g.setColor(border.backgroundColor);
		}
		boolean alt1 = true;
		boolean alt2 = true;
		for (int i = y, k = 0; i < y + h; i += gapV, k++) {
			int xGap = 0;
			if (k % ySkip == 0) {
				if (alt2) {
					xGap = xSkip / 2;
					alt2 = false;
				} else {
					alt2 = true;
				}
			}
			int j = x + (alt1 ? gapH / 2 : 0);
			for (int l = xGap; j < x + w; j += gapH, l++) {
				if (l % xSkip != 0 || k % ySkip != 0) {
					g.fillRect(j, i, 1, 1);
				}
			}
			alt1 = !alt1;
		}
		g.setStroke(pre);
		g.setColor(preColor);
	}
}
