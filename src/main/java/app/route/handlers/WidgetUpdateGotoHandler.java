/*
 * Opens, as a transparent page, the popup URL that PopupManager.popupUrls holds for
 * BATTERY_OPTIMIZATION, but only when request.context is a FragmentActivity.
 */
package app.route.handlers;

import android.content.Context;

import app.dialog.queue.PopupManager;
import app.dialog.queue.PopupType;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.List;

import androidx.fragment.app.FragmentManager;

public final class WidgetUpdateGotoHandler extends GotoAction {
    public static final String KEY_WIDGET_UPDATE = "WidgetUpdatePage";
    @Override
    public String getKey() {
        return KEY_WIDGET_UPDATE;
    }
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            Context context = request.context;
            // Any other context skips the page but still returns true below.
            if (context instanceof androidx.fragment.app.FragmentActivity) {
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) context;
                // An empty HashMap is passed as the page arguments, and the URL is whatever
                // popupUrls maps for that type.
                CommonKt.openLuaTransparent(activity, CommonKt.stringOrDefault(PopupManager.popupUrls.get(PopupType.BATTERY_OPTIMIZATION), null, 1), new java.util.HashMap<>(), "");
            }
            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
