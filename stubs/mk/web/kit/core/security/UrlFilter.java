package mk.web.kit.core.security;

/**
 * Stand-in for the MK web kit's (not served) host white list plug-in: the app hands one to the kit
 * (KitConfig); a page's web view goes to another url only on a host it allows.
 */
public interface UrlFilter {
    boolean isWhiteHost(String host);
}
