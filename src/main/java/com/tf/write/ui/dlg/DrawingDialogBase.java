package com.tf.write.ui.dlg;

import com.tf.common.control.TFUIManager;
import com.tf.common.control.laf.TFTheme;
import com.tf.common.dlgs.BasePanel;
import com.tf.common.util.Environment;
import com.tf.drawing.AttributeKey;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ui.dlg.DrawingPanel;
import com.tf.drawing.ui.dlg.DrawingTarget;
import com.tf.drawing.ui.dlg.PropertyView;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base panel for dialogs whose controls change the attributes of a drawing target.
 */
public abstract class DrawingDialogBase extends BasePanel implements DrawingPanel, PropertyView {

	/**
	 * Whether the UI components have been modified.
	 */
    protected boolean modified;

    /**
     * the target whose attributes this panel changes
     */
    protected DrawingTarget target;

    
    /**
     * Constructor
     */
    protected DrawingDialogBase(DrawingTarget target) {
        // The target is set before initUI(), so subclasses can read it while building.
        this.target = target;
        initUI();
        if(Environment.isThemeSupported()){
            if(TFUIManager.isThemeEnabled()){
                // With a theme, child panels, labels and buttons become see-through while this
                // root panel keeps the theme's background color.
                makeTransparent(this);
                setOpaque(true);
                setBackground(TFTheme.getColor(1));
            }
        }
    }


    /**
     * @return the target whose attributes this panel changes.
     */
    public DrawingTarget getTarget() {
        return target;
    }

    protected void update() {
        buildUI();
    }


    /**
     * @param attr
     * 
     * @return the value of the attribute at the target
     */
    protected Object getAttribute(AttributeKey attr) {
        return getTarget().getAttribute(attr);
    }


    /**
     * @param attr
     * @param val
     */
    protected void setAttribute(AttributeKey attr, Object val) {
        getTarget().setAttribute(attr, val);
    }


    /**
     * @param attr
     */
    protected void removeAttribute(AttributeKey attr) {
        getTarget().removeAttribute(attr);
    }


    /**
     * Sets the values of each components of dialog depending on the drawing object's properties
     * @param cachedProps
     */
    public void applyProperties(DrawingObject drawingObject, Hashtable cachedProps) {}


    /**
     * Initializes the UI components.
     */
    protected abstract void initUI();

    /**
     * Builds the UI components according to the attributes.
     */
    public abstract void buildUI();
    
    
    /**
     * Makes panels, labels and buttons in the component tree non-opaque.
     * @param jc
     */
    public static void makeTransparent(JComponent jc){
        // The recursion visits every nested JComponent, clearing opacity only on panels, labels
        // and buttons.
        if(jc instanceof JPanel || jc instanceof JLabel || jc instanceof AbstractButton)
            jc.setOpaque(false);
        int count = jc.getComponentCount();
        Component comp = null;
        for(int i=0; i< count; ++i){
            comp = jc.getComponent(i);
            if(comp instanceof JComponent){
                makeTransparent((JComponent)jc.getComponent(i));
            }
        }
    }

}
