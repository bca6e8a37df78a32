/*
 * Wraps a PullResp as a schedulable refresh unit, caching the latest FeedModel found in it at
 * construction.
 */
package app.widget;

import app.util2.PhotoWidgetUpdater;

import com.pelrotia.tietie.album.FeedModel;
import com.pelrotia.tietie.album.PullResp;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshTask {

    public final PullResp pullResp;

    public final FeedModel feedModel;

    public RefreshTask(PullResp pullResp) {
        Intrinsics.checkNotNullParameter(pullResp, "pullResp");
        this.pullResp = pullResp;
        this.feedModel = PhotoWidgetUpdater.instance.getLatestFeed(pullResp);
    }

    /**
     * Equality and hash use only pullResp, so a new task built from the same response matches the
     * executing one for HashSet removal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof RefreshTask ? Intrinsics.areEqual(((RefreshTask) other).pullResp, this.pullResp) : false;
    }

    @Override
    public int hashCode() {
        return this.pullResp.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("RefreshTask(pullResp=").append(this.pullResp).append(')').toString();
    }

}
