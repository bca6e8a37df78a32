/*
 * Routes the "Advise" goto key to AdviseActivity: execute opens that screen through
 * AppUtilsKt.startActivityNoAnim when the request carries a context. It returns true only after
 * that start call returns; a null context gives false, and any exception is reported through Rifle
 * and also gives false.
 */
package app.route.handlers;

import android.content.Context;
import android.content.Intent;

import app.common2.AppUtilsKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import com.mm.rifle.Rifle;
import com.pelrotia.tietie.setting.AdviseActivity;

import java.util.List;

public final class AdviseGoto extends GotoAction {
    @Override
    public boolean execute(GotoRequest gotoRequest) {
        try {
            Context context = gotoRequest.context;
            if (context != null) {
                AppUtilsKt.startActivityNoAnim(context, new Intent(context, AdviseActivity.class));
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
            return false;
        }
        return false;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "Advise";
    }
}
