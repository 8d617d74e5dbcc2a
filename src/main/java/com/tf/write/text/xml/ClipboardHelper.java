/*
 * Moves editor content between the document and the system clipboard. copySelection exports the
 * selection as RTF and plain text, adds a rendered image for some selection types, wraps them in a
 * MultiFlavorTransferable and sets it on the clipboard. pasteContent tries
 * MultiFlavorTransferable.flavors in order and dispatches on the flavor's index. Index 0 converts
 * RTF to an XML fragment and runs a FixedAction inside one compound edit, index 1 reads text, and
 * index 2 inserts a picture shape. selectPasteTags and selectPasteTag pick the tags that action
 * uses from the caret position and the fragment's contents, and static state holds a lazily built
 * renderer plus the media tracker used to load pasted images.
 */
package com.tf.write.text.xml;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.xml.sax.SAXException;

import com.tf.common.awt.ScreenMetrics;
import com.tf.common.manager.ResourceManager;
import com.tf.drawing.DrawingObject;
import com.tf.write.debug.DebugFlags;
import com.tf.write.export.PlainTextExporter;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.parser.ClipboardFragmentParser;
import com.tf.write.text.xml.view5.view.DrawingContainerView2;

public class ClipboardHelper {
    /**
     * Created on the first renderToImage call that finds it null, then reused by every later call.
     */
    public static com.tf.drawing.DrawingViewContext renderer;

    /**
     * The RTF and HTML flavors are built in the static block below; if building them throws, they
     * stay null and only the debug assertion reacts.
     */
    public static DataFlavor rtfFlavor;
    public static DataFlavor htmlFlavor;
    public static DataFlavor stringFlavor;
    public static DataFlavor imageFlavor;
    
    static {
        try { 
            rtfFlavor = new DataFlavor("text/rtf; class=java.io.InputStream", "Rtf Text"); 
            htmlFlavor = new DataFlavor("text/html; class=java.io.InputStream", "Html Text");
        } catch(Exception ex) {
            if (DebugFlags.DEBUG_ENABLED) {
                com.tf.write.debug.DebugFlags.assertCondition(false);
            }
        }
        // Assigned outside the try, so the standard text and image flavors are set even when the
        // custom flavors fail.
        stringFlavor = DataFlavor.stringFlavor;
        imageFlavor = DataFlavor.imageFlavor;
    }

    /**
     * Serves as the image observer for the MediaTracker and for the size queries in
     * toBufferedImage, and as the lock guarding imageIdCounter.
     */
    private static final Component mediaComponent = new EmptyComponent();
    private static final MediaTracker mediaTracker = new MediaTracker(mediaComponent);
    /**
     * Gives each pasted image its own tracker id, so waitForID waits only for that image; it is
     * read and incremented under the mediaComponent lock.
     */
    private static int imageIdCounter = 0;
    
    public static final XML.Tag[] singleTags = {XML.Tag.BODY, };
    public static final XML.Tag[] blockTags = {
        XML.Tag.WX_SECT, XML.Tag.TC, XML.Tag.HDR, XML.Tag.FTR, XML.Tag.TXBX_CONTENT,
    };
    /**
     * Refers to the very same array object as blockTags, not a copy of it.
     */
    public static final XML.Tag[] defaultTags = blockTags;
    public static final XML.Tag[] inlineTags = {XML.Tag.P};

