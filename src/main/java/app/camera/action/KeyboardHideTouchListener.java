/*
 * Hides the soft keyboard through the fragment's sticker doodle panel when a finger goes down
 * while a focused view is attached to a window. It always returns false, so the touch still goes
 * on to the view's other handling.
 */
package app.camera.action;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.pelrotia.tietie.camera.SingleCameraFragment;

public final class KeyboardHideTouchListener implements View.OnTouchListener {
    public final SingleCameraFragment fragment;

    public KeyboardHideTouchListener(SingleCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            boolean isDown = motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN;
            if (isDown && activity.getCurrentFocus() != null) {
                View currentFocus = activity.getCurrentFocus();
                // A focused view with no window token is skipped, and so is a fragment without a
                // panel or activity.
                if ((currentFocus == null ? null : currentFocus.getWindowToken()) != null) {
                    StickerDoodlePanel doodleController = this.fragment.stickerDoodlePanel;
                    if (doodleController != null) {
                        doodleController.hideKeyboard();
                    }
                }
            }
        }
        return false;
    }
}
