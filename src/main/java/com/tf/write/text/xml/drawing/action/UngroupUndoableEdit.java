package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.IShapeList;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.BoundsTransformable;
import com.tf.drawing.DrawingObjectList;
import com.tf.drawing.DrawingView;

import java.awt.Rectangle;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoing an ungroup rebuilds the group from its children, and redo takes the members out of the
 * group again.
 */
class UngroupUndoableEdit extends AbstractUndoableEdit {

    private DrawingView view;
    private DrawingObjectList originalChildren;
    private DrawingObjectList children;
    private DrawingContainer group;

    public UngroupUndoableEdit(DrawingView view, DrawingContainer group, DrawingObjectList originalChildren) {
        this.view = view;
        this.group = group;
        this.originalChildren = originalChildren;
        this.children = originalChildren;
    }

    public void redo() {
        super.redo();

        IShapeList list = view.getPage().getShapeList();
        list.getSelection().setAllSelected(false);
        int groupIndex = list.indexOf(group);
        list.remove(group);

        // The extracted list is kept for the next undo.
        children = DrawingActions.extractGroupMembers(group, view);

        // reinsert the shapes as part of the ungrouping

        DrawingObject child = null;

        for (int i = 0; i < children.size(); i++) {
            child = children.get(i);
            child.setVisible(true);
            // Each child goes back at the group's page index plus the index it had in the original
            // child list. This assumes earlier insertions keep those positions valid.
            list.insert(groupIndex + originalChildren.indexOf(child), child);
        }
    }

    public void undo() {
        super.undo();
        IShapeList list = view.getPage().getShapeList();
        list.getSelection().setAllSelected(false);
        Rectangle groupBounds = view.getBounds(group);

        int insertedAt = 0;

        // Each child is detached from the page and stored relative to the group's bounds, which
        // were captured before the loop.
        for (int i = 0; i < children.size(); i++) {
            DrawingObject child = children.get(i);
            insertedAt = list.indexOf(child);
            list.removeAt(insertedAt);
            child.setParent(group);
            child.setBounds(new BoundsTransformable(
                    com.tf.drawing.util.GeometryUtil.toRelativeBounds(groupBounds, view.getBounds(child))));
            group.addChild(child);
        }

        // The group takes the index of the last child removed, or 0 if there were no children.
        list.insert(insertedAt, group);
        group.setVisible(true);
    }
}
