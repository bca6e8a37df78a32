/*
 * Connects a CameraFragment to its camera view model and forwards media actions to it.
 * handleAction first stores the view model and its prop view model on the fragment. It then
 * observes the prop wrapper state on the single-camera child's view lifecycle and finally starts
 * the fragment's camera-state observation. Each time that state says props are shown, the home
 * loading and refreshing flags are cleared, the top and bottom bars are hidden, and the activity
 * props entry is updated. publishMedia and saveMedia both go through the fragment's publishMedia,
 * differing only in the boolean and callback they pass.
 */
package app.camera.action;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.camera.prop.PropShowState;
import app.camera.prop.PropViewModel2;
import app.home.pager.HomeViewModel;
import app.ui.binding.SvgaPanelBinding;

import com.pelrotia.tietie.camera.CameraFragment;
import com.pelrotia.tietie.camera.CameraOption;
import com.pelrotia.tietie.upload.PublishResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CameraViewModelBinder implements CameraOption.CameraActionListener {

    public final CameraFragment fragment;

    public CameraViewModelBinder(CameraFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on each prop state emission. A state with isShow false leaves the layout untouched, so
     * nothing here brings the bars back.
     */
    public static final void onViewModelState(final CameraFragment this_, PropShowState it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        if (it.isShow) {
            // The home view model and its LiveData may be absent, so each step is null-checked.
            // postValue is used because it can be called from any thread.
            HomeViewModel homeViewModel = this_.homeSharedViewModel;
            if (homeViewModel != null) {
                MutableLiveData<Boolean> mutableLiveData = homeViewModel.loading;
                if (mutableLiveData != null) {
                    mutableLiveData.postValue(false);
                }
            }
            ((SvgaPanelBinding) this_.getViewBinding()).topLayout.setVisibility(View.INVISIBLE);
            ((SvgaPanelBinding) this_.getViewBinding()).layoutBottom.setVisibility(View.GONE);
            HomeViewModel homeViewModel2 = this_.homeSharedViewModel;
            if (homeViewModel2 != null) {
                MutableLiveData<Boolean> mutableLiveData2 = homeViewModel2.refreshing;
                if (mutableLiveData2 != null) {
                    mutableLiveData2.postValue(false);
                }
            }
            this_.updateActivityPropsEntry();
        }
    }

    @Override
    public void handleAction(CameraViewModel cameraViewModel) {
        Intrinsics.checkNotNullParameter(cameraViewModel, "fragmentViewModel");
        String picFrom = "COMMON";
        Intrinsics.checkNotNullParameter(picFrom, "source");
        // The title is set to the fixed COMMON source before the fragment takes this view model.
        cameraViewModel.titleText.postValue("COMMON");
        // Both fields must be set before the observer below, which reads propViewModel back from
        // the fragment.
        this.fragment.cameraViewModel = cameraViewModel;
        this.fragment.propViewModel = cameraViewModel.propViewModel;

        // Any exception from getting the child's view lifecycle owner or from observing is caught,
        // so observeCameraState below still runs.
        try {
            Fragment singleCameraFragment = this.fragment.singleCameraFragment;
            if (singleCameraFragment != null) {
                // Observation is skipped when the child is missing or not added.
                Fragment fragment = singleCameraFragment.isAdded() ? singleCameraFragment : null;
                if (fragment != null) {
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    if (viewLifecycleOwner != null) {
                        CameraFragment this_ = this.fragment;
                        PropViewModel2 propViewModel2 = this_.propViewModel;
                        if (propViewModel2 != null) {
                            LiveData<PropShowState> liveData = propViewModel2.wrapperStateLive;
                            if (liveData != null) {
                                // The observer is bound to the child's view lifecycle, so it stops
                                // receiving states once that view is destroyed.
                                liveData.observe(viewLifecycleOwner, (Observer<? super PropShowState>) it -> onViewModelState(this_, it));
                            }
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }

        // Camera-state observation starts after the prop observer is set up, and runs whether or
        // not that setup succeeded.
        this.fragment.observeCameraState();
    }

    /**
     * Passes true and the caller's callback to the fragment; the callback receives a success flag
     * and a PublishResult.
     */
    @Override
    public void publishMedia(String path, int type, Map<String, String> originParams, Map<String, String> ext,
            Function2<? super Boolean, ? super PublishResult, Unit> callback) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(originParams, "originParams");
        Intrinsics.checkNotNullParameter(ext, "extraParams");
        Intrinsics.checkNotNullParameter(callback, "function");
        this.fragment.publishMedia(path, type, originParams, true, callback);
    }

    /**
     * Same path as publishMedia, but with false and no callback, so no result is reported back to
     * the caller.
     */
    @Override
    public void saveMedia(String path, int type, Map<String, String> originParams, Map<String, String> ext) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(originParams, "originParams");
        Intrinsics.checkNotNullParameter(ext, "extraParams");
        this.fragment.publishMedia(path, type, originParams, false, null);
    }
}
