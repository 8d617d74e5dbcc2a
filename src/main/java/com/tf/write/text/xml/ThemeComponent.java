package com.tf.write.text.xml;

import javax.swing.plaf.UIResource;

/*
 * UI resource variant of the editor view. 
 */
public class ThemeComponent extends EditorView implements UIResource {
    
}
