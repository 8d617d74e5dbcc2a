/*
 * Reads a parsed XML word-processing document, or a fragment of one, into an XMLDocument. The
 * parser calls handleStartTag, handleEndTag, handleText and handleInstruction, and each tag goes
 * through _tagMap to its TagHandler. The handlers set the in-element flags, attribute sets and
 * stacks kept here. blockOpen, blockClose and addContent turn what is read into start, end and
 * content element specs, which are queued in _parseBuffer or held in side buffers for paragraph
 * section properties and annotations. flushBuffer reshapes the queue for partial, fragment and
 * paste inserts and sends it to the document: early when the token threshold is passed, and a last
 * time through flush. VML shapes are built alongside and attached to runs and drawing groups.
 */
package com.tf.write.text.xml;

import com.tf.write.field.FieldInfo;
import com.tf.write.text.xml.parser.ClipboardFragmentParser;
import com.tf.write.text.xml.vml.VmlParser;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.UndoableEdit;

/**
 * Implements DocumentReader, which receives the parser callbacks, and also DrawingContext. Every
 * handler is constructed with this reader and reaches the parse state through the package-level
 * setters, getters and helpers declared below.
 */
public class XMLReader implements DocumentReader, com.tf.drawing.DrawingContext {
  /**
   * The document being filled. Every flush ends in its create or insert, and its length,
   * paragraph, section, style and header or footer elements steer how an insert is shaped.
   */
  protected XMLDocument xmlDocument;

  boolean debug = false;

  private static final int NONE_VALUE = -1;

  XMLDocument getDocument() {
    return xmlDocument;
  }

  /**
   * The document offset the read content goes to. flushBuffer passes it to insert, compares it
   * with the start of the section and style elements around a paste point, and treats 0 as a case
   * of its own in several steps.
   */
  protected int _offset;

  /**
   * The number of queued specs past which addContent flushes early. It is taken from the
   * document's token threshold, so a large read reaches the document in several inserts instead of
   * one.
   */
  protected int _threshold;

  /**
   * The document's style context. The constructor sets its current style from the paragraph being
   * joined and turns batching off. flushBuffer turns batching on, and popParagraphStyle resets the
   * current style by name.
   */
  protected DocumentStyles _context;

  /**
   * The table from tag to handler, filled by the constructor and by registerTag. A tag with no
   * entry gets no handler call, except inside custom document properties, where it goes to the
   * CUSTOM_TAG handler.
   */
  protected Hashtable _tagMap;

  /**
   * The number of end specs queued before any content, one per level closed at a mid-document
   * insert point. The first final flush skips over them before it looks for the content run it may
   * trim.
   */
  protected int _popDepth;

  /**
   * The number of specs after the pops that the first end-trim also skips; when it is positive,
   * one leading content spec is skipped as well. The constructor queues no specs for it.
   */
  protected int _pushDepth;

  /**
   * The nesting depth of blocks: blockOpen adds one and blockClose takes one away, whichever
   * buffer the spec goes to.
   */
  protected int _inBlock = 0;

  /**
   * Taken from the constructor's isNestedInsert argument. In flushBuffer a set boundary blocks the
   * peeling of leading start specs (unless the offset is 0 and isTOP is false), and it chooses
   * directions 6 and 5 for the trailing specs of a fragment.
   */
  protected boolean _insertBoundary;

  /**
   * True only when the insert tag is TBL. It keeps flushBuffer from peeling leading starts for
   * fragments and from redirecting the trailing specs after the last end.
   */
  protected boolean _tableInsert;

  /**
   * When it is negative, adjustEndSpecsForPartialInsert removes up to its magnitude of trailing
   * end specs on the final flush. For example, -2 removes at most two, and it stops at the first
   * spec from the back that is not an end.
   */
  protected int _insertTagDepthDelta;

  /**
   * The main queue of element specs that flushBuffer sends to the document and then empties.
   * Construction seeds it with the pop end specs and then the join-next start specs, in that
   * order.
   */
  protected Vector _parseBuffer = new Vector();

  /**
   * Specs read while inside a paragraph's section properties wait here until
   * putPendingElementSpecs appends them to _parseBuffer. In non-paste fragment mode they bypass
   * it.
   */
  protected Vector _sectParseBuffer = new Vector();

  /**
   * Specs read inside an annotation wait here. putPendingElementSpecs puts them just before the
   * first run start among the section specs, and in paste mode flushBuffer appends whatever
   * remains to the end of the main queue.
   */
  protected Vector _amlParseBuffer = new Vector();

  /**
   * The elements the inserted content continues. Each becomes a start spec whose NAME_KEY holds
   * the element itself rather than a tag, with direction 5.
   */
  protected Element[] _joinParents;

  /**
   * The starting field nesting level: the field info's value, or 0 when no field info is given.
   */
  protected int _fieldNestLevel;

  /**
   * The field that inserted text belongs to. When it is present and not hidden, addContent marks
   * every run as a field part and locks it exactly when the field is read-only, overriding the
   * lock set by the field-state rules.
   */
  protected FieldInfo _fieldInfo;

  /**
   * When this is set, flushBuffer does not peel leading start specs (except through the offset-0
   * case) and leaves the trailing specs' directions alone.
   */
  protected boolean _firstTable;

  /**
   * Passed unchanged as the last argument of XMLDocument.insert on every flush that inserts rather
   * than creates.
   */
  protected boolean _insertAtEnd;

  protected boolean _isPasteMode;

  /**
   * The clipboard scan parser. In paste mode flushBuffer calls its isHeadFound before it adjusts
   * section and paragraph specs, at offset 0 and at any other offset, so paste mode needs it
   * non-null.
   */
  protected ClipboardFragmentParser _xmlScanParser;

  protected AttributeSet2 _docPr;

  /**
   * Font attributes; the font handlers fill them.
   */
  protected AttributeSet2 _fontAttr;

  /**
   * The style being defined. Run properties, table borders and margins read inside a style element
   * go here instead of to the document's run, table or cell sets.
   */
  protected AttributeSet2 _styleAttr;

  protected AttributeSet2 _sectAttr;

  /**
   * The current paragraph's attributes. pushParagraphStyle saves them and popParagraphStyle
   * restores them, and popParagraphStyle also reads the style name from the Style held under
   * RESOLVER_KEY.
   */
  protected AttributeSet2 _paraAttr;

  /**
   * The attributes of the run being read. addContent creates the set when it is null, adds field,
   * lock, visibility, name, resolver and direction entries to it, and hands it to each content
   * spec.
   */
  protected AttributeSet2 _charAttr;

  /**
   * The attributes of the paragraph-mark run. For a paragraph or section break addContent makes
   * _charAttr this same object, and getCurrentStyle sends run properties found inside paragraph
   * properties here.
   */
  protected AttributeSet2 _paraBreakAttr;

  /**
   * Table-level attributes. Table borders and table cell margins read outside a style element go
   * here while a table is open.
   */
  protected AttributeSet2 _tableAttr;

  protected AttributeSet2 _rowAttr;

  /**
   * Cell attributes. Cell borders and cell margins go here when no style element is open.
   */
  protected AttributeSet2 _cellAttr;

  /**
   * Reads at offset with no pops, pushes, insert tag, join parents or field info. It goes through
   * the private constructor, which marks the read as a nested insert.
   */
  public XMLReader(int offset, XMLDocument document) {
    this(offset, 0, 0, null, document);
  }

  /**
   * Passes isNestedInsert true, so _insertBoundary is set for every reader built this way, with
   * paste mode, the first-table flag and at-end all false and no scan parser.
   */
  private XMLReader(int offset, int popDepth, int pushDepth,
      XML.Tag insertTag, XMLDocument document) {
    this(offset, popDepth, pushDepth, insertTag, true, document, null, null, false, false, false, null);
  }

