/*
 * Zero-argument function behind AvatarPickerActivity's permissionDialog Lazy, which calls invoke
 * once and keeps the returned PermissionDialog.
 */
package app.avatar;

import com.pelrotia.tietie.view.PermissionDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionDialogFactory extends Lambda<PermissionDialog> implements Function0<PermissionDialog> {
    public static final PermissionDialogFactory INSTANCE = new PermissionDialogFactory();

    public PermissionDialogFactory() {
        super(0);
    }

    @Override
    public PermissionDialog invoke() {
        return new PermissionDialog();
    }
}
