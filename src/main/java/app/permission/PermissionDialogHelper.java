/*
 * Handles the result of a runtime permission request in two steps. First it records in system
 * key-value storage each permission that was denied and whose rationale the system no longer
 * offers. Then it dismisses and forgets the tracked permission dialog. The shared instance comes
 * from the synchronized lazy field instance. dialogRef is weak, so it does not keep the dialog
 * alive.
 */
package app.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.talvetra.framework.permission.GlobalPermissionDialog;

import java.lang.ref.WeakReference;

import app.storage.kv.KvFacade;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class PermissionDialogHelper {

    public static final PermissionDialogHelper INSTANCE = null;

    public static final Lazy<PermissionDialogHelper> instance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceInitializer.INSTANCE);
    public WeakReference<GlobalPermissionDialog> dialogRef;


    public final void dismissDeniedDialog(String[] permissions, int[] grantResults, Activity activity) {
        // With a null activity nothing is recorded or dismissed.
        if (activity != null) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                // Indexes both arrays together, so grantResults must be at least as long as
                // permissions. A result of -1 is PackageManager.PERMISSION_DENIED; a denial whose
                // rationale is still offered is skipped.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]) && grantResults[i] == -1) {
                    // The key is the permission name itself, stored with the value TRUE.
                    KvFacade.putSystem(permissions[i], Boolean.TRUE);
                }
            }
            WeakReference<GlobalPermissionDialog> weakReference = this.dialogRef;
            if (weakReference != null) {
                GlobalPermissionDialog dialog = weakReference.get();
                if (dialog != null) {
                    // A finishing activity skips dismiss, but the reference is still cleared
                    // below.
                    if (dialog.isShowing() && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                    // Cleared only when the dialog was still reachable. A reference whose dialog
                    // was already collected stays set.
                    this.dialogRef = null;
                }
            }
        }
    }
}
