/*
 * Keeps one static stack of Rectangle objects for reuse, shared by every caller. obtain pops a
 * released rectangle or makes a new one when the stack is empty, and release pushes one back.
 */
package com.tf.write;

import java.awt.Rectangle;
import java.util.Stack;

/**
 * Rectangle pool
 */
public class RectanglePool {
    /**
     * pooled rectangles
     */
    private static Stack pool = new Stack();
    
    public static void clear() {
        pool.removeAllElements();
    }
    
    public static Rectangle obtain() {
        return obtain(0, 0, 0, 0);
    }
    
    public static Rectangle obtain(Rectangle rect) {
      return obtain(rect.x, rect.y, rect.width, rect.height);
    }
    
    public static Rectangle obtain(int x, int y, int width, int height) {
        if( pool.empty() ) {
            return new Rectangle(x, y, width, height);
        }
        
        Rectangle re = (Rectangle) pool.pop();
        // A reused rectangle keeps nothing of its old bounds. A rectangle must not be used after
        // release, because a later obtain hands it out again.
        re.setBounds(x, y, width, height);
        return re;
    }
    
    public static void release(Rectangle r) {
        pool.push(r);
    }
}
