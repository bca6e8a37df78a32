package app.bridge.file;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import lib.compat.core.text.StringBuilderUtil;

public class DialPhoneListener implements DialogInterface.OnClickListener {
    public final WebBridgeHandler bridge;
    public final String phoneNumber;

    public DialPhoneListener(final WebBridgeHandler bridge, final String phoneNumber) {
        this.bridge = bridge;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Uri phoneUri = Uri.parse(StringBuilderUtil.newBuilder("tel:").append(phoneNumber).toString());
        Intent intent = new Intent(Intent.ACTION_DIAL, phoneUri);
        bridge.getContext().startActivity(intent);
    }

}
