/*
 * Zero-argument Kotlin predicate that reports whether any fragment currently held by the
 * activity's support fragment manager is an InputTextFragment.
 */
package app.school.publish;

import androidx.fragment.app.Fragment;

import com.pelrotia.tietie.camera.view.InputTextFragment;
import com.pelrotia.tietie.school.SchoolPublishActivity;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InputTextFragmentCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public final SchoolPublishActivity activity;

    public InputTextFragmentCheck(SchoolPublishActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Boolean invoke() {
        boolean found;
        Iterator it = this.activity.getSupportFragmentManager().getFragments().iterator();
        // Linear scan that stops at the first InputTextFragment; an empty list, or one without
        // such a fragment, gives false.
        while (true) {
            if (it.hasNext()) {
                if (((Fragment) it.next()) instanceof InputTextFragment) {
                    found = true;
                    break;
                }
            } else {
                found = false;
                break;
            }
        }
        return found;
    }
}
