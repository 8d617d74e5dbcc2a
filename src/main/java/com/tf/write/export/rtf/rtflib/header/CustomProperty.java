/*
 * Writes one user-defined document property as three parts in a fixed order: the property name,
 * the property attributes such as the value type, and the static value. The open and close hooks
 * write nothing, so the property adds no braces of its own. The caller sets the name and the value
 * before writing. A null name ends the body after an assertion check, with nothing written.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.writefilter.Assertions;
import java.io.IOException;
import java.io.Writer;

public class CustomProperty extends RtfElement {

    private String propName, staticValue;

    public CustomProperty(RtfGroup parent, Writer out) {
        this(parent, out, null);
    }

    public CustomProperty(RtfGroup parent, Writer out, RtfAttributes attrs) {
        super(parent, out, attrs);
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.userPropTag));
    }

    protected void writeGroupOpen() throws IOException {
    }

    protected void writeGroupClose() throws IOException  {
    }

    protected void writeGroupBody() throws IOException {
        // Without a name the body returns at once, so neither the attributes nor the value are
        // written.
        if (propName == null) {
            Assertions.check(!Assertions.enabled,
                             "custom property의 name이 null일 수가 없습니다.", true);
            return ;
        }

        // A null value only triggers the check; writing goes on and hands null to writeChild.
        if (staticValue == null) {
            Assertions.check(!Assertions.enabled,
                             "custom property의 value가 null일 수 없습니다.", true);
        }

        // The output order is name, then attributes, then value.
        writeChild("propname", propName);
        writeAttributes();
        writeChild("staticval", staticValue);
    }


    /**
     * Stored as the PROP_TYPE attribute, which writeAttributes emits between the name and the
     * value.
     */
    public void setValueType(int valueType) {
        rtfAttributes.set(RtfKeywords.PROP_TYPE, valueType);
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getStaticValue() {
        return staticValue;
    }

    public void setStaticValue(String staticValue) {
        this.staticValue = staticValue;
    }

}
