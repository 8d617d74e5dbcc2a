/*
 * Mouse handler that selects drawing shapes and keeps the text selection ranges in step with them.
 * mousePressed hit-tests the drawing pane and climbs from a grouped shape to its outermost frame.
 * It then updates shape and text selection according to hit type, buttons, modifiers and platform,
 * records lastHit, and calls dispatch, which picks a sub-handler for dragging, resizing, rotating
 * or adjusting. mouseReleased finishes and drops that sub-handler and may show a popup;
 * mouseClicked handles clicks on empty area. Releases and clicks act only when their button
 * matches lastHit, and every entry point is ignored while the editor is dirty.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingPane;
import com.tf.drawing.HitInfo;
import com.tf.drawing.ShapeFrame;
import com.tf.drawing.ShapeList;
import com.tf.drawing.handler.EditHandler;
import com.tf.drawing.handler.SelectionHandler;
import com.tf.write.FeatureFlags;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.EditorView;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlException;
import com.tf.writefilter.drawing.DrawingAttributes;
import com.tf.writefilter.drawing.DrawingKeys;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * This class can select a shape or plural drawing objects 
 */
public class XmlSelectHandler extends SelectionHandler{
    
    /**
     * Create a XmlSelectHandler.
     * @param dialogCallback
     */
    public XmlSelectHandler( DialogCallback dialogCallback ){
        // All four sub-handlers share the callback, and dispatch hands them out by hit type. The
        // empty-area handler is created at its field declaration instead.
        super(dialogCallback);
        shapeHandler = new ShapeDragHandler(dialogCallback);
        groupHandler = new ShapeOutlineDragHandler(dialogCallback);
        textHandler = new ShapeRotateHandler(dialogCallback);
        frameHandler = new ShapeResizeHandler(dialogCallback);
    }
    /**
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent e){
        // While the editor is dirty the press is ignored and lastHit keeps its old value.
        if( ((WriteEditorPane)getEditor()).isDirty() ){
            return;
        }
        
        DrawingModel drawing = getEditor().getDrawingModel(); 
        if( drawing == null ){
            return;
        }

        // A press while a sub-handler is still active only calls reset; there is no hit test and
        // lastHit is not updated.
        if (activeHandler != null) {
            reset();
            return;
        }

//      change convert point to virtual point
        MouseEvent me = SwingUtilities.convertMouseEvent((Component)e.getSource(), e, getEditor().getCanvas());
        me.getPoint();

        WriteEditorPane wep = (WriteEditorPane)getEditor();
        DrawingPane dpane = wep.getDrawingPane();

        ShapeFrame frame = null;
        boolean protectedDo = false;

        HitInfo aothit = dpane.hitTest(me);
        // A miss gives hit type -1 with a null frame, which leads to the -1 case below.
        int hitType = ( aothit != null ) ? aothit.getType() : -1;
        frame = (aothit != null) ? aothit.getFrame() : null;
        // Protection is read from the shape actually hit, before climbing to its group, so a
        // protected member marks the whole press as protected.
        if ((frame != null) && (!((DrawingAttributes)frame.getShape().getProperty(DrawingKeys.PROTECTION)).isEditable())) {
            protectedDo = true;
        }
        DrawingObject protectedDo2 = frame == null ? null : frame.getShape();
        if (frame != null) {
            // Selection and text ranges are handled for the outermost group frame, not for the
            // member that was hit.
            while (frame.getShape().isInGroup()) {
                frame = (ShapeFrame)frame.getParent();
            }
        }
        ViewProvider viewProvider = (ViewProvider)frame;

        EditorView contentView = ((EditorComponent) getEditor()).getContentView();
        
        switch (hitType){
            case 15:
            case 16:
                // a press on a handle resizes the shape (dispatch); a right click on it is one on the shape, whose menu it shows
                if( !SwingUtilities.isRightMouseButton(me) ){
                    break;
                }
            // Types 15 and 16 reach this block only with a right press, through the fall-through
            // above.
            case 9:
            case 17:
            {
                boolean appendObject = false;
                
                // Appending applies only to unprotected shapes. On Mac it needs left button plus
                // Shift without Ctrl; elsewhere it needs left button plus Shift or Ctrl.
                if( protectedDo == false ){
                    if( FeatureFlags.IS_MAC ){
                        if( (SwingUtilities.isLeftMouseButton(me)) 
                            && !(me.isControlDown()) 
                            && (me.isShiftDown()) ){
                            appendObject = true;
                        }
                    } else {
                        if( (SwingUtilities.isLeftMouseButton(me)) 
                            && (me.isShiftDown() 
                                || me.isControlDown()) ){
                            appendObject = true;
                        }
                    }
                }
                
                if( appendObject ){
                    // If the shape is already selected, its selection is toggled, and a text range
                    // whose start and end exactly match the shape's view is passed to selectRange.
                    if( frame.getShape().isSelected() ){
                        toggleSelection(frame.getShape());
                        
                        Rangeable[] rngs = contentView.getRanges();
                        
                        Rangeable rngForAppend = null;
                        for( int s = 0; s < rngs.length; s++ ){
                            if( (rngs[s].getStart() == viewProvider.getView().getStartOffset()) &&
                                (rngs[s].getEnd() == viewProvider.getView().getEndOffset()) ){
                                contentView.selectRange(rngs[s]);
                            }
                        }
                        
                    } else {
                        if( protectedDo == false && wep.getLayoutMode() == ModeType.HYBRID){
                            // in the hybrid layout, add the ranges of all table shapes
                            DrawingModel shapeModel = getEditor().getDrawingModel();
                            ShapeList shapes = shapeModel.getRootGroup().getChildren();
                            for( int i = 0; i < shapes.size(); ++i ){
                                DrawingObject dob = shapes.get( i );
                                
                                if( dob.getShapeType() == 202 ){
                                    ViewProvider tableView = (ViewProvider)getEditor().getDrawingPane().getFrame(dob);
                                    try{
                                        contentView.addSelection(tableView.getView().getStartOffset(), tableView.getView().getEndOffset(), false);
                                    } catch (XmlException xe ){
                                        xe.printStackTrace();
                                    }
                                }
                            }
                        }
                        try{
                            // The selection type picks the behaviour. With type 9, shape selection
                            // is cleared and the text selection is replaced by this view. With
                            // type 1 or the hybrid layout, the text selection is replaced (after
                            // clearing shapes in hybrid). With any other type, the view's range is
                            // added alongside existing ones. An XmlException is only printed, and
                            // the remaining steps in the try are skipped.
                            if( wep.getSelectionType() == 9 ){
//                              clear
                                clearSelection();

                                wep.setSelection( viewProvider.getView().getStartOffset(), viewProvider.getView().getEndOffset() );
                                
                                toggleSelection(frame.getShape());
                            } 
                            else if( wep.getSelectionType() == 1 || wep.getLayoutMode() == ModeType.HYBRID ){
//                              clear
                                if( wep.getLayoutMode() == ModeType.HYBRID ){
                                    clearSelection();
                                }
//                              append range
                                wep.setSelection( viewProvider.getView().getStartOffset(), viewProvider.getView().getEndOffset() );

                                toggleSelection(frame.getShape());
                            } 
                            else{
//                              append range
                                contentView.addSelection( viewProvider.getView().getStartOffset(), viewProvider.getView().getEndOffset(), false);
                                
                                toggleSelection(frame.getShape());
                            } 
                        }catch( XmlException xe ){
                            xe.printStackTrace();
                        }
                    }
                } else {
                    boolean selectObject = false;                    
                    // A right press, or Meta with the left button on Mac, counts as selecting the
                    // object without changing the selection.
                    if( FeatureFlags.IS_MAC
                        && me.isMetaDown()&& SwingUtilities.isLeftMouseButton(me) ){
                        selectObject = true;                
                    } else if( SwingUtilities.isRightMouseButton(me) ){
                        selectObject = true;
                    }

//                  get ranges from text body
                    boolean contained = false;
                    Rangeable[] rngs = contentView.getRanges();
                    // A range is said to contain the shape when it covers the view's full span.
                    // Example: range 5..40 contains a view at 10..12, but range 11..40 does not.
                    if (rngs != null && rngs.length > 0) {
//                      See around text caret
                        for( int i = 0; i < rngs.length; ++i ){
                            if( rngs[i].getStart() <= viewProvider.getView().getStartOffset() &&
                                rngs[i].getEnd() >= viewProvider.getView().getEndOffset() ){
                                
                                contained = true;
                                break;
                            }
                        }
                    }
                    
                    // This break leaves the switch at once, so the selection type set below is
                    // skipped as well.
                    if( protectedDo == true && selectObject == true && contained == true ) {
                        // leave the current selection as it is
                        break;
                    }
                    else if( !frame.getShape().isSelected() ){
//                      remove content ranges
                        contentView.removeAllSelections();
                        
//                      clear ranges
                        clearSelection();
                        select( frame.getShape() );
                        wep.setSelection(viewProvider.getView().getStartOffset(), viewProvider.getView().getEndOffset()); 
                    } else if (!SwingUtilities.isRightMouseButton( me ) || !contained) {
                        wep.setSelection(viewProvider.getView().getStartOffset(), viewProvider.getView().getEndOffset()); 
                    }
                    
                };
                // Every path through this block except the early break ends here, setting type 9
                // for protected shapes and 10 for others.
                if( protectedDo == true ){
                    contentView.setSelectionType(9);
                } else {
                    contentView.setSelectionType(10);
                }
                
                break;
            }
            case -1:
            {
                // On empty area only a left press clears the selection, so a right press keeps it.
                if( SwingUtilities.isLeftMouseButton( me ) ){
                    clearSelection();
                } 
                
                break;
            }
            case 18:
            {
                // An already selected shape is left alone; otherwise it is selected and repainted.
                // dispatch assigns no sub-handler for this type.
                if( frame.getShape().isSelected() ){
                    break;
                }

//              set selection
                select( frame.getShape() );
//              repaint
                wep.repaint();

                break;
            }
        }
        
        // lastHit keeps the outermost frame and the canvas-relative event; release and click
        // compare their button against it.
        lastHit = new HitInfo( frame, hitType, me );

        dispatch(getEditor(), lastHit ); 
    }

    public void cancel() {
        clearSelection();
    }
    
    /**
     * {@inheritDoc}
     */
    public void mouseReleased(MouseEvent e){
        if( ((WriteEditorPane)getEditor()).isDirty() ){
            return;
        }
        
        // A release with a different button from the recorded press is ignored, including its
        // popup check.
        if( (lastHit == null) 
            || (lastHit.getEvent().getButton() != e.getButton()) ){
            return;
        }
        
        ShapeFrame frame = null;
        HitInfo aothit = getEditor().getDrawingPane().hitTest(e);
        frame = aothit != null ? aothit.getFrame() : null;

        // The popup check hit-tests the raw release event, independent of the press result.
        if( com.tf.write.ModifierKeys.isPopupTrigger(e) ){
            getEditor().showPopup(aothit);
        }

        if (activeHandler != null) {
            Component c = (Component)e.getSource();
            
            MouseEvent me = SwingUtilities.convertMouseEvent((Component)e.getSource(), e, getEditor().getCanvas());
            // finish receives canvas coordinates. Detaching the handler and clearing it is
            // required, because a press that finds an active handler only resets.
            activeHandler.finish(me);
            
            activeHandler.setEditor((DialogCallback)null);
            activeHandler = null;

            c.repaint();
        }
    }
    
