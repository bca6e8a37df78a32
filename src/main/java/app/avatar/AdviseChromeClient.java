/*
 * Handles a web page's file-input request inside AdviseActivity by opening the system content
 * chooser once read-external-storage permission is held. onShowFileChooser wraps the launch in an
 * action. The action closes any earlier pending callback with null, stores the new callback in the
 * activity's filePathCallback field, and starts a GET_CONTENT chooser with request code 1001. If
 * permission is already granted the action runs at once. Otherwise a PermissionDialog is shown and
 * PermissionX asks, handing the action to AdviseActivity's result handler.
 */
package app.avatar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.common2.AppUtilsKt;

import com.permissionx.guolindev.PermissionX;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.setting.AdviseActivity;
import com.pelrotia.tietie.view.PermissionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AdviseChromeClient extends WebChromeClient {
    public final AdviseActivity activity;

    public AdviseChromeClient(AdviseActivity activity) {
        this.activity = activity;
    }

    /**
     * Both paths return true, which tells WebView the request has been taken over, so the stored
     * filePathCallback must later receive a value, even null.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(filePathCallback, "filePathCallback");
        Intrinsics.checkNotNullParameter(fileChooserParams, "fileChooserParams");

        final AdviseActivity activity = this.activity;
        Function0<Unit> action = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A request that never got an answer is closed with null before its callback is
                // replaced, so no callback is left waiting.
                ValueCallback<Uri[]> valueCallback = activity.filePathCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
                Log.i("AdviceActivity", Intrinsics.stringPlus("file chooser params：", fileChooserParams));
                activity.filePathCallback = filePathCallback;
                Intent i = new Intent("android.intent.action.GET_CONTENT");
                i.addCategory("android.intent.category.OPENABLE");
                String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
                if (acceptTypes != null) {
                    String[] types = fileChooserParams.getAcceptTypes();
                    Intrinsics.checkNotNullExpressionValue(types, "fileChooserParams.acceptTypes");
                    if (!(types.length == 0) && types[0] != null && !types[0].isEmpty()) {
                        i.setType(fileChooserParams.getAcceptTypes()[0]);
                    } else {
                        i.setType("*/*");
                    }
                } else {
                    i.setType("*/*");
                }
                // The chooser's answer comes back to the activity under request code 1001.
                activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1001);
                return Unit.INSTANCE;
            }
        };

        if (activity == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(action, "grantedAction");
        if (AppUtilsKt.isPermissionGranted(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            action.invoke();
        } else {
            String title = activity.getString(R.string.permission_advice_choose_photo);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.permission_advice_choose_photo)");
            String confirm = activity.getString(R.string.confirm);
            Intrinsics.checkNotNullExpressionValue(confirm, "getString(R.string.confirm)");
            String cancel = activity.getString(R.string.cancel);
            Intrinsics.checkNotNullExpressionValue(cancel, "getString(R.string.cancel)");
            // The explanation dialog is shown before PermissionX starts, using the same title that
            // the rationale and settings prompts reuse.
            activity.getPermissionDialog().showFromActivity(activity, title, "advisePermission");
            // A denial leads to the rationale prompt and a permanent denial to the go-to-settings
            // prompt. The final result goes to handlePermissionResult together with the action and
            // the activity.
            PermissionX.init(activity).permissions("android.permission.READ_EXTERNAL_STORAGE")
                    .onExplainRequestReason((scope, deniedList) -> AdviseActivity.Companion.showDeniedPermissions(title, confirm, cancel, scope, deniedList))
                    .onForwardToSettings((scope, deniedList) -> AdviseActivity.Companion.showDeniedPermissionsCompat(title, confirm, cancel, scope, deniedList))
                    .request((allGranted, grantedList, deniedList) -> AdviseActivity.Companion.handlePermissionResult(action, activity, allGranted, grantedList, deniedList));
        }
        return true;
    }
}
