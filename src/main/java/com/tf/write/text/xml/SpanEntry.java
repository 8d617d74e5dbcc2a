/*
 * Pairs a list's counters with its list style name; both stay fixed once constructed.
 */
package com.tf.write.text.xml;

/**
 * One list the span tracker follows: the counters reached so far and the name of the list style.
 */
class SpanEntry {

    final ListInfo info;
    final String styleName;

    SpanEntry(SpanTracker owner, ListInfo info, String styleName) {
        this.info = info;
        this.styleName = styleName;
    }
}
