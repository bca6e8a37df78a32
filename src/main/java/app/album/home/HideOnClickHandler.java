/*
 * Kotlin one-argument function that ignores its argument and posts false to the fragment's view
 * model loadingState; if the view model or loadingState is null it does nothing.
 */
package app.album.home;

import androidx.lifecycle.MutableLiveData;

import com.pelrotia.tietie.albumpublish.AlbumDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HideOnClickHandler extends Lambda implements Function1 {
	public final AlbumDetailFragment fragment;

	@Override
	public Object invoke(Object it) {
		AlbumViewModel viewModel = fragment.uiModel;
		MutableLiveData<Boolean> loadingState;
		if (viewModel != null) {
			loadingState = viewModel.loadingState;
			if (loadingState != null) {
				loadingState.postValue(false);
			}
		}
		return Unit.INSTANCE;
	}

	public HideOnClickHandler(AlbumDetailFragment fragment) {
		// The arity 1 tells the Kotlin Lambda base that invoke takes one parameter.
		super(1);
		this.fragment = fragment;
	}
}
