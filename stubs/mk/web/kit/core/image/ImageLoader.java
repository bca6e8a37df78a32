package mk.web.kit.core.image;

/**
 * Stand-in for the MK web kit's (not served) image loader plug-in: the app hands one to the kit
 * (KitConfig); the kit's media bridge asks it for a page's image as a bitmap.
 */
public interface ImageLoader {
    /** Loads url and answers callback when it has loaded or failed. */
    void loadBitmap(String url, ImageCallback callback);
}
