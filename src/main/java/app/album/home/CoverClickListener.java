/*
 * Handles taps on a photo cell in the album detail screen. Only a tap on the cover image reacts:
 * it marks the fragment's view model as successful and posts a ShowCropEvent on the default
 * EventBus with the album id and the tapped photo's data.
 */
package app.album.home;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.feed.event.ShowCropEvent;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.click.ViewClickListener;
import app.util2.CommonKt;

import com.pelrotia.tietie.albumpublish.AlbumDetailFragment;
import com.pelrotia.tietie.view.RoundCornerImageView;

import kotlin.jvm.internal.Intrinsics;

public final class CoverClickListener extends ViewClickListener {

    public final AlbumDetailFragment fragment;

    /**
     * The fragment is kept so its uiModel, which may be null, is read at click time.
     */
    public CoverClickListener(AlbumDetailFragment fragment, Class<PhotoItemModel.ViewHolder> viewHolderClass) {
        super(viewHolderClass);
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, ModelViewHolder viewHolder, int position, BaseModel rawModel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(rawModel, "rawModel");
        PhotoItemModel.ViewHolder holder = (PhotoItemModel.ViewHolder) viewHolder;
        // Taps on any other view in the cell are ignored.
        if (Intrinsics.areEqual(view, holder.viewbinding.cover)) {
            PhotoItemModel model = (PhotoItemModel) rawModel;
            AlbumViewModel viewModel = this.fragment.uiModel;
            // postValue may be called off the main thread; observers receive the value later on
            // the main thread.
            MutableLiveData<Boolean> mutableLiveData = viewModel == null ? null : viewModel.successState;
            if (mutableLiveData != null) {
                mutableLiveData.postValue(Boolean.TRUE);
            }
            AlbumViewModel uiModel = this.fragment.uiModel;
            EventBus defEventBus = EventBus.getDefault();
            Integer albumId = uiModel == null ? null : uiModel.albumId;
            // The possibly null album id goes through CommonKt.unboxIntOrDefault before the event
            // is built, so the event is posted even when the view model is missing.
            defEventBus.post(new ShowCropEvent(CommonKt.unboxIntOrDefault(albumId, 0, 1), model.data));
        }
    }

    @Override
    public View getClickView(ModelViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        PhotoItemModel.ViewHolder holder = (PhotoItemModel.ViewHolder) viewHolder;
        RoundCornerImageView roundCornerImageView = holder.viewbinding.cover;
        Intrinsics.checkNotNullExpressionValue(roundCornerImageView, "viewHolder.viewbinding.cover");
        return roundCornerImageView;
    }
}
