/*
 * Measures and builds line layouts for paragraph text, one line or one run at a time. The public
 * layout methods call layoutBlock, which asks computeFormatInfo to measure a line from a start
 * offset and then turns the resulting LineFormatInfo into a block layout, either with text or, for
 * an empty range, as a uniform box. computeFormatInfo reads the paragraph's characters into a
 * pooled iterator and walks break positions from a pooled BreakCursor. It measures each segment
 * through LineBreakHelper and builds up per-character widths and vertical metrics until a segment
 * no longer fits or a break code ends the line. The remaining helpers derive indents, line height,
 * top and bottom space, and border margins from paragraph and row attributes.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.common.font.FontUtil;
import com.tf.common.i18n.ScriptUtil;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.Borders;
import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.IteratorPool;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.formatInfo.FormatInfo;
import com.tf.write.text.xml.view5.formatInfo.LineFormatInfo;
import com.tf.write.text.xml.view5.formatInfo.StyledLineFormatInfo;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.LineBlockLayout;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.layout.MappedLayout;
import com.tf.write.text.xml.view5.layout.SimpleLineLayout;
import com.tf.write.text.xml.view5.layout.StringLineBlockLayout;
import com.tf.write.text.xml.view5.layout.UniformLineBlockLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.text.xml.view5.utils.GraphicsUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Its methods here are all static and share no state other than the static width limits.
 */
public class FormatLayoutBuilder implements FormatListener {
	private static final boolean debugEnabled = false;
	/**
	 * Replaces the available width once a segment reports break type 100, so the rest of that line
	 * is measured against this limit instead of the real one.
	 */
	private static int maxWidth = 31680;
	private static int maxHeight = 31680;

	public FormatLayoutBuilder() {
	}

	/**
	 * True when ElementUtils finds a SECTION-typed element at offset within elem.
	 */
	private static boolean checkElementFlag(Element elem, int offset) {
		return ElementUtils.hasTypeAt(elem, offset, ElementUtils.SECTION);
	} 

	/**
	 * Lays out one line as a single block starting at line extent 0 in strict mode, and reuses the
	 * line cached in formatInfo when it is still valid. Returns null only when formatInfo has no
	 * line for offset.
	 */
	public static LineLayout layoutSingleRun(int offset, float x, ElementFormatInfo formatInfo, Element elem, 
												BlockLayout2 textLayout, int limitOffset) {
		LineBlockLayout layout = null;
		LineFormatInfo info = formatInfo.getLineFormatInfo(offset);   
		
		if (info == null) {
			return null;
		}                                                                                        
		
		// reuse the cached line information only when it still matches this request
		if (info == FormatInfo.EMPTY_LINE_INFO || 
					info.getStartOffset() != offset || info.getWidth() != x || 
					info.needsRelayout() || (limitOffset != -1 && info.getEndOffset() > limitOffset)) {
			layout = layoutBlock(offset, 0, x, formatInfo, elem, textLayout, true, limitOffset, null, true, true);	
		} else {
			layout = createLayout(info, 0, formatInfo, null, textLayout);
		}
		
		// Records the width the line was measured against on the block.
		layout.setAvailableWidth(x);
		
		LineLayout result = new LineLayout();
		result.addBlock(layout);
		result.complete();
		    
		return result;
	}

	/**
	 * Measures the line at offset without cached line information or a text layout, in strict mode
	 * and with no end limit.
	 */
	public static LineLayout layoutElement(int offset, float x,  Element elem) {
		LineBlockLayout layout = null;

		layout = layoutBlock(offset , 0, x, null, elem, null, true, -1, null, true, true);

		if (layout == null) {
			return null;
		}
		
		layout.setAvailableWidth(x);

		LineLayout result = new LineLayout();
		result.addBlock(layout);
		result.complete();

		return result;
	}
	
	/**
	 * Same as layoutSingleRun without the cache, but measures the given string. createLayout then
	 * wraps any non-empty range in a StringLineBlockLayout.
	 */
	public static LineLayout layoutText(int offset, float x, ElementFormatInfo formatInfo, Element elem, 
												BlockLayout2 textLayout, int limitOffset, String text) {
		LineBlockLayout layout = null;

		layout = layoutBlock(offset , 0, x, formatInfo, elem, textLayout, true, limitOffset, text, true, true);

		layout.setAvailableWidth(x);

		LineLayout result = new LineLayout();
		result.addBlock(layout);
		result.complete();
		
		return result;
	}
		

