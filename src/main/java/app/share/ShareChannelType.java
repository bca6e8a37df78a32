/*
 * Abstract base for channel markers; it declares nothing, so its instances compare by identity.
 */
package app.share;

public abstract class ShareChannelType {
}
