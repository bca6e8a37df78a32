/*
 * Callback taking an ApiException; it posts a HolidaysModel with an empty list to the view model's
 * holidaysData, so observers receive an empty holiday list rather than no update.
 */
package app.album.home;

import androidx.lifecycle.MutableLiveData;

import app.di.ApiException;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyHolidaysAction extends Lambda implements Function1 {

    public final AlbumViewModel viewModel;

    public EmptyHolidaysAction(AlbumViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((ApiException) p1, "it");
        AlbumViewModel owner = viewModel;
        MutableLiveData mutableLiveData = owner.holidaysData;
        // A new mutable list is built on each call, so models posted by separate calls never share
        // a list.
        List emptyList = new ArrayList();
        mutableLiveData.postValue(new HolidaysModel(emptyList));
        return Unit.INSTANCE;
    }
}
