/*
 * Draws bookmark markers as zero-width layout items. paint draws a bracket at the item's start
 * position, opening right for a visible bookmark start and left otherwise, and draws nothing when
 * printing or when bookmarks are hidden. isBookmarkStart and isBookmarkEnd read the element's
 * type, name and id attributes, and a name beginning with an underscore hides the bookmark. The
 * end test finds the matching start name through the document's bookmark map, looked up by id.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.WriteOptions;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlAttrName;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.ui.dlg.BookmarkManager;

import java.awt.BasicStroke;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * 
 * 그려지는 도형
 *
 */
public class DrawingItem extends LayoutItem {
	public DrawingItem(ViewContext parent, Element elem) {
		super(parent, elem);
    }
	
	public float getWidth() {
	    return 0;
	}
	
	/**
	 * The caret is a fixed 30-wide box at the start position's x offset and one line high; its x
	 * comes from the helper, not from the allocation.
	 */
	public Shape getCursorShape(int pos, Rectangle a, Bias b, boolean isTraveling) throws XmlException {
    	Rectangle rect = new Rectangle();
 		rect.y = a.y;
     	
     	// 해당 영역에 해당하는 x값설정.
     	rect.x = (int)helper.getXOffset(super.getStartPosition());
     	
     	rect.width = 30;
     	rect.height = helper.getLineHeight(1);
	    
	    return rect;
	}
	
	public int findOffset(float x, float y, Rectangle a, Bias[] biasReturn) {
	    // invalid offset 을 리턴해야 method 가 적합함
	    return -1;
	}
	
	public void paint(Painter g, Rectangle a) {
	    if (g.isPrinting() || !WriteOptions.showBookmarks) {  //!!! bookmark 인쇄 기능 지원시 대책필요
	        return;
	    }
	    
		// The stroke is saved here and restored at the end, so the 2-pixel stroke does not carry
		// into later painting on the same painter.
		Stroke oldStroke = g.getGraphics().getStroke();
		int y = a.y;
		
		g.setColor(ViewContext.getBookmarkColor());
		
		g.setStroke(new BasicStroke(2));
		
		float x = a.x + helper.getXOffset(super.getStartPosition());
		
	    // Each bracket is a vertical line the height of the allocation, with 50-long arms 6 above
	    // y and at the bottom. E.g. a start at x=100 draws arms out to 150, and any other element
	    // draws them back to 50.
	    if(isBookmarkStart(getElement())) {
	    	g.drawLine((int)x, y - 6, (int)x + 50, y - 6);
	    } else {
	    	g.drawLine((int)x, y - 6, (int)x - 50, y - 6);
	    }
	    
	    g.drawLine((int)x, y, (int)x, y + a.height);
	    
	    if(isBookmarkStart(getElement())) {
	    	g.drawLine((int)x, y + a.height, (int)x + 50, y + a.height);
	    } else {
	    	g.drawLine((int)x, y + a.height, (int)x - 50, y + a.height);
	    }
	    
	    g.setStroke(oldStroke);
	}
	
	public void paintUnderline(Painter g, Rectangle rect) {
	}
	
	@Override
	public String getText() {
		return "";
	}
	
	/**
	 * 북마크의 시작인가?
	 * 
	 */
	public static boolean isBookmarkStart(Element elem) {
		String type = (String)elem.getAttributes().get(XmlAttrName.wType);
		String name = (String)elem.getAttributes().get(XmlAttrName.wName);
		// Returns true only for a case-insensitive Word.Bookmark.Start type with a name present; a
		// missing attribute or a leading underscore gives false.
		if (type != null && name != null) {
			if(type.equalsIgnoreCase("Word.Bookmark.Start")) {
				if(name.startsWith("_")) {
					return false;
				} else {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 북마크의 끝인가?
	 * 
	 */
	public static boolean isBookmarkEnd(Element elem, ViewContext parent) {
		String type = (String)elem.getAttributes().get(XmlAttrName.wType);
			String id = (String)elem.getAttributes().get(XmlAttrName.amlId);
		// The id check comes before the type check, so an element without an id is false whatever
		// its type.
		if(id == null) {
			new Exception("왜 아이디가 없는겨? 이상한 문서다~").printStackTrace();
			return false;
		}
		
		if (type != null) {
			if(type.equalsIgnoreCase("Word.Bookmark.End")) {
				TextDocumentView docView = parent.getRootView();
				// docView is already declared as TextDocumentView, so this test fails only when
				// getRootView returns null.
				if (docView instanceof TextDocumentView) {
					WriteEditorPane wep = (WriteEditorPane)docView.getContainer();
					// The bookmark map is collected from the editor's model again on every call.
					java.util.HashMap bookmarks = BookmarkManager.collectBookmarks((XMLDocument) wep.getModel());
					if(bookmarks != null) {
						// The start name is found through the document's bookmarks by id; the same
						// "_" rule hides the end marker.
						String start = (String) bookmarks.get(id);
						if(start != null) {
							if(start.startsWith("_")) {
								return false;
							} else {
								return true;
							}
						} else {
							new Exception("이 아이디를 가지는 북마크가 없다는뎁???").printStackTrace();
						}
					}
				} else {
					new Exception("다른 view가 구현되었군... 처리해줘~").printStackTrace();
				}
			}
		} else {
			new Exception("왜 타입이 없는겨? 이상한 문서다~").printStackTrace();
			return false;
		}
		return false;
	}
}
