/*
 * Click callback for the camera top view. On each click it posts the pair (0, true) to the home
 * view model's countResult, and skips silently if the view model or the live data is absent.
 * postValue hands the value to the main thread, so the click can arrive on any thread.
 */
package app.home.pager;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.pelrotia.tietie.main.home.HomeFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CameraTopClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final /* synthetic */ HomeFragment fragment;

    public CameraTopClickHandler(HomeFragment fragment1) {
        super(1);
        fragment = fragment1;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        final HomeViewModel vm = fragment.homeViewModel;
        if (vm != null) {
            MutableLiveData<Pair<Integer, Boolean>> result = vm.countResult;
            if (result != null)
                result.postValue(new Pair(0, true));
        }
        return Unit.INSTANCE;
    }
}