    /**
     * Copies the current selection to the clipboard as RTF and plain text,
     * together with an image when a drawing is selected.
     */
    public synchronized static void copySelection(WriteEditorPane editor) throws IOException {
        // Precondition: a null editor or a document-less editor fails at once with
        // NullPointerException.
        if (editor == null || (editor != null && editor.getDocument() == null)) {
            throw new NullPointerException("editor or document is null...");
        }
        // A null or empty selection array is rejected before any export work starts.
        if (editor.getSelections() == null || (editor.getSelections() != null && editor.getSelections().length == 0)) {
            throw new IllegalArgumentException("no selection...");
        }
        StringWriter rtfStringWriter = new StringWriter();
        StringWriter textStringWriter = new StringWriter();

        // Both exporters read the same document and selections and write into their own
        // StringWriter, whose text later becomes the clipboard data.
        RtfExporter rExporter = new RtfExporter(rtfStringWriter, (XMLDocument) editor.getDocument(),
                editor.getSelections());
        PlainTextExporter pExporter = new PlainTextExporter(textStringWriter, (XMLDocument) editor
                .getDocument(), editor.getSelections());

        rExporter.exportDocument();
        pExporter.exportText();

        // Stays null unless the selection-type check below renders the shape, so most copies carry
        // only RTF and plain text.
        Image image = null;
        // Selection types 9 and 10 get an image as well; type 10 only when at most one selection
        // exists. The shape is looked up from the properties of the element at the selection's start.
        if (editor.getSelectionType() == 9
                || (editor.getSelectionType() == 10 && editor.getSelections().length <= 1)) {
            image = renderToImage(editor, ElementProperties.getRulerShape(((XMLDocument) editor.getDocument())
                    .getElementAt(editor.getSelectionOffset()).getProperties()));
        }

        // The same object is passed as both the contents and the ownership listener on the
        // clipboard.
        MultiFlavorTransferable trans = new MultiFlavorTransferable(rtfStringWriter.toString(),
                textStringWriter.toString(), image);

        // put on clipboard
        com.tf.common.awt.SystemClipboard clip = ScreenMetrics.getClipboard();

        // Without a clipboard nothing is stored; only the debug assertion fires.
        if (clip != null) {
            clip.setContents(trans, trans);
        } else {
            if (DebugFlags.DEBUG_ENABLED) {
                com.tf.write.debug.DebugFlags.assertCondition(false);
            }
        }
    }