	/**
	 * Lays out one line split into runs in non-strict mode. widths[idx] is passed as the run's
	 * line extent and added to the text layout indent, and heights[idx] is passed as its available
	 * width. Start spacing applies only to a run whose widths entry is 0.
	 */
	public static LineLayout layoutRuns(int offset, float[] widths, float[] heights, 			
				ElementFormatInfo formatInfo, Element elem, 			
				BlockLayout2 textLayout, int limitOffset, int padding) {
		if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(widths.length != 0 && widths.length == heights.length);   
	
		LineLayout result = null;
		
		// Lines that end before the threshold use the simple layout.
		int lineHeight = (int) (widths[widths.length - 1] + heights[heights.length - 1]);
		if (lineHeight < padding) {
			result = new SimpleLineLayout();
		} else {
			result = new LineLayout();
		}
		                                       
		LineBlockLayout runLayout2 = null;
		int layoutOffset = offset;
		
		// Each run's indent is the original indent plus that run's widths entry. It is not added
		// up from run to run.
		int origIndent = textLayout.indent;
		
		for (int idx = 0; idx < widths.length; idx++) {
			textLayout.indent = origIndent + (int) widths[idx];
		
			// Only the last run of a full LineLayout gets leadingInfoVisible, so that run alone
			// carries the zero-spacing right indent.
			runLayout2 = layoutBlock(layoutOffset, widths[idx], heights[idx], formatInfo, elem, textLayout, false, limitOffset, null,
							widths[idx] == 0, !(result instanceof SimpleLineLayout) && idx == widths.length - 1);
			
			runLayout2.setAvailableWidth(heights[idx]);	
			result.addBlock(runLayout2);
			
			// The next run starts where this one ended.
			layoutOffset = runLayout2.getEnd();
			// These are the break codes that computeFormatInfo stores when it ends a line. Code 12
			// is not among them, so it does not stop the runs.
			if (runLayout2.breakType == 6
                || runLayout2.breakType == 5
                || runLayout2.breakType == 3
                || runLayout2.breakType == 4) {
				break; 
			}
			
			// Stops once the text up to limitOffset has been placed, even if some runs remain
			// unused.
			if (limitOffset > -1 && layoutOffset >= limitOffset) {
				break;
			}
		}
		
		if (!(result instanceof SimpleLineLayout) && result.getBlockCount() < widths.length) {
			// Fewer runs than requested were laid out: copy them into the simple layout.
			SimpleLineLayout simpleLineLayout = new SimpleLineLayout();
			for (int i = 0; i < result.getBlockCount(); i++) {
				simpleLineLayout.addBlock(result.getBlock(i));
			}
			result = simpleLineLayout;
		}
		
		result.complete();
		
		return result;
	}
	
	/**
	 * Measures the line at offset in strict mode with no end limit and no text layout.
	 */
	public static LineFormatInfo getFormatInfo(int offset, float width, Element elem, ElementFormatInfo formatInfo) {
		return computeFormatInfo(offset, width, elem, null, true, -1, formatInfo, null, true, true);
	} 

	/**
	 * Same as getFormatInfo, but the line stops at limitOffset when that offset lies inside the
	 * paragraph.
	 */
	public static LineFormatInfo getFormatInfoWithWidth(int offset, float width, 
													Element elem, int limitOffset, ElementFormatInfo formatInfo) {
		return computeFormatInfo(offset, width, elem, null, true, limitOffset, formatInfo, null, true, true);
	}

	private static LineBlockLayout layoutBlock(int offset, float lineExtent, float width, 		
				ElementFormatInfo formatInfo, Element elem, 			
				BlockLayout2 textLayout, boolean strict, int limitOffset, String text, boolean needsStartSpacing, boolean leadingInfoVisible) {
		LineFormatInfo info = null;
	
		info = computeFormatInfo(offset, width, elem, textLayout, strict, limitOffset, formatInfo, text, needsStartSpacing, leadingInfoVisible);

		// An empty range happens when nothing was placed, for example when a non-strict run's
		// first segment overflows. It becomes a box that carries only the metrics: no break info,
		// children or first/last line info.
		if (info.getStartOffset() == info.getEndOffset()) {
			return createBoxLayout(info, (int)lineExtent);
		} else {
			return createLayout(info, (int)lineExtent, formatInfo, text, textLayout);
		}
	}

