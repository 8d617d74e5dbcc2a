/*
 * Lays out one page on screen and on paper, and routes position and point queries to the right
 * part of it. Besides the body column views the base class creates, the page owns z-ordered
 * drawing views, wrap views, anchored views and one header and one footer view, all built by
 * createChildren and torn down by setParent(null). Paint and query methods pick a child group from
 * the document element found at a position, or from whether the pane is in header/footer mode,
 * then ask that child with a rectangle shifted by the child's offset. Almost every method writes
 * the inherited scratch rectangle tempRect, so a value read from it after calling another method
 * of this page may have been overwritten. selectAt and updateHandles store selection and handle
 * state that paint and hitTestPoint read later.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.drawing.DrawingObject;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.RectangleInfo;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.drawing.ZOrderUtil;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.SectionFormat;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.layout.ColumnLayout2;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.GraphicsUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A page view whose body columns are the base class's children, with the extra child groups below
 * kept in separate arrays outside that child list.
 */
public class PageView3 extends BaseView {
   /**
    * Fills the page shadow in paintPaper and draws the page outline in paintBackground.
    */
   public static final Color BORDER_COLOR = Color.BLACK;
   /**
    * Same value as the 45 that paintPaper divides by the painter's scale to offset the shadow
    * fill.
    */
   public static final int SHADOW_OFFSET = 45;
   /**
    * Views for the layout's item list after z-order sorting, so index j matches list index j; a
    * slot stays null where the list item is null. Painting walks the array forward, so later
    * entries paint over earlier ones.
    */
   private ChildView[] shapeViews;
   /**
    * Views built from the layout's tab nodes, one slot per node; painted last among the page
    * layers, so they sit on top of the body and the drawings.
    */
   private ChildView[] wrapViews;
   /**
    * Views built from the layout's shape nodes; getMinOffset also takes their start positions into
    * account.
    */
   private ChildView[] anchoredViews;
   /**
    * Built from the layout's start float; many methods cast it to HeaderFooterView2 and call it
    * without a null check.
    */
   private ChildView headerView;
   /**
    * Built from the layout's end float and used in the same way as headerView.
    */
   private ChildView footerView;
   /**
    * Set by updateHandles and cleared by clearSelection or by a selectAt miss; paint draws
    * handles, and hitTestPoint reports handle hits, only while it is true.
    */
   public boolean handlesShown = false;
   /**
    * Hit rectangle for the square at the selection's top left corner, in the same coordinates as
    * the selected element; built by updateHandles.
    */
   private Rectangle resizeHandle;
   /**
    * Hit rectangle for the small square at the selection's bottom right; built by updateHandles.
    */
   private Rectangle moveHandle;
   /**
    * Last element passed to select; only written in this class.
    */
   private ElementRun selection;
   /**
    * Result of the last selectAt, null on a miss; paint draws the handles around its rectangle.
    */
   RectangleInfo hitElement;
   /**
    * Same value as the 12 that paintHandles and updateHandles use for the square at the top left
    * corner.
    */
   public static final short HANDLE_SIZE = 12;
   /**
    * Same value as the 6 used for the small square at the bottom right.
    */
   public static final short SMALL_HANDLE_SIZE = 6;
   /**
    * Copied from the hit element's isFlagged() by selectAt; while true, paintHandles leaves out
    * the small bottom right square.
    */
   boolean selectionLocked = false;

   public PageView3(Layout node, ElementFormatInfo fmt) {
      super(node, fmt);
   }

   /**
    * This view's level is the constant 1.
    */
   protected int getLevel() {
      return 1;
   }

   /**
    * Detaching the page (parent null) releases every child group before the base class drops the
    * parent; attaching to a non-null parent only reaches super.setParent.
    */
   public void setParent(ChildView parent) {
      if (parent == null) {
         TextDocumentView rootView = this.getRootView();
         // The page is removed from the root view's shape view registry first, before its children
         // lose their parent.
         rootView.removeShapeView(this);
         // Each child is released only if it still names this page as parent, so a view already
         // moved to another page keeps its new parent.
         detachAll(this.shapeViews, this);
         detachAll(this.wrapViews, this);
         detachAll(this.anchoredViews, this);
         if (this.headerView != null) {
            ChildView chld = this.headerView.getParent();
            if (chld == this) {
               this.headerView.setParent((ChildView)null);
            }
         }

         if (this.footerView != null) {
            ChildView chld = this.footerView.getParent();
            if (chld == this) {
               this.footerView.setParent((ChildView)null);
            }
         }

         // Nulling the arrays makes the paint and lookup methods, which test them for null, act as
         // if the page had no extra children.
         this.shapeViews = null;
         this.wrapViews = null;
         this.anchoredViews = null;
         this.headerView = null;
         this.footerView = null;
      }

      super.setParent(parent);
   }

   /**
    * Lowest start position of the page: super's value, lowered by any anchored view that starts
    * earlier. Example: super gives 120 and anchored views start at 95 and 300, so 95 is returned.
    * Shape and wrap views are not considered.
    */
   public int getMinOffset() {
      int min = super.getMinOffset();
      if (this.anchoredViews != null) {
         for(int i = 0; i < this.anchoredViews.length; ++i) {
            if (this.anchoredViews[i].getMinOffset() < min) {
               min = this.anchoredViews[i].getMinOffset();
            }
         }
      }

      return min;
   }

   /**
    * Shared release loop for setParent; a null array is ignored and only views whose current
    * parent is the given view are reset.
    */
   private static void detachAll(ChildView[] views, ChildView parent) {
      if (views != null) {
         for(int i = 0; i < views.length; ++i) {
            ChildView v = views[i];
            ChildView chld = v.getParent();
            if (chld == parent) {
               v.setParent((ChildView)null);
            }
         }
      }

   }

   /**
    * super.createChildren runs first so the body columns exist; then each extra group is built
    * from the BlockLayout2 in turn, and every new view gets this page as parent.
    */
   protected void createChildren() {
      super.createChildren();
      BlockLayout2 node = (BlockLayout2)this.getLayout();
      int i = 0;
      Layout chldNode = null;
      ArrayList list = node.getItemList();
      if (list != null) {
         int size = list.size();
         if (size > 0) {
            // Sorting only matters for two or more items. The comparator follows the shape list of
            // the first sub-document's drawing group, and Collections.sort reorders the layout's
            // own list in place, so the layout keeps that order too.
            if (size > 1) {
               Collections.sort(list, ZOrderUtil.createComparator(((XMLDocument)this.getRootView().getDocument()).getSubDocument(0).getDrawingGroup().getShapeList()));
            }

            // Length equals the list size, null items included, so indices stay parallel to the
            // sorted list.
            this.shapeViews = new ChildView[size];

            for(int j = 0; j < size; ++j) {
               chldNode = (Layout)list.get(j);
               if (chldNode != null) {
                  this.shapeViews[j] = this.createView(chldNode, this.formatInfo);
                  this.shapeViews[j].setParent(this);
               }
            }
         }
      }

      // i is reused as the node count for this group and the next.
      Layout[] nodes = node.getTabNodes();
      if (nodes != null) {
         i = nodes.length;
         if (i > 0) {
            this.wrapViews = new ChildView[i];

            for(int j = 0; j < i; ++j) {
               chldNode = nodes[j];
               if (chldNode != null) {
                  this.wrapViews[j] = this.createView(chldNode, this.formatInfo);
                  this.wrapViews[j].setParent(this);
               }
            }
         }
      }

      nodes = node.getShapeNodes();
      if (nodes != null) {
         i = nodes.length;
         if (i > 0) {
            this.anchoredViews = new ChildView[i];

            for(int j = 0; j < i; ++j) {
               chldNode = nodes[j];
               if (chldNode != null) {
                  this.anchoredViews[j] = this.createView(chldNode, this.formatInfo);
                  this.anchoredViews[j].setParent(this);
               }
            }
         }
      }

      // The start float becomes the header view and the end float the footer view; a missing float
      // leaves the field null.
      BlockLayout headerFooter = node.getStartFloat();
      if (headerFooter != null) {
         this.headerView = this.createView(headerFooter, this.formatInfo);
         this.headerView.setParent(this);
      }

      headerFooter = node.getEndFloat();
      if (headerFooter != null) {
         this.footerView = this.createView(headerFooter, this.formatInfo);
         this.footerView.setParent(this);
      }

   }

   // Switches to half transparent painting; returns the composite to restore, or null when printing.
   private static Composite applyTransparency(Painter p) {
      // Printed output is never dimmed; null tells the caller there is no composite to restore.
      if (p.isPrinting()) {
         return null;
      } else {
         Composite oldComposite = p.getComposite();
         // Paints with alpha 0.5 over what is already drawn; the old composite is returned so the
         // caller can put it back.
         AlphaComposite newComposite = AlphaComposite.getInstance(3, 0.5F);
         p.setComposite(newComposite);
         return oldComposite;
      }
   }

   /**
    * Dims only in header/footer mode; paintLayers uses it so the body fades while the header and
    * footer are edited.
    */
   private Composite applyTransparencyIfEnabled(Painter p) {
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      return pane.getLayoutMode().isHeaderFooterMode() ? applyTransparency(p) : null;
   }

   /**
    * The reverse of applyTransparencyIfEnabled; paintHeaderFooter uses it so the header and footer
    * fade while the body is edited.
    */
   private Composite applyTransparencyUnlessEnabled(Painter p) {
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      return !pane.getLayoutMode().isHeaderFooterMode() ? applyTransparency(p) : null;
   }

   /**
    * The order matters: the paper first, since it fills the page white; then header/footer and
    * body layers on it; then the outline over them; handles last and only on screen.
    */
   public void paint(Painter p, Shape shape) {
      // A non-rectangle allocation is reduced to its bounding box; only its x and y are used as
      // the page origin below.
      Rectangle bounds = shape instanceof Rectangle ? (Rectangle)shape : shape.getBounds();
      this.paintPaper(p, bounds);
      this.paintHeaderFooter(p, bounds);
      this.paintLayers(p, bounds);
      this.paintBackground(p, bounds);
      if (this.handlesShown && this.hitElement != null && !p.isPrinting() && !p.isDirectPrinting()) {
         this.paintHandles(p, this.hitElement.getX(), this.hitElement.getY(), this.hitElement.getWidth(), this.hitElement.getHeight());
      }

   }

   /**
    * Draws, in pixels, a 12 pixel square ending at the element's top left corner, with a cross and
    * small end ticks inside it. Example: the corner at pixel (100, 50) gives the square from (88,
    * 38); the horizontal bar runs at y 44 from x 90 to 98 and the vertical bar at x 94 from y 40
    * to 48.
    */
   private void paintHandles(Painter p, int x, int y, int width, int height) {
      Graphics2D cg = p.getGraphics();
      float scale = p.getScale();
      int px = UnitConverter.toPixelsScaled(x, scale);
      int py = UnitConverter.toPixelsScaled(y, scale);
      cg.drawRect(px - 12, py - 12, 12, 12);
      cg.drawLine(px - 12 + 2, py - 6, px - 2, py - 6);
      cg.drawLine(px - 6, py - 12 + 2, px - 6, py - 2);
      // Two-pixel ticks across both ends of each bar, three pixels in from the square's sides.
      cg.drawLine(px - 12 + 3, py - 6 - 1, px - 12 + 3, py - 6 + 1);
      cg.drawLine(px - 3, py - 6 - 1, px - 3, py - 6 + 1);
      cg.drawLine(px - 6 - 1, py - 12 + 3, px - 6 + 1, py - 12 + 3);
      cg.drawLine(px - 6 - 1, py - 3, px - 6 + 1, py - 3);
      // The small square sits at the element's bottom edge, its x taken from the element's right
      // edge minus 105 document units, each part scaled to pixels separately.
      if (!this.selectionLocked) {
         cg.drawRect(UnitConverter.toPixelsScaled(x - 105, scale) + UnitConverter.toPixelsScaled(width, scale), py + UnitConverter.toPixelsScaled(height, scale), 6, 6);
      }

   }

   /**
    * Layer order, bottom to top: drawings behind text, body columns, drawings in front of text,
    * anchored views, wrap views. The composite is restored only if the dimming changed it.
    */
   private void paintLayers(Painter p, Rectangle bounds) {
      Composite oldComposite = this.applyTransparencyIfEnabled(p);
      this.paintInlineViews(p, bounds);
      this.paintBodyViews(p, bounds);
      this.paintFloatingViews(p, bounds);
      this.paintOverlayViews(p, bounds);
      this.paintWrapViews(p, bounds);
      if (oldComposite != null) {
         p.setComposite(oldComposite);
      }

   }

