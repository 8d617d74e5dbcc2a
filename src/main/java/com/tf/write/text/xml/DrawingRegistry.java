/*
 * Keeps two drawing handlers that share one DrawingModel, plus a default drawing service and a
 * Hashtable that is handed to callers as is. An object id is looked up in each handler in slot
 * order, and the first hit is returned. As a DrawingContainer it reports 0 for both its first and
 * last index. Its handler count is the array length, COUNT.
 */
package com.tf.write.text.xml;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingHandler;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingService;

import java.util.Hashtable;

public class DrawingRegistry implements DrawingContainer{
    
    public static final int COUNT = 2;
    public static final int DEFAULT_ID = 0;
    /**
     * DEFAULT_ID and ALT_ID name slots 0 and 1 of handlers, which the constructor fills directly.
     */
    public static final int ALT_ID = 1;
    
    private DrawingService defaultService = new DefaultDrawingService();

    private DrawingHandler[] handlers = new DrawingHandler[COUNT];

    /**
     * Created empty in the constructor; getTable returns this same instance, so callers change it
     * in place.
     */
    private Hashtable table;

    /** The drawing document the handlers' shapes take their default formats from. */
    private final DrawingModel document = new DrawingModel();
    
    public DrawingRegistry(){
        handlers[0] = new ShapeContext(document);
        // Both contexts are built on the same document. The second one also receives 0x800 as its
        // second argument.
        handlers[1] = new ShapeContext(document, 0x800);

        table = new Hashtable();
    }

    public DrawingHandler getHandler(int index) {
        // An index outside 0 to COUNT - 1 throws ArrayIndexOutOfBoundsException.
        return handlers[index];
    }

    public DrawingService getDefaultService() {
        return defaultService;
    }
    
    public Hashtable getTable() {
        return table;
    }
    
    public DrawingContext createContext(){
        // Each call returns a new anonymous DrawingContext that overrides nothing.
        return new DrawingContext() {};
    }

    public DrawingObject findHandler(int id){
        
        // Slot 0 is asked first, so when both handlers hold the id, slot 0's object is returned.
        // Null comes back when neither handler finds it.
        for(int i=0; i<handlers.length; i++){
            DrawingObject drawingObject = handlers[i].findObject(id);
            
            if(drawingObject != null){
                return drawingObject;
            }
        }
        
        return null;
    }
    
    /**
     * @see com.tf.drawing.DrawingContainer#getFirstIndex()
     */
    public int getFirstIndex() {
        return 0;
    }
    /**
     * @see com.tf.drawing.DrawingContainer#getLastIndex()
     */
    public int getLastIndex() {
        return 0;
    }
    /**
     * @see com.tf.drawing.DrawingContainer#getHandlerCount()
     */
    public int getHandlerCount() {
        return handlers.length;
    }
}
