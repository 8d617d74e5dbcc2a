/*
 * Collects name/value pairs in the reader's _listResolve from the start to the end of the element.
 * At the end it makes each named style inherit from the style its value names, then drops the
 * collection. Because the reader is shared, _listResolve is only usable while this element is
 * open. A separate private path finds the list definition styles and list styles by numbered name
 * and prints them with their nine levels to standard output. That path reads some attributes
 * without printing them.
 */
package com.tf.write.text.xml;

import java.util.Vector;

public class ListsHandler extends TagHandler
{

    public ListsHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        // The reader is kept here as the field every method uses to reach _listResolve and the
        // style context.
        reader = xmlreader;
    }

    public void startElement(XML.Tag tag, ElementAttributes attrs)
    {
        super.startElement(tag, attrs);
        // A fresh collection is started on every opening tag, so pairs from an earlier list block
        // never carry over.
        reader._listResolve = new Vector();
    }

    // Links every collected style to the style named by its value.
    public void endElement(XML.Tag tag)
    {
        // Each pair names a style and the style it should inherit from; a pair whose style or
        // parent is not found is skipped.
        for(int i = 0; i < reader._listResolve.size(); i++)
        {
            // Every entry must be a NameValuePair, or this cast throws ClassCastException.
            NameValuePair namevaluepair = (NameValuePair)reader._listResolve.get(i);
            // The child style is found by exact name through the context, while the parent is
            // found through ListUtils.findStyle.
            Style style = reader._context.getStyle(namevaluepair.name);
            if(style != null)
            {
                Style style1 = ListUtils.findStyle(reader._context, namevaluepair.value);
                // If two pairs name the same style, both run in order and the later pair's parent
                // is the one kept.
                if(style1 != null)
                    style.setParent(style1);
            }
        }

        // The collected pairs are released once linking is done; the list is only valid between a
        // start and an end of this element.
        reader._listResolve = null;
    }

    // Prints the list definitions and lists to standard output.
    private void writeLists()
    {
        // The highest definition index in the context bounds the loop; if it is 2, indices 0, 1
        // and 2 are tried.
        int i = ListUtils.getMaxListDefIndex(reader._context);
        // Indices run from 0 to the highest defined index inclusive; gaps are skipped by the null
        // check, but the closing tag is printed for every index.
        for(int j = 0; j < i + 1; j++)
        {
            // Definition styles are found by a built name: index 3 gives the name \LISTDEF\3.
            Style style = reader._context.getStyle((new StringBuffer()).append("\\LISTDEF\\").append(j).toString());
            if(style != null)
            {
                // These four calls read attributes and discard them, so none of the definition's
                // own properties reach the output.
                applyTagProperty("\t", style, XML.Tag.LSID);
                applyTagProperty("\t", style, XML.Tag.PLT);
                applyTagProperty("\t", style, XML.Tag.TMPL);
                applyTagProperty("\t", style, XML.Tag.STYLE_LINK);
                // A definition that inherits from another prints only its parent and none of its
                // own levels.
                String s = getParentName(style);
                if(s != null)
                    System.out.println((new StringBuffer()).append("\tparent = ").append(s).toString());
                else
                    writeLevels(style);
            }
            System.out.println("</w:listDef>");
        }

        int k = ListUtils.getMaxListIndex(reader._context);
        // List indices start at 1, unlike list definitions, which start at 0.
        for(int l = 1; l < k + 1; l++)
        {
            // List styles use the \LIST\ prefix, so index 1 gives \LIST\1.
            Style style1 = reader._context.getStyle((new StringBuffer()).append("\\LIST\\").append(l).toString());
            if(style1 != null)
            {
                System.out.println((new StringBuffer()).append("<w:list w:ilfo=\"").append(l).append("\">").toString());
                String s1 = getParentName(style1);
                // The parent line is printed whether or not a parent exists; with no parent,
                // StringBuffer.append writes the text null.
                System.out.println((new StringBuffer()).append("\tparent = ").append(s1).toString());
                // Unlike a definition, a list prints its levels even when it has a parent.
                writeLevels(style1);
                System.out.println("</w:list>");
            }
        }

        System.out.println("</w:lists>....................................");
    }

    private void writeLevels(Style style)
    {
        // Levels 0 through 8 are read, nine in all; a missing level is skipped inside the level
        // writer.
        for(int i = 0; i < 9; i++)
        {
            // The key is the string form of the LVL tag followed by the level digit, and its value
            // is the name of the level's style.
            String s = (String)style.getAttribute((new StringBuilder()).append(XML.Tag.LVL).append(String.valueOf(i)).toString());
            writeLevel(s, i);
        }

    }

    private void writeLevel(String s, int i)
    {
        if(s == null)
            return;
        System.out.println((new StringBuffer()).append("\t<w:lvl w:ilvl=\"").append(i).append("\"> ").append(s).toString());
        // The level's value is itself a style name; if no such style exists, only the opening and
        // closing lines are printed.
        Style style = reader._context.getStyle(s);
        if(style != null)
        {
            String s1 = getParentName(style);
            // A level style with a parent prints only that parent, as definitions do.
            if(s1 != null)
            {
                System.out.println((new StringBuffer()).append("\tparent = ").append(s1).toString());
            } else
            {
                applyProperty("\t\t", style, XmlAttrName.wTplc);
                applyTagProperty("\t\t", style, XML.Tag.START);
                applyTagProperty("\t\t", style, XML.Tag.NFC);
                applyTagProperty("\t\t", style, XML.Tag.SUFF);
                applyTagProperty("\t\t", style, XML.Tag.LVL_TEXT);
                applyTagProperty("\t\t", style, XML.Tag.LVL_JC);
                applyTagProperty("\t\t", style, XML.Tag.TAB);
                applyProperty("\t\t", style, XmlAttrName.wLeft);
                applyProperty("\t\t", style, XmlAttrName.wFirstLine);
                applyTagProperty("\t\t", style, XML.Tag.P_STYLE);
                applyTagProperty("\t\t", style, XML.Tag.R_STYLE);
            }
        }
        System.out.println("\t</w:lvl>");
    }

    /**
     * Reads the attribute but prints nothing; the indent string is not used.
     */
    private void applyTagProperty(String s, Style style, XML.Tag tag)
    {
        style.getAttribute(tag);
    }

    private void applyProperty(String s, Style style, XmlAttrName xmlattrname)
    {
        style.getAttribute(xmlattrname);
    }

    private String getParentName(Style style)
    {
        // A parent must be a Style, since the TokenList returned is cast to one to read its name.
        TokenList tokenlist = style.getParent();
        if(tokenlist != null)
            return ((Style)tokenlist).getName();
        else
            return null;
    }

    private final XMLReader reader;
}
