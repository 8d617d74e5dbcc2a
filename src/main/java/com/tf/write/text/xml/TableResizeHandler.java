/*
 * Mouse handling for moving and resizing tables in the editor pane. mouseMoved notices a table
 * under the pointer, keeps it in hoveredElement and repaints two handle areas; leaving the table
 * starts a timer that clears them. mousePressed captures the table and page geometry in pixels and
 * draws an XOR outline, mouseDragged moves or stretches that outline inside the page, and
 * mouseReleased erases it and applies the result. The calls must come in press, drag, release
 * order, since drag and release use the Graphics and the values saved at press.
 */
package com.tf.write.text.xml;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.ui.dlg.TableDialog;

public class TableResizeHandler implements MouseListener, MouseMotionListener, ActionListener {
	/**
	 * Fires 1200 ms after the pointer leaves a table; actionPerformed stops it, so it does not
	 * repeat.
	 */
	Timer hoverTimer = new Timer(1200, this);
	WriteEditorPane textView;
	float zoom;
	RectangleInfo hoveredElement;
	PageInfo selectionBox;
	int startX, startY;
	private Graphics g = null;
	boolean hoverShown = false;
	Rectangle handleBounds = new Rectangle();
	Rectangle dragHandleBounds = new Rectangle();
	
	public static final int DEFAULT_WIDTH  	= 287;
	public static final int DEFAULT_HEIGHT  = 287;
	int rectWidth, rectHeight;
	int boundX, boundY, boundWidth, boundHeight;
	int pointerX, pointerY;
	int resizeWidth, resizeHeight;
	int originX, originY;
	private int offsetX, offsetY;
	private int hitType;
	int rowCount, columnCount;
	

	public void actionPerformed(ActionEvent e) {
		clearHover();
		hoverTimer.stop();
	}
	
    public TableResizeHandler(WriteEditorPane view) {
    	textView = view;
    }
	