    /**
     * <li>paste the content in clipboard to document.
     */
    public synchronized static void pasteContent(WriteEditorPane editor, int offset) {
        if (editor == null || (editor != null && editor.getDocument() == null)) {
            throw new NullPointerException("editor or document is null...");
        }

        Transferable trans = ScreenMetrics.getClipboard().getContents(null);
        // An empty clipboard makes the paste a no-op.
        if (trans == null) {
            return;
        }

        // Flavors are tried in array order. An empty catch lets the loop fall through to the next
        // flavor on any listed exception, while a handled flavor ends the method through a return.
        for (int i = 0; i < MultiFlavorTransferable.flavors.length; i++) {
            if (trans.isDataFlavorSupported(MultiFlavorTransferable.flavors[i])) {
                try {
                    Object pasteContent = trans.getTransferData(MultiFlavorTransferable.flavors[i]);
                    // A flavor that reports support but yields null data is skipped in favour of
                    // the next one.
                    if (pasteContent == null) {
                        continue;
                    }

                    switch (i) {
                        case 1:
                        	pasteText(editor, MultiFlavorTransferable.flavors[i], trans, offset);
                            break;
                        case 2:
                        	pasteImage(editor, MultiFlavorTransferable.flavors[i], trans, offset);
                            break;
                        case 0:
                            final XMLDocument document = (XMLDocument) editor.getDocument();
                            // Everything from here to the finally block is one compound edit.
                            // endCompoundEdit runs in finally, so the group is closed even on the
                            // early returns after the error messages or on an exception.
                            document.startCompoundEdit(offset);
                            try {
    	                        com.tf.writefilter.rtf.RtfClipboardReader rp = new com.tf.writefilter.rtf.RtfClipboardReader(
    	                                (InputStream) pasteContent);
    	                        
                                // The RTF is converted once to XML bytes. They are parsed here so
                                // the code can inspect the fragment, and the same bytes are handed
                                // to the paste action as its data.
                                byte[] copiedRtf = rp.getXmlBytes();
    	                        ByteArrayInputStream copiedBuff = new ByteArrayInputStream(copiedRtf);                        
    	                        com.tf.drawing.ImageStore xdImages = rp.getImages();

    	                        ClipboardFragmentParser parser = new ClipboardFragmentParser();
    	                        parser.parse(copiedBuff);
    	                        
    	                        XML.Tag tag = parser.getFirstTag();
    	                        // A table (copied rows) does not go inside a paragraph: the paragraph
    	                        // is split at the offset, as Enter splits it, and the table goes in at
    	                        // the start of its second part.
    	                        if (tag == XML.Tag.TBL && offset != document.getParagraphElement(offset).getStartOffset()) {
    	                            try {
    	                                document.insertString(offset++, "\n", editor.getCurrentProps());
    	                            } catch (XmlException ex) {
    	                                ex.printStackTrace();
    	                            }
    	                        }
    	                        
    	                        // Tags are chosen after the possible split, so a table paste sees
    	                        // the caret at a paragraph start.
    	                        final XML.Tag[] tags = ClipboardHelper.selectPasteTags(editor, tag, parser, offset);
    	                        final XML.Tag selectedTag = ClipboardHelper.selectPasteTag(editor, tag, parser, offset);
        	                    XMLEditorKit kit = (XMLEditorKit) editor.getKit();
                                FixedAction pasteAction = new FixedAction("pasteAction");
                                pasteAction.setData(copiedRtf);
        	                    pasteAction.setTags(tags);
        	                    pasteAction.setTag(selectedTag);
        	                    pasteAction.setImages(xdImages);
                                pasteAction.setParser(parser);
                                pasteAction.setFromCaret(true);
                                
                                Countable pc = null;
                                boolean insertBlankLine = false;
                                // When offset sits on a boundary, meaning the visible, text-box,
                                // section, block-owner or container element at offset differs from
                                // the one at offset - 1, two spaces are inserted as a temporary
                                // landing spot. Offset 0 is excluded because offset - 1 would not
                                // exist.
                                if (offset != 0
                                    && ((document.getVisibleElement(offset) == null && document.getVisibleElement(offset - 1) != null) ||
                                        (document.getTextBoxElement(offset) == null && document.getTextBoxElement(offset - 1) != null) ||
                                        (document.getSectElement(offset) == null && document.getSectElement(offset - 1) != null) ||
                                        (document.getBlockOwner(offset) == null && document.getBlockOwner(offset - 1) != null) ||
                                        (document.getBlockOwner(offset) != document.getBlockOwner(offset - 1)) ||
                                        (document.getContainerElement(offset) == null && document.getContainerElement(offset - 1) != null) ||
                                        (document.getContainerElement(offset) != document.getContainerElement(offset - 1)))
                                   )
                                {
                                    try {
                                        // Example: a boundary at 40 gives spaces at 40 and 41.
                                        // Offset then becomes 41, so the fragment is pasted
                                        // between them, and pc records that position.
                                        document.insertString(offset, "  ", editor.getCurrentProps());
                                        insertBlankLine = true;
                                    } catch (XmlException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                if (insertBlankLine) {
                                    offset += 1;
                                    try {
                                        pc = document.createPosition(offset);
                                    } catch (XmlException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // The action inserts at this possibly shifted offset, not at the
                                // caret.
                                pasteAction.setPosition(offset);
                                
                                // A fragment with a head is refused inside a table or where a
                                // text, section, text-box or visible element exists at offset. The
                                // later check wins the message key when both match, and the return
                                // still passes through the finally block.
                                if(parser.isHeadFound()) {
                                    boolean showMessage = false;
                                    String title = ResourceManager.getString("@@TFWRITE@@");
                                    String msg = "IDMS_PASTE_ERROR";

                                    if (document.getTableElement(offset) != null) {
                                        msg = "IDMS_PASTE_ERROR_IN_TABLE";
                                        showMessage = true;
                                    }
                                    
                                    if(document.getTextElement(offset) != null || document.getSectElement(offset) != null
                                            || document.getTextBoxElement(offset) != null || document.getVisibleElement(offset) != null) {
                                        msg = "IDMS_PASTE_ERROR_IN_OTHERS";
                                        showMessage = true;
                                    }
                                    
                                    if(showMessage) {
                                        com.tf.common.control.DialogUtil.showMessage((Component)editor.findEditorAncestor(), 
                                            com.tf.write.ui.WriteResources2.getString(msg),
                                            title, com.tf.common.control.DialogUtil.MESSAGE_TYPE);
                                        return;
                                    }
                                }
                                
                                // A drawing (rowFound: the fragment holds a w:pict) cannot be pasted into a
                                // text box's text. A caret at a drawing's start stands before the drawing.
                                if (parser.isRowFound() && document.getTextBoxElement(offset) != null) {
                                    String title = ResourceManager.getString("@@TFWRITE@@");
                                    String msg = "IDMS_PASTE_ERROR";
                                    
                                    com.tf.common.control.DialogUtil.showMessage((Component)editor.findEditorAncestor(), 
                                            com.tf.write.ui.WriteResources2.getString(msg),
                                            title, com.tf.common.control.DialogUtil.MESSAGE_TYPE);
                                    return;
                                }
                                
                                // Runs the paste with the data, tags, tag, images, parser and
                                // position set above.
                                pasteAction.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_FIRST, "paste"));
                                //
                                // removing the blank line
                                if (insertBlankLine) {
                                    offset -= 1;
                                    try {
                                        // The first removal drops the space before the pasted
                                        // content at the original offset, and the second drops the
                                        // trailing space at the position pc now reports.
                                        document.remove(offset, 1);
                                        document.remove(pc.getCount(), 1);
                                    } catch (XmlException ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                // After list content is pasted (cellFound: the fragment holds a
                                // w:listPr), list numbering is updated from the integers the parser
                                // collected.
                                if (parser.isCellFound()) {
                                    ListUtils.update(document, offset, parser.getCollectedIntegers());
                                }

                                // If any shapes are selected in the drawing layer after the paste,
                                // that selection is disabled.
                                com.tf.drawing.SelectionModel se = editor.getDrawing().getShapeList().getSelection();
                                if ( se.getCount() != 0 ) {
                                    se.setEnabled( false );
                                }
                                
                            } finally {
                                document.endCompoundEdit();
                            }                            
                            // The RTF path ends the paste here, so text or image flavors are never
                            // tried after it.
                            return;
                            
                        default:
                            // An index past the three handled ones only triggers the debug
                            // assertion, and the return below still ends the loop.
                            if (DebugFlags.DEBUG_ENABLED) {
                                com.tf.write.debug.DebugFlags.assertCondition(false);
                            }
                    }
                    // Reached after the text or image handlers, which swallow their own errors, so
                    // a failed text or image paste does not fall back to another flavor.
                    return;
                } catch (IOException e) {
                } catch (UnsupportedFlavorException e) {                    
                } catch (SAXException e) {
                } catch (com.tf.writefilter.xmlmodel.XmlModelException e) {
                } catch (com.tf.writefilter.rtf.RtfException e) {
                }
            }
        }
    }

    /**
     * should clipboard bar enable?
     */
    public synchronized static boolean isPasteAvailable() {
        com.tf.common.awt.SystemClipboard clip = ScreenMetrics.getClipboard();
        // Sets the clipboard's accepted flavors to the same list pasteContent tries, so
        // availability matches what a paste can handle.
        clip.setAcceptedFlavors(MultiFlavorTransferable.flavors);
        return clip.hasAcceptedContents();
    }
    
    private static void pasteText(WriteEditorPane editor, DataFlavor dataFlavor, Transferable transferable, int insOffset) {
    	XmlFormat kit = editor.getKit();
    	Reader reader = null;
    	try {
    		// Text is streamed from the transferable through the flavor's reader into the kit at
    		// insOffset. Each failure is printed and swallowed.
    		reader = dataFlavor.getReaderForText(transferable);
        	((TextEditorKit)kit).readChars(reader, editor.getDocument(), insOffset);
    	} catch (XmlException e) {
    		e.printStackTrace();
    	} catch (UnsupportedFlavorException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    
    private static void pasteImage(WriteEditorPane editor, DataFlavor dataFlavor, Transferable transferable, int insOffset) {
    	Image img = null;
    	
        try {
            int wait = 0;
            // The image is always requested with the standard image flavor, whatever flavor was
            // passed in.
            img = (Image) transferable.getTransferData(DataFlavor.imageFlavor);
            synchronized (mediaComponent) {
                wait = imageIdCounter++;
            }
            // Blocks until this image has loaded so its width and height are known. An interrupt
            // just ends the wait, and any other failure while fetching returns without inserting.
            mediaTracker.addImage(img, wait);
            try {
                mediaTracker.waitForID(wait);
            } catch (InterruptedException e) {
                // continue loading
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        
        // The loaded image is flattened to RGB and encoded as PNG, and those bytes become the
        // ImageData. If building the ImageData throws, the method returns before touching the
        // drawing.
        BufferedImage bImage = toBufferedImage(img);
        
        ByteArrayOutputStream pngOut = null;
        try {
            pngOut = new ByteArrayOutputStream();
            ImageIO.write(bImage, "png", pngOut);
        } catch (Exception ie) {
            ie.printStackTrace();
        }
        
		com.tf.common.imageutil.ImageData imageData = null;
		
        try {
			imageData = new com.tf.common.imageutil.ImageData(pngOut.toByteArray(), 4);
		} catch (Throwable e) {
			e.printStackTrace();
			return;
		}
        //add image into picture table
		com.tf.drawing.DrawingContainer tfDrawing = editor.getDrawingContainer();
		// The picture table returns the index of the stored image, and the shape's PictureFormat
		// refers to the image by that index.
		int index = tfDrawing.getDocumentContext().getPictureTable().addPicture(imageData);
		DrawingObject shape = createImageShape(tfDrawing);
        com.tf.drawing.PictureFormat shapeProps = new com.tf.drawing.PictureFormat();
        shapeProps.setImageIndex(index);
        shape.setPictureFormat(shapeProps);
        
        // The shape's size comes from the image data converted by the editor into shape bounds, so
        // it must be read before the dispose call below.
        shape.setBounds( editor.toShapeBounds( com.tf.drawing.util.ImageUtils.getImageSize(imageData) ) );
        // The image is disposed only after getImageSize has read it.
        imageData.dispose();

        // A local constant true, so the update bracketing, the repaint and the handler change
        // below always run.
        boolean updateRender = true;
        if (updateRender) {
            // beginUpdate and endUpdate bracket the add, so the view refreshes once afterwards and
            // is then repainted.
            editor.getDrawingView().beginUpdate();
        }
        
        tfDrawing.getShapeList().add(shape);
        
        if(updateRender) {
        	editor.getDrawingView().endUpdate();
        	editor.getDrawingView().repaint();
        }

        if(updateRender) {
            // Installs a SelectionHandler built on the new shape as the drawing handler after
            // insertion.
            editor.getDrawingHandler().setHandler(new com.tf.drawing.handler.SelectionHandler(editor, shape, 4));
        }
    }

    
    private static final DrawingObject createImageShape(com.tf.drawing.DrawingContainer tfDrawing) {
        // Uses shape type 75, the same type renderToImage treats as a frame. Fill and line are
        // marked defined but invisible, so only the picture is drawn.
        DrawingObject drawObj = tfDrawing.createShape(75, true,false);
        com.tf.drawing.FillFormat ffp = new com.tf.drawing.FillFormat();
        ffp.setDefined(true);
        ffp.setVisible(false);
        com.tf.drawing.LineFormat lineFmt = new com.tf.drawing.LineFormat();
        lineFmt.setDefined(true);
        lineFmt.setVisible(false);
        drawObj.setFillFormat(ffp);
        drawObj.setLineFormat(lineFmt);
        
        return drawObj;
    }
    
    /**
     * Paints one drawing object into a white RGB image sized from its view bounds. The graphics
     * are shifted by the negative bounds origin, so the shape's top-left lands at pixel 0,0.
     */
    private static Image renderToImage(WriteEditorPane editor, DrawingObject drawObj) {
        boolean isFrame = false;
        if (drawObj.getShapeType() == 75) {
            isFrame = true;
        }

        Object drawingState = null;
        Rectangle boundBox = null;
        if (renderer == null) {
            renderer = new DrawingContainerView2();
        }

        com.tf.drawing.ShapeView hostView = ((com.tf.drawing.ViewFactory) renderer).createView(drawObj);
        boundBox = hostView.getBounds();

        BufferedImage img = null;
        if (isFrame == true) {
            // Type 75 uses the exact bounds. Other shapes get one extra pixel each way, so a 100
            // by 50 box gives a 101 by 51 image, leaving room for edge strokes.
            img = new BufferedImage(boundBox.width, boundBox.height, BufferedImage.TYPE_INT_RGB);
        } else {
            img = new BufferedImage(boundBox.width + 1, boundBox.height + 1,
                    BufferedImage.TYPE_INT_RGB);
        }
        Graphics2D g2d = (Graphics2D) img.getGraphics();
        
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, img.getWidth(), img.getHeight());

        g2d.translate(-boundBox.x, -boundBox.y);
        hostView.paint(g2d);
        // Undoes the translation before disposing, so the graphics state is balanced around the
        // paint call.
        g2d.translate(boundBox.x, boundBox.y);
        g2d.dispose();

        return img;
    }
    
    /**
     * Copies an already loaded image into an RGB buffer of the same size. The white fill means
     * transparent areas come out white, and the sizes are valid only because pasteImage waited on
     * the tracker first.
     */
    private static BufferedImage toBufferedImage(Image image) {
        int width = image.getWidth( mediaComponent );
        int height = image.getHeight( mediaComponent );
        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB );
        Graphics2D g2d = (Graphics2D) bufferedImage.getGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, width, height);
        g2d.drawImage(image, 0, 0, width, height, mediaComponent);
        g2d.dispose();
        return bufferedImage;
      }
    
    /**
     * Rule: a paragraph start (other than offset 0, unless tagName, the fragment's first tag, is a
     * table) gets singleTags for a head fragment, blockTags for a body fragment, and inlineTags
     * otherwise. A block start gets blockTags for a head or body fragment and inlineTags otherwise.
     * Anywhere else, including offset 0, always gets inlineTags.
     */
    public static XML.Tag[] selectPasteTags(WriteEditorPane editor, XML.Tag tagName, ClipboardFragmentParser parser, int offset) {
    	XML.Tag[] selectedTags = null;
    	
    	Vector tags = new Vector();    
        XMLDocument document = (XMLDocument)editor.getDocument();    
        
        // check what exist in clipboard
        boolean isBodyFound = parser.isBodyFound();
        boolean isHeadFound = parser.isHeadFound();
        
        // check what exist in carete position
        Element p = document.getParagraphElement(offset);
        Element b = document.getBlockElement(offset);
        
        // Offset 0 passes this branch only for a table fragment, and the block branch also
        // excludes 0, so a non-table paste at 0 always takes inlineTags. Example: a body fragment
        // at a paragraph start at 25 gives blockTags, while the same fragment at 26, inside the
        // paragraph, gives inlineTags.
        if(offset == p.getStartOffset() && (offset != 0 || tagName == XML.Tag.TBL)) {
        	if(isHeadFound) {
        		selectedTags = ClipboardHelper.singleTags;
        	} else if(isBodyFound) {
        		selectedTags = ClipboardHelper.blockTags;
        	} else {
        		selectedTags = ClipboardHelper.inlineTags;
        	}
        } else if(offset == b.getStartOffset() && offset != 0) {
        	if(isHeadFound) {
            	selectedTags = ClipboardHelper.blockTags;
        	} else if(isBodyFound) {
            	selectedTags = ClipboardHelper.blockTags;
        	} else {        		
        		selectedTags = ClipboardHelper.inlineTags;        		
        	}
        } else {
        	// All three cases give inlineTags; the split by fragment kind only mirrors the
        	// branches above.
        	if(isHeadFound) {
        		selectedTags = ClipboardHelper.inlineTags;
        	} else if(isBodyFound) {
        		selectedTags = ClipboardHelper.inlineTags;
        	} else {
        		selectedTags = ClipboardHelper.inlineTags;
        	}
        }
        
        return selectedTags;
    }
    
    /**
     * Mirrors selectPasteTags: P at a paragraph or block start (other than 0, but for a table at
     * a paragraph start) when the fragment holds a head or body, R in every other case.
     */
    public static XML.Tag selectPasteTag(WriteEditorPane editor, XML.Tag tagName, ClipboardFragmentParser parser, int offset) {
    	XML.Tag selectedTag = null;    	
       
        XMLDocument document = (XMLDocument)editor.getDocument();    
        
        // check what exist in clipboard
        boolean isBodyFound = parser.isBodyFound();
        boolean isHeadFound = parser.isHeadFound();
        
        // check what exist in carete position
        Element p = document.getParagraphElement(offset);
        Element b = document.getBlockElement(offset);
        
        // Example: a head or body fragment at a paragraph start at 25 selects P, and a fragment
        // with neither selects R. At 0 without a table, or mid-paragraph, the result is R in every
        // case.
        if(offset == p.getStartOffset() && (offset != 0 || tagName == XML.Tag.TBL)) {
        	if(isHeadFound) {
        		selectedTag = XML.Tag.P;
        	} else if(isBodyFound) {
               	selectedTag = XML.Tag.P;
        	} else {
        		selectedTag = XML.Tag.R;
        	}
        } else if(offset == b.getStartOffset() && offset != 0) {
        	if(isHeadFound) {
        	   	selectedTag = XML.Tag.P;
        	} else if(isBodyFound) {
            	selectedTag = XML.Tag.P;
        	} else {        		
        		selectedTag = XML.Tag.R;        		
        	}
        } else {
        	if(isHeadFound) {
        		selectedTag = XML.Tag.R;
        	} else if(isBodyFound) {
        		selectedTag = XML.Tag.R;
        	} else {
        		selectedTag = XML.Tag.R;
        	}
        }
        
        return selectedTag;
    }    
}
