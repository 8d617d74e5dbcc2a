/*
 * Collects names in a static set; register is synchronized so that concurrent callers share the
 * HashSet in turn, and a repeated name is kept only once.
 */
package com.tf.write.text.xml;

import java.util.HashSet;
import java.util.Set;

/**
 * Names of the tag tables that are set up; XML.Tag registers "document" when it is first loaded.
 */
final class TagRegistry {
    private static final Set<String> names = new HashSet<String>();

    private TagRegistry() {
    }

    static synchronized void register(String name) {
        names.add(name);
    }
}
