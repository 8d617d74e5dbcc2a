/*
 * Works out how far a tab character moves the text after it, from the paragraph's tab stops and
 * the current horizontal position. computeTabWidth picks the next usable stop through findTabStop.
 * For center, right and decimal stops, it measures the text that follows the tab with
 * measureRangeWidth and measureLeadingWidth. Both helpers walk the paragraph's runs up to the next
 * tab run and ask FormatLayoutBuilder for the width of that range. When no stop is found, the next
 * multiple of the document's default tab interval is used instead.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.debug.Debug;
import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.IteratorPool;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.formatInfo.LineFormatInfo;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;

/**
 * TabStop에 의한 글자의 정렬을 측정한다.
 * 
 */
public class TabStopLayout {
	
    /**
     * 원하는 horizontal offset 으로 부터 가장 가까운 tab stop을 찾는다
     * @param position the position
     */
    public static TabStop findTabStop(Element tabNode, float position) {
    	Element line = ElementUtils.findAncestorOfType(tabNode, ElementUtils.PARAGRAPH);
		DocumentStyles2 docStyles = ((XMLDocument)line.getDocument()).getDocumentStyles();
		TabStopList tabStopList = ElementProperties.getTabStops(line.getAttributes(), docStyles);
		TabStop tabStop = null;
		// Returns the first stop in list order that lies strictly right of position and is not a
		// bar tab, or null when none does; tabStop is reset to null on each pass, so a loop that
		// ends without a break returns null.
		for (int i=0; i<tabStopList.getTabCount(); i++) {
		    tabStop = tabStopList.getTab(i);
		    // 4: bar 탭은 제외한다.
    	    if (tabStop.getPosition() > position && tabStop.getAlignment() != 4) {
    	    	break;
    	    }
    	    tabStop = null;
    	}
    	return tabStop;
    }

