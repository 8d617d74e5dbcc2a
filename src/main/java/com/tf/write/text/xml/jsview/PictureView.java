/*
 * Sizes a picture from the width and height of its VML shape's style and draws it as a gray frame
 * whose bottom sits on the row's baseline. The only positions inside it are its start and end: the
 * caret goes to its left or right edge, and a hit picks whichever half is struck.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.vml.ShapeStyle;
import com.tf.write.text.xml.vml.VmlConstants;
import com.tf.write.text.xml.vml.VmlElement;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A picture in the normal view: a frame of the size of its shape, standing on the baseline of its
 * row like a character.
 */
public class PictureView extends ElementView {

  public PictureView(Element elem) {
    super(elem);
  }

  /** The size of the shape in pixels (32 where it has none). */
  public float getSize(int axis) {
    Object shape = getAttributes().get(ElementUtil.SHAPE_KEY);
    ShapeStyle s = shape instanceof VmlElement ? ((VmlElement) shape).getStyle() : null;
    // The style is read only when the SHAPE_KEY attribute holds a VmlElement; otherwise, or when
    // the value is zero or less, the size is 32 on that axis.
    int twips = s == null ? 0 : s.getInt(axis == 0 ? VmlConstants.WIDTH_ROW : VmlConstants.HEIGHT_ROW);
    return twips > 0 ? UnitConverter.toPixels(twips) : 32;
  }

  public float getWeight(int axis) {
    // A vertical weight of 1 puts the whole height above the baseline, so the picture stands on it
    // like a character.
    return axis == 1 ? 1 : super.getWeight(axis);
  }

  public void paint(Graphics g, Shape a) {
    Rectangle r = a.getBounds();
    int w = (int) getSize(0), h = (int) getSize(1);
    g.setColor(Color.gray);
    // The frame is bottom-aligned in the allocation, so in a taller row it sits on the baseline;
    // the minus ones keep its right and bottom edges inside the w by h area.
    g.drawRect(r.x, r.y + r.height - h, w - 1, h - 1);
  }

  public Shape getCaretShape(int pos, Shape a, Bias bias) throws XmlException {
    Rectangle r = a.getBounds();
    // Any position after the start puts the caret at the right edge.
    return new Rectangle(pos > getStartPosition() ? r.x + (int) getSize(0) : r.x, r.y, 1, r.height);
  }

  public int hitTest(float x, float y, Shape a, Bias[] biasRet, int direction) {
    biasRet[0] = Bias.FORWARD;
    Rectangle r = a.getBounds();
    // Left of the middle gives the start: a 32-wide picture at x 100 returns its start below 116
    // and its end from 116 on.
    return x < r.x + getSize(0) / 2 ? getStartPosition() : getEndPosition();
  }
}
