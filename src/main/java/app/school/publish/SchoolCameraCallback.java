/*
 * Camera action listener for SchoolPublishActivity. handleAction stores the fragment's view model
 * on the activity and observes its cameraSize so that group visibility follows it. publishMedia
 * hands files to the activity's CameraViewModel2 under the SCHOOL type and wraps the caller's
 * callback in PublishResultHandler. saveMedia delegates to the activity's publishContent.
 */
package app.school.publish;

import app.camera.action.CameraViewModel;
import app.camera.action.CameraViewModel2;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.camera.CameraOption;
import com.pelrotia.tietie.school.SchoolPublishActivity;
import com.pelrotia.tietie.upload.PublishResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SchoolCameraCallback implements CameraOption.CameraActionListener {
    public final SchoolPublishActivity activity;

    public SchoolCameraCallback(SchoolPublishActivity activity) {
        this.activity = activity;
    }

    /**
     * Static target of the cameraSize observer; the Kotlin check throws on a null count before
     * updateGroupVisibility is called.
     */
    public static final void dispatchCountUpdate(SchoolPublishActivity this$0, Integer count) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(count, "it");
        SchoolPublishActivity.updateGroupVisibility(this$0, count);
    }

    @Override
    public void handleAction(CameraViewModel fragmentViewModel) {
        Intrinsics.checkNotNullParameter(fragmentViewModel, "fragmentViewModel");
        CameraViewModel cameraViewModel = fragmentViewModel;
        // Replaces any previous publishState value.
        this.activity.publishState = cameraViewModel;
        // Each new cameraSize value updates the activity's group visibility.
        cameraViewModel.cameraSize.observe(this.activity, (count) -> {
            dispatchCountUpdate(this.activity, count);
        });
        MDLog.d("testSchoolPublish", "singleCameraVM : " + this.activity.publishState);
    }

    @Override
    public void publishMedia(String path, int releaseType, Map<String, String> originParams, Map<String, String> extraParams, Function2<? super Boolean, ? super PublishResult, Unit> function) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(originParams, "originParams");
        Intrinsics.checkNotNullParameter(extraParams, "extraParams");
        Intrinsics.checkNotNullParameter(function, "function");
        CameraViewModel2 cameraViewModel = this.activity.viewModel;
        // viewModel has to be initialised before publishing; otherwise Kotlin's
        // uninitialized-property exception is thrown and nothing is sent.
        if (cameraViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Passes an empty string in the third position and the fixed type SCHOOL; the result
        // reaches the caller only through PublishResultHandler, after its success handling.
        cameraViewModel.publishFileSync(path, releaseType, "", originParams, "SCHOOL", extraParams, new PublishResultHandler(this.activity, function));
    }

    @Override
    public void saveMedia(String path, int i, Map<String, String> originParams, Map<String, String> extraParams) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(originParams, "originParams");
        Intrinsics.checkNotNullParameter(extraParams, "extraParams");

        // Saving goes through publishContent with the same arguments.
        SchoolPublishActivity.publishContent(this.activity, path, i, originParams, extraParams);
    }
}