	/**
	 * Picks the block type. A string gives StringLineBlockLayout, a styled line with style limits
	 * gives MappedLayout, and anything else gives a plain LineBlockLayout.
	 */
	private static LineBlockLayout createLayout(LineFormatInfo info, int lineExtent, ElementFormatInfo formatInfo, String text, BlockLayout2 textLayout) {
		LineBlockLayout result = null;
	
		if (text == null) {
			if(info instanceof StyledLineFormatInfo &&
					((StyledLineFormatInfo) info).hasStyleLimits()) {
				result = new MappedLayout(info.getElement(), info.getStartOffset(), info.getEndOffset());
				((MappedLayout) result).setStyleLimits(((StyledLineFormatInfo)info).getStyleLimits());
				// the line's inline drawings lay out their text in them (a floating one's is laid out where it is placed)
				for (Object drawing : ((StyledLineFormatInfo) info).getStyleLimits().values()) {
					((DrawingObjectLayout) drawing).layoutContent(textLayout);
				}
			} else {
				result = new LineBlockLayout(info.getElement(), info.getStartOffset(), info.getEndOffset());
			}
		} else {
			result = new StringLineBlockLayout(info.getElement(), info.getStartOffset(), info.getEndOffset(), text);
		}
		
		// The int lineExtent passed in first is the run's start from layoutRuns, or 0 for
		// single-block lines.
		result.setMetrics(lineExtent, 0, info.extent, info.widths, info.objectHeight, info.ascent, info.descent,
				info.topSpace, info.bottomSpace, info.indent, info.spaceAfter, info.leadingMargin, info.trailingMargin);
		
		result.setBreakInfo(info.getBreakInfo());
		result.setSpecialRuns(info.hasSpecialRuns());
		result.setChildren(info.getElements());
                
		// The first and last line info are the cached lines that hold the block's first and last
		// characters. They are set only when the start has a real cached line.
		if (formatInfo != null) {
			LineFormatInfo prevLineInfo = formatInfo.getLineFormatInfo(info.getStartOffset());
			if (prevLineInfo != FormatInfo.EMPTY_LINE_INFO) {
				result.setFirstLineInfo(prevLineInfo);		
				result.setLastLineInfo(formatInfo.getLineFormatInfo(info.getEndOffset() - 1));			
			}
		}		
		
		// Copied so that layoutRuns can see which break code ended this block.
		result.breakType = info.breakType;
		
		return result;
	}

	private static UniformLineBlockLayout createBoxLayout(LineFormatInfo info, int lineExtent) {
		UniformLineBlockLayout result = new UniformLineBlockLayout(info.getElement(), info.getStartOffset());
		
		result.setMetrics(lineExtent, 0, info.extent, info.widths, 
				info.objectHeight, info.ascent, info.descent, info.topSpace, info.bottomSpace, info.indent,
				info.spaceAfter, info.leadingMargin, info.trailingMargin);

		return result;
	}

