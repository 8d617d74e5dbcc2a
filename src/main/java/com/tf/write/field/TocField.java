package com.tf.write.field;

import com.tf.common.font.FontUtil;
import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.InsertParagraphAction;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.InsertRunAction;
import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.InsertFieldSwitchAction;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.InsertSeparatorAction;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.XmlAttrName;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.format.IntPair;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ListEntry;
import com.tf.write.ui.dlg.UiAssert;
import com.tf.write.util.XmlEscaper;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.swing.Action;

/**
 * 목차 기능 field
 */
public class TocField extends AbstractField {
    /** Switch Flag. **/
    public static final char FLAG_ENTRIES_ALL = 'a';
    /** Switch Flag. **/
    public static final char FLAG_BOOKMARKS = 'b';
    /** Switch Flag. **/
    public static final char FLAG_CHAPTERS = 'c';
    /** Switch Flag. **/
    public static final char FLAG_OUTLINE = 'd';
    /** Switch Flag. **/
    public static final char FLAG_FIGURES = 'f';
    /** Switch Flag. **/
    public static final char FLAG_HYPERLINKS = 'h';
    /** Switch Flag. **/
    public static final char FLAG_LEVELS = 'l';
    /** Switch Flag. **/
    public static final char FLAG_NO_PAGE = 'n';
    /** Switch Flag. **/
    public static final char FLAG_OUTLINE_LEVELS = 'o';
    /** Switch Flag. **/
    public static final char FLAG_PAGE_TEXT = 'p';
    /** Switch Flag. **/
    public static final char FLAG_SEPARATORS = 's';
    /** Switch Flag. **/
    public static final char FLAG_TABLES = 't';
    /** Switch Flag. **/
    public static final char FLAG_USE_HEADINGS = 'u';
    /** Switch Flag. **/
    public static final char FLAG_WIDTH = 'w';
    /** Switch Flag. **/
    public static final char FLAG_EXTRA = 'x';
    /** Switch Flag. **/
    public static final char FLAG_ZERO = 'z';

    /** 수준 범위 패턴 **/
    private static final String PAGE_RANGE_PATTERN = "([^0-9\\x2d])*[0-9]([^0-9\\x2d])*-([^0-9\\x2d])*[1-9]([^0-9\\x2d])*"; //$NON-NLS-1$

    /** 페이지 번호 탭의 tableader 플래그. **/
    public static int TAB_LEADER_INDEX = 1;

    /** 스위치 플래그별 지원 여부를 가리키는 맵. */
    private static final CharFlagMap FLAGS_MAP = new CharFlagMap(new char[] { //
                                FLAG_ENTRIES_ALL, //
                                FLAG_BOOKMARKS, //
                                FLAG_CHAPTERS, //
                                FLAG_OUTLINE, //
                                FLAG_FIGURES, //
                                FLAG_HYPERLINKS, //
                                FLAG_LEVELS, //
                                FLAG_NO_PAGE, //
                                FLAG_OUTLINE_LEVELS, //
                                FLAG_PAGE_TEXT, //
                                FLAG_SEPARATORS, //
                                FLAG_TABLES, //
                                FLAG_USE_HEADINGS, //
                                FLAG_WIDTH, //
                                FLAG_EXTRA, //
                                FLAG_ZERO }, //
                                new boolean[] { //
                                false, // FLAG_ENTRIES_ALL
                                        true, // FLAG_BOOKMARKS
                                        true, // FLAG_CHAPTERS
                                        true, // FLAG_OUTLINE
                                        false, // FLAG_FIGURES
                                        false, // FLAG_HYPERLINKS
                                        true, // FLAG_LEVELS
                                        false, // FLAG_NO_PAGE
                                        true, // FLAG_OUTLINE_LEVELS
                                        true, // FLAG_PAGE_TEXT
                                        true, // FLAG_SEPARATORS
                                        true, // FLAG_TABLES
                                        false, // FLAG_USE_HEADINGS
                                        false, // FLAG_WIDTH
                                        false, // FLAG_EXTRA
                                        false // FLAG_ZERO
            });

    /** 목차 항목의 책갈피 이름 목록. */
    private ArrayList entryNames = new ArrayList();
    /** 목차에 전용기능 filter. */
    private LevelMap pageFilter = null;
    /** 목차의 레벨은 1부터 9까지 매길수 있다. */
    private int minLevel = 1;
    private int maxLevel = 9;

    /** 목차의 들어갈 Bookmark 이름 */
    private static final String TOC_BOOKMARK_PREFIX = "_Toc"; //$NON-NLS-1$

    /** Bookmark 이름을 부여하기 위한 번호. */
    private static int bookmarkCounter = (new Object()).hashCode();


    /**
     * 목차 필드를 초기화한다.
     * 
     * @param pHost 필드가 속한 호스트.
     * @param pRange 필드의 범위.
     */
    public TocField(WriteHost pHost, FieldPosition pRange) {
        // "TOC" is the field name passed to AbstractField.
        super(pHost, "TOC", pRange); //$NON-NLS-1$
    }

