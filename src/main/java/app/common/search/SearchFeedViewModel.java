/*
 * BaseViewModel for feed search that holds u_2 fields for the photo list and the remain count,
 * plus its own SearchFeedUseCase created with each instance.
 */
package app.common.search;

import app.base.BaseViewModel;

import com.pelrotia.tietie.album.PhotoModel;

import java.util.List;

import k.o.u_2;

public final class SearchFeedViewModel extends BaseViewModel {
    public final u_2<List<PhotoModel>> photos = new u_2<>();
    public final u_2<Integer> remain = new u_2<>();
    public final SearchFeedUseCase searchFeedUseCase = new SearchFeedUseCase();
}
