package com.tf.write.text.xml;

/**
 * A storyline containing text relating to footnotes.
 */
class FootnoteStory extends StoryBase2 {
    /** {@inheritDoc} */
    public String toString() {
        // Carries no behavior beyond StoryBase2; this name is only for display.
        return "FootnoteStory";
    }
}
