/*
 * Callback that receives the main page's cache size. When the size exceeds a configurable
 * threshold and the user has not yet seen the cache feature, it shows the red dot on the home user
 * head view. It returns true in every case.
 */
package app.main;

import android.view.View;

import app.ui.binding.MainFragmentBinding;
import app.util2.CommonKt;
import app.lua.view.callback.BooleanCallback;
import app.storage.kv.DataStoreStorageKt;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CacheSizeChecker implements BooleanCallback {

    public final MainFragment fragment;

    public CacheSizeChecker(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResult(Object... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Object param0 = params[0];
        // An empty params array throws at params[0]. A first argument that is not a Float becomes
        // null before the helper turns it into a float, with 0 passed as the default.
        Float cacheSize = param0 instanceof Float ? (Float) param0 : null;
        float size = CommonKt.unboxFloatOrDefault(cacheSize, 0.0f, 1);
        MDLog.d("dfdf", Intrinsics.stringPlus("main cache size:", Float.valueOf(size)));
        // The threshold is configured in megabytes
        if (size > DataStoreStorageKt.getInt("config_v2_sp_102_red_cache_size", 200) * 1024 * 1024 && !DataStoreStorageKt.getBoolean("HAS_SEE_CACHE_FUNCTION", false)) {
            // Reached only when size exceeds the configured megabyte count converted to bytes and
            // the seen flag is still false. For example, the default 200 gives 209,715,200.
            // Nothing here ever hides the dot again.
            View headRed = ((MainFragmentBinding) this.fragment.getViewBinding()).vHomeUserHeadRed;
            Intrinsics.checkNotNullExpressionValue(headRed, "viewBinding.vHomeUserHeadRed");
            headRed.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void destroy() {
    }
}
