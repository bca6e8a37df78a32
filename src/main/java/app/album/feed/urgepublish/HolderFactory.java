/*
 * Factory for the list framework that wraps an inflated item view in an
 * UrgePublishFriendAdapter.ViewHolder, rejecting a null view first.
 */
package app.album.feed.urgepublish;

import android.view.View;

import app.list.ViewHolderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class HolderFactory implements ViewHolderFactory<UrgePublishFriendAdapter.ViewHolder> {
    @Override
    public UrgePublishFriendAdapter.ViewHolder createView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new UrgePublishFriendAdapter.ViewHolder(view);
    }
}
