/*
 * Presents an ActionMap made of its own bindings plus the actions of a KeyBindings owner. Each
 * owner Action serves as its own key, and the owner's single getAction() result sits under
 * MergedInputMap.PLACEHOLDER. keys(), size() and get() follow the same rules: keys lists own keys,
 * then owner actions, then the placeholder; size counts the same; get checks own bindings first.
 */
package com.tf.write.text.xml;

import javax.swing.Action;
import javax.swing.ActionMap;

class ActionMapWrapper extends ActionMap {
    ActionMapWrapper(KeyBindings keyBindings) {
	owner = keyBindings;
    }
    
	@Override
    public Object[] keys() {
		Object[] superKeys = super.keys();
		Action[] wrapperKeys = owner.getActions();
		int sCount = (superKeys == null) ? 0 : superKeys.length;
		int wCount = (wrapperKeys == null) ? 0 : wrapperKeys.length;
		boolean hasParent = (owner.getAction() != null);
		// The placeholder takes one slot after the owner's actions, so the copies below move
		// wCount - 1 entries. Example: 2 own keys, 3 actions and a parent give [k0, k1, a0, a1,
		// a2, PLACEHOLDER].
		if (hasParent) {
			wCount++;
		}
		if (sCount == 0) {
			if (hasParent) {
				Object[] retArray = new Object[wCount];
				if (wCount > 1) {
					System.arraycopy(wrapperKeys, 0,
							retArray, 0, wCount - 1);
				}
				retArray[wCount - 1] = MergedInputMap.PLACEHOLDER;
				return retArray;
			}
			return wrapperKeys;
		}
		else if (wCount == 0) {
			return superKeys;
		}
		Object[] retArray = new Object[sCount + wCount];
		System.arraycopy(superKeys, 0, retArray, 0, sCount);
		if (hasParent) {
			if (wCount > 1) {
				System.arraycopy(wrapperKeys, 0, retArray, sCount,
						wCount - 1);
			}
			retArray[sCount + wCount - 1] = MergedInputMap.PLACEHOLDER;
		}
		else {
			System.arraycopy(wrapperKeys, 0, retArray, sCount, wCount);
		}
		return retArray;
    }

	@Override
    public int size() {
		Action[] wrapperKeys = owner.getActions();
		int wCount = (wrapperKeys == null) ? 0 : wrapperKeys.length;
		if (owner.getAction() != null) {
			wCount++;
		}
		return super.size() + wCount;
	}

	@Override
    public Action get(Object key) {
		Action retValue = super.get(key);
		if (retValue == null) {
	    if (key == MergedInputMap.PLACEHOLDER) {
				retValue = owner.getAction();
	    }
	    else if (key instanceof Action) {
				retValue = (Action)key;
	    }
		}
		return retValue;
    }
    
    private KeyBindings owner;
}
