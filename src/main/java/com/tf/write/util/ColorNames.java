package com.tf.write.util;

import java.awt.Color;
import java.util.Hashtable;

/**
 * <p>Utility class for converting between color Strings and
 * java.awt.Color objects. It uses Hashtables which map from string
 * names to java.awt.Color objects and back again.
 */
public final class ColorNames {
    /** Hash table that takes strings and returns java Colors. */
    private static Hashtable colorsByName = new Hashtable(16);
    /** Hash table which takes java Colors and returns strings. */
    private static Hashtable namesByColor = new Hashtable(16);

    public static final String	BLACK	= "black";
    public static final String	BLUE	= "blue";
    public static final String	CYAN	= "cyan";
    public static final String	GREEN	= "green";
    public static final String	MAGENTA = "magenta";
    public static final String	RED		= "red";
    public static final String	YELLOW	= "yellow";
    public static final String	WHITE	= "white";

    public static final String	DARK_BLUE		= "dark-blue";
    public static final String	DARK_CYAN		= "dark-cyan";
    public static final String	DARK_GREEN		= "dark-green";
    public static final String	DARK_MAGENTA	= "dark-magenta";
    public static final String	DARK_RED		= "dark-red";
    public static final String	DARK_YELLOW		= "dark-yellow";
    public static final String	DARK_GRAY		= "dark-gray";
    public static final String	LIGHT_GRAY		= "light-gray";

    public static final String	NONE	= "none";

    private static boolean namesLoaded = false;
    private static boolean colorsLoaded = false;

    // To prevent one from instantiating this class in any way.
    private ColorNames() {}

    /** Loads the namesByColor Hashtable. */
    private static void loadNames() {
        // The tables are filled lazily on first use. The load flags are not synchronized, so two
        // threads loading at the same moment may both fill the table with identical entries.
        if (namesLoaded)
            return;

        namesByColor.put(new Color(0x00000000), BLACK);
        namesByColor.put(new Color(0x000000FF), BLUE);
        namesByColor.put(new Color(0x0000FFFF), CYAN);
        namesByColor.put(new Color(0x0000FF00), GREEN);
        namesByColor.put(new Color(0x00FF00FF), MAGENTA);
        namesByColor.put(new Color(0x00FF0000), RED);
        namesByColor.put(new Color(0x00FFFF00), YELLOW);
        namesByColor.put(new Color(0x00FFFFFF), WHITE);

        namesByColor.put(new Color(0x00000080), DARK_BLUE);
        namesByColor.put(new Color(0x00008080), DARK_CYAN);
        namesByColor.put(new Color(0x00008000), DARK_GREEN);
        namesByColor.put(new Color(0x00800080), DARK_MAGENTA);
        namesByColor.put(new Color(0x00800000), DARK_RED);
        namesByColor.put(new Color(0x00808000), DARK_YELLOW);
        namesByColor.put(new Color(0x00808080), DARK_GRAY);
        namesByColor.put(new Color(0x00C0C0C0), LIGHT_GRAY);

        namesLoaded = true;
    }

    /** Loads the colorsByName Hashtable. */
    private static void loadColors() {
        if (colorsLoaded)
            return;

        colorsByName.put(BLACK, new Color(0x00000000));
        colorsByName.put(BLUE, new Color(0x000000FF));
        colorsByName.put(CYAN, new Color(0x0000FFFF));
        colorsByName.put(GREEN, new Color(0x0000FF00));
        colorsByName.put(MAGENTA, new Color(0x00FF00FF));
        colorsByName.put(RED, new Color(0x00FF0000));
        colorsByName.put(YELLOW, new Color(0x00FFFF00));
        colorsByName.put(WHITE, new Color(0x00FFFFFF));

        colorsByName.put(DARK_BLUE, new Color(0x00000080));
        colorsByName.put(DARK_CYAN, new Color(0x00008080));
        colorsByName.put(DARK_GREEN,new Color(0x00008000));
        colorsByName.put(DARK_MAGENTA, new Color(0x00800080));
        colorsByName.put(DARK_RED, new Color(0x00800000));
        colorsByName.put(DARK_YELLOW, new Color(0x00808000));
        colorsByName.put(DARK_GRAY, new Color(0x00808080));
        colorsByName.put(LIGHT_GRAY, new Color(0x00C0C0C0));

        colorsLoaded = true;
    }

    /** Look up a color in the colorsByName hash table.
     * @param	color	i.e. "red" or "blue", etc.
     * @return The corresponding Java color, or null if not found.
     */
    public static Color getColor(String color) {
        // "none" and null both mean no color and return null; any unknown name also returns null.
        if (color==null || color.equals(NONE) )
            return null;
        loadColors();
        // Names are matched exactly, including case.
        return (Color) colorsByName.get(color);
    }

    /** Look up a color in the namesByColor hash table.
     * @param	kind <i>A java.awt.Color object.</i>
     * @return the string name from the table, or "none" if not found
     */
    public static String getColorName(Color kind) {
        if (kind==null)
            return "none";
        loadNames();
        // The lookup relies on Color equality over RGB and alpha, so only the sixteen exact colors
        // listed have a name; all others give "none".
        String name = (String)namesByColor.get(kind);
        return (name!=null? name : "none");
    }
}
