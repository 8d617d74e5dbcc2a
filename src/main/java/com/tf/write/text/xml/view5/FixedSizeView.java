package com.tf.write.text.xml.view5;

import com.tf.common.awt.GraphicsUtil;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.layout.DocumentLayout;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.view.PageView2;
import com.tf.write.text.xml.view5.view.Painter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * head에 이미지가 들어있는 경우 view의 크기를 대략적으로 결정지어 놀아야한다.
 * parent의 view의 크기(즉 textbox)에 상관없이 지정된 크기만큼만 layout을 한다음 이 layout의 크기를 
 * textbox를 배경으로 한 layout에 넘겨준다.
 */

public class FixedSizeView extends ElementView {
    /**
     * Lays out the element at a fixed column width regardless of the parent's size, so its
     * measured size can be passed to the enclosing layout.
     */
    private PageView2 pageView = null;
    private int columnWidth = 0;
    private int minHeight = 0;
    private Painter renderState = null;
    
    public FixedSizeView(Element elem, int columnWidth, int minHeight) {
        super(elem);
        this.columnWidth= columnWidth;
        this.minHeight= minHeight;
    }
    
    /**
     * The painter and the page layout are built on attach, at scale 1 and in print mode; getSize,
     * hitTest and paint need setParent to have run first.
     */
    public void setParent(ElementView parent) {
        
        super.setParent(parent);
        renderState = new Painter();
        
        renderState.setScale(1.0f);
        renderState.setPrintMode(true);        
        DocumentLayout header
         = DocumentLayout.create((XMLDocument)getElement().getDocument(), 
                                UnitConverter.toTwipsExact(columnWidth));
        pageView =new PageView2(header);
        pageView.setModel(this);
    }
    
    public float getSize(int axis) {
        return UnitConverter.toPixelsFloat(pageView.getSpan(axis));
    }

    public int hitTest(float x, float y, Shape bounds, Bias[] biased, int option)
    {
    	// FixedSizeView 에 포함되는 HeaderLayout은 Block layout 중에 가장 상위이고
        // parent가 null 이고 parent element도 없으므로 layoutList에 지정되지 않는다.
        // 따라서 hittest도 null 일 수 밖에 없다.
        return 0;
    }  
    
    /** Textbox 전체가 비어 있는 경우 등에서 caret의 넓이를 구할 수 없어서 shape을 구할 수 없다..
     * hitTest - moveCaret - getCaretShape 으로 이어지는 과정에서 mouse를 click했을 때 caret shape을 chlent 없다.
     * -> 적당한 caret shape도 없지만.. 그렇다고 exception 발생시키는 것도 상식에 맞지 않음. 
     */
    public Shape getCaretShape(int index, final Shape alloc, Bias A) throws XmlException {
        // Returns null instead of throwing, because an empty text box has no caret width to build
        // a shape from.
        return null;
    }
    
    public void paint( final Graphics g, final Shape allocation)
    {
        Graphics2D g2d = GraphicsUtil.toGraphics2D(g); 
        renderState.setGraphics(g2d);

        Rectangle clip = null;
        Rectangle rect = allocation instanceof Rectangle ? (Rectangle)allocation : allocation.getBounds();
        // Extends a short allocation to minHeight and clips to it. The prior clip is restored
        // after painting. The allocation rectangle itself is changed when it is a Rectangle.
        if (rect.height < minHeight) {
            rect.height = minHeight;
            clip = g2d.getClipBounds();
            g2d.setClip(rect);
        }

        pageView.paint(renderState, UnitConverter.toPointsScaled(rect, 1.0f));
        if (clip != null) {
            g2d.setClip(clip);
        }
        renderState.setGraphics(null);
    }
    
    
}
