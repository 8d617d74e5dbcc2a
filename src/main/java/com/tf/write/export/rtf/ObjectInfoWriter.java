/*
 * Turns on the exporter's suppressed state while an object-info element is open. convert sets
 * suppression and pushes the element's "ObjectInfos" table onto the exporter's object-info stack,
 * and finish pops it again. Because pushes nest, each convert must be matched by exactly one
 * finish, or the suppressed state is never lifted.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.PropertyTable;

import java.util.Hashtable;

public class ObjectInfoWriter extends AbstractRtfConverter {
    
    public ObjectInfoWriter(RtfExporter document){
        super(document);
    }
    
    public ObjectInfoWriter(RtfExporter document, RtfAttributes attributes) {
        super(document, attributes);
    }
    
    public RtfElement convert(Element element) throws RtfExportException{
        
        // Suppression is set before the push; a nested convert sets it again, which changes
        // nothing.
        document.setSuppressed(true);
        Hashtable objectInfos = (Hashtable)element.getAttributes().get("ObjectInfos");
        document.pushObjectInfo(objectInfos);
        
        return null;
    }

    public RtfAttributes convertProperties(PropertyTable table) {
        return null;
    }

    public boolean handleProperty(Object key, Object property) {
        return false;
    }

    public void reset() { }

    public void finish() {
        
        // The depth is checked after the pop, so suppression is lifted when the outermost object
        // info element is finished.
        document.popObjectInfo();

        if(document.getObjectInfoDepth() == 0)
            document.setSuppressed(false);
    }

}
