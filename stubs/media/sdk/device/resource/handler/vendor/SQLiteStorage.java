// Stand-in for the media SDK's device-identifier service: another vendor's id service (see VendorHandler).
package media.sdk.device.resource.handler.vendor;

import android.content.Context;

public class SQLiteStorage extends VendorHandler {
    public SQLiteStorage(Context context) {
        super(context);
    }
}
