// Stand-in for the media SDK's device-identifier service: a vendor's id service, which no device
// here has, so it is never available and hands nothing on.
package media.sdk.device.resource.handler.vendor;

import android.content.Context;

import media.sdk.device.resource.handler.InfoListener;
import media.sdk.device.resource.handler.ResourceHandler;

public class VendorHandler implements ResourceHandler {
    public VendorHandler(Context context) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void handle(InfoListener listener) {
    }
}
