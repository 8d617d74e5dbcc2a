package com.tf.write.text.xml;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import com.tf.common.font.FontUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;

/**
 * Holds a document's named styles and shares small frozen attribute sets through a weak cache. The
 * cache fields are transient and are rebuilt in readObject.
 */
public class DocumentStyles implements Serializable, AttrSetOwner, StyleProvider {

	private StyleTable registry;
	
	public static final int MODE_LOOKUP  = 0;
	public static final int MODE_ALWAYS  = 1;
		
	private String defaultParagraphStyle = null;
	private String defaultCharacterStyle = null;
	private String defaultListStyle		 = null;
	private String defaultTableStyle	 = null;	
	
	
	private boolean ignoreErrors = false;

	private boolean autoUpdate = true;
	private boolean updating = false;
	
	private static DocumentStyles instance = null;
	
	private boolean initialized = false;
	
	/** The default style name */
	public static final String DEFAULT_STYLE_NAME = "default";

	/** internal tables for names of keys */
	private static Hashtable keyNames;
	private static Hashtable nameKeys;

	
	private Style styles;
	private transient StringIntPairKey placeholderKey = new StringIntPairKey(null, 0, 0);
	private transient Hashtable cache = new Hashtable();
	private transient Map weakCache = Collections.synchronizedMap(new WeakHashMap());
	private transient AttributeSet2 scratch = new StyleAttributes();

	private int internCalls;

	private boolean batching = true;
	private boolean builtInStylesAdded;
	private String currentStyle;
	private final java.util.Set usedStyles = new java.util.HashSet();
	private final AttributeSet2 documentProperties = new StyleAttributes();

	static final int MAX_HEADING_LEVELS = 9;

	static Class lastClass;


	static {
		// Registers every default key so that writeAttrSet and readAttrSet can map keys that are
		// not serializable to "<class>.<toString>" names. Failures are only printed, and keyNames
		// may then stay null.
		try {
	        /*
	         * create internal table of attribute key names
	         */
	        int	num = ElementUtil.DEFAULT_KEYS.length;
	        for (int i = 0; i < num; i++) {
	        	registerKey(ElementUtil.DEFAULT_KEYS[i]);
	        }
		}
        catch (Throwable ex) {
            ex.printStackTrace();
        }
	}
	
	/**
	 * Returns one shared instance, created on the first call.
	 */
	public static final DocumentStyles getInstance() {
		if (instance == null) {
			instance = new DocumentStyles();
		}
		return instance;
	}
	
	/**
	 * Create a new DocumentStyles.
	 */
	public DocumentStyles() {
		// The root style holds every named style as an attribute keyed by its name. It must exist
		// before createStyle below registers "default".
		styles = new NamedStyle(this, null);
		registry = new StyleTable(this);
		// Registering DEFAULT_STYLE_NAME here lets getDefaultStyle return a style until someone
		// unregisters it.
		createStyle(DEFAULT_STYLE_NAME, null);
	}
	
	/**
	 * Set the ignore errors
	 */
	public void setIgnoreErrors(boolean ignore) {
		ignoreErrors = ignore;
	}

	/**
	 * Get the ignore errors
	 */
	public boolean getIgnoreErrors() {
		return ignoreErrors;
	}
	
