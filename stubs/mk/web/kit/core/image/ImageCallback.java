package mk.web.kit.core.image;

/**
 * Stand-in for the MK web kit's (not served) image answer: what an ImageLoader answers a load to.
 */
public interface ImageCallback {
}
