/*
 * Abstract subclass of BasicTextUI that adds no members.
 */
package com.tf.write.text.xml;

import javax.swing.plaf.basic.BasicTextUI;

public abstract class TextUIBase extends BasicTextUI {

}
