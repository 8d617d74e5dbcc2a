/*
 * Shows one header or footer block laid out by a BlockLayout, and paints, hit-tests and moves the
 * caret inside it. create builds the header subclass for a top-aligned layout and the footer
 * subclass otherwise, and each subclass's getLabel picks the label shown above the block. After
 * the base children exist, createChildViews adds three arrays from the layout: cellViews for
 * positioned table rows, paragraphViews for the shapes in z-order, and tableViews for sub-frames.
 * The paint, lookup and navigation methods walk these arrays, place each child at the allocation
 * plus the child's offset in the inherited childBounds rectangle, which every call overwrites, and
 * then delegate to that child. Navigation uses the rows when the header element at the position
 * has frame attributes, and the frames when the paragraph at the position has frame props outside
 * a table; otherwise it uses the shape views or the base class.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.common.font.FontMetricsCache;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.drawing.ZOrderUtil;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.FrameLayout;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.TableLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.ui.Messages;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A View that displays the header or footer.
 */
abstract public class HeaderFooterView2 extends BaseView {

  // for drawing border
  static private final BasicStroke dashStroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, 
      BasicStroke.JOIN_BEVEL, 10, new float[] {3,3}, 0);
  
  // label text
  protected static final String headerText = Messages.getString("IDMS_HEADER_STR");
  /**
   * Like headerText, these labels are chosen by the subclasses' getLabel, and paintPageNumber uses
   * them as a MessageFormat pattern whose argument {0} is the page number.
   */
  protected static final String firstHeaderText = Messages.getString("IDMS_FIRST_HEADER_STR");
  protected static final String evenHeaderText = Messages.getString("IDMS_EVEN_HEADER_STR");
  protected static final String oddHeaderText = Messages.getString("IDMS_ODD_HEADER_STR");
  protected static final String footerText = Messages.getString("IDMS_FOOTER_STR");
  protected static final String firstFooterText = Messages.getString("IDMS_FIRST_FOOTER_STR");
  protected static final String evenFooterText = Messages.getString("IDMS_EVEN_FOOTER_STR");
  protected static final String oddFooterText = Messages.getString("IDMS_ODD_FOOTER_STR");
  
  /**
   * Drawn right-aligned above the block by paintPageNumber, only when the section number and the
   * page number differ.
   */
  private static final String sameAsPreviousText = 
    Messages.getString("IDMS_SAME_AS_PREVIOUS");
  /**
   * Measured once in Painter.DEFAULT_FONT, the font paintPageNumber sets before drawing, so the
   * right alignment computed from this width matches the drawn text.
   */
  private static final int sameAsPreviousWidth = (int) FontMetricsUtil.getStringWidth(
    FontMetricsCache.getFontMetrics(Painter.DEFAULT_FONT), sameAsPreviousText);

  // x offset of text
  private static final int labelOffset = 150;

  // table views
  private ChildView[] cellViews = null;

  /**
   * Views of the layout's shapes, in the order left by the z-order sort in createChildViews, so
   * the last entry is topmost; a null layout entry leaves its slot null.
   */
  private ChildView[] paragraphViews = null;
  /**
   * Views of the layout's sub-frames, used by the footer-side lookups and navigation.
   */
  private ChildView[] tableViews = null;

  /**
   * Create the HeaderFooterView.
   */
  static public HeaderFooterView2 create(BlockLayout layout,
      ElementFormatInfo info) {
    final HeaderFooterView2 view;
    
    // A top-aligned layout is a header and gets its labels from HeaderView; any other layout is
    // treated as a footer.
    if (layout.isTopAligned()) {
      view = new HeaderView(layout, info);
    } else {
      view = new FooterView(layout, info);
    }

    return view;
  }

  /**
   * Creates a instance.
   */
  public HeaderFooterView2(BlockLayout layout, ElementFormatInfo info) {
    super(layout, info);
  }

  /**
   * {@inheritDoc}
   */
  protected void createChildViews() {
    // The base children come first; the three extra arrays below are built afterwards, and each
    // stays null when the layout returns null for it.
    super.createChildViews();

    TableLayout[] rows = ((BlockLayout)getLayout()).getPositionedRows();
    if (rows != null) {
      cellViews = new ChildView[rows.length];

      for (int i = 0; i < rows.length; i++) {
        cellViews[i] = createChildView(rows[i], DEFAULT_FLAGS);
        cellViews[i].setParent(this);
      }
    }
    
    ArrayList layoutList = ((BlockLayout)getLayout()).getShapeList();
    if (layoutList != null) {
      int len = layoutList.size();
      if (len > 0) {
        if (len > 1) {
          // The layout's list is sorted in place by a comparator built from the drawing group's
          // shape list of sub-document 1; with a single shape there is nothing to order.
          Collections.sort(layoutList, ZOrderUtil.createComparator(
              ((XMLDocument)getContainer().getDocument()).getSubDocument(1).getDrawingGroup().getShapeList()));
        }

        // Created only for a non-empty list, so an empty shape list leaves paragraphViews null,
        // just as a null list does.
        paragraphViews = new ChildView[len];

        for (int i = 0; i < len; ++i) {
          Layout childLayout = (Layout)layoutList.get(i);
          // A null layout entry is skipped, which leaves a null slot at that index.
          if (childLayout != null) {
            paragraphViews[i] = createChildView(childLayout, DEFAULT_FLAGS);
            paragraphViews[i].setParent(this);
          }
        }
      }
    }

    FrameLayout[] tableList = ((BlockLayout)getLayout()).getSubFrames();
    if (tableList != null) {
      // One view per sub-frame, in the layout's order; getFooterShapeAt and findFooterChildAt stop
      // at the first frame that matches.
      tableViews = new ChildView[tableList.length];

      for (int i = 0; i < tableList.length; i ++) {
        FrameLayout frame = tableList[i];
        tableViews[i] = createChildView(frame, DEFAULT_FLAGS);
        tableViews[i].setParent(this);        
      }
    }
    
  }

  /**
   * {@inheritDoc}
   */
  public boolean isContinuousSection() {
    EditorComponent edit = (EditorComponent)getContainer().getEditor();
    // True when there is no editor or layout mode is off, and false only when an editor exists
    // with layout mode enabled.
    return (edit != null && ((WriteEditorPane)edit).getLayoutMode().isEnabled()) ? false : true;
  }

  /**
   * {@inheritDoc}
   */
  protected boolean containsOffset(int offset) {
    Element el = getElement();
    // Half-open range: the element's end offset itself is not contained.
    return el.getStartOffset() <= offset && offset < el.getEndOffset();
  }

  /**
   * {@inheritDoc}
   */
  public void paintCellViews(Painter painter, Rectangle alloc) {
    if (cellViews != null) {
      for (int i = 0; i < cellViews.length; i ++) {
        childBounds.x = alloc.x + cellViews[i].getOffset(0);
        childBounds.y = alloc.y + cellViews[i].getOffset(1);
        // Rows are given at least 1 unit of width and height, so a zero-size row still gets
        // non-empty bounds to paint into.
        childBounds.width = Math.max(cellViews[i].getSize(0), 1);
        childBounds.height = Math.max(cellViews[i].getSize(1), 1);
        cellViews[i].paint(painter, childBounds);
      }
    }
  }

  public void paintParagraphViews(Painter painter, Rectangle alloc){
    if (paragraphViews != null) {
      for(int i = 0; i < paragraphViews.length; i++) {
        // Unlike rows, shapes are painted at their exact size with no minimum.
        childBounds.x = alloc.x + paragraphViews[i].getOffset(0);
        childBounds.y = alloc.y + paragraphViews[i].getOffset(1);
        childBounds.width = paragraphViews[i].getSize(0);
        childBounds.height = paragraphViews[i].getSize(1);
        paragraphViews[i].paint(painter, childBounds);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public void paintTableViews(Painter painter, Rectangle alloc) {
    if (tableViews != null) {
      for (int i = 0; i < tableViews.length; i ++) {
        childBounds.x = alloc.x + tableViews[i].getOffset(0);
        childBounds.y = alloc.y + tableViews[i].getOffset(1);
        childBounds.width = tableViews[i].getSize(0);
        childBounds.height = tableViews[i].getSize(1);
        tableViews[i].paint(painter, childBounds);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public void paint(Painter painter, Shape allocation) {
    // The container's editor is taken to be a WriteEditorPane; the cast fails for any other
    // editor.
    WriteEditorPane edit = (WriteEditorPane)getContainer().getEditor();

    // With layout mode off, only a header or footer with content is painted.
    if (!edit.getLayoutMode().isEnabled() && !hasContent()) {
      // Returning here skips everything below, borders included, for an empty block outside layout
      // mode.
      return;
    }

    // The dashed outline appears on screen in layout mode only, never when printing.
    if (edit.getLayoutMode().isEnabled() && !painter.isPrinting()) {
      // draw an indicator of the section
      Rectangle r = allocation.getBounds();
      Stroke oldStroke = painter.getGraphics().getStroke();
      painter.setColor(Color.BLACK);
      painter.setStroke(dashStroke);
      // The outline extends 20 units beyond the allocation on the left and right, with the
      // allocation's own top and height; for example, x 100 and width 400 give a rectangle from 80
      // to 520.
      painter.drawRect(r.x - 20, r.y, r.width + 40, r.height);
      // Restoring the stroke keeps the dash pattern out of the painting done by super.paint and by
      // the borders.
      painter.setStroke(oldStroke);
    }

    super.paint(painter, allocation);

    Rectangle r = (allocation instanceof Rectangle) ? (Rectangle)allocation
        : allocation.getBounds();

    // Borders are painted after the content, so they are drawn over it.
    ViewPainter.paintBorders(this, painter, r);
  }

  /**
   * {@inheritDoc}
   */
  public void paintPageNumber(Painter painter, Rectangle alloc) {
    // Both numbers are the value root.getChildStart returns for a start offset, plus one:
    // pageNumber uses the first element of the enclosing page view, and sectionNumber uses this
    // block's own element.
    Element root = getContainer().getHelper().rootElement.getChild(0);
    int pageNumber = root.getChildStart(getPageView().getFirstElement()
        .getStartOffset()) + 1;
    int sectionNumber = root.getChildStart(getElement().getStartOffset()) + 1;

    // The label depends on the document's title-page property and on the header or footer type, as
    // each subclass decides.
    String text = getLabel(root);

    painter.setColor(Color.BLACK);
    painter.setFont(Painter.DEFAULT_FONT);
    // The page number becomes argument {0} of the label pattern, and the label is drawn 150 units
    // in from the left edge and 20 units above the allocation.
    painter.drawStringAt(MessageFormat.format(text, new String[] {""
        + pageNumber }), alloc.x + labelOffset, alloc.y - 20);

    if (sectionNumber != pageNumber) {
      // Right-aligned with the same 150-unit margin: with alloc.x 0, width 600 and a text width of
      // 100, the text starts at 600 - 100 - 150 = 350.
      painter.drawStringAt(sameAsPreviousText, alloc.x
          + alloc.width - sameAsPreviousWidth - labelOffset, alloc.y - 20);
    }
  }

  /**
   * {@inheritDoc}
   */
  protected Shape getShapeAt(int pos, Rectangle alloc, Bias b, boolean percentage) {
    // Requires cellViews to be built; the assertion runs only when debug flags are enabled.
    if (DebugFlags.DEBUG_ENABLED) {
      DebugFlags.assertCondition(cellViews != null);
    }

    Rectangle bounds = (alloc instanceof Rectangle) ? alloc : alloc.getBounds();

    for (int i = 0; i < cellViews.length; i++) {
      ChildView view = cellViews[i];

      if (view.containsPosition(pos)) {
        // Found the child at the given offset.
        childBounds.x = bounds.x + view.getOffset(0);
        childBounds.y = bounds.y + view.getOffset(1);
        childBounds.width = view.getSize(0);
        childBounds.height = view.getSize(1);
        // A failure is printed and the loop goes on to the later rows; null is returned when no
        // row yields a shape.
        try {
          return view.getShape(pos, childBounds, b, percentage);
        } catch (XmlException e) {
          e.printStackTrace();
        }
      }
    }

    return null;
  }

  /**
   * A position in the text of one of the block's shapes (a text box) is shaped by that shape's
   * view, as the page does for its own shapes.
   */
  protected boolean isWrapped(int pos) {
    // A position is wrapped when findParagraphView finds a shape view that holds it.
    return findParagraphView(pos) != null;
  }

  protected Shape getChildShape(int pos, Shape alloc, Bias b, boolean fromStart) {
    // Expects a shape view for pos, which isWrapped confirms before this is reached.
    ChildView view = findParagraphView(pos);
    Rectangle bounds = alloc.getBounds();
    // The shapes are placed on the page (see paintParagraphViews), alloc is this view's place there.
    childBounds.x = bounds.x - getOffset(0) + view.getOffset(0);
    childBounds.y = bounds.y - getOffset(1) + view.getOffset(1);
    childBounds.width = view.getSize(0);
    childBounds.height = view.getSize(1);
    try {
      return view.getShape(pos, childBounds, b, fromStart);
    } catch (XmlException e) {
      e.printStackTrace();
    }
    return null;
  }

  private ChildView findParagraphView(int pos) {
    // a drawing's start (its object character) is in the header's line
    if (paragraphViews != null && ElementUtils.findElement(getRootView().getDocumentInfo().rootElement, pos, ElementUtils.TEXT_FRAME) != null) {
      // The first shape view holding pos is returned, which is the lowest one in z-order.
      for (int i = 0; i < paragraphViews.length; i++) {
        if (paragraphViews[i].containsPosition(pos)) {
          return paragraphViews[i];
        }
      }
    }
    return null;
  }

  /**
   * Returns whether the header element at the given offset has frame attributes.
   */
  protected boolean hasHeaderElement(int offset) {
    // Searched only inside this view's element; true only when a header element is found and it
    // carries frame attributes.
    Element header = ElementUtils.findElement(getElement(), offset, ElementUtils.HEADER_KIND);

    if (header != null) {
      if (StyleAttributes.getFrameAttributes(header.getAttributes()) != null) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  protected Shape getFooterShapeAt(int pos, Rectangle alloc, Bias b, boolean percentage) {
    if (DebugFlags.DEBUG_ENABLED) {
      DebugFlags.assertCondition(tableViews != null);
    }

    // Same lookup as getShapeAt, but over the frame views; a null tableViews gives null here
    // rather than failing.
    Rectangle bounds = (alloc instanceof Rectangle) ? alloc : alloc.getBounds();

    if (tableViews != null) {
      for (int i = 0; i < tableViews.length; i++) {
        ChildView view = tableViews[i];

        if (view.containsPosition(pos)) {
          // Found the child at the given offset.
          childBounds.x = bounds.x + view.getOffset(0);
          childBounds.y = bounds.y + view.getOffset(1);
          childBounds.width = view.getSize(0);
          childBounds.height = view.getSize(1);
          try {
            return view.getShape(pos, childBounds, b, percentage);
          } catch (XmlException e) {
            // A failure is printed and the search goes on; null is returned when no frame yields a
            // shape.
            e.printStackTrace();
          }
        }
      }
    }

    return null;
  }

  /**
   * Returns whether the footer element at the given offset has frame properties.
   */
  protected boolean hasFooterElement(int offset) {
    // Looks for the paragraph at the offset inside this view's element; true only when that
    // paragraph carries frame props and is not inside a table.
    Element footer = ElementUtils.findElement(getElement(), offset, ElementUtils.PARAGRAPH);

    // A table's paragraphs are laid out in its rows, frame properties or not (BlockLayout).
    if (footer != null && !ElementUtils.isInside(footer, ElementUtils.TABLE_TYPE)) {
      if (StyleAttributes.getFrameProps(footer.getAttributes()) != null) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * {@inheritDoc}
   */
  public int findChildAt(float x, float y, Rectangle allocation, Bias[] biasReturn) {
    if (paragraphViews != null) {
      // A text box's text takes the point, as in the body; the topmost shape is sorted last.
      for (int i = paragraphViews.length - 1; i >= 0; i--) {
        ChildView view = paragraphViews[i];

        childBounds.x = allocation.x + view.getOffset(0);
        childBounds.y = allocation.y + view.getOffset(1);
        childBounds.width = view.getSize(0);
        childBounds.height = view.getSize(1);

        if (((DrawingObjectLayout)view.getLayout()).getShape().getTextBox() != null && childBounds.contains(x, y)) {
          return view.hitTest(x, y, childBounds, biasReturn, -1);
        }
      }
    }

    if (cellViews != null) {
      // Find the table row which could hold a cell containing the point.
      for (int i = 0; i < cellViews.length; i++) {
        ChildView view = cellViews[i];

        childBounds.x = allocation.x + view.getOffset(0);
        childBounds.y = allocation.y + view.getOffset(1);
        childBounds.width = view.getSize(0);
        childBounds.height = view.getSize(1);

        if (childBounds.contains(x, y)) {
          // Found the cell containing the given point.
          return view.hitTest(x, y, childBounds, biasReturn, -1);
        }
      }
    }

    return -1;
  }

  /**
   * get TextDocument position. this methods use for the navigation of text caret.
   */
  public int findFooterChildAt(float x, float y, Rectangle allocation, Bias[] biasReturn, int keyCode) {
    int position = -1;
    if (tableViews != null) {
      // With keyCode 5, each frame is matched using bounds grown by toViewUnits(4) on every side,
      // and the hit test then runs at the frame's top-left corner with keyCode passed on; with any
      // other key, the exact bounds, the point and -1 are used.
      boolean negative = keyCode == 5;

      for (int i = 0; i < tableViews.length; i++) {
        ChildView view = tableViews[i];

        childBounds.x = allocation.x + view.getOffset(0) - (negative ? toViewUnits(4) : 0);
        childBounds.y = allocation.y + view.getOffset(1) - (negative ? toViewUnits(4) : 0);
        childBounds.width = view.getSize(0) + (negative ? toViewUnits(4) * 2 : 0);
        childBounds.height = view.getSize(1) + (negative ? toViewUnits(4) * 2 : 0);

        if (childBounds.contains(x, y)) {
          if (negative) {
            childBounds.x = allocation.x + view.getOffset(0);
            childBounds.y = allocation.y + view.getOffset(1);
            childBounds.width = view.getSize(0);
            childBounds.height = view.getSize(1);
            position = view.hitTest(childBounds.x, childBounds.y, childBounds, biasReturn, keyCode);
          } else {
            position = view.hitTest(x, y, childBounds, biasReturn, -1);
          }
          // Only the first frame that contains the point is asked, even when it returns -1.
          break;
        }
      }
    }
    return position;
  }

  /**
   * find out the ElementRun at the position.
   */
  public ElementRun findChildElementAt(float x, float y, Rectangle allocation, Bias[] biasReturn) {
    if (cellViews != null) {
      // Find the table row which could hold a cell containing the point.
      for (int i = 0; i < cellViews.length; i++) {
        ChildView view = cellViews[i];

        // A row is matched with toViewUnits(6) of extra room on its left only: with offset 100,
        // width 200 and 8 view units, x 92 through 300 matches. The room is removed again before
        // hitTestRun, so the row sees its true bounds.
        childBounds.x = allocation.x + view.getOffset(0) - toViewUnits(6);
        childBounds.y = allocation.y + view.getOffset(1);
        childBounds.width = view.getSize(0) + toViewUnits(6);
        childBounds.height = view.getSize(1);

        if (childBounds.contains(x, y)) {
          // Found the cell containing the given point.
          childBounds.x += toViewUnits(6);
          childBounds.width -= toViewUnits(6);
          return view.hitTestRun(x, y, childBounds, biasReturn);
        }
      }
    }
    return null;
  }

  /**
   * Find the index.
   * 
   * @param x The x position.
   * @param y The y position.
   * @param bounds The view allocation.
   * @return The index, -1 if none.
   */
  public int findIndexAt(float x, float y, Rectangle bounds) {
    if (cellViews != null) {
      // Find the table row which could hold a cell containing the point.
      for (int i = 0; i < cellViews.length; i++) {
        ChildView view = cellViews[i];

        // The same left margin is used as in findChildElementAt, and the true bounds are restored
        // before hitTestIndex.
        childBounds.x = bounds.x + view.getOffset(0) - toViewUnits(6);
        childBounds.y = bounds.y + view.getOffset(1);
        childBounds.width = view.getSize(0) + toViewUnits(6);
        childBounds.height = view.getSize(1);

        if (childBounds.contains(x, y)) {
          // Found the cell containing the given point.
          childBounds.x += toViewUnits(6);
          childBounds.width -= toViewUnits(6);

          return view.hitTestIndex(x, y, childBounds);
        }
      }
    }

    return -1;
  }

  /**
   * Find the index.
   * 
   * @param x The x position.
   * @param y The y position.
   * @param bounds The view allocation.
   * @return The index, -1 if none.
   */
  public int findFooterIndexAt(float x, float y, Rectangle bounds) {
    if (tableViews != null) {
      int position = -1;
      Rectangle result = null;

      for (int i = 0; i < tableViews.length; i++) {
        ChildView view = tableViews[i];

        // Frames are matched with toViewUnits(4) of room on all four sides, and the grown bounds
        // are also the ones passed to hitTestIndex.
        childBounds.x = bounds.x + view.getOffset(0) - toViewUnits(4);
        childBounds.y = bounds.y + view.getOffset(1) - toViewUnits(4);
        childBounds.width = view.getSize(0) + toViewUnits(4) * 2;
        childBounds.height = view.getSize(1) + toViewUnits(4) * 2;

        if (childBounds.contains(x, y)) {
          position = view.hitTestIndex(x, y, childBounds);

          if (position != -1) {
            // The first frame that contains the point ends the search, whatever index it returns.
            break;
          }

          break;
        }
      }

      return position;
    } else {
      return -1;
    }
  }

  /**
   * do the same with findIndexAt but it contains the border
   */
  public boolean containsPoint(int x, int y, Rectangle bounds) {
    if (cellViews != null) {
      // find the table row which could hold a cell containing the point.
      for (int i = 0; i < cellViews.length; i++) {
        ChildView view = cellViews[i];

        // Uses the same left margin of toViewUnits(6) as findIndexAt, but only tests for
        // containment and runs no hit test.
        childBounds.x = bounds.x + view.getOffset(0) - toViewUnits(6);
        childBounds.y = bounds.y + view.getOffset(1);
        childBounds.width = view.getSize(0) + toViewUnits(6);
        childBounds.height = view.getSize(1);

        if (childBounds.contains(x, y)) {
          // Found the cell containing the given point.
          return true;
        }
      }
    }

    return false;
  }

  private int toViewUnits(int point) {
    // Scales a point value by the container's current scale, so the hit margins grow and shrink
    // with the zoom.
    return UnitConverter.toPointsScaled(point, getContainer().getScale());

  }

  /**
   * Returns the XML element represented by this view.
   */
  public Element getElement() {
    // The element comes from the layout, so every offset test in this view, such as containsOffset
    // and hasHeaderElement, is bounded by the layout's element.
    return ((BlockLayout)getLayout()).getElement();
  }

  /**
   * Whether the header or footer holds more than its one paragraph mark.
   */
  public boolean hasContent() {
    return ((BlockLayout)getLayout()).hasContent();
  }

  /** The page the header or footer is shown on. */
  private PageView3 getPageView() {
    ChildView v = getParent();
    // Walks up the parent chain and returns null when no PageView3 encloses this view.
    while (v != null && !(v instanceof PageView3)) {
      v = v.getParent();
    }
    return (PageView3) v;
  }

  /**
   * Returns the MessageFormat pattern for this block, chosen from root's document properties and
   * from this block's header or footer type.
   */
  abstract protected String getLabel(Element root);

  /**
   * {@inheritDoc}
   */
  public int adjustPosition(int position, Rectangle allocation, Bias bias,
    int[] state, int direction) {

    // Rows are used for a framed header element and frames for a framed footer paragraph;
    // Integer.MIN_VALUE from the child means no move, and the position is kept. When no child
    // holds the position, it is also returned unchanged.
    if (hasHeaderElement(position)) {

      for (int i = 0; i < cellViews.length; i++) {
        ChildView view = cellViews[i];
        if (view.containsPosition(position)) {
          // Found the child at the given offset.
          childBounds.x = allocation.x + view.getOffset(0);
          childBounds.y = allocation.y + view.getOffset(1);
          childBounds.width = view.getSize(0);
          childBounds.height = view.getSize(1);

          int result = view.navigateBackward(position, childBounds, bias, state, direction);

          return (result == Integer.MIN_VALUE) ? position : result;
        }
      }
    } else if (hasFooterElement(position)) {

      for (int i = 0; i < tableViews.length; i++) {
        ChildView view = tableViews[i];
        if (view.containsPosition(position)) {
          // Found the child at the given offset.
          childBounds.x = allocation.x + view.getOffset(0);
          childBounds.y = allocation.y + view.getOffset(1);
          childBounds.width = view.getSize(0);
          childBounds.height = view.getSize(1);

          int result = view.navigateBackward(position, childBounds, bias, state, direction);

          return (result == Integer.MIN_VALUE) ? position : result;
        }
      }
    } else {
      // Moves and resizes the caller's own rectangle to this view's place before delegating to the
      // base class.
      allocation.x += getOffset(0);
      allocation.y += getOffset(1);
      allocation.width = getSize(0);
      allocation.height = getSize(1);

      return super.adjustPosition(position, allocation, bias, state, direction);
    }

    return position;
  }

  /**
   * {@inheritDoc}
   */
  public int adjustIndexBackward(int position, Rectangle allocation, Bias bias,
    int[] state, int direction) {

    // Dispatches like adjustPosition but calls navigateForward on the child, treating
    // Integer.MIN_VALUE the same way.
    if (hasHeaderElement(position)) {
      for (int i = 0; i < cellViews.length; i++) {
        ChildView view = cellViews[i];

        if (view.containsPosition(position)) {
          // Found the child at the given offset.
          childBounds.x = allocation.x + view.getOffset(0);
          childBounds.y = allocation.y + view.getOffset(1);
          childBounds.width = view.getSize(0);
          childBounds.height = view.getSize(1);

          int result = view.navigateForward(position, childBounds, bias, state, direction);

          return (result == Integer.MIN_VALUE) ? position : result;
        }
      }
    } else if (hasFooterElement(position)) {
      for (int i = 0; i < tableViews.length; i++) {
        ChildView view = tableViews[i];

        if (view.containsPosition(position)) {
          childBounds.x = allocation.x + view.getOffset(0);
          childBounds.y = allocation.y + view.getOffset(1);
          childBounds.width = view.getSize(0);
          childBounds.height = view.getSize(1);

          int result = view.navigateForward(position, childBounds, bias, state, direction);

          return (result == Integer.MIN_VALUE) ? position : result;
        }
      }
    } else {
      // As in adjustPosition, the caller's rectangle is changed in place.
      allocation.x += getOffset(0);
      allocation.y += getOffset(1);
      allocation.width = getSize(0);
      allocation.height = getSize(1);

      return super.adjustIndexBackward(position, allocation, bias, state, direction);
    }

    return position;
  }

  /**
   * {@inheritDoc}
   */
  public int getFirstChildPosition(int position, Rectangle alloc, Bias bias,
    int[] biasret, int direction) {
    int index = 0;

    // Needs at least one child view; child 0 is asked for the start offset.
    ChildView view = getChildView(index);
    childBounds.x = alloc.x + view.getOffset(0);
    childBounds.y = alloc.y + view.getOffset(1);
    childBounds.width = view.getSize(0);
    childBounds.height = view.getSize(1);
    return view.getStartOffsetAt(position, alloc, bias, biasret, direction);
  }

  /**
   * {@inheritDoc}
   */
  public int getLastChildPosition(int position, Rectangle alloc, Bias bias,
    int[] biasret, int direction) {
    // Needs at least one child view; the last child is asked for the end offset.
    int index = getChildViewCount() - 1;

    ChildView view = getChildView(index);
    childBounds.x = alloc.x + view.getOffset(0);
    childBounds.y = alloc.y + view.getOffset(1);
    childBounds.width = view.getSize(0);
    childBounds.height = view.getSize(1);
    return view.getEndOffsetAt(position, alloc, bias, biasret, direction);
  }

  /**
   * {@inheritDoc}
   */
  public int getPreviousPosition(int position, Bias bias, int[] state,
    int direction) {

    if (hasHeaderElement(position) && cellViews != null) {
      for (int i = 0; i < cellViews.length; i ++) {
        if (cellViews[i].containsPosition(position)) {
          // Integer.MIN_VALUE from the row leaves the position as it is.
          int result = cellViews[i].getPreviousPosition(position, bias, state, direction);

          if (result != Integer.MIN_VALUE) {
            return result;
          }

          break;
        }
      }
      return position;
    } else if (hasFooterElement(position) && tableViews != null) {
      for (int i = 0; i < tableViews.length; i ++) {
        if (tableViews[i].containsPosition(position)) {
          // Integer.MIN_VALUE from a frame makes the search retry from the next position, position
          // + 1.
          int result = tableViews[i].getPreviousPosition(position, bias, state, direction);

          if (result != Integer.MIN_VALUE) {
            return result;
          }

          return getPreviousPosition(position + 1, bias, state, direction);
        }
      }
      return position;
    }

    return super.getPreviousPosition(position, bias, state, direction);
  }

  /**
   * {@inheritDoc}
   */
  public int getNextPosition(int position, Bias bias, int[] state, int direction) {

    if (hasHeaderElement(position) && cellViews != null) {
      for (int i = 0; i < cellViews.length; i ++) {
        if (cellViews[i].containsPosition(position)) {
          // Integer.MIN_VALUE from the child, or no child holding the position, leaves the
          // position as it is, for both rows and frames.
          int result = cellViews[i].getNextPosition(position, bias, state, direction);

          if (result != Integer.MIN_VALUE) {
            return result;
          }
          break;
        }
      }
      return position;
    } else if (hasFooterElement(position) && tableViews != null) {
      for (int i = 0; i < tableViews.length; i++) {
        if (tableViews[i].containsPosition(position)) {
          int result = tableViews[i].getNextPosition(position, bias, state, direction);

          if (result != Integer.MIN_VALUE) {
            return result;
          }
          break;
        }
      }
      return position;
    }

    return super.getNextPosition(position, bias, state, direction);
  }

  /**
   * {@inheritDoc}
   */
  public int getForwardOffset(int position, Bias[] spine, boolean forward) {

    // Rows or frames answer first. When that branch is taken and no child holds the position, it
    // is returned unchanged; otherwise a shape's text box or the base class decides.
    if (hasHeaderElement(position) && cellViews != null) {
      for (int i = 0; i < cellViews.length; i ++) {
        if (cellViews[i].containsPosition(position)) {
          return cellViews[i].getForwardOffset(position, spine, forward);
        }
      }
      return position;
    } else if (hasFooterElement(position) && tableViews != null) {
      for (int i = 0; i < tableViews.length; i ++) {
        if (tableViews[i].containsPosition(position)) {
          return tableViews[i].getForwardOffset(position, spine, forward);
        }
      }
      return position;
    }

    ChildView shape = findParagraphView(position); // a shape's view holds its text box's text, as in PageView3
    return shape != null ? shape.findNextPosition(position, spine, forward) : super.getForwardOffset(position, spine, forward);
  }

  /**
   * {@inheritDoc}
   */
  public int getBackwardOffset(int position, Bias[] spine, boolean forward) {

    // Mirrors getForwardOffset, moving backward through the same views.
    if (hasHeaderElement(position) && cellViews != null) {
      for (int i = 0; i < cellViews.length; i ++) {
        if (cellViews[i].containsPosition(position)) {
          return cellViews[i].getBackwardOffset(position, spine, forward);
        }
      }
      return position;
    } else if (hasFooterElement(position) && tableViews != null) {
      for (int i = 0; i < tableViews.length; i ++) {
        if (tableViews[i].containsPosition(position)) {
          return tableViews[i].getBackwardOffset(position, spine, forward);
        }
      }
      return position;
    }

    ChildView shape = findParagraphView(position); // a shape's view holds its text box's text, as in PageView3
    return shape != null ? shape.findPreviousPosition(position, spine, forward) : super.getBackwardOffset(position, spine, forward);
  }

  /**
   * Returns the cell rectangles of the selection at the given position.
   */
  protected int[] getSelectionBounds(int position) {
    ChildView view;

    // Outside a framed header, the child found by findChildIndex gives cell rectangles only if it
    // is a TableView, with its x origin at this view's offset plus the child's offset.
    if (!hasHeaderElement(position)) {
      int index = findChildIndex(position);
      if (index > -1) {
        view = getChildView(index);
        if (view instanceof TableView) {
          return ((TableView)view).getCellRects(position, getOffset(0)
            + view.getOffset(0));
        }
      }
    } else {
      if (DebugFlags.DEBUG_ENABLED) {
        DebugFlags.assertCondition(cellViews != null);
      }

      // Inside a framed header, each row holding the position is taken to be a TableView, and its
      // x origin is the row's own offset only; null is returned when nothing matches.
      for (int i = 0; i < cellViews.length; i ++) {
        view = cellViews[i];

        if (view.containsPosition(position)) {
          return ((TableView)view).getCellRects(position, view.getOffset(0));
        }
      }
    }
    return null;
  }

  /**
   * Fill up the hit spots which fall inside the rect of the child view.
   * 
   * @param position The document position to hit.
   * @param y The y position.
   * @param positions The PE who have all informations of the text you used and only the most important.
   * @return The PE object which have the location properties.
   */
  public LayoutSettings fillPositions(int position, int x, int y, LayoutSettings positions) {
    // Delegates to the child that holds the position; positions is filled in place and returned,
    // unchanged when no child matches.
    int index = findChildIndex(position);
    ChildView view;

    if (index >= 0) {
      view = getChildView(index);
      view.fillPosition(position, x + view.getOffset(1), 0, positions);

    }
    return positions;
  }

  /**
   * It is used for hit test function of HeaderFooterView2. it fill the pe with the location of the text next and previous text.
   */
  public LayoutSettings fillPositionsAt(int position, int x, LayoutSettings positions) {
    // Like fillPositions, but only the first row holding the position fills positions.
    if (cellViews != null) {
      ChildView view;
      for (int i = 0; i < cellViews.length; i ++) {
        if (cellViews[i].containsPosition(position)) {
          view = cellViews[i];
          view.fillPosition(position, x + view.getOffset(1), 0, positions);
          return positions;
        }
      }
    }
    return positions;
  }

  public int getIndexOf(int startOffset) {
    // Returns the child's own position index for startOffset, or -1 when no child holds that
    // offset.
    int index = findChildIndex(startOffset);
    if (index >= 0) {
      ChildView view = getChildView(index);
      return view.getChildPositionAt(startOffset);
    }
    return -1;
  }
}
