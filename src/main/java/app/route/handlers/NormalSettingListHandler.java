/*
 * Handles "NormalSettingListPage" by starting CommonSettingActivity through startActivityNoAnim,
 * with no extras on the intent. A null context returns false at once, and any exception while
 * starting the activity is reported and also returns false.
 */
package app.route.handlers;

import android.content.Context;
import android.content.Intent;

import app.common2.AppUtilsKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.setting.common.CommonSettingActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NormalSettingListHandler extends GotoAction {

    @Override
    public String getKey() {
        return "NormalSettingListPage";
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            if (gotoDispatcherParam.context == null) {
                return false;
            }

            Context context = gotoDispatcherParam.context;
            Intrinsics.checkNotNullExpressionValue(context, "gotoDispatcherParam.context");
            // The intent's context and the context passed to the starter are the same object, read
            // twice from the request. Nothing from the query or the data reaches the settings
            // screen.
            AppUtilsKt.startActivityNoAnim(
                    context,
                    new Intent(
                            gotoDispatcherParam.context,
                            CommonSettingActivity.class
                    )
            );

            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