    /**
     * 목차 필드를 생성하고 파싱한다.
     * 
     * @param pCursor
     *            시작을 가리키는 커서.
     * @param pHost
     *            필드가 속한 워드를 나타내는 호스트.
     * @param pBeingMark
     *            시작 표시.
     * @return 해당 필드를 반환한다.
     */
    static public FieldResult create(FieldCursor pCursor, WriteHost pHost, FieldInfo2 pBeingMark) {
        TocField tocField = new TocField(pHost, pCursor.getRange());
        tocField.setBeginMark(pBeingMark);
        // parse() fills specificSwitches, which evaluate() reads, so it must run first.
        tocField.parse(pCursor);

        return tocField;
    }

    /**
     * 목차 필드를 빌드한다.
     * 
     * @param pRebuild
     *            목차 필드를 갱신할지 여부.
     * @return 목차 필드에 나와야 할 문자열.
     */
    public String evaluate(boolean pRebuild) {

        // 모드를 알 수 없으면 디버그 모드에서 단언한다.
        ModeType modeType = getController().getModeType();

        // A missing mode only triggers an assertion in debug builds; evaluation then goes on as if
        // the mode were allowed.
        if (modeType == null && DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(false);
        }

        // In any mode other than REQUIRED_MODE the table is not built, and an error message
        // becomes the field text.
        if (modeType != null && !modeType.equals(ModeType.REQUIRED_MODE)) {
            return reportError(new FieldException(1, FieldException.error24));
        }

        if (specificSwitches.hasSwitch(FLAG_BOOKMARKS)) {
            // \b needs a bookmark name; without one the field reports an error and builds nothing.
            if (specificSwitches.getSwitch(FLAG_BOOKMARKS).getItem() == null) {
                return reportError(new FieldException(1,
                                    FieldException.error6));
            }
        }
        if (specificSwitches.hasSwitch(FLAG_TABLES)) {
            if (specificSwitches.getSwitch(FLAG_TABLES).getItem() != null) {
                try {
                    // The \t argument is turned into a LevelMap filter; if its text cannot be
                    // evaluated, the field reports an error.
                    pageFilter = new LevelMap(specificSwitches.getSwitch(FLAG_TABLES).getItem()
                                        .evaluate(pRebuild));
                } catch (FieldException e) {
                    return reportError(new FieldException(1,
                                        FieldException.error10));
                }
            }
        }
        if (specificSwitches.hasSwitch(FLAG_OUTLINE_LEVELS)) {
            if (specificSwitches.getSwitch(FLAG_OUTLINE_LEVELS).getItem() != null) {
                try {
                    String levels = specificSwitches.getSwitch(FLAG_OUTLINE_LEVELS).getItem()
                                        .evaluate(pRebuild);
                    // The range must have one digit before '-' and a digit from 1 to 9 after it,
                    // with other characters allowed around them. Examples: "1-3" and "0-9" pass,
                    // but "3" and "12-3" fail.
                    if (isValidRange(levels) == false) {
                        throw new FieldException(1,
                                            FieldException.error23);
                    }
                    boolean min = true;
                    // Only single digits are read: the first one sets the minimum and the second
                    // sets the maximum. "2-5" gives levels 2 to 5.
                    for (int idx = 0; idx < levels.length(); idx++) {
                        if (Character.isDigit(levels.charAt(idx))) {
                            if (min == false) {
                                maxLevel = Integer.parseInt(new StringBuffer()
                                                    .append(levels.charAt(idx)).append("") //$NON-NLS-1$
                                                    .toString());
                                break;
                            }
                            minLevel = Integer.parseInt(new StringBuffer()
                                                .append(levels.charAt(idx)).append("") //$NON-NLS-1$
                                                .toString());
                            // A minimum of 0 is raised to 1, so "0-3" works like "1-3".
                            minLevel = minLevel == 0 ? 1 : minLevel;
                            min = false;
                        }
                    }
                    // A reversed range such as "5-2" passes the pattern but is rejected here.
                    if (minLevel > maxLevel) {
                        throw new FieldException(1,
                                            FieldException.error23);
                    }
                } catch (FieldException e) {
                    return reportError(e);
                }
            }
        }
        try {
            // validateEntries must run before insertEntries: it creates the bookmarks and fills
            // entryNames, which findBookmark needs to write each PAGEREF.
            validateEntries(pRebuild);
            insertEntries(pRebuild);
            // Only the fields between the separator and the end mark, that is the newly inserted
            // PAGEREFs, are refreshed, so they show page numbers.
            refreshFieldRange(findMarkerIndexFromStart(getSeparatorMark(), getController()) + 1,
                                findMarkerIndexFromStart(getEndMark(), getController()) - 1, getHost());
            getController().moveCaret(findMarkerIndexFromStart(getBeginMark(), getController()));
            ActionEvent evt = new ActionEvent(getController(), ActionEvent.ACTION_PERFORMED,
                                "InsertRun"); //$NON-NLS-1$
            InsertFieldSwitchAction action = new InsertFieldSwitchAction();
            // Index 0 targets the result part of the field for the update.
            action.setFieldIndex(0); // 첫번째(즉 결과) field 갱신
            action.actionPerformed(evt);

            ((XMLDocument) getController().getDocument()).notifyUpdate();
        } catch (FieldException e) {
            reportError(e);
        } catch (XmlException e) {
            e.printStackTrace();
        }
        // The table is written into the document directly, so the return value is always empty,
        // even after an error was reported.
        return ""; //$NON-NLS-1$
    }

