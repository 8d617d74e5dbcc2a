package com.tf.write.text.xml;

import com.tf.write.field.FieldInfo;
import com.tf.write.text.xml.parser.ClipboardFragmentParser;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * Tries to locate a given element at the current caret position and 
 * inserts content accordingly.
 */
public class ActionBase4 extends XmlElementLocator {
	/**
	 * tryInsert clears fromCaret after every successful insert and sets insertAtStart back to true
	 * on failure and on the tag-search path.
	 */
	private boolean insertAtStart = true;
	private boolean fromCaret = false;
    private Element targetElement;
    public void setInsertAtStart(boolean value) {
        insertAtStart = value;
    }

    public void setFromCaret(boolean value) {
        fromCaret = value;
    }

    public boolean isFromCaret() {
        return fromCaret;
    }

    public void setTargetElement(Element element) {
        targetElement = element;
    }

    public Element getTargetElement() {
        return targetElement;
    }

    public void setDrawingContext(com.tf.drawing.DrawingGroup ctx) {
        drawingContext = ctx;
    }

    private com.tf.drawing.DrawingGroup drawingContext;

    /** The pictures the clipboard reader gives with a fragment: the drawing (its shapes and their images) the kit takes them from. */
    public void setImages(final com.tf.drawing.ImageStore images) {
        setDrawingContext((com.tf.drawing.DrawingGroup) images);
    }
    
    public void setParser(ClipboardFragmentParser parser) {
        this.parser = parser;
    }
    
    private ClipboardFragmentParser parser;

    protected byte[] content;
    protected XML.Tag[] tags;
    protected XML.Tag tag;
    
    /** Should we stop looking for an insert point after one is found?*/
    boolean stopOnInsert;
    
    /** The position of the insertion. If this is -1 the caret position is used. */
    int position = -1;
    
    /** Should the selected text be replaced? */
    boolean replaceSelection;
    
    /** Field info. */
    private FieldInfo fieldInfo;
    
    /** In table flag. */
    private boolean inTable;
    
    /**
     * Creates a new action.
     *
     * @param name name of the action
     */
    public ActionBase4(final String name) {
        this(name, (XML.Tag[]) null, (XML.Tag)null);
    }

    
	/**
     * Creates a new action to insert a content, where the insert point may
     * have alternates.
     *
     * @param name name of the action
     * @param possibleLoc the possible locations that content may be insert into
     * @param insertTag the tag of the content
     */
    public ActionBase4(final String name, final XML.Tag[] possibleLoc,
        final XML.Tag insertTag) {
        this(name, (byte[]) null, possibleLoc, insertTag);
    }
    
    /**
     * Creates a new action to insert a content, where the insert point may
     * have alternates.
     *
     * @param name name of the action
     * @param content the content that is to be inserted
     * @param possibleLoc the possible locations that content may be inserted into
     * @param insertTag the tag of the content
     */
    public ActionBase4(final String name, final byte[] content, 
        final XML.Tag[] possibleLoc, final XML.Tag insertTag) {
    	
    	this(name, content, possibleLoc, insertTag, true);
    }
    
    /**
     * The real constructor.
     *
     * @param name - name of the action
     * @param content - content to insert
     * @param possibleLoc - the possible locations where content could go
     * @param insertTag - the tag of content
     * @param stopOnInsert - should we stop after the first insertion?
     */    
    private ActionBase4(final String name, final byte[] content, 
        final XML.Tag[] possibleLoc, final XML.Tag insertTag, 
        final boolean stopOnInsert) {
    	
        super(name);
        this.content = content;
        tags = possibleLoc;
        tag = insertTag;
        // Every public constructor passes true here.
        this.stopOnInsert = stopOnInsert;
    }
    
