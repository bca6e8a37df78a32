/*
 * Wrapper that ThemeCacheStore.saveThemes serializes to JSON; its list starts empty.
 */
package app.album;

import com.pelrotia.tietie.album.theme.CommonFeedTheme;

import java.util.ArrayList;
import java.util.List;

public final class ThemeCacheData {
    public List<CommonFeedTheme> themes = new ArrayList<>();
}
