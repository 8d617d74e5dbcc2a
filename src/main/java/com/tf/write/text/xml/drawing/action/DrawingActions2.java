/*
 * Fills a DialogCallback's ActionMap with the drawing actions under fixed string names, and binds
 * arrow keys to the nudge names. registerActions builds each action. Most are stock
 * drawing-library actions, but grouping and ungrouping are overridden to run through the
 * WriteEditorPane's text model, clip art to run through DrawingActions, and this package supplies
 * the align, distribute, shape and picture actions. Every registration passes through
 * registerAction, which records the name in a shared set and installs the action only where the
 * map has none. Keys bound by bindNudgeKeys act only once registerActions has put those names into
 * the matching ActionMap.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.BringForwardAction;
import com.tf.drawing.action.BringToFrontAction;
import com.tf.drawing.action.ClipArtAction;
import com.tf.drawing.action.DrawingAction;
import com.tf.drawing.action.DrawingActionConstants;
import com.tf.drawing.action.FillColorAction;
import com.tf.drawing.action.FlipHorizontalAction;
import com.tf.drawing.action.FlipVerticalAction;
import com.tf.drawing.action.FontColorAction;
import com.tf.drawing.action.GroupAction;
import com.tf.drawing.action.LineColorAction;
import com.tf.drawing.action.NudgeAction;
import com.tf.drawing.action.NudgeShadowAction;
import com.tf.drawing.action.RotateLeftAction;
import com.tf.drawing.action.RotateRightAction;
import com.tf.drawing.action.SelectAction;
import com.tf.drawing.action.SendBackwardAction;
import com.tf.drawing.action.SendToBackAction;
import com.tf.drawing.action.SetAutoShapeDefaultsAction;
import com.tf.drawing.action.ShadowColorAction;
import com.tf.drawing.action.ShadowOnOffAction;
import com.tf.drawing.action.ShadowSettingsAction;
import com.tf.drawing.action.StyleAction;
import com.tf.drawing.action.UngroupAction;
import com.tf.drawing.action.WordArtAction;
import com.tf.drawing.DialogCallback;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

public class DrawingActions2 implements DrawingActionConstants {

    /**
     * Static and shared by every callback registered. Names collapse as duplicates, and a name is
     * kept even when the map already held an action under it.
     */
    public static final Set registeredNames = new HashSet();

    /**
     * Call this before relying on any of these names in a key binding, since Swing resolves an
     * InputMap name through the ActionMap. A second call on the same callback installs nothing
     * new.
     */
    public static final void registerActions(DialogCallback dc) {

        // the editor's group: its shapes placed in it, undoable, and the editor told of it (4)
        registerAction(dc, "GROUP", new GroupAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The callback's component must be a WriteEditorPane whose model is an
                // XmlContext2, or these casts throw ClassCastException.
                com.tf.write.text.xml.WriteEditorPane pane = (com.tf.write.text.xml.WriteEditorPane) getCallback().getComponent();
                ((com.tf.write.text.xml.XmlContext2) pane.getModel()).beginEdit(pane.getSelectionStart()); // one step to undo
                // The selected shapes leave the text before groupSelection runs, while the
                // selection still holds them rather than the new group.
                pane.takeOutOfText(getCallback().getDrawingModel().getShapeList().getSelection());
                // After this call the first entry of the selection is the one treated as the group
                // and reparented.
                DrawingActions.groupSelection(getCallback(), true, true);
                // the group stands in the drawing's root group, as its shapes stood
                getCallback().getDrawingModel().getShapeList().getSelection().get(0).setParent(getCallback().getDrawingModel().getRootGroup());
                ((com.tf.write.text.xml.XmlContext2) pane.getModel()).endEdit();
            }
        });
        // the editor's ungroup: the group's object leaves the text, each of its shapes stands in it where it stood (4)
        registerAction(dc, "UNGROUP", new UngroupAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The model is held once, because the selection is read from it both before and
                // after ungrouping.
                com.tf.drawing.DrawingModel model = getCallback().getDrawingModel();
                com.tf.write.text.xml.WriteEditorPane pane = (com.tf.write.text.xml.WriteEditorPane) getCallback().getComponent();
                ((com.tf.write.text.xml.XmlContext2) pane.getModel()).beginEdit(pane.getSelectionStart()); // one step to undo
                // At this point the selection still holds the group, so the group is what leaves
                // the text.
                pane.takeOutOfText(model.getShapeList().getSelection());
                DrawingActions.ungroupSelection(getCallback(), true, true);
                // Read after ungroupSelection, so this is the selection as ungrouping leaves it,
                // and each entry is reparented in turn.
                com.tf.drawing.ShapeList parts = model.getShapeList().getSelection();
                for (int i = 0; i < parts.size(); i++) {
                    parts.get(i).setParent(model.getRootGroup());
                    // One event per part, fired after setParent, so listeners see the root group
                    // as the parent.
                    getCallback().getEventDispatcher().fireEvent(new com.tf.drawing.handler.ShapeChangeEvent(getCallback(), parts.get(i), 4));
                }
                ((com.tf.write.text.xml.XmlContext2) pane.getModel()).endEdit();
            }
        });
        // Stock stacking-order actions built with no arguments, which receive the callback as
        // their view in registerAction.
        registerAction(dc, "BRINGTOFRONT", new BringToFrontAction());
        registerAction(dc, "SENDTOBACK", new SendToBackAction());
        registerAction(dc, "BRINGFORWARD", new BringForwardAction());
        registerAction(dc, "SENDBACKWARD", new SendBackwardAction());
        
        // This package's subclasses, whose actionPerformed forwards the view to the matching
        // DrawingActions method.
        registerAction(dc, "ALIGNLEFT", new AlignLeftAction());
        registerAction(dc, "ALIGNCENTER", new AlignCenterAction());
        registerAction(dc, "ALIGNRIGHT", new AlignRightAction());
        registerAction(dc, "ALIGNTOP", new AlignTopAction());
        registerAction(dc, "ALIGNMIDDLE", new AlignMiddleAction());
        registerAction(dc, "ALIGNBOTTOM", new AlignBottomAction());
        registerAction(dc, "DISTRIBUTEHORIZONTALLY", new DistributeHorizontallyAction());
        registerAction(dc, "DISTRIBUTEVERTICALLY", new DistributeVerticallyAction());

        // Each nudge action is built with the same string it is registered under, and
        // bindNudgeKeys binds keys to these eight names.
        registerAction(dc, "NUDGEUP", new NudgeAction("NUDGEUP"));
        registerAction(dc, "NUDGEDOWN", new NudgeAction("NUDGEDOWN"));
        registerAction(dc, "NUDGELEFT", new NudgeAction("NUDGELEFT"));
        registerAction(dc, "NUDGERIGHT", new NudgeAction("NUDGERIGHT"));
        registerAction(dc, "NUDGEUPSLIGHTLY", new NudgeAction("NUDGEUPSLIGHTLY"));
        registerAction(dc, "NUDGEDOWNSLIGHTLY", new NudgeAction("NUDGEDOWNSLIGHTLY"));
        registerAction(dc, "NUDGELEFTSLIGHTLY", new NudgeAction("NUDGELEFTSLIGHTLY"));
        registerAction(dc, "NUDGERIGHTSLIGHTLY", new NudgeAction("NUDGERIGHTSLIGHTLY"));

        registerAction(dc, "ROTATELEFT90", new RotateLeftAction());
        registerAction(dc, "ROTATERIGHT90", new RotateRightAction());

        registerAction(dc, "FLIPHORIZONTAL", new FlipHorizontalAction());
        registerAction(dc, "FLIPVERTICAL", new FlipVerticalAction());

        registerAction(dc, "SETAUTOSHAPEDEFAULTS", new SetAutoShapeDefaultsAction());

        /*
         * add the drawing tool actions
         */
        
        registerAction(dc, "SELECT", new SelectAction());

        // Each shape tool pairs its registered name with a numeric shape type that is passed
        // through unchanged.
        registerAction(dc, "LINE", new AddShapeAction("LINE", 20));
        registerAction(dc, "ARROW", new AddShapeAction("ARROW", 1073741844));
        registerAction(dc, "RECTANGLE", new AddShapeAction("RECTANGLE", 1));
        registerAction(dc, "OVAL", new AddShapeAction("OVAL", 3));

        registerAction(dc, "TEXTBOX", new AddShapeAction("TEXTBOX", 202));
        registerAction(dc, "VERTICALTEXTBOX", new AddShapeAction("VERTICALTEXTBOX", 536871114));
        registerAction(dc, "WORDART", new WordArtAction());
        
        // the editor's clip art: the clip-art picture dialog, its choice inserted as a picture
        registerAction(dc, "CLIPART", new ClipArtAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // This replaces ClipArtAction's own handling, sending the callback to
                // DrawingActions.showClipartDialog with true for both flags.
                DrawingActions.showClipartDialog(getCallback(), true, true);
            }
        });
        // One instance per map, so the directory it remembers lasts as long as this installed
        // action.
        registerAction(dc, "PICTURE", new PictureInsertAction());
        
        /*
         * add the attribute setting actions
         */
        registerAction(dc, "FILLCOLOR", new FillColorAction());
        registerAction(dc, "LINECOLOR", new LineColorAction());
        registerAction(dc, "FONTCOLOR", new FontColorAction());
        
        // These instances differ only in the name string they are given. The same holds for
        // ShadowSettingsAction.
        registerAction(dc, "LINESTYLE", new StyleAction("LINESTYLE"));
        registerAction(dc, "DASHSTYLE", new StyleAction("DASHSTYLE"));
        registerAction(dc, "ARROWSTYLE", new StyleAction("ARROWSTYLE"));
        
        registerAction(dc, "SHADOWSTYLE", new StyleAction("SHADOWSTYLE"));
        registerAction(dc, "SHADOWSETTINGS", new ShadowSettingsAction("SHADOWSETTINGS"));
        registerAction(dc, "SHADOWONOFF", new ShadowOnOffAction());
        
        // Built like the nudges above, but no keys are bound to these names in this class.
        registerAction(dc, "NUDGESHADOWUP", new NudgeShadowAction("NUDGESHADOWUP"));
        registerAction(dc, "NUDGESHADOWDOWN", new NudgeShadowAction("NUDGESHADOWDOWN"));
        registerAction(dc, "NUDGESHADOWLEFT", new NudgeShadowAction("NUDGESHADOWLEFT"));
        registerAction(dc, "NUDGESHADOWRIGHT", new NudgeShadowAction("NUDGESHADOWRIGHT"));
        registerAction(dc, "SHADOWCOLOR", new ShadowColorAction());

        dc.getActionMap();
    }

    // Records the name and installs the action only if the map has none under that name yet.
    private static final void registerAction(DialogCallback dc, String name, DrawingAction action) {
        registeredNames.add(name);
        ActionMap map = dc.getActionMap();
        // An action already mapped under the name is kept, and the new one is dropped without ever
        // getting a view.
        if (map.get(name) == null) {
            // The view is set before the put, so an installed action always has its view.
            action.setView(dc);
            map.put(name, action);
        }
    }

    /**
     * Plain arrow keys map to the four nudge names and Ctrl with an arrow to the four slight ones.
     * Any earlier entry for the same stroke is replaced.
     */
    public static final void bindNudgeKeys(InputMap map) {
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "NUDGELEFT");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "NUDGEUP");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "NUDGERIGHT");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "NUDGEDOWN");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK), "NUDGELEFTSLIGHTLY");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_MASK), "NUDGEUPSLIGHTLY");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK), "NUDGERIGHTSLIGHTLY");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK), "NUDGEDOWNSLIGHTLY");
    }
}