    /**
     * Inserts the required content
     *
     * @param textComponent TextComponent being edited.
     * @param xmlDocument Document being editted.
     * @param position Position to insert at.
     * @param data Data to insert
     * @param currLevel Depth of the caret in the document.
     * @param targetLevel The target level.
     * @param tag The xml tag for the document.
     * @param descend Inserting content descends?
     * @param emptyElementsToInsert An array of empty elements to store.
     * @param replaceSelection Whether the selected text should be replaced.
     */
    protected void insertContent(final WriteEditorPane textComponent, final XMLDocument xmlDocument,
    	final int position, final byte[] data, final int currLevel, final int targetLevel,
    	final XML.Tag tag, final boolean descend, final Element[] emptyElementsToInsert,
    	final boolean replaceSelection) {
    	       
        // The level passed on is currLevel plus this action's own level; each checked failure is
        // rethrown as a RuntimeException.
        try {
            getEditorKit(textComponent).insertData(xmlDocument, position, data,
	            currLevel + this.level, targetLevel, tag, descend, 
                emptyElementsToInsert, this.getFieldInfo(), 
                this.isInTable(), replaceSelection, this.isFromCaret(), 
                this.drawingContext, this.parser);
        } catch (IOException e) {
            throw new RuntimeException("Unable to insert: " + e);
        } catch (XmlException e) {
            throw new RuntimeException("Unable to insert: " + e);
        } catch (SAXException e) {
            throw new RuntimeException("Unable to insert:" + e);
        } finally {
        	// always reset the level to zero
            setLevel(0);
            // The target element is single-use and is cleared after every insert, successful or
            // not.
            setTargetElement(null);
        }
    }

    /**
     * Inserts the data at the given element, collecting the empty elements
     * that start at the offset and the levels to descend.
     *
     * @param textComponent - textComponent to insert to
     * @param document - document in textComponent
     * @param offset - the insertion offset
     * @param element - the element for insertion
     * @param data - the data to insert
     * @param tags - the tags that represent the content that could be inserted in data
     * @param tag - the tag for data
     * @param replaceSelection - should the selected text be replaced?
     */
    protected void insertAtElement(final WriteEditorPane textComponent, final XMLDocument document, 
    	final int offset, Element element, final byte data[],
        final XML.Tag[] tags, final XML.Tag tag, final boolean replaceSelection) {

    	// Stays null when inserting at offset 0 or below with a given element.
    	Element[] emptyElementsToInsert = null;
    	boolean offsetAtStartBlock = offset == 0;
    	Element insertElement;

    	if (offset <= 0 && element != null) {
    		insertElement = element;
    	} else {
    		Element implicitElement = document.getRootElement();
    		while (implicitElement != null && implicitElement.getStartOffset() != offset && !implicitElement.isLeaf()) {
    			int j = implicitElement.getChildStart(offset);
    			implicitElement = implicitElement.getChild(j);
    		}

    		Element e0 = element;
    		Vector set = new Vector();

    		/* for tbl insertion use the parent of the tbl as reference element */
    		if (inTable) {
    			// In a table this climbs to the enclosing TBL and then to its parent, so element
    			// must have a TBL ancestor.
    			while (true) {
    				if (e0.getAttributes().get(ElementUtil.NAME_KEY) 
    					== XML.Tag.TBL)
    					break;
					e0 =e0.getParent();
    			}
    			e0 = e0.getParent();
    		}
    		// Collects every ancestor that starts exactly at offset, outermost first; the first
    		// one starting elsewhere becomes the insert point.
    		while (e0 != null && e0.getStartOffset() == offset) {
    			set.add(0,e0);
				e0 =e0.getParent();
    		}
    		emptyElementsToInsert = new Element[set.size()];
    		set.toArray(emptyElementsToInsert);
    		insertElement = e0;
    	}
    	
		if (insertElement != null) {
			int numInsertions;
			int currentLevel;
			// Counts levels from the insert point down to a leaf along the child at offset; in a
			// table nothing is counted.
			if (offsetAtStartBlock && null != element){
				numInsertions = 0;
				Element implicitElement = insertElement;
				while (!inTable && implicitElement != null && ! implicitElement.isLeaf()) {
					int j = implicitElement.getChildStart(offset);
					implicitElement = implicitElement.getChild(j);
					numInsertions++;
				}
				currentLevel = 0;
			}
			else {
				numInsertions = 0;
				Element implicitElement = insertElement;
				while (!inTable && implicitElement != null && ! implicitElement.isLeaf()) {
					// Here the descent follows the child at offset - 1, the content just before
					// the insert point.
					int j = implicitElement.getChildStart(offset - 1);
					implicitElement = implicitElement.getChild(j);
					numInsertions++;
				}
				Element baseElement = insertElement;
				currentLevel = 0;
				// Counts steps from the insert point down to element, following the child at
				// offset.
				while (baseElement != null && baseElement != element) {	
					baseElement = baseElement.getChild(baseElement.getChildStart(offset));
					currentLevel++;
				}
			}
    		// One level is subtracted without going below zero, e.g. three levels to a leaf give
    		// 2.
    		insertContent(textComponent, document, offset, data,
                Math.max(0,numInsertions-1), currentLevel, tag, true, 
                    emptyElementsToInsert, replaceSelection);
    	}
    }