  /**
   * Captures the document state the read depends on, registers one handler for each supported tag,
   * and then queues the specs that must come before any content: the pop end specs first, then the
   * join-next starts.
   */
  public XMLReader(int offset, int popDepth, int pushDepth,
      XML.Tag insertTag, boolean isNestedInsert, XMLDocument doc,
      Element[] joinParents, FieldInfo fieldInfo, boolean firstTable,
      boolean insertAtEnd, boolean isPasteMode, ClipboardFragmentParser scanParser) {
    // All six document fields point at the same doc object.
    xmlDocument = xmlDoc = objEff = bufferedElement = currentElement = _cAttr = doc;
    this.styIDMap = new HashMap();
    // Records whether the document had no text before this read. flush uses it to decide whether
    // the end of the body needs adjusting.
    _emptyDocument = getDocument().getLength() == 0;
    // get shape table
    _shapeTableByZOrder = doc.getShapeTable();
    // The drawing mode starts as the document's own; setUseDocRtfDrawing can change it before
    // shapes are read.
    _useDocRtfDrawing = doc.isUseDocRtfDrawing();
    _offset = offset;
    _emptyDocument = getDocument().getLength() == 0;
    _threshold = getDocument().getTokenThreshold();
    _context = getDocument().getStyleContext();
    // Runs read outside a paragraph (a fragment) join the paragraph at the insert offset and
    // resolve through its style (the default style in an empty document), not through the style
    // the last read paragraph named.
    Element joinedParagraph = _emptyDocument ? null : doc.getParagraphElement(offset);
    // A paragraph with no Style under RESOLVER_KEY leaves the current style null, just as an empty
    // document does.
    Style joined = joinedParagraph == null ? null : (Style) joinedParagraph.getAttributes().get(ElementUtil.RESOLVER_KEY);
    _context.setCurrentStyle(joined == null ? null : (String) joined.get(XML.Tag.NAME));
    // Batching stays off while specs are collected; flushBuffer turns it on before the first spec
    // reaches the document.
    _context.setBatching(false);
    _insertTag = insertTag;
    // Starts at capacity 80 and grows as the handlers below are registered.
    _tagMap = new Hashtable(80);

    _fieldInfo = fieldInfo;
    _fieldNestLevel = (_fieldInfo == null) ? 0 : _fieldInfo.getValue();

    _firstTable = firstTable;
    _insertAtEnd = insertAtEnd;

    // Every handler is built with this reader. The plain TagHandler is registered below for FONTS,
    // and PendingTagHandler and StandbyTagHandler are constructed but not stored in a local.
    TagHandler fontsHandler = new TagHandler(this);
    new PendingTagHandler(this);
    WordDocumentHandler wordDocumentHandler = new WordDocumentHandler(this);
    new StandbyTagHandler(this);
    DefaultFontsHandler defaultFontsHandler = new DefaultFontsHandler(this);
    FontHandler fontHandler = new FontHandler(this);
    AltNameHandler altNameHandler = new AltNameHandler(this);
    Panose1Handler panose1Handler = new Panose1Handler(this);
    CharsetHandler charsetHandler = new CharsetHandler(this);
    FamilyHandler familyHandler = new FamilyHandler(this);
    PitchHandler pitchHandler = new PitchHandler(this);
    FontSigHandler fontSigHandler = new FontSigHandler(this);
    StylesHandler stylesHandler = new StylesHandler(this);
    VersionOfBuiltInStylenamesHandler versionOfBuiltInStylenamesHandler = new VersionOfBuiltInStylenamesHandler(this);
    StyleHandler styleHandler = new StyleHandler(this);
    NameHandler nameHandler = new NameHandler(this);
    BasedOnHandler basedOnHandler = new BasedOnHandler(this);
    LinkHandler linkHandler = new LinkHandler(this);
    NextHandler nextHandler = new NextHandler(this);
    SemiHiddenHandler semiHiddenHandler = new SemiHiddenHandler(this);
    RsidHandler rsidHandler = new RsidHandler(this);
    WxUiNameHandler wxUiNameHandler = new WxUiNameHandler(this);
    LangHandler langHandler = new LangHandler(this);
    // The document-property handlers. While properties are read, handleText sends text to
    // _docBuffer, and takeDocText hands each property's text over and empties the buffer.
    OfficeDocumentPropertiesHandler officeDocumentPropertiesHandler = new OfficeDocumentPropertiesHandler(this);
    OfficeCustomDocumentPropertiesHandler officeCustomDocumentPropertiesHandler = new OfficeCustomDocumentPropertiesHandler(this);
    OfficeTitleHandler officeTitleHandler = new OfficeTitleHandler(this);
    OfficeSubjectHandler officeSubjectHandler = new OfficeSubjectHandler(this);
    OfficeAuthorHandler officeAuthorHandler = new OfficeAuthorHandler(this);
    OfficeKeywordsHandler officeKeywordsHandler = new OfficeKeywordsHandler(this);
    OfficeDescriptionHandler officeDescriptionHandler = new OfficeDescriptionHandler(this);
    OfficeLastAuthorHandler officeLastAuthorHandler = new OfficeLastAuthorHandler(this);
    OfficeRevisionHandler officeRevisionHandler = new OfficeRevisionHandler(this);
    OfficeAppNameHandler officeAppNameHandler = new OfficeAppNameHandler(this);
    OfficeTotalTimeHandler officeTotalTimeHandler = new OfficeTotalTimeHandler(this);
    OfficeLastPrintedHandler officeLastPrintedHandler = new OfficeLastPrintedHandler(this);
    OfficeCreatedHandler officeCreatedHandler = new OfficeCreatedHandler(this);
    OfficeLastSavedHandler officeLastSavedHandler = new OfficeLastSavedHandler(this);
    OfficePagesHandler officePagesHandler = new OfficePagesHandler(this);
    OfficeWordsHandler officeWordsHandler = new OfficeWordsHandler(this);
    OfficeCharactersHandler officeCharactersHandler = new OfficeCharactersHandler(this);
    OfficeCategoryHandler officeCategoryHandler = new OfficeCategoryHandler(this);
    OfficePresentationFormatHandler officePresentationFormatHandler = new OfficePresentationFormatHandler(this);
    OfficeManagerHandler officeManagerHandler = new OfficeManagerHandler(this);
    OfficeCompanyHandler officeCompanyHandler = new OfficeCompanyHandler(this);
    OfficeGuidHandler officeGuidHandler = new OfficeGuidHandler(this);
    OfficeHyperlinkBaseHandler officeHyperlinkBaseHandler = new OfficeHyperlinkBaseHandler(this);
    OfficeBytesHandler officeBytesHandler = new OfficeBytesHandler(this);
    OfficeLinesHandler officeLinesHandler = new OfficeLinesHandler(this);
    OfficeParagraphsHandler officeParagraphsHandler = new OfficeParagraphsHandler(this);
    OfficeCharactersWithSpacesHandler officeCharactersWithSpacesHandler = new OfficeCharactersWithSpacesHandler(this);
    OfficeVersionHandler officeVersionHandler = new OfficeVersionHandler(this);
    // Handlers for document settings, the body, sections, headers and footers, page setup, columns
    // and notes.
    DocPrHandler docPrHandler = new DocPrHandler(this);
    DefaultTabStopHandler defaultTabStopHandler = new DefaultTabStopHandler(this);
    DocSuppDataHandler docSuppDataHandler = new DocSuppDataHandler(this);
    EvenAndOddHeadersHandler evenAndOddHeadersHandler = new EvenAndOddHeadersHandler(this);
    BodyHandler bodyHandler = new BodyHandler(this);
    DocOleDataHandler docOleDataHandler = new DocOleDataHandler(this);
    WxSectHandler wxSectHandler = new WxSectHandler(this);
    WxSubSectionHandler wxSubSectionHandler = new WxSubSectionHandler(this);
    SectPrHandler sectPrHandler = new SectPrHandler(this);
    HdrHandler hdrHandler = new HdrHandler(this);
    FtrHandler ftrHandler = new FtrHandler(this);
    TitlePgHandler titlePgHandler = new TitlePgHandler(this);
    PgSzHandler pgSzHandler = new PgSzHandler(this);
    PgMarHandler pgMarHandler = new PgMarHandler(this);
    PgNumTypeHandler pgNumTypeHandler = new PgNumTypeHandler(this);
    LnNumTypeHandler lnNumTypeHandler = new LnNumTypeHandler(this);
    ColsHandler colsHandler = new ColsHandler(this);
    ColHandler colHandler = new ColHandler(this);
    DocGridHandler docGridHandler = new DocGridHandler(this);
    TypeHandler typeHandler = new TypeHandler(this);
    FootnoteHandler footnoteHandler = new FootnoteHandler(this);
    EndnoteHandler endnoteHandler = new EndnoteHandler(this);
    FootnoteRefHandler footnoteRefHandler = new FootnoteRefHandler(this);
    EndnoteRefHandler endnoteRefHandler = new EndnoteRefHandler(this);
    FootnotePrHandler footnotePrHandler = new FootnotePrHandler(this);
    EndnotePrHandler endnotePrHandler = new EndnotePrHandler(this);
    NumStartHandler numStartHandler = new NumStartHandler(this);
    NumRestartHandler numRestartHandler = new NumRestartHandler(this);
    NumFmtHandler numFmtHandler = new NumFmtHandler(this);
    PosHandler posHandler = new PosHandler(this);
    // Handlers for paragraphs and their properties: tabs, spacing, indents, borders, frames, list
    // membership and line-breaking options.
    PHandler pHandler = new PHandler(this);
    TabsHandler tabsHandler = new TabsHandler(this);
    SpacingHandler spacingHandler = new SpacingHandler(this);
    SnapToGridHandler snapToGridHandler = new SnapToGridHandler(this);
    IndHandler indHandler = new IndHandler(this);
    PPrHandler pPrHandler = new PPrHandler(this);
    PBdrHandler pBdrHandler = new PBdrHandler(this);
    FramePrHandler framePrHandler = new FramePrHandler(this);
    ListPrHandler listPrHandler = new ListPrHandler(this);
    IlvlHandler ilvlHandler = new IlvlHandler(this);
    IlfoHandler ilfoHandler = new IlfoHandler(this);
    WxTHandler wxTHandler = new WxTHandler(this);
    PStyleHandler pStyleHandler = new PStyleHandler(this);
    WidowControlHandler widowControlHandler = new WidowControlHandler(this);
    KeepNextHandler keepNextHandler = new KeepNextHandler(this);
    KeepLinesHandler keepLinesHandler = new KeepLinesHandler(this);
    PageBreakBeforeHandler pageBreakBeforeHandler = new PageBreakBeforeHandler(this);
    SupressLineNumbersHandler supressLineNumbersHandler = new SupressLineNumbersHandler(this);
    SuppressAutoHyphensHandler suppressAutoHyphensHandler = new SuppressAutoHyphensHandler(this);
    KinsokuHandler kinsokuHandler = new KinsokuHandler(this);
    WordWrapHandler wordWrapHandler = new WordWrapHandler(this);
    OverflowPunctHandler overflowPunctHandler = new OverflowPunctHandler(this);
    TopLinePunctHandler topLinePunctHandler = new TopLinePunctHandler(this);
    AutoSpaceDeHandler autoSpaceDeHandler = new AutoSpaceDeHandler(this);
    AutoSpaceDnHandler autoSpaceDnHandler = new AutoSpaceDnHandler(this);
    TextAlignmentHandler textAlignmentHandler = new TextAlignmentHandler(this);
    JcHandler jcHandler = new JcHandler(this);
    AdjustRightIndHandler adjustRightIndHandler = new AdjustRightIndHandler(this);
    OutlineLvlHandler outlineLvlHandler = new OutlineLvlHandler(this);
    WxPBdrGroupHandler wxPBdrGroupHandler = new WxPBdrGroupHandler(this);
    WxBordersHandler wxBordersHandler = new WxBordersHandler(this);
    WxTopHandler wxTopHandler = new WxTopHandler(this);
    WxBottomHandler wxBottomHandler = new WxBottomHandler(this);
    WxLeftHandler wxLeftHandler = new WxLeftHandler(this);
    WxRightHandler wxRightHandler = new WxRightHandler(this);
    WxApoHandler wxApoHandler = new WxApoHandler(this);
    SuppressOverlapHandler suppressOverlapHandler = new SuppressOverlapHandler(this);
    WxAllowEmptyCollapseHandler wxAllowEmptyCollapseHandler = new WxAllowEmptyCollapseHandler(this);
    // Handlers for runs, run text and run properties, and for the special characters, fields,
    // pictures and hyperlinks found inside runs.
    RHandler rHandler = new RHandler(this);
    THandler tHandler = new THandler(this);
    RPrHandler rPrHandler = new RPrHandler(this);
    BHandler bHandler = new BHandler(this);
    StrikeHandler strikeHandler = new StrikeHandler(this);
    DstrikeHandler dstrikeHandler = new DstrikeHandler(this);
    ShadowHandler shadowHandler = new ShadowHandler(this);
    OutlineHandler outlineHandler = new OutlineHandler(this);
    EmbossHandler embossHandler = new EmbossHandler(this);
    ImprintHandler imprintHandler = new ImprintHandler(this);
    SmallCapsHandler smallCapsHandler = new SmallCapsHandler(this);
    CapsHandler capsHandler = new CapsHandler(this);
    VanishHandler vanishHandler = new VanishHandler(this);
    IHandler iHandler = new IHandler(this);
    UHandler uHandler = new UHandler(this);
    EffectHandler effectHandler = new EffectHandler(this);
    BdrHandler bdrHandler = new BdrHandler(this);
    ShdHandler shdHandler = new ShdHandler(this);
    WHandler wHandler = new WHandler(this);
    HighlightHandler highlightHandler = new HighlightHandler(this);
    BCsHandler bCsHandler = new BCsHandler(this);
    RFontsHandler rFontsHandler = new RFontsHandler(this);
    WxFontHandler wxFontHandler = new WxFontHandler(this);
    ColorHandler colorHandler = new ColorHandler(this);
    KernHandler kernHandler = new KernHandler(this);
    SzHandler szHandler = new SzHandler(this);
    SzCsHandler szCsHandler = new SzCsHandler(this);
    VertAlignHandler vertAlignHandler = new VertAlignHandler(this);
    BrHandler brHandler = new BrHandler(this);
    CrHandler crHandler = new CrHandler(this);
    TabHandler tabHandler = new TabHandler(this);
    PictHandler pictHandler = new PictHandler(this);
    TxbxContentHandler txbxContentHandler = new TxbxContentHandler(this);
    BinDataHandler binDataHandler = new BinDataHandler(this);
    OfficeOleObjectHandler officeOleObjectHandler = new OfficeOleObjectHandler(this);
    OcxHandler ocxHandler = new OcxHandler(this);
    SymHandler symHandler = new SymHandler(this);
    PgNumHandler pgNumHandler = new PgNumHandler(this);
    FldCharHandler fldCharHandler = new FldCharHandler(this);
    FldSimpleHandler fldSimpleHandler = new FldSimpleHandler(this);
    EmHandler emHandler = new EmHandler(this);
    NoBreakHyphenHandler noBreakHyphenHandler = new NoBreakHyphenHandler(this);
    SoftHyphenHandler softHyphenHandler = new SoftHyphenHandler(this);
    FitTextHandler fitTextHandler = new FitTextHandler(this);
    FldDataHandler fldDataHandler = new FldDataHandler(this);
    InstrTextHandler instrTextHandler = new InstrTextHandler(this);
    RStyleHandler rStyleHandler = new RStyleHandler(this);
    PositionHandler positionHandler = new PositionHandler(this);
    HlinkHandler hlinkHandler = new HlinkHandler(this);
    // Handlers for tables, rows and cells and for their properties, borders, margins and sizes.
    TblHandler tblHandler = new TblHandler(this);
    TblPrHandler tblPrHandler = new TblPrHandler(this);
    TblPrExHandler tblPrExHandler = new TblPrExHandler(this);
    TblStyleHandler tblStyleHandler = new TblStyleHandler(this);
    TblWHandler tblWHandler = new TblWHandler(this);
    TblLookHandler tblLookHandler = new TblLookHandler(this);
    TblRtlHandler tblRtlHandler = new TblRtlHandler(this);
    BidiVisualHandler bidiVisualHandler = new BidiVisualHandler(this);
    TblStyleRowBandSizeHandler tblStyleRowBandSizeHandler = new TblStyleRowBandSizeHandler(this);
    TblStyleColBandSizeHandler tblStyleColBandSizeHandler = new TblStyleColBandSizeHandler(this);
    TblGridHandler tblGridHandler = new TblGridHandler(this);
    GridColHandler gridColHandler = new GridColHandler(this);
    TrHandler trHandler = new TrHandler(this);
    TrPrHandler trPrHandler = new TrPrHandler(this);
    TblHeaderHandler tblHeaderHandler = new TblHeaderHandler(this);
    DivIdHandler divIdHandler = new DivIdHandler(this);
    CnfStyleHandler cnfStyleHandler = new CnfStyleHandler(this);
    GridBeforeHandler gridBeforeHandler = new GridBeforeHandler(this);
    GridAfterHandler gridAfterHandler = new GridAfterHandler(this);
    WBeforeHandler wBeforeHandler = new WBeforeHandler(this);
    WAfterHandler wAfterHandler = new WAfterHandler(this);
    TblpPrHandler tblpPrHandler = new TblpPrHandler(this);
    TblCellSpacingHandler tblCellSpacingHandler = new TblCellSpacingHandler(this);
    TblLayoutHandler tblLayoutHandler = new TblLayoutHandler(this);
    TblOverlapHandler tblOverlapHandler = new TblOverlapHandler(this);
    TblIndHandler tblIndHandler = new TblIndHandler(this);
    TblBordersHandler tblBordersHandler = new TblBordersHandler(this);
    TcBordersHandler tcBordersHandler = new TcBordersHandler(this);
    LeftHandler leftHandler = new LeftHandler(this);
    RightHandler rightHandler = new RightHandler(this);
    TopHandler topHandler = new TopHandler(this);
    BottomHandler bottomHandler = new BottomHandler(this);
    BetweenHandler betweenHandler = new BetweenHandler(this);
    InsideHHandler insideHHandler = new InsideHHandler(this);
    InsideVHandler insideVHandler = new InsideVHandler(this);
    Tl2brHandler tl2brHandler = new Tl2brHandler(this);
    Tr2blHandler tr2blHandler = new Tr2blHandler(this);
    TblCellMarHandler tblCellMarHandler = new TblCellMarHandler(this);
    TrHeightHandler trHeightHandler = new TrHeightHandler(this);
    CantSplitHandler cantSplitHandler = new CantSplitHandler(this);
    TcHandler tcHandler = new TcHandler(this);
    TcPrHandler tcPrHandler = new TcPrHandler(this);
    TcWHandler tcWHandler = new TcWHandler(this);
    GridSpanHandler gridSpanHandler = new GridSpanHandler(this);
    HmergeHandler hmergeHandler = new HmergeHandler(this);
    VmergeHandler vmergeHandler = new VmergeHandler(this);
    VAlignHandler vAlignHandler = new VAlignHandler(this);
    TcMarHandler tcMarHandler = new TcMarHandler(this);
    TextFlowHandler textFlowHandler = new TextFlowHandler(this);
    TcFitTextHandler tcFitTextHandler = new TcFitTextHandler(this);
    NoWrapHandler noWrapHandler = new NoWrapHandler(this);
    // Handlers for list definitions, their levels, list instances and level overrides.
    ListsHandler listsHandler = new ListsHandler(this);
    ListDefHandler listDefHandler = new ListDefHandler(this);
    LsidHandler lsidHandler = new LsidHandler(this);
    PltHandler pltHandler = new PltHandler(this);
    TmplHandler tmplHandler = new TmplHandler(this);
    ListStyleLinkHandler listStyleLinkHandler = new ListStyleLinkHandler(this);
    StyleLinkHandler styleLinkHandler = new StyleLinkHandler(this);
    LvlHandler lvlHandler = new LvlHandler(this);
    StartHandler startHandler = new StartHandler(this);
    NfcHandler nfcHandler = new NfcHandler(this);
    SuffHandler suffHandler = new SuffHandler(this);
    LvlTextHandler lvlTextHandler = new LvlTextHandler(this);
    LegacyHandler legacyHandler = new LegacyHandler(this);
    LvlJcHandler lvlJcHandler = new LvlJcHandler(this);
    ListHandler listHandler = new ListHandler(this);
    IlstHandler ilstHandler = new IlstHandler(this);
    LvlOverrideHandler lvlOverrideHandler = new LvlOverrideHandler(this);
    ListPicBulletHandler listPicBulletHandler = new ListPicBulletHandler(this);
    // Handlers for VML shapes and their fill, stroke, shadow, path, formula, handle, image and
    // textbox children.
    VmlShapeHandler vmlShapeHandler = new VmlShapeHandler(this);
    VmlShapetypeHandler vmlShapetypeHandler = new VmlShapetypeHandler(this);
    VmlGroupHandler vmlGroupHandler = new VmlGroupHandler(this);
    VmlCurveHandler vmlCurveHandler = new VmlCurveHandler(this);
    VmlLineHandler vmlLineHandler = new VmlLineHandler(this);
    VmlPolylineHandler vmlPolylineHandler = new VmlPolylineHandler(this);
    VmlImageHandler vmlImageHandler = new VmlImageHandler(this);
    VmlOvalHandler vmlOvalHandler = new VmlOvalHandler(this);
    VmlArcHandler vmlArcHandler = new VmlArcHandler(this);
    VmlRectHandler vmlRectHandler = new VmlRectHandler(this);
    VmlRoundrectHandler vmlRoundrectHandler = new VmlRoundrectHandler(this);
    VmlFillHandler vmlFillHandler = new VmlFillHandler(this);
    VmlFormulasHandler vmlFormulasHandler = new VmlFormulasHandler(this);
    VmlFHandler vmlFHandler = new VmlFHandler(this);
    VmlHandlesHandler vmlHandlesHandler = new VmlHandlesHandler(this);
    VmlHHandler vmlHHandler = new VmlHHandler(this);
    VmlImagedataHandler vmlImagedataHandler = new VmlImagedataHandler(this);
    VmlPathHandler vmlPathHandler = new VmlPathHandler(this);
    VmlShadowHandler vmlShadowHandler = new VmlShadowHandler(this);
    VmlStrokeHandler vmlStrokeHandler = new VmlStrokeHandler(this);
    VmlTextboxHandler vmlTextboxHandler = new VmlTextboxHandler(this);
    VmlTextpathHandler vmlTextpathHandler = new VmlTextpathHandler(this);
    VmlBackgroundHandler vmlBackgroundHandler = new VmlBackgroundHandler(this);
    OfficeLockHandler officeLockHandler = new OfficeLockHandler(this);
    W10WrapHandler w10WrapHandler = new W10WrapHandler(this);
    W10AnchorlockHandler w10AnchorlockHandler = new W10AnchorlockHandler(this);
    ShapeDefaultsHandler shapeDefaultsHandler = new ShapeDefaultsHandler(this);
    OfficeShapeDefaultsHandler officeShapeDefaultsHandler = new OfficeShapeDefaultsHandler(this);
    OfficeIdmapHandler officeIdmapHandler = new OfficeIdmapHandler(this);
    OfficeRulesHandler officeRulesHandler = new OfficeRulesHandler(this);
    OfficeRHandler officeRHandler = new OfficeRHandler(this);
    OfficeProxyHandler officeProxyHandler = new OfficeProxyHandler(this);
    OfficeShapeLayoutHandler officeShapeLayoutHandler = new OfficeShapeLayoutHandler(this);
    OfficeRegroupTableHandler officeRegroupTableHandler = new OfficeRegroupTableHandler(this);
    OfficeEntryHandler officeEntryHandler = new OfficeEntryHandler(this);
    // Handlers for view, print, save, layout, proofing, protection, hyphenation and drawing-grid
    // settings of the document.
    ViewHandler viewHandler = new ViewHandler(this);
    ZoomHandler zoomHandler = new ZoomHandler(this);
    RemovePersonalInformationHandler removePersonalInformationHandler = new RemovePersonalInformationHandler(this);
    DontDisplayPageBoundariesHandler dontDisplayPageBoundariesHandler = new DontDisplayPageBoundariesHandler(this);
    DisplayBackgroundShapeHandler displayBackgroundShapeHandler = new DisplayBackgroundShapeHandler(this);
    PrintPostScriptOverTextHandler printPostScriptOverTextHandler = new PrintPostScriptOverTextHandler(this);
    PrintFractionalCharacterWidthHandler printFractionalCharacterWidthHandler = new PrintFractionalCharacterWidthHandler(this);
    PrintFormsDataHandler printFormsDataHandler = new PrintFormsDataHandler(this);
    EmbedTrueTypeFontsHandler embedTrueTypeFontsHandler = new EmbedTrueTypeFontsHandler(this);
    DoNotEmbedSystemFontsHandler doNotEmbedSystemFontsHandler = new DoNotEmbedSystemFontsHandler(this);
    SaveSubsetFontsHandler saveSubsetFontsHandler = new SaveSubsetFontsHandler(this);
    SaveFormsDataHandler saveFormsDataHandler = new SaveFormsDataHandler(this);
    MirrorMarginsHandler mirrorMarginsHandler = new MirrorMarginsHandler(this);
    AlignBordersAndEdgesHandler alignBordersAndEdgesHandler = new AlignBordersAndEdgesHandler(this);
    BordersDontSurroundHeaderHandler bordersDontSurroundHeaderHandler = new BordersDontSurroundHeaderHandler(this);
    BordersDontSurroundFooterHandler bordersDontSurroundFooterHandler = new BordersDontSurroundFooterHandler(this);
    GutterAtTopHandler gutterAtTopHandler = new GutterAtTopHandler(this);
    HideSpellingErrorsHandler hideSpellingErrorsHandler = new HideSpellingErrorsHandler(this);
    HideGrammaticalErrorsHandler hideGrammaticalErrorsHandler = new HideGrammaticalErrorsHandler(this);
    ActiveWritingStyleHandler activeWritingStyleHandler = new ActiveWritingStyleHandler(this);
    ProofStateHandler proofStateHandler = new ProofStateHandler(this);
    FormsDesignHandler formsDesignHandler = new FormsDesignHandler(this);
    AttachedTemplateHandler attachedTemplateHandler = new AttachedTemplateHandler(this);
    LinkStylesHandler linkStylesHandler = new LinkStylesHandler(this);
    StylePaneFormatFilterHandler stylePaneFormatFilterHandler = new StylePaneFormatFilterHandler(this);
    DocumentTypeHandler documentTypeHandler = new DocumentTypeHandler(this);
    MailMergeHandler mailMergeHandler = new MailMergeHandler(this);
    RevisionViewHandler revisionViewHandler = new RevisionViewHandler(this);
    TrackRevisionsHandler trackRevisionsHandler = new TrackRevisionsHandler(this);
    DocumentProtectionHandler documentProtectionHandler = new DocumentProtectionHandler(this);
    AutoFormatOverrideHandler autoFormatOverrideHandler = new AutoFormatOverrideHandler(this);
    AutoHyphenationHandler autoHyphenationHandler = new AutoHyphenationHandler(this);
    ConsecutiveHyphenLimitHandler consecutiveHyphenLimitHandler = new ConsecutiveHyphenLimitHandler(this);
    HyphenationZoneHandler hyphenationZoneHandler = new HyphenationZoneHandler(this);
    DoNotHyphenateCapsHandler doNotHyphenateCapsHandler = new DoNotHyphenateCapsHandler(this);
    ShowEnvelopeHandler showEnvelopeHandler = new ShowEnvelopeHandler(this);
    SummaryLengthHandler summaryLengthHandler = new SummaryLengthHandler(this);
    ClickAndTypeStyleHandler clickAndTypeStyleHandler = new ClickAndTypeStyleHandler(this);
    DefaultTableStyleHandler defaultTableStyleHandler = new DefaultTableStyleHandler(this);
    BookFoldRevPrintingHandler bookFoldRevPrintingHandler = new BookFoldRevPrintingHandler(this);
    BookFoldPrintingHandler bookFoldPrintingHandler = new BookFoldPrintingHandler(this);
    BookFoldPrintingSheetsHandler bookFoldPrintingSheetsHandler = new BookFoldPrintingSheetsHandler(this);
    DrawingGridHorizontalSpacingHandler drawingGridHorizontalSpacingHandler = new DrawingGridHorizontalSpacingHandler(this);
    DrawingGridVerticalSpacingHandler drawingGridVerticalSpacingHandler = new DrawingGridVerticalSpacingHandler(this);
    DisplayHorizontalDrawingGridEveryHandler displayHorizontalDrawingGridEveryHandler = new DisplayHorizontalDrawingGridEveryHandler(this);
    DisplayVerticalDrawingGridEveryHandler displayVerticalDrawingGridEveryHandler = new DisplayVerticalDrawingGridEveryHandler(this);
    UseMarginsForDrawingGridOriginHandler useMarginsForDrawingGridOriginHandler = new UseMarginsForDrawingGridOriginHandler(this);
    DrawingGridHorizontalOriginHandler drawingGridHorizontalOriginHandler = new DrawingGridHorizontalOriginHandler(this);
    DrawingGridVerticalOriginHandler drawingGridVerticalOriginHandler = new DrawingGridVerticalOriginHandler(this);
    DoNotShadeFormDataHandler doNotShadeFormDataHandler = new DoNotShadeFormDataHandler(this);
    PunctuationKerningHandler punctuationKerningHandler = new PunctuationKerningHandler(this);
    CharacterSpacingControlHandler characterSpacingControlHandler = new CharacterSpacingControlHandler(this);
    PrintTwoOnOneHandler printTwoOnOneHandler = new PrintTwoOnOneHandler(this);
    StrictFirstAndLastCharsHandler strictFirstAndLastCharsHandler = new StrictFirstAndLastCharsHandler(this);
    NoLineBreaksAfterHandler noLineBreaksAfterHandler = new NoLineBreaksAfterHandler(this);
    NoLineBreaksBeforeHandler noLineBreaksBeforeHandler = new NoLineBreaksBeforeHandler(this);
    WebPageEncodingHandler webPageEncodingHandler = new WebPageEncodingHandler(this);
    OptimizeForBrowserHandler optimizeForBrowserHandler = new OptimizeForBrowserHandler(this);
    RelyOnVmlHandler relyOnVmlHandler = new RelyOnVmlHandler(this);
    AllowPngHandler allowPngHandler = new AllowPngHandler(this);
    DoNotRelyOnCssHandler doNotRelyOnCssHandler = new DoNotRelyOnCssHandler(this);
    DoNotSaveWebPagesAsSingleFileHandler doNotSaveWebPagesAsSingleFileHandler = new DoNotSaveWebPagesAsSingleFileHandler(this);
    DoNotOrganizeInFolderHandler doNotOrganizeInFolderHandler = new DoNotOrganizeInFolderHandler(this);
    DoNotUseLongfileNamesHandler doNotUseLongfileNamesHandler = new DoNotUseLongfileNamesHandler(this);
    PixelsPerInchHandler pixelsPerInchHandler = new PixelsPerInchHandler(this);
    TargetScreenSzHandler targetScreenSzHandler = new TargetScreenSzHandler(this);
    SavePreviewPictureHandler savePreviewPictureHandler = new SavePreviewPictureHandler(this);
    ValidateAgainstSchemaHandler validateAgainstSchemaHandler = new ValidateAgainstSchemaHandler(this);
    SaveInvalidXmlHandler saveInvalidXmlHandler = new SaveInvalidXmlHandler(this);
    IgnoreMixedContentHandler ignoreMixedContentHandler = new IgnoreMixedContentHandler(this);
    AlwaysShowPlaceholderTextHandler alwaysShowPlaceholderTextHandler = new AlwaysShowPlaceholderTextHandler(this);
    DoNotUnderlineInvalidXmlHandler doNotUnderlineInvalidXmlHandler = new DoNotUnderlineInvalidXmlHandler(this);
    RemoveWordSchemaOnSaveHandler removeWordSchemaOnSaveHandler = new RemoveWordSchemaOnSaveHandler(this);
    UseXslWhenSavingHandler useXslWhenSavingHandler = new UseXslWhenSavingHandler(this);
    SaveThroughXsltHandler saveThroughXsltHandler = new SaveThroughXsltHandler(this);
    ShowXmlTagsHandler showXmlTagsHandler = new ShowXmlTagsHandler(this);
    AlwaysMergeEmptyNamespaceHandler alwaysMergeEmptyNamespaceHandler = new AlwaysMergeEmptyNamespaceHandler(this);
    HdrShapeDefaultsHandler hdrShapeDefaultsHandler = new HdrShapeDefaultsHandler(this);
    // Handlers for compatibility options, document variables, custom tags and annotations.
    CompatHandler compatHandler = new CompatHandler(this);
    DocVarsHandler docVarsHandler = new DocVarsHandler(this);
    CustomTagHandler customTagHandler = new CustomTagHandler(this);
    AmlAnnotationHandler amlAnnotationHandler = new AmlAnnotationHandler(this);
    AmlContentHandler amlContentHandler = new AmlContentHandler(this);
    AnnotationRefHandler annotationRefHandler = new AnnotationRefHandler(this);
    OrigWordTableRulesHandler origWordTableRulesHandler = new OrigWordTableRulesHandler(this);
    WpJustificationHandler wpJustificationHandler = new WpJustificationHandler(this);
    NoTabHangIndHandler noTabHangIndHandler = new NoTabHangIndHandler(this);
    NoLeadingHandler noLeadingHandler = new NoLeadingHandler(this);
    SpaceForUlHandler spaceForUlHandler = new SpaceForUlHandler(this);
    NoColumnBalanceHandler noColumnBalanceHandler = new NoColumnBalanceHandler(this);
    BalanceSingleByteDoubleByteWidthHandler balanceSingleByteDoubleByteWidthHandler = new BalanceSingleByteDoubleByteWidthHandler(this);
    TransparentMetafilesHandler transparentMetafilesHandler = new TransparentMetafilesHandler(this);
    NoExtraLineSpacingHandler noExtraLineSpacingHandler = new NoExtraLineSpacingHandler(this);
    DoNotLeaveBackslashAloneHandler doNotLeaveBackslashAloneHandler = new DoNotLeaveBackslashAloneHandler(this);
    UlTrailSpaceHandler ulTrailSpaceHandler = new UlTrailSpaceHandler(this);
    DoNotExpandShiftReturnHandler doNotExpandShiftReturnHandler = new DoNotExpandShiftReturnHandler(this);
    SpacingInWholePointsHandler spacingInWholePointsHandler = new SpacingInWholePointsHandler(this);
    LineWrapLikeWord6Handler lineWrapLikeWord6Handler = new LineWrapLikeWord6Handler(this);
    PrintBodyTextBeforeHeaderHandler printBodyTextBeforeHeaderHandler = new PrintBodyTextBeforeHeaderHandler(this);
    PrintColBlackHandler printColBlackHandler = new PrintColBlackHandler(this);
    WpSpaceWidthHandler wpSpaceWidthHandler = new WpSpaceWidthHandler(this);
    ShowBreaksInFramesHandler showBreaksInFramesHandler = new ShowBreaksInFramesHandler(this);
    SubFontBySizeHandler subFontBySizeHandler = new SubFontBySizeHandler(this);
    SuppressBottomSpacingHandler suppressBottomSpacingHandler = new SuppressBottomSpacingHandler(this);
    SuppressTopSpacingHandler suppressTopSpacingHandler = new SuppressTopSpacingHandler(this);
    SuppressTopSpacingMac5Handler suppressTopSpacingMac5Handler = new SuppressTopSpacingMac5Handler(this);
    SuppressTopSpacingWpHandler suppressTopSpacingWpHandler = new SuppressTopSpacingWpHandler(this);
    SuppressSpBfAfterPgBrkHandler suppressSpBfAfterPgBrkHandler = new SuppressSpBfAfterPgBrkHandler(this);
    SwapBordersFacingPagesHandler swapBordersFacingPagesHandler = new SwapBordersFacingPagesHandler(this);
    ConvMailMergeEscHandler convMailMergeEscHandler = new ConvMailMergeEscHandler(this);
    TruncateFontHeightHandler truncateFontHeightHandler = new TruncateFontHeightHandler(this);
    MwSmallCapsHandler mwSmallCapsHandler = new MwSmallCapsHandler(this);
    UsePrinterMetricsHandler usePrinterMetricsHandler = new UsePrinterMetricsHandler(this);
    Ww6BorderRulesHandler ww6BorderRulesHandler = new Ww6BorderRulesHandler(this);
    WrapTrailSpacesHandler wrapTrailSpacesHandler = new WrapTrailSpacesHandler(this);
    FootnoteLayoutLikeWw8Handler footnoteLayoutLikeWw8Handler = new FootnoteLayoutLikeWw8Handler(this);
    ShapeLayoutLikeWw8Handler shapeLayoutLikeWw8Handler = new ShapeLayoutLikeWw8Handler(this);
    AlignTablesRowByRowHandler alignTablesRowByRowHandler = new AlignTablesRowByRowHandler(this);
    ForgetLastTabAlignmentHandler forgetLastTabAlignmentHandler = new ForgetLastTabAlignmentHandler(this);
    AdjustLineHeightInTableHandler adjustLineHeightInTableHandler = new AdjustLineHeightInTableHandler(this);
    AutoSpaceLikeWord95Handler autoSpaceLikeWord95Handler = new AutoSpaceLikeWord95Handler(this);
    NoSpaceRaiseLowerHandler noSpaceRaiseLowerHandler = new NoSpaceRaiseLowerHandler(this);
    DoNotUseHtmlParagraphAutoSpacingHandler doNotUseHtmlParagraphAutoSpacingHandler = new DoNotUseHtmlParagraphAutoSpacingHandler(this);
    LayoutRawTableWidthHandler layoutRawTableWidthHandler = new LayoutRawTableWidthHandler(this);
    LayoutTableRowsApartHandler layoutTableRowsApartHandler = new LayoutTableRowsApartHandler(this);
    UseWord97LineBreakingRulesHandler useWord97LineBreakingRulesHandler = new UseWord97LineBreakingRulesHandler(this);
    BreakWrappedTablesHandler breakWrappedTablesHandler = new BreakWrappedTablesHandler(this);
    SnapToGridInCellHandler snapToGridInCellHandler = new SnapToGridInCellHandler(this);
    DontAllowFieldEndSelectHandler dontAllowFieldEndSelectHandler = new DontAllowFieldEndSelectHandler(this);
    ApplyBreakingRulesHandler applyBreakingRulesHandler = new ApplyBreakingRulesHandler(this);
    WrapTextWithPunctHandler wrapTextWithPunctHandler = new WrapTextWithPunctHandler(this);
    UseAsianBreakRulesHandler useAsianBreakRulesHandler = new UseAsianBreakRulesHandler(this);
    UseWord2002TableStyleRulesHandler useWord2002TableStyleRulesHandler = new UseWord2002TableStyleRulesHandler(this);
    DontGrowAutofitHandler dontGrowAutofitHandler = new DontGrowAutofitHandler(this);
    UseFeLayoutHandler useFeLayoutHandler = new UseFeLayoutHandler(this);
    RtlHandler rtlHandler = new RtlHandler(this);

    // Maps each tag to its handler. A tag missing here is passed to no handler by handleStartTag
    // or handleEndTag, except inside custom document properties.
    _tagMap.put(XML.Tag.WORD_DOCUMENT, wordDocumentHandler);
    _tagMap.put(XML.Tag.FONTS, fontsHandler);
    _tagMap.put(XML.Tag.DEFAULT_FONTS, defaultFontsHandler);
    _tagMap.put(XML.Tag.FONT, fontHandler);
    _tagMap.put(XML.Tag.ALT_NAME, altNameHandler);
    _tagMap.put(XML.Tag.PANOSE_1, panose1Handler);
    _tagMap.put(XML.Tag.CHARSET, charsetHandler);
    _tagMap.put(XML.Tag.FAMILY, familyHandler);
    _tagMap.put(XML.Tag.PITCH, pitchHandler);
    _tagMap.put(XML.Tag.FONT_SIG, fontSigHandler);
    _tagMap.put(XML.Tag.STYLES, stylesHandler);
    _tagMap.put(XML.Tag.VERSION_OF_BUILT_IN_STYLENAMES, versionOfBuiltInStylenamesHandler);
    _tagMap.put(XML.Tag.STYLE, styleHandler);
    _tagMap.put(XML.Tag.NAME, nameHandler);
    _tagMap.put(XML.Tag.BASED_ON, basedOnHandler);
    _tagMap.put(XML.Tag.LINK, linkHandler);
    _tagMap.put(XML.Tag.NEXT, nextHandler);
    _tagMap.put(XML.Tag.SEMI_HIDDEN, semiHiddenHandler);
    _tagMap.put(XML.Tag.RSID, rsidHandler);
    _tagMap.put(XML.Tag.WX_UI_NAME, wxUiNameHandler);
    _tagMap.put(XML.Tag.LANG, langHandler);
    _tagMap.put(XML.Tag.OFFICE_DOCUMENT_PROPERTIES, officeDocumentPropertiesHandler);
    _tagMap.put(XML.Tag.OFFICE_CUSTOM_DOCUMENT_PROPERTIES, officeCustomDocumentPropertiesHandler);
    _tagMap.put(XML.Tag.OFFICE_TITLE, officeTitleHandler);
    _tagMap.put(XML.Tag.OFFICE_SUBJECT, officeSubjectHandler);
    _tagMap.put(XML.Tag.OFFICE_AUTHOR, officeAuthorHandler);
    _tagMap.put(XML.Tag.OFFICE_KEYWORDS, officeKeywordsHandler);
    _tagMap.put(XML.Tag.OFFICE_DESCRIPTION, officeDescriptionHandler);
    _tagMap.put(XML.Tag.OFFICE_LAST_AUTHOR, officeLastAuthorHandler);
    _tagMap.put(XML.Tag.OFFICE_REVISION, officeRevisionHandler);
    _tagMap.put(XML.Tag.OFFICE_APP_NAME, officeAppNameHandler);
    _tagMap.put(XML.Tag.OFFICE_TOTAL_TIME, officeTotalTimeHandler);
    _tagMap.put(XML.Tag.OFFICE_LAST_PRINTED, officeLastPrintedHandler);
    _tagMap.put(XML.Tag.OFFICE_CREATED, officeCreatedHandler);
    _tagMap.put(XML.Tag.OFFICE_LAST_SAVED, officeLastSavedHandler);
    _tagMap.put(XML.Tag.OFFICE_PAGES, officePagesHandler);
    _tagMap.put(XML.Tag.OFFICE_WORDS, officeWordsHandler);
    _tagMap.put(XML.Tag.OFFICE_CHARACTERS, officeCharactersHandler);
    _tagMap.put(XML.Tag.OFFICE_CATEGORY, officeCategoryHandler);
    _tagMap.put(XML.Tag.OFFICE_PRESENTATION_FORMAT, officePresentationFormatHandler);
    _tagMap.put(XML.Tag.OFFICE_MANAGER, officeManagerHandler);
    _tagMap.put(XML.Tag.OFFICE_COMPANY, officeCompanyHandler);
    _tagMap.put(XML.Tag.OFFICE_GUID, officeGuidHandler);
    _tagMap.put(XML.Tag.OFFICE_HYPERLINK_BASE, officeHyperlinkBaseHandler);
    _tagMap.put(XML.Tag.OFFICE_BYTES, officeBytesHandler);
    _tagMap.put(XML.Tag.OFFICE_LINES, officeLinesHandler);
    _tagMap.put(XML.Tag.OFFICE_PARAGRAPHS, officeParagraphsHandler);
    _tagMap.put(XML.Tag.OFFICE_CHARACTERS_WITH_SPACES, officeCharactersWithSpacesHandler);
    _tagMap.put(XML.Tag.OFFICE_VERSION, officeVersionHandler);

    // Document settings, body, section, header, footer, page and note tags.
    _tagMap.put(XML.Tag.DOC_PR, docPrHandler);
    _tagMap.put(XML.Tag.DEFAULT_TAB_STOP, defaultTabStopHandler);
    _tagMap.put(XML.Tag.DOC_SUPP_DATA, docSuppDataHandler);
    _tagMap.put(XML.Tag.EVEN_AND_ODD_HEADERS, evenAndOddHeadersHandler);
    _tagMap.put(XML.Tag.BODY, bodyHandler);
    _tagMap.put(XML.Tag.DOC_OLE_DATA, docOleDataHandler);
    _tagMap.put(XML.Tag.WX_SECT, wxSectHandler);
    _tagMap.put(XML.Tag.WX_SUB_SECTION, wxSubSectionHandler);
    _tagMap.put(XML.Tag.SECT_PR, sectPrHandler);
    _tagMap.put(XML.Tag.HDR, hdrHandler);
    _tagMap.put(XML.Tag.FTR, ftrHandler);
    _tagMap.put(XML.Tag.TITLE_PG, titlePgHandler);
    _tagMap.put(XML.Tag.PG_SZ, pgSzHandler);
    _tagMap.put(XML.Tag.PG_MAR, pgMarHandler);
    _tagMap.put(XML.Tag.PG_NUM_TYPE, pgNumTypeHandler);
    _tagMap.put(XML.Tag.COLS, colsHandler);
    _tagMap.put(XML.Tag.COL, colHandler);
    _tagMap.put(XML.Tag.DOC_GRID, docGridHandler);
    _tagMap.put(XML.Tag.TYPE, typeHandler);
    _tagMap.put(XML.Tag.FOOTNOTE, footnoteHandler);
    _tagMap.put(XML.Tag.ENDNOTE, endnoteHandler);
    _tagMap.put(XML.Tag.FOOTNOTE_REF, footnoteRefHandler);
    _tagMap.put(XML.Tag.ENDNOTE_REF, endnoteRefHandler);
    _tagMap.put(XML.Tag.FOOTNOTE_PR, footnotePrHandler);
    _tagMap.put(XML.Tag.ENDNOTE_PR, endnotePrHandler);
    _tagMap.put(XML.Tag.NUM_START, numStartHandler);
    _tagMap.put(XML.Tag.NUM_RESTART, numRestartHandler);
    _tagMap.put(XML.Tag.NUM_FMT, numFmtHandler);
    _tagMap.put(XML.Tag.POS, posHandler);
    _tagMap.put(XML.Tag.LN_NUM_TYPE, lnNumTypeHandler);

    // A paragraph tag, followed by its property tags.
    _tagMap.put(XML.Tag.P, pHandler);

    _tagMap.put(XML.Tag.TABS, tabsHandler);
    _tagMap.put(XML.Tag.SPACING, spacingHandler);
    _tagMap.put(XML.Tag.SNAP_TO_GRID, snapToGridHandler);
    _tagMap.put(XML.Tag.IND, indHandler);
    _tagMap.put(XML.Tag.P_PR, pPrHandler);
    _tagMap.put(XML.Tag.P_BDR, pBdrHandler);
    _tagMap.put(XML.Tag.FRAME_PR, framePrHandler);
    _tagMap.put(XML.Tag.LIST_PR, listPrHandler);
    _tagMap.put(XML.Tag.ILVL, ilvlHandler);
    _tagMap.put(XML.Tag.ILFO, ilfoHandler);
    _tagMap.put(XML.Tag.WX_T, wxTHandler);
    _tagMap.put(XML.Tag.P_STYLE, pStyleHandler);
    _tagMap.put(XML.Tag.WIDOW_CONTROL, widowControlHandler);
    _tagMap.put(XML.Tag.KEEP_NEXT, keepNextHandler);
    _tagMap.put(XML.Tag.KEEP_LINES, keepLinesHandler);
    _tagMap.put(XML.Tag.PAGE_BREAK_BEFORE, pageBreakBeforeHandler);
    _tagMap.put(XML.Tag.SUPRESS_LINE_NUMBERS, supressLineNumbersHandler);
    _tagMap.put(XML.Tag.SUPPRESS_AUTO_HYPHENS, suppressAutoHyphensHandler);
    _tagMap.put(XML.Tag.KINSOKU, kinsokuHandler);
    _tagMap.put(XML.Tag.WORD_WRAP, wordWrapHandler);
    _tagMap.put(XML.Tag.OVERFLOW_PUNCT, overflowPunctHandler);
    _tagMap.put(XML.Tag.TOP_LINE_PUNCT, topLinePunctHandler);
    _tagMap.put(XML.Tag.AUTO_SPACE_DE, autoSpaceDeHandler);
    _tagMap.put(XML.Tag.AUTO_SPACE_DN, autoSpaceDnHandler);
    _tagMap.put(XML.Tag.TEXT_ALIGNMENT, textAlignmentHandler);
    _tagMap.put(XML.Tag.JC, jcHandler);
    _tagMap.put(XML.Tag.ADJUST_RIGHT_IND, adjustRightIndHandler);
    _tagMap.put(XML.Tag.OUTLINE_LVL, outlineLvlHandler);
    _tagMap.put(XML.Tag.WX_P_BDR_GROUP, wxPBdrGroupHandler);
    _tagMap.put(XML.Tag.WX_BORDERS, wxBordersHandler);
    _tagMap.put(XML.Tag.WX_TOP, wxTopHandler);
    _tagMap.put(XML.Tag.WX_BOTTOM, wxBottomHandler);
    _tagMap.put(XML.Tag.WX_LEFT, wxLeftHandler);
    _tagMap.put(XML.Tag.WX_RIGHT, wxRightHandler);
    _tagMap.put(XML.Tag.WX_APO, wxApoHandler);
    _tagMap.put(XML.Tag.SUPPRESS_OVERLAP, suppressOverlapHandler);
    _tagMap.put(XML.Tag.WX_ALLOW_EMPTY_COLLAPSE, wxAllowEmptyCollapseHandler);

    // Run tags, run property tags and the special characters and objects inside runs.
    _tagMap.put(XML.Tag.R, rHandler);
    _tagMap.put(XML.Tag.T, tHandler);
    _tagMap.put(XML.Tag.R_PR, rPrHandler);
    _tagMap.put(XML.Tag.B, bHandler);
    _tagMap.put(XML.Tag.STRIKE, strikeHandler);
    _tagMap.put(XML.Tag.DSTRIKE, dstrikeHandler);
    _tagMap.put(XML.Tag.SHADOW, shadowHandler);
    _tagMap.put(XML.Tag.OUTLINE, outlineHandler);
    _tagMap.put(XML.Tag.EMBOSS, embossHandler);
    _tagMap.put(XML.Tag.IMPRINT, imprintHandler);
    _tagMap.put(XML.Tag.SMALL_CAPS, smallCapsHandler);
    _tagMap.put(XML.Tag.CAPS, capsHandler);
    _tagMap.put(XML.Tag.VANISH, vanishHandler);
    _tagMap.put(XML.Tag.I, iHandler);
    _tagMap.put(XML.Tag.U, uHandler);
    _tagMap.put(XML.Tag.EFFECT, effectHandler);
    _tagMap.put(XML.Tag.BDR, bdrHandler);
    _tagMap.put(XML.Tag.SHD, shdHandler);
    _tagMap.put(XML.Tag.W, wHandler);
    _tagMap.put(XML.Tag.HIGHLIGHT, highlightHandler);

    _tagMap.put(XML.Tag.B_CS, bCsHandler);
    _tagMap.put(XML.Tag.R_FONTS, rFontsHandler);
    _tagMap.put(XML.Tag.WX_FONT, wxFontHandler);
    _tagMap.put(XML.Tag.COLOR, colorHandler);
    _tagMap.put(XML.Tag.KERN, kernHandler);
    _tagMap.put(XML.Tag.SZ, szHandler);
    _tagMap.put(XML.Tag.SZ_CS, szCsHandler);
    _tagMap.put(XML.Tag.VERT_ALIGN, vertAlignHandler);
    _tagMap.put(XML.Tag.BR, brHandler);
    _tagMap.put(XML.Tag.CR, crHandler);
    _tagMap.put(XML.Tag.TAB, tabHandler);
    _tagMap.put(XML.Tag.PICT, pictHandler);
    _tagMap.put(XML.Tag.TXBX_CONTENT, txbxContentHandler);
    _tagMap.put(XML.Tag.BIN_DATA, binDataHandler);
    _tagMap.put(XML.Tag.OFFICE_OLE_OBJECT, officeOleObjectHandler);
    _tagMap.put(XML.Tag.OCX, ocxHandler);
    _tagMap.put(XML.Tag.SYM, symHandler);
    _tagMap.put(XML.Tag.PG_NUM, pgNumHandler);
    _tagMap.put(XML.Tag.FLD_CHAR, fldCharHandler);
    _tagMap.put(XML.Tag.FLD_SIMPLE, fldSimpleHandler);
    _tagMap.put(XML.Tag.EM, emHandler);
    _tagMap.put(XML.Tag.NO_BREAK_HYPHEN, noBreakHyphenHandler);
    _tagMap.put(XML.Tag.SOFT_HYPHEN, softHyphenHandler);
    _tagMap.put(XML.Tag.FIT_TEXT, fitTextHandler);
    _tagMap.put(XML.Tag.FLD_DATA, fldDataHandler);
    _tagMap.put(XML.Tag.INSTR_TEXT, instrTextHandler);
    _tagMap.put(XML.Tag.R_STYLE, rStyleHandler);
    _tagMap.put(XML.Tag.POSITION, positionHandler);
    _tagMap.put(XML.Tag.HLINK, hlinkHandler);

    // Table, table property and grid tags, followed by row tags.
    _tagMap.put(XML.Tag.TBL, tblHandler);
    _tagMap.put(XML.Tag.TBL_PR, tblPrHandler);
    _tagMap.put(XML.Tag.TBL_PR_EX, tblPrExHandler);
    _tagMap.put(XML.Tag.TBL_STYLE, tblStyleHandler);
    _tagMap.put(XML.Tag.TBL_W, tblWHandler);
    _tagMap.put(XML.Tag.TBL_LOOK, tblLookHandler);
    _tagMap.put(XML.Tag.TBL_RTL, tblRtlHandler);
    _tagMap.put(XML.Tag.BIDI_VISUAL, bidiVisualHandler);
    _tagMap.put(XML.Tag.TBL_STYLE_ROW_BAND_SIZE, tblStyleRowBandSizeHandler);
    _tagMap.put(XML.Tag.TBL_STYLE_COL_BAND_SIZE, tblStyleColBandSizeHandler);
    _tagMap.put(XML.Tag.TBL_GRID, tblGridHandler);
    _tagMap.put(XML.Tag.GRID_COL, gridColHandler);

    _tagMap.put(XML.Tag.TR, trHandler);
    _tagMap.put(XML.Tag.TR_PR, trPrHandler);
    _tagMap.put(XML.Tag.TBL_HEADER, tblHeaderHandler);
    _tagMap.put(XML.Tag.DIV_ID, divIdHandler);
    _tagMap.put(XML.Tag.CNF_STYLE, cnfStyleHandler);
    _tagMap.put(XML.Tag.GRID_BEFORE, gridBeforeHandler);
    _tagMap.put(XML.Tag.GRID_AFTER, gridAfterHandler);
    _tagMap.put(XML.Tag.W_BEFORE, wBeforeHandler);
    _tagMap.put(XML.Tag.W_AFTER, wAfterHandler);

    // Table positioning, spacing, layout, indent, border, border side and cell margin tags. The
    // side handlers serve tables, cells and paragraph borders alike through setDirection.
    _tagMap.put(XML.Tag.TBLP_PR, tblpPrHandler);
    _tagMap.put(XML.Tag.TBL_CELL_SPACING, tblCellSpacingHandler);
    _tagMap.put(XML.Tag.TBL_LAYOUT, tblLayoutHandler);
    _tagMap.put(XML.Tag.TBL_OVERLAP, tblOverlapHandler);
    _tagMap.put(XML.Tag.TBL_IND, tblIndHandler);
    _tagMap.put(XML.Tag.TBL_BORDERS, tblBordersHandler);
    _tagMap.put(XML.Tag.TC_BORDERS, tcBordersHandler);
    _tagMap.put(XML.Tag.LEFT, leftHandler);
    _tagMap.put(XML.Tag.RIGHT, rightHandler);
    _tagMap.put(XML.Tag.TOP, topHandler);
    _tagMap.put(XML.Tag.BOTTOM, bottomHandler);
    _tagMap.put(XML.Tag.BETWEEN, betweenHandler);
    _tagMap.put(XML.Tag.INSIDE_H, insideHHandler);
    _tagMap.put(XML.Tag.INSIDE_V, insideVHandler);
    _tagMap.put(XML.Tag.TL2BR, tl2brHandler);
    _tagMap.put(XML.Tag.TR2BL, tr2blHandler);
    _tagMap.put(XML.Tag.TBL_CELL_MAR, tblCellMarHandler);

    _tagMap.put(XML.Tag.TR_HEIGHT, trHeightHandler);
    _tagMap.put(XML.Tag.CANT_SPLIT, cantSplitHandler);

    // Cell tags and cell property tags.
    _tagMap.put(XML.Tag.TC, tcHandler);
    _tagMap.put(XML.Tag.TC_PR, tcPrHandler);
    _tagMap.put(XML.Tag.TC_W, tcWHandler);
    _tagMap.put(XML.Tag.GRID_SPAN, gridSpanHandler);
    _tagMap.put(XML.Tag.HMERGE, hmergeHandler);
    _tagMap.put(XML.Tag.VMERGE, vmergeHandler);
    _tagMap.put(XML.Tag.V_ALIGN, vAlignHandler);

    _tagMap.put(XML.Tag.TC_MAR, tcMarHandler);
    _tagMap.put(XML.Tag.TEXT_FLOW, textFlowHandler);
    _tagMap.put(XML.Tag.TC_FIT_TEXT, tcFitTextHandler);

    _tagMap.put(XML.Tag.NO_WRAP, noWrapHandler);

    // List definition, level, list and override tags.
    _tagMap.put(XML.Tag.LISTS, listsHandler);
    _tagMap.put(XML.Tag.LIST_DEF, listDefHandler);
    _tagMap.put(XML.Tag.LSID, lsidHandler);
    _tagMap.put(XML.Tag.PLT, pltHandler);
    _tagMap.put(XML.Tag.TMPL, tmplHandler);
    _tagMap.put(XML.Tag.LIST_STYLE_LINK, listStyleLinkHandler);
    _tagMap.put(XML.Tag.STYLE_LINK, styleLinkHandler);

    _tagMap.put(XML.Tag.LVL, lvlHandler);
    _tagMap.put(XML.Tag.START, startHandler);
    _tagMap.put(XML.Tag.NFC, nfcHandler);
    _tagMap.put(XML.Tag.SUFF, suffHandler);
    _tagMap.put(XML.Tag.LVL_TEXT, lvlTextHandler);
    _tagMap.put(XML.Tag.LEGACY, legacyHandler);
    _tagMap.put(XML.Tag.LVL_JC, lvlJcHandler);

    _tagMap.put(XML.Tag.LIST, listHandler);
    _tagMap.put(XML.Tag.ILST, ilstHandler);
    _tagMap.put(XML.Tag.LVL_OVERRIDE, lvlOverrideHandler);

    _tagMap.put(XML.Tag.LIST_PIC_BULLET, listPicBulletHandler);

    // VML shape tags, their children and the related shape-default and layout tags.
    _tagMap.put(XML.Tag.VML_SHAPE, vmlShapeHandler);
    _tagMap.put(XML.Tag.VML_SHAPETYPE, vmlShapetypeHandler);
    _tagMap.put(XML.Tag.VML_GROUP, vmlGroupHandler);
    _tagMap.put(XML.Tag.VML_CURVE, vmlCurveHandler);
    _tagMap.put(XML.Tag.VML_LINE, vmlLineHandler);
    _tagMap.put(XML.Tag.VML_POLYLINE, vmlPolylineHandler);
    _tagMap.put(XML.Tag.VML_IMAGE, vmlImageHandler);
    _tagMap.put(XML.Tag.VML_OVAL, vmlOvalHandler);
    _tagMap.put(XML.Tag.VML_ARC, vmlArcHandler);
    _tagMap.put(XML.Tag.VML_RECT, vmlRectHandler);
    _tagMap.put(XML.Tag.VML_ROUNDRECT, vmlRoundrectHandler);
    _tagMap.put(XML.Tag.VML_FILL, vmlFillHandler);
    _tagMap.put(XML.Tag.VML_FORMULAS, vmlFormulasHandler);
    _tagMap.put(XML.Tag.VML_F, vmlFHandler);
    _tagMap.put(XML.Tag.VML_HANDLES, vmlHandlesHandler);
    _tagMap.put(XML.Tag.VML_H, vmlHHandler);
    _tagMap.put(XML.Tag.VML_IMAGEDATA, vmlImagedataHandler);
    _tagMap.put(XML.Tag.VML_PATH, vmlPathHandler);
    _tagMap.put(XML.Tag.VML_SHADOW, vmlShadowHandler);
    _tagMap.put(XML.Tag.VML_STROKE, vmlStrokeHandler);
    _tagMap.put(XML.Tag.VML_TEXTBOX, vmlTextboxHandler);
    _tagMap.put(XML.Tag.VML_TEXTPATH, vmlTextpathHandler);
    _tagMap.put(XML.Tag.VML_BACKGROUND, vmlBackgroundHandler);

    _tagMap.put(XML.Tag.OFFICE_LOCK, officeLockHandler);
    _tagMap.put(XML.Tag.W10_WRAP, w10WrapHandler);
    _tagMap.put(XML.Tag.W10_ANCHORLOCK, w10AnchorlockHandler);

    _tagMap.put(XML.Tag.SHAPE_DEFAULTS, shapeDefaultsHandler);

    _tagMap.put(XML.Tag.OFFICE_SHAPE_DEFAULTS, officeShapeDefaultsHandler);
    _tagMap.put(XML.Tag.OFFICE_IDMAP, officeIdmapHandler);
    _tagMap.put(XML.Tag.OFFICE_RULES, officeRulesHandler);
    _tagMap.put(XML.Tag.OFFICE_R, officeRHandler);
    _tagMap.put(XML.Tag.OFFICE_PROXY, officeProxyHandler);
    _tagMap.put(XML.Tag.OFFICE_SHAPE_LAYOUT, officeShapeLayoutHandler);
    _tagMap.put(XML.Tag.OFFICE_REGROUP_TABLE, officeRegroupTableHandler);
    _tagMap.put(XML.Tag.OFFICE_ENTRY, officeEntryHandler);

    // View, print, save and other document setting tags.
    _tagMap.put(XML.Tag.VIEW, viewHandler);
    _tagMap.put(XML.Tag.ZOOM, zoomHandler);
    _tagMap.put(XML.Tag.REMOVE_PERSONAL_INFORMATION, removePersonalInformationHandler);
    _tagMap.put(XML.Tag.DONT_DISPLAY_PAGE_BOUNDARIES, dontDisplayPageBoundariesHandler);
    _tagMap.put(XML.Tag.DISPLAY_BACKGROUND_SHAPE, displayBackgroundShapeHandler);
    _tagMap.put(XML.Tag.PRINT_POST_SCRIPT_OVER_TEXT, printPostScriptOverTextHandler);
    _tagMap.put(XML.Tag.PRINT_FRACTIONAL_CHARACTER_WIDTH, printFractionalCharacterWidthHandler);
    _tagMap.put(XML.Tag.PRINT_FORMS_DATA, printFormsDataHandler);
    _tagMap.put(XML.Tag.EMBED_TRUE_TYPE_FONTS, embedTrueTypeFontsHandler);
    _tagMap.put(XML.Tag.DO_NOT_EMBED_SYSTEM_FONTS, doNotEmbedSystemFontsHandler);
    _tagMap.put(XML.Tag.SAVE_SUBSET_FONTS, saveSubsetFontsHandler);
    _tagMap.put(XML.Tag.SAVE_FORMS_DATA, saveFormsDataHandler);
    _tagMap.put(XML.Tag.MIRROR_MARGINS, mirrorMarginsHandler);
    _tagMap.put(XML.Tag.ALIGN_BORDERS_AND_EDGES, alignBordersAndEdgesHandler);
    _tagMap.put(XML.Tag.BORDERS_DONT_SURROUND_HEADER, bordersDontSurroundHeaderHandler);
    _tagMap.put(XML.Tag.BORDERS_DONT_SURROUND_FOOTER, bordersDontSurroundFooterHandler);
    _tagMap.put(XML.Tag.GUTTER_AT_TOP, gutterAtTopHandler);
    _tagMap.put(XML.Tag.HIDE_SPELLING_ERRORS, hideSpellingErrorsHandler);
    _tagMap.put(XML.Tag.HIDE_GRAMMATICAL_ERRORS, hideGrammaticalErrorsHandler);
    _tagMap.put(XML.Tag.ACTIVE_WRITING_STYLE, activeWritingStyleHandler);
    _tagMap.put(XML.Tag.PROOF_STATE, proofStateHandler);
    _tagMap.put(XML.Tag.FORMS_DESIGN, formsDesignHandler);
    _tagMap.put(XML.Tag.ATTACHED_TEMPLATE, attachedTemplateHandler);
    _tagMap.put(XML.Tag.LINK_STYLES, linkStylesHandler);
    _tagMap.put(XML.Tag.STYLE_PANE_FORMAT_FILTER, stylePaneFormatFilterHandler);
    _tagMap.put(XML.Tag.DOCUMENT_TYPE, documentTypeHandler);
    _tagMap.put(XML.Tag.MAIL_MERGE, mailMergeHandler);
    _tagMap.put(XML.Tag.REVISION_VIEW, revisionViewHandler);
    _tagMap.put(XML.Tag.TRACK_REVISIONS, trackRevisionsHandler);
    _tagMap.put(XML.Tag.DOCUMENT_PROTECTION, documentProtectionHandler);
    _tagMap.put(XML.Tag.AUTO_FORMAT_OVERRIDE, autoFormatOverrideHandler);
    _tagMap.put(XML.Tag.AUTO_HYPHENATION, autoHyphenationHandler);
    _tagMap.put(XML.Tag.CONSECUTIVE_HYPHEN_LIMIT, consecutiveHyphenLimitHandler);
    _tagMap.put(XML.Tag.HYPHENATION_ZONE, hyphenationZoneHandler);
    _tagMap.put(XML.Tag.DO_NOT_HYPHENATE_CAPS, doNotHyphenateCapsHandler);
    _tagMap.put(XML.Tag.SHOW_ENVELOPE, showEnvelopeHandler);
    _tagMap.put(XML.Tag.SUMMARY_LENGTH, summaryLengthHandler);
    _tagMap.put(XML.Tag.CLICK_AND_TYPE_STYLE, clickAndTypeStyleHandler);
    _tagMap.put(XML.Tag.DEFAULT_TABLE_STYLE, defaultTableStyleHandler);
    _tagMap.put(XML.Tag.BOOK_FOLD_REV_PRINTING, bookFoldRevPrintingHandler);
    _tagMap.put(XML.Tag.BOOK_FOLD_PRINTING, bookFoldPrintingHandler);
    _tagMap.put(XML.Tag.BOOK_FOLD_PRINTING_SHEETS, bookFoldPrintingSheetsHandler);
    _tagMap.put(XML.Tag.DRAWING_GRID_HORIZONTAL_SPACING, drawingGridHorizontalSpacingHandler);
    _tagMap.put(XML.Tag.DRAWING_GRID_VERTICAL_SPACING, drawingGridVerticalSpacingHandler);
    _tagMap.put(XML.Tag.DISPLAY_HORIZONTAL_DRAWING_GRID_EVERY, displayHorizontalDrawingGridEveryHandler);
    _tagMap.put(XML.Tag.DISPLAY_VERTICAL_DRAWING_GRID_EVERY, displayVerticalDrawingGridEveryHandler);
    _tagMap.put(XML.Tag.USE_MARGINS_FOR_DRAWING_GRID_ORIGIN, useMarginsForDrawingGridOriginHandler);
    _tagMap.put(XML.Tag.DRAWING_GRID_HORIZONTAL_ORIGIN, drawingGridHorizontalOriginHandler);
    _tagMap.put(XML.Tag.DRAWING_GRID_VERTICAL_ORIGIN, drawingGridVerticalOriginHandler);
    _tagMap.put(XML.Tag.DO_NOT_SHADE_FORM_DATA, doNotShadeFormDataHandler);
    _tagMap.put(XML.Tag.PUNCTUATION_KERNING, punctuationKerningHandler);
    _tagMap.put(XML.Tag.CHARACTER_SPACING_CONTROL, characterSpacingControlHandler);
    _tagMap.put(XML.Tag.PRINT_TWO_ON_ONE, printTwoOnOneHandler);
    _tagMap.put(XML.Tag.STRICT_FIRST_AND_LAST_CHARS, strictFirstAndLastCharsHandler);
    _tagMap.put(XML.Tag.NO_LINE_BREAKS_AFTER, noLineBreaksAfterHandler);
    _tagMap.put(XML.Tag.NO_LINE_BREAKS_BEFORE, noLineBreaksBeforeHandler);
    _tagMap.put(XML.Tag.WEB_PAGE_ENCODING, webPageEncodingHandler);
    _tagMap.put(XML.Tag.OPTIMIZE_FOR_BROWSER, optimizeForBrowserHandler);
    _tagMap.put(XML.Tag.RELY_ON_VML, relyOnVmlHandler);
    _tagMap.put(XML.Tag.ALLOW_PNG, allowPngHandler);
    _tagMap.put(XML.Tag.DO_NOT_RELY_ON_CSS, doNotRelyOnCssHandler);
    _tagMap.put(XML.Tag.DO_NOT_SAVE_WEB_PAGES_AS_SINGLE_FILE, doNotSaveWebPagesAsSingleFileHandler);
    _tagMap.put(XML.Tag.DO_NOT_ORGANIZE_IN_FOLDER, doNotOrganizeInFolderHandler);
    _tagMap.put(XML.Tag.DO_NOT_USE_LONGFILE_NAMES, doNotUseLongfileNamesHandler);
    _tagMap.put(XML.Tag.PIXELS_PER_INCH, pixelsPerInchHandler);
    _tagMap.put(XML.Tag.TARGET_SCREEN_SZ, targetScreenSzHandler);
    _tagMap.put(XML.Tag.SAVE_PREVIEW_PICTURE, savePreviewPictureHandler);
    _tagMap.put(XML.Tag.VALIDATE_AGAINST_SCHEMA, validateAgainstSchemaHandler);
    _tagMap.put(XML.Tag.SAVE_INVALID_XML, saveInvalidXmlHandler);
    _tagMap.put(XML.Tag.IGNORE_MIXED_CONTENT, ignoreMixedContentHandler);
    _tagMap.put(XML.Tag.ALWAYS_SHOW_PLACEHOLDER_TEXT, alwaysShowPlaceholderTextHandler);
    _tagMap.put(XML.Tag.DO_NOT_UNDERLINE_INVALID_XML, doNotUnderlineInvalidXmlHandler);
    _tagMap.put(XML.Tag.REMOVE_WORD_SCHEMA_ON_SAVE, removeWordSchemaOnSaveHandler);
    _tagMap.put(XML.Tag.USE_XSL_WHEN_SAVING, useXslWhenSavingHandler);
    _tagMap.put(XML.Tag.SAVE_THROUGH_XSLT, saveThroughXsltHandler);
    _tagMap.put(XML.Tag.SHOW_XML_TAGS, showXmlTagsHandler);
    _tagMap.put(XML.Tag.ALWAYS_MERGE_EMPTY_NAMESPACE, alwaysMergeEmptyNamespaceHandler);
    _tagMap.put(XML.Tag.HDR_SHAPE_DEFAULTS, hdrShapeDefaultsHandler);
    _tagMap.put(XML.Tag.COMPAT, compatHandler);
    _tagMap.put(XML.Tag.DOC_VARS, docVarsHandler);

    // Custom property tags and annotation tags.
    _tagMap.put(XML.Tag.CUSTOM_TAG, customTagHandler);
    _tagMap.put(XML.Tag.AML_ANNOTATION, amlAnnotationHandler);
    _tagMap.put(XML.Tag.AML_CONTENT, amlContentHandler);
    _tagMap.put(XML.Tag.ANNOTATION_REF, annotationRefHandler);

    // Compatibility option tags.
    _tagMap.put(XML.Tag.ORIG_WORD_TABLE_RULES, origWordTableRulesHandler);
    _tagMap.put(XML.Tag.WP_JUSTIFICATION, wpJustificationHandler);
    _tagMap.put(XML.Tag.NO_TAB_HANG_IND, noTabHangIndHandler);
    _tagMap.put(XML.Tag.NO_LEADING, noLeadingHandler);
    _tagMap.put(XML.Tag.SPACE_FOR_UL, spaceForUlHandler);
    _tagMap.put(XML.Tag.NO_COLUMN_BALANCE, noColumnBalanceHandler);
    _tagMap.put(XML.Tag.BALANCE_SINGLE_BYTE_DOUBLE_BYTE_WIDTH, balanceSingleByteDoubleByteWidthHandler);
    _tagMap.put(XML.Tag.TRANSPARENT_METAFILES, transparentMetafilesHandler);
    _tagMap.put(XML.Tag.NO_EXTRA_LINE_SPACING, noExtraLineSpacingHandler);
    _tagMap.put(XML.Tag.DO_NOT_LEAVE_BACKSLASH_ALONE, doNotLeaveBackslashAloneHandler);
    _tagMap.put(XML.Tag.UL_TRAIL_SPACE, ulTrailSpaceHandler);
    _tagMap.put(XML.Tag.DO_NOT_EXPAND_SHIFT_RETURN, doNotExpandShiftReturnHandler);
    _tagMap.put(XML.Tag.SPACING_IN_WHOLE_POINTS, spacingInWholePointsHandler);
    _tagMap.put(XML.Tag.LINE_WRAP_LIKE_WORD6, lineWrapLikeWord6Handler);
    _tagMap.put(XML.Tag.PRINT_BODY_TEXT_BEFORE_HEADER, printBodyTextBeforeHeaderHandler);
    _tagMap.put(XML.Tag.PRINT_COL_BLACK, printColBlackHandler);
    _tagMap.put(XML.Tag.WP_SPACE_WIDTH, wpSpaceWidthHandler);
    _tagMap.put(XML.Tag.SHOW_BREAKS_IN_FRAMES, showBreaksInFramesHandler);
    _tagMap.put(XML.Tag.SUB_FONT_BY_SIZE, subFontBySizeHandler);
    _tagMap.put(XML.Tag.SUPPRESS_BOTTOM_SPACING, suppressBottomSpacingHandler);
    _tagMap.put(XML.Tag.SUPPRESS_TOP_SPACING, suppressTopSpacingHandler);
    _tagMap.put(XML.Tag.SUPPRESS_TOP_SPACING_MAC5, suppressTopSpacingMac5Handler);
    _tagMap.put(XML.Tag.SUPPRESS_TOP_SPACING_WP, suppressTopSpacingWpHandler);
    _tagMap.put(XML.Tag.SUPPRESS_SP_BF_AFTER_PG_BRK, suppressSpBfAfterPgBrkHandler);
    _tagMap.put(XML.Tag.SWAP_BORDERS_FACING_PAGES, swapBordersFacingPagesHandler);
    _tagMap.put(XML.Tag.CONV_MAIL_MERGE_ESC, convMailMergeEscHandler);
    _tagMap.put(XML.Tag.TRUNCATE_FONT_HEIGHT, truncateFontHeightHandler);
    _tagMap.put(XML.Tag.MW_SMALL_CAPS, mwSmallCapsHandler);
    _tagMap.put(XML.Tag.USE_PRINTER_METRICS, usePrinterMetricsHandler);
    _tagMap.put(XML.Tag.WW6_BORDER_RULES, ww6BorderRulesHandler);
    _tagMap.put(XML.Tag.WRAP_TRAIL_SPACES, wrapTrailSpacesHandler);
    _tagMap.put(XML.Tag.FOOTNOTE_LAYOUT_LIKE_WW8, footnoteLayoutLikeWw8Handler);
    _tagMap.put(XML.Tag.SHAPE_LAYOUT_LIKE_WW8, shapeLayoutLikeWw8Handler);
    _tagMap.put(XML.Tag.ALIGN_TABLES_ROW_BY_ROW, alignTablesRowByRowHandler);
    _tagMap.put(XML.Tag.FORGET_LAST_TAB_ALIGNMENT, forgetLastTabAlignmentHandler);
    _tagMap.put(XML.Tag.ADJUST_LINE_HEIGHT_IN_TABLE, adjustLineHeightInTableHandler);
    _tagMap.put(XML.Tag.AUTO_SPACE_LIKE_WORD95, autoSpaceLikeWord95Handler);
    _tagMap.put(XML.Tag.NO_SPACE_RAISE_LOWER, noSpaceRaiseLowerHandler);
    _tagMap.put(XML.Tag.DO_NOT_USE_HTML_PARAGRAPH_AUTO_SPACING, doNotUseHtmlParagraphAutoSpacingHandler);
    _tagMap.put(XML.Tag.LAYOUT_RAW_TABLE_WIDTH, layoutRawTableWidthHandler);
    _tagMap.put(XML.Tag.LAYOUT_TABLE_ROWS_APART, layoutTableRowsApartHandler);
    _tagMap.put(XML.Tag.USE_WORD97_LINE_BREAKING_RULES, useWord97LineBreakingRulesHandler);
    _tagMap.put(XML.Tag.BREAK_WRAPPED_TABLES, breakWrappedTablesHandler);
    _tagMap.put(XML.Tag.SNAP_TO_GRID_IN_CELL, snapToGridInCellHandler);
    _tagMap.put(XML.Tag.DONT_ALLOW_FIELD_END_SELECT, dontAllowFieldEndSelectHandler);
    _tagMap.put(XML.Tag.APPLY_BREAKING_RULES, applyBreakingRulesHandler);
    _tagMap.put(XML.Tag.WRAP_TEXT_WITH_PUNCT, wrapTextWithPunctHandler);
    _tagMap.put(XML.Tag.USE_ASIAN_BREAK_RULES, useAsianBreakRulesHandler);
    _tagMap.put(XML.Tag.USE_WORD2002_TABLE_STYLE_RULES, useWord2002TableStyleRulesHandler);
    _tagMap.put(XML.Tag.DONT_GROW_AUTOFIT, dontGrowAutofitHandler);
    _tagMap.put(XML.Tag.USE_FE_LAYOUT, useFeLayoutHandler);

    _tagMap.put(XML.Tag.RTL, rtlHandler);

    // These are set after the handlers are built and before the two spec generators below, which
    // read _popDepth and _joinParents.
    _popDepth = popDepth;
    _pushDepth = pushDepth;

    _joinParents = joinParents;

    _insertBoundary = isNestedInsert;

    _xmlScanParser = scanParser;

    // Only the TBL insert tag turns on table-insert handling; any other tag, or none, leaves it
    // false.
    if (insertTag == XML.Tag.TBL) {
        _tableInsert = true;
    }
    // The pop end specs are queued ahead of the join-next starts, so the buffer first closes the
    // levels open at the insert point and then reopens the continued parents.
    generateEndsSpecsForMidInsert();
    generateJoinNextSpecs();
  }

