/*
 * A panel that, under the TF theme, paints a gradient over its whole area after the normal
 * background.
 */
package com.tf.write.ui;

import com.tf.common.awt.GradientPainter;
import com.tf.common.control.TFPanel;
import com.tf.common.control.laf.TFTheme;
import com.tf.common.manager.PathManager;

import java.awt.Graphics;
import java.awt.Rectangle;

class ThemedPanel extends TFPanel {
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);

    	// TF 테마일 경우에 테마 색으로 배경을 그려준다.
		if (PathManager.isTFTheme()) {
			Rectangle rect = getBounds();
			// getBounds is in the parent's coordinates, so the origin is reset to zero to paint
			// over the panel's own area.
			rect.x = 0;
			rect.y = 0;
			GradientPainter.paintGradient(1, g, rect.x, rect.y, rect.width, rect.height,
					 			TFTheme.getGradientStartColor(),
					 	        TFTheme.getGradientEndColor());

    	}
    }
}
