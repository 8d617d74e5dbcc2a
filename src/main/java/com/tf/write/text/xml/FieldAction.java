package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Generic action for field characters.
 */
public class FieldAction extends ActionBase4 {


    /**
     * Constructor that initializes the ActionBase4
     */
    public FieldAction() {
        super("Field", null, supportedTags, XML.Tag.R);
    }


    /**
     * Processes an incoming event.
     * @param event
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
	}


    /**
     * %%RUNS%% is the placeholder that the run markup takes the place of inside a single paragraph
     * fragment.
     */
    public static final String fragmentTemplate = "<w:p><?StartFragment?>%%RUNS%%<?EndFragment?></w:p>";
    private static XML.Tag [] supportedTags = new XML.Tag [] {
        XML.Tag.P,
        };
}
