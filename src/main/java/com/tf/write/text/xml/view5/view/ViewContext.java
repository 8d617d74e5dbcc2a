package com.tf.write.text.xml.view5.view;

import com.tf.common.i18n.CharacterScripts;
import com.tf.drawing.DrawingObject;
import com.tf.write.WriteOptions;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.FieldPosition;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.EditorView;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.IteratorPool;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.PaintableView;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.ShapeLayouter;
import com.tf.write.text.xml.ShapeRenderer;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.ShapeGeometry;
import com.tf.write.text.xml.view5.format.LinkLayout;
import com.tf.write.text.xml.view5.format.ShapeLayoutFactory;
import com.tf.write.text.xml.view5.format.TabStopLayout;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.LineBlockLayout;
import com.tf.write.text.xml.view5.layout.MappedLayout;
import com.tf.write.text.xml.view5.layout.SimpleLineLayout;
import com.tf.write.text.xml.view5.layout.StringLineBlockLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.text.xml.view5.utils.GraphicsUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.write.util.ColorNames;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * A view of a single line that creates, measures and paints the runs of the elements in the line.
 */
public class ViewContext extends ChildView implements ShapeLayouter {

    private static final Color LIGHT_GRAY_COLOR = new Color(192, 192, 192);
    private static final Color MEDIUM_GRAY_COLOR = new Color(170, 170, 170);
    private static final float ASCENT_RATIO = 0.35f;
    private static final float FONT_SIZE_RATIO = 1 / 22f;

    private LayoutItem[] runs;
    // justification stuff

    private float spaceExtra = 0;
    private float charExtra = 0;
    private int tabAnchor = 0;
    private int textEnd = 0;
    private float alignOffset = 0;
    private float leftSpacing = 0;
    private float rightSpacing = 0;

    private static final StringBuffer textBuffer = new StringBuffer();
    static char lastChar;

    public ViewContext(Layout layout, ElementFormatInfo fi) {
	super(layout, fi);
    }

    /**
     * Populates and loads LayoutItem runs to show in this line.
     */
    private void initRuns() {

	// Runs are built once and cached; later calls reuse them, so a line whose content changes
	// needs a fresh ViewContext to see it.
	if (runs != null) {
	    return;
	}

	LineBlockLayout layout = (LineBlockLayout) getLayout();
	int offset = getStartOffset();
	int endBound = getEndBound();
	Element root = layout.getElement();
	int elemEndOffset = root.getEndOffset();
	if (endBound > elemEndOffset) {
	    endBound = elemEndOffset;
	}
      
	// The array is sized by a separate counting pass, so runs holds exactly the rendered items
	// with no empty slots when both passes agree.
	runs = new LayoutItem[countRuns()];
	int insert = 0;
	// Walks the child elements that overlap this line, from the line start up to the end bound
	// clamped to the paragraph element's end. The filter conditions here must stay identical to
	// the ones in countRuns, or the array is sized wrong; an extra match overflows it, and a
	// missing one leaves null slots at the end.
	for (Element e = null; offset < endBound; offset = e.getEndOffset()) {
	    e = root.getElement(root.getElementIndex(offset));
	    PropertyTable pt = e.getAttributes();
	    if (ElementUtils.isOfType(e, ElementUtils.TEXT_RUN)) {
		if (ElementProperties.isRendered(e.getAttributes())) {
		    int out = ElementProperties.getRunType(pt);
		    // Don't render split page breaks
		    if (!isSplitBreak(e)) {
			runs[insert++] = createRun(out, e);
		    }
		}
	    } else if (ElementUtils.isOfType(e, ElementUtils.SHAPE)) {
		if (ShapeLayoutFactory.isInlineShape(e)) {
		    LayoutItem run = createRun(2, e);
		    runs[insert++] = run;
		}
	    } else if (ElementUtils.isOfType(e, ElementUtils.DRAWING) &&
		       WriteOptions.inlineDrawings &&
		       (DrawingItem.isInlineDrawing(e) || DrawingItem.fitsInLine(e, this))) {
		LayoutItem run = createRun(15, e);
		runs[insert++] = run;
	    }
	}
	computeLayoutMetrics();
    }

    private int countRuns() {
	int n = 0;
	LineBlockLayout layout = (LineBlockLayout) getLayout();
	int offset = getStartOffset();
	int endBound = getEndBound();
	Element root = layout.getElement();
	int elemEndOffset = root.getEndOffset();
	if (endBound > elemEndOffset) {
	    endBound = elemEndOffset;
	}
      
	// Counting pass for initRuns; it uses the same clamped end bound and the same type tests, and
	// any change here must be mirrored there.
	for (Element e = null; offset < endBound; offset = e.getEndOffset()) {
	    e = root.getElement(root.getElementIndex(offset));
	    if (ElementUtils.isOfType(e, ElementUtils.TEXT_RUN)) {
		if (ElementProperties.isRendered(e.getAttributes())) {
		    if (!isSplitBreak(e)) {
			n++;
		    }
		}
	    } else if (ElementUtils.isOfType(e, ElementUtils.SHAPE)) {
		if (ShapeLayoutFactory.isInlineShape(e)) {
		    n++;
		}
	    } else if (ElementUtils.isOfType(e, ElementUtils.DRAWING) && 
		       WriteOptions.inlineDrawings && 
		       (DrawingItem.isInlineDrawing(e) || DrawingItem.fitsInLine(e, this))) {
		
		n++;
	    }
	}
	return n;
    }

    
    /**
     * Check that split type page breaks (a type 16 page break followed by a
     * type 17 page break) are not rendered.
     * 
     */
    private static boolean isSplitBreak(Element elem) {

	// Only run types 16 and 17 can be part of a split break; every other run type is always
	// rendered.
	if (ElementProperties.getRunType(elem.getAttributes()) == 16 || 
		ElementProperties.getRunType(elem.getAttributes()) == 17) {
	    
	    Element parent = elem.getParentElement();
	    
	    // A break that ends its parent has no following sibling, so it cannot be the first half of
	    // a split pair.
	    if (parent.getEndOffset() == elem.getEndOffset())	{
		return false;
	    }
	    
	    // The element starting at this break's end offset is its next sibling; the break is hidden
	    // only when that sibling is marked as a break continuation.
	    Element next = parent.getElement(parent.getElementIndex(elem.getEndOffset()));
	    if (next != null) {
		return ElementProperties.isBreakContinuation(next.getAttributes());
	    } else {
		return false;
	    }
	}
	return false;
    }

