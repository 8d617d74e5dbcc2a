package com.tf.write.action;

import com.tf.common.manager.ActionTimer;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.DocumentListener3;

import java.awt.event.ActionListener;

/**
 * Starts the auto-save timer on any content change.
 */
public class WriteAutoSaveTimer extends ActionTimer implements DocumentListener3 {
    public WriteAutoSaveTimer(ActionListener listener, int delay) {
        super(listener, delay);
    }

    public void insertUpdate(ChangeEvent2 e) {
        restartTimerIfNeeded();
    }

    public void removeUpdate(ChangeEvent2 e) {
        restartTimerIfNeeded();
    }

    public void changeUpdate(ChangeEvent2 e) {
        restartTimerIfNeeded();
    }

    private void restartTimerIfNeeded() {
        // Does not restart a running timer, so constant typing does not postpone the save. A delay
        // of 0 or less disables auto-save.
        if ((!isRunning()) && (getDelay() > 0)) {
            start();
        }
    }
}
