/*
 * Dialog button listener that opens the phone dialer prefilled with the stored number, started
 * from the bridge's context.
 */
package app.bridge.file;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.text.StringUtils2;

public class DialPhoneListener implements DialogInterface.OnClickListener {
    public final JsBridgeBase bridge;
    public final String phoneNumber;

    public DialPhoneListener(final JsBridgeBase bridge, final String phoneNumber) {
        this.bridge = bridge;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The number is appended to "tel:" as is; ACTION_DIAL only shows it in the dialer and does
        // not place the call.
        Uri phoneUri = Uri.parse(StringUtils2.builder("tel:").append(phoneNumber).toString());
        Intent intent = new Intent(Intent.ACTION_DIAL, phoneUri);
        bridge.getContext().startActivity(intent);
    }

}
