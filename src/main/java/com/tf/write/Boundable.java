/*
 * Contract for something with a settable rectangle bound and a separately settable integer height.
 */
package com.tf.write;

import java.awt.Rectangle;

public interface Boundable {
    public void setBounds(Rectangle newBound);

    public Rectangle getBounds();

    public void setHeight(int newHeight);

    public int getHeight();
}
