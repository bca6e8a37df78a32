// Stand-in for the media SDK's resource downloader: a resource that carries its own address.
package media.sdk.download.info;

public class ResourceInfoSubclass extends ResourceInfo {
}
