/*
 * Represents a VML group element that holds child elements in an array, grown by one slot each
 * time `addChild` is called. `getArea` merges the children's areas into one, and `toString` lists
 * each child by index.
 */
package com.tf.write.text.xml.vml;

import java.awt.geom.Area;

public class Group extends VmlElement {
    private VmlElement[] children;

    public Group() {
        super();
        // Marks the inherited `shapeType` as 206 for every group.
        shapeType = 206;
    }

    /**
     * Returns children number.
     */
    public int getChildCount() {
        return (children != null ? children.length : 0);
    }

    public VmlElement[] getChildren() {
        return children;
    }

    public VmlElement getChild(int pos) {
        // Out-of-range positions, or a group with no children, give null instead of an exception.
        if (children != null && pos >= 0 && pos < children.length) {
            return children[pos];
        } else {
            return null;
        }
    }

    public void addChild(VmlElement e) {
        // A null child is ignored; otherwise the array is copied into one that is one slot longer,
        // with the new child last.
        if (e == null) {
            return;
        }

        if (children == null) {
            children = new VmlElement[1];
            children[0] = e;
        } else {
            VmlElement[] vEles = new VmlElement[children.length + 1];
            System.arraycopy(children, 0, vEles, 0, children.length);
            vEles[children.length] = e;
            children = vEles;
        }
    }

    public Area getArea() {
        if (children != null) {
            Area area = new Area();
            for (int i = 0; i < children.length; i++) {
                // Merges each child's area into the running union with `Area.add`, in child order.
                area.add(getChild(i).getArea());
            }
            return area;
        }

        // There is no child element.
        return null;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(new StringBuffer().append("[Group:").append(describe())
                .append("\n").toString());
        sb.append("GroupElement................\n");

        // Prints "null" in place of the list when no child has been added.
        if (children == null) {
            sb.append("null");
        } else {
            for (int i = 0; i < children.length; i++) {
                sb.append(i).append(" = ").append(children[i]).append("\n");
            }
        }
        sb.append("............................");

        return sb.toString() + "]";
    }
}