  /**
   * Queues one end spec with no attributes for each pop level. With _popDepth 2 the buffer starts
   * with two end specs; with 0 nothing is queued.
   */
  private void generateEndsSpecsForMidInsert() {
    for (int i = 0; i < _popDepth; i++) {
      _parseBuffer.addElement(new XmlElementSpec(null, (short) 2));
    }
  }

  /**
   * For each join parent, queues a start spec whose NAME_KEY holds the element itself, with
   * direction 5. A null array queues nothing, and the parents keep their array order.
   */
  private void generateJoinNextSpecs() {
    if (_joinParents != null) {
      for (int i = 0; i < _joinParents.length; i++) {
        SimpleAttributeSet2 set = new SimpleAttributeSet2();
        set.addAttribute(ElementProperties.NAME_KEY, _joinParents[i]);
        XmlElementSpec spec = new XmlElementSpec(set, (short) 1);
        spec.setDirection((short) 5);
        _parseBuffer.addElement(spec);
      }
    }
  }

  /**
   * Wrap up the document processing this needs to be called just before the
   * document is considered parsed. This handles any clean-up that needs to be
   * done.
   */
  public void flush() throws XmlException {
    // Only a document that was empty before reading, and that gained text or has queued specs,
    // gets the end-of-body adjustment. The final flush there uses isTOP true unless a fragment is
    // being read, and that flag decides whether leading starts are peeled at offset 0.
    if (_emptyDocument) {
      if (getDocument().getLength() > 0 || _parseBuffer.size() > 0) {
        flushBuffer(true, !this._insertFragment);
        adjustEndElement();
      }
    } else {
      // A document that already had text always flushes with isTOP false, so at offset 0 the
      // leading start specs are peeled up to the insert tag.
      flushBuffer(true, false);
    }
  }

