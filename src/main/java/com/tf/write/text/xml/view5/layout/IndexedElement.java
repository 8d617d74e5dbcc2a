/*
 * Mapped layout over an element range whose getEnd reports one more than MappedLayout's end.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;

public class IndexedElement extends MappedLayout
{
    
    public IndexedElement ( Element e, int start, int end )
    {
        super(e, start, end);
    }
    
    public int getEnd ()
    {
        return super.getEnd() + 1;
    }
}
