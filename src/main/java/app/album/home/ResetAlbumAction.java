/*
 * Callback taking an ApiException; it posts a copy of the captured album with remain forced to 0
 * on albumUpdates, then marks the album's key as not loading in loadingStates.
 */
package app.album.home;

import androidx.lifecycle.MutableLiveData;

import app.di.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetAlbumAction extends Lambda implements Function1 {

    public final AlbumViewModel viewModel;

    public final AlbumModel model;

    public final String key;

    public ResetAlbumAction(AlbumViewModel viewModel, AlbumModel model, String key) {
        super(1);
        this.viewModel = viewModel;
        this.model = model;
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((ApiException) p1, "it");
        AlbumViewModel owner = viewModel;
        // The copy has its own list and remain, so zeroing remain does not change the model that
        // other code still holds.
        AlbumModel cache = model.copy();
        cache.remain = 0;
        MutableLiveData mutableLiveData = owner.albumUpdates;
        mutableLiveData.postValue(cache);
        owner.loadingStates.put(this.key, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
