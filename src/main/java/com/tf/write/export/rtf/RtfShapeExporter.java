/*
 * Turns one DrawingObject into an RTF drawing element. Subclasses build the element in
 * createDrawing, and convert simply returns it. Each write method reads one group of the shape's
 * data: geometry, style, text layout, paragraph and character formats, effects, caption, the
 * extended property map or OLE data. It stores keyword/value pairs in the shared shapeProperties.
 * Numbers are turned into decimal, whole-number or 16.16 fixed-point strings by the helpers at the
 * end, and booleans into "1"/"0". Images come from the context's image cache, lose any WMF
 * placeable header and get an RTF picture keyword from writeImageType.
 */
package com.tf.write.export.rtf;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.CaptionInfo;
import com.tf.drawing.CharacterFormat;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.GradientStop;
import com.tf.drawing.ParagraphFormat;
import com.tf.drawing.ShadowStyle;
import com.tf.drawing.ShapeStyle;
import com.tf.drawing.TextEffects;
import com.tf.drawing.TextLayout;
import com.tf.drawing.filter.FilterValue;
import com.tf.drawing.util.DrawingUtil;
import com.tf.ole.compatibility.OleCompatibilityData;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.drawing.DrawingElement;
import com.tf.write.export.rtf.rtflib.drawing.ObjectElement;
import com.tf.write.export.rtf.rtflib.drawing.Picture;
import com.tf.write.export.rtf.rtflib.drawing.ShapeProperties;
import com.tf.write.text.xml.OleObjectInfo;
import com.tf.writefilter.drawing.DrawingKeys;
import com.tf.writefilter.drawing.DrawingProperty;
import com.tf.writefilter.rtf.drawing.DrawingShape;
import com.tf.writefilter.rtf.drawing.DrawingShapeRegistry;
import com.tf.writefilter.rtf.drawing.DrawingVertices;
import com.tf.writefilter.rtf.drawing.RtfDrawingConstant;

import java.awt.Point;
import java.util.Iterator;
import java.util.Map;

/**
 * RTF shape abstract exporter class.
 */
public abstract class RtfShapeExporter implements RtfKeywords, RtfDrawingConstant {
	/**
	 * Export context that supplies the RTF writer, OLE object info, embedded OLE data and the
	 * image cache used by the methods below.
	 */
	protected RtfExporter context;

	/**
	 * Source of every value written; most write methods cast one of its typed properties and use
	 * it without a null check, so the shape must carry the group that method reads.
	 */
	protected DrawingObject shape;

	/** shape 의 property 에 대한 { keyword/value } */
	protected ShapeProperties shapeProperties = null;

	/**
	 * Assigned only by writeOleObject, and only when the context knows the shape's OLE id;
	 * otherwise it stays null.
	 */
	protected ObjectElement oleWriter = null;

	/** 0 offset */
	protected static final int ZERO_OFFSET = 0;

	/** wmf header size */
	protected static final int WMF_HEADER_SIZE = 22;

	/**
	 * Constructor.
	 */
	RtfShapeExporter(RtfExporter context, DrawingObject shape) {
		// The constructor is package-private, so only classes in this package can extend it;
		// shapeProperties is not created here and must be assigned before any write method runs,
		// since every one of them dereferences it.
		this.context = context;
		this.shape = shape;
	}

	/**
	 * Create a drawing element.
	 */
	protected abstract DrawingElement createDrawing();