    /**
     * 주어진 포지션 으로 부터 움직일 포지션의 넓이를 측정하여 리턴한다.
     * @param currentOffset the current text stream index
     * @param fixedTab true if a fixed tab stop should be used 
     * @param tabNode TabNode
     * @param prefixWidth the current horizontal offset
     */
    public static float computeTabWidth(Element tabNode, int currentOffset, boolean fixedTab, boolean ignoreTabStops, float prefixWidth, float layoutX, float initialOffset, ElementFormatInfo formatInfo, boolean[] isTabStopBehindEndOfLine) {
    	float widthToCalculate = prefixWidth;
    	Element paragraph = ElementUtils.findAncestorOfType(tabNode, ElementUtils.PARAGRAPH_TYPE);
    	// Both edges are shifted by the same initialOffset before they are compared with tab stop
    	// positions; leftIndent is where the tab begins and rightIndent is the line's right limit.
    	float leftIndent = widthToCalculate + initialOffset;
    	float rightIndent = layoutX + initialOffset;
    	
    	float ret = 0;
    	// The default interval is only used in the branch where no tab stop is found.
    	int defaultTabWidth = ElementProperties.getTabInterval(((XMLDocument)tabNode.getDocument()).getDefaultTabWidth());
    	
    	//자신의 롤에서 현재 offset 보다 오른쪽에 있는 가장 가까운 탭스탑을 구한다.
    	TabStop ts = findTabStop(tabNode, leftIndent);
    	if (ts != null) {
    		int tabAlignment = ts.getAlignment();
    	    int tabPosition = ts.getPosition();
    	    // The out flag is written only when a stop is found, and is true when that stop lies
    	    // past rightIndent.
    	    if (isTabStopBehindEndOfLine != null) {
    	        if (tabPosition > rightIndent) {
            		isTabStopBehindEndOfLine[0] = true;
    	        } else {
            		isTabStopBehindEndOfLine[0] = false;
    	        }
    	    }
    	    switch(tabAlignment) {
	    	    case 1:	// center
	    	    case 2:	// right
		    	    float textWidth;
		    	    // Text after the tab, up to the next tab run, is measured; a center stop puts
		    	    // the text's middle on the stop and a right stop its end, never moving it
		    	    // back: with the stop at 200, leftIndent 50 and text width 60, center gives
		    	    // 120 and right gives 90.
		    	    textWidth = measureRangeWidth(paragraph, currentOffset + 1, rightIndent - leftIndent, formatInfo);
		    	    
		    	    switch(tabAlignment) {
		    	        case 1:
		    	            ret = Math.max(tabPosition - leftIndent - textWidth/2, 0);
		    	    	    break;
		    	        case 2:
		    	            ret = Math.max(tabPosition - leftIndent - textWidth, 0);
		    	    	    break;
		    	    }
		    	    break;
		    	    
	    	    case 3:	// decimal
		    	    float textWidth1, textWidth2;
		    	    textWidth1 = measureRangeWidth(paragraph, currentOffset + 1, rightIndent - leftIndent, formatInfo);
		    	    textWidth2 = measureLeadingWidth(paragraph, currentOffset + 1, rightIndent - leftIndent, formatInfo);
		    	    
		    	    // textWidth2 is the width before the decimal point, so the difference is the
		    	    // part from the point on; if that part would run past rightIndent, the text is
		    	    // pushed to end at rightIndent, otherwise the point is lined up on the stop.
		    	    if (rightIndent - tabPosition < textWidth1 - textWidth2) {
		    	        ret = Math.max(rightIndent - leftIndent - textWidth1, 0);
		    	    } else {
		    	        ret = Math.max(tabPosition - leftIndent - textWidth2, 0);
		    	    }
		    	    break;
		    	    
		    	case 0:	// left
		    	    // No clamp is needed here because findTabStop only returns stops strictly
		    	    // right of leftIndent.
		    	    ret = tabPosition - leftIndent;
		    	    break;
    	    
    	        default:
    	            if(Debug.ENABLED) Debug.assertTrue(false);
    	    }
    	} else {
    		//TAB STOP이 없다면 기본 탭 간격으로 나누어 떨어지는 값 중 가장 가까운 수를 넣는다. 
    		int nearestTabStop = (int)(Math.floor((double)leftIndent/defaultTabWidth) + 1) * defaultTabWidth;
    		// The target computed above is the next multiple of the default interval strictly past
    		// leftIndent, so with an interval of 36 both 100 and 72 lead to 108; only a non-fixed
    		// tab with ignoreTabStops set uses that multiple directly.
    		if (fixedTab == false && ignoreTabStops == true) {
            	ret = nearestTabStop - leftIndent;
            } else {
                Element lineElement = ElementUtils.findAncestorOfType(tabNode, ElementUtils.PARAGRAPH);
            	// Otherwise the paragraph's spacing value from FormatLayoutBuilder is tried first
            	// and becomes the target only when it lies right of leftIndent.
            	int shiftedPos = FormatLayoutBuilder.getSpacing(lineElement.getAttributes(), false, lineElement, true);
            	if (shiftedPos > leftIndent) {
                    ret = shiftedPos - leftIndent;
            	} else {
                    ret = nearestTabStop - leftIndent;
            	}
            }
    	}
    	
    	return ret;
    }
    
