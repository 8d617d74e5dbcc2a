package com.tf.write.export.rtf.rtflib;

import java.util.Hashtable;
import java.util.Vector;

/**
 * RtfSchemaTable manages schema by using Vector<Object> instance.
 */
public class RtfSchemaTable implements RtfKeywords {

	/** Header token */
	final public static Object headerTag = "Header";
	/** Style token */
	final public static Object styleTag = "Style";
	/** Border token */
	final public static Object borderTag = "Border";
	/** Column token */
	final public static Object columnTag = "Column";
	/** DocPr token */
	final public static Object docPrTag = "DocPr";
	/** Font token */
	final public static Object fontTag = "Font";
	/** DocInfo token */
	final public static Object docInfoTag = "DocInfo";
	/** UserProp token */
	final public static Object userPropTag = "UserProp";
	/** Paragraph token */
	final public static Object paragraphTag = "Paragraph";
	/** Run token */
	final public static Object runTag = "Run";
	/** Section token */
	final public static Object sectionTag = "Section";
	/** Tab token */
	final public static Object tabTag = "Tab";
	/** Time token */
	final public static Object timeTag = "Time";
	/** List token */
	final public static Object listTag = "List";
	/** ListLevel token */
	final public static Object listLevelTag = "ListLevel";
	/** ListOverride token */
	final public static Object listOverrideTag = "ListOverride";
	/** LevelText token */
	final public static Object levelTextTag = "LevelText";
	/** Table token */
	final public static Object tableTag = "Table";
	/** TableRow token */
	final public static Object tableRowTag = "TableRow";
	/** TableCell token */
	final public static Object tableCellTag = "TableCell";
	/** Picture token */
	final public static Object pictureTag = "Picture";
	/** PictureProperty token */
	final public static Object picturePropertyTag = "PictureProperty";
	/** Shape token */
	final public static Object shapeTag = "Shape";
	/** Object token */
	final public static Object objectTag = "Object";

	/**
	 * Maps each tag object declared above to a Vector of the keyword constants allowed under it.
	 * The map is null until getEntries first builds it. The vectors are returned to callers as
	 * they are, so a caller that adds to or removes from one changes the schema for every later
	 * lookup.
	 */
	private static Hashtable schemaMap; /* <Object token, Vector<Object>(allowed tokens)> */

