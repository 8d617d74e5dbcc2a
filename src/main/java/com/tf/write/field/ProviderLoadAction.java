/*
 * Searches the installed charset providers for the one whose class belongs to the jdk.charsets
 * module and hands it to SymbolField.
 */
package com.tf.write.field;

import java.nio.charset.spi.CharsetProvider;
import java.security.PrivilegedAction;
import java.util.ServiceLoader;

/**
 * Installs the provider of the platform's extended charsets (module jdk.charsets) as the
 * extended provider of {@link SymbolField}.
 */
class ProviderLoadAction implements PrivilegedAction<Object> {

	public Object run() {
		for (CharsetProvider provider : ServiceLoader.load(CharsetProvider.class)) {
			// The first provider from that module wins, and run returns what
			// SymbolField.setProvider returns; when none is found, run returns null and nothing is
			// set.
			if ("jdk.charsets".equals(provider.getClass().getModule().getName()))
				return SymbolField.setProvider(provider);
		}
		return null;
	}
}