	/**
	 * Measures one line of the paragraph that contains offset. It reads the text from offset to
	 * the paragraph end, or to limitOffset if that comes first. It then measures break-to-break
	 * segments and adds each one's per-character widths to the line until one no longer fits or a
	 * break code ends the line. Afterwards it trims a trailing field start, fills in metrics for
	 * an empty line and adds margins and footnotes.
	 */
	private static LineFormatInfo computeFormatInfo(int offset, float lineLimit, Element containingElem, 
				BlockLayout2 textLayout, boolean strict, int limitOffset, ElementFormatInfo formatInfo, String text, 
				boolean applyPadding, boolean zeroSpacingMarginNecessary) {			

		Element cell = ElementUtils.findElementOfType(containingElem, offset, ElementUtils.PARAGRAPH);     

		LineFormatInfo result = new LineFormatInfo(cell);
		int code = 0;
		PropertyTable attrSet = cell.getAttributes();
		// True for the paragraph's first line, the only line that gets list, indent and leading
		// margin handling.
		boolean atOffset = isAtOffset(cell, offset);
	
		// The row attributes supply the grid settings used for line height and vertical centring.
		PropertyTable rowAttrs = ElementUtils.findAncestorOfType(cell, ElementUtils.TYPE_ROW).getAttributes();
		boolean balance = hasSpecialAlignment(rowAttrs);		
		
		float x = 0;
		
		float[] widths = new float[0];
		
		int objectHeight = 0;
		int ascent = 0;
		int descent = 0;
		int lineExtent = 0;		
		int topSpace = 0;
		int bottomSpace = 0;
		int indent = 0;
		int leadingMargin = 0;

		int smar = getSpacing(attrSet, atOffset, cell, applyPadding);
		
		// Example: lineLimit 9000, left indent 720, first-line indent 360 on the first line and
		// right indent 720 give bvrm 9000-1080-720 = 7200.
		int brw = zeroSpacingMarginNecessary ? ElementUtil.getRightIndent(attrSet) : 0;
		boolean hasPadding = smar + brw > 0;
		
		float bvrm = lineLimit - smar - brw;
		
		if (atOffset) {          
			ListInfo listInfo = ElementUtil.getListInfo(attrSet, ((XMLDocument)cell.getDocument()).getStyles()); 
			if (listInfo != null) {
				// Seeds the first line's height with the list number's height, so that the line is
				// never shorter than the number.
				ascent = objectHeight = listInfo.getNumberHeight(); 
			} 
		}				
		
		int start = offset;
		// Example: paragraph 100..200, offset 120 and limitOffset 150 give stop 150, so 30
		// characters are read.
		int stop = (limitOffset == -1 || limitOffset >= cell.getEndOffset()) ? cell.getEndOffset() : limitOffset;

		CharArrayIterator text2 = IteratorPool.obtain();
		XMLEditorModel model = cell.getDocument();
		try {
			// An XmlException from the read is caught and ignored, and measuring goes on with the
			// iterator as it stands.
			model.readText(start, stop - start, text2);
		} catch (XmlException e) {
		} 

		BreakCursor breakCursor = FormatObjectPool.obtainBreakCursor();
		// Cursor positions are indices into text2's array. UnitConverter.offsetFromEnd maps them
		// to document offsets, and offsetFromStart maps document offsets back.
		breakCursor.init(text2, cell, text2.start, offset);

		int lastOffset = offset;
		int left = breakCursor.first();

		if (atOffset) {
			// Space before and the leading border apply only on the paragraph's first line.
			indent = getIndentOffset(cell, attrSet);
			leadingMargin = getLeadingMargin(cell);
		}

		// One segment object is reused for every iteration and is replaced by whatever
		// layoutSegment returns.
		LineBreakResult segment = FormatObjectPool.obtainSegment();

		for (int right = breakCursor.next(); right != -1; right = breakCursor.next()) {
			// skip break positions that do not lie beyond the segment start
			if (left >= right) {
				// Moves right forward until it passes left or the cursor runs out.
				do {
					if (left < right) {
						break;
					}
					right = breakCursor.next();
				} while (right != -1);
			}

			// set when a segment wider than the available space was cut in strict mode
			boolean splitSegment = false;      

			segment = LineBreakHelper.layoutSegment(textLayout, cell,
					text2, left, right, offset, segment, atOffset, applyPadding, x, bvrm, smar, formatInfo, text);

			if (segment.breakType == 100) {
				bvrm = maxWidth;
			}
			
			// In non-strict mode an overflowing segment ends the line. Its heights still set the
			// metrics, but its text and width are not added, so a run can come out empty yet keep
			// that segment's height.
			if (bvrm > 0 && segment.extent > bvrm) {
				if (!strict) {
					objectHeight = segment.objectHeight;
					ascent = segment.ascent;
					descent = segment.descent;
					
					int extent = Math.max(objectHeight, ascent) + descent;
					int height = computeSize(attrSet, rowAttrs, objectHeight, ascent, descent);                

					topSpace = computeOffset(attrSet, height, balance, ascent, descent);                
					bottomSpace = subtractSpace(height, topSpace, extent);
					break;
				}

				// In strict mode the segment is cut at the first character past bvrm.
				// findBreakIndex always keeps at least one character, so the line always advances.
				int newRight = findBreakIndex(cell, text2, left, right, offset, bvrm);      
				int oldRight = right;
				right = UnitConverter.offsetFromStart(text2.start, offset, newRight);
				        
				if (oldRight != right) {
					segment.reset();
					segment = LineBreakHelper.layoutSegment(textLayout, cell, 
							text2, left, right, offset, segment, atOffset, applyPadding, x, bvrm, smar, formatInfo, text);
					// Moves the cursor to the cut, so the next line's measuring resumes there.
					breakCursor.seek(right);                
				} 
					
				splitSegment = true;                
			}  
			
			float segmentExtent = segment.extent;
			float[] tmp = segment.widths;

			// Allows a one-unit tolerance. With x 6000 and bvrm 7200, a segment of 1300 gives 7300
			// > 7201 and stops the line, while one of 1201 fits. When x is 0, a cut segment, or
			// any segment with no positive width left, is always taken.
			if ((x > 0 || bvrm > 0 && !splitSegment) &&
					!segment.allowOverflow && x + segmentExtent > bvrm + 1) {  
				break;
			}

			// The line break element is included in this line by moving right to its end.
			if (segment.breakType == 10) {
				int lineBreakPos = UnitConverter.offsetFromEnd(text2.start, offset, right);
				Element lineBreakElement = ElementUtils.findElementOfType(
								cell, 
								lineBreakPos, 
								ElementUtils.TYPE_LINE_BREAK);
							
				if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(lineBreakElement != null);
				result.setLineBreak(lineBreakElement);				
				right = UnitConverter.offsetFromStart(text2.start, offset, lineBreakElement.getEndOffset());      
				breakCursor.seek(right);            
				
			} else if (segment.breakType == 11) {
				// Same as the line break case, but for the page break element at the break
				// position.
				int columnBreakPos = UnitConverter.offsetFromEnd(text2.start, offset, right);
				Element columnBreak = ElementUtils.findElementOfType(
															cell, 
															columnBreakPos, 
															ElementUtils.TYPE_PAGE_BREAK);
				
				if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(columnBreak != null);
				
				right = UnitConverter.offsetFromStart(text2.start, offset, columnBreak.getEndOffset());
				breakCursor.seek(right);            
			} else {      
				// The segment may have ended before the break position, in which case the line
				// continues from its actual end.
				int tmpRight = UnitConverter.offsetFromStart(text2.start, offset, segment.endOffset);                
				
				if (right != tmpRight) {
					right = tmpRight;
					breakCursor.seek(right);            
				}
			}   			
			
			x += segmentExtent;
						
			objectHeight = Math.max(objectHeight, segment.objectHeight);
			ascent = Math.max(ascent, segment.ascent);
			descent = Math.max(descent, segment.descent);
			
			// widths must hold exactly one entry per character from offset to lastOffset. The
			// checks print a message when this does not hold.
			lastOffset = UnitConverter.offsetFromEnd(text2.start, offset, right);
			if (lastOffset - offset != widths.length + tmp.length) {
				System.out.println("Missing widths!!!");
			}
			
			float[] widthTmp = new float[lastOffset - offset];
			System.arraycopy(widths, 0, widthTmp, 0, widths.length);
			System.arraycopy(tmp, 0, widthTmp, widths.length, tmp.length);
			widths = widthTmp;
			if (lastOffset - offset != widths.length) {
				System.out.println("offset : " + offset);
				System.out.println("lastOffset : " + lastOffset);
				System.out.println("size : " + (lastOffset - offset));
				System.out.println("array size : " + widths.length);
				System.out.println("ERROR");
				System.err.println("ERROR");
			}
			
			// The top and bottom space are recomputed after every segment, so they always follow
			// the tallest content placed so far.
			lineExtent = Math.max(Math.max(objectHeight, ascent) + descent, lineExtent);
			int height = computeSize(attrSet, rowAttrs, objectHeight, ascent, descent);              
			topSpace = computeOffset(attrSet, height, balance, ascent, descent);         
			bottomSpace = subtractSpace(height, topSpace, lineExtent);
			
			// When several segments carry break info, the last one wins.
			if (segment.hasBreakInfo()) {
				result.setBreakInfo(segment.getBreakInfo());
			}
			
			if (segment.hasSpecialRuns()) {
				result.setSpecialRuns(true);
			}
			
			if (segment.hasStyleLimits()) {
				// Once any segment carries style limits the result becomes a StyledLineFormatInfo;
				// a later segment's limits are added to the earlier ones.
				result = StyledLineFormatInfo.createFrom(result);
				HashMap styleLimits = segment.getStyleLimits();
				((StyledLineFormatInfo)result).setStyleLimits(styleLimits);
			}
			
			// Only codes 3, 12, 5, 6 and 4 end the line here and are stored. Any other ending,
			// such as running out of text or the fit test, leaves code 0.
			if (segment.breakType == 3) {
				code = 3;                
				break;
			}
			if (segment.breakType == 12) {
				code = 12;
				break;
			}
			if (segment.breakType == 5) {
				code = 5;
				break;
			}
			if (segment.breakType == 6) {
				code = 6;
				break;                                
			}
			if (segment.breakType == 4) {
				code = 4;
				break;                                
			}
	         
			// The next segment starts where this one ended.
			left = right;
		}

		// Both pooled objects are returned after the loop, so none of them is used after this
		// point.
		FormatObjectPool.releaseSegment(segment);
		FormatObjectPool.releaseBreakCursor(breakCursor);

		// A field's begin mark, code and separator take no room: where its result goes on to the
		// next line they go with it, so that line starts with the field (Home there, or End here,
		// puts the caret before the field, not into its result).
		if (lastOffset > offset && text2.text[text2.start + lastOffset - offset - 1] == XMLDocument.FIELD_SEPARATOR[0]) {
			int begin = lastOffset - 1;
			while (begin > offset && text2.text[text2.start + begin - offset] != XMLDocument.FIELD_BEGIN[0]) {
				begin--;
			}
			if (begin > offset) {
				lastOffset = begin;
				widths = Arrays.copyOf(widths, begin - offset);
			}
		}

		// empty line: take the metrics from the font of a space character
		if (Math.max(objectHeight, ascent) + descent == 0) {
			// x and widths stay as they are; only the vertical metrics come from the space
			// character's font.
			FontMetrics fm = FontUtil.getFontMetrics(
							LineBreakHelper.getFontOf(cell, ScriptUtil.getScript(' ')));
			objectHeight = 0;
			ascent = FontMetricsUtil.getAscent(fm);
			descent = FontMetricsUtil.getDescent(fm);
			int extent = ascent + descent;

			int height = computeSize(attrSet, rowAttrs, objectHeight, ascent, descent);              
			topSpace = computeOffset(attrSet, height, balance, ascent, descent);         
			bottomSpace = subtractSpace(height, topSpace, extent);
		}
		                    
		// Space after and the trailing border apply only when this line ends the paragraph.
		int rb = cell.getEndOffset() == lastOffset ? getBorderWidth(attrSet) : 0;
		int brm = cell.getEndOffset() == lastOffset ? getTrailingMargin(cell) : 0;

		result.setRange(offset, lastOffset);
		// the footnotes of the line, which the page lays out at its foot
		for (int i = 0; i < cell.getElementCount(); i++) {
			Element note = cell.getElement(i);
			if (ElementUtils.isOfType(note, ElementUtils.FOOTNOTE) && offset <= note.getStartOffset() && note.getStartOffset() < lastOffset) {
				result.addElement(note);
			}
		}
		result.setMetrics(lineLimit, x, widths,               
						objectHeight, ascent, descent, topSpace, bottomSpace, indent, rb, leadingMargin, brm);

		result.breakType = code;
		
		return result;
	}        
	
