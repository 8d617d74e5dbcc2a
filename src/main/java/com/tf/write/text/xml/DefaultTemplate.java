/*
 * Holds one constant XML document string and returns it unchanged. Nothing is parsed or copied
 * here, so every caller receives the same String. The class cannot be instantiated and only holds
 * that text.
 */
package com.tf.write.text.xml;

/**
 * The document a new editor starts with when no template resource is found: an empty WordML
 * 2003 document with default fonts, the "Normal" style and a Letter page.
 */
final class DefaultTemplate {

	/**
	 * Lengths in the markup are in twentieths of a point, as WordprocessingML uses them. The
	 * default tab stop of 720 is half an inch, the 12240 by 15840 page is 8.5 by 11 inches, and
	 * margins of 1440 and 1800 are 1 and 1.25 inches. The Normal style's w:sz of 24 is in
	 * half-points, which gives 12-point text. The body holds one empty paragraph, so a new
	 * document has somewhere to put the caret.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
			+ "<?mso-application progid=\"Word.Document\"?>\n"
			+ "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\""
			+ " xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\""
			+ " xmlns:o=\"urn:schemas-microsoft-com:office:office\" xml:space=\"preserve\">"
			+ "<o:DocumentProperties><o:Title></o:Title></o:DocumentProperties>"
			+ "<w:fonts><w:defaultFonts w:ascii=\"Times New Roman\" w:fareast=\"Times New Roman\""
			+ " w:h-ansi=\"Times New Roman\" w:cs=\"Times New Roman\"/></w:fonts>"
			+ "<w:styles>"
			+ "<w:style w:type=\"paragraph\" w:default=\"on\" w:styleId=\"Normal\"><w:name w:val=\"Normal\"/>"
			+ "<w:rPr><wx:font wx:val=\"Times New Roman\"/><w:sz w:val=\"24\"/><w:sz-cs w:val=\"24\"/>"
			+ "<w:lang w:val=\"EN-US\" w:fareast=\"EN-US\" w:bidi=\"AR-SA\"/></w:rPr></w:style>"
			+ "<w:style w:type=\"character\" w:default=\"on\" w:styleId=\"DefaultParagraphFont\">"
			+ "<w:name w:val=\"Default Paragraph Font\"/><w:semiHidden/></w:style>"
			+ "<w:style w:type=\"table\" w:default=\"on\" w:styleId=\"TableNormal\"><w:name w:val=\"Normal Table\"/>"
			+ "<wx:uiName wx:val=\"Table Normal\"/><w:semiHidden/><w:tblPr><w:tblInd w:w=\"0\" w:type=\"dxa\"/>"
			+ "<w:tblCellMar><w:top w:w=\"0\" w:type=\"dxa\"/><w:left w:w=\"108\" w:type=\"dxa\"/>"
			+ "<w:bottom w:w=\"0\" w:type=\"dxa\"/><w:right w:w=\"108\" w:type=\"dxa\"/></w:tblCellMar></w:tblPr></w:style>"
			+ "<w:style w:type=\"list\" w:default=\"on\" w:styleId=\"NoList\"><w:name w:val=\"No List\"/><w:semiHidden/></w:style>"
			+ "</w:styles>"
			+ "<w:docPr><w:view w:val=\"print\"/><w:zoom w:percent=\"100\"/><w:defaultTabStop w:val=\"720\"/>"
			+ "<w:characterSpacingControl w:val=\"DontCompress\"/><w:compat/></w:docPr>"
			+ "<w:body><wx:sect><w:p/><w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/>"
			+ "<w:pgMar w:top=\"1440\" w:right=\"1800\" w:bottom=\"1440\" w:left=\"1800\" w:header=\"720\""
			+ " w:footer=\"720\" w:gutter=\"0\"/><w:cols w:space=\"720\"/><w:docGrid w:line-pitch=\"360\"/>"
			+ "</w:sectPr></wx:sect></w:body></w:wordDocument>";

	/**
	 * Private, so no instances are ever made; only the static accessor is used.
	 */
	private DefaultTemplate() {
	}

	/**
	 * Returns the same constant on every call; a caller that needs a changed document must build
	 * its own string from it.
	 */
	static String getDefaultXml() {
		return XML;
	}
}
