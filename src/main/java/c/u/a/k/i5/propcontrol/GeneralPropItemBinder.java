/*
 * Handles taps on prop list items in the general prop fragment, with the whole item view as the
 * click target. A tap on an unselected item first posts its id to the parent view model's unselect
 * event. Then, unless the prop is locked or camera permission is refused, a tap on an already
 * selected item while the camera is in progress either starts a countdown and marks recording for
 * a combine prop, or posts 1 to the prop position live data.
 */
package c.u.a.k.i5.propcontrol;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickEventHook;
import app.camera.action.CameraPermissionHelper;
import app.camera.action.CameraViewModel;
import app.camera.prop.PropItem;
import app.camera.prop.PropViewModel2;
import app.feed.event.ValueHolder;
import app.util2.CommonKt;

import com.pelrotia.tietie.camera.prop.PropModel;
import com.pelrotia.tietie.camera.prop.child.GeneralPropFragment;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

public final class GeneralPropItemBinder extends ClickEventHook {

    public final GeneralPropFragment propFragment;

    public GeneralPropItemBinder(GeneralPropFragment propFragment, Class<PropItem.PropViewHolder> itemViewHolderClass) {
        super(itemViewHolderClass);
        this.propFragment = propFragment;
    }

    @Override
    public List<View> getClickViews(ModelViewHolder viewHolder) {
        return java.util.Collections.singletonList(viewHolder.itemView);
    }

    @Override
    public void onItemClick(View view, ModelViewHolder viewHolder, int position, BaseModel rawModel) {
        PropViewModel parentViewModel;
        MutableLiveData<ValueHolder<Pair<String, Boolean>>> unselectEvent;
        CameraPermissionHelper recordConfig;
        CameraViewModel cameraViewModel;
        LiveData<PropModel> selectedPropLive;
        MutableLiveData<Integer> propPositionLive;
        // Each step redoes the cast; a model that is not a PropItem, or has no prop model, skips
        // the unselect post and the lock check but still reaches the permission check.
        PropItem item = rawModel instanceof PropItem ? (PropItem) rawModel : null;
        // Only unselected props post here, wrapping the prop id and true; there is no return, so
        // the same tap still goes through the permission check below.
        if ((item != null && item.model != null && !item.model.isSelect()) && (parentViewModel = this.propFragment.parentViewModel) != null && (unselectEvent = parentViewModel.unselectEvent) != null) {
            unselectEvent.postValue(new ValueHolder<>(new Pair<String, Boolean>(CommonKt.stringOrDefault(((PropItem) rawModel).model.getId(), null, 1), true)));
        }
        PropItem item2 = rawModel instanceof PropItem ? (PropItem) rawModel : null;
        // Short-circuit order matters: ensureCameraPermission is called only for unlocked props
        // with a permission helper, and any false result ends the tap.
        if ((item2 != null && item2.model != null && item2.model.isLock()) || (recordConfig = this.propFragment.recordConfig) == null || !recordConfig.ensureCameraPermission(null)) {
            return;
        }
        PropItem item3 = rawModel instanceof PropItem ? (PropItem) rawModel : null;
        if ((item3 != null && item3.model != null && item3.model.isSelect()) && (cameraViewModel = this.propFragment.cameraViewModel) != null && cameraViewModel.inProgress) {
            CameraViewModel cameraState = propFragment.cameraViewModel;
            // A null camera view model counts as recording, so the combine branch is skipped and
            // position 1 is posted instead.
            boolean notRecording = cameraState != null && !cameraState.recording;
            PropModel propModel = null;
            if (notRecording) {
                PropViewModel2 propViewModel = propFragment.propViewModel;
                if (propViewModel != null && (selectedPropLive = propViewModel.getSelectedPropLive()) != null) {
                    propModel = selectedPropLive.getValue();
                }
                // areEqual accepts a null type, so a missing selected prop compares false against
                // "combine" and falls through to the position post.
                if (Intrinsics.areEqual(propModel == null ? null : propModel.getType(), "combine")) {
                    GeneralPropFragment generalPropFragment = propFragment;
                    CameraViewModel cameraCountdown = generalPropFragment.cameraViewModel;
                    if (cameraCountdown != null) {
                        // After this branch sets recording to true, a later tap finds notRecording
                        // false, skips the combine branch and posts position 1 instead.
                        cameraCountdown.countdownValue.postValue(1);
                    }
                    CameraViewModel cameraRecording = generalPropFragment.cameraViewModel;
                    if (cameraRecording == null) {
                        return;
                    }
                    cameraRecording.recording = true;
                    return;
                }
            }
            PropViewModel2 propViewModel2 = propFragment.propViewModel;
            if (propViewModel2 == null || (propPositionLive = propViewModel2.getPropPositionLive()) == null) {
                return;
            }
            // Reached for a selected prop when recording is already set, the camera model is gone,
            // or the selected prop is not of the combine type.
            propPositionLive.postValue(1);
        }
    }
}
