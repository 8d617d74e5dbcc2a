/*
 * Base class for the reader's per-tag handlers. startTag calls fifteen start hooks in a fixed
 * order, from handleStart to apply, all with the same tag and attribute set, and endTag calls
 * eight end hooks, from handleEnd to end. Each hook is empty here, so a subclass overrides only
 * the ones it needs. A subclass that overrides startTag or endTag itself replaces this dispatch,
 * and then none of its hooks run.
 */
package com.tf.write.text.xml;

/**
 * Handles the start and end of one kind of tag for the XMLReader. The reader calls startTag and
 * endTag; they pass the tag on to every hook name the handlers override, each of which does
 * nothing here.
 */
public class TagHandler {

    /**
     * Shared with subclasses; several of them also keep the same reader in a private field of
     * their own.
     */
    protected final XMLReader reader;

    public TagHandler(XMLReader reader) {
        this.reader = reader;
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        handleStart(t, a);
        startElement(t, a);
        // The cast requires the attribute set to be an ElementAttributes as well; otherwise a
        // ClassCastException stops the dispatch after the first two hooks.
        startElement(t, (ElementAttributes) a);
        onStart(t, a);
        handleTag(t, a);
        openBlock(t, a);
        processTag(t, a);
        applyAttributes(t, a);
        applyAttribute(t, a);
        process(t, a);
        start(t, a);
        beginTag(t, a);
        applyTag(t, a);
        onStartTag(t, a);
        apply(t, a);
    }

    public void endTag(XML.Tag t) {
        handleEnd(t);
        endElement(t);
        onEnd(t);
        closeBlock(t);
        handleEndTag(t);
        finish(t);
        onEndTag(t);
        end(t);
    }

    public void handleStart(XML.Tag t, AttributeSet2 a) {
    }

    public void startElement(XML.Tag t, AttributeSet2 a) {
    }

    public void startElement(XML.Tag t, ElementAttributes a) {
    }

    public void onStart(XML.Tag t, AttributeSet2 a) {
    }

    public void handleTag(XML.Tag t, AttributeSet2 a) {
    }

    public void openBlock(XML.Tag t, AttributeSet2 a) {
    }

    public void processTag(XML.Tag t, AttributeSet2 a) {
    }

    public void applyAttributes(XML.Tag t, AttributeSet2 a) {
    }

    public void applyAttribute(XML.Tag t, AttributeSet2 a) {
    }

    public void process(XML.Tag t, AttributeSet2 a) {
    }

    public void start(XML.Tag t, AttributeSet2 a) {
    }

    public void beginTag(XML.Tag t, AttributeSet2 a) {
    }

    public void applyTag(XML.Tag t, AttributeSet2 a) {
    }

    public void onStartTag(XML.Tag t, AttributeSet2 a) {
    }

    public void apply(XML.Tag t, AttributeSet2 a) {
    }

    public void readTag(XML.Tag t) {
    }

    public void handleEnd(XML.Tag t) {
    }

    public void endElement(XML.Tag t) {
    }

    public void onEnd(XML.Tag t) {
    }

    public void closeBlock(XML.Tag t) {
    }

    public void handleEndTag(XML.Tag t) {
    }

    public void finish(XML.Tag t) {
    }

    public void onEndTag(XML.Tag t) {
    }

    public void end(XML.Tag t) {
    }
}
