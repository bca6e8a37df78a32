/*
 * Holds the album screen's state: a lazily created AlbumRepository, live data for the album, the
 * holiday albums, per-album updates and loading and success flags, plus a map of per-key loading
 * states. Action classes post into these streams. onCleared closes the cursors of every loader the
 * repository's provider exposes and logs any failure.
 */
package app.album.home;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.album.loader.AbstractAlbumLoader;
import app.album2.AlbumProvider;
import app.album2.AlbumRepository;
import app.base.BaseViewModel;
import app.hotfix.core.BusinessLogger;
import app.stats.event.EventParams;
import app.log.upload.MulogHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class AlbumViewModel extends BaseViewModel {

    public final Lazy cache$delegate = LazyKt.lazy(new Function0<AlbumRepository>() {
        @Override
        public final AlbumRepository invoke() {
            return new AlbumRepository();
        }
    });

    /**
     * Insertion-ordered map from an album key to whether that album is loading; PublishAlbumAction
     * and ResetAlbumAction set their key to false.
     */
    public final Map<String, Boolean> loadingStates = new LinkedHashMap<>();

    public final MutableLiveData<AlbumModel> albumData = new MutableLiveData<>();

    public final MutableLiveData<HolidaysModel> holidaysData = new MutableLiveData<>();

    public final MutableLiveData<AlbumModel> albumUpdates = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> successState = new MutableLiveData<>();

    public Integer albumId;

    public boolean hasMore;

    public TitleModel currentTitle;

    public final AlbumRepository getCache() {
        // Kotlin's lazy builds the repository on the first call and returns the same instance
        // afterwards.
        return (AlbumRepository)this.cache$delegate.getValue();
    }

    // Closes the cursors of all album loaders and reports a failure to the business log.
    @Override
    protected void onCleared() {
        // Calling getCache here creates the repository if it was not built yet; a null provider
        // means nothing is closed.
        AlbumRepository repository = getCache();
        Throwable cause = null;
        // One try wraps the whole loop, so a loader whose closeCursor throws stops the remaining
        // loaders from being closed.
        try {
            AlbumProvider source = repository.getProvider();
            if (source != null) {
                for (Map.Entry<String, AbstractAlbumLoader> entry : source.getSources().entrySet()) {
                    String albumType = entry.getKey();
                    entry.getValue().closeCursor();
                }
            }
        } catch (Throwable v) {
            cause = v;
        }
        if (cause != null) {
            BusinessLogger logger = MulogHelper.getBusinessWithRealtime("tietie-basic");
            logger.secondLevel = "album_clear";
            logger.thirdLevel = "clear fail";
            logger.addParams(EventParams.ofMessage(cause.getMessage()));
            logger.addParams(new EventParams("stackTrace", Log.getStackTraceString(cause)));
            logger.commit();
        }
    }

    public final AlbumModel createAlbum(String albumType, String albumId) {
        // The first argument becomes the model's name and the second its albumType; mask 6 leaves
        // totalCount and remain at 0, timeStr empty and the list new.
        return new AlbumModel(albumType, 0, null, albumId, 0, new ArrayList(), 6);
    }
}
