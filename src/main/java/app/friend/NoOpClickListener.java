/*
 * Shared listener that does nothing on click. As a dialog button, it leaves only the dialog's
 * automatic dismiss.
 */
package app.friend;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * A single shared instance; the private constructor keeps it the only one.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
