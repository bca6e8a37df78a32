package app.camera.speak;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pelrotia.tietie.camera.speak.SpeakButton;

/**
 * Listener of the button's start animation: once it has run, the button no longer holds it.
 */
public final class ResourceSource extends AnimatorListenerAdapter {
    public final SpeakButton button;

    public ResourceSource(SpeakButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (button.animator == animation) {
            button.animator = null;
        }
    }
}
