/*
 * Stands in for elements that produce no RTF output: convert and convertProperties return null,
 * handleProperty reports every property as unhandled, and reset does nothing.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.PropertyTable;

public class NoOpPropertyWriter extends AbstractRtfConverter {

    public NoOpPropertyWriter(RtfExporter document){
        super(document);
    }
    
    public NoOpPropertyWriter(RtfExporter document, RtfAttributes attributes) {
        super(document, attributes);
    }
    
    public RtfElement convert(Element element) throws RtfExportException{
        return null;
    }

    public RtfAttributes convertProperties(PropertyTable table) {
        return null;
    }

    public boolean handleProperty(Object key, Object property) {
        return false;
    }

    public void reset() { }

    /**
     * This is the converter's only effect on the exporter: the current shape is popped first, then
     * the drawing is exited, in that order.
     */
    public void finish() {
        document.popShape();
        document.exitDrawing();
    }
}
