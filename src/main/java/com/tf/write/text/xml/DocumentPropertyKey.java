/*
 * Declares a fixed set of named keys for document-level properties such as title, author,
 * revision, page, word and line counts, and creation and save times. Each key is built once when
 * the class loads and exposed as a public static final Object, so all code that reads or stores
 * these properties shares the same instances. The only state a key carries is its name string,
 * which is handed to the ElementUtil constructor.
 */
package com.tf.write.text.xml;

public class DocumentPropertyKey extends ElementUtil
{
    /**
     * The constants are typed as Object rather than DocumentPropertyKey, so callers see only
     * Object unless they cast.
     */
    public static final Object DOCUMENT_PROPERTIES = new DocumentPropertyKey("DocumentProperties");
    public static final Object TITLE = new DocumentPropertyKey("title");
    public static final Object SUBJECT = new DocumentPropertyKey("subject");
    public static final Object AUTHOR = new DocumentPropertyKey("author");
    public static final Object KEYWORDS = new DocumentPropertyKey("keywords");
    public static final Object DESCRIPTION = new DocumentPropertyKey("description");
    public static final Object LAST_AUTHOR = new DocumentPropertyKey("lastAuthor");
    public static final Object REVISION = new DocumentPropertyKey("revision");
    public static final Object APP_NAME = new DocumentPropertyKey("appName");
    public static final Object TOTAL_TIME = new DocumentPropertyKey("totalTime");
    public static final Object LAST_PRINTED = new DocumentPropertyKey("lastPrinted");
    public static final Object CREATED = new DocumentPropertyKey("created");
    public static final Object LAST_SAVED = new DocumentPropertyKey("lastSaved");
    public static final Object PAGES = new DocumentPropertyKey("pages");
    public static final Object WORDS = new DocumentPropertyKey("words");
    public static final Object CHARACTERS = new DocumentPropertyKey("characters");
    public static final Object CATEGORY = new DocumentPropertyKey("category");
    public static final Object PRESENTATION_FORMAT = new DocumentPropertyKey("presentationFormat");
    public static final Object MANAGER = new DocumentPropertyKey("manager");
    public static final Object COMPANY = new DocumentPropertyKey("company");
    public static final Object GUID = new DocumentPropertyKey("guid");
    public static final Object HYPERLINK_BASE = new DocumentPropertyKey("hyperlinkBase");
    public static final Object BYTES = new DocumentPropertyKey("bytes");
    public static final Object LINES = new DocumentPropertyKey("lines");
    public static final Object PARAGRAPHS = new DocumentPropertyKey("paragraphs");
    public static final Object CHARACTERS_WITH_SPACES = new DocumentPropertyKey("charactersWithSpaces");
    public static final Object VERSION = new DocumentPropertyKey("version");
    
    /**
     * Set apart from the list above, and the only key whose name starts with an underscore.
     */
    public static final Object ACCESSED = new DocumentPropertyKey("_accessed");
	
	/**
	 * Creates a document property key with the given name.
	 * <br>
	 * @param name Name of the key
	 */
	public DocumentPropertyKey(String name)
	{
		// The name goes to ElementUtil unchanged. Because the constructor is public, other code
		// can create keys beyond these constants.
		super(name);
	}
}
