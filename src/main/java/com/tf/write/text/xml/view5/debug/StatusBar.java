/*
 * Status strip of three etched labels in one row, placed by hand with no layout manager.
 * LayoutCanvas writes the selected rectangle into the first label and the mouse position into the
 * second.
 */
package com.tf.write.text.xml.view5.debug;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel
{
	private JLabel selectedLabel, positionLabel, valueLabel;
	private static final int labelHeight = 20;
	/**
	 * Gap and width pairs: the first label sits at x=5 with width 300, the second at 5+300+5=310
	 * with width 220, and the third at 310+220+5=535 with width 300.
	 */
	private static final int[] labelBounds = {1 + 4, 300, 1 + 4, 200, 1 + 4, 300};
	private static Font labelFont = new Font("Tahoma", Font.PLAIN, 11);

	public StatusBar()
	{
		// layout
		setLayout(null); // set Manual Layout
		
		// create label
		selectedLabel = new JLabel("SelectedRect : null");
		selectedLabel.setBorder(BorderFactory.createEtchedBorder());
		selectedLabel.setBounds(labelBounds[0], 1, labelBounds[1], labelHeight);
		
		positionLabel = new JLabel("CurrentPosition : null");
		positionLabel.setBorder(BorderFactory.createEtchedBorder());
		positionLabel.setBounds(selectedLabel.getX() + selectedLabel.getWidth() + labelBounds[2], 1, 220, labelHeight);
		
		valueLabel = new JLabel("");
		valueLabel.setBorder(BorderFactory.createEtchedBorder());
		valueLabel.setBounds(positionLabel.getX() + positionLabel.getWidth() + labelBounds[4],
				1, labelBounds[5], labelHeight);
		
		//set label font
		selectedLabel.setFont(labelFont);
		positionLabel.setFont(labelFont);
		valueLabel.setFont(labelFont);
		
		add(selectedLabel);
		add(positionLabel);
		add(valueLabel);
	}
	
	/**
	 * Height is fixed at 22, which is the 20-pixel labels plus one pixel above and below; the
	 * width comes from the superclass.
	 */
	public Dimension getPreferredSize()
	{
		Dimension dm = super.getPreferredSize();
		dm.height = labelHeight + 2;
		return dm;
	}
	
	public void setSelectedText(String message)
	{
		selectedLabel.setText(message);
	}
	
	public void setPositionText(String message)
	{
		positionLabel.setText(message);
	}
	
	public void setValueText(String message)
	{
		valueLabel.setText(message);
	}
}