    /**
     * Try to insert the content at the position specified.
     *
     * @param textComponent TextComponent to perform editing operation in.
     * @param xmlDocument The XMLDocument to perform editing in.
     * @param insertOffset The location within the document to insert at.
     * @param insertTags Array of XML tags that should be inserted in the document.
     * @param insertTag The tag of the content.
     * @param replaceSelection Whether the selected text should be replaced.
     * @return True if the content was successfully inserted, false otherwise.
     */
	boolean tryInsert(final WriteEditorPane textComponent, final XMLDocument xmlDocument,
		final int insertOffset, final XML.Tag[] insertTags,
	    final XML.Tag insertTag, final boolean replaceSelection) {
        
        Element element = null;
		// A preset target element skips the search entirely.
		if (targetElement != null) {
			element = targetElement;
		} else {
			// check if we are at a valid insertion point for data with 'tag' tags
	        element = findElementWithTags(xmlDocument, insertOffset, insertTags);
	        if (element == null) {
	        	// this could be new paragraph
	        	element = findElementWithTags(xmlDocument, insertOffset-1,insertTags);
	        }
		}
		
		Element elementAtChildLocation = element != null ? element.getChild(element.getChildStart(insertOffset)) : null;
		// Inserts at the element when it starts at the offset and insertAtStart is set, or, from
		// the caret, when a non-leaf child starts there.
		if (element != null && ((element.getStartOffset() == insertOffset && insertAtStart) 
				|| (isFromCaret() && elementAtChildLocation.getStartOffset() == insertOffset && !elementAtChildLocation.isLeaf()))) {
			insertAtElement(textComponent, xmlDocument, insertOffset, element, content, insertTags,
			        insertTag, replaceSelection);
			setFromCaret(false);
			return true;
		} else if (insertOffset > 0 && element != null) {

			XML.Tag shortestPrefix = null;

			// use the last of the tags that names the element
			for (int i = 0; i < insertTags.length; i++) {
				if (element.getAttributes().get(ElementUtil.NAME_KEY).equals(insertTags[i])) {
					shortestPrefix = insertTags[i];
				}
			}
			// A result of -1 means no match, and the insert is reported as failed. Just past a
			// note, text box or picture the offset before lies inside it: the levels are then
			// counted up to the element itself, so the content goes after it, not into it.
			int skip = indexOfTag(xmlDocument, insertOffset-1, shortestPrefix);
			if (xmlDocument.isBoundary(insertOffset)) {
				skip = -1;
				for (Element e = xmlDocument.getElementAt(insertOffset - 1); e != element; e = e.getParent())
					skip++;
			}
			
			if (skip != -1) {
				// The skip count is passed as currLevel with target level 0 and no descent.
				insertContent(textComponent, xmlDocument, insertOffset, content, 
		            skip, 0, insertTag, false, null, replaceSelection);
		
				setInsertAtStart(true);
				setFromCaret(false);
				return true;
			}
		}
		setInsertAtStart(true);
		return false;
	}
	
	
	/**
	 * Adjust caret to end of paragraph mark after field insertion at document start.
	 *
	 * @param textComponent
	 * @param xmlDocument
	 * @param location
	 * @param oldLen
	 */
	void adjustCaret(final WriteEditorPane textComponent, final XMLDocument xmlDocument,
		final int location, final int oldLen) {
		
		int newLen = xmlDocument.getTextLength();
		// Nothing to adjust when the length is unchanged or the location is at or past the new
		// end.
		if (newLen == oldLen || location >= newLen) {
			return;
		}
		
		if (location > 0) {			
			String lastChar = null;
			try {
				lastChar = xmlDocument.getTextAt(location - 1, 1);
			} catch (XmlException e) {
				;
			}
			// After a newline the caret stays at location; otherwise it moves one past it, which
			// also happens when the char cannot be read.
			if (lastChar != null && lastChar.length() > 0 
					&& lastChar.charAt(0) == '\n') {
				textComponent.selectRange(location, location);
			} else {
				textComponent.selectRange(location + 1, location + 1);
			}
		} else {
			// at document start
			textComponent.selectRange(1, 1);
		}
	}
	
