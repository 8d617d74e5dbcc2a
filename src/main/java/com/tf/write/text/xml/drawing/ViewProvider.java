/*
 * Interface for an object that stores and returns a ShapeViewBase.
 */
package com.tf.write.text.xml.drawing;

import com.tf.write.text.xml.view5.view.ShapeViewBase;

public interface ViewProvider {
	void setView(ShapeViewBase view);
	
	ShapeViewBase getView();
}
