package app.visibility;

import com.pelrotia.tietie.R;

import app.common.context.AppContextHolder;

/**
 * Key SCHOOL: the shot is published to the user's school. It shares its icon with
 * PartialFriendsOption, so only the key and text tell them apart.
 */
public final class SchoolOption implements SchoolStatus {
    public static final SchoolOption INSTANCE = new SchoolOption();

    @Override
    public String getKey() {
        return "SCHOOL";
    }

    @Override
    public String getDesc() {
        return AppContextHolder.INSTANCE.getString(R.string.school_visible);
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_select_friend;
    }
}
