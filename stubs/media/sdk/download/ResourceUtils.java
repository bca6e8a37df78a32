// Stand-in for the media SDK's resource downloader: resource type helpers.
package media.sdk.download;

public final class ResourceUtils {
    public static boolean isZipType(String type) {
        return "zip".equalsIgnoreCase(type);
    }
}
