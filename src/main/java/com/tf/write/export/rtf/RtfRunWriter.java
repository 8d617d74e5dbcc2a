/*
 * Turns one run element of the text model into a TextRun inside the RTF document tree and turns
 * the run's properties into RTF control-word attributes. convert takes the ParagraphArea at the
 * top of the exporter's container stack and adds a run holding the element's text, cut to the
 * editable ranges when the document is restricted. It then calls convertProperties, which sends
 * each key through handleProperty to an apply method, and finally sets the list override and picks
 * a font from the class of the first character. Most apply methods fill runProperties, which is
 * merged into area (the run's own attribute set) at the end; a few write to area directly.
 * Elements that carry a field character make no run and instead open, separate or close a field on
 * the document's field stack. currentRun, area, listIndex and previousListIndex live on between
 * calls, so one writer's state carries from run to run until reset.
 */
package com.tf.write.export.rtf;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.IShape;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.FieldCharacter;
import com.tf.write.text.xml.InvalidOffsetException;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.PropertyContainer;
import com.tf.write.text.xml.RunKeys;
import com.tf.write.text.xml.StyleDescription;
import com.tf.write.text.xml.StyleKeys;
import com.tf.write.text.xml.SymbolInfo;
import com.tf.write.text.xml.XML;
import com.tf.write.util.ColorUtil;
import com.tf.write.util.FieldText;
import com.tf.writefilter.drawing.PictureData;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.writefilter.rtf.util.CharType;
import com.tf.writefilter.xmlmodel.w.IRunValue;
import com.tf.writefilter.xmlmodel.w.LanguageTable;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.write.export.rtf.rtflib.docarea.NoteArea;
import com.tf.write.export.rtf.rtflib.docarea.ParagraphArea;
import com.tf.write.export.rtf.rtflib.docarea.FieldArea;
import com.tf.write.export.rtf.rtflib.docarea.RtfFieldInstruction;
import com.tf.write.export.rtf.rtflib.docarea.RtfFieldResult;
import com.tf.write.export.rtf.rtflib.docarea.RunContainer;
import com.tf.write.export.rtf.rtflib.docarea.TextRun;
import com.tf.write.export.rtf.rtflib.drawing.DrawingElement;
import com.tf.write.export.rtf.rtflib.drawing.ShapeGroup;
import com.tf.write.export.rtf.rtflib.header.StyleDefinition;

import java.awt.Color;
import java.util.Enumeration;

/**
 * IRun을 convert할 때, 즉 RtfRun을 생성할 때마다 이 객체가 사용 된다.
 * 
 * owner가 정해진 관계로, 이 객체를 쓰기 위해서는 반드시 위치가 결정 되어 있어야 한다.
 * 즉, document에서 이 객체가 소속될 수 있는 객체로 push를 해놨어야 한다.
 */
public class RtfRunWriter extends AbstractRtfConverter implements IRunValue {

    /**
     * 전각문자. 
     * {@link #convert(Element)}에서 이 문자열은 무시 된다.
     */
    public static final char FULLWIDTH_BACKSLASH = (char)65340;

    /**
     * 현재 convert 되고 있는 run. 즉 convertProperties에서는 이 객체에 속성을 설정해준다.
     */
    private TextRun currentRun;

    /**
     * 현재 run에 적용할 속성.
     */
    private RtfAttributes runProperties;

    /**
     * Run type code from RtfHelper.toRunType, stored by applyRunType and set back to 0 by
     * initRunState and reset; the switch in applyRunType acts on it right away.
     */
    private int runType = 0;

    /**
     * Paragraph found on top of the container stack when convert began; applySymbol and setShape
     * add fields and close runs on it, so they need convert to have set it first.
     */
    private ParagraphArea docContainer;

    /**
     * listIndex of the run converted just before, compared with the current one to decide whether
     * this run gets the -1 list override marker.
     */
    private int previousListIndex = 0;
    /**
     * Value of the LIST_INDEX property; a nonzero value makes convert give the run a
     * LIST_OVERRIDE_ID. convert never clears it, so it keeps its value for later runs that lack
     * the property, until reset.
     */
    private int listIndex = 0;
    /**
     * Holds the OUTLINE_LEVEL property as an int; reset sets it back to 0.
     */
    private int outlineLevel2 = 0;

    /**
     * Passes the exporter to the base converter, which provides the document used by every method
     * here.
     */
    public RtfRunWriter(RtfExporter shapeProps) {
        super(shapeProps);
    }

    /**
     * Same as the one-argument form, but also hands the given attribute set to the base converter.
     */
    public RtfRunWriter(RtfExporter shapeProps, RtfAttributes rtfAttributes) {
        super(shapeProps, rtfAttributes);
    }

    /**
     * Null until convert or convertProperties creates it; when handleProperty runs on its own it
     * may be the same object as area.
     */
    public RtfAttributes getRunProperties() {
        return runProperties;
    }

