/*
 * Holds state for a paged album list: a lazily built AlbumRepository, the albumListData stream
 * that LoadMoreResultAction and PublishListAction post to, and the loadingMore flag both of those
 * actions clear.
 */
package app.album.home;

import androidx.lifecycle.MutableLiveData;

import app.album2.AlbumRepository;
import app.base.BaseViewModel;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class AlbumListViewModel extends BaseViewModel {

    public final Lazy<AlbumRepository> cache$delegate = LazyKt.lazy(new Function0<AlbumRepository>() {
        @Override
        public final AlbumRepository invoke() {
            return new AlbumRepository();
        }
    });

    /**
     * Returns the Lazy wrapper itself, not the repository; the repository is built on the first
     * getValue call.
     */
    public final Lazy<AlbumRepository> getCache() {
        return cache$delegate;
    }

    public final MutableLiveData<AlbumModel> albumListData = new MutableLiveData<>();

    public boolean loadingMore;

    public final AlbumModel createAlbum(String albumType, String albumId) {
        return new AlbumModel(albumType, 0, null, albumId, 0, new ArrayList(), 6);
    }
}
