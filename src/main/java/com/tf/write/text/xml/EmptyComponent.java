/*
 * Declares an AWT Component subclass that adds no state or behavior.
 */
package com.tf.write.text.xml;

import java.awt.Component;

class EmptyComponent extends Component {
}
