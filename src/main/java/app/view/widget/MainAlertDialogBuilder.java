/*
 * Alert dialog builder that keeps the dialog currently shown over MainActivity in a static field.
 * setOnDismissListener only stores the caller's listener. show then installs an
 * AlertDismissListener, which calls the stored listener and clears currentDialog when the tracked
 * dialog goes away. Each show overwrites the field, setting it to null when the host activity is
 * not MainActivity.
 */
package app.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pelrotia.tietie.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainAlertDialogBuilder extends AlertDialog.Builder {

    public static AlertDialog currentDialog;
    public DialogInterface.OnDismissListener onDismissListener;

    public MainAlertDialogBuilder(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Returns null on reaching a context
     * that is neither an Activity nor a ContextWrapper.
     */
    public static final Activity getActivity(Context context) {
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return (Activity) context;
    }

    @Override
    public AlertDialog create() {
        AlertDialog create = super.create();
        Intrinsics.checkNotNullExpressionValue(create, "super.create()");
        return create;
    }

    @Override
    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Not passed to the superclass. show wraps the stored listener, so the tracking step
        // always runs along with the caller's listener.
        this.onDismissListener = listener;
        return this;
    }

    @Override
    public AlertDialog show() {
        // Must be set before super.show, which builds the dialog from the builder's settings at
        // that point.
        super.setOnDismissListener(new AlertDismissListener(this));
        AlertDialog alertDialog = super.show();
        if (getActivity(getContext()) instanceof MainActivity) {
            currentDialog = alertDialog;
        } else {
            currentDialog = null;
        }
        Intrinsics.checkNotNullExpressionValue(alertDialog, "dialog");
        return alertDialog;
    }
}
