/*
 * A narrow view of an editor kit, so callers depend on three lookups and not on the whole kit.
 */
package com.tf.write.text.xml;

import javax.swing.Action;

/** The editor kit as the dialogs use it: its input attributes, actions by name and spell checker. */
public interface WriteEditorKit {
	AttributeSet2 getInputAttributes();

	Action getAction(Object name);

	SpellCheckThread getSpellChecker();
}