   /**
    * Nothing is painted for direct printing. The black fill is shifted by 45 divided by the
    * painter's scale before the white page is filled at the origin, so the black shows only as a
    * strip along the right and bottom edges. Example: bounds.x 100 at scale 2.0 gives a shadow x
    * of (int)(100 + 22.5) = 122.
    */
   private void paintPaper(Painter p, Rectangle bounds) {
      if (!p.isDirectPrinting()) {
         BlockLayout2 node = (BlockLayout2)this.getLayout();
         int w = node.getWidth();
         int h = node.getHeight();
         int top = node.getTopMargin();
         int right = node.getRightMargin();
         int bottom = node.getBottomMargin();
         int left = node.getLeftMargin();
         int x = bounds.x;
         int y = bounds.y;
         p.setColor(BORDER_COLOR);
         p.fillRect((int)((float)bounds.x + 45.0F / p.getScale()), (int)((float)bounds.y + 45.0F / p.getScale()), w, h);
         p.setColor(Color.white);
         p.fillRect(x, y, w, h);
         // Corner marks at the text area appear only on screen.
         if (!p.isPrinting()) {
            // corner marks of the text area
            x += left;
            // From here x, y, w and h describe the text area, not the page. Example: width 12240
            // with left and right margins of 1800 leaves w = 8640.
            y += top;
            w -= left + right;
            h -= top + bottom;
            p.setColor(Color.lightGray);
            int gap = 345;
            // Each mark is as long as its margin, but no longer than 345: a top margin of 200
            // gives 200, one of 1440 gives 345.
            int topGap = Math.min(gap, top);
            int rightGap = Math.min(gap, right);
            int bottomGap = Math.min(gap, bottom);
            int leftGap = Math.min(gap, left);
            // Top marks are drawn unless the header has content and the top margin is below the
            // start value; the cast expects the header view to exist whenever this test is
            // reached.
            if (top >= node.getStartX() || !((HeaderFooterView2)this.headerView).hasContent()) {
               // At the top left corner a mark runs up into the top margin and one runs left into
               // the left margin; the top right corner gets the mirror image.
               p.drawLine(x, y - topGap, x, y);
               p.drawLine(x - leftGap, y, x, y);
               p.drawLine(x + w, y - topGap, x + w, y);
               p.drawLine(x + w, y, x + w + rightGap, y);
            }

            // Bottom marks are drawn when the bottom margin exceeds the text height minus the end
            // value, or when the footer has no content; like the header test, this cast expects
            // the footer view to exist.
            if (bottom > h - node.getEndX() || !((HeaderFooterView2)this.footerView).hasContent()) {
               // Each bottom corner gets one mark down into the bottom margin and one out into the
               // side margin.
               p.drawLine(x, y + h, x, y + h + bottomGap);
               p.drawLine(x - leftGap, y + h, x, y + h);
               p.drawLine(x + w, y + h, x + w + rightGap, y + h);
               p.drawLine(x + w, y + h, x + w, y + h + bottomGap);
            }
         }

      }
   }

   /**
    * Paints each body column at the page origin plus its offset. The column is painted when there
    * is no clip, when it intersects the clip, or when the clip's top or bottom edge falls within
    * its vertical range. The last two cases also catch a clip of zero width, which
    * Rectangle.intersects never counts as intersecting.
    */
   private void paintBodyViews(Painter p, Rectangle bounds) {
      int i = this.getViewCount();
      int x = bounds.x;
      int y = bounds.y;
      Rectangle clipRect = p.getClipRect();

      for(int j = 0; j < i; ++j) {
         ChildView v = this.getView(j);
         this.tempRect.x = x + v.getOffset(0);
         this.tempRect.y = y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         if (clipRect == null || this.tempRect.intersects(clipRect) || this.tempRect.y <= clipRect.y && clipRect.y <= this.tempRect.y + this.tempRect.height || this.tempRect.y <= clipRect.y + clipRect.height && clipRect.y + clipRect.height <= this.tempRect.y + this.tempRect.height) {
            this.paintChild(p, this.tempRect, j);
         }
      }

      // A section that asks for a line between its columns (w:sep) gets one down the middle of
      // each gap between its columns, as high as the section.
      for(int j = 0; j < i; ++j) {
         if (this.getView(j).getLayout() instanceof ColumnLayout2) {
            ColumnLayout2 section = (ColumnLayout2)this.getView(j).getLayout();
            SectionFormat format = section.getSource();
            if (ElementProperties.getInsertLine(format.getElement().getAttributes())) {
               int top = y + this.getView(j).getOffset(1);
               p.setColor(Color.BLACK);
               for(int k = 1; k < format.getColumnCount(); ++k) {
                  // Each line lies halfway between the end of column k - 1 (its offset plus size)
                  // and the start of column k. Example: column 0 at offset 0 with size 4000 and
                  // column 1 at offset 4720 give (0 + 4000 + 4720) / 2 = 4360, plus the section
                  // view's x.
                  int lineX = x + this.getView(j).getOffset(0) + (section.getCellOffset(format, 0, k - 1)
                        + section.getCellSize(format, 0, k - 1) + section.getCellOffset(format, 0, k)) / 2;
                  // Each line runs from the section view's top down the section layout's full
                  // height.
                  p.drawLine(lineX, top, lineX, top + section.getHeight());
               }
            }
         }
      }

   }

   /**
    * The page outline is painted only on screen and after all layers, so content never covers it.
    */
   private void paintBackground(Painter p, Rectangle bounds) {
      if (!p.isPrinting()) {
         BlockLayout2 node = (BlockLayout2)this.getLayout();
         int w = node.getWidth();
         int h = node.getHeight();
         int x = bounds.x;
         int y = bounds.y;
         p.setColor(BORDER_COLOR);
         p.drawRect(x, y, w, h);
      }

   }

   /**
    * Paints the drawings that are not behind text, in array order, so later z-order entries end up
    * on top.
    */
   private void paintFloatingViews(Painter p, Rectangle bounds) {
      if (this.shapeViews != null) {
         int x = bounds.x;
         int y = bounds.y;
         Rectangle clipRect = p.getClipRect();

         for(int i = 0; i < this.shapeViews.length; ++i) {
            ChildView v = this.shapeViews[i];
            DrawingObjectLayout shapeNode = (DrawingObjectLayout)v.getLayout();
            DrawingObject shape = shapeNode.getShape();
            if (!GraphicsUtil.isBehindText(shape)) {
               this.tempRect.x = x + v.getOffset(0);
               this.tempRect.y = y + v.getOffset(1);
               // Width and height are kept at 1 or more, so a zero-size view still has an area for
               // the clip test.
               this.tempRect.width = Math.max(v.getSpan(0), 1);
               this.tempRect.height = Math.max(v.getSpan(1), 1);
               // A copy is kept before tempRect is enlarged below; the view is painted into this
               // unenlarged rectangle.
               Rectangle r0 = new Rectangle(this.tempRect);
               // The drawing's bounds come from the drawing container of section view 0 and are
               // scaled with the painter's scale.
               Rectangle r = UnitConverter.toPointsScaled(((DrawingContainerView)this.getRootView().getSectionView(0)).getBounds(shape), p.getScale());
               // When the drawing is larger than its view, the test rectangle grows by the excess
               // on every side. Example: a view 100 wide and drawing bounds 140 wide give dw = 40,
               // so the test spans from x - 40 with width 180.
               int dw = Math.max(r.width - this.tempRect.width, 0);
               int dh = Math.max(r.height - this.tempRect.height, 0);
               if (dw > 0 || dh > 0) {
                  this.tempRect.x -= dw;
                  this.tempRect.y -= dh;
                  this.tempRect.width += 2 * dw;
                  this.tempRect.height += 2 * dh;
               }

               if (clipRect == null || this.tempRect.intersects(clipRect)) {
                  v.paint(p, r0);
               }
            }
         }
      }

   }

   /**
    * Same clip test and painting as paintFloatingViews, but for drawings behind text; paintLayers
    * calls it before the body columns, so the text paints over them.
    */
   private void paintInlineViews(Painter p, Rectangle bounds) {
      if (this.shapeViews != null) {
         int x = bounds.x;
         int y = bounds.y;
         Rectangle clipRect = p.getClipRect();

         for(int i = 0; i < this.shapeViews.length; ++i) {
            ChildView v = this.shapeViews[i];
            DrawingObjectLayout shapeNode = (DrawingObjectLayout)v.getLayout();
            DrawingObject shape = shapeNode.getShape();
            if (GraphicsUtil.isBehindText(shape)) {
               this.tempRect.x = x + v.getOffset(0);
               this.tempRect.y = y + v.getOffset(1);
               this.tempRect.width = Math.max(v.getSpan(0), 1);
               this.tempRect.height = Math.max(v.getSpan(1), 1);
               Rectangle r0 = new Rectangle(this.tempRect);
               Rectangle r = UnitConverter.toPointsScaled(((DrawingContainerView)this.getRootView().getSectionView(0)).getBounds(shape), p.getScale());
               int dw = Math.max(r.width - this.tempRect.width, 0);
               int dh = Math.max(r.height - this.tempRect.height, 0);
               if (dw > 0 || dh > 0) {
                  this.tempRect.x -= dw;
                  this.tempRect.y -= dh;
                  this.tempRect.width += 2 * dw;
                  this.tempRect.height += 2 * dh;
               }

               if (clipRect == null || this.tempRect.intersects(clipRect)) {
                  v.paint(p, r0);
               }
            }
         }
      }

   }

   /**
    * Wrap views are painted at their offset rectangle with no clip test.
    */
   private void paintWrapViews(Painter p, Rectangle bounds) {
      if (this.wrapViews != null) {
         int x = bounds.x;
         int y = bounds.y;

         for(int i = 0; i < this.wrapViews.length; ++i) {
            ChildView v = this.wrapViews[i];
            this.tempRect.x = x + v.getOffset(0);
            this.tempRect.y = y + v.getOffset(1);
            this.tempRect.width = v.getSpan(0);
            this.tempRect.height = v.getSpan(1);
            bounds.intersection(this.tempRect);
            v.paint(p, this.tempRect);
         }
      }

   }

   /**
    * Anchored views are painted at their offset rectangle with no clip test.
    */
   private void paintOverlayViews(Painter p, Rectangle bounds) {
      if (this.anchoredViews != null) {
         int x = bounds.x;
         int y = bounds.y;

         for(int i = 0; i < this.anchoredViews.length; ++i) {
            ChildView v = this.anchoredViews[i];
            this.tempRect.x = x + v.getOffset(0);
            this.tempRect.y = y + v.getOffset(1);
            this.tempRect.width = v.getSpan(0);
            this.tempRect.height = v.getSpan(1);
            v.paint(p, this.tempRect);
         }
      }

   }

   /**
    * Dims the header and footer unless the pane is in header/footer mode; the composite is
    * restored at the end.
    */
   private void paintHeaderFooter(Painter p, Rectangle bounds) {
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      BlockLayout2 node = (BlockLayout2)this.getLayout();
      Composite oldComposite = this.applyTransparencyUnlessEnabled(p);
      int x = bounds.x;
      int y = bounds.y;
      Rectangle clipRect = p.getClipRect();
      if (this.headerView != null) {
         int top = node.getTopMargin();
         this.tempRect.x = x + this.headerView.getOffset(0);
         this.tempRect.y = y + this.headerView.getOffset(1);
         this.tempRect.width = this.headerView.getSpan(0);
         // The header area reaches at least down to the top margin. Example: top margin 1440,
         // header offset 720 and header span 400 give a height of max(400, 720) = 720.
         this.tempRect.height = Math.max(this.headerView.getSpan(1), top - this.headerView.getOffset(1));
         if (clipRect == null || this.tempRect.intersects(clipRect)) {
            this.headerView.paint(p, this.tempRect);
         }

         // Page numbers are drawn into the header's rectangle only in header/footer mode and only
         // on screen.
         if (pane.getLayoutMode().isHeaderFooterMode() && !p.isPrinting()) {
            ((HeaderFooterView2)this.headerView).paintPageNumber(p, this.tempRect);
         }

         ((HeaderFooterView2)this.headerView).paintCellViews(p, bounds);
         ((HeaderFooterView2)this.headerView).paintParagraphViews(p, bounds);
         ((HeaderFooterView2)this.headerView).paintTableViews(p, bounds);
      }

      if (this.footerView != null) {
         this.tempRect.x = x + this.footerView.getOffset(0);
         this.tempRect.y = y + this.footerView.getOffset(1);
         this.tempRect.width = this.footerView.getSpan(0);
         // The footer area runs from its offset to 20 units above the page's end. Example: a page
         // span of 15840 and a footer offset of 15000 give 820.
         this.tempRect.height = this.getSpan(1) - this.footerView.getOffset(1) - 20;
         if (clipRect == null || this.tempRect.intersects(clipRect)) {
            this.footerView.paint(p, this.tempRect);
         }

         if (pane.getLayoutMode().isHeaderFooterMode() && !p.isPrinting()) {
            ((HeaderFooterView2)this.footerView).paintPageNumber(p, this.tempRect);
         }

         ((HeaderFooterView2)this.footerView).paintCellViews(p, bounds);
         ((HeaderFooterView2)this.footerView).paintParagraphViews(p, bounds);
         ((HeaderFooterView2)this.footerView).paintTableViews(p, bounds);
      }

      if (oldComposite != null) {
         p.setComposite(oldComposite);
      }

   }

