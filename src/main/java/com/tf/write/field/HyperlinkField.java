package com.tf.write.field;

import com.tf.write.PathUtil;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.InsertFieldSwitchAction;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.XmlEscaper;

import java.awt.event.ActionEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the HYPERLINK field type.
 * Supported formatting switches: \l, \m \n, \o, \t.<br>
 * <br>
 * Format: { HYPERLINK <i>Destination</i> [<i>Switches</i>]<br>
 * <br>
 * <b>Properties</b>
 * <ul>
 * <li><b>TOOLTIP</b> - display text for MouseOver information
 * <li><b>FULL_URL</b> - full address of the hyperlink, including subreference
 * <li><b>LOCATION</b> - subreference within the destination
 * <li><b>FILE</b> - full file part - this is basically FULL_URL without 'subreference' part
 * </ul>
 * 
 */
public class HyperlinkField extends AbstractField {

	public static final String KEY_TOOLTIP = "TOOLTIP"; //$NON-NLS-1$
	public static final String KEY_FULL_URL = "FULL_URL"; //$NON-NLS-1$
	public static final String KEY_LOCATION = "LOCATION"; //$NON-NLS-1$
	public static final String KEY_FILE = "FILE"; //$NON-NLS-1$
	
	public static final char FLAG_LOCATION = 'l';
	public static final char FLAG_FULL_URL = 'm';
	public static final char FLAG_FILE = 'n';
	public static final char FLAG_TOOLTIP = 'o';
	public static final char FLAG_TARGET = 't';
	
	public static final String TARGET_TOP = "_top"; //$NON-NLS-1$
	public static final String TARGET_SELF = "_self"; //$NON-NLS-1$
	public static final String TARGET_BLANK = "_blank"; //$NON-NLS-1$
	public static final String TARGET_PARENT = "_parent"; //$NON-NLS-1$
	
	/**
	 * Only FLAG_FILE is declared without an argument; the other flags take an argument.
	 */
	private static final CharFlagMap FLAGS = new CharFlagMap(new char[] {
	        FLAG_LOCATION, FLAG_FULL_URL, FLAG_FILE, FLAG_TOOLTIP, FLAG_TARGET },
	        new boolean[] { true, true, false, true, true });
	
	/**
	 * Matches %00 to %1F and %20, i.e. control characters and the space; other percent escapes are
	 * kept as written.
	 */
	private static final Pattern ESCAPE_PATTERN = Pattern.compile("%([0-1][0-9a-fA-F]|20)");
	
	public HyperlinkField(WriteHost host, FieldPosition range) {
        super(host, "Hyperlink", range); //$NON-NLS-1$
    }

    public static FieldResult create(FieldCursor cursor,
                                     WriteHost host,
                                     FieldInfo2 t) {
    	HyperlinkField f = new HyperlinkField(host, cursor.getRange());
        f.setBeginMark(t);
        f.parse(cursor);
        return f;
    }

    public String evaluate(boolean update) {
        // Existing field result text; when present and not an error, the result is kept as shown
        // instead of rebuilt.
        String result = getFieldText();
        String resultHtml = null;
        
        try {
            String specPath = null;
            if (items.size() > 0) {
                specPath = items.get(0).evaluate(update);
            }
            String location = null;
            // A location switch that has no argument is an error, whereas a tooltip switch without
            // one is silently ignored.
            if (specificSwitches.containsFlag(FLAG_LOCATION)) {
                FieldResult r = specificSwitches.getSwitch(FLAG_LOCATION).getResult();
                if (r != null) {
                    location = r.evaluate(update);
                    properties.put(KEY_LOCATION, location);
                } else {
                    throw new FieldException(1, FieldException.error20);
                }
            }
            
            String tooltip = null;
            if (specificSwitches.containsFlag(FLAG_TOOLTIP)) {
                FieldResult r = specificSwitches.getSwitch(FLAG_TOOLTIP).getResult();
                if (r != null) {
                    tooltip = r.evaluate(update);
                    properties.put(KEY_TOOLTIP, tooltip);
                }
            }

            // A hyperlink needs at least a destination or a location.
            if (specPath == null && location == null) {
                throw new FieldException(1, FieldException.error20);
            }
            
            // Rebuild the display text when none exists or it holds a previous error; result !=
            // null is redundant after the first test.
            if (result == null || (result != null && result.startsWith(
                    FieldException.prefixedError2))) {
                result = joinLocation(specPath, location);
                resultHtml = buildFragment(result);
            }
            
            properties.put(KEY_FULL_URL, buildUrl(specPath, location));
            properties.put(KEY_FILE, buildUrl(specPath, null));
            
            if (tooltip == null) {
                // For location-only links, names starting with "_" get a localized
                // current-document tooltip; other locations are shown as the tooltip.
                if (specPath == null && location != null) {
                    if (location.startsWith("_")) { //$NON-NLS-1$
                        properties.put(KEY_TOOLTIP, WriteResources2.getString(
                                "IDMS_HL_CURRENT_DOCUMENT"));
                    } else {
                        properties.put(KEY_TOOLTIP, location);
                    }
                } else {
                    properties.put(KEY_TOOLTIP, buildUrl(specPath, location));
                }
            }
        } catch (FieldException ex) {
            handleError(ex);
            result = ex.getMessage();
        }
        
        if (update) {
            if (resultHtml != null) {
                // A rebuilt result is inserted as a styled fragment rather than plain text.
                insertTextRun(resultHtml, hasError(), true);
            } else if (hasError()) {
                insertText(result, hasError()); 
            } else {
                // With unchanged result text the caret is moved to the begin mark and the
                // switch-field action is run on it instead of inserting text.
                String currentFieldText = getFieldText();
                if (currentFieldText != null) {
                    // move to the field and run the switch-field action on it
                    ActionEvent ev = new ActionEvent(getDocumentModel(), ActionEvent.ACTION_PERFORMED, "SwitchField");
                    getDocumentModel().setCaretPosition(this.findMarkerIndexFromStart(
                            this.getBeginMark(), this.getDocumentModel()));
                    InsertFieldSwitchAction action = new InsertFieldSwitchAction();
                    action.setFieldIndex(0);
                    action.actionPerformed(ev);
                }
            }
        }
        
        return result;
    }
    
    /**
     * Builds the HYPERLINK fragment necessary for pasting of links.
     * @param result the textual content of the fragment
     * @return HTML-like string conforming to WORD specifications for HYPERLINK fragment
     */
    private String buildFragment(String result) {
        StringBuffer sb = new StringBuffer();
        Style hs = ((XMLDocument) getDocumentModel()
                .getDocument()).getStyleSheet().getStyle("Hyperlink");
        sb.append("<w:p><?StartFragment?><w:r><w:rPr>");
        if (hs != null) {
            // Adds the run style only when the stylesheet defines "Hyperlink"; otherwise the run
            // keeps empty properties.
            sb.append("<w:rStyle w:val=\"" + ElementUtil.getParagraphStyleName(hs.getStyleId()) + "\" />");
        }
        sb.append("</w:rPr><w:t>");
        // The text is escaped so markup characters cannot break the fragment.
        sb.append(XmlEscaper.escape(result));
        sb.append("</w:t></w:r>");
        sb.append("<?EndFragment?></w:p>");
        return sb.toString();
    }
    
    /**
     * Based on the file and subdocument reference arrived at an URL.
     */
    private final String buildUrl(String file, String subref) {
        if (file == null && subref == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        if (file != null) {
            String url = file;

            if (file.toLowerCase().startsWith("www.")) { //$NON-NLS-1$
                url = new StringBuffer("http://").append(url).toString(); //$NON-NLS-1$
            }

            if (!isUrl(url)) {
                WritePanel panel = getContext().getHost().getPanel();
                // A bare file name in a saved document resolves against that document's directory;
                // new documents have no directory to use.
                if (url.indexOf('/') < 0
                        && url.indexOf(WriteConstants.FILE_SEPARATOR_CHAR) < 0
                        && !panel.isNewDocument()) {
                    url = new StringBuffer(PathUtil.getDirectory(panel.getFileName()))
                    .append(url).toString();
                }
                url = new StringBuffer("file:///").append(url).toString(); //$NON-NLS-1$
            }
            
            Matcher matcher = ESCAPE_PATTERN.matcher(url);
            
            int cursor = 0;
            StringBuffer decodedURL = new StringBuffer();
            // Each match is decoded to its character, e.g. "%20" becomes a space; text between
            // matches is copied as is.
            while (matcher.find()) {
                int start = matcher.start();
                int end = start;
                if (cursor != end) {
                    decodedURL.append(url.substring(cursor, end));
                }
                cursor = end = matcher.end();
                decodedURL.append((char) Integer.parseInt(url.substring(start + 1, end), 16));
            }
            
            if (cursor != url.length()) {
                decodedURL.append(url.substring(cursor));
            }
            
            // replace all file_path_separators with java-compatible '/'
            url = decodedURL.toString();
            StringBuffer normalizedUrl = new StringBuffer();
            for (int i = 0; i < url.length(); i++) {
                if (url.charAt(i) == WriteConstants.FILE_SEPARATOR_CHAR) {
                    normalizedUrl.append('/');
                } else {
                    normalizedUrl.append(url.charAt(i));
                }
            }

            sb.append(normalizedUrl);
        }

        if (subref != null) {
            // '#' separates only when a file part exists; a location alone is returned bare.
            if (sb.length() > 0) {
                sb.append("#"); //$NON-NLS-1$
            }
            sb.append(subref);
        }

        return sb.toString();
    }
    
    /**
     * Joins the specified document and location portions of a hyperlink.
     * @param doc Document, may be either file or URL
     * @param subdoc Subdocument reference, any format depending on document type
     * @return The full specified hyperlink in a format readable by Word user
     */
    public static final String joinLocation(String doc, String subdoc) {
        if (doc == null && subdoc == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if (doc != null) {
            sb.append(doc);
        }
        if (doc != null && subdoc != null) {
            // Display form for people to read, e.g. "a.doc - Intro", not a URL.
            sb.append(" - "); //$NON-NLS-1$
        }
        if (subdoc != null) {
            sb.append(subdoc);
        }
        return sb.toString();
    }
    
    /**
     * Tries to determine whether String contents has a valid URL scheme.
     * @return true is content has a valid scheme, false otherwise
     */
    public static final boolean isUrl(String path) {
        if (path == null) {
            return false;
        }
        
        String pathLowerCase = path.toLowerCase();
        int schemeEndIndex = pathLowerCase.indexOf("://");
        
        if ((schemeEndIndex >= 2) || pathLowerCase.startsWith("mailto:") || pathLowerCase.startsWith("file:///"))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Removes query part from URL.
     * @param path URL string
     * @return URL without query part (portion after '?') 
     */
    public static final String stripQuery(String path) {
        // path must not be null.
        int quemark = path.indexOf('?');
        if (quemark < 0) {
            return path;
        }
        return path.substring(0, quemark);
    }
    
    /**
     * Parses specified path for subject parameter, such as: mailto:...?subject=param, whose response is 'param'. 
     * @param path URL string
     * @return extracted 'subject' parameter if present, null otherwise 
     */
    public static final String getSubject(String path) {
        String subjectParam = "?subject="; //$NON-NLS-1$
        // The lowercased copy has the same length, so its index applies to the original string and
        // the parameter keeps its case; anything after it, including further parameters, is
        // returned too.
        String ppath = path.toLowerCase();
        int quemark = ppath.indexOf(subjectParam);
        if (quemark >= 0) {
            return path.substring(quemark + subjectParam.length());
        }
        return null;
    }

	protected void applyText(String text) {
	}

	protected CharFlagMap createContext() {
		return FLAGS;
	}

    /** The mail address of a mailto: link: the link without its query. */
    public static String getMailAddress(String path) {
        return stripQuery(path);
    }

    public static String getMailSubject(String path) {
        return getSubject(path);
    }
}