    /**
     * 입력 받은 범위가 사용가능한 문자열인지 판별한다.
     * 
     * @param pRange 판별할 문자열.
     * @return 사용가능한 문자열이면 true, 아니면 false.
     */
    private boolean isValidRange(String pRange) {
        // A missing range counts as invalid, so \o with a null argument reports error23.
        if (pRange == null) {
            return false;
        }

        // matches() tests the whole string, not a substring.
        return pRange.matches(PAGE_RANGE_PATTERN);
    }

    /**
     * 목차 항목을 찾을 문서 범위를 IntPair 형태로 반환하는 메서드.
     * 
     * @param pRebuild {@link TocField#evaluate(boolean)}으로부터 전달 받은 빌드 인자.
     * @return 범위의 문서 시작지점과 끝지점.
     * @throws FieldException
     */
    private IntPair getRange(boolean pRebuild) throws FieldException {
        int start, end;
        // With \b, only the named bookmark is scanned; without it, the whole document is.
        if (specificSwitches.hasSwitch(FLAG_BOOKMARKS)) {
            BookmarkManager manager = new BookmarkManager(getController());
            ListEntry list = manager.getBookmark(specificSwitches.getSwitch(FLAG_BOOKMARKS)
                                .getItem().evaluate(pRebuild));

            // An unknown bookmark name raises error8, and nothing is scanned.
            if (list == null) {
                throw new FieldException(1, FieldException.error8);
            }
            start = list.getType();
            // 책갈피 끝 위치 바로 앞까지를 범위로 한다.
            end = list.getLevel() - 1;
        } else {
            // The end is the document length, which is exclusive in insertEntries' scan and
            // inclusive in validateEntries' backward scan.
            start = 0;
            end = getController().getDocument().getLength();
        }
        return new IntPair(start, end);
    }

