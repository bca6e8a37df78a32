/*
 * A zero-argument function that hides the extra panel of the MainFragment holding the camera
 * fragment. It does nothing when no MainFragment is found.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.CameraFragment;
import com.pelrotia.tietie.main.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFragmentUpdateAction extends Lambda<Unit> implements Function0<Unit> {
    public final CameraFragment cameraFragment;

    @Override
    public Unit invoke() {
        // Searches from the camera fragment itself for a MainFragment.
        MainFragment fragment = (MainFragment)cameraFragment.findFragment(cameraFragment, MainFragment.class);
        if(fragment!=null) {
            fragment.hideExtraFragment();
        }
        return Unit.INSTANCE;
    }

    public MainFragmentUpdateAction(CameraFragment fragment) {
        super(0);
        this.cameraFragment = fragment;
    }
}
