package com.tf.write.text.xml.view5.layout;

/**
 * A trivial versions of the StackLayout class.
 */
public class DefaultStackLayout extends StackLayout {

    /**
     * Creates a new layout instance with the specified initial size
     * of the container.
     *
     * @param size the initial size for the container
     */
    public DefaultStackLayout(int size) {
        // This adds no behavior of its own.
        super(size);
    }

}