    /**
     * Sets up alignment values based on viewcontext position.
     */
    private void computeLayoutMetrics() {
	TableRowView row = (TableRowView) getParent();
	LineBlockLayout layout = (LineBlockLayout) getLayout();
	Element root = layout.getElement();
	Element main = root.getElement(root.getElementIndex(getStartOffset()));
	
	PropertyTable pt = ElementUtils.findAncestor(main, ElementUtils.PARAGRAPH).getAttributes();
	
	DocumentStyles2 styles = ((XMLDocument)main.getDocument()).getStyles();
	// Only the first line in a row, at horizontal offset 0, gets the paragraph's left indent;
	// continuation pieces start at 0.
	leftSpacing = (getOffset(0) == 0) ? ElementProperties.getLeftIndent(pt, styles) : 0;
	
	// Right spacing only applies to the last line of a row whose layout
	// is not a simple line.
	
	rightSpacing = (!(row.getLayout() instanceof SimpleLineLayout) &&
		(row.indexOf(this) == (row.getViewCount() - 1) )) ? 
		ElementProperties.getRightIndent(pt) : 0;
	
	ListInfo listInfo = ElementProperties.getListInfo(pt, styles);
	// The first-line indent is added on the paragraph's first line. A hanging (negative) indent
	// applies only when this line sits at offset 0, while a positive indent always applies.
	if (isFirstOfBlock(main, getStartOffset())) {
	
	    int indent = ElementProperties.getFirstLineIndent(pt, styles);
	    if (getOffset(0) == 0 || indent > 0) {
		leftSpacing += indent;
	    }
	}
	
	// For a list paragraph the first line's spacing is replaced, not added to, by the list indent
	// plus the label width, so the first-line indent above is discarded. The paragraph's own indents,
	// where it has them, place the label over its level's (as ListDefinition.applyLevelProperties).
	if (isFirstOfBlock(main, getStartOffset()) && listInfo != null) {
	    listInfo = listInfo.copy();
	    listInfo.computeTabStop(ElementProperties.getLeftIndent(pt, styles), ElementProperties.getFirstLineIndent(pt, styles));
	    leftSpacing = listInfo.getIndent() + listInfo.getNumberWidth(GraphicsUtil.getDefaultGraphics());
	}
	
	String line = "";
	try {
	  // Concatenates the text of all runs. It is used only to check whether the line ends with a
	  // line break or a paragraph mark.
	  for (int i=0; i< runs.length; i++){
	    line += runs[i].getText();
	  }
	} catch (Exception e) {
	  // Reading a run's text failed; read all runs once more.
	  for (int i=0; i< runs.length; i++){
	    line += runs[i].getText();
	  }
	}
	
	// Starts one before the line start, so getSpaceExtra and getCharExtra cover the whole line
	// when it has no tab run.
	tabAnchor = getStartOffset() - 1;
	String raw;
	int lastTabIndex = -1;
	// Finds the last tab run. Justification spreads extra space only over the text after it,
	// because text before a tab is placed by the tab stop.
	for (int i = runs.length - 1; i >= 0; i--) {
	    raw = runs[i].getText();
	    if (runs[i] instanceof TabRunView) {
		tabAnchor = runs[i].getStartOffset();
		lastTabIndex = i;
		break;
	    }
	}
	
	String textLine = "";
	// Collects the text after the last tab run, without trailing whitespace.
	for (int i = runs.length - 1; i >= 0; i--) {
	    
	    raw = runs[i].getText();
	    int last = getLastNonSpaceIndex(raw);
	    
	    // A run that is empty or all whitespace is skipped, so trailing spaces and marks never
	    // receive justification space.
	    if (last == 0) { 
		continue;
	    }
	    
	    // textEnd is the document offset just past the last visible character. For example, a run
	    // starting at 100 with text "ab  " gives last 2 and textEnd 102.
	    textEnd = runs[i].getStartOffset() + last;
	    for (int j = lastTabIndex + 1; j < i; j++) {
		textLine += runs[j].getText();
	    }
	    textLine += raw.substring(0, last);
	    break; 
	}
	
	// A line with no visible text measures from its start, so its width is just the left spacing.
	if (textLine.equals("")) {
	    textEnd = getStartOffset();
	}
	
	int lineIndent = getLineIndent(layout.getElement());
	float lineWidth = measureWidth(this, getStartOffset(), textEnd, false) + leftSpacing;
	
	float inset = getAlignmentRatio(lineIndent);
	// This is the free width left on the line. For example, a span of 6000, right spacing 0, and a
	// line width of 5000 give diff 1000; centred alignment (ratio 0.5) then gives alignOffset 500.
	float diff = Math.abs(getSpan(0) - rightSpacing - lineWidth);
	alignOffset = (int) (diff * inset);
	spaceExtra = 0;
	charExtra = 0;
	
	// Justified lines spread the remaining width over the spaces, unless the
	// line ends with a line break, a paragraph mark or an end of block run.
	
	if ((lineIndent == 3 && !(line.endsWith("\n") || 
		line.endsWith(new String(XMLDocument.PARAGRAPH_END))) && 
		(runs.length <= 0 || !(runs[runs.length - 1] instanceof EndOfBlockView)))) {
	    
	    // The free width is split evenly over the spaces. For example, diff 90 over 3 spaces gives
	    // spaceExtra 30 per space; with no spaces nothing is stretched.
	    int numSpaces = countSpaces(textLine);
	    spaceExtra = (numSpaces != 0) ? 
		    diff / numSpaces : 0;
	} else if (lineIndent == 5) {
	    
	    // Alignment 5 spreads the free width over the gaps between characters, which number one
	    // fewer than the characters. A single character is centred instead.
	    int numSpaces = textLine.length() - 1;
	    if (numSpaces > 0) {
		charExtra = diff / numSpaces;
	    } else {
		alignOffset =(int) (diff * 0.5f);
	    }
	}
    }

    /**
     * Maps a run type code to the item that lays it out and paints it. Unknown codes fall back to
     * a plain TextRunView.
     */
    private LayoutItem createRun(int type, Element e) {
	switch (type) {
	case 0:
	    // the run's part in this line is a page break (text typed after a break joins its run), or a column break
	    String part = readText(e, Math.max(e.getStartOffset(), getStartOffset()), Math.min(e.getEndOffset(), getEndOffset()));
	    if ("\f".equals(part)) {
		return new PageBreakView(this, e);
	    }
	    if (ElementProperties.getBreakType(e.getAttributes()) == 5 && "\u000e".equals(part)) {
		return new ColumnBreakView(this, e);
	    }
	    // a header or footer holding a PAGE field is laid out per page, its lines carry the page's number
	    if (getLayout() instanceof StringLineBlockLayout && PageNumberView.isPageNumberResult(e)) {
		return new PageNumberView(this, e);
	    }
	    if (ElementProperties.isHyperlink(e.getAttributes()) && ElementProperties.isRendered(e.getAttributes())) {
		
		// A collapsed hyperlink that lays out as one unit in a string line is shown as a single
		// TabItem, so the caret moves over it as a whole.
		if (getLayout() instanceof StringLineBlockLayout && 
			ElementProperties.isHyperlink(e.getAttributes()) && 
			!ElementProperties.isExpanded(e.getAttributes()) && 
			LinkLayout.isSingleUnit(e)){
		    
		    return new TabItem(this,e); 
		} else {
		    
		    return new TextRunView2(this, e);
		}
	    } else {
		return new TextRunView2(this, e);
	    }
	case 2: {
	    Layout blp = getLayout();
	    // An inline shape uses its own child view only when the layout has a drawing layout at the
	    // shape's start offset; otherwise it is treated as text.
	    if (blp instanceof MappedLayout && ((MappedLayout)blp).hasDrawingLayouts()) {
		DrawingObjectLayout doblp = ((MappedLayout) blp).getDrawingLayout(e.getStartOffset());
		if (doblp != null) {
		    ChildView drawView = ChildView.create(doblp, formatInfo);
		    drawView.setParent(this);
		    return new InlineObjectRunView(this, e, drawView);
		}
	    }
	    return new TextRunView (this, e);
	}
	case 3:
	    return new TabRunView(this, e);
	case 4:
	    // Type 4 is shown as a table subtree only outside a table; inside a table it is treated as
	    // text.
	    if  (ElementUtils.findAncestor(e, ElementUtils.TABLE) == null) {
		return new TableSubtreeView(this, e);
	    } else {
		
		return new TextRunView(this, e);
	    }
	case 5:
	    return new TableSubtreeView(this, e);
	case 6:
	    return new TextRunView2(this, e);
	case 8:
	    return new FieldBeginView(this, e);
	case 11:
	    return new FirstChildView(this, e);
	case 12:
	    return new RefFieldEndView(this, e);
	case 13:
	    return BreakView.create(this, e);
	case 14:
	    return new TextRunView2(this, e);
	case 15:
	    // The inline-drawing check is repeated because createRun may be reached with type 15
	    // through other paths than the drawing branch in initRuns.
	    if (WriteOptions.inlineDrawings && 
		    (DrawingItem.isInlineDrawing(e) || DrawingItem.fitsInLine(e, this))) {
		
		return new DrawingItem(this, e);
	    } else {
		return new TextRunView (this, e);
	    }
	case 16: 
	    return new FieldTextView(this, e);
	case 17:
	    return new NextSiblingView(this, e);
	default:
	    return new TextRunView(this, e);
	}
    }
    
    /**
     * Returns true if the view begins with an end of block marker view
     */
    public boolean startsWithElement() {
	initRuns();
	return (runs != null && runs.length > 0 && runs[0] instanceof EndOfBlockView);
    }

