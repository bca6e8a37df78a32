/*
 * Responds to a toggle tap only when the camera view model's cameraSize is 0, posting the pair (1,
 * true) to the home view model's countResult. A missing view model or LiveData, or any other mode
 * value, makes the tap do nothing.
 */
package app.camera.action;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.home.pager.HomeViewModel;

import com.pelrotia.tietie.camera.CameraFragment;
import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToggleClickListener extends Lambda<Unit> implements Function1<View, Unit> {
 public final CameraFragment fragment;
 public ToggleClickListener(CameraFragment fragment) {super(1); this.fragment = fragment;}
 @Override
 public Unit invoke(View view) {
  Intrinsics.checkNotNullParameter(view, "it");
  CameraViewModel cameraViewModel = fragment.cameraViewModel;
  boolean isPhotoMode = false;
  if (cameraViewModel != null) {
   LiveData cameraSize = cameraViewModel.cameraSize;
   if (cameraSize != null) {
    Object value = cameraSize.getValue();
    SingleCameraFragment.getModePhoto();
    // areEqual with a boxed 0 is false for a null value, so an unset cameraSize also counts as not
    // mode 0.
    isPhotoMode = Intrinsics.areEqual(value, 0);
   }
  }
  if (!isPhotoMode) {
   return Unit.INSTANCE;
  }
  HomeViewModel homeSharedViewModel = fragment.homeSharedViewModel;
  if (homeSharedViewModel != null) {
   MutableLiveData<Pair<Integer, Boolean>> mutableLiveData = homeSharedViewModel.countResult;
   if (mutableLiveData != null) {
    // postValue hands the pair to the main thread, so it reaches observers later rather than
    // during this call.
    mutableLiveData.postValue(new Pair<>(1, Boolean.TRUE));
   }
  }
  return Unit.INSTANCE;
 }
}
