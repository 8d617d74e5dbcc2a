/*
 * Paints the caret as a block filled in XOR mode. The block spans from the model offset that
 * getPageCount() returns to the offset after it. attach picks the colours from the style at the
 * composed-text start, or from the component's own colours. A mouse click outside the composed
 * text, or moveToEnd, ends inline composition and leaves DeferredTask to place the caret on a
 * later event-queue pass. paint keeps the inherited bounds fields (x, y, width, height) current
 * through setCaretBounds, which also repaints.
 */
package com.tf.write.text.xml;

import com.tf.common.util.Environment;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * Paints the text-cursor (caret).
 */
class CaretHighlightPainter extends EditorView implements Serializable {
    /**
     * The background comes from the composed-text style when the model is a CoreEditorModel,
     * otherwise from the component; the foreground comes only from the component.
     */
    Color selectionBackground, selectionForeground;
    /**
     * mouse click/mouse move anchor position
     */
    int anchor;

    /**
     * The editor is kept apart from the textComponent given to attach; DeferredTask receives it,
     * and positionCaretExtending reads the composed-text length from it.
     */
    CaretHighlightPainter(EditorComponent c) {
        super();
        editor = c;
        anchor = 0;
    }

	private final EditorComponent editor;

	/**
     * {@inheritDoc}
     */
    public void attach(EditorComponent textComponent) {
        super.attach(textComponent);
        XMLEditorModel editorModel = textComponent.getEditorModel();
        // Only a CoreEditorModel exposes style backgrounds, so other models leave the background
        // to the fallback below.
        if (editorModel instanceof CoreEditorModel) {
			CoreEditorModel coreEditorModel = (CoreEditorModel) editorModel;
			int nStyleIndex = coreEditorModel.getElementAt(EditorComponent
                .getComposedTextStart(textComponent).getOffset()).getStyleIndex();
			selectionBackground = coreEditorModel.getStyleBackground(nStyleIndex);
		}
        if (selectionBackground == null) {
        	selectionBackground 
        		= textComponent.getBackground();
        }
        if (selectionForeground == null) {
        	selectionForeground
        		= textComponent.getForeground();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void paint(Graphics g ) {
        if (!isVisible()) return;
       
        try {        
        	// The end rectangle is that of the next offset; when it is null the start rectangle is
        	// reused, which makes the block zero pixels wide.
        	Rectangle startRectangle = textComponent.positionToRect(getPageCount());
        	Rectangle endRectangle = textComponent.positionToRect(getPageCount() + 1);
        	if (endRectangle == null) {
        		endRectangle = startRectangle;
        	}
        	
			// Stored bounds are replaced only when they have a positive size and do not overlap
			// the new start rectangle, that is, when the caret has moved.
			if (width > 0 && height > 0 &&
				!overlapsRegion(startRectangle.x, startRectangle.y, startRectangle.width, startRectangle.height)) {
						
				// clear the old caret before changing the caret rect
				Rectangle clipBounds = g.getClipBounds();
				// When the clip does not cover the old bounds, the old area is repainted so that
				// no stale block stays on screen.
				if (clipBounds != null && !clipBounds.contains(this)) {
					repaintCaret();
				}
				// Width is endRectangle.x - startRectangle.x; a start x of 40 and an end x of 47
				// give a block 7 pixels wide.
				setCaretBounds(new Rectangle(startRectangle.x,startRectangle.y,endRectangle.x-startRectangle.x,startRectangle.height));
			}

			g.setColor( Color.black);
			// In XOR mode, painting the same rectangle twice restores the pixels, so a repaint can
			// erase the block as well as draw it.
			g.setXORMode(Color.white);
			if (startRectangle != null) {
				g.fillRect( startRectangle.x, startRectangle.y, endRectangle.x-startRectangle.x, startRectangle.height );
			}
			// Paint mode is restored so that later drawing on this Graphics is not XORed.
			g.setPaintMode();
            
        } catch ( XmlException e ) {
        } 
  
    }  
    
    /**
     * Repaints the caret.
     *
     * @param bounds the bounds of the caret rect relative to the socket
     */
    protected synchronized void setCaretBounds(final Rectangle bounds) {
        // A null rectangle is ignored and the previous bounds stay.
        if (bounds != null) {
            x = bounds.x;
            y = bounds.y;
            width = bounds.width;
            height = bounds.height;
            
            repaintCaret();
        }
    } 
    

    @Override
	protected void positionCaretExtending(final MouseEvent e,
			final boolean shiftDown) {				
        EditorComponent c = textComponent;
        int click = c.viewToPosition(new Point(e.getX(), e.getY()));
        
        int startOffset = EditorComponent.getComposedTextStart(c).getOffset();
        
        // inside the composed text the default handling applies
        if(click > startOffset && click < startOffset + EditorComponent.getComposedText(editor).length()){
        	// Only clicks strictly inside the composed text use the default handling; with a start
        	// of 10 and a length of 3, that means clicks at 11 and 12.
        	super.positionCaretExtending(e,shiftDown);
        }else{		
	    	try {
	    		Countable p
	                = c.getEditorModel().positionAt(click);   
	    		// stop inline input
	    		c.getInputContext().endComposition();
	    		// set the caret on the next event pump
	    		EventQueue.invokeLater(new DeferredTask(
	    				editor, c, p));
	    	}catch (XmlException ex){
	    		// When the click cannot be resolved, composition continues and the caret does not
	    		// move.
	    		System.err.println(ex);
	    	}
        }
	}

    /**
     * Moves the caret behind the composed text.
     */
    public void moveToEnd(){
    	// When Environment.isDisabled() is true, the caret and composition are left untouched.
    	if(Environment.isDisabled()){
        	return;
    	}
		EditorComponent c = textComponent;
    	int startPos = EditorComponent.getComposedTextStart(c).getOffset();
		// The target is getPageCount() plus the composed-text length; 20 plus 4 gives 24.
		int rightEnd = getPageCount() + EditorComponent.getComposedText(c).length();
    	
    	try {
    		Countable p
                = c.getEditorModel().positionAt(rightEnd);   
    		
    		// stop inline input
    		c.getInputContext().endComposition();
    		// set the caret on the next event pump
    		EventQueue.invokeLater(new DeferredTask(editor, c, p));
    	}catch (XmlException ex){
			ex.printStackTrace();
		}
    }
}
