/*
 * Shows toast messages but drops a message equal to the last one shown less than TOAST_THRESHOLD
 * milliseconds ago. Otherwise it cancels the current toast, builds a fresh centered one, shows the
 * text and records that message with its time.
 */
package com.talvetra.moment.util.toast;

import android.view.Gravity;
import android.widget.Toast;

import java.util.HashMap;

public class MToaster extends Toaster {
    public final static long TOAST_THRESHOLD = 2000;   // Toast 显示间隔阈值
    public static String TAG = "MToaster";
    /**
     * Holds only the last shown message and its time, because showMsg clears it before each put;
     * so A, B, A in quick succession shows all three.
     */
    public HashMap<CharSequence, Long> currentToast = new HashMap<CharSequence, Long>();

    public static MToaster getInstance() {
        MToaster instance = new MToaster();
        instance.makeNewToast();
        return instance;
    }

    public static MToaster getInstance(int gravityType, int x, int y) {
        MToaster toast = getInstance();
        toast.setGravity(gravityType, x, y);
        return toast;
    }

    @Override
    public void makeNewToast() {
        super.makeNewToast();
        toast.setGravity(Gravity.CENTER, -1, 0);
    }

    @Override
    public void showMsg(CharSequence msg, boolean isError, int duration) {

        if (currentToast.containsKey(msg)) {
            long elapsedTime = System.currentTimeMillis() - currentToast.get(msg);
            // 两次相同 Toast 显示的间隔小于阈值时，直接返回
            if (elapsedTime < TOAST_THRESHOLD) {
                return;
            }
        }

        toast.cancel();
        makeNewToast();
        toast.setText(msg);

        // Short toasts over 9 characters become long: a 10-character message with LENGTH_SHORT is
        // shown with LENGTH_LONG.
        if (msg != null && msg.length() > 9 && duration == Toast.LENGTH_SHORT) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(duration);
        }

        toast.show();
        currentToast.clear();
        currentToast.put(msg, System.currentTimeMillis());
    }
}
