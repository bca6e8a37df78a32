// Stand-in for the media SDK's device-identifier service: receives what a ResourceHandler finds.
package media.sdk.device.resource.handler;

public interface InfoListener {
}
