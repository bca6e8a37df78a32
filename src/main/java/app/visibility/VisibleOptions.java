package app.visibility;

import app.base.BaseViewModel;


import k.o.u_2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class VisibleOptions extends BaseViewModel {

    /**
     * The holder is built on the first read and then kept. It starts out holding AllFriendsOption.
     */
    public final Lazy optionsLazy = kotlin.LazyKt.lazy(new Function0<u_2<SchoolStatus>>() {
        @Override
        public u_2<SchoolStatus> invoke() {
            return new u_2<>(AllFriendsOption.INSTANCE);
        }
    });

    public final u_2<SchoolStatus> getOptions() {
        return (u_2<SchoolStatus>) optionsLazy.getValue();
    }

}
