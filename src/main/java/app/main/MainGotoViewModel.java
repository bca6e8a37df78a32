/*
 * Exposes a live stream of navigation events for the main page, plus an AllFeedRepository that
 * GotoStateFactory builds the first time stateHolder is read.
 */
package app.main;

import androidx.lifecycle.MutableLiveData;

import app.album.feed2.AllFeedRepository;
import app.base.BaseViewModel;

import kotlin.Lazy;

public final class MainGotoViewModel extends BaseViewModel {

    public final MutableLiveData<MainGoto> gotoEvent = new MutableLiveData<>();

    public final Lazy<AllFeedRepository> stateHolder = kotlin.LazyKt.lazy(GotoStateFactory.INSTANCE);

}