    /**
     * convertProperties에서 설정 된 속성들과 convert 할 Element를 통해, 새로운 문서객체 모델을 생성해 낸다.
     * 이 객체를 생성해 내면 기존의 문서구조와 평행하게 새로운 문서구조가 만들어주게 된다. 그러면, 그 새로운 문서구조 상에서의 각 run 객체가 가진
     * 속성을 설정해 주는 것이 이 메소드의 역할이다.
     * @param element convert할 run element
     */
    public RtfElement convert(Element element) throws RtfExportException {

        // Read once: the field-character check and the later property conversion both use this
        // container.
        PropertyContainer properties = element.getProperties();

        // A field character marks the start, separator or end of a field, not text, so it is
        // handled on its own and null is returned: no run is added and the caller gets nothing to
        // attach.
        final Object fieldInfo = properties.get(RunKeys.FIELD_CHARACTER);
        if (fieldInfo != null) {
            this.applyFieldInstruction(fieldInfo);
            return null;
        }

        try {
            // Stays empty when no editable range overlaps the element; the font choice further
            // down then does nothing.
            String splitedText = "";

            // Peek, not pop: the paragraph stays on the stack so the next runs of the same
            // paragraph find it too.
            RtfElement container = document.peekContainer();

            if (!(container instanceof ParagraphArea)) {
                throw new RtfExportException("IRunContainer is not exist in top of rtfContainer stack.");
            } else {
                docContainer = (ParagraphArea) container;
            }

            // In a restricted document only the parts of the element that lie inside editable
            // ranges are kept. Example: element 10..30 with ranges 5..15 and 20..40 gives pieces
            // 10..15 and 20..30, joined in one run; the text from 15 to 20 is left out.
            if (document.isRestricted()) {
                final Rangeable[] editableRangeArray = document.getRanges();

                final int start = element.getStartOffset();
                final int end = element.getEndOffset();
                // flag to check the first editable range.
                boolean checkFirst = false;
                for (int e = 0; e < editableRangeArray.length; e++) {
                    int startOffset = editableRangeArray[e].getStart();
                    int endOffset = editableRangeArray[e].getEnd();
                    // Intersection of the range with the element: the later start and the earlier
                    // end; a result with start not below end means no overlap.
                    startOffset = (startOffset > start) ? startOffset : start;
                    endOffset = (endOffset < end) ? endOffset : end;
                    if (startOffset < endOffset) {
                        // The first overlapping piece creates the run and fresh attribute sets;
                        // later pieces are appended to that same run, so one element still gives
                        // at most one TextRun.
                        if (!checkFirst) {
                            splitedText = element.getDocument().getText(startOffset, endOffset - startOffset);
                            currentRun = docContainer.addRun(splitedText);
                            area = currentRun.getAttributes();
                            runProperties = new RtfAttributes();
                            checkFirst = true;
                        } else {
                            // The test looks at splitedText, which still holds the first piece, so
                            // when the first piece is a lone full-width backslash no later piece
                            // is appended.
                            if (splitedText.length() == 1 && splitedText.charAt(0) == FULLWIDTH_BACKSLASH) {
                                // 전각 문자 \가 있으면 무시 한다.
                            } else {
                                currentRun.appendText(element.getDocument().getText(startOffset, endOffset - startOffset));
                            }
                        }
                    }
                }
            } else {
                // Unrestricted: the whole element text, length end minus start; getText throws
                // InvalidOffsetException for a bad range, caught below.
                splitedText = element.getDocument().getText(element.getStartOffset(),
                    element.getEndOffset() - element.getStartOffset());
                currentRun = docContainer.addRun(splitedText);
                area = currentRun.getAttributes();
                runProperties = new RtfAttributes();
            }
            // The run stays in the paragraph with its attributes; only its text is set to null
            // when it is that one full-width character.
            if (splitedText.length() == 1 && splitedText.charAt(0) == FULLWIDTH_BACKSLASH) {
                // 혼자 있는 전각 역\는 제거한다.
                currentRun.setText((String) null);
            }

            // Makes this run the document's current run before properties are converted, so code
            // reached from the apply methods sees it.
            document.setCurrentRun(currentRun);

            // Always true here, since any other container has already thrown; runs of a paragraph
            // inside a note area do not advance the document's run index.
            if (container instanceof ParagraphArea) {
                if (!(docContainer.getParent() instanceof NoteArea)) {
                    document.updateRunIndex();
                }
            }
            //run attribute converting
            this.convertProperties(properties);

            // Example: two runs in a row with listIndex 3: the first gets LIST_OVERRIDE_ID 3; the
            // second finds the run before it carrying that key and gets -1 instead.
            if (listIndex != 0) {
                //listIndex가 다르면 바로 전의 element가 공백이라도 /ls를 붙여줘야 한다
                if ((docContainer.getChildCount() > 1) &&
                    (docContainer.getChild(docContainer.getChildCount() - 2) instanceof TextRun) &&
                    (((TextRun) docContainer.getChild(docContainer.getChildCount() - 2)).getProperties()
                            .get(RtfKeywords.LIST_OVERRIDE_ID) != null) &&
                    (previousListIndex == listIndex))
                {
                    // Setting -1 first means the check just below sees the key and leaves it
                    // alone.
                    area.set(RtfKeywords.LIST_OVERRIDE_ID, -1);
                }
                // A LIST_OVERRIDE_ID already in area is kept; listIndex is only written when the
                // key is missing.
                if (!area.contains(RtfKeywords.LIST_OVERRIDE_ID)) {
                    area.set(RtfKeywords.LIST_OVERRIDE_ID, listIndex);
                }
            }
            // Remembered for the next call, whether or not this run was in a list.
            previousListIndex = listIndex;

            // run 단위별로 Font 설정
            if (splitedText.length() > 0) {
                // The font is chosen from the first character alone; CharType.isLatin forces type
                // 0 whatever getType returned.
                int nCharType = CharType.getType(splitedText.charAt(0));
                // latin font를 사용해야 하는 문자
                if (CharType.isLatin(splitedText.charAt(0))) {
                    nCharType = 0;
                }

                // Type 0 uses LOW_CHAR_AUTO_FONT (from FONT_FAMILY) or the paragraph's western
                // font and writes it as both LOW_CHAR_FONT and HIGH_CHAR_AUTO_FONT; type 1 writes
                // HIGH_CHAR_FONT from the same source; type 2 uses the east-asian auto font or the
                // paragraph's east-asian font. Any other type leaves the auto-font keys untouched.
                int idx = -1;
                switch (nCharType) {
                    case 0:
                        idx = -1;
                        if (area.contains(RtfKeywords.LOW_CHAR_AUTO_FONT)) {
                            idx = ((Integer) area.get(RtfKeywords.LOW_CHAR_AUTO_FONT)).intValue();
                        } else {
                            idx = RtfHelper.getFontIndex(RunKeys.getWesternFontName(
                                    document.getCurrentParagraph().getProperties()), document);
                        }
                        // -1 means the font name was not found in the font table: no font keys are
                        // written, but the auto key below is still removed.
                        if (idx != -1) {
                            area.set(RtfKeywords.LOW_CHAR_FONT, idx);
                            currentRun.setFontName(RtfHelper.getFontName(idx, document));
                            area.set(RtfKeywords.HIGH_CHAR_AUTO_FONT, idx);
                        }
                        // The auto key only carried the candidate index to this point and is
                        // dropped so it is not written with the run.
                        area.remove(RtfKeywords.LOW_CHAR_AUTO_FONT);
                        break;
                    case 1:
                        idx = -1;
                        if (area.contains(RtfKeywords.LOW_CHAR_AUTO_FONT)) {
                            idx = ((Integer) area.get(RtfKeywords.LOW_CHAR_AUTO_FONT)).intValue();
                        } else {
                            idx = RtfHelper.getFontIndex(RunKeys.getWesternFontName(
                                    document.getCurrentParagraph().getProperties()), document);
                        }
                        if (idx != -1) {
                            area.set(RtfKeywords.HIGH_CHAR_FONT, idx);
                            currentRun.setFontName(RtfHelper.getFontName(idx, document));
                        }
                        // For type 1 the ASCII font's HIGH_CHAR_AUTO_FONT is dropped in favour of
                        // the western index just written.
                        area.remove(RtfKeywords.HIGH_CHAR_AUTO_FONT);
                        break;
                    case 2:
                        idx = -1;
                        if (area.contains(RtfKeywords.DOUBLE_BYTE_CHAR_AUTO_FONT)) {
                            idx = ((Integer) area.get(RtfKeywords.DOUBLE_BYTE_CHAR_AUTO_FONT)).intValue();
                        } else {
                            idx = RtfHelper.getFontIndex(RunKeys.getEastAsianFontName(
                                    document.getCurrentParagraph().getProperties()), document);
                        }
                        if (idx != -1) {
                            area.set(RtfKeywords.DOUBLE_BYTE_CHAR_FONT, idx);
                            currentRun.setFontName(RtfHelper.getFontName(idx, document));
                        }
                        // Removes the east-asian auto key after it has been turned into
                        // DOUBLE_BYTE_CHAR_FONT.
                        area.remove(RtfKeywords.DOUBLE_BYTE_CHAR_AUTO_FONT);
                        break;
                }
            }

            ((RunContainer) container).updateLastRun();

        } catch (InvalidOffsetException | XmlException e) {
            // Bad offsets or XML errors are logged only in debug mode; a run already added before
            // the exception stays in the paragraph, but null is returned.
            if (RtfLog.debug) {
                RtfLog.logError("run offset is bad location....(start : " + element.getStartOffset() +
                    ", end : " + element.getEndOffset() + ")");
            }
            return null;
        }

        if (RtfLog.debug) {
            RtfLog.log(currentRun.dump());
        }

        // The TextRun whose attributes were filled in place through area.
        return currentRun;
    }

