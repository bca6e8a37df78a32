/*
 * Handles taps on the second text of a title row in the local album list and ignores clicks from
 * any other view. It searches the view model's current album, then its holiday albums, then its
 * album updates for one whose albumType matches the tapped title, and builds an empty AlbumModel
 * when none matches. It then stores the tapped title as the view model's currentTitle and posts
 * true to loadingState.
 */
package app.album.home;

import android.view.View;

import androidx.annotation.NonNull;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickEventHook;

import com.pelrotia.tietie.albumpublish.LocalAlbumActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumTypeItemBinder extends ClickEventHook {

	/**
	 * Supplies the view model that each click reads and updates.
	 */
	public final LocalAlbumActivity activity;

	public AlbumTypeItemBinder(
			LocalAlbumActivity activity,
			Class<TitleItemModel.TitleViewHolder> viewHolderType
	) {
		super(viewHolderType);
		this.activity = activity;
	}

	@NonNull
	@Override
	public View getClickView(@NonNull ModelViewHolder viewHolder) {
		// The hook is registered on this view, so clicks reach onClick only from the title's
		// second text.
		return ((TitleItemModel.TitleViewHolder) viewHolder).viewBinding.secondText;
	}

	@Override
	public void onClick(
			@NonNull View view, @NonNull ModelViewHolder viewHolder, int position,
			@NonNull BaseModel rawModel
	) {
		TitleItemModel.TitleViewHolder holder = (TitleItemModel.TitleViewHolder) viewHolder;
		// Checking identity again stops another view on the same holder from running the lookup.
		if (!Intrinsics.areEqual(view, holder.viewBinding.secondText)) {
			return;
		}
		TitleModel titleModel = ((TitleItemModel) rawModel).model;
		AlbumViewModel vm = activity.viewModel;
		String albumType = titleModel.albumType;
		Iterable<AlbumModel> iterable;
		AlbumModel target;
		// Look for the album of this type: current album, then the holiday albums, then the updates
		if (Intrinsics.areEqual(vm.albumData.getValue() == null ? null : vm.albumData.getValue().albumType, albumType))
			target = vm.albumData.getValue();
		else {
			// A null holiday value or list becomes an empty list, so the loop finds nothing
			// instead of failing.
			iterable = vm.holidaysData.getValue() == null ? null : vm.holidaysData.getValue().list;
			if (iterable == null) iterable = new ArrayList<>();
			target = null;
			for (AlbumModel it : iterable) {
				if (Intrinsics.areEqual(it.albumType, albumType)) {
					target = it;
					break;
				}
			}
			if (target == null) {
				// The album updates entry counts only when its albumType equals the title's;
				// otherwise target goes back to null.
				target = vm.albumUpdates.getValue();
				if (!Intrinsics.areEqual(
						target == null ? null : target.albumType,
						albumType))
					target = null;
			}
		}
		if (target == null) {
			target = new AlbumModel(
					titleModel.name, 0,
					"",
					titleModel.albumType, 0,
					new ArrayList<>());
		}

		vm = activity.viewModel;
		// postValue delivers on the main thread later, so currentTitle is already set when a
		// loadingState observer runs.
		vm.currentTitle = titleModel;
		vm.loadingState.postValue(true);
	}
}
