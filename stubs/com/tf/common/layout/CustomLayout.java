// Stand-in for com.tf.common.layout.CustomLayout of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A border layout that holds any number of components on each edge: NORTH and SOUTH ones stack
 * from the edge inwards in the order added (so several tool bars lie one under another), EAST and
 * WEST ones likewise side by side; CENTER takes the rest. A component without a constraint is
 * CENTER. Hidden components take no room.
 */
public class CustomLayout implements LayoutManager2 {
  private final Map<Component, String> places = new LinkedHashMap<>();

  public void addLayoutComponent(Component c, Object constraint) {
    places.put(c, constraint instanceof String ? (String) constraint : BorderLayout.CENTER);
  }

  public void addLayoutComponent(String name, Component c) {
    addLayoutComponent(c, name);
  }

  public void removeLayoutComponent(Component c) {
    places.remove(c);
  }

  private List<Component> at(Container parent, String place) {
    List<Component> l = new ArrayList<>();
    for (Component c : parent.getComponents()) {
      if (c.isVisible() && place.equals(places.getOrDefault(c, BorderLayout.CENTER))) l.add(c);
    }
    return l;
  }

  private Dimension size(Container parent, boolean preferred) {
    Dimension center = new Dimension();
    for (Component c : at(parent, BorderLayout.CENTER)) {
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      center.width = Math.max(center.width, d.width);
      center.height = Math.max(center.height, d.height);
    }
    int w = center.width, h = center.height;
    for (String p : new String[] { BorderLayout.EAST, BorderLayout.WEST }) {
      for (Component c : at(parent, p)) {
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        w += d.width;
        h = Math.max(h, d.height);
      }
    }
    for (String p : new String[] { BorderLayout.NORTH, BorderLayout.SOUTH }) {
      for (Component c : at(parent, p)) {
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        h += d.height;
        w = Math.max(w, d.width);
      }
    }
    Insets in = parent.getInsets();
    return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int top = in.top, bottom = parent.getHeight() - in.bottom, left = in.left, right = parent.getWidth() - in.right;
    for (Component c : at(parent, BorderLayout.NORTH)) {
      int h = c.getPreferredSize().height;
      c.setBounds(left, top, right - left, h);
      top += h;
    }
    for (Component c : at(parent, BorderLayout.SOUTH)) {
      int h = c.getPreferredSize().height;
      bottom -= h;
      c.setBounds(left, bottom, right - left, h);
    }
    for (Component c : at(parent, BorderLayout.WEST)) {
      int w = c.getPreferredSize().width;
      c.setBounds(left, top, w, bottom - top);
      left += w;
    }
    for (Component c : at(parent, BorderLayout.EAST)) {
      int w = c.getPreferredSize().width;
      right -= w;
      c.setBounds(right, top, w, bottom - top);
    }
    for (Component c : at(parent, BorderLayout.CENTER)) c.setBounds(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
  }
}
