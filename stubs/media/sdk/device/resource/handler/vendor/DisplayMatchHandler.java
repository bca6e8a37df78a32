// Stand-in for the media SDK's device-identifier service: another vendor's id service (see VendorHandler).
package media.sdk.device.resource.handler.vendor;

import android.content.Context;

public class DisplayMatchHandler extends VendorHandler {
    public DisplayMatchHandler(Context context) {
        super(context);
    }
}
