package com.tf.write.text.xml;

import java.util.Vector;

/**
 * Track the initial list counters for the various line lists.
 */
public class SpanTracker {
    private Vector entries = new Vector();


    /**
     * Resolve the level counters for the given list item.
     * @param listInfo Current list item with its level and counters
     * @param defn Current list definition
     * @param listNumStyle Name of the current list definition
     * @return the counters for each level
     */
    public int[] resolveBorders(ListInfo listInfo, ListDefinition defn,
                        String listNumStyle) {

        ListInfo priorLevelinfo;

        // Searches from the newest entry back; each visited entry first discards all newer ones,
        // so the stack is trimmed down to the match.
        for (int i = entries.size() - 1; i >= 0; i--) {
            priorLevelinfo = ((SpanEntry) entries.get(i)).info;

            // Remove any entries after this one.
            removeEntriesFrom(i + 1);

            // On a matching style, the prior counters are reused and updated in place, and that
            // same array is returned.
            if (listNumStyle.equals(((SpanEntry) entries.get(i)).styleName)) {

                // skipped/shifted levels?
                if (priorLevelinfo.getIlvl() == listInfo.getIlvl()) {
                    // Same level: continue the counter at that level.
                    priorLevelinfo.incrementNumber(listInfo.getIlvl());
                } else if (priorLevelinfo.getIlvl() > listInfo.getIlvl()) {
                    // Going up to a shallower level bumps that level's counter and zeroes deeper
                    // ones; e.g. counters 2,3 at level 1 then a level 0 item give 3,0.
                    priorLevelinfo.incrementNumber(listInfo.getIlvl());
                    priorLevelinfo.setIlvl(listInfo.getIlvl());
                    // Trim old sublevels off.
                    for (int j = priorLevelinfo.getIlvl() + 1;
                                    j < 9; j++) {
                        priorLevelinfo.setNumber(j, 0);
                    }
                } else {
                    priorLevelinfo.setIlvl(listInfo.getIlvl());
                }

                return priorLevelinfo.getNumbers();
            }
        }

        // Nine levels, indexes 0 to 8; a new style starts all counters at zero.
        int[] numbers = new int[9];

        // Didn't find an entry, add it now.
        this.addEntry(new ListInfo(listInfo.getIlvl(), listInfo.getIlfo(),
                                   numbers), listNumStyle);

        return numbers;
    }

    /**
     * Add an entry for the current block.
     * @param info Annotation details of current list item
     * @param listNumStype List style name
     */
    public void addEntry(ListInfo info, String listNumStype) {
        entries.addElement(new SpanEntry(this, info, listNumStype));
    }

    /**
     * Remove entries beginning at the given index.
     * @param givenIndex
     */
    private void removeEntriesFrom(int givenIndex) {
        for (int i = entries.size() - 1; i >= givenIndex; i--) {
            entries.remove(i);
        }
    }
}
