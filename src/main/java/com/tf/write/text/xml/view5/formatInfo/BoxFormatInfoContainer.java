/*
 * A format container for drawings and groups whose spacing comes from a section child's metrics
 * rather than from its parent. For example, width 600, left 50 and right 40 give a spacing of 510.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.SectionFormat;
import com.tf.write.text.xml.view5.utils.ElementUtils;

public class BoxFormatInfoContainer extends FormatInfoContainer {
    
	private SectionFormat metrics = null;
	
    public BoxFormatInfoContainer(Element element) {
        super(element);
        // The metrics come from the first section child, read once at construction.
        this.metrics = new SectionFormat(ElementUtils.findChild(element, ElementUtils.SECTION));
    }

    public float getSpacing() {
    	return metrics.getWidth() - metrics.getLeft() - metrics.getRight();
    }
    
}
