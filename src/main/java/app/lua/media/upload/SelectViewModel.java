/*
 * View model that publishes selection results to observers through LiveData.
 */
package app.lua.media.upload;

import app.base.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

public final class SelectViewModel extends BaseViewModel {
    public final MutableLiveData<SelectResult> results = new MutableLiveData<>();


}
