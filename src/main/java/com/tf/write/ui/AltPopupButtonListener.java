/*
 * Shows the default drawing popup when its button fires. Each action builds a fresh menu from
 * DrawingPopupFactory for the host, asks the factory where to place it relative to the button, and
 * shows it anchored there.
 */
package com.tf.write.ui;

import com.tf.common.control.ContextPopupMenu;
import com.tf.write.WriteHost;
import com.tf.write.ui.control.DrawingPopupFactory;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * 오토셧으로 토들버튼 눌렀을 때 디폴트 도형 메뉴를 보여주기 위해..
 */
class AltPopupButtonListener implements ActionListener {

	private final WriteHost controller;
	private final AbstractButton button;
	
	AltPopupButtonListener(WriteHost controller, AbstractButton button) {
		this.controller = controller;
		this.button = button;
	}
	
	public void actionPerformed(ActionEvent e) {
		
    	ContextPopupMenu menu = DrawingPopupFactory.create(controller);
    	Point location = DrawingPopupFactory.computeLocation(button, menu);
    	menu.show(button, location.x, location.y);
    }
}
