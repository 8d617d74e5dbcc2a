/*
 * Iterates the charset providers that the service loader finds through the class loader of the
 * thread constructing the iterator.
 */
package com.tf.write.field;

import java.nio.charset.spi.CharsetProvider;
import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Walks the charset providers installed through the service-provider interface.
 */
class ProviderIterator implements Iterator<CharsetProvider> {

	/**
	 * The loader and its iterator are made once, when the object is built, so the context class
	 * loader at that moment decides which providers are seen.
	 */
	private final Iterator<CharsetProvider> providers = ServiceLoader.load(CharsetProvider.class,
			Thread.currentThread().getContextClassLoader()).iterator();

	public boolean hasNext() {
		return providers.hasNext();
	}

	public CharsetProvider next() {
		return providers.next();
	}
}
