/*
 * Sets up video recording on a long press of the selected prop in the general prop fragment. The
 * press counts as handled only when video recording is enabled, the item's prop is selected and
 * allows video, and the camera is in progress or has no view model. For an unlocked prop it then
 * disables list scrolling and sets hasLoaded. If video permission is granted, it also colors and
 * starts the record ring animation with an argument of 5000 and posts 2 to the prop position live
 * data.
 */
package c.u.a.k.i5.propcontrol;

import android.graphics.Color;
import android.view.View;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.LongClickBinder;
import app.ui.binding.PropRecordBinding;
import app.camera.action.CameraPermissionHelper;
import app.camera.action.CameraViewModel;
import app.camera.prop.PropItem;
import app.camera.prop.PropViewModel2;

import com.pelrotia.tietie.camera.prop.child.GeneralPropFragment;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

public final class GeneralPropTapHandler extends LongClickBinder {

    public final GeneralPropFragment propFragment;

    public GeneralPropTapHandler(GeneralPropFragment propFragment, Class<PropItem.PropViewHolder> itemViewHolderClass) {
        super(itemViewHolderClass);
        this.propFragment = propFragment;
    }

    @Override
    public List<View> getClickViews(ModelViewHolder viewHolder) {
        return java.util.Collections.singletonList(viewHolder.itemView);
    }

    @Override
    public boolean onLongClick(View view, ModelViewHolder viewHolder, int position, BaseModel rawModel) {
        // Any failed condition below falls through to false, reporting the press as not handled.
        boolean enabled = this.propFragment.propState.canRecordVideo;
        boolean permitted = false;
        PropItem item = rawModel instanceof PropItem ? (PropItem) rawModel : null;
        if (enabled && item != null && item.model != null && item.model.isSelect()) {
            CameraViewModel cameraViewModel = this.propFragment.cameraViewModel;
            if ((cameraViewModel == null ? true : cameraViewModel.inProgress) && item.model.allowVideo()) {
                // A locked prop still consumes the press but starts nothing
                if (!item.model.isLock()) {
                    ((PropRecordBinding) this.propFragment.getViewBinding()).propRecycler.setScroll(false);
                    // hasLoaded is set before the permission check, so a refused permission still
                    // leaves scrolling off and the flag set until the reset action runs.
                    this.propFragment.hasLoaded = true;
                    CameraPermissionHelper cameraConfig = this.propFragment.recordConfig;
                    if (cameraConfig != null) {
                        permitted = cameraConfig.ensureVideoPermission();
                    }
                    if (permitted) {
                        ((PropRecordBinding) this.propFragment.getViewBinding()).recordView.setRingColors(Color.parseColor("#FFB1CB"), Color.parseColor("#FFB1CB"));
                        ((PropRecordBinding) this.propFragment.getViewBinding()).recordView.startRingAnimation(5000);
                        PropViewModel2 propViewModel = this.propFragment.propViewModel;
                        if (propViewModel == null) {
                            // These early returns give true, the same result as the fall-through
                            // below; only the position post is skipped.
                            permitted = true;
                            return permitted;
                        }
                        MutableLiveData<Integer> propPositionLive = propViewModel.getPropPositionLive();
                        if (propPositionLive == null) {
                            permitted = true;
                            return permitted;
                        }
                        propPositionLive.postValue(2);
                    }
                }
                // A refused video permission also reports the press as handled.
                return true;
            }
        }
        return false;
    }
}