	/**
	 * Write a common property.
	 */
	protected void writeCommonProperties() {
		shapeProperties.putProperty(RtfDrawingConstant.zOrder, toIntString(shape.getZOrder()));

		// Rotation goes out as 16.16 fixed point through toFixedPointString, e.g. 45 becomes
		// 2949120.
		shapeProperties.putProperty(RtfDrawingConstant.rotation, toFixedPointString(shape.getRotation()));

		// Both flip flags are written as "1" or "0" through booleanToString.
		shapeProperties.putProperty(RtfDrawingConstant.flipH, booleanToString(shape.isFlipHorizontal()));

		shapeProperties.putProperty(RtfDrawingConstant.flipV, booleanToString(shape.isFlipVertical()));

		// 선폭
		shapeProperties.putProperty(RtfDrawingConstant.lineWidth, toIntString(shape.getLineWidth()));

		// 채움색
		shapeProperties.putProperty(RtfDrawingConstant.fillColor, toIntString(shape.getFillColor()));

		// 선색
		shapeProperties.putProperty(RtfDrawingConstant.lineColor, toIntString(shape.getLineColor()));

		// All eight adjust slots, 0 through 7, are always written, whatever the shape's geometry
		// uses.
		shapeProperties.putProperty(RtfDrawingConstant.adjustValue0, toIntString(shape.getAdjustValue(0)));

		shapeProperties.putProperty(RtfDrawingConstant.adjustValue1, toIntString(shape.getAdjustValue(1)));

		shapeProperties.putProperty(RtfDrawingConstant.adjustValue2, toIntString(shape.getAdjustValue(2)));

		shapeProperties.putProperty(RtfDrawingConstant.adjustValue3, toIntString(shape.getAdjustValue(3)));

		shapeProperties.putProperty(RtfDrawingConstant.adjustValue4, toIntString(shape.getAdjustValue(4)));

		shapeProperties.putProperty(RtfDrawingConstant.adjustValue5, toIntString(shape.getAdjustValue(5)));

		shapeProperties.putProperty(RtfDrawingConstant.adjustValue6, toIntString(shape.getAdjustValue(6)));

		shapeProperties.putProperty(RtfDrawingConstant.adjustValue7, toIntString(shape.getAdjustValue(7)));

		// 다각형 점 목록
		if (shape.getPolygonPoints() != null) {
			// Each Point is copied into a two-column row {x, y}, e.g. points (0,0) and (100,50)
			// give {{0,0},{100,50}}; the key is left unset when the shape has no polygon.
			Point[] points = shape.getPolygonPoints();
			int[][] pointArr = new int[points.length][2];

			for (int i = 0; i < points.length; i++) {
				pointArr[i][0] = points[i].x;
				pointArr[i][1] = points[i].y;
			}
			shapeProperties.putProperty(RtfDrawingConstant.polygonVertices, new DrawingVertices(8, pointArr));
		}

		// 좌표
		java.awt.Rectangle bounds = shape.getBounds().getBounds();
		// a grouped shape given as its part of its group: that part of the group's place
		if (bounds == null) {
			// When the bounds object yields no rectangle, it is cast to BoundsTransformable and
			// mapped through the container's bounds, which presumes the container is a
			// DrawingObject.
			bounds = ((com.tf.drawing.BoundsTransformable) shape.getBounds()).transform(((DrawingObject) shape.getContainer()).getBounds());
		}
		// Right and bottom are summed before conversion to twips, e.g. x=10 and width=20 give a
		// right edge converted from 30.
		shapeProperties
				.putProperty(RtfDrawingConstant.boundsLeft, toIntString(DrawingUtil.toTwips(bounds.x)));

		shapeProperties
				.putProperty(RtfDrawingConstant.boundsTop, toIntString(DrawingUtil.toTwips(bounds.y)));

		shapeProperties
				.putProperty(RtfDrawingConstant.boundsRight, toIntString(DrawingUtil.toTwips(bounds.x + bounds.width)));

		shapeProperties
				.putProperty(RtfDrawingConstant.boundsBottom, toIntString(DrawingUtil.toTwips(bounds.y + bounds.height)));
	}