  // Moves the paragraph end mark after the body into the last run, as one undoable edit.
  private void adjustEndElement() {

    // An empty document has no trailing element to move.
    int docLength = this.getDocument().getLength();
    if (docLength == 0) {
      return;
    }

    // The element tree and its events change under the document's write lock, which the finally
    // block releases on every path, including the early exit on an exception.
    this.getDocument().writeLock();
    try {
      // path[0] is the root and path[pathLen-1] is the deepest branch over the leaf that holds the
      // last character.
      Element[] path = getPathTo(docLength - 1);
      int pathLen = path.length;
      // This runs only when the root's child on the path is BODY and BODY ends exactly at the
      // document length, so the last character belongs to the body.
      if (pathLen > 1
            && path[1].getAttributes().getAttribute(ElementProperties.NAME_KEY) == XML.Tag.BODY
            && path[1].getEndOffset() == docLength) {
        // The last character is read before the tree changes, so the newline test further down
        // sees the text as it was.
        String delChr = getDocument().getText(docLength - 1, 1);

        Element[] removed = null;
        Element[] added = new Element[0];
        int rmRangeOffset = 1;
        removed = new Element[rmRangeOffset];
        // The root child that holds offset docLength, past BODY, is taken out. replaceRange
        // removes exactly one child at that index, and delEdit records it for undo.
        int rmOffset = path[0].getChildStart(docLength);
        removed[0] = path[0].getChild(rmOffset);
        ((BranchElement) path[0]).replaceRange(rmOffset, rmRangeOffset, added);
        ElementArrayUndoEdit delEdit = new ElementArrayUndoEdit(path[0] /* parent */, rmOffset, removed, added);

        Element[] addedElements = null;

        addedElements = new Element[1];
        // A new leaf with the current run attributes spans docLength to docLength+1. It is
        // appended as the last child of the deepest branch on the path.
        addedElements[0] = getDocument().createLeafElement(path[pathLen-1], _charAttr, docLength, docLength + 1);

        int addOffset = path[pathLen-1].getChildCount();
        ((BranchElement) path[pathLen-1]).replaceRange(addOffset, 0, addedElements);

        // Both element changes go into one CHANGE edit at docLength with length 1, the append
        // recorded before the removal, and then a change event and an undoable-edit event are
        // fired for it.
        XmlUndoableEdit edit = new XmlUndoableEdit(getDocument(), docLength, 1,
            com.tf.write.text.xml.event.EditEventType.CHANGE);
        edit.addEdit(new ElementArrayUndoEdit(path[pathLen-1] /* parent */, addOffset, new Element[0], addedElements));
        edit.addEdit(delEdit);

        edit.end();
        getDocument().fireChangedUpdate(edit);
        getDocument().fireUndoableEditUpdate(new UndoableEditEvent(this, edit));

        // When the moved character is a newline, a separate REMOVE edit at docLength-1 updates the
        // document and the section list for that one character, and fires its own remove and undo
        // events.
        if (delChr.equals("\n")) {
          XmlUndoableEdit hedit = new XmlUndoableEdit(getDocument(), docLength - 1, 1,
              com.tf.write.text.xml.event.EditEventType.REMOVE);
          getDocument().removeUpdate(hedit);

          // Correct section elements
          UndoableEdit sectionUndoableEdit = getDocument().getSectionList().removeRange(docLength - 1, 1);
          if (sectionUndoableEdit != null) {
            hedit.addEdit(sectionUndoableEdit);
          }

          getDocument().postRemoveUpdate(hedit);
          hedit.end();

          getDocument().fireRemoveUpdate(hedit);
          getDocument().fireUndoableEditUpdate(new UndoableEditEvent(this, hedit));
        }
      }
    } catch (XmlException e) {
      // An XmlException ends the adjustment without an error; the finally block still releases the
      // lock.
      return;
    } finally {
      getDocument().writeUnlock();
    }
  }

  /**
   * Walks from the root down through the child that holds offset at each level and returns the
   * branches passed, root first, leaving out the leaf. For a chain root, A, B, leaf the result is
   * [root, A, B].
   */
  private Element[] getPathTo(final int offset) {
    final Stack buff = new Stack();
    Element element = getDocument().getDefaultRootElement();
    while (!element.isLeaf()) {
      buff.push(element);
      element = element.getChild(element.getChildStart(offset));
    }
    final Element[] e = new Element[buff.size()];
    buff.copyInto(e);
    return e;
  }

  /**
   * On a final flush, removes surplus trailing end specs for a peeled insert. On the first flush
   * only, it then removes a trailing newline content spec together with the end specs after it, so
   * the insert does not end with an extra mark.
   */
  private void adjustEndSpecsForPartialInsert() {
    int buffSize = _parseBuffer.size();
    // are we a peeled insert?
    if (_insertTagDepthDelta < 0) {
      // want to eliminate any end tags after the range
      for (int d = _insertTagDepthDelta; d < 0; d++) {
        // stop once the buffer is empty
        if (buffSize <= 0) {
          break;
        }

        // Only end specs are removed, and the first spec from the back that is not an end stops
        // the trimming. With a delta of -3 and a buffer ending in content, end, end, two specs go
        // and the content stays.
        XmlElementSpec spec = (XmlElementSpec) _parseBuffer.elementAt(buffSize - 1);
        if (spec.getType() == 2) {
          _parseBuffer.removeElementAt(--buffSize);
        } else {
          break;
        }
      }
    }

    if (_flushCount == 0) {
      // if we are on our first flush
      int contentIdx = 0;
      // With a push depth, a leading content spec is skipped before the pop and push specs are
      // counted past.
      if (_pushDepth > 0) {
        XmlElementSpec spec = (XmlElementSpec) _parseBuffer.elementAt(contentIdx);
        if (spec.getType() == 3) {
          contentIdx++;
        }
      }

      // Worked case: _popDepth 1 and _pushDepth 0 start the content search at index 1, just after
      // the single pop end spec seeded by the constructor.
      contentIdx += (_popDepth + _pushDepth);
      int contentSize = 0;
      int contentStart = contentIdx;
      // Counts the unbroken run of content specs that starts at contentStart.
      while (contentIdx < buffSize) {
        XmlElementSpec spec = (XmlElementSpec) _parseBuffer.elementAt(contentIdx);
        if (spec.getType() == 3) {
          contentSize++;
          contentIdx++;
        } else {
          break;
        }
      }

      // A single content spec is never trimmed, so an insert that is only one newline keeps it.
      if (contentSize > 1) {
        // see if we have greater than 1 spec of content
        while (contentIdx < buffSize) {
          XmlElementSpec spec = (XmlElementSpec) _parseBuffer.elementAt(contentIdx);
          if (spec.getType() == 2) {
            contentIdx++;
          } else {
            break;
          }
        }

        if (contentIdx == buffSize) {
          // if we have nothing after the content, then see
          // if the last content element is a newline
          char[] str = ((XmlElementSpec) _parseBuffer.elementAt(contentStart
              + contentSize - 1)).getArray();
          // Example: content specs for abc and then a lone XMLDocument.NEWLINE_CHARS[0], followed
          // only by end specs. The newline spec and every end after it are removed, and the buffer
          // ends with the abc spec.
          if (str.length == 1 && str[0] == XMLDocument.NEWLINE_CHARS[0]) {
            // remove the trailing newline spec and everything after it
            int startIdx = contentStart + contentSize - 1;
            while (buffSize > startIdx) {
              _parseBuffer.removeElementAt(--buffSize);
            }
          }
        }
      }
    }
  }

  /**
   * Receives character data from the parser and routes it according to the
   * current parsing state: field data, document properties, binary data or
   * body text.
   */
  public void handleText(char[] data, int pos) {
    // In fragment mode, text before a StartFragment instruction or after an EndFragment
    // instruction is ignored.
    if (isInsertFragment()) {
      if (!canInsertTagForFragement()) {
        return;
      }
    }
    // Text inside an unsupported element is dropped.
    if (!isSupported()) {
      return;
    }

    // Field data keeps only the characters that are not whitespace, so data split over several
    // lines joins into one string in _fldDataBuffer.
    if (isInW_fldData()) {
      if (data != null) {
        for (int i = 0; i < data.length; i++) {
          if (!Character.isWhitespace(data[i])) {
            _fldDataBuffer.append(data[i]);
          }
        }
      }
      return;
    }

    // Custom property text does not return here. It can also reach the document-properties buffer
    // below when both flags are set. Text before the first property belongs to none.
    if (isInO_CustomDocumentProperties() && customProperty != null) {
      customProperty.appendValue(new String(data));
    }

    // Once the properties block is open, all text goes to _docBuffer and nothing further here
    // runs.
    if (isInO_documentProperties()) {
      _docBuffer.append(data);
      return;
    }

    // Binary data. A chunk that is only a newline is skipped, and a chunk that holds a newline
    // anywhere is appended without its first character; for a newline followed by AB, only AB is
    // appended.
    if (isInW_binData()) {
      if (data.length == 1 && data[0] == '\n') {
        return;
      } else if (new String(data).indexOf("\n") != -1) {
        _buffer.append(data, 1, data.length - 1);
      } else {
        _buffer.append(data);
      }
      return;
    }

    // Field instruction text becomes run content, with the field flags that addContent applies
    // from the current field state.
    if (isInW_instrText()) {
      addContent(data, 0, data.length);
    }

    // Body text counts only inside a text element. In fragment mode the body test is met without a
    // body element.
    if (isInW_body() && isInW_t()) {
      if (data.length >= 1) {
        addContent(data, 0, data.length);
      }
      return;
    }
  }

