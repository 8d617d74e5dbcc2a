/*
 * Decides from a hyperlink's text whether the link is treated as one unbreakable unit.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.view.ViewContext;

/**
 * How hyperlink runs are laid out.
 */
public class LinkLayout {

    private LinkLayout() {
    }

    /** A link whose text holds no space is laid out, and stepped over, as one unit. */
    public static boolean isSingleUnit(Element link) {
        String text = ViewContext.readText(link, link.getStartOffset(), link.getEndOffset());
        // trim drops outer whitespace first. So "a b" has a space, but " ab " counts as one unit.
        return text.trim().indexOf(' ') < 0;
    }
}
