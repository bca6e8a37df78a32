/*
 * Dialog click listener that opens an SMS composer addressed to the stored phone number, with the
 * stored text prefilled; if starting the activity throws, it shows a toast instead.
 */
package app.bridge.file;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import common.toast.ToastUtil;
import app.text.StringUtils2;

public class SmsSendClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final String phoneNumber;
    private final String smsBody;

    public SmsSendClickListener(JsBridgeBase bridge, String pnString,
                                String smsBody, Context c) {
        this.phoneNumber = pnString;
        this.smsBody = smsBody;
        this.context = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // The smsto: scheme with ACTION_SENDTO targets messaging apps; for example, the number
        // 10086 gives the uri smsto:10086.
        intent.setData(Uri.parse(StringUtils2.builder("smsto:").append(phoneNumber).toString()));
        intent.putExtra("sms_body", smsBody);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("该设备不支持短信息功能,请使用其他手机发送短信", 0);
        }
    }

}
