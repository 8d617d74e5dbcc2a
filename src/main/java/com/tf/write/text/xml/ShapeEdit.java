/*
 * Undo entry for one shape-list change. Change types 0, 1 and 2 are handled as insert, remove and
 * replace, and any other type does nothing beyond the superclass state change. Undo applies the
 * inverse to the change's shape list and redo applies the change again. The shape field carries
 * state from undo to redo: undoInsert and undoReplace record the shape that redoInsert and
 * redoReplace put back.
 */
package com.tf.write.text.xml;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeChange;

import javax.swing.undo.AbstractUndoableEdit;

public class ShapeEdit extends AbstractUndoableEdit {

    private final UndoContext document;
    private ShapeChange change;
    private DrawingObject shape;

    public ShapeEdit(UndoContext document, ShapeChange change) {
        this.document = document;
        this.change = change;
    }

    public void undo() {
        // Called first: it throws CannotUndoException when the edit cannot be undone, so the shape
        // list stays untouched.
        super.undo();

        switch (change.getType()) {
        case 0:
            undoInsert();
            break;
        case 1:
            undoRemove();
            break;
        case 2:
            undoReplace();

        }
    }

    /**
     * Saves the shape now at the index for redo, then puts the change's shape back there.
     */
    private void undoReplace() {
        IShapeList shapeList = change.getShapeList();
        shape = shapeList.getShapeAt(change.getIndex());
        shapeList.setShapeAt(change.getIndex(), change.getShape());
    }

    /**
     * Puts the removed shape back at its old index; redoRemove removes by index, so nothing needs
     * saving.
     */
    private void undoRemove() {
        IShapeList shapeList = change.getShapeList();
        shapeList.insertShape(change.getIndex(), change.getShape());
    }

    /**
     * Removes the inserted shape by identity and keeps it so redoInsert can put it back at the
     * change's index.
     */
    private void undoInsert() {
        IShapeList shapeList = change.getShapeList();
        shape = change.getShape();
        shapeList.removeShape(shape);
    }

    public void redo() {
        super.redo();

        switch (change.getType()) {
        case 0:
            redoInsert();
            break;
        case 1:
            redoRemove();
            break;
        case 2:
            redoReplace();

        }
    }

    /**
     * Uses the shape saved by undoInsert; AbstractUndoableEdit.redo throws unless an undo came
     * first.
     */
    private void redoInsert() {
        IShapeList shapeList = change.getShapeList();
        shapeList.insertShape(change.getIndex(), shape);
    }

    private void redoRemove() {
        IShapeList shapeList = change.getShapeList();
        shapeList.removeShapeAt(change.getIndex());
    }

    private void redoReplace() {
        IShapeList shapeList = change.getShapeList();
        shapeList.setShapeAt(change.getIndex(), shape);
    }

}
