package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.view5.layout.Layout;

/**
 * 주어진 공간(total available span)에 width의 비례에 따라 컬럼의 넓이를 계산한다.
 *
 */
class ScaledLayoutStrategy extends AxisMeasure {

    private final ColumnChain owner;
    private int totalSpan = 0;

    /**
     * Constructs a ScaledLayoutStrategy.
     *
     * @param owner the column chain that contains the column
     * @param layout the column layout
     * @param totalSpan the layout's total computed span
     */
    ScaledLayoutStrategy(ColumnChain owner, Layout layout, int totalSpan) {
        super(layout);

        this.owner = owner;
        this.totalSpan = 0;
        this.totalSpan = totalSpan;
    }

    /**
     * Measures the column.
     * 
     */
    protected int measure(int spaceLeft) {
        // The layout gets its plain height when everything fits or when its own extent fits.
        if (totalSpan <= spaceLeft)
            return layout.getHeight();

        int nominalSpan = layout.getExtent();
        if (nominalSpan <= spaceLeft)
            return layout.getHeight();

        // Example: total 250 and space 100 give a ratio of 2.5. The fraction 0.5 is at least 0.45,
        // so the result is height*(2+2); a ratio of 2.3 gives height*3.
        float mult = (float)totalSpan / (float)spaceLeft;
        if (mult - (int)mult < 0.45)
            return layout.getHeight() * ((int)((float)totalSpan / (float)spaceLeft) + 1);

        return layout.getHeight() * ((int)((float)totalSpan / (float)spaceLeft) + 2);
    }

}
