/*
 * Package-private class with no fields, constructors or methods declared.
 */
package com.tf.write.util;

class CompareAccessHelper {
    
    
}
