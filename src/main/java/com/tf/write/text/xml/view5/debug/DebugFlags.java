/*
 * Holds eight boolean flags, each false until assigned.
 */
package com.tf.write.text.xml.view5.debug;

class DebugFlags
{
	boolean flag1;
	boolean flag2;
	boolean flag3;
	boolean flag4;
	boolean flag5;
	boolean flag6;
	boolean flag7;
	boolean flag8;
}
