// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: reports of vendor-push errors.
package com.talvetra.push.thirdparty;

public final class ThirdPartyEventReporter {
    private static IStatisticReporter reporter;
    private static String appId;

    public static void setReporter(IStatisticReporter r) { reporter = r; }

    public static void setAppId(String id) { appId = id; }

    public static void logThirdMsgError(String source, int code) {
        if (reporter != null) reporter.log("third_msg_error app=" + appId + " source=" + source + " code=" + code);
    }
}
