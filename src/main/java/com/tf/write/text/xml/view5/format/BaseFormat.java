package com.tf.write.text.xml.view5.format;

import com.tf.write.field.FieldException;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.LayoutFactory;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.util.NumberingUtil;
import com.tf.writefilter.xmlmodel.w.HeaderFooterConstants;

/**
 * The base class for strategies that create the header and footer layouts of a section's pages.
 */
abstract class BaseFormat implements HeaderFooterConstants
{
   private final FormatContext owner;

   protected ElementFormatInfo context = null;

   protected String numberFormat = null;

   protected LayoutFactory firstHeader = null;
   protected LayoutFactory firstFooter = null;
   protected LayoutFactory oddHeader = null;
   protected LayoutFactory oddFooter = null;
   protected LayoutFactory evenHeader = null;
   protected LayoutFactory evenFooter = null;
   private Element[] cachedElements = null;

   /**
    * Creates a format strategy with the given rendering context.
    *
    * @param context the layout context
    */
   BaseFormat(FormatContext owner, ElementFormatInfo context, String numberFormat)
   {
      this.owner = owner;

      this.context = context;
      this.numberFormat = numberFormat;

      initLayouts();
   }

   /**
    * Initializes the cached headers and footers.  Each SectionStrategy has different
    * requirements for what it caches.
    */
   abstract void initLayouts();

   /**
    * Creates the page's header based on the provided index.
    *
    * @param index the page index which affects the BlockLayout to use.
    * @return an appropriately filled out layout
    */
   abstract BlockLayout createHeaderLayout(int index, boolean random, boolean wrapped);

   /**
    * Creates the page's footer based on the provided index.
    *
    * @param index the page index which affects the BlockLayout to use.
    * @return an appropriately filled out layout
    */
   abstract BlockLayout createFooterLayout(int index, boolean random, boolean wrapped);

   abstract boolean usesOddLayout(int index, boolean random,
                                  BlockLayout2 last);

   protected void loadFirstPageLayouts()
   {
      Element first = findElement(1, 4);
      Element last = findElement(2, 4);

      if (first != null)
      {
         firstHeader = BlockLayout.createTopLayout(FormatContext.getRenderer(owner),
               first, context);
      }

      if (last != null)
      {
         firstFooter = BlockLayout.createBottomLayout(FormatContext.getRenderer(owner),
               last, context);
      }
   }

   protected void loadOddLayouts()
   {
      Element first = findElement(1, 1);
      Element last = findElement(2, 1);

      if (first != null)
      {
         oddHeader = BlockLayout.createTopLayout(FormatContext.getRenderer(owner), first,
               context);
      }

      if (last != null)
      {
         oddFooter = BlockLayout.createBottomLayout(FormatContext.getRenderer(owner), last,
               context);
      }
   }

   protected void loadEvenLayouts()
   {
      Element first = findElement(1, 2);
      Element last = findElement(2, 2);

      if (first != null)
      {
         evenHeader = BlockLayout.createTopLayout(FormatContext.getRenderer(owner),
               first, context);
      }

      if (last != null)
      {
         evenFooter = BlockLayout.createBottomLayout(
               FormatContext.getRenderer(owner), last, context);
      }
   }

   protected Element findElement(int pageLocation, int pageType)
   {
      Element element = findElementIn(FormatContext.getCurrentElement(owner),
            pageLocation, pageType);

      if (element != null)
         return element;

      Element[] cache = getCachedElements();

      if (cache != null)
      {
         for (int i = cache.length - 1; i >= 0; --i)
         {
            element = findElementIn(cache[i], pageLocation, pageType);

            if (element != null)
               break;
         }
      }

      return element;
   }

   /**
    * pageLocation is 1 for the header and anything else for the footer; pageType is 4 for the
    * first page, 2 for even pages and anything else for odd pages.
    */
   protected Element findElementIn(Element section, int pageLocation, int pageType)
   {
      if (pageLocation == 1)
      {
         if (pageType == 4)
            return ElementUtils.getFirstHeader(section);

         if (pageType == 2)
            return ElementUtils.getEvenHeader(section);

         return ElementUtils.getOddHeader(section);
      }

      if (pageType == 4)
         return ElementUtils.getFirstFooter(section);

      if (pageType == 2)
         return ElementUtils.getEvenFooter(section);

      return ElementUtils.getOddFooter(section);
   }

   protected Element[] getCachedElements()
   {
      if (cachedElements != null)
         return cachedElements;

      int to = FormatContext.getSectionElement(owner)
            .getChildStart(FormatContext.getCurrentElement(owner)
                  .getStartOffset());

      if (to == 0)
         return null;

      Element[] sections = new Element[to];

      for (int i = 0; i < to; ++i)
         sections[i] = FormatContext.getSectionElement(owner).getChild(i);

      return sections;
   }

   protected boolean hasTitlePage()
   {
      return ElementProperties.isTitlePage(FormatContext.getCurrentElement(owner).getAttributes());
   }

   protected BlockLayout createLayout(LayoutFactory factory, int pageIndex,
                                              boolean wrapped)
   {
      if (factory != null)
      {
         String pageNumber = "" + pageIndex;

         if (numberFormat != null)
         {
            try
            {
               pageNumber = NumberingUtil.formatNumber(numberFormat, pageIndex);
            } catch (FieldException ex)
            {
               // default is still set, no action required on catch
            }
         }

         return factory.getLayout(pageNumber, wrapped);
      } else
      {
         return null;
      }
   }
}
