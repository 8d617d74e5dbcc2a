/*
 * Builds one RTF style definition from a style's property table and registers it in the exporter's
 * stylesheet. convertProperties picks sub-converters by the style's wType, seeds the definition's
 * attribute set from a resolved base style of the same type, and routes every property through
 * handleProperty. handleProperty lets the paragraph, run, table, row and cell converters claim a
 * key first and only then handles the style's own keys. The sub-converters' buffers are then
 * merged in, a default font size is added where needed, the definition is registered, and the
 * next-style index is set. The converter fields are shared between these steps, and reset clears
 * them between styles.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.header.StyleDefinition;
import com.tf.write.export.rtf.rtflib.header.StyleSheet;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XmlAttrName;

import java.util.Enumeration;

public class StyleConverter extends AbstractRtfConverter {
    /**
     * Document stylesheet, fetched again on each convertProperties call; it is used to find base
     * and next-style indexes and to register the finished definition.
     */
    private StyleSheet styleSheet;

    /**
     * Sub-converters are created per style type in convertProperties and write into the style's
     * attribute set; a null one never sees a property. Only reset clears them, so reset must run
     * between styles of different types.
     */
    private RtfParagraphConverter paragraphConverter;
    private RtfRunWriter characterConverter;
    private TableConverter tableConverter;
    private TableRowConverter rowConverter;
    private TableCellConverter cellConverter;

    /**
     * Definition built by the current convertProperties call, exposed afterwards through getStyle.
     */
    private StyleDefinition style;
    private RtfAttributes buffer;

    /**
     * Name from the next-style property, turned into a stylesheet index only at the end of
     * convertProperties.
     */
    private String styleName; // next sibling

    public StyleConverter(RtfExporter document) {
        super(document);
    }

    public RtfElement convert(Element area) {
        return null;
    }

    /**
     * The order of steps decides precedence: base-style attributes are copied into area first,
     * then each property goes through handleProperty, then the sub-converters' buffers are merged
     * over the result. The style's own values therefore override inherited ones.
     */
    public RtfAttributes convertProperties(PropertyTable input) {
        // header 만들어 놓고 시작한다.
        style = new StyleDefinition(document.getWriter());
        area = style.getAttributes();
        buffer = new RtfAttributes();
        styleSheet = document.getStyleTable();
        // The wType entry is required because it decides which sub-converters exist. A paragraph
        // style gets paragraph and run converters, a character style only a run converter, and a
        // table style all five. Any other type gets none, so only the style keys in handleProperty
        // apply.
        String type = (String) input.get(XmlAttrName.wType);
        if (type.equals("paragraph")) {
            paragraphConverter = new RtfParagraphConverter(document, area);
            characterConverter = new RtfRunWriter(document, area);
        } else if (type.equals("character")) {
            characterConverter = new RtfRunWriter(document, area);
        } else if (type.equals("table")) {
            paragraphConverter = new RtfParagraphConverter(document, area);
            characterConverter = new RtfRunWriter(document, area);
            tableConverter = new TableConverter(document, area);
            rowConverter = new TableRowConverter(document, area);
            cellConverter = new TableCellConverter(document, area);
        }

        // 기본 구성은 RESOLVER_KEY 값을 가지고 한다.
        Object value = input.get(ElementUtil.RESOLVER_KEY);
        // The resolved base style is applied only when its type matches this one, so a paragraph
        // style whose base is a character style inherits nothing.
        if (value != null) {
            Style resolveStyle = (Style) value;

            if (type.equals((String) resolveStyle.get(XmlAttrName.wType))) {
                StyleDefinition resolveHeader;
                // 우선 rtf header에서 해당스타일을 찾고 찾지 못할경우 styleSheet에 header를 만들어 준다.
                if (resolveStyle.get(XML.Tag.NAME) != null && styleSheet.getStyleIndex(RtfHelper.getFileName((String) resolveStyle.get(ElementUtil.NAME_KEY))) == -1) {
                    resolveHeader = RtfHelper.buildHeader(resolveStyle, document);
                } else {
                    int index = styleSheet.getStyleIndex(RtfHelper.getFileName((String) resolveStyle.get(ElementUtil.NAME_KEY)));
                    resolveHeader = styleSheet.getStyle(index);
                }

                // Inherited attributes go in before any own property. STYLE_BASED_ON stores the
                // base's stylesheet index, looked up by the same getFileName name that was used to
                // find it.
                if (resolveHeader != null) {
                    area.putAll(resolveHeader.getAttributes());
                    area.put(RtfKeywords.STYLE_BASED_ON, styleSheet.getStyleIndex(RtfHelper.getFileName((String) resolveStyle.get(ElementUtil.NAME_KEY))));
                }
            }
        }

        if(RtfLog.debug) {
            RtfLog.logSection("begin style property convert.");
        }
        // Each entry is offered to handleProperty. The return value only chooses which debug line
        // is logged, so unhandled keys are dropped without notice when logging is off.
        for (Enumeration keys = input.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object keyValue = input.get(key);

            if (handleProperty(key, keyValue)) {
                if(RtfLog.debug) {
                    RtfLog.log(key.toString() + " - " + keyValue.toString());
                }
            } else {
                if(RtfLog.debug) {
                    RtfLog.log(key.toString() + " - " + keyValue.toString() + "------------------------------ unhandled.");
                }
            }
        }

        // 하위 converter의 property를 모은다.
        if (paragraphConverter != null) {
            // Sub-converter buffers are merged after the property loop, so any key they filled
            // replaces the same key inherited from the base style.
            area.putAll(paragraphConverter.getAttributes());
            paragraphConverter.applyDefaults(input);
        }

        if (characterConverter != null) {
            area.putAll(characterConverter.getRunProperties());
        }

        if (tableConverter != null) {
            area.putAll(tableConverter.getTableBuffer());
        }
        if (rowConverter != null) {
            area.putAll(rowConverter.getRowBuffer());
        }
        if (cellConverter != null) {
            area.putAll(cellConverter.getCellProps());
        }

        // When nothing so far has put a font size into area, paragraph and table styles get 10 *
        // 2, which is 20; character styles get no default.
        if ((type.equals("paragraph") || type.equals("table")) && !area.containsKey(RtfKeywords.FONT_SIZE)) {
            // font size가 설정되지 않았다면 기본값을 넣는다.
            area.put(RtfKeywords.FONT_SIZE, 10 * 2);
        }

        // style definition에 add해 준다.
        if (type.equals("paragraph")) {
            if (style.isNamed()) {
                styleSheet.addNamedStyle(style);
            } else {
                styleSheet.addCharacterStyle(style);
            }
        } else if (type.equals("character")) {
            styleSheet.addParagraphStyle(style);
        } else if (type.equals("table")) {
            styleSheet.addTableStyle(style);
        }

        // style next sibling을 설정한다.
        if (this.styleName != null) {
            // This runs after the definition has been added to the stylesheet, so the lookup sees
            // every style registered up to this point.
            area.put(RtfKeywords.STYLE_NEXT, styleSheet.getStyleIndex(this.styleName));
        }

        return area;
    }

    /**
     * Sub-converters get first claim in the fixed order paragraph, run, table, row, cell, and the
     * first one that accepts a key keeps it. Only after that are the style's own keys tried. Keys
     * are compared by identity, so callers must pass the same constant objects. Returns false when
     * no one takes the key.
     */
    public boolean handleProperty(Object key, Object value) {
        boolean result = true;

        // 하위 converter가 먼저 property를 처리한다.
        if (paragraphConverter != null && paragraphConverter.handleProperty(key, value)) {
            return true;
        }

        if (characterConverter != null && characterConverter.handleProperty(key, value)) {
            return true;
        }

        if (tableConverter != null && tableConverter.handleProperty(key, value)) {
            return true;
        }

        if (rowConverter != null && rowConverter.handleProperty(key, value)) {
            return true;
        }

        if (cellConverter != null && cellConverter.handleProperty(key, value)) {
            return true;
        }

        if (key == XML.Tag.NEXT) {
            setStyleName(value);
        } else if (key == XML.Tag.NAME) {
            setStyleId(value);
        } else if (key == ElementUtil.NAME_KEY) {
            setBaseStyleIndex(value);
        } else if (key == XmlAttrName.wDefault) {
            setQuickStyle(value);
        } else if (key == XML.Tag.SEMI_HIDDEN) {
            setSemiHidden(value);
        } else {
            result = false;
        }
        return result;
    }

    // buffer 초기화
    public void reset() {
        // styleName, style and styleSheet keep their values; the next convertProperties call
        // replaces style and styleSheet.
        area = null;
        paragraphConverter = null;
        characterConverter = null;
        tableConverter = null;
        rowConverter = null;
        cellConverter = null;
    }

    private void applyBasedOn(Object value) {
        Style resolveStyle = (Style) value;

        String styleName = (String) resolveStyle.get(XML.Tag.NAME);
        if (styleName != null) {
            if (document.getStyleTable().getStyleIndex(RtfHelper.getFileName(styleName)) == -1) {
                RtfHelper.buildHeader(resolveStyle, document);
            }

            int index = document.getStyleTable().getStyleIndex(RtfHelper.getFileName(styleName));
            StyleDefinition resolveStyleDef = document.getStyleTable().getStyle(index);
            area.put(RtfKeywords.STYLE_BASED_ON, index);
            area.putAll(resolveStyleDef.getAttributes());
        }
    }

    private void setStyleName(Object value) {
        this.styleName = (String) value;
    }

    private void setAutoUpdate(Object value) {
        if (((Boolean) value).booleanValue()) {
            area.setFlag(RtfKeywords.STYLE_AUTO_UPDATE);
        } else {
            area.clearFlag(RtfKeywords.STYLE_AUTO_UPDATE);
        }
    }

    private void setHidden(Object value) {
        if (((Boolean) value).booleanValue()) {
            area.setFlag(RtfKeywords.STYLE_HIDDEN);
        } else {
            area.clearFlag(RtfKeywords.STYLE_HIDDEN);
        }
    }

    private void setSemiHidden(Object value) {
        if (((Boolean) value).booleanValue()) {
            area.setFlag(RtfKeywords.STYLE_SEMI_HIDDEN);
        } else {
            area.clearFlag(RtfKeywords.STYLE_SEMI_HIDDEN);
        }
    }

    private void setPersonal(Object value) {
        if (((Boolean) value).booleanValue()) {
            area.setFlag(RtfKeywords.STYLE_PERSONAL);
        } else {
            area.clearFlag(RtfKeywords.STYLE_PERSONAL);
        }
    }

    private void setCompose(Object value) {
        if (((Boolean) value).booleanValue()) {
            area.setFlag(RtfKeywords.STYLE_COMPOSE);
        } else {
            area.clearFlag(RtfKeywords.STYLE_COMPOSE);
        }
    }

    private void setReply(Object value) {
        if (((Boolean) value).booleanValue()) {
            area.setFlag(RtfKeywords.STYLE_REPLY);
        } else {
            area.clearFlag(RtfKeywords.STYLE_REPLY);
        }
    }

    /**
     * NAME becomes the definition's style name, while NAME_KEY, in setBaseStyleIndex below,
     * becomes its display name after RtfHelper.getFileName.
     */
    private void setStyleId(Object value) {
        this.style.setStyleName((String) value);
    }

    private void setBaseStyleIndex(Object value) {
        this.style.setDisplayName(RtfHelper.getFileName((String) value));
    }

    /**
     * Only the exact value "on" marks the definition as named, and any other value leaves it
     * unchanged. A named paragraph style is registered through addNamedStyle.
     */
    private void setQuickStyle(Object value) {
        if(((String)value).equals("on"))
        this.style.markNamed();
    }

    /**
     * Returns the definition from the last convertProperties call, or null before the first call.
     */
    public StyleDefinition getStyle() {
        return style;
    }
}
