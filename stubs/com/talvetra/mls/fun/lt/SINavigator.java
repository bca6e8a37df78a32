// Stand-in for the MLN Lua engine's Navigator bridge (com.talvetra.mls), part of the Lua page
// engine that can't be had: page navigation for Lua pages, on the activity that hosts the state.
package com.talvetra.mls.fun.lt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import org.luaj.vm2.Globals;

public class SINavigator {
    /** The state this navigator belongs to. */
    public Globals b;

    public SINavigator(Globals globals) {
        b = globals;
    }

    /** The activity of the page, or null when the page runs in another context. */
    public Activity a() {
        Context context = b != null && b.n != null ? b.n.context : null;
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Enter animation for animType: 0/1 none, 7 fade, others slide. */
    public int f(int animType) {
        return animType <= 1 ? 0 : animType == 7 ? android.R.anim.fade_in : android.R.anim.slide_in_left;
    }

    /** Exit animation for animType: 0/1 none, 7 fade, others slide. */
    public int g(int animType) {
        return animType <= 1 ? 0 : animType == 7 ? android.R.anim.fade_out : android.R.anim.slide_out_right;
    }

    /** Opens path (a URL) in a viewer of the system. */
    public void gotoPage(String path, Map extra, int animType) {
        Activity activity = a();
        if (activity == null || path == null) return;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
        if (animType != 0) activity.overridePendingTransition(f(animType), g(animType));
    }

    public void gotoAndCloseSelf(String path, Map extra, int animType) {
        gotoPage(path, extra, animType);
        closeSelf(animType);
    }

    public void closeSelf(int animType) {
        Activity activity = a();
        if (activity == null) return;
        activity.finish();
        if (animType != 0) activity.overridePendingTransition(0, g(animType));
    }
}