    private boolean isLastInLine(Element e) {
	int offset = Math.max(e.getStartOffset(), getStartOffset());
	Element main = ElementUtils.findAncestor(e, ElementUtils.PARAGRAPH);
       
	// The check is true only at the paragraph start of a list paragraph.
	return (offset == main.getStartOffset() && 
		ElementProperties.getListInfo(ElementUtils.findAncestor(e,ElementUtils.PARAGRAPH).getAttributes(),
		((XMLDocument) e.getDocument()).getStyles()) != null) ? true : false;
    }
    
    public int getStartOffset() {
	return getLayout().getStart();
    }
    
    public int getEndOffset() {
	return getLayout().getEnd();
    }
    
    /**
     * @return scoped or clipped end so subclasses can clamp at variable min and 
     * max range bounds
     */
    protected int getEndBound() {
	LineBlockLayout lineLayout = (LineBlockLayout) getLayout();
	return lineLayout.getEndBound();
    }
    
    public void paint(Painter painter, Shape allocation) {
	initRuns();
	// Paints the paragraph border around the whole line.
	
	Rectangle bounds = allocation.getBounds();
	if (runs != null && runs.length > 0) {
	    // The paragraph border is taken from the first run's paragraph and drawn around the whole
	    // line, before the runs, so the text paints over it.
	    BorderStyle style = ElementProperties.getBorderStyle(ElementUtils.findAncestor(runs[0].getElement(), ElementUtils.PARAGRAPH).getAttributes());
	    if(!BorderStyle.isNone(style)) {
		TableRowView rowView = (TableRowView) getParent();
		LineBlockLayout layout = (LineBlockLayout) getLayout();
		Element root = layout.getElement();
		Element main = root.getElement(root.getElementIndex(getStartOffset()));
		PropertyTable pt = ElementUtils.findAncestor(main, ElementUtils.PARAGRAPH).getAttributes();
		DocumentStyles2 styles = ((XMLDocument)main.getDocument()).getStyles();
		
		boolean rightMost = ((rowView.getLayout() instanceof SimpleLineLayout) ||
			(rowView.indexOf(this) != (rowView.getViewCount() - 1)) ) ? 
				false : true;
		
		int lSpacing = (getOffset(0) == 0) ? ElementProperties.getLeftIndent(pt, styles) : 0;  
		int rSpacing = (rightMost) ? ElementProperties.getRightIndent(pt) : 0;
		// The border follows a hanging indent, moving left by the negative first-line indent only
		// at offset 0. A positive indent does not move the border.
		int lIndent = ElementProperties.getFirstLineIndent(pt,  styles);
		if (getOffset(0) == 0 && lIndent < 0) {
		    lSpacing += lIndent;
		}
		int adjusted = lSpacing;
		int var = rSpacing;
		Rectangle borderBounds = allocation.getBounds();
		borderBounds.x += adjusted;
		borderBounds.width = borderBounds.width - var - adjusted;
		// The border is kept out of the space before and after the paragraph, then widened by the
		// row's extra height and its top and bottom padding.
		borderBounds.y += layout.getSpaceBefore();
		borderBounds.height -= layout.getSpaceBefore() + layout.getSpaceAfter();
		int vs = rowView.getExtraHeight();
		borderBounds.height += vs;
		borderBounds.y -= rowView.getTopPadding();
		borderBounds.height += rowView.getTopPadding() + rowView.getBottomPadding();
		
		if (getOffset(0) == 0) {
		    BorderFormat left = rowView.getLeftBorder();
		    if (left != null) {
			// Border spacing is multiplied by 20, which matches a conversion from points to twips;
			// for example, spacing 4 gives 80.
			borderBounds.x -= left.spacing * 20;
			borderBounds.width += left.spacing * 20;
		    }
		}
		if (rightMost) {
		    BorderFormat right = rowView.getRightBorder();
		    if (right != null) {
			borderBounds.width += right.spacing * 20 + 20;
		    }
		}
		BorderPainter.paintBorder(painter, borderBounds, style);
	    }
	}
	
	// Painting order matters: run borders, field shading and character shading go under the run
	// backgrounds, contents and overlays painted in the loop below.
	paintBorderRuns(painter, bounds);
	paintFieldShading(painter, bounds);
	paintShading(painter, bounds);
	paintPageDecor(painter, allocation); // the highlights (selection, Find), under the text
	
	for (int i = 0; i < runs.length; i++) {
	    if (runs[i] != null) {
		runs[i].paintBackground(painter, bounds);
		runs[i].paintContent(painter, bounds);
		runs[i].paintOverlay(painter, bounds);
	    }
	}
	if (runs != null && runs.length > 0) {
	    paintRulerTabs(painter, allocation, ElementUtils.findAncestor(runs[0].getElement(), ElementUtils.PARAGRAPH));
	    paintListLabel(painter, bounds, ElementUtils.findAncestor(runs[0].getElement(), ElementUtils.PARAGRAPH));
	}
	
	if (DebugFlags.drawTextBoundary && !painter.isPrinting() && 
		(getParent().getViewCount() > 1 || getParent().getParent().getSpan(0) > getSpan(0))) {
	    Stroke oldStroke = painter.getStroke();
	    painter.setStroke(DebugFlags.DASHED_STROKE);
	    painter.setColor(Color.BLACK);
	    painter.drawRect(bounds.x+10, bounds.y+10,
		    bounds.width-10, bounds.height-10);
	    painter.setStroke(oldStroke);
	}
    }
    
    /**
     * The list label of the paragraph on its first line, at the list indent (the paragraph's own where
     * it has one), in the label's font and colour.
     */
    private void paintListLabel(Painter painter, Rectangle bounds, Element para) {
	DocumentStyles2 styles = ((XMLDocument) para.getDocument()).getStyles();
	ListInfo info = ElementProperties.getListInfo(para.getAttributes(), styles);
	if (info != null && info.getFont() != null && isFirstOfBlock(para, getStartOffset())) {
	    painter.setColor(info.getForeground() != null ? info.getForeground() : Color.BLACK);
	    painter.setFont(info.getFont());
	    painter.drawText(info.getDisplayLabel(), bounds.x + alignOffset + ElementProperties.getLeftIndent(para.getAttributes(), styles)
		    + ElementProperties.getFirstLineIndent(para.getAttributes(), styles), bounds.y + getBaseline());
	}
    }

    private void paintShading(Painter painter, Rectangle bounds) {
	
	Rectangle mark = null;
	String last = "none";
	String current = "none";
	// Adjacent runs with the same shading colour are merged into one rectangle, so each group is
	// filled once; a change of colour or a run with "none" flushes the current group.
	for (int i = 0; i < runs.length; i++) {
	    if (runs[i] != null) {
		current = runs[i].getShadingColor();
		if (!current.equals("none")) {
		    if (mark != null) {
			if (last.equals(current)) {
			    mark.add(runs[i].getBounds(bounds));
			    last = current;
			} else {
			    Color color = ColorNames.getColor(last);
			    BorderPainter.paintShape(painter, mark, color);
			    mark = runs[i].getBounds(bounds);
			    last = current;
			}
		    } else {
			mark = runs[i].getBounds(bounds);
			last = current;
		    }
		} else {
		    if (!last.equals("none") && mark != null) {
			Color color = ColorNames.getColor(last);
			BorderPainter.paintShape(painter, mark, color);
		    }
		    mark = null;
		    last = "none";
		}
	    }
	}
	// Flushes the group still open at the end of the line.
	if (!last.equals("none") && mark != null) {
	    Color c = ColorNames.getColor(last);
	    BorderPainter.paintShape(painter, mark, c);
	}

    }
    