	/**
	 * Effect property.
	 */
	protected void writeEffectProperties() {
		// The drawing property is cast and used unchecked; all six values go out as plain decimal
		// integers.
		DrawingProperty property = (DrawingProperty) shape.getProperty(DrawingKeys.DRAWING_PROPERTY);

		shapeProperties.putProperty(RtfDrawingConstant.offsetX, toIntString(property.getOffsetX()));

		shapeProperties.putProperty(RtfDrawingConstant.wrapMode, toIntString(property.getWrapMode()));

		shapeProperties.putProperty(RtfDrawingConstant.offsetY, toIntString(property.getOffsetY()));

		shapeProperties.putProperty(RtfDrawingConstant.gapTop, toIntString(property.getGapTop()));

		shapeProperties.putProperty(RtfDrawingConstant.gapBottom, toIntString(property.getGapBottom()));

		shapeProperties.putProperty(RtfDrawingConstant.gapLeft, toIntString(property.getGapLeft()));
	}

	/**
	 * Write {@link TextLayout}.
	 */
	protected void writeTextBoxProperties() {
		TextLayout layout = (TextLayout) shape.getProperty(DrawingObject.TEXT_LAYOUT);

		// Column count is written only when positive; zero or a negative count leaves the key
		// unset.
		if (layout.getColumnCount() != 0 && layout.getColumnCount() > 0) {
			shapeProperties.putProperty(RtfDrawingConstant.columnCount, toIntString(layout.getColumnCount()));
		}

		// The text's insets, in twips as the layout and the dialog keep them.
		shapeProperties.putProperty(RtfDrawingConstant.insetLeft, toIntString(layout.getInsets().left));

		shapeProperties.putProperty(RtfDrawingConstant.insetTop, toIntString(layout.getInsets().top));

		shapeProperties.putProperty(RtfDrawingConstant.insetRight, toIntString(layout.getInsets().right));

		shapeProperties.putProperty(RtfDrawingConstant.insetBottom, toIntString(layout.getInsets().bottom));

		shapeProperties.putProperty(RtfDrawingConstant.anchor, toIntString(layout.getAnchor()));

		shapeProperties.putProperty(RtfDrawingConstant.autoFit, toIntString(layout.getAutoFit()));

		shapeProperties.putProperty(RtfDrawingConstant.textSpacing, toIntString(layout.getSpacing()));

		shapeProperties.putProperty(RtfDrawingConstant.wrapFlag, toIntString(layout.getWrapFlag()));

		shapeProperties.putProperty(RtfDrawingConstant.textFlags, toIntString(layout.getFlags()));
	}

