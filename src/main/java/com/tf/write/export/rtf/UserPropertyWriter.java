/*
 * Converts a document's user-defined properties into a custom properties table in the RTF header.
 * convert creates the table, registers it with the header and points the inherited attribute area
 * at it, then converts the element's properties. convertProperties creates a table itself if it
 * runs first. Each property goes to handleProperty, which copies its name and value into the
 * table's property entry and sets a value type code chosen by the property's kind.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.header.CustomProperty;
import com.tf.write.export.rtf.rtflib.header.UserPropsTable;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.UserProperty;

import java.util.Enumeration;

public class UserPropertyWriter extends AbstractRtfConverter {
    
    /**
     * The table currently being filled; it stays null until convert or convertProperties first
     * runs.
     */
    private UserPropsTable  header;
    
    public UserPropertyWriter(RtfExporter document){
        super(document);
    }
    
    public UserPropertyWriter(RtfExporter document, RtfAttributes attributes) {
        super(document, attributes);
    }
    
    /**
     * Each call creates and registers a new table, which replaces the one registered before.
     */
    public RtfElement convert(Element element) throws RtfExportException{
        header = new UserPropsTable(document.getWriter());
        document.getDocArea().getHeader().setCustomProps(header);
        area = header.getAttributes();
        convertProperties(element.getAttributes());
        return header;
    }

    public RtfAttributes convertProperties(PropertyTable table) {
        
        if(header == null){
            header = new UserPropsTable(document.getWriter());
            document.getDocArea().getHeader().setCustomProps(header);
            area = header.getAttributes();
        }
        
        RtfLog.logSection("begin user(custom) properties convert.");
        Enumeration keys = table.keys();
        // Every entry is logged as either handled or unhandled; no result is collected, and the
        // method always returns null.
        while(keys.hasMoreElements()){
            Object key = keys.nextElement();
            Object property = table.get(key);

            if(handleProperty(key, property))
                RtfLog.log(key.toString() + " - " + property.toString());
            else
                RtfLog.log(key.toString() + " - " + property.toString()+"------------------------------ unhandled.");
        }
        
        
        return null;
    }

    public boolean handleProperty(Object key, Object propertyValue) {
        boolean handled = true;
        // Every value must be a UserProperty; any other type throws ClassCastException.
        UserProperty cp = (UserProperty)propertyValue;
        CustomProperty elem = header.getUserProps();
        
        if(cp.getName() != null)
            elem.setPropName(cp.getName());
        
        if(cp.getValue() != null)
            elem.setStaticValue(cp.getValue());
        
        // maps the property kind to the RTF value type code
        switch(cp.getType()){
            case 0 : elem.setValueType(30); break;
                
            // For kind 1 the value is cut to its first 10 characters after the type is set.
            case 1: elem.setValueType(64);
                elem.setStaticValue(elem.getStaticValue().substring(0, 10));
                break;
                
            case 2: elem.setValueType(5); break;
            case 3 : elem.setValueType(11); break;
                
            // Any other kind keeps the name and value already set but returns false, so the caller
            // logs the property as unhandled.
            default: if(RtfLog.debug)RtfLog.logError("custom property에 string, time, float, boolean이외의 타입은 없다. (type : " + cp.getType() + ")"); handled = false;
        }
            
        return handled;
    }

    public void reset() { }
    
}
