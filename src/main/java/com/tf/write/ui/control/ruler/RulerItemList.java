package com.tf.write.ui.control.ruler;

import java.util.ArrayList;

/** The spans a ruler shows, from left (or top) to right (or bottom). */
public class RulerItemList extends ArrayList<RulerItem> {
}
