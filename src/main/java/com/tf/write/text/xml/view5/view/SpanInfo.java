/*
 * Two span values, minimum and preferred, both starting at zero until set.
 */
package com.tf.write.text.xml.view5.view;

/**
 * The minimum and preferred span of a flow view along one axis.
 */
class SpanInfo {

  int minimum;
  int preferred;

  SpanInfo(FlowView owner) {
  }
}
