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
 * Maps document compatibility options onto RTF compatibility keywords in one attribute set. Some
 * source options are the inverse of their RTF keyword, so their value is negated before it is
 * written.
 */
public class CompatibilityConverter extends AbstractRtfConverter {
  public CompatibilityConverter(RtfExporter document) {
    super(document);
  }

  public CompatibilityConverter(RtfExporter document, RtfAttributes target) {
    super(document, target);
  }

  /**
   * Writes nothing to the RTF tree itself and always returns null; the result is the attributes
   * held in area.
   */
  public RtfElement convert(Element ele) throws RtfExportException {
    PropertyTable properties = ele.getAttributes();

    convertProperties(properties);

    return null;
  }

  /**
   * Reuses an existing area, so repeated calls accumulate into the same attributes. reset() leaves
   * area alone, so flags persist across elements.
   */
  public RtfAttributes convertProperties(PropertyTable properties) {
    if (area == null) {
      initTarget();
    }

    RtfLog.logSection("begin Compatibility convert.");

    // Keys are visited in table order; each key is handled independently, so order does not change
    // the outcome.
    Enumeration<Object> keys = properties.keys();

    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object value = properties.get(key);

      boolean result = handleProperty(key, value);

      // With debug on, a null value would fail here on toString, even for an unrecognised key.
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
    boolean result = true;

    // Negated: a true source option clears the keyword, because the RTF keyword states the
    // opposite condition. For example, true becomes false here.
    if (key == XML.Tag.SPACE_FOR_UL) {
      boolean flag = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.noSpaceForUnderline);
    } else if (key == XML.Tag.ADJUST_LINE_HEIGHT_IN_TABLE) {
      boolean flag = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.noLineHeightAdjustTable);
    } else if (key == XML.Tag.ALIGN_TABLES_ROW_BY_ROW) {
      boolean flag = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.alignTableIndent);
    } else if (key == XML.Tag.NO_TAB_HANG_IND) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.noTableBind);
    } else if (key == XML.Tag.WRAP_TRAIL_SPACES) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.wrapTrailingSpace);
    } else if (key == XML.Tag.PRINT_COL_BLACK) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.printColumnBalance);
    } else if (key == XML.Tag.NO_SPACE_RAISE_LOWER) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.noExtraSpaceRule);
    } else if (key == XML.Tag.NO_COLUMN_BALANCE) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.noColumnBalance);
    } else if (key == XML.Tag.CONV_MAIL_MERGE_ESC) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.convertMailMergeElements);
    } else if (key == XML.Tag.SUPPRESS_TOP_SPACING) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.spaceSplitSpace);
    } else if (key == XML.Tag.SUPPRESS_SP_BF_AFTER_PG_BRK) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.spaceSplitBeforeFirst);
    } else if (key == XML.Tag.ORIG_WORD_TABLE_RULES) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.oldTableRule);
    } else if (key == XML.Tag.TRANSPARENT_METAFILES) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.transformMf);
    } else if (key == XML.Tag.SWAP_BORDERS_FACING_PAGES) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.swapBorders);
    } else if (key == XML.Tag.SHOW_BREAKS_IN_FRAMES) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.breakFrame);
    } else if (key == XML.Tag.SUPPRESS_TOP_SPACING_WP) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.spaceSplitLineSpace);
    } else if (key == XML.Tag.SUB_FONT_BY_SIZE) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.subFontBySize);
    } else if (key == XML.Tag.TRUNCATE_FONT_HEIGHT) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.truncateFontHeight);
    } else if (key == XML.Tag.NO_LEADING) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.noLeading);
    } else if (key == XML.Tag.SPACING_IN_WHOLE_POINTS) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.truncateExpand);
    } else if (key == XML.Tag.PRINT_BODY_TEXT_BEFORE_HEADER) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.doubleByteHeader);
    } else if (key == XML.Tag.BALANCE_SINGLE_BYTE_DOUBLE_BYTE_WIDTH) {
      boolean flag = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.doNotBreakTableNsBdb);
    } else if (key == XML.Tag.DO_NOT_EXPAND_SHIFT_RETURN) {
      boolean flag = !(((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.expandShrinkTrailing);
    } else if (key == XML.Tag.NO_EXTRA_LINE_SPACING) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.layoutExactCellTp);
    } else if (key == XML.Tag.USE_PRINTER_METRICS) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.layoutPrintMetrics);
    } else if (key == XML.Tag.MW_SMALL_CAPS) {
      boolean flag = (((Boolean) value).booleanValue());
      RtfHelper.setProperty(area, flag, RtfKeywords.msSmallCaps);
    } else if (key == XML.Tag.UL_TRAIL_SPACE) {
      boolean flag = (((Boolean) value).booleanValue());

      // Negated like the first branches; this keyword is also set up front in initTarget so it
      // holds when the property is absent.
      RtfHelper.setProperty(area, !flag, RtfKeywords.noUnderlineSpace);
    } else if (key == XML.Tag.DO_NOT_LEAVE_BACKSLASH_ALONE) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !flag, RtfKeywords.noXlatToYen);
    } else if (key == XML.Tag.LINE_WRAP_LIKE_WORD6) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.oldLineWrap);
    } else if (key == XML.Tag.SUPPRESS_BOTTOM_SPACING) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.spaceSplitBeforeSpace);
    } else if (key == XML.Tag.SUPPRESS_TOP_SPACING_MAC5) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.spaceSplitTextSm);
    } else if (key == XML.Tag.WP_JUSTIFICATION) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.wordPerfectJustify);
    } else if (key == XML.Tag.WP_SPACE_WIDTH) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.wordPerfectSpace);
    } else if (key == XML.Tag.SHAPE_LAYOUT_LIKE_WW8) {
      boolean flag = (((Boolean) value).booleanValue());

      // The WW8-style option is inverted because the RTF keyword means the opposite layout.
      RtfHelper.setProperty(area, !flag, RtfKeywords.splitTwoNine);
    } else if (key == XML.Tag.FOOTNOTE_LAYOUT_LIKE_WW8) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !flag, RtfKeywords.footnoteLayoutTwoNine);
    } else if (key == XML.Tag.DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !flag, RtfKeywords.htmlAutoSpace);
    } else if (key == XML.Tag.FORGET_LAST_TAB_ALIGNMENT) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !flag, RtfKeywords.useLayoutTableAlign);
    } else if (key == XML.Tag.LAYOUT_RAW_TABLE_WIDTH) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !flag, RtfKeywords.layoutCalcTableWidth);
    } else if (key == XML.Tag.LAYOUT_TABLE_ROWS_APART) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !flag, RtfKeywords.layoutTableRtlGrid);
    } else if (key == XML.Tag.AUTO_SPACE_LIKE_WORD95) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.oldAutoSpace);
    } else if (key == XML.Tag.USE_WORD97_LINE_BREAKING_RULES) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !flag, RtfKeywords.lineBreakRule);
    } else if (key == XML.Tag.WW6_BORDER_RULES) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.borderRlSwsix);
    } else if (key == XML.Tag.APPLY_BREAKING_RULES) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.applyBreakRules);
    } else if (key == XML.Tag.SNAP_TO_GRID_IN_CELL) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.snapToGridInCell);
    } else if (key == XML.Tag.WRAP_TEXT_WITH_PUNCT) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.wrapPunct);
    } else if (key == XML.Tag.USE_ASIAN_BREAK_RULES) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.asianBreakRule);
    } else if (key == XML.Tag.BREAK_WRAPPED_TABLES) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.noBreakWrapTable);
    } else if (key == XML.Tag.DONT_ALLOW_FIELD_END_SELECT) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !flag, RtfKeywords.allowFieldEndSelect);
    } else if (key == XML.Tag.USE_WORD2002_TABLE_STYLE_RULES) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, !flag, RtfKeywords.newTableStyleRules);
    } else if (key == XML.Tag.DONT_GROW_AUTOFIT) {
      boolean flag = (((Boolean) value).booleanValue());

      RtfHelper.setProperty(area, flag, RtfKeywords.noGrowAutoFit);
    } else {
      result = false;
    }

    return result;
  }

  // Keywords written from negated properties start out set.
  private void initTarget() {
    // Replaces any previous area; callers only reach this when area is null.
    area = document.getDocArea().getDocProperties().createAttributes();

    area.setFlag(RtfKeywords.noSpaceForUnderline);
    area.setFlag(RtfKeywords.noLineHeightAdjustTable);
    area.setFlag(RtfKeywords.alignTableIndent);
    area.setFlag(RtfKeywords.doNotBreakTableNsBdb);
    area.setFlag(RtfKeywords.expandShrinkTrailing);
    area.setFlag(RtfKeywords.noUnderlineSpace);
    area.setFlag(RtfKeywords.noXlatToYen);
    area.setFlag(RtfKeywords.splitTwoNine);
    area.setFlag(RtfKeywords.footnoteLayoutTwoNine);
    area.setFlag(RtfKeywords.htmlAutoSpace);
    area.setFlag(RtfKeywords.useLayoutTableAlign);
    area.setFlag(RtfKeywords.layoutCalcTableWidth);
    area.setFlag(RtfKeywords.layoutTableRtlGrid);
    area.setFlag(RtfKeywords.lineBreakRule);
    area.setFlag(RtfKeywords.allowFieldEndSelect);
    area.setFlag(RtfKeywords.newTableStyleRules);
  }

  public void reset() {
  }
}
