package com.tf.write.text.xml.view5;

import java.awt.Rectangle;

import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.Layout;

/**
 * insert 이벤트가 발생했을 때 특정 영역만 dirty face로 찾아내는 클래스
 * 예 ) 
 * section1 -> paragraph1(index1 - index10) -> paragraph2(index 11 - index 20) -> paragraph3 (index 21 -index 30)
 *  가 있다고 할 때 insert가 23에서 발생하면 paragraph3만 dirty상태로 갖게 함.
 *  insert가 15에서 발생하면 paragraph2,paragraph3만 dirty로 갖게 함. 
 */
final class DirtyRegionFinder {
	/**
	 * Reused on every call and reset before use, so findDirtyRegion must not be entered twice at
	 * once; busy reports such an overlap.
	 */
	private Rectangle dirtyRect = new Rectangle(0, 0, 0, 0);
	private boolean busy = false;

	/**
	 * dirty face만 정확히 찾아 rect에 설정 함.
	 * @param changedRange
	 * @param rect
	 * @param allocation
	 * @param rootView
	 * @param rootLayout
	 */
	void findDirtyRegion(ChangedRange changedRange, Rectangle rect, Rectangle allocation, BlockLayout2 rootView, BlockLayout2 rootLayout){
        if(busy) {
            System.err.println("ASSERT ERROR - findDirtyRegion이 동시에 호출되었다.");
            Thread.dumpStack();
        } else {
        	busy = true;	
        }
       
       // Only the size is cleared. The position is kept until adjustTo sets it.
       resetRect(dirtyRect);
        
        /* RootLayout으로 부터 시작해서 변경된 Range에 해당하는
         * page를 차례대로 찾아가면서 영역을 더해 나감.         
         */
        rootView.adjustTo(rootLayout, dirtyRect, changedRange);        
        // A picture's outline is drawn over the top of its line, so the region reaches 30 units
        // above the changed layouts.
        dirtyRect.y -= 30;
        dirtyRect.height += 30;
        
        // adjustTo builds the rectangle relative to rootView; it is moved to absolute coordinates
        // before being merged into the caller's rect.
        int absoluteX = rootView.getAbsoluteOrigin(0);
        int absoluteY = rootView.getAbsoluteOrigin(1);
        dirtyRect.translate(absoluteX, absoluteY);
        
        Layout.unionRect(dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height, rect);
        if(!busy) {
            System.err.println("ASSERT ERROR - findDirtyRegion이 동시에 호출되었다..");
            Thread.dumpStack();
        } else {
        	busy = false;	
        }
	}
	
	private static void resetRect(Rectangle rect){
	    rect.height = 0;
	    rect.width = 0;
	}	
}
