/*
 * The visibility choice letting every friend see an item, keyed COMMON, with a localized label and
 * the friend-selection icon.
 */
package app.visibility;

import com.pelrotia.tietie.R;

import app.common.context.AppContextHolder;

public final class AllFriendsOption implements SchoolStatus {
    public static final AllFriendsOption INSTANCE = new AllFriendsOption();
    @Override
    public String getKey() {
        return "COMMON";
    }

    @Override
    public String getDesc() {
        // Read through the app context on every call instead of being cached.
        return AppContextHolder.INSTANCE.getString(R.string.all_friends_visible);
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_select_friend;
    }
}
