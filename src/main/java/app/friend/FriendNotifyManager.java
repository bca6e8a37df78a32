/*
 * Process-wide holder shared through static fields. notifyQueue collects recommend notices added
 * by NotifyPullHandler, and notifyHolder supplies the service holder used to launch notice jobs.
 */
package app.friend;

import com.pelrotia.tietie.friend.NotifyModel;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class FriendNotifyManager {

    public static final FriendNotifyManager INSTANCE = new FriendNotifyManager();
    /**
     * A concurrent queue, so it can be filled and read from different threads without locking.
     */
    public static final ConcurrentLinkedQueue<NotifyModel> notifyQueue = new ConcurrentLinkedQueue<>();
    public static final NotifyServiceHolder notifyHolder;

    static {
        new ConcurrentLinkedQueue<>();
        notifyHolder = new NotifyServiceHolder();
    }
}
