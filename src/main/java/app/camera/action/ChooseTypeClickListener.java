/*
 * Opens the visibility chooser when the camera view model's cameraSize is 1 or 3, then logs a
 * choose_type_clk event. The chooser arguments come from shared state: a picker type from whether
 * the mode is 1, a flag and text from the current visibility option, and a flag for whether the
 * embedded single-camera fragment has crop active.
 */
package app.camera.action;

import kotlin.ResultKt;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.LiveData;

import app.util2.EventTracker;
import app.visibility.NoVisibleOption;
import app.visibility.PartialFriendsOption;
import app.visibility.SchoolStatus;
import app.visibility.VisibleHelper;
import app.visibility.VisibleOptions;

import com.pelrotia.tietie.camera.CameraFragment;
import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChooseTypeClickListener extends Lambda<Unit> implements Function1<View, Unit> {
 public final CameraFragment fragment;
 public ChooseTypeClickListener(CameraFragment fragment) {super(1); this.fragment = fragment;}
 @Override
 public Unit invoke(View view) {
  Intrinsics.checkNotNullParameter(view, "it");
  CameraViewModel cameraViewModel = fragment.cameraViewModel;
  LiveData cameraSize;
  Integer num;
  if (cameraViewModel != null && (cameraSize = cameraViewModel.cameraSize) != null) {
   num = (Integer) cameraSize.getValue();
  } else {
   num = null;
  }
  SingleCameraFragment.getModeVideo();
  boolean matched;
  // Mode 1 matches directly; otherwise only 3 matches. A null value or any other value, such as 0,
  // skips both the chooser and the event.
  if (num == null || num.intValue() != 1) {
   SingleCameraFragment.getModeText();
   matched = num != null && num.intValue() == 3;
  } else {
   matched = true;
  }

  if (matched) {
    CameraViewModel cameraViewModel2 = fragment.cameraViewModel;
    LiveData cameraSize2;
    boolean isVideo;
    if (cameraViewModel2 != null && (cameraSize2 = cameraViewModel2.cameraSize) != null) {
     isVideo = Intrinsics.areEqual(cameraSize2.getValue(), 1);
    } else {
     isVideo = false;
    }
    // The picker type is 1 for mode 1 and 2 for mode 3; for example, a cameraSize of 3 gives 2.
    final int picVideoPicker = isVideo ? 1 : 2;
    VisibleOptions visibleOptions = fragment.publishViewModel;
    LiveData options;
    SchoolStatus schoolStatus;
    if (visibleOptions != null && (options = visibleOptions.getOptions()) != null) {
     schoolStatus = (SchoolStatus) options.getValue();
    } else {
     schoolStatus = null;
    }
    // The chooser gets "1" only when the no-visible option is selected. It gets the
    // partial-friends default text only when partial friends is selected. A missing option gives
    // "0" and an empty string.
    final String oso = (schoolStatus instanceof NoVisibleOption) ? "1" : "0";
    String partialFriendOptionText = (schoolStatus instanceof PartialFriendsOption) ? PartialFriendsOption.defaultText : "";
    SingleCameraFragment singleCameraFragment = fragment.singleCameraFragment;
    // "1" marks an active crop in the single-camera fragment; a missing fragment counts as "0".
    final String css = (singleCameraFragment == null || !singleCameraFragment.cropActive) ? "0" : "1";
    Context context = fragment.getContext();
    if (context != null) {
     // The chooser opens only while the fragment has a context, but the click event below is
     // logged either way.
     VisibleHelper.openVisibleLua$default(VisibleHelper.INSTANCE, context, picVideoPicker, css, oso, partialFriendOptionText, null, 32);
    }
    Intrinsics.checkNotNullParameter("choose_type_clk", "type");

    try {
          // A tracking failure is caught and wrapped, so the tap still returns normally.
          EventTracker.track(EventTracker.instance, "choose_type_clk", null, false, 4);
       } catch (Throwable th) {
          ResultKt.createFailure(th);
       }
  }
  return Unit.INSTANCE;
 }

}
