package com.tf.write.text.xml;

/**
 * Hit-test result kind of a hit on a selected range (its cell ranges are the run's items).
 */
class RangeMarker extends ErrorMarker {
}
