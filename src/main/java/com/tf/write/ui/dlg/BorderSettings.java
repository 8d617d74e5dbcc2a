/*
 * Declares what a border-and-shading dialog exposes: its control state, the border and frame
 * models, the four side lines, and setters that write borders, the frame and single lines back.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.Borders;
import com.tf.write.text.xml.ColumnLayout;

public interface BorderSettings{
	/**
	 * Plain int codes 0 to 3 for regular, bold, italic and bold italic.
	 */
	static final int STYLE_REGULAR = 0;
    static final int STYLE_BOLD = 1;
    static final int STYLE_ITALIC = 2;
    static final int STYLE_BOLD_ITALIC = 3;
	
	/* Controls */
	int getStyleIndex();
	boolean isShadingAndRangeEnabled();
	int getApplyKind();
	int getAlignment();

	/* Models */
	BorderFormat getBorder();
	ColumnLayout getFrame();
	
	BorderFormat[] getBorders();
	BorderFormat[] getShadows();
	BorderStyle getTopLine();
	BorderStyle getBottomLine();
	BorderStyle getLeftLine();
	BorderStyle getRightLine();
	
	/* Mutators */
	void setBorders(int index, BorderFormat[] borders); 
	void setFrame(ColumnLayout frame); 
	void setLine(int line, BorderStyle border);
	
	Borders getDialog();
}
