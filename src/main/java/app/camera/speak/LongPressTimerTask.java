/*
 * Timer task fired 200 ms after touch-down; it hands a LongPressAction to the button's post queue
 * instead of running it on the Timer thread.
 */
package app.camera.speak;

import com.pelrotia.tietie.camera.speak.SpeakButton;

import java.util.TimerTask;

public final class LongPressTimerTask extends TimerTask {

    public final SpeakButton button;

    public LongPressTimerTask(SpeakButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.post(new LongPressAction(button));
    }

}