    /**
     * For fields gets a mark of the run, and then paints a gray box around it
     */
    private void paintFieldShading(Painter painter, Rectangle bounds) {
	TextDocumentView root = getRootView();
	

 	if (!(root instanceof TextDocumentView)) {
 	    return;
 	}
	
 	TextDocumentView docView = root;
	FieldPosition position = docView.getFieldFormat();
	// tempFlag is true when global field shading is off but a current field exists on screen; then
	// only that field's runs are shaded. Shading is never painted while printing.
	boolean tempFlag = (!painter.isPrinting() && 
		!WriteOptions.fieldShading && position != null);
	if (painter.isPrinting() || (!WriteOptions.fieldShading && !tempFlag)) {
	    return;
	}
 	
	Rectangle field = null;
 	for (int i = 0; i < runs.length; i++) {
 	    if (runs[i] != null) {
 		if (runs[i].isFieldRun(tempFlag, position)) {
 		    if (field != null) {
 			field.add(runs[i].getBounds(bounds));
 		    } else {
 			field = runs[i].getBounds(bounds);
 		    }
 		} else {
 		    if (field != null) {
 			painter.setColor(LIGHT_GRAY_COLOR);
 			painter.fillRect(field.x, field.y, field.width, field.height);
 		    }
 		    field = null;
 		}
 	    }
 	}
 	
 	if (field != null) {
 	    painter.setColor(LIGHT_GRAY_COLOR);
 	    painter.fillRect(field.x, field.y, field.width, field.height);
 	}

    }

    /* Unites adjacent runs with equal border styles and paints one border
       for each such group, similar to the shading routine above.
    */ 
    private void paintBorderRuns(Painter painter, Rectangle bounds) {
	Rectangle mark = null;
	BorderStyle last = null;
	BorderStyle current = null;
	// Same grouping as paintShading, keyed on equal border styles. A null run also closes the
	// current group.
	for (int i = 0; i < runs.length; i++) {
	    if (runs[i] != null) {
		current = runs[i].getBorderStyle();
		if (current != null) {
		    if (last != null) {
			if (last.equals(current)) {
			    mark.add(runs[i].getBounds(bounds));
			    last = current;
			} else {
			    BorderPainter.paintBorder(painter, mark, last);
			    mark = runs[i].getBounds(bounds);
			    last = current;
			}
		    } else {
			mark = runs[i].getBounds(bounds);
			last = current;
		    }
		} else {
		    if (last != null) {
			BorderPainter.paintBorder(painter, mark, last);
		    }
		    last = null;
		    mark = null;
		}
		} else {
		    if (last != null && mark != null) {
	    		BorderPainter.paintBorder(painter, mark, last);
		    }
		    last = null;
		    mark = null;
		}
	}
	if (last != null && mark != null) {
	    BorderPainter.paintBorder(painter, mark, last);
	}

    }
    
    private void paintRulerTabs(Painter painter, Shape allocation, Element e) {
	if (e == null) {
	    return;
	}
	TabStopList tabStops = ElementProperties.getTabStops(e.getAttributes(), ((XMLDocument) e.getDocument()).getStyles());
	
	if (tabStops != null) {
	    painter.setColor(Color.BLACK);
	    for( int i = 0; i < tabStops.getCount(); i++) {
		TabStop tab = tabStops.getTabStop(i);
		// Only tab stops of type 4 are drawn, as vertical lines across the full line height at the
		// tab position.
		if (tab != null && 
			tab.getType() == 4) {
		    
		    int x1 = allocation.getBounds().x + tab.getPosition();
		    int y1 = allocation.getBounds().y;
		    painter.drawLine(x1, y1, x1, allocation.getBounds().height + y1);  
		}
	    }
	}
    }

    /**
     * Lets the editor's header and footer renderers paint over this line.
     */
    protected void paintPageDecor(Painter painter, Shape allocation) {
	if (painter.isPrinting()) {
	    return;
	}
	Rectangle bounds = allocation.getBounds();

        Rectangle scaledBounds = UnitConverter.scale(bounds, getRootView().getZoom());
	TextDocumentView docView = getRootView();
	if (docView != null) {
	    Container containter = docView.getContainer();
	    if (containter instanceof EditorComponent) {
		EditorComponent view = (EditorComponent) containter;
		// View modes 10, 9 and 7 paint no header or footer decoration.
		if (((WriteEditorPane) view).getViewMode() == 10 ||
		        ((WriteEditorPane) view).getViewMode() == 9 ||
		        ((WriteEditorPane) view).getViewMode() == 7) {
		    return;
		}
		if (!getParent().isContinuation()) {
		    XMLDocument doc = (XMLDocument) view.getDocument();
		    Element e = doc.findElement(getStartOffset());
		    if (e == null) {
			e = doc.findNearestElement(getStartOffset());
		    }
		    if (e != null) {
		    	if (DebugFlags.DEBUG_ENABLED) {
		    	    DebugFlags.assertCondition(view.getEditorView() instanceof EditorView);
		    	}
		    	// A line that starts right after a header position is skipped, so the header is
		    	// not painted over header content.
		    	if (view.getEditorView().isInHeader(e.getStartOffset() - 1)) {
		    	    return;
		    	}
		    }
		    PaintableView renderer = view.getHeaderRenderer();
		    if (renderer instanceof ShapeRenderer) {
			((ShapeRenderer) renderer).paint(painter.getGraphics(),
				getStartOffset(), getEndOffset(), scaledBounds,
				view, this);
		    }
		}
		LineBlockLayout layout = (LineBlockLayout) getLayout();
		// The footer renderer gets bounds cut down to the first text line height: space before
		// plus ascent plus the larger of descent and leading.
		bounds.height = layout.getSpaceBefore() + layout.getAscent() + Math.max(layout.getDescent(), layout.getLeading());
		PaintableView r2 = view.getFooterRenderer();
		if (r2 instanceof ShapeRenderer) {
		    ((ShapeRenderer) r2).paint(painter.getGraphics(), getStartOffset(), getEndOffset(),
			    UnitConverter.scale(bounds, getRootView().getZoom()),
			    view, this);
		}
	    }
	}

    }
    
    /**
     * Placeholders are not painted.
     */
    private void paintPlaceholder(Painter painter, Shape allocation) {
    }

    public Shape modelToView(int pos, Shape allocation, Bias bias, boolean notAligned) throws XmlException {
	initRuns();
	Rectangle bounds = allocation.getBounds();
	for (int i = 0; i < runs.length; i++) {
	    // Runs ending before pos are skipped. A run ending exactly at pos is still asked, so a
	    // caret at a run boundary attaches to the earlier run.
	    if (runs[i] == null || (runs[i].getEndOffset() < pos)) {
		continue;
	    }
	    // For unaligned queries the inside of an inline object has no caret position of its own,
	    // so a later run answers instead.
	    if (notAligned && (runs[i].getStartOffset() < pos) && (pos < runs[i].getEndOffset()) && (runs[i] instanceof InlineObjectRunView)) {
		continue;
	    }
	    Rectangle matical = (Rectangle) runs[i].modelToView(pos, bounds, bias, notAligned);
	    if (matical != null){
		matical.x += bounds.x;
		if (notAligned) {
		    matical.y = bounds.y;
		    matical.height = bounds.height;
		}
		// The caret rectangle is clipped to the line height so tall runs do not spill into
		// neighbouring lines.
		if (bounds.height < matical.height) {
		    matical.y = bounds.y;
		    matical.height = bounds.height;
		}
		
		return matical;
	    }
	}
	// If no run answers, the first run is asked; an empty line gives a zero-size rectangle at the
	// line origin.
	if (runs != null && runs.length > 0 && runs[0] != null) {
	    return runs[0].modelToView(pos, bounds, bias, notAligned);
	} else {
            return new Rectangle(bounds.x, bounds.y, 0,0);
	}
    }

    public int viewToModel(float x, float y, Shape allocation, Bias[] bias, int objId) {
	initRuns();

	Rectangle bounds = allocation.getBounds();
	for (int i = 0; i < runs.length; i++) {
	    // Zero-width runs, such as a field's end mark, are no caret stops here either (as in
	    // getNextOffset): a click left of the line's text lands where Home does.
	    if ((runs[i] == null) || (runs[i].getWidth() == 0)) {
		continue;
	    }
	    // Picks the first run whose accumulated width, including its own width, extends past x. A
	    // hit beyond all runs maps to the last position of the line.
	    float previousEnd = getWidthUpTo(runs[i].getStartOffset());
	    if (previousEnd > x - bounds.x) {
		int pos = runs[i].viewToModel(x - bounds.x, y, bounds, bias);
		// Before the line's first drawn text the click lands where Home does.
		return getWidthBefore(pos) > getLeftSpacing() ? pos : getFirstVisibleOffset(-1, null, -1);
	    }
	}
	return getEndBound() - 1;
    }