    /**
     * tabStop의 leading width를 리턴한다.
     * @return leading width
     */
    private static float measureLeadingWidth(Element paragraph, int currentOffset, float layoutXOffset, ElementFormatInfo formatInfo) {
    	Element lineElement = ElementUtils.findAncestorAtOffset(paragraph, currentOffset, ElementUtils.PARAGRAPH);
    	// Starts at the child holding currentOffset and moves currentTabPosition to each run's end
    	// until a tab run is met, so the text examined stops before the next tab.
    	int nextOffset = lineElement.getChildStart(currentOffset), currentTabPosition = currentOffset;
    	for (int i=nextOffset; i<lineElement.getChildCount(); i++) {
    		Element anElement = lineElement.getChild(i);
    		// 3: 탭 런
    		if (ElementProperties.getRunType(anElement.getAttributes()) == 3) {
    	    	break;
    	    }
    	    currentTabPosition = anElement.getEndOffset();
    	}
    	
    	//limitLength를 구함
    	CharArrayIterator chars = IteratorPool.acquire();
    	// The iterator comes from a pool and is released once the scan ends; if getText fails, the
    	// error is printed and the scan still runs.
    	XMLEditorModel model = lineElement.getDocument();
		try {
			model.getText(currentOffset, currentTabPosition - currentOffset, chars);
		} catch (XmlException e) {
			e.printStackTrace();
		}
		boolean stop = false;
		boolean reachedTabStopPosition = false;
		int startIndex = 0;
		int endIndex = 0;
		int currentOffsetInStream = 0;
		float currentLeadingWidth = 0;
		chars.first();
		startIndex = chars.getIndex();
		chars.first();
		// Scans until the iterator's end marker, stopping at the first '.' or at the first
		// non-digit after a digit has been seen; characters before any digit are passed over.
		for (currentOffsetInStream = chars.current(); currentOffsetInStream != '\uffff'; currentOffsetInStream = chars.next()) {
			boolean isPositive = false;
			boolean isTabStopPosition = false;
			boolean reachedNonPositive = false;

			isPositive =  ((currentOffsetInStream >= 48) && (currentOffsetInStream <= 57));
    		isTabStopPosition = ((currentOffsetInStream == 32));
			reachedNonPositive = ((currentOffsetInStream == 46));
			if (reachedNonPositive) {
				break;
			}
			if (isPositive) {
				reachedTabStopPosition = true;
			}

			if (reachedTabStopPosition && (!isPositive)) {
				break;
			}
		}
		// endIndex minus startIndex is the count of characters before the stop, so "12.5" gives 2
		// and "ab12x" gives 4; if no stop is met, the whole range is counted, and the width of
		// that prefix is the leading width.
		endIndex = chars.getIndex();
		IteratorPool.release(chars);
		LineFormatInfo retHeight = FormatLayoutBuilder.getFormatInfoWithWidth(currentOffset, layoutXOffset, paragraph, currentOffset+(endIndex-startIndex), formatInfo);
		currentLeadingWidth = retHeight.extent;
		
    	return currentLeadingWidth;
	}
    
    /**
     * tabStop이 지정된 TabNode부터 그 다음의 TabNode까지의 width를 측정한다.
     *
     */
    private static float measureRangeWidth(Element paragraph, int currentOffset, float layoutXOffset, ElementFormatInfo formatInfo) {
    	Element lineElement = ElementUtils.findAncestorAtOffset(paragraph, currentOffset, ElementUtils.PARAGRAPH);
    	// Same run walk as measureLeadingWidth, from the run at currentOffset up to the next tab
    	// run.
    	int nextOffset = lineElement.getChildStart(currentOffset), currentTabPosition = currentOffset;
    	for (int i=nextOffset; i<lineElement.getChildCount(); i++) {
    		Element anElement = lineElement.getChild(i);
    		// 3: 탭 런
    		if (ElementProperties.getRunType(anElement.getAttributes()) == 3) {
    	    	break;
    	    }
    	    // the paragraph mark, which has a width in the line but stands after the text, is left out
    	    currentTabPosition = Math.min(anElement.getEndOffset(), paragraph.getEndOffset() - 1);
    	}
    	
    	if (currentOffset == currentTabPosition) {
    		//Tab과 Tab 사이가 빈 문자열이면 0을 리턴한다.
    		return 0;
    	}
    	
		// Float.MAX_VALUE lifts the width limit so the whole range between the tabs is measured
		// even if it would not fit on the line.
		LineFormatInfo retHeight = FormatLayoutBuilder.getFormatInfoWithWidth(currentOffset, Float.MAX_VALUE, paragraph, currentTabPosition, formatInfo);
		return retHeight.extent;
    }
}
