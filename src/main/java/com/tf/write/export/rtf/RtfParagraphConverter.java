/*
 * Converts one paragraph element's property table into the RTF attribute set of a new paragraph
 * area. convert() asks the document's current handler for a paragraph, puts default flags into a
 * fresh per-paragraph override set (attributes), and runs convertProperties. convertProperties
 * merges a paragraph style into the inherited area set, sends each property key through
 * handleProperty to a private apply method, merges the overrides into area, and then fills in
 * defaults and drops list keys. Some handlers (frame, shading colours, list levels and removal of
 * inherited values) write to area directly. The line spacing pair and tabRuler stay on the
 * instance between calls until reset() clears them.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.write.export.rtf.rtflib.docarea.DocArea;
import com.tf.write.export.rtf.rtflib.docarea.DocumentBody;
import com.tf.write.export.rtf.rtflib.docarea.ParagraphArea;
import com.tf.write.export.rtf.rtflib.docarea.RtfFrameContainer;
import com.tf.write.export.rtf.rtflib.docarea.RtfParagraphContainerHolder;
import com.tf.write.export.rtf.rtflib.docarea.RtfTabRuler;
import com.tf.write.export.rtf.rtflib.header.ListEntry;
import com.tf.write.export.rtf.rtflib.header.ListOverrideTable;
import com.tf.write.export.rtf.rtflib.header.StyleDefinition;
import com.tf.write.text.xml.Borders;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FrameAlignment;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XmlAttrName;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.writefilter.xmlmodel.w.XmlModelHandler;

import java.util.Enumeration;

/**
 * AbstractRtfConverter를 상속받은 Paragraph 문단 속성 변환 Class.
 */

public class RtfParagraphConverter extends AbstractRtfConverter implements XmlModelHandler {
    /**
     * 현재의 paragraph Container
     */
    private ParagraphArea paragraphArea = null;

    /**
     * paragraph의 attribute 저장 객체
     */
    private RtfAttributes attributes;
    
    /**
     * line spacing 값 저장 변수
     */
    private Integer lineSpacingValue;
    
    /**
     * line spacing rule 값 저장 변수
     */
    private Integer lineSpacingRule;

    /**
     * tab ruler
     */
    private RtfTabRuler tabRuler;

    
    /**
     * 생성자.
     * @param db RtfExporter
     */
    public RtfParagraphConverter(RtfExporter db) {
        // The attributes field stays null after construction; convert, convertProperties and
        // handleProperty each create it when they first need it.
        super(db);
    }

    /**
     * 생성자.
     * @param db RtfExporter
     * @param attrs RtfAttributes
     */
    public RtfParagraphConverter(RtfExporter db, RtfAttributes attrs) {
        // attrs is passed only to the superclass; the attributes field in this class is still null
        // until a conversion creates it.
        super(db, attrs);
    }

    /**
     * attribute 객체 반환. 
     * @return RtfAttributes
     */
    public RtfAttributes getAttributes() {
        // Null before the first conversion. reset() does not clear it, so between reset() and the
        // next conversion it still holds the previous paragraph's overrides.
        return attributes;
    }

    /** 
     * Paragraph 변환 시작 메소드.
     */
    public RtfElement convert(Element e) throws RtfExportException {
        // Only a handler that is a RtfParagraphContainerHolder can create the paragraph; with any
        // other handler on top, nothing is created and an exception is thrown.
        RtfElement container = document.getCurrentHandler();
        e.getParent().getAttributes().get(ElementUtil.NAME_KEY);
        if (container instanceof RtfParagraphContainerHolder) {
            // The new paragraph's own attribute set becomes area, so every area write during this
            // conversion lands on this paragraph.
            paragraphArea = ((RtfParagraphContainerHolder) container).createParagraph();
            document.setCurrentElement(e);
            area = paragraphArea.getAttributes();

            // A fresh override set for each paragraph, so one paragraph's direct values never leak
            // into the next. initAttributes also drops any tab ruler left from an earlier
            // paragraph.
            attributes = new RtfAttributes();
            // RTF 변환 시 필요한 기본 값 지정
            initAttributes();

            // The return value is not needed here because area is already the paragraph's own
            // attribute object.
            convertProperties(e.getAttributes());

            ((DocArea) container).syncProperties();

        } else
            throw new RtfExportException("IParagraphContainer is not exist in top of rtfContainer stack.");

        // Reached only on the holder branch; in every other case the method has already thrown.
        return paragraphArea;
    }

    /**
     * Can be called without convert. If area is null, both sets are built here, so the result is a
     * detached attribute set not tied to any paragraph. If area exists but attributes is null,
     * only the override set is made. If both exist, earlier overrides are reused and kept.
     */
    public RtfAttributes convertProperties(PropertyTable attr) {
        if (area == null) {
            area = new RtfAttributes();
            attributes = new RtfAttributes();
            initAttributes();

        } else if (attributes == null) {
            attributes = new RtfAttributes();
            initAttributes();
        }

        if (RtfLog.debug)
            RtfLog.logSection("begin paragraph property convert.");

        {

            // The style is applied before the property loop, so its attributes reach area first
            // and the direct overrides are merged over them at the end. A style whose wType is not
            // "paragraph", or that has no wType, is ignored.
            Style style = (Style) attr.get(ElementUtil.RESOLVER_KEY);
            if (style != null) {
                String type = (String) style.get(XmlAttrName.wType);
                if (type != null && type.equals("paragraph")) {
                    applyStyle(style);
                }
            }
        }

        Object key, value;
        // Every key in the table goes through handleProperty. Keys with no handler are only
        // logged, and only in debug mode, so they add nothing to the output.
        Enumeration keys = attr.keys();
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            value = attr.get(key);
            boolean handled = handleProperty(key, value);

            if (RtfLog.debug) {
                if (handled) {
                    RtfLog.log(key.toString() + " - " + value.toString());
                } else {
                    RtfLog.log(key.toString() + " - " + value.toString() + "------------------------------ unhandled.");
                }
            }

        }

