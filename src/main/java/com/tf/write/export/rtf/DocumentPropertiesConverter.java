/*
 * Converts the document-level formatting properties of an element, such as tabs, hyphenation, view
 * settings, page layout, drawing grid, punctuation sets and template, into RTF keywords on the
 * document-properties attribute set. convert builds a fresh attribute set with a few preset flags,
 * then convertProperties passes each key/value pair of the element's PropertyTable to
 * handleProperty. handleProperty matches the key by identity against ElementProperties constants
 * and dispatches to a small apply method for that key. Each apply method casts the value to the
 * type its key carries (Integer, Boolean, PunctuationSet, String or SectionNumbering) and writes
 * ints, flags or objects into area. The template and punctuation-language settings go to the
 * document properties directly rather than through area.
 */
package com.tf.write.export.rtf;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.FootnotePr;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PunctuationSet;
import com.tf.write.text.xml.SectionNumbering;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.header.FcharsInfo;
import com.tf.write.export.rtf.rtflib.header.LcharsInfo;
import com.tf.write.export.rtf.rtflib.header.TemplateInfo;
import com.tf.writefilter.xmlmodel.w.LanguageBase;

import java.util.Enumeration;

/**
 * Unlike the compatibility converter, this one discards its attribute set on reset and rebuilds it
 * on every convert call.
 */
public class DocumentPropertiesConverter extends AbstractRtfConverter {
  public DocumentPropertiesConverter(RtfExporter document) {
    super(document);
  }

  /**
   * Presets three flags. FORM_SHADE and NO_JUSTIFY_KERN_PUNCT are written negated by their apply
   * methods, so they stay set unless the source value is true.
   */
  private void initTarget() {
    area = document.getDocArea().getDocProperties().createAttributes();

    area.setFlag(RtfKeywords.FOOTNOTE_BOTTOM_JUSTIFY);
    area.setFlag(RtfKeywords.FORM_SHADE);
    area.setFlag(RtfKeywords.NO_JUSTIFY_KERN_PUNCT);
  }

  /**
   * Calls initTarget unconditionally, so each element starts from a new attribute set with only
   * the three presets, whatever earlier calls left in area.
   */
  public RtfElement convert(Element ele) {
    initTarget();

    PropertyTable properties = ele.getAttributes();
    convertProperties(properties);

    return null;
  }

  public RtfAttributes convertProperties(PropertyTable properties) {
    // Only matters when convertProperties is called directly after construction or reset; convert
    // has already built area.
    if (area == null) {
      initTarget();
    }

    RtfLog.logSection("begin document formatting properties convert.");

    Enumeration<Object> keys = properties.keys();

    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object value = properties.get(key);

      // Keys that fail to match are skipped and only logged when debug is on.
      boolean result = handleProperty(key, value);

      if (RtfLog.debug) {
        if (result) {
          RtfLog.log(key.toString() + " - " + value.toString());
        } else {
          RtfLog.log(key.toString() + " - " + value.toString() + " ------------------------------ unhandled.");
        }
      }
    }

