package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.BorderModel;

import java.awt.Color;

/**
 * Mutable border description. The fields are public and are also written directly.
 */
public class BorderFormat implements BorderModel {
	public int style = 0;
	public int size = 0;
    public int borderWidth = 0;
	public int spacing = 0;
	public boolean frame = false;
	public boolean shadow = false;
	public Color color = Color.BLACK;
	public boolean modified = false;
	/**
	 * The same values under the names part of the code reads them by: width is size, lineStyle is
	 * style, lineWidth is borderWidth, lineSpace is spacing, lineColor is color; the constructors
	 * and setters keep them equal. scaledWidth is the width as the border dialog scales it for
	 * display.
	 */
	public int width = 0;
	public int lineStyle = 0;
	public int lineWidth = 0;
	public int lineSpace = 0;
	public Color lineColor = color;
	public int scaledWidth = 0;

    public BorderFormat() {

    }
    public BorderFormat(int style, int size, int borderWidth, int spacing, boolean frame, boolean shadow, Color color) {
		this.style = style;
		this.size = size;
        this.borderWidth = borderWidth;
		this.spacing = spacing;
		this.frame = frame;
		this.shadow = shadow;
		this.color = color;
		modified = false;
		width = size;
		lineStyle = style;
		lineWidth = borderWidth;
		lineSpace = spacing;
		lineColor = color;
    }

	public BorderFormat copy() {
		BorderFormat newBorderFormat = new BorderFormat(style, size, borderWidth, spacing, frame, shadow, color);
		// Copies the modified flag too, which the constructor always clears.
		newBorderFormat.setModified(isModified());
		return newBorderFormat;
	}

    public void setStyle(int style) {
		this.style = style;
		lineStyle = style;
	}
    public void setSize(int size) {
		this.size = size;
		width = size;
	}
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        lineWidth = borderWidth;
    }
    public void setSpacing(int spacing) {
		this.spacing = spacing;
		lineSpace = spacing;
	}
	public void setFrame(boolean frame) {
		this.frame = frame;
	}
	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}
	public void setColor(Color color) {
		this.color = color;
		lineColor = color;
	}
	public void setModified(boolean modified) {
		this.modified = modified;
	}
	
	public boolean isModified() {
		return modified;
	}
    

	/** equals takes an Object and will compare it with this to determine
	 * a true or false.  True means that they are exactly equal.
	 */
	public boolean equals(Object o){
		// if compared with null then false
		if(o == null){
			return false;
		}

		// if compared with something other than BorderFormat then false
        if(o instanceof BorderFormat){
            BorderFormat cmp = (BorderFormat) o;
            // compare some characteristics
            // if the style don't match...
            if(cmp.style != style ){
				return false;
			}
            if(cmp.size != size ){
				return false;
			}
            if(cmp.borderWidth != borderWidth ){
                return false;
            }
            if(cmp.spacing != spacing ){
				return false;
			}
            if(cmp.frame != frame ){
				return false;
			}
            if(cmp.shadow != shadow ){
				return false;
			}
            if(cmp.color != null && !cmp.color.equals(color) ){
				return false;
			}

		} else {
			return false;
		}
        

		return true;
	}
    
    /** Like equals, but ignores the spacing. */
    public boolean isSameFormat(Object o){
		// if compared with null then false
		if(o == null){
			return false;
		}

		// if compared with something other than BorderFormat then false
        if(o instanceof BorderFormat){
            BorderFormat cmp = (BorderFormat) o;
            // compare some characteristics
            // if the style don't match...
            if(cmp.style != style ){
				return false;
			}
            if(cmp.size != size ){
				return false;
			}
            if(cmp.borderWidth != borderWidth ){
				return false;
			}
            if(cmp.frame != frame ){
				return false;
			}
            if(cmp.shadow != shadow ){
				return false;
			}
            if(cmp.color != null && !cmp.color.equals(color) ){
				return false;
			}

		} else {
			return false;
		}
        

		return true;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("st:").append(style).append(",");;
        sb.append("sz:").append(size).append(",");;
        sb.append("bw:").append(borderWidth).append(",");;
        sb.append("sp:").append(spacing).append(",");;
        sb.append("fr:").append(frame).append(",");;
        sb.append("sh:").append(shadow).append(",");;
        sb.append("cl:").append(color);
        return sb.toString();
    }
    

	public void setSpace(int spacing) {
		setSpacing(spacing);
	}

	public boolean sameAs(BorderFormat other) {
		return isSameFormat(other);
	}

	/** Whether a line is drawn (its style is not none). */
	public boolean isSelected() {
		return style != 0;
	}

	public boolean isEmpty() {
		return style == 0;
	}
}
