/*
 * Abstract base for themed feed items. Each subclass fixes its theme number in its constructor and
 * its source type in its generic argument. The static block records themes 1 through 6 with their
 * subclasses in one ThemeRegistry. The Gson taken from that registry is then shared as gson for
 * parsing feed items.
 */
package app.feed.item;

import app.network.convert.ThemeGsonHolder;

import com.google.gson.annotations.SerializedName;
import com.pelrotia.tietie.album.theme.CommonFeedTheme;
import com.pelrotia.tietie.album.theme.MLNFeedTheme;
import com.pelrotia.tietie.base.BaseFeedSource;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FeedSource<T extends BaseFeedSource> {

    @SerializedName("source")
    public T source;

    @SerializedName("theme")
    public Integer theme;
    @SerializedName("logmap")
    public Map<String, String> logMap;
    @SerializedName("logid")
    public String logId;

    /**
     * isPreloaded has no SerializedName, so Gson matches it by its field name.
     */
    public boolean isPreloaded;

    public static final ThemeRegistry registry = new ThemeRegistry(null);

    // Maps each "theme" value to the class its feed item is parsed into
    static {
        ThemeRegistry.registerTheme(registry, 1, CommonFeedTheme.class);
        ThemeRegistry.registerTheme(registry, 2, ShareCodeFeedTheme.class);
        ThemeRegistry.registerTheme(registry, 3, MLNFeedTheme.class);
        ThemeRegistry.registerTheme(registry, 4, PhotoThemeSource.class);
        ThemeRegistry.registerTheme(registry, 5, UrgePublishFeedTheme.class);
        ThemeRegistry.registerTheme(registry, 6, DonutFeedTheme.class);
    }

    public static final ThemeRegistry gsonHolder = registry;
    /**
     * Static initializers run in order, so getGson is called only after all six registrations
     * above; placing it before the static block would run it first.
     */
    public static final com.google.gson.Gson gson = registry.getGson();

    public static final class ThemeRegistry extends ThemeGsonHolder<FeedSource<?>> {
        public ThemeRegistry(DefaultConstructorMarker marker) {
            // The registry is built around FeedSource itself as the base type for every registered
            // theme class.
            super((Class<FeedSource<?>>) (Class) FeedSource.class);
        }

        public static final void registerTheme(ThemeRegistry holder, int theme, Class clazz) {
            // Adds one TypeEntry pairing the theme number with the class. It is called only from
            // the static block above.
            holder.entries.add(new ThemeGsonHolder.TypeEntry<>(theme, clazz));
        }
    }

    public FeedSource(Integer num, DefaultConstructorMarker defaultConstructorMarker) {
        // Only theme is set here; source, the log fields and isPreloaded keep their defaults until
        // parsing fills them.
        this.theme = num;
    }

}
