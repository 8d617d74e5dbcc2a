/*
 * Holds three values fixed at construction. Every field is public and final, so an instance never
 * changes after it is built.
 */
package com.tf.write.text.xml;

/**
 * The tab a tab run aligns to: its position (twips), its leader (w:leader value) and its kind
 * (0 left, 1 center, 2 right, 3 decimal).
 */
public class BorderSpec {

    public final int position;
    public final String leader;
    public final int alignment;

    public BorderSpec(int position, String leader, int alignment) {
        this.position = position;
        this.leader = leader;
        this.alignment = alignment;
    }
}
