/*
 * A view model holding the selected visibility choice as observable LiveData, starting from the
 * all-friends option.
 */
package app.visibility;

import app.base.BaseViewModel;


import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class VisibleOptions extends BaseViewModel {

    /**
     * Created on the first getOptions call, so each view model gets its own LiveData seeded with
     * AllFriendsOption.
     */
    public final Lazy optionsLazy = kotlin.LazyKt.lazy(new Function0<MutableLiveData<SchoolStatus>>() {
        @Override
        public MutableLiveData<SchoolStatus> invoke() {
            return new MutableLiveData<>(AllFriendsOption.INSTANCE);
        }
    });

    public final MutableLiveData<SchoolStatus> getOptions() {
        return (MutableLiveData<SchoolStatus>) optionsLazy.getValue();
    }

}
