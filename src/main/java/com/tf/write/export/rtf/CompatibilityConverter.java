/*
 * Translates a table of document compatibility options into RTF document-property keywords on a
 * shared attribute set. convert or convertProperties walks every key of the element's
 * PropertyTable and hands each key/value pair to handleProperty, which matches the key against
 * known tags and switches the matching RTF keyword on or off through RtfHelper.setProperty. Some
 * keywords are the inverse of their source option, so they are preset before any property is read
 * and then cleared when the source option is true. The attribute set is created lazily and kept
 * across calls, because reset leaves it alone.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XML;

import java.util.Enumeration;

/**
 * The result lives in the inherited area field rather than in a returned element, so callers read
 * it from convertProperties or from the document's property area.
 */
public class CompatibilityConverter extends AbstractRtfConverter {
  public CompatibilityConverter(RtfExporter document) {
    super(document);
  }

  public CompatibilityConverter(RtfExporter document, RtfAttributes target) {
    super(document, target);
  }

  /**
   * Always returns null; the converted keywords are written into area as a side effect of
   * convertProperties.
   */
  public RtfElement convert(Element ele) throws RtfExportException {
    PropertyTable properties = ele.getAttributes();

    convertProperties(properties);

    return null;
  }

  /**
   * Returns the same area object on every call once it exists, so a second call adds to or
   * overwrites the keywords of the first instead of starting fresh.
   */
  public RtfAttributes convertProperties(PropertyTable properties) {
    // The presets in initTarget are applied only on first use; later calls keep whatever earlier
    // properties set.
    if (area == null) {
      initTarget();
    }

    RtfLog.logSection("begin Compatibility convert.");

    // Keys are visited in the table's enumeration order, but since each keyword depends on one key
    // only, that order does not change the result.
    Enumeration<Object> keys = properties.keys();

    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object value = properties.get(key);

      // Unrecognised keys are skipped here; they leave area untouched and only show up in the
      // debug log.
      boolean result = handleProperty(key, value);

      if (RtfLog.debug) {
        if (result) {
          // Both branches call value.toString(), so with debug logging on, a null value would
          // throw here.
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
    // Starts as true and is cleared only by the final else, so the return value means "key matched
    // one of the tags", not "keyword set".
    boolean result = true;

    // Keys are compared with ==, so a key must be the very XML.Tag constant instance; an equal but
    // distinct object falls through to the unhandled branch.
    if (key == XML.Tag.SPACE_FOR_UL) {
      // Negated mapping: SPACE_FOR_UL true turns NO_SPACE_FOR_UNDERLINE off, false turns it on.
      // The cast throws ClassCastException if the value is not a Boolean.
      boolean keywordOn = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, keywordOn, RtfKeywords.NO_SPACE_FOR_UNDERLINE);
    } else if (key == XML.Tag.ADJUST_LINE_HEIGHT_IN_TABLE) {
      boolean keywordOn = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, keywordOn, RtfKeywords.NO_LINE_HEIGHT_ADJUST_TABLE);
    } else if (key == XML.Tag.ALIGN_TABLES_ROW_BY_ROW) {
      boolean keywordOn = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, keywordOn, RtfKeywords.ALIGN_TABLE_INDENT);
    } else if (key == XML.Tag.NO_TAB_HANG_IND) {
      // From here most tags map straight across: a true option turns the keyword on, false turns
      // it off.
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.NO_TABLE_BIND);
    } else if (key == XML.Tag.WRAP_TRAIL_SPACES) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.WRAP_TRAILING_SPACE);
    } else if (key == XML.Tag.PRINT_COL_BLACK) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.PRINT_COLUMN_BALANCE);
    } else if (key == XML.Tag.NO_SPACE_RAISE_LOWER) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.NO_EXTRA_SPACE_RULE);
    } else if (key == XML.Tag.NO_COLUMN_BALANCE) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.NO_COLUMN_BALANCE);
    } else if (key == XML.Tag.CONV_MAIL_MERGE_ESC) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.CONVERT_MAIL_MERGE_ELEMENTS);
    } else if (key == XML.Tag.SUPPRESS_TOP_SPACING) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.SPACE_SPLIT_SPACE);
    } else if (key == XML.Tag.SUPPRESS_SP_BF_AFTER_PG_BRK) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.SPACE_SPLIT_BEFORE_FIRST);
    } else if (key == XML.Tag.ORIG_WORD_TABLE_RULES) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.OLD_TABLE_RULE);
    } else if (key == XML.Tag.TRANSPARENT_METAFILES) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.TRANSFORM_MF);
    } else if (key == XML.Tag.SWAP_BORDERS_FACING_PAGES) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.SWAP_BORDERS);
    } else if (key == XML.Tag.SHOW_BREAKS_IN_FRAMES) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.BREAK_FRAME);
    } else if (key == XML.Tag.SUPPRESS_TOP_SPACING_WP) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.SPACE_SPLIT_LINE_SPACE);
    } else if (key == XML.Tag.SUB_FONT_BY_SIZE) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.SUB_FONT_BY_SIZE);
    } else if (key == XML.Tag.TRUNCATE_FONT_HEIGHT) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.TRUNCATE_FONT_HEIGHT);
    } else if (key == XML.Tag.NO_LEADING) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.NO_LEADING);
    } else if (key == XML.Tag.SPACING_IN_WHOLE_POINTS) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.TRUNCATE_EXPAND);
    } else if (key == XML.Tag.PRINT_BODY_TEXT_BEFORE_HEADER) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.DOUBLE_BYTE_HEADER);
    } else if (key == XML.Tag.BALANCE_SINGLE_BYTE_DOUBLE_BYTE_WIDTH) {
      // Negated again, like the first three tags; each negated keyword here is one that initTarget
      // presets.
      boolean keywordOn = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, keywordOn, RtfKeywords.DO_NOT_BREAK_TABLE_ns_bdb);
    } else if (key == XML.Tag.DO_NOT_EXPAND_SHIFT_RETURN) {
      boolean keywordOn = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, keywordOn, RtfKeywords.EXPAND_SHRINK_TRAILING);
    } else if (key == XML.Tag.NO_EXTRA_LINE_SPACING) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.LAYOUT_EXACT_CELL_TP);
    } else if (key == XML.Tag.USE_PRINTER_METRICS) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.LAYOUT_PRINT_METRICS);
    } else if (key == XML.Tag.MW_SMALL_CAPS) {
      boolean optionOn = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, optionOn, RtfKeywords.MS_SMALL_CAPS);
    } else if (key == XML.Tag.UL_TRAIL_SPACE) {
      boolean optionOn = (((Boolean) value).booleanValue());

      // Same negation as the keywordOn branches, written as !optionOn at the call site;
      // UL_TRAIL_SPACE false turns NO_UNDERLINE_SPACE on.
      RtfHelper.setProperty(area, !optionOn, RtfKeywords.NO_UNDERLINE_SPACE);
    } else if (key == XML.Tag.DO_NOT_LEAVE_BACKSLASH_ALONE) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !optionOn, RtfKeywords.NO_XLAT_TO_YEN);
    } else if (key == XML.Tag.LINE_WRAP_LIKE_WORD6) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.OLD_LINE_WRAP);
    } else if (key == XML.Tag.SUPPRESS_BOTTOM_SPACING) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.SPACE_SPLIT_BEFORE_SPACE);
    } else if (key == XML.Tag.SUPPRESS_TOP_SPACING_MAC5) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.SPACE_SPLIT_TEXT_SM);
    } else if (key == XML.Tag.WP_JUSTIFICATION) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.WORD_PERFECT_JUSTIFY);
    } else if (key == XML.Tag.WP_SPACE_WIDTH) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.WORD_PERFECT_SPACE);
    } else if (key == XML.Tag.SHAPE_LAYOUT_LIKE_WW8) {
      boolean optionOn = (((Boolean) value).booleanValue());

      // SHAPE_LAYOUT_LIKE_WW8 true clears SPLIT_TWO_NINE; absent, the preset from initTarget
      // leaves it set.
      RtfHelper.setProperty(area, !optionOn, RtfKeywords.SPLIT_TWO_NINE);
    } else if (key == XML.Tag.FOOTNOTE_LAYOUT_LIKE_WW8) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !optionOn, RtfKeywords.FOOTNOTE_LAYOUT_TWO_NINE);
    } else if (key == XML.Tag.DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !optionOn, RtfKeywords.HTML_AUTO_SPACE);
    } else if (key == XML.Tag.FORGET_LAST_TAB_ALIGNMENT) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !optionOn, RtfKeywords.USE_LAYOUT_TABLE_ALIGN);
    } else if (key == XML.Tag.LAYOUT_RAW_TABLE_WIDTH) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !optionOn, RtfKeywords.LAYOUT_CALC_TABLE_WIDTH);
    } else if (key == XML.Tag.LAYOUT_TABLE_ROWS_APART) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !optionOn, RtfKeywords.LAYOUT_TABLE_RTL_GRID);
    } else if (key == XML.Tag.AUTO_SPACE_LIKE_WORD95) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.OLD_AUTO_SPACE);
    } else if (key == XML.Tag.USE_WORD97_LINE_BREAKING_RULES) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !optionOn, RtfKeywords.LINE_BREAK_RULE);
    } else if (key == XML.Tag.WW6_BORDER_RULES) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.BORDER_RL_SWSIX);
    } else if (key == XML.Tag.APPLY_BREAKING_RULES) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.APPLY_BREAK_RULES);
    } else if (key == XML.Tag.SNAP_TO_GRID_IN_CELL) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.SNAP_TO_GRID_IN_CELL);
    } else if (key == XML.Tag.WRAP_TEXT_WITH_PUNCT) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.WRAP_PUNCT);
    } else if (key == XML.Tag.USE_ASIAN_BREAK_RULES) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.ASIAN_BREAK_RULE);
    } else if (key == XML.Tag.BREAK_WRAPPED_TABLES) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.NO_BREAK_WRAP_TABLE);
    } else if (key == XML.Tag.DONT_ALLOW_FIELD_END_SELECT) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !optionOn, RtfKeywords.ALLOW_FIELD_END_SELECT);
    } else if (key == XML.Tag.USE_WORD2002_TABLE_STYLE_RULES) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !optionOn, RtfKeywords.NEW_TABLE_STYLE_RULES);
    } else if (key == XML.Tag.DONT_GROW_AUTOFIT) {
      boolean optionOn = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, optionOn, RtfKeywords.NO_GROW_AUTO_FIT);
    } else {
      // Any other key, including tags of other property groups, is reported as unhandled to the
      // caller.
      result = false;
    }

    return result;
  }

  // Keywords written from negated properties start out set.
  private void initTarget() {
    area = document.getDocArea().getDocProperties().createAttributes();

    area.setFlag(RtfKeywords.NO_SPACE_FOR_UNDERLINE);
    area.setFlag(RtfKeywords.NO_LINE_HEIGHT_ADJUST_TABLE);
    area.setFlag(RtfKeywords.ALIGN_TABLE_INDENT);
    area.setFlag(RtfKeywords.DO_NOT_BREAK_TABLE_ns_bdb);
    area.setFlag(RtfKeywords.EXPAND_SHRINK_TRAILING);
    area.setFlag(RtfKeywords.NO_UNDERLINE_SPACE);
    area.setFlag(RtfKeywords.NO_XLAT_TO_YEN);
    area.setFlag(RtfKeywords.SPLIT_TWO_NINE);
    area.setFlag(RtfKeywords.FOOTNOTE_LAYOUT_TWO_NINE);
    area.setFlag(RtfKeywords.HTML_AUTO_SPACE);
    area.setFlag(RtfKeywords.USE_LAYOUT_TABLE_ALIGN);
    area.setFlag(RtfKeywords.LAYOUT_CALC_TABLE_WIDTH);
    area.setFlag(RtfKeywords.LAYOUT_TABLE_RTL_GRID);
    area.setFlag(RtfKeywords.LINE_BREAK_RULE);
    area.setFlag(RtfKeywords.ALLOW_FIELD_END_SELECT);
    area.setFlag(RtfKeywords.NEW_TABLE_STYLE_RULES);
  }

  /**
   * Deliberately empty, so area survives a reset and later conversions keep adding to the same
   * attribute set.
   */
  public void reset() {
  }
}
