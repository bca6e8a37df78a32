/*
 * Runs once a press has been held long enough. It gives a short haptic pulse, then, if the
 * button's listener allows starting, it switches the button into speaking mode, plays the start
 * animation and tells the listener to begin.
 */
package app.camera.speak;

import android.animation.ValueAnimator;
import android.os.Vibrator;
import android.view.animation.LinearInterpolator;

import app.common.context.AppContextHolder;

import com.pelrotia.tietie.camera.speak.SpeakButton;

public final class LongPressAction implements Runnable {

    public final SpeakButton button;

    public LongPressAction(SpeakButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        // The vibrator lookup is type-checked, so a missing or unexpected service only skips the
        // 30 ms pulse.
        Object systemService = AppContextHolder.context.getSystemService("vibrator");
        Vibrator vibrator = null;
        if (systemService instanceof Vibrator) {
            vibrator = (Vibrator) systemService;
        }
        if (vibrator != null) {
            vibrator.vibrate(30);
        }

        // With no listener the press never starts, and canStart may itself show a toast or request
        // permission.
        boolean canStart = button.listener != null ? button.listener.canStart() : false;
        if (canStart) {
            button.isSpeaking = true;
            if (button.animator != null) {
                button.animator.cancel();
            }
            ValueAnimator pressAnimator = ValueAnimator.ofFloat(0, 1);
            pressAnimator.setDuration(200);
            pressAnimator.setInterpolator(new LinearInterpolator());
            pressAnimator.addUpdateListener((a) -> SpeakButton.updateStartAnimation(button, a));
            pressAnimator.addListener(new ResourceSource(button));
            pressAnimator.start();
            // The animator is kept on the button so a later move can cancel it before starting
            // another.
            button.animator = pressAnimator;
            if (button.listener != null) {
                button.listener.start();
            }
        }
    }
}