	/**
	 * Write {@link ShapeStyle}.
	 */
	protected void writePictureProperties() {
		// The style is read unchecked; line and fill colors, opacities and arrowheads go out as
		// integers, while the angle, dash and border width use 16.16 fixed point.
		ShapeStyle style = (ShapeStyle) shape.getProperty(DrawingObject.SHAPE_STYLE);

		// 선폭
		shapeProperties.putProperty(RtfDrawingConstant.lineWeight, toIntString(style.getLineWeight()));

		shapeProperties.putProperty(RtfDrawingConstant.fillRgb, toIntString(style.getFillInfo().getRgb()));

		// gradient가 적용되었을 경우 각을 설정한다.
		shapeProperties.putProperty(RtfDrawingConstant.fillAngle, toFixedPointString(style.getFillAngle()));

		shapeProperties.putProperty(RtfDrawingConstant.lineOpacity, toIntString(style.getLineInfo().getLineOpacity()));

		shapeProperties.putProperty(RtfDrawingConstant.lineDash, toFixedPointString(style.getLineDash()));

		shapeProperties.putProperty(RtfDrawingConstant.lineStartArrowhead, toIntString(style.getLineInfo().getStartArrowhead()));

		shapeProperties.putProperty(RtfDrawingConstant.lineEndArrowhead, toIntString(style.getLineInfo().getEndArrowhead()));

		shapeProperties.putProperty(RtfDrawingConstant.borderWidth, toFixedPointString(style.getBorderWidth()));

		shapeProperties.putProperty(RtfDrawingConstant.fillOpacity, toIntString(style.getFillOpacity()));

		shapeProperties.putProperty(RtfDrawingConstant.filled, booleanToString(style.isFilled()));

		shapeProperties.putProperty(RtfDrawingConstant.line, booleanToString(style.getLineInfo().isOn()));

		ShadowStyle shadow = style.getShadow();
		// The four shadow keys are written together or not at all, depending on whether the style
		// has a shadow.
		if (shadow != null) {
			shapeProperties.putProperty(RtfDrawingConstant.shadowOffsetX, toFixedPointString(shadow.getOffsetX()));
			shapeProperties.putProperty(RtfDrawingConstant.shadowOffsetY, toFixedPointString(shadow.getOffsetY()));
			shapeProperties.putProperty(RtfDrawingConstant.shadowScaleX, toFixedPointString(shadow.getScaleX()));
			shapeProperties.putProperty(RtfDrawingConstant.shadowScaleY, toFixedPointString(shadow.getScaleY()));
		}

		// gradient
		if (style.getGradientStops() != null) {
			GradientStop[] stops = style.getGradientStops();
			int[][] gradients = new int[stops.length][2];
			// Each stop becomes a row {rgb, position * 65536}; the product is computed in int
			// arithmetic, so position 1 stores 65536 and 2 stores 131072.
			for (int i = 0; i < stops.length; i++) {
				gradients[i][0] = stops[i].getColor().getRgb();
				// The position is scaled to 16.16 fixed point and then truncated. For example,
				// 0.5 gives 32768 and 1.0 gives
				// 65536.
				gradients[i][1] = stops[i].getPosition() * 65536;
			}
			shapeProperties.putProperty(RtfDrawingConstant.gradientStops, new DrawingVertices(8, gradients));
		}

		// image - picture
		if (style.getFillImageId() != 0) {
			Picture pict = new Picture(context.getWriter());
			ImageData image = loadImage(style.getFillImageId());

			if (image != null) {
				// The placeable-header check reads the first four bytes, so a type 2 image needs
				// at least that many.
				byte[] data = image.getData();
				// wmf : placeable 헤더(D7 CD C6 9A)가 있으면 헤더를 잘라낸다.
				if (image.getType() == 2
						&& (data[0] & 0xff) == 0xD7
						&& (data[1] & 0xff) == 0xCD
						&& (data[2] & 0xff) == 0xC6
						&& (data[3] & 0xff) == 0x9A) {
					// The 22-byte placeable header is dropped, e.g. a 1000-byte file yields 978
					// bytes copied from offset 22.
					byte[] outData = new byte[data.length - WMF_HEADER_SIZE];
					System.arraycopy(data, WMF_HEADER_SIZE, outData, ZERO_OFFSET, data.length
							- WMF_HEADER_SIZE);
					pict.setData(outData);
				} else {
					pict.setData(data);
				}

				// The picture's keyword comes from the original image type, not from the trimmed
				// data.
				writeImageType(pict.getAttributes(), image);

				shapeProperties.putProperty(RtfDrawingConstant.fillPicture, pict);
			}
		}
	}

