/*
 * One-argument callback that handles an upload ApiException by printing its stack trace and
 * posting a failed outcome, false with no result, to the owning view model's result live data.
 */
package app.chat.sendpic;

import app.di.ApiException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UploadFailureHandler extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public final SendPicViewModel viewModel;

    public UploadFailureHandler(SendPicViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.printStackTrace();
        // postValue is used rather than setValue, so this can run off the main thread; observers
        // receive the value on the main thread.
        this.viewModel.resultLiveData.postValue(new Pair<>(Boolean.FALSE, null));
        return Unit.INSTANCE;
    }
}
