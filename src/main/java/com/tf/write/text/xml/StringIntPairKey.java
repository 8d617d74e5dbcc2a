package com.tf.write.text.xml;

/**
 * A table key for a pair of string and integer values.
 *
 */
class StringIntPairKey {
    private String value;
    private int key1;
    private int key2;

    /**
     * Creates a key for the given string and integer keys.
     *
     * @param value the string key (or null)
     * @param key1 first integer key
     * @param key2 second integer key
     */
    public StringIntPairKey(String value, int key1, int key2) {
	set(value, key1, key2);
    }

    /**
     * Sets the keys for the string-integer-integer table.
     *
     * @param value the string key (or null)
     * @param key1 first integer key
     * @param key2 second integer key
     */
    public void set(String value, int key1, int key2) {
	// The string is interned so equals can compare references.
	this.value = (value != null) ? value.intern() : null;
	this.key1 = key1;
	this.key2 = key2;
    }

    /**
     * Returns the hash code for the key.
     */
    public int hashCode() {
	// XOR of the two ints means swapped key1 and key2 give the same hash, so keys such as (s,1,2)
	// and (s,2,1) always collide; equals still tells them apart.
	return (((value != null) ? value.hashCode() : 0) ^ key1 ^ key2);
    }

    /**
     * Returns true if the given object equals this one.
     */
    public boolean equals(Object obj) {
	if (obj instanceof StringIntPairKey) {
	    StringIntPairKey other = (StringIntPairKey) obj;
	    return (key2 == other.key2) && (key1 == other.key1)
		&& (value == other.value);
	} else {
	    return false;
	}
    }

} // class StringIntPairKey
