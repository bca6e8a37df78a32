/*
 * Error callback for GroupShowViewModel.addGroupMembers. Given an ApiException, it posts a failed
 * GroupShowResult, wrapped in a ValueHolder, to the view model's result LiveData.
 */
package app.friend.group;

import app.di.ApiException;
import app.feed.event.ValueHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultPoster extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public final GroupShowViewModel viewModel;
    public ResultPoster(final GroupShowViewModel viewModel) {
        // An arity of 1 matches the single ApiException argument of Function1.
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(final ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // postValue hands the value over to the main thread, so this callback may run on a
        // background thread.
        this.viewModel.getResult().postValue(new ValueHolder<>(new GroupShowResult(false, it)));
        return Unit.INSTANCE;
    }
}
