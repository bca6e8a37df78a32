// Stand-in for the media SDK's device-identifier service: another vendor's id service (see VendorHandler).
package media.sdk.device.resource.handler.vendor;

import android.content.Context;

public class VendorPropertyHandler extends VendorHandler {
    public VendorPropertyHandler(Context context) {
        super(context);
    }
}
