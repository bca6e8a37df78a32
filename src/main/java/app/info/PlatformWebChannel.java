/*
 * An always-enabled feature entry that reports the fixed name momo-web.
 */
package app.info;

import app.hotfix.core.BaseFeature;

public final class PlatformWebChannel extends BaseFeature {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return "momo-web";
    }

}