    /**
     * The operation to perform when this action is triggered.
     *
     * @param event the action event
     */
    public void actionPerformed(final ActionEvent event) {
        // Without tags or a tag the action does nothing; missing content dumps a stack trace and
        // returns.
        if (tags == null || tag == null) {
            return;
        }
        WriteEditorPane textComponent = getEditorPane(event);
		if (content == null) {
             Thread.dumpStack();
             return;
        }
        if (textComponent != null) {
			XMLDocument document = getXmlDocument(textComponent);
            // use either manual position or caret position if never set.
            int insertOffset = position == -1 ? textComponent.getCaretOffset() : position;
            boolean inserted = false;            
            
            document.getTextLength();
            // Each pass calls tryInsert with the same arguments, so only the flags it resets can
            // change a later pass; it stops at the first success.
            for (int i = 0; i < tags.length; i++) {
            	inserted = tryInsert(textComponent, 
        			document, insertOffset, tags, tag, replaceSelection);
                if (inserted) {
                	break;
                }
            }

            if (stopOnInsert && inserted) {
            }
        }
        // Position and replaceSelection are reset after every run, except the early returns for
        // missing tags, tag or content.
        setPosition(-1);
        setReplaceSelection(false);
    }
    
    /**
     * Sets the content.
     *
     * @param data an array of <code>byte</code>s
     */
    public void setContent(final byte[] data) {
        content = data;
    }
    
    public void setData(final byte[] data) {
        setContent(data);
    }

    public void setFragment(final byte[] data) {
        setContent(data);
    }

    public void setFragmentData(final byte[] data) {
        setContent(data);
    }

    /** Takes data as the fragment the action inserts. */
    public void insertFragment(final byte[] data) {
        setContent(data);
    }

    /**
     * Gets the content.
     *
     * @return an array of <code>byte</code>s
     */
    public byte[] getContent() {
        return content;
    }
    
    /**
     * Sets the tags.
     *
     * @param arr the array of tags
     */
    public void setTags(final XML.Tag[] arr) {
        tags = arr;
    }
    
    /**
     * Sets the tag.
     *
     * @param tag a tag
     */
    public void setTag(final XML.Tag tag) {
        this.tag = tag;
    }
    
    /**
     * Sets the position of insert in the document.
     *
     * @param position - the position of insert in the document
     */
    public void setPosition(final int position) {
        this.position = position;
    }
    
    public void setInsertPosition(final int position) {
        setPosition(position);
    }

    public void setInsertOffset(final int position) {
        setPosition(position);
    }

    public void selectOffset(final int position) {
        setPosition(position);
    }

    public void setReplaceMode(final boolean replaceSelection) {
        setReplaceSelection(replaceSelection);
    }

    /**
     * Sets to replace the selection when providing new content.
     *
     * @param replaceSelection - the new value.
     */
    public void setReplaceSelection(final boolean replaceSelection) {
        this.replaceSelection = replaceSelection;
    }
    
    /**
     * Set the field info.
     *
     * @param fieldInfo - field info.
     */
    public void setFieldInfo(final FieldInfo fieldInfo) {
        this.fieldInfo = fieldInfo;
    }
    
    /**
     * Gets field info.
     *
     * @return the field info.
     */
    public FieldInfo getFieldInfo() {
        return this.fieldInfo;
    }

    /**
     * Sets in table flag.
     *
     * @param inTable - in table flag.
     */
    public void setInTable(final boolean inTable) {
        this.inTable = inTable;
    }
    
    /**
     * @return the in table flag.
     */
    public boolean isInTable() {
        return this.inTable;
    }

}
