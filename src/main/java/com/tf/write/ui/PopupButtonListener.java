/*
 * Opens the shape menu for a button. Every action event builds a new ContextPopupMenu through
 * ShapeMenuFactory for the host, computes its position against the button and shows it there, so
 * no menu is kept between clicks.
 */
package com.tf.write.ui;

import com.tf.common.control.ContextPopupMenu;
import com.tf.write.WriteHost;
import com.tf.write.ui.control.ShapeMenuFactory;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * 도형 버튼 눌렀을 때 도형 메뉴 보이게..
 */
class PopupButtonListener implements ActionListener {

	private final WriteHost controller;
	private final AbstractButton button;
	
	PopupButtonListener(WriteHost controller, AbstractButton button) {
		this.controller = controller;
		this.button = button;
	}
	
	public void actionPerformed(ActionEvent e) {
		
    	ContextPopupMenu menu = ShapeMenuFactory.create(controller);
    	Point location = ShapeMenuFactory.computeLocation(button, menu);
    	menu.show(button, location.x, location.y);
    }
}
