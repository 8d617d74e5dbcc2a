/*
 * Walks an int array with a movable index and returns either single elements or a running sum of
 * them. Running off either end returns -1 and sets a sticky exhausted flag, which only first or
 * reset clears.
 */
package com.tf.write.util;

public class IntArrayCursor {

    int values [];
    int index;
    boolean exhausted;
    int runningSum;

    public IntArrayCursor() {
        this(new int[10]);
    }

    public IntArrayCursor(int [] value_) {
        values = value_;
        index = 0;
        exhausted = false;
        runningSum = 0;
    }

    public int first() {
        index = 0;
        // Seeds the running sum with element 0, and throws on an empty array. nextSum only adds
        // elements from index 1 on, so without this call the sums leave out values[0].
        runningSum = values[0];
        exhausted = false;
        return values[index];
    }

    public int next() {
        index++;
        if (index < values.length && index >= 0)
            return values[index];
        else
            exhausted = true;
            return -1;
    }

    /**
     * Mixing next and nextSum leaves elements out of the sum, since next moves the index without
     * adding. For {2,3,4}, calling first and then nextSum twice yields 5 and then 9.
     */
    public int nextSum() {
        index++;
        if (index > values.length) {
            exhausted = true;
            return -1;
        } else if (index < values.length && index >= 0)
            return runningSum += values[index];
        else
            exhausted = true;
            return -1;
    }

    public int current() {
        if (0 <= index && index < values.length )
            return values[index];
        else
            exhausted = true;
            return -1;

    }

    public int currentSum() {
        if (0 <= index && index < values.length )
            return runningSum;
        else
            exhausted = true;
            return -1;

    }

    public boolean isExhausted() { return exhausted; }

    public int size() {
        if (values == null)
            return 0;
        return values.length;
    }

    /** Back to the first value. */
    public void reset() {
        first();
    }

    public boolean isAtEnd() {
        return exhausted;
    }

    public int advance() {
        return next();
    }

    public int peek() {
        return current();
    }

    public int skip() {
        return next();
    }
}
