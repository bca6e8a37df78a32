/*
 * Builds the view holder for sent feed-action chat rows by passing the row view to
 * FeedActionSendItem's nested holder class.
 */
package app.chat.item;

import android.view.View;

import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class FeedActionSendFactory implements ViewHolderFactory {
    @Override
    public ModelViewHolder createView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new FeedActionSendItem.FeedActionSendHolder(view);
    }
}
