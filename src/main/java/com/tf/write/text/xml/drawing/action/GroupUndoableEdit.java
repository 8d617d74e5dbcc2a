package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.IShapeList;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObjectList;
import com.tf.drawing.DrawingView;
import com.tf.drawing.ShapeList;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An UndoableEdit that manages groups. Undo puts the group members back in the drawing list in place of the group;
 * redo removes them and places the group instead.
 */
class GroupUndoableEdit extends AbstractUndoableEdit {

    private DrawingView view;
    private DrawingContainer group;
    private DrawingObjectList children;

    public GroupUndoableEdit(DrawingView view, DrawingContainer group, DrawingObjectList children) {
        this.view = view;
        this.group = group;
        this.children = children;
    }

    public void redo() {
        super.redo();
        IShapeList list = view.getPage().getShapeList();
        int insertedAt = 0;

        // the children stay drawn: each is drawn in the group (as groupSelection leaves them)
        for (int i = 0; i < children.size(); i++) {
            DrawingObject child = children.get(i);
            insertedAt = list.indexOf(child);
            list.removeAt(insertedAt);
        }
        // calculate new child transforms
        DrawingActions.refreshGroupBounds(group, (ShapeList) children, view);

        list.insert(insertedAt, group);

        // turn on the drawing of the group, not chosen (the caret is in the text, as after a redone ungroup)
        group.setVisible(true);
        group.setSelected(false);
    }

    public void undo() {
        super.undo();
        IShapeList list = view.getPage().getShapeList();
        int insertedAt = list.indexOf(group);
        list.removeAt(insertedAt);

        // This local list shadows the field. The members are reinserted one after another,
        // starting at the slot the group occupied.
        DrawingObjectList children = DrawingActions.extractGroupMembers(group, view);

        DrawingObject child;
        for (int i = 0; i < children.size(); i++) {
            child = children.get(i);
            child.setVisible(true);
            list.insert(insertedAt + i, child);
        }
    }
}