	/**
	 * Write {@link ParagraphFormat}.
	 */
	protected void writeTextProperties() {
		// The paragraph format and its footnote and endnote info are used unchecked.
		ParagraphFormat paragraph = (ParagraphFormat) shape.getProperty(DrawingObject.PARAGRAPH_FORMAT);

		// Footnote and endnote numbers, style, offsets and breaks go out as decimal integers; the
		// boolean flags below go out as "1"/"0".
		shapeProperties.putProperty(RtfDrawingConstant.footnoteNumber, toIntString(paragraph.getFootnoteInfo().getNumber()));

		shapeProperties.putProperty(RtfDrawingConstant.endnoteNumber, toIntString(paragraph.getEndnoteInfo().getNumber()));

		shapeProperties.putProperty(RtfDrawingConstant.footnoteStyle, toIntString(paragraph.getFootnoteStyle()));

		// point -> EMU
		shapeProperties.putProperty(RtfDrawingConstant.paragraphSpacing, toWholeNumberString(paragraph
				.getSpacingPoints() * 12700.0));

		shapeProperties.putProperty(RtfDrawingConstant.lineBreak, toIntString(paragraph.getLineBreak()));

		shapeProperties.putProperty(RtfDrawingConstant.noteOffset, toIntString(paragraph.getNoteOffset()));

		shapeProperties.putProperty(RtfDrawingConstant.pageBreak, toIntString(paragraph.getPageBreak()));

		shapeProperties.putProperty(RtfDrawingConstant.autoSpaceDE, booleanToString(paragraph.isAutoSpaceDE()));

		shapeProperties.putProperty(RtfDrawingConstant.hyphenate, booleanToString(paragraph.isHyphenate()));

		shapeProperties.putProperty(RtfDrawingConstant.inTable, booleanToString(paragraph.isInTable()));

		shapeProperties.putProperty(RtfDrawingConstant.nestingLevel, toIntString(paragraph.getNestingLevel()));

		shapeProperties.putProperty(RtfDrawingConstant.keepTogether, booleanToString((paragraph.isKeepTogether())));

		shapeProperties.putProperty(RtfDrawingConstant.widowControl, booleanToString(paragraph.isWidowControl()));

		shapeProperties.putProperty(RtfDrawingConstant.pageBreakBefore, booleanToString(paragraph.isPageBreakBefore()));

		// The ImageData itself is stored here, and may be null when the id is unknown, unlike the
		// pictures below that are wrapped in a Picture.
		shapeProperties.putProperty(RtfDrawingConstant.sideBySideImage, loadImage(paragraph.getSideBySideImageId()));

		shapeProperties.putProperty(RtfDrawingConstant.keepWithNext, booleanToString(paragraph.isKeepWithNext()));

		// Same WMF trimming and typing as the fill picture in writePictureProperties, but stored
		// under paragraphPicture.
		if (paragraph.getPictureId() != 0) {
			Picture pict = new Picture(context.getWriter());
			ImageData image = loadImage(paragraph.getPictureId());

			if (image != null) {
				byte[] data = image.getData();
				// wmf : placeable 헤더(D7 CD C6 9A)가 있으면 헤더를 잘라낸다.
				if (image.getType() == 2
						&& (data[0] & 0xff) == 0xD7
						&& (data[1] & 0xff) == 0xCD
						&& (data[2] & 0xff) == 0xC6
						&& (data[3] & 0xff) == 0x9A) {
					byte[] outData = new byte[data.length - 22];
					System.arraycopy(data, WMF_HEADER_SIZE, outData, ZERO_OFFSET, data.length
							- WMF_HEADER_SIZE);
					pict.setData(outData);
				} else {
					pict.setData(data);
				}

				writeImageType(pict.getAttributes(), image);

				shapeProperties.putProperty(RtfDrawingConstant.paragraphPicture, pict);
			}
		}
	}