	/**
	 * True when offset is the paragraph start. It is also true at the paragraph end when the
	 * paragraph's first text element has break type 4, 5 or 13, for example offset 11 in a
	 * paragraph 10..11 that starts with such a break.
	 */
	public static boolean isAtOffset(Element cell, int offset) {
		if (cell.getStartOffset() == offset) {
			return true;
		}
		
		Element textElem = ElementUtils.findElementOfType(cell, cell.getStartOffset(), ElementUtils.TYPE_TEXT);      
		int break0 = ElementUtil.getBreakType(textElem.getAttributes());
		
		switch (break0) {
			case 4:
			case 5:
			case 13:
				return cell.getEndOffset() == offset;
			default:
				return false;
		}
	}
                                                           
	/**
	 * Returns the left inset of the line. For a list paragraph's first line, the list indent plus
	 * the number width replaces the result entirely.
	 */
	static int getSpacing(PropertyTable attrs, boolean isAtOffset, Element element, boolean applyPadding) {
		DocumentStyles2 documentStyles = ((XMLDocument)element.getDocument()).getStyles();
	
		int space = ElementUtil.getFirstLineIndent(attrs, documentStyles);
		
		int result = applyPadding ? ElementUtil.getLeftIndent(attrs, documentStyles) : 0;
		// Without padding, only a positive first-line indent is added. For example, left 720 and
		// first-line -360 give 360 with padding and 0 without it.
		if (isAtOffset && (applyPadding || space > 0)) {
			result += space;
		}
		
		if (isAtOffset) {           
			ListInfo listInfo = ElementUtil.getListInfo(attrs, documentStyles); 
			
			if (listInfo != null) {
                listInfo.getHangingIndent();
                result = listInfo.getIndent() + listInfo.getNumberWidth(GraphicsUtil.getDefaultGraphics());
            } 
		}
		              
		return result;
	}
	
