// Stand-in for the media SDK's device-identifier service: the last resort when no vendor service
// answers; it reads nothing.
package media.sdk.device.resource.handler.vendor;

public class DefaultHandler extends VendorHandler {
    public DefaultHandler() {
        super(null);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