    public ElementRun getHitView(float x, float y, Shape allocation, Bias[] bias) {
	initRuns();

	Rectangle bounds = allocation.getBounds();
	for (int i = 0; i < runs.length; i ++) {
	    if ((runs[i] == null)) {
		continue;
	    }
	    float previousEnd = getWidthUpTo(runs[i].getStartOffset());
	    if (previousEnd > x - bounds.x) {
		return runs[i].getHitRun(x - bounds.x, y, (Shape) bounds, bias);
	    }
	}
	return new ElementRun();
    }

    protected int getHitCode(float x, float y, Shape allocation) {
	ElementRun run = getHitView(x, y, allocation, null);	
	if (run != null && run.getElement() != null && ElementProperties.isHyperlink(run.getElement().getAttributes())) {
	    return 13;
	} else {
	    return 0;
	}
    }

    private InlineObjectRunView findInlineObjectAt(int pos, Bias b) {
	if (b == Bias.BACKWARD) {
	    // With a backward bias the character before the caret is tested.
	    pos --;
	}
	for (int i = 0; i < runs.length; i++) {
	    if ((runs[i] instanceof InlineObjectRunView) && (runs[i].getStartOffset() <= pos) && (runs[i].getEndOffset() > pos)) {
		return (InlineObjectRunView) runs[i];
	    }
	}
	return null;
    }

    /**
     * Sets the offset of the hit (inline object) and returns hit type code.
     */
    public int hitTest(int offset, Rectangle bounds, Bias b, int[] howFarOut, int direction) {
	InlineObjectRunView run = findInlineObjectAt(offset, b);
	if (run != null) {
	    return run.hitTest(offset, bounds, b, howFarOut, direction);
	} else {
	    // Integer.MIN_VALUE means no inline object at this position; the same sentinel is returned
	    // by getNextOffset and getPreviousOffset.
	    return -2147483648;
	}
    }

    /**
     * Sets the next offset of the hit (inline object) and returns hit type code.
     */
    public int hitTestNext(int offset, Rectangle bounds, Bias b, int[] howFarOut, int direction) {
	InlineObjectRunView run = findInlineObjectAt(offset, b);
	if (run != null) {
	    return run.hitTestNext(offset, bounds, b, howFarOut, direction);
	} else {
	    return -2147483648;
	}
    }

    public int getStartOffsetAt(int x, Rectangle bounds, Bias b, int[] howFarOut, int direction) {
	initRuns();

	if(x <= bounds.x) {
	    return getStartOffset();
	} else if (x >= bounds.x + bounds.width) {
	    // Past the right edge, the result is one before the end bound so it does not land after
	    // the paragraph mark; an empty line returns the end bound itself.
	    return getEndBound() - (runs.length > 0 ? 1 : 0);
	}

	x -= bounds.x;
	for (int i = 0; i < runs.length; i++) {
	    if ((runs[i] == null)) {
		continue;
	    }
	    
	    float nextStart = getSpanStart(runs[i].getEndOffset());
	    if (nextStart > x) {
		return runs[i].getOffsetAt(x);
	    }
	}
	return getEndOffset() - (runs.length > 0 ? 1 : 0);
    }

    public int getEndOffsetAt(int x, Rectangle bounds, Bias b, int[] howFarOut, int direction) {
	initRuns();

	if(x <= bounds.x) {
	    return getStartOffset();
	} else if (x >= bounds.x + bounds.width) {
	    return getEndBound() - (runs.length > 0 ? 1 : 0);
	}

	x -= bounds.x;
	for (int i = 0; i < runs.length; i++) {
	    if ((runs[i] == null)) {
		continue;
	    }
	    
	    float nextStart = getSpanStart(runs[i].getEndOffset());
	    if (nextStart > x) {
		return runs[i].getOffsetAt(x);
	    }
	}
	return getEndOffset() - (runs.length > 0 ? 1 : 0);
    }

    public int getNextOffset(int pos, Bias b, int[] direction, int leftOrRight) {
	initRuns();

	for (int i = 0; i < runs.length; i++) {
	    // Zero-width runs, such as hidden marks, are never caret stops.
	    if ((runs[i] == null) || (runs[i].getWidth() == 0)) {
		continue;
	    }
	    // A TabItem is stepped over as a whole: from outside the caret lands on its head, and from
	    // the head it jumps to the tail.
	    if (pos < runs[i].getStartOffset()) {
		if (runs[i] instanceof TabItem) {
		    int head = ((TabItem)runs[i]).getHeadOffset();
		    if (pos == head) {
			return ((TabItem)runs[i]).getTailOffset();
		    }
		    return head;
		}
		return runs[i].getStartOffset();
	    } else if (pos < runs[i].getEndOffset() - 1) {
		if (runs[i] instanceof TabItem) {
		    return ((TabItem)runs[i]).getTailOffset();
		} else if ((runs[i] instanceof InlineObjectRunView) && (pos == runs[i].getStartOffset())) {
		    return runs[i].getEndOffset();
		}
		return pos + 1;
	    } else if ((runs[i] instanceof InlineObjectRunView) && (pos != runs[i].getStartOffset()) && (pos == runs[i].getEndOffset() - 1)) {
		return pos;
	    }
	}
	return -2147483648;
    }

    public int getPreviousOffset(int pos, Bias b, int[] direction, int leftOrRight) {
	initRuns();

	// This mirrors getNextOffset, scanning from the right: tab items move to their head and inline
	// objects are crossed in one step.
	for (int i = runs.length - 1; i >= 0; i--) {
	    if ((runs[i] == null) || (runs[i].getWidth() == 0)) {
		continue;
	    } else if (pos >= runs[i].getEndOffset()) {
		if (runs[i] instanceof TabItem) {
		    return ((TabItem)runs[i]).getHeadOffset();
		} else if ((runs[i] instanceof InlineObjectRunView) && (pos == runs[i].getEndOffset())) {
		    return runs[i].getStartOffset();
		}
		return runs[i].getEndOffset() - 1;
	    } else if (pos <= runs[i].getStartOffset()) {
		continue;
	    } else {
		if (runs[i] instanceof TabItem) {
		    return ((TabItem)runs[i]).getHeadOffset();
		} else if ((runs[i] instanceof InlineObjectRunView) && (pos == runs[i].getStartOffset() + 1)) {
		    return pos;
		}
		return pos - 1;
	    }
	}	
	return -2147483648;
    }

    public int getFirstVisibleOffset(int pos, int[] direction, int type) {
	initRuns();

	// The line's first place is where its first drawn text starts, after zero-width runs such as a
	// field's end mark (the place before that mark is inside its field); but where a field begins
	// the line (its begin mark and code take no room), the place before its begin mark, so text
	// typed there goes before the field and not into its result.
	int start = getStartOffset();
	for (int i = 0; i < runs.length; i++) {
	    // Runs are assumed non-null here, unlike in getNextOffset.
	    if (runs[i].getWidth() == 0) {
		if (getChar(runs[i].getElement(), runs[i].getStartOffset()) == XMLDocument.FIELD_END[0]) {
		    start = runs[i].getEndOffset();
		}
		continue;
	    } else if (runs[i] instanceof TabItem) {
		return ((TabItem)runs[i]).getHeadOffset();
	    }
	    return getChar(runs[i].getElement(), start) == XMLDocument.FIELD_BEGIN[0] ? start : runs[i].getStartOffset();
	}
	return getStartOffset();
    }

    public int getLastVisibleOffset(int pos, int[] direction, int type) {
	initRuns();

	for (int i = runs.length - 1; i >= 0; i--) {
	    if (runs[i].getWidth() == 0) {
		continue;
	    }
	    return runs[i].getEndOffset() - 1;
	}	
	return getEndBound() - 1;
    }

