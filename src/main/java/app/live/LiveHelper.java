/*
 * Static holder for live-feed state shared with LiveCountdownTimer: the running timer, the current
 * LiveFeedModel, the remaining milliseconds, the unlock date and a pending LiveModel.
 * takeLiveModel hands out the pending model and swaps in a default one. isLiveAllowed checks a
 * PhotoModel's owner and feed flags.
 */
package app.live;

import android.os.CountDownTimer;

import app.login.UserKt;
import app.util2.CommonKt;

import com.pelrotia.tietie.album.PhotoModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.pelrotia.tietie.camera.LiveFeedModel;

import kotlin.jvm.internal.Intrinsics;

public final class LiveHelper {
    public static final String TAG = "LiveHelper";

    /**
     * Mask 15 gives source "other" and empty feedId, remoteId and homeTransfer.
     */
    public static LiveModel liveModel = new LiveModel(null, null, null, null, 15);

    public static CountDownTimer timer;

    public static LiveFeedModel liveFeedModel;

    /** The unlock date of the live feed shown now ("" when none), sent with a shot. */
    public static String unlockDate = "";

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 剩余的时间ms毫秒
     */
    public static long remainingMillis = 0L;

    public static final LiveHelper INSTANCE = new LiveHelper();

    /** Seconds left of the current live feed, 0 when there is none. */
    public static long getLiveLeftSeconds() {
        return liveFeedModel == null ? 0L : liveFeedModel.getLeftSeconds();
    }

    public final boolean isLiveAllowed(PhotoModel data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String owner = CommonKt.stringOrDefault(data.getOwner(), null, 1);
        return isLiveAllowedFor(owner, data.isLocalFeed(), data.isLiveFeed(), data.getLiveFeedStatus());
    }

    public final boolean isLiveAllowedFor(String owner, boolean isLocalFeed, int isLiveFeed, int status) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // True only when the owner is not the current user, the feed is not local, isLiveFeed is
        // exactly 1 and status is 0. For example, isLiveFeed 2 gives false.
        return (!Intrinsics.areEqual(owner, UserKt.getUserId())) && !isLocalFeed && isLiveFeed == 1 && status == 0;
    }

    public static LiveModel takeLiveModel() {
        LiveModel temp = liveModel;
        // Because of the reset, a second call with no setLiveModel in between returns a fresh
        // default model, not the earlier one.
        liveModel = new LiveModel(null, null, null, null, 15);
        return temp;
    }

    public static void setLiveModel(LiveModel source) {
        Intrinsics.checkNotNullParameter(source, "source");
        LiveHelper.liveModel = source;
    }
}
