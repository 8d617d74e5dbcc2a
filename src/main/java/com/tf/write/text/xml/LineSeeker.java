/*
 * Moves vertically from a position: it takes the caret box, then scans pixel rows down or up at a
 * fixed x. It maps each point back to a model position until one lies on another line in the same
 * story. A separate check lets an upward move from a line land on a frame paragraph set beside it.
 */
package com.tf.write.text.xml;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Finds the position on the line below or above a position, at a given horizontal place: the
 * first point past the current line's box that maps to another position whose box it is on.
 */
public class LineSeeker {

  private LineSeeker() {
  }

  public static int seekNext(EditorComponent editor, int pos, int x) {
    return seek(editor, pos, x, 1);
  }

  public static int seekPrevious(EditorComponent editor, int pos, int x) {
    return seek(editor, pos, x, -1);
  }

  private static int seek(EditorComponent editor, int pos, int x, int dir) {
    Rectangle r;
    try {
      r = editor.modelToView(pos);
    } catch (XmlException e) {
      // If the position cannot be mapped to the view, the caret stays where it is.
      return pos;
    }
    if (r == null) {
      return pos;
    }
    int limit = editor.getHeight();
    XMLDocument doc = (XMLDocument) editor.getDocument();
    Element paragraph = doc.getParagraphElement(pos);
    // a frame stands beside the line it is set on and comes before it: up from that line goes to
    // the frame's start (the points above the line never meet the frame)
    Element frame = doc.getParagraphElement(Math.max(paragraph.getStartOffset() - 1, 0));
    if (dir < 0 && frame != paragraph && StyleAttributes.getFrameProps(frame.getAttributes()) != null
        && frame.getParentElement() == paragraph.getParentElement() && onLine(editor, frame.getStartOffset(), r)) {
      return frame.getStartOffset();
    }
    boolean fromFrame = StyleAttributes.getFrameProps(paragraph.getAttributes()) != null;
    // Down starts just below the box, using at least one pixel so a zero-height box still moves;
    // up starts one pixel above it.
    int y = dir > 0 ? r.y + Math.max(r.height, 1) : r.y - 1;
    // The scan stops at the component's top or height; if nothing qualifies, the original position
    // is returned.
    for (; y >= 0 && y <= limit; y += dir) {
      int p = editor.viewToModel(new Point(x, y));
      // the caret's box is rounded to pixels apart from its line's top and height, so its bottom can
      // fall a pixel short of the line: a point there is still on the line, and is passed over;
      // a point in another story (the notes at the page's foot, a header) is passed over too; from a
      // frame, a place of another paragraph at the line's top is another line (a frame stands beside
      // the line it is set on, which from the frame is the next one); a point off the box of its place
      // is passed over (a heading row repeated at the top of a page has the places of the row on the
      // table's first page; in the space around a line the scan goes on to the line's box)
      if (p >= 0 && p != pos && (onOtherLine(editor, p, r, y) || fromFrame && doc.getParagraphElement(p) != paragraph) && doc.getModeAt(p) == doc.getModeAt(pos)) {
        return p;
      }
    }
    return pos;
  }

  /** Whether p's box holds the height y and is off the line whose box is r. */
  private static boolean onOtherLine(EditorComponent editor, int p, Rectangle r, int y) {
    try {
      Rectangle q = editor.modelToView(p);
      // A box at the same top as r counts as the same line, and y must fall within q's own height.
      return q != null && q.y != r.y && q.y <= y && y <= q.y + q.height;
    } catch (XmlException e) {
      return false;
    }
  }

  private static boolean onLine(EditorComponent editor, int p, Rectangle r) {
    try {
      Rectangle q = editor.modelToView(p);
      return q != null && q.y == r.y;
    } catch (XmlException e) {
      return false;
    }
  }
}