	/**
	 * Write {@link CharacterFormat}.
	 */
	protected void writeNameProperties() {
		// Bold, italic, underline and strike use toIntString, so 1 stays "1"; caps, hidden,
		// emboss, outline and the like use toFixedPointString, so 1 goes out as "65536".
		CharacterFormat character = (CharacterFormat) shape.getProperty(DrawingObject.CHARACTER_FORMAT);

		shapeProperties.putProperty(RtfDrawingConstant.fontSize, toIntString(character.getFontSize()));

		shapeProperties.putProperty(RtfDrawingConstant.fontColor, toIntString(character.getFontInfo().getRgb()));

		shapeProperties.putProperty(RtfDrawingConstant.highlightColor, toIntString(character.getHighlightInfo()
				.getRgb()));

		shapeProperties.putProperty(RtfDrawingConstant.fontName, toFixedPointString(character.getFontName()));

		shapeProperties.putProperty(RtfDrawingConstant.bold, toIntString(character.getBold()));

		shapeProperties.putProperty(RtfDrawingConstant.italic, toIntString(character.getItalic()));

		shapeProperties.putProperty(RtfDrawingConstant.underline, toIntString(character.getUnderline()));

		shapeProperties.putProperty(RtfDrawingConstant.strike, toIntString(character.getStrike()));

		shapeProperties.putProperty(RtfDrawingConstant.caps, toFixedPointString(character.getCaps()));

		shapeProperties.putProperty(RtfDrawingConstant.smallCaps, toFixedPointString(character.getSmallCaps()));

		shapeProperties.putProperty(RtfDrawingConstant.allCaps, toFixedPointString(character.getAllCaps()));

		shapeProperties.putProperty(RtfDrawingConstant.hidden, toFixedPointString(character.getHidden()));

		shapeProperties.putProperty(RtfDrawingConstant.emboss, toFixedPointString(character.getEmboss()));

		shapeProperties.putProperty(RtfDrawingConstant.shadowText, toFixedPointString(character.getShadowText()));

		shapeProperties.putProperty(RtfDrawingConstant.outline, toFixedPointString(character.getOutline()));

		shapeProperties.putProperty(RtfDrawingConstant.scale, toFixedPointString(character.getScale()));

		shapeProperties.putProperty(RtfDrawingConstant.characterSpacing, toIntString(character.getSpacing()));
	}

	/**
	 * Wrap property.
	 */
	protected void writeWrapProperties() {
		// All four text effect values go out as plain integers.
		TextEffects effects = (TextEffects) (shape.getProperty(DrawingObject.TEXT_EFFECTS));

		shapeProperties.putProperty(RtfDrawingConstant.glow, toIntString(effects.getGlow()));

		shapeProperties.putProperty(RtfDrawingConstant.effectEmboss, toIntString(effects.getEmboss()));

		shapeProperties.putProperty(RtfDrawingConstant.expand, toIntString(effects.getExpand()));

		shapeProperties.putProperty(RtfDrawingConstant.effectShadowText, toIntString(effects.getShadowText()));
	}

	/**
	 * Caption property.
	 */
	protected void writeImageShapeProperties() {
		// The caption info is used unchecked; a null caption text skips only the text and
		// keepWithNext keys.
		CaptionInfo info = shape.getCaptionInfo();
		String captionText = info.getCaptionText();

		if (captionText != null) {
			shapeProperties.putProperty(RtfDrawingConstant.captionText, captionText);

			// writeTextProperties also writes keepWithNext, so the value left behind depends on
			// call order and on how putProperty treats a repeated key.
			shapeProperties.putProperty(RtfDrawingConstant.keepWithNext, "1");
		}

		// Caption X and the margins, height and flags go out as integers, but caption Y and width
		// use 16.16 fixed point.
		shapeProperties.putProperty(RtfDrawingConstant.captionX, toIntString(info.getCaptionX()));

		shapeProperties.putProperty(RtfDrawingConstant.captionY, toFixedPointString(info.getCaptionY()));

		shapeProperties.putProperty(RtfDrawingConstant.captionWidth, toFixedPointString(info.getCaptionWidth()));

		// caption margin x
		shapeProperties.putProperty(RtfDrawingConstant.captionMarginX, toIntString(info.getMarginX()));

		// caption margin y
		shapeProperties.putProperty(RtfDrawingConstant.captionMarginY, toIntString(info.getMarginY()));

		// caption height
		shapeProperties.putProperty(RtfDrawingConstant.captionHeight, toIntString(info.getCaptionHeight()));

		// caption flag
		shapeProperties.putProperty(RtfDrawingConstant.captionFlags, toIntString(info.getCaptionFlags()));

		String altText = info.getAltText();
		// Alt text, like caption text, is stored raw with no number formatting.
		if (altText != null) {
			shapeProperties.putProperty(RtfDrawingConstant.altText, altText);
		}
	}