   /**
    * Shape views are asked first, but only when a text frame element holds pos. Anchored views are
    * asked next, and one that also holds pos replaces the shape view's result. A null result, or
    * one with zero height, falls back to super. Children and super are always asked with direction
    * false.
    */
   public Shape getShape(int pos, Shape a, Bias b, boolean direction) throws XmlException {
      Shape result = null;
      int i;
      ChildView v;
      Rectangle r;
      if (this.shapeViews != null) {
         // In each loop only the first view that qualifies is asked.
         r = a instanceof Rectangle ? (Rectangle)a : a.getBounds();
         v = null;

         for(i = 0; i < this.shapeViews.length; ++i) {
            v = this.shapeViews[i];
            // a shape's view holds its text box's text; a drawing's start (its object character) is in the line
            if (v.containsPosition(pos) && ElementUtils.findElement(this.getRootView().getDocumentInfo().rootElement, pos, ElementUtils.TEXT_FRAME) != null) {
               this.tempRect.x = r.x + v.getOffset(0);
               this.tempRect.y = r.y + v.getOffset(1);
               this.tempRect.width = v.getSpan(0);
               this.tempRect.height = v.getSpan(1);
               result = v.getShape(pos, this.tempRect, b, false);
               break;
            }
         }
      }

      if (this.anchoredViews != null) {
         r = a instanceof Rectangle ? (Rectangle)a : a.getBounds();
         v = null;

         for(i = 0; i < this.anchoredViews.length; ++i) {
            v = this.anchoredViews[i];
            if (v.containsPosition(pos)) {
               System.out.println(1);
               this.tempRect.x = r.x + v.getOffset(0);
               this.tempRect.y = r.y + v.getOffset(1);
               this.tempRect.width = v.getSpan(0);
               this.tempRect.height = v.getSpan(1);
               result = v.getShape(pos, this.tempRect, b, false);
               break;
            }
         }
      }

      if (result == null || result.getBounds().height == 0) {
         result = super.getShape(pos, a, b, false);
      }

      return result;
   }

   /**
    * Asks the header, then the footer. A view counts as holding pos when it contains it, or when
    * pos equals its last offset with backward bias, so a caret at the very end still resolves.
    * Returns null when neither view holds pos.
    */
   protected Shape getHeaderFooterShape(int pos, Shape a, Bias b, boolean direction) throws XmlException {
      Shape result = null;
      Rectangle r = a instanceof Rectangle ? (Rectangle)a : a.getBounds();
      // Header and footer element positions go to the HeaderFooterView2 lookups with the page
      // rectangle; other positions go to the view's own getShape with its offset rectangle.
      if (this.headerView != null && (this.headerView.containsPosition(pos) || this.headerView.getMaxOffset() == pos && b == Bias.BACKWARD)) {
         if (this.headerView.hasHeaderElement(pos)) {
            result = ((HeaderFooterView2)this.headerView).getShapeAt(pos, r, b, direction);
         } else if (this.headerView.hasFooterElement(pos)) {
            result = ((HeaderFooterView2)this.headerView).getFooterShapeAt(pos, r, b, direction);
         } else {
            this.tempRect.x = r.x + this.headerView.getOffset(0);
            this.tempRect.y = r.y + this.headerView.getOffset(1);
            this.tempRect.width = this.headerView.getSpan(0);
            this.tempRect.height = this.headerView.getSpan(1);
            result = this.headerView.getShape(pos, this.tempRect, b, direction);
         }
      } else if (this.footerView != null && (this.footerView.containsPosition(pos) || this.footerView.getMaxOffset() == pos && b == Bias.BACKWARD)) {
         if (this.footerView.hasHeaderElement(pos)) {
            result = ((HeaderFooterView2)this.footerView).getShapeAt(pos, r, b, direction);
         } else if (this.footerView.hasFooterElement(pos)) {
            result = ((HeaderFooterView2)this.footerView).getFooterShapeAt(pos, r, b, direction);
         } else {
            this.tempRect.x = r.x + this.footerView.getOffset(0);
            this.tempRect.y = r.y + this.footerView.getOffset(1);
            this.tempRect.width = this.footerView.getSpan(0);
            this.tempRect.height = this.footerView.getSpan(1);
            result = this.footerView.getShape(pos, this.tempRect, b, direction);
         }
      }

      return result;
   }

   /**
    * Outside header/footer mode the order is wrap views, shape views with text boxes, anchored
    * views, then super; each stage runs only while pos is still negative, so a child that returns
    * -1 lets the next stage try. In header/footer mode direction 3 asks only the header, 4 only
    * the footer, and any other value asks both.
    */
   public int hitTestPosition(float x, float y, Shape a, Bias[] biasReturn, int direction) {
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      Rectangle r = a instanceof Rectangle ? (Rectangle)a : a.getBounds();
      int pos = -1;
      int i;
      ChildView view;
      if (!pane.getLayoutMode().isHeaderFooterMode()) {
         if (pos < 0 && this.wrapViews != null) {
            view = null;

            for(i = 0; i < this.wrapViews.length; ++i) {
               view = this.wrapViews[i];
               this.tempRect.x = r.x + view.getOffset(0);
               this.tempRect.y = r.y + view.getOffset(1);
               this.tempRect.width = view.getSpan(0);
               this.tempRect.height = view.getSpan(1);
               if (this.tempRect.contains(x, y)) {
                  pos = view.hitTestPosition(x, y, this.tempRect, biasReturn, direction);
                  break;
               }
            }
         }

         if (pos < 0 && this.shapeViews != null) {
            view = null;
            // Shape views are scanned from the last entry down, so the drawing on top in z-order
            // wins a point shared by several.
            i = this.shapeViews.length - 1;

            while(true) {
               if (i < 0) {
                  break;
               }

               view = this.shapeViews[i];
               // Only drawings with a text box take part in the test; the cast expects each shape
               // view to be a ColumnView.
               DrawingObject drawing = ((DrawingObjectLayout)((ColumnView)view).getLayout()).getShape();
               if (drawing.getTextBox() != null) {
                  this.tempRect.x = r.x + view.getOffset(0);
                  this.tempRect.y = r.y + view.getOffset(1);
                  this.tempRect.width = view.getSpan(0);
                  this.tempRect.height = view.getSpan(1);
                  if (this.tempRect.contains(x, y)) {
                     pos = view.hitTestPosition(x, y, this.tempRect, biasReturn, direction);
                     break;
                  }
               }

               --i;
            }
         }

         if (pos < 0 && this.anchoredViews != null) {
            view = null;
            // direction 5 widens the hit area around anchored views
            boolean isMapped = direction == 5;

            for(i = 0; i < this.anchoredViews.length; ++i) {
               view = this.anchoredViews[i];
               this.tempRect.x = r.x + view.getOffset(0) - (isMapped ? this.scaleToView(4) : 0);
               this.tempRect.y = r.y + view.getOffset(1) - (isMapped ? this.scaleToView(4) : 0);
               this.tempRect.width = view.getSpan(0) + (isMapped ? this.scaleToView(4) * 2 : 0);
               this.tempRect.height = view.getSpan(1) + (isMapped ? this.scaleToView(4) * 2 : 0);
               if (this.tempRect.contains(x, y)) {
                  if (isMapped) {
                     this.tempRect.x = r.x + view.getOffset(0);
                     this.tempRect.y = r.y + view.getOffset(1);
                     this.tempRect.width = view.getSpan(0);
                     this.tempRect.height = view.getSpan(1);
                     // For the widened test the child is asked at its own top left corner instead
                     // of at the point, so a click in the margin around the view still resolves
                     // inside it.
                     pos = view.hitTestPosition(this.tempRect.x, this.tempRect.y, this.tempRect, biasReturn, direction);
                  } else {
                     pos = view.hitTestPosition(x, y, this.tempRect, biasReturn, direction);
                  }
                  break;
               }
            }
         }

         if (pos < 0) {
            pos = super.hitTestPosition(x, y, a, biasReturn, direction);
         }

         return pos;
      } else if (direction == 3) {
         pos = ((HeaderFooterView2)this.headerView).findChildAt(x, y, r, biasReturn);
         if (pos > -1) {
            return pos;
         } else {
            pos = this.hitPositionInChildPoint(this.headerView, x, y, r, biasReturn);
            return pos;
         }
      } else if (direction == 4) {
         pos = ((HeaderFooterView2)this.footerView).findChildAt(x, y, r, biasReturn);
         if (pos > -1) {
            return pos;
         } else {
            pos = this.hitPositionInChildPoint(this.footerView, x, y, r, biasReturn);
            return pos;
         }
      } else {
         pos = ((HeaderFooterView2)this.headerView).findChildAt(x, y, r, biasReturn);
         if (pos > -1) {
            return pos;
         } else {
            pos = ((HeaderFooterView2)this.footerView).findChildAt(x, y, r, biasReturn);
            if (pos > -1) {
               return pos;
            } else {
               pos = ((HeaderFooterView2)this.headerView).findFooterChildAt(x, y, r, biasReturn, direction);
               if (pos > -1) {
                  return pos;
               } else {
                  pos = ((HeaderFooterView2)this.footerView).findFooterChildAt(x, y, r, biasReturn, direction);
                  if (pos > -1) {
                     return pos;
                  } else {
                     // Header child lookups go first, then footer, then the two findFooterChildAt
                     // lookups, and last the half split of the page. Example: r.y 0 and height
                     // 15840 send y = 7920 to the header and y = 7921 to the footer.
                     return y <= r.y + r.height / 2 ? this.hitPositionInChildPoint(this.headerView, x, y, r, biasReturn) : this.hitPositionInChildPoint(this.footerView, x, y, r, biasReturn);
                  }
               }
            }
         }
      }
   }

   /**
    * Hit test in a child's offset rectangle; direction is always -1 here, whatever the caller had.
    */
   private int hitPositionInChildPoint(ChildView v, float x, float y, Rectangle r, Bias[] biasReturn) {
      this.tempRect.x = r.x + v.getOffset(0);
      this.tempRect.y = r.y + v.getOffset(1);
      this.tempRect.width = v.getSpan(0);
      this.tempRect.height = v.getSpan(1);
      return v.hitTestPosition(x, y, this.tempRect, biasReturn, -1);
   }

   /**
    * Any wrap view that contains pos counts as wrapped; only when none does is super asked.
    */
   protected boolean isWrapped(int pos) {
      if (this.wrapViews != null) {
         ChildView v = null;

         for(int i = 0; i < this.wrapViews.length; ++i) {
            v = this.wrapViews[i];
            if (v.containsPosition(pos)) {
               return true;
            }
         }
      }

      return super.isWrapped(pos);
   }

   /**
    * Layer hits (wrap views, handles, header and footer children) take priority over ordinary
    * content hits.
    */
   public ElementRun hitTestElement(float x, float y, Shape a, Bias[] biasReturn) {
      ElementRun element = this.hitTestLayers(x, y, a, biasReturn);
      if (element != null) {
         return element;
      } else {
         return this.hitTestContent(x, y, a, biasReturn);
      }
   }

   /**
    * The handle rectangles are rebuilt before the element is stored as the selection.
    */
   private void select(RectangleInfo element) {
      this.updateHandles(element.getX(), element.getY(), element.getWidth(), element.getHeight());
      this.selection = element;
   }

   /**
    * The resize square ends at the element's top left corner; the move square sits at its bottom
    * edge, 105 units left of its right edge. Both sizes are converted with the root view's
    * getHeight value as the scale, as scaleToView does.
    */
   private void updateHandles(int x, int y, int width, int height) {
      this.handlesShown = true;
      float scale = this.getRootView().getHeight();
      int resizeSize = UnitConverter.toPointsScaled(12, scale);
      int moveSize = UnitConverter.toPointsScaled(6, scale);
      this.resizeHandle = new Rectangle(x - resizeSize, y - resizeSize, resizeSize, resizeSize);
      this.moveHandle = new Rectangle(x + width - 105, y + height, moveSize, moveSize);
   }

