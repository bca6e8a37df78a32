/*
 * The visibility choice limiting an item to chosen friends, keyed SPECIFY; it shares its icon with
 * the all-friends option.
 */
package app.visibility;

import com.pelrotia.tietie.R;

import app.common.context.AppContextHolder;

import java.util.ArrayList;

public final class PartialFriendsOption implements SchoolStatus {
    /**
     * Assigned exactly once, in the static block below.
     */
    public static final PartialFriendsOption INSTANCE;

    /**
     * Shared mutable text, set to empty when the class loads; no method in this class reads it.
     */
    public static String defaultText;

    public PartialFriendsOption() {
    }

    static {
        PartialFriendsOption partialFriendsOption = new PartialFriendsOption();
        INSTANCE = partialFriendsOption;
        new ArrayList<>();
        defaultText = "";
    }

    @Override
    public String getKey() {
        return "SPECIFY";
    }

    @Override
    public String getDesc() {
        // The label is resolved from resources on each call.
        return AppContextHolder.INSTANCE.getString(R.string.partial_friends_visible);
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_select_friend;
    }
}
