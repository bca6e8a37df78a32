// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: the callbacks of the vendor pushes (Xiaomi, Huawei, ...).
package com.talvetra.push.thirdparty;

import android.content.Context;

public interface PushBridge {
    void onPushClicked(Context context, String content);

    void onPushRegisterResult(int type, int result, String thirdToken);

    void onUnRegisterResult(int type, int result);

    String getRegisteredToken(String reg);

    String getRegisteredToken();

    void onReceivePassThroughMessage(int type, String msg);

    void onReceiveAssistThirdToken(int type, String thirdToken);

    void onReceiveAssistThirdMsg(int type, String msgContent);
}
