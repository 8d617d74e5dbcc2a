package com.tf.write.text.xml;

/**
 * The line-break rule sets of East Asian text: characters a line may not start or end with.
 */
public class End_Start_Rules {
}