        // The per-paragraph overrides collected by the loop are folded into area only here.
        // Reading area before this point shows only the style and any values written to area
        // directly.
        area.merge(attributes);
        // Runs after the merge. It checks the property table, not area, so a flag is added only
        // when the element gave no value for that property.
        applyDefaults(attr);

        /*
         * listInfo가 없다면.. listOverrideId와 listLevel의 값을 삭제한다.
         */
        if (!attr.containsKey(ElementUtil.LIST_INFO_KEY)) {
            // Even if the style or an earlier merge put list keys into area, a paragraph whose
            // table has no list info keeps no list override id or level.
            area.remove(RtfKeywords.LIST_OVERRIDE_ID);
            area.remove(RtfKeywords.LIST_LEVEL);
        }

        // listOverride를 쓰지 않으면
        if (!area.contains(RtfKeywords.LIST_OVERRIDE_ID) && tabRuler != null) {
            // clear() is called on the ruler that applyTabs stored under TABS. It runs only when
            // no list override id is left in area after the removals above.
            tabRuler.clear();
        }

        // Returns the merged set. Under convert this is the paragraph's own attribute object.
        return area;
    }

    /**
     * Paragraph Property 처리.
     * @param key PropertyKey
     * @param value Object
     * @return 처리 여부
     */
    public boolean handleProperty(Object key, Object value) {
        // When area is null, attributes is set to the same object as area. Handlers that write to
        // either one then write to a single set, and no later merge is needed.
        if (area == null) {
            area = new RtfAttributes();
            attributes = area;
            initAttributes();

        } else if (attributes == null) {
            attributes = new RtfAttributes();
            initAttributes();
        }

        // Stays true unless none of the branches below matches the key.
        boolean handled = true;

        // Keys are compared by reference, so only the ElementUtil constants themselves match; an
        // equal but distinct key object counts as unhandled. Each handler casts the value to the
        // type it expects, so a value of another type throws ClassCastException.
        if (key == ElementUtil.ALIGNMENT_KEY)
            applyAlignment(value);
        else if (key == ElementUtil.LEFT_INDENT_KEY)
            applyLeftIndent(value);
        else if (key == ElementUtil.RIGHT_INDENT_KEY)
            applyRightIndent(value);
        else if (key == ElementUtil.FIRST_LINE_INDENT_KEY)
            applyFirstLineIndent(value);
        else if (key == ElementUtil.BIDI_KEY)
            applyAdjustRight(value);
        else if (key == ElementUtil.OUTLINE_LEVEL_KEY)
            applyOutlineLevel(value);
        else if (key == ElementUtil.SPACE_AFTER_KEY)
            applySpaceAfter(value);
        else if (key == ElementUtil.SPACE_BEFORE_KEY)
            applySpaceBefore(value);
        else if (key == ElementUtil.SPACE_BEFORE_AUTO_KEY)
            applySpaceBeforeAuto(value);
        else if (key == ElementUtil.SPACE_AFTER_AUTO_KEY)
            applySpaceAfterAuto(value);
        else if (key == ElementUtil.LINE_SPACING_KEY)
            applyLineSpacingValue(value);
        else if (key == ElementUtil.LINE_SPACING_RULE_KEY)
            applyLineSpacingRule(value);
        else if (key == ElementUtil.SNAP_TO_GRID_KEY)
            applySnapToGrid(value);
        else if (key == ElementUtil.WIDOW_CONTROL_KEY)
            applyWidowControl(value);
        else if (key == ElementUtil.PAGE_BREAK_BEFORE_KEY)
            applyPageBreakBefore(value);
        else if (key == ElementUtil.HYPHENATE_KEY)
            applyHyphenate(value);
        else if (key == ElementUtil.KEEP_TOGETHER_KEY)
            applyKeepTogether(value);
        else if (key == ElementUtil.KEEP_WITH_NEXT_KEY)
            applyKeepWithNext(value);
        else if (key == ElementUtil.NO_LINE_NUMBERS_KEY)
            applyNoLineNumbers(value);
        else if (key == ElementUtil.NO_CHAR_WRAP_KEY)
            applyNoCharWrap(value);
        else if (key == ElementUtil.NO_WORD_WRAP_KEY)
            applyNoWordWrap(value);
        else if (key == ElementUtil.NO_OVERFLOW_KEY)
            applyNoOverflow(value);
        else if (key == ElementUtil.TOP_LINE_PUNCT_KEY)
            applyTopLinePunct(value);
        else if (key == ElementUtil.AUTO_SPACE_ALPHA_KEY)
            applyAutoSpaceAlpha(value);
        else if (key == ElementUtil.AUTO_SPACE_NUMBER_KEY)
            applyAutoSpaceNumber(value);
        else if (key == ElementUtil.FONT_ALIGN_KEY)
            applyFontAlign(value);
        else if (key == ElementUtil.BORDERS_KEY)
            applyBorders(value);
        else if (key == ElementUtil.TABS_KEY)
            applyTabs(value);
        else if (key == ElementUtil.LIST_INFO_KEY)
            applyListInfo(value);
        else if (key == ElementUtil.SHADING_KEY)
            applyShading(value);
        else if (key == ElementUtil.FRAME_KEY)
            applyFrame(value);

        else
            handled = false;

        // False tells convertProperties to log the key as unhandled when debug is on.
        return handled;
    }

    /**
     * 객체 변수 초기화.
     */
    public void reset() {
        // attributes is not cleared here. Without a reset, the line spacing pair carries over: a
        // later paragraph that gives only a value is combined with the rule left from the previous
        // one.
        paragraphArea = null;
        area = null;
        tabRuler = null;

        lineSpacingValue = null;
        lineSpacingRule = null;

    }

    /**
     * RTF 변환 시 필요한 기본 값 지정.
     */
    private void initAttributes() {
        // Each fresh override set starts with automatic font alignment and ADJUST_RIGHT.
        // applyAdjustRight is the only handler that removes ADJUST_RIGHT, and it removes it only
        // from area.
        attributes.setFlag(RtfKeywords.FONT_ALIGN_AUTO);
        attributes.setFlag(RtfKeywords.ADJUST_RIGHT);

        tabRuler = null;
    }

    public void applyDefaults(PropertyTable properties) {
        // Defaults go into area after the merge, and only for properties whose key is missing.
        // When the key is present, its handler already set or removed the matching flag.
        if (properties.get(ElementUtil.WIDOW_CONTROL_KEY) == null)
            area.setFlag(RtfKeywords.WIDOW_CONTROL_PARA);

        if (properties.get(ElementUtil.AUTO_SPACE_ALPHA_KEY) == null)
            area.setFlag(RtfKeywords.AUTO_SPACE_ALPHA);

        if (properties.get(ElementUtil.AUTO_SPACE_NUMBER_KEY) == null)
            area.setFlag(RtfKeywords.AUTO_SPACE_NUMBER);
    }

    private void applyStyle(Style sh) {
        // A style without a name contributes nothing. Its name is looked up in the style table by
        // RtfHelper.getFileName(name).
        String name = (String) sh.get(ElementUtil.NAME_KEY);
        if (name != null) {
            // header3에 pTag가 없다면... xml node를 뒤져서 새로 만든다.
            if (document.getStyleTable().getStyleIndex(RtfHelper.getFileName(name)) == -1) {
                // Index -1 means the style table has no entry for this name yet. buildHeader
                // creates one, and the lookup below is repeated to get the new index.
                RtfHelper.buildHeader(sh, document);
            }

            int styleID = document.getStyleTable().getStyleIndex(RtfHelper.getFileName(name));
            StyleDefinition pTag = document.getStyleTable().getStyle(styleID);

            // Built in Style Name에는 style index를 지정하지 않는다.
            if (!(ElementUtil.isBuiltInStyleName(name))) {
                // STYLE_INDEX is set only for non-built-in names. A built-in style's attributes
                // are still merged into area below.
                attributes.setValue(RtfKeywords.STYLE_INDEX, styleID);
            }

            area.merge(pTag.getAttributes());
            // the style sheet's own words (sbasedon, snext...) stay in the style sheet
            area.keySet().removeAll(RtfSchemaTable.getEntries(RtfSchemaTable.styleTag));
        }
    }

    private void applyAlignment(Object alignment) {
        // Every alignment flag is removed from both sets first, so only one can survive the merge.
        // For example, a style giving center plus a direct value of 3 leaves only ALIGN_JUSTIFY.
        area.remove(RtfKeywords.ALIGN_LEFT);
        area.remove(RtfKeywords.ALIGN_RIGHT);
        area.remove(RtfKeywords.ALIGN_CENTER);
        area.remove(RtfKeywords.ALIGN_JUSTIFY);
        area.remove(RtfKeywords.ALIGN_DISTRIBUTE);
        area.remove(RtfKeywords.ALIGN_THAI);

        attributes.remove(RtfKeywords.ALIGN_LEFT);
        attributes.remove(RtfKeywords.ALIGN_RIGHT);
        attributes.remove(RtfKeywords.ALIGN_CENTER);
        attributes.remove(RtfKeywords.ALIGN_JUSTIFY);
        attributes.remove(RtfKeywords.ALIGN_DISTRIBUTE);
        attributes.remove(RtfKeywords.ALIGN_THAI);

        // Values 0, 1, 2, 3, 5 and 9 map to left, center, right, justify, distribute and Thai. Any
        // other value, such as 4, prints a message and leaves the paragraph with no alignment flag
        // at all, because both sets were already cleared.
        int value = ((Integer) alignment).intValue();

        switch (value) {
            case 0:
                attributes.setFlag(RtfKeywords.ALIGN_LEFT);
                break;
            case 1:
                attributes.setFlag(RtfKeywords.ALIGN_CENTER);
                break;
            case 2:
                attributes.setFlag(RtfKeywords.ALIGN_RIGHT);
                break;
            case 3:
                attributes.setFlag(RtfKeywords.ALIGN_JUSTIFY);
                break;
            case 5:
                attributes.setFlag(RtfKeywords.ALIGN_DISTRIBUTE);
                break;
            case 9:
                attributes.setFlag(RtfKeywords.ALIGN_THAI);
                break;
            default:
                System.err.println("잘못된 alignment 값입니다. (para alignment : " + value + ")");
                return;
        }// ~switch
    }

    private void applyAdjustRight(Object value) {
        // The ADJUST_RIGHT flag that came from the style or from initAttributes is removed from
        // area. The BIDI value then decides through setProperty whether the override set carries
        // it.
        area.remove(RtfKeywords.ADJUST_RIGHT);
        boolean adjustRight = ((Boolean) value).booleanValue();
        RtfHelper.setProperty(attributes, adjustRight, RtfKeywords.ADJUST_RIGHT);
    }

    private void applyLeftIndent(Object value)
    {
        // The same indent value is written under both left-indent keywords.
        int indent = ((Integer) value).intValue();
        attributes.setValue(RtfKeywords.LEFT_INDENT, indent);
        attributes.setValue(RtfKeywords.LEFT_INDENT_ALT, indent);
    }

    private void applyRightIndent(Object value)
    {
        // The same indent value is written under both right-indent keywords.
        int indent = ((Integer) value).intValue();
        attributes.setValue(RtfKeywords.RIGHT_INDENT, indent);
        attributes.setValue(RtfKeywords.RIGHT_INDENT_ALT, indent);
    }

    private void applyFirstLineIndent(Object value) {
        // Passed through unchanged as an integer; no sign or range check is made.
        int indent = ((Integer) value).intValue();
        attributes.setValue(RtfKeywords.FIRST_LINE_INDENT, indent);
    }

    private void applyOutlineLevel(Object value) {
        // The level is copied as given, with no range check.
        int level = ((Integer) value).intValue();
        attributes.setValue(RtfKeywords.OUTLINE_LEVEL, level);
    }

    private void applySnapToGrid(Object value) {
        // The keyword is a negative flag, so the boolean is inverted: snapToGrid true passes false
        // for NO_SNAP_LINE_GRID.
        boolean snapToGrid = ((Boolean) value).booleanValue();
        RtfHelper.setProperty(attributes, !snapToGrid, RtfKeywords.NO_SNAP_LINE_GRID);
    }

    private void applySpaceBefore(Object value) {
        // The amount is copied as given, with no unit change.
        int amount = ((Integer) value).intValue();
        attributes.setValue(RtfKeywords.SPACE_BEFORE, amount);
    }

    private void applySpaceAfter(Object value) {
        // The amount is copied as given, with no unit change.
        int amount = ((Integer) value).intValue();
        attributes.setValue(RtfKeywords.SPACE_AFTER, amount);
    }

    // default value : windowControlPara
    private void applyWidowControl(Object value) {
        // Both widow flags are cleared from both sets, and exactly one is set again below. Because
        // the key is present, applyDefaults later adds nothing for it.
        area.remove(RtfKeywords.WIDOW_CONTROL_PARA);
        area.remove(RtfKeywords.NO_WIDOW_CONTROL);
        
        attributes.remove(RtfKeywords.WIDOW_CONTROL_PARA);

        attributes.remove(RtfKeywords.NO_WIDOW_CONTROL);

        if (((Boolean) value).booleanValue())
            attributes.setFlag(RtfKeywords.WIDOW_CONTROL_PARA);
        else
            attributes.setFlag(RtfKeywords.NO_WIDOW_CONTROL);
    }

    private void applyPageBreakBefore(Object value) {
        // The boolean is passed straight to setProperty for PAGE_BREAK_BEFORE.
        boolean pageBefore = ((Boolean) value).booleanValue();
        RtfHelper.setProperty(attributes, pageBefore, RtfKeywords.PAGE_BREAK_BEFORE);
    }

    private void applyHyphenate(Object value) {
        // Inverted before being passed to setToggle, unlike most handlers here, which use
        // setProperty.
        boolean hyphennate = ((Boolean) value).booleanValue();
        RtfHelper.setToggle(attributes, !hyphennate, RtfKeywords.HYPHENATE_PARA);
    }

    // 해당문단이 다른페이지에 오지 않도록 한다.
    private void applyKeepTogether(Object value) {
        // The boolean is passed straight to setProperty.
        boolean keepTogether = ((Boolean) value).booleanValue();
        RtfHelper.setProperty(attributes, keepTogether, RtfKeywords.KEEP_TOGETHER);
    }

    // 해당문단과 다음 문단이 다른페이지에 오지 않도록 한다.
    private void applyKeepWithNext(Object value) {
        // The boolean is passed straight to setProperty.
        boolean keepWithNext = ((Boolean) value).booleanValue();
        RtfHelper.setProperty(attributes, keepWithNext, RtfKeywords.KEEP_WITH_NEXT);
    }

    private void applyNoLineNumbers(Object value) {
        boolean noLineNumbers = ((Boolean) value).booleanValue();
        // The boolean is passed straight to setProperty.
        RtfHelper.setProperty(attributes, noLineNumbers, RtfKeywords.NO_LINE_NUMBERS);
    }

    //해당 문단을 line어디에서나 break가 될 수 있도록.
    private void applyNoCharWrap(Object value) {
        // The keyword is a negative flag, so charWrap true passes false.
        boolean charWrap = ((Boolean) value).booleanValue();
        RtfHelper.setProperty(attributes, !charWrap, RtfKeywords.NO_CHAR_WRAP);
    }

    /**
     * 해당문단은 Word 간의 break가 없다.(어절단위로 break) default value : word 사이에서 line break
     * 
     * @param value
     *            Object
     */
    private void applyNoWordWrap(Object value) {
        // The style's NO_WORD_WRAP is removed from area first, so only the direct value, passed
        // through inverted, decides the flag.
        area.remove(RtfKeywords.NO_WORD_WRAP);
        boolean wordWrap = ((Boolean) value).booleanValue();
        RtfHelper.setProperty(attributes, !wordWrap, RtfKeywords.NO_WORD_WRAP);
    }

    /**
     * text가 자신의 프레임에서 overflow 된때 해당 line을 한줄짜리로 생성.
     * 
     * @param value
     */
    private void applyNoOverflow(Object value) {
        // Inverted like the other negative keywords: noOverflow true passes false for NO_OVERFLOW.
        boolean noOverflow = ((Boolean) value).booleanValue();
        RtfHelper.setProperty(attributes, !noOverflow, RtfKeywords.NO_OVERFLOW);
    }

    /**
     * Paragraph의 시작 punctuation mark와 함께 호환되는 결과에서 왼쪽 margin보다 작게 정렬하지 않도록 한다. 예를들어 콤마가
     * 첫 글자로 들어오면 콤마 글자부터 출력되도록 한다.
     * 
     * @param value
     */
    private void applyTopLinePunct(Object value) {
        boolean topLinePunct = ((Boolean) value).booleanValue();
        // Not inverted; the boolean maps directly onto TOP_LINE_PUNCT.
        RtfHelper.setProperty(attributes, topLinePunct, RtfKeywords.TOP_LINE_PUNCT);
    }

    /**
     * 한글과 영어 사이의 grid size를 변경하지 않음.
     * 
     * @param value
     */
    private void applyAutoSpaceAlpha(Object value) {
        boolean autoSpaceAlpha = ((Boolean) value).booleanValue();
        // Not inverted. When this key is absent, applyDefaults sets the flag on area.
        RtfHelper.setProperty(attributes, autoSpaceAlpha, RtfKeywords.AUTO_SPACE_ALPHA);
    }

    /**
     * 한글과 digit 사이의 grid size 변경하지 않음.
     * 
     * @param value
     *            Object
     */
    private void applyAutoSpaceNumber(Object value) {
        boolean autoSpaceNumber = ((Boolean) value).booleanValue();
        // Not inverted. When this key is absent, applyDefaults sets the flag on area.
        RtfHelper.setProperty(attributes, autoSpaceNumber, RtfKeywords.AUTO_SPACE_NUMBER);
    }

    /**
     * 한 줄의 텍스트 정렬 configure default value : text-auto
     * @param fontAlign Object
     */
    private void applyFontAlign(Object fontAlign) {
        Object keyword;
        // Values 0 to 4 map to hanging, center, roman, variable and auto. Any other value prints a
        // message and returns without setting a flag.
        int value = ((Integer) fontAlign).intValue();

        switch (value) {
            case 0:
                keyword = RtfKeywords.FONT_ALIGN_HANGING;
                break;
            case 1:
                keyword = RtfKeywords.FONT_ALIGN_CENTER;
                break;
            case 2:
                keyword = RtfKeywords.FONT_ALIGN_ROMAN;
                break;
            case 3:
                keyword = RtfKeywords.FONT_ALIGN_VARIABLE;
                break;
            case 4:
                keyword = RtfKeywords.FONT_ALIGN_AUTO;
                break;
            default:
                System.err.println("invalid text alignment value : " + value + " (ref : IParagraphValue)");
                return;
        }

        attributes.setFlag(keyword);
    }

    /**
     * Paragraph의 Border를 변환. top, left, bottom, right, between
     */
    private void applyBorders(Object value) {
        // The array is read by position: 0 top, 1 left, 2 bottom, 3 right, 4 between, so it needs
        // at least five entries. A null entry writes nothing, so any border from the style stays
        // in area.
        BorderFormat[] borders = ((Borders) value).borders;
        if (borders[0] != null) {
            // Each side's value is built by RtfHelper.createParagraph from the border format and
            // the document.
            attributes.setValue(RtfKeywords.BORDER_TOP, RtfHelper.createParagraph(borders[0], document));
        }
        if (borders[1] != null) {
            attributes.setValue(RtfKeywords.BORDER_LEFT, RtfHelper.createParagraph(borders[1], document));
        }
        if (borders[2] != null) {
            attributes.setValue(RtfKeywords.BORDER_BOTTOM, RtfHelper.createParagraph(borders[2], document));
        }
        if (borders[3] != null) {
            attributes.setValue(RtfKeywords.BORDER_RIGHT, RtfHelper.createParagraph(borders[3], document));
        }
        if (borders[4] != null) {
            attributes.setValue(RtfKeywords.BORDER_BETWEEN, RtfHelper.createParagraph(borders[4], document));
        }
    }

    /**
     * LineSpacingValue property handle method.
     * 
     * @param value
     *            Object
     */
    private void applyLineSpacingValue(Object value) {
        // Stored until the rule is also known. Whichever of the two keys arrives second produces
        // the output in applyLineSpacing.
        lineSpacingValue = (Integer) value;
        applyLineSpacing();
    }

    /**
     * LineSpacingRule property 처리 메소드.
     * 
     * @param value
     *            Object
     */
    private void applyLineSpacingRule(Object value) {
        // Stored until the value is also known. The pair stays on the instance until reset().
        lineSpacingRule = (Integer) value;
        applyLineSpacing();
    }

    /**
     * SpacingBeforeAuto property handler
     * 
     * @param value
     *            Object
     */
    private void applySpaceBeforeAuto(Object value) {
        boolean auto = ((Boolean) value).booleanValue();
        // The boolean is passed straight to setToggle, with no inversion.
        RtfHelper.setToggle(attributes, auto, RtfKeywords.SPACE_BEFORE_AUTO);
    }

    /**
     * SpacingAfterAuto property handler
     * 
     * @param value
     *            Object
     */
    private void applySpaceAfterAuto(Object value) {
        boolean auto = ((Boolean) value).booleanValue();
        // The boolean is passed straight to setToggle, with no inversion.
        RtfHelper.setToggle(attributes, auto, RtfKeywords.SPACE_AFTER_AUTO);
    }

    /**
     * applyLineSpacingRule, applyLineSpacingValue 처리 후 변환에 수행되는 메소드. 두 메소드에서 처리 값들을
     * 처리 처리에 의존성이 있기 때문에 각각 처리되지 않고, 각 메소드의 후연산으로 처리되도록 정의됨.
     */
    private void applyLineSpacing() {
        // Until both halves have been seen, nothing is written.
        if (lineSpacingRule == null || lineSpacingValue == null)
            return;
        int rule = lineSpacingRule.intValue();
        int value = lineSpacingValue.intValue();
        // Rule 0 gives multiple 1 with the value. Rule 2 gives multiple 0 with the value. Rule 1
        // gives multiple 0 with the value negated, e.g. 360 becomes -360. Any other rule writes
        // nothing.
        if (rule == 0) {
            attributes.setValue(RtfKeywords.LINE_SPACING_MULTIPLE, 1);
            attributes.setValue(RtfKeywords.LINE_SPACING, value);
        } else if (rule == 2) {
            attributes.setValue(RtfKeywords.LINE_SPACING_MULTIPLE, 0);
            attributes.setValue(RtfKeywords.LINE_SPACING, value);
        } else if (rule == 1) {
            attributes.setValue(RtfKeywords.LINE_SPACING_MULTIPLE, 0);
            attributes.setValue(RtfKeywords.LINE_SPACING, -value);
        }
    }

    // /////////////////////////////////
    // tab property handler
    // / ////////////////////////////////
    /**
     * Tab property 처리 메소드.
     * @param value
     */
    private void applyTabs(Object value)
    {
        // An empty list returns without creating a ruler, so any TABS value from the style stays
        // in area.
        TabStopList stops = (TabStopList) value;
        if (stops.getTabCount() == 0)
            return;

        // A new ruler for each tab list, stored as the TABS value. addTabStop reads the tabRuler
        // field, so the field must be set before the loop.
        tabRuler = new RtfTabRuler(document.getWriter());
        attributes.setValue(RtfKeywords.TABS, tabRuler);

        for (int i = 0; i < stops.getTabCount(); i++) {
            addTabStop(stops.getTab(i));
        }

    }

    /**
     * Tab Element Append 메소드.
     * @param stop TabStop
     */
    private void addTabStop(TabStop stop)
    {
        // Each stop becomes its own DocumentBody, built with the ruler as its first argument; its
        // attributes hold that stop's keywords.
        DocumentBody tabStop = new DocumentBody(tabRuler, document.getWriter());
        RtfAttributes attribute = tabStop.getAttributes();

        int pos = stop.getPosition();
        int align = stop.getAlignment();
        int leader = stop.getLeader();

        // Every stop gets a position, except bar stops, which move it to TAB_BAR below.
        attribute.setValue(RtfKeywords.TAB_POSITION, pos);

        // set align==========================
        switch (align) {
            // Alignment 0 sets no flag. For 4, the position moves to the bar keyword: pos 720
            // gives TAB_BAR 720 and no TAB_POSITION.
            case 0:
                break;// left align is default;
            case 1:
                attribute.setFlag(RtfKeywords.TAB_CENTER);
                break;
            case 2:
                attribute.setFlag(RtfKeywords.TAB_RIGHT);
                break;
            case 3:
                attribute.setFlag(RtfKeywords.TAB_DECIMAL);
                break;
            case 4:
                attribute.setValue(RtfKeywords.TAB_BAR, pos);
                attribute.remove(RtfKeywords.TAB_POSITION);
                break;
            case 5:
                attribute.setFlag(RtfKeywords.LIST_TAB);
                break;

            // An unknown alignment is only logged, and only in debug mode, so the stop keeps its
            // position with no alignment flag.
            default:
                if (RtfLog.debug)
                    RtfLog.logError("invalid tab alignment : " + align);
        }

        // set leader==========================
        switch (leader) {
            // Leader 0 adds no flag. Values 1 to 6 each set one leader flag.
            case 0:
                break;
            case 1:
                attribute.setFlag(RtfKeywords.TAB_LEADER_DOT);
                break;
            case 2:
                attribute.setFlag(RtfKeywords.TAB_LEADER_HYPHEN);
                break;
            case 3:
                attribute.setFlag(RtfKeywords.TAB_LEADER_UNDERLINE);
                break;
            case 4:
                attribute.setFlag(RtfKeywords.TAB_LEADER_THICK);
                break;
            case 5:
                attribute.setFlag(RtfKeywords.TAB_LEADER_EQUAL);
                break;
            case 6:
                attribute.setFlag(RtfKeywords.TAB_LEADER_MIDDLE_DOT);
                break;
            default:
                // An unknown leader is only logged in debug mode, and the stop keeps no leader
                // flag.
                if (RtfLog.debug)
                    RtfLog.logError("invalid tab leader : " + leader);
        }

    }

    /**
     * ListInfo 처리 메소드.
     * @param value
     */
    private void applyListInfo(Object value) {
        ListInfo info = (ListInfo) value;

        // The override id and level go into the override set first, and are also used below to
        // find the list style.
        int listOverrideId = info.getListOverrideId();
        int listLevel = info.getLevel();

        RtfFrameContainer frame;

        // /////////////////////////////////////////////////
        // listLabel
        // /////////////////////////////////////////////////

        // 1. listOverride 지정
        attributes.setValue(RtfKeywords.LIST_OVERRIDE_ID, listOverrideId);

        // 2. level 지정
        attributes.setValue(RtfKeywords.LIST_LEVEL, listLevel);

        // 3. listLabel 지정
        if (paragraphArea != null) {
            // A label frame is attached only when convert has created a paragraph. A direct call
            // to convertProperties without convert skips the label.
            frame = new RtfFrameContainer(document.getWriter());
            frame.setText(info.getLabel());
            paragraphArea.setParagraphProperties(frame);

            // The font is added to the document's font table by name, and its number is written on
            // the label frame.
            if (info.getFont() != null)
                frame.getAttributes().setValue(RtfKeywords.FONT_NUMBER, RtfHelper.addFont(info.getFont().getName(), document));

        }

        // /////////////////////////////////////////////////
        // listStyle
        // /////////////////////////////////////////////////

        // 1. header4에 해당 listStyle을 해석해서 넣음.
        Style style = document.getStyleSheet().findStyle("\\LIST\\" + listOverrideId);

        // The list style is found by a path built from the override id. If it exists, the override
        // entry is built once per id and then reused from the list table.
        if (style != null) {
            if (!document.getListTable().containsListOverride(listOverrideId)) {
                // A new ListConverter is made for each override id seen for the first time.
                ListConverter converter = new ListConverter(document);
                ListOverrideTable pListOverride = converter.getListTable();
                pListOverride.setOverrideLevel(listOverrideId);
                // The converter's properties for the style are merged into the new override's
                // attributes before it is stored.
                pListOverride.getAttributes().merge(converter.convertProperties(style));
                // Storing it under its id means later paragraphs with the same id skip the
                // conversion above.
                document.getListTable().putListOverride(listOverrideId, pListOverride);
            }

            // 2. header4에서 해당 속성들을 가져옴.
            int listid = ((Integer) document.getListTable().getListOverride(listOverrideId).getAttributes().get(RtfKeywords.LIST_ID))
                    .intValue();
            ListEntry listInfo = document.getListTable().getList(listid);

            // 해당 level의 paragraph 속성을 적용한다.
            if (listInfo.getLevel(listLevel) != null) {
                // Only the level's attributes that belong to the paragraph schema are merged, and
                // they go straight into area.
                RtfAttributes attr = listInfo.getLevel(listLevel).getAttributes();
                area.merge(attr.filter(RtfSchemaTable.paragraphTag));
            }
        } else {
            // With no list style, indents in area are set to zero and TABS is removed from area.
            area.setValue(RtfKeywords.LEFT_INDENT, 0);
            area.setValue(RtfKeywords.LEFT_INDENT_ALT, 0);
            area.setValue(RtfKeywords.FIRST_LINE_INDENT, 0);
            area.remove(RtfKeywords.TABS);
        }
    }

    /**
     * Shading works : Apply shading element method.
     * @param value
     *            shading type pattern
     */
    private void applyShading(Object value) {
        // Patterns 0, 5, 10 … 100 from the listed set become SHADING values of pattern*100, e.g.
        // 25 becomes 2500. Patterns 101 to 112 each set one background flag. Any other pattern
        // sets nothing, but colours are still written to area through the document colour table.
        BorderStyle border = (BorderStyle) value;

        switch (border.pattern) {
            case 0:
            case 5:
            case 10:
            case 12:
            case 15:
            case 20:
            case 25:
            case 30:
            case 35:
            case 37:
            case 40:
            case 45:
            case 50:
            case 55:
            case 60:
            case 62:
            case 65:
            case 70:
            case 75:
            case 80:
            case 85:
            case 87:
            case 90:
            case 95:
            case 100:
                attributes.setValue(RtfKeywords.SHADING, border.pattern * 100);
                break;
            case 101:
                attributes.setFlag(RtfKeywords.BACKGROUND_DARK_HORIZ);
                break;
            case 102:
                attributes.setFlag(RtfKeywords.BACKGROUND_DARK_VERT);
                break;
            case 103:
                attributes.setFlag(RtfKeywords.BACKGROUND_DARK_F_DIAG);
                break;
            case 104:
                attributes.setFlag(RtfKeywords.BACKGROUND_DARK_B_DIAG);
                break;
            case 105:
                attributes.setFlag(RtfKeywords.BACKGROUND_DARK_CROSS);
                break;
            case 106:
                attributes.setFlag(RtfKeywords.BACKGROUND_DARK_D_CROSS);
                break;
            case 107:
                attributes.setFlag(RtfKeywords.BACKGROUND_HORIZ);
                break;
            case 108:
                attributes.setFlag(RtfKeywords.BACKGROUND_VERT);
                break;
            case 109:
                attributes.setFlag(RtfKeywords.BACKGROUND_F_DIAG);
                break;
            case 110:
                attributes.setFlag(RtfKeywords.BACKGROUND_B_DIAG);
                break;
            case 111:
                attributes.setFlag(RtfKeywords.BACKGROUND_CROSS);
                break;
            case 112:
                attributes.setFlag(RtfKeywords.BACKGROUND_D_CROSS);
                break;
        }
        // foreground color
        if (border.foregroundColor != null)
            area.setValue(RtfKeywords.FOREGROUND_PATTERN, document.getColorTable().getColorIndex(border.foregroundColor.getRGB()));
        // background color
        if (border.backgroundColor != null)
            area.setValue(RtfKeywords.BACKGROUND_PATTERN, document.getColorTable().getColorIndex(border.backgroundColor.getRGB()));

    }

    /**
     * Frame 관련 element 처리. 이 메소드에서 문단을 Frame 처리할때 Border 속성을 제외한 나머지 속성들을 처리.
     * @param value Object
     */
    private void applyFrame(Object value) {
        // Frame settings go straight into area, not the override set. Each anchor or alignment is
        // compared by its toString text.
        FrameAlignment align = (FrameAlignment) value;

        if (align.getHorizontalAnchor() != null) {
            String horiz = align.getHorizontalAnchor().toString();
            // "text" maps to the column anchor. Unknown text is logged only in debug mode.
            if (horiz.equals("text"))
                area.setFlag(RtfKeywords.FRAME_HORZ_COLUMN);
            else if (horiz.equals("margin"))
                area.setFlag(RtfKeywords.FRAME_HORZ_MARGIN);
            else if (horiz.equals("page"))
                area.setFlag(RtfKeywords.FRAME_HORZ_PAGE);
            else if (RtfLog.debug)
                RtfLog.logError("invalid frame horizontal anchor : " + horiz);
        }

        // Five x alignments are recognised. Anything else sets no flag and is logged only in debug
        // mode.
        if (align.getXAlign() != null) {
            String xAnchor = align.getXAlign().toString();
            if (xAnchor.equals("left"))
                area.setFlag(RtfKeywords.POSITION_X_LEFT);
            else if (xAnchor.equals("center"))
                area.setFlag(RtfKeywords.POSITION_X_CENTER);
            else if (xAnchor.equals("right"))
                area.setFlag(RtfKeywords.POSITION_X_RIGHT);
            else if (xAnchor.equals("inside"))
                area.setFlag(RtfKeywords.POSITION_X_INSIDE);
            else if (xAnchor.equals("outside"))
                area.setFlag(RtfKeywords.POSITION_X_OUTSIDE);
            else if (RtfLog.debug)
                RtfLog.logError("invalid frame x alignment : " + xAnchor);
        }

        if (align.getVerticalAnchor() != null) {
            String vert = align.getVerticalAnchor().toString();
            // "text" maps to the paragraph vertical anchor.
            if (vert.equals("text"))
                area.setFlag(RtfKeywords.FRAME_VERT_PARA);
            else if (vert.equals("margin"))
                area.setFlag(RtfKeywords.FRAME_VERT_MARGIN);
            else if (vert.equals("page"))
                area.setFlag(RtfKeywords.FRAME_VERT_PAGE);
            else if (RtfLog.debug)
                RtfLog.logError("invalid frame vertical anchor : " + vert);
        }

        // Six y alignments are recognised, including "inline". Anything else sets no flag.
        if (align.getYAlign() != null) {
            String yAnchor = align.getYAlign().toString();
            if (yAnchor.equals("inline"))
                area.setFlag(RtfKeywords.POSITION_Y_INLINE);
            else if (yAnchor.equals("top"))
                area.setFlag(RtfKeywords.POSITION_Y_TOP);
            else if (yAnchor.equals("center"))
                area.setFlag(RtfKeywords.POSITION_Y_CENTER);
            else if (yAnchor.equals("bottom"))
                area.setFlag(RtfKeywords.POSITION_Y_BOTTOM);
            else if (yAnchor.equals("inside"))
                area.setFlag(RtfKeywords.POSITION_Y_INSIDE);
            else if (yAnchor.equals("outside"))
                area.setFlag(RtfKeywords.POSITION_Y_OUTSIDE);
            else if (RtfLog.debug)
                RtfLog.logError("invalid frame y alignment : " + yAnchor);
        }

        // "none" sets OVERLAY and "not-beside" sets FRAME_NO_WRAP. "around" and unknown values set
        // nothing.
        if (align.getWrap() != null) {
            String wrap = align.getWrap().toString();
            if (wrap.equals("none"))
                area.setFlag(RtfKeywords.OVERLAY);
            else if (wrap.equals("not-beside"))
                area.setFlag(RtfKeywords.FRAME_NO_WRAP);
            else if (wrap.equals("around"))
                ; // default value
            else if (RtfLog.debug)
                RtfLog.logError("invalid frame wrap value : " + wrap);
        }

        // The width is converted with RtfHelper.toInt.
        if (align.getWidth() != null)
            area.setValue(RtfKeywords.ABSOLUTE_WIDTH, RtfHelper.toInt(align.getWidth()));

        // The rule is read only when a height is given. A null or "auto" rule removes the height.
        // "at-least" writes it positive, and any other rule negative: exact 400 gives -400.
        if (align.getHeight() != null) {
            Object autoHeight = align.getHeightRule();
            if (autoHeight == null || autoHeight.equals("auto")) {
                area.remove(RtfKeywords.ABSOLUTE_HEIGHT);
            } else if (autoHeight.equals("at-least")) {
                area.setValue(RtfKeywords.ABSOLUTE_HEIGHT, RtfHelper.toInt(align.getHeight())); // at-least : +
            } else
                area.setValue(RtfKeywords.ABSOLUTE_HEIGHT, -RtfHelper.toInt(align.getHeight())); // exact : -
        }

        // One is subtracted from both coordinates: X 1440 is written as 1439.
        if (align.getX() != null)
            area.setValue(RtfKeywords.POSITION_X, RtfHelper.toInt(align.getX()) - 1);

        if (align.getY() != null)
            area.setValue(RtfKeywords.POSITION_Y, RtfHelper.toInt(align.getY()) - 1);

        // The anchor lock must be a Boolean; setToggle applies it to area.
        if (align.getAnchorLock() != null)
            RtfHelper.setToggle(area, ((Boolean) align.getAnchorLock()).booleanValue(), RtfKeywords.ABSOLUTE_LOCK);

        // Equal horizontal and vertical spacing become the single DISTANCE_FRAME_TEXT value, e.g.
        // 180 and 180. Spacing of 180 and 0 gives separate X 180 and Y 0.
        if (align.getHSpace() != null && align.getVSpace() != null && align.getHSpace().equals(align.getVSpace()))
            area.setValue(RtfKeywords.DISTANCE_FRAME_TEXT, RtfHelper.toInt(align.getHSpace()));
        else {
            if (align.getHSpace() != null)
                area.setValue(RtfKeywords.DISTANCE_FRAME_TEXT_X, RtfHelper.toInt(align.getHSpace()));
            if (align.getVSpace() != null)
                area.setValue(RtfKeywords.DISTANCE_FRAME_TEXT_Y, RtfHelper.toInt(align.getVSpace()));
        }

        // Only counts from 1 to 10 are kept; 0 or 11 are dropped with no message.
        if (align.getLines() != null) {
            int size = RtfHelper.toInt(align.getLines());
            if (size >= 1 && size <= 10)
                area.setValue(RtfKeywords.DROP_CAP_LINES, size);
        }

        // "none", "drop" and "margin" map to 0, 1 and 2. Anything else writes nothing.
        if (align.getDropCap() != null) {
            String alignRaw = align.getDropCap().toString();

            if (alignRaw.equals("none"))
                area.setValue(RtfKeywords.DROP_CAP_TEXT, 0);
            else if (alignRaw.equals("drop"))
                area.setValue(RtfKeywords.DROP_CAP_TEXT, 1);
            else if (alignRaw.equals("margin"))
                area.setValue(RtfKeywords.DROP_CAP_TEXT, 2);
            else if (RtfLog.debug)
                RtfLog.logError("invalid drop cap : " + alignRaw);
        }
    }

}