	public void mouseClicked(MouseEvent e) {
		// A left double-click opens the table dialog whether or not a table is hovered.
		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2) {
			TableDialog.show(textView.findEditorAncestor());
		}
	}
	
	public void mousePressed(MouseEvent e) {
		Point mouseDownPoint = new Point(e.getX(), e.getY());
    	Bias[] curLoc = new Bias[1];
    	ElementView elementView = textView.getLayoutUI().getRootView(textView);
    	Element target = null;

		// Drag and release convert between pixels and points with this field; mouseMoved uses its
		// own local zoom and leaves it alone.
		zoom = elementView.getHeight();
	    pointerX = e.getX();
	    pointerY = e.getY();
	    
	    // When hoveredElement is null, nothing is captured and g stays null; drag and release then
	    // skip their work.
	    if (hoveredElement != null) {
	    	originX = 	UnitConverter.toPixelsScaled(hoveredElement.getX(),zoom);
	    	originY = 	UnitConverter.toPixelsScaled(hoveredElement.getY(),zoom);
	    	rectWidth = resizeWidth = UnitConverter.toPixelsScaled(hoveredElement.getWidth(),zoom);
	    	rectHeight = resizeHeight = UnitConverter.toPixelsScaled(hoveredElement.getHeight(),zoom);
	
	    	// For example, with origin (100,50) and a press at (130,60), the offset is (30,10) and
	    	// the start pointer is (160,70).
	    	offsetX = Math.abs(originX - mouseDownPoint.x);
	    	offsetY = Math.abs(originY - mouseDownPoint.y);
	
	    	pointerX = mouseDownPoint.x + offsetX;
	    	pointerY = mouseDownPoint.y + offsetY;
	    	startX = pointerX;
	    	startY = pointerY;
	
	    	// XOR-draw the outline of the rectangle
	    	g = textView.getGraphics();
	    	// Under XOR, drawing the same rectangle twice restores the pixels, which is how
	    	// drawResizeRect erases the previous outline.
	    	g.setXORMode(Color.white);
	    	drawResizeRect(originX, originY, rectWidth, rectHeight, DRAW_START, g);
	    
	    	target  = hoveredElement.getElement();
	    	selectionBox = elementView.getLayoutInfo(target.getStartOffset(),target.getStartOffset());
	    	boundX      = 	UnitConverter.toPixelsScaled(selectionBox.pageStartX,zoom);
	    	boundY      =     UnitConverter.toPixelsScaled(selectionBox.pageStartY,zoom);
	    	boundWidth  = 	UnitConverter.toPixelsScaled(selectionBox.pageWidth,zoom);
	    	boundHeight =		UnitConverter.toPixelsScaled(selectionBox.pageHeight,zoom);
	    	
			// 11 drives moving and 12 drives resizing in drag and release; any other value leaves
			// the outline fixed and changes nothing.
			hitType = textView.getLayoutUI().getOffsetAt(textView, mouseDownPoint);
			
			rowCount = target.getChildCount();
			columnCount = ElementProperties.getFontData(target.getAttributes()).getValue();
	    }
	}

	public void mouseReleased(MouseEvent e) {

		if (g != null) {
			// DRAW_ERASE redraws the stored rectangle, so the coordinates passed here do not
			// matter.
			drawResizeRect(originX+1, originY-1, resizeWidth, resizeHeight, DRAW_ERASE,g);
		}
		g=null;
		
		if (hoveredElement != null && hoveredElement instanceof RectangleInfo) {
			if (hitType == 11) {
				// With no real movement, the press counts as a click: every cell of every row is
				// added to the selection between beginBatch and endUpdate.
				if (!isOutsideHandle()) {
					Element element = hoveredElement.getElement();
					
					try {
						textView.beginBatch();
						textView.setCaretPosition(element.getStartOffset());
						
						Element tableRow;
						Element tableCell;
						
						for (int i=0; i<element.getChildCount(); i++) {
							tableRow = element.getChild(i);
							for (int j=0; j<tableRow.getChildCount(); j++) {
								tableCell = tableRow.getChild(j);
								textView.addSelection(tableCell.getStartOffset(),tableCell.getEndOffset(),false);
							}
						}
						
					} catch (XmlException e1) {
						e1.printStackTrace();
					}
					textView.endUpdate();
					
					textView.repaint();
					
					return;
					
					
				} else {
					Element target = hoveredElement.getElement();
					TablePosition tblPos = new TablePosition();
					tblPos.setHorzAnchor(3);
					tblPos.setVertAnchor(3);
					// The outline's final pixel position, turned back into points and made
					// relative to the page start, becomes the table position.
					tblPos.setTblpX(UnitConverter.toPointsScaled(pointerX, zoom) - selectionBox.pageStartX, false);
					tblPos.setTblpY(UnitConverter.toPointsScaled(pointerY, zoom) - selectionBox.pageStartY, false);
					final XMLDocument doc = (XMLDocument) textView.getDocument();
					StyleAttributes xa = new StyleAttributes();
					ElementProperties.collectWithParents(xa,tblPos);
					doc.applyAttributes(target,xa,false);
					textView.setCaretPosition(target.getStartOffset());
					
					final DocumentEditor docKit = (DocumentEditor)textView.getKit();
					SwingUtilities.invokeLater(new DocumentRunnable(this,docKit));
				}
				
				
			} else if (hitType == 12) {
				Element  e1 = hoveredElement.getElement();
				textView.setCaretPosition(e1.getStartOffset());
				CellSelector.getInstance(textView, e1.getStartOffset(), false).resizeTable(UnitConverter.toPointsScaled(resizeWidth,zoom),UnitConverter.toPointsScaled(resizeHeight,zoom), hoveredElement.getPoints());
				
				final DocumentEditor docKit = (DocumentEditor)textView.getKit();
				SwingUtilities.invokeLater(new DocumentFinishTask(this,docKit));
				
			}
			
		}
		
		
		
	}

	/**
	 * Returns true once the pointer has moved 5 px or more on either axis. For example, from a
	 * start of (100,100), a pointer at (104,97) is still inside, so release selects the cells; at
	 * (105,100) it is outside and the table moves.
	 */
	public boolean isOutsideHandle() {
		boolean moveTable;
		moveTable = pointerX > startX - 5 && pointerX < startX + 5 &&
					pointerY > startY - 5 && pointerY < startY + 5;
	
		return !moveTable;
	}
	
	public void mouseEntered(MouseEvent e) {

	}
	
	public void mouseExited(MouseEvent e) {
	
	}
	
	public void mouseDragged(MouseEvent e)
    {
		if (hoveredElement == null) {
			return;
		}
		Element target = hoveredElement.getElement();
		
		if (hitType == 11) {
			pointerX = e.getX() +offsetX;
			pointerY = e.getY() +offsetY;
			
			// The clamps test the raw mouse position against the page while the stored pointer
			// includes the offset; a mouse left of boundX pins pointerX to boundX.
			if (e.getX() < boundX) {
				pointerX = boundX;
			}
			if (e.getX()+rectWidth > boundX+boundWidth) {
				pointerX = boundX+boundWidth-rectWidth;
			}
	
			if (e.getY()+rectHeight > boundY+boundHeight) {
				pointerY = boundY+boundHeight-rectHeight;
			}
			
			if (e.getY() < boundY) {
				pointerY = boundY;
			}
			
			
			drawResizeRect(pointerX, pointerY, rectWidth, rectHeight, DRAW_REPLACE, g);
		} else if (hitType == 12) {
			resizeWidth = e.getX() - originX;
			resizeHeight = e.getY() - originY;
			
			if (e.getX() > boundX+boundWidth) {
				resizeWidth = boundWidth-(originX-boundX);
			}
			
			if (e.getY() > boundY+boundHeight) {
				resizeHeight = boundHeight - (originY-boundY);
			}
			
			// The minimum is DEFAULT_WIDTH in pixels per row and per column, so 3 rows need 3 ×
			// toPixelsScaled(287, zoom) of height. These checks come after the page clamps, so the
			// minimum wins when both apply.
			if ((e.getY()-originY) < UnitConverter.toPixelsScaled(DEFAULT_WIDTH, zoom)*rowCount) {
				resizeHeight = UnitConverter.toPixelsScaled(DEFAULT_WIDTH, zoom)*rowCount;
			}
			
			if ((e.getX()-originX) < UnitConverter.toPixelsScaled(DEFAULT_WIDTH, zoom)*columnCount) {
				resizeWidth = UnitConverter.toPixelsScaled(DEFAULT_WIDTH, zoom)*columnCount;
			}
			
	    	drawResizeRect(originX+1, originY-1, resizeWidth, resizeHeight, DRAW_REPLACE, g);
		}
    }

	private Point lastPoint;
	public void mouseMoved(MouseEvent e) {
		Point mouseDownPoint = new Point(e.getX(), e.getY());
    	Bias[] curLoc = new Bias[1];
    	Element local = null;
    	Element target = null;
		
		// check hover
		// 정해진 시간 이내에 마우스 클릭을 하지 않으면 다시 그린다

		ElementRun er = textView.getLayoutUI().hitTestResult(textView, mouseDownPoint, curLoc);
		if (er != null && er.getType() instanceof TableMarker) {

			hoveredElement = textView.getLayoutUI().findRunAt(mouseDownPoint, curLoc);

			// The handle areas are recomputed only while hoverShown is false, that is, on the
			// first move into a table after a clear; later moves change hoveredElement but not the
			// handle areas.
			if (hoveredElement != null && (!hoverShown || (local != null && !local.equals(hoveredElement.getElement()))) ) {
				
				textView.paintImmediately(handleBounds.x, handleBounds.y, handleBounds.width+1, handleBounds.height+1); 
				textView.paintImmediately(this.dragHandleBounds.x, this.dragHandleBounds.y, this.dragHandleBounds.width, this.dragHandleBounds.height);
				
				float zoom = textView.getZoomFactor();

				target  = hoveredElement.getElement();

				hoverShown = true;
				
				// Cancels a pending clear when the pointer returns to a table within 1200 ms.
				hoverTimer.stop();
				
				int hitX = UnitConverter.toPixelsScaled(hoveredElement.getX(),zoom);
				int hitY = UnitConverter.toPixelsScaled(hoveredElement.getY(),zoom);
						
				handleBounds.setBounds(hitX -12, hitY -12, 12,12);
				textView.paintImmediately(handleBounds.x, handleBounds.y, handleBounds.width+1, handleBounds.height+1); 

				int offsetX = UnitConverter.toPixelsScaled(hoveredElement.getX()-105,zoom);
				int width = UnitConverter.toPixelsScaled(hoveredElement.getWidth(),zoom);
				int height = UnitConverter.toPixelsScaled(hoveredElement.getHeight(),zoom);
				
				dragHandleBounds.setBounds(offsetX+width, hitY+height, 7, 7);
				textView.paintImmediately(this.dragHandleBounds.x, this.dragHandleBounds.y, this.dragHandleBounds.width, this.dragHandleBounds.height);
			}
		} else {
			// Only the first move outside a table after a hover restarts the timer, and lastPoint
			// keeps that spot for clearHover.
			if (hoverShown) {
				hoverShown = false;
				
				lastPoint = mouseDownPoint;
				hoverTimer.restart();
			}
		}
	}
	
	// Resize box constants 
	private int rectX, rectY, rectW, rectH;
	private boolean pendingRepaint = false;
	private static final int DRAW_START = 1;
	private static final int DRAW_REPLACE = 2;
	private static final int DRAW_ERASE = 3;
	
	private static BasicStroke dashedStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0.0f, new float[] {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 3.0f},0.0f);
	
	/**
	 * size selects the action. START records and draws. REPLACE redraws the stored rectangle,
	 * which erases it under XOR, then records and draws the new one. ERASE only redraws the stored
	 * one. Each outline must be drawn an even number of times in total or it stays on screen.
	 */
	private void drawResizeRect(int x, int y, int w, int h, int size, Graphics graphics)
   {
		Graphics2D g = (Graphics2D)graphics;
		
		g.setStroke(dashedStroke);
				
      	if (size == DRAW_START) {
	         rectX = x;
	         rectY = y;
	         rectW = w;
	         rectH = h;
	         g.drawRect(rectX,rectY,rectW,rectH);
      	} else if (size == DRAW_REPLACE) {
         
	         g.drawRect(rectX,rectY,rectW,rectH);
	         
         	rectX = x;
         	rectY = y;
         	rectW = w;
         	rectH = h;
         	g.drawRect(rectX,rectY,rectW,rectH);
         	         	
      	} else if (size == DRAW_ERASE) {
	         
	         g.drawRect(rectX,rectY,rectW,rectH);
      	}
    }

	/**
	 * Restores the layout location from lastPoint and repaints both handle areas so the handles
	 * disappear.
	 */
	protected void clearHover() {
		textView.getLayoutUI().setLocation(lastPoint);
		
		textView.paintImmediately(handleBounds.x, handleBounds.y, handleBounds.width+1, handleBounds.height+1); 
		textView.paintImmediately(this.dragHandleBounds.x, this.dragHandleBounds.y, this.dragHandleBounds.width, this.dragHandleBounds.height);
	}

	
}