  /**
   * Dispatches a start tag. In fragment mode only tags between the fragment instructions pass. A
   * known tag calls its handler while content is supported. Unknown tags reach the CUSTOM_TAG
   * handler only inside custom properties.
   */
  public void handleStartTag(XML.Tag tag, AttributeSet2 attrset, int pos) {
    if (isInsertFragment()) {
      if (!canInsertTagForFragement()) {
        return;
      }
    }
    // Call the appropriate handler for the start tag
    TagHandler handler = (TagHandler) _tagMap.get(tag);
    if (handler != null) {
      if (isSupported()) {
        handler.startTag(tag, attrset);
      } else {
        // check whether the start tag is inserted to the cannotSupportStack.
        // the reason is the handlers are able to be nested.
        if ((XML.Tag) cannotSupportStack.peek() == tag) {
          // A repeat of the unsupported tag is pushed again, so its end tag can be matched.
          // Example: an unsupported X holding another X pushes X twice, and only the second
          // closing X empties the stack.
          setSupported(false, tag);
        }
      }
    } else {
      // The CUSTOM_TAG handler receives the actual unknown tag, so one handler serves every custom
      // property name.
      if (isInO_CustomDocumentProperties()) {
        ((TagHandler) _tagMap.get(XML.Tag.CUSTOM_TAG)).startTag(tag, attrset);
      }
    }
  }

  /**
   * Dispatches an end tag, mirroring handleStartTag. While content is unsupported, an end tag that
   * matches the top of the stack pops it. The handler's endTag runs only when that pop empties the
   * stack, which is the close of the outermost unsupported element.
   */
  public void handleEndTag(XML.Tag tag, int pos) {
    if (isInsertFragment()) {
      if (!canInsertTagForFragement()) {
        return;
      }
    }
    // Call the appropriate handler for the end tag
    TagHandler handler = (TagHandler) _tagMap.get(tag);
    if (handler != null) {
      if (!isSupported()) {
        // checks whether the end tag is corresponding to the
        // cannotSupportStack's top element, to handle nested unsupported tags.
        if ((XML.Tag) cannotSupportStack.peek() == tag) {
          // Ends of other known tags inside the unsupported region do nothing, so their handlers
          // never see a close without having seen the start.
          cannotSupportStack.pop();
          if (cannotSupportStack.isEmpty()) {
            handler.endTag(tag);
          }
        }
      } else {
        handler.endTag(tag);
      }
    } else {
      if (isInO_CustomDocumentProperties()) {
        ((TagHandler) _tagMap.get(XML.Tag.CUSTOM_TAG)).endTag(tag);
      }
    }
  }

  /**
   * The StartFragment and EndFragment processing instructions, compared without regard to case,
   * open and close the window that canInsertTagForFragement reports. Other instructions are
   * ignored, and the data argument is never read.
   */
  public void handleInstruction(String instruction, String data) {
    if ("StartFragment".equalsIgnoreCase(instruction)) {
      _startFragment = true;
      _endFragment = false;
    } else if ("EndFragment".equalsIgnoreCase(instruction)) {
      _endFragment = true;
      _startFragment = false;
    }
  }

  /**
   * When set, every callback is gated on the fragment window, and the body and paragraph tests
   * count as met, so fragment text is read even with no body or paragraph element around it.
   */
  private boolean _insertFragment = false;

  private boolean _startFragment = false;

  private boolean _endFragment = false;

  public void setInsertFragment(boolean b) {
    _insertFragment = b;
  }

  public boolean isInsertFragment() {
    return _insertFragment;
  }

  /**
   * When true, setAutoShapeObject attaches shapes to runs but does not add them to the document's
   * drawing groups.
   */
  private boolean _useDocRtfDrawing;

  public void setUseDocRtfDrawing(boolean b) {
    _useDocRtfDrawing = b;
  }

  public boolean isUseDocRtfDrawing() {
    return _useDocRtfDrawing;
  }

  /**
   * Maps a pasted shape's id, as a Long, to the Long id of the document's own shape.
   * setAutoShapeObject uses it only when an insert tag is set.
   */
  private Hashtable _mappingTable;

  public void setDrawingMappingTable(Hashtable table) {
    _mappingTable = table;
  }

  private boolean _pasteMode = false;

  public void setPasteMode(boolean b) {
    _pasteMode = b;
  }

  public boolean isPasteMode() {
    return _pasteMode;
  }

  /**
   * The element tag the insert starts at. flushBuffer keeps the leading start specs from this tag
   * onward, and a non-null value makes setAutoShapeObject use the document's existing drawing
   * objects.
   */
  private XML.Tag _insertTag;

  public boolean canInsertTagForFragement() {
    // False before the first StartFragment instruction, true after it, and false again after an
    // EndFragment instruction.
    return (_startFragment && !_endFragment);
  }

  // to make up for nested missing tag
  private boolean supported = true;

  /**
   * Holds the tags whose start turned support off, the innermost on top. It is emptied only by
   * matching end tags in handleEndTag.
   */
  private Stack cannotSupportStack = new Stack();

  public boolean isSupported() {
    return supported;
  }

  /**
   * Passing false records the tag, so its matching end can be found. Passing true only sets the
   * flag and leaves the stack as it is.
   */
  public void setSupported(boolean b, XML.Tag tag) {
    if (b == false) {
      cannotSupportStack.push(tag);
    }
    supported = b;
  }

  /**
   * Each of these factories returns a new empty set on every call, so no two callers share one.
   */
  public AttributeSet2 createSectAttr() {
    return new SimpleAttributeSet2();
  }

  public AttributeSet2 createCharAttr() {
    return new SimpleAttributeSet2();
  }

  public AttributeSet2 createParaAttr() {
    return new SimpleAttributeSet2();
  }

  /**
   * A later registration replaces the earlier handler for the same tag.
   */
  protected void registerTag(XML.Tag token, TagHandler handler) {
    _tagMap.put(token, handler);
  }

  // For character style
  protected void pushCharacterStyle() {
    // Sets are pushed through copyAttributes. A null set pushes nothing, and a later pop then
    // restores an older saved set or, when the stack is empty, leaves the current set in place.
    if (_charAttr != null) {
      _charAttrStack.push(_charAttr.copyAttributes());
    }
    if (_paraBreakAttr != null) {
      _paraBreakStack.push(_paraBreakAttr.copyAttributes());
    }
  }

  protected void popCharacterStyle() {
    // Restores the most recently saved run and mark attributes, each from its own stack; an empty
    // stack keeps the current set.
    if (!_charAttrStack.empty()) {
      _charAttr = (AttributeSet2) _charAttrStack.peek();
      _charAttrStack.pop();
    }
    if (!_paraBreakStack.empty()) {
      _paraBreakAttr = (AttributeSet2) _paraBreakStack.peek();
      _paraBreakStack.pop();
    }
  }

  // For paragraph style
  protected void pushParagraphStyle() {
    if (_paraAttr != null) {
      _paraAttrStack.push(_paraAttr.copyAttributes());
    }

    // for section break
    _sectBreakStack.push(new Boolean(isSectionBreak()));
    // The section-break flag is saved and cleared, so content read between push and pop starts as
    // an ordinary paragraph, not a section break.
    setSectionBreak(false);
  }

  protected void popParagraphStyle() {
    if (!_paraAttrStack.empty()) {
      // The restored set must hold a Style under ElementUtil.RESOLVER_KEY with a NAME, because the
      // name is read without checks.
      _paraAttr = (AttributeSet2) _paraAttrStack.peek();
      _paraAttrStack.pop();
      // Runs after a note or drawing resolve through this paragraph's style again, not the last inner paragraph's.
      _context.setCurrentStyle((String) ((Style) _paraAttr.getAttribute(ElementUtil.RESOLVER_KEY)).get(XML.Tag.NAME));
    }

    // for section break
    if (!_sectBreakStack.empty()) {
      // The saved section-break flag comes back even when no paragraph attributes were saved.
      setSectionBreak(((Boolean) _sectBreakStack.peek()).booleanValue());
      _sectBreakStack.pop();
    }

    // Paragraph state is switched back on whatever it was before the pop.
    setInW_p(true);
  }

  /**
   * Moves the section-property specs into the main buffer in order. Any waiting annotation specs
   * go just before the first run start among them. Example: section specs P start, R start,
   * content with annotation specs A start, A end give P start, A start, A end, R start, content.
   * Annotation specs stay queued when no run start appears.
   */
  public void putPendingElementSpecs() {
    if (_sectParseBuffer.size() > 0) {
      boolean isPutedBeforeR = false;
      Object[] sectObjs = _sectParseBuffer.toArray();
      for (int i = 0; i < sectObjs.length; i++) {
        XmlElementSpec spec = (XmlElementSpec) sectObjs[i];
        if ((!isPutedBeforeR) && (_amlParseBuffer.size() > 0) && spec.getAttributes() != null && (spec.getAttributes().getAttribute(ElementProperties.NAME_KEY) == XML.Tag.R)) {
          Object[] objs2 = _amlParseBuffer.toArray();
          for (int j = 0; j < objs2.length; j++) {
            _parseBuffer.addElement(objs2[j]);
          }
          _amlParseBuffer.removeAllElements();
          isPutedBeforeR = true;
        }
        _parseBuffer.addElement(sectObjs[i]);
      }
      // Only the section buffer is always emptied here; the annotation buffer is emptied only once
      // it has been placed.
      _sectParseBuffer.removeAllElements();
    }
  }

  protected void blockOpen(XML.Tag elementType, AttributeSet2 attr) {
    // The depth counts every open, whichever buffer the spec goes to.
    _inBlock++;
    // NAME_KEY is added to the caller's set itself, so the set the caller passed now names the
    // element.
    attr.addAttribute(ElementProperties.NAME_KEY, elementType);
    XmlElementSpec spec = new XmlElementSpec(attr, (short) 1);
    // Same routing as blockClose and addContent: the main buffer in non-paste fragment mode or
    // when outside both paragraph section properties and annotations; otherwise the annotation
    // buffer, or else the section buffer.
    if (isInsertFragment() && !isPasteMode() || (!isInPprSectPr() && !isInAml_annotation())) {
      _parseBuffer.addElement(spec);
    } else if (isInAml_annotation()) {
      _amlParseBuffer.addElement(spec);
    } else {
      if (isInPprSectPr()) {
        _sectParseBuffer.addElement(spec);
      }
    }
  }

  protected void blockClose(XML.Tag elementType) {
    _inBlock--;
    // End specs carry no attributes and no element type, so opens and closes must pair up in order
    // in each buffer.
    XmlElementSpec spec = new XmlElementSpec(null, (short) 2);
    if (isInsertFragment() && !isPasteMode() || (!isInPprSectPr() && !isInAml_annotation())) {
      _parseBuffer.addElement(spec);
    } else if (isInAml_annotation()) {
      _amlParseBuffer.addElement(spec);
    } else {
      if (isInPprSectPr()) {
        _sectParseBuffer.addElement(spec);
      }
    }
  }

  /**
   * Append content to the current list. This method buffers the content for
   * later insertion in the model.
   * 
   * @param data
   *            the array of characters to add
   * @param pos
   *            the starting offset into the array
   * @param length
   *            the length of the text being inserted
   */
  protected void addContent(char[] data, int pos, int length) {
    // Plain text, not a paragraph or section mark.
    addContent(data, pos, length, false);
  }

  /**
   * Add content with the current character attributes to the buffer and
   * flush the buffer when it grows past the threshold.
   * 
   * @param data
   *            the array of characters to add
   * @param pos
   *            the starting offset into the array
   * @param length
   *            the length of the text being inserted
   * @param isNLCharacter
   *            whether the content is a paragraph or section break
   */
  protected void addContent(char[] data, int pos, int length, boolean isNLCharacter) {
    // A null array only prints a stack trace here; reading data[0] further down then throws a
    // NullPointerException.
    if (data == null) {
      Thread.dumpStack();
    }
    // A run read without run properties gets a fresh set here.
    if (_charAttr == null) {
      _charAttr = new SimpleAttributeSet2();
    }

    // Inside a field block every run is a field part, and fragments also lock it.
    if (isInFieldBlock()) {
      ElementProperties.setFieldPart(_charAttr, true);
      if (isInsertFragment()) {
        ElementProperties.setLocked(_charAttr, true);
      }
    }

    // Field state 1 marks field code, hidden (the field shows its result) and editable. State 2
    // locks the text unless an element flag is present. Attributes with an element flag are
    // always unlocked; a separator (kind 1) is hidden, as the field codes switch leaves it. A field
    // nested in a field's code is hidden whole, its result too, as the switch leaves it.
    if (_fldState.getState() == 1) {
      ElementProperties.setFieldCode(_charAttr, true);
      ElementProperties.setVisible(_charAttr, false);
      ElementProperties.setLocked(_charAttr, false);
    }
    if (_fldState.isInCode()) {
      ElementProperties.setVisible(_charAttr, false);
    }
    if (ElementProperties.getElementFlag(_charAttr) != null) {
      ElementProperties.setLocked(_charAttr, false);
      if (ElementProperties.getElementFlag(_charAttr).getKind() == 1) ElementProperties.setVisible(_charAttr, false);
    }
    if (_fldState.getState() == 2) {
      if (ElementProperties.getElementFlag(_charAttr) != null) {
        ElementProperties.setLocked(_charAttr, false);
      } else {
        ElementProperties.setLocked(_charAttr, true);
      }
    }
    // This runs after the field-state rules, so for inserted text in a visible field its lock
    // replaces theirs: the text is locked exactly when the field is read-only.
    if (_fieldInfo != null && !_fieldInfo.isHidden()) {
      ElementProperties.setFieldPart(_charAttr, true);
      ElementProperties.setLocked(_charAttr, _fieldInfo.isReadOnly());
    }

    // for paragraph and section break
    if (isNLCharacter) {
      if (_paraBreakAttr == null) {
        _paraBreakAttr = new SimpleAttributeSet2();
      }
      // From here _charAttr and _paraBreakAttr are the same object, so the char type, name,
      // resolver and direction below go onto the mark's set. Later runs keep writing into it until
      // _charAttr is replaced.
      _charAttr = _paraBreakAttr;
      // Char type 13 is used when a section break is pending and 14 otherwise.
      if (isSectionBreak()) {
        ElementProperties.setCharType(_charAttr, 13);
      } else {
        ElementProperties.setCharType(_charAttr, 14);
      }
    }

    // Every content spec is named as a run, whatever element holds it.
    _charAttr.addAttribute(ElementProperties.NAME_KEY, XML.Tag.R);

    // A run keeps a resolver it already has; otherwise it gets the style context's current
    // resolver.
    if (!_charAttr.isDefined(ElementProperties.RESOLVER_KEY)) {
      _charAttr.addAttribute(ElementProperties.RESOLVER_KEY, _context.getStyleResolver());
    }

    // The text direction is taken from data[0] whatever pos is, so an empty array throws here.
    // Directionality 1 gives text direction 1, 5 gives 2, and anything else gives 0.
    char textDirection = data[0];
    byte bidiProperty = com.tf.common.i18n.BidiUtil
        .getDirectionality(textDirection);
    if (bidiProperty == 1) {
      ElementProperties.setTextDirection(_charAttr, 1);
    } else if (bidiProperty == 5) {
      ElementProperties.setTextDirection(_charAttr, 2);
    } else {
      ElementProperties.setTextDirection(_charAttr, 0);
    }

    // The spec takes the current _charAttr set together with the array, pos and length.
    XmlElementSpec spec = new XmlElementSpec(_charAttr, (short) 3, data, pos, length);
    if (isInsertFragment() && !isPasteMode() || (!isInPprSectPr() && !isInAml_annotation())) {
      _parseBuffer.addElement(spec);
    } else if (isInAml_annotation()) {
      _amlParseBuffer.addElement(spec);
    } else {
      if (isInPprSectPr()) {
        _sectParseBuffer.addElement(spec);
      }
    }

    // Check to see if it is time to flush the buffer.
    if (_parseBuffer.size() > _threshold) {
      // A failed early flush is ignored and reading goes on. flushBuffer empties the buffer only
      // as its last step, so on failure the specs stay queued for a later flush.
      try {
        flushBuffer(false, false);
      } catch (XmlException ioe) {
      }
    }
  } // addContent

  /** Sends the buffered element specs to the document. */
  void flushBuffer(boolean endInsert, boolean isTOP) throws XmlException {
    // Batching is turned on at the first flush; nothing in this method turns it off again.
    _context.setBatching(true);

    // The length read here, before anything is sent, decides between create and insert at the end
    // of this flush.
    int docLength = getDocument().getLength();

    // In paste mode any annotation specs still held are appended to the end of the main buffer
    // before it is examined.
    if (isPasteMode() && (_amlParseBuffer.size() > 0)) {
      for (int i = 0; i < _amlParseBuffer.size(); i++) {
        _parseBuffer.addElement(_amlParseBuffer.get(i));
      }
      _amlParseBuffer.removeAllElements();
    }

    boolean hasWX_SECT = false;

    // A paste at a nonzero offset that starts a style element: the first section start in the
    // buffer settles section handling. It stays when the paste point also starts a section and is
    // removed otherwise, and either way hasWX_SECT stops the peeling below.
    if (isPasteMode() && _offset != 0 && _xmlScanParser.isHeadFound()) {
      Element sect = xmlDocument.getSectElement(_offset);
      Element sty = xmlDocument.getStyElement(_offset);
      if (sty.getStartOffset() == _offset) {
        for (int i = 0; i < _parseBuffer.size(); i++) {
          XmlElementSpec spec = (XmlElementSpec) _parseBuffer.elementAt(i);
          if (spec.getType() == 1
              && spec.getAttributes().getAttribute(ElementProperties.NAME_KEY) == XML.Tag.WX_SECT) {
            if (sect.getStartOffset() == _offset) {
              // nothing we have a match
              hasWX_SECT = true;
            } else {
              // remove the sect attribute
              _parseBuffer.remove(i);
              hasWX_SECT = true;
            }
            break;
          }
        }
      }
    }

    if (hasWX_SECT == false) {
      // Without a section match, leading start specs are dropped for a fragment insert that is not
      // the first table, not on a boundary and not a table insert. They are also dropped for any
      // flush at offset 0 with isTOP false.
      if (!_firstTable
          && _parseBuffer.size() > 0
          && isInsertFragment()
          && !_insertBoundary
          && !_tableInsert || (_offset == 0 && !isTOP)) {
        // if we are peeled, drop leading start specs up to the insert tag

        Object o = null;

        // Drops leading start specs until the insert tag is reached. In paste mode, PICT and
        // AML_ANNOTATION starts also stop the loop, so pictures and annotations at the head are
        // kept. The loop stops when the buffer is empty.
        while (!_parseBuffer.isEmpty()
            && 1 == ((XmlElementSpec) _parseBuffer.elementAt(0)).getType()
            && ((XmlElementSpec) _parseBuffer.elementAt(0)).getAttributes().getAttribute(
                ElementProperties.NAME_KEY) != _insertTag
            && (!isPasteMode() || (((XmlElementSpec) _parseBuffer.elementAt(0)).getAttributes().getAttribute(
                ElementProperties.NAME_KEY) != XML.Tag.PICT && ((XmlElementSpec) _parseBuffer
                .elementAt(0)).getAttributes()
                .getAttribute(ElementProperties.NAME_KEY) != XML.Tag.AML_ANNOTATION))) {
          // Example: with insert tag P and a buffer starting BODY start, P start, content, the
          // BODY start is dropped and the P start stays.
          _parseBuffer.remove(0);
        }
      }
    }

    // Only the final flush trims the end specs. Intermediate flushes, triggered by the threshold,
    // send the buffer unchanged. It runs once the leading start specs are peeled off, so the mark
    // of a peeled paragraph is trimmed.
    if (endInsert) {
      // An empty buffer is not trimmed.
      int n = _parseBuffer.size();
      if (n > 0) {
        adjustEndSpecsForPartialInsert();
        _parseBuffer.size();
      }
    }

    // A second paste pass at a nonzero offset. Scanning from the end, the first P start met gets
    // direction 5. A section start, once reached, gets 7 when the paste point does not start a
    // section and 5 when it does, and ends the scan.
    hasWX_SECT = false;
    if (isPasteMode() && _offset != 0 && _xmlScanParser.isHeadFound()) {

      Element sty = xmlDocument.getStyElement(_offset);
      Element sect = xmlDocument.getSectElement(_offset);

      boolean foundRemove = false;

      for (int i = _parseBuffer.size() - 1; i >= 0; i--) {
        int nest = 0;
        XmlElementSpec spec = (XmlElementSpec) _parseBuffer.elementAt(i);

        if (spec.getType() == 1
            && spec.getAttributes().getAttribute(ElementProperties.NAME_KEY) == XML.Tag.WX_SECT) {
          if (sect.getStartOffset() != _offset) {
            spec.setDirection((short) 7);
          } else {
            // nothing we have a match
            spec.setDirection((short) 5);
          }
          hasWX_SECT = true;
          break;
        }

        if (spec.getType() == 2) {
          if (spec.getAttributes() != null) {
            if (spec.getAttributes().getAttribute(ElementProperties.NAME_KEY) == XML.Tag.P) {
              nest++;
            }
          }
        }

        if (spec.getType() == 1 && !foundRemove
            && spec.getAttributes().getAttribute(ElementProperties.NAME_KEY) == XML.Tag.P) {
          if (nest == 0) {
            spec.setDirection((short) 5);

            foundRemove = true;
          } else
            nest--;
        }
      }
    }

    if (hasWX_SECT == false) {
      // The same scan for a paste at offset 0, run only when the previous one found no section
      // start. Both the section start and the P start nearest the end get direction 7.
      if (isPasteMode() && _offset == 0 && _xmlScanParser.isHeadFound()) {
        boolean foundRemove = false;
        for (int i = _parseBuffer.size() - 1; i >= 0; i--) {
          int nest = 0;

          XmlElementSpec spec = (XmlElementSpec) _parseBuffer.elementAt(i);
          if (spec.getType() == 1
              && spec.getAttributes().getAttribute(ElementProperties.NAME_KEY) == XML.Tag.WX_SECT) {
            // remove the sect attribute
            spec.setDirection((short) 7);
            hasWX_SECT = true;
            break;
          }

          if (spec.getType() == 2) {
            if (spec.getAttributes() != null) {
              if (spec.getAttributes().getAttribute(ElementProperties.NAME_KEY) == XML.Tag.P) {
                nest++;
              }
            }
          }

          if (spec.getType() == 1 && !foundRemove
              && spec.getAttributes().getAttribute(ElementProperties.NAME_KEY) == XML.Tag.P) {
            if (nest == 0) {
              spec.setDirection((short) 7);
              foundRemove = true;
            } else
              nest--;
          }
        }
      }
    }

    if (hasWX_SECT == false) {
      // For a fragment that is neither the first table nor a table insert, the specs after the
      // last end spec are redirected. Content gets 6 on a boundary; starts get 5 on a boundary
      // away from offset 0 and 7 otherwise. Example: end, P start, content on a boundary at offset
      // 10 gives P start 5 and content 6.
      if (!_firstTable && _parseBuffer.size() > 0 && isInsertFragment()
          && !_tableInsert) {
        for (int i = _parseBuffer.size() - 1; i >= 0; i--) {
          XmlElementSpec spec = (XmlElementSpec) _parseBuffer.elementAt(i);
          if (2 == ((XmlElementSpec) _parseBuffer.elementAt(i)).getType()) {
            break;
          }

          if (3 == ((XmlElementSpec) _parseBuffer.elementAt(i)).getType()) {
            if (_insertBoundary) {
              spec.setDirection((short) 6);
            }
          } else if (1 == ((XmlElementSpec) _parseBuffer.elementAt(i)).getType()) {
            if (_insertBoundary && _offset != 0) {
              spec.setDirection((short) 5);
            } else {
              spec.setDirection((short) 7);
            }
          }
        }
      }
    }

    XmlElementSpec[] data = new XmlElementSpec[_parseBuffer.size()];
    _parseBuffer.copyInto(data);
    // Only a document that was empty at the start of this flush, read with no insert tag and not
    // as a fragment, is built with create; everything else is inserted at _offset.
    if (docLength == 0 && _insertTag == null && !isInsertFragment()) {
      getDocument().create(data);
    } else {
      getDocument().insert(_offset, data, _insertAtEnd);
    }

    // The buffer is emptied and the count raised only after the document accepted the specs. The
    // first-flush trim relies on _flushCount staying 0 until one flush completes.
    _parseBuffer.removeAllElements();
    _flushCount++;
  } // flushBuffer

  /**
   * Collects binary data text from handleText.
   */
  StringBuffer _buffer;

  /**
   * Set the first time initStyles adds the built-in styles, so they are added at most once for
   * each reader.
   */
  boolean _initStyles = false;

