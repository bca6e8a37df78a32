/*
 * While the session list fragment is visible, each scroll event asks its recommend item, if one
 * exists, to log which recommendations are now visible.
 */
package app.session;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.sessionitem.RecommendSessionItem;

import com.pelrotia.tietie.session.SessionListFragment;

public final class SessionScrollListener extends RecyclerView.OnScrollListener {

    public final SessionListFragment fragment;

    public SessionScrollListener(SessionListFragment sessionListFragment) {
        this.fragment = sessionListFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolls while the fragment is hidden log nothing, so those recommendations are not
        // counted.
        if (this.fragment.getVisible()) {
            RecommendSessionItem recommendItem = this.fragment.recommendItem;
            if (recommendItem != null) {
                recommendItem.logVisibleRecommends();
            }
        }
    }
}