    /**
     * 해당 필드의 항목을 삽입하는 메서드.
     * 
     * @param pRebuild
     *            목차 필드를 갱신할지 여부.
     * @exception FieldException
     */
    private void insertEntries(boolean pRebuild) throws FieldException {
        int index = 0;
        XMLDocument document = (XMLDocument) getController().getDocument();
        Element element = null;
        Element separator = null;
        int separatorPos = -1;
        int endMarkPos = -1;

        // for insert new para for new entry
        ArrayList entries = new ArrayList();

        // if there is bookmark, then get elements within the bookmark. If there is no bookmark,
        // then get elements all in document
        IntPair range = getRange(pRebuild);

        int nIndex = range.start;
        // The scan walks forward over paragraphs; an offset with no paragraph is skipped one
        // position at a time.
        while (nIndex < range.end) {
            element = document.getElement(nIndex, XML.Tag.P);

            if (null == element) {
                nIndex++;
                continue;
            }

            // tc (table of contents)

            if (true == isTocEntry(element)) {
                entries.add(buildEntry(element, pRebuild));
            }

            // Jumping to the element's end offset visits each paragraph only once.
            nIndex = element.getEndOffset();
        }
        // This looks for this field's own separator mark; index stops just past it, so the
        // end-mark search below starts from there.
        if (getSeparatorMark() != null) {
            for (; index < document.getLength();) {
                separator = document.getElement(index, XML.Tag.R);
                FieldInfo2 separatorMark = ElementProperties.getElementFlag(separator
                                    .getAttributes());
                if (getSeparatorMark().equals(separatorMark)) {
                    separatorPos = separator.getEndOffset();
                    index = separator.getEndOffset();
                    break;
                }
                index = separator.getEndOffset();
            }
        }
        // 구분 표시를 찾은 위치부터 끝 표시를 찾는다.
        for (; index < document.getLength();) {
            element = document.getElement(index, XML.Tag.R);
            FieldInfo2 curr = ElementProperties.getElementFlag(element.getAttributes());

            // endMarkPos is the start of the end mark, so the range removed below keeps the mark
            // itself.
            if (getEndMark().equals(curr)) {
                endMarkPos = element.getStartOffset();
                break;
            }
            index = element.getEndOffset();
        }


        // An existing separator means an old result exists; everything between the separator and
        // the end mark is deleted before rebuilding. That joins the end mark's paragraph to the
        // separator's, and the joined one keeps the separator's properties: it is given the end
        // mark's first, so the text after the table keeps them (the first entry's are replaced by
        // its toc style below, as when the table is first inserted in the end mark's paragraph).
        if (separatorPos >= 0) {
            try {
                document.setParagraphAttributes(separatorPos, 1, document.getParagraphElement(endMarkPos).getAttributes(), true);
                document.removeRange(separatorPos, endMarkPos - separatorPos);
            } catch (XmlException e) {
                e.printStackTrace();
            }
        } else {
            // If no separator exists yet, one is inserted at the end mark, so the result has a
            // place to go.
            Action insSep = ((XMLEditorKit) getController().getEditorKit())
                                .getAction("InsertSeparate"); //$NON-NLS-1$
            ((InsertSeparatorAction) insSep).setPosition(endMarkPos);
            ActionEvent e1 = new ActionEvent(getController(), ActionEvent.ACTION_PERFORMED,
                                "InsertSeparate"); //$NON-NLS-1$
            insSep.actionPerformed(e1);
            // The new separator takes one position, so the result starts right after it.
            separatorPos = endMarkPos + 1;
            // make sure we use the field flag for the inserted separator
            setSeparatorMark(ElementProperties.getElementFlag(document.getElement(separatorPos - 1,
                                XML.Tag.R).getAttributes()));
        }

        DocumentStyles documentStyles = ((XMLDocument) getController().getDocument()).getStyles();
        Style tocStyle = null;
        StringBuffer insertText = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            TocEntry entry = (TocEntry) entries.get(i);
            // When the begin and end marks share a paragraph, each entry is inserted as a run and
            // then split off with a newline. Otherwise all entries are collected into one
            // paragraph block.
            if (rangeEquals(getBeginMark(), getEndMark())) {
                String toc = new StringBuffer().append("<w:p><?StartFragment?>").append(entry.tag)
                                    .append("<?EndFragment?></w:p>").toString(); //$NON-NLS-1$  //$NON-NLS-2$
                InsertRunAction insertRunAction = new InsertRunAction();
                // Every run is inserted at the same separatorPos offset.
                insertRunAction.setPosition(separatorPos);
                FieldInfo info = new FieldInfo();
                // Inserted text is marked dirty and read-only, which tags it as field output
                // rather than user text.
                info.setDirty(true);
                info.setReadOnly(true);
                insertRunAction.setFieldInfo(info);
                try {
                    // The fragment is passed as UTF-8 bytes; this encoding is always available in
                    // Java, so the empty catch does not run.
                    insertRunAction.setData(toc.getBytes("UTF-8")); //$NON-NLS-1$
                } catch (UnsupportedEncodingException e) {
                }
                insertRunAction.actionPerformed(new ActionEvent(getController(),
                                    ActionEvent.ACTION_PERFORMED, "InsertRun")); //$NON-NLS-1$
                try {
                    document.insertString(
                                        findMarkerIndexFromStart(getEndMark(), getController()),
                                        "\n", null);
                } catch (XmlException e) {
                    e.printStackTrace();
                }
                Element gen = document.getElement(separatorPos, XML.Tag.P);

                StyleAttributes newAttrs = null;
                // The paragraph style is looked up by name, "toc " plus the level, for example
                // "toc 2". If it is missing, the paragraph keeps its style and debug builds print
                // a message.
                tocStyle = documentStyles
                                    .getStyleByName("toc " + entry.level); //$NON-NLS-1$
                if( tocStyle != null ){
                    newAttrs = new StyleAttributes();
                    newAttrs.put(ElementProperties.RESOLVER_KEY, tocStyle);
                    ((XMLDocument)getController().getDocument()).applyStyle(gen.getStartOffset(), 1, newAttrs, true);
                }else{
                    if(UiAssert.DEBUG){
                        UiAssert.printError(false, "entry.tocLvl : " + entry.level, true);
                    }
                }
                applyTabStops(gen, entry, documentStyles);
            } else {
                StringBuffer toc = new StringBuffer("<w:p>"); //$NON-NLS-1$
                tocStyle = documentStyles.getStyleByName("toc " + entry.level);//$NON-NLS-1$
                toc.append("<w:pPr>");//$NON-NLS-1$
                if (tocStyle != null) {
                    toc.append(new StringBuffer().append("<w:pStyle w:val=\"") //$NON-NLS-1$
                                        .append(tocStyle.getId()).append("\" />") //$NON-NLS-1$ 
                                        .toString());
                }

                toc.append("<w:tabs>");//$NON-NLS-1$
                appendTab(toc, entry, documentStyles);
                // Every entry gets a right-aligned tab with a leader at the ruler position, which
                // places the page number on the right.
                toc.append(new StringBuffer()
                                    .append("<w:tab w:val=\"right\" w:leader=\"") //$NON-NLS-1$
                                    .append(TabStop.LEADER_NAMES[TAB_LEADER_INDEX]).append("\" ") //$NON-NLS-1$
                                    .append("w:pos=\"") //$NON-NLS-1$
                                    .append(getTabPosition()).append("\" />").toString()); //$NON-NLS-1$
                toc.append("</w:tabs>");//$NON-NLS-1$
                toc.append("</w:pPr>");//$NON-NLS-1$

                // toc tag 붙이기
                toc.append(entry.tag);
                toc.append("</w:p>");//$NON-NLS-1$
                insertText.append(toc.toString());
            }
        }
        
        
        if (insertText.length() > 0) {
            // The fragment markers wrap the whole batch, so all paragraphs go in with one insert
            // before the end mark.
            insertText.insert(0, "<wx:sect><?StartFragment?>");
            insertText.append("<?EndFragment?></wx:sect>");
            InsertParagraphAction insertParaAction = new InsertParagraphAction();
            insertParaAction.setPosition(findMarkerIndexFromStart(getEndMark(), getController()));
            FieldInfo info = new FieldInfo();
            info.setDirty(true);
            info.setReadOnly(true);
            insertParaAction.setFieldInfo(info);
            try {
                insertParaAction.setInputData(getController(), insertText.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            insertParaAction.actionPerformed(new ActionEvent(getController(),
                                ActionEvent.ACTION_PERFORMED, "ParaInsertAction")); //$NON-NLS-1$
        }



    }

    /**
     * 목차 항목 문단의 탭 목록에 왼쪽 탭을 추가한다.
     * 
     * @param toc
     *            탭을 덧붙일 문단 태그
     * @param tocItem
     *            탭 위치를 구할 엔트리
     */
    private void appendTab(StringBuffer toc, TocEntry tocItem, DocumentStyles documentStyles) {
        final int position = computeTabPosition(tocItem, documentStyles);
        // Integer.MIN_VALUE means "no list label", and in that case no left tab is added.
        if (position > Integer.MIN_VALUE) {
            toc.append(new StringBuffer().append("<w:tab w:val=\"left\" w:pos=\"") //$NON-NLS-1$
                                .append(position).append("\" />").toString()); //$NON-NLS-1$
        }
    }

    /**
     * toc 엔트리의 목록 번호 다음에 올 왼쪽 탭 위치를 구한다.
     * 
     * @param pTocElem
     *            TOC 엔트리
     * @param pDocumentStyles
     *            문서 Style 정보
     * @return 계산된 탭 위치. 목록 번호가 없으면 Integer.MIN_VALUE.
     */
    private int computeTabPosition(TocEntry pTocElem, DocumentStyles pDocumentStyles) {
        // Only entries with a list label get a left tab; it sits after the label.
        if ((pTocElem.element == null) || (pTocElem.element.getLabel() == null)) {
            return Integer.MIN_VALUE;
        }
        // The position starts at 200 and adds the label width in the style font, then the indent
        // and hanging amounts. Example: 200 + 30 + 720 + 360 = 1310.
        int position = 200;
        // use left indent
        final Style tocStyle = pDocumentStyles.getStyleByName("toc " + pTocElem.level);//$NON-NLS-1$
        if (tocStyle != null) {
            int styleFlag = 0;
            // Bold and italic change the measured label width, so they are added to the font
            // before measuring.
            styleFlag |= (ElementProperties.getBooleanValue(tocStyle)) ? Font.BOLD : 0;
            styleFlag |= (ElementProperties.isItalic(tocStyle)) ? Font.ITALIC : 0;

            position += (int) FontMetricsUtil.getStringWidth(FontUtil.getFontMetrics(new Font(ElementProperties
                                .getFontName(tocStyle), styleFlag, ElementProperties
                                .getFontSize(tocStyle))), pTocElem.element.getLabel());
            // With no toc style, the position stays at the base 200.
            position += ElementProperties.getIndentAmount(tocStyle, pDocumentStyles)
                                + ElementProperties.getHangingAmount(tocStyle, pDocumentStyles);
        }

        return position;
    }

    /**
     * 목차 항목 문단의 속성에 탭 위치를 적용한다.
     * 
     * @param pTocElem
     *            탭을 적용할 문단.
     * @param pTocEntry
     *            문단에 해당하는 목차 엔트리.
     * @param pDocumentStyles
     *            document styles.
     */
    private void applyTabStops(Element pTocElem, TocEntry pTocEntry,
                        DocumentStyles pDocumentStyles) {
        AttributeSet2 as2 = (AttributeSet2) pTocElem.getAttributes().get(
                            ElementProperties.RESOLVER_KEY);

        TabStopList tabs = ElementProperties.getTabStopList(as2, pDocumentStyles).copy();

        final int position = computeTabPosition(pTocEntry, pDocumentStyles);
        if (position > Integer.MIN_VALUE) {
            // Type 0 is the left tab after the label. Type 2 below is the right-aligned page
            // number tab with leader TAB_LEADER_INDEX, matching the XML tab built in
            // insertEntries.
            final TabStop firstTab = new TabStop(0, position);
            tabs.addTab(firstTab);
        }

        final TabStop tab = new TabStop(2, getTabPosition(), TabStop.EXTRA_NONE, TAB_LEADER_INDEX);

        tabs.addTab(tab);
        // The new tab list is applied to the style attributes taken from RESOLVER_KEY, not written
        // directly on the paragraph.
        ElementProperties.applyTabStopList(as2, tabs);
    }

    /**
     * Creates the TocEntry.
     * 
     * @param pElement
     *            the element to get information.
     * @return the TocEntry.
     */
    private TocEntry buildEntry(Element pElement, boolean pRebuild) {
        StringBuffer result = new StringBuffer();

        XMLDocument document = (XMLDocument) getController().getDocument();
        DocumentStyles2 styles = document.getStyles();
        // a heading that begins with a page break reads from after it, as its bookmark starts
        int start = textStart(document, pElement);

        ListInfo listInfo = ElementProperties.getListInfo(pElement.getAttributes(), styles);
        if (listInfo != null) {
            // The list label goes into its own run, followed by a tab that lines the text up with
            // the left tab stop.
            result.append(new StringBuffer().append("<w:r><w:t>") // <w:r>
                                .append(listInfo.getLabel()) // $NON-NLS-1$
                                .append("</w:t></w:r>") // </w:r>
                                .toString()); // $NON-NLS-1$
            result.append("<w:r><w:tab /></w:r>");
        }

        result.append(new StringBuffer().append("<w:r><w:t>") // <w:r>
                            .append(XmlEscaper.escape(getTextRange(start, pElement
                                                .getEndOffset() - 1, getHost()))) // $NON-NLS-1$
                            .append("</w:t></w:r>") // </w:r>
                            .toString()); // $NON-NLS-1$

        // A null separator means \p is absent. Without \p or \n a tab goes before the page number;
        // an empty \p puts a single space there instead.
        String entryPage = getEntryPageText(pRebuild);
        if (!specificSwitches.hasSwitch(FLAG_NO_PAGE) && entryPage == null) {
            result.append("<w:r><w:tab /></w:r>");
        } else if (entryPage != null && entryPage.length() > 0) {
            result.append(new StringBuffer().append("<w:r><w:t>") // <w:r>
                            .append(XmlEscaper.escape(entryPage)) // $NON-NLS-1$
                            .append("</w:t></w:r>") // </w:r>
                            .toString()); // $NON-NLS-1$
        } else if (entryPage != null && entryPage.length() == 0) {
            result.append("<w:r><w:t> </w:t></w:r>");
        }

        // \n drops the page number. Otherwise a hidden PAGEREF to the entry's bookmark is written
        // with \h; findBookmark may return null if no bookmark was recorded.
        if (!specificSwitches.hasSwitch(FLAG_NO_PAGE)) {
            result.append(new StringBuffer()
                                .append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r>") //<w:r> //</w:r>
                                .append("<w:r><w:instrText>PAGEREF ") // <w:r><w:instrText>
                                .append(findBookmark(pElement)).append(" \\")
                                .append('h') // $NON-NLS-1$
                                .append("</w:instrText></w:r>") // </w:instrText></w:r>
                                .append("<w:r><w:fldChar w:fldCharType=\"end\" /></w:r>") // <w:r /></w:r>
                                .toString()); // $NON-NLS-1$
        }
        return new TocEntry(result.toString(), getEntryLevel(pElement), listInfo);
    }

    /**
     * \p 스위치에 지정된 구분 문자를 가져온다.
     * 
     * @param pRebuild
     *            목차 필드를 갱신할지 여부.
     * @return 구분 문자. 스위치가 없으면 널.
     */
    private String getEntryPageText(boolean pRebuild) {
        if (specificSwitches.hasSwitch(FLAG_PAGE_TEXT)) {
            FieldResult item = specificSwitches.getSwitch(FLAG_PAGE_TEXT).getItem();
            if (item != null) {
                try {
                    String ref = item.evaluate(pRebuild);
                    if (ref == null) {
                        return null;
                    }
                    // An empty \p argument is kept as "" so buildEntry writes a space, not a tab.
                    if (ref.length() == 0) {
                        return ""; //$NON-NLS-1$
                    }
                    // Since only one character is available, assigned in a string character
                    return new StringBuffer().append(ref.charAt(0)).append("").toString(); //$NON-NLS-1$
                } catch (FieldException e) {
                    // If the argument fails to evaluate, the first character of the error message
                    // is used as the separator.
                    return new StringBuffer().append(e.getMessage().charAt(0)).append("") //$NON-NLS-1$
                                        .toString();
                }
            }
        }
        return null;
    }

    /**
     * 목차 항목마다 책갈피를 준비하고, 항목이 없으면 에러를 던진다.
     * 
     * @param pRebuild
     *            목차 필드를 갱신할지 여부.
     * @exception FieldException
     */
    private void validateEntries(boolean pRebuild) throws FieldException {
        XMLDocument document = (XMLDocument) getController().getDocument();

        Element elem = null;

        // if there is bookmark, then get elements within the bookmark. If there is no bookmark,
        // then get elements all in document
        IntPair range = getRange(pRebuild);
        int element_pos, table_cnt = 0;

        // The scan runs backward from range.end, jumping to just before each paragraph's start. So
        // entryNames fills in reverse document order; findBookmark uses contains(), so the order
        // does not matter.
        for (int nIndex = range.end, end = nIndex; nIndex >= range.start; end = nIndex) {
            nIndex = end;
            elem = document.getElement(nIndex, XML.Tag.P);

            if (null == elem) {
                nIndex--;
                continue;
            }

            if (true == isTocEntry(elem)) {
                // has a bookmark?
                createBookmark(elem);
                table_cnt++;
            }

            element_pos = elem.getStartOffset();
            nIndex = element_pos - 1;
        }

        // If no paragraph qualifies, error10 is raised, so an empty table is never built.
        if (table_cnt == 0) {
            throw new FieldException(1, FieldException.error10);
        }
    }

    /**
     * 각 아이템에 대해서 bookmark를 만드는 메서드.
     * 
     * @param pEntry
     *            bookmark를 만들 아이템.
     */
    private void createBookmark(Element pEntry) {
        int i = pEntry.getStartOffset();
        XMLDocument document = (XMLDocument) getController().getDocument();
        String bmName = null;
        boolean newName = true;
        Element ffld = null;

        for (; i < pEntry.getEndOffset(); i++) {
            ffld = document.getElement(i, XML.Tag.AML_ANNOTATION);

            if (ffld != null) {
                bmName = (String) ffld.getAttributes().get(XmlAttrName.wName);
    
                // An existing bookmark is reused only if one of this field's hidden PAGEREF items
                // already points to it. That keeps bookmark names stable across rebuilds.
                if (bmName != null && hasPageRefBookmark(bmName)) {
                    newName = false;
                    break;
                }
            }
        }

        if (newName) {
            BookmarkManager bManager = new BookmarkManager(getController());
            bmName = newBookmarkName();

            // The bookmark ends at getEndOffset() - 1, so the paragraph end is excluded.
            int startOffset = textStart(document, pEntry);
            bManager.addBookmark(bmName, startOffset, pEntry.getEndOffset() - 1);
        }

        // 찾거나 새로 만든 책갈피 이름을 기록한다.
        entryNames.add(bmName);
    }

    /**
     * Where the heading's text starts: 경계 종류가 4이면 한 칸 뒤 (bound type 4 with the page break
     * itself at the heading's start: one position later), else the heading's start.
     */
    private static int textStart(XMLDocument document, Element heading) {
        int start = heading.getStartOffset();
        Element bound = document.getElement(start, XML.Tag.R);
        if (ElementProperties.getBoundType(bound.getAttributes()) == 4 && isPageBreakAt(document, start))
            return start + 1;
        return start;
    }

    /** The page break itself stands at offset (text typed after one keeps its run's break type). */
    private static boolean isPageBreakAt(XMLDocument document, int offset) {
        try {
            return document.getText(offset, 1).charAt(0) == '\f';
        } catch (XmlException e) {
            return false;
        }
    }

    /**
     * 해당 엘레멘트가 목차의 항목일 경우 true, 아닌 경우 false.
     * 
     * @param pElement
     *            판별을 하고자 하는 엘레멘트.
     * @return 해당 엘레멘트가 목차의 항목일 경우 true, 아닌 경우 false.
     */
    private boolean isTocEntry(Element pElement) {
        boolean ret = true;

        // 필드 자신의 범위 안에 있는 문단은 제외한다.
        if ((pElement.getStartOffset() >= getBeginIndex()) && (pElement.getStartOffset() < getEndIndex())) {
            // Paragraphs inside the field's own range are excluded, so old results never list
            // themselves.
            return false;
        }

        // -u로 tc 검색
        if (specificSwitches.hasSwitch(FLAG_USE_HEADINGS)) {
            ret = false;

            // The stored value is zero-based, so 0 becomes level 1 when checked against the \o
            // range.
            int pLevel = (ElementProperties.getIntDefaultNegative(pElement.getAttributes())) + 1;
            // levels 옵션에 있는지 체크한다.
            if (minLevel <= pLevel && maxLevel >= pLevel) {
                String pageNumber = getTextRange(pElement.getStartOffset(), pElement.getEndOffset() - 1, getHost());

                if (pageNumber != null && pageNumber.length() > 0) {
                    return true;
                }
            }
        }
        // -t로 tc 검색
        if (specificSwitches.hasSwitch(FLAG_TABLES)) {
            ret = false;

            if (pageFilter != null) {
                // table filter에 있는지 체크한다.
                if (pageFilter.hasLevel(pElement, getController())) {
                    String pageNumber = getTextRange(pElement.getStartOffset(),
                                        pElement.getEndOffset() - 1, getHost());
                    if (pageNumber != null && pageNumber.length() > 0) {
                        return true;
                    }
                }
            }
        }
        // -o로 tc 검색
        if (specificSwitches.hasSwitch(FLAG_OUTLINE_LEVELS)) {
            ret = false;

            Style style = (Style) pElement.getAttributes().get(ElementProperties.RESOLVER_KEY);
            int headingLevel = ElementProperties.getHeadingLevel(style);

            // levels 옵션에 있는지 체크한다.
            if (minLevel <= headingLevel && maxLevel >= headingLevel) {
                String pageNumber = getTextRange(pElement.getStartOffset(), pElement.getEndOffset() - 1, getHost());
                if (pageNumber != null && pageNumber.length() > 0) {
                    return true;
                }
            }
        }
        if (ret) {
            PropertyTable prop = (PropertyTable) pElement.getAttributes().get(ElementProperties.RESOLVER_KEY);
            // With no selection switch, any paragraph with a non-negative value of this property
            // is included. Any entry also needs a non-empty page number text.
            if (prop != null && ElementProperties.getIntDefaultNegative(prop) >= 0) {
                String pageNumber = getTextRange(pElement.getStartOffset(), pElement
                                    .getEndOffset() - 1, getHost());
                if (pageNumber != null && pageNumber.length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 새로운 책갈피 이름을 생성하는 메서드.
     * 
     * @return 새로 생성된 책갈피 이름.
     */
    private String newBookmarkName() {
        BookmarkManager manager = new BookmarkManager(getController());
        String name = null;

        // The prefix plus counter is tried until the name is unused. The counter is static and
        // starts from an object hash, so names differ between runs and never repeat within a run.
        do {
            name = new StringBuffer().append(TOC_BOOKMARK_PREFIX).append(bookmarkCounter++).toString();
        } while (manager.hasBookmark(name));

        return name;
    }

    /**
     * 에러를 처리하고 에러 문자를 필드 결과로 넣는 메서드.
     * 
     * @param pError
     *            발생한 에러.
     * @return 에러문자.
     */
    private String reportError(FieldException pError) {
        // The error is recorded before its message is inserted, so hasError() is true and the text
        // is marked as an error.
        handleError(pError);

        insertText(getError().getMessage(), hasError());

        return getError().getMessage();
    }

    /**
     * PageRef에 해당 bookmark가 있는지 판별한다.
     * 
     * @param pBookmark
     *            판별하고자 하는 북마크.
     * @return 해당 북마크가 있으면 true, 아니면 false.
     */
    private boolean hasPageRefBookmark(String pBookmark) {
        FieldResult item = null;

        for (int i = 0; i < hiddenItems.size(); i++) {
            item = hiddenItems.get(i);
            // Matching is case-insensitive and only checks hidden PageRef items; the cast is safe
            // because the name was checked first.
            if (item != null && item.isHidden() && item.getName().equals("PageRef") //$NON-NLS-1$
                                && pBookmark.equalsIgnoreCase(((PageRefField) item)
                                                    .getBookmarkName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Toc entry에 해당하는 bookmark를 찾는 메서드.
     * 
     * @param pElement
     *            bookmark를 찾아야할 Toc entry.
     * @return entry에 해당하는 bookmark이름.
     */
    private String findBookmark(Element pElement) {
        int i = pElement.getStartOffset();
        String bmName = null;
        XMLDocument document = (XMLDocument) getController().getDocument();
        Element ffld = null;
        String attValue = null;

        for (; i < pElement.getEndOffset(); i++) {
            ffld = document.getElement(i, XML.Tag.AML_ANNOTATION);
            if (ffld != null) {
                attValue = (String) ffld.getAttributes().get(XmlAttrName.wType);
                bmName = (String) ffld.getAttributes().get(XmlAttrName.wName);
                // Only bookmark-start markers whose name was recorded in entryNames during this
                // evaluation are used.
                if (attValue != null && attValue.equalsIgnoreCase("Word.Bookmark.Start") //$NON-NLS-1$
                                    && entryNames.contains(bmName)) {
                    return bmName;
                }
            }
        }

        return null;
    }

    /**
     * 엔트리의 레벨을 리턴한다.
     * 
     * @param pElement
     *            엔트리에 해당하는 ELEMENT.
     * @return 엔트리의 레벨.
     */
    private int getEntryLevel(Element pElement) {
        if (specificSwitches.hasSwitch(FLAG_TABLES)) {
            if (pageFilter != null) {
                if (pageFilter.hasLevel(pElement, getController())) {
                    return pageFilter.getLevel(pElement, getController());
                }
            }
        }

        if (specificSwitches.hasSwitch(FLAG_USE_HEADINGS)) {
            Style style = (Style) pElement.getAttributes().get(ElementProperties.RESOLVER_KEY);
            if (style != null && ElementProperties.isHeadingStyle(style)) {
                int styleLevel = ElementProperties.getHeadingLevel(style);
                // A heading level outside 1 to 9 is ignored, and the lookup falls through to the
                // next rule.
                if (styleLevel >= 1 && styleLevel <= 9) {
                    return styleLevel;
                }
            } else {
                PropertyTable prop = pElement.getAttributes();
                if (ElementProperties.getIntDefaultNegative(prop) >= 0) {
                    return ElementProperties.getIntDefaultNegative(prop) + 1;
                }
            }
        }

        Style style = (Style) pElement.getAttributes().get(ElementProperties.RESOLVER_KEY);
        if (style != null) {
            if (ElementProperties.isHeadingStyle(style)) {
                int styleLevel = ElementProperties.getHeadingLevel(style);
                if (styleLevel >= 1 && styleLevel <= 9) {
                    return styleLevel;
                }
            } else {
                int pLevel = ElementProperties.getIntDefaultNegative(style);
                if (pLevel >= 0) {
                    return pLevel + 1;
                }
            }
        }

        return 1;
    }

    /**
     * 두 표시가 같은 문단 안에 있는지 판별하는 메서드.
     * 
     * @param pBegin
     *            시작 표시.
     * @param pEnd
     *            끝 표시.
     * @return 같은 element에 두 표시가 있으면 true, 아니면 false.
     */
    private boolean rangeEquals(FieldInfo2 pBegin, FieldInfo2 pEnd) {
        XMLDocument document = (XMLDocument) getController().getDocument();
        int beginIdx = findMarkerIndexFromStart(pBegin, getController());
        int endIdx = findMarkerIndexFromStart(pEnd, getController());
        // A mark that is not found gives -1, which counts as not the same paragraph.
        if (beginIdx < 0 || endIdx < 0) {
            return false;
        }
        Element begin = document.getElement(beginIdx, XML.Tag.P);
        Element end = document.getElement(endIdx, XML.Tag.P);
        if (begin == null || end == null) {
            return false;
        }

        if (begin.equals(end)) {
            return true;
        }
        return false;
    }

    /**
     * 탭위치.
     * 
     * @return 탭위치.
     */
    private int getTabPosition() {
        // The right tab stands at the text width of the page at the caret.
        return getController().getLayoutUI().getLineBreak(getController().getCaretPosition());
    }

    /**
     * 목차 필드는 문서 속성을 갱신하지 않으므로 아무 일도 하지 않는다.
     * 
     * @param pText
     *            삽입할 문자열.
     */
    protected void applyText(String pText) {
    }

    /**
     * 컨텍스트 생성.
     * 
     * @return 캐릭터 값을 가리키는 맵. 없으면 널.
     */
    protected CharFlagMap createContext() {
        return FLAGS_MAP;
    }
}
