package com.tf.write;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * 모디파이어(SHIFT, CTRL, ALT, META)를 잘 사용하기 위해 만든 클래스.
 * getModifiers() 를 할 때 사용하면 좋다.
 * 
 */
public class ModifierKeys {
    
	public static final int FLAG_BIT_31 = 0x80000000;
	public static final int FLAG_BIT_30 = 0x40000000;
	public static final int FLAG_BIT_29 = 0x20000000;
	public static final int FLAG_BIT_28 = 0x10000000;
	
	/**
     * command-key's standard alternative for the platform
     */
    public static int COMMAND_MASK; 
    
    static {
    	// Fixed once at class load from Platform.isMac: the meta key on Mac, control elsewhere.
    	COMMAND_MASK = Platform.isMac ? InputEvent.META_MASK : InputEvent.CTRL_MASK;
    }

    /** The command mask under the name the Mac accelerator table uses. */
    public static final int ctrlDown = COMMAND_MASK;

    /**
     * Key codes combined with the platform's modifier flag bits.
     */
    public static final int KEY_WORD_LEFT = Platform.isMac ? FLAG_BIT_29 | KeyEvent.VK_LEFT : FLAG_BIT_30 | KeyEvent.VK_LEFT;
    public static final int KEY_WORD_RIGHT = Platform.isMac ? FLAG_BIT_29 | KeyEvent.VK_RIGHT : FLAG_BIT_30 | KeyEvent.VK_RIGHT;
    public static final int KEY_DOCUMENT_START = Platform.isMac ? FLAG_BIT_30 | KeyEvent.VK_UP : FLAG_BIT_30 | KeyEvent.VK_HOME;
    public static final int KEY_DOCUMENT_END = Platform.isMac ? FLAG_BIT_30 | KeyEvent.VK_DOWN : FLAG_BIT_30 | KeyEvent.VK_END;
    public static final int KEY_LINE_START = Platform.isMac ? FLAG_BIT_30 | KeyEvent.VK_LEFT : KeyEvent.VK_HOME;
    public static final int KEY_LINE_END = Platform.isMac ? FLAG_BIT_30 | KeyEvent.VK_RIGHT : KeyEvent.VK_END;

    /**
     * 쉬프트 키가 눌려졌는지를 확인한다.
     * 
     * @param e
     *            키 이벤트
     */
    public static boolean isShiftDown(InputEvent e) {
        return (e.getModifiers() & InputEvent.SHIFT_MASK) != 0;
    }

    /**
     * 쉬프트 키가 눌려졌는지를 확인한다.
     * 
     * @param e
     *            액션 이벤트
     */
    public static boolean isShiftDown(ActionEvent e) {
        return (e.getModifiers() & InputEvent.SHIFT_MASK) != 0;
    }

    /**
     * 콘트롤 키가 눌려졌는지를 확인한다.
     * 
     * @param e
     *            키 이벤트
     */
    public static boolean isControlDown(InputEvent e) {
        return (e.getModifiers() & InputEvent.CTRL_MASK) != 0;
    }

    /**
     * 콘트롤 키가 눌려졌는지를 확인한다.
     * 
     * @param e
     *            액션 이벤트
     */
    public static boolean isControlDown(ActionEvent e) {
        return (e.getModifiers() & InputEvent.CTRL_MASK) != 0;
    }
    
    /**
     * 메타 키가 눌려졌는지를 확인한다.
     * 
     * @param e
     *            키 이벤트
     */
    public static boolean isMetaDown(InputEvent e) {
        return (e.getModifiers() & InputEvent.META_MASK) != 0;
    }

    /**
     * 메타 키가 눌려졌는지를 확인한다.
     * 
     * @param e
     *            액션 이벤트
     */
    public static boolean isMetaDown(ActionEvent e) {
        return (e.getModifiers() & InputEvent.META_MASK) != 0;
    }

    /**
     * 알트 키가 눌려졌는지를 확인한다.
     * 
     * @param e
     *            키 이벤트
     */
    public static boolean isAltDown(InputEvent e) {
        return (e.getModifiers() & InputEvent.ALT_MASK) != 0;
    }

    /**
     * 알트 키가 눌려졌는지를 확인한다.
     * 
     * @param e
     *            액션 이벤트
     */
    public static boolean isAltDown(ActionEvent e) {
        return (e.getModifiers() & InputEvent.ALT_MASK) != 0;
    }
    
    /**
     * 커맨드 키가 눌려졌는지 확인한다.
     * @param e
     */
    public static boolean isCommandDown(InputEvent e) {
        if (Platform.isMac) {
            return (e.getModifiers() & InputEvent.META_MASK) != 0;
        } else {
            return (e.getModifiers() & InputEvent.CTRL_MASK) != 0;
        }
    }
    
    /**
     * 커맨드 키가 눌려졌는지 확인한다.
     * @param e
     */
    public static boolean isCommandDown(ActionEvent e) {
        if (Platform.isMac) {
            return (e.getModifiers() & InputEvent.META_MASK) != 0;
        } else {
            return (e.getModifiers() & InputEvent.CTRL_MASK) != 0;
        }
    }
    
    /**
     * 왼쪽 버튼으로 커맨드 키만 눌러 클릭했는지 확인한다.
     * @param e
     */
    public static boolean isCommandClick(MouseEvent e) {
    	// Requires the left button with command held and no Alt or Shift. Other modifiers such as
    	// meta on non-Mac are not checked.
    	if (SwingUtilities.isLeftMouseButton(e) && ModifierKeys.isCommandDown(e) && !ModifierKeys.isAltDown(e) && !ModifierKeys.isShiftDown(e)) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * 플래인하게(Plain) 커맨드 클릭(Command Click)인지 확인한다.<br>
     * 커맨드 키외에 다른 키와 결합되는 경우는 제외한다.
     * @param e
     */
    public static boolean isPlainCommandClick(MouseEvent e) {
    	// Same as isCommandClick but does not check which mouse button was used.
    	if (ModifierKeys.isCommandDown(e) && !ModifierKeys.isAltDown(e) && !ModifierKeys.isShiftDown(e)) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * 팝업메뉴를 보여줘야 할 때
     * @param e
     */
    public static boolean isPopupTrigger(MouseEvent e) {
    	// Off Mac, a popup is detected by the meta mask rather than the platform popup trigger.
    	if (Platform.isMac) {
    		return e.isPopupTrigger();
    	} else {
    		return (e.getModifiers() & InputEvent.META_MASK) != 0;
    	}
    }
}
