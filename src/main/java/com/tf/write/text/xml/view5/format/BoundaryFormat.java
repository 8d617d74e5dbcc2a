/*
 * A BaseFormat variant whose initLayouts loads only the first-page and odd header and footer
 * layouts, the first-page ones only when a title page exists. When the section has a title page,
 * wrapped requests get the first-page header or footer and all other requests get the odd one.
 * usesOddLayout decides either by page parity or, when given an overflow container, by whether
 * that container is wrapped.
 */
package com.tf.write.text.xml.view5.format;

class BoundaryFormat extends BaseFormat
{
    private final com.tf.write.text.xml.view5.format.FormatContext parent;

    BoundaryFormat(com.tf.write.text.xml.view5.format.FormatContext ctxt, com.tf.write.text.xml.view5.ElementFormatInfo ele, String marker)
    {
        super(ctxt, ele, marker);

        this.parent = ctxt;
    }

    com.tf.write.text.xml.view5.layout.BlockLayout createHeaderLayout(int pageIndex, boolean wrapped, boolean forced)
    {
        if (wrapped && hasTitlePage())
        {
            return createLayout(firstHeader, pageIndex, forced);
        } else
        {
            return createLayout(oddHeader, pageIndex, forced);
        }
    }

    com.tf.write.text.xml.view5.layout.BlockLayout createFooterLayout(int pageIndex, boolean wrapped, boolean forced)
    {
        if (wrapped && hasTitlePage())
        {
            return createLayout(firstFooter, pageIndex, forced);
        } else
        {
            return createLayout(oddFooter, pageIndex, forced);
        }
    }

    void initLayouts()
    {
        if (hasTitlePage())
        {
            loadFirstPageLayouts();
        }

        loadOddLayouts();
    }

    boolean usesOddLayout(int pageIndex, boolean newPage, com.tf.write.text.xml.view5.layout.BlockLayout2 overflowReferenceContainer)
    {
        // With no overflow container, even indexes report true; for example, index 0 uses the odd
        // layouts and index 1 does not.
        if (overflowReferenceContainer == null)
        {
            // return true, if num page is even.
            return ((pageIndex % 2) == 0);
        }

        // return true, if the container is not wrapped
        return !overflowReferenceContainer.isWrapped();
    }
}
