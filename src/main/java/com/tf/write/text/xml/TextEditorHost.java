package com.tf.write.text.xml;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * The layout UI of an editor component as its parts reach it: the component, the root view the
 * document's views hang from, the listener that keeps them in step with the model and properties
 * (ComponentLayoutManager), and the drop listener all hosts share.
 */
public abstract class TextEditorHost extends TextLayoutUI {
	private static RulerStateTracker dropListener;

	EditorComponent editor;
	EditorComponent textPane;
	RootView rootView;
	ElementView layoutView;
	boolean boundsEnabled = true;
	private ComponentLayoutManager updateHandler;

	public static RulerStateTracker getDropListener() {
		return dropListener;
	}

	public static void setDropListener(RulerStateTracker l) {
		dropListener = l;
	}

	public void installUI(JComponent c) {
		editor = textPane = (EditorComponent) c;
		rootView = new RootView(this);
		updateHandler = new ComponentLayoutManager(this);
		c.addPropertyChangeListener(updateHandler);
		c.setLayout(updateHandler);
		if (editor.getModel() != null) {
			editor.getModel().addDocumentListener(updateHandler);
		}
	}

	public void uninstallUI(JComponent c) {
		c.removePropertyChangeListener(updateHandler);
		if (editor.getModel() != null) {
			editor.getModel().removeDocumentListener(updateHandler);
		}
		c.setLayout(null);
		editor = textPane = null;
		rootView = null;
	}

	/** The root view shows view (a preview with a size of its own). */
	public void setRootView(ElementView view) {
		rootView.setChildView(view);
		relayout();
	}

	/** The views are laid out anew and repainted. */
	public void relayout() {
		if (editor != null) {
			editor.revalidate();
			editor.repaint();
		}
	}

	/** The component's area inside its insets. */
	public Rectangle getVisibleBounds() {
		Rectangle r = new Rectangle(editor.getSize());
		Insets i = editor.getInsets();
		r.x += i.left;
		r.y += i.top;
		r.width -= i.left + i.right;
		r.height -= i.top + i.bottom;
		return r;
	}

	/** A key to move the focus to the component was set: its binding is made anew. */
	public void setFocusAccelerator(boolean changed) {
		if (changed) {
			relayout();
		}
	}

	/** Told of every property change of the component; the UI reacts to those it needs. */
	protected void firePropertyChanged(PropertyChangeEvent e) {
	}

	public void paint(Graphics g, JComponent c) {
		if (rootView != null) {
			rootView.paint(g, getVisibleBounds());
		}
	}
}