	/**
	 * Extended property.
	 */
	protected void writeExtendedProperties() {
		Map properties = shape.getProperties();

		// With debug logging on, the whole property map is printed before any filtering.
		if (RtfLog.debug) {
			System.out.println(properties);
		}

		if (properties == null) {
			return;
		}

		// Keys that are no Office property id (Integer) or have no registered DrawingShape are
		// dropped.
		for (Iterator iter = properties.keySet().iterator(); iter.hasNext();) {
			Object key = iter.next();
			// Non-Integer keys map to -1; a key with no registered DrawingShape is skipped
			// entirely.
			int keyValue = key instanceof Integer ? ((Integer) key).intValue() : -1;
			DrawingShape drawingShape = DrawingShapeRegistry.getShape(keyValue);
			Object value = properties.get(key);

			if (drawingShape == null) {
				continue;
			}

			// 별도로 처리한 속성은 그대로 넣지 않는다.
			switch (keyValue) {
			case 319:
				LayoutView.applyInteger(shapeProperties, (Integer) value);
				continue;
			case 325:
				LayoutView.applyFilter(shapeProperties, (FilterValue) value);
				continue;
			case 326:
				if (RtfLog.debug) {
					RtfLog.log("Arc의 경우 pSegmentInfo 정보 유지하기!!", getClass().getName());
				}
				// Key 326 only logs and then falls through to the generic store below, like any
				// unlisted key.
				break;
			case 639:
				LayoutView.applyBorder(shapeProperties, (Integer) value);
				continue;

			case 703:
				LayoutView.applyShadow(shapeProperties, (Integer) value);
				continue;

			case 767:
				LayoutView.applyText(shapeProperties, (Integer) value);
				continue;
			default:
				break;
			}

			// Remaining values are stored unformatted, keyed by their DrawingShape.
			shapeProperties.putProperty(drawingShape, value);
		}
	}

