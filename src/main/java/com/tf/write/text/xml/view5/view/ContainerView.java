/*
 * Holds the page child views of a document view and sends drawing, hit tests, position-to-shape
 * mapping and caret moves to the page that holds a point or model offset. Most queries pick a page
 * in one of two ways: in page layout they use the selected page (selectedIndex), and otherwise
 * they look the offset up with findChildForOffset or findOffset. Header, footer and section-mark
 * positions map through the selected page rather than a body lookup. selectedIndex is shared state
 * that hit tests, vertical searches, header/footer mapping and cell moves all update. setContainer
 * must be called first, because nearly every method reaches the editor pane and document root
 * through getContainer.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.common.control.laf.TFTheme;
import com.tf.drawing.DrawingObject;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.HitInfo;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.PageInfo;
import com.tf.write.text.xml.RectangleInfo;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.HotspotNavigator;
import com.tf.write.text.xml.view5.ShapeGeometry;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.util.MeasurementValue;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

/**
 * Holds the page views of a document and forwards positional queries
 * to the page that contains them.
 */
public class ContainerView extends FlowView {
	
	/**
	 * The page treated as current. Many readers pass it straight to getChildView with no range
	 * check, so it must stay between 0 and childCount-1. hitTest, select,
	 * searchBackward/searchForward, modelToViewCurrent, getCurrentStart and
	 * moveToNext/moveToPrevious all change it.
	 */
	private int selectedIndex = 0;
	/**
	 * When false, getChildrenWithGaps defers to the superclass and the cached array below is not
	 * used.
	 */
	private boolean cacheEnabled = false;
	/**
	 * Child array with gap views, built lazily on the first getChildrenWithGaps call after caching
	 * is enabled. Only setCacheEnabled(false) drops it, so it keeps the lock states it was built
	 * from.
	 */
	private ChildView[] cachedChildren = null;
	private ElementView container;
	/**
	 * Static, so every ContainerView shares it. It is created on first use and overwritten by each
	 * getHitInfo call; a caller that keeps a returned HitInfo sees its fields change on the next
	 * call.
	 */
	private static HitInfo hitInfo;
	/**
	 * Shared the same way by all instances and refilled by every getCaretRect call.
	 */
	private static PageInfo caretInfo;
	/**
	 * Two-slot buffer that computeSiblingCounts returns and reuses. Slot 0 is the count up to the
	 * element and slot 1 the total count; both are overwritten on each call.
	 */
	private int [] indices = new int[2];
	
	public ContainerView (Layout layout, ElementFormatInfo childAllocator){
		super (layout, childAllocator);
	}

	@Override
	protected void adjustLayout(boolean paintChanges, boolean layoutChanges) {
		// Reports the change to the document view, naming the document view itself as the changed
		// child, so relayout or repaint is decided at that level.
		getContainer().notifyChildChanged(getContainer(),
				paintChanges, layoutChanges);
	}

	public Graphics graphics(){
		return getContainer().getContainerGraphics();
	}

	/** The root answers for the element view: the document view it is set in. */
	public ElementView getElementView(){
		return container;
	}

	/**
	 * The cast throws ClassCastException if setContainer was given a view that is not a
	 * TextDocumentView.
	 */
	public TextDocumentView getContainer(){
		return (TextDocumentView) container;
	}

	public void setContainer(ElementView container){
		this.container = container;
		// Child views are created only for the first non-null container while no children exist.
		// Setting the container again keeps the existing pages.
		if (container != null && getChildCount() == 0){
			createChildViews();
		}
	}

	public void addChildView(ChildView cview){
		super.addChildView(cview);
	}

