/*
 * Chooses each page's header and footer from layouts that are loaded once at construction. A
 * section's opening page (random, which FormatContext sets for a new section) uses the first-page
 * pair when the section has a title page. Other pages use the odd pair for odd numbers and the
 * even pair for even numbers. A pair member that was never loaded gives a null layout.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.layout.BlockLayout2;

class TitlePageHeaderFooterStrategy extends BaseFormat
{
   private final FormatContext owner3;

   TitlePageHeaderFooterStrategy(FormatContext owner, ElementFormatInfo ctx,
                                              String numFmt)
   {
      super(owner, ctx, numFmt);
      // initLayouts runs inside the super constructor, before this assignment, so it must reach
      // the context through the base class and not through owner3.
      this.owner3 = owner;
   }

   /**
    * Initializes the cached headers and footers.  Each SectionStrategy has different
    * requirements for what it caches.
    */
   void initLayouts()
   {
      if (hasTitlePage())
         loadFirstPageLayouts();

      loadOddLayouts();
      loadEvenLayouts();
   }

   BlockLayout createHeaderLayout(int index, boolean random, boolean wrapped)
   {
      if (random && hasTitlePage())
         return createLayout(firstHeader, index, wrapped);

      if (index % 2 == 1)
         return createLayout(oddHeader, index, wrapped);

      return createLayout(evenHeader, index, wrapped);
   }

   BlockLayout createFooterLayout(int index, boolean random, boolean wrapped)
   {
      if (random && hasTitlePage())
         return createLayout(firstFooter, index, wrapped);

      if (index % 2 == 1)
         return createLayout(oddFooter, index, wrapped);

      return createLayout(evenFooter, index, wrapped);
   }

   boolean usesOddLayout(int index, boolean random, BlockLayout2 last)
   {
      // Example: on a section's first page (random true), index 1 gives true; on later pages,
      // index 2 gives true and index 3 false.
      return random ? index % 2 == 1 : index % 2 == 0;
   }
}
