package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.text.xml.Element;

import java.util.HashMap;

public class StyledLineFormatInfo extends LineFormatInfo {
    private HashMap properties;
    
    protected void copyFrom(StyledLineFormatInfo sli) {
        super.copyLineInfo(sli);
        this.properties = sli.properties == null ? null : new HashMap(sli.properties);
    }
    
    public static StyledLineFormatInfo createFrom(LineFormatInfo li) {
        // The line span is rebuilt from absolute offsets, then copyLineInfo overwrites every
        // field; a line already styled keeps its properties (copyFrom), so the inline drawings of
        // its earlier segments stay mapped.
        StyledLineFormatInfo sli = new StyledLineFormatInfo(li.element, li.getStartOffset(), li.getEndOffset());
        if (li instanceof StyledLineFormatInfo) {
            sli.copyFrom((StyledLineFormatInfo) li);
        } else {
            sli.copyLineInfo(li);
        }
        return sli;
    }
    
    public StyledLineFormatInfo(Element element, int startOffset, int endOffset) {
        super(element, startOffset, endOffset);
    }
    
    /**
     * Merges into the existing map, so later keys overwrite earlier ones.
     */
    public void setStyleLimits(HashMap props){
        if (properties == null) {
            properties = new HashMap();
        }
        properties.putAll(props);
    }
    
    public HashMap getStyleLimits(){
        return properties;
    }
    
    public boolean hasStyleLimits(){
        return properties != null && properties.size() > 0;
    }
    
}