	/**
	 * Grid types 1 and 2 turn on grid-based line heights and vertical centring.
	 */
	private static boolean hasSpecialAlignment(PropertyTable rowAttrs) {                                                         
		int alignment = ElementUtil.getGridType(rowAttrs);
		
		return alignment == 2 || alignment == 1;
	}	

	/**
	 * Example: space before 240 with the preceding paragraph's getBorderWidth at 100 gives 140,
	 * and at 300 it gives 0.
	 */
	private static int getIndentOffset(Element cell, PropertyTable attributes) {
		int indentOffset = ElementUtil.getSpaceBefore(attributes);
		Element previousCell = getPrecedingCell(cell);
		int previousBorderSize = previousCell != null ? getBorderWidth(previousCell.getAttributes())
				: 0;
		return Math.max(indentOffset - previousBorderSize, 0);
	} 

	private static int getBorderWidth(PropertyTable paragraphRange) {
		return ElementUtil.getSpaceAfter(paragraphRange);
	}

	/**
	 * Called with objectHeight, ascent and descent in that order. Rule 1 uses the exact line
	 * spacing, rule 0 scales the font height by the spacing factor, and rule 2 takes the larger of
	 * the line spacing and the unscaled height. Any other rule gives 0.
	 */
	private static int computeSize(PropertyTable attrSet, PropertyTable rowAttrs, int fheight,
					int fdepth, int extra) {          
		int height = 0;
		int heightSource = ElementUtil.getLineSpacingRule(attrSet);

		if (heightSource == 1) {                   
			height = ElementUtil.getLineSpacing(attrSet);
		} else if (heightSource == 0) {                   
			height = computeWidth(rowAttrs, hasSpecialAlignment(rowAttrs), ElementUtil.isSnapToGrid(attrSet),
							fheight, fdepth, extra, ElementUtil.getLineSpacingFactor(attrSet));
		} else if (heightSource == 2) {                   
			int calcHeight = computeWidth(rowAttrs, hasSpecialAlignment(rowAttrs), ElementUtil.isSnapToGrid(attrSet),
							fheight, fdepth, extra, 1.0F);
			height = Math.max(ElementUtil.getLineSpacing(attrSet), calcHeight);
		} else {
			if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(false);
		}
		
		return height;
	} 

