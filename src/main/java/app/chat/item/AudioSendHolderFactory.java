/*
 * Wraps a laid-out item view in an AudioSendHolder, which is the view holder for sent audio
 * messages.
 */
package app.chat.item;

import android.view.View;

import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class AudioSendHolderFactory implements ViewHolderFactory {
    @Override
    public ModelViewHolder createView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new AudioSendItem.AudioSendHolder(view);
    }
}
