/*
 * Drives the speak button from raw touches. Touch-down records the button's screen bounds and
 * schedules a long-press task. While speaking, moves toggle between the press and release
 * animations as the finger leaves or re-enters those bounds. Lifting or cancelling either finishes
 * the recording with the current cancel flag or, if speaking never started, runs canStart for its
 * feedback. Every event is consumed.
 */
package app.camera.speak;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelrotia.tietie.camera.speak.SpeakButton;

import java.util.Timer;

public final class SpeakTouchListener implements View.OnTouchListener {

    public final SpeakButton button;

    public SpeakTouchListener(SpeakButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Integer eventId = event == null ? null : Integer.valueOf(event.getAction());
        if (eventId != null && eventId == MotionEvent.ACTION_DOWN) {
            if (v != null) {
                // Stops the parent from taking over the gesture, so moves keep arriving while the
                // finger slides off the button.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                button.pointerStartX = location[0];
                button.pointerStartY = location[1];
                // lastY receives the right edge and lastX the bottom edge, and the move check
                // pairs them that way. Example: an origin of (100, 500) and a size of 200x80 give
                // x 100..300 and y 500..580.
                button.lastY = location[0] + v.getWidth();
                button.lastX = location[1] + v.getHeight();
            }
            LongPressTimerTask longPress = new LongPressTimerTask(button);
            // A touch lifted before this fires finds isSpeaking still false, so the up branch
            // takes the short-tap path.
            new Timer().schedule(longPress, 200);
            button.timeoutTask = longPress;
        } else if (eventId != null && eventId == MotionEvent.ACTION_MOVE) {
            float x = event.getRawX();
            float y = event.getRawY();
            boolean outOfBound = !(x >= button.pointerStartX && x <= button.lastY && y >= button.pointerStartY && y <= button.lastX);
            // Acts only when the finger changes side, so each crossing starts one 100 ms animation
            // instead of one per move event. With the example bounds, a move to (150, 620) sets
            // isLocked true.
            if (button.isSpeaking && outOfBound != button.isLocked) {
                button.isLocked = outOfBound;
                if (button.animator != null) {
                    button.animator.cancel();
                }
                if (outOfBound) {
                    ValueAnimator pressAnimator = ValueAnimator.ofFloat(0, 1);
                    pressAnimator.setDuration(100);
                    pressAnimator.setInterpolator(new LinearInterpolator());
                    pressAnimator.addUpdateListener((a) -> SpeakButton.updateReleaseAnimation(button, a));
                    pressAnimator.start();
                    button.animator = pressAnimator;
                } else {
                    ValueAnimator pressAnimator = ValueAnimator.ofFloat(0, 1);
                    pressAnimator.setDuration(100);
                    pressAnimator.setInterpolator(new LinearInterpolator());
                    pressAnimator.addUpdateListener((a) -> SpeakButton.updatePressAnimation(button, a));
                    pressAnimator.start();
                    button.animator = pressAnimator;
                }
                if (button.listener != null) {
                    button.listener.onCancelChanged(button.isLocked);
                }
            }
        } else if (eventId != null && eventId == MotionEvent.ACTION_UP || eventId != null && eventId == MotionEvent.ACTION_CANCEL) {
            if (button.isSpeaking) {
                if (button.listener != null) {
                    button.listener.onStateChanged(button.isLocked);
                }
            } else {
                if (button.listener != null) {
                    button.listener.canStart();
                }
            }
            button.reset();
        }
        return true;
    }

}
