/*
 * Keeps a stack of per-field states. begin pushes a state, separate rewrites the top one in place
 * and end pops it, so begin and end calls must pair for nested fields to stay aligned. prepare,
 * reset, clear and close all empty the stack in the same way.
 */
package com.tf.write.text.xml;

import java.util.Stack;

/**
 * The fields open while a document is read, innermost last: each is in its code (1) until its
 * separator, then in its result (2) until its end.
 */
public class FieldState {

    private final Stack<Integer> states = new Stack<>();

    /** The state of the innermost open field; 0 when none is open. */
    public int getState() {
        return states.isEmpty() ? 0 : states.peek();
    }

    /** Whether an open field is in its code (1): a field nested there is part of that code. */
    public boolean isInCode() {
        // Every open level is searched, not just the innermost: with states [1, 2] the result is
        // still true.
        return states.contains(1);
    }

    public int size() {
        return states.size();
    }

    public int getStateCnt() {
        return states.size();
    }

    public void begin() {
        states.push(1);
    }

    public void separate() {
        // separate and end do nothing on an empty stack instead of throwing.
        if (!states.isEmpty()) {
            states.set(states.size() - 1, 2);
        }
    }

    public void end() {
        if (!states.isEmpty()) {
            states.pop();
        }
    }

    public void prepare() {
        states.clear();
    }

    public void reset() {
        states.clear();
    }

    public void clear() {
        states.clear();
    }

    public void close() {
        states.clear();
    }
}
