/*
 * Route action that opens the system request for exempting this app from battery optimization. It
 * works only from a live AppCompatActivity and does nothing when the exemption is already in
 * place.
 */
package app.dialog.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.CommonKt;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import java.util.List;

public final class SysBatteryOptimizationHandler extends GotoAction {
    @Override
    public String getKey() {
        return "SysBatteryOptimization";
    }

    /**
     * Open battery optimization white list
     */
    @Override
    public boolean execute(GotoRequest request) {
        Context context = request.context;
        if (context != null) {
            // A non-AppCompatActivity context falls through to return false.
            AppCompatActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
            if (activity != null) {
                if (activity.isFinishing()) {
                    return false;
                }
                // If the app is already exempt, no settings page opens, and the method still
                // returns true.
                if (!CommonKt.isBatteryOptimizationIgnored(activity)) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // The settings page may be unavailable on this device
                    }
                }
                // Returns true even when the settings activity failed to launch and the exception
                // was swallowed.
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