	/**
	 * Automatically updates built-in styles.
	 * 
	 * @param autoUpdate
	 */
	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}
	
	public boolean getAutoUpdate(){
		return autoUpdate;
	}
	
	/**
	 * Adds built-in styles to the registry.
	 * @param listener
	 */
	public void addStyleListener(BreakModel listener){
		registry.addBuiltInStyles(listener);
	}
	
	public StyleTable getRegistry(){
		return registry;
	}
	
	public void removeStyle(String styleId){
		// updating is true only while the registry call runs, and isUpdating exposes it.
		updating = true;
		registry.removeStyle(styleId);
		updating = false;
	}
	
	public void disableStyle( String styleId ){
		updating = true;
		registry.removeStyle(styleId);
		updating = false;
	}
	
	public boolean containsStyle(String styleId){
		return registry.isBuiltIn(styleId);
	}
	
	public boolean addStyle(Style key) {
		return registry.isBuiltIn(key);
	}
	
	/**
	 * MODE_ALWAYS accepts any id and MODE_LOOKUP only ids the registry knows. Any other mode
	 * returns false.
	 */
	public boolean matchesStyleMode( String styleId, int mode ){
		switch( mode ){
		case MODE_ALWAYS:
			return true;
		case MODE_LOOKUP:
			return hasStyleKey(styleId);
		}
		return false;
	}
	
	public boolean hasStyleKey( String styleID ){
		return registry.hasStyle(styleID);
	}
	
	/**
	 * Creates a style and registers it when it has a name.
	 */
	public Style createStyle(String nm, Style parent) {
		Style s = new NamedStyle(this, nm, parent);
		if (nm != null) {
			styles.putAttribute(nm, s);
		}
		return s;
	}

	/** The style of a registered name, else of a display name. */
	public WordStyleWrapper findStyle(String nm) {
		Style s = getStyle(nm);
		return (WordStyleWrapper) (s != null ? s : findStyleByName(nm));
	}

	public WordStyleWrapper addStyle(String nm, Style parent) {
		return (WordStyleWrapper) createStyle(nm, parent);
	}

	public Style getStyle(int headingLevel) {
		return getHeadingStyle(headingLevel);
	}

	public Style lookupStyle(String nm) {
		return getStyle(nm);
	}

	public Style getStyleByPath(String path) {
		return getStyle(path);
	}

	public Style getNamedObject(String nm) {
		return getStyle(nm);
	}

	public Style getStyleByName(String nm) {
		return findStyleByName(nm);
	}

	public Enumeration styleNames() {
		return getStyleNames();
	}

	/** The style new styles are based on. */
	public Style getRootStyle() {
		return getDefaultStyle();
	}

	public Style getStyleParent() {
		return getDefaultStyle();
	}

	public Style getOrCreateStyle(String nm) {
		Style s = getStyle(nm);
		return s != null ? s : createStyle(nm, null);
	}

	/** Whether the style is a built-in one of the registry (the style dialog does not rename those). */
	public boolean isRegistered(Style s) {
		return registry.isBuiltIn(s);
	}

	/** Whether the document brought styles of its own besides the default one. */
	public boolean hasStyles() {
		return styles.size() > 1;
	}

	/** The style sheet (w:styles) as an element: its attributes are the styles by name. */
	public Element getElement() {
		return new BranchElement(null, null, styles);
	}

	/** The root style: its change events tell of styles added, removed or refreshed. */
	public Style getStyleModel() {
		return styles;
	}

	public void refreshStyle(String name) {
		((NamedStyle) styles).fireStateChanged();
	}

	public void setBatching(boolean batching) {
		this.batching = batching;
	}

	public boolean isEventsEnabled() {
		return batching;
	}

	/** Registry changes made while updating are told even while events are off. */
	public static boolean isEventsForced(DocumentStyles bm) {
		return bm.updating;
	}

	public void setBuiltInStylesAdded(boolean added) {
		builtInStylesAdded = added;
	}

	public boolean isIgnoring() {
		return ignoreErrors;
	}

	/** Styles read are registered under their own ids, replacing any of the same id. */
	public boolean isPrefixRequired() {
		return false;
	}

	/** Makes the style of the given display name the one new paragraphs and runs resolve through. */
	public void setCurrentStyle(String name) {
		currentStyle = name;
	}

	public void selectStyle(String name) {
		setCurrentStyle(name);
	}

	public void addUsedStyle(String name) {
		usedStyles.add(name);
	}

	public void reset() {
		currentStyle = null;
		usedStyles.clear();
	}

	/** The current style, else "Normal", else the default style. */
	public Style getResolver() {
		Style s = findStyleByName(currentStyle);
		if (s == null) {
			s = getNormalStyle();
		}
		return s != null ? s : getDefaultStyle();
	}

	public Style getStyleResolver() {
		return getResolver();
	}

	public Style findTableStyle(String id, String type) {
		return findStyle(id, type);
	}

	public Style getDefaultTableStyle() {
		if (!initialized) {
			updateDefaultStyleNames();
		}
		Style s = defaultTableStyle != null ? getStyle(defaultTableStyle) : null;
		return s != null ? s : getNormalTableStyle();
	}

	public AttributeSet2 getDocumentProperties() {
		return documentProperties;
	}

	public Color getForeground(Style s) {
		return ElementProperties.getColor(s);
	}

	/**
	 * Unregister the given style with this DocumentStyles.
	 */
	public void unregisterStyle(String nm) {
		styles.remove(nm);
	}

	/**
	 * Looks up a registered style, else the style of that display name (callers name built-in
	 * styles so, e.g. "page number", registered as "\Character\PageNumber").
	 *
	 * @param nm the name of the style
	 * @return the style, or null if none is registered or displayed under the name
	 */
	public Style getStyle(String nm) {
		Style s = (Style) styles.get(nm);
		return s != null ? s : findStyleByName(nm);
	}
	
	/**
	 * styleType picks which name prefix is tried first, and paragraph names have no prefix. On a
	 * miss, or on an unknown type (which prints a stack trace), all forms are tried in the order
	 * character, plain, list, table, and the first match wins. For example, findStyle("X",
	 * "table") tries \Table\X, then \Character\X, X and \ListStyle\X.
	 */
	public Style findStyle( String nm, String styleType ){
		Style s = null;
		if( "character".equals(styleType)){
			//base style from character style..	
			s = getStyle( "\\Character\\"+nm );
		}
		else if( "paragraph".equals(styleType) ){
			s = getStyle( nm );
		}
		else if( "list".equals(styleType) ){
			s = getStyle( "\\ListStyle\\"+nm );
		}	
		else if( "table".equals(styleType) ){
			s = getStyle( "\\Table\\"+nm );
		}
		else{
			new Exception("잘못된 스타일 타입 : "+styleType).printStackTrace();
		}
		
		if( s != null ){
			return s;
		}

		s = getStyle( "\\Character\\"+nm );
		
		if( s == null ){
			s = getStyle( nm );
			
			if( s == null ){
				s = getStyle( "\\ListStyle\\"+nm );
				
				if( s == null ){
					s = getStyle( "\\Table\\"+nm );
				}
			}
		}
		return s;
	}
	
	/**
	 * Compares nm with each style's NAME, then with its WX_UI_NAME. The table's iteration order
	 * decides which style wins when two share a name. A null nm returns null.
	 */
	public Style findStyleByName( String nm ){
		if( nm == null ) return null;
		Enumeration styleNames = this.styles.keys();
		Style s = null;
		
		while( styleNames.hasMoreElements() ){
			s = getStyle( (String)styleNames.nextElement());

				if( nm.equals( s.get(XML.Tag.NAME) )){
						return s;
				}	
				else if( nm.equals( s.get( XML.Tag.WX_UI_NAME) ) ){
					return s;
				}
		}
		return null;
	}	
	
	/**
	 * Compares nm only with WX_UI_NAME.
	 */
	public Style findStyleByStyleId( String nm ){
		if( nm == null ) return null;
		Enumeration styleNames = this.styles.keys();
		Style s = null;
		
		while( styleNames.hasMoreElements() ){
			s = getStyle( (String)styleNames.nextElement());
			
			if( nm.equals( s.get( XML.Tag.WX_UI_NAME) ) ){
				return s;
			}
		}
		return null;
	}
	
	/**
	 * Spaces are stripped from the stored name but not from nm, so "heading1" matches "heading 1"
	 * while "heading 1" does not. nm must not be null once any style has a NAME.
	 */
	public Style findStyleByNameIgnoreCase( String nm ){
		Style s = null;
		Enumeration styleNames = this.styles.keys();

		while( styleNames.hasMoreElements() ){
			s = getStyle( (String)styleNames.nextElement());
			String name = (String)s.get(XML.Tag.NAME);

			if (name != null) {
				if (nm.equalsIgnoreCase(name.replaceAll(" ", ""))) { //$NON-NLS-1$
					return s;
				}
			}
		}
		return null;
	}
	
	public Style getDefaultStyle() {
		return getStyle(DEFAULT_STYLE_NAME);
	}
	
	public Style getNormalStyle(){
		return findStyleByName("Normal");
	}
	
	public Style getDefaultParagraphFont(){
		return findStyleByName("Default Paragraph Font");
	}
	
	public Style getNormalTableStyle(){
		return findStyleByName("Normal Table");
	}
	
	public Style getTableGridStyle(){
		return findStyleByName("Table Grid");
	}
	
	/**
	 * Levels outside 1..MAX_HEADING_LEVELS (9) return null. Level 2 looks up "heading 2".
	 */
	public Style getHeadingStyle( int level ){
		if ((level < 1) || (level > MAX_HEADING_LEVELS)) {
			return null;
		}
		return findStyleByName("heading "+String.valueOf(level));
	}
	
	/**
	 * Records, for each type, the last style whose wDefault is "on" in any case. A style without a
	 * type counts as a paragraph style. initialized is set even when nothing matched.
	 */
	private void updateDefaultStyleNames(){
		Style s;
		Enumeration styleNames = getStyleNames();
		String type = null;
		String default_enabled = null;
		
		while( styleNames.hasMoreElements() ){
			s = getStyle( (String)styleNames.nextElement());

			type = (String)s.get(XML.Tag.TYPE);
			default_enabled = (String)s.get(XmlAttrName.wDefault);
			
			if( default_enabled == null || !default_enabled.equalsIgnoreCase("on") ){	
				continue;
			}
			
			if( type == null || type.equalsIgnoreCase("paragraph")){
				defaultParagraphStyle = s.getName();
			}
			else if( type.equalsIgnoreCase("character")){
				defaultCharacterStyle = s.getName();
			}	
			else if( type.equalsIgnoreCase("list")){
				defaultListStyle = s.getName();
			}
			else if( type.equalsIgnoreCase("table")){
				defaultTableStyle = s.getName();
			}	
		}
		initialized = true;
	}
	
	
	/**
	 * Fetch the name of the styles contained in this DocumentStyles.
	 */
	public Enumeration getStyleNames() {
		return styles.keys();
	}

	/**
	 * Register a change listener.
	 * @param l   the listener to add
	 */
	public void addChangeListener(ChangeListener l) {
		styles.addChangeListener(l);
	}

	/**
	 * Unregister a change listener.
	 * @param l   the listener to remove
	 */
	public void removeChangeListener(ChangeListener l) {
		styles.removeChangeListener(l);
	}

	/**
	 * Fetch the registered change listeners.
	 * @return the listeners
	 */
	public ChangeListener[] getChangeListeners() {
		return ((NamedStyle) styles).getChangeListeners();
	}

    /**
     * Only font kinds 1 and 2 are eligible.
     */
    public boolean isEligibleAttr(PropertyTable a) {
    	int type = ElementUtil.getFontKind(a);
        if (type == 1 || type == 2)
            return true;

        return false;
    }

    public Font getFont(PropertyTable a, byte ftype) {
        return createFont(a, ftype, true);
    }

	public Font getFontByName(PropertyTable a, String fontName) {
		return getFontByNameScaled(a, fontName, false);
	}
	
	public Font getFontByNameScaled(PropertyTable a, String fontName, boolean scale) {
		int style = 0;
		
		if(ElementUtil.getBooleanValue(a)) {
			style |= Font.BOLD;
		}
		if(ElementUtil.isItalic(a)) {
			style |= Font.ITALIC;
		}
		
		// The font size is multiplied by 10 before conversion to pixels. Scaling then multiplies
		// the pixel size by 0.7, so 20 px becomes 14 px.
		float size = UnitConverter.toPixelsFloat(ElementUtil.getFontSize(a) * 10f);
		if(scale) {
			size *= 0.7f;
		}
		
        return deriveFont(fontName, style, size);
	}

    public Font getFontUnscaled(PropertyTable a, byte ftype) {
        return createFont(a, ftype, false);
    }
    
    /**
     * ftype 1 selects the far-east font name and 5 the complex-script name. Any other value
     * selects the ASCII name.
     */
    private Font createFont(PropertyTable a, byte ftype, boolean scale) {

    	int style = 0;
		
		if(ElementUtil.getBooleanValue(a)) {
			style |= Font.BOLD;
		}
		if(ElementUtil.isItalic(a)) {
			style |= Font.ITALIC;
		}
		
		String fontName = null;
		
		if(ftype == 1) {
			fontName = ElementUtil.getFarEastFontName(a);
		}
		else if(ftype == 5) {
			fontName = ElementUtil.getComplexFontName(a);
		}		
		else {
			fontName = ElementUtil.getAsciiFontName(a);
		}
		
		float size = UnitConverter.toPixelsFloat(ElementUtil.getFontSize(a) * 10f);
		// Superscript and subscript text gets 70% of the size.
		if(scale && ElementUtil.getVerticalAlign(a) != 0) {
			size *= 0.7f;
		}
		
        return deriveFont(fontName, style, size);
    	
    }

    public Font getFontFromAttrs(PropertyTable a) {
    	
    	int style = 0;

    	if(ElementUtil.getBooleanValue(a)) {
    		style |= Font.BOLD;
    	}
    	if(ElementUtil.isItalic(a)) {
    		style |= Font.ITALIC;
    	}
    	
    	String fontName = null;
    	
    	// Falls back to the HANSI key, then to the ASCII key. fontName stays null when none of
    	// them is set.
    	fontName = ElementUtil.getFontName(a);
    	
    	if(fontName == null) {
    		fontName = (String)a.get(ElementUtil.HANSI_FONT_KEY);
    		
    		if(fontName == null) {
    			fontName = (String)a.get(ElementUtil.ASCII_FONT_KEY);
    		}
    	}
    	
		float size = UnitConverter.toPixelsFloat(ElementUtil.getFontSize(a) * 10f);
		// Superscript and subscript text gets 70% of the computed size.
		Object vertAlign = a.get("w:vertAlign");
		if(vertAlign != null && (vertAlign.equals("superscript") || vertAlign.equals("subscript"))) {
			size *= 0.7f;
		}
		
		return deriveFont(fontName, style, size);
        
    }
    

    public Color getForegroundColor(PropertyTable a) {
		return ElementUtil.getColor(a);
	}
    
    public Color getBackgroundColor(PropertyTable a) {
		return ElementUtil.getBorderColor(a);
	}
    
	public Font deriveFont(String fname, int fattr, float fsize) {
        return FontUtil.deriveFont(fname, fattr, fsize);
	}
	
	public FontMetrics getFontMetrics(Font font) {
		return FontUtil.getFontMetrics(font);
	}
	
	/**
	 * Sets that fit within getCapacity() (9 entries) are built in the shared scratch set and
	 * interned, so equal small sets share one frozen instance. Larger results come back mutable,
	 * and that is a itself when a is already mutable. The method is synchronized because scratch
	 * is shared.
	 */
	public synchronized PropertyTable withAttribute(PropertyTable a, Object name, Object value) {
		if ((a.size() + 1) <= getCapacity()) {
			// Clears scratch first, or entries from the previous call would be carried into this
			// result.
			scratch.removeAttributes(scratch);
			scratch.appendFrom(a);
			scratch.putAttribute(name, value);
			notifyChange(a);
			return internAttrs();
		} else {
			AttributeSet2 newAttrs = toMutable(a);
			newAttrs.putAttribute(name, value);
			return newAttrs;
		}
	}

	public synchronized PropertyTable withAttributes(PropertyTable old, PropertyTable attr) {
		if ((old.size() + attr.size()) <= getCapacity()) {
			scratch.removeAttributes(scratch);
			scratch.appendFrom(old);
			scratch.appendFrom(attr);
			notifyChange(old);
			return internAttrs();
		} else {
			AttributeSet2 newAttrs = toMutable(old);
			newAttrs.appendFrom(attr);
			return newAttrs;
		}
	}
	
	public synchronized PropertyTable withoutAttribute(PropertyTable old, Object name) {
		if ((old.size() - 1) <= getCapacity()) {
			scratch.removeAttributes(scratch);
			scratch.appendFrom(old);
			scratch.remove(name);
			notifyChange(old);
			return internAttrs();
		} else {
			AttributeSet2 newAttrs = toMutable(old);
			newAttrs.remove(name);
			return newAttrs;
		}
	}

	public synchronized PropertyTable withoutAttributes(PropertyTable old, Enumeration names) {
		// Compares old.size() alone because removals can only shrink the set.
		if (old.size() <= getCapacity()) {
			scratch.removeAttributes(scratch);
			scratch.appendFrom(old);
			scratch.removeKeys(names);
			notifyChange(old);
			return internAttrs();
		} else {
			AttributeSet2 newAttrs = toMutable(old);
			newAttrs.removeKeys(names);
			return newAttrs;
		}
	}

	public synchronized PropertyTable withoutAttributeSet(PropertyTable old, PropertyTable remove) {
		if (old.size() <= getCapacity()) {
			scratch.removeAttributes(scratch);
			scratch.appendFrom(old);
			scratch.removeAttributes(remove);
			notifyChange(old);
			return internAttrs();
		} else {
			AttributeSet2 newAttrs = toMutable(old);
			newAttrs.removeAttributes(remove);
			return newAttrs;
		}
	}

	public PropertyTable getEmptyAttrs() {
		return StyleAttributes.EMPTY;
	}

	/**
	 * Touches the weak cache when called on the event dispatch thread.
	 */
	public void notifyChange(PropertyTable a) {
		if (SwingUtilities.isEventDispatchThread()) {
			int size = weakCache.size();
		}
	}

	/**
	 * Largest attribute set that is shared through the cache.
	 */
	protected int getCapacity() {
		return 9;
	}

	synchronized void flushWeakCache() {
		int size = weakCache.size();
	}

	/** 
	 * Returns a frozen copy of the scratch set, reusing an equal one
	 * from the weak cache when there is one.
	 */
	PropertyTable internAttrs() {
		// The lookup is by equality. The value is a WeakReference to the key itself, so the entry
		// can vanish once nothing else refers to the set. A cleared reference is replaced by the
		// new copy.
		AttributeMap a = createFrozenAttrs(scratch);
		WeakReference ref = (WeakReference) weakCache.get(a);
		AttributeMap result;
		if (ref == null || (result = (AttributeMap) ref.get()) == null) {
			result = a;
			weakCache.put(result, new WeakReference(result));
		}
		return result;
	}

	protected AttributeMap createFrozenAttrs(PropertyTable current) {
		return new AttributeMap(this, current);
	}
	
	protected AttributeSet2 createMutableAttrs(PropertyTable current) {
		return new StyleAttributes(current);
	}
	
	/** 
	 * Returns the set itself when it is already mutable, otherwise a mutable copy.
	 */
	AttributeSet2 toMutable(PropertyTable a) {
		// EMPTY is shared, so it is copied even though it is an AttributeSet2. Writing into it
		// would change every holder.
		if (!(a instanceof AttributeSet2) || a == StyleAttributes.EMPTY)
			return createMutableAttrs(a);
		return (AttributeSet2) a;
	}

	/**
	 * Lists one cached set per line.
	 */
	public String toString() {
		flushWeakCache();
		Collection c = weakCache.keySet();
		Iterator iter = c.iterator();
		String items = "";
		while (iter.hasNext()) {
			items += iter.next() + "\n";
		}
		return items;
	}	
	
    /**
     * Writes a set of attributes to the stream.
     */
    public void writeAttrs(ObjectOutputStream s, PropertyTable a) throws IOException {
    	writeAttrSet(s, a);
    }

    /**
     * Reads a serialized set of attributes.
     */
    public void readAttrs(ObjectInputStream s, AttributeSet2 a) throws ClassNotFoundException, IOException {
    	readAttrSet(s, a);
    }
	
	/**
	 * Serializes the attribute set.
	 *
	 * @param s  the stream to write to
	 * @param attr  the attribute to write
	 * @exception IOException if there was a problem writing it
	 */
    public static void writeAttrSet(ObjectOutputStream s, PropertyTable attr) throws IOException {
        // Writes the entry count, then a key object and a value object for each entry. A key or
        // value that is not serializable is written as its registered name, and an unregistered
        // one throws NotSerializableException. readAttrSet reverses this mapping.
        s.writeInt(attr.size());
        Enumeration names = attr.keys();
        while (names.hasMoreElements()) {
            Object name = names.nextElement();
            if (name instanceof java.io.Serializable) {
                s.writeObject(name);
            } else {
                Object rep = keyNames.get(name);
                if (rep == null) {
                    throw new NotSerializableException(name.getClass().getName() + " is not serializable as a key in an AttributeSet");
                }
                s.writeObject(rep);
            }
            Object value = attr.get(name);
            if (value instanceof java.io.Serializable) {
                s.writeObject(value);
            } else {
                Object rep = keyNames.get(value);
                if (rep == null) {
                    throw new NotSerializableException(value.getClass().getName() + " is not serializable as a value in an AttributeSet");
                }
                s.writeObject(rep);
            }
        }
    }

	/**
	 * Reads a serialized attribute set.
	 *
	 * @param s  the stream to read from
	 * @param a  the attribute to read into
	 * @exception ClassNotFoundException if the class of object read
	 *   from the stream cannot be found
	 * @exception IOException if there was an Io problem
	 */
    public static void readAttrSet(ObjectInputStream s, AttributeSet2 a)
		throws ClassNotFoundException, IOException
    {
        // A key or value equal to a registered name is swapped back to its registered object.
        // Anything else is stored exactly as read.
        int n = s.readInt();
        for (int i=0; i<n; i++) {
            Object key = s.readObject();
            Object value = s.readObject();
            if (nameKeys != null) {
                Object k = nameKeys.get(key);
                if (k != null) {
                    key = k;
                }
                Object v = nameKeys.get(value);
                if (v != null) {
                    value = v;
                }
            }
		a.putAttribute(key, value);
        }
    }

	/**
	 * Registers a key under a string consisting of its class name and
	 * the value of toString().
     */
    public static void registerKey(Object key) {
	// get a string representation as <CLASSNAME>.<KEYNAME>
	String sl = key.getClass().getName();
	// For example, a key of class a.B whose toString is "bold" becomes "a.B.bold". A later key
	// with the same string replaces the earlier one in nameKeys.
	sl = sl + '.' + key.toString();
	if (keyNames == null) {
	    keyNames = new Hashtable();
	    nameKeys = new Hashtable();
	}
	keyNames.put(key, sl);
	nameKeys.put(sl, key);
    }

	/**
	 * Find the registered object for a name.
     */
    public static Object lookupKey(Object name) {
	// Returns null for a null name or when no key has been registered.
	if (nameKeys != null && name != null) {
	    return nameKeys.get(name);
	}
	return null;
    }

	/**
	 * Get the string describing the class name and the key.
     */
    public static Object describeKey(Object key) {
	// get a string representation as <CLASSNAME>.<KEYNAME>
	String sl = key.getClass().getName();
	sl = sl + '.' + key.toString();
	return sl;
    }	
	
	
	private void writeObject(ObjectOutputStream s) throws IOException {
		flushWeakCache();
		s.defaultWriteObject();
	}

	private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
		// Default deserialization skips transient fields, so they are recreated here. Otherwise
		// scratch and weakCache would be null after reading.
		placeholderKey = new StringIntPairKey(null, 0, 0);
		cache = new Hashtable();
		scratch = new StyleAttributes();
		weakCache = Collections.synchronizedMap(new WeakHashMap());
		s.defaultReadObject();
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// Turns a missing class into an unchecked error, so callers need not handle a checked
			// exception.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	static boolean isUpdating(DocumentStyles bm) {
		return bm.updating;
	}
}