  void initStyles() {
    // A context that already has styles gets none of the built-ins.
    if (_initStyles || _context.hasStyles()) {
      return;
    }
    _initStyles = true;

    Object oo = null;
    // Normal and Balloon Text are added against the context's default style, the other three
    // against no style. Each gets a type and a display name, and all but Balloon Text are marked
    // default on. getDefaultTableStyle looks the table style up by its key here.
    Style defNS = _context.addStyle("Normal",
        _context.getDefaultStyle());
    defNS.addAttribute(XmlAttrName.wType, "paragraph");
    defNS.addAttribute(XML.Tag.NAME, "Normal");
    defNS.addAttribute(XmlAttrName.wDefault, "on");

    Style defTS = _context.addStyle("\\Character\\DefaultParagraphFont",
        (Style) null);
    defTS.addAttribute(XmlAttrName.wType, "character");
    defTS.addAttribute(XML.Tag.NAME, "Default Paragraph Font");
    defTS.addAttribute(XmlAttrName.wDefault, "on");

    Style defTables = _context.addStyle("\\Table\\TableNormal",
        (Style) null);
    defTables.addAttribute(XmlAttrName.wType, "table");
    defTables.addAttribute(XML.Tag.NAME, "Normal Table");
    defTables.addAttribute(XmlAttrName.wDefault, "on");

    Style defList = _context.addStyle("\\ListStyle\\NoList",
        (Style) null);
    defList.addAttribute(XmlAttrName.wType, "list");
    defList.addAttribute(XML.Tag.NAME, "No List");
    defList.addAttribute(XmlAttrName.wDefault, "on");

    Style balloonTextStyle = _context.addStyle("BalloonText",
        _context.getDefaultStyle());
    balloonTextStyle.addAttribute(XmlAttrName.wType, "paragraph");
    balloonTextStyle.addAttribute(XML.Tag.NAME, "Balloon Text");
  }

  // ---drawing ---
  com.tf.drawing.DrawingObject _currentShapeObject;

  /**
   * The remaining drawing fields, together with _currentShapeObject, hold the shape being read and
   * its state.
   */
  private com.tf.drawing.FormulaSolver _solver;

  private com.tf.drawing.ShapeRule _rule;

  private ArrayList _formulas;

  private ArrayList _handles;

  /**
   * Shape types, keyed by their spt value.
   */
  Hashtable _shapeTypeTableBySpt = new Hashtable();

  /**
   * Taken from the document's shape table at construction. setStyle records each shape's absolute
   * z-index here, and zOrder reads it back to keep drawing groups in stacking order.
   */
  private Hashtable _shapeTableByZOrder;

  /**
   * The group shapes open around the shape being read, the innermost on top; setAutoShapeObject
   * and setStyle use the top one.
   */
  private Stack _groupShapeStack = new Stack();

  /**
   * The shapes saved by pushDrawing. isInRealGroupShape compares its top with the group stack's
   * top.
   */
  private Stack _drawingStack = new Stack();

  private com.tf.write.text.xml.vml.ShapeType _shapetype;

  private com.tf.write.text.xml.vml.ShapeObject _shapeObject;

  /**
   * The number of completed flushes; 0 means the next flush is the first, which is the only one
   * that gets the newline trim.
   */
  private int _flushCount;

  /**
   * Copies a shape element's core attributes onto the shape: the numeric id, the style string, the
   * coordinate space and any wrap polygon. Both arguments must be non-null. Without coordorigin or
   * coordsize the coordinate bounds stay at origin 0,0 and size 21600 by 21600.
   */
  void setCoreAttrs(com.tf.drawing.DrawingObject shapeObject,
      PropertyTable attList) {

    com.tf.write.debug.DebugFlags.assertCondition(shapeObject != null
        && attList != null);

    // get values
    String id = (String) attList.get(XmlAttrName.id);
    String cls = (String) attList.get(XmlAttrName.cls);
    String style = (String) attList.get(XmlAttrName.style);
    String title = (String) attList.get(XmlAttrName.title);
    String href = (String) attList.get(XmlAttrName.href);
    String target = (String) attList.get(XmlAttrName.target);
    String alt = (String) attList.get(XmlAttrName.alt);
    String coordsize = (String) attList.get(XmlAttrName.coordsize);
    String coordorigin = (String) attList.get(XmlAttrName.coordorigin);
    String wrapcoords = (String) attList.get(XmlAttrName.wrapcoords);

    // set values
    if (id != null) {
      // The id's trailing digits become the shape id: shape17 gives 17, and an all-digit id is
      // parsed whole.
      shapeObject.setId((long) getIntID(id));
    } else {
      com.tf.write.debug.DebugFlags.assertCondition(false);
    }

    if (style != null) {
      // The style is applied before the coordinate bounds are set, so setStyle works on bounds
      // given in the shape's own units.
      setStyle(shapeObject, style);
    }

    Rectangle size = new Rectangle(0, 0, 21600, 21600); // coordinate
                                                        // internal
                                                        // units (CIU)

    if (coordorigin != null) {
      size.setLocation(VmlParser.parsePointPlain(coordorigin));
    }

    if (coordsize != null) {
      size.setSize(VmlParser.parseDimensionPlain(coordsize));
    }

    shapeObject.setCoordinateBounds(new com.tf.drawing.CoordinateBounds(size));

    if (wrapcoords != null) {
      // The shape's textbox info is reused when present and created otherwise, and set back after
      // the polygon.
      com.tf.drawing.TextboxInfo anchor = shapeObject.getTextboxInfo();
      if (anchor == null) {
        anchor = new com.tf.drawing.TextboxInfo();
      }

      // The wrap coordinates are read as whitespace-separated x y integer pairs. 0 0 100 0 100 50
      // gives three points, an odd last number is ignored, and a token that is not an integer
      // throws NumberFormatException.
      StringTokenizer token = new StringTokenizer(wrapcoords);

      Point[] pointArray = new Point[token.countTokens() / 2];

      int index = 0;
      while (index < pointArray.length && token.hasMoreTokens()) {
        final int x = Integer.parseInt(token.nextToken());
        final int y = Integer.parseInt(token.nextToken());
        pointArray[index] = new Point(x, y);

        ++index;
      }
      shapeObject.setWrapPolygon(pointArray);
      shapeObject.setTextboxInfo(anchor);
    }

    return;
  }

  /**
   * A fresh position with both axes relative to value 2, the value setStyle also gives to column
   * and text horizontally and to para and text vertically.
   */
  private com.tf.writefilter.drawing.DrawingProperty createPositionFormat() {
    com.tf.writefilter.drawing.DrawingProperty ret = new com.tf.writefilter.drawing.DrawingProperty();
    ret.setHorizontalRelative(2);
    ret.setVerticalRelative(2);
    return ret;
  }

  /**
   * Parses a style string of name:value entries separated by semicolons into the shape's bounds,
   * position, textbox and attribute properties. Entries with no colon and unknown names are
   * skipped. Names are compared as written, so a space before a name keeps it from matching.
   */
  private void setStyle(com.tf.drawing.DrawingObject shape, String style) {
    if (shape.getBounds() == null) {
      shape.setBounds(new com.tf.writefilter.drawing.BoundedShape());
    }

    int x = 0;
    int y = 0;
    int width = 0;
    int height = 0;
    com.tf.writefilter.drawing.DrawingProperty position = (com.tf.writefilter.drawing.DrawingProperty) shape
        .getProperty(com.tf.writefilter.drawing.DrawingKeys.POSITION);
    // A missing or default position, textbox or attribute property is replaced by a fresh one, so
    // all three exist when they are written back at the end.
    if (position == null || position.isDefault()) {
      position = createPositionFormat();
    }
    com.tf.drawing.TextboxInfo anchor = shape.getTextboxInfo();
    if (anchor == null || anchor.isDefault()) {
      anchor = new com.tf.drawing.TextboxInfo();
    }
    com.tf.writefilter.drawing.DrawingAttributes property = (com.tf.writefilter.drawing.DrawingAttributes) shape
        .getProperty(com.tf.writefilter.drawing.DrawingKeys.ATTRIBUTES);
    if (property == null || property.isDefault()) {
      property = new com.tf.writefilter.drawing.DrawingAttributes();
    }

    StringTokenizer token = new StringTokenizer(style, ";");

    while (token.hasMoreTokens()) {
      String nameValue = token.nextToken();
      int vIndex = nameValue.indexOf(":");

      if (vIndex == -1) {
        continue;
      }

      String name = nameValue.substring(0, vIndex);
      String value = nameValue.substring(vIndex + 1);

      if (name.equals("position")) {
        // Only absolute sets the flag; any other value leaves it as it was.
        if (value.equals("absolute")) {
          property.setAbsolute(true);
        }

      } else if (name.equals("left")) {
        // left, top, width and height are each read through VmlParser.parseIntValue into the
        // shape's bounds.
        final int vmlIv = VmlParser.parseIntValue(value);
        ((com.tf.writefilter.drawing.BoundedShape) shape.getBounds()).setLeft(vmlIv);

      } else if (name.equals("top")) {
        final int vmlIv = VmlParser.parseIntValue(value);
        ((com.tf.writefilter.drawing.BoundedShape) shape.getBounds()).setTop(vmlIv);

      } else if (name.equals("width")) {
        final int vmlIv = VmlParser.parseIntValue(value);
        ((com.tf.writefilter.drawing.BoundedShape) shape.getBounds()).setWidth(vmlIv);

      } else if (name.equals("height")) {
        final int vmlIv = VmlParser.parseIntValue(value);
        ((com.tf.writefilter.drawing.BoundedShape) shape.getBounds()).setHeight(vmlIv);
      }
      else if (name.equals("z-index")) {
        // A z-index above 0 puts the shape in front of the text. Zero or negative puts it behind.
        // The value must be a plain integer; its size is the shape's place in the stacking order.
        _shapeTableByZOrder.put(shape, Integer.valueOf(Math.abs(Integer.parseInt(value))));
        // Example: z-index:-5 records 5 and puts the shape behind the text; z-index:3 records 3
        // and puts it in front.
        if (Integer.parseInt(value) > 0) {
          property.setBehindText(false);
        } else {
          property.setBehindText(true);
        }

      } else if (name.equals("rotation")) {
        double rotation = 0d;
        // A value ending in fd is divided by 65536, so 5898240fd gives 90.0. A plain integer such
        // as 45 is used as it is.
        int fdIndex = value.indexOf("fd");
        if (fdIndex != -1) {
          int f = Integer.parseInt(value.substring(0, fdIndex));
          rotation = f / 65536.0d;
        } else {
          rotation = Integer.parseInt(value);
        }
        shape.setRotation(rotation);

      } else if (name.equals("flip")) {
        // x, y, or both in the value set the horizontal and vertical flips; a flip is never
        // cleared here.
        if (value.indexOf("x") != -1) {
          shape.setFlipH(true);
        }
        if (value.indexOf("y") != -1) {
          shape.setFlipV(true);
        }

      } else if (name.equals("mso-next-textbox")) {
        // The next textbox is named by an id, reduced to its trailing digits by getIntID.
        anchor.setNextTextboxId(getIntID(value));

      } else if (name.equals("mso-fit-shape-to-text")) {
        anchor.setFitShapeToText(VmlParser.parseBoolean(value));

      }
      else if (name.equals("mso-position-horizontal-relative")) {
        if (position == null) {
          position = createPositionFormat();
        }

        // column and text both give 2. An unknown value leaves the relation as
        // createPositionFormat or an earlier entry set it.
        if (value.equals("margin")) {
          position.setHorizontalRelative(0);
        } else if (value.equals("page")) {
          position.setHorizontalRelative(1);
        } else if (value.equals("column")) {
          position.setHorizontalRelative(2);
        } else if (value.equals("char")) {
          position.setHorizontalRelative(3);
        } else if (value.equals("text")) {
          position.setHorizontalRelative(2);
        }

      } else if (name.equals("mso-position-vertical-relative")) {
        if (position == null) {
          position = createPositionFormat();
        }

        // para and text both give 2. An unknown value leaves the relation unchanged.
        if (value.equals("margin")) {
          position.setVerticalRelative(0);
        } else if (value.equals("page")) {
          position.setVerticalRelative(1);
        } else if (value.equals("para")) {
          position.setVerticalRelative(2);
        } else if (value.equals("line")) {
          position.setVerticalRelative(3);
        } else if (value.equals("text")) {
          position.setVerticalRelative(2);
        }

      } else if (name.equals("margin-left")) {
        // margin-left and margin-top set the same bounds fields as left and top, so whichever
        // entry comes later in the string wins.
        final int vmlIv = VmlParser.parseIntValue(value);
        if (position == null) {
          position = createPositionFormat();
        }
        ((com.tf.writefilter.drawing.BoundedShape) shape.getBounds()).setLeft(vmlIv);

      } else if (name.equals("margin-top")) {
        final int vmlIv = VmlParser.parseIntValue(value);
        if (position == null) {
          position = createPositionFormat();
        }
        ((com.tf.writefilter.drawing.BoundedShape) shape.getBounds()).setTop(vmlIv);

      }
      else if (name.equals("mso-wrap-distance-left")) {
        // The wrap distances are set through the fields of getWrapDistance(), which must not
        // return null.
        shape.getWrapDistance().left = VmlParser.parseIntValue(value);

      } else if (name.equals("mso-wrap-distance-right")) {
        shape.getWrapDistance().right = VmlParser.parseIntValue(value);

      } else if (name.equals("mso-wrap-distance-top")) {
        shape.getWrapDistance().top = VmlParser.parseIntValue(value);

      } else if (name.equals("mso-wrap-distance-bottom")) {
        shape.getWrapDistance().bottom = VmlParser.parseIntValue(value);
      }
      else if (name.equals("mso-position-horizontal")) {
        // absolute, left, center, right, inside and outside map to 0 through 5; any other word
        // leaves the alignment unchanged.
        if (value.equals("absolute")) {
          position.setHorizontalAlign(0);
        } else if (value.equals("left")) {
          position.setHorizontalAlign(1);
        } else if (value.equals("center")) {
          position.setHorizontalAlign(2);
        } else if (value.equals("right")) {
          position.setHorizontalAlign(3);
        } else if (value.equals("inside")) {
          position.setHorizontalAlign(4);
        } else if (value.equals("outside")) {
          position.setHorizontalAlign(5);
        }

      } else if (name.equals("mso-position-vertical")) {
        // absolute, top, center, bottom, inside and outside map to 0 through 5; any other word
        // leaves the alignment unchanged.
        if (value.equals("absolute")) {
          position.setVerticalAlign(0);
        } else if (value.equals("top")) {
          position.setVerticalAlign(1);
        } else if (value.equals("center")) {
          position.setVerticalAlign(2);
        } else if (value.equals("bottom")) {
          position.setVerticalAlign(3);
        } else if (value.equals("inside")) {
          position.setVerticalAlign(4);
        } else if (value.equals("outside")) {
          position.setVerticalAlign(5);
        }
      }
    }
    // All three properties are written back even when no style entry touched them.
    shape.setProperty(com.tf.writefilter.drawing.DrawingKeys.POSITION, position);
    shape.setProperty(com.tf.writefilter.drawing.DrawingKeys.TEXTBOX, anchor);
    shape
        .setProperty(com.tf.writefilter.drawing.DrawingKeys.ATTRIBUTES, property);

    /*
     * Recalculate X,Y in VML GroupShape
     */
    if (_groupShapeStack.isEmpty() == false && isInRealGroupShape()) {
      // The group on top of the stack gives the coordinate space. The bounds read above are mapped
      // into it with BoundsUtil.toGroupCoordinates and stored as the shape's transformable bounds.
      com.tf.drawing.GroupShape group = (com.tf.drawing.GroupShape) _groupShapeStack
          .peek();

      final com.tf.writefilter.drawing.BoundedShape bs = (com.tf.writefilter.drawing.BoundedShape) shape.getBounds();
      com.tf.drawing.RectBounds transformed = com.tf.drawing.util.BoundsUtil.toGroupCoordinates(
          group.getGroupBounds().toRectangle(), bs.getRectangle());
      shape.setBoundsTransformable(new com.tf.drawing.BoundsTransformable(transformed));
    }
  }

  private void setShapeAttrs(com.tf.drawing.vml.VmlShape vmlIShape,
      PropertyTable attrTable) {

    // Null arguments do nothing. Each local holds the attribute named in its get call: rSubNames
    // holds opacity and rSubValues holds fillcolor, whatever the local names say.
    if (vmlIShape == null || attrTable == null) {
      return;
    }
    String rSubNames = (String) attrTable.get(XmlAttrName.opacity);
    String rSubValues = (String) attrTable.get(XmlAttrName.fillcolor);
    String rSubBlankFills = (String) attrTable.get(XmlAttrName.stroked);
    String rSubImages = (String) attrTable.get(XmlAttrName.strokecolor);
    String rSubOpacity = (String) attrTable.get(XmlAttrName.strokeweight);
    String rSubAlsoValues = (String) attrTable.get(XmlAttrName.insetpen);
    String rSubColors = (String) attrTable.get(XmlAttrName.chromakey);
    String rSubOffset = (String) attrTable.get(XmlAttrName.print);

    // Only the attributes present change the shape; the others keep their values.
    if (rSubNames != null) {
      vmlIShape.setOpacity(VmlParser.parseFloatPlain(rSubNames));
    }
    if (rSubValues != null) {
      vmlIShape.setFillColor(VmlParser.parseColor(rSubValues));
    }
    if (rSubBlankFills != null) {
      vmlIShape.setStroked(VmlParser.parseBoolean(rSubBlankFills));
    }
    if (rSubImages != null) {
      vmlIShape.setStrokeColor(VmlParser.parseColor(rSubImages));
    }
    if (rSubOpacity != null) {
      vmlIShape.setStrokeWeight(VmlParser.parseIntValue(rSubOpacity));
    }
    if (rSubAlsoValues != null) {
      vmlIShape.setInsetPen(VmlParser.parseBoolean(rSubAlsoValues));
    }
    if (rSubColors != null) {
      vmlIShape.setChromaKey(VmlParser.parseColor(rSubColors));
    }
    if (rSubOffset != null) {
      vmlIShape.setPrint(VmlParser.parseBoolean(rSubOffset));
    }
    return;
  }

  void setShapeAttrs(com.tf.drawing.DrawingObject shape,
      PropertyTable attrTable) {

    // Builds a new line and fill that replace the shape's own. Unlike the VmlShape overload, the
    // sixth lookup here is filled, which switches the fill on or off.
    String rSubNames = (String) attrTable.get(XmlAttrName.opacity);
    String rSubValues = (String) attrTable.get(XmlAttrName.fillcolor);
    String rSubBlankFills = (String) attrTable.get(XmlAttrName.stroked);
    String rSubImages = (String) attrTable.get(XmlAttrName.strokecolor);
    String rSubOpacity = (String) attrTable.get(XmlAttrName.strokeweight);
    String rSubAlsoValues = (String) attrTable.get(XmlAttrName.filled);
    String rSubColors = (String) attrTable.get(XmlAttrName.chromakey);
    String rSubOffset = (String) attrTable.get(XmlAttrName.print);

    com.tf.drawing.LineFormat line = new com.tf.drawing.LineFormat();
    if (rSubBlankFills != null) {
      line.setOn(VmlParser.parseBoolean(rSubBlankFills));
    }
    // Without a strokecolor the line is black, and without a fillcolor the fill is white, whatever
    // the shape had before.
    if (rSubImages != null) {
      line.setColor(new com.tf.drawing.MsoColor(VmlParser.parseColor(rSubImages)));
    } else {
      line.setColor(new com.tf.drawing.MsoColor(Color.BLACK));
    }
    if (rSubOpacity != null) {
      // strokeweight is read with parseIntValue and passed through MeasurementValue.convertUnit
      // from unit 0 to unit 1.
      line.setWeight(com.tf.write.util.MeasurementValue.convertUnit(0,
          (float) VmlParser.parseIntValue(rSubOpacity), 1));
    }

    com.tf.drawing.FillFormat fill = new com.tf.drawing.FillFormat();
    if (rSubAlsoValues != null) {
      fill.setOn(VmlParser.parseBoolean(rSubAlsoValues));
    }
    if (rSubValues != null) {
      fill.setColor(new com.tf.drawing.MsoColor(VmlParser.parseColor(rSubValues)));
    } else {
      fill.setColor(new com.tf.drawing.MsoColor(Color.WHITE));
    }
    if (rSubNames != null) {
      fill.setOpacity(VmlParser.parseFloatPlain(rSubNames));
    }

    shape.setFill(fill);
    shape.setLine(line);
  }

  void setFill(com.tf.drawing.DrawingObject shape,
      PropertyTable attrTable) {
    String FillId = (String) attrTable.get(XmlAttrName.id);
    String type = (String) attrTable.get(XmlAttrName.type);
    String on = (String) attrTable.get(XmlAttrName.on);
    String color = (String) attrTable.get(XmlAttrName.color);
    String opacity = (String) attrTable.get(XmlAttrName.opacity);
    String color2 = (String) attrTable.get(XmlAttrName.color2);
    String opacity2 = (String) attrTable.get(XmlAttrName.opacity2);
    String src = (String) attrTable.get(XmlAttrName.src);
    String size = (String) attrTable.get(XmlAttrName.size);
    String origin = (String) attrTable.get(XmlAttrName.origin);
    String position = (String) attrTable.get(XmlAttrName.position);
    String aspect = (String) attrTable.get(XmlAttrName.aspect);
    String alignshape = (String) attrTable.get(XmlAttrName.alignshape);
    String colors = (String) attrTable.get(XmlAttrName.colors);
    String angle = (String) attrTable.get(XmlAttrName.angle);
    String focus = (String) attrTable.get(XmlAttrName.focus);
    String focussize = (String) attrTable.get(XmlAttrName.focussize);
    String focusposition = (String) attrTable.get(XmlAttrName.focusposition);
    String method = (String) attrTable.get(XmlAttrName.method);

    // Starts from the shape's current fill, so the fill colors and the on state from setShapeAttrs
    // survive unless this element sets them again.
    com.tf.drawing.FillFormat fill = shape.getFill();
    if (fill == null) {
      fill = new com.tf.drawing.FillFormat();
    }

    if (on != null) {
      fill.setOn(VmlParser.parseBoolean(on));
    }
    if (color != null) {
      fill.setColor(new com.tf.drawing.MsoColor(VmlParser.parseColor(color)));
    }
    if (opacity != null) {
      // Opacity is divided by 65535, so 32768 gives about 0.5; opacity2 is handled the same way.
      fill.setOpacity(VmlParser.parseFloatPlain(opacity) / 65535.0F);
    }
    if (color2 != null) {
      fill.setColor2(new com.tf.drawing.MsoColor(VmlParser.parseColor(color2)));
    }
    if (opacity2 != null) {
      fill.setOpacity2(VmlParser.parseFloatPlain(opacity2) / 65535.0F);
    }
    if (colors != null) {
      // Any colors attribute sets the color stops to null.
      fill.setColors((com.tf.drawing.ColorStop[]) null);
    }
    if (angle != null) {
      fill.setAngle(VmlParser.parseIntPlain(angle));
    }
    if (focus != null) {
      fill.setFocus(VmlParser.parseIntPlain(focus));
    }

    com.tf.drawing.RectBounds fillRect = new com.tf.drawing.RectBounds();
    if (focusposition != null) {
      Point focus2 = VmlParser.parsePointPlain(focusposition);
      fillRect.setLeft(focus2.x);
      fillRect.setTop(focus2.y);
    }

    if (focussize != null) {
      Point focus2 = VmlParser.parsePointPlain(focussize);
      fillRect.setRight(fillRect.getLeft() + focus2.x);
      fillRect.setBottom(fillRect.getTop() + focus2.y);
    }

    shape.setFill(fill);
  }

