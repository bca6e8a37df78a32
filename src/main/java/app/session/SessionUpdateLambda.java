/*
 * One-argument Kotlin function that ignores its argument. When invoked, it posts the pair
 * (sessionItem, false) to the view model's removeResultData.
 */
package app.session;

import app.chat.sessionitem.SessionItem;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SessionUpdateLambda extends Lambda implements Function1 {
    public final SessionListViewModel manager;
    public final SessionItem sessionItem;

    @Override
    public Object invoke(Object obj) {
        this.manager.removeResultData.postValue(new Pair<>(this.sessionItem, false));
        return Unit.INSTANCE;
    }

    public SessionUpdateLambda(SessionListViewModel sessionListViewModel, SessionItem sessionItem) {
        // The 1 is the lambda's arity.
        super(1);
        this.manager = sessionListViewModel;
        this.sessionItem = sessionItem;
    }
}
