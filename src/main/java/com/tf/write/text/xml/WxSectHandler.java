/*
 * Opens and closes a section block while a document is read. openBlock marks the reader as inside
 * wx:sect, makes fresh section attributes and opens the block with them, unless implicit says this
 * wx:sect stands for the section that is already open. closeBlock flushes pending element specs
 * and gives a section that has no page setup either the attributes of the section at the caret or
 * a default PageSetup. It then closes the block and clears the flag.
 */
package com.tf.write.text.xml;

public class WxSectHandler extends BlockHandler
{
    private final XMLReader reader8;

    public WxSectHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    /** The section the body opened in case it holds no wx:sect: the first wx:sect is that one. */
    boolean implicit;

    public void openBlock(XML.Tag tag, AttributeSet2 attr)
    {
        // implicit is used up by the first call and reset, so every later wx:sect opens its own
        // block; on this path neither the flag nor _sectAttr is touched.
        if (implicit) {
            implicit = false;
            return;
        }
        // The flag is set before the section attributes are created and cleared only after pending
        // element specs are flushed in closeBlock.
        reader8.setInWx_sect(true);
        // createSectAttr runs on every non-implicit open, so each section starts from fresh
        // attributes and the previous reference in _sectAttr is replaced.
        reader8._sectAttr = reader8.createSectAttr();
        super.openBlock(tag, reader8._sectAttr);
    }

    public void closeBlock(XML.Tag tag)
    {
        // Pending element specs must be written before the block closes so they land inside this
        // section.
        reader8.putPendingElementSpecs();
        // a section read without w:sectPr has the default page, one a fragment puts in (a section
        // break at a section's start) the properties of the section at the caret, as the part split
        // off a section has (a fragment's first wx:sect, opened before its StartFragment, is the
        // section at the caret: it made no attributes)
        if (reader8._sectAttr != null && ElementProperties.getPageSetup(reader8._sectAttr) == null) {
            if (reader8.isInsertFragment()) {
                reader8._sectAttr.appendFrom(reader8.getDocument().getSectionElement(reader8._offset).getAttributes());
            } else {
                ElementUtil.mergePageSetup(reader8._sectAttr, new PageSetup());
            }
        }
        // The flag is cleared only after super.closeBlock, so the base close still runs with the
        // reader inside the section.
        super.closeBlock(tag);
        reader8.setInWx_sect(false);
    }
}
