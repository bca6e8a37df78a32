/*
 * Handles the TTHomeMainPage route by posting the work to the main thread and returning true at
 * once, so the result reflects only a non-null context. gotoMainPage then starts MainActivity with
 * the full request URI under key_goto and the params' source under from. It also finishes every
 * tracked activity that is not a MainActivity. Errors inside gotoMainPage are reported and cannot
 * change the value already returned.
 */
package app.route.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.lifecycle.ActivityTracker;
import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmdns.MomoMainThreadExecutor;
import com.mm.rifle.Rifle;
import com.pelrotia.tietie.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TTHomeMainGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "TTHomeMainPage";
    }

    @Override
    public boolean execute(GotoRequest request) {
        if (request.context == null) return false;
        // The lambda captures the request, and its context is used later on the main thread.
        MomoMainThreadExecutor.post(() -> gotoMainPage(request));
        return true;
    }


    /**
     * Does no context null check of its own; execute performs that check before posting.
     */
    public static final void gotoMainPage(GotoRequest request) {
        try {
            HashMap<String, String> query = request.query;
            JSONObject paramObject = new JSONObject(CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1));
            // source defaults to an empty string when absent, so the from extra is never null.
            String source = paramObject.optString("source", "");

            Context context = request.context;
            Intent intent = new Intent(request.context, MainActivity.class);
            intent.putExtra("key_goto", request.uri);
            intent.putExtra("from", source);
            context.startActivity(intent);
            // Drop every activity above the main screen
            Iterator<Activity> iterator = ActivityTracker.activities.iterator();
            Collection<Activity> destination = new ArrayList<>();
            while (iterator.hasNext()) {
                Activity it = iterator.next();
                if (!(it instanceof MainActivity)) {
                    destination.add(it);
                }
            }

            Iterator<Activity> iter = destination.iterator();

            while(iter.hasNext()) {
                iter.next().finish();
            }

            // Runs only if the navigation above did not throw.
            MDLog.d("testGoto", Intrinsics.stringPlus("TTHomeMainPage , params:", paramObject));

        } catch (Exception e) {
            Rifle.reportException(e);
        }
    }

}
