package com.tf.write.action;

import com.tf.common.dlgs.RecoveryDialog;
import com.tf.common.manager.PathManager;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.WindowManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * Handles a click in the recovery dialog. It opens every listed document (its ".wbf" file in the
 * temporary directory) in a window of its own, then disposes of the dialog.
 */
public class WriteAutoRecovery implements ActionListener {
    public WriteAutoRecovery() {

    }

    public void actionPerformed(ActionEvent e) {
        // Sources that are not components are ignored, so the window walk below can assume a
        // component.
        if (!(e.getSource() instanceof Component))
            return;

        Component btn = (Component)e.getSource();
        if ((getWindowAncestor(btn) instanceof RecoveryDialog)) {
            RecoveryDialog recoveryDialog = (RecoveryDialog) getWindowAncestor(btn);
            String[] savedDocuments = recoveryDialog.getDocumentNames();

            String folder = PathManager.getInstance().getTempDirectory();

            // Adds the separator so that folder + name forms a valid path.
            if (!folder.endsWith(WriteConstants.FILE_SEPARATOR)) {
                folder = folder + WriteConstants.FILE_SEPARATOR;
            }
            for (int i = 0; i < savedDocuments.length; i ++) {
                // open the saved documents
                WindowManager.save(
                        folder + savedDocuments[i] + ".wbf",
                        getDocumentFrame(e),
                        true);
            }
            // release the resources
            recoveryDialog.setVisible(false);
            // Disposed only after all are opened, so the names read earlier stay in use.
            recoveryDialog.dispose();
        }
    }

    /**
     * Starts at the parent, so a Window passed in itself is not returned. Returns null when there
     * is no window ancestor.
     */
    public static Window getWindowAncestor(Component component) {
        for (Container p = component.getParent();
                p != null; p = p.getParent()) {
            if (p instanceof Window) {
                return (Window)p;
            }
        }
        return null;
    }

    /**
     *  Walks up from the event source to the enclosing document host.
     */
    public static WriteHost getDocumentFrame(EventObject event) {

        Component btn = (Component) event.getSource();

        // Popup menus jump to their invoker, since they are not children of the host. It returns
        // null when the chain ends without a WriteHost.
        for (;;) {

            if (btn instanceof WriteHost) {
                return (WriteHost) btn;

            } else {
                if (btn instanceof JPopupMenu) {
                    btn = ((JPopupMenu) btn).getInvoker();
                } else if (btn instanceof JToolBar) {
                    btn = ((JToolBar) btn).getParent();
                } else if (btn == null) {
                    return null;
                } else {
                    btn = btn.getParent();
                }
            }
        }
    }
}
