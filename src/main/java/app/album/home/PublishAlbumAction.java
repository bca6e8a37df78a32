/*
 * Callback taking an ApiException; it republishes the captured album unchanged on albumUpdates and
 * marks its key as no longer loading in loadingStates.
 */
package app.album.home;

import androidx.lifecycle.MutableLiveData;

import app.di.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PublishAlbumAction extends Lambda implements Function1 {

    public final AlbumViewModel viewModel;

    public final AlbumModel model;

    public final String key;

    public PublishAlbumAction(AlbumViewModel viewModel, AlbumModel model, String key) {
        super(1);
        this.viewModel = viewModel;
        this.model = model;
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((ApiException) p1, "it");
        AlbumViewModel owner = viewModel;
        MutableLiveData mutableLiveData = owner.albumUpdates;
        // Unlike ResetAlbumAction, this posts the original object rather than a copy, so observers
        // see the same instance the caller holds, with its current remain.
        mutableLiveData.postValue(model);
        owner.loadingStates.put(this.key, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