    return area;
  }

  // Returns whether the key was recognised.
  public boolean handleProperty(Object key, Object value) {
    // True means the key matched one of the handled constants; a matched key whose value is out of
    // range still returns true.
    boolean result = true;

    // Identity comparison: only the ElementProperties constant objects themselves are recognised.
    if (key == ElementProperties.DEFAULT_TAB) {
      applyDefaultTab(value);
    } else if (key == ElementProperties.HYPHENATION_HOT_ZONE) {
      applyHyphenationHotZone(value);
    } else if (key == ElementProperties.HYPHENATION_CONSECUTIVE) {
      applyHyphenationConsecutive(value);
    } else if (key == ElementProperties.HYPHENATION_CAPS) {
      applyHyphenationCaps(value);
    } else if (key == ElementProperties.HYPHENATION_AUTO) {
      applyHyphenationAuto(value);
    } else if (key == ElementProperties.CHARACTER_SPACING) {
      applyCharacterSpacing(value);
    } else if (key == ElementProperties.VIEW_KIND) {
      applyViewKind(value);
    } else if (key == ElementProperties.VIEW_SCALE) {
      applyViewScale(value);
    } else if (key == ElementProperties.VIEW_ZOOM) {
      applyViewZoom(value);
    } else if (key == ElementProperties.FACING_PAGES) {
      applyFacingPages(value);
    } else if (key == ElementProperties.GUTTER_POSITION) {
      applyGutterPosition(value);
    } else if (key == ElementProperties.MARGIN_MIRROR) {
      applyMarginMirror(value);
    } else if (key == ElementProperties.TWO_ON_ONE) {
      applyTwoOnOne(value);
    } else if (key == ElementProperties.BOOK_FOLD) {
      applyBookFold(value);
    } else if (key == ElementProperties.BOOK_FOLD_REVERSE) {
      applyBookFoldReverse(value);
    } else if (key == ElementProperties.BOOK_FOLD_SHEETS) {
      applyBookFoldSheets(value);
    } else if (key == ElementProperties.PAGE_BORDER_HEADER) {
      applyPageBorderHeader(value);
    } else if (key == ElementProperties.PAGE_BORDER_FOOTER) {
      applyPageBorderFooter(value);
    } else if (key == ElementProperties.DRAWING_GRID_MARGIN) {
      applyDrawingGridMargin(value);
    } else if (key == ElementProperties.DRAWING_GRID_HORIZONTAL_SPACING) {
      applyDrawingGridHorizontalSpace(value);
    } else if (key == ElementProperties.DRAWING_GRID_VERTICAL_SPACING) {
      applyDrawingGridVerticalSpace(value);
    } else if (key == ElementProperties.DRAWING_GRID_HORIZONTAL_SHOW) {
      applyDrawingGridHorizontalShow(value);
    } else if (key == ElementProperties.DRAWING_GRID_VERTICAL_SHOW) {
      applyDrawingGridVerticalShow(value);
    } else if (key == ElementProperties.DRAWING_GRID_HORIZONTAL_ORIGIN) {
      applyDrawingGridHorizontalOrigin(value);
    } else if (key == ElementProperties.DRAWING_GRID_VERTICAL_ORIGIN) {
      applyDrawingGridVerticalOrigin(value);
    } else if (key == ElementProperties.LAST_CHARS) {
      applyLastChars(value);
    } else if (key == ElementProperties.FIRST_CHARS) {
      applyFirstChars(value);
    } else if (key == ElementProperties.TEMPLATE) {
      applyTemplate(value);
    } else if (key == ElementProperties.SECTION_NUMBERING) {
      applySectionNumbering(value);
    } else if (key == ElementProperties.VIEW_NO_BOUND) {
      applyViewNoBound(value);
    } else if (key == ElementProperties.FORM_SHADE) {
      applyFormShade(value);
    } else if (key == ElementProperties.NO_JUSTIFY_KERN_PUNCT) {
      applyNoJustifyKernPunct(value);
    } else if (key == ElementProperties.FRACTION_WIDTH) {
      applyFractionWidth(value);
    } else {
      result = false;
    }

    return result;
  }

  /**
   * After reset, the next convert or convertProperties call creates a fresh attribute set with the
   * presets.
   */
  public void reset() {
    area = null;
  }

  /**
   * Integer-valued keys are copied unchanged; a value that is not an Integer throws
   * ClassCastException.
   */
  private void applyDefaultTab(Object value) {
    int intValue = ((Integer) value).intValue();

    area.setInt(RtfKeywords.DEFAULT_TAB, intValue);
  }

  private void applyHyphenationHotZone(Object value) {
    int intValue = ((Integer) value).intValue();

    area.setInt(RtfKeywords.HYPHENATION_HOT_ZONE, intValue);
  }

  private void applyHyphenationConsecutive(Object value) {
    int intValue = ((Integer) value).intValue();

    area.setInt(RtfKeywords.HYPHENATION_CONSECUTIVE, intValue);
  }

  private void applyHyphenationCaps(Object value) {
    // Uses RtfHelper.setToggle rather than setProperty, as applyViewNoBound does.
    RtfHelper.setToggle(area, ((Boolean) value).booleanValue(), RtfKeywords.HYPHENATION_CAPS);
  }

  private void applyHyphenationAuto(Object value) {
    // Sets or clears the flag directly instead of going through RtfHelper.
    if (((Boolean) value).booleanValue()) {
      area.setFlag(RtfKeywords.HYPHENATION_AUTO);
    } else {
      area.clearFlag(RtfKeywords.HYPHENATION_AUTO);
    }
  }

  /**
   * Values 0 to 2 are written unchanged; any other value leaves DOCUMENT_TYPE untouched and is
   * only logged under debug.
   */
  private void applyDocumentType(Object value) {
    int intValue = ((Integer) value).intValue();

    switch (intValue) {
    case 0:
      area.setInt(RtfKeywords.DOCUMENT_TYPE, 0);

      break;

    case 1:
      area.setInt(RtfKeywords.DOCUMENT_TYPE, 1);

      break;

    case 2:
      area.setInt(RtfKeywords.DOCUMENT_TYPE, 2);

      break;

    default:

      if (RtfLog.debug) {
        RtfLog.logError("invalid document type : " + intValue);
      }

      break;
    }
  }

  private void applyCharacterSpacing(Object value) {
    // Both flags are cleared first so at most one remains set. Example: 0 sets JUSTIFY_EXPAND; 1
    // or 2 set JUSTIFY_COMPRESS; 7 leaves both cleared and logs an error under debug.
    area.clearFlag(RtfKeywords.JUSTIFY_EXPAND);
    area.clearFlag(RtfKeywords.JUSTIFY_COMPRESS);

    int intValue = ((Integer) value).intValue();

    if (intValue == 0) {
      area.setFlag(RtfKeywords.JUSTIFY_EXPAND);
    } else if (intValue == 1) {
      area.setFlag(RtfKeywords.JUSTIFY_COMPRESS);
    } else if (intValue == 2) {
      area.setFlag(RtfKeywords.JUSTIFY_COMPRESS);
    } else {
      if (RtfLog.debug) {
        RtfLog.logError("invalid character spacing control : " + intValue);
      }
    }
  }

  private void applyViewKind(Object value) {
    int kind = ((Integer) value).intValue();

    // Values 0 to 5 are written as given; anything else keeps any earlier VIEW_KIND and logs only
    // in debug mode.
    switch (kind) {
    case 0:
      area.setInt(RtfKeywords.VIEW_KIND, 0);

      break;

    case 1:
      area.setInt(RtfKeywords.VIEW_KIND, 1);

      break;

    case 2:
      area.setInt(RtfKeywords.VIEW_KIND, 2);

      break;

    case 3:
      area.setInt(RtfKeywords.VIEW_KIND, 3);

      break;

    case 4:
      area.setInt(RtfKeywords.VIEW_KIND, 4);

      break;

    case 5:
      area.setInt(RtfKeywords.VIEW_KIND, 5);

      break;

    default:

      if (RtfLog.debug) {
        RtfLog.logError("invalid view kind value : " + kind);
      }

      break;
    }
  }

  private void applyViewScale(Object value) {
    area.setInt(RtfKeywords.VIEW_SCALE, ((Integer) value).intValue());
  }

  private void applyViewZoom(Object value) {
    int zoom = ((Integer) value).intValue();

    // Only 0 to 3 are accepted; other values leave VIEW_ZOOM as it was.
    switch (zoom) {
    case 0:
      area.setInt(RtfKeywords.VIEW_ZOOM, 0);

      break;

    case 1:
      area.setInt(RtfKeywords.VIEW_ZOOM, 1);

      break;

    case 2:
      area.setInt(RtfKeywords.VIEW_ZOOM, 2);

      break;

    case 3:
      area.setInt(RtfKeywords.VIEW_ZOOM, 3);

      break;

    default:

      if (RtfLog.debug) {
        RtfLog.logError("invalid zoom kind value : " + zoom);
      }

      break;
    }
  }

  private void applyFacingPages(Object value) {
    RtfHelper.setProperty(area, ((Boolean) value).booleanValue(), RtfKeywords.FACING_PAGES);
  }

  private void applyGutterPosition(Object value) {
    RtfHelper.setProperty(area, ((Boolean) value).booleanValue(), RtfKeywords.GUTTER_POSITION);
  }

  private void applyMarginMirror(Object value) {
    RtfHelper.setProperty(area, ((Boolean) value).booleanValue(), RtfKeywords.MARGIN_MIRROR);
  }

  private void applyTwoOnOne(Object value) {
    RtfHelper.setProperty(area, ((Boolean) value).booleanValue(), RtfKeywords.TWO_ON_ONE);
  }

  private void applyBookFold(Object value) {
    RtfHelper.setProperty(area, ((Boolean) value).booleanValue(), RtfKeywords.BOOK_FOLD);
  }

  private void applyBookFoldReverse(Object value) {
    RtfHelper.setProperty(area, ((Boolean) value).booleanValue(), RtfKeywords.BOOK_FOLD_REVERSE);
  }

  private void applyBookFoldSheets(Object value) {
    area.setInt(RtfKeywords.BOOK_FOLD_SHEETS, ((Integer) value).intValue());
  }

  private void applyPageBorderHeader(Object value) {
    RtfHelper.setProperty(area, ((Boolean) value).booleanValue(), RtfKeywords.PAGE_BORDER_HEADER);
  }

  private void applyPageBorderFooter(Object value) {
    RtfHelper.setProperty(area, ((Boolean) value).booleanValue(), RtfKeywords.PAGE_BORDER_FOOTER);
  }

  private void applyDrawingGridMargin(Object value) {
    // Negated: DRAWING_GRID_MARGIN true turns the RTF keyword off, false turns it on.
    boolean gridMarginOn = !(((Boolean) value).booleanValue());

    RtfHelper.setProperty(area, gridMarginOn, RtfKeywords.DRAWING_GRID_MARGIN);
  }

  private void applyDrawingGridHorizontalSpace(Object value) {
    area.setInt(RtfKeywords.DRAWING_GRID_HORIZONTAL_SPACE, ((Integer) value).intValue());
  }

  private void applyDrawingGridVerticalSpace(Object value) {
    area.setInt(RtfKeywords.DRAWING_GRID_VERTICAL_SPACE, ((Integer) value).intValue());
  }

  /**
   * The show values are written as integers, not flags.
   */
  private void applyDrawingGridHorizontalShow(Object value) {
    area.setInt(RtfKeywords.DRAWING_GRID_HORIZONTAL_SHOW, ((Integer) value).intValue());
  }

  private void applyDrawingGridVerticalShow(Object value) {
    area.setInt(RtfKeywords.DRAWING_GRID_VERTICAL_SHOW, ((Integer) value).intValue());
  }

  private void applyDrawingGridHorizontalOrigin(Object value) {
    area.setInt(RtfKeywords.DRAWING_GRID_HORIZONTAL_ORIGIN, ((Integer) value).intValue());
  }

  private void applyDrawingGridVerticalOrigin(Object value) {
    area.setInt(RtfKeywords.DRAWING_GRID_VERTICAL_ORIGIN, ((Integer) value).intValue());
  }

  private void applyFirstChars(Object value) {
    // Stores the first-character set as an FcharsInfo object, then writes the set's language id as
    // KSU_LANGUAGE on the attribute set returned by a further createAttributes call, not on area.
    PunctuationSet ps = (PunctuationSet) value;

    area.setObject(RtfKeywords.FIRST_CHARS, new FcharsInfo(document.getWriter(), ps.getFirstChars()));
    document.getDocArea().getDocProperties().createAttributes().setString(RtfKeywords.KSU_LANGUAGE, LanguageBase.getLanguageId(ps.getLanguage()));
  }

  private void applyLastChars(Object value) {
    PunctuationSet ps = (PunctuationSet) value;

    // Same as applyFirstChars for the last-character set; both write KSU_LANGUAGE from their own
    // PunctuationSet.
    area.setObject(RtfKeywords.LAST_CHARS, new LcharsInfo(document.getWriter(), ps.getLastChars()));
    document.getDocArea().getDocProperties().createAttributes().setString(RtfKeywords.KSU_LANGUAGE, LanguageBase.getLanguageId(ps.getLanguage()));
  }

  private void applyFormShade(Object value) {
    boolean isShaded = ((Boolean) value).booleanValue();

    // Negated against the preset: a true FORM_SHADE value clears the flag, false keeps it set.
    RtfHelper.setProperty(area, !isShaded, RtfKeywords.FORM_SHADE);
  }

  private void applyNoJustifyKernPunct(Object value) {
    boolean isJustified = ((Boolean) value).booleanValue();

    // Negated like applyFormShade; a true value clears the preset NO_JUSTIFY_KERN_PUNCT flag.
    RtfHelper.setProperty(area, !isJustified, RtfKeywords.NO_JUSTIFY_KERN_PUNCT);
  }

  private void applyFractionWidth(Object value) {
    boolean isFraction = ((Boolean) value).booleanValue();

    RtfHelper.setProperty(area, isFraction, RtfKeywords.FRACTION_WIDTH);
  }

  private void applyTemplate(Object value) {
    // The template name becomes a header entry on the document properties; area is not involved.
    TemplateInfo info = new TemplateInfo(document.getWriter());
    info.setTemplate((String) value);

    document.getDocArea().getDocProperties().setHeader(info);
  }

  private void applyFootnotePr(Object o) {
    FootnotePr footnotePr = (FootnotePr) o;

    // Position 0 sets the bottom-justify flag already preset by initTarget, 1 sets top-justify,
    // and other positions set neither.
    switch (footnotePr.getPosition()) {
    case 0:
      area.setFlag(RtfKeywords.FOOTNOTE_BOTTOM_JUSTIFY);

      break;

    case 1:
      area.setFlag(RtfKeywords.FOOTNOTE_TOP_JUSTIFY);

      break;

    default:
      break;
    }

    // The start number is written whatever position and restart values the FootnotePr holds.
    area.setInt(RtfKeywords.FOOTNOTE_START, footnotePr.getNumStart());

    // Restart 0 means continuous, 1 restart, 2 restart per page; other values add no restart flag.
    switch (footnotePr.getNumRestart()) {
    case 0:
      area.setFlag(RtfKeywords.FOOTNOTE_RESTART_CONTINUOUS);

      break;

    case 1:
      area.setFlag(RtfKeywords.FOOTNOTE_RESTART);

      break;

    case 2:
      area.setFlag(RtfKeywords.FOOTNOTE_RESTART_PAGE);

      break;

    default:
      break;
    }
  }

  private void applySectionNumbering(Object o) {
    SectionNumbering sectionNumbering = (SectionNumbering) o;

    // Position 0 sets ANNOTATION_ENDNOTES, 1 sets ANNOTATION_END_OF_DOCUMENT; other positions add
    // neither.
    switch (sectionNumbering.getPosition()) {
    case 0:
      area.setFlag(RtfKeywords.ANNOTATION_ENDNOTES);

      break;

    case 1:
      area.setFlag(RtfKeywords.ANNOTATION_END_OF_DOCUMENT);

      break;

    default:
      break;
    }

    // ENDNOTE_START is set before the restart switch and regardless of its outcome.
    area.setInt(RtfKeywords.ENDNOTE_START, sectionNumbering.getNumStart());

    // Only restart values 0 and 1 map to flags; unlike the footnote case there is no per-page
    // option.
    switch (sectionNumbering.getNumRestart()) {
    case 0:
      area.setFlag(RtfKeywords.ENDNOTE_RESTART_CONTINUOUS);

      break;

    case 1:
      area.setFlag(RtfKeywords.ENDNOTE_RESTART);

      break;

    default:
      break;
    }
  }

  private void applyViewNoBound(Object value) {
    boolean isBound = ((Boolean) value).booleanValue();

    // The Boolean is passed through unnegated to setToggle.
    RtfHelper.setToggle(area, isBound, RtfKeywords.VIEW_NO_BOUND);
  }
}
