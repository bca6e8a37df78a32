/*
 * Handles the TEST_SELF_GO route by starting TestSelfActivity from the request's context; no
 * parameters are read. It returns true when a context exists and the start does not throw.
 * Otherwise it returns false, and any exception is reported.
 */
package app.route.handlers;

import android.content.Context;
import android.content.Intent;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.setting.testself.TestSelfActivity;

import java.util.List;

public final class TestSelfGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "TEST_SELF_GO";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            Context context = request.context;
            if (context != null) {
                context.startActivity(new Intent(context, TestSelfActivity.class));
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
