package com.tf.write.text.xml;

/**
 * XML pkg과 관련된 기본값을 담은 클래스
 */
public class XmlDefaults {

    /** defaultWidth : 기본 width값 */
    public static int defaultWidth = 212;
}
