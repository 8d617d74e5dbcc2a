package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.SectionFormat;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.FlowBlockLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

/**
 * Responsible for holding some context for the pagination of a SectionElement.
 */
public class FormatContext
{
   private SectionFormat renderer = null;
   private Element currentElement = null;
   private Element sectionElement = null;
   private BaseFormat strategy = null;

   /**
    * Initializes the context.
    *
    * @param sectionElement the document section body element
    */
   public FormatContext(Element sectionElement)
   {
      this.sectionElement = sectionElement.getChild(0);
   }

   /**
    * Updates the context for every section change.
    *
    * @param currentElement the section for which to provide context
    * @param ctx the document editing context used for page layout
    */
   public void update(Element currentElement, ElementFormatInfo ctx)
   {
      if (this.currentElement == currentElement)
         return;

      this.renderer = new SectionFormat(currentElement);
      this.currentElement = currentElement;

      chooseStrategy(currentElement, ctx);
   }

   public void reset()
   {
      this.currentElement = null;
      this.renderer = null;
   }

   private void chooseStrategy(Element currentElement, ElementFormatInfo ctx)
   {
      String numberFormat = ElementProperties.getPageNumberFormat(currentElement.getAttributes());

      boolean titlePageSupported = false;
      Boolean setting = (Boolean) ((XMLDocument) sectionElement.getDocument())
      .getDocumentSettings().getProperty(ElementProperties.EVEN_AND_ODD_HEADERS);

      if (setting != null)
         titlePageSupported = setting.booleanValue();

      strategy = titlePageSupported ? (BaseFormat) new TitlePageHeaderFooterStrategy(this,
            ctx, numberFormat)
      : new BoundaryFormat(this, ctx, numberFormat);
   }

   /**
    * Creates a page layout for the given (immediate predecessor) layout.  The page layout is a
    * layout of page numbers and headers and footers for the page at that index.
    *
    * @param last the most immediate predecessor of the indexth layout
    * @return page layout
    */
   public BlockLayout2 createLayout(BlockLayout2 last)
   {
      int pageIndex = 1;
      boolean special = false;

      boolean newSection = last == null ? true :
         ElementUtils.findElementAt(sectionElement, last.getStart(),
            ElementUtils.SECTION_LEVEL) != currentElement;

      if (newSection)
      {
         int index = ElementProperties.getPageNumberStart(currentElement.getAttributes());

         if (index == -1)
         {
            pageIndex = last != null ? last.getIndex() + 1 : 1;
         }
         else
         {
            pageIndex = index;

            if (last != null &&
                  (ElementProperties.getSectionBreakType(currentElement.getAttributes()) == 1 &&
                        last.getEnd() > currentElement.getStartOffset()))
            {
               pageIndex++;
               special = true;
            }
         }

         int breakType = ElementProperties.getSectionBreakType(currentElement.getAttributes());

         // break type 3 starts the section on an odd page, break type 2 on an even page
         if (breakType == 3 && pageIndex % 2 == 0 || breakType == 2 && pageIndex % 2 == 1)
         {
            pageIndex++;
         }
      } else
      {
         pageIndex = last.getIndex() + 1;
         special = last.isSpecial();
      }

      BlockLayout2 layout;
      if (special)
      {
         layout = new FlowBlockLayout(renderer, pageIndex,
               strategy.usesOddLayout(pageIndex, special, last));
      } else
      {
         layout = new BlockLayout2(renderer, pageIndex,
               strategy.usesOddLayout(pageIndex, special, last));
      }


      layout.setStartFloat(strategy.createHeaderLayout(pageIndex, newSection,
            layout.isWrapped()));
      layout.setEndFloat(strategy.createFooterLayout(pageIndex, newSection,
            layout.isWrapped()));

      return layout;
   }

   static SectionFormat getRenderer(FormatContext context)
   {
      return context.renderer;
   }

   static Element getCurrentElement(FormatContext context)
   {
      return context.currentElement;
   }

   static Element getSectionElement(FormatContext context)
   {
      return context.sectionElement;
   }
}
