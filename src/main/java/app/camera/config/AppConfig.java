/*
 * Holds an app id and a user id and returns them through the BaseConfig overrides. appId is fixed
 * at construction, while mmUid stays public and mutable, so getMmUid returns whatever the field
 * holds at call time.
 */
package app.camera.config;

import app.common2.BaseConfig;

public class AppConfig extends BaseConfig {

    public final String appId;

    public String mmUid;

    public AppConfig(String appId, String mmUid) {
        this.appId = appId;
        this.mmUid = mmUid;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getMmUid() {
        return mmUid;
    }

}
