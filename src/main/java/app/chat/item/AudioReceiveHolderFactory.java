/*
 * Wraps a laid-out item view in an AudioReceiveHolder, which is the view holder for received audio
 * messages.
 */
package app.chat.item;

import android.view.View;

import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class AudioReceiveHolderFactory implements ViewHolderFactory {
    @Override
    public ModelViewHolder createView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new AudioReceiveItem.AudioReceiveHolder(view);
    }
}
