// Stand-in for the media SDK's resource downloader: a resource's content key and file extension.
package media.sdk.download.info;

public class ResourceInfo {
    public String key;
    public String extension;
}
