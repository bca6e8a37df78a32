package mk.web.kit.core.config;

import mk.web.kit.core.image.ImageLoader;
import mk.web.kit.core.security.UrlFilter;

/**
 * Stand-in for the MK web kit's (not served) set-up: the plug-ins the app hands the kit when it
 * starts, read by the kit's web views (user agent, url filter) and media bridge (image loader).
 */
public final class KitConfig {
    public static ImageLoader imageLoader;
    public static UrlFilter urlFilter;
    public static String userAgent;

    private KitConfig() {
    }

    public static void init(ImageLoader loader, UrlFilter filter, String agent) {
        imageLoader = loader;
        urlFilter = filter;
        userAgent = agent;
    }
}
