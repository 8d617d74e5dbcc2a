package com.tf.write.ui.dlg;

import java.util.StringTokenizer;

public final class FontDescriptor {
	/**
	 * Field separator for serialize and parse; it is a single backslash, so names containing one
	 * are rejected by isValidName.
	 */
	public static final String SEPARATOR = "\\";
	
	/** Name of the font. */
	public String name = null;
	
	/** If <code>true</code> the font will be bold. */
	public boolean bold = false;
	
	/** Name of the script. */
	public String script = "Arabic";
	
	/** If <code>true</code> the font will be italic. */
	public boolean italic = false;
	
	/** The size of the font. */
	public int size = 0;
	
	/** The character set of the font. */
	public int charset = 0;
	
	/** Determines if the font will be underlined. */
	public boolean underline = false;
	
	/**
	 * A creator.
	 */
	public FontDescriptor() {
		// Defaults: no name, not bold, script "Arabic", not italic, size and charset 0, no
		// underline.
		this(null, false, "Arabic", false, 0, 0, false);
	}
	
	/**
	 * A creator.
	 * 
	 * @param aName name of the font
	 */
	public FontDescriptor(String aName) {
		this(aName, false, "Arabic", false, 0, 0, false);
	}
	
	/**
	 * A creator.
	 * 
	 * @param aName name of the font
	 * @param isBold if <code>true</code> the font will be bold
	 */
	public FontDescriptor(String aName, boolean isBold) {
		this(aName, isBold, "Arabic", false, 0, 0, false);
	}
	
	/**
	 * A creator.
	 * 
	 * @param aName name of the font
	 * @param isBold if <code>true</code> the font will be bold
	 * @param aScript name of the script
	 */
	public FontDescriptor(String aName, boolean isBold, String aScript) {
		this(aName, isBold, aScript, false, 0, 0, false);
	}
	
	/**
	 * A creator.
	 * 
	 * @param aName name of the font
	 * @param isBold if <code>true</code> the font will be bold
	 * @param aScript name of the script
	 * @param isItalic if <code>true</code> the font will be italic
	 * @param aSize the size of the font
	 * @param aCharset the character set of the font
	 * @param isUnderline if <code>true</code> the font will be underlined
	 */
	public FontDescriptor(String aName, boolean isBold, String aScript, boolean isItalic,
			int aSize, int aCharset, boolean isUnderline) {
		name = aName;
		bold = isBold;
		script = aScript;
		italic = isItalic;
		size = aSize;
		charset = aCharset;
		underline = isUnderline;
	}

	/**
     * @param name the name to check
     * @return <code>true</code> if the specified name is not empty and
     *         does not contain the separator.
     */
    public static boolean isValidName(String name) {
    	if (name == null || name.length() == 0) {
	    	return false;	
	    }
	    
    	if (name.indexOf(SEPARATOR) >= 0) {
	    	return false;
	    }
	
	    return true;
    }

	/**
	 * Produces seven backslash-separated fields in the order parse reads them, e.g.
	 * "Arial\true\Arabic\false\12\0\false".
	 */
	public String serialize() {
		return new StringBuffer()
				.append(name).append(SEPARATOR)
				.append(bold).append(SEPARATOR)
				.append(script).append(SEPARATOR)
				.append(italic).append(SEPARATOR)
				.append(size).append(SEPARATOR)
				.append(charset).append(SEPARATOR)
				.append(underline).toString();
	}
	
	/**
	 * Only the name is returned, so list and combo renderers show the font name.
	 */
	public String toString() {
		return name;
	}
	
	/**
	 * Returns null for null input, an empty string, an invalid first field, or a non-numeric size
	 * or charset; missing trailing fields keep their defaults.
	 */
	public static FontDescriptor parse(String descriptor) {
		if (descriptor == null) {
    		return null;
    	}
    	
    	// StringTokenizer skips empty fields, so "A\\true" yields two tokens and later values
    	// shift into earlier positions.
    	StringTokenizer tokenizer = new StringTokenizer(descriptor, SEPARATOR);
    	    	
    	// Starts from the defaults, so a descriptor with only a name still parses.
    	FontDescriptor res = new FontDescriptor();
    	
    	if (tokenizer.countTokens() < 1) {
    		return null;
    	}
    	
    	for (int index = 0, count = tokenizer.countTokens(); index < count; index++) {
    		String token = tokenizer.nextToken();
    		
	
		    switch (index) {
		    	case 0:
		    		if (!isValidName(token)) {
		    			return null;
		    		}
		    		res.name = token;
		    	break;
		
		        case 1:
		        	// Any text other than "true", in any case, reads as false.
		        	res.bold = Boolean.TRUE.toString().equalsIgnoreCase(token);
		    	break;
		
		        case 2:
		            res.script = token;
		    	break;
		
		        case 3:
		        	res.italic = Boolean.TRUE.toString().equalsIgnoreCase(token);
		            break;
		
		        case 4:
		            try {
		                res.size = Integer.parseInt(token);
		            } catch (NumberFormatException e) {
		                return null;
		            }
		            
		            break;
		
		        case 5:
		            try {
		                res.charset = Integer.parseInt(token);
		            } catch (NumberFormatException e) {
		            	return null;
		            }
		            
		            break;
		
		        case 6:
		        	res.underline = Boolean.TRUE.toString().equalsIgnoreCase(token);
		            break;
		        	
		        default:
		        	// ignore additional parameters
	    	}
    	}
		
    	return res;
	}
}