    /**
     * property를 RtfAttributes type 으로 변환한다.
     * IPropsContainer를 순회면서 각각의 개별 property를 처리한다.
     * @param properties run 속성
     */
    public RtfAttributes convertProperties(PropertyTable properties) {
        // Relies on the table also being a PropertyContainer; otherwise the cast throws
        // ClassCastException.
        return convertProperties((PropertyContainer) properties);
    }

    public RtfAttributes convertProperties(PropertyContainer properties) {

        // Called standalone, without convert, this creates fresh attribute sets. Each fresh
        // runProperties starts with run type 0, and property handlers may later override it.
        if (area == null) {
            area = new RtfAttributes();
            runProperties = new RtfAttributes();
            initRunState();
        } else if (runProperties == null) {
            runProperties = new RtfAttributes();
            initRunState();
        }

        if (RtfLog.debug) {
            RtfLog.logSection("begin run property convert..");
        }

        // A character style is applied before the per-key loop: its attributes go straight into
        // area, and the run's own properties, gathered in runProperties, are merged in after them
        // at the end.
        final StyleDescription styleValue = (StyleDescription) properties.get(RunKeys.STYLE);
        if (styleValue != null) {
            final String type = (String) styleValue.get(StyleKeys.TYPE);
            if (type != null && type.equals("character")) {
                applyFontName(styleValue);
            }
        }

        // Keys are handled in the container's enumeration order; order matters where two keys
        // write the same RTF keyword, such as CHAR_SPACING and POINT_SIZE.
        final Enumeration e1 = properties.keys();
        boolean handled;
        Object key2;
        Object value2;

        while (e1.hasMoreElements()) {
            key2 = e1.nextElement();
            value2 = properties.get(key2);
            handled = handleProperty(key2, value2);
            // Unhandled keys are not an error; they are only logged in debug mode.
            if (RtfLog.debug) {
                if (handled) {
                    RtfLog.log(key2.toString() + " - " + value2.toString());
                } else {
                    RtfLog.log(key2.toString() + " - " + value2.toString() + "------------------------------ unhandled.");
                }
            }
        }

        // When no field is open, a run marked as a field run loses its character style and
        // everything already in area, including the style attributes from applyFontName and flags
        // written straight to area.
        if (properties.get("field run") != null) {
            if (document.getCurrentField() == null) {
                // Field 안의 run에 대해서는 char style 적용시키지 않는다.
                runProperties.remove(RtfKeywords.CHARACTER_STYLE);
                area.clear();
            }
        }

        // Called from convert, area is the run's own attribute set, so this merge sets the run's
        // attributes directly.
        area.addAll(runProperties);

        return area;
    }

