/*
 * Collects the base64 text of a binary-data element between its start and end tags and, inside the
 * body, decodes it into bytes that are stored on the document and in the image table. handleStart
 * raises the reader's in-binData flag and creates a fresh shared _buffer, which handleEnd then
 * reads as the encoded text.
 */
package com.tf.write.text.xml;

import com.tf.common.imageutil.ImageData;
import com.tf.write.debug.DebugFlags;
import com.tf.write.util.Base64Util;

public class BinDataHandler extends TagHandler
{
    private final XMLReader reader8;
    private String binDataName;

    public BinDataHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
        binDataName = null;
    }

    public void handleStart(XML.Tag type, AttributeSet2 attr)
    {
        super.handleStart(type, attr);
        // Inside OLE data the flag and buffer are set even when the body check below then returns.
        if(reader8.isInW_docOleData())
        {
            reader8.setInW_binData(true);
            reader8._buffer = new StringBuffer();
        }
        if(!reader8.isInW_body())
            return;

        reader8.setInW_binData(true);
        // The wName attribute becomes binDataName, which handleEnd uses for both the storage key
        // and the image index.
        PropertyTable list = (PropertyTable)attr.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String wName = (String)list.getAttribute(XmlAttrName.wName);
        binDataName = wName;
        binDataName.lastIndexOf("/");
        reader8._buffer = new StringBuffer();
    }

    public void handleEnd(XML.Tag type)
    {
        if(reader8.isInW_docOleData())
        {
            reader8.setInW_binData(false);
            String encoded = reader8._buffer.toString();
            if(encoded.length() % 4 != 0)
                Thread.dumpStack();
            Base64Util.decode(encoded);
        }
        if(!reader8.isInW_body())
        {
            if(reader8.debug)
                System.out.println("body \uC544\uB2CC\uACF3\uC5D0 binData \uAC00 \uB05D\uB0AC\uB2E4!!!!");
            return;
        }
        String encoded = reader8._buffer.toString();
        if(encoded.length() % 4 != 0)
            Thread.dumpStack();
        byte buf[] = Base64Util.decode(encoded);
        // The key is "binData" followed by the name; a null name yields "binDatanull" through
        // StringBuffer.append.
        reader8.getDocument().putBinData((new StringBuffer()).append("binData").append(binDataName).toString(), buf);
        if(binDataName != null)
        {
            // Example: for "x//12.png", b is 1 and e is 5, so the name is "12". With no "//", b is
            // -1 and the name starts at the second character.
            int b = binDataName.lastIndexOf("//");
            int e = binDataName.lastIndexOf(".");
            if(e < b + 2)
                e = binDataName.length();
            // Takes the text between the last "//" and the last "." (or the end when no "." follows);
            // a numeric result replaces the image at that index.
            String name = binDataName.substring(b + 2, e);
            try
            {
                int idx = Integer.parseInt(name);
                reader8.xmlDocument.getResources().getImageTable().putImage(idx, 1, buf);
            }
            catch(NumberFormatException nfe)
            {
                try
                {
                    // A non-numeric name adds a new image and records its index under that name in
                    // errorImageHash; failures are swallowed, with an assertion only when
                    // debugging is on.
                    int idx2 = reader8.xmlDocument.getResources().getImageTable().addImage(new ImageData(buf, 1));
                    reader8.errorImageHash.put(name, new Integer(idx2));
                }
                catch(Throwable t)
                {
                    if(DebugFlags.DEBUG_ENABLED)
                        DebugFlags.assertCondition(false);
                }
            }
        }
        // Clearing the buffer and the flag ends collection for this element.
        reader8._buffer = null;
        reader8.setInW_binData(false);
    }
}
