/*
 * A zero-argument function that reports whether the text input panel is open. It finds the
 * MainFragment that holds the camera fragment, then scans that fragment's children for an
 * InputTextFragment, returning true on the first match.
 */
package app.camera.action;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelrotia.tietie.camera.CameraFragment;
import com.pelrotia.tietie.camera.view.InputTextFragment;
import com.pelrotia.tietie.main.MainFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InputTextShownCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public final CameraFragment cameraFragment;

    @Override
    public Boolean invoke() {
        // findFragment is given the camera fragment as its start point and MainFragment as the
        // class to find.
        Fragment result = (MainFragment) this.cameraFragment.findFragment(this.cameraFragment, MainFragment.class);
        Fragment inputFragment = null;
        // If any step of the chain is null (no MainFragment, no child manager, no child list), the
        // scan is skipped and the result is false.
        if (result != null) {
            FragmentManager childFragmentManager = result.getChildFragmentManager();
            if (childFragmentManager != null) {
                Iterable<Fragment> fragments = childFragmentManager.getFragments();
                if (fragments != null) {
                    // first child fragment that is the text input panel
                    for (Fragment child : fragments) {
                        if (child instanceof InputTextFragment) {
                            inputFragment = child;
                            break;
                        }
                    }
                }
            }
        }
        // True only when some child is an InputTextFragment; the other children do not matter.
        return inputFragment != null;
    }

    public InputTextShownCheck(CameraFragment fragment) {
        super(0);
        this.cameraFragment = fragment;
    }
}