	@Override
	public void paint(Painter painter, Shape a){
		Rectangle alloc = (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();
		painter.setColor(TFTheme.getBackgroundColor());
		// Clears the whole allocation with the theme background before any page is drawn, so the
		// space between pages shows that color. The width and height are reduced by one pixel.
		painter.fillRect(alloc.x, alloc.y, alloc.width -1, alloc.height -1);

		ChildView[] pages = getChildViews();
		int leftInset = getLeftInset();
		int topInset = getTopInset();
		int x = alloc.x + leftInset  ;
		int y = alloc.y + topInset;
		painter.getClipRect();

		for(int i = 0; i < pages.length; i++){

			// childBounds is one shared rectangle refilled for each page. A page's paint must not
			// keep a reference to it, because the next iteration overwrites it.
			childBounds.x = x + getChildStart(0, i);
			childBounds.y = y + getChildStart(1, i);
			childBounds.width = getChildSize(0,i);
			childBounds.height = getChildSize(1,i);

			// A page is painted only when setClipRect returns true. The clip is restored right
			// after each page so the next page starts from the container's clip.
			if(painter.setClipRect(childBounds)){
				pages[i].paint(painter, childBounds);
				painter.restoreClip();
			}
		}
	}

	/**
	 * x is not read. The page is the selected one in page layout; otherwise y is used as an offset
	 * in findChildForOffset and again in the two nested findIndexForOffset lookups. If either
	 * nested lookup misses, the shared HitInfo is returned with its paper fields updated but its
	 * selectedIndex still holding the previous call's value.
	 */
	public HitInfo getHitInfo(int x, int y){
		if (hitInfo == null)
			hitInfo = new HitInfo();
		int position = 0;

		WriteEditorPane epane = (WriteEditorPane) getContainer().getContainer();
		if(epane.getLayoutMode().isPageLayout()){
			position = selectedIndex;
		}else{
			position = findChildForOffset(y);
		}

		if(position != -1 && position < getChildCount()){
			// Paper coordinates are the child's layout start plus the container insets, so they
			// share a coordinate system with the painted pages.
			hitInfo.paperStartX = getChildStart (0, position) + getLeftInset();
			hitInfo.paperStartY = getChildStart (1, position) + getTopInset();
			hitInfo.paperWidth = getChildSize (0, position);
			hitInfo.paperHeight = getChildSize(1, position);

			PageView3 pv = (PageView3)getChildView(position);
			int pvIndex = pv.findIndexForOffset(y);

			if(pvIndex == -1 || pvIndex >= pv.getChildCount())
				return hitInfo;

			ChildView cv = pv.getChildView(pvIndex);
			int cvPos = cv.findIndexForOffset(y);

			if(cvPos == -1 || cvPos >= cv.getChildCount())
				return hitInfo;
			hitInfo.selectedIndex = cvPos;

			return hitInfo;			
		}
		return null;
	}

	/**
	 * Same page choice as getHitInfo, with bias used as the offset in flow layout and x not read.
	 * The result is null when no page matches.
	 */
	public PageInfo getCaretRect(int x, int bias){
		if (caretInfo == null)
			caretInfo = new PageInfo();
		int pos = 0;
		WriteEditorPane epane = (WriteEditorPane) getContainer().getContainer();
		if(epane.getLayoutMode().isPageLayout()){
			pos = selectedIndex;
		}else{
			pos = findChildForOffset(bias);
		}

		if(pos != -1 && pos < getChildCount()){
			caretInfo.pageStartX = getChildStart(0, pos) + getLeftInset();
			caretInfo.pageStartY = getChildStart(1, pos) + getTopInset();
			caretInfo.pageWidth = getChildSize(0, pos);
			caretInfo.pageHeight = getChildSize(1, pos);
			return caretInfo;
		}
		return null;
	}

	public RectangleInfo findHitSpan(float x, float y, Shape a, Bias[] biasReturn){

		// The point is tested against the inner bounds, so it must be in the same coordinates as
		// the painted pages.
		Rectangle alloc = getInnerBounds(a);
		PageView3 v = (PageView3) findChildAt((int) x, (int) y, alloc);

		if(v != null)
			return v.selectAt(x, y, alloc, biasReturn);

		return null;
	}

	public void resetHitState(float x, float y, Shape a){
		Rectangle alloc = getInnerBounds(a);
		PageView3 v = (PageView3) findChildAt((int) x, (int) y, alloc);
		if(v != null)
			v.clearSelection();
	}

	public ElementRun findHitPoint(float x, float y, Shape a, Bias[] biasReturn){
		Rectangle alloc = getInnerBounds(a);
		PageView3 v = (PageView3) findChildAt((int) x, (int) y, alloc);

		if(v != null)
			return v.hitTestElement(x, y, alloc, biasReturn);

		return null;
	}

	public int hitTestIndex(float x, float y, Shape a){

		// The page under the point answers first. getTextAt is consulted only when no page lies
		// under the point.
		int i = hitTestChildIndex(x, y, a);
		if(i != -1)
			return i;

		return getTextAt(x, y, a);

	}

	/**
	 * The result is one-based: a y inside child i's half-open range [start, end) returns i+1. For
	 * example, with child 0 covering 0..500, y=499 gives 1 and y=500 gives the index of the next
	 * child. The result is -1 when no child covers y.
	 */
	public int getIndexAt(int y) {
		int numChild = getChildCount();
		for(int i = 0; i < numChild; i++) {
			if(getChildView(i).getStartPosition() <= y && getChildView(i).getEndPosition() > y) {
				return i+1;
			}
		}
		return -1;
	}

	public int getPreviousStart(int position) {

		// position is one-based, as returned by getIndexAt; a value of 0 would ask for child -1.
		return getChildView(position-1).getStartPosition();
	}

	public int countChildren(){
		return getChildCount();
	}

	/**
	 * True when a section start mark is found at pos under the document root. The assertion runs
	 * only with debugging on; otherwise a missing container fails at getHelper with
	 * NullPointerException.
	 */
	protected boolean isSectionStart(int pos){

		TextDocumentView docView = getContainer();
		boolean ret = false;

		if(DebugFlags.DEBUG_ENABLED)
			DebugFlags.assertCondition(docView != null);

		// check if the section start element exists
		if(ElementUtils.findElement(docView.getHelper().rootElement,
				pos, ElementUtils.SECTION_START_MARK) != null){
			ret = true;
		}
		else{
			ret = false;
		}

		return ret;

	}

	/**
	 * Same lookup as isSectionStart, but for the section end mark.
	 */
	protected boolean isSectionEnd(int pos){

		TextDocumentView docView = getContainer();
		boolean ret = false;

		if(DebugFlags.DEBUG_ENABLED)
			DebugFlags.assertCondition(docView != null);

		// check if the section end element exists
		if(ElementUtils.findElement(docView.getHelper().rootElement,
				pos, ElementUtils.SECTION_END_MARK) != null){
			ret = true;
		}
		else{
			ret = false;
		}

		return ret;

	}

	/**
	 * A drawing element at pos counts only if it has floating properties; an inline drawing
	 * returns false.
	 */
	protected boolean isFloatingElement(int pos){

		TextDocumentView docView = getContainer();
		boolean ret = false;

		if(DebugFlags.DEBUG_ENABLED)
			DebugFlags.assertCondition(docView != null);

		// check if a floating element with floating properties exists
		Element floatingElem = ElementUtils.findElement(docView.getHelper().rootElement, pos, ElementUtils.DRAWING);
		if (floatingElem == null) {
			ret = false;
		} else {
			if(ElementProperties.getFloatingProps(floatingElem.getAttributes()) != null){
				ret = true;
			}
			else{
				ret = false;
			}
		}

		return ret;

	}

	/**
	 * A table at pos counts only if it has frame properties, which sends framed tables to
	 * getTableShape.
	 */
	protected boolean isTableElement(int pos){

		TextDocumentView docView = getContainer();
		boolean ret = false;

		if(DebugFlags.DEBUG_ENABLED)
			DebugFlags.assertCondition(docView != null);

		// check if a table element with frame properties exists
		Element tableElem = ElementUtils.findElement(docView.getHelper().rootElement, pos, ElementUtils.TABLE);
		if (tableElem == null) {
			ret = false;
		} else {
			if(ElementProperties.getFrameProps(tableElem.getAttributes()) != null){
				ret = true;
			}
			else{
				ret = false;
			}
		}

		return ret;

	}

	/**
	 * Despite its name, this tests whether pos lies inside a HEADER_FOOTER element, and
	 * modelToView and modelToViewSimple use it that way.
	 */
	private boolean hasDrawingElement(int pos){
		TextDocumentView docView = getContainer();
		boolean ret = false;

		if(DebugFlags.DEBUG_ENABLED)
			DebugFlags.assertCondition(docView != null);

		// check if the position is in a header or footer
		Element drawingElem = ElementUtils.findElement(docView.getHelper().rootElement, pos, ElementUtils.HEADER_FOOTER);
		if (drawingElem != null) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Header/footer positions go through the selected page first, so a section mark inside a
	 * header never reaches the section branches.
	 */
	public Shape modelToView(int pos, Shape a, Bias b, boolean append) throws XmlException {

		// The order matters: header/footer, then section start, section end, floating and table checks
		// each take priority over the general child lookup below.
		if(hasDrawingElement(pos)) {
			return modelToViewCurrent(pos, a, b, append);
		}

		if(isSectionStart(pos)){

			return getSectionStartShape(pos, a, b, append);
		}

		if(isSectionEnd(pos)){

			return getSectionEndShape(pos, a, b, append);
		}

		if(isFloatingElement(pos)){
			return getFloatingShape(pos, a, b, append);
		}

		if(isTableElement(pos)){
			return getTableShape(pos, a, b, append);
		}

		// Ordinary body positions: findOffset picks the page. If that misses and pos is still
		// inside the document, pos-1 is tried, which maps a position just past a page's covered
		// range to that page.
		int index = findOffset(pos, b);
		// between two pages (the row-end mark of a table's last row on a page, after the page's end) the page before
		if(index == -1 && pos < getEndOffset()){
			index = findOffset(pos - 1, b);
		}

		if(index != -1 && index < getChildCount()){
			ChildView child = getChildView(index);

			Shape cacheShape = getChildShape(index, a);

			if (cacheShape == null) {
				return null;
			}

			Shape v = null;

			// The loop repeats only when getShape throws and a next page exists; the retry uses
			// that page. When the page returns null and pos equals its end position, the next page
			// gets one more try, and an exception there propagates. A null result can still be
			// returned.
			while (true) {
				// if the child cannot map the position, retry with the next child
				try {
					v =  child.getShape(pos, cacheShape, b, false);
				}
				catch(XmlException e){
					if(++index < getChildCount()){
						child = getChildView(index);
						cacheShape = getChildShape(index, a);

						continue;
					}
				}
				if(v == null && child.getEndPosition() == pos){
					if(++index  < getChildCount()){
						child = getChildView(index);
						cacheShape = getChildShape(index, a);
						v = child.getShape(pos, cacheShape, b, false);
					}
				}

				return v;
			}
		}

		throw new XmlException("Position not represented by view", pos);
	}

	public Shape modelToViewRange(int pos0,
			Bias b0,
			int pos1,
			Bias b1,
			Shape a,
			boolean append) throws XmlException {
		
		// Each findOffset call runs again below, so the positions are looked up several times.
		if(findOffset(pos0, b0) != findOffset(pos1, b1)){

			// Positions on different pages give the union of every page rectangle from the lower
			// to the higher index. The rectangles use page origins and sizes, not the allocation
			// a. If either position is unmatched, start is -1 and the code falls through to the
			// per-position path.
			int start = Math.min(findOffset(pos0, b0), findOffset(pos1, b1));
			int end = Math.max(findOffset(pos0, b0), findOffset(pos1, b1));

			// get the rectangles for each child from start to end
			// and build the joined shape
			Object u0 = null;
			Rectangle a0 = null;
			Object u1 = null;
			
			if(start != -1){
				ChildView cv;

				for(int i = start; i <= end; i++){

					cv = getChildView(i);
					Rectangle r = new Rectangle(cv.getOrigin(0),
							cv.getOrigin(1),
							cv.getSize(0), 
							cv.getSize(1));
					if (i == start)
						a0 = (Rectangle) r.clone();
					else
						a0.add(r);
				}
				return a0;
			}
		}
		else{
			// same child - check that they are on the same line
			boolean offsetsCrossRow = false;
			int index = findOffset(pos0, b0);

			if(index != -1){
				ChildView cv = getChildView(index);

				// Both positions are on one page. Different row indices, or different line indices
				// inside a PageView row, mark the range as crossing rows, and the whole page
				// rectangle is returned.
				index = cv.findOffset(pos0, b0);
				if(index != cv.findOffset(pos1, b1)){
					offsetsCrossRow = true;
				}
				else if(index != -1){
					// same row - check that they are on the same line
					ChildView row = cv.getChildView(index);
					if(row instanceof PageView){
						if(row.findOffset(pos0, b0) != row.findOffset(pos1, b1)){
							offsetsCrossRow = true;
						}
					}
				}
				
				if(offsetsCrossRow){
					return new Rectangle(cv.getOrigin(0),
							cv.getOrigin(1),
							cv.getSize(0), 
							cv.getSize(1));
				}
			}
		}

		boolean pos0InHFPanel = false;
		boolean pos1InHFPanel = false;
		// Both positions under section start marks map through the selected page's header/footer
		// shape. pos1InHFPanel is set when both are under section end marks, and it selects the
		// section-end mapping for both positions.
		if(isSectionStart(pos0) && isSectionStart(pos1)){
			pos0InHFPanel = true;
		}
		else if(isSectionEnd(pos0) && isSectionEnd(pos1)){
			pos1InHFPanel = true;
		}

		// the positions belong to the same line
		Shape u0 = null;
		Shape u1 = null;

		if(pos0InHFPanel){
			u0 = getSectionStartShape(pos0, a, b0, append);
		}
		else if(pos1InHFPanel){
			u0 = getSectionEndShape(pos0, a, b0, append);
		}
		else{
			u0 = modelToView(pos0, a, b0, append);
		}

		// At the document end the mapping may throw or give a zero-height shape. In that case u1
		// becomes a one-pixel-wide strip along the right edge of the allocation, so the range
		// still reaches the end.
		if(pos1 == getEndOffset()){
			try{
				if(pos0InHFPanel){
					u1 = getSectionStartShape(pos1, a, b1, append);
				}
				else if(pos1InHFPanel){
					u1 = getSectionEndShape(pos1, a, b1, append);
				}
				else{
					u1 = modelToView(pos1, a, b1, append);
				}
			}
			catch(XmlException e){
				// this is the last position in the doc
				u1 = null;
			}
			if(u1 == null || u1.getBounds().height == 0){
				// return a one pixel rectangle along the side
				// of the container
				Rectangle rec;
				if (a instanceof Rectangle)
					rec = (Rectangle)a;
				else
					rec = a.getBounds();
				u1 = new Rectangle(rec.x + rec.width -1, rec.y, 1, rec.height);
			}
		}
		else if(pos0InHFPanel){
			u1 = getSectionStartShape(pos1, a, b1, append);
		}
		else if(pos1InHFPanel){
			u1 = getSectionEndShape(pos1, a, b1, append);
		}
		else{
			u1 = modelToView(pos1, a, b1, append);
		}

		if (u0 == null)
			return u1;

		Rectangle a0 = u0.getBounds();

		if (u1 == null)
			return a0;

		Rectangle a1 = u1.getBounds();

		// if in different y rows, then expand to full size
		if(a0.y != a1.y){
			Rectangle rec;
			if (a instanceof Rectangle)
				rec = (Rectangle)a;
			else
				rec = a.getBounds();
			a0.x = rec.x;
			a0.width = rec.width;
		}

		a0.add(a1);
		return a0;
	}
	
	/**
	 * Maps the position using the currently selected child.
	 */	
	private Shape modelToViewCurrent(int pos, Shape a, Bias b, boolean append) throws XmlException{

		// Used for header and footer positions, which map through the selected child's header and
		// footer shape.
		if(selectedIndex >= 0 && getChildCount() > selectedIndex){

			PageView3 child = (PageView3)getChildView(selectedIndex);

			Shape cacheShape = getChildShape(selectedIndex, a);
			if (cacheShape == null) {
				return null;
			}

			// The selected page is asked first. If it does not show the header or footer, the loop
			// checks pages from 0 upward, and selectedIndex moves to the page that maps the
			// position. Example: selected page 2 returns null, page 0 returns null and page 1
			// returns a shape, so selectedIndex becomes 1. If no page maps it, null is returned
			// and selectedIndex is unchanged.
			Shape v = child.getHeaderFooterShape(pos, cacheShape, b, false);
			// a header or footer the selected page does not show: the first page showing it is
			// selected (the caret went there, as to another section's header)
			for (int i = 0; v == null && i < getChildCount(); i++) {
				cacheShape = getChildShape(i, a);
				v = cacheShape == null ? null : ((PageView3) getChildView(i)).getHeaderFooterShape(pos, cacheShape, b, false);
				selectedIndex = v == null ? selectedIndex : i;
			}

			return v;
		}

		return null;
	}


	public int hitTest(float x, float y, Shape a, Bias[] bias, int direction){

		Rectangle alloc = getInnerBounds(a);
		int pos = -1;

		// directions 3 and 4 keep the selected child
		if(direction == 3 ||
				direction == 4){
			pos = selectedIndex;
			setChildBounds(pos, alloc);
		}
		else{
			pos = indexAt((int) x, (int) y, alloc);
		}

		if(pos > -1){
			selectedIndex = pos;
			ChildView v = getChildView(pos);

			return v.hitTestPosition(x,y,alloc, bias, direction);

		}
		
		return -1;
	}

	public int getEndOffset() {
		int ret = super.getEndOffset();
		// fall back to the end position of an earlier child
		if(ret <= 0){
			int childCount = getChildCount();
			if(childCount > 1){
				for(int i = childCount - 2; i >= 0; i--){
					ret = getChildView(i).getEndPosition();
					if(ret > 0){
						return ret;
					}
				}
				return ret;
			}
		}
		return ret;
	}

	@Override
	protected ChildView[] getChildrenWithGaps() {
		
		// if we haven't yet enabled caching then pass up to super class
		if(!cacheEnabled)
			return super.getChildrenWithGaps();
		
		//if we have a cached array then return it immediately
		if(cachedChildren != null)
			return cachedChildren;
		
		
		// lastLocked holds "not locked" for the previous page and starts false, so the first page
		// is treated as following a locked one. A gap the size of the page goes before every page
		// whose unlocked state matches the previous page's. Example: locked, locked, unlocked
		// gives gap, page, gap, page, page. The list capacity of 2*childCount covers one gap for
		// every page.
		boolean lastLocked = false;
		int childCount = getChildCount();
		
		ArrayList<ChildView> children = new ArrayList<ChildView>(2*childCount);
		
		for (int i = 0; i < childCount; i++){
			PageView3 child = (PageView3) getChildView(i);
			
			// insert a gap when consecutive children share the same lock state
			if(lastLocked == !child.isLocked()){
				children.add(new GapView(child.getSize(0), child.getSize(1)));				
			}
			// add this child view after the gap
    		children.add(child);							
			lastLocked = !child.isLocked();
		}
		
		cachedChildren = new ChildView[children.size()];
		
		// serialize our array list
		children.toArray(cachedChildren);
				
		return cachedChildren;		
	}

	public int searchBackward(int pos, Rectangle a, Bias bias, int[] biasRet, int direction){

		Rectangle alloc = getInnerBounds(a);

		// directions 3 and 4 are handled by the selected child
		if(direction != 3 &&
				direction != 4){
			// Other directions start on the page holding pos. When that page cannot move further
			// (MIN_VALUE), the search goes to the nearest row of pages above. Failing everything,
			// pos is returned and the caret stays.
			int index = 0;
			int ret = Integer.MIN_VALUE;

			index = findOffset(pos, bias);
			if(index <= -1){
				ret = pos;
			}
			else{

				ChildView cv = getChildView(index);

				childBounds.x = alloc.x + getChildStart(0, index);
				childBounds.y = alloc.y + getChildStart(1, index);
				childBounds.width = getChildSize(0, index);
				childBounds.height = getChildSize(1, index);
				ret = cv.searchBackward(pos, childBounds, bias, biasRet, direction);
				if(ret == Integer.MIN_VALUE){
					if(index > 0){
						int nextPos = getNextIndex(pos);
						int target = findLineAbove(index, nextPos, alloc);
						if(target == index){
							ret = pos;
						}
						else{

							// Direction -1 takes the target page's last position without checking
							// for MIN_VALUE. Other directions keep climbing rows until a page
							// gives a position or findLineAbove returns the same index.
							if(direction == -1){
								selectedIndex = target;
								cv = getChildView(target);
								childBounds.x = alloc.x + getChildStart(0, target);
								childBounds.y = alloc.y + getChildStart(1, target);
								childBounds.width = getChildSize(0, target);
								childBounds.height = getChildSize(1, target);
								return cv.getLastChildPosition(nextPos, childBounds, bias, biasRet, direction);
							}

							int previous;
							do{
								cv = getChildView(target);
								childBounds.x = alloc.x + getChildStart(0, target);
								childBounds.y = alloc.y + getChildStart(1, target);
								childBounds.width = getChildSize(0, target);
								childBounds.height = getChildSize(1, target);
								ret = cv.getLastChildPosition(nextPos, childBounds, bias, biasRet, direction);

								if(ret != Integer.MIN_VALUE){
									selectedIndex = target;
									return ret;
								}

								// try again on the line above
								previous = target;
								target = findLineAbove(previous, nextPos, alloc);
							}
							while(target != previous);
							ret = pos;
						}
					}
					else{
						ret = pos;
					}
				}
			}

			return ret;
		}
		else{
			// special action for navigate up and down
			int ret = Integer.MIN_VALUE;

			// Directions 3 and 4 search only inside the selected page. A failed search returns pos
			// unchanged.
			ChildView cv = getChildView(selectedIndex);
			childBounds.x = alloc.x + getChildStart(0, selectedIndex);
			childBounds.y = alloc.y + getChildStart(1, selectedIndex);
			childBounds.width = getChildSize(0, selectedIndex);
			childBounds.height = getChildSize(1, selectedIndex);
			
			ret = cv.searchBackward(pos, childBounds, bias, biasRet, direction);

			if(ret == Integer.MIN_VALUE)
				return pos;


			return ret;
		}
	}

	public int searchForward(int pos, Rectangle a, Bias bias, int[] biasRet, int direction){

		Rectangle alloc = getInnerBounds(a);

		// directions 3 and 4 are handled by the selected child
		if(direction != 3 &&
				direction != 4){


			int index = 0;
			int ret = Integer.MIN_VALUE;
			// Same as searchBackward, moving to the row of pages below. There is no downward step
			// from the last page, and an unmatched offset returns pos.
			index = findOffset(pos, bias);
			if(index <= -1)
				return pos;
			ChildView cv = getChildView(index);
			childBounds.x = alloc.x + getChildStart(0, index);
			childBounds.y = alloc.y + getChildStart(1, index);
			childBounds.width = getChildSize(0, index);
			childBounds.height = getChildSize(1, index);
			ret = cv.searchForward(pos, childBounds, bias, biasRet, direction);
			if(ret == Integer.MIN_VALUE){
				if(index < getChildCount()-1){

					int nextPos = getNextIndex(pos);
					int target = findLineBelow(index, nextPos, alloc);
					if(target == index){
						return pos;
					}

					// As in searchBackward, direction -1 jumps straight to the first position of
					// the page below and makes it the selected page.
					if(direction == -1){
						selectedIndex = target;
						cv = getChildView(target);
						childBounds.x = alloc.x + getChildStart(0, target);
						childBounds.y = alloc.y + getChildStart(1, target);
						childBounds.width = getChildSize(0, target);
						childBounds.height = getChildSize(1, target);
						return cv.getFirstChildPosition(nextPos, childBounds, bias, biasRet, direction);
					}

					int previous;
					do {

						cv = getChildView(target);
						childBounds.x = alloc.x + getChildStart(0, target);
						childBounds.y = alloc.y + getChildStart(1, target);
						childBounds.width = getChildSize(0, target);
						childBounds.height = getChildSize(1, target);
						ret = cv.getFirstChildPosition(nextPos, childBounds, bias, biasRet, direction);

						if(ret != Integer.MIN_VALUE){
							selectedIndex = target;
							return ret;
						}
						// try again on the line below
						previous = target;
						target = findLineBelow(previous, nextPos, alloc);
					}
					while(target != previous);
					ret = pos;

				}
				else{
					ret = pos;
				}
			}
			return ret;
		}
		else{
			// special action for navigate up and down
			int ret = Integer.MIN_VALUE;

			// Directions 3 and 4 search only inside the selected page.
			ChildView cv = getChildView(selectedIndex);
			childBounds.x = alloc.x + getChildStart(0, selectedIndex);
			childBounds.y = alloc.y + getChildStart(1, selectedIndex);
			childBounds.width = getChildSize(0, selectedIndex);
			childBounds.height = getChildSize(1, selectedIndex);
			ret = cv.searchForward(pos, childBounds, bias, biasRet, direction);
			if(ret == Integer.MIN_VALUE)
				return pos;
			return ret;
		}

	}

	protected int findChildForOffset(int offset) {

		TextDocumentView docView = getContainer();

		// In page layout a header/footer offset belongs to the selected page, since headers repeat
		// on many pages. A section start mark goes to the first page containing it. A section end
		// mark goes to the last page whose end covers it. A drawing outside any table row goes to
		// the first page containing the position. Everything else uses the superclass lookup.
		if(((WriteEditorPane) getContainer().getContainer()).getLayoutMode().isPageLayout() && ElementUtils.findElement(docView.getHelper().rootElement,
				offset, ElementUtils.HEADER_FOOTER) != null){
			return selectedIndex;
		}

		// check if the section start element exists
		if(ElementUtils.findElement(docView.getHelper().rootElement, offset, ElementUtils.SECTION_START_MARK) != null){
			for(int i = 0; i < getChildCount(); i++) {
				ChildView child = getChildView(i);
				if(child.containsOffset(offset)) {
					return i;
				}
			}
			return -1;
		}

		if(ElementUtils.findElement(docView.getHelper().rootElement, offset, ElementUtils.SECTION_END_MARK) != null){
			int numChild = getChildCount();
			for(int i = numChild - 1; i >= 0; i--) {
				ChildView child = getChildView(i);
				if(child.containsEndOffset(offset)) {
					return i;
				}
			}
			return -1;
		}

		if(ElementUtils.findElement(docView.getHelper().rootElement, offset, ElementUtils.DRAWING) != null
		    && ElementUtils.findElement(docView.getHelper().rootElement, offset, ElementUtils.TABLE_ROW) == null){
			int numChild = getChildCount();
			for(int i = 0; i < numChild; i++) {
				ChildView child = getChildView(i);
				if(child.containsPosition(offset)) {
					return i;
				}
			}
			return -1;
		}

		return super.findChildForOffset(offset);
	}

	public int getStartOffset(int pt, Rectangle a, Bias b, int[] biasReturn) {
		// Always 0, whatever the arguments.
		return 0;
	}

	/** Steps to a line's end or start go to the page that holds the offset (the selected one for a header or footer). */
	public int getForwardOffset(int offset, Bias[] rBias, boolean allowZero) {
		// An offset held by no page is returned unchanged.
		int index = findChildForOffset(offset);
		return index < 0 ? offset : getChildView(index).findNextPosition(offset, rBias, allowZero);
	}

	public int getBackwardOffset(int offset, Bias[] rBias, boolean allowZero) {
		int index = findChildForOffset(offset);
		return index < 0 ? offset : getChildView(index).findPreviousPosition(offset, rBias, allowZero);
	}

	public int getLastOffset(int pt, Rectangle a, Bias b, int[] biasReturn) {

		// the end position of the last child
		int childCount = getChildCount();
		// 0 with no pages; otherwise the last page's end position.
		if(childCount == 0){
			return 0;
		}
		else{
			ChildView child = getChildView(childCount - 1);
			return child.getEndPosition();
		}
	}

	private int findLineAbove(int index, int pos, Rectangle a){
		// collect the children that end above the given child
		int bias = getChildStart(1, index);
		int upperIndex = -1, lowerIndex = -1;

		int limit = Integer.MIN_VALUE;
		for(int i = index - 1; i >= 0; i--) {
			if(((getChildStart(1, i) + getChildSize(1, i)) <= bias)
					&& (getChildStart(1, i) + getChildSize(1, i)) >= limit){
				if(lowerIndex < 0){
					lowerIndex = i;
					upperIndex = i;
					limit = getChildStart(1, i);
				}
				else{
					upperIndex = i;
				}
			}
		}

		// no child above, the current index is the only member of its column
		if(lowerIndex < 0)
			return index;

		if(lowerIndex == upperIndex)
			return lowerIndex;

		return findChildByX(upperIndex, lowerIndex, pos - a.x);
	}


	private int findLineBelow(int index, int pos, Rectangle a){
		// collect the children that start below the given child
		int bias = getChildStart(1, index) + getChildSize(1, index);
		int upperIndex = -1, lowerIndex = -1;

		int limit = Integer.MAX_VALUE;
		for(int i = index + 1; i < getChildCount(); i++) {
			if((getChildStart(1, i) >= bias) && (getChildStart(1, i)) <= limit){
				if(upperIndex < 0){
					lowerIndex = i;
					upperIndex = i;
					limit = getChildStart(1, i) + getChildSize(1, i);
				}
				else{
					lowerIndex = i;
				}
			}
		}

		// no child below, the current index is the only member of its column
		if(upperIndex < 0)
			return index;

		if(lowerIndex == upperIndex)
			return upperIndex;
		// find child with current x value

		return findChildByX(upperIndex, lowerIndex, pos - a.x);

	}

	/**
	 * colX is relative to the allocation's x. A point left of the row returns its first page.
	 * Inside a page, that page is returned. In a gap, the nearer side wins. Example: pages at x
	 * 0..100 and 150..250 with colX 120 give lastDelta 20 against 30, so page 0; colX 140 gives 40
	 * against 10, so page 1. A point past the row returns lowerIndex.
	 */
	private int findChildByX(int upperIndex, int lowerIndex, int colX){
		int index = upperIndex;
		int lastDelta = Integer.MAX_VALUE;
		int xDelta = 0;
		if(colX < getChildStart(0, upperIndex)) return upperIndex;

		while (index <= lowerIndex) {

			if((xDelta = colX - getChildStart(0, index)) > getChildSize(0, index)){
				lastDelta = xDelta - getChildSize(0, index);
				index++;
			}
			else{
				if(xDelta > 0){
					return index;
				}
				else{
					if(Math.abs(xDelta) < lastDelta)
						return index; // go forward
					else
						return index-1; // go back
				}
			}
		}
	
		return lowerIndex;
	}

	public int navigateBackward(int pos, Bias bias, int[] biasRet, int direction) {

		// MIN_VALUE from the superclass means it could not move, so the caret goes to the last
		// place of the page before.
		int ret = super.navigateBackward(pos, bias, biasRet, direction);
		if(ret == Integer.MIN_VALUE){
			ret = navigateBackwardFallback(pos, biasRet, direction);
		}

		return ret;
	}

	public int navigateForward(int pos, Bias bias, int[] biasRet, int direction) {

		// As in navigateBackward: MIN_VALUE makes the caret go to the first place of the page
		// after.
		int ret = super.navigateForward(pos, bias, biasRet, direction);
		if(ret == Integer.MIN_VALUE){
			ret = navigateForwardFallback(pos, biasRet, direction);
		}

		return ret;
	}


	public int getPositionInChild(int pos){

		// first check if you are in a table cell and return its available width
		int ret = computeAvailableWidth(pos);
		if(ret > -1)
			return ret;

		// otherwise ask the page
		int index = -1;
		WriteEditorPane epane = (WriteEditorPane) getContainer().getContainer();
		if(epane.getLayoutMode().isPageLayout()){
			index = selectedIndex;
		}else{
			index = findChildForOffset(pos);
		}
		// In flow layout findChildForOffset may return -1, and then -1 is returned.
		if(index < 0)
			return -1;
		return ((PageView3)getChildView(index)).getPositionInPage(pos);
	}

	private int computeAvailableWidth(int pos){

		TextDocumentView docView = getContainer();
		int ret = -1;
		// The first paragraph of the cell at pos supplies the ruler shape. The width is that
		// shape's width minus the left and right text-box insets and a margin taken from the line
		// width. For example, a width of 3000 with insets 100 and 100 and a margin of 20 gives
		// 2780. Shapes without a text body, or of type 75, leave -1.
		Element rowElem = ElementUtils.findElement(docView.getHelper().rootElement, pos, ElementUtils.TABLE_ROW);
		if(rowElem != null && ElementUtils.findElement(rowElem, pos, ElementUtils.CELL) != null){
			Element cellElem = ElementUtils.findElement(rowElem, pos, ElementUtils.CELL);
			Element paraElem = cellElem.getChild(0);
			DrawingObject rulerShape = ElementProperties.getRulerShape(paraElem.getAttributes());

			// now get the frame dimensions of the shape
			Dimension shapeSize = ShapeGeometry.getSize(rulerShape);
			if(rulerShape.getTextBody() != null && rulerShape.getType() != 75){
				Insets insets = rulerShape.getTextBox().getInsets();
				// use the insets and the line width to compute the width
				int margin = MeasurementValue.toTwipsInt(1, rulerShape.getLayout().getLineWidth());

				ret = shapeSize.width - insets.left - insets.right - margin;

			}
		}

		return ret;
	}

	@Override
	public LayoutSettings computeLayoutPosition(int pos, int flags, int previousARow, LayoutSettings layoutSettings) {
		
		// The element is the section at pos in flow layout, or the selected page's first element
		// in page layout.
		Element elem = null;
		if(!((WriteEditorPane) getContainer().getContainer()).getLayoutMode().isPageLayout()){
			TextDocumentView docView = getContainer();
			elem = ElementUtils.findElement(docView.getHelper().rootElement, pos, ElementUtils.SECTION);
		}else{
			elem = getCurrentElement();
		}

		// The end row is the element's one-based index among its parent's children.
		layoutSettings.setEndRow(elem.getParent().getChildStart(elem.getStartOffset())+1);
		
		// count the children that start inside this element
		int start = elem.getStartOffset();
		int end = elem.getEndOffset();
		int count = 0;
		// Counts the pages that start inside [start, end) of the element. The loop stops at the
		// first page starting at or after end, so pages are taken to be in offset order.
		for(int i = 0; i < getChildCount(); i++){
			ChildView child = getChildView(i);
			if(start <= child.getStartPosition()){				
				if(child.getStartPosition() >= end){
					break;
				}
				count++;
			}
		}
		layoutSettings.setFlags(count);

		// When a page holds pos, the sibling counts shift the start row and end column, and that
		// page fills in the rest of the settings.
		int childIndex = findChildForOffset(pos);
		if(childIndex > -1){
			int[] sibCounts = computeSiblingCounts(elem);
			layoutSettings.setEndColumn(getChildCount() + sibCounts[1]);
			layoutSettings.setStartRow(childIndex + 1 + sibCounts[0]);
			return getChildView(childIndex).computeLayoutPosition(pos, 0, 0, layoutSettings);
		}	

		return layoutSettings;
	}


	private int [] computeSiblingCounts(Element elem){
		Element parent = elem.getParent();
		// indices[0] is reset only when elem is the first child. If elem is neither the first
		// child nor found among the later children, slot 0 keeps the previous call's value.
		if(parent.getChild(0) == elem){
			indices[0] = 0;
		}
		int siblingCount = 0;
		for(int i = 1; i < parent.getChildCount(); i++){
			Element sibling = parent.getChild(i);
			// The page before the one where the sibling starts is used. Siblings starting on page
			// 0, or held by no page, are skipped.
			int index = findChildForOffset(sibling.getStartOffset()) - 1;// go one back for the previous page
			if(index > -1){
				int rows = ((PageView3)getChildView(index)).getRowCount();
				// A sibling counts when its style is 2 and that page has an even row count, or its
				// style is 3 and the count is odd. For example, 4 rows with style 2 count, and 5
				// rows with style 2 do not.
				int style = ElementProperties.getFieldStyleValue(sibling.getAttributes());
				// count siblings whose style matches the parity of the previous page's row count
				if(style == 2 && (rows % 2 == 0) ||
						style == 3 && (rows % 2 == 1)){
					siblingCount++;
				}
			}
			if(sibling == elem){
				indices[0] = siblingCount;
			}
		}
		indices[1] = siblingCount;
		return indices;
	}


	/** The offset hit in the page under the point, or -1 off the pages. */
	private int hitTestChildIndex(float x, float y, Shape a){
		Rectangle alloc = getInnerBounds(a);
		int i = findChildIndexAt((int) x, (int) y, alloc);
		return i < 0 ? -1 : getChildView(i).hitTestPoint(x, y, getChildAllocation(i, alloc));
	}

	/** Floating and table positions map through the page that holds them. */
	private Shape getPageShape(int pos, Shape a, Bias b, boolean append) throws XmlException {
		// findOffset picks the page. A miss throws the same exception as modelToView's final case.
		int index = findOffset(pos, b);
		if (index < 0 || index >= getChildCount()) {
			throw new XmlException("Position not represented by view", pos);
		}
		return getChildView(index).getShape(pos, getChildShape(index, a), b, append);
	}

	/**
	 * Positions under a section's properties (its headers and footers, the range's "HF panel") are
	 * in no page's body: they map through the selected page's header or footer, as modelToView
	 * maps them.
	 */
	private Shape getSectionStartShape(int pos, Shape a, Bias b, boolean append) throws XmlException {
		return modelToViewCurrent(pos, a, b, append);
	}

	private Shape getSectionEndShape(int pos, Shape a, Bias b, boolean append) throws XmlException {
		return modelToViewCurrent(pos, a, b, append);
	}

	private Shape getFloatingShape(int pos, Shape a, Bias b, boolean append) throws XmlException {
		return getPageShape(pos, a, b, append);
	}

	private Shape getTableShape(int pos, Shape a, Bias b, boolean append) throws XmlException {
		return getPageShape(pos, a, b, append);
	}

	/** A move back past the first place of a page goes to the last place of the page before. */
	private int navigateBackwardFallback(int pos, int[] biasRet, int direction){
		int index = findChildForOffset(pos);
		return index > 0 ? getChildView(index - 1).getLastPosition(pos, biasRet, direction) : pos;
	}

	/** A move on past the last place of a page goes to the first place of the page after. */
	private int navigateForwardFallback(int pos, int[] biasRet, int direction){
		int index = findChildForOffset(pos);
		return index >= 0 && index < getChildCount() - 1
			? getChildView(index + 1).getFirstPosition(pos, biasRet, direction) : pos;
	}

	/** Lays the pages out in the area given (the root view's size, in model units). */
	public void processMouse(int x, int y){
		setSize(x, y);
	}

	public ElementRun hitTestText(float x, float y, Shape a, Bias[] biasRet){
		return findHitPoint(x, y, a, biasRet);
	}

	/** Text runs left to right: logical and visual offsets are the same. */
	public int toLogical(int offset){
		return offset;
	}

	public int toVisual(int offset){
		return offset;
	}

	/** The end of the line that holds the offset. */
	public int getLineEnd(int offset){
		// Goes down from this view through the child holding the offset until it reaches a
		// TableRowView. A miss at any level gives this view's end offset.
		ChildView v = this;
		while (!(v instanceof TableRowView)) {
			int i = v.findChildIndex(offset);
			if (i < 0) {
				return getEndOffset();
			}
			v = v.getChild(i);
		}
		return v.getEndOffset();
	}

	/** The height of the line that holds the offset (twips), or -1 where no line holds it. */
	public int getLineHeight(int offset){
		// The same descent as getLineEnd; the row's height on axis 1 is the line height.
		ChildView v = this;
		while (!(v instanceof TableRowView)) {
			int i = v.findChildIndex(offset);
			if (i < 0) {
				return -1;
			}
			v = v.getChild(i);
		}
		return v.getSize(1);
	}

	public HotspotNavigator getHotspotNavigator(){
		// A new navigator over this view on each call; nothing is cached.
		return new HotspotNavigator(this);
	}

	public int getChildIndex(int pos) {
		return findChildForOffset(pos);
	}


	public int[] getChildRanges(int pos) {
		// Null when no page holds pos; otherwise the page's own ranges.
		int childIndex = findChildForOffset(pos);
		if(childIndex > -1){
			PageView3 child = (PageView3)getChildView(childIndex);
			return child.getChildRanges(pos);

		}
		return null;
	}

	public int[] getChildSpans(int pos) {
		int childIndex = findChildForOffset(pos);
		if(childIndex > -1){
			PageView3 child = (PageView3)getChildView(childIndex);
			return child.getChildSpans(pos);
		}
		return null;
	}

	public int[] getChildExtents(int pos) {
		int childIndex = findChildForOffset(pos);
		if(childIndex > -1){
			PageView3 child = (PageView3)getChildView(childIndex);
			return child.getChildExtents(pos);
		}
		return null;
	}

	public int getPositionAt(int x, int y, Shape a){
		Rectangle alloc = getInnerBounds(a);
		PageView3 v = (PageView3)findChildAt(x, y, alloc);
		if(v != null)
			return v.getHitStateAt(x, y, alloc);
		return -1;
	}

	/** Makes the page the one whose header and footer are edited, as a click on it does. */
	public void select(ChildView page) {
		selectedIndex = getChildIndexOf(page);
	}

	public int getCurrentStart(){
		WriteEditorPane epane = (WriteEditorPane) getContainer().getContainer();
		// The two modes return different kinds of values. In page layout the result is the
		// selected page's start position. In flow layout the caret's page becomes the selected
		// page and its header height is returned, or -1 when no page holds the caret.
		if(epane.getLayoutMode().isPageLayout()){
			return getChildView(selectedIndex).getStartPosition();
		}else{
			int pos = epane.getCaretOffset();
			int index = findChildForOffset(pos);
			if(index > -1){
				selectedIndex = index;
				return ((PageView3)getChildView(index)).getHeaderHeight();
			}
		}
		return -1;
	}

	public Element getCurrentElement(){
		// Reads the selected page directly, so selectedIndex must be a valid page index.
		return ((PageView3)getChildView(selectedIndex)).getFirstElement();
	}

	public int getCurrentStartOffset(){
		return ((PageView3)getChildView(selectedIndex)).getHeaderHeight();
	}

	public int getCurrentEndOffset(){
		return ((PageView3)getChildView(selectedIndex)).getFooterHeight();
	}

	public int getNextVisibleIndex(){
		WriteEditorPane epane = (WriteEditorPane) getContainer().getContainer();
		// Only in page layout. tableMode is true when the caret lies in a cell under the parent of
		// the current element. The result is the offset moveToNext returns, or -1.
		if(epane.getLayoutMode().isPageLayout()){
			Element cellElem = getCurrentElement();
			Element rowElem = cellElem.getParent();
			Element finalChildElem = ElementUtils.findElement(rowElem, epane.getCaretOffset(), ElementUtils.CELL);
			return moveToNext(finalChildElem != null);
		}
		return -1;
	}

	public int getPreviousVisibleIndex(){
		WriteEditorPane epane = (WriteEditorPane) getContainer().getContainer();
		if(epane.getLayoutMode().isPageLayout()){
			Element cellElem = getCurrentElement();
			Element rowElem = cellElem.getParent();
			Element finalChildElem = ElementUtils.findElement(rowElem, epane.getCaretOffset(), ElementUtils.CELL);
			return moveToPrevious(finalChildElem != null);
		}
		return -1;
	}

	private int moveToPrevious(boolean tableMode){
		// No move back from the first page. When the document shows all cells, page 1 goes to page
		// 0, and otherwise the step back is taken when the previous page starts with another
		// element or the neighbouring pages' header heights differ. With the property off, page 1
		// goes to 0 only when page 0's cell value equals 4.
		if(selectedIndex <= 0){
			return -1;
		}

		Element cellElem = getCurrentElement();
		Boolean showAllCells = (Boolean)((XMLDocument)cellElem.getDocument()).getProperties().getValue(ElementProperties.SHOW_ALL_CELLS_KEY);
		if(showAllCells != null && showAllCells){

			if(selectedIndex == 1){
				selectedIndex = 0;
				return getChildOffset(0, tableMode);
			}

			if(((PageView3)getChildView(selectedIndex - 1)).getFirstElement() != cellElem){
				selectedIndex--;
				return getChildOffset(selectedIndex, tableMode);
			}
			if(((PageView3)getChildView(selectedIndex - 1)).getHeaderHeight() != 
				((PageView3)getChildView(selectedIndex + 1)).getHeaderHeight()){
				selectedIndex--;
				return getChildOffset(selectedIndex, tableMode);
			}
		}
		else{

			if(selectedIndex == 1){
				int offset = getCellOffset(0, cellElem.getParent(), tableMode);
				if(offset == 4){
					selectedIndex = 0;
					return getChildOffset(0, tableMode);
				}
			}
		}

		// A cell that is not first in its row walks back to the nearest page starting with a
		// different element. A first cell goes to page 0 only under the same value-4 test.
		// Anything else returns -1 and leaves the selection unchanged.
		if(cellElem.getParent().getChildStart(cellElem.getStartOffset()) > 0){
			for(int i = selectedIndex - 1; i >= 0; i--){
				if(((PageView3)getChildView(i)).getFirstElement() != cellElem){
					selectedIndex = i;
					return getChildOffset(i, tableMode);
				}
			}
		}else if(selectedIndex > 0){
			// move to the first child of the current row
			int offset = getCellOffset(0, cellElem.getParent(), tableMode);
			if(offset == 4){
				selectedIndex = 0;
				return getChildOffset(0, tableMode);
			}
		}
		return -1;
	}

	private int moveToNext(boolean tableMode){
		// No move past the last page. The rules mirror moveToPrevious, going forward.
		if(selectedIndex >= getChildCount() - 1){
			return -1;
		}

		Element cellElem = getCurrentElement();
		Boolean showAllCells = (Boolean)((XMLDocument)cellElem.getDocument()).getProperties().getValue(ElementProperties.SHOW_ALL_CELLS_KEY);

		if(showAllCells != null && showAllCells){

			if(selectedIndex == 0){
				selectedIndex = 1;
				return getChildOffset(1, tableMode);
			}

			if(((PageView3)getChildView(selectedIndex + 1)).getFirstElement() != cellElem){
				selectedIndex++;
				return getChildOffset(selectedIndex, tableMode);
			}
			if(((PageView3)getChildView(selectedIndex - 1)).getHeaderHeight() != 
				((PageView3)getChildView(selectedIndex + 1)).getHeaderHeight()){
				selectedIndex++;
				return getChildOffset(selectedIndex, tableMode);
			}
		}
		else{
			if(selectedIndex == 0){
				 int offset = getCellOffset(0, cellElem.getParent(), tableMode);
				 if(offset == 4){
					 selectedIndex = 1;
					 return getChildOffset(1, tableMode);
				 }
			}
		} 

		// now check if we are the last element in the row
		Element rowElem = cellElem.getParent();

		// Only a cell before the last one in its row walks forward to the next page starting with
		// a different element.
		if(rowElem.getChildStart(cellElem.getStartOffset()) < rowElem.getChildCount() - 1){
			for(int i = selectedIndex + 1; i < getChildCount(); i++){
				if(((PageView3)getChildView(i)).getFirstElement() != cellElem){
					selectedIndex = i;
					return getChildOffset(i, tableMode);
				}
			}
		}
		return -1;
	}


	private int getChildOffset(int index, boolean tableMode){
		// In table mode this is the page's header height, otherwise its footer height. moveToNext
		// and moveToPrevious return this value, and getCellOffset uses it as the offset of a cell
		// lookup.
		return tableMode ? 
				((PageView3)getChildView(index)).getHeaderHeight() : 
				((PageView3)getChildView(index)).getFooterHeight();
	}

	private int getCellOffset(int index, Element rowElem, boolean tableMode){
		// Finds the cell at that offset in the row and reads its spacing value in table mode or
		// its level value otherwise. The move methods compare the result with 4.
		if(tableMode){
			Element cellElem = ElementUtils.findElement(rowElem, getChildOffset(index, tableMode), ElementUtils.CELL);
			return ElementProperties.getSpacingValue(cellElem.getAttributes());
		}else{
			Element cellElem = ElementUtils.findElement(rowElem, getChildOffset(index, tableMode), ElementUtils.CELL);
			return ElementProperties.getLevelValue(cellElem.getAttributes());
		}
	}

	public int getChildPositionAt(int pos){

		int idx = findChildForOffset(pos);
		if(idx >= 0){
			return (getChildView(idx)).getPositionAt(pos);
		}
		return -1;
	}

	public void setCacheEnabled(boolean enabled) {
		
		// Enabling calls resetArrays and keeps any array already cached. Disabling drops the
		// array, so the next enable rebuilds it on demand.
		cacheEnabled = enabled;
		if(cacheEnabled)
			resetArrays();
		else
			cachedChildren = null;		
	}

	public int getPreviousPosition(int pos){

		// edge offset of the previous child
		int idx = findChildForOffset(pos);
		// Stays at child 0 when already first; -1 is returned when no child holds pos.
		if(idx < 0)
			return -1;
		// Steps back one page; page 0 stays page 0.
		if(idx > 0)
			--idx;

		WriteEditorPane epane = (WriteEditorPane) getContainer().getContainer();
		// A header/footer position in page layout gives that page's header height instead of an
		// edge offset.
		if(epane.getLayoutMode().isPageLayout()){
			TextDocumentView docView = getContainer();
			if(ElementUtils.findElement(docView.getHelper().rootElement,
					pos, ElementUtils.HEADER_FOOTER) != null){
				return ((PageView3)getChildView(idx)).getHeaderHeight();
			}
		}

		return getChildView(idx).getEdgeOffset(-1, null, -1);
	}

	public int getNextPosition(int pos){

		// same as getPreviousPosition but with positive increment
		int idx = findChildForOffset(pos);
		if(idx < getChildCount()-1)
			++idx;

		return getChildView(idx).getEdgeOffset(-1, null, -1);
	}

	public Rectangle getCaretBounds(int pos, Shape a){
		int idx = findChildForOffset(pos);

		if(idx > -1){

			Rectangle currentRect = getInnerBounds(a);
			Rectangle r = new Rectangle();
			r.x = currentRect.x + getChildStart(0, idx);
			// Fixed 150 by 150 box at the page's origin, raised by the line spacing. It does not
			// depend on where pos lies inside the page.
			r.y = currentRect.y + getChildStart(1, idx) - getLineSpacing();
			r.width = 150;
			r.height = 150;

			return r;
		}

		return null;
	}

	public int getPreviousLineStart(int pgPos){

		// based on the current offset return the row before it

		if(pgPos > -1){
			TextDocumentView docView = getContainer();
			// Flow layout: a section mark moves pgPos to the last offset of the page found for the
			// original position (end minus one), or gives -1 for a non-positive end. A table
			// starting on that same page gives the table start; otherwise the page start is
			// returned.
			if(!((WriteEditorPane) getContainer().getContainer()).getLayoutMode().isPageLayout()){

				int idx = findChildForOffset(pgPos);
				Element elem = ElementUtils.findElement(docView.getHelper().rootElement, pgPos, ElementUtils.SECTION_START_MARK);
				if(elem == null){
					elem = ElementUtils.findElement(docView.getHelper().rootElement, pgPos, ElementUtils.SECTION_END_MARK);

				}
				if(elem != null){
					int endOffset = getChildView(idx).getEndPosition();
					if(endOffset <= 0){
						return -1;
					}
					pgPos = endOffset - 1;// go one back for the correct index of the current element
				}
				//now check for a table
				elem = ElementUtils.findElement(docView.getHelper().rootElement, pgPos, ElementUtils.TABLE);
				if(elem != null && findChildForOffset(elem.getStartOffset()) == idx){
					return elem.getStartOffset();
				}
				return getChildView(idx).getStartPosition();
			}
			// Page layout returns the start of the cell enclosing pgPos, or -1 outside a cell or
			// for a negative input.
			Element cellElem = ElementUtils.findElement(docView.getHelper().rootElement, pgPos, ElementUtils.CELL);
			if(cellElem == null){
				cellElem = ElementUtils.findElement(docView.getHelper().rootElement, pgPos, ElementUtils.CELL);
			}
			if(cellElem != null){
				return cellElem.getStartOffset();
			}
		}
		return -1;
	}

	public Shape modelToViewSimple(int pos, Shape a) throws XmlException {

		// Header/footer positions take the full modelToView path with a forward bias. Other
		// positions use the page's simpler getPositionShape.
		if(hasDrawingElement(pos)) {
			return modelToView(pos, a, Bias.FORWARD, false);
		}

		int index = findChildForOffset(pos);

		if(index != -1 && index < getChildCount()){
			PageView3 child = (PageView3)getChildView(index);

			Shape cacheShape = getChildShape(index, a);
			if (cacheShape == null) {
				return null;
			}

			Shape v = child.getPositionShape(pos, cacheShape);

			return v;
		}

		throw new XmlException("Position not represented by view", pos);
	}

	public Rectangle getBoundsAt(int x, int y, Shape a) {

		Rectangle currentRect = getInnerBounds(a);
		int idx = -1;

		// When a page lies at the point and the point is inside the inner bounds, the whole inner
		// rectangle is returned, not the page's. Otherwise the result is null.
		if((idx = findChildIndexAt(x, y, currentRect)) > -1){
			if(currentRect.contains(x,y)){
				return currentRect; //return the rect if its found
			}
		}

		return null;
	}

}