    /** The end of the line (a move to the line's end steps here). */
    public int getForwardOffset(int offset, Bias[] bias, boolean direction) {
	return getEndBias(offset, bias, direction);
    }

    /** The start of the line. */
    public int getBackwardOffset(int offset, Bias[] bias, boolean direction) {
	return getStartBias(offset, bias, direction);
    }

    public int getStartBias(int offset, Bias[] bias, boolean direction) {
	int newPos = getFirstVisibleOffset(-1, null, -1);
	bias[0] = Bias.FORWARD;
	return newPos;
    }

    public int getEndBias(int offset, Bias[] bias, boolean direction) {
	int end = getEndBound();
	// On the paragraph's last line moving forward, the end is pulled back before the paragraph
	// mark. Past the document length, or at the start of the section's properties (the headers
	// and footers that follow the body's last paragraph), it is also clamped back by one.
	XMLDocument doc = (XMLDocument) ((LineBlockLayout) getLayout()).getElement().getDocument();
	if (getEndBound() == ((LineBlockLayout) getLayout()).getElement().getEndOffset() && !direction) {
	    end--;
	    bias[0] = Bias.FORWARD;
	} else {
	    Element props = doc.getTrailingElement(end);
	    if (end > doc.getLength() || props != null && props.getStartOffset() == end) {
		end--;
		bias[0] = Bias.FORWARD;
	    } else {
		bias[0] = Bias.BACKWARD;
	    }
	}
	return end;
    }

    public LayoutSettings fillPosition(int start, int end, int offset, LayoutSettings pos) {
	initRuns();

	// Columns are 1-based: the count starts at 1, adds the full text length of each earlier run,
	// then the offset into the run that contains the position.
	int relOffset = 1;
	for (int x = 0; x < runs.length; x++) {
	    if (runs[x].getEndOffset() > offset) {
		relOffset += offset - runs[x].getStartOffset();
		break;
	    }
	    String text = runs[x].getText();
	    if (text != null) {
		relOffset += text.length();
	    }
	}
	pos.setStartColumn(relOffset);
	return pos;
    }

    // ---- measures the runs ask for

    /** The baseline of the line from its top: the paragraph's space before (its padding), the line's space before, plus the line's ascent, or its inline object's height where taller. */
    public int getBaseline() {
	LineBlockLayout l = (LineBlockLayout) getLayout();
	return l.getPadding() + l.getSpaceBefore() + Math.max(l.getObjectHeight(), l.getAscent());
    }

    public int getLineHeight(int axis) {
	return getSize(axis);
    }

    public float getXAt(int offset) { return getSpanStart(offset); }
    public float getStartX(int offset) { return getSpanStart(offset); }
    public float getXOffset(int offset) { return getSpanStart(offset); }
    public float getLetterSpacing(int offset) { return getCharExtra(offset); }
    public float getExtraWidth(int offset) { return getCharExtra(offset); }
    public float getWordSpacing(int offset) { return getSpaceExtra(offset); }
    public float getSpaceWidth(int offset) { return getSpaceExtra(offset); }

    /** The advance of the character at offset in the font of the run that holds it. */
    public float getAdvance(int offset) {
	for (int i = 0; i < runs.length && runs[i] != null; i++) {
	    if (offset >= runs[i].getStartOffset() && offset < runs[i].getEndOffset()) {
		char ch = getChar(runs[i].getElement(), offset);
		// a tab stands as wide as the line's layout measured it (to its tab stop); a field's marks
		// and other control characters take no room, as the line measurer gives them none
		return ch == '\t' ? getCharWidthAt(offset) : ch < ' ' && ch != '\n' && ch != '\u000b' && ch != '\f' ? 0
			: FontMetricsUtil.getCharWidth(runs[i].getFontMetrics(), ch);
	    }
	}
	return 0;
    }

    public float getAvailableWidth() {
	return getSize(0) - getLeftSpacing() - getRightSpacing();
    }

    /** The top of the run from the line's top: its ascent above the line's baseline. */
    public float getYOf(LayoutItem run) {
	return getBaseline() - run.getAscent();
    }

    public float getSpanHeight(LayoutItem run) {
	return run.getAscent() + run.getDescent();
    }

    public float getUnderlineY(LayoutItem run) {
	return getBaseline() + run.getUnderlineOffset();
    }

    public int getUnderlineThickness(LayoutItem run) {
	return Math.max(1, Math.round(run.getFontMetrics().getFont().getSize2D() * FONT_SIZE_RATIO));
    }

    public int getLength() {
	return getEndOffset() - getStartOffset();
    }

    public float getAlignOffset() {
	return alignOffset;
    }
    
    public float getCharExtra(int n) {
	// Character spacing applies between the tab anchor and the last visible character, excluding
	// the last one, so no extra space trails the line.
	return (tabAnchor < n && n < (textEnd - 1) ) ? charExtra : 0;
    }
    
    public float getSpaceExtra(int n) {
	return (tabAnchor < n && n < textEnd ) ? spaceExtra : 0;
    }

    /**
     * @return the width the line's text may take, which tabs are measured against
     */
    public int getRuleStart() {
	return (int) getAvailableWidth();
    }
    
    public int getTextEnd() {
	return textEnd;
    }

    public float getLeftSpacing() {
	return leftSpacing;
    }

    /** Where the text of the line starts: its left spacing (indent, list label). */
    public int getLeadingOffset() {
	initRuns();
	return (int) leftSpacing;
    }

    public int getLeadingMargin() {
	return getLeadingOffset();
    }

    /** The right spacing the text of the line keeps from its end. */
    public int getTrailingOffset() {
	initRuns();
	return (int) rightSpacing;
    }

    /** A line with no run to show. */
    public boolean isEmpty() {
	initRuns();
	return runs.length == 0;
    }

    /** Fills the line with the shading of its paragraph. */
    public void paintBackground(Painter painter, Rectangle bounds) {
	LineBlockLayout layout = (LineBlockLayout) getLayout();
	Element para = ElementUtils.findAncestor(layout.getElement(), ElementUtils.PARAGRAPH);
	BorderStyle shading = para == null ? null : ElementProperties.getShading(para.getAttributes());
	if (shading != null && shading.fillColor != null) {
	    BorderPainter.paintShape(painter, bounds, shading.fillColor);
	}
    }

    /** What the run under the point reports of itself (null over plain text). */
    protected ElementRun hitTestText(float x, float y, Shape a, Bias[] b) {
	initRuns();
	Rectangle box = a.getBounds();
	for (int i = 0; i < runs.length; i++) {
	    if (runs[i] != null && runs[i].getBounds(box).contains((int) x, box.y)) {
		return runs[i].getHitRun(x, y, box, b);
	    }
	}
	return null;
    }

    protected ElementRun hitTestChild(float x, float y, Shape a, Bias[] b) {
	return hitTestText(x, y, a, b);
    }

    protected int hitTestIndex(float x, float y, Shape a) {
	return hitTest(x, y, a, new Bias[1], 0);
    }

    public static Color getBookmarkColor() {
	return MEDIUM_GRAY_COLOR;
    }
    
    public float getRightSpacing() {
	return rightSpacing;
    }
    
    public int getContentStartX() {
	Element elem = ((LineBlockLayout) getLayout()).getElement();
	int x1 = ElementProperties.getLeftIndent(elem.getAttributes(), ((XMLDocument) elem.getDocument()).getStyles());

	// The leftmost content x is the smaller of the left indent and the left indent plus a possibly
	// negative first-line indent.
	return Math.min(x1, x1 + ElementProperties.getFirstLineIndent(elem.getAttributes(), ((XMLDocument) elem.getDocument()).getStyles()));
    }
    
    public float getWidthBefore(int offset) {
	int length = runs.length;
	float width = 0;
	for (int i = 0; i < length && runs[i] != null; i++) {
	    // Sums only runs that start before offset; getWidthUpTo below also includes a run starting
	    // exactly at offset.
	    if (runs[i].getStartOffset() < offset) {
		width += runs[i].getWidth();
	    } else {
		break;
	    }
	}
	return getLeftSpacing() + width;
    }
    
