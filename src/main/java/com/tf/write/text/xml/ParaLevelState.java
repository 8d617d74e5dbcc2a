/*
 * Mutable holder of an enabled flag, a level and a count; the setters accept any value, and the
 * fields start as false and 0.
 */
package com.tf.write.text.xml;

public class ParaLevelState {

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    private boolean enabled;
    private int level;
    private int count;
}
