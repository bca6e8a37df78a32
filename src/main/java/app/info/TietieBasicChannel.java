/*
 * An always-enabled feature entry that identifies itself to the feature system by the fixed name
 * tietie-basic.
 */
package app.info;

import android.annotation.SuppressLint;

import app.hotfix.core.BaseFeature;

public final class TietieBasicChannel extends BaseFeature {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public String getName(){
        return "tietie-basic";
    }
}