    public float getSpanStart(int offset){
	// x position of the zeroth pixel of the offset char
	return getAlignOffset() + getWidthBefore(offset);
    }
    
    /** The box of the line on its page, which drawings placed in it are relative to. */
    /**
     * The place on the page of the inline object of this line that stands at shapePosition in its
     * drawing container (the line's box when it holds none).
     */
    public Rectangle getRelatedBounds(int shapePosition) {
	initRuns();
	for (int i = 0; i < runs.length; i++) {
	    if (runs[i] instanceof InlineObjectRunView) {
		Element objectElement = ((InlineObjectRunView) runs[i]).getObjectElement();
		DrawingObject drawing = ElementProperties.getRulerShape(objectElement.getAttributes());
		int part = ElementUtils.findAncestor(objectElement, ElementUtils.HEADER_FOOTER) != null ? 1 : 0;
		if (drawing != null && ((XMLDocument) objectElement.getDocument()).getDrawingContainer(part).getShapePosition((int) drawing.getShapeId()) == shapePosition) {
		    return getDrawingBounds(drawing);
		}
	    }
	}
	return new Rectangle(getRootOrigin(0), getRootOrigin(1), getSize(0), getSize(1));
    }

    public Rectangle getDrawingBounds(DrawingObject drawing) {
	Dimension originalShapeBounds = new Dimension(((BoundedShape)drawing.getShape()).getWidth(),
	    ((BoundedShape)drawing.getShape()).getHeight());

	Dimension geometricShapeBounds = ShapeGeometry.getSize(drawing);
	Dimension shapeOffset = new Dimension((originalShapeBounds.width-geometricShapeBounds.width)/2,
	                            (originalShapeBounds.height-geometricShapeBounds.height)/2);
	int x = 0;
	// y starts at minus the shape height, so adding the run ascent puts the shape's bottom on the
	// baseline.
	int y = 0 - ((BoundedShape)drawing.getShape()).getHeight();

	for (int i = 0; i < runs.length; i++) {
	    LayoutItem run = runs[i];
	    if (run instanceof InlineObjectRunView) {
		if (((InlineObjectRunView)run).matchesFormat(drawing)) {
		    x = (int) getSpanStart(run.getStartOffset());
		    y += run.getBaseline(); // align the object's bottom to the baseline
		    break;
		}
	    }
	    
	}

	x += getOffset(0);
	y += getOffset(1);
	ChildView parent = getParent();
	// Parent offsets are added up to the page view, giving page-relative coordinates. The loop
	// assumes a PageView3 ancestor exists.
	while (!(parent instanceof PageView3)) {
	    x += parent.getOffset(0);
	    y += parent.getOffset(1);
	    parent = parent.getParent();
	}
	
	// Visible-size centring: the box moves left by half the width difference and down by half the
	// height difference.
	return new Rectangle(x - shapeOffset.width, y + shapeOffset.height, ((BoundedShape)drawing.getShape()).getWidth(), ((BoundedShape)drawing.getShape()).getHeight());
    }

    public float getWidthUpTo(int offset) {
	int length = runs.length;
	float width = 0;
	for (int i = 0; i < length && runs[i] != null; i++) {
	    if (runs[i].getStartOffset() <= offset) {
		width += runs[i].getWidth();
	    } else {
		break;
	    }
	}
	return width + getAlignOffset() + getLeftSpacing();
    }
    
    public LayoutItem getPreviousRun(LayoutItem run){
	int count = -1;
	int length = runs.length;
	for(int i = 0; i < length ; i++){
	    if(runs[i] == run ){
		count = i;
		break;
	    }
	}
	if(count>0){
	    return runs[count-1];
	}
	return null;
    }

    public Shape modelToView(int p0, Bias b0, int p1, Bias b1, Shape a) throws XmlException {
	return getRangeShape(p0, b0, p1, b1, a);
    }

    public Shape getRangeShape(int p0, Bias b0, int p1, Bias b1, Shape b) throws XmlException {
	float zoom = getRootView().getZoom();
	return UnitConverter.toPixelsScaled(getRangeShape(p0, b0, p1, b1,
		UnitConverter.unscale(b, zoom), true), zoom);
    }
    
    /* Get vertical space of line blocks(i.e. font ascent etc)  
     */
    public int getVerticalSpace() {
	LineBlockLayout basicLayout = ((LineBlockLayout) getLayout());
	return (basicLayout.getSpaceBefore() + basicLayout.getLineHeight() + basicLayout.getSpaceAfter());
    }

    /** 
     * Averages a metric over all runs between the first and the last run
     * that share the given run's property id, weighted by the run widths.
     * Width and height are calculated differently.
     */
    public float getRunWidth(LayoutItem vr) {
	return measureRuns(vr, false);
    }
    
    public float getRunHeight(LayoutItem vr) {
	return measureRuns(vr, true);
    }
    
    private float measureRuns(LayoutItem vr, boolean forHeight) {
	int len = runs.length;
	int si = -1;
	int ei = -1;
	int prop = ElementProperties.getPropertyId(vr.getElement().getAttributes());    
	// Finds the first and last run with the same property id; runs in between with other ids are
	// still weighted.
	for (int i = 0; i < len; i++) {
	    if (ElementProperties.getPropertyId(runs[i].getElement().getAttributes()) == prop) {
		ei = i;
		if (si < 0) {
		    si = i;
		}
	    }
	}
	float denom = 0;
	float numerator = 0;
	float width = 1;
	for (int i = si; i <= ei; i++) {
	    width = runs[i].getWidth();
	    if (forHeight) {
		// The branches look swapped relative to the method names: getRunHeight averages font size
		// times 1/22, and getRunWidth averages ascent plus 0.35 times descent.
		numerator += (runs[i].getFontMetrics().getFont().getSize() * FONT_SIZE_RATIO) * width;
	    } else {
		numerator += (runs[i].getAscent() + (runs[i].getDescent() * ASCENT_RATIO)) * width;
	    }
	    denom += width;
	}
	// If the matching runs have zero total width, this divides 0 by 0 and returns NaN.
	return numerator/denom;
    }

    /**
     * Determines if the given offset is the first content position of the
     * element's paragraph.
     */
    public static boolean isFirstOfBlock(Element elem, int offset) {
	Element main = ElementUtils.findAncestor(elem, ElementUtils.PARAGRAPH);
	Element e = null;
	int start = main.getStartOffset();
	// The paragraph start always counts as first. Otherwise the first rendered, non-annotation run
	// decides, and table runs (types 4 and 5) count when offset is right after them.
	if (start == offset) {
	    return true;
	}
	XMLDocument doc = (XMLDocument) elem.getDocument();
	while (start < main.getEndOffset()) {
	    e = doc.getElement(start, XML.Tag.RUN);

	    int type = ElementProperties.getRunType(e.getAttributes());
	    if (type == 4 || type == 5) {
		if (offset == e.getEndOffset()) {
		    return true;
		}
	    } else if (!e.getParentElement().getName().equals(XML.Tag.AML_ANNOTATION.getName()) && 
		    ElementProperties.isRendered(e.getAttributes())) {
		// A type 2 run whose drawing wraps (wrap type other than 0) is not content; the scan
		// continues past its leaf element.
		if (type != 2 || WrapLayout.getWrapType(ElementProperties.getDrawingObject(e.getAttributes())) == 0) {
		    return offset == e.getStartOffset();
		}
		// follow the anchor to its leaf element
		Element leaf = doc.getLeafElement(e.getStartOffset());
		if (leaf != null) {
		    e = leaf;
		}
	    } 
	    start = e.getEndOffset();
	}
	return false;
    }

    public int getUnsetIndex(int n) {
	return -1;
    }

    float getCharWidthAt(int offset) {
	LineBlockLayout lineLayout = (LineBlockLayout) getLayout();
	return lineLayout.getCharWidth(offset - lineLayout.getStart());
    }
    
