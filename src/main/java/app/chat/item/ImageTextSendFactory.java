/*
 * Builds the view holder for sent image-text chat rows by passing the row view to
 * ImageTextSendItem's nested holder class.
 */
package app.chat.item;

import android.view.View;

import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTextSendFactory implements ViewHolderFactory {
    @Override
    public ModelViewHolder createView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new ImageTextSendItem.ImageTextSendHolder(view);
    }
}
