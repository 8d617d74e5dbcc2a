package com.tf.write.action;

/**
 * The zoom box of the standard tool bar: it sets the zoom of the document as the preview's zoom
 * box does (typed "150%" or 150, 10 to 500 percent).
 */
public class DocumentZoom extends PreviewZoom {
}
