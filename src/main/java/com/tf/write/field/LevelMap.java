package com.tf.write.field;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.StyleDefinition;
import com.tf.write.text.xml.WriteEditorPane;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * TOC instance 생성시 Style별로 Level을 설정하는 경우 
 * 관련 정보를 parsing하는 용도로 사용됨.
 */
class LevelMap {

    /** Switch data of the TOC field. */
    private String  pattern;

    /** Level for each style name. */
    private HashMap levels;


    /**
     * Constructor.
     * @param pattern TOC field's switch data (e.g. "Title, 1").
     */
    public LevelMap(String pattern) {

        // A null pattern is rejected at construction so parsing never sees it.
        if (pattern == null) {
            throw new NullPointerException();
        }

        this.pattern = pattern;
        parseLevels();
    }


    /**
     * Returns whether the element's style has a level.
     * @param element Element.
     * @return Returns whether the element's style has a level.
     */
    public boolean hasLevel(Element element, WriteEditorPane document) {

        // The style name comes from the element's resolver attribute.
        String styleName = ElementUtil.getStyleName((StyleDefinition)element.getAttributes().get(ElementUtil.RESOLVER_KEY));

        if (levels.containsKey(styleName)) {
            return true;
        } 

        return false;
    }


    /**
     * Returns the level of the element.
     * @param element Element.
     * @return Returns the level of the element, or 1 if none is set.
     */
    public int getLevel(Element element, WriteEditorPane document) {

        // style of element
        String styleName = ElementUtil.getStyleName((StyleDefinition) element.getAttributes().get(ElementUtil.RESOLVER_KEY));

        if (styleName != null) {
            // A style absent from the map falls back to level 1.
            Integer level = (Integer) levels.get(styleName);
            if (level != null) {
                return ((Integer) levels.get(styleName)).intValue();
            }
        }

        return 1;
    }


    /**
     * Parses the pattern into levels per style name.
     */
    private void parseLevels() {

        // Parsing runs only once; a second call keeps the existing map.
        if (levels != null) {
            return;
        }

        StringTokenizer tokens = new StringTokenizer(pattern, ",");
        String token = null; // undefined.
        String styleName = null; // undefined.
        boolean isStyleNamePrepared = false;
        levels = new HashMap();

        while (tokens.hasMoreTokens()) {
            token = tokens.nextToken().trim();

            // A number 1 to 9 following a style name gives that name's level, e.g. "Title, 2" maps
            // Title to 2.
            if (isLevel(token) == true) {
                if (styleName != null) {
                    levels.put(styleName, new Integer(Integer.parseInt(token)));
                    styleName = null;
                    isStyleNamePrepared = false;
                } else {
                    // a level with no preceding name is taken as a style name
                    styleName = token;
                    // A level with no name pending is kept as the next style name, so "3,Heading"
                    // maps "3" to 1 and Heading to 1.
                    isStyleNamePrepared = true;
                }
            } else {
                // A name with no level after it gets level 1 before the new name replaces it.
                if (isStyleNamePrepared == true) {
                    levels.put(styleName, new Integer(1));
                }

                styleName = token;
                isStyleNamePrepared = true;
            }
        }

        // A trailing name without a level also gets level 1.
        if (isStyleNamePrepared == true) {
            levels.put(styleName, new Integer(1));
        }
    }


    /**
     * @param aString comma로 구분된 pattern String의 token.(ex."Title" or 1)
     */
    private boolean isLevel(String aString) {

        try {
            int n = Integer.parseInt(aString);
            // Only 1 to 9 count as levels; "0" or "10" is treated as a style name.
            if (n < 1 || n > 9) {
                return false;
            }

            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * @return Style별로 Level을 가지고 있는 HashMap.
     */
    public String toString() {
        return levels.toString();
    }

}
