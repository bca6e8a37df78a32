/*
 * Handles taps on a photo cover in the local album grid. It closes the activity and posts a
 * ShowCropEvent on the default EventBus, carrying a number converted from the view model's albumId
 * and the tapped photo's LocalPhotoModel, for whichever subscriber handles it.
 */
package app.album.home;

import android.view.View;

import androidx.annotation.NonNull;

import app.feed.event.ShowCropEvent;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickEventHook;
import app.util2.CommonKt;

import com.pelrotia.tietie.albumpublish.LocalAlbumActivity;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class PhotoCoverClickBinder extends ClickEventHook {
	public final LocalAlbumActivity activity;

	public PhotoCoverClickBinder(
			LocalAlbumActivity activity,
			Class<PhotoItemModel.ViewHolder> viewHolderType
	) {
		super(viewHolderType);
		this.activity = activity;
	}

	@NonNull
	@Override
	public View getClickView(@NonNull ModelViewHolder viewHolder) {
		// The cover is the registered click target, and onClick checks it again before acting.
		return ((PhotoItemModel.ViewHolder) viewHolder).viewbinding.cover;
	}

	@Override
	public void onClick(
			@NonNull View view,
			@NonNull ModelViewHolder viewHolder, int position,
			@NonNull BaseModel rawModel
	) {
		PhotoItemModel.ViewHolder holder = (PhotoItemModel.ViewHolder) viewHolder;
		if (!Intrinsics.areEqual(view, holder.viewbinding.cover)) {
			return;
		}
		PhotoItemModel model = (PhotoItemModel) rawModel;

		// finish() only asks for the close, so the activity's view model is still readable on the
		// following lines.
		activity.finish();
		EventBus eventBus = EventBus.getDefault();
		AlbumViewModel vm = activity.viewModel;
		// albumId goes through CommonKt.toSafeInt with the arguments 0 and 1 to become the event's
		// first value.
		int index = CommonKt.toSafeInt(vm.albumId, 0, 1);
		LocalPhotoModel data = model.data;
		eventBus.post(new ShowCropEvent(index, data));
	}
}
