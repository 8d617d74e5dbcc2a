/*
 * Holds a document's protection mode code, two flags and a long timestamp, each with a plain
 * getter and setter. The mode codes 0 to 4 and the modeNames table are shared statics that are not
 * final. Their static setters change them for every instance and caller. While the defaults hold,
 * modeNames is indexed by the code, so modeNames[modeComments] is "comments".
 */
package com.tf.write.text.xml;

public class ProtectionSettings
{
    /**
     * Starts at 0, which equals modeNone while the defaults hold.
     */
    private int mode;

    private boolean flagA;

    private boolean flagB;

    /**
     * Stays 0 until setTimestamp is called. The class itself never reads or interprets it.
     */
    private long timestamp;

    public static int modeNone = 0;

    public static int modeReadOnly = 1;

    public static int modeComments = 2;

    public static int modeTrackedChanges = 3;

    public static int modeForms = 4;

    public static String[] modeNames =
    {
          "none",
          "read_only",
          "comments",
          "tracked_changes",
          "forms"
    };

    public static int getModeComments()
    {
        return ProtectionSettings.modeComments;
    }

    public static void setModeComments(int modeComments)
    {
        ProtectionSettings.modeComments = modeComments;
    }

    public static int getModeForms()
    {
        return ProtectionSettings.modeForms;
    }

    public static void setModeForms(int modeForms)
    {
        ProtectionSettings.modeForms = modeForms;
    }

    public static int getModeNone()
    {
        return ProtectionSettings.modeNone;
    }

    public static void setModeNone(int modeNone)
    {
        ProtectionSettings.modeNone = modeNone;
    }

    public static int getModeReadOnly()
    {
        return ProtectionSettings.modeReadOnly;
    }

    public static void setModeReadOnly(int modeReadOnly)
    {
        ProtectionSettings.modeReadOnly = modeReadOnly;
    }

    /**
     * Returns the shared array itself, so a change to an element is seen by every caller.
     */
    public static String[] getModeNames()
    {
        return modeNames;
    }

    public static void setModeNames(String[] modeNames)
    {
        ProtectionSettings.modeNames = modeNames;
    }

    public static int getModeTrackedChanges()
    {
        return ProtectionSettings.modeTrackedChanges;
    }

    public static void setModeTrackedChanges(int modeTrackedChanges)
    {
        ProtectionSettings.modeTrackedChanges = modeTrackedChanges;
    }

    public int getMode()
    {
        return this.mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public boolean isFlagB()
    {
        return this.flagB;
    }

    public void setFlagB(boolean flagB)
    {
        this.flagB = flagB;
    }

    public boolean isFlagA()
    {
        return this.flagA;
    }

    public void setFlagA(boolean flagA)
    {
        this.flagA = flagA;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

}