    /**
     * Keys are matched by identity (==), not equals; the string keys match only when the caller
     * passes the same String instance, which holds for literals because Java interns them.
     */
    public boolean handleProperty(Object key, Object value) {

        if (area == null) {
            area = new RtfAttributes();
        }
        // Used on its own, with no convertProperties call, runProperties becomes the same object
        // as area, so every handler writes straight into the result.
        if (runProperties == null) {
            runProperties = this.area;
            initRunState();
        }

        boolean handled = true;

        // The RUN_PROPERTY tag is accepted and counted as handled, but nothing is written for it.
        if (key == XML.Tag.RUN_PROPERTY) {
            // 처리하지 않는다.
        } else if (key == RunKeys.EAST_ASIAN_FONT) {
            applyEastAsianFont(value);
        } else if (key == RunKeys.FONT_FAMILY) {
            applyFontFamily(value);
        } else if (key == RunKeys.ASCII_FONT) {
            applyAsciiFont(value);
        } else if (key == RunKeys.FONT_SIZE) {
            applyFontSize(value);
        } else if (key == RunKeys.BACKGROUND_COLOR) {
            applyBackgroundColor(value);
        } else if (key == RunKeys.SHADOW_COLOR) {
            applyShadowColor(value);
        } else if (key == RunKeys.ITALIC) {
            applyItalic(value);
        } else if (key == RunKeys.BOLD_FLAG) {
            applyBoldFlag(value);
        } else if (key == RunKeys.SMALL_CAPS) {
            applySmallCaps(value);
        } else if (key == RunKeys.UNDERLINE) {
            applyUnderline(value);
        } else if (key == RunKeys.UNDERLINE_COLOR) {
            applyUnderlineColor(value);
        } else if (key == RunKeys.FONT_COLOR) {
            applyFontColor(value);
        } else if (key == RunKeys.STRIKETHROUGH) {
            applyStrikethrough(value);
        } else if (key == RunKeys.SCRIPT) {
            applyScript(value);
        } else if (key == RunKeys.POSITION) {
            applyPosition(value);
        } else if (key == RunKeys.BOLD) {
            applyBold(value);
        } else if (key == RunKeys.EMBOSS) {
            applyEmboss(value);
        } else if (key == RunKeys.ENGRAVE) {
            applyEngrave(value);
        } else if (key == RunKeys.SHADOW) {
            applyShadow(value);
        } else if (key == RunKeys.OUTLINE) {
            applyOutline(value);
        } else if (key == RunKeys.DOUBLE_STRIKE) {
            applyDoubleStrikeFlag(value);
        } else if (key == RunKeys.ALL_CAPS) {
            applyAllCaps(value);
        } else if (key == RunKeys.HIDDEN_FLAG) {
            applyHiddenFlag(value);
        } else if (key == RunKeys.BORDER) {
            applyCharBorder(value);
        } else if (key == RunKeys.SHADING) {
            applyCharShading(value);
        } else if (key == RunKeys.CHAR_SPACING) {
            applyCharSpacing(value);
        } else if (key == RunKeys.POINT_SIZE) {
            applyPointSize(value);
        } else if (key == RunKeys.FONT_SCALING) {
            applyFontScaling(value);
        } else if (key == RunKeys.HIDDEN) {
            applyHidden(value);
        } else if (key == RunKeys.KERNING) {
            applyKerning(value);
        } else if (key == RunKeys.HIGHLIGHT) {
            applyHighlight(value);
        } else if (key == RunKeys.EMPHASIS_MARK) {
            applyEmphasisMark(value);
        } else if (key == RunKeys.LIST_INDEX) {
            setListIndex(value);
        } else if (key == RunKeys.OUTLINE_LEVEL) {
            setOutlineLevel(value);
        } else if (key == RunKeys.NO_BREAK_HYPHEN) {
            applyNoBreakHyphen(value);
        } else if (key == RunKeys.TAB_CHAR) {
            applyTabChar(value);
        } else if (key == "runtype") {
            applyRunType(value);
        } else if (key == RunKeys.SHAPE) {
            setShape(value);
        } else if (key == "symbol") {
            applySymbol(value);
        } else if (key == RunKeys.TEXT_EFFECT) {
            applyTextEffect(value);
        } else if (key == "field_instruction") {
            // A Boolean true clears area only; anything already gathered in runProperties survives
            // and is merged back at the end of convertProperties.
            if ((Boolean) value) {
                area.clear();
            }
        } else if (key == XML.Tag.LANGUAGE) {
            this.applyLanguage(value);
        } else if (key == StyleKeys.EAST_ASIAN_LANGUAGE) {
            this.applyEastAsianLanguage(value);
        } else if (key == StyleKeys.COMPLEX_SCRIPT_LANGUAGE) {
            this.applyComplexScriptLanguage(value);
        } else {
            // Unknown keys fall through here and are reported to the caller as not handled.
            handled = false;
        }

        return handled;
    }

    /**
     * Each new set of run properties begins visible (a style or paragraph mark written with \v
     * hides all the text under it); a HIDDEN property of true hides the run.
     */
    private void initRunState() {
        // Only the run type is reset; the attribute sets are created by the callers.
        runType = 0;
    }

    /**
     * Clears the run, area and the run-type, outline and list state; previousListIndex and
     * runProperties are left as they are.
     */
    public void reset() {

        currentRun = null;
        area = null;

        runType = 0;
        outlineLevel2 = 0;
        listIndex = 0;
    }

    /**
     * Font Name property를 설정한다.
     * @param styleValue
     */
    private void applyFontName(StyleDescription styleValue) {
        // Writes to area, not runProperties, so the style's attributes come before the run's own
        // and can be replaced by them in the final merge.
        final String fontName = (String) styleValue.get(RunKeys.NAME);
        if (fontName != null) {

            // The style is added to the style table on first use; the lookup is then repeated to
            // get the index it was given.
            if (document.getStyleTable().indexOf(RtfHelper.toStyleKey(fontName)) == -1) {
                RtfHelper.buildHeader(styleValue, document);
            }

            final int fontId = document.getStyleTable().indexOf(RtfHelper.toStyleKey(fontName));

            final StyleDefinition fontDescript = document.getStyleTable().getStyle(fontId);
            // For the default style nothing is written: no style number and none of its
            // attributes.
            if (!RunKeys.isDefaultStyle(fontName)) {
                area.set(RtfKeywords.CHARACTER_STYLE, fontId);
                // Style-sheet-only keywords are removed after the copy because they belong in the
                // style sheet entry, not in the run.
                area.addAll(fontDescript.getAttributes());
                // the style sheet's own words (sbasedon, snext...) stay in the style sheet
                area.keySet().removeAll(RtfSchemaTable.getEntries(RtfSchemaTable.styleTag));
            }
        }
    }

    /**
     * Font의 크기를 설정한다.
     * @param value
     */
    private void applyFontSize(Object value) {
        // Half points go through unchanged; for example 24 stays 24 (12 pt).
        final int halfPt = ((Integer) value).intValue();
        runProperties.set(RtfKeywords.FONT_SIZE, halfPt);
    }

    /**
     * Font의 이탤릭체 setting.
     * @param value
     */
    private void applyItalic(Object value) {
        // Unboxing throws NullPointerException on a null value. False writes an explicit 0 rather
        // than omitting the key, so it can switch off italic set by a style.
        final boolean fontItalic = (Boolean) value;

        if (fontItalic) {
            runProperties.setFlag(RtfKeywords.ITALIC);
        } else {
            runProperties.set(RtfKeywords.ITALIC, 0);
        }
    }

    /**
     * 볼드 글자 
     * @param value
     */
    private void applyBoldFlag(Object value) {
        // Same on/off scheme as italic: true sets the bold flag, false writes bold with 0.
        final boolean fontBold = (Boolean) value;

        if (fontBold) {
            runProperties.setFlag(RtfKeywords.BOLD);
        } else {
            runProperties.set(RtfKeywords.BOLD, 0);
        }
    }

    /**
     * SmallCaps
     * @param value
     */
    private void applySmallCaps(Object value) {
        // False writes SMALL_CAPS 0 so a style's small caps can be turned off.
        final Boolean isSmallCaps = (Boolean) value;
        if (isSmallCaps) {
            runProperties.setFlag(RtfKeywords.SMALL_CAPS);
        } else {
            runProperties.set(RtfKeywords.SMALL_CAPS, 0);
        }
    }

    /**
     * Font Color 
     * @param value
     */
    private void applyFontColor(Object value) {
        // The color is stored as its index in the document's color table, looked up by the RGB
        // value.
        final int colorIndex = document.getColorTable().indexOf(((Color) value).getRGB());
        runProperties.set(RtfKeywords.CHARACTER_FOREGROUND, colorIndex);
    }

