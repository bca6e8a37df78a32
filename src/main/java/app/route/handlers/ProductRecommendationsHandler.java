/*
 * Routes the product recommendations request by a stored consent flag. When
 * "agree_help_permission_key" is true it starts AdviseActivity without animation; otherwise it
 * shows AdvisePermissionDialog over the currently resumed activity. The method returns true for
 * any non-null context that gets through without an exception, whether or not a screen actually
 * appeared.
 */
package app.route.handlers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.storage.kv.DataStoreStorageKt;
import app.common2.AppUtilsKt;
import app.lifecycle.ActivityTracker;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.setting.AdviseActivity;
import com.pelrotia.tietie.setting.AdvisePermissionDialog;

import java.util.List;

public final class ProductRecommendationsHandler extends GotoAction {

    @Override
    public String getKey() {
        return "ProductRecommendationsPage";
    }

    @Override
    public boolean execute(GotoRequest gotoRequest) {
        try {
            Context context = gotoRequest.context;
            if (context != null) {
                // The flag defaults to false, so a never-written key leads to the dialog branch.
                if (DataStoreStorageKt.getBoolean("agree_help_permission_key", false)) {
                    AppUtilsKt.startActivityNoAnim(context, new Intent(gotoRequest.context, AdviseActivity.class));
                } else {
                    ActivityTracker tracker = ActivityTracker.instance;
                    FragmentActivity fragmentActivity = ActivityTracker.resumedActivity;
                    // With no resumed activity the dialog is skipped silently, and the call still
                    // counts as handled.
                    if (fragmentActivity != null) {
                        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            AdvisePermissionDialog advisePermissionDialog = new AdvisePermissionDialog();
                            CommonKt.showDialogSafely(advisePermissionDialog, supportFragmentManager, "AdvisePermissionDialog");
                        }
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // Exceptions are reported and turn into false, the same result as a null context.
            Rifle.reportException(e);
        }
        return false;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }
}
