/*
 * Callback taking an ApiException; it clears the list view model's loadingMore flag and posts the
 * captured album itself to albumListData.
 */
package app.album.home;

import androidx.lifecycle.MutableLiveData;

import app.di.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PublishListAction extends Lambda implements Function1 {

    public final AlbumListViewModel viewModel;

    public final AlbumModel model;

    public PublishListAction(AlbumListViewModel viewModel, AlbumModel model) {
        super(1);
        this.viewModel = viewModel;
        this.model = model;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((ApiException) p1, "it");
        AlbumListViewModel owner = viewModel;
        owner.loadingMore = false;
        MutableLiveData mutableLiveData = owner.albumListData;
        // Unlike LoadMoreResultAction, no copy is made here, so remain and the list reach
        // observers exactly as they are in the shared model.
        mutableLiveData.postValue(model);
        return Unit.INSTANCE;
    }
}
