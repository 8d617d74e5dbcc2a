/*
 * Providers come from SymbolField.iterator, cast to CharsetProvider. As a PrivilegedAction it can
 * be run under AccessController.doPrivileged.
 */
package com.tf.write.field;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.security.PrivilegedAction;
import java.util.Iterator;

/**
 * Asks each charset provider of the service-provider interface for a charset by name.
 */
class CharsetLookupAction implements PrivilegedAction<Charset> {

	private final String charsetName;

	CharsetLookupAction(String charsetName) {
		this.charsetName = charsetName;
	}

	public Charset run() {
		for (Iterator i = SymbolField.iterator(); i.hasNext();) {
			Charset cs = ((CharsetProvider) i.next()).charsetForName(charsetName);
			// The first provider that knows the name wins; null is returned when none does.
			if (cs != null)
				return cs;
		}
		return null;
	}
}
