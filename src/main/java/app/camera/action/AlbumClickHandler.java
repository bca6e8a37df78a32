/*
 * Handles a click on the album button. In capture mode 0 it either blocks the album with a toast,
 * or logs an album_click event and then asks for storage permission before the album opens. The
 * fragment is read for its mode, prop state, view models and permission helper. Every path returns
 * Unit.
 */
package app.camera.action;

import kotlin.ResultKt;
import android.view.View;

import app.home.logging.LogEvent;
import app.home.logging.MainLogger;
import app.util2.EventTracker;

import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.school.SchoolPublishActivity;

import common.toast.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlbumClickHandler extends Lambda implements Function1 {
    public final SingleCameraFragment fragment;

    public AlbumClickHandler(SingleCameraFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        int captureMode = this.fragment.captureMode;
        SingleCameraFragment.getModePhoto();
        // Only capture mode 0 reacts. In any other mode the click is ignored and Unit is returned.
        if (captureMode == 0) {
            // Blocking needs all three conditions: a last prop exists, the special-prop view model
            // disables the album, and camera permission is granted. Without camera permission the
            // album stays reachable even under a blocking prop.
            if (this.fragment.lastProp != null
                    && this.fragment.getSpecialPropViewModel().isAlbumDisabled()
                    && this.fragment.getPermissionHelper().hasCameraPermission()) {
                ToastUtil.show("特效未解除，还不能使用相册上传", 0);
            } else {
                MainLogger mainLogger = MainLogger.INSTANCE;
                // The logging flag is true unless the host activity is a SchoolPublishActivity,
                // including when the fragment has no activity.
                boolean notSchoolPublish = !(this.fragment.getActivity() instanceof SchoolPublishActivity);
                Map<String, String> params = mainLogger.buildParams(LogEvent.ALBUM_CLICK, notSchoolPublish);
                Intrinsics.checkNotNullParameter("album_click", "type");
                HashMap<String, String> hashMap = (HashMap<String, String>) params;
                // Any throwable from building or sending the event is caught here, so a logging
                // failure never stops the permission request below.
                try {
                    if (!hashMap.isEmpty()) {
                        JSONObject json = new JSONObject();
                        LinkedHashMap<String, String> linkedHashMap = (LinkedHashMap<String, String>) params;
                        for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                            json.put(entry.getKey(), entry.getValue());
                        }
                    }
                    EventTracker.track$default(EventTracker.INSTANCE, "album_click", params, false, 4);
                } catch (Throwable throwable) {
                    ResultKt.createFailure(throwable);
                }
                // The album opens at once when storage may be read, else after the permission request.
                fragment.getPermissionHelper().ensureStoragePermission("用于设置头像图片、发布照片等功能",
                        new AlbumOpenCallback(fragment));
            }
        }
        return Unit.INSTANCE;
    }
}