    /**
     * underline
     * @param value
     */
    private void applyUnderline(Object value) {

        // Values outside 0..17 are only logged.
        final int uLine = ((Integer) value).intValue();
        // Values 0 to 17 map one to one to RTF underline keywords, for example 3 to double and 9
        // to wave; 0 maps to the explicit no-underline keyword.
        Object uLineTag = null;
        switch (uLine) {
            case 0:
                uLineTag = RtfKeywords.UNDERLINE_NONE;
                break;
            case 1:
                uLineTag = RtfKeywords.UNDERLINE;
                break;
            case 2:
                // word만이다.
                uLineTag = RtfKeywords.UNDERLINE_WORD;
                break;
            case 3:
                uLineTag = RtfKeywords.UNDERLINE_DOUBLE;
                break;
            case 4:
                uLineTag = RtfKeywords.UNDERLINE_DOTTED;
                break;
            case 5:
                uLineTag = RtfKeywords.UNDERLINE_THICK;
                break;
            case 6:
                uLineTag = RtfKeywords.UNDERLINE_DASH;
                break;
            case 7:
                uLineTag = RtfKeywords.UNDERLINE_DASH_DOT;
                break;
            case 8:
                uLineTag = RtfKeywords.UNDERLINE_DASH_DOT_DOT;
                break;
            case 9:
                uLineTag = RtfKeywords.UNDERLINE_WAVE;
                break;
            case 10:
                uLineTag = RtfKeywords.UNDERLINE_THICK_DOTTED;
                break;
            case 11:
                uLineTag = RtfKeywords.UNDERLINE_THICK_DASH;
                break;
            case 12:
                uLineTag = RtfKeywords.UNDERLINE_THICK_DASH_DOT;
                break;
            case 13:
                uLineTag = RtfKeywords.UNDERLINE_THICK_DASH_DOT_DOT;
                break;
            case 14:
                uLineTag = RtfKeywords.UNDERLINE_HEAVY_WAVE;
                break;
            case 15:
                uLineTag = RtfKeywords.UNDERLINE_LONG_DASH;
                break;
            case 16:
                uLineTag = RtfKeywords.UNDERLINE_DOUBLE_WAVE;
                break;
            case 17:
                uLineTag = RtfKeywords.UNDERLINE_THICK_LONG_DASH;
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("이런 타입의 underline이 rtf에 없습니다.(" + uLine + ")");
                }
                // Returns before the setFlag below, so an unknown style leaves any earlier
                // underline keyword as it was.
                return;
        }
        // Every mapped case, 0 included, ends up here as a flag.
        runProperties.setFlag(uLineTag);
    }

    /**
     * Underline Color
     * @param value
     */
    private void applyUnderlineColor(Object value) {
        // Underline color as a color table index, found by RGB.
        final int colorIndex = document.getColorTable().indexOf(((Color) value).getRGB());
        runProperties.set(RtfKeywords.UNDERLINE_COLOR, colorIndex);
    }

    /**
     * StrikeThrough
     * @param value
     */
    private void applyStrikethrough(Object value) {
        // False writes STRIKE 0, so strikethrough from a style can be cleared.
        final boolean fontStrikethrough = (Boolean) value;
        if (fontStrikethrough) {
            runProperties.setFlag(RtfKeywords.STRIKE);
        } else {
            runProperties.set(RtfKeywords.STRIKE, 0);
        }
    }

    /**
     * BackGround Color
     * @param value
     */
    private void applyBackgroundColor(Object value) {

        // Background color as a color table index, found by RGB.
        final int colorIndex = document.getColorTable().indexOf(((Color) value).getRGB());
        runProperties.set(RtfKeywords.CHARACTER_BACKGROUND, colorIndex);
    }

    /**
     * Shadow color
     * @param value
     */
    private void applyShadowColor(Object value) {
        // Shadow color as a color table index, found by RGB.
        final int colorIndex = document.getColorTable().indexOf(((Color) value).getRGB());
        runProperties.set(RtfKeywords.SHADOW_COLOR, colorIndex);
    }

    /**
     * Script(super, sub 자동/수동 적용)
     * @param value
     */
    private void applyScript(Object value) {
        // 1 is superscript and 2 subscript; other values only log and write nothing.
        final int script = (Integer) value;

        switch (script) {
            case 0:
                // written after a character style's \super or \sub, which it takes off
                runProperties.setFlag(RtfKeywords.NO_SUPER_SUB);
                break;
            case 1:
                runProperties.setFlag(RtfKeywords.SUPERSCRIPT);
                break;
            case 2:
                runProperties.setFlag(RtfKeywords.SUBSCRIPT);
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("잘못된 script값입니다. value : " + script + " (script값 참조:IRunValue)");
                }
                break;
        }
    }

    /**
     * Character Spacing
     * @param value
     */
    private void applyCharSpacing(Object value) {

        // The spacing value is written unchanged as EXPAND_TWIPS.
        final int sizePoint = (Integer) value;
        runProperties.set(RtfKeywords.EXPAND_TWIPS, sizePoint);
    }

    /**
     * 폰트 포인트 사이즈 
     * @param value
     */
    private void applyPointSize(Object value) {
        // Example: 30.0 gives EXPAND_TWIPS 30 and EXPAND (int)(30 / 20.0 * 4) = 6. It writes the
        // same EXPAND_TWIPS key as CHAR_SPACING, so whichever key is handled later wins.
        double sizePoint = (Double) value;
        runProperties.set(RtfKeywords.EXPAND_TWIPS, (int) sizePoint);
        runProperties.set(RtfKeywords.EXPAND, (int) (sizePoint / 20.0 * 4));
    }

    /**
     * hidden
     * @param value
     */
    private void applyHidden(Object value) {

        // False writes HIDDEN 0 so hiding from a style can be undone.
        final boolean fontHide = (Boolean) value;
        if (fontHide) {
            runProperties.setFlag(RtfKeywords.HIDDEN);
        } else {
            runProperties.set(RtfKeywords.HIDDEN, 0);
        }
    }

    /**
     * font scaling (percent)
     * @param value
     */
    private void applyFontScaling(Object value) {
        // The percentage is written as-is, for example 150 for text stretched to one and a half
        // times its width.
        final int scaling = ((Integer) value).intValue();
        runProperties.set(RtfKeywords.CHARACTER_SCALE_X, scaling);
    }

    /**
     * Raised (\\up) or lowered (\\dn) text, in half points.
     * @param value
     */
    private void applyPosition(Object value) {
        // Only the magnitude is written, under the keyword for the direction: -6 gives
        // CHARACTER_DOWN 6; zero writes nothing.
        final int position = ((Integer) value).intValue();
        if (position > 0) {
            runProperties.set(RtfKeywords.CHARACTER_UP, position);
        } else if (position < 0) {
            runProperties.set(RtfKeywords.CHARACTER_DOWN, -position);
        }
    }

    /**
     * kerning(pt)
     * @param value
     */
    private void applyKerning(Object value) {
        // The sign is dropped: -4 and 4 both write KERNING 4; zero sets the no-kerning flag
        // instead.
        final int kerning = ((Integer) value).intValue();
        if (kerning > 0) {
            runProperties.set(RtfKeywords.KERNING, kerning);
        } else if (kerning < 0) {
            runProperties.set(RtfKeywords.KERNING, -kerning);
        } else {
            runProperties.setFlag(RtfKeywords.KERNING_NONE);
        }
    }

    /**
     * BOLD 속성.
     * @param value
     */
    private void applyBold(Object value) {
        // Writes the same BOLD keyword as applyBoldFlag, but through RtfHelper.setToggle.
        final boolean boldFlag = ((Boolean) value).booleanValue();
        RtfHelper.setToggle(runProperties, boldFlag, RtfKeywords.BOLD);
    }

    /**
     * emboss
     * @param value
     */
    private void applyEmboss(Object value) {
        // On or off through RtfHelper.setToggle.
        final boolean fontEmboss = ((Boolean) value).booleanValue();
        RtfHelper.setToggle(runProperties, fontEmboss, RtfKeywords.EMBOSS);
    }

    /**
     * engrave
     * @param value
     */
    private void applyEngrave(Object value) {
        final boolean fontEngrave = ((Boolean) value).booleanValue();
        // Engrave maps to the IMPRINT keyword.
        RtfHelper.setToggle(runProperties, fontEngrave, RtfKeywords.IMPRINT);
    }

    /**
     * shadow
     * @param value
     */
    private void applyShadow(Object value) {
        // On or off through RtfHelper.setToggle.
        final boolean fontShadow = ((Boolean) value).booleanValue();
        RtfHelper.setToggle(runProperties, fontShadow, RtfKeywords.SHADOW);
    }

    /**
     * outline
     * @param value
     */
    private void applyOutline(Object value) {
        // On or off through RtfHelper.setToggle.
        final boolean fontOutline = ((Boolean) value).booleanValue();
        RtfHelper.setToggle(runProperties, fontOutline, RtfKeywords.OUTLINE);
    }

    /**
     * double strike, 즉 double stirke off 의 경우 덮어쓰기가 가능하기 때문에, 양쪽 모두 handling 가능해야 한다.
     * @param value
     */
    private void applyDoubleStrikeFlag(Object value) {
        final boolean fontDStrike = ((Boolean) value).booleanValue();
        RtfHelper.setToggle(runProperties, fontDStrike, RtfKeywords.STRIKE_DOUBLE);
    }

    /**
     * all caps
     * @param value
     */
    private void applyAllCaps(Object value) {
        // On or off through RtfHelper.setToggle.
        final boolean fontCaps = ((Boolean) value).booleanValue();
        RtfHelper.setToggle(runProperties, fontCaps, RtfKeywords.ALL_CAPS);

    }

    /**
     * hidden flag
     * @param value
     */
    private void applyHiddenFlag(Object value) {
        // Writes the same HIDDEN keyword as applyHidden, through RtfHelper.setToggle.
        final boolean fontHide = ((Boolean) value).booleanValue();
        RtfHelper.setToggle(runProperties, fontHide, RtfKeywords.HIDDEN);
    }

    /**
     * 글자에 테두리 적용
     * @param value
     */
    private void applyCharBorder(Object value) {
        // RtfHelper.toBorder gets the document as well as the format, and its result is stored as
        // one CHAR_BORDER value.
        final BorderFormat fontBorder = (BorderFormat) value;
        runProperties.set(RtfKeywords.CHAR_BORDER, RtfHelper.toBorder(fontBorder, document));
    }

    /**
     * font family
     * @param value
     */
    private void applyFontFamily(Object value) {
        // Only a candidate: convert reads LOW_CHAR_AUTO_FONT for type 0 and type 1 characters,
        // turns it into the real font keyword and removes it.
        final String fontFamily = (String) value;
        runProperties.set(RtfKeywords.LOW_CHAR_AUTO_FONT, RtfHelper
                .getFontIndex(fontFamily, document));
    }

    /**
     * AsciiFont
     * @param value
     */
    private void applyAsciiFont(Object value) {
        // HIGH_CHAR_AUTO_FONT is overwritten by convert for type 0 characters and removed for type
        // 1.
        final String asciiFont = (String) value;
        runProperties.set(RtfKeywords.HIGH_CHAR_AUTO_FONT, RtfHelper
                .getFontIndex(asciiFont, document));
    }

    /**
     * East-Asian font
     * @param value
     */
    private void applyEastAsianFont(Object value) {
        // Used by convert for type 2 characters as DOUBLE_BYTE_CHAR_FONT, then removed.
        final String eastFont = (String) value;
        runProperties.set(RtfKeywords.DOUBLE_BYTE_CHAR_AUTO_FONT, RtfHelper
                .getFontIndex(eastFont, document));
    }

    /**
     * 문자 셰이딩 
     * @param value
     */
    private void applyCharShading(Object value) {
        final BorderStyle fontShadingPattern = (BorderStyle) value;

        // The listed values are percentages, written in hundredths of a percent: 25 gives
        // CHAR_SHADING 2500. 101 to 112 pick a hatch pattern flag; any other value writes no
        // pattern.
        switch (fontShadingPattern.pattern) {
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
                runProperties.set(RtfKeywords.CHAR_SHADING,
                    100 * fontShadingPattern.pattern);
                break;
            case 101:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_HORIZ);
                break;
            case 102:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_VERT);
                break;
            case 103:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_F_DIAG);
                break;
            case 104:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_B_DIAG);
                break;
            case 105:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_CROSS);
                break;
            case 106:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_D_CROSS);
                break;
            case 107:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_DARK_HORIZ);
                break;
            case 108:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_DARK_VERT);
                break;
            case 109:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_DARK_F_DIAG);
                break;
            case 110:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_DARK_B_DIAG);
                break;
            case 111:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_DARK_CROSS);
                break;
            case 112:
                runProperties.setFlag(RtfKeywords.CHAR_BACKGROUND_DARK_D_CROSS);
        }

        // Pattern colors are written whatever the pattern value, each as a color table index.
        if (fontShadingPattern.foregroundColor != null) {
            runProperties.set(RtfKeywords.CHAR_FOREGROUND_PATTERN, document.getColorTable()
                    .indexOf((fontShadingPattern.foregroundColor).getRGB()));
        }
        if (fontShadingPattern.backgroundColor != null) {
            runProperties.set(RtfKeywords.CHAR_BACKGROUND_PATTERN, document.getColorTable()
                    .indexOf((fontShadingPattern.backgroundColor).getRGB()));
        }

    }

    /**
     * Highlight(글자에 배경색 채우기)
     * @param value
     */
    private void applyHighlight(Object value) {
        // ColorUtil maps the highlight name to a Color; null means no mapping, and nothing is
        // written.
        final String fontHighlighting = (String) value;

        Color fontHighlightColor = ColorUtil.getHighlightColor(fontHighlighting);
        if (fontHighlightColor == null) {
            return;
        }
        final int colorIndex = document.getColorTable().indexOf(fontHighlightColor.getRGB());

        runProperties.set(RtfKeywords.HIGHLIGHT, colorIndex);
    }

    /**
     * no break hypen.
     * @param value
     */
    private void applyNoBreakHyphen(Object value) {
        // The flag stands for the character, so the run's text is cleared; currentRun must exist,
        // so this only works during convert.
        runProperties.setFlag(RtfKeywords.NON_BREAKING_HYPHEN);
        currentRun.setText((String) null);
    }

    /**
     * tab char
     * @param value
     */
    private void applyTabChar(Object value) {
        // As with the no-break hyphen, the flag replaces the run's text.
        runProperties.setFlag(RtfKeywords.TAB_CHAR);
        currentRun.setText((String) null);
    }

    /**
     * run type - 모양속성, 라인 브레이크, 탭 ...etc
     * @param value
     */
    private void applyRunType(Object value) {
        // Types 2, 8 and 13 only clear the text; 4 and 5 add a page number or date flag; 6 makes a
        // line break; 14 marks a reference. Types other than those in the switch write nothing.
        runType = RtfHelper.toRunType(value);

        switch (runType) {
            case 2:
                currentRun.setText((String) null);
                break;
            case 4:
                runProperties.setFlag(RtfKeywords.PAGE_NUMBER);
                currentRun.setText((String) null);
                break;
            case 5:
                runProperties.setFlag(RtfKeywords.CURRENT_DATE);
                currentRun.setText((String) null);
                break;
            case 6:
                // 라인브랙 : 쪽브랙을 제외한 모든 브랙
                currentRun.setBreakType("line");
                currentRun.setText((String) null);
                break;
            case 8:
                currentRun.setText((String) null);
                break;
            case 11:
                // The start marker writes its flag to area rather than runProperties, and starts
                // then opens the section's char overlap tracker, the reverse of the close then
                // finish order in type 12.
                area.setFlag(RtfKeywords.COMBINE_CHARS);
                document.getCurrentSection().getCharOverlap().start();
                document.getCurrentSection().getCharOverlap().open();
                currentRun.setText((String) null);
                break;
            case 12:
                // The end marker keeps its text and closes the overlap opened by type 11.
                runProperties.setFlag(RtfKeywords.COMBINE_CHARS);
                document.getCurrentSection().getCharOverlap().close();
                document.getCurrentSection().getCharOverlap().finish();
                break;
            case 13:
                currentRun.setText((String) null);
                break;
            case 14:
                currentRun.setReferenceMark(true);
                currentRun.setText((String) null);
                break;
            case 16:
                // Types 16 and 17 write the combine flag only and do not touch the section's
                // overlap tracker.
                runProperties.setFlag(RtfKeywords.COMBINE_CHARS);
                break;
            case 17:
                runProperties.setFlag(RtfKeywords.COMBINE_CHARS);
                break;
            default:
                break;
        }

    }

    /**
     * 강조점.
     * 
     * @param value
     */
    private void applyEmphasisMark(Object value) {
        // Emphasis keywords already in area, for example from a character style, are removed so
        // only one of the three is written.
        area.remove(RtfKeywords.ACCENT_DOT);
        area.remove(RtfKeywords.ACCENT_COMMA);
        area.remove(RtfKeywords.ACCENT_NONE);
        final int type = ((Integer) value).intValue();
        // 0 writes the explicit no-accent flag, 1 dot and 2 comma; other values only log.
        switch (type) {
            case 0:
                runProperties.setFlag(RtfKeywords.ACCENT_NONE);
                break;
            case 1:
                runProperties.setFlag(RtfKeywords.ACCENT_DOT);
                break;
            case 2:
                runProperties.setFlag(RtfKeywords.ACCENT_COMMA);
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("잘못된 강조점 값입니다.. (emphasis value : " + type + ")");
                }
                break;
        }
    }

    /**
     * set list index
     * @param value
     */
    private void setListIndex(Object value) {
        // Read by convert after all properties are handled, to set LIST_OVERRIDE_ID.
        listIndex = ((Integer) value).intValue();
    }

    /**
     * set outline level
     * @param value
     */
    private void setOutlineLevel(Object value) {
        // Stored as an int; reset sets it back to 0.
        outlineLevel2 = ((Integer) value).intValue();
    }

    /**
     * SYMBOL
     * @param value
     */
    private void applySymbol(Object value) {
        // Turns the symbol into a SYMBOL field. Example: char code 65 with font "F" gives the
        // instruction text SYMBOL 65 \f "F".
        SymbolInfo symbol = (SymbolInfo) value;
        // Save current open text container and temporaily close it.
        TextRun previousRun = docContainer.closeRun();

        // The field takes the current area as its attributes, and the instruction also gets the
        // symbol font's index as FONT_NUMBER.
        docContainer.createField(area);
        docContainer.addRun("SYMBOL " + (int) symbol.getCharCode() + " \\f \"" + symbol.getFontName() + "\"");
        docContainer.createFieldInstruction().getAttributes().set(RtfKeywords.FONT_NUMBER,
                RtfHelper.getFontIndex(symbol.getFontName(), document));
        RtfFieldResult fieldResult = docContainer.createFieldResult();

        // The closed run's result text, if any, becomes the field result, so the character still
        // shows where the field is not updated.
        if (previousRun.getResultText() != null) {
            fieldResult.addText(previousRun.getResultText());
        }

    }

    /**
     * Text Effect.
     * 
     * @param value
     */
    private void applyTextEffect(Object value) {
        // Effects 1 to 6 map to ANIMATED_TEXT values 2, 1, 4, 5, 6, 3; 0 writes nothing and other
        // values only log.
        final int effect = ((Integer) value).intValue();
        switch (effect) {
            case 0:
                break;
            case 1:
                runProperties.set(RtfKeywords.ANIMATED_TEXT, 2);
                break;
            case 2:
                runProperties.set(RtfKeywords.ANIMATED_TEXT, 1);
                break;
            case 3:
                runProperties.set(RtfKeywords.ANIMATED_TEXT, 4);
                break;
            case 4:
                runProperties.set(RtfKeywords.ANIMATED_TEXT, 5);
                break;
            case 5:
                runProperties.set(RtfKeywords.ANIMATED_TEXT, 6);
                break;
            case 6:
                runProperties.set(RtfKeywords.ANIMATED_TEXT, 3);
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("invalid text effect.. (value : " + effect + ")");
                }
                break;
        }
    }

    private void applyLanguage(Object value) {
        // The language name is turned into its numeric id by LanguageTable and written as
        // LANGUAGE.
        final String layoutType = (String) value;
        runProperties.set(RtfKeywords.LANGUAGE, LanguageTable.getLanguageId(layoutType));
    }

    private void applyEastAsianLanguage(Object value) {
        final String layoutType = (String) value;
        // East-asian language name to its id, written as LANGUAGE_FAR_EAST.
        runProperties.set(RtfKeywords.LANGUAGE_FAR_EAST, LanguageTable.getLanguageId(layoutType));
    }

    private void applyComplexScriptLanguage(Object value) {
        final String value1 = (String) value;
        // Complex-script language name to its id, written as AUTO_LANGUAGE.
        runProperties.set(RtfKeywords.AUTO_LANGUAGE, LanguageTable.getLanguageId(value1));
    }

    /**
     * 모양개체 적용
     * @param value
     */
    private void setShape(Object value) {

        IShape shapeInfo = (IShape) value;

        DrawingElement shape = null;

        // A shape goes through PictureConverter only when wrap type is 0, it has a picture or its
        // shape type is 75, and its image data is PictureData or ImageData; all other shapes go
        // through ShapeRtfWriter.
        if (WrapLayout.getWrapType(shapeInfo) == 0 &&
            (shapeInfo.getPictureInfo().getPicture() != null || shapeInfo.getShapeType() == 75) &&
            (shapeInfo.getImageData() instanceof PictureData || shapeInfo.getImageData() instanceof ImageData)) {
            PictureConverter pc = new PictureConverter(document, shapeInfo);
            shape = pc.convert();
            // The converted picture is attached to this run.
            currentRun.addShape(shape);

        } else {

            ShapeRtfWriter sc = new ShapeRtfWriter(document, (IShape) value);
            shape = sc.convert();
            // Inside an open group the shape becomes a child of the group on top of the shape
            // stack, and the paragraph's open run is closed instead of getting the shape.
            if (document.getGroupDepth() > 0) {
                document.peekShape().getInstance().addChild(shape);
                docContainer.closeRun();
            } else {
                currentRun.addShape(shape);
            }

            // A group is pushed and opened so that the shapes that follow nest inside it.
            if (shape instanceof ShapeGroup) {
                document.pushGroup((ShapeGroup) shape);
                document.openGroup();
            }
        }

        // Every converted shape is also registered with the document, grouped or not.
        document.addShape(shape);
    }

    /**
     * field instruction
     * @param value
     * @throws RtfExportException 
     */
    private void applyFieldInstruction(Object value) throws RtfExportException {
        // Runs before convert has made a run, so area here is the attribute set left by the last
        // converted run, and the new field takes those attributes.
        if (value != null) {
            final FieldCharacter fieldChar = (FieldCharacter) value;
            RtfElement container = document.peekContainer();

            switch (fieldChar.getType()) {
                case 0:
                    if (container instanceof ParagraphArea) {
                        // Type 0 opens a field: it gets a fresh name, its data is stored under
                        // that name after FieldText conversion, and it is pushed so the separator
                        // and end marks can find it.
                        FieldArea field = ((ParagraphArea) container).createField(area);
                        String fieldName = document.createFieldName();

                        field.setName(fieldName);
                        if (fieldChar.getData() != null) {
                            document.putFieldData(fieldName, FieldText.convert(fieldChar.getData()));
                        }

                        document.pushField(field);
                    } else {
                        throw new RtfExportException("IFieldContainer is not exist in top of rtfContainer stack.");
                    }
                    break;
                case 1:
                    // Type 1 writes the field's name and any stored data into the instruction and
                    // marks the field separated, so its end mark does not repeat the data as
                    // result text.
                    if (container instanceof ParagraphArea) {
                        RtfFieldInstruction fieldInstuction = ((ParagraphArea) container).createFieldInstruction();
                        FieldArea field = document.getCurrentField();
                        // No open field: the separator is only logged, and the new instruction
                        // stays empty.
                        if (field == null) {
                            if (RtfLog.debug) {
                                RtfLog.logError("현재 열려있는 field가 없습니다...");
                            }
                        } else {
                            String fieldName = field.getName();
                            field.setSeparated(true);
                            fieldInstuction.addText(fieldName);
                            if (document.getFieldData(fieldName) != null) {
                                fieldInstuction.addText(document.getFieldData(fieldName));
                            }
                        }
                    } else {
                        throw new RtfExportException("RtfFieldInstruction is not exist in top of rtfContainer stack.");
                    }
                    break;
                // Type 2 ends the field. It pops the field and gives it the last run's attributes.
                // Stored data becomes the result text only if the field was never separated, so it
                // is not written twice. An end mark with no field open (a file's stray mark, a copy
                // from a result to past its field) ends in popField's RtfExportException: the mark
                // is left out and the export goes on.
                case 2:

                    // The field is read before popField so it can be finished after it leaves the
                    // stack.
                    if (container instanceof ParagraphArea) {
                        FieldArea field = document.getCurrentField();
                        document.popField();
                        RtfFieldResult fieldResult = ((ParagraphArea) container).createFieldResult();
                        // The field takes the attributes of the document's last run.
                        field.getAttributes().addAll(document.getLastRun().getProperties());

                        if (!field.isSeparated() && document.getFieldData(field.getName()) != null) {
                            fieldResult.addText(document.getFieldData(field.getName()));
                        }
                        // A field begun in an earlier paragraph (a table of contents) holds this
                        // paragraph's properties in its group: they are written again after it.
                        fieldResult.setSpanning(field.getParent() != container);
                    } else {
                        throw new RtfExportException("RtfFieldResult is not exist in top of rtfContainer stack.");

                    }
                    break;
                default:
                    // Types other than 0, 1 and 2 are only logged, and nothing is changed.
                    if (RtfLog.debug) {
                        RtfLog.logError("invalid field character type : " + fieldChar.getType());
                    }
            }
        }

    }

}
