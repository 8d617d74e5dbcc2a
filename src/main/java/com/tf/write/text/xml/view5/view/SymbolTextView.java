package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.SymbolInfo;

import java.awt.Font;

/**
 * A text view that is rendered in the symbol font of the element.
 * 
 */
public class SymbolTextView extends TextRunView2 {

	/**
	 * Constructs the view.
	 * 
	 * @param c the context of the document
	 * @param e an associated element
	 */

	public SymbolTextView(ViewContext c, Element e) {
		super(c, e);
	}

	/**
	 * Returns the font named by the symbol attribute.
	 * 
	 * @param e an element
	 * @param requiresPlainFont true if BOLD/ITALIC should be turned off
	 */
	protected Font getFont(Element e, boolean requiresPlainFont) {
		
        // The element must carry a symbol attribute of type SymbolInfo; its font name selects
        // the font.
        SymbolInfo symbol = (SymbolInfo) e.getAttributes()
                .getAttribute("symbol");
        return ViewContext.getNamedFont(e, symbol.getFontName(), requiresPlainFont);

	}

}