	/**
	 * Writes an ole object.
	 */
	protected void writeOleObject() {
		// A null info leaves oleWriter untouched and writes nothing.
		OleObjectInfo oleInfo = context.getObjectInfo(shape.getOleId());
		OleCompatibilityData oleCompatibilityData;

		if (oleInfo != null) {
			oleCompatibilityData = context.getEmbeddedObject(oleInfo.getStorageName());
			oleWriter = new ObjectElement(context.getWriter());

			// Type 0 gets the embed keyword and type 7 the OCX keyword; types 1–6 and unknown
			// types get no keyword but still receive data below.
			switch (oleInfo.getObjectType()) {
			case 0:

				// embedded object
				oleWriter.getAttributes().setKeyword(RtfKeywords.OBJECT_EMBED);
				System.err.println("embed");
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:

				if (RtfLog.debug) {
					RtfLog.log("OLE Object의 다른 타입들 export 할것!! ("
							+ OleObjectInfo.TYPE_NAMES[oleInfo.getObjectType()] + ")", getClass().getName());
				}
				break;

			case 7:

				// ocx object
				oleWriter.getAttributes().setKeyword(RtfKeywords.OBJECT_OCX);
				System.err.println("ocx");
				break;

			default:
				if (RtfLog.debug) {
					RtfLog.log("OLE Object의 타입 확인할 것!!!", getClass().getName());
				}
				break;
			}

			// Any exception here, including one from missing embedded data, is caught and printed,
			// leaving oleWriter with whatever was set before it.
			try {
				// Object data is taken from stream 1 of the compatibility data, and the result
				// data is taken from that same object.
				oleWriter.setObjData(oleCompatibilityData.getStream(1));
				oleWriter.setResult(oleCompatibilityData.getResultData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Converts int value to string.
	 */
	protected String toIntString(int value) {
		// Plain decimal form, e.g. -5 gives "-5".
		return (new Integer(value)).toString();
	}

	/**
	 * Converts double value to string.
	 */
	protected String toWholeNumberString(double value) {
		// Keeps the text before the decimal point, e.g. 152400.0 gives "152400" and 2.75 gives
		// "2".
		String val = (new Double(value)).toString();
		int index = val.indexOf(".");
		return val.substring(0, index);
	}

	/**
	 * Converts double value to string.
	 */
	protected String toFixedPointString(double value) {
		// Scales to 16.16 fixed point, e.g. 1.5 gives 98304.0 and -0.5 gives -32768.0, and then
		// drops the fraction.
		String val = (Double.toString(value * 65536.0));

		// E 표기법을 10진법으로
		if (val.indexOf("E") != -1 || val.indexOf("e") != -1) {
			// Large products print in scientific form, such as "1.31072E7"; the mantissa is
			// multiplied by 10 once per exponent step and cast to long, which truncates toward
			// zero.
			String mantissa = val.substring(0, val.indexOf("E"));
			int exponent = Integer.valueOf(val.substring(val.indexOf("E") + 1));
			double num = Double.valueOf(mantissa);

			for (; exponent > 0; exponent--) {
				num *= 10;
			}

			return Long.toString((long) (num));
		}

		// Plain form: the digits before the point, e.g. "98304.0" gives "98304".
		return val.substring(0, val.indexOf("."));
	}

	/**
	 * Converts boolean value to string.
	 */
	protected String booleanToString(boolean value) {
		if (value) {
			// True gives "1" and false gives "0", the flag form used throughout the property
			// table.
			return Integer.toString(1);
		}
		return Integer.toString(0);
	}

	/**
	 * Loads an image from the image id.
	 * 
	 * @param imageId
	 *            image id
	 */
	protected ImageData loadImage(int imageId) {
		// Returns whatever the cache holds for the id; callers treat a null result as no image.
		return context.getDrawingContext().getImageCache().getImage(imageId);
	}

	protected void writeImageType(RtfAttributes attributes, ImageData image) {
		// Known types map to fixed keywords: 1 JPEG, 2 WMF with value 8, 4 EMF, 7 PNG and 8 PICT.
		int type = image.getType();
		switch (type) {
		case 1:
			attributes.setKeyword(RtfKeywords.JPEG_BLIP);
			break;
			
		case 2:
			attributes.setKeywordValue(RtfKeywords.WMETAFILE, 8);
			break;

		case 4:
			attributes.setKeyword(RtfKeywords.EMF_BLIP);
			break;

		case 7:
			attributes.setKeyword(RtfKeywords.PNG_BLIP);
			break;

		case 8:
			attributes.setKeyword(RtfKeywords.MAC_PICT);
			break;

		default:
			// wmf , pict 처리를 보완한다. 다른 type에 대해 오류처리는 하지 않는다.
			if(hasEndMarker(image.getData())){
				attributes.setKeyword(RtfKeywords.MAC_PICT);
				attributes.setKeyword(RtfKeywords.PIC_SCALE_D);
			}else {
				attributes.setKeyword(RtfKeywords.EMF_BLIP);
			}
			if(RtfLog.debug)RtfLog.logError("not yet handled (image type : " + type+")");
			break;
		}
	}
	
	protected boolean hasEndMarker(byte[] data) {
		// A signed byte of -1 is 0xFF, so this tests whether the data ends in 0xFF; it reads the
		// last element, so the array must not be empty.
		if (data[data.length - 1] == -1)
			return true;
		else
			return false;
	}

	/** The RTF element for the shape, with its properties written. */
	public DrawingElement convert() {
		// All property writing happens inside the subclass's createDrawing; convert adds nothing
		// else.
		return createDrawing();
	}
}