   /**
    * Outside header/footer mode wrap views are tested first, each extended six scaled units to the
    * left, so a click just left of one still selects from it. The extension is removed before the
    * view is asked. The first wrap view whose area holds the point ends the call, even when it
    * selects nothing; that path leaves handlesShown and selectionLocked as they were.
    */
   public RectangleInfo selectAt(float x, float y, Shape a, Bias[] biasReturn) {
      Rectangle r = a instanceof Rectangle ? (Rectangle)a : a.getBounds();
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      ChildView view;
      int i;
      if (!pane.getLayoutMode().isHeaderFooterMode() && this.wrapViews != null) {
         view = null;

         for(i = 0; i < this.wrapViews.length; ++i) {
            view = this.wrapViews[i];
            this.tempRect.x = r.x + view.getOffset(0) - this.scaleToView(6);
            this.tempRect.y = r.y + view.getOffset(1);
            this.tempRect.width = view.getSpan(0) + this.scaleToView(6);
            this.tempRect.height = view.getSpan(1);
            if (this.tempRect.contains(x, y)) {
               this.tempRect.x += this.scaleToView(6);
               this.tempRect.width -= this.scaleToView(6);
               this.hitElement = (RectangleInfo)view.hitTestSelectable(x, y, this.tempRect, biasReturn);
               if (this.hitElement != null) {
                  this.select(this.hitElement);
               }

               return this.hitElement;
            }
         }
      }

      // Otherwise the whole page is searched; a hit selects the element and takes its lock state
      // from isFlagged, and a miss hides the handles.
      this.hitElement = (RectangleInfo)this.hitTestSelectable(x, y, r, biasReturn);
      if (this.hitElement != null && this.hitElement instanceof RectangleInfo) {
         this.select(this.hitElement);
         this.selectionLocked = this.hitElement.isFlagged();
      } else {
         this.handlesShown = false;
      }

      return this.hitElement;
   }

   /**
    * Only hides the handles; the handle rectangles and hitElement stay, but hitTestPoint ignores
    * the rectangles while handlesShown is false.
    */
   public void clearSelection() {
      this.handlesShown = false;
   }

   /**
    * Shape views with a wrap type other than 3 are tested before the body children. Each test uses
    * a clone, so a failed test leaves a alone. On a hit, a itself is rewritten to the child's
    * allocation, which is how the caller learns the child rectangle.
    */
   protected ChildView findChildAt(int x, int y, Rectangle a) {
      if (this.shapeViews != null) {
         ChildView v = null;

         for(int i = 0; i < this.shapeViews.length; ++i) {
            v = this.shapeViews[i];
            int wType = ((DrawingObjectLayout)v.getLayout()).getWrapType();
            if (wType != 3) {
               Rectangle rc = (Rectangle)a.clone();
               rc.x += v.getOffset(0);
               rc.y += v.getOffset(1);
               rc.width = v.getSpan(0);
               rc.height = v.getSpan(1);
               if (rc.contains(x, y)) {
                  a.x += v.getOffset(0);
                  a.y += v.getOffset(1);
                  a.width = v.getSpan(0);
                  a.height = v.getSpan(1);
                  return v;
               }
            }
         }
      }

      return super.findChildAt(x, y, a);
   }

   /**
    * A position at a block start goes to the first column that accepts it as a start, scanning
    * forward. A block end goes to the last column that accepts it as an end, scanning backward.
    * Either returns -1 when no column accepts; other positions go to super.
    */
   protected int findIndexForPosition(int pos) {
      TextDocumentView docView = this.getRootView();
      if (ElementUtils.findElement(docView.getDocumentInfo().rootElement, pos, ElementUtils.BLOCK_START) != null) {
         for(int i = 0; i < this.getViewCount(); ++i) {
            if (this.getView(i).acceptsStart(pos)) {
               return i;
            }
         }

         return -1;
      } else if (ElementUtils.findElement(docView.getDocumentInfo().rootElement, pos, ElementUtils.BLOCK_END) != null) {
         for(int i = this.getViewCount() - 1; i >= 0; --i) {
            if (this.getView(i).acceptsEnd(pos)) {
               return i;
            }
         }

         return -1;
      } else {
         return super.findIndexForPosition(pos);
      }
   }

   /**
    * Returns null when there are no wrap views, when none holds pos, or when the child's getShape
    * throws; the exception is printed, not passed on.
    */
   protected Shape getChildShape(int pos, Shape a, Bias b, boolean direction) {
      if (this.wrapViews == null) {
         return null;
      } else {
         ChildView v = this.findWrapViewForPosition(pos);
         if (v != null) {
            Rectangle r = a instanceof Rectangle ? (Rectangle)a : a.getBounds();
            this.tempRect.x = r.x + v.getOffset(0);
            this.tempRect.y = r.y + v.getOffset(1);
            this.tempRect.width = v.getSpan(0);
            this.tempRect.height = v.getSpan(1);

            try {
               return v.getShape(pos, this.tempRect, b, direction);
            } catch (XmlException e) {
               e.printStackTrace();
            }
         }

         return null;
      }
   }

   /**
    * The anchored-view counterpart of getChildShape, with the same null and exception handling.
    */
   protected Shape getAnchoredShape(int pos, Shape a, Bias b, boolean direction) {
      if (this.anchoredViews == null) {
         return null;
      } else {
         ChildView v = this.findAnchoredViewForPosition(pos);
         if (v != null) {
            Rectangle r = a instanceof Rectangle ? (Rectangle)a : a.getBounds();
            this.tempRect.x = r.x + v.getOffset(0);
            this.tempRect.y = r.y + v.getOffset(1);
            this.tempRect.width = v.getSpan(0);
            this.tempRect.height = v.getSpan(1);

            try {
               return v.getShape(pos, this.tempRect, b, direction);
            } catch (XmlException e) {
               e.printStackTrace();
            }
         }

         return null;
      }
   }

   /**
    * Picks a route from the element at pos: header/footer, table row with table properties,
    * drawing, then text frame with frame properties; any other position goes to the body column
    * for pos. A drawing with no shape view holding pos drops through to the later tests. pos is
    * returned unchanged when no column is found.
    */
   public int hitPosition(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      TextDocumentView rootView = this.getRootView();
      Element wpRun = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.HEADER_FOOTER);
      if (wpRun != null) {
         return this.hitPositionInWrap(pos, a, b, bias, direction);
      }