  void setStroke(com.tf.drawing.DrawingObject shape,
      PropertyTable attrTable) {
    // Stroke attributes come from the nested attribute list, not from the table itself. They
    // build on the shape's line (its strokecolor, strokeweight), as a fill builds on its fill.
    PropertyTable attList = (PropertyTable) attrTable
        .get(ElementProperties.ATTRIBUTE_LIST_KEY);

    // The table must carry its attributes as a nested table under ATTRIBUTE_LIST_KEY, because
    // attList is used without a check.
    String id = (String) attList.get(XmlAttrName.id);
    String on = (String) attList.get(XmlAttrName.on);
    String weight = (String) attList.get(XmlAttrName.weight);
    String color = (String) attList.get(XmlAttrName.color);
    String color2 = (String) attList.get(XmlAttrName.color2);
    String opacity = (String) attList.get(XmlAttrName.opacity);
    String linestyle = (String) attList.get(XmlAttrName.style);
    String miterlimit = (String) attList.get(XmlAttrName.miterlimit);
    String joinstyle = (String) attList.get(XmlAttrName.joinstyle);
    String endcap = (String) attList.get(XmlAttrName.endcap);
    String dashstyle = (String) attList.get(XmlAttrName.dashstyle);

    String filltype = (String) attList.get(XmlAttrName.filltype);
    String src = (String) attList.get(XmlAttrName.src);
    String imagesize = (String) attList.get(XmlAttrName.imagesize);
    String imagealignshape = (String) attList.get(XmlAttrName.imagealignshape);

    String startarrow = (String) attList.get(XmlAttrName.startarrow);
    String startarrowwidth = (String) attList.get(XmlAttrName.startarrowwidth);
    String startarrowlength = (String) attList
        .get(XmlAttrName.startarrowlength);
    String endarrow = (String) attList.get(XmlAttrName.endarrow);
    String endarrowwidth = (String) attList.get(XmlAttrName.endarrowwidth);
    String endarrowlength = (String) attList.get(XmlAttrName.endarrowlength);

    com.tf.drawing.LineFormat line = shape.getLineFormat();
    if (line == null) {
      line = new com.tf.drawing.LineFormat();
    }

    if (on != null) {
      line.setOn(VmlParser.parseBoolean(on));
    }

    if (weight != null) {
      // weight is read here with parseIntPlain, while setShapeAttrs reads strokeweight with
      // parseIntValue and convertUnit.
      line.setWeight(VmlParser.parseIntPlain(weight));
    }
    if (color != null) {
      line.setColor(new com.tf.drawing.MsoColor(VmlParser.parseColor(color)));
    }
    if (color2 != null) {
      line.setColor2(new com.tf.drawing.MsoColor(VmlParser.parseColor(color2)));
    }
    if (opacity != null) {
      line.setOpacity(VmlParser.parseFloatPlain(opacity));
    }
    // For each keyword attribute below, an unknown value leaves the line's setting as it was. Only
    // the two arrow styles differ: they fall back to 0.
    if (linestyle != null) {
      if (linestyle.equals("single")) {
        line.setCompoundStyle(0);
      } else if (linestyle.equals("thinthin")) {
        line.setCompoundStyle(1);
      } else if (linestyle.equals("thinthick")) {
        line.setCompoundStyle(3);
      } else if (linestyle.equals("thickthin")) {
        line.setCompoundStyle(2);
      } else if (linestyle.equals("thickbetweenthin")) {
        line.setCompoundStyle(4);
      }
    }
    if (miterlimit != null) {
      line.setMiterLimit(VmlParser.parseFloatPlain(miterlimit));
    }
    if (joinstyle != null) {
      if (joinstyle.equals("round")) {
        line.setJoinStyle(2);
      } else if (joinstyle.equals("bevel")) {
        line.setJoinStyle(0);
      } else if (joinstyle.equals("miter")) {
        line.setJoinStyle(1);
      }
    }
    if (endcap != null) {
      if (endcap.equals("flat")) {
        line.setCapStyle(2);
      } else if (endcap.equals("square")) {
        line.setCapStyle(1);
      } else if (endcap.equals("round")) {
        line.setCapStyle(0);
      }
    }
    if (dashstyle != null) {
      if (dashstyle.equals("solid")) {
        line.setDashStyle(0);
      } else if (dashstyle.equals("dot")) {
        line.setDashStyle(2);
      } else if (dashstyle.equals("dash")) {
        line.setDashStyle(1);
      } else if (dashstyle.equals("dashDot")) {
        line.setDashStyle(3);
      } else if (dashstyle.equals("longDash")) {
        line.setDashStyle(7);
      } else if (dashstyle.equals("longDashDot")) {
        line.setDashStyle(9);
      } else if (dashstyle.equals("longDashDotDot")) {
        line.setDashStyle(10);
      }
    }
    if (filltype != null) {
      if (filltype.equals("solid")) {
        line.setFillType(0);
      } else if (filltype.equals("tile")) {
        line.setFillType(2);
      } else if (filltype.equals("pattern")) {
        line.setFillType(1);
      } else if (filltype.equals("frame")) {
        line.setFillType(3);
      }
    }
    // Any arrow name other than the five listed sets style 0; the end arrow follows the same rule.
    if (startarrow != null) {
      if (startarrow.equals("block")) {
        line.setStartArrowStyle(1);
      } else if (startarrow.equals("classic")) {
        line.setStartArrowStyle(2);
      } else if (startarrow.equals("diamond")) {
        line.setStartArrowStyle(3);
      } else if (startarrow.equals("oval")) {
        line.setStartArrowStyle(4);
      } else if (startarrow.equals("open")) {
        line.setStartArrowStyle(5);
      } else {
        line.setStartArrowStyle(0);
      }
    }
    if (startarrowwidth != null) {
      if (startarrowwidth.equals("narrow")) {
        line.setStartArrowWidth(0);
      } else if (startarrowwidth.equals("medium")) {
        line.setStartArrowWidth(1);
      } else if (startarrowwidth.equals("wide")) {
        line.setStartArrowWidth(2);
      }
    }
    if (startarrowlength != null) {
      if (startarrowlength.equals("short")) {
        line.setStartArrowLength(0);
      } else if (startarrowlength.equals("medium")) {
        line.setStartArrowLength(1);
      } else if (startarrowlength.equals("long")) {
        line.setStartArrowLength(2);
      }
    }
    if (endarrow != null) {
      if (endarrow.equals("block")) {
        line.setEndArrowStyle(1);
      } else if (endarrow.equals("classic")) {
        line.setEndArrowStyle(2);
      } else if (endarrow.equals("diamond")) {
        line.setEndArrowStyle(3);
      } else if (endarrow.equals("oval")) {
        line.setEndArrowStyle(4);
      } else if (endarrow.equals("open")) {
        line.setEndArrowStyle(5);
      } else {
        line.setEndArrowStyle(0);
      }
    }
    if (endarrowwidth != null) {
      if (endarrowwidth.equals("narrow")) {
        line.setEndArrowWidth(0);
      } else if (endarrowwidth.equals("medium")) {
        line.setEndArrowWidth(1);
      } else if (endarrowwidth.equals("wide")) {
        line.setEndArrowWidth(2);
      }
    }
    if (endarrowlength != null) {
      if (endarrowlength.equals("short")) {
        line.setEndArrowLength(0);
      } else if (endarrowlength.equals("medium")) {
        line.setEndArrowLength(1);
      } else if (endarrowlength.equals("long")) {
        line.setEndArrowLength(2);
      }
    }
    shape.setLine(line);
  }

  void setShadow(com.tf.drawing.DrawingObject shape,
      PropertyTable attrTable) {
    String ShadowId = (String) attrTable.get(XmlAttrName.id);
    String on = (String) attrTable.get(XmlAttrName.on);
    String type = (String) attrTable.get(XmlAttrName.type);
    String hideshadow = (String) attrTable.get(XmlAttrName.obscured);
    String color = (String) attrTable.get(XmlAttrName.color);
    String opacity = (String) attrTable.get(XmlAttrName.opacity);
    String offset = (String) attrTable.get(XmlAttrName.offset);
    String color2 = (String) attrTable.get(XmlAttrName.color2);
    String offset2 = (String) attrTable.get(XmlAttrName.offset2);
    String origin = (String) attrTable.get(XmlAttrName.origin);
    String matrix = (String) attrTable.get(XmlAttrName.matrix);

    // A new shadow replaces the shape's previous one, so attributes that are missing here do not
    // carry over.
    com.tf.drawing.ShadowFormat shadow = new com.tf.drawing.ShadowFormat();

    if (on != null) {
      shadow.setOn(VmlParser.parseBoolean(on));
    }
    // single gives 0, double 1, perspective 2 and emboss 5; other types keep the new shadow's
    // default.
    if (type != null) {
      if (type.equals("single")) {
        shadow.setType(0);
      } else if (type.equals("double")) {
        shadow.setType(1);
      } else if (type.equals("emboss")) {
        shadow.setType(5);
      } else if (type.equals("perspective")) {
        shadow.setType(2);
      }
    }
    if (color != null) {
      shadow.setColor(new com.tf.drawing.MsoColor(VmlParser.parseColor(color)));
    }
    if (opacity != null) {
      // Divided by 65535, as in setFill.
      shadow.setOpacity(VmlParser.parseFloatPlain(opacity) / 65535.0F);
    }
    if (offset != null) {
      // One number sets both offsets (3 gives 3,3), two set x and y, and any other count changes
      // nothing, raising only a debug assertion.
      int[] offset2D = VmlParser.parseIntArray(offset);
      if (offset2D.length == 1) {
        shadow.setOffsetX(offset2D[0]);
        shadow.setOffsetY(offset2D[0]);
      } else if (offset2D.length == 2) {
        shadow.setOffsetX(offset2D[0]);
        shadow.setOffsetY(offset2D[1]);
      } else if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED) {
        com.tf.write.debug.DebugFlags.assertConditionWithMessage(false,
            "setShadow offset error");
      }
    }
    if (color2 != null) {
      shadow.setColor2(new com.tf.drawing.MsoColor(VmlParser.parseColor(color2)));
    }
    if (offset2 != null) {
      // offset2 and origin must each hold at least two numbers, since both elements are read
      // without a length check.
      int[] offset2D = VmlParser.parseIntArray(offset2);
      shadow.setSecondOffsetX(offset2D[0]);
      shadow.setSecondOffsetY(offset2D[1]);
    }
    if (origin != null) {
      double[] origins = com.tf.drawing.vml.VmlValueParser.parseDoubleList(origin);
      shadow.setOriginX(origins[0]);
      shadow.setOriginY(origins[1]);
    }
    if (matrix != null) {
      // Four or more numbers fill the four scale terms, and the perspective pair is set only when
      // there are exactly six.
      double[] matrixs = com.tf.drawing.vml.VmlValueParser.parseDoubleList(matrix);
      if (matrixs.length >= 4) {
        shadow.setScaleXToX(matrixs[0]);
        shadow.setScaleYToX(matrixs[1]);
        shadow.setScaleXToY(matrixs[2]);
        shadow.setScaleYToY(matrixs[3]);
      }
      if (matrixs.length == 6) {
        shadow.setPerspectiveX(matrixs[4]);
        shadow.setPerspectiveY(matrixs[5]);
      }
    }

