/*
 * On tap, opens page 4 of the special prop panel, unless a CurrentEffectFragment is already among
 * the panel's fragments. If one is found, the tap does nothing.
 */
package app.camera.action;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.camera.prop.special.CurrentEffectFragment;
import com.pelrotia.tietie.camera.prop.special.SpecialPropFragment;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CurrentEffectClickListener extends Lambda implements Function1 {
    public final SingleCameraFragment fragment;
    public CurrentEffectClickListener(SingleCameraFragment fragment) {super(1); this.fragment = fragment; }
    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        SpecialPropFragment specialPropFragment = fragment.getSpecialPropFragment();
        Iterator<Fragment> it = specialPropFragment.fragments.iterator();
        // Scans for the first CurrentEffectFragment, reusing obj as the cursor. obj ends as null
        // when the list holds none. An empty list is handled because hasNext is checked before
        // next.
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
            }
        } while (!(obj instanceof CurrentEffectFragment));
        // Reaching here with null means the scan found no CurrentEffectFragment.
        if (obj == null) {
            specialPropFragment.showPropFragment(4);
        }
        return Unit.INSTANCE;
    }
}
