/*
 * Reacts to the home pager switching between its camera page (position 0) and its single-photo
 * page (position 1). It records the previous and new page on the fragment and swaps the header
 * icon inside the fragment's content view. On a switch from a recorded page it hides one child
 * fragment and shows the other. Any other position only updates currentPage. Every selection ends
 * by posting the fragment's pending-navigation handling onto the pager.
 */
package app.home.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.PagerFrameBinding;
import app.ui.binding.PagerHeaderBinding;

import com.pelrotia.tietie.album.single.SinglePhotoFragment;
import com.pelrotia.tietie.camera.CameraFragment;
import com.pelrotia.tietie.main.home.HomeFragment;
import com.pelrotia.tietie.main.view.CameraTopView;

import kotlin.jvm.internal.Intrinsics;

public final class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // from must be read before currentPage is overwritten; a negative from skips the hide/show
        // block, leaving only the icon swap and, for the camera page, the reset.
        final int from = fragment.currentPage;
        fragment.currentPage = position;
        switch (position) {
            case 0: {
                // to camera
                final View contentView = fragment.contentView;
                // Clearing the content view first leaves the camera icon as its only child; a
                // content view that is not a ViewGroup skips the icon step entirely.
                if (contentView instanceof ViewGroup) {
                    ((ViewGroup) contentView).removeAllViews();
                    final CameraTopView cameraIcon = fragment.cameraIcon;
                    if (cameraIcon == null) {
                        // cameraIcon is a late-initialised property, and this call throws if it is
                        // unset; the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("cameraIcon");
                        throw null;
                    }
                    ((ViewGroup) contentView).addView(cameraIcon);
                }
                // Runs on every selection of the camera page, including when from is negative.
                fragment.resetPageState();
                if (from >= 0) {
                    final SinglePhotoFragment singleFg = fragment.singleFg;
                    if (singleFg == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("singleFg");
                        throw null;
                    }
                    // Hides the single-photo fragment before showing the camera, passing reason
                    // strings that describe the direction.
                    singleFg.hide("toCamera");
                    final CameraFragment cameraFg = fragment.cameraFg;
                    if (cameraFg == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraFg");
                        throw null;
                    }
                    cameraFg.show("");
                    // singleFg is read and checked again after the camera is shown instead of
                    // reusing the earlier local.
                    final SinglePhotoFragment singleFgAgain = fragment.singleFg;
                    if (singleFgAgain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("singleFg");
                        throw null;
                    }
                    // The inner pager is reset to its first item, without smooth scrolling, only
                    // when the single-photo fragment's lifecycle is past CREATED, that is STARTED
                    // or RESUMED.
                    if (((LifecycleRegistry) singleFgAgain.getLifecycle()).getCurrentState().compareTo(Lifecycle.State.CREATED) > 0) {
                        ((PagerHeaderBinding) singleFgAgain.getViewBinding()).viewPager.setCurrentItem(0, false);
                    }
                }
                break;
            }
            case 1: {
                // to single
                final View contentView = fragment.contentView;
                if (contentView instanceof ViewGroup) {
                    ((ViewGroup) contentView).removeAllViews();
                    final ImageView singleIcon = fragment.singleIcon;
                    if (singleIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("singleIcon");
                        throw null;
                    }
                    ((ViewGroup) contentView).addView(singleIcon);
                }
                // Mirrors the camera case: hide the camera with "toSingle", then show the
                // single-photo fragment with "fromCamera".
                if (from >= 0) {
                    final CameraFragment cameraFg = fragment.cameraFg;
                    if (cameraFg == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraFg");
                        throw null;
                    }
                    cameraFg.hide("toSingle");
                    final SinglePhotoFragment singleFg = fragment.singleFg;
                    if (singleFg == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("singleFg");
                        throw null;
                    }
                    singleFg.show("fromCamera");
                }
                break;
            }
        }
        ((PagerFrameBinding) fragment.getViewBinding()).pager.post(() -> {
            // Posted to the pager's message queue, so pending navigation runs after this callback
            // and the fragment swaps above have finished, for every position.
            HomeFragment.handlePendingGoto(fragment);
        });

    }
}
