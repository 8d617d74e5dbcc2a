package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.view5.layout.Layout;

/**
 * 픽스크 레이아웃인경우 colume의 height를 리턴한다.
 * 
 *
 */
class FixedLayoutStrategy extends AxisMeasure {

    /**
     * Stored but not read by this class.
     */
    private final RowChain owner;

    /**
     * Constructs a FixedLayoutStrategy for one column.
     *
     * @param owner the column chain that contains the column
     * @param layout the column layout
     */
    FixedLayoutStrategy(RowChain owner, Layout layout) {
        super(layout);

        this.owner = owner;
    }

    /**
     * Measures the column.
     * 
     */
    protected int measure(int spaceLeft) {
    	// The fixed height is returned whatever space is left.
    	return layout.getHeight();
    }

}
