/*
 * Describes a named map from keystrokes to actions, with a default action and a parent map,
 * queried both ways and changed by bind, unbind and reset.
 */
package com.tf.write.text.xml;

import javax.swing.Action;
import javax.swing.KeyStroke;

public interface KeyBindings {

    String getName();

    Action getAction();
    
    void setAction(Action a);
    
    Action actionFor(KeyStroke key);
    
    KeyStroke[] getKeyStrokes();

    Action[] getActions();

    KeyStroke[] getKeyStrokesFor(Action a);
    
    boolean hasKeyStroke(KeyStroke key);

    void bind(KeyStroke key, Action a);

    void unbind(KeyStroke key);

    void reset();

    KeyBindings getParent();

    void setParent(KeyBindings parent);
}
