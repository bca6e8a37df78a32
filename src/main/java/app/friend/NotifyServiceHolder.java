package app.friend;

import kotlin.Lazy;

public final class NotifyServiceHolder {

    /**
     * Each holder has its own Lazy, so two holders never share a FriendRepository.
     */
    public final Lazy serviceHolder = com.xiaomi.push.service.o_2.a.e0(NotifyServiceFactory.INSTANCE);
}
