/*
 * Adds child fragments to a camera fragment and records each one added in an insertion-ordered
 * set.
 */
package app.camera.fragment;

import androidx.fragment.app.Fragment;

import app.camera.action.FragmentTransactions;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.SingleCameraFragment;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * ui层fragment栈
 *
 */
public final class FragmentStack {

    public final SingleCameraFragment fragment;

    public FragmentStack(SingleCameraFragment singleCameraFragment) {
        Intrinsics.checkNotNullParameter(singleCameraFragment, "singleCameraFragment");
        this.fragment = singleCameraFragment;
        this.fragments = new LinkedHashSet();
    }


    /**
     * LinkedHashSet keeps fragments in the order they were added, and adding the same instance
     * twice leaves a single entry.
     */
    public final Set<Fragment> fragments;

    public final void addFragment(Fragment fragment) {
        // A null fragment is ignored; otherwise it is placed in the fragment_parent container
        // before being recorded.
        if (fragment != null) {
            FragmentTransactions.addChildFragment(this.fragment, fragment, R.id.fragment_parent);
            fragments.add(fragment);
        }
    }
}
