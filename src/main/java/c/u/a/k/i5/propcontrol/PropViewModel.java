/*
 * Holds shared prop state as live data: select and unselect events each carry a prop id and a
 * boolean inside a ValueHolder, next to live data for a selected and a pending prop model.
 */
package c.u.a.k.i5.propcontrol;

import app.base.BaseViewModel;
import app.feed.event.ValueHolder;

import com.pelrotia.tietie.camera.prop.PropModel;

import kotlin.Pair;

import androidx.lifecycle.MutableLiveData;

public final class PropViewModel extends BaseViewModel {
    public final MutableLiveData<ValueHolder<Pair<String, Boolean>>> selectEvent = new MutableLiveData<>();
    public final MutableLiveData<ValueHolder<Pair<String, Boolean>>> unselectEvent = new MutableLiveData<>();
    public final MutableLiveData<PropModel> selectedProp = new MutableLiveData<>();
    public final MutableLiveData<PropModel> pendingProp = new MutableLiveData<>();
}
