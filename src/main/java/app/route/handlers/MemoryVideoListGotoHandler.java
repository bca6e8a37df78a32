/*
 * Handles the MemoryVideoList route by presenting the Lua page at FeedPageLauncher.feedMiniListUrl
 * with no extras and an empty init parameter; the request's query is ignored. It returns true when
 * a context is present and the call does not throw. Failures are reported and yield false.
 */
package app.route.handlers;

import android.content.Context;

import app.config.FeedPageLauncher;
import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.mm.rifle.Rifle;

import java.util.List;

public final class MemoryVideoListGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "MemoryVideoList";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            Context context = request.context;
            if (context != null) {
                CommonKt.openLuaPresentLogged(context, FeedPageLauncher.feedMiniListUrl, new java.util.HashMap<>(), 0, 0, 1,
                        "",-1);
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
