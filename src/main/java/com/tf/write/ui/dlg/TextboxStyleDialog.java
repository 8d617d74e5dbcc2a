/*
 * A modal dialog that edits the shape at the selection (a single outlined shape or a flattened
 * group) across tabs for colours and lines, size, layout, picture and text box. The constructor
 * calls loadControls once to fill every control from the shape. After that, the event handlers
 * turn control changes into format objects that the get...Format getters create lazily and store
 * in one Hashtable keyed by drawing property keys. onOk passes that table to the shape's
 * applyProperties inside one undo edit, so only the groups that were touched change; Cancel leaves
 * the shape as it was.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.imageutil.ImageInfo;
import com.tf.common.swing.IconLoader;
import com.tf.drawing.CropInsets;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.EffectFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MsoColor;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.PictureFormat;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.TextFormat;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.vml.Group;
import com.tf.write.text.xml.vml.Stroke2;
import com.tf.write.text.xml.vml.VmlConstants;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.WImageButton;
import com.tf.write.util.MeasurementValue;
import com.tf.writefilter.drawing.BoundedShape;
import com.tf.writefilter.drawing.DrawingAttributes;
import com.tf.writefilter.drawing.DrawingKeys;
import com.tf.writefilter.drawing.DrawingProperty;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

public class TextboxStyleDialog extends ControlDialog implements ControlListener, VmlConstants {
    public static final String[] layoutButtonIds;
    public static final String[] layoutLabelIds;
    /**
     * The number of wrap layouts, matching the seven ids of layoutButtonIds and the seven-pass
     * loop in loadControls.
     */
    private static final int layoutCount = 7;
    public static final String imagePath = "com/tf/write/ui/image/";

    /**
     * Built during class initialization, before the static block at the end assigns
     * layoutButtonIds. Each entry sets classCache on first need so IconLoader can load the image
     * relative to this class. classCache has no initializer, so the value set here survives its
     * later declaration. The icons follow the wrap type order, but only the first five are put on
     * buttons.
     */
    public static final Icon[] layoutIcons = {
        IconLoader.getIcon("com/tf/write/ui/image/layout_inline.png", TextboxStyleDialog.classCache == null ? (TextboxStyleDialog.classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : TextboxStyleDialog.classCache),
        IconLoader.getIcon("com/tf/write/ui/image/layout_square.png", TextboxStyleDialog.classCache == null ? (TextboxStyleDialog.classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : TextboxStyleDialog.classCache),
        IconLoader.getIcon("com/tf/write/ui/image/layout_tight.png", TextboxStyleDialog.classCache == null ? (TextboxStyleDialog.classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : TextboxStyleDialog.classCache),
        IconLoader.getIcon("com/tf/write/ui/image/layout_behind.png", TextboxStyleDialog.classCache == null ? (TextboxStyleDialog.classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : TextboxStyleDialog.classCache),
        IconLoader.getIcon("com/tf/write/ui/image/layout_infront.png", TextboxStyleDialog.classCache == null ? (TextboxStyleDialog.classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : TextboxStyleDialog.classCache),
        IconLoader.getIcon("com/tf/write/ui/image/layout_through.png", TextboxStyleDialog.classCache == null ? (TextboxStyleDialog.classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : TextboxStyleDialog.classCache),
        IconLoader.getIcon("com/tf/write/ui/image/layout_topbottom.png", TextboxStyleDialog.classCache == null ? (TextboxStyleDialog.classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : TextboxStyleDialog.classCache)};
    /**
     * The document offset of the selected shape; it stays -1 unless loadControls gets past its
     * selection check.
     */
    private int elementIndex = -1;
    private XMLDocument document = null;
    /**
     * The object onOk applies the properties to. For a group it is the container itself, not the
     * child whose formats the controls show.
     */
    private DrawingObject element;
    /**
     * The outlined shapes found in a group, depth first; it stays null when a single shape is
     * edited.
     */
    private Vector childElements;
    /**
     * Each pending format below is null until its getter first runs, and a non-null one is always
     * in properties as well.
     */
    private ShapeContent sizeInfo;
    private FillFormat fillFormat;
    private LineFormat lineFormat;
    private EffectFormat effectFormat;
    private DrawingProperty wrapFormat;
    private DrawingAttributes wrapAttributes;
    private PictureFormat pictureFormat;
    /**
     * Pending changes keyed by drawing property key; onOk passes the whole table to
     * applyProperties.
     */
    private Hashtable properties;
    // Class used as the anchor for loading bundled images, resolved lazily.
    static Class classCache;
    private static final int markerFirst = 0;
    private static final int markerSecond = 1;
    private static final int markerThird = 2;
    private static final int markerFourth = 3;
    private static final int markerFifth = 4;
    private static final int markerSixth = 5;
    /**
     * The order is left, top, right, bottom; loadControls fills the fields from the spacing insets
     * in that order, and the spin handler reads them by index.
     */
    private static final String[] spaceFieldIds = {"IDC_SPACE_LEFT", "IDC_SPACE_TOP", "IDC_SPACE_RIGHT", "IDC_SPACE_BOTTOM"};
    // The line's dash style (Office's lineDashing, as the reader, the painter and the RTF writer
    // number it) of each picture of the line style box, in Stroke2's order: solid, round dot,
    // square dot, dash, dash dot, long dash, long dash dot, long dash dot dot.
    private static final int[] lineDashes = {0, 2, 2, 1, 3, 7, 9, 10};
    /**
     * Same side order as the space fields; the left and right fields are scaled by the image
     * width, the top and bottom fields by its height.
     */
    public static final String[] cropFieldIds = {"IDC_CROP_LEFT", "IDC_CROP_TOP", "IDC_CROP_RIGHT", "IDC_CROP_BOTTOM"};
    public static final String[] alignButtonIds;
    /**
     * The same bound as the literal 10675 that loadControls gives both zoom spins.
     */
    private static final int maxZoomValue = 10675;
    /**
     * The same magnitude as the plus or minus 65536 bounds of the crop spins.
     */
    private static final int offsetLimit = 65536;

    public TextboxStyleDialog(WriteHost host) {
        super(host, true, "com/tf/write/ui/dlg/template/DlgStyleTextbox.ui", WriteResources2.getDialogResource());
        // The result goes into the inherited initialized flag. loadControls returns at the first
        // missing piece, so false means the later controls keep their template values.
        initialized = loadControls();
    }

    /**
     * Builds and shows a new dialog; because the dialog is modal, setVisible returns only after it
     * closes.
     */
    public static void show(WriteHost host) {
        TextboxStyleDialog dialog = new TextboxStyleDialog(host);
        dialog.setVisible(true);
    }

    /**
     * Fills every control from the selected shape. Returns false, leaving the dialog
     * uninitialized, when there is no document, no selection or no usable shape.
     */
    private boolean loadControls() {
        WriteEditorPane editor = super.getWriteDocument();
        if (editor == null || editor.getDocument() == null) {
            return false;
        }
        // An offset of -1 is treated as an error: DebugFlags is told, and loading ends before any
        // field is set.
        int index = editor.getSelectionOffset();
        if (index == -1) {
            DebugFlags.assertCondition(false);
            return false;
        }
        this.elementIndex = index;
        this.document = (XMLDocument)editor.getDocument();
        // The shape is taken from the attributes of the element at that offset; null means the
        // element holds none, which also ends loading.
        this.element = ElementProperties.getRulerShape(this.document.getElement(this.elementIndex).getAttributes());
        if (this.element == null) {
            DebugFlags.assertCondition(false);
            return false;
        }
        // shape is what the controls read, while element stays the object that OK edits; they
        // differ only for a non-empty group.
        DrawingObject shape = this.element;
        DrawingContainer groupElement;
        // A single outlined shape is edited directly; a container is flattened and its first
        // outlined child supplies the formats shown, the container its own size and rotation, which
        // OK sets (a child's bounds are only its part of the group's). Any other class ends loading.
        if (!(this.element instanceof OutlinedShape)) {
            if (this.element instanceof DrawingContainer) {
                groupElement = (DrawingContainer)this.element;
                this.childElements = new Vector();
                this.collectElements(groupElement);
                // An empty group leaves the container itself as the shape read below.
                if (this.childElements.size() > 0) {
                    // The first collected child supplies every value shown on the tabs; later
                    // children are not read into the controls.
                    shape = (DrawingObject)this.childElements.get(0);

                    for(int i = 1; i < this.childElements.size(); ++i) {
                        DrawingObject child = (DrawingObject)this.childElements.get(i);
                        shape.getFillFormat();
                        child.getFillFormat();
                    }
                }
            } else {
                DebugFlags.assertConditionWithMessage(false, "ERROR : GroupElement is wrong class.");
                return false;
            }
        }

        JTabbedPane pane = (JTabbedPane)this.findComponent("IDC_TABBED_PANE");
        // Opens on tab 1 and always disables tab 5; shape type 75 keeps tab 3, type 202 keeps tab
        // 4, and any other type loses both.
        pane.setSelectedIndex(1);
        pane.setEnabledAt(5, false);
        if (shape.getShapeType() == 75) {
            pane.setEnabledAt(4, false);
        } else if (shape.getShapeType() == 202) {
            pane.setEnabledAt(3, false);
        } else {
            pane.setEnabledAt(4, false);
            pane.setEnabledAt(3, false);
        }

        FillFormat fill = shape.getFillFormat();
        // The stored fill colour is resolved against the shape it came from before the colour
        // control shows it.
        setColor("IDC_KEEP_COLOR", fill.getFillColor().resolve(shape));
        // Opacity 1.0 shows 0% transparency; 0.75 shows 25%.
        double transparency = 1.0D - (double)fill.getOpacity();
        double transparencyPercent = 100.0D * transparency;
        this.setPercentSpin("IDC_TRANSPARENCY", 0, 100, 0.0D);
        this.setSpinValue("IDC_TRANSPARENCY", transparencyPercent);
        LineFormat line = shape.getLineFormat();
        setColor("IDC_LINE_COLOR", line.getLineColor().resolve(shape));
        line.getWeight();
        this.setSpinConfigRange("IDC_WEIGHT", 0.0D, 0.0D, 31680.0D, WriteOptions.currentUnits);
        // Example: a 1.5 pt line is set as 30 and shown in the current unit; applyColorsAndLines
        // divides the spin by 20 again on the way back.
        this.setSpinDoubleScaled("IDC_WEIGHT", line.getWeight() * 20); // points, shown as a length
        JComboBox comboBox = (JComboBox)this.findComponent("IDC_LINE_KIND");

        // The start-style box is filled with the same dash images as the line-kind box.
        for(index = 0; index < Stroke2.DASH_NAMES.length; ++index) {
            // Adds one dash image per name in Stroke2.DASH_NAMES to the line-kind box. The local
            // index is reused as the counter because elementIndex already holds the offset.
            comboBox.addItem(IconLoader.getIcon("com/tf/write/ui/image/dash_" + index + ".gif", classCache == null ? (classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : classCache));
        }

        // Searches from the end for the stored dash code, and a code that is not in the table ends
        // at 0, solid. Round dot and square dot share code 2, so a code of 2 is found at index 2
        // first and shows as square dot.
        int dash = lineDashes.length - 1;
        while (dash > 0 && lineDashes[dash] != line.getDashStyle()) {
            --dash;
        }

        this.setComboIndex("IDC_LINE_KIND", dash);
        // The begin and end boxes: none (the plain line), then the arrowheads as the line numbers
        // them (block, classic, diamond, oval, open, as the reader and the RTF writer do), each by
        // its image, which Stroke2's styles number, in the middle one of the nine sizes.
        int[] arrowImages = {Stroke2.ARROW_BLOCK, Stroke2.ARROW_CLASSIC, Stroke2.ARROW_DIAMOND, Stroke2.ARROW_OVAL, Stroke2.ARROW_OPEN};
        // Both boxes get six entries: index 0 for none, then the five arrowheads. A stored
        // arrowhead number from 0 to 5 is therefore used directly as the combo index below.
        for(int box = 0; box < 2; ++box) {
            comboBox = (JComboBox)this.findComponent(box == 0 ? "IDC_START_STYLE" : "IDC_END_STYLE");
            comboBox.addItem(IconLoader.getIcon("com/tf/write/ui/image/dash_0.gif", classCache == null ? (classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : classCache));
            for(index = 0; index < arrowImages.length; ++index) {
                comboBox.addItem(IconLoader.getIcon("com/tf/write/ui/image/arrow_" + arrowImages[index] + "4.gif", classCache == null ? (classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : classCache));
            }
        }

        this.setComboIndex("IDC_START_STYLE", line.getStartArrowhead());
        this.setComboIndex("IDC_END_STYLE", line.getEndArrowhead());
        line.getStartArrowLength();
        line.getEndArrowLength();
        // The size is read from the edited element, not from the child, so a group shows its
        // overall size; the content must be a BoundedShape or the cast fails.
        double vWidth = ((BoundedShape)this.element.getShapeContent()).getWidth();
        double vHeight = ((BoundedShape)this.element.getShapeContent()).getHeight();
        this.setSpinConfigRange("IDC_SIZE_WIDTH", 0.0D, 0.0D, 31680.0D, WriteOptions.currentUnits);
        this.setSpinConfigRange("IDC_SIZE_HEIGHT", 0.0D, 0.0D, 31680.0D, WriteOptions.currentUnits);
        this.setSpinDoubleScaled("IDC_SIZE_WIDTH", vWidth);
        this.setSpinDoubleScaled("IDC_SIZE_HEIGHT", vHeight);
        // The rotation spin is set up first, so the value below shows in degrees on a wrapping 0
        // to 360 scale.
        this.initRotateSpin("IDC_ROTATE");
        double rotation = this.element.getRotation();
        // Rotation is truncated to int and its sign dropped, so -30 and 30 both show as 30.
        this.setSpinValueInt("IDC_ROTATE", Math.abs((new Double(rotation)).intValue()));
        // Both zoom spins start at 100 percent, which matches the unchanged size in the size
        // fields.
        this.setPercentSpin("IDC_ZOOM_WIDTH", 0, 10675, 100.0D);
        this.setPercentSpin("IDC_ZOOM_HEIGHT", 0, 10675, 100.0D);
        this.setControlText("IDC_ORIGIN_WIDTH", String.valueOf(MeasurementValue.convertUnitRounded((float)((BoundedShape)this.element.getShapeContent()).getWidth(), WriteOptions.currentUnits, 2)));
        this.setControlText("IDC_ORIGIN_HEIGHT", String.valueOf(MeasurementValue.convertUnitRounded((float)((BoundedShape)this.element.getShapeContent()).getHeight(), WriteOptions.currentUnits, 2)));

        ButtonGroup buttonGroup = new ButtonGroup();

        // All seven layout buttons join one group, but only the first five get icons, and indexes
        // 5 and 6 are hidden, so those wrap types can be selected only from the document, not by
        // the user.
        for(int i = 0; i < 7; ++i) {
            WImageButton button = (WImageButton)this.findComponent(layoutButtonIds[i]);
            if (button == null) {
                System.out.println("NULL " + i);
            }

            if (i < 5) {
                JLabel label = (JLabel)this.findComponent(layoutLabelIds[i]);
                this.setLayoutIcon(i, button);
            }

            buttonGroup.add(button);
            if (i > 4) {
                button.setVisible(false);
            }
        }

        // The wrap type indexes layoutButtonIds directly, so it must stay between 0 and 6 or this
        // throws.
        int layoutType = WrapLayout.getWrapType(shape);
        System.err.println("[[layout type : " + WrapLayout.getWrapTypeName(shape) + " : " + layoutButtonIds[layoutType]);
        ((WImageButton)this.findComponent(layoutButtonIds[layoutType])).setSelected(true);
        // A new group for the four alignment radios, so they exclude one another but not the
        // layout buttons.
        buttonGroup = new ButtonGroup();

        for(int i = 0; i < alignButtonIds.length; ++i) {
            buttonGroup.add((JRadioButton)this.findComponent(alignButtonIds[i]));
        }

        // The shape must carry a WRAP_FORMAT property, because its alignment code is read
        // directly.
        DrawingProperty wrapProperty = (DrawingProperty)shape.getProperty(DrawingKeys.WRAP_FORMAT);
        // Alignment codes 0, 4 and 5 all select the first button ("other"); 1 to 3 map to left,
        // center and right in order.
        switch(wrapProperty.getAlignment()) {
        case 0:
        case 4:
        case 5:
            this.setChecked(alignButtonIds[0], true);
            break;
        case 1:
            this.setChecked(alignButtonIds[1], true);
            break;
        case 2:
            this.setChecked(alignButtonIds[2], true);
            break;
        case 3:
            this.setChecked(alignButtonIds[3], true);
            break;
        // A code outside 0 to 5 leaves all four alignment radios unchecked and is reported through
        // DebugFlags.
        default:
            DebugFlags.assertCondition(false);
        }

        Dimension imageSize = new Dimension();
        ImageInfo imageInfo = ((XMLDocument)editor.getDocument()).getDrawingContext().getImageManager().getImageInfo(shape.getImageFormat().getImageId());

        try {
            // Image pixel size is converted to twips with unit code 5; any failure, including a
            // missing image info, falls back to the shape's own width and height.
            imageSize.width = MeasurementValue.toTwipsInt(5, imageInfo.getWidth());
            imageSize.height = MeasurementValue.toTwipsInt(5, imageInfo.getHeight());
        } catch (Throwable e) {
            imageSize.width = ((BoundedShape)this.element.getShapeContent()).getWidth();
            imageSize.height = ((BoundedShape)this.element.getShapeContent()).getHeight();
        }

        // Overwrites the origin fields set earlier from the shape size, so the image's natural
        // size wins whenever it can be read.
        this.setControlText("IDC_ORIGIN_WIDTH", String.valueOf(MeasurementValue.convertUnitRounded((float)imageSize.width, WriteOptions.currentUnits, 2)));
        this.setControlText("IDC_ORIGIN_HEIGHT", String.valueOf(MeasurementValue.convertUnitRounded((float)imageSize.height, WriteOptions.currentUnits, 2)));
        // The crop fractions come from the shape, while imageSize may be the element's size when
        // the image could not be read; the shown lengths use whichever size won.
        CropInsets crop = shape.getImageFormat().getCropInsets();
        System.err.println("Left Inset : " + crop.getLeft());
        // Crop insets are stored as fractions of the image size and shown as absolute lengths.
        // Example: left 0.1 on an image 2000 twips wide shows 200. The allowed range is plus or
        // minus 65536.
        this.setSpinConfigRange(cropFieldIds[0], crop.getLeft() * imageSize.width, -65536.0D, 65536.0D, WriteOptions.currentUnits);
        this.setSpinConfigRange(cropFieldIds[1], crop.getTop() * imageSize.height, -65536.0D, 65536.0D, WriteOptions.currentUnits);
        this.setSpinConfigRange(cropFieldIds[2], crop.getRight() * imageSize.width, -65536.0D, 65536.0D, WriteOptions.currentUnits);
        this.setSpinConfigRange(cropFieldIds[3], crop.getBottom() * imageSize.height, -65536.0D, 65536.0D, WriteOptions.currentUnits);
        // The spacing insets fill the four space spins after their ranges are set, in the order of
        // spaceFieldIds.
        Insets spacing = shape.getSpacing().getInsets();

        int i2;
        // All four space spins get the same 0 to 31680 range that the weight and size spins use.
        for(i2 = 0; i2 < spaceFieldIds.length; ++i2) {
            this.setSpinConfigRange(spaceFieldIds[i2], 0.0D, 0.0D, 31680.0D, WriteOptions.currentUnits);
        }

        this.setSpinDoubleScaled(spaceFieldIds[0], spacing.left);
        this.setSpinDoubleScaled(spaceFieldIds[1], spacing.top);
        this.setSpinDoubleScaled(spaceFieldIds[2], spacing.right);
        this.setSpinDoubleScaled(spaceFieldIds[3], spacing.bottom);
        return true;
    }

    /**
     * Each getter below creates its object on first use and registers it in the property table, so
     * only the groups the user touched are passed to applyProperties on OK.
     */
    public ShapeContent getSizeInfo() {
        if (this.sizeInfo == null) {
            // Starts as a copy of the element's current size, so changing only the width keeps the
            // old height, x and y in the pending size.
            this.sizeInfo = new BoundedShape();
            ((BoundedShape)this.sizeInfo).copyFrom(this.element.getShapeContent());
            // Registered under DrawingObject.SIZE, which the inline button also writes into
            // through this same object.
            this.getProperties().put(DrawingObject.SIZE, this.sizeInfo);
        }

        return this.sizeInfo;
    }

    public FillFormat getFillFormat() {
        if (this.fillFormat == null) {
            // Created unmodified so that an untouched format is not treated as a change.
            this.fillFormat = new FillFormat(false);
            this.fillFormat.setModified(false);
            this.getProperties().put(DrawingObject.FILL_FORMAT, this.fillFormat);
        }

        return this.fillFormat;
    }

    public LineFormat getLineFormat() {
        if (this.lineFormat == null) {
            // Same pattern as the fill: created empty and unmodified, then registered under
            // LINE_FORMAT the first time a line control changes.
            this.lineFormat = new LineFormat(false);
            this.lineFormat.setModified(false);
            this.getProperties().put(DrawingObject.LINE_FORMAT, this.lineFormat);
        }

        return this.lineFormat;
    }

    public EffectFormat getEffectFormat() {
        if (this.effectFormat == null) {
            this.effectFormat = new EffectFormat(false);
            this.effectFormat.setModified(false);
            this.getProperties().put(DrawingObject.EFFECT_FORMAT, this.effectFormat);
        }

        return this.effectFormat;
    }

    public DrawingProperty getDrawingProperty() {
        if (this.wrapFormat == null) {
            // Registered under WRAP_FORMAT, the key loadControls reads the alignment code from.
            this.wrapFormat = new DrawingProperty();
            this.wrapFormat.setModified(false);
            this.getProperties().put(DrawingKeys.WRAP_FORMAT, this.wrapFormat);
        }

        return this.wrapFormat;
    }

    public DrawingAttributes getWrapAttributes() {
        if (this.wrapAttributes == null) {
            // The layout buttons reach the wrap attributes only through this getter, and
            // getDrawingAttributes returns the same object.
            this.wrapAttributes = new DrawingAttributes();
            this.wrapAttributes.setModified(false);
            this.getProperties().put(DrawingKeys.WRAP_ATTRIBUTES, this.wrapAttributes);
        }

        return this.wrapAttributes;
    }

    public PictureFormat getPictureFormat() {
        if (this.pictureFormat == null) {
            this.pictureFormat = new PictureFormat();
            this.pictureFormat.setModified(false);
            this.getProperties().put(DrawingKeys.PICTURE_FORMAT, this.pictureFormat);
        }

        return this.pictureFormat;
    }

    // Gathers the outlined shapes of a group, descending into nested groups.
    private void collectElements(DrawingContainer groupElement) {
        // A null group or a null child list adds nothing and leaves childElements empty.
        if (groupElement != null && groupElement.getChildren() != null) {
            for(int i = 0; i < groupElement.getChildren().getCount(); ++i) {
                // Only outlined shapes are collected; groups are searched recursively and other
                // types are skipped.
                OutlinedShape element = null;
                DrawingObject childInfo = groupElement.getChildren().getChild(i);
                if (childInfo != null) {
                    if (childInfo instanceof OutlinedShape) {
                        element = (OutlinedShape)childInfo;
                    } else if (childInfo instanceof Group) {
                        // Only Group containers are searched recursively; any other child that is
                        // not an outlined shape is reported through DebugFlags and skipped.
                        this.collectElements((DrawingContainer)childInfo);
                    } else {
                        DebugFlags.assertConditionWithMessage(false, "Unknown type");
                    }
                }

                if (element != null) {
                    // Children are added in depth-first order, so the first leaf of a nested first
                    // group becomes the shape that loadControls reads.
                    this.childElements.addElement(element);
                }
            }
        }

    }

    /**
     * Applies the collected properties inside one undo edit; the edit is fired only after the
     * dialog closes.
     */
    public void onOk() {
        this.getProperties();
        // The editor must also be an UndoableDrawing, or the cast fails before any change is
        // applied.
        com.tf.drawing.undo.UndoHandler undo = ((com.tf.drawing.UndoableDrawing)this.getWriteDocument()).getUndoHandler();
        undo.beginEdit();
        // Applied to element, which is the container for a group, with only the formats the user
        // changed.
        this.element.applyProperties(this.getProperties());
        undo.endEdit();
        this.closeDialog();
        undo.fireEdit();
    }

    public DrawingObject getElement() {
        return this.element;
    }

    public int getSelectedLayoutIndex() {
        // Reads the wrap type from the element, not from the layout buttons, so a layout that was
        // clicked but not yet applied is not reported.
        return WrapLayout.getWrapType(this.element);
    }

    public int getWrapMode() {
        // getWrapMode, getTextBox and getDrawingAttributes below are aliases that return the same
        // values as the methods they call.
        return getSelectedLayoutIndex();
    }

    public DrawingObject getTextBox() {
        return getElement();
    }

    public DrawingAttributes getDrawingAttributes() {
        return getWrapAttributes();
    }

    /**
     * Created lazily; the format getters above rely on it never returning null.
     */
    public Hashtable getProperties() {
        if (this.properties == null) {
            this.properties = new Hashtable();
        }

        return this.properties;
    }

    /**
     * Drops every pending change without replacing the table object.
     */
    public void clearProperties() {
        if (this.properties == null) {
            this.properties = new Hashtable();
        } else {
            this.properties.clear();
        }

    }

    /**
     * Layout buttons update the pending wrap attributes; inline also disables alignment since it
     * does not float. Wrap styles 1 to 4 follow the order of the layout buttons after inline. The
     * other listed ids do nothing here and everything goes on to the base class.
     */
    public void actionPerformed(ActionEvent e) {
        String action = this.getComponentId(e.getSource());
        System.out.println("actionPerformed : " + action);
        if (action.equals("IDC_ADVANCED_POINT")) {
            AdvancedLayoutDialog.showDialog(this);
        } else if (!action.equals("IDC_ORIGIN") && !action.equals("IDC_ORIGIN_IMAGE")) {
            if (!action.equals("IDC_EXPLATION") && !action.equals("IDC_FRAME_CHANGE")) {
                if (action.equals("IDC_KEEP_COLOR") || action.equals("IDC_LINE_COLOR")) {
                    // A colour button rebuilds the whole fill or line from all of its controls,
                    // not just the colour.
                    this.applyColorsAndLines(action);
                } else {
                    if (action.equals("IDC_INLINE")) {
                        this.getWrapAttributes().setFloating(false);
                        // in the line it stands at its place there: the views add its x and y to that place
                        ((BoundedShape)this.getSizeInfo()).setX(0);
                        ((BoundedShape)this.getSizeInfo()).setY(0);
                        this.setAlignEnabled(false);
                    } else {
                        DrawingAttributes wrapAttrs;
                        if (action.equals("IDC_SQUARE")) {
                            wrapAttrs = this.getWrapAttributes();
                            // Every floating layout writes both the floating flag and its style
                            // into the same pending attributes, so the last button clicked wins.
                            wrapAttrs.setFloating(true);
                            wrapAttrs.setWrapStyle(1);
                            this.setAlignEnabled(true);
                        } else if (action.equals("IDC_TIGHT")) {
                            wrapAttrs = this.getWrapAttributes();
                            wrapAttrs.setFloating(true);
                            wrapAttrs.setWrapStyle(2);
                            this.setAlignEnabled(true);
                        } else if (action.equals("IDC_BEHIND")) {
                            wrapAttrs = this.getWrapAttributes();
                            wrapAttrs.setFloating(true);
                            wrapAttrs.setWrapStyle(3);
                            this.setAlignEnabled(true);
                        } else if (action.equals("IDC_INFRONT")) {
                            wrapAttrs = this.getWrapAttributes();
                            wrapAttrs.setFloating(true);
                            wrapAttrs.setWrapStyle(4);
                            this.setAlignEnabled(true);
                        }
                    }
                }
            }
        }

        // Reached for every id, after any local handling, including the ids handled above.
        super.actionPerformed(e);
    }

    public void itemStateChanged(ItemEvent e) {
        String action = this.getComponentId(e.getSource());
        System.err.println("item state changed : " + action);
        // Acts only while the dialog is on screen, so an item change before it is shown creates no
        // pending line format.
        if ((action.equals("IDC_LINE_KIND") || action.equals("IDC_START_STYLE") || action.equals("IDC_END_STYLE")) && this.isShowing()) {
            this.applyColorsAndLines(action);
        }
        if (action.equals("IDC_START_STYLE") || action.equals("IDC_END_STYLE") || action.equals("IDC_PICTURE_RATE") || action.equals("IDC_RESIZE")) {
        }

        super.itemStateChanged(e);
    }

    public void onSpinChanged(ColorListener e) {
        String action = this.getComponentId(e.getSource());
        System.err.println("spin value changed : " + action);
        double zoom;
        // Every spin goes through applyColorsAndLines first; only the transparency and weight ids
        // change anything there, and other ids match nothing.
        this.applyColorsAndLines(action);
        if (action.equals("IDC_ROTATE")) {
            // The rotation is stored as a Double of the spin value, between 0 and 360.
            this.getProperties().put(DrawingObject.ROTATION, new Double(this.getSpinDouble("IDC_ROTATE")));
        } else if (action.equals("IDC_SIZE_WIDTH")) {
            // The width typed, in twips, as the height branch reads its own.
            zoom = this.getSpinInt("IDC_SIZE_WIDTH");
            ((BoundedShape)this.getSizeInfo()).setWidth((int)zoom);
            // Recomputes the percent from the truncated width so the zoom spin matches what will
            // be applied; a stored width of 0 makes this divide by zero and the cast yields 0 or
            // an extreme int.
            this.setSpinValueInt("IDC_ZOOM_WIDTH", (int)(zoom * 1.0D / (double)((BoundedShape)this.getElement().getShapeContent()).getWidth() * 100.0D));
            if (this.isChecked("IDC_ASPECT_RATIO")) {
                // With the aspect ratio box checked, the height follows the width percent just
                // recomputed: a width of 2160 on a 1440-wide original gives 150, and a shape 1000
                // high becomes 1500.
                double ratio = this.getSpinDouble("IDC_ZOOM_WIDTH");
                this.setSpinValue("IDC_ZOOM_HEIGHT", ratio);
                ((BoundedShape)this.getSizeInfo()).setHeight((int)((double)((BoundedShape)this.getElement().getShapeContent()).getHeight() * ratio / 100.0D));
                this.setSpinDoubleScaled("IDC_SIZE_HEIGHT", (double)((int)((double)((BoundedShape)this.getElement().getShapeContent()).getHeight() * ratio / 100.0D)));
            }
        } else if (action.equals("IDC_SIZE_HEIGHT")) {
            int height = this.getSpinInt("IDC_SIZE_HEIGHT");
            ((BoundedShape)this.getSizeInfo()).setHeight(height);
            // Float percent of the original height, truncated. Example: 2160 over 1440 gives 150.
            this.setSpinValueInt("IDC_ZOOM_HEIGHT", (int)((float)height * 1.0F / (float)((BoundedShape)this.getElement().getShapeContent()).getHeight() * 100.0F));
            if (this.isChecked("IDC_ASPECT_RATIO")) {
                // Even when the height field changed, the aspect-ratio branch reads the width
                // zoom, so with the box checked the height typed by the user is replaced by one
                // derived from the width percent.
                double ratio = this.getSpinDouble("IDC_ZOOM_WIDTH");
                this.setSpinValue("IDC_ZOOM_HEIGHT", ratio);
                ((BoundedShape)this.getSizeInfo()).setHeight((int)((double)((BoundedShape)this.getElement().getShapeContent()).getHeight() * ratio / 100.0D));
                this.setSpinDoubleScaled("IDC_SIZE_HEIGHT", (double)((int)((double)((BoundedShape)this.getElement().getShapeContent()).getHeight() * ratio / 100.0D)));
            }
        } else if (action.equals("IDC_ZOOM_WIDTH")) {
            // A zoom percent sets the size from the original shape size, not from the pending one:
            // 50 on a shape 3000 wide gives 1500, and entering 50 again still gives 1500.
            zoom = this.getSpinDouble("IDC_ZOOM_WIDTH");
            ((BoundedShape)this.getSizeInfo()).setWidth((int)((double)((BoundedShape)this.getElement().getShapeContent()).getWidth() * zoom / 100.0D));
            this.setSpinDoubleScaled("IDC_SIZE_WIDTH", (double)((int)((double)((BoundedShape)this.getElement().getShapeContent()).getWidth() * zoom / 100.0D)));
            if (this.isChecked("IDC_ASPECT_RATIO")) {
                this.setSpinValue("IDC_ZOOM_HEIGHT", zoom);
                ((BoundedShape)this.getSizeInfo()).setHeight((int)((double)((BoundedShape)this.getElement().getShapeContent()).getHeight() * zoom / 100.0D));
                this.setSpinDoubleScaled("IDC_SIZE_HEIGHT", (double)((int)((double)((BoundedShape)this.getElement().getShapeContent()).getHeight() * zoom / 100.0D)));
            }
        } else if (action.equals("IDC_ZOOM_HEIGHT")) {
            // Mirrors the width zoom: with the aspect ratio box checked, the width percent and
            // width are set from the same value.
            zoom = this.getSpinDouble("IDC_ZOOM_HEIGHT");
            ((BoundedShape)this.getSizeInfo()).setHeight((int)((double)((BoundedShape)this.getElement().getShapeContent()).getHeight() * zoom / 100.0D));
            this.setSpinDoubleScaled("IDC_SIZE_HEIGHT", (double)((int)((double)((BoundedShape)this.getElement().getShapeContent()).getHeight() * zoom / 100.0D)));
            if (this.isChecked("IDC_ASPECT_RATIO")) {
                this.setSpinValue("IDC_ZOOM_WIDTH", zoom);
                ((BoundedShape)this.getSizeInfo()).setWidth((int)((double)((BoundedShape)this.getElement().getShapeContent()).getWidth() * zoom / 100.0D));
                this.setSpinDoubleScaled("IDC_SIZE_WIDTH", (double)((int)((double)((BoundedShape)this.getElement().getShapeContent()).getWidth() * zoom / 100.0D)));
            }
        } else if (action.startsWith("IDC_SPACE_")) {
            // The internal margin: the insets of the shape's text, as the four fields show them.
            TextFormat text = new TextFormat();
            // The fields are passed in the order 1, 0, 3, 2 of spaceFieldIds, that is top, left,
            // bottom, right.
            text.getInsets().set(this.getSpinInt(spaceFieldIds[1]), this.getSpinInt(spaceFieldIds[0]), this.getSpinInt(spaceFieldIds[3]), this.getSpinInt(spaceFieldIds[2]));
            // A new TextFormat replaces any earlier one under TEXT_LAYOUT each time, so all four
            // margins are always sent together.
            this.getProperties().put(DrawingObject.TEXT_LAYOUT, text);
        }

        super.onSpinChanged(e);
    }

    /**
     * A change on the Colors and Lines tab: the fill, or the line, the shape gets is the one its
     * controls show (colour and transparency; colour, weight in points, dash and the begin and end
     * arrowheads).
     */
    private void applyColorsAndLines(String id) {
        if (id.equals("IDC_KEEP_COLOR") || id.equals("IDC_TRANSPARENCY")) {
            this.getFillFormat().setColor(new MsoColor(this.getColor("IDC_KEEP_COLOR")));
            // A transparency of 25 becomes an opacity of 0.75, the inverse of the step used in
            // loadControls.
            this.getFillFormat().setOpacity((float)(1.0D - this.getSpinDouble("IDC_TRANSPARENCY") / 100.0D));
        } else if (id.equals("IDC_LINE_COLOR") || id.equals("IDC_WEIGHT") || id.equals("IDC_LINE_KIND") || id.equals("IDC_START_STYLE") || id.equals("IDC_END_STYLE")) {
            this.getLineFormat().setColor(new MsoColor(this.getColor("IDC_LINE_COLOR")));
            // The spin value is divided by 20: 30 in the spin gives a 1.5 pt line.
            this.getLineFormat().setWeight(this.getSpinInt("IDC_WEIGHT") / 20.0F);
            // The combo index picks the dash code from lineDashes: index 4, dash dot, stores 3.
            this.getLineFormat().setDashStyle(lineDashes[this.getComboIndex("IDC_LINE_KIND")]);
            // The combo index is stored as is, with 0 meaning none, matching how loadControls
            // selects it from getStartArrowhead.
            this.getLineFormat().setStartArrowStyle(this.getComboIndex("IDC_START_STYLE"));
            this.getLineFormat().setEndArrowStyle(this.getComboIndex("IDC_END_STYLE"));
        }
    }

    private void setLayoutIcon(int index, WImageButton button) {
        // The index must be below 7, the number of icons; loadControls passes only 0 to 4.
        button.setIcon(layoutIcons[index]);
    }

    /**
     * Rotation wraps between 0 and 360 degrees in steps of 5.
     */
    public void initRotateSpin(String id) {
        TFSpinControl spinRotate = (TFSpinControl)this.findComponent(id);
        spinRotate.setCircular(true);
        spinRotate.setIncrement(5.0D);
        spinRotate.setLimited(true);
        spinRotate.setMinimum(0.0D);
        spinRotate.setMaximum(360.0D);
        spinRotate.setUnit("\u00b0");
    }

    /**
     * Style 0 disables the head box and leaves it empty; other styles load nine images named by
     * style then index, then restore the earlier selection.
     */
    private void updateArrowBoxes(String boxStyleId, String boxHeadId) {
        int styleId = ((JComboBox)this.findComponent(boxStyleId)).getSelectedIndex();
        JComboBox headBox = (JComboBox)this.findComponent(boxHeadId);
        // Reapplied after refilling, so a head chosen before survives a style change; a box that
        // was empty gives -1, which leaves nothing selected.
        int previous = headBox.getSelectedIndex();
        headBox.removeAllItems();
        int i;
        if (styleId == 0) {
            headBox.setEnabled(false);
        } else {
            if (!headBox.isEnabled()) {
                headBox.setEnabled(true);
            }

            for(i = 0; i < 9; ++i) {
                // The image names join the style and size with no separator: style 2, size 4 gives
                // arrow_24.gif.
                headBox.addItem(IconLoader.getIcon("com/tf/write/ui/image/arrow_" + styleId + i + ".gif", classCache == null ? (classCache = classForName("com.tf.write.ui.dlg.TextboxStyleDialog")) : classCache));
            }

            headBox.setSelectedIndex(previous);
        }

        this.getContentPane().repaint();
    }

    /**
     * Maps a horizontal and vertical code pair, each 1, 0 or 3, to a cell of a 3 by 3 grid
     * numbered row by row; unknown pairs give the center, 4.
     */
    private int alignmentIndex(int hAlign, int vAlign) {
        // Example: (0, 3) gives 5 and (3, 1) gives 6, while (2, 0) matches no branch and gives 4.
        if (hAlign == 1) {
            if (vAlign == 1) {
                return 0;
            }

            if (vAlign == 0) {
                return 1;
            }

            if (vAlign == 3) {
                return 2;
            }
        } else if (hAlign == 0) {
            if (vAlign == 1) {
                return 3;
            }

            if (vAlign == 0) {
                return 4;
            }

            if (vAlign == 3) {
                return 5;
            }
        } else if (hAlign == 3) {
            if (vAlign == 1) {
                return 6;
            }

            if (vAlign == 0) {
                return 7;
            }

            if (vAlign == 3) {
                return 8;
            }
        }

        return 4;
    }

    /**
     * Inverse of alignmentIndex. Combo indexes outside 0 to 8 leave the pair as {0, 0}.
     */
    private int[] toAlignmentPair(String id) {
        int[] pair = new int[2];
        // Example: index 5 gives {0, 3}, which alignmentIndex maps back to 5.
        switch(this.getComboIndex(id)) {
        case 0:
            pair[0] = 1;
            pair[1] = 1;
            break;
        case 1:
            pair[0] = 1;
            pair[1] = 0;
            break;
        case 2:
            pair[0] = 1;
            pair[1] = 3;
            break;
        case 3:
            pair[0] = 0;
            pair[1] = 1;
            break;
        case 4:
            pair[0] = 0;
            pair[1] = 0;
            break;
        case 5:
            pair[0] = 0;
            pair[1] = 3;
            break;
        case 6:
            pair[0] = 3;
            pair[1] = 1;
            break;
        case 7:
            pair[0] = 3;
            pair[1] = 0;
            break;
        case 8:
            pair[0] = 3;
            pair[1] = 3;
        }

        return pair;
    }

    private void setAlignEnabled(boolean state) {
        // Covers all four radios, including the other one; the layout buttons pass false only for
        // inline.
        this.setEnabled("IDC_ALIGN_LEFT", state);
        this.setEnabled("IDC_ALIGN_CENTER", state);
        this.setEnabled("IDC_ALIGN_RIGHT", state);
        this.setEnabled("IDC_ALIGN_OTHER", state);
    }

    public Dimension getDialogSize() {
        return null;
    }

    /**
     * Turns a missing class into an error so it can be used inside static initializers.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Only the message is carried over into the error; the original exception is not
            // attached.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Order must match layoutIcons and the wrap type numbers; labels exist only for the first
        // five.
        layoutButtonIds = new String[]{"IDC_INLINE", "IDC_SQUARE", "IDC_TIGHT", "IDC_BEHIND", "IDC_INFRONT", "IDC_THROUGH", "IDC_TOP_BOTTOM"};
        layoutLabelIds = new String[]{"IDC_INLINE_LBL", "IDC_SQUARE_LBL", "IDC_TIGHT_LBL", "IDC_BEHIND_LBL", "IDC_INFRONT_LBL"};
        // The order is other, left, center, right, so the switch in loadControls selects alignment
        // codes 1 to 3 by their own index.
        alignButtonIds = new String[]{"IDC_ALIGN_OTHER", "IDC_ALIGN_LEFT", "IDC_ALIGN_CENTER", "IDC_ALIGN_RIGHT"};
    }
}