      Element tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TABLE_ROW);
      if (tRow != null && ElementProperties.getTableProps(tRow.getAttributes()) != null) {
         return this.hitPositionInAnchor(pos, a, b, bias, direction);
      }

      if (ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.DRAWING) != null) {
         ChildView v = this.findShapeViewForPosition(pos);
         if (v != null) {
            return this.hitPositionInChild(v, pos, a, b, bias, direction);
         }
      }

      Element shape = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TEXT_FRAME);
      if (shape != null && ElementProperties.getFrameProps(shape.getAttributes()) != null) {
         return this.hitPositionInChildElement(this.findAnchoredViewForPosition(pos), pos, a, b, bias, direction, shape);
      }

      // Integer.MIN_VALUE from a column means it could not answer inside itself. The previous
      // column is then entered at pos's visual x through hitPositionInBody. When a child leaves a
      // positive bias[1], that value is used as the y for finding a wrap view above, which takes
      // the answer instead.
      int leaf = this.getViewIndex(pos, b);
      if (leaf > -1) {
         ChildView v = this.getView(leaf);
         this.tempRect.x = a.x + v.getOffset(0);
         this.tempRect.y = a.y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         int retval = v.hitPosition(pos, this.tempRect, b, bias, direction);
         if (retval == Integer.MIN_VALUE) {
            int x = this.getVisualX(pos);
            if (leaf > 0) {
               v = this.getView(leaf - 1);
               this.tempRect.x = a.x + v.getOffset(0);
               this.tempRect.y = a.y + v.getOffset(1);
               this.tempRect.width = v.getSpan(0);
               this.tempRect.height = v.getSpan(1);
               retval = v.hitPositionInBody(x, this.tempRect, b, bias, direction);
               if (bias[1] > 0) {
                  v = this.findWrapViewAbove(x, bias[1], a);
                  if (v != null) {
                     this.tempRect.x = a.x + v.getOffset(0);
                     this.tempRect.y = a.y + v.getOffset(1);
                     this.tempRect.width = v.getSpan(0);
                     this.tempRect.height = v.getSpan(1);
                     return v.hitPositionInBody(x, this.tempRect, b, bias, direction);
                  }
               }

               return retval;
            }

            // With no previous column and direction -1, a wrap view above the first column's top,
            // at the same visual x, is tried before MIN_VALUE is passed up.
            if (direction == -1) {
               v = this.findWrapViewAbove(x, a.y + this.getView(0).getOffset(1), a);
               if (v != null) {
                  this.tempRect.x = a.x + v.getOffset(0);
                  this.tempRect.y = a.y + v.getOffset(1);
                  this.tempRect.width = v.getSpan(0);
                  this.tempRect.height = v.getSpan(1);
                  return v.hitPositionInBody(x, this.tempRect, b, bias, direction);
               }
            }

            return Integer.MIN_VALUE;
         }

         if (bias[1] > 0) {
            int x = this.getVisualX(pos);
            v = this.findWrapViewAbove(x, bias[1], a);
            if (v != null) {
               this.tempRect.x = a.x + v.getOffset(0);
               this.tempRect.y = a.y + v.getOffset(1);
               this.tempRect.width = v.getSpan(0);
               this.tempRect.height = v.getSpan(1);
               return v.hitPositionInBody(x, this.tempRect, b, bias, direction);
            }
         }

         return retval;
      }

      return pos;
   }

   /**
    * The footer is checked before the header, and both get the page rectangle itself, not an
    * offset one. A failed footer answer with direction -1 moves into the header's body at pos's
    * visual x; any other direction falls back to the footer's boundary position. For the header
    * only direction 3 gets the boundary fallback.
    */
   private int hitPositionInWrap(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      if (this.footerView.containsPosition(pos)) {
         this.tempRect.x = a.x;
         this.tempRect.y = a.y;
         this.tempRect.width = a.width;
         this.tempRect.height = a.height;
         int retval = this.footerView.hitPosition(pos, this.tempRect, b, bias, direction);
         if (retval == Integer.MIN_VALUE) {
            if (direction == -1) {
               if (this.headerView != null) {
                  this.tempRect.x = a.x + this.headerView.getOffset(0);
                  this.tempRect.y = a.y + this.headerView.getOffset(1);
                  this.tempRect.width = this.headerView.getSpan(0);
                  this.tempRect.height = this.headerView.getSpan(1);
                  retval = this.headerView.hitPositionInBody(this.getVisualX(pos), this.tempRect, b, bias, direction);
                  return retval;
               }

               return Integer.MIN_VALUE;
            }

            retval = this.footerView.getBoundaryPositionBefore(-1, bias, direction);
         }

         return retval;
      } else if (this.headerView.containsPosition(pos)) {
         this.tempRect.x = a.x;
         this.tempRect.y = a.y;
         this.tempRect.width = a.width;
         this.tempRect.height = a.height;
         int retval = this.headerView.hitPosition(pos, this.tempRect, b, bias, direction);
         if (retval == Integer.MIN_VALUE && direction == 3) {
            retval = this.headerView.getBoundaryPositionBefore(-1, bias, direction);
         }

         return retval;
      } else {
         return pos;
      }
   }

   /**
    * When the wrap view holding pos cannot answer, y is set to the wrap view's top and the column
    * with the largest backward distance from that point is entered from below. MIN_VALUE is
    * returned when no column reports a distance, and pos when no wrap view holds pos.
    */
   private int hitPositionInAnchor(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      ChildView v = this.findWrapViewForPosition(pos);
      if (v != null) {
         this.tempRect.x = a.x + v.getOffset(0);
         this.tempRect.y = a.y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         int retval = v.hitPosition(pos, this.tempRect, b, bias, direction);
         if (retval == Integer.MIN_VALUE) {
            int x = this.getVisualX(pos);
            int y = a.y + v.getOffset(1);
            int[] tmp = this.findFarthestColumn(x, y, a);
            if (tmp[1] > -1) {
               CompositeView column = (CompositeView)this.getView(tmp[1]);
               this.tempRect.x = a.x + column.getOffset(0);
               this.tempRect.y = a.y + column.getOffset(1);
               this.tempRect.width = column.getSpan(0);
               this.tempRect.height = column.getSpan(1);
               retval = column.enterFromBelow(x, y, this.tempRect, b, bias);
            } else {
               retval = Integer.MIN_VALUE;
            }
         }

         return retval;
      } else {
         return pos;
      }
   }

   /**
    * Forward counterpart of hitPositionInAnchor: y is the wrap view's bottom, the column with the
    * smallest forward distance is chosen and entered from above.
    */
   private int hitPositionInWrapRows(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      ChildView v = this.findWrapViewForPosition(pos);
      if (v != null) {
         this.tempRect.x = a.x + v.getOffset(0);
         this.tempRect.y = a.y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         int retval = v.hitPositionForward(pos, this.tempRect, b, bias, direction);
         if (retval == Integer.MIN_VALUE) {
            int x = this.getVisualX(pos);
            int y = a.y + v.getOffset(1) + v.getSpan(1);
            int[] tmp = this.findNearestColumn(x, y, a);
            if (tmp[1] > -1) {
               CompositeView column = (CompositeView)this.getView(tmp[1]);
               this.tempRect.x = a.x + column.getOffset(0);
               this.tempRect.y = a.y + column.getOffset(1);
               this.tempRect.width = column.getSpan(0);
               this.tempRect.height = column.getSpan(1);
               retval = column.enterFromAbove(x, y, this.tempRect, b, bias);
            } else {
               retval = Integer.MIN_VALUE;
            }
         }

         return retval;
      } else {
         return pos;
      }
   }

   /**
    * A missing view or a MIN_VALUE answer leaves the caret at pos.
    */
   private int hitPositionInChild(ChildView v, int pos, Rectangle a, Bias b, int[] bias, int direction) {
      if (v != null) {
         this.tempRect.x = a.x + v.getOffset(0);
         this.tempRect.y = a.y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         int retval = v.hitPosition(pos, this.tempRect, b, bias, direction);
         if (retval != Integer.MIN_VALUE) {
            return retval;
         }
      }

      return pos;
   }

   /**
    * When the anchored view cannot answer and its element does not start at offset 0, the point
    * one unit above tempRect's top, at the shape x of pos, is hit-tested on this page. getShape
    * and hitTestPosition may themselves write tempRect. The new Bias array only carries b, so the
    * bias hitTestPosition returns is dropped.
    */
   private int hitPositionInChildElement(ChildView v, int pos, Rectangle a, Bias b, int[] bias, int direction, Element text_run) {
      if (v != null) {
         this.tempRect.x = a.x + v.getOffset(0);
         this.tempRect.y = a.y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         int retval = v.hitPosition(pos, this.tempRect, b, bias, direction);
         if (retval != Integer.MIN_VALUE) {
            return retval;
         }

         if (text_run.getStartOffset() == 0) {
            return pos;
         }

         try {
            Shape shape = this.getShape(pos, a, b, false);
            if (shape == null) {
               return Integer.MIN_VALUE;
            }

            retval = shape.getBounds().x;
            int y = this.tempRect.y - 1;
            return this.hitTestPosition((float)retval, (float)y, a, new Bias[]{b}, direction);
         } catch (XmlException e) {
            e.printStackTrace();
            return Integer.MIN_VALUE;
         }
      }

      return Integer.MIN_VALUE;
   }

   /**
    * Forward counterpart of hitPosition, with the same element routing. In the body a failing
    * column hands over to the next column's hitPositionBackward at pos's visual x. A positive
    * bias[1] then sends the answer to the nearest wrap view below that y.
    */
   public int hitPositionForward(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      TextDocumentView rootView = this.getRootView();
      Element wpRun = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.HEADER_FOOTER);
      if (wpRun != null) {
         return this.hitPositionInHeaderFooter(pos, a, b, bias, direction);
      }

      Element tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TABLE_ROW);
      if (tRow != null && ElementProperties.getTableProps(tRow.getAttributes()) != null) {
         return this.hitPositionInWrapRows(pos, a, b, bias, direction);
      }

      if (ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.DRAWING) != null) {
         ChildView v = this.findShapeViewForPosition(pos);
         if (v != null) {
            return this.hitPositionInChildForward(v, pos, a, b, bias, direction);
         }
      }

      Element shape = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TEXT_FRAME);
      if (shape != null && ElementProperties.getFrameProps(shape.getAttributes()) != null) {
         // Text frame positions use hitPositionInChildBackward, which still asks the child with
         // hitPositionForward and differs only in its fallback.
         return this.hitPositionInChildBackward(this.findAnchoredViewForPosition(pos), pos, a, b, bias, direction);
      }

      int col = this.getViewIndex(pos, b);
      if (col > -1) {
         ChildView v = this.getView(col);
         this.tempRect.x = a.x + v.getOffset(0);
         this.tempRect.y = a.y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         int retval = v.hitPositionForward(pos, this.tempRect, b, bias, direction);
         if (retval == Integer.MIN_VALUE) {
            int x = this.getVisualX(pos);
            if (col < this.getViewCount() - 1) {
               ChildView next = this.getView(col + 1);
               this.tempRect.x = a.x + next.getOffset(0);
               this.tempRect.y = a.y + next.getOffset(1);
               this.tempRect.width = next.getSpan(0);
               this.tempRect.height = next.getSpan(1);
               retval = next.hitPositionBackward(x, this.tempRect, b, bias, direction);
               if (bias[1] > 0) {
                  ChildView wrap = this.findWrapViewBelow(x, bias[1], a);
                  if (wrap != null) {
                     this.tempRect.x = a.x + wrap.getOffset(0);
                     this.tempRect.y = a.y + wrap.getOffset(1);
                     this.tempRect.width = wrap.getSpan(0);
                     this.tempRect.height = wrap.getSpan(1);
                     return wrap.hitPositionBackward(x, this.tempRect, b, bias, direction);
                  }
               }

               return retval;
            }

            // On the last column with direction -1, the nearest wrap view below that column's
            // bottom is tried before MIN_VALUE is passed up.
            if (direction == -1) {
               ChildView wrap = this.findWrapViewBelow(x, a.y + v.getOffset(1) + v.getSpan(1), a);
               if (wrap != null) {
                  this.tempRect.x = a.x + wrap.getOffset(0);
                  this.tempRect.y = a.y + wrap.getOffset(1);
                  this.tempRect.width = wrap.getSpan(0);
                  this.tempRect.height = wrap.getSpan(1);
                  return wrap.hitPositionBackward(x, this.tempRect, b, bias, direction);
               }
            }

            return Integer.MIN_VALUE;
         }

         if (bias[1] > 0) {
            int x = this.getVisualX(pos);
            ChildView wrap = this.findWrapViewBelow(x, bias[1], a);
            if (wrap != null) {
               this.tempRect.x = a.x + wrap.getOffset(0);
               this.tempRect.y = a.y + wrap.getOffset(1);
               this.tempRect.width = wrap.getSpan(0);
               this.tempRect.height = wrap.getSpan(1);
               return wrap.hitPositionBackward(x, this.tempRect, b, bias, direction);
            }
         }

         return retval;
      }

      return pos;
   }

   /**
    * The header is checked first here, the reverse of hitPositionInWrap. A failed header answer
    * with direction -1 enters the footer through hitPositionBackward; other directions fall back
    * to the header's boundary after. For the footer only direction 4 gets a boundary fallback.
    */
   private int hitPositionInHeaderFooter(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      if (this.headerView.containsPosition(pos)) {
         this.tempRect.x = a.x;
         this.tempRect.y = a.y;
         this.tempRect.width = a.width;
         this.tempRect.height = a.height;
         int retval = this.headerView.hitPositionForward(pos, this.tempRect, b, bias, direction);
         if (retval == Integer.MIN_VALUE) {
            if (direction == -1) {
               if (this.footerView != null) {
                  this.tempRect.x = a.x + this.footerView.getOffset(0);
                  this.tempRect.y = a.y + this.footerView.getOffset(1);
                  this.tempRect.width = this.footerView.getSpan(0);
                  this.tempRect.height = this.footerView.getSpan(1);
                  retval = this.footerView.hitPositionBackward(this.getVisualX(pos), this.tempRect, b, bias, direction);
                  return retval;
               }

               return Integer.MIN_VALUE;
            }

            retval = this.headerView.getBoundaryPositionAfter(-1, bias, direction);
         }

         return retval;
      } else if (this.footerView.containsPosition(pos)) {
         this.tempRect.x = a.x;
         this.tempRect.y = a.y;
         this.tempRect.width = a.width;
         this.tempRect.height = a.height;
         int retval = this.footerView.hitPositionForward(pos, this.tempRect, b, bias, direction);
         if (retval == Integer.MIN_VALUE && direction == 4) {
            retval = this.footerView.getBoundaryPositionAfter(-1, bias, direction);
         }

         return retval;
      } else {
         return pos;
      }
   }

   /**
    * A missing view or a MIN_VALUE answer leaves the caret at pos.
    */
   private int hitPositionInChildForward(ChildView v, int pos, Rectangle a, Bias b, int[] bias, int direction) {
      if (v != null) {
         this.tempRect.x = a.x + v.getOffset(0);
         this.tempRect.y = a.y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         int retval = v.hitPositionForward(pos, this.tempRect, b, bias, direction);
         if (retval != Integer.MIN_VALUE) {
            return retval;
         }
      }

      return pos;
   }

   /**
    * Fallback hit test at the shape x of pos, one unit below tempRect's bottom; returns MIN_VALUE
    * when the view is null, there is no shape, or getShape throws.
    */
   private int hitPositionInChildBackward(ChildView v, int pos, Rectangle a, Bias b, int[] bias, int direction) {
      if (v != null) {
         this.tempRect.x = a.x + v.getOffset(0);
         this.tempRect.y = a.y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         int retval = v.hitPositionForward(pos, this.tempRect, b, bias, direction);
         if (retval != Integer.MIN_VALUE) {
            return retval;
         }

         try {
            Shape shape = this.getShape(pos, a, b, false);
            if (shape == null) {
               return Integer.MIN_VALUE;
            }

            retval = shape.getBounds().x;
            int y = this.tempRect.y + this.tempRect.height + 1;
            return this.hitTestPosition((float)retval, (float)y, a, new Bias[]{b}, direction);
         } catch (XmlException e) {
            e.printStackTrace();
            return Integer.MIN_VALUE;
         }
      }

      return Integer.MIN_VALUE;
   }

   /**
    * Here pos is used as an x coordinate: callers in this class pass a visual x, and it is
    * compared with view x offsets. With direction -1 a wrap view in the first row is preferred to
    * the first column. A non-negative bias[1] then moves the answer to the nearest wrap view below
    * the chosen view's top. Any other direction enters the last column.
    */
   public int hitPositionBackward(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      if (pane.getLayoutMode().isHeaderFooterMode()) {
         return this.hitPositionInPanel(pos, a, b, bias, direction);
      } else {
         int retval;
         if (direction == -1) {
            ChildView v = this.findWrapViewInFirstRow(pos, a);
            if (v == null) {
               v = this.getView(0);
            }

            this.tempRect.x = a.x + v.getOffset(0);
            this.tempRect.y = a.y + v.getOffset(1);
            this.tempRect.width = v.getSpan(0);
            this.tempRect.height = v.getSpan(1);
            retval = v.hitPositionBackward(pos, this.tempRect, b, bias, direction);
            if (bias[1] >= 0) {
               v = this.findWrapViewBelow(pos, this.tempRect.y, a);
               if (v != null) {
                  this.tempRect.x = a.x + v.getOffset(0);
                  this.tempRect.y = a.y + v.getOffset(1);
                  this.tempRect.width = v.getSpan(0);
                  this.tempRect.height = v.getSpan(1);
                  retval = v.hitPositionBackward(pos, this.tempRect, b, bias, direction);
               }
            }

            return retval;
         } else {
            ChildView v = this.getView(this.getViewCount() - 1);
            this.tempRect.x = a.x + v.getOffset(0);
            this.tempRect.y = a.y + v.getOffset(1);
            this.tempRect.width = v.getSpan(0);
            this.tempRect.height = v.getSpan(1);
            retval = v.hitPositionBackward(pos, this.tempRect, b, bias, direction);
            return retval;
         }
      }
   }

   /**
    * The header is preferred, then the footer; with neither, an assertion fails and the page's
    * lowest start position is returned.
    */
   private int hitPositionInPanel(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      ChildView v = null;
      if (this.headerView != null) {
         v = this.headerView;
      } else {
         if (this.footerView == null) {
            DebugFlags.assertCondition(false);
            return this.getMinOffset();
         }

         v = this.footerView;
      }

      this.tempRect.x = a.x + v.getOffset(0);
      this.tempRect.y = a.y + v.getOffset(1);
      this.tempRect.width = v.getSpan(0);
      this.tempRect.height = v.getSpan(1);
      return v.hitPositionBackward(pos, this.tempRect, b, bias, direction);
   }

   /**
    * pos is again an x coordinate. Mirror of hitPositionBackward: a wrap view in the last row is
    * preferred to the last column, then a non-negative bias[1] moves to the nearest wrap view
    * above the chosen view's bottom.
    */
   public int hitPositionInBody(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      if (pane.getLayoutMode().isHeaderFooterMode()) {
         return this.hitPositionInPanelReverse(pos, a, b, bias, direction);
      } else {
         ChildView v = this.findWrapViewInLastRow(pos, a);
         if (v == null) {
            v = this.getView(this.getViewCount() - 1);
         }

         this.tempRect.x = a.x + v.getOffset(0);
         this.tempRect.y = a.y + v.getOffset(1);
         this.tempRect.width = v.getSpan(0);
         this.tempRect.height = v.getSpan(1);
         int retval = v.hitPositionInBody(pos, this.tempRect, b, bias, direction);
         if (bias[1] >= 0) {
            v = this.findWrapViewAbove(pos, this.tempRect.y + this.tempRect.height, a);
            if (v != null) {
               this.tempRect.x = a.x + v.getOffset(0);
               this.tempRect.y = a.y + v.getOffset(1);
               this.tempRect.width = v.getSpan(0);
               this.tempRect.height = v.getSpan(1);
               retval = v.hitPositionInBody(pos, this.tempRect, b, bias, direction);
            }
         }

         return retval;
      }
   }

   /**
    * The footer is preferred here, the reverse of hitPositionInPanel.
    */
   private int hitPositionInPanelReverse(int pos, Rectangle a, Bias b, int[] bias, int direction) {
      ChildView v = null;
      if (this.footerView != null) {
         v = this.footerView;
      } else {
         if (this.headerView == null) {
            DebugFlags.assertCondition(false);
            return this.getMinOffset();
         }

         v = this.headerView;
      }

      this.tempRect.x = a.x + v.getOffset(0);
      this.tempRect.y = a.y + v.getOffset(1);
      this.tempRect.width = v.getSpan(0);
      this.tempRect.height = v.getSpan(1);
      return v.hitPositionInBody(pos, this.tempRect, b, bias, direction);
   }

   /**
    * Same element routing as hitPosition. When the chosen view cannot move (MIN_VALUE), the
    * header/footer, table and drawing routes keep pos.
    */
   public int moveNext(int pos, Bias b, int[] bias, int direction) {
      TextDocumentView rootView = this.getRootView();
      Element wpRun = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.HEADER_FOOTER);
      if (wpRun != null) {
         return this.moveNextInPanel(pos, b, bias, direction);
      }

      Element tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TABLE_ROW);
      if (tRow != null && ElementProperties.getTableProps(tRow.getAttributes()) != null) {
         return this.moveNextInBody(pos, b, bias, direction);
      }

      if (ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.DRAWING) != null) {
         ChildView v = this.findShapeViewForPosition(pos);
         if (v != null) {
            return this.moveNextInChild(v, pos, b, bias, direction);
         }
      }

      Element shape = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TEXT_FRAME);
      return shape != null && ElementProperties.getFrameProps(shape.getAttributes()) != null ? this.moveNextFallback(this.findAnchoredViewForPosition(pos), pos, b, bias, direction) : super.moveNext(pos, b, bias, direction);
   }

   private int moveNextInPanel(int pos, Bias b, int[] bias, int direction) {
      ChildView v = null;
      if (this.headerView != null && this.headerView.containsPosition(pos)) {
         v = this.headerView;
      } else if (this.footerView != null && this.footerView.containsPosition(pos)) {
         v = this.footerView;
      }

      if (v != null) {
         int result = v.moveNext(pos, b, bias, direction);
         if (result != Integer.MIN_VALUE) {
            return result;
         }
      }

      return pos;
   }

   private int moveNextInBody(int pos, Bias b, int[] bias, int direction) {
      ChildView v = this.findWrapViewForPosition(pos);
      if (v != null) {
         int result = v.moveNext(pos, b, bias, direction);
         if (result != Integer.MIN_VALUE) {
            return result;
         }
      }

      return pos;
   }

   private int moveNextInChild(ChildView v, int pos, Bias b, int[] bias, int direction) {
      if (v != null) {
         int result = v.moveNext(pos, b, bias, direction);
         if (result != Integer.MIN_VALUE) {
            return result;
         }
      }

      return pos;
   }

   /**
    * When the anchored view cannot move, the call repeats from pos + 1 through moveNext, so it
    * steps forward until a view can move or pos leaves the text frame and super takes over.
    * Example: pos 50 failing tries 51. A null view gives MIN_VALUE.
    */
   private int moveNextFallback(ChildView v, int pos, Bias b, int[] bias, int direction) {
      if (v != null) {
         int result = v.moveNext(pos, b, bias, direction);
         if (result != Integer.MIN_VALUE) {
            return result;
         } else {
            return this.moveNext(pos + 1, b, bias, direction);
         }
      } else {
         return Integer.MIN_VALUE;
      }
   }

   /**
    * Same routing as moveNext, moving backward.
    */
   public int movePrevious(int pos, Bias b, int[] bias, int direction) {
      TextDocumentView rootView = this.getRootView();
      Element wpRun = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.HEADER_FOOTER);
      if (wpRun != null) {
         return this.movePreviousInPanel(pos, b, bias, direction);
      }

      Element tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TABLE_ROW);
      if (tRow != null && ElementProperties.getTableProps(tRow.getAttributes()) != null) {
         return this.movePreviousInBody(pos, b, bias, direction);
      }

      if (ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.DRAWING) != null) {
         ChildView v = this.findShapeViewForPosition(pos);
         if (v != null) {
            return this.movePreviousInChild(v, pos, b, bias, direction);
         }
      }

      Element shape = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TEXT_FRAME);
      return shape != null && ElementProperties.getFrameProps(shape.getAttributes()) != null ? this.movePreviousFallback(this.findAnchoredViewForPosition(pos), pos, b, bias, direction) : super.movePrevious(pos, b, bias, direction);
   }

   private int movePreviousInPanel(int pos, Bias b, int[] bias, int direction) {
      ChildView v = null;
      if (this.headerView != null && this.headerView.containsPosition(pos)) {
         v = this.headerView;
      } else if (this.footerView != null && this.footerView.containsPosition(pos)) {
         v = this.footerView;
      }

      if (v != null) {
         int result = v.movePrevious(pos, b, bias, direction);
         if (result != Integer.MIN_VALUE) {
            return result;
         }
      }

      return pos;
   }

   private int movePreviousInBody(int pos, Bias b, int[] bias, int direction) {
      ChildView v = this.findWrapViewForPosition(pos);
      if (v != null) {
         int result = v.movePrevious(pos, b, bias, direction);
         if (result != Integer.MIN_VALUE) {
            return result;
         }
      }

      return pos;
   }

   private int movePreviousInChild(ChildView v, int pos, Bias b, int[] bias, int direction) {
      if (v != null) {
         int result = v.movePrevious(pos, b, bias, direction);
         if (result != Integer.MIN_VALUE) {
            return result;
         }
      }

      return pos;
   }

   /**
    * Steps back one position at a time through movePrevious, stopping at 0, which is returned as
    * is.
    */
   private int movePreviousFallback(ChildView v, int pos, Bias b, int[] bias, int direction) {
      if (v != null) {
         int result = v.movePrevious(pos, b, bias, direction);
         if (result != Integer.MIN_VALUE) {
            return result;
         } else {
            return pos == 0 ? 0 : this.movePrevious(pos - 1, b, bias, direction);
         }
      } else {
         return Integer.MIN_VALUE;
      }
   }

   /**
    * Routes like the move methods, but the table test looks for a TABLE element, not TABLE_ROW. A
    * text frame with frame properties goes to the anchored view; if that gives MIN_VALUE, a shape
    * view holding orgPos is asked, then super.
    */
   public int findPreviousPosition(int orgPos, Bias[] trav, boolean looking) {
      TextDocumentView rootView = this.getRootView();
      int pos = Integer.MIN_VALUE;
      Element wpRun = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, orgPos, ElementUtils.HEADER_FOOTER);
      Element tRow;
      if (wpRun != null) {
         pos = this.findPreviousInPanel(orgPos, trav, looking);
         return pos;
      } else {
         tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, orgPos, ElementUtils.TABLE);
         if (tRow != null && ElementProperties.getTableProps(tRow.getAttributes()) != null) {
            pos = this.findPreviousInBody(orgPos, trav, looking);
            return pos;
         } else {
            tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, orgPos, ElementUtils.TEXT_FRAME);
            if (tRow != null && ElementProperties.getFrameProps(tRow.getAttributes()) != null) {
               pos = this.findPreviousInTable(orgPos, trav, looking);
               if (pos != Integer.MIN_VALUE) {
                  return pos;
               }
            }

            // a shape's view holds its text box's text; a drawing's start (its object character) is in the line
            if (ElementUtils.findElement(rootView.getDocumentInfo().rootElement, orgPos, ElementUtils.TEXT_FRAME) != null) {
               ChildView v = this.findShapeViewForPosition(orgPos);
               if (v != null) {
                  pos = v.findPreviousPosition(orgPos, trav, looking);
                  return pos;
               }
            }

            return super.findPreviousPosition(orgPos, trav, looking);
         }
      }
   }

   /**
    * Forward counterpart of findPreviousPosition with the same order of tests and fallbacks.
    */
   public int findNextPosition(int orgPos, Bias[] trav, boolean looking) {
      TextDocumentView rootView = this.getRootView();
      int pos = Integer.MIN_VALUE;
      Element wpRun = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, orgPos, ElementUtils.HEADER_FOOTER);
      Element tRow;
      if (wpRun != null) {
         pos = this.findNextInPanel(orgPos, trav, looking);
         return pos;
      } else {
         tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, orgPos, ElementUtils.TABLE);
         if (tRow != null && ElementProperties.getTableProps(tRow.getAttributes()) != null) {
            pos = this.findNextInBody(orgPos, trav, looking);
            return pos;
         } else {
            tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, orgPos, ElementUtils.TEXT_FRAME);
            if (tRow != null && ElementProperties.getFrameProps(tRow.getAttributes()) != null) {
               pos = this.findNextInTable(orgPos, trav, looking);
               if (pos != Integer.MIN_VALUE) {
                  return pos;
               }
            }

            // a shape's view holds its text box's text; a drawing's start (its object character) is in the line
            if (ElementUtils.findElement(rootView.getDocumentInfo().rootElement, orgPos, ElementUtils.TEXT_FRAME) != null) {
               ChildView v = this.findShapeViewForPosition(orgPos);
               if (v != null) {
                  pos = v.findNextPosition(orgPos, trav, looking);
                  return pos;
               }
            }

            return super.findNextPosition(orgPos, trav, looking);
         }
      }
   }

   /**
    * A position held by neither the header nor the footer is returned unchanged.
    */
   private int findPreviousInPanel(int orgPos, Bias[] trav, boolean looking) {
      int pos = Integer.MIN_VALUE;
      ChildView v = null;
      if (this.headerView != null && this.headerView.containsPosition(orgPos)) {
         v = this.headerView;
      } else if (this.footerView != null && this.footerView.containsPosition(orgPos)) {
         v = this.footerView;
      }

      if (v != null) {
         pos = v.findPreviousPosition(orgPos, trav, looking);
         return pos;
      } else {
         return orgPos;
      }
   }

   private int findPreviousInBody(int orgPos, Bias[] trav, boolean looking) {
      int pos = Integer.MIN_VALUE;
      ChildView v = this.findWrapViewForPosition(orgPos);
      if (v != null) {
         pos = v.findPreviousPosition(orgPos, trav, looking);
         return pos;
      } else {
         return orgPos;
      }
   }

   /**
    * Unlike the panel and body helpers, a missing anchored view gives MIN_VALUE, which lets the
    * caller fall through to its later tests.
    */
   private int findPreviousInTable(int orgPos, Bias[] trav, boolean looking) {
      int pos = Integer.MIN_VALUE;
      ChildView v = this.findAnchoredViewForPosition(orgPos);
      if (v != null) {
         pos = v.findPreviousPosition(orgPos, trav, looking);
      }

      return pos;
   }

   private int findNextInPanel(int orgPos, Bias[] trav, boolean looking) {
      int pos = Integer.MIN_VALUE;
      ChildView v = null;
      if (this.headerView != null && this.headerView.containsPosition(orgPos)) {
         v = this.headerView;
      } else if (this.footerView != null && this.footerView.containsPosition(orgPos)) {
         v = this.footerView;
      }

      if (v != null) {
         pos = v.findNextPosition(orgPos, trav, looking);
         return pos;
      } else {
         return orgPos;
      }
   }

   private int findNextInBody(int orgPos, Bias[] trav, boolean looking) {
      int pos = Integer.MIN_VALUE;
      ChildView v = this.findWrapViewForPosition(orgPos);
      if (v != null) {
         pos = v.findNextPosition(orgPos, trav, looking);
         return pos;
      } else {
         return orgPos;
      }
   }

   private int findNextInTable(int orgPos, Bias[] trav, boolean looking) {
      int pos = Integer.MIN_VALUE;
      ChildView v = this.findAnchoredViewForPosition(orgPos);
      if (v != null) {
         pos = v.findNextPosition(orgPos, trav, looking);
      }

      return pos;
   }

   /**
    * Outside header/footer mode this is the width the column holding pos reports for it, and 0
    * when no column holds pos. In header/footer mode it is the header's width if the header holds
    * pos, otherwise the footer's.
    */
   public int getWidthAt(int pos) {
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      int w = 0;
      if (!pane.getLayoutMode().isHeaderFooterMode()) {
         int x = this.findIndexForPosition(pos);
         if (x >= 0) {
            CompositeView column = (CompositeView)this.getView(x);
            w = column.getChildWidth(pos);
         }
      } else if (this.headerView.containsPosition(pos)) {
         w = this.headerView.getSpan(0);
      } else {
         w = this.footerView.getSpan(0);
      }

      return w;
   }

   public LayoutSettings fillPosition(int pos, int level, int x, LayoutSettings lp) {
      // The start column is set from the layout's index before either branch runs.
      lp.setStartColumn(((BlockLayout2)this.getLayout()).getIndex());
      TextDocumentView rootView = this.getRootView();
      WriteEditorPane pane = (WriteEditorPane)rootView.getContainer();
      if (!pane.getLayoutMode().isHeaderFooterMode()) {
         Element tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TABLE_ROW);
         ChildView view;
         if (tRow != null && ElementProperties.getTableProps(tRow.getAttributes()) != null) {
            view = this.findWrapViewForPosition(pos);
            if (view != null) {
               view.fillPosition(pos, view.getOffset(1), 0, lp);
            }
         } else {
            // x grows by the full width before Integer.MAX_VALUE of each earlier column. Example:
            // two earlier columns of 4000 each and an incoming x of 0 give 8000. Table rows
            // instead start at x 0 in their wrap view.
            int col = this.findIndexForPosition(pos);
            if (col >= 0) {
               for(int i = 0; i < col; ++i) {
                  x += ((CompositeView)this.getView(i)).widthBefore(Integer.MAX_VALUE);
               }

               view = this.getView(col);
               view.fillPosition(pos, view.getOffset(1), x, lp);
            }
         }
      } else {
         // In header/footer mode a HEADER element routes to the header view, anything else to the
         // footer; header elements go through fillPositionsAt. Outline level -1 is always set
         // afterwards.
         Element element = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.HEADER);
         if (element != null) {
            if (((HeaderFooterView2)this.headerView).hasHeaderElement(pos)) {
               ((HeaderFooterView2)this.headerView).fillPositionsAt(pos, level, lp);
            } else {
               this.headerView.fillPosition(pos, this.headerView.getOffset(1), 0, lp);
            }
         } else if (((HeaderFooterView2)this.footerView).hasHeaderElement(pos)) {
            ((HeaderFooterView2)this.footerView).fillPositionsAt(pos, level, lp);
         } else {
            this.footerView.fillPosition(pos, this.footerView.getOffset(1), 0, lp);
         }

         lp.setOutlineLevel(-1);
      }

      return lp;
   }

   /**
    * Gives null unless pos lies in a table row. In header/footer mode the header or footer gives
    * the bounds; otherwise a table with table properties gives its cell rectangles, and any other
    * row asks the column holding pos.
    */
   protected int[] getSelectionRangeX(int pos) {
      int[] tmp = null;
      TextDocumentView rootView = this.getRootView();
      Element tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TABLE_ROW);
      if (tRow != null) {
         WriteEditorPane pane = (WriteEditorPane)rootView.getContainer();
         if (pane.getLayoutMode().isHeaderFooterMode()) {
            if (ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.HEADER) != null) {
               tmp = ((HeaderFooterView2)this.headerView).getSelectionBounds(pos);
            } else {
               tmp = ((HeaderFooterView2)this.footerView).getSelectionBounds(pos);
            }
         } else {
            if (ElementProperties.getTableProps(tRow.getAttributes()) != null) {
               TableView table = (TableView)this.findWrapViewForPosition(pos);
               if (table != null) {
                  tmp = table.getCellRects(pos, table.getOffset(0));
               }
            } else {
               int column = this.findIndexForPosition(pos);
               if (column > -1) {
                  CompositeView column1 = (CompositeView)this.getView(column);
                  tmp = column1.getXRange(pos, column1.getOffset(0));
               }
            }
         }
      }

      return tmp;
   }

   /**
    * Like getSelectionRangeX, but no header/footer branch here: wrap view tables give cell sizes,
    * other rows the column's y range.
    */
   protected int[] getSelectionRangeY(int pos) {
      int[] tmp = null;
      TextDocumentView rootView = this.getRootView();
      Element tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TABLE_ROW);
      if (tRow != null) {
         if (ElementProperties.getTableProps(tRow.getAttributes()) != null) {
            TableView table = (TableView)this.findWrapViewForPosition(pos);
            if (table != null) {
               tmp = table.getCellSizes(pos, table.getOffset(1));
            }
         } else {
            int column = this.findIndexForPosition(pos);
            if (column > -1) {
               CompositeView column1 = (CompositeView)this.getView(column);
               tmp = column1.getYRange(pos, column1.getOffset(1));
            }
         }
      }

      return tmp;
   }

   /**
    * Null unless pos lies in a table row that a wrap view table or a body column can answer for.
    */
   public int[] getCaretRange(int pos) {
      TextDocumentView rootView = this.getRootView();
      Element tRow = ElementUtils.findElement(rootView.getDocumentInfo().rootElement, pos, ElementUtils.TABLE_ROW);
      if (tRow != null) {
         if (ElementProperties.getTableProps(tRow.getAttributes()) != null) {
            TableView table = (TableView)this.findWrapViewForPosition(pos);
            if (table != null) {
               return table.getColumnSizes(pos);
            }
         } else {
            int column = this.findIndexForPosition(pos);
            if (column > -1) {
               CompositeView column1 = (CompositeView)this.getView(column);
               return column1.getChildRange(pos);
            }
         }
      }

      return null;
   }

   /**
    * Takes page coordinates and makes them relative to a; the edges count as inside, and the first
    * wrap view in array order wins.
    */
   private ChildView findWrapViewContaining(int x, int y, Rectangle a) {
      if (this.wrapViews != null) {
         x -= a.x;
         y -= a.y;

         for(int i = 0; i < this.wrapViews.length; ++i) {
            ChildView view = this.wrapViews[i];
            if (view.getOffset(0) <= x && x <= view.getOffset(0) + view.getSpan(0) && view.getOffset(1) <= y && y <= view.getOffset(1) + view.getSpan(1)) {
               return view;
            }
         }
      }

      return null;
   }

   /**
    * x is page-relative after the shift. A wrap view qualifies when its x range holds x and its
    * top lies at or above the first column's top.
    */
   private ChildView findWrapViewInFirstRow(int x, Rectangle a) {
      if (this.wrapViews != null) {
         x -= a.x;
         int y = this.getView(0).getOffset(1);

         for(int i = 0; i < this.wrapViews.length; ++i) {
            ChildView view = this.wrapViews[i];
            if (view.getOffset(0) <= x && x <= view.getOffset(0) + view.getSpan(0) && view.getOffset(1) <= y) {
               return view;
            }
         }
      }

      return null;
   }

   /**
    * A wrap view qualifies when its x range holds x and its bottom reaches the last column's
    * bottom or lower.
    */
   private ChildView findWrapViewInLastRow(int x, Rectangle a) {
      if (this.wrapViews != null) {
         x -= a.x;
         int y = this.getView(this.getViewCount() - 1).getOffset(1) + this.getView(this.getViewCount() - 1).getSpan(1);

         for(int i = 0; i < this.wrapViews.length; ++i) {
            ChildView view = this.wrapViews[i];
            if (view.getOffset(0) <= x && x <= view.getOffset(0) + view.getSpan(0) && view.getOffset(1) + view.getSpan(1) >= y) {
               return view;
            }
         }
      }

      return null;
   }

   /**
    * A wrap view containing the point wins; otherwise the nearest wrap view whose top is at or
    * below y, within the same x range. Example: relative y 1000 and tops at 1200 and 1500 pick
    * 1200 (distance 200). The strict comparison keeps the first of equal distances.
    */
   private ChildView findWrapViewBelow(int x, int y, Rectangle a) {
      if (this.wrapViews != null) {
         int relX = x - a.x;
         int relY = y - a.y;
         ChildView result = null;
         result = this.findWrapViewContaining(x, y, a);
         if (result != null) {
            return result;
         }

         int distance = Integer.MAX_VALUE;

         for(int i = 0; i < this.wrapViews.length; ++i) {
            ChildView view = this.wrapViews[i];
            if (view.getOffset(0) <= relX && relX <= view.getOffset(0) + view.getSpan(0)) {
               int dist = view.getOffset(1) - relY;
               if (dist >= 0 && dist < distance) {
                  distance = dist;
                  result = view;
               }
            }
         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * Same as findWrapViewBelow, measured from a wrap view's bottom up to y, so only views ending
    * at or above y qualify.
    */
   private ChildView findWrapViewAbove(int x, int y, Rectangle a) {
      if (this.wrapViews != null) {
         int relX = x - a.x;
         int relY = y - a.y;
         ChildView result = null;
         result = this.findWrapViewContaining(x, y, a);
         if (result != null) {
            return result;
         }

         int distance = Integer.MAX_VALUE;

         for(int i = 0; i < this.wrapViews.length; ++i) {
            ChildView view = this.wrapViews[i];
            if (view.getOffset(0) <= relX && relX <= view.getOffset(0) + view.getSpan(0)) {
               int dist = relY - view.getOffset(1) - view.getSpan(1);
               if (dist >= 0 && dist < distance) {
                  distance = dist;
                  result = view;
               }
            }
         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * First wrap view, in array order, that contains pos; null when there are none.
    */
   private ChildView findWrapViewForPosition(int pos) {
      if (this.wrapViews != null) {
         ChildView v = null;

         for(int i = 0; i < this.wrapViews.length; ++i) {
            v = this.wrapViews[i];
            if (v.containsPosition(pos)) {
               return v;
            }
         }
      }

      return null;
   }

   /**
    * First shape view, in z-order, that contains pos.
    */
   private ChildView findShapeViewForPosition(int pos) {
      if (this.shapeViews != null) {
         ChildView v = null;

         for(int i = 0; i < this.shapeViews.length; ++i) {
            v = this.shapeViews[i];
            if (v.containsPosition(pos)) {
               return v;
            }
         }
      }

      return null;
   }

   /**
    * First anchored view, in array order, that contains pos.
    */
   protected ChildView findAnchoredViewForPosition(int pos) {
      if (this.anchoredViews != null) {
         ChildView v = null;

         for(int i = 0; i < this.anchoredViews.length; ++i) {
            v = this.anchoredViews[i];
            if (v.containsPosition(pos)) {
               return v;
            }
         }
      }

      return null;
   }

   // Returns {smallest distance, column index}; the index is -1 when no column qualifies.
   private int[] findNearestColumn(int x, int y, Rectangle a) {
      // Distances of -1 are skipped; the strict comparison keeps the earlier column when two
      // distances are equal.
      int[] tmp = new int[]{Integer.MAX_VALUE, -1};

      for(int i = 0; i < this.getViewCount(); ++i) {
         CompositeView column = (CompositeView)this.getView(i);
         this.tempRect.x = a.x + column.getOffset(0);
         this.tempRect.y = a.y + column.getOffset(1);
         this.tempRect.width = column.getSpan(0);
         this.tempRect.height = column.getSpan(1);
         int tx = column.getForwardDistance(x, y, this.tempRect);
         if (tx > -1 && tx < tmp[0]) {
            tmp[0] = tx;
            tmp[1] = i;
         }
      }

      return tmp;
   }

   // Returns {largest distance, column index}; the index is -1 when no column qualifies.
   private int[] findFarthestColumn(int x, int y, Rectangle a) {
      // Starting at -1 lets a distance of 0 qualify; equal distances keep the earlier column.
      int[] tmp = new int[]{-1, -1};

      for(int i = 0; i < this.getViewCount(); ++i) {
         CompositeView column = (CompositeView)this.getView(i);
         this.tempRect.x = a.x + column.getOffset(0);
         this.tempRect.y = a.y + column.getOffset(1);
         this.tempRect.width = column.getSpan(0);
         this.tempRect.height = column.getSpan(1);
         int tx = column.getBackwardDistance(x, y, this.tempRect);
         if (tx > -1 && tx > tmp[0]) {
            tmp[0] = tx;
            tmp[1] = i;
         }
      }

      return tmp;
   }

   /**
    * Outside header/footer mode each wrap view is tried with its six-unit left extension, then
    * with the handle square above its top left corner. A hit in either is answered by that view;
    * otherwise super answers. In header/footer mode the header and footer child lookups go first,
    * then the half split of the page.
    */
   protected ElementRun hitTestLayers(float x, float y, Shape a, Bias[] biasReturn) {
      Rectangle r = a instanceof Rectangle ? (Rectangle)a : a.getBounds();
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      if (!pane.getLayoutMode().isHeaderFooterMode()) {
         if (this.wrapViews != null) {
            ChildView v = null;

            for(int i = 0; i < this.wrapViews.length; ++i) {
               v = this.wrapViews[i];
               this.tempRect.x = r.x + v.getOffset(0) - this.scaleToView(6);
               this.tempRect.y = r.y + v.getOffset(1);
               this.tempRect.width = v.getSpan(0) + this.scaleToView(6);
               this.tempRect.height = v.getSpan(1);
               if (this.tempRect.contains(x, y)) {
                  this.tempRect.x += this.scaleToView(6);
                  this.tempRect.width -= this.scaleToView(6);
                  return v.hitTestLayers(x, y, this.tempRect, biasReturn);
               }

               // the handle square at the top left corner of the view
               int resizeSize = UnitConverter.toPointsScaled(12, this.getRootView().getHeight());
               Rectangle rc = new Rectangle();
               rc.x = r.x + v.getOffset(0) - resizeSize;
               rc.y = r.y + v.getOffset(1) - resizeSize;
               rc.width = resizeSize;
               rc.height = resizeSize;
               if (rc.contains(x, y)) {
                  this.tempRect.x = r.x + v.getOffset(0);
                  this.tempRect.y = r.y + v.getOffset(1);
                  this.tempRect.width = v.getSpan(0);
                  this.tempRect.height = v.getSpan(1);
                  return v.hitTestLayers(x, y, this.tempRect, biasReturn);
               }
            }
         }

         return super.hitTestLayers(x, y, a, biasReturn);
      } else {
         ElementRun element = ((HeaderFooterView2)this.headerView).findChildElementAt(x, y, r, biasReturn);
         if (element != null) {
            return element;
         } else {
            element = ((HeaderFooterView2)this.footerView).findChildElementAt(x, y, r, biasReturn);
            if (element != null) {
               return element;
            } else if (y <= (float)(r.y + r.height / 2)) {
               this.tempRect.x = r.x + this.headerView.getOffset(0);
               this.tempRect.y = r.y + this.headerView.getOffset(1);
               this.tempRect.width = this.headerView.getSpan(0);
               this.tempRect.height = this.headerView.getSpan(1);
               return this.headerView.hitTestLayers(x, y, this.tempRect, biasReturn);
            } else {
               this.tempRect.x = r.x + this.footerView.getOffset(0);
               this.tempRect.y = r.y + this.footerView.getOffset(1);
               this.tempRect.width = this.footerView.getSpan(0);
               this.tempRect.height = this.footerView.getSpan(1);
               return this.footerView.hitTestLayers(x, y, this.tempRect, biasReturn);
            }
         }
      }
   }

   /**
    * Handle hits come first in both modes, but only while handles are shown.
    */
   protected int hitTestPoint(float x, float y, Shape a) {
      Rectangle r = a instanceof Rectangle ? (Rectangle)a : a.getBounds();
      // 11 and 12 report hits on the resize and move handles of the selection
      if (this.resizeHandle != null && this.resizeHandle.contains(x, y) && this.handlesShown) {
         return 11;
      } else if (this.moveHandle != null && this.moveHandle.contains(x, y) && this.handlesShown) {
         return 12;
      } else {
         WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
         if (!pane.getLayoutMode().isHeaderFooterMode()) {
            int index;
            ChildView v;
            if (this.wrapViews != null) {
               v = null;

               for(index = 0; index < this.wrapViews.length; ++index) {
                  v = this.wrapViews[index];
                  this.tempRect.x = r.x + v.getOffset(0) - this.scaleToView(6);
                  this.tempRect.y = r.y + v.getOffset(1);
                  this.tempRect.width = v.getSpan(0) + this.scaleToView(6);
                  this.tempRect.height = v.getSpan(1);
                  if (this.tempRect.contains(x, y)) {
                     this.tempRect.x += this.scaleToView(6);
                     this.tempRect.width -= this.scaleToView(6);
                     return v.hitTestPoint(x, y, this.tempRect);
                  }
               }
            }

            if (this.anchoredViews != null) {
               index = -1;
               v = null;

               // Anchored views are tested four scaled units wider on every side. If the first
               // that holds the point answers -1, the scan stops there and no later anchored view
               // is tried.
               for(int i = 0; i < this.anchoredViews.length; ++i) {
                  v = this.anchoredViews[i];
                  this.tempRect.x = r.x + v.getOffset(0) - this.scaleToView(4);
                  this.tempRect.y = r.y + v.getOffset(1) - this.scaleToView(4);
                  this.tempRect.width = v.getSpan(0) + this.scaleToView(4) * 2;
                  this.tempRect.height = v.getSpan(1) + this.scaleToView(4) * 2;
                  if (this.tempRect.contains(x, y)) {
                     index = v.hitTestPoint(x, y, this.tempRect);
                     if (index == -1) {
                        break;
                     }

                     return index;
                  }
               }
            }

            // Otherwise super answers only for points strictly inside the page rectangle; points
            // on or outside its edge give -1.
            return x > (float)r.x && x < (float)(r.x + r.width) && y > (float)r.y && y < (float)(r.y + r.height) ? super.hitTestPoint(x, y, a) : -1;
         } else {
            int index = -1;
            // Header and footer index lookups go first, then footer-index lookups, then the half
            // split of the page, as in hitTestPosition.
            index = ((HeaderFooterView2)this.headerView).findIndexAt(x, y, r);
            if (index != -1) {
               return index;
            } else {
               index = ((HeaderFooterView2)this.footerView).findIndexAt(x, y, r);
               if (index != -1) {
                  return index;
               } else {
                  index = ((HeaderFooterView2)this.headerView).findFooterIndexAt(x, y, r);
                  if (index != -1) {
                     return index;
                  } else {
                     index = ((HeaderFooterView2)this.footerView).findFooterIndexAt(x, y, r);
                     if (index != -1) {
                        return index;
                     } else if (y <= (float)(r.y + r.height / 2)) {
                        this.tempRect.x = r.x + this.headerView.getOffset(0);
                        this.tempRect.y = r.y + this.headerView.getOffset(1);
                        this.tempRect.width = this.headerView.getSpan(0);
                        this.tempRect.height = this.headerView.getSpan(1);
                        return this.headerView.hitTestPoint(x, y, this.tempRect);
                     } else {
                        this.tempRect.x = r.x + this.footerView.getOffset(0);
                        this.tempRect.y = r.y + this.footerView.getOffset(1);
                        this.tempRect.width = this.footerView.getSpan(0);
                        this.tempRect.height = this.footerView.getSpan(1);
                        return this.footerView.hitTestPoint(x, y, this.tempRect);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Converts document units with the root view's getHeight value as the scale.
    */
   private int scaleToView(int x) {
      return UnitConverter.toPointsScaled(x, this.getRootView().getHeight());
   }

   /**
    * Matches by identity (==) against each shape view's drawing; the assertions expect a non-null
    * shape on both sides.
    */
   public ChildView findShapeView(DrawingObject shape) {
      DebugFlags.assertCondition(shape != null);
      if (this.shapeViews != null) {
         for(int i = 0; i < this.shapeViews.length; ++i) {
            DrawingObject viewShape = ((DrawingObjectLayout)this.shapeViews[i].getLayout()).getShape();
            DebugFlags.assertCondition(viewShape != null);
            if (shape == viewShape) {
               return this.shapeViews[i];
            }
         }
      }

      return null;
   }

   /**
    * tempRect's x and width span the text area between the side margins. The result is MIN_VALUE
    * for a point in the top or bottom band outside that span, a header or footer start position
    * where that region takes the click, and -1 otherwise. In header/footer mode the page's lowest
    * start position is returned for a point between the header band and the footer's top.
    */
   public int getHitStateAt(int x, int y, Rectangle a) {
      BlockLayout2 node = (BlockLayout2)this.getLayout();
      WriteEditorPane pane = (WriteEditorPane)this.getRootView().getContainer();
      this.tempRect.x = a.x + node.getLeftMargin();
      this.tempRect.width = a.width - node.getLeftMargin() - node.getRightMargin();
      if (pane.getLayoutMode().isHeaderFooterMode()) {
         if (!((HeaderFooterView2)this.headerView).containsPoint(x, y, a) && !((HeaderFooterView2)this.footerView).containsPoint(x, y, a)) {
            this.tempRect.y = a.y + this.headerView.getOffset(1);
            this.tempRect.height = Math.max(this.headerView.getSpan(1), node.getTopMargin() - this.headerView.getOffset(1));
            if (y <= this.tempRect.y && (x < this.tempRect.x || this.tempRect.x + this.tempRect.width < x)) {
               return Integer.MIN_VALUE;
            } else if (y <= this.tempRect.y + this.tempRect.height) {
               return -1;
            } else {
               this.tempRect.y = a.y + this.footerView.getOffset(1);
               if (this.tempRect.y <= y) {
                  return -1;
               } else {
                  return this.getMinOffset();
               }
            }
         } else {
            return -1;
         }
      } else {
         this.tempRect.y = a.y;
         this.tempRect.height = node.getTopMargin();
         // In body mode the top band is the top margin, or the header's own area when the header
         // has content.
         if (((HeaderFooterView2)this.headerView).hasContent()) {
            this.tempRect.y = a.y + this.headerView.getOffset(1);
            this.tempRect.height = Math.max(this.headerView.getSpan(1), node.getTopMargin() - this.headerView.getOffset(1));
         }

         // A click in the area of a header with content goes to the header's first position.
         if (y <= this.tempRect.y + this.tempRect.height) {
            if (this.headerView != null && ((HeaderFooterView2)this.headerView).hasContent()) {
               return this.headerView.getMinOffset();
            } else {
               return x >= this.tempRect.x && this.tempRect.x + this.tempRect.width >= x ? -1 : Integer.MIN_VALUE;
            }
         } else if (((HeaderFooterView2)this.footerView).hasContent()) {
            this.tempRect.y = a.y + this.footerView.getOffset(1);
            // With a footer with content a click at or below the footer's top goes to the
            // footer's first position.
            return this.tempRect.y <= y ? this.footerView.getMinOffset() : -1;
         } else {
            // With an empty footer the bottom band starts at the bottom margin line; a point below
            // it outside the text span gives MIN_VALUE.
            this.tempRect.y = a.y + a.height - node.getBottomMargin();
            if (this.tempRect.y <= y && (x < this.tempRect.x || this.tempRect.x + this.tempRect.width < x)) {
               return Integer.MIN_VALUE;
            } else {
               return -1;
            }
         }
      }
   }

   /**
    * Returns the header view's first document position, not a measured height.
    */
   protected int getHeaderHeight() {
      return this.headerView.getMinOffset();
   }

   /**
    * Returns the footer view's first document position.
    */
   protected int getFooterHeight() {
      return this.footerView.getMinOffset();
   }

   /**
    * The element of the first body column.
    */
   protected Element getFirstElement() {
      return ((CompositeView)this.getView(0)).getElement();
   }

   public boolean isLocked() {
      // The layout's isWrapped flag; isEvenPage returns the same value.
      return ((BlockLayout2)this.getLayout()).isWrapped();
   }

   public int getRowCount() {
      // The layout's index, the same value fillPosition sets as the start column.
      return ((BlockLayout2)this.getLayout()).getIndex();
   }

   // The names the printer and the page container use.

   public int getPageNumber() {
      // Same value as getRowCount, the layout's index.
      return getRowCount();
   }

   /** Even pages are those whose layout is wrapped (usesOddLayout: an even 1-based page index). */
   public boolean isEvenPage() {
      return isLocked();
   }

   public Layout getPageLayout() {
      // The layout this view was built from.
      return getLayout();
   }

   /** The width the text of the page may take. */
   public int getPositionInPage(int pos) {
      // pos is not used; the layout's content width is returned for any position.
      return ((BlockLayout2)this.getLayout()).getContentWidth();
   }

   /** The starts (x) of the columns of the page. */
   public int[] getChildRanges(int pos) {
      // One entry per body column, holding its x offset; pos is not used.
      int[] r = new int[getViewCount()];
      for (int i = 0; i < r.length; i++) {
         r[i] = getView(i).getOffset(0);
      }
      return r;
   }

   public int[] getChildSpans(int pos) {
      // One entry per body column, holding its width; pos is not used.
      int[] r = new int[getViewCount()];
      for (int i = 0; i < r.length; i++) {
         r[i] = getView(i).getSpan(0);
      }
      return r;
   }

   /** The ends (x) of the columns of the page. */
   public int[] getChildExtents(int pos) {
      // One entry per body column, holding its offset plus width; pos is not used.
      int[] r = new int[getViewCount()];
      for (int i = 0; i < r.length; i++) {
         r[i] = getView(i).getOffset(0) + getView(i).getSpan(0);
      }
      return r;
   }

   public int getCaretX(int pos) {
      // The header is asked first, then the footer, then the body column holding pos; -1 when no
      // column holds it.
      if (this.headerView.containsPosition(pos)) {
         return this.headerView.getCaretX(pos);
      } else if (this.footerView.containsPosition(pos)) {
         return this.footerView.getCaretX(pos);
      } else {
         int col = this.findIndexForPosition(pos);
         return col >= 0 ? this.getView(col).getCaretX(pos) : -1;
      }
   }

   public Shape getPositionShape(int pos, Shape xa) throws XmlException {
      // Only positions in a body column have a shape; any other position throws XmlException, and
      // a null child allocation gives null.
      int x = this.findIndexForPosition(pos);
      if (x != -1 && x < this.getViewCount()) {
         CompositeView col = (CompositeView)this.getView(x);
         Shape xxa = this.getChildAllocation(x, xa);
         return xxa == null ? null : col.getPositionShape(pos, xxa);
      } else {
         throw new XmlException("Position not represented by view", pos);
      }
   }
}
