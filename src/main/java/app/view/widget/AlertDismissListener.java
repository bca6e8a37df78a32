/*
 * Dismiss callback that MainAlertDialogBuilder installs on each dialog it shows. It first forwards
 * to the caller's own dismiss listener, then clears the shared currentDialog if that field points
 * at the dialog being dismissed, and logs what is left.
 */
package app.view.widget;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.galravan.mdlog.MDLog;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDismissListener implements DialogInterface.OnDismissListener {

    public final MainAlertDialogBuilder dialogHolder;

    public AlertDismissListener(MainAlertDialogBuilder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogInterface.OnDismissListener listener = this.dialogHolder.onDismissListener;
        if (listener != null) {
            listener.onDismiss(dialog);
        }
        // Only the tracked dialog clears the static field, so dismissing an older dialog does not
        // drop the reference to a newer one still showing.
        if ((dialog instanceof AlertDialog) && Intrinsics.areEqual(dialog, MainAlertDialogBuilder.currentDialog)) {
            MainAlertDialogBuilder.currentDialog = null;
        }

        final String TAG = "MainAlertDialog";
        MDLog.d(TAG, Intrinsics.stringPlus("onDismiss curDialog:", MainAlertDialogBuilder.currentDialog));
    }
}
