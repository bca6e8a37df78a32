/*
 * Shared stateless click handler that posts a new LoginEvent to the default EventBus on every
 * click. The view is only null-checked.
 */
package album.single.feed.listener;

import android.view.View;

import app.feed.event.LoginEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class PostEventClick extends Lambda<Unit> implements Function1<View, Unit> {
    public static final PostEventClick INSTANCE = new PostEventClick();

    public PostEventClick() {
        super(1);
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // Subscribers registered on the default bus for LoginEvent receive each post.
        EventBus.getDefault().post(new LoginEvent());
        return Unit.INSTANCE;
    }
}
