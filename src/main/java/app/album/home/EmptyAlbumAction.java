/*
 * Callback taking an ApiException; it does nothing with the exception beyond a null check and
 * posts a placeholder album to the view model's albumData.
 */
package app.album.home;

import androidx.lifecycle.MutableLiveData;

import app.di.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyAlbumAction extends Lambda implements Function1 {

    public final AlbumViewModel viewModel;

    public EmptyAlbumAction(AlbumViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((ApiException) p1, "it");
        AlbumViewModel owner = viewModel;
        MutableLiveData mutableLiveData = owner.albumData;
        // createAlbum with two empty strings yields an album with an empty name and type, zero
        // counts and an empty list.
        mutableLiveData.postValue(owner.createAlbum("", ""));
        return Unit.INSTANCE;
    }
}
