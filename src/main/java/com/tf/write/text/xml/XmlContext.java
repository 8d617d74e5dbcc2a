/*
 * Abstract XML tag context giving properties, index, level, open state and a reset.
 */
package com.tf.write.text.xml;

public abstract class XmlContext {
   public abstract PropertyTable getProperties();
   public abstract int getIndex();
   public abstract int getLevel();
   public abstract XML.Tag getTag();
   public abstract boolean isOpen();
   public abstract void reset();
}
