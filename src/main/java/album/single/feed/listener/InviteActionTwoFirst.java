/*
 * Handles a click on an invite page by calling InviteFriendFeedFragment.shareInviteCode with the
 * fragment captured at construction and the argument 2.
 */
package album.single.feed.listener;

import android.view.View;

import com.pelrotia.tietie.album.single.feed.InviteFriendFeedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InviteActionTwoFirst extends Lambda<Unit> implements Function1<View, Unit> {
    public final InviteFriendFeedFragment fragment;

    public InviteActionTwoFirst(InviteFriendFeedFragment inviteFriendFeedFragment) {
        super(1);
        this.fragment = inviteFriendFeedFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The argument is fixed at 2, the same call as InviteActionTwoSecond; the Zero and One
        // variants pass 0 and 1.
        InviteFriendFeedFragment.shareInviteCode(this.fragment, 2);
        return Unit.INSTANCE;
    }
}
