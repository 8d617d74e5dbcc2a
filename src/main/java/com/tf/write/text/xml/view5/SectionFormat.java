package com.tf.write.text.xml.view5;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.util.Arrays;

/**
 * Page and column layout of one section, read once from the section element's attributes.
 */
public class SectionFormat implements LayoutConstants
{
    private short borderType;   // border style
    private short columnCount;  // column count
    private int columnSpacing;  // column spaceing
    private int[] columnWidths;
    
    private int width; // sheet bounds
    private int height;
    
    // rectangle for the margins. 
    //  - this indicates the space between the content area and the paper's edge.
    private int top;    // top margin
    private int right;  // right margin
    private int bottom; // bottom margin
    private int left;   // left margin
    
    // content area
    private int contentWidth;   // content area's width 
    private int contentHeight;  // content area's height
    
    private int padding;        // padding
    
    /** 
     * auto fit mode, set when the page setup orientation is 1.
     */
    private boolean autoFit;  
    
    private boolean mirrored;

    private final Element element;

    /**
     * Constructor.
     * 
     * @param e The section element whose attributes hold the section format information.
     */
    public SectionFormat(Element e)
    {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(ElementUtils.isValidElement(e, ElementUtils.SECTION_TAG));
        }
        
        element = e;
        // load the section formats
        load(e.getAttributes());
        // In outline mode the gutter padding is added to the top margin instead of the left one.
        mirrored = ElementProperties.isOutlineMode(((XMLDocument)e.getDocument()).getProperties());
    }
    
    private void load(PropertyTable attributes)
    {
        if (attributes != null)
        {
            PageSetup ps = ElementProperties.getPageSetup(attributes);
            
            // Orientation value 1 switches on auto fit; any other value leaves it off.
            autoFit = ps.getOrientation() == 1;
            
            width = ps.getWidth();   // sheet width
            height = ps.getHeight(); // sheet height
            
            top = ps.getMargins().top;       // top margin
            right = ps.getMargins().right;   // right margin
            bottom = ps.getMargins().bottom; // bottom margin
            left = ps.getMargins().left;     // left margin
            
            // The content size is taken from the header and footer distances of the page setup.
            contentWidth = ps.getHeaderDistance();   // content width
            contentHeight = ps.getFooterDistance();  // content height
            
            columnCount = (short)ElementProperties.getColumnCount(attributes);        // column count
            columnSpacing = ElementProperties.getColumnSpacing(attributes);    // column spacing
            // Column widths (width and space after of each column) may be null or empty.
            columnWidths = ElementProperties.getColumnWidths(attributes);
            
            padding = ps.getGutter();
        }
    }

    /** 
     * Returns true if the other section has the same sheet size and auto fit mode.
     * 
     * @param other the other SectionFormat to compare
     */
    public boolean sameLayout(SectionFormat other) 
    {
        // Only sheet size and auto fit are compared, so margins and columns may differ; other must
        // not be null.
        return (width == other.width) && (height == other.height) && (autoFit == other.autoFit);
    }
    
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        
        // Mirrored and the content size are not compared, so formats that differ only there are
        // equal. No hashCode is defined to match this equals.
        if (obj == null || !(obj instanceof SectionFormat)) {
            return false;
        }
        
        SectionFormat other = (SectionFormat)obj;
        if (other.borderType != borderType) {
            return false;
        }
        
        if (other.columnCount != columnCount) {
            return false;
        }
        
        if (other.columnSpacing != columnSpacing) {
            return false;
        }
        
        // Arrays.equals treats two null width arrays as equal.
        if (!Arrays.equals(other.columnWidths, columnWidths)) {
            return false;
        }
        
        if (other.top != top) {
            return false;
        }
        
        if (other.right != right) {
            return false;
        }
        
        if (other.bottom != bottom) {
            return false;
        }
        
        if (other.left != left) {
            return false;
        }
        
        if (other.width != width) {
            return false;
        }
        
        if (other.height != height) {
            return false;
        }
        
        if (other.autoFit != autoFit) {
            return false;
        }
        
        if (other.padding != padding) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns true if the sections have same size.
     */
    public boolean hasSameSize(SectionFormat other) {
        if (other == null) {
            return false;
        }
        
        if ((other.width == width) && (other.height == height)) {
            return true;
        }
        
        return false;
    }

    /** The section element the format was read from. */
    public Element getElement() { return element; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public boolean isAutoFit() { return autoFit; }    
    
    /**
     * With mirrored set, the gutter is added here; otherwise getLeft adds it, never both.
     */
    public int getTop() { return top + (mirrored ? padding : 0); }
    
    public int getRight() { return right; }
    
    public int getBottom() { return bottom; }
    
    public int getLeft() { return left + (!mirrored ? padding : 0); }   
    
    public int getContentWidth() { return contentWidth; }    
    
    public int getContentHeight() { return contentHeight; }    
    
    public short getColumnCount() { return columnCount; }    
    
    public int getColumnSpacing() { return columnSpacing; }
    
    /**
     * The internal array is returned, so callers that change it change this format.
     */
    public int[] getColumnWidths() { return columnWidths; }
    
    public static int getFirstColumnWidth(Element sectionElement) {
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(ElementUtils.isValidElement(sectionElement, ElementUtils.SECTION_TAG));
        }
        
        PropertyTable attributes = sectionElement.getAttributes();
        int[] widths = ElementProperties.getColumnWidths(attributes);
        if ((widths == null) || (widths.length == 0)) {
            PageSetup ps = ElementProperties.getPageSetup(attributes);
            
            int columns = ElementProperties.getColumnCount(attributes);
            int hSpacing = ElementProperties.getColumnSpacing(attributes);
            
            // With no tab stops, columns share the space between margins evenly, e.g. width 12000,
            // margins 1000 each, 2 columns, spacing 500 gives (12000-2000-500)/2 = 4750. A column
            // count of zero divides by zero.
            return (ps.getWidth() - ps.getMargins().left - ps.getMargins().right
                    - hSpacing * (columns - 1)) / columns;
        } else {
            return widths[0];
        }
    }
}
