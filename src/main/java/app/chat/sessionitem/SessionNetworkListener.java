package app.chat.sessionitem;

import app.friend.ContactHelper;

/**
 * After the contacts were read and uploaded, asks again for the recommendations, which now come
 * from the contacts.
 */
public final class SessionNetworkListener implements ContactHelper.ContactCallback {
    public final RecommendSessionItem item;

    public SessionNetworkListener(RecommendSessionItem item) {
        this.item = item;
    }

    @Override
    public void onResult(boolean isFinished) {
        item.friendViewModel.requestRecommend(true, true, "imSessionList");
    }
}
