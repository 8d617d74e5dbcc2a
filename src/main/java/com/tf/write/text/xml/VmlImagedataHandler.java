/*
 * Turns a VML imagedata tag into PictureProperties and adds them to the shape the reader is
 * building. The image index comes from the src reference. The key between the last "//" and the
 * last "." is parsed as a number; a key that is not numeric is looked up in the reader's
 * errorImageHash. Crop attributes that are present are parsed as fractions into a PictureCrop.
 */
package com.tf.write.text.xml;

public class VmlImagedataHandler extends TagHandler
{
  private final XMLReader reader;

  public VmlImagedataHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  /**
   * Builds a picture from the src reference and crop attributes and adds it to the reader.
   */
  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);
    String id = (String)attrs.get(XmlAttrName.id);
    String src = (String)attrs.get(XmlAttrName.src);
    String cropleft = (String)attrs.get(XmlAttrName.cropleft);
    String croptop = (String)attrs.get(XmlAttrName.croptop);
    String cropright = (String)attrs.get(XmlAttrName.cropright);
    String cropbottom = (String)attrs.get(XmlAttrName.cropbottom);
    String gain = (String)attrs.get(XmlAttrName.gain);
    String blacklevel = (String)attrs.get(XmlAttrName.blacklevel);
    String gamma = (String)attrs.get(XmlAttrName.gamma);
    String chromaKey = (String)attrs.get(XmlAttrName.chromakey);
    String grayscale = (String)attrs.get(XmlAttrName.grayscale);
    String bilevel = (String)attrs.get(XmlAttrName.bilevel);

    com.tf.drawing.PictureProperties picture = new com.tf.drawing.PictureProperties();

    if (src != null)
    {
      // the image key is the part between the last "//" and the extension (or the end when
      // there is none), as BinDataHandler names the image
      int begin = src.lastIndexOf("//") + 2;
      int end = src.lastIndexOf(".");
      if (end < begin)
        end = src.length();
      src = src.substring(begin, end);

      // -1 means no image index was found, so none is set.
      int intVal = -1;
      try
      {
        intVal = Integer.parseInt(src);
      }
      catch (NumberFormatException e)
      {
        // A key the hash lacks leaves intVal at -1, and the picture then gets no image index.
        Integer val = (Integer)reader.errorImageHash.get(src);
        if (val != null) {
          intVal = val.intValue();
        }
      }
      // A value that parses to -1 is treated the same as no index found.
      if (intVal != -1)
      {
        picture.setImageIndex(intVal);
      }
    }

    // Crop sides left absent keep the PictureCrop defaults.
    com.tf.drawing.PictureCrop pictureEffectList = new com.tf.drawing.PictureCrop();

    if (croptop != null) {
      pictureEffectList.setTop(com.tf.drawing.vml.VmlUnits.parseFraction(croptop));
    }
    if (cropbottom != null) {
      pictureEffectList.setBottom(com.tf.drawing.vml.VmlUnits.parseFraction(cropbottom));
    }
    if (cropleft != null) {
      pictureEffectList.setLeft(com.tf.drawing.vml.VmlUnits.parseFraction(cropleft));
    }
    if (cropright != null) {
      pictureEffectList.setRight(com.tf.drawing.vml.VmlUnits.parseFraction(cropright));
    }

    picture.setCrop(pictureEffectList);

    // Requires a current shape on the reader; the picture is added even when it has no image
    // index.
    reader._currentShapeObject.addPicture(picture);
  }

  public void handleEnd(XML.Tag t)
  {
  }
}