	/**
	 * The grid branch is taken only when special grid alignment and snap-to-grid are both on.
	 */
	private static int computeWidth(PropertyTable rowAttrs, boolean special, boolean hasSpecialAlignment, int fheight, 		
				int fdepth, int extra, float factor) {
		if (special && hasSpecialAlignment) {
			int lineSpacing = ElementUtil.getGridPitch(rowAttrs);
		
			// Rounds up to whole grid pitches with a minimum of pitch times factor. Example: pitch
			// 312, ascent 200 and descent 60 give 312, and factor 1.5 raises that to 468.
			return Math.max((int) (lineSpacing * 
				Math.ceil((Math.max(fheight, fdepth) + extra) / (double)lineSpacing)), 
				(int)(lineSpacing * factor));
		} else {
			// Example: objectHeight 0, ascent 200, descent 60 and factor 1.5 give 0 + 390 = 390.
			// An objectHeight of 500 adds 300 more.
			return Math.max(fheight - fdepth, 0) + (int)((fdepth + extra) * factor);
		}
	} 

	/**
	 * Gives the space above the text from ascent (float2) and descent (float3).
	 */
	private static int computeOffset(PropertyTable attrSet, int height, 							
				boolean special, int float2, int float3) {
		int alignment = ElementUtil.getLineSpacingRule(attrSet);
		int lineHeight = float2 + float3;

		if (alignment == 2) {
			// For rule 2, all extra height goes above the text.
			return height - lineHeight;
		} else if (alignment == 1) {
			// For rule 1, the ascent is scaled to the exact height. Example: height 390, ascent
			// 200 and descent 60 give 390*200/260-200 = 100.
			return (int) ((float) height * float2 / lineHeight - float2);
		} else if (special) {
			return (height - lineHeight) / 2;
		}
		
		// Otherwise the top space is 0 when the text fits, and negative by the overflow when it
		// does not.
		if (height - lineHeight >= 0) {
			return 0;
		} else {
			return height - lineHeight;
		}
	} 

	/**
	 * Example: height 390, top space 100 and extent 260 give a bottom space of 30.
	 */
	private static int subtractSpace(int height, int srt, int lineExtent) {                                           
		return height - lineExtent - srt;
	}  

	// returns the document offset of the first character that no longer fits into lineLimit
	private static int findBreakIndex(Element cell, CharArrayIterator text, int breakCursorPosition,			
				int right, int offset, float lineLimit) {
		// Cursor positions are converted to document offsets first, and each character is measured
		// on its own from x2 = 0 against the whole available width.
		int startIdx = text.start;
		int breakCursorPos = offset;
		breakCursorPosition = UnitConverter.offsetFromEnd(startIdx, breakCursorPos, breakCursorPosition);
		right = UnitConverter.offsetFromEnd(startIdx, breakCursorPos, right);
		
		Toolkit.getDefaultToolkit();      
		FontMetrics metrics = null;
		
		Element cell2;
		float charsWidth;
		float x2 = 0;
		
		int attrsMaxOffset = -1;
		byte tb;
		for (int crsr = breakCursorPosition; crsr < right; crsr++) {
			// Font metrics are refetched only when crossing into the next child element, using the
			// script of that element's first character reached here.
			if (attrsMaxOffset <= crsr) {
				cell2 = cell.getElement(cell.getElementIndex(crsr));
				attrsMaxOffset = cell2.getEndOffset();
				tb = ScriptUtil.getScript(text.text[UnitConverter.offsetFromStart(startIdx, breakCursorPos, crsr)]);
				PropertyTable attrs =  cell2.getAttributes();
				DocumentStyles2 documentStyles = ((XMLDocument)cell2.getDocument()).getStyles();
				metrics = FontUtil.getFontMetrics(documentStyles.getFont(attrs, tb));
			}
			
			charsWidth = FontMetricsUtil.getCharsWidth(metrics, text.text, 
						UnitConverter.offsetFromStart(startIdx, breakCursorPos, crsr), 
						UnitConverter.offsetFromStart(startIdx, breakCursorPos, crsr + 1));
			
			// The first character is always accepted. If every character fits, right is returned.
			if (crsr != breakCursorPosition && x2 + charsWidth > lineLimit) {
				return crsr;
			}
			x2 += charsWidth;
		}
		return right;
	}

	/**
	 * Returns the paragraph's previous sibling. For the first child of a row, it returns the last
	 * child of the previous row, but only if that child is a paragraph; otherwise it returns null.
	 */
	private static Element getPrecedingCell(Element cell) {
		Element row, prevCell;
		
		if (cell == null) {
			return null;
		} else if (!ElementUtils.hasType(cell, ElementUtils.PARAGRAPH)) {
			return null;
		}
		
		row = cell.getParent();                            
				
		int idx = row.getElementIndex(cell.getStartOffset());
		if (idx != 0) {
			prevCell = row.getElement(idx - 1);
			return prevCell;
		} else {    
			if (!ElementUtils.hasType(row, ElementUtils.TYPE_ROW)) {
				return null;
			}
						
			Element table = row.getParent();
			idx = table.getElementIndex(row.getStartOffset());
			if (idx == 0) {  
				return null; 
			} else {
				Element preceedingRow = table.getElement(idx - 1);
				idx = ElementUtils.countChildren(preceedingRow) - 1;
				if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(idx > -1);
				
				prevCell = preceedingRow.getElement(idx);
				if (ElementUtils.hasType(prevCell, ElementUtils.PARAGRAPH)) {
					return prevCell;
				} else {
					return null;
				}
			}
		}
	}