	/**
	 * Every tag constant gets exactly one put here. A tag that is never put makes getEntries
	 * return null for it. A second put with the same tag would silently replace the first vector.
	 * The same keyword may appear in several vectors. For example, borderNil and borderTable are
	 * allowed under both Border and TableCell, and fontNumber under both Font and Run.
	 */
	private static void buildSchemaMap() {

		// Each build starts from a fresh map, so nothing from an earlier build is carried over.
		schemaMap = new Hashtable();

		// Each entry follows the same pattern: fill a new vector inside a block, then put it under
		// its tag as the block's last step. The braces are plain blocks and do not limit the scope
		// of the vector.
		Vector headerEntry = new Vector();
		{
			headerEntry.add(ansiCodePage);
			headerEntry.add(defaultFont);
			headerEntry.add(stylesheetDoubleByteCharset);
			headerEntry.add(stylesheetLowCharset);
			headerEntry.add(stylesheetHighCharset);
			headerEntry.add(stylesheetBiCharset);
			schemaMap.put(headerTag, headerEntry);
		}
		// The keyboard keywords (keyCode through keyFn) are accepted under a style, alongside the
		// style-linking keywords.
		Vector styleEntry = new Vector();
		{
			styleEntry.add(additive);
			styleEntry.add(styleBasedOn);
			styleEntry.add(styleNext);
			styleEntry.add(styleAutoUpdate);
			styleEntry.add(styleHidden);
			styleEntry.add(stylePersonal);
			styleEntry.add(styleCompose);
			styleEntry.add(styleReply);
			styleEntry.add(styleSemiHidden);
			styleEntry.add(keyCode);
			// getEntries is the only entry point that triggers the lazy build, so any new accessor
			// that reads schemaMap directly must also check for null first, or it will see no map
			// before the first lookup.
			styleEntry.add(keyAlt);
			styleEntry.add(keyShift);
			styleEntry.add(keyCtrl);
			styleEntry.add(keyFn);
			schemaMap.put(styleTag, styleEntry);
		}
		// Border styles, width, colour and spacing are all listed together, so one border token
		// accepts any mix of them.
		Vector borderEntry = new Vector();
		{
			borderEntry.add(borderSingle);
			borderEntry.add(borderThick);
			borderEntry.add(borderShadow);
			borderEntry.add(borderDouble);
			borderEntry.add(borderDotted);
			borderEntry.add(borderDash);
			borderEntry.add(borderHair);
			borderEntry.add(borderInset);
			borderEntry.add(borderDashSmall);
			borderEntry.add(borderDashDot);
			borderEntry.add(borderDashDotDot);
			borderEntry.add(borderOutset);
			borderEntry.add(borderTriple);
			borderEntry.add(borderThinThickSmallGap);
			borderEntry.add(borderThickThinSmallGap);
			borderEntry.add(borderThinThickThinSmallGap);
			borderEntry.add(borderThinThickMedGap);
			borderEntry.add(borderThickThinMedGap);
			borderEntry.add(borderThinThickThinMedGap);
			borderEntry.add(borderThinThickLargeGap);
			borderEntry.add(borderThickThinLargeGap);
			borderEntry.add(borderThinThickThinLargeGap);
			borderEntry.add(borderWavy);
			borderEntry.add(borderWavyDouble);
			borderEntry.add(borderDashDotStroked);
			borderEntry.add(borderEmboss);
			borderEntry.add(borderEngrave);
			borderEntry.add(borderFrame);
			borderEntry.add(borderWidth);
			borderEntry.add(borderColor);
			borderEntry.add(borderSpace);
			borderEntry.add(borderNil);
			borderEntry.add(borderNone);
			borderEntry.add(borderTable);
			schemaMap.put(borderTag, borderEntry);
		}
		// columnNumber, columnWidth and columnSpace are also registered under Section, so both
		// tags accept them.
		Vector columnEntry = new Vector();
		{
			columnEntry.add(columnNumber);
			columnEntry.add(columnWidth);
			columnEntry.add(columnSpace);
			schemaMap.put(columnTag, columnEntry);
		}
		// This is the largest entry. Footnote and endnote numbering formats appear here and again,
		// with a section prefix, under Section. pageNumberStarts is shared with Section as well.
		Vector docPrEntry = new Vector();
		{
			docPrEntry.add(paperWidth);
			docPrEntry.add(paperHeight);
			docPrEntry.add(paperSize);
			docPrEntry.add(marginLeft);
			docPrEntry.add(marginRight);
			docPrEntry.add(marginTop);
			docPrEntry.add(marginBottom);
			docPrEntry.add(facingPages);
			docPrEntry.add(gutter);
			docPrEntry.add(rtlGutter);
			docPrEntry.add(gutterPosition);
			docPrEntry.add(marginMirror);
			docPrEntry.add(landscape);
			docPrEntry.add(pageNumberStarts);
			docPrEntry.add(widowControl);
			docPrEntry.add(twoOnOne);
			docPrEntry.add(bookFold);
			docPrEntry.add(bookFoldReverse);
			docPrEntry.add(bookFoldSheets);
			docPrEntry.add(defaultTab);
			docPrEntry.add(hyphenationHotZone);
			docPrEntry.add(hyphenationConsecutive);
			docPrEntry.add(hyphenationCaps);
			docPrEntry.add(hyphenationAuto);
			docPrEntry.add(lineStart);
			docPrEntry.add(fractionWidth);
			docPrEntry.add(nextFile);
			docPrEntry.add(template);
			docPrEntry.add(makeBackup);
			docPrEntry.add(defaultFormat);
			docPrEntry.add(pageSizeOverride);
			docPrEntry.add(documentTemplate);
			docPrEntry.add(defaultLanguage);
			docPrEntry.add(defaultLanguageFarEast);
			docPrEntry.add(windowCaption);
			docPrEntry.add(documentType);
			docPrEntry.add(fromText);
			docPrEntry.add(fromHtml);
			docPrEntry.add(horizontalDocument);
			docPrEntry.add(verticalDocument);
			docPrEntry.add(justifyCompress);
			docPrEntry.add(justifyExpand);
			docPrEntry.add(lineNoGrid);
			docPrEntry.add(drawingGridHorizontalSpace);
			docPrEntry.add(drawingGridVerticalSpace);
			docPrEntry.add(drawingGridHorizontalOrigin);
			docPrEntry.add(drawingGridVerticalOrigin);
			docPrEntry.add(drawingGridHorizontalShow);
			docPrEntry.add(drawingGridVerticalShow);
			docPrEntry.add(drawingGridSnap);
			docPrEntry.add(drawingGridMargin);
			docPrEntry.add(footnoteEndType);
			docPrEntry.add(footnoteSeparator);
			docPrEntry.add(footnoteSeparatorContinuation);
			docPrEntry.add(footnoteContinuation);
			docPrEntry.add(endnoteSeparator);
			docPrEntry.add(endnoteSeparatorContinuation);
			docPrEntry.add(endnoteContinuation);
			docPrEntry.add(endnotes);
			docPrEntry.add(endOfDocumentEndnotes);
			docPrEntry.add(footnoteTopJustify);
			docPrEntry.add(footnoteBottomJustify);
			docPrEntry.add(annotationEndnotes);
			docPrEntry.add(annotationEndOfDocument);
			docPrEntry.add(endnoteBottomJustify);
			docPrEntry.add(endnoteTopJustify);
			docPrEntry.add(footnoteStart);
			docPrEntry.add(endnoteStart);
			docPrEntry.add(footnoteRestartPage);
			docPrEntry.add(footnoteRestart);
			docPrEntry.add(footnoteRestartContinuous);
			docPrEntry.add(endnoteRestart);
			docPrEntry.add(endnoteRestartContinuous);
			docPrEntry.add(footnoteNumberArabic);
			docPrEntry.add(footnoteNumberAlphaLower);
			docPrEntry.add(footnoteNumberAlphaUpper);
			docPrEntry.add(footnoteNumberRomanLower);
			docPrEntry.add(footnoteNumberRomanUpper);
			docPrEntry.add(footnoteNumberChicago);
			docPrEntry.add(footnoteNumberChosung);
			docPrEntry.add(footnoteNumberCardinal);
			docPrEntry.add(footnoteNumberDoubleByte);
			docPrEntry.add(footnoteNumberDoubleByteDigit);
			docPrEntry.add(footnoteNumberDoubleByteText);
			docPrEntry.add(footnoteNumberDoubleByteKanji);
			docPrEntry.add(footnoteNumberDoubleByteArabic);
			docPrEntry.add(footnoteNumberGanada);
			docPrEntry.add(footnoteNumberGbNum);
			docPrEntry.add(footnoteNumberGbNumDigit);
			docPrEntry.add(footnoteNumberGbNumLower);
			docPrEntry.add(footnoteNumberGbNumKanji);
			docPrEntry.add(footnoteNumberZodiac);
			docPrEntry.add(footnoteNumberZodiacDigit);
			docPrEntry.add(footnoteNumberZodiacLower);
			docPrEntry.add(endnoteNumberArabic);
			docPrEntry.add(endnoteNumberAlphaLower);
			docPrEntry.add(endnoteNumberAlphaUpper);
			docPrEntry.add(endnoteNumberRomanLower);
			docPrEntry.add(endnoteNumberRomanUpper);
			docPrEntry.add(endnoteNumberChicago);
			docPrEntry.add(endnoteNumberChosung);
			docPrEntry.add(endnoteNumberCardinal);
			docPrEntry.add(endnoteNumberDoubleByte);
			docPrEntry.add(endnoteNumberDoubleByteDigit);
			docPrEntry.add(endnoteNumberDoubleByteText);
			docPrEntry.add(endnoteNumberDoubleByteKanji);
			docPrEntry.add(endnoteNumberDoubleByteArabic);
			docPrEntry.add(endnoteNumberGanada);
			docPrEntry.add(endnoteNumberGbNum);
			docPrEntry.add(endnoteNumberGbNumDigit);
			docPrEntry.add(endnoteNumberGbNumLower);
			docPrEntry.add(endnoteNumberGbNumKanji);
			docPrEntry.add(endnoteNumberZodiac);
			docPrEntry.add(endnoteNumberZodiacDigit);
			docPrEntry.add(endnoteNumberZodiacLower);
			docPrEntry.add(viewKind);
			docPrEntry.add(viewScale);
			docPrEntry.add(viewZoom);
			docPrEntry.add(privateFlag);
			docPrEntry.add(noTableBind);
			docPrEntry.add(wrapTrailingSpace);
			docPrEntry.add(printColumnBalance);
			docPrEntry.add(noExtraSpaceRule);
			docPrEntry.add(noColumnBalance);
			docPrEntry.add(convertMailMergeElements);
			docPrEntry.add(spaceSplitSpace);
			docPrEntry.add(spaceSplitBeforeFirst);
			docPrEntry.add(oldTableRule);
			docPrEntry.add(transformMf);
			docPrEntry.add(swapBorders);
			docPrEntry.add(breakFrame);
			docPrEntry.add(spaceSplitLineSpace);
			docPrEntry.add(subFontBySize);
			docPrEntry.add(truncateFontHeight);
			docPrEntry.add(truncateExpand);
			docPrEntry.add(doubleByteHeader);
			docPrEntry.add(doNotBreakTableNsBdb);
			docPrEntry.add(expandShrinkTrailing);
			docPrEntry.add(layoutExactCellTp);
			docPrEntry.add(layoutPrintMetrics);
			docPrEntry.add(msSmallCaps);
			docPrEntry.add(noLeading);
			docPrEntry.add(noSpaceForUnderline);
			docPrEntry.add(noUnderlineSpace);
			docPrEntry.add(noXlatToYen);
			docPrEntry.add(oldLineWrap);
			docPrEntry.add(spaceSplitBeforeSpace);
			docPrEntry.add(spaceSplitTextSm);
			docPrEntry.add(wordPerfectJustify);
			docPrEntry.add(wordPerfectSpace);
			docPrEntry.add(wordPerfectTab);
			docPrEntry.add(splitTwoNine);
			docPrEntry.add(footnoteLayoutTwoNine);
			docPrEntry.add(htmlAutoSpace);
			docPrEntry.add(useLayoutTableAlign);
			docPrEntry.add(alignTableIndent);
			docPrEntry.add(layoutCalcTableWidth);
			docPrEntry.add(layoutTableRtlGrid);
			docPrEntry.add(oldAutoSpace);
			docPrEntry.add(lineBreakRule);
			docPrEntry.add(borderRlSwsix);
			docPrEntry.add(noLineHeightAdjustTable);
			docPrEntry.add(applyBreakRules);
			docPrEntry.add(removePersonalInfo);
			docPrEntry.add(snapToGridInCell);
			docPrEntry.add(wrapPunct);
			docPrEntry.add(asianBreakRule);
			docPrEntry.add(noBreakWrapTable);
			docPrEntry.add(viewNoBound);
			docPrEntry.add(doNotShowMarkup);
			docPrEntry.add(doNotShowComments);
			docPrEntry.add(doNotShowInsDel);
			docPrEntry.add(doNotShowProps);
			docPrEntry.add(allowFieldEndSelect);
			docPrEntry.add(noCompatOptions);
			docPrEntry.add(newTableStyleRules);
			docPrEntry.add(noGrowAutoFit);
			docPrEntry.add(formProtect);
			docPrEntry.add(allProtect);
			docPrEntry.add(formShade);
			docPrEntry.add(formDisplay);
			docPrEntry.add(printData);
			docPrEntry.add(ksuLanguage);
			docPrEntry.add(firstChars);
			docPrEntry.add(lastChars);
			docPrEntry.add(noJustifyKernPunct);
			schemaMap.put(docPrTag, docPrEntry);
		}
		// fontNumber is also allowed under Run, and fontBias is also allowed under ListLevel.
		Vector fontEntry = new Vector();
		{
			fontEntry.add(fontNumber);
			fontEntry.add(fontNil);
			fontEntry.add(fontRoman);
			fontEntry.add(fontSwiss);
			fontEntry.add(fontModern);
			fontEntry.add(fontScript);
			fontEntry.add(fontDecor);
			fontEntry.add(fontTech);
			fontEntry.add(fontBidi);
			fontEntry.add(fontCharset);
			fontEntry.add(fontPitch);
			fontEntry.add(fontBias);
			fontEntry.add(fontTrueTypeNil);
			fontEntry.add(fontTrueType);
			schemaMap.put(fontTag, fontEntry);
		}
		Vector docInfoEntry = new Vector();
		{
			docInfoEntry.add(version);
			docInfoEntry.add(versionNumber);
			docInfoEntry.add(editMinutes);
			docInfoEntry.add(numPages);
			docInfoEntry.add(numWords);
			docInfoEntry.add(numChars);
			docInfoEntry.add(numCharsWithSpaces);
			docInfoEntry.add(documentId);
			schemaMap.put(docInfoTag, docInfoEntry);
		}
		// A user property accepts only propType.
		Vector userPropEntry = new Vector();
		{
			userPropEntry.add(propType);
			schemaMap.put(userPropTag, userPropEntry);
		}
		// Paragraph accepts the border position keywords (borderTop through borderBox), while the
		// border style keywords themselves are listed under Border. listOverrideId is shared with
		// ListOverride.
		Vector paragraphEntry = new Vector();
		{
			paragraphEntry.add(styleIndex);
			paragraphEntry.add(alignCenter);
			paragraphEntry.add(alignJustify);
			paragraphEntry.add(alignLeft);
			paragraphEntry.add(alignRight);
			paragraphEntry.add(alignDistribute);
			paragraphEntry.add(alignKashida);
			paragraphEntry.add(alignThai);
			paragraphEntry.add(inTable);
			paragraphEntry.add(tableNestingLevel);
			paragraphEntry.add(autoSpaceVertical);
			paragraphEntry.add(hyphenatePara);
			paragraphEntry.add(keepTogether);
			paragraphEntry.add(keepWithNext);
			paragraphEntry.add(level);
			paragraphEntry.add(noLineNumbers);
			paragraphEntry.add(noWidowControl);
			paragraphEntry.add(widowControlPara);
			paragraphEntry.add(outlineLevel);
			paragraphEntry.add(pageBreakBefore);
			paragraphEntry.add(paraSideBySide);
			paragraphEntry.add(fontAlignAuto);
			paragraphEntry.add(fontAlignHanging);
			paragraphEntry.add(fontAlignCenter);
			paragraphEntry.add(fontAlignRoman);
			paragraphEntry.add(fontAlignVariable);
			paragraphEntry.add(fontAlignFixed);
			paragraphEntry.add(leftIndent);
			paragraphEntry.add(rightIndent);
			paragraphEntry.add(firstLineIndent);
			paragraphEntry.add(leftIndentAlt);
			paragraphEntry.add(rightIndentAlt);
			paragraphEntry.add(leftIndentChars);
			paragraphEntry.add(rightIndentChars);
			paragraphEntry.add(firstLineIndentChars);
			paragraphEntry.add(adjustRight);
			paragraphEntry.add(spaceBefore);
			paragraphEntry.add(spaceAfter);
			paragraphEntry.add(spaceBeforeAuto);
			paragraphEntry.add(spaceAfterAuto);
			paragraphEntry.add(spaceBeforeLines);
			paragraphEntry.add(spaceAfterLines);
			paragraphEntry.add(lineSpacing);
			paragraphEntry.add(lineSpacingMultiple);
			paragraphEntry.add(noSnapLineGrid);
			paragraphEntry.add(subdocument);
			paragraphEntry.add(rtlParagraph);
			paragraphEntry.add(ltrParagraph);
			paragraphEntry.add(noCharWrap);
			paragraphEntry.add(noWordWrap);
			paragraphEntry.add(noOverflow);
			paragraphEntry.add(autoSpaceAlpha);
			paragraphEntry.add(autoSpaceNumber);
			paragraphEntry.add(collapsed);
			paragraphEntry.add(borderTop);
			paragraphEntry.add(borderLeft);
			paragraphEntry.add(borderBottom);
			paragraphEntry.add(borderRight);
			paragraphEntry.add(borderBetween);
			paragraphEntry.add(borderBar);
			paragraphEntry.add(borderBox);
			paragraphEntry.add(topLinePunct);
			paragraphEntry.add(tabs);
			paragraphEntry.add(listOverrideId);
			paragraphEntry.add(listLevel);
			paragraphEntry.add(listText);
			paragraphEntry.add(shading);
			paragraphEntry.add(backgroundHoriz);
			paragraphEntry.add(backgroundVert);
			paragraphEntry.add(backgroundFDiag);
			paragraphEntry.add(backgroundBDiag);
			paragraphEntry.add(backgroundCross);
			paragraphEntry.add(backgroundDCross);
			paragraphEntry.add(backgroundDarkHoriz);
			paragraphEntry.add(backgroundDarkVert);
			paragraphEntry.add(backgroundDarkFDiag);
			paragraphEntry.add(backgroundDarkBDiag);
			paragraphEntry.add(backgroundDarkCross);
			paragraphEntry.add(backgroundDarkDCross);
			paragraphEntry.add(foregroundPattern);
			paragraphEntry.add(backgroundPattern);
			paragraphEntry.add(absoluteWidth);
			paragraphEntry.add(absoluteHeight);
			paragraphEntry.add(frameHorzMargin);
			paragraphEntry.add(frameHorzPage);
			paragraphEntry.add(frameHorzColumn);
			paragraphEntry.add(positionX);
			paragraphEntry.add(positionNegX);
			paragraphEntry.add(positionXCenter);
			paragraphEntry.add(positionXInside);
			paragraphEntry.add(positionXOutside);
			paragraphEntry.add(positionXRight);
			paragraphEntry.add(positionXLeft);
			paragraphEntry.add(frameVertMargin);
			paragraphEntry.add(frameVertPage);
			paragraphEntry.add(frameVertPara);
			paragraphEntry.add(positionY);
			paragraphEntry.add(positionNegY);
			paragraphEntry.add(positionYInline);
			paragraphEntry.add(positionYTop);
			paragraphEntry.add(positionYCenter);
			paragraphEntry.add(positionYBottom);
			paragraphEntry.add(positionYInside);
			paragraphEntry.add(positionYOutside);
			paragraphEntry.add(absoluteLock);
			paragraphEntry.add(frameNoWrap);
			paragraphEntry.add(distanceFrameText);
			paragraphEntry.add(distanceFrameTextX);
			paragraphEntry.add(distanceFrameTextY);
			paragraphEntry.add(overlay);
			paragraphEntry.add(dropCapLines);
			paragraphEntry.add(dropCapText);
			paragraphEntry.add(absoluteNoOverlap);
			paragraphEntry.add(frameTextLrTb);
			paragraphEntry.add(frameTextTbRl);
			paragraphEntry.add(frameTextBtLr);
			paragraphEntry.add(frameTextLrTbV);
			paragraphEntry.add(frameTextTbRlV);
			schemaMap.put(paragraphTag, paragraphEntry);
		}
		// Registered with no keywords, so allows(tableTag, anything) is false. Row and cell
		// keywords are listed under TableRow and TableCell.
		Vector tableEntry = new Vector();
		{
			schemaMap.put(tableTag, tableEntry);
		}
		Vector tableRowEntry = new Vector();
		{
			tableRowEntry.add(tableRowIndex);
			tableRowEntry.add(tableRowBand);
			tableRowEntry.add(tableLastRow);
			tableRowEntry.add(tableStyle);
			tableRowEntry.add(tableRowGapHalf);
			tableRowEntry.add(tableRowLeft);
			tableRowEntry.add(tableRtl);
			tableRowEntry.add(tableRowAutoFit);
			tableRowEntry.add(tableRowHeader);
			tableRowEntry.add(tableRowKeep);
			tableRowEntry.add(tableRowKeepFollow);
			tableRowEntry.add(tableRowAlignCenter);
			tableRowEntry.add(tableRowAlignLeft);
			tableRowEntry.add(tableRowAlignRight);
			tableRowEntry.add(tableRowHeight);
			tableRowEntry.add(tableRowPadBottom);
			tableRowEntry.add(tableRowPadLeft);
			tableRowEntry.add(tableRowPadRight);
			tableRowEntry.add(tableRowPadTop);
			tableRowEntry.add(tableRowPadFbBottom);
			tableRowEntry.add(tableRowPadFbLeft);
			tableRowEntry.add(tableRowPadFbRight);
			tableRowEntry.add(tableRowPadFbTop);
			tableRowEntry.add(tableRowSpaceFbLeft);
			tableRowEntry.add(tableRowSpaceFbTop);
			tableRowEntry.add(tableRowSpaceFbBottom);
			tableRowEntry.add(tableRowSpaceFbRight);
			tableRowEntry.add(tableRowSpaceLeft);
			tableRowEntry.add(tableRowSpaceTop);
			tableRowEntry.add(tableRowSpaceBottom);
			tableRowEntry.add(tableRowSpaceRight);
			tableRowEntry.add(tableRowWidthUnit);
			tableRowEntry.add(tableRowWidth);
			tableRowEntry.add(tableRowWidthUnitBefore);
			tableRowEntry.add(tableRowWidthBefore);
			tableRowEntry.add(tableRowWidthUnitAfter);
			tableRowEntry.add(tableRowWidthAfter);
			tableRowEntry.add(tableRowBackgroundPattern);
			tableRowEntry.add(tableRowForegroundPattern);
			tableRowEntry.add(tableRowPattern);
			tableRowEntry.add(tableRowShading);
			tableRowEntry.add(tableRowBackgroundBDiag);
			tableRowEntry.add(tableRowBackgroundCross);
			tableRowEntry.add(tableRowBackgroundDCross);
			tableRowEntry.add(tableRowBackgroundDarkBDiag);
			tableRowEntry.add(tableRowBackgroundDarkCross);
			tableRowEntry.add(tableRowBackgroundDarkDCross);
			tableRowEntry.add(tableRowBackgroundDarkFDiag);
			tableRowEntry.add(tableRowBackgroundDarkHoriz);
			tableRowEntry.add(tableRowBackgroundDarkVert);
			tableRowEntry.add(tableRowBackgroundFDiag);
			tableRowEntry.add(tableRowBackgroundHoriz);
			tableRowEntry.add(tableRowBackgroundVert);
			tableRowEntry.add(tableDistanceFrameTextLeft);
			tableRowEntry.add(tableDistanceFrameTextRight);
			tableRowEntry.add(tableDistanceFrameTextTop);
			tableRowEntry.add(tableDistanceFrameTextBottom);
			tableRowEntry.add(tableNoOverlap);
			tableRowEntry.add(tablePosHorzColumn);
			tableRowEntry.add(tablePosHorzMargin);
			tableRowEntry.add(tablePosHorzPage);
			tableRowEntry.add(tablePosNegX);
			tableRowEntry.add(tablePosNegY);
			tableRowEntry.add(tablePosX);
			tableRowEntry.add(tablePosXCenter);
			tableRowEntry.add(tablePosXInside);
			tableRowEntry.add(tablePosXLeft);
			tableRowEntry.add(tablePosXOutside);
			tableRowEntry.add(tablePosXRight);
			tableRowEntry.add(tablePosY);
			tableRowEntry.add(tablePosYBottom);
			tableRowEntry.add(tablePosYCenter);
			tableRowEntry.add(tablePosYInline);
			tableRowEntry.add(tablePosYInside);
			tableRowEntry.add(tablePosYOutside);
			tableRowEntry.add(tablePosYTop);
			tableRowEntry.add(tablePosVertMargin);
			tableRowEntry.add(tablePosVertPara);
			tableRowEntry.add(tablePosVertPage);
			tableRowEntry.add(tableLookBorder);
			tableRowEntry.add(tableLookShading);
			tableRowEntry.add(tableLookFont);
			tableRowEntry.add(tableLookColor);
			tableRowEntry.add(tableLookBestFit);
			tableRowEntry.add(tableLookHeaderRows);
			tableRowEntry.add(tableLookLastRow);
			tableRowEntry.add(tableLookHeaderCols);
			tableRowEntry.add(tableLookLastCol);
			tableRowEntry.add(tableRowBorderTop);
			tableRowEntry.add(tableRowBorderLeft);
			tableRowEntry.add(tableRowBorderBottom);
			tableRowEntry.add(tableRowBorderRight);
			tableRowEntry.add(tableRowBorderHoriz);
			tableRowEntry.add(tableRowBorderVert);
			schemaMap.put(tableRowTag, tableRowEntry);
		}
		// Besides its own cell keywords, this entry also lists borderNil and borderTable, which
		// are shared with Border.
		Vector tableCellEntry = new Vector();
		{
			tableCellEntry.add(cellFitText);
			tableCellEntry.add(cellNoWrap);
			tableCellEntry.add(cellPadFbLeft);
			tableCellEntry.add(cellPadFbTop);
			tableCellEntry.add(cellPadFbBottom);
			tableCellEntry.add(cellPadFbRight);
			tableCellEntry.add(cellPadLeft);
			tableCellEntry.add(cellPadTop);
			tableCellEntry.add(cellPadBottom);
			tableCellEntry.add(cellPadRight);
			tableCellEntry.add(cellWidthUnit);
			tableCellEntry.add(cellWidth);
			tableCellEntry.add(borderNil);
			tableCellEntry.add(cellBorderBottom);
			tableCellEntry.add(cellBorderTop);
			tableCellEntry.add(cellBorderLeft);
			tableCellEntry.add(cellBorderRight);
			tableCellEntry.add(cellDiagonalUp);
			tableCellEntry.add(cellDiagonalDown);
			tableCellEntry.add(borderTable);
			tableCellEntry.add(cellShadingRawNil);
			tableCellEntry.add(cellShading);
			tableCellEntry.add(cellShadingRaw);
			tableCellEntry.add(cellBackgroundHoriz);
			tableCellEntry.add(cellBackgroundHorizRaw);
			tableCellEntry.add(cellBackgroundVert);
			tableCellEntry.add(cellBackgroundVertRaw);
			tableCellEntry.add(cellBackgroundFDiag);
			tableCellEntry.add(cellBackgroundFDiagRaw);
			tableCellEntry.add(cellBackgroundBDiag);
			tableCellEntry.add(cellBackgroundBDiagRaw);
			tableCellEntry.add(cellBackgroundCross);
			tableCellEntry.add(cellBackgroundCrossRaw);
			tableCellEntry.add(cellBackgroundDCross);
			tableCellEntry.add(cellBackgroundDCrossRaw);
			tableCellEntry.add(cellBackgroundDarkHoriz);
			tableCellEntry.add(cellBackgroundDarkHorizRaw);
			tableCellEntry.add(cellBackgroundDarkVert);
			tableCellEntry.add(cellBackgroundDarkVertRaw);
			tableCellEntry.add(cellBackgroundDarkFDiag);
			tableCellEntry.add(cellBackgroundDarkFDiagRaw);
			tableCellEntry.add(cellBackgroundDarkBDiag);
			tableCellEntry.add(cellBackgroundDarkBDiagRaw);
			tableCellEntry.add(cellBackgroundDarkCross);
			tableCellEntry.add(cellBackgroundDarkCrossRaw);
			tableCellEntry.add(cellBackgroundDarkDCross);
			tableCellEntry.add(cellBackgroundDarkDCrossRaw);
			tableCellEntry.add(cellForegroundPattern);
			tableCellEntry.add(cellForegroundPatternRaw);
			tableCellEntry.add(cellBackgroundPattern);
			tableCellEntry.add(cellBackgroundPatternRaw);
			tableCellEntry.add(cellMergeFirst);
			tableCellEntry.add(cellMergeRest);
			tableCellEntry.add(cellVertMergeFirst);
			tableCellEntry.add(cellVertMergeRest);
			tableCellEntry.add(cellVertAlignTop);
			tableCellEntry.add(cellVertAlignCenter);
			tableCellEntry.add(cellVertAlignBottom);
			tableCellEntry.add(cellTextLrTb);
			tableCellEntry.add(cellTextTbRl);
			tableCellEntry.add(cellTextBtLr);
			tableCellEntry.add(cellTextLrTbV);
			tableCellEntry.add(cellTextTbRlV);
			tableCellEntry.add(cellX);
			schemaMap.put(tableCellTag, tableCellEntry);
		}
		// Run also accepts break and special-character keywords (paragraph, pageBreak, lineBreak
		// and others), not only formatting keywords.
		Vector runEntry = new Vector();
		{
			runEntry.add(characterStyle);
			runEntry.add(bold);
			runEntry.add(italic);
			runEntry.add(underline);
			runEntry.add(underlineColor);
			runEntry.add(underlineDotted);
			runEntry.add(underlineDash);
			runEntry.add(underlineDashDot);
			runEntry.add(underlineDashDotDot);
			runEntry.add(underlineDouble);
			runEntry.add(underlineHeavyWave);
			runEntry.add(underlineLongDash);
			runEntry.add(underlineNone);
			runEntry.add(underlineThick);
			runEntry.add(underlineThickDotted);
			runEntry.add(underlineThickDash);
			runEntry.add(underlineThickDashDot);
			runEntry.add(underlineThickDashDotDot);
			runEntry.add(underlineThickLongDash);
			runEntry.add(underlineDoubleWave);
			runEntry.add(underlineWord);
			runEntry.add(underlineWave);
			runEntry.add(strike);
			runEntry.add(strikeDouble);
			runEntry.add(outline);
			runEntry.add(shadow);
			runEntry.add(allCaps);
			runEntry.add(smallCaps);
			runEntry.add(hidden);
			runEntry.add(fontSize);
			runEntry.add(expand);
			runEntry.add(expandTwips);
			runEntry.add(characterForeground);
			runEntry.add(characterBackground);
			runEntry.add(characterUp);
			runEntry.add(superscript);
			runEntry.add(subscript);
			runEntry.add(noSuperSub);
			runEntry.add(kerning);
			runEntry.add(animatedText);
			runEntry.add(accentNone);
			runEntry.add(accentDot);
			runEntry.add(accentComma);
			runEntry.add(characterScaleX);
			runEntry.add(characterGrid);
			runEntry.add(glow);
			runEntry.add(gridCellWidth);
			runEntry.add(gridTable);
			runEntry.add(deleted);
			runEntry.add(characterDown);
			runEntry.add(emboss);
			runEntry.add(fitText);
			runEntry.add(languageFarEast);
			runEntry.add(languageFarEastNoProof);
			runEntry.add(language);
			runEntry.add(languageNoProof);
			runEntry.add(ltrCharacter);
			runEntry.add(rtlCharacter);
			runEntry.add(noProof);
			runEntry.add(noSectionExpand);
			runEntry.add(webHidden);
			runEntry.add(charShading);
			runEntry.add(charForegroundPattern);
			runEntry.add(charBackgroundPattern);
			runEntry.add(charBackgroundHoriz);
			runEntry.add(charBackgroundVert);
			runEntry.add(charBackgroundFDiag);
			runEntry.add(charBackgroundBDiag);
			runEntry.add(charBackgroundCross);
			runEntry.add(charBackgroundDCross);
			runEntry.add(charBackgroundDarkHoriz);
			runEntry.add(charBackgroundDarkVert);
			runEntry.add(charBackgroundDarkFDiag);
			runEntry.add(charBackgroundDarkBDiag);
			runEntry.add(charBackgroundDarkCross);
			runEntry.add(charBackgroundDarkDCross);
			runEntry.add(charBorder);
			runEntry.add(lowCharAutoFont);
			runEntry.add(highCharAutoFont);
			runEntry.add(doubleByteCharAutoFont);
			runEntry.add(lowCharFont);
			runEntry.add(highCharFont);
			runEntry.add(doubleByteCharFont);
			runEntry.add(charFootnote);
			runEntry.add(fontNumber);
			runEntry.add(charFootnoteSeparator);
			runEntry.add(charFootnoteSeparatorContinuation);
			runEntry.add(charEndnoteSeparator);
			runEntry.add(charEndnoteSeparatorContinuation);
			runEntry.add(highlight);
			runEntry.add(paragraph);
			runEntry.add(pageBreak);
			runEntry.add(columnBreak);
			runEntry.add(lineBreak);
			runEntry.add(nonBreakingHyphen);
			runEntry.add(optionalHyphen);
			runEntry.add(nonBreakingSpace);
			runEntry.add(zeroWidthBreak);
			schemaMap.put(runTag, runEntry);
		}
		// The section variants of page size, margins and note numbering are listed here.
		// pageNumberStarts and the column keywords overlap with DocPr and Column.
		Vector sectionEntry = new Vector();
		{
			sectionEntry.add(endnotesHere);
			sectionEntry.add(binFileSection);
			sectionEntry.add(binSection);
			sectionEntry.add(sectionStyle);
			sectionEntry.add(pageNumberSectionLevel);
			sectionEntry.add(sectionUnlocked);
			sectionEntry.add(sectionBreakNone);
			sectionEntry.add(sectionBreakColumn);
			sectionEntry.add(sectionBreakPage);
			sectionEntry.add(sectionBreakEven);
			sectionEntry.add(sectionBreakOdd);
			sectionEntry.add(verticalSection);
			sectionEntry.add(lineExtra);
			sectionEntry.add(lineStarts);
			sectionEntry.add(lineRestart);
			sectionEntry.add(linePerPage);
			sectionEntry.add(lineContinue);
			sectionEntry.add(pageNumberRestart);
			sectionEntry.add(pageNumberStarts);
			sectionEntry.add(pageNumberContinue);
			sectionEntry.add(pageNumberX);
			sectionEntry.add(pageNumberY);
			sectionEntry.add(pageNumberDecimal);
			sectionEntry.add(pageNumberUpperRoman);
			sectionEntry.add(pageNumberLowerRoman);
			sectionEntry.add(pageNumberUpperLetter);
			sectionEntry.add(pageNumberLowerLetter);
			sectionEntry.add(pageNumberBidiA);
			sectionEntry.add(pageNumberBidiB);
			sectionEntry.add(pageNumberChosung);
			sectionEntry.add(pageNumberCardinal);
			sectionEntry.add(pageNumberDoubleByte);
			sectionEntry.add(pageNumberDoubleByteDigit);
			sectionEntry.add(pageNumberDoubleByteText);
			sectionEntry.add(pageNumberDoubleByteKanji);
			sectionEntry.add(pageNumberDecimalDigit);
			sectionEntry.add(pageNumberGanada);
			sectionEntry.add(pageNumberGbNum);
			sectionEntry.add(pageNumberGbNumDigit);
			sectionEntry.add(pageNumberGbNumLower);
			sectionEntry.add(pageNumberGbNumKanji);
			sectionEntry.add(pageNumberZodiac);
			sectionEntry.add(pageNumberZodiacDigit);
			sectionEntry.add(pageNumberZodiacLower);
			sectionEntry.add(pageNumberHindiA);
			sectionEntry.add(pageNumberHindiB);
			sectionEntry.add(pageNumberHindiC);
			sectionEntry.add(pageNumberHindiD);
			sectionEntry.add(pageNumberThaiA);
			sectionEntry.add(pageNumberThaiB);
			sectionEntry.add(pageNumberThaiC);
			sectionEntry.add(pageNumberVietnamese);
			sectionEntry.add(pageNumberId);
			sectionEntry.add(pageNumberHn);
			sectionEntry.add(pageNumberHnSh);
			sectionEntry.add(pageNumberHnSp);
			sectionEntry.add(pageNumberHnSc);
			sectionEntry.add(pageNumberHnSm);
			sectionEntry.add(pageNumberHnSn);
			sectionEntry.add(pageWidthSection);
			sectionEntry.add(pageHeightSection);
			sectionEntry.add(marginLeftSection);
			sectionEntry.add(marginRightSection);
			sectionEntry.add(marginTopSection);
			sectionEntry.add(marginBottomSection);
			sectionEntry.add(gutterSection);
			sectionEntry.add(marginMirrorSection);
			sectionEntry.add(landscapeSection);
			sectionEntry.add(titlePage);
			sectionEntry.add(headerY);
			sectionEntry.add(footerY);
			sectionEntry.add(verticalAlignTop);
			sectionEntry.add(verticalAlignBottom);
			sectionEntry.add(verticalAlignCenter);
			sectionEntry.add(verticalAlignJustify);
			sectionEntry.add(verticalAlign);
			sectionEntry.add(rtlSection);
			sectionEntry.add(ltrSection);
			sectionEntry.add(horizontalSection);
			sectionEntry.add(sectionTextFlow);
			sectionEntry.add(sectionExpand);
			sectionEntry.add(sectionLineGrid);
			sectionEntry.add(sectionDefaultColumn);
			sectionEntry.add(sectionSpecifyColumn);
			sectionEntry.add(sectionSpecifyLine);
			sectionEntry.add(sectionSpecifyGenN);
			sectionEntry.add(sectionRsid);
			sectionEntry.add(columns);
			sectionEntry.add(columnsExtra);
			sectionEntry.add(columnNumber);
			sectionEntry.add(columnSpace);
			sectionEntry.add(columnWidth);
			sectionEntry.add(lineBetweenColumns);
			sectionEntry.add(pageBorderHeader);
			sectionEntry.add(pageBorderFooter);
			sectionEntry.add(pageBorderOptions);
			sectionEntry.add(pageBorderTop);
			sectionEntry.add(pageBorderBottom);
			sectionEntry.add(pageBorderLeft);
			sectionEntry.add(pageBorderRight);
			sectionEntry.add(borderArt);
			sectionEntry.add(pageBorderSnap);
			sectionEntry.add(sectionFootnoteTopJustify);
			sectionEntry.add(sectionFootnoteBottomJustify);
			sectionEntry.add(sectionFootnoteStart);
			sectionEntry.add(sectionEndnoteStart);
			sectionEntry.add(sectionFootnoteRestartPage);
			sectionEntry.add(sectionFootnoteRestart);
			sectionEntry.add(sectionFootnoteRestartContinuous);
			sectionEntry.add(sectionEndnoteRestart);
			sectionEntry.add(sectionEndnoteRestartContinuous);
			sectionEntry.add(sectionFootnoteNumberArabic);
			sectionEntry.add(sectionFootnoteNumberAlphaLower);
			sectionEntry.add(sectionFootnoteNumberAlphaUpper);
			sectionEntry.add(sectionFootnoteNumberRomanLower);
			sectionEntry.add(sectionFootnoteNumberRomanUpper);
			sectionEntry.add(sectionFootnoteNumberChicago);
			sectionEntry.add(sectionFootnoteNumberChosung);
			sectionEntry.add(sectionFootnoteNumberCardinal);
			sectionEntry.add(sectionFootnoteNumberDoubleByte);
			sectionEntry.add(sectionFootnoteNumberDoubleByteDigit);
			sectionEntry.add(sectionFootnoteNumberDoubleByteText);
			sectionEntry.add(sectionFootnoteNumberDoubleByteKanji);
			sectionEntry.add(sectionFootnoteNumberDoubleByteArabic);
			sectionEntry.add(sectionFootnoteNumberGanada);
			sectionEntry.add(sectionFootnoteNumberGbNum);
			sectionEntry.add(sectionFootnoteNumberGbNumDigit);
			sectionEntry.add(sectionFootnoteNumberGbNumLower);
			sectionEntry.add(sectionFootnoteNumberGbNumKanji);
			sectionEntry.add(sectionFootnoteNumberZodiac);
			sectionEntry.add(sectionFootnoteNumberZodiacDigit);
			sectionEntry.add(sectionFootnoteNumberZodiacLower);
			sectionEntry.add(sectionEndnoteNumberArabic);
			sectionEntry.add(sectionEndnoteNumberAlphaLower);
			sectionEntry.add(sectionEndnoteNumberAlphaUpper);
			sectionEntry.add(sectionEndnoteNumberRomanLower);
			sectionEntry.add(sectionEndnoteNumberRomanUpper);
			sectionEntry.add(sectionEndnoteNumberChicago);
			sectionEntry.add(sectionEndnoteNumberChosung);
			sectionEntry.add(sectionEndnoteNumberCardinal);
			sectionEntry.add(sectionEndnoteNumberDoubleByte);
			sectionEntry.add(sectionEndnoteNumberDoubleByteDigit);
			sectionEntry.add(sectionEndnoteNumberDoubleByteText);
			sectionEntry.add(sectionEndnoteNumberDoubleByteKanji);
			sectionEntry.add(sectionEndnoteNumberDoubleByteArabic);
			sectionEntry.add(sectionEndnoteNumberGanada);
			sectionEntry.add(sectionEndnoteNumberGbNum);
			sectionEntry.add(sectionEndnoteNumberGbNumDigit);
			sectionEntry.add(sectionEndnoteNumberGbNumLower);
			sectionEntry.add(sectionEndnoteNumberGbNumKanji);
			sectionEntry.add(sectionEndnoteNumberZodiac);
			sectionEntry.add(sectionEndnoteNumberZodiacDigit);
			sectionEntry.add(sectionEndnoteNumberZodiacLower);
			schemaMap.put(sectionTag, sectionEntry);
		}
		// tabPosition is listed alongside the tab kind and leader keywords, so a single tab token
		// accepts all of them.
		Vector tabEntry = new Vector();
		{
			tabEntry.add(tabRight);
			tabEntry.add(tabCenter);
			tabEntry.add(tabDecimal);
			tabEntry.add(tabBar);
			tabEntry.add(listTab);
			tabEntry.add(tabLeaderDot);
			tabEntry.add(tabLeaderMiddleDot);
			tabEntry.add(tabLeaderHyphen);
			tabEntry.add(tabLeaderUnderline);
			tabEntry.add(tabLeaderThick);
			tabEntry.add(tabLeaderEqual);
			tabEntry.add(tabPosition);
			schemaMap.put(tabTag, tabEntry);
		}
		Vector timeEntry = new Vector();
		{
			timeEntry.add(year);
			timeEntry.add(month);
			timeEntry.add(day);
			timeEntry.add(hour);
			timeEntry.add(minute);
			schemaMap.put(timeTag, timeEntry);
		}
		// listId is shared with ListOverride.
		Vector listEntry = new Vector();
		{
			listEntry.add(listId);
			listEntry.add(listTemplateId);
			listEntry.add(listSimple);
			listEntry.add(listHybrid);
			listEntry.add(listRestartHdn);
			listEntry.add(listName);
			listEntry.add(listStyleId);
			listEntry.add(listStyleName);
			schemaMap.put(listTag, listEntry);
		}
		// fontBias is the only font keyword accepted under a list level.
		Vector listLevelEntry = new Vector();
		{
			listLevelEntry.add(levelStart);
			listLevelEntry.add(levelNfc);
			listLevelEntry.add(levelJc);
			listLevelEntry.add(levelNfcn);
			listLevelEntry.add(levelJcn);
			listLevelEntry.add(levelOld);
			listLevelEntry.add(levelPrev);
			listLevelEntry.add(levelPrevSpace);
			listLevelEntry.add(levelIndent);
			listLevelEntry.add(levelSpace);
			listLevelEntry.add(levelFollow);
			listLevelEntry.add(levelText);
			listLevelEntry.add(levelNumbers);
			listLevelEntry.add(levelLegal);
			listLevelEntry.add(levelNoRestart);
			listLevelEntry.add(levelPicture);
			listLevelEntry.add(fontBias);
			schemaMap.put(listLevelTag, listLevelEntry);
		}
		// Both the list and paragraph tags share keywords with this entry: listId with List,
		// listOverrideId with Paragraph.
		Vector listOverrideEntry = new Vector();
		{
			listOverrideEntry.add(listId);
			listOverrideEntry.add(listOverrideCount);
			listOverrideEntry.add(listOverrideId);
			schemaMap.put(listOverrideTag, listOverrideEntry);
		}
		// Accepts only levelTemplateId.
		Vector levelTextEntry = new Vector();
		{
			levelTextEntry.add(levelTemplateId);
			schemaMap.put(levelTextTag, levelTextEntry);
		}
		Vector pictureEntry = new Vector();
		{
			pictureEntry.add(wbmBitsPixel);
			pictureEntry.add(wbmPlanes);
			pictureEntry.add(wbmWidthBytes);
			pictureEntry.add(emfBlip);
			pictureEntry.add(pngBlip);
			pictureEntry.add(jpegBlip);
			pictureEntry.add(macPict);
			pictureEntry.add(pmMetafile);
			pictureEntry.add(wmetafile);
			pictureEntry.add(dibBitmap);
			pictureEntry.add(wBitmap);
			pictureEntry.add(picBitmap);
			pictureEntry.add(picBitsPerPixel);
			pictureEntry.add(picWidth);
			pictureEntry.add(picHeight);
			pictureEntry.add(picWidthGoal);
			pictureEntry.add(picHeightGoal);
			pictureEntry.add(picScaleX);
			pictureEntry.add(picScaleY);
			pictureEntry.add(picProp);
			pictureEntry.add(defaultShape);
			pictureEntry.add(picCropTop);
			pictureEntry.add(picCropBottom);
			pictureEntry.add(picCropLeft);
			pictureEntry.add(picCropRight);
			pictureEntry.add(picScaleD);
			pictureEntry.add(binary);
			pictureEntry.add(blipUpi);
			pictureEntry.add(blipUid);
			pictureEntry.add(blipTag);
			schemaMap.put(pictureTag, pictureEntry);
		}
		// Accepts only shapeId, which Shape also allows.
		Vector picturePropertyEntry = new Vector();
		{
			picturePropertyEntry.add(shapeId);
			schemaMap.put(picturePropertyTag, picturePropertyEntry);
		}
		Vector shapeEntry = new Vector();
		{
			shapeEntry.add(shapeLeft);
			shapeEntry.add(shapeTop);
			shapeEntry.add(shapeBottom);
			shapeEntry.add(shapeRight);
			shapeEntry.add(shapeId);
			shapeEntry.add(shapeFHeader);
			shapeEntry.add(shapeBxPage);
			shapeEntry.add(shapeBxMargin);
			shapeEntry.add(shapeBxColumn);
			shapeEntry.add(shapeBxIgnore);
			shapeEntry.add(shapeByPage);
			shapeEntry.add(shapeByMargin);
			shapeEntry.add(shapeByPara);
			shapeEntry.add(shapeByIgnore);
			shapeEntry.add(shapeWrap);
			shapeEntry.add(shapeWrapKind);
			shapeEntry.add(shapeBehindText);
			shapeEntry.add(shapeLockAnchor);
			shapeEntry.add(shapeZ);
			schemaMap.put(shapeTag, shapeEntry);
		}
		// The result keywords (resultRtf through result) are accepted under the same tag as the
		// object keywords themselves.
		Vector objectEntry = new Vector();
		{
			objectEntry.add(objectEmbed);
			objectEntry.add(objectLink);
			objectEntry.add(objectAutoLink);
			objectEntry.add(objectSubscribe);
			objectEntry.add(objectPublish);
			objectEntry.add(objectIceEmbed);
			objectEntry.add(objectHtml);
			objectEntry.add(objectOcx);
			objectEntry.add(linkSelf);
			objectEntry.add(objectLock);
			objectEntry.add(objectUpdate);
			objectEntry.add(objectClass);
			objectEntry.add(objectName);
			objectEntry.add(objectTime);
			objectEntry.add(objectHeight);
			objectEntry.add(objectWidth);
			objectEntry.add(objectSetSize);
			objectEntry.add(objectAlign);
			objectEntry.add(objectTransY);
			objectEntry.add(objectCropTop);
			objectEntry.add(objectCropBottom);
			objectEntry.add(objectCropLeft);
			objectEntry.add(objectCropRight);
			objectEntry.add(objectScaleX);
			objectEntry.add(objectScaleY);
			objectEntry.add(objectData);
			objectEntry.add(objectAlias);
			objectEntry.add(objectSection);
			objectEntry.add(resultRtf);
			objectEntry.add(resultPict);
			objectEntry.add(resultBmp);
			objectEntry.add(resultText);
			objectEntry.add(resultHtml);
			objectEntry.add(resultMerge);
			objectEntry.add(result);
			schemaMap.put(objectTag, objectEntry);
		}
	}

	public static Vector getEntries(Object o) {
		// A null map means no lookup has run yet. The build then runs once, and every later call
		// reuses the same map and vectors.
		if (schemaMap == null) {
			buildSchemaMap();
		}
		// Returns null for any token that was never registered, including null itself, because
		// Hashtable.get of a null key throws NullPointerException rather than returning null.
		// Lookup goes through equals and hashCode, so any String equal to a tag name such as "Run"
		// finds the same entry as runTag.
		return (Vector)schemaMap.get(o);
	}

	/** Tells whether the keyword child is allowed under the token parent. */
	public static boolean allows(Object parent, Object child) {
		// This relies on getEntries to build the map on first use. For a parent token that has no
		// entry, entries is null and the next line throws NullPointerException rather than
		// returning false.
		Vector entries = getEntries(parent);
		// Vector.contains compares with equals, so membership depends on the keyword's value, not
		// on which constant it came from. The order in which keywords were added has no effect on
		// the answer. For tableTag the vector is empty, so this always returns false.
		return entries.contains(child);
	}
}
