/*
 * Converts a section element's property table into RTF section attributes, writing some settings
 * to the document container as well. convert creates a section on the document container and makes
 * that section's attribute set the target `area`. It registers the section with the document, then
 * runs convertProperties. convertProperties seeds defaults and sends each property key through
 * handleProperty to one apply method. It lays out the column widths only after all keys are read,
 * because the column count and the widths can arrive in either order. Page setup goes to the
 * container when its drawing mode is 1, and footnote and endnote settings are mirrored there when
 * the current section is the first one.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.docarea.ColumnArea;
import com.tf.write.export.rtf.rtflib.docarea.NotesContainer;
import com.tf.write.export.rtf.rtflib.docarea.SectionArea;
import com.tf.write.export.rtf.rtflib.docarea.SectionParagraph;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.FootnotePr;
import com.tf.write.text.xml.ColumnLayout;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.SectionNumbering;
import com.tf.write.text.xml.SectionPropertyKeys;

import java.awt.Insets;
import java.util.Enumeration;

public class SectionPropertiesConverter extends AbstractRtfConverter {
  /**
   * Section being filled by the current conversion; the footnote, endnote and column handlers read
   * it, so it must be set by convert before those properties are handled.
   */
  private SectionArea currentSection;
  /**
   * Alternating width and space entries for the columns, held until every property has been read,
   * then consumed by applyColumns; null means no widths were given for this section.
   */
  private int[] columnWidths;

  // ////////////////////////////////////////////////////////////////////////
  // Constructors
  // ////////////////////////////////////////////////////////////////////////
  public SectionPropertiesConverter(RtfExporter exporter) {
    super(exporter);
  }

  /**
   * Builds one new section per call; the attributes of the returned section are the same object
   * the handlers filled through `area`.
   */
  public RtfElement convert(final Element topElement) {
    // Resets the document's drawing mode to 0 before the section is created.
    document.setDrawingMode(0);

    currentSection = document.getDocArea().getContainer().createSection();
    // `area` must point at the new section's attributes before convertProperties runs, since every
    // handler writes into `area` and convertProperties only allocates a fresh set when `area` is
    // null.
    area = currentSection.getAttributes();
    document.setSection(currentSection);

    convertProperties(topElement.getProperties());
    return currentSection;
  }

  /**
   * Returns the filled attribute set; when called after reset without convert, it fills a new
   * standalone RtfAttributes, but the handlers that consult currentSection still need a section to
   * be set.
   */
  public RtfAttributes convertProperties(final PropertyTable property) {
    if (area == null)
      area = new RtfAttributes();
    // Cleared per conversion so that widths from a previous section are not applied to a section
    // that has none.
    columnWidths = null;

    // Defaults go in first so that later handlers can override them, e.g. NO_ENDNOTES removing
    // ENDNOTES_HERE.
    applyDefaults();

    RtfLog.logSection("begin section formatting properties convert.");

    // Keys come back in the table's enumeration order, which is why column widths are stored here
    // and applied only after the loop.
    Enumeration properties = property.keys();
    while (properties.hasMoreElements()) {
      Object prop = properties.nextElement();
      Object value = property.get(prop);

      // The handled result only chooses the debug log message; unhandled keys are otherwise
      // ignored.
      boolean handled = handleProperty(prop, value);

      if (RtfLog.debug) {
        if (handled) {
          RtfLog.log(prop.toString() + " - " + value.toString());
        } else {
          RtfLog.log(prop.toString() + " - " + value.toString() + " ------------------------------ unhandled.");
        }
      }
    }
    // Runs once after all keys so that both COLUMNS and columnWidths are known whatever order they
    // arrived in.
    this.applyColumns();

    return area;
  }

  /**
   * Keys are matched by identity (==), so only the exact constant instances from
   * SectionPropertyKeys are recognized; an equal but distinct key object falls through and returns
   * false. Each recognized key goes to exactly one apply method, which casts the value to the type
   * it expects.
   */
  public boolean handleProperty(final Object prop, final Object value) {
    boolean handled = true;
    if (prop == SectionPropertyKeys.PAGE_SETUP) {
      applyPageMargins(value); 
    } else if (prop == SectionPropertyKeys.TITLE_PAGE) {
      applyTitlePageFlag(value); 
    } else if (prop == SectionPropertyKeys.LINE_GRID) {
      applyLineModulusValue(value); 
    } else if (prop == SectionPropertyKeys.DOC_GRID_TYPE) {
      applyDocGridType(value); 
    } else if (prop == SectionPropertyKeys.EXPAND) {
      applyExpandValue(value); 
    } else if (prop == SectionPropertyKeys.COLUMN_COUNT) {
      applyColumnCount(value); 
    } else if (prop == SectionPropertyKeys.COLUMN_SPACING) {
      applyColumnSpacing(value); 
    } else if (prop == SectionPropertyKeys.COLUMN_WIDTHS) {
      setColumnWidths(value); 
    } else if (prop == SectionPropertyKeys.COLUMN_SEPARATOR) {
      applyBidiFlag(value); 
    } else if (prop == SectionPropertyKeys.SECTION_BREAK_TYPE) {
      applySectionBreakType(value); 
    } else if (prop == SectionPropertyKeys.NO_ENDNOTES) {
      applyNoEndnotes(value); 
    } else if (prop == SectionPropertyKeys.FOOTNOTE_PROPERTIES) {
      applyFootnoteProperties(value); 
    } else if (prop == SectionPropertyKeys.ENDNOTE_PROPERTIES) {
      applyEndnoteProperties(value); 
    } else if (prop == SectionPropertyKeys.PAGE_NUMBER_FORMAT) {
      applyPageNumberFormat(value); 
    } else if (prop == SectionPropertyKeys.PAGE_NUMBER_START) {
      applyPageNumberStart(value); 
    } else if (prop == SectionPropertyKeys.PAGE_NUMBER_HEADING) {
      applyHeaderDistance(value); 
    } else if (prop == SectionPropertyKeys.PAGE_NUMBER_SEPARATOR) {
      applyLineNumberSeparator(value); 
    } else if (prop == SectionPropertyKeys.PAGE_BORDERS) {
      applyColumnLayout(value); 
    } else if (prop == SectionPropertyKeys.VERTICAL_ALIGNMENT) {
      applyVerticalAlignment(value); 
    } else if (prop == SectionPropertyKeys.TEXT_FLOW) {
      applyTextFlow(value); 
    } else if (prop == SectionPropertyKeys.LINE_MODULUS) {
      applyLineModulus(value); 
    } else if (prop == SectionPropertyKeys.LINE_EXTRA) {
      applyLineExtra(value); 
    } else if (prop == SectionPropertyKeys.LINE_STARTS) {
      applyLineStarts(value); 
    } else {
      handled = false;
    }
    return handled;
  }

  /**
   * Drops the section and attribute targets so the next convertProperties without convert starts
   * from a fresh RtfAttributes; columnWidths is cleared by convertProperties itself.
   */
  public void reset() {
    currentSection = null;
    area = null;
  }

  /**
   * LINE_EXTRA starts at 0 and ENDNOTES_HERE starts set; applyLineExtra and applyNoEndnotes only
   * change these when the source differs.
   */
  private void applyDefaults() {
    area.setInt(RtfKeywords.LINE_EXTRA, 0);

    area.setFlag(RtfKeywords.ENDNOTES_HERE);
  }

  /**
   * Despite its general name, this toggles only ENDNOTES_HERE: true sets it, false removes it.
   */
  private void applyBooleanFlag(final Object value) {
    boolean bb = ((Boolean) value).booleanValue();
    if (bb)
      area.setFlag(RtfKeywords.ENDNOTES_HERE);
    else
      area.remove(RtfKeywords.ENDNOTES_HERE);
  }

  /**
   * A count of 1 removes COLUMNS entirely, which also makes applyColumns skip the width layout;
   * e.g. 3 stores COLUMNS=3.
   */
  private void applyColumnCount(final Object value) {
    int cc = ((Integer) value).intValue();
    if (cc == 1)
      area.remove(RtfKeywords.COLUMNS);
    else
      area.setInt(RtfKeywords.COLUMNS, cc);
  }

  private void applyColumnSpacing(final Object value) {
    int spacing = ((Integer) value).intValue();
    area.setInt(RtfKeywords.COLUMNS_EXTRA, spacing);
  }

  /**
   * Keeps the array itself for applyColumns; the entries alternate column width and space after
   * the column.
   */
  private void setColumnWidths(final Object value) {
    columnWidths = (int[]) value;
  }

  /**
   * Reached for COLUMN_SEPARATOR; the boolean is passed with LINE_BETWEEN_COLUMNS to
   * RtfHelper.setProperty.
   */
  private void applyBidiFlag(final Object value) {
    RtfHelper.setProperty(area, (Boolean) value, RtfKeywords.LINE_BETWEEN_COLUMNS);
  }

  // Adds columns up to the column count, then assigns alternating width / space values.
  private void applyColumns() {
    // Nothing happens without widths, and nothing happens when COLUMNS is absent, which covers
    // single-column sections (see applyColumnCount).
    if (this.columnWidths == null || this.columnWidths.length == 0) return;

    if (this.area.get(RtfKeywords.COLUMNS) != null) {
      // The loop relies on each SectionParagraph constructor attaching itself to the section;
      // otherwise the child count would never grow. The count read right after creation therefore
      // gives 1-based column numbers: 1, 2, 3 for a three-column section. Columns that already
      // exist are kept as they are.
      while (this.currentSection.getChildCount() < ((Integer) this.area.get(RtfKeywords.COLUMNS)).intValue()) {
        new SectionParagraph(this.currentSection, document.getWriter())
            .getAttributes().setInt(RtfKeywords.COLUMN_NUMBER, this.currentSection.getChildCount());
      }

      // A single width entry still leaves the columns created above, but it writes no per-column
      // width.
      if (this.columnWidths.length == 1) return;

      int i = 0;
      // Walks the columns while consuming the array in pairs. E.g. COLUMNS=2 with {4000, 720,
      // 4000}: column 0 gets width 4000 and space 720, and column 1 gets width 4000 and no space.
      // Extra entries are ignored, and columns past the end of the array get no width.
      for (int ii = 0; ii < this.currentSection.getChildCount() && i < this.columnWidths.length; ii++) {
        final SectionParagraph elem = this.currentSection.getChild(ii);
        elem.getAttributes().setInt(RtfKeywords.COLUMN_WIDTH, this.columnWidths[i++]);
        if (i < this.columnWidths.length) {
          elem.getAttributes().setInt(RtfKeywords.COLUMN_SPACE, this.columnWidths[i++]);
        }
      }
    }
  }

  /**
   * Only a true value writes TITLE_PAGE; false leaves the attribute as it was and never removes
   * it.
   */
  private void applyTitlePageFlag(final Object value) {
    if (((Boolean) value).booleanValue()) {
      area.setFlag(RtfKeywords.TITLE_PAGE);
    }
  }

  /**
   * LINE_GRID arrives here and is stored unchanged as SECTION_LINE_GRID.
   */
  private void applyLineModulusValue(final Object value) {
    area.setInt(RtfKeywords.SECTION_LINE_GRID, ((Integer) value).intValue());
  }

  private void applyExpandValue(final Object value) {
    int expand = ((Integer) value).intValue();
    
    // A zero expand value writes nothing, so the keyword is emitted only for a nonzero amount.
    if (expand != 0) area.setInt(RtfKeywords.SECTION_EXPAND, expand);
  }

  /**
   * Values 0 and 2 also change the document container: 0 removes LINE_NO_GRID and 2 sets it, so
   * the last section processed with either value decides the document-level setting. Any value
   * outside 0 to 3 is only logged in debug mode.
   */
  private void applyDocGridType(final Object value) {
    switch (((Integer) value).intValue()) {
      case 0: 
        area.setFlag(RtfKeywords.SECTION_DEFAULT_COLUMN);
        document.getDocArea().getContainer().getAttributes().remove(RtfKeywords.LINE_NO_GRID);
        break;
      case 1: area.setFlag(RtfKeywords.SECTION_SPECIFY_COLUMN); break;
      case 2: 
        area.setFlag(RtfKeywords.SECTION_SPECIFY_LINE);
        document.getDocArea().getContainer().getAttributes().setFlag(RtfKeywords.LINE_NO_GRID);
        break;
      case 3: area.setFlag(RtfKeywords.SECTION_SPECIFY_GEN_N); break;
      default:
        if (RtfLog.debug) {
          RtfLog.logError("invalid docGridType : " + value);
        }
        break;
    }
  }

  // In document mode the page setup goes to the document; otherwise only values
  // differing from the document's are written for the section.
  private void applyPageMargins(final Object value) {
    final PageSetup pageSetup = (PageSetup) value;
    final int deviceWidth = pageSetup.getWidth();
    final int deviceHeight = pageSetup.getHeight();
    final Insets insets = pageSetup.getMargins();

    final NotesContainer container = document.getDocArea().getContainer();
    final RtfAttributes dattrs = container.getAttributes();
    // Mode 1 writes paper size, margins and gutter straight into the document attributes and none
    // of them into the section.
    if (container.getDrawingMode() == 1) {
      dattrs.setInt(RtfKeywords.PAPER_WIDTH, pageSetup.getWidth());
      dattrs.setInt(RtfKeywords.PAPER_HEIGHT, pageSetup.getHeight());
      dattrs.setInt(RtfKeywords.MARGIN_LEFT, insets.left);
      dattrs.setInt(RtfKeywords.MARGIN_RIGHT, insets.right);
      dattrs.setInt(RtfKeywords.MARGIN_TOP, insets.top);
      dattrs.setInt(RtfKeywords.MARGIN_BOTTOM, insets.bottom);
      dattrs.setInt(RtfKeywords.GUTTER, pageSetup.getGutter());
    } else {
      // Each section keyword is written only when the document already has that value and the
      // section's value differs. E.g. document PAPER_WIDTH 12240 with a section width of 15840
      // gives PAGE_WIDTH_SECTION 15840; equal widths, or a document without PAPER_WIDTH, write
      // nothing.
      if (dattrs.get(RtfKeywords.PAPER_WIDTH) != null && deviceWidth != ((Integer) dattrs.get(RtfKeywords.PAPER_WIDTH)).intValue()) {
        area.setInt(RtfKeywords.PAGE_WIDTH_SECTION, deviceWidth);
      }
      if (dattrs.get(RtfKeywords.PAPER_HEIGHT) != null && deviceHeight != ((Integer) dattrs.get(RtfKeywords.PAPER_HEIGHT)).intValue()) {
        area.setInt(RtfKeywords.PAGE_HEIGHT_SECTION, deviceHeight);
      }
      if (dattrs.get(RtfKeywords.MARGIN_LEFT) != null && insets.left != ((Integer) dattrs.get(RtfKeywords.MARGIN_LEFT)).intValue()) {
        area.setInt(RtfKeywords.MARGIN_LEFT_SECTION, insets.left);
      }
      if (dattrs.get(RtfKeywords.MARGIN_RIGHT) != null && insets.right != ((Integer) dattrs.get(RtfKeywords.MARGIN_RIGHT)).intValue()) {
        area.setInt(RtfKeywords.MARGIN_RIGHT_SECTION, insets.right);
      }
      if (dattrs.get(RtfKeywords.MARGIN_TOP) != null && insets.top != ((Integer) dattrs.get(RtfKeywords.MARGIN_TOP)).intValue()) {
        area.setInt(RtfKeywords.MARGIN_TOP_SECTION, insets.top);
      }
      if (dattrs.get(RtfKeywords.MARGIN_BOTTOM) != null && insets.bottom != ((Integer) dattrs.get(RtfKeywords.MARGIN_BOTTOM)).intValue()) {
        area.setInt(RtfKeywords.MARGIN_BOTTOM_SECTION, insets.bottom);
      }

      // The gutter is compared through RtfHelper.toInt rather than an Integer cast, unlike the
      // other stored values.
      if (dattrs.get(RtfKeywords.GUTTER) != null && pageSetup.getGutter() != RtfHelper.toInt(dattrs.get(RtfKeywords.GUTTER))) {
        area.setInt(RtfKeywords.GUTTER_SECTION, pageSetup.getGutter());
      }
    }

    // Only orientation 1 sets the landscape flag; other values leave the section without it.
    if (pageSetup.getOrientation() == 1) {
      area.setFlag(RtfKeywords.LANDSCAPE_SECTION);
    }

    // Header and footer distances are written to the section in both modes, without comparing them
    // with the document.
    area.setInt(RtfKeywords.HEADER_Y, pageSetup.getHeaderDistance());
    area.setInt(RtfKeywords.FOOTER_Y, pageSetup.getFooterDistance());
  }

  private void applySectionBreakType(final Object value) {
    final int sbt = ((Integer) value).intValue();

    // Type 0 writes no break flag; 1 to 4 each set one flag, e.g. 3 sets SECTION_BREAK_ODD, and
    // other values are only logged in debug mode.
    switch (sbt) {
      case 0: 
        break;
      case 1: area.setFlag(RtfKeywords.SECTION_BREAK_NONE); break;
      case 2: area.setFlag(RtfKeywords.SECTION_BREAK_EVEN); break;
      case 3: area.setFlag(RtfKeywords.SECTION_BREAK_ODD); break;
      case 4: area.setFlag(RtfKeywords.SECTION_BREAK_COLUMN); break;
      default:
        if (RtfLog.debug) {
          RtfLog.logError("invalid section break type : " + value);
        }
        break;
    }
  }

  /**
   * True removes the ENDNOTES_HERE flag that applyDefaults set; false leaves it in place.
   */
  private void applyNoEndnotes(final Object value) {
    if (((Boolean) value).booleanValue()) {
      applyBooleanFlag(Boolean.FALSE);
    }
  }

  /**
   * Every recognized setting is written to the section under its SECTION_ keyword. When the
   * current section is the first section, it is also mirrored to the matching document keyword on
   * the container, so the document-level footnote settings follow the first section.
   */
  private void applyFootnoteProperties(final Object value) {
    final FootnotePr footnotePr = (FootnotePr) value;

    final int numStart = footnotePr.getNumStart();
    final int numRestart = footnotePr.getNumRestart();
    final int pos = footnotePr.getPosition();
    final String numFmt = footnotePr.getNumFormat();
    final RtfAttributes dattrs = document.getDocArea().getContainer().getAttributes();

    // A start number of 1 writes nothing at either level; e.g. 5 writes SECTION_FOOTNOTE_START 5.
    if (numStart != 1) {
      area.setInt(RtfKeywords.SECTION_FOOTNOTE_START, numStart);
      if (currentSection.isFirstSection()) {
        dattrs.setInt(RtfKeywords.FOOTNOTE_START, numStart);
      }
    }

    // 0 writes no restart flag, 1 sets SECTION_FOOTNOTE_RESTART and 2 sets
    // SECTION_FOOTNOTE_RESTART_PAGE.
    switch (numRestart) {
      case 0: 
        break;
      case 1:
        area.setFlag(RtfKeywords.SECTION_FOOTNOTE_RESTART);
        if (currentSection.isFirstSection()) {
          dattrs.setFlag(RtfKeywords.FOOTNOTE_RESTART);
        }
        break;
      case 2:
        area.setFlag(RtfKeywords.SECTION_FOOTNOTE_RESTART_PAGE);
        if (currentSection.isFirstSection()) {
          dattrs.setFlag(RtfKeywords.FOOTNOTE_RESTART_PAGE);
        }
        break;
      default:
        if (RtfLog.debug) {
          RtfLog.logError("invalid footnotePr numRestart : " + numRestart);
        }
        break;
    }

    // Position 0 sets bottom justify and 1 sets top justify; other positions set neither and are
    // only logged in debug mode.
    if (pos == 0) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_BOTTOM_JUSTIFY);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_BOTTOM_JUSTIFY);
      }
    } else if (pos == 1) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_TOP_JUSTIFY);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_TOP_JUSTIFY);
      }
    } else {
      if (RtfLog.debug) {
        RtfLog.logError("invalid footnotePr pos : " + pos);
      }
    }

    // Format names are matched case-sensitively with equals, so "Chosung" and "Ganada" must match
    // in case exactly, unlike applyPageNumberFormat. Each name sets one number-style flag, and an
    // unknown name sets none.
    if (numFmt.equals("decimal")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_ARABIC);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_ARABIC);
      }
    } else if (numFmt.equals("decimal-full-width")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_ARABIC);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_DOUBLE_BYTE_ARABIC);
      }
    } else if (numFmt.equals("upper-letter")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_ALPHA_UPPER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_ALPHA_UPPER);
      }
    } else if (numFmt.equals("lower-letter")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_ALPHA_LOWER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_ALPHA_LOWER);
      }
    } else if (numFmt.equals("upper-roman")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_ROMAN_UPPER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_ROMAN_UPPER);
      }
    } else if (numFmt.equals("lower-roman")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_ROMAN_LOWER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_ROMAN_LOWER);
      }
    } else if (numFmt.equals("ideograph-traditional")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_ZODIAC);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_ZODIAC);
      }
    }
    
    else if (numFmt.equals("ideograph-zodiac")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_ZODIAC_DIGIT);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_ZODIAC_DIGIT);
      }
    }
    
    else if (numFmt.equals("ideograph-zodiac-traditional")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_ZODIAC_LOWER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_ZODIAC_LOWER);
      }
    }
    
    else if (numFmt.equals("decimal-enclosed-fullstop")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_GB_NUM);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_GB_NUM);
      }
    }
    
    else if (numFmt.equals("decimal-enclosed-paren")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_GB_NUM_DIGIT);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_GB_NUM_DIGIT);
      }
    }
    
    else if (numFmt.equals("decimal-enclosed-circle-chinese")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_GB_NUM_LOWER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_GB_NUM_LOWER);
      }
    }
    
    else if (numFmt.equals("ideograph-enclosed-circle")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_GB_NUM_KANJI);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_GB_NUM_KANJI);
      }
    }
    
    else if (numFmt.equals("chicago")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_CHICAGO);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_CHICAGO);
      }
    }
    
    else if (numFmt.equals("Chosung")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_CHOSUNG);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_CHOSUNG);
      }
    }
    
    else if (numFmt.equals("Ganada")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_GANADA);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_GANADA);
      }
    }
    
    else if (numFmt.equals("decimal-enclosed-circle")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_CARDINAL);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_CARDINAL);
      }
    }
    
    else if (numFmt.equals("korean-digital")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_DOUBLE_BYTE);
      }
    }
    
    else if (numFmt.equals("korean-counting")) {
      area.setFlag(RtfKeywords.SECTION_FOOTNOTE_NUMBER_DOUBLE_BYTE_DIGIT);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.FOOTNOTE_NUMBER_DOUBLE_BYTE_DIGIT);
      }
    } else {
      if (RtfLog.debug) {
        RtfLog.logError("unsupported number format : " + numFmt);
      }
    }
  }

  /**
   * Follows the same section and first-section mirroring pattern as applyFootnoteProperties, but
   * the position is not applied and only restart value 1 is supported.
   */
  private void applyEndnoteProperties(final Object value) {
    final SectionNumbering endnotePr = (SectionNumbering) value;

    final int numStart = endnotePr.getNumStart();
    final int numRestart = endnotePr.getNumRestart();
    endnotePr.getPosition();
    final String numFmt = endnotePr.getNumFormat();
    final RtfAttributes dattrs = document.getDocArea().getContainer().getAttributes();

    // A start number of 1 writes nothing; any other start goes to the section and, for the first
    // section, to the document's ENDNOTE_START.
    if (numStart != 1) {
      area.setInt(RtfKeywords.SECTION_ENDNOTE_START, numStart);
      if (currentSection.isFirstSection()) {
        document.getDocArea().getContainer().getAttributes().setInt(RtfKeywords.ENDNOTE_START, numStart);
      }
    }

    // 0 writes nothing and 1 sets the restart flag; any other value, including 2, sets no flag and
    // is only logged in debug mode.
    if (numRestart != 0) {
      if (numRestart == 1) {
        area.setFlag(RtfKeywords.SECTION_ENDNOTE_RESTART);
        if (currentSection.isFirstSection()) {
          document.getDocArea().getContainer().getAttributes().setFlag(RtfKeywords.ENDNOTE_RESTART);
        }
      } else {
        if (RtfLog.debug) {
          RtfLog.logError("invalid endnote numRestart : " + numRestart);
        }
      }
    }

    // Uses case-sensitive matching over the same format names as the footnote table; an unknown
    // name sets no flag.
    if (numFmt.equals("decimal")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_ARABIC);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_ARABIC);
      }
    } else if (numFmt.equals("decimal-full-width")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_ARABIC);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_DOUBLE_BYTE_ARABIC);
      }
    } else if (numFmt.equals("upper-letter")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_ALPHA_UPPER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_ALPHA_UPPER);
      }
    } else if (numFmt.equals("lower-letter")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_ALPHA_LOWER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_ALPHA_LOWER);
      }
    } else if (numFmt.equals("upper-roman")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_ROMAN_UPPER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_ROMAN_UPPER);
      }
    } else if (numFmt.equals("lower-roman")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_ROMAN_LOWER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_ROMAN_LOWER);
      }
    } else if (numFmt.equals("ideograph-traditional")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_ZODIAC);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_ZODIAC);
      }
    
    } else if (numFmt.equals("ideograph-zodiac")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_ZODIAC_DIGIT);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_ZODIAC_DIGIT);
      }
    
    } else if (numFmt.equals("ideograph-zodiac-traditional")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_ZODIAC_LOWER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_ZODIAC_LOWER);
      }
    
    } else if (numFmt.equals("decimal-enclosed-fullstop")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_GB_NUM);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_GB_NUM);
      }
    
    } else if (numFmt.equals("decimal-enclosed-paren")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_GB_NUM_DIGIT);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_GB_NUM_DIGIT);
      }
    
    } else if (numFmt.equals("decimal-enclosed-circle-chinese")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_GB_NUM_LOWER);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_GB_NUM_LOWER);
      }
    
    } else if (numFmt.equals("ideograph-enclosed-circle")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_GB_NUM_KANJI);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_GB_NUM_KANJI);
      }
    } else if (numFmt.equals("chicago")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_CHICAGO);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_CHICAGO);
      }
    } else if (numFmt.equals("Chosung")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_CHOSUNG);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_CHOSUNG);
      }
    } else if (numFmt.equals("Ganada")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_GANADA);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_GANADA);
      }
    } else if (numFmt.equals("decimal-enclosed-circle")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_CARDINAL);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_CARDINAL);
      }
    } else if (numFmt.equals("korean-digital")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_DOUBLE_BYTE);
      }
    } else if (numFmt.equals("korean-counting")) {
      area.setFlag(RtfKeywords.SECTION_ENDNOTE_NUMBER_DOUBLE_BYTE_DIGIT);
      if (currentSection.isFirstSection()) {
        dattrs.setFlag(RtfKeywords.ENDNOTE_NUMBER_DOUBLE_BYTE_DIGIT);
      }
    } else {
      if (RtfLog.debug) {
        RtfLog.logError("unsupported number format : " + numFmt);
      }
    }
  }

  /**
   * Matching ignores case, so "DECIMAL" and "decimal" both set PAGE_NUMBER_DECIMAL. "none" matches
   * but writes nothing and logs nothing; any other unknown name writes nothing and is logged in
   * debug mode.
   */
  private void applyPageNumberFormat(final Object value) {
    final String pageNumberFormat = (String) value;

    if (pageNumberFormat.equalsIgnoreCase("decimal")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_DECIMAL);
    } else if (pageNumberFormat.equalsIgnoreCase("upper-roman")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_UPPER_ROMAN);
    } else if (pageNumberFormat.equalsIgnoreCase("lower-roman")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_LOWER_ROMAN);
    } else if (pageNumberFormat.equalsIgnoreCase("upper-letter")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_UPPER_LETTER);
    } else if (pageNumberFormat.equalsIgnoreCase("lower-letter")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_LOWER_LETTER);
    } else if (pageNumberFormat.equalsIgnoreCase("decimal-full-width")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_DECIMAL_DIGIT);
    } else if (pageNumberFormat.equalsIgnoreCase("Ganada")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_GANADA);
    } else if (pageNumberFormat.equalsIgnoreCase("Chosung")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_CHOSUNG);
    } else if (pageNumberFormat.equalsIgnoreCase("number-in-dash")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_ID);
    } else if (pageNumberFormat.equalsIgnoreCase("decimal-enclosed-circle")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_CARDINAL);
    } else if (pageNumberFormat.equalsIgnoreCase("korean-digital")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_DOUBLE_BYTE);
    } else if (pageNumberFormat.equalsIgnoreCase("korean-counting")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_DOUBLE_BYTE_DIGIT);
    } else if (pageNumberFormat.equalsIgnoreCase("none")) {
      
    } else {
      if (RtfLog.debug) {
        RtfLog.logError("be not yet handled.... (page number format : " + pageNumberFormat + ")");
      }
    }
  }

  /**
   * A start value always sets the restart flag too, e.g. 5 sets PAGE_NUMBER_RESTART and
   * PAGE_NUMBER_STARTS 5.
   */
  private void applyPageNumberStart(final Object value) {
    area.setFlag(RtfKeywords.PAGE_NUMBER_RESTART);
    area.setInt(RtfKeywords.PAGE_NUMBER_STARTS, ((Integer) value).intValue());
  }

  /**
   * Reached for PAGE_NUMBER_HEADING; the value goes through RtfHelper.toInt into PAGE_NUMBER_HN.
   */
  private void applyHeaderDistance(final Object value) {
    area.setInt(RtfKeywords.PAGE_NUMBER_HN, RtfHelper.toInt(value));
  }

  /**
   * Reached for PAGE_NUMBER_SEPARATOR and matched without regard to case; an unrecognized
   * separator sets no flag and is not logged.
   */
  private void applyLineNumberSeparator(final Object value) {
    String separator = (String) value;
    if (separator.equalsIgnoreCase("hyphen")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_HN_SH);
    } else if (separator.equalsIgnoreCase("period")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_HN_SP);
    } else if (separator.equalsIgnoreCase("colon")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_HN_SC);
    } else if (separator.equalsIgnoreCase("em-dash")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_HN_SM);
    } else if (separator.equalsIgnoreCase("en-dash")) {
      area.setFlag(RtfKeywords.PAGE_NUMBER_HN_SN);
    }
  }

  /**
   * Reached for PAGE_BORDERS. The code reads sideBorders in the order top, left, bottom, right at
   * indexes 0 to 3. Each stored border is then read back and cast to ColumnArea to set its
   * spacing, so RtfHelper.toBorder must return a ColumnArea for all four sides.
   */
  private void applyColumnLayout(final Object value) {
    final ColumnLayout columnLayout = (ColumnLayout) value;
    area.setValue(RtfKeywords.PAGE_BORDER_TOP, RtfHelper.toBorder(columnLayout.sideBorders[0], document));
    area.setValue(RtfKeywords.PAGE_BORDER_LEFT, RtfHelper.toBorder(columnLayout.sideBorders[1], document));
    area.setValue(RtfKeywords.PAGE_BORDER_BOTTOM, RtfHelper.toBorder(columnLayout.sideBorders[2], document));
    area.setValue(RtfKeywords.PAGE_BORDER_RIGHT, RtfHelper.toBorder(columnLayout.sideBorders[3], document));

    ((ColumnArea) area.get(RtfKeywords.PAGE_BORDER_TOP)).getAttributes().setInt(RtfKeywords.BORDER_SPACE, 480); 
    ((ColumnArea) area.get(RtfKeywords.PAGE_BORDER_LEFT)).getAttributes().setInt(RtfKeywords.BORDER_SPACE, 480); 
    ((ColumnArea) area.get(RtfKeywords.PAGE_BORDER_BOTTOM)).getAttributes().setInt(RtfKeywords.BORDER_SPACE, 480); 
    ((ColumnArea) area.get(RtfKeywords.PAGE_BORDER_RIGHT)).getAttributes().setInt(RtfKeywords.BORDER_SPACE, 480); 

    // offsetFrom 0 writes PAGE_BORDER_OPTIONS 32 only when placement is 0; offsetFrom 1 writes 8
    // whatever the placement; other values write nothing and are logged in debug mode.
    final int offsetFrom = columnLayout.getOffsetFrom();
    switch (offsetFrom) {
      case 0: 
        if (columnLayout.getPlacement() == 0) {
          area.setInt(RtfKeywords.PAGE_BORDER_OPTIONS, 32);
        }
        break;
      case 1: 
        area.setInt(RtfKeywords.PAGE_BORDER_OPTIONS, 8);
        break;
      default:
        if (RtfLog.debug) {
          RtfLog.logError("invalid offsetFrom value.. : " + offsetFrom);
        }
        break;
    }
  }

  /**
   * Values 0 to 3 each set one alignment flag; any other value is ignored without a log, since
   * there is no default branch.
   */
  private void applyVerticalAlignment(final Object value) {
    switch (RtfHelper.toInt(value)) {
      case 0 : area.setFlag(RtfKeywords.VERTICAL_ALIGN_TOP); break;
      case 1 : area.setFlag(RtfKeywords.VERTICAL_ALIGN_CENTER); break;
      case 2 : area.setFlag(RtfKeywords.VERTICAL_ALIGN_JUSTIFY); break;
      case 3 : area.setFlag(RtfKeywords.VERTICAL_ALIGN); break;
    }
  }

  /**
   * Maps source values to stored numbers as 0→2, 1→1, 2→3, 3→4 and 4→1, so inputs 1 and 4 produce
   * the same SECTION_TEXT_FLOW; other values write nothing and are logged in debug mode.
   */
  private void applyTextFlow(final Object value) {
    final int textFlow = ((Integer) value).intValue();
    switch(textFlow) {
      case 0: area.setInt(RtfKeywords.SECTION_TEXT_FLOW, 2); break;
      case 1: area.setInt(RtfKeywords.SECTION_TEXT_FLOW, 1); break;
      case 2: area.setInt(RtfKeywords.SECTION_TEXT_FLOW, 3); break;
      case 3: area.setInt(RtfKeywords.SECTION_TEXT_FLOW, 4); break;
      case 4: area.setInt(RtfKeywords.SECTION_TEXT_FLOW, 1); break;
      default:
        if (RtfLog.debug) {
          RtfLog.logError("text flow값이 잘못었습니다. (value : " + textFlow + ")");
        }
    }
  }

  /**
   * LINE_MODULUS is stored unchanged and separately from LINE_GRID, which goes to
   * SECTION_LINE_GRID.
   */
  private void applyLineModulus(final Object value) {
    final int lineModulus = ((Integer) value).intValue();
    area.setInt(RtfKeywords.LINE_MODULUS, lineModulus);
  }

  private void applyLineExtra(final Object value) {
    int lineExtra = ((Integer) value).intValue();
    
    // Zero is skipped, which leaves the 0 written by applyDefaults in place.
    if (lineExtra != 0) area.setInt(RtfKeywords.LINE_EXTRA, lineExtra);
  }

  /**
   * The source value is treated as zero-based and stored one higher, e.g. 0 becomes LINE_STARTS 1
   * and 9 becomes 10.
   */
  private void applyLineStarts(final Object value) {
    area.setInt(RtfKeywords.LINE_STARTS, ((Integer) value).intValue() + 1);
  }
}
