/*
 * Callback taking an ApiException that ends a load-more request on an AlbumListViewModel: it
 * clears loadingMore, posts a copy of the album with remain set to 0 and writes a debug log line.
 */
package app.album.home;

import androidx.lifecycle.MutableLiveData;

import app.di.ApiException;

import com.galravan.mdlog.MDLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadMoreResultAction extends Lambda implements Function1 {

    public final AlbumListViewModel viewModel;

    public final AlbumModel model;

    public LoadMoreResultAction(AlbumListViewModel viewModel, AlbumModel model) {
        super(1);
        this.viewModel = viewModel;
        this.model = model;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((ApiException) p1, "it");
        AlbumListViewModel owner = viewModel;
        owner.loadingMore = false;
        // Working on a copy keeps the captured model's remain and list unchanged for any other
        // code that holds it.
        AlbumModel cache = model.copy();
        cache.remain = 0;
        MutableLiveData mutableLiveData = owner.albumListData;
        mutableLiveData.postValue(cache);
        MDLog.d("dfdf", "loadMore result");
        return Unit.INSTANCE;
    }
}
