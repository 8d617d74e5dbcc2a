/*
 * Fills the style named "default", when present, with fixed character spacing, font size and font
 * names for the ASCII, far-east, high-ANSI and complex-script slots; the font hint is set to 1
 * only when the registry's default font name is non-null and registered.
 */
package com.tf.write.text.xml;

import com.tf.write.FontRegistry;

public class DocumentStyles2 extends XmlWriterContext
{
	public void applyDefaultStyles( )
	{
		Style styles = getStyle("default");
		if(styles != null){
			ElementUtil.setCharSpacing(styles,0);
			ElementUtil.setFontSize(styles,20);
			ElementUtil.setAsciiFont(styles, "Times New Roman");
			ElementUtil.setFareastFont(styles,"바탕");
			ElementUtil.setHAnsiFont(styles,"Times New Roman");
			ElementUtil.setCsFont(styles,"Times New Roman");
			
			String defaultFontFamilyName = FontRegistry.getDefaultFontName();
			if(defaultFontFamilyName != null) {
				if(FontRegistry.indexOfFont(defaultFontFamilyName) != FontRegistry.NOT_FOUND) {
					ElementUtil.setFontHint(styles, 1);
				}
			}
		}
	}
}
