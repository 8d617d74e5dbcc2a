/*
 * Holds a page's origin and size as public fields, all zero until assigned.
 */
package com.tf.write.text.xml;

public class PageInfo 
{
    public int pageStartX = 0;

    public int pageStartY = 0;
    
    public int pageWidth = 0;

    public int pageHeight = 0;

    /**
     * Prints all four fields inside one bracketed line.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[PageInfo"); // NOI18N
        sb.append(" : pageStartX = ");
        sb.append(pageStartX);
        sb.append(", pageStartY = ");
        sb.append(pageStartY);
        sb.append(", pageWidth = ");
        sb.append(pageWidth);
        sb.append(", pageHeight = ");
        sb.append(pageHeight);
        sb.append("]");
        return sb.toString();
    }
}
