/*
 * Holds a FeedRepository that is built on the first access of photoRepository, and a
 * selectedPhotos LiveData that has no value until a list is set or posted.
 */
package app.album3;

import app.album.select.FeedRepository;
import app.base.BaseViewModel;

import com.pelrotia.tietie.album.PhotoModel;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class PhotoPickViewModel extends BaseViewModel {

    public final Lazy<FeedRepository> photoRepository = kotlin.LazyKt.lazy(new Function0<FeedRepository>() {
        @Override
        public FeedRepository invoke() {
            return new FeedRepository();
        }
    });

    public final MutableLiveData<List<PhotoModel>> selectedPhotos = new MutableLiveData<>();
}