    public void mouseClicked(MouseEvent e){
        if( ((WriteEditorPane)getEditor()).isDirty() ){
            return;
        }
            
        if( lastHit == null ){
            return;
        } else if( lastHit.getEvent().getButton() != e.getButton() ){
            return;
        }
        
        switch( lastHit.getType() ){
            case -1:
            {
//              mouse single click
                if( e.getClickCount() == 1 ){
                    WriteEditorPane wep = (WriteEditorPane) getEditor();
//                  to empty area by click
                    if( wep.getSelectionType() == 10 
                        || wep.getSelectionType() == 9 ){
//                      set caret
                        wep.setSelection(wep.getCaretPosition(), wep.getCaretPosition());
//                      clear ranges
                        wep.getContentView().setMode(1);
                    }
                }
//              mouse double click
                else if( e.getClickCount() == 2 ){
                    
                    // A double click on empty area opens the dialog only when something is
                    // selected and the dialog is not already showing; the handler is deactivated
                    // first.
                    if( hasSelection() 
                        && (getEditor().getDialogSupport().isShowing() == false) ){
//                      call dialog
                        setActive(false);
                        getEditor().getDialogSupport().showDialog();
                    }
                }
                
                break;
            }
        };
    }
    
    /**
     * {@inheritDoc}
     */
    protected void dispatch(DialogCallback dialogCallback, HitInfo ai){
        // Unlisted hit types fall to the group handler. Type -1 gets the empty-area handler only
        // when a selection exists, and type 18 gets none, so a release then has nothing to finish.
        switch( ai.getType() ){
            default:
            {
                activeHandler = getGroupHandler();
                break;
            }
            case -1:
            {
                if( hasSelection() ){
                    activeHandler = getEmptyHandler();
                }
                
                break;
            }
            case 8:
            {
                activeHandler = getTextHandler();
                break;
            }
            case 9:
            case 17:
            {
                activeHandler = getShapeHandler();
                break;
            }
            case 15:
            case 16:
            {
                activeHandler = getFrameHandler();
                break;
            }
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            {
                activeHandler = getAdjustmentHandler(ai);
                break;
            }
            case 18:
            {
                break;
            }
        };
        
        // The editor and hit info are bound here, and mouseReleased unbinds them.
        if( activeHandler != null ){
            activeHandler.setEditor(dialogCallback); 
            activeHandler.setHitInfo(ai);
        }       
    }
   
    protected EditHandler getEmptyHandler() {
        return emptyHandler;
    }
    
    protected EditHandler getAdjustmentHandler(HitInfo aothit)
    {
        // For hit types 10 to 14 the handler is chosen per shape by TrackerSelector, which needs a
        // non-null frame.
        return (EditHandler) TrackerSelector.selectTracker(aothit.getFrame().getShape());
    }
    
    protected EditHandler getTextHandler()
    {
        return textHandler;
    }
    
    protected EditHandler getShapeHandler()
    {
        return shapeHandler;
    }
    
    protected EditHandler getGroupHandler()
    {
        return groupHandler;
    }
    
    protected EditHandler getFrameHandler()
    {
        return frameHandler;
    }
    
    /**
     * {@inheritDoc}
     */
    public int getKind(){
        return 2;
    }
    
    private EditHandler emptyHandler = new EmptyAreaHandler();
    private EditHandler textHandler;
    private EditHandler shapeHandler;
    private EditHandler groupHandler;
    private EditHandler frameHandler;
}
