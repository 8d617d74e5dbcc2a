package com.tf.write.export.rtf;

import com.tf.drawing.filter.ArrayValue;
import com.tf.drawing.filter.FilterValue;
import com.tf.write.export.rtf.rtflib.drawing.ShapeProperties;
import com.tf.writefilter.rtf.drawing.DrawingShapeRegistry;

/**
 * Shape properties that RTF writes differently from the drawing record: the boolean groups are
 * written bit by bit under the names of their bits, and the vertices as a point list.
 */
class LayoutView {
  private static final String[] GEOMETRY = {"fFillOK", "fFillShadeShapeOK", "fGtextOK", "fLineOK", "f3DOK", "fShadowOK"};
  private static final String[] PERSPECTIVE = {"fPerspective"};
  private static final String[] OBJECT_3D = {"fc3DLightFace", "fc3DUseExtrusionColor", "fc3DMetallic", "f3D"};
  private static final String[] STYLE_3D = {"fc3DFillHarsh", "fc3DKeyHarsh", "fc3DParallel", "fc3DRotationCenterAuto", "fc3DConstrainRotation"};

  /** Geometry booleans (property 319). */
  static void applyInteger(ShapeProperties properties, Integer value) {
    applyBits(properties, 319, value, GEOMETRY);
  }

  /** Perspective booleans (639). */
  static void applyBorder(ShapeProperties properties, Integer value) {
    applyBits(properties, 639, value, PERSPECTIVE);
  }

  /** 3D object booleans (703). */
  static void applyShadow(ShapeProperties properties, Integer value) {
    applyBits(properties, 703, value, OBJECT_3D);
  }

  /** 3D style booleans (767). */
  static void applyText(ShapeProperties properties, Integer value) {
    applyBits(properties, 767, value, STYLE_3D);
  }

  /** The vertices of a free form (325) as "size;count;(x,y);...". */
  static void applyFilter(ShapeProperties properties, FilterValue value) {
    Object v = value;
    if (!(v instanceof ArrayValue)) return;
    ArrayValue array = (ArrayValue)v;
    int[] data = array.getData();
    StringBuffer sb = new StringBuffer().append(array.getElementSize() * 4).append(';').append(array.getSize());
    for (int i = 0; i + 1 < data.length; i += array.getElementSize())
      sb.append(";(").append(data[i]).append(',').append(data[i + 1]).append(')');
    properties.putProperty(DrawingShapeRegistry.getShape(325), sb.toString());
  }

  /** The low word holds the values, the high word which of them are set. */
  private static void applyBits(ShapeProperties properties, int group, Integer value, String[] names) {
    if (value == null) return;
    int v = value.intValue();
    for (int i = 0; i < names.length; i++)
      if ((v & (1 << (16 + i))) != 0)
        properties.putProperty(group * 32 + i, names[i], (v & (1 << i)) != 0 ? "1" : "0");
  }
}
