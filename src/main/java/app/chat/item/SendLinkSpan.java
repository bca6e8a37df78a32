/*
 * Clickable span over part of a sent text message; a click starts a navigation request from the
 * stored goto action and the context of the holder's row view.
 */
package app.chat.item;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import app.route.GotoRequest;

import kotlin.jvm.internal.Intrinsics;

public final class SendLinkSpan extends ClickableSpan {
    public final String text;
    public final TextSendItem.TextSendViewHolder holder;

    public SendLinkSpan(String gotoAction, TextSendItem.TextSendViewHolder holder) {
        this.text = gotoAction;
        this.holder = holder;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        String gotoAction = this.text;
        Context context = this.holder.itemView.getContext();
        // The request object is not kept, so any navigation comes from constructing it.
        new GotoRequest(gotoAction, context);
    }
}
