// Stand-in for the media SDK's resource downloader: one resource to fetch, by file name and type.
package media.sdk.download;

public class ResourceRequest {
    public String name;
    public String type;
}
