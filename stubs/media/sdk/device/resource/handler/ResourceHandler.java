// Stand-in for the media SDK's device-identifier service: one vendor's way of reading the device id.
package media.sdk.device.resource.handler;

public interface ResourceHandler {
    boolean isAvailable();

    void handle(InfoListener listener);
}