    private float measureWidth(ViewContext vctx, int start, int end, boolean forJustify) {
	((LineBlockLayout) vctx.getLayout()).getElement();
	Element e = null;
	// Width is accumulated as int, so fractional widths from each run are truncated.
	int width = 0;
	for (int i = 0; i < runs.length; i++) {
	    LayoutItem r = runs[i];

	    e = r.getElement();
	    
	    int curEnd = Math.min(r.getEndOffset(), end);
	    
	    int control = ElementProperties.getRunType(e.getAttributes());
	    FontMetrics metrics = r.getFontMetrics();
	    if (r instanceof FieldTextView){
	      width = (int) (width + ((FieldTextView)r).getWidthTo(((FieldTextView)r).getEndOffset()));
	    }else if(ElementUtils.isOfType(e, ElementUtils.TEXT_RUN)) {
		
		if (control == 0) {
		    
		    if (e.getStartOffset() <= curEnd) {
			
			String rawText = readText(e, r.getStartOffset(), curEnd); 
			String eltext = (forJustify) ? stripWhitespace(rawText) : rawText;
			// A trailing line break is never measured; this overrides stripping for justification,
			// so the text keeps its other whitespace.
			if(rawText != null && rawText.endsWith("\n")){
			    eltext = rawText.substring(0, rawText.length() - 1);
			}
			width = (int) (width + FontMetricsUtil.getStringWidth(metrics, eltext));
		    }
		    
		}else if (control == 3) {
		    
		    boolean isFirst = (getOffset(0) == 0) ? true : false;
		    boolean firstOfBlock = isFirstOfBlock(e, getStartOffset());
		    width = (int) (width + TabStopLayout.computeTabWidth(e,
			    r.getStartOffset(),
			    firstOfBlock, 
			    isFirst,
			    width,
			    vctx.getRuleStart(),
			    vctx.getLeftSpacing(),
			    formatInfo,
			    null));
		}
	    }else if(ElementUtils.isOfType(e, ElementUtils.SHAPE)){
      	  	// The shape's size comes from the first grandchild element of the shape run.
      	  	width += getDrawingDimension(e.getElement(0).getElement(0)).width;
	    }
	    
	}

	return width;
    }
    
    static Color getHighlightColor() {
	return MEDIUM_GRAY_COLOR;
    }
    
    protected ElementRun hitNothing(float x, float y, Shape allocation, Bias bias[])
    {
    	return null;
    }
    
    /**
     * Returns the paragraph alignment value of a line element
     * 
     * @param e Line element
     * @return alignment of the line
     */
    public static int getLineIndent(Element e) {
	return ElementProperties.getAlignment(e.getAttributes());
    }
    
    /**
     * Maps an alignment value to the fraction of the free line width placed before the text
     */
    public static float getAlignmentRatio(int indentType) {

	// 0 gives left, 1 gives centre and 2 gives right; justified and other values start at the left
	// edge.
	switch(indentType) {
	    
	    case 0:
		return 0.0f;
	    case 1:
		return 0.5f;
	    case 2:
		return 1.0f;
	    default:
		return 0.0f;
	}
    }
    
    public static int getImageType(String name) {
	if (name == null) {
	    return -1;
	}
	name = name.toLowerCase();
	if (name.endsWith(".gif")) {
	    return 0;
	} else if (name.endsWith(".jpg")) {
	    return 1;
	} else if (name.endsWith(".bmp")) {
	    return 3;
	} else if (name.endsWith(".wmf") || name.endsWith(".emf")) {
	    return 2;
	} else if (name.endsWith(".png")) {
	    return 4;
	} else if (name.endsWith(".pict") || name.endsWith(".pct")) {
	    return 8;
	} else if (name.endsWith(".tiff") || name.endsWith(".tif")) {
	    return 9;
	} else {
	    return -1;
	}
    }
    
    /**
     * Returns the length of the text without trailing spaces, line breaks and paragraph marks
     */
    public static int getLastNonSpaceIndex(String text) {

	if (text == null) {
	    return 0;
	}
	for (int i = (text.length() - 1); i > -1; i--) {
	    if (text.charAt(i) != ' ' && text.charAt(i) != '\u3000' &&
		    text.charAt(i) != '\n' && text.charAt(i) != XMLDocument.PARAGRAPH_END[0]) {
		return i + 1;
	    }
	}
	return 0;
    }

    public static String stripWhitespace(String s) {
	if (s == null) {
	    return null;
	}
	// Uses a shared static buffer, so concurrent callers from several threads would mix their
	// output.
	textBuffer.delete(0, textBuffer.length());
	int l = s.length();
	for (int i = 0; i < l; i++){
	    if (!Character.isWhitespace(s.charAt(i))) {
		textBuffer.append(s.charAt(i));
	    }
	}
	return textBuffer.toString();
    }

    public static int countSpaces(String text) {

	int len = (text == null) ? 0 : text.length(); 
	int count = 0;
	for (int i = 0; i < len; i++) {
	    if (text.charAt(i) == ' ') {
		count += 1;
	    }
	}
	return count;
    }

    
    /**
     * Static method for access to drawing dimensions
     */
    public static Dimension getDrawingDimension(Element elem) {
	PropertyTable pt = elem.getAttributes();
	DrawingObject draw = ElementProperties.getDrawingObject(pt);
	return ShapeGeometry.getSize(draw);
    }
  
    public static String readText(Element e, int start, int end){
	String text = "";
	try {
	    text = e.getDocument().getText(start, end - start);
	} catch (XmlException ex) {
	    ex.printStackTrace();
	} 
	return text;
    }
    
    public static char getChar(Element e, int offset) {
	return readChar(e, offset);
    }

    static char readChar(Element e, int offset) {
	CharArrayIterator buf = IteratorPool.obtain();
	try{
	    e.getDocument().getText(offset, 1, buf);
	}catch(XmlException ex){
	}

	// If reading fails, the pooled iterator's first character is still returned; the result is
	// also stored in the static lastChar.
	lastChar = buf.first();
	
	IteratorPool.release(buf);
	return lastChar;
    }
    
    public static Font getElementFont(Element elem, boolean plain) {
	PropertyTable pt = elem.getAttributes();
	// The script of the element's first character picks the font variant.
	byte code = CharacterScripts.getScript(readChar(elem, elem.getStartOffset()));
	
	if (plain) {
	    return ((XMLDocument) elem.getDocument()).getStyles().getFont(pt, code);
	}
	return ((XMLDocument) elem.getDocument()).getStyles().getDisplayFont(pt, code);
    }
    
    public static Font getNamedFont(Element elem, String facename, boolean bold) {
	PropertyTable pt = elem.getAttributes();
	return ((XMLDocument) elem.getDocument()).getStyles().getFontByName(pt, facename);
    }

    // The steps of the view tree, through this line's own measures.

    public Shape getShape(int pos, Shape bounds, Bias bias, boolean isLTR) throws XmlException {
	return modelToView(pos, bounds, bias, isLTR);
    }

    public int hitTest(float x, float y, Shape a, Bias[] biasRet, int startOffset) {
	return viewToModel(x, y, a, biasRet, startOffset);
    }

    /** The offset of the index-th character of the line. */
    public int getOffsetAt(int index) {
	return Math.min(getStartOffset() + index, getEndOffset());
    }

    public int getPreviousOffset(int offset, Rectangle bounds, Bias bias, int[] ret, int dir) {
	return hitTest(offset, bounds, bias, ret, dir);
    }

    public int getNextOffset(int offset, Rectangle bounds, Bias bias, int[] ret, int dir) {
	return hitTestNext(offset, bounds, bias, ret, dir);
    }

    public int getPreviousPosition(int position, Bias bias, int[] ret, int dir) {
	return getPreviousOffset(position, bias, ret, dir);
    }

    public int getNextPosition(int position, Bias bias, int[] ret, int dir) {
	return getNextOffset(position, bias, ret, dir);
    }

    public int getPreviousIndex(int offset, int[] indexes, int start) {
	return getFirstVisibleOffset(offset, indexes, start);
    }

    public int getNextIndex(int offset, int[] indexes, int end) {
	return getLastVisibleOffset(offset, indexes, end);
    }
}
