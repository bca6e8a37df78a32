/*
 * Route action that opens this app's listing in an app-store app through a market URI, for rating.
 * It shows a toast when no store app can handle the link.
 */
package app.dialog.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import common.toast.ToastUtil;

import java.util.List;

public final class SysFavorableCommentHandler extends GotoAction {
    @Override
    public String getKey() {
        return "SysFavorableComment";
    }

    /**
     * Running favorable comments
     */
    @Override
    public boolean execute(GotoRequest request) {
        Context context = request.context;
        if (context != null) {
            // Only a live AppCompatActivity context proceeds; any other context returns false.
            AppCompatActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
            if (activity != null) {
                if (activity.isFinishing()) {
                    return false;
                }

                try {
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The store opens as a new task rather than on top of the current activity's
                    // task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Any launch failure, such as no activity handling the market URI, only shows
                    // this toast.
                    ToastUtil.show("找不到应用市场，无法对贴贴评分", 0);
                }

                // Returns true whether the store opened or the toast was shown instead.
                return true;
            }
        }
        return false;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }
}
