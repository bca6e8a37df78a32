// Stand-in for the media SDK's device-identifier service: another vendor's id service (see VendorHandler).
package media.sdk.device.resource.handler.vendor;

import android.content.Context;

public class ManufacturerHandler extends VendorHandler {
    public ManufacturerHandler(Context context) {
        super(context);
    }
}