    shape.setShadow(shadow);
  }

  private void setAdj(com.tf.drawing.DrawingObject shape, String adjValueList) {
    // Each number in the list is set at its own index, the first at 0; earlier adjust values at
    // higher indices are left alone.
    int[] values = com.tf.drawing.vml.VmlValueParser.parseIntList(adjValueList);
    for (int i = 0; i < values.length; i++) {
      shape.setAdjustValue(i, values[i]);
    }
  }

  private void setPath(com.tf.drawing.DrawingObject shape, String info) {
  }

  int getIntID(String id) {
    // Scans from the end for the last character that is not a digit and parses what follows it. An
    // id that ends in a non-digit leaves an empty string, and parseInt then throws
    // NumberFormatException.
    int start = 0;
    for (int i = id.length() - 1; i >= start; i--) {
      if (!Character.isDigit(id.charAt(i))) {
        start = i + 1;
        break;
      }
    }
    return Integer.parseInt(id.substring(start));
  }

  private void sysout(Hashtable boxFormat) {
    Enumeration enum_ = boxFormat.keys();
    while (enum_.hasMoreElements()) {
      enum_.nextElement();
    }
  }

  /**
   * Attaches a finished shape to the current run and places it in the drawing model. Inside a
   * group, it joins the top group when that group is real, and the part's own group otherwise.
   * Outside groups, an insert uses the document's object or adds a pasted one, and a normal read
   * adds it to the part's group in stacking order.
   */
  void setAutoShapeObject(com.tf.drawing.DrawingObject shape) {
    if (!_groupShapeStack.empty()) {

      if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED) {
        com.tf.write.debug.DebugFlags.assertCondition(shape != null);
      }
      // an inserted group's shapes are the document's own, found by their ids in its group
      if (_insertTag != null) {
        // The group on the stack must exist in the document's drawing under the same id, and the
        // shape under its own id in that group. The run gets the document's object, not the parsed
        // one.
        com.tf.drawing.DrawingContainer group = (com.tf.drawing.DrawingContainer) insertedDrawingContainer()
            .getDrawingObject(((com.tf.drawing.DrawingObject) _groupShapeStack.peek()).getId());
        ElementProperties.setDrawingObject(_charAttr, group.getDrawingObject(shape.getId()));
        return;
      }
      // Shapes read through the document's RTF drawing are attached to the run only.
      ElementProperties.setDrawingObject(_charAttr, shape);
      if (_useDocRtfDrawing) {
        return;
      }
      if (isInRealGroupShape()) {
        com.tf.drawing.DrawingGroup group = (com.tf.drawing.DrawingGroup) _groupShapeStack
            .peek();
        shape.setParentGroup(group);
        group.getChildren().add(shape);
      } else {
        com.tf.drawing.DrawingGroup drawingGroup = null;

        Object oo = null;
        // The header/footer part's group (1) is used while inside sectPr, the main story's (0)
        // otherwise.
        if (isInW_sectPr()) {
          drawingGroup = getDocument().getDrawingGroup(1);
        } else {
          drawingGroup = getDocument().getDrawingGroup(0);
        }

        shape.setParentGroup(drawingGroup);
        drawingGroup.getChildren().add(shape);
      }
    } else {
      // When inserting, the document's existing object with the same id replaces the parsed one,
      // and it is not added to any group; a pasted shape is found under the id the kit gave it.
      // A pasted shape the clipboard's drawing does not hold (a drawn shape; it holds pictures) is
      // the one read, put in the drawing under an id of its own: the id it was copied under names
      // the copied shape, or none once that was cut.
      if (_insertTag != null) {
        // Example: a pasted shape with id 7 mapped to 12 becomes the document's shape 12. Without
        // a mapping and outside paste mode, the document's shape 7 is used.
        Object id = _mappingTable != null ? _mappingTable.get(Long.valueOf(shape.getId())) : null;
        if (id != null || !isPasteMode()) {
          shape = insertedDrawingContainer().getDrawingObject(id != null ? ((Long) id).intValue() : shape.getId());
        } else {
          // The new id comes from the model's counter, which is raised first and then read back as
          // the last shape id.
          insertedDrawingContainer().getModel().incrementShapeId();
          shape.setShapeId(insertedDrawingContainer().getModel().getLastShapeId());
          insertedDrawingContainer().getChildren().add(shape);
          // recorded in the paste's edit group, as detachShapes records a removal: Undo of the
          // paste takes the shape out of the drawing and Redo puts it back
          final com.tf.drawing.DrawingContainer drawing = insertedDrawingContainer();
          final com.tf.drawing.DrawingObject pasted = shape;
          xmlDocument.addEdit(new javax.swing.undo.AbstractUndoableEdit() {
            public void undo() {
              super.undo();
              drawing.removeChild(pasted);
            }

            public void redo() {
              super.redo();
              drawing.addChild(pasted);
              pasted.setSelected(false); // back unchosen: the selection Redo leaves is a caret
            }
          });
        }
      }
      // A shape met before any run properties still gets a run set to sit in.
      if (_charAttr == null) {
        _charAttr = new SimpleAttributeSet2();
      }
      ElementProperties.setDrawingObject(_charAttr, shape);
      // Inserted shapes of type 202 or of a textbox type get a DrawingElementHolder when they have
      // none.
      if (_insertTag != null && (shape.getShapeType() == 202 || com.tf.drawing.util.ShapeTypes.isTextboxType(shape.getShapeType()) == true) && shape.getElementHolder() == null) {
        shape.setElementHolder(new DrawingElementHolder(shape));
      }
      // An inserted shape is already in the document's drawing, found there or added above, so it
      // is not added to a group.
      if (_insertTag != null) {
        return;
      }

      if (!_useDocRtfDrawing) {
        com.tf.drawing.DrawingGroup drawingGroup = null;
        Object oo = null;
        // Inside section properties the shape goes to group 1, otherwise to group 0, matching the
        // grouped case above.
        if (isInW_sectPr()) {
          drawingGroup = xmlDocument.getDrawingGroup(1);
        } else {
          drawingGroup = xmlDocument.getDrawingGroup(0);
        }
        shape.setParentGroup(drawingGroup);
        // under the shapes read before it that stand higher in the stacking order (list order)
        int at = drawingGroup.getChildren().size();
        while (at > 0 && zOrder(shape) > 0 && zOrder(drawingGroup.getChildren().get(at - 1)) > zOrder(shape)) at--;
        drawingGroup.getChildren().add(at, shape);
      }
    }
  }

  /** The drawing of the part (body 0, headers and footers 1) an inserted fragment goes into. */
  private com.tf.drawing.DrawingContainer insertedDrawingContainer() {
    // The part is chosen by whether _offset falls inside a header or footer.
    return xmlDocument.getDrawingContainer(xmlDocument.getHeaderFooterAt(_offset) != null ? 1 : 0);
  }

  /** The shape's place in the stacking order, read from its z-index; 0 for none. */
  private int zOrder(com.tf.drawing.DrawingObject shape) {
    Object z = _shapeTableByZOrder.get(shape);
    // Shapes with no recorded z-index sort as 0.
    return z != null ? ((Integer) z).intValue() : 0;
  }

  /**
   * Push the current shape as a group, @see #popGroupShape()
   */
  void pushGroupShape() {
    // Nothing is pushed when no shape is current, so a later popGroupShape may return an outer
    // group.
    if (_currentShapeObject != null) {
      com.tf.drawing.DrawingObject shape = _currentShapeObject;
      _groupShapeStack.push(shape);
    }

  }

  /**
   * Remove the top shape group, used in VML reading
   * 
   * @return the removed top group, or null if no group is to be removed
   */
  com.tf.drawing.DrawingObject popGroupShape() {
    // Unlike popShapeObject, an empty stack sets the current shape to null.
    if (!_groupShapeStack.empty()) {
      _currentShapeObject = (com.tf.drawing.DrawingObject) _groupShapeStack
          .pop();
    } else {
      _currentShapeObject = null;
    }

    return _currentShapeObject;
  }

  private void pushIShape() {

  }

  private void popIShape() {

  }

  private void pushShapeObject() {
    // Saves the current shape for popDrawing; a null current shape is not pushed.
    if (_currentShapeObject != null) {
      com.tf.drawing.DrawingObject shape = _currentShapeObject;
      _drawingStack.push(shape);
    }
  }

  private void popShapeObject() {
    // Restores the saved shape; an empty stack keeps the current one.
    if (!_drawingStack.empty()) {
      _currentShapeObject = (com.tf.drawing.DrawingObject) _drawingStack
          .peek();
      _drawingStack.pop();
    }
  }

  /**
   * Is it in real group shape, i.e. is the top of the group stack the
   * drawing that is currently being read?
   * 
   * @see #popGroupShape()
   */
  boolean isInRealGroupShape() {
    // Both stacks must be non-empty and their tops must be the same object, compared by identity.
    return ((_groupShapeStack.size() != 0) && (_drawingStack.size() != 0) && (_groupShapeStack
        .peek() == _drawingStack.peek()));
  }

  // ================================= helper ===============================

  int getIndexOfString(String str, String[] strings) {
    // Compares with equals and returns the first matching index. A missing name, or a null string
    // or array, gives 0: b in [a, b] gives 1, and z gives 0.
    if (str == null || strings == null) {
      return 0;
    }
    for (int i = 0; i < strings.length; i++) {
      if (str.equals(strings[i])) {
        return i;
      }
    }
    return 0;
  }

  private Color getColorOfRGB(String rgb, Color defaultColor) {
    // Reads six hex digits as red, green and blue: FF8000 gives (255, 128, 0). Null and auto give
    // the default, non-hex digits give black, and fewer than six characters throw
    // StringIndexOutOfBoundsException.
    int r, g, b;
    if (rgb == null) {
      return defaultColor;
    }
    if (rgb.equals("auto")) {
      return defaultColor;
    }
    try {
      r = Integer.decode("0x" + rgb.substring(0, 2)).intValue();
      g = Integer.decode("0x" + rgb.substring(2, 4)).intValue();
      b = Integer.decode("0x" + rgb.substring(4, 6)).intValue();
    } catch (NumberFormatException e) {
      return Color.black;
    }
    return new Color(r, g, b);
  }

  Style getDefaultTableStyle() {
    // Looks the style up by the key initStyles uses for the default table style.
    return _context.getStyle("\\Table\\TableNormal");
  }

  int getIntValue(String val) {
    // Null and text that is not an integer give 0: 12 gives 12, and 12pt gives 0.
    if (val != null) {
      try {
        return Integer.parseInt(val);
      } catch (NumberFormatException e) {
        return 0;
      }
    } else {
      return 0;
    }
  }

  void setDirection(PropertyTable table, int direction, int row) {
    // Routes one side element to the open container: paragraph border, border group, table
    // borders, cell borders, or a table or cell margin. The tests run in that order, so an open
    // paragraph border wins over any table context; with none open, nothing changes.
    if (isInW_pBdr()) {
      // direction indexes the borders array directly and must be within its range; the border
      // group's slots work the same way.
      _paraBorder.borders[direction] = getBorder(table);
    } else if (isInWx_pBdrGroup()) {
      _groupBorder.slots[direction] = getWxBorder(table);
    } else if (isInW_tblBorders()) {
      setTableBorder(table, direction);
    } else if (isInW_tcBorders()) {
      setCellBorder(table, direction);
    } else if (isInW_tblCellMar()) {
      // In margins the side comes from row, not direction. A style being defined takes the margin
      // before the table or cell, and outside both the margin is dropped.
      AttributeSet2 attrSet = null;
      if (isInW_style()) {
        attrSet = _styleAttr;
      } else {
        if (isInW_tbl()) {
          attrSet = _tableAttr;
        }
      }

      if (attrSet != null) {
        ElementProperties.setTableCellMargin(attrSet, row, getTableWidth(table));
      }
    } else if (isInW_tcMar()) {
      AttributeSet2 attrSet = null;
      if (isInW_style()) {
        attrSet = _styleAttr;
      } else {
        if (isInW_tc()) {
          attrSet = _cellAttr;
        }
      }

      if (attrSet != null) {
        ElementProperties.setCellMargin(attrSet, row, getTableWidth(table));
      }
    }
  }

  private void setTableBorder(PropertyTable table, int direction) {
    // A style being defined takes the border before the table being read; outside both it is
    // dropped.
    if (isInW_tblBorders()) {
      AttributeSet2 attrSet = null;
      if (isInW_style()) {
        attrSet = _styleAttr;
      } else {
        if (isInW_tbl()) {
          attrSet = _tableAttr;
        }
      }
      if (attrSet != null) {
        ElementProperties.setTableBorder(attrSet, direction,
            getBorder(table));
      }
    }
  }

  void setCellBorder(PropertyTable table, int direction) {
    // Cell borders go to the style when one is being defined, and otherwise to _cellAttr while a
    // table is open.
    if (isInW_tcBorders()) {
      AttributeSet2 attrSet = null;
      if (isInW_style()) {
        attrSet = _styleAttr;
      } else {
        if (isInW_tbl()) {
          attrSet = _cellAttr;
        }
      }
      if (attrSet != null) {
        ElementProperties.setCellBorder(attrSet, direction,
            getBorder(table));
      }
    }
  }

  BorderFormat getBorder(PropertyTable table) {
    // Builds a border from the w-prefixed attributes. Missing or unparsable sizes and space give
    // 0. Frame and shadow are true whenever their attribute is present, whatever its value. A
    // color the converter returns null for gives black.
    if (table == null) {
      return null;
    }
    String verticalStyle = (String) table.get(XmlAttrName.wVal);
    String border = (String) table.get(XmlAttrName.wSz);
    String width = (String) table.get(XmlAttrName.wxBdrWidth);
    String frame = (String) table.get(XmlAttrName.wFrame);
    String drawShadow = (String) table.get(XmlAttrName.wShadow);
    String distance = (String) table.get(XmlAttrName.wSpace);
    String color = (String) table.get(XmlAttrName.wColor);

    int borderWidth = border == null ? 0 : this.getIntValue(border);
    int widthWidth = width == null ? 0 : this.getIntValue(width);
    boolean isFrame = frame == null ? false : true;
    boolean isDrawShadow = drawShadow == null ? false : true;
    int distanceValue = distance == null ? 0 : this.getIntValue(distance);
    Color borderColor = com.tf.writefilter.xmlmodel.vml.VmlStrHandler.vmlStrToColor(color);
    Color defaultBorderColor = (borderColor == null) ? Color.BLACK
        : borderColor;

    BorderFormat ret = new BorderFormat();
    ret.setStyle(com.tf.writefilter.xmlmodel.w.WmlStrHandler.stringToBorderStyle(verticalStyle));
    ret.setSize(borderWidth);
    ret.setBorderWidth(widthWidth);
    ret.setSpace(distanceValue);
    ret.setFrame(isFrame);
    ret.setShadow(isDrawShadow);
    ret.setColor(defaultBorderColor);
    return ret;
  }

  private BorderFormat getWxBorder(PropertyTable table) {
    // The same as getBorder, but it reads the wx-prefixed attribute names used inside border
    // groups.
    if (table == null) {
      return null;
    }
    String verticalStyle = (String) table.get(XmlAttrName.wxVal);
    String border = (String) table.get(XmlAttrName.wxSz);
    String width = (String) table.get(XmlAttrName.wxBdrWidth);
    String frame = (String) table.get(XmlAttrName.wxFrame);
    String drawShadow = (String) table.get(XmlAttrName.wxShadow);
    String distance = (String) table.get(XmlAttrName.wxSpace);
    String color = (String) table.get(XmlAttrName.wxColor);

    int borderWidth = border == null ? 0 : this.getIntValue(border);
    int widthWidth = width == null ? 0 : this.getIntValue(width);
    boolean isFrame = frame == null ? false : true;
    boolean isDrawShadow = drawShadow == null ? false : true;
    int distanceValue = distance == null ? 0 : this.getIntValue(distance);
    Color borderColor = com.tf.writefilter.xmlmodel.vml.VmlStrHandler.vmlStrToColor(color);
    Color defaultBorderColor = (borderColor == null) ? Color.BLACK
        : borderColor;

    BorderFormat ret = new BorderFormat();
    ret.setStyle(com.tf.writefilter.xmlmodel.w.WmlStrHandler.stringToBorderStyle(verticalStyle));
    ret.setSize(borderWidth);
    ret.setBorderWidth(widthWidth);
    ret.setSpace(distanceValue);
    ret.setFrame(isFrame);
    ret.setShadow(isDrawShadow);
    ret.setColor(defaultBorderColor);
    return ret;
  }

  MeasureValue getTableWidth(PropertyTable table) {
    // The width is the integer value, 0 when missing or not a number, paired with the index of the
    // type in MeasureValue.TYPE_NAMES, 0 when the type is not listed.
    if (table == null) {
      return null;
    }

    String measureType = (String) table.get(XmlAttrName.wType);
    String value = (String) table.get(XmlAttrName.wW);
    return new MeasureValue(this.getIntValue(value), this.getIndexOfString(
        measureType, MeasureValue.TYPE_NAMES));
  }

  /**
   * Must be paired with popDrawing. The object character is queued in the enclosing run with char
   * type 2 before any state is saved. Between the two calls, runs inside the drawing start from an
   * empty set and the section-break flag is cleared.
   */
  public void pushDrawing() {
    // 新規挿入にdrawingをセットする
    ElementProperties.setCharType(_charAttr, 2);
    addContent(XMLDocument.OBJECT_CHARS, 0, 1, false);
    // push character style
    pushCharacterStyle();
    // push paragraph style
    pushParagraphStyle();
    // 現在のdrawingをpush
    pushShapeObject();
    // char styleを新規に作成する
    _charAttr = new SimpleAttributeSet2();
  }

  /**
   * Restores the run and mark sets, the paragraph set, the section-break flag and the outer shape
   * saved by pushDrawing. Through popParagraphStyle it also resets the context's current style and
   * sets paragraph state on.
   */
  public void popDrawing() {
    // pop character style
    popCharacterStyle();
    // pop paragraph style
    popParagraphStyle();
    // pop the current drawing
    popShapeObject();
  }

  // ///////////////////////////////////////////////////
  private boolean inW_docpr, inW_body, inW_styles, inW_style, inW_sectPr,
      inW_fonts, inW_font, inW_p, inW_pPr, inW_rPr, inW_r, inW_t, inW_binData,
      inW_listDef, inW_listLvl, inW_listPr, inW_list, inW_lvlOverride, inW_tbl,
      inW_tr, inW_tc, inW_tblPr, inW_tblPrEx, inW_tcPr, inW_tblBorders,
      inW_tcBorders, inW_tblCellMar, inW_tcMar, inW_footnote, inW_endnote,
      inW_instrText, inWx_sect, inW_footnotePr, inW_endnotePr, inW_pBdr,
      sectionBreak, pprSectPr, isInWx_pBdrGroup;

  /**
   * While this is set, handleText adds all text to _docBuffer (after any custom-property append)
   * and returns.
   */
  private boolean inO_documentProperties;

  /**
   * While this is set, tags without a handler go to the CUSTOM_TAG handler, and text goes to the
   * open custom property.
   */
  private boolean inO_CustomDocumentProperties;

  /**
   * While this is set, new specs go to _amlParseBuffer, except in non-paste fragment mode, where
   * they go to the main buffer.
   */
  private boolean inAml_annotation;

  private boolean inW_pict;

  /**
   * Counts the pict elements nested inside the first open one; see setInW_pict.
   */
  private int inW_pictCount;

  private boolean inW_fldChar, inW_fldSimple, inW_fldData;

  private boolean inWx_subsection;

  private boolean inW_docOleData;

  private boolean inW_shapeDefaults;

  private boolean inVml_shapedefualts, inVml_shapelayout,

  inVml_shape, inVml_shapetype, inVml_group, inVml_curve, inVml_line,
      inVml_polyline,

      inVml_image, inVml_oval, inVml_arc, inVml_rect, inVml_roundrect,

      inVml_formulas, inVml_handles, inVml_background;

  /**
   * The in-element flags are set by the handlers as elements open and close; most getters return
   * them as they are, and a few add fragment mode.
   */
  boolean isInW_docpr() {
    return inW_docpr;
  }

  /**
   * Fragment mode counts as inside the body. The result is also false while both footnote and
   * endnote properties are open.
   */
  boolean isInW_body() {
    return (inW_body || isInsertFragment()) && !(isInW_footnotePr() && isInW_endnotePr());
  }

  private boolean isInW_fonts() {
    return inW_fonts;
  }

  boolean isInW_font() {
    return inW_font;
  }

  /**
   * Fragment mode always counts as inside a paragraph.
   */
  boolean isInW_p() {
    return inW_p || isInsertFragment();
  }

  boolean isInW_pPr() {
    return inW_pPr;
  }

  boolean isInW_rPr() {
    return inW_rPr;
  }

  boolean isInW_r() {
    return inW_r;
  }

  boolean isInW_sectPr() {
    return inW_sectPr;
  }

  private boolean isInW_styles() {
    return inW_styles;
  }

  boolean isInW_style() {
    return inW_style;
  }

  private boolean isInW_t() {
    return inW_t;
  }

  private boolean isInW_binData() {
    return inW_binData;
  }

  private boolean isInW_listDef() {
    return inW_listDef;
  }

  boolean isInW_listLvl() {
    return inW_listLvl;
  }

  private boolean isInW_listPr() {
    return inW_listPr;
  }

  private boolean isInW_lvlOverride() {
    return inW_lvlOverride;
  }

  boolean isInW_tbl() {
    return inW_tbl;
  }

  boolean isInW_tr() {
    return inW_tr;
  }

  boolean isInW_tc() {
    return inW_tc;
  }

  boolean isInW_tblPr() {
    return inW_tblPr;
  }

  boolean isInW_tblPrEx() {
    return inW_tblPrEx;
  }

  boolean isInW_tcPr() {
    return inW_tcPr;
  }

  private boolean isInW_tblBorders() {
    return inW_tblBorders;
  }

  private boolean isInW_tcBorders() {
    return inW_tcBorders;
  }

  private boolean isInW_tblCellMar() {
    return inW_tblCellMar;
  }

  private boolean isInW_tcMar() {
    return inW_tcMar;
  }

  private boolean isInW_footnote() {
    return inW_footnote;
  }

  private boolean isInW_endnote() {
    return inW_endnote;
  }

  private boolean isInW_instrText() {
    return inW_instrText;
  }

  boolean isInWx_sect() {
    return inWx_sect;
  }

  boolean isInW_footnotePr() {
    return inW_footnotePr;
  }

  boolean isInW_endnotePr() {
    return inW_endnotePr;
  }

  private boolean isInW_pBdr() {
    return inW_pBdr;
  }

  /**
   * Decides between char type 13 and 14 for mark characters in addContent; pushParagraphStyle
   * saves and clears it.
   */
  boolean isSectionBreak() {
    return sectionBreak;
  }

  /**
   * While this is set, new specs go to _sectParseBuffer, unless an annotation is open or a
   * non-paste fragment is being read.
   */
  boolean isInPprSectPr() {
    return pprSectPr;
  }

  private boolean isInWx_pBdrGroup() {
    return isInWx_pBdrGroup;
  }

  private boolean isInO_documentProperties() {
    return inO_documentProperties;
  }

  private boolean isInO_CustomDocumentProperties() {
    return inO_CustomDocumentProperties;
  }

  boolean isInAml_annotation() {
    return inAml_annotation;
  }

  private boolean isInW_pict() {
    return inW_pict;
  }

  private boolean isInWxSubSection() {
    return inWx_subsection;
  }

  boolean isInW_docOleData() {
    return inW_docOleData;
  }

  private boolean isInVml_shape() {
    return inVml_shape;
  }

  private boolean isInVml_shapetype() {
    return inVml_shapetype;
  }

  private boolean isInVml_group() {
    return inVml_group;
  }

  private boolean isInVml_line() {
    return inVml_line;
  }

  private boolean isInVml_formulas() {
    return inVml_formulas;
  }

  private boolean isInVml_handles() {
    return inVml_handles;
  }

  private boolean isInVml_background() {
    return inVml_background;
  }

  void setInW_body(boolean b) {
    inW_body = b;
  }

  private void setInW_fonts(boolean b) {
    inW_fonts = b;
  }

  void setInW_font(boolean b) {
    inW_font = b;
  }

  void setInW_p(boolean b) {
    inW_p = b;
  }

  void setInW_pPr(boolean b) {
    inW_pPr = b;
  }

  void setInW_rPr(boolean b) {
    inW_rPr = b;
  }

  void setInW_r(boolean b) {
    inW_r = b;
  }

  void setInW_sectPr(boolean b) {
    inW_sectPr = b;
  }

  void setInW_styles(boolean b) {
    inW_styles = b;
  }

  void setInW_style(boolean b) {
    inW_style = b;
  }

  void setInW_t(boolean b) {
    inW_t = b;
  }

  void setInW_binData(boolean b) {
    inW_binData = b;
  }

  void setInW_listDef(boolean b) {
    inW_listDef = b;
  }

  void setInW_listLvl(boolean b) {
    inW_listLvl = b;
  }

  void setInW_listPr(boolean b) {
    inW_listPr = b;
  }

  private void setInW_lvlOverride(boolean b) {
    inW_lvlOverride = b;
  }

  void setInW_tbl(boolean b) {
    inW_tbl = b;
  }

  void setInW_tr(boolean b) {
    inW_tr = b;
  }

  void setInW_tc(boolean b) {
    inW_tc = b;
  }

  void setInW_tblPr(boolean b) {
    inW_tblPr = b;
  }

  void setInW_tcPr(boolean b) {
    inW_tcPr = b;
  }

  void setInW_tblPrEx(boolean b) {
    inW_tblPrEx = b;
  }

  void setInW_tblBorders(boolean b) {
    inW_tblBorders = b;
  }

  void setInW_tcBorders(boolean b) {
    inW_tcBorders = b;
  }

  void setInW_tblCellMar(boolean b) {
    inW_tblCellMar = b;
  }

  void setInW_tcMar(boolean b) {
    inW_tcMar = b;
  }

  void setInW_footnote(boolean b) {
    inW_footnote = b;
  }

  private void setInW_endnote(boolean b) {
    inW_endnote = b;
  }

  void setInW_instrText(boolean b) {
    inW_instrText = b;
  }

  void setInWx_sect(boolean b) {
    inWx_sect = b;
  }

  void setInW_footnotePr(boolean b) {
    inW_footnotePr = b;
  }

  void setInW_endnotePr(boolean b) {
    inW_endnotePr = b;
  }

  void setInW_pBdr(boolean b) {
    inW_pBdr = b;
  }

  void setSectionBreak(boolean b) {
    sectionBreak = b;
  }

  void setInPprSectPr(boolean b) {
    pprSectPr = b;
  }

  void setInWx_pBdrGroup(boolean b) {
    isInWx_pBdrGroup = b;
  }

  void setInO_documentProperties(boolean b) {
    inO_documentProperties = b;
  }

  void setInO_CustomDocumentProperties(boolean b) {
    inO_CustomDocumentProperties = b;
  }

  void setInAml_annotation(boolean b) {
    inAml_annotation = b;
  }

  /**
   * Counts nested pict elements so that only the outermost close clears the flag. Open, open,
   * close, close keeps it true until the second close.
   */
  private void setInW_pict(boolean b) {

    if (b) {
      if (isInW_pict()) {
        inW_pictCount++;
      } else {
        inW_pict = b;
      }
    } else {
      if (inW_pictCount == 0) {
        inW_pict = b;
      } else {
        inW_pictCount--;
      }
    }
  }

  void setInWx_subsection(boolean b) {
    inWx_subsection = b;
  }

  void setInW_docOleData(boolean b) {
    inW_docOleData = b;
  }

  void setInVml_shape(boolean b) {
    inVml_shape = b;
  }

  void setInVml_shapetype(boolean b) {
    inVml_shapetype = b;
  }

  private void setInVml_group(boolean b) {
    inVml_group = b;
  }

  private void setInVml_curve(boolean b) {
    inVml_curve = b;
  }

  private void setInVml_line(boolean b) {
    inVml_line = b;
  }

  private void setInVml_polyline(boolean b) {
    inVml_polyline = b;
  }

  private void setInVml_image(boolean b) {
    inVml_image = b;
  }

  private void setInVml_oval(boolean b) {
    inVml_oval = b;
  }

  private void setInVml_arc(boolean b) {
    inVml_arc = b;
  }

  private void setInVml_rect(boolean b) {
    inVml_rect = b;
  }

  private void setInVml_roundrect(boolean b) {
    inVml_roundrect = b;
  }

  private void setInVml_formulas(boolean b) {
    inVml_formulas = b;
  }

  private void setInVml_handles(boolean b) {
    inVml_handles = b;
  }

  private void setInVml_background(boolean b) {
    inVml_background = b;
  }

  // field nesting
  int nestFieldCount = 1;

  /**
   * While this is set, addContent marks runs as field parts and, in fragment mode, locks them.
   */
  private boolean inFieldBlock;

  private boolean inFieldInstruction;

  private boolean inFieldResult;

  boolean isInFieldBlock() {
    return inFieldBlock;
  }

  void setInFieldBlock(boolean b) {
    inFieldBlock = b;
  }

  boolean isInW_fldChar() {
    return inW_fldChar;
  }

  private boolean isInW_fldData() {
    return inW_fldData;
  }

  private boolean isInW_fldSimple() {
    return inW_fldSimple;
  }

  void setInW_fldChar(boolean b) {
    inW_fldChar = b;
  }

  void setInW_fldData(boolean b) {
    inW_fldData = b;
  }

  void setInW_fldSimple(boolean b) {
    inW_fldSimple = b;
  }

  private void removeRunAttributes() {
    // Without a run set there is nothing to clear.
    if (_charAttr == null) {
      return;
    }

    // Clears the field, field info, composed text and object entries, plus the two string-keyed
    // entries, from the current run set, so the next run does not inherit them.
    _charAttr.removeAttribute(ElementProperties.RUN_FIELD_KEY);
    _charAttr.removeAttribute(ElementProperties.RUN_FIELD_INFO_KEY);
    _charAttr.removeAttribute("$ename");
    _charAttr.removeAttribute(ElementProperties.COMPOSED_TEXT_KEY);
    _charAttr.removeAttribute("runtype");
    _charAttr.removeAttribute(ElementProperties.RUN_OBJECT_KEY);
  }

  /**
   * The field state addContent reads. initForFieldsInShape saves it on _pictAttrStack and starts a
   * fresh one for a shape's text, and openLastFieldsInShape restores the outer one.
   */
  FieldState _fldState = new FieldState();

  // stack
  private Stack _sectAttrStack = new Stack();

  /**
   * Saved mark, run and paragraph sets and section-break flags, one stack each, for the push and
   * pop pairs above.
   */
  private Stack _paraBreakStack = new Stack();

  private Stack _charAttrStack = new Stack();

  private Stack _paraAttrStack = new Stack();

  private Stack _sectBreakStack = new Stack();

  FieldInfo2 _fldChar = null;

  /**
   * Field data text with whitespace removed, collected by handleText.
   */
  StringBuffer _fldDataBuffer = new StringBuffer();

  Hashtable errorImageHash = new Hashtable();

  private AttributeSet2 _pictAttr = null;

  private Hashtable _objectInfos = null;

  public boolean isInW_list() {
    return inW_list;
  }

  public void setInW_list(boolean b) {
    inW_list = b;
  }

  // ///////////////////////////////////////////////////

  private static final String STARTFRAGMENT = "StartFragment";
  private static final String ENDFRAGMENT = "EndFragment";

  HashMap styIDMap = null;

  // for style
  private boolean _emptyDocument;

  private Vector _styles;

  private Stack _pictAttrStack = new Stack();

  /**
   * The text of the current document property; takeDocText trims it and empties it.
   */
  StringBuffer _docBuffer = new StringBuffer();

  /**
   * The custom property being read; handleText appends its text to it while custom properties are
   * open.
   */
  CustomDocumentProperty customProperty;

  private PageSetup _paper;

  Vector _columns;

  com.tf.write.ui.control.ruler.TabStopList _tabSet;

  Borders _paraBorder;

  StyleSlots _groupBorder;

  Style defaultFontsStyle;

  Vector _tableGrid;

  Vector _listResolve;

  Style _listDefStyle;

  Style _listLvlStyle;

  Style _listStyle;

  private String _overrideId;

  String _listDefId;

  ListInfo _listPr;

  /**
   * List properties, created with the reader and reused for the whole read.
   */
  ListProperties _listPrSet = new ListProperties();

  private Hashtable _defaults;

  private boolean inW_compat = false;

  private boolean isInW_compat() {
    return inW_compat;
  }

  void setInW_compat(boolean b) {
    inW_compat = b;
  }

  // ---- Access for the tag handlers, which live in their own files: the names they call the
  // reader's state by, each pointing at the state it reads or sets.
  ArrayList getFormulas() {
    // Created on first use and then kept, so formulas collect across every call until the list is
    // cleared.
    if (_formulas == null) {
      _formulas = new ArrayList();
    }
    return _formulas;
  }

  /**
   * True while an unsupported element is open, the same test as isIgnoringTags.
   */
  static boolean isSkipContent(XMLReader r) { return !r.isSupported(); }
  /**
   * Adds every entry of the table to the set.
   */
  static void applyAttributes(XMLReader r, AttributeSet2 a, PropertyTable t) { a.addAttributes(t); }
  /**
   * Returns the string unchanged.
   */
  static String lookupValue(XMLReader r, String s) { return s; }
  /**
   * Accepts only an optional minus sign and digits: -12 gives -12, and 12pt, an empty string or
   * null give def. Digits beyond the int range make parseInt throw NumberFormatException.
   */
  static int parseValue(XMLReader r, String s, int def) { return s == null || !s.matches("-?\\d+") ? def : Integer.parseInt(s); }
  /**
   * exact gives 1; any other text is parsed as in parseValue.
   */
  static int convertRowValue(XMLReader r, String s, int def) { return "exact".equals(s) ? 1 : parseValue(r, s, def); }
  static Hashtable getDrawingMap(XMLReader r) {
    // The object-info table is created on the first call and shared by later calls on the same
    // reader.
    if (r._objectInfos == null) {
      r._objectInfos = new Hashtable();
    }
    return r._objectInfos;
  }

  /**
   * Aliases of xmlDocument, all set to the same document in the constructor.
   */
  XMLDocument xmlDoc, objEff, bufferedElement, currentElement, _cAttr;
  /**
   * Five final names for _docBuffer. They are initialized after it because they come later in the
   * class, so they are never null, and text written through any of them ends up in the buffer
   * takeDocText empties.
   */
  final StringBuffer _textBuf = _docBuffer, textBuffer = _docBuffer, txtBuf = _docBuffer, collectbuf = _docBuffer, _attrValBuff = _docBuffer;
  PageSetup tmpPageSetup;
  com.tf.drawing.DrawingObject drawingShape;
  ReaderState state;

  /**
   * True while section-property specs wait for putPendingElementSpecs.
   */
  boolean doesSectionElemSpecExist() { return _sectParseBuffer.size() > 0; }
  boolean isFirstParaAfterSection() { return !_sectAttrStack.isEmpty(); }
  /**
   * Peeks, so the stack must be non-empty; check isFirstParaAfterSection first.
   */
  PropertyTable getSectionStartAttr() { return (PropertyTable) _sectAttrStack.peek(); }
  /**
   * Sets the same flag that isInW_docpr reads.
   */
  void setIsNested(boolean b) { inW_docpr = b; }
  Style getRunStyleResolver() { return _context.getStyleResolver(); }
  int parseScale(String s, int def) { return parseValue(this, s, def); }
  /**
   * Applies the table's style attribute through setStyle when it is present; other entries are
   * ignored.
   */
  void setVerticalRange(com.tf.drawing.DrawingObject s, PropertyTable t) {
    if (t.get(XmlAttrName.style) != null) {
      setStyle(s, (String) t.get(XmlAttrName.style));
    }
  }
  void initForFieldsInShape() {
    // Paired with openLastFieldsInShape, which pops the saved state back; a pop without a save
    // throws EmptyStackException.
    _pictAttrStack.push(_fldState);
    _fldState = new FieldState();
  }
  void openLastFieldsInShape() { _fldState = (FieldState) _pictAttrStack.pop(); }
  /**
   * Boxes the index from getIndexOfString, so an unknown name also gives 0.
   */
  Integer convertValue(String s, String[] names) { return Integer.valueOf(getIndexOfString(s, names)); }
  String getStyleId(String name) { return ElementProperties.normalizeStyleId(name); }
  Style findStyle(String name, String type) { return _context.findStyle(name, type); }
  boolean isIgnoringTags() { return !isSupported(); }

  ArrayList listDrawing;
  /**
   * Returns the wVal entry of the table.
   */
  Object _getHandlerForTag(PropertyTable t) { return t.get(XmlAttrName.wVal); }

  void dumpAttributes(PropertyTable a) {
    // Prints each key and its value on its own line to standard output, in the table's enumeration
    // order.
    for (Enumeration e = a.keys(); e.hasMoreElements();) {
      Object k = e.nextElement();
      System.out.println(k + " = " + a.get(k));
    }
  }

  String convertStringContainingHexCharsToDecimalFormat(String s) {
    // Reads s as hex and returns it in decimal, so 1A gives 26. Text that is not hex comes back
    // unchanged.
    try {
      return String.valueOf(Integer.parseInt(s, 16));
    } catch (NumberFormatException e) {
      return s;
    }
  }

  /** The attributes a run property goes to: list level run style, style, run or paragraph mark. */
  AttributeSet2 getCurrentStyle() {
    // The order matters: a list level's run style wins, then a style being defined, then a run
    // inside a paragraph. _listLvlStyle must be set whenever run properties are read inside a list
    // level.
    if (isInW_listLvl() && isInW_rPr() && _listLvlStyle.get(XML.Tag.R_STYLE) != null) {
      return (Style) _listLvlStyle.get(XML.Tag.R_STYLE);
    }
    if (isInW_style()) {
      return _styleAttr;
    }
    if (isInW_p() && isInW_r()) {
      return _charAttr;
    }
    // With none of these the property applies to nothing.
    return isInW_p() && isInW_pPr() && isInW_rPr() ? _paraBreakAttr : new SimpleAttributeSet2();
  }

  /** The value of an attribute of the tag whose attribute set the parser passed. */
  static String attr(PropertyTable a, XmlAttrName key) {
    // The attributes sit in a nested table under ATTRIBUTE_LIST_KEY, which must be present.
    return (String) ((PropertyTable) a.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(key);
  }

  /** The text read inside a document property, which the next property starts afresh. */
  String takeDocText() {
    // Trims surrounding whitespace and empties the buffer: two spaces, Title and a newline give
    // Title.
    String s = _docBuffer.toString().trim();
    _docBuffer.setLength(0);
    return s;
  }
}
