/*
 * Keeps one counter array per list name for the length of a read. Each entry holds a level's
 * current number as shown, counting from the level's start. resolve advances the item's level,
 * restarts the deeper levels, and returns how far each level is past its start.
 */
package com.tf.write.text.xml;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The running numbers of the lists while a document is read: each list paragraph counts up its
 * level and restarts the levels below it.
 */
public class ListProperties {

    private final HashMap<String, Integer[]> counters = new HashMap<>();

    /** The items before the next paragraph of the named list at levels 0..ilvl (its label shows start + count). */
    public int[] resolve(ListInfo info, ListDefinition def, String name) {
        Integer[] n = counters.computeIfAbsent(name, k -> new Integer[ListDefinition.LEVEL_COUNT]);
        // Clamps the level into 0..LEVEL_COUNT-1, so a negative level counts as 0 and a level that
        // is too deep counts as the last one.
        int lvl = Math.max(0, Math.min(info.getIlvl(), n.length - 1));
        int[] resolved = new int[lvl + 1];
        for (int i = 0; i <= lvl; i++) {
            NumberingLevel level = def.getLevel(i);
            int start = level != null ? level.getStartNum() : 1;
            // Example: with start 1, items at levels 0, 1, 1 and 0 set n[0] to 1, then n[1] to 1
            // and then 2, then n[0] to 2 and clear n[1]. The last item returns [1].
            n[i] = n[i] == null ? start : (i == lvl ? n[i] + 1 : n[i]);
            resolved[i] = n[i] - start;
        }
        // Clearing the deeper levels makes the next deeper item begin again at its start number.
        Arrays.fill(n, lvl + 1, n.length, null);
        return resolved;
    }
}
