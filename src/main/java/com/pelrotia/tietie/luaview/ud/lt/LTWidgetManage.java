/*
 * Reports to Lua whether the widget counts as installed, which is true exactly when
 * SinglePhotoFragment reports the feed as not locked.
 */
package com.pelrotia.tietie.luaview.ud.lt;

import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import com.pelrotia.tietie.album.single.SinglePhotoFragment;

@LuaClass(isSingleton = true, isStatic = true)
public class LTWidgetManage {

    @ZenvaNor
    public static boolean isInstalled() {
        return !SinglePhotoFragment.isFeedLocked();
    }
}
