/*
 * Reacts to the camera permission outcome for a CameraFragment. When isSystemResponse is true, it
 * posts search and tip events on the default EventBus and dispatches queued dialogs. On every
 * result, it posts an OAID check onto the fragment's root view. That static check creates the
 * shared OaidHelper once and keeps it in DeviceHelper. When that helper reports it needs the OAID
 * permission, the check requests it on a background executor with the application context.
 */
package app.camera.action;

import android.content.Context;

import app.util2.AdConfig;
import app.util2.CommonKt;
import app.util2.DeviceHelper;
import app.util2.OaidHelper;
import app.util2.Prefs;
import app.ui.binding.SvgaPanelBinding;
import app.dialog.queue.DialogDispatcher;
import app.feed.event.SearchEvent;
import app.feed.event.TipEvent;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.camera.CameraFragment;
import com.pelrotia.tietie.camera.CameraOption;

import app.common.context.AppContextHolder;
import app.lua.view.thread.BackgroundExecutor;

import org.greenrobot.eventbus.EventBus;

public final class CameraGrantListener implements CameraOption.PermissionCallback {

    // Asks for the OAID permission in the background while no OAID has been stored yet.
    public static final void initAdLoader() {
        String oaid = Prefs.instance.getOaid();
        String stringOrDefault = CommonKt.stringOrDefault(oaid, null, 1);
        if (stringOrDefault.length() == 0) {
            // The helper is cached in DeviceHelper, so later calls reuse it instead of building a
            // new AdConfig each time.
            if (DeviceHelper.cachedInfo == null) {
                AdConfig config = new AdConfig();
                DeviceHelper.cachedInfo = new OaidHelper(config);
            }
            OaidHelper helper = DeviceHelper.cachedInfo;
            // The request runs only when a helper exists and says it needs the permission;
            // otherwise nothing is scheduled.
            if (helper != null && helper.needsOaidPermission) {
                OaidHelper finalHelper = DeviceHelper.cachedInfo;
                if (finalHelper != null) {
                    Context context = AppContextHolder.context;
                    // Runs on the background executor with the application context, not the
                    // fragment, so it does not depend on the fragment staying attached.
                    BackgroundExecutor.execute(() -> finalHelper.requestPermission(context, true));
                }
            }
        }
    }

    public final CameraFragment fragment;

    public CameraGrantListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(boolean cameraGranted, boolean isSystemResponse) {
        MDLog.d("dfdf", "cameraGranted:" + cameraGranted + ", isSystemResponse:" + isSystemResponse + " ");
        // The events and the dialog dispatch happen only for a system response; the OAID check
        // below runs in both cases.
        if (isSystemResponse) {
            EventBus.getDefault().post(new SearchEvent());
            EventBus.getDefault().post(new TipEvent());
            DialogDispatcher.INSTANCE.dispatchAll();
        }

        ((SvgaPanelBinding) this.fragment.getViewBinding()).rootLayout.post(() -> initAdLoader());
    }
}
