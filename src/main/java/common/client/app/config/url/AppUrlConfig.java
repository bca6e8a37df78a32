package common.client.app.config.url;

import app.storage.kv.DataStoreStorageKt;

/**
 * Agreement and privacy page addresses. RemoteConfigSource stores them under these keys; until a
 * config round has run, its fallback addresses are used.
 */
public final class AppUrlConfig {
    private static final AppUrlConfig instance = new AppUrlConfig();

    public static AppUrlConfig get() {
        return instance;
    }

    public String userAgreementUrl() {
        return DataStoreStorageKt.getString("config_v2_sp_44_user_aggrement_url", "https://m.web.example/fep/app-docs/userProtocol.html?_bid=1003342&_ui=256");
    }

    public String privacyUrl() {
        return DataStoreStorageKt.getString("config_v2_sp_44_privacy_url", "https://m.web.example/fep/app-docs/privateProtocolAndroid.html?_bid=1003342&_ui=256");
    }

    /** The carrier's own sign-in terms page for a one-key sign-in source; "" for any other source. */
    public String operatorAgreementUrl(String source) {
        switch (source) {
            case "10000": return "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
            case "10011": return "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            case "10086": return "https://wap.cmpassport.com/resources/html/contract.html";
            default: return "";
        }
    }
}
