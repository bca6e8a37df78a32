/*
 * Forwards every touch on the attached view to ChatActivity.onInputTouch.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;

import com.pelrotia.tietie.chat.ChatActivity;

public final class ChatTouchListener implements View.OnTouchListener {
    public final ChatActivity activity;

    public ChatTouchListener(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        ChatActivity.onInputTouch(this.activity, view, motionEvent);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
