/*
 * Error callback passed to the album fetch. When the view model shows the album source, it falls
 * back to the disk cache: it posts the cached list as a refresh and sets cacheLoaded. In every
 * case it clears loading, so the next fetch can start.
 */
package app.album;

import com.pelrotia.tietie.album.PhotoDataV2;

import app.di.ApiException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class AlbumLoadCallback extends Lambda implements Function1 {
    
    public final AlbumViewModel viewModel;

    public AlbumLoadCallback(AlbumViewModel albumViewModel) {
        super(1);
        this.viewModel = albumViewModel;
    }

    @Override
    public Object invoke(Object error) {
        Intrinsics.checkNotNullParameter((ApiException) error, "it");
        if (viewModel.isAlbumSource()) {
            PhotoDataV2 albumCache = AlbumCacheKt.loadCachedAlbum();
            if (albumCache != null) {
                List list = albumCache.getList();
                // AlbumData rejects a null feedList, so a cache without a list posts an empty one.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Mask 2 forces a null extraAction, and isRefresh stays true.
                viewModel.feedListLiveData.postValue(new AlbumData(list, null, true, 2));
                viewModel.cacheLoaded = true;
            }
        }
        viewModel.loading = false;
        return Unit.INSTANCE;
    }
}
