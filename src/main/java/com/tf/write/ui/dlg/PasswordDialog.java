package com.tf.write.ui.dlg;

import com.tf.write.PathUtil;
import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

/**
 * 패스워드를 입력 받는 다이얼로그
 *
 */
public class PasswordDialog extends ResourceDialog {

    /**
     * 입력한 패스워드
     */
    private String password = null;

    /**
     * constructor<br>
     *
     * @param ownerFrame 오너프레임
     * @param filePath 파일 패스
     */
    public PasswordDialog(WriteHost ownerFrame,
                          String filePath) {
        super(ownerFrame, true, "com/tf/write/ui/dlg/template/DlgPassword.ui",
              WriteResources2.getDialogResource());

        JLabel topic = (JLabel) findComponent("IDC_FILE_PATH");
        topic.setText(PathUtil.getDisplayPath(filePath));
        // 오픈될때 다이얼로그의 프레임을 조절한다.
        pack();
    }

    /**
     * 다이얼로그를 보이게 한 후 사용자가 입력한 패스워드를 돌려 준다.
     *
     * @param parent 파넨트 컴포넌트
     * @param filePath 파일 패스
     */
    public static String askPassword(JComponent parent,
                                     String filePath) {

        WriteHost ownerFrame = findOwnerFrame(parent);
        PasswordDialog dialog = new PasswordDialog(ownerFrame, filePath);
        // The dialog is modal, so this blocks until it closes; password is null if OK was never
        // pressed.
        dialog.setVisible(true);

        return dialog.password;
    }

    /**
     * 부모 컴포넌트를 따라 올라가며 오너 프레임을 찾는다.
     *
     * @param comp 시작 컴포넌트
     */
    private static WriteHost findOwnerFrame(JComponent comp) {
        // 부모를 순서대로 올라가면서 프래임을 찾는다.
        Component c = comp.getParent();
        while (c != null) {
            if (c instanceof WriteHost) {
                return (WriteHost) c;
            }
            c = c.getParent();
        }
        return null;
    }

    /**
     * '확인'을 눌렀을 경우 패스워드를 추출한다.
     */
    public void onOk() {
        JPasswordField passField = (JPasswordField) findComponent("IDC_PASS_TF");
        // getPassword returns a char array, which is turned into a String here.
        this.password = new String(passField.getPassword());
        closeDialog();
    }
}