	/**
	 * Returns the width of border 0. It returns 0 when the paragraph has no borders, or when the
	 * previous paragraph has equal borders and the same indents, so that both share one box.
	 */
	private static int getLeadingMargin(Element cell) {
		Borders tb = ElementUtil.getBorders(cell.getAttributes());
		if (tb == null) {
			return 0;
		}
		
		Element previousCell = getPreviousCell(cell);
		
		if (previousCell == null) {
			return getBorderSize(tb, 0);
		}
		
		// no border between neighbours that share the same borders and indents
		if (tb.equals(ElementUtil.getBorders(previousCell.getAttributes())) && 
				hasSameIndents(previousCell, cell)) {
			return 0;
		} else {
			return getBorderSize(tb, 0);
		}
	}
	
	/**
	 * Returns the width of border 2, following the same rules as getLeadingMargin but against the
	 * next paragraph.
	 */
	private static int getTrailingMargin(Element cell) {
		Borders tb = ElementUtil.getBorders(cell.getAttributes());
		if (tb == null) {
			return 0;
		}
		
		Element nextCell = getNextCell(cell);
		
		if (nextCell == null) {
			return getBorderSize(tb, 2);
		}
		
		if (tb.equals(ElementUtil.getBorders(nextCell.getAttributes())) && 
				hasSameIndents(cell, nextCell)) {  
			return 0;
		} else {
			return getBorderSize(tb, 2);
		}
	} 

	public static int getBorderSize(Borders tb, int type) {
		if (tb == null || tb.borders[type] == null) {
			return 0;
		} else {
			return toTwips(tb.borders[type]);
		}
	}

	public static int toTwips(BorderFormat border) {
		// Adds width unscaled and multiplies spacing by 20. For example, width 12 and spacing 4
		// give 92.
		return border.width + border.spacing * 20;
	} 
	
	/**
	 * Returns null when the paragraph's first text element has break type 4, 5 or 13, or when the
	 * paragraph is the first child of its parent.
	 */
	private static Element getPreviousCell(Element cellElement) {
		Element prevCell, textElem;
		int breakType;
		
		if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(ElementUtils.hasType(cellElement, ElementUtils.PARAGRAPH));
		
		textElem = ElementUtils.findElementOfType(cellElement, cellElement.getStartOffset(), ElementUtils.TYPE_TEXT);		
		breakType = ElementUtil.getBreakType(textElem.getAttributes());

		switch (breakType) {
			case 4:
			case 5:
			case 13:        
				return null;
		}          

		Element row = cellElement.getParent();
		int idx = row.getElementIndex(cellElement.getStartOffset());
		
		if (idx > 0) {
			prevCell = row.getElement(idx - 1);
			return prevCell;
		} else {
			return null;
		} 
	}
	
	/**
	 * Returns the following sibling, or null when it is the last child or the sibling's first text
	 * element has break type 4, 5 or 13.
	 */
	public static Element getNextCell(Element cell) {
		Element nextCell;
		
		if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(ElementUtils.hasType(cell, ElementUtils.PARAGRAPH));
		
		Element row = cell.getParent();
		int idx = row.getElementIndex(cell.getStartOffset());
		if (idx < row.getElementCount() - 1) {
			nextCell = row.getElement(idx + 1);   
			int breakType = ElementUtil.getBreakType(ElementUtils.findElementOfType(nextCell, nextCell.getStartOffset(), ElementUtils.TYPE_TEXT).getAttributes());
			
			switch (breakType) {
				case 4:
				case 5:
				case 13:
					return null;
			}                 
			
			return nextCell;
		} else {
			return null;
		}
	}
	
	public static boolean hasSameIndents(Element cell1, Element cell2) {
        if (ElementUtil.getRightIndent(cell1.getAttributes()) != ElementUtil.getRightIndent(cell2.getAttributes())) {
            return false;
        }
        int b1 = ElementUtil.getLeftIndent(cell1.getAttributes(), ((XMLDocument)cell1.getDocument()).getStyles());
        int b2 = ElementUtil.getLeftIndent(cell2.getAttributes(), ((XMLDocument)cell2.getDocument()).getStyles());
        int a1 = ElementUtil.getFirstLineIndent(cell1.getAttributes(), ((XMLDocument)cell1.getDocument()).getStyles());
        int a2 = ElementUtil.getFirstLineIndent(cell2.getAttributes(), ((XMLDocument)cell2.getDocument()).getStyles());
        
        return Math.min(b1, b1 + a1) == Math.min(b2, b2 + a2);
	}
}
