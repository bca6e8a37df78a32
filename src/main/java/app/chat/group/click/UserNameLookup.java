/*
 * Maps a user id to a display string, using the userNameMap of the activity's view model.
 */
package app.chat.group.click;

import app.util2.CommonKt;

import com.pelrotia.tietie.chat.group.GroupChatActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserNameLookup extends Lambda implements Function1 {
    public final GroupChatActivity activity;

    public UserNameLookup(GroupChatActivity groupChatActivity) {
        super(1);
        this.activity = groupChatActivity;
    }

    @Override
    public Object invoke(Object obj) {
        String userId = (String) obj;
        Intrinsics.checkNotNullParameter(userId, "userId");
        GroupChatViewModel groupChatViewModel = this.activity.viewModel;
        // A missing view model, or a user id absent from the map, passes null to stringOrDefault,
        // whose result is returned; the check above throws on a null id.
        return CommonKt.stringOrDefault(groupChatViewModel == null ? null : groupChatViewModel.userNameMap.get(userId), null, 1);
    }
}
