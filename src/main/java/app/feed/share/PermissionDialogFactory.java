/*
 * Single shared Kotlin Function0 that builds a new PermissionDialog on each invoke; MediaSaver
 * passes it to lazy, so each saver builds its dialog once, on first use.
 */
package app.feed.share;

import com.pelrotia.tietie.view.PermissionDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionDialogFactory extends Lambda implements Function0 {
    public static final PermissionDialogFactory instance = new PermissionDialogFactory();

    @Override
    public Object invoke() {
        return new PermissionDialog();
    }

    public PermissionDialogFactory() {
        super(0);
    }
}
