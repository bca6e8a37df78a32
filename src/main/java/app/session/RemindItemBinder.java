/*
 * Makes the remind view of a session row clickable and sends at most one remind per session while
 * the local flag stays set. On a click, it reads the remind of the item's single-chat session.
 * Only if that remind exists and is not yet marked locally does it set the local flag and launch
 * the remind request through the list view model. The request is launched with a
 * RemindContinuation for the item and a SessionUpdateLambda, which posts the item with false to
 * removeResultData.
 */
package app.session;

import android.view.View;

import app.base.BaseViewModel;
import app.session.model.SingleChatSession;
import app.chat.sessionitem.SessionItem;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickBinder;

import com.pelrotia.tietie.friend.SessionRemind;
import com.pelrotia.tietie.session.SessionListFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RemindItemBinder extends ClickBinder {

    public final SessionListFragment fragment;

    @Override
    public List getClickViews(ModelViewHolder modelViewHolder) {
        SessionItem.ViewHolder viewHolder = (SessionItem.ViewHolder) modelViewHolder;
        // Only the remind view is registered, so onItemClick only ever sees clicks from it.
        return kotlin.collections.CollectionsKt.listOf(viewHolder.binding.remindView);
    }

    @Override
    public void onItemClick(View view, ModelViewHolder modelViewHolder, int i, BaseModel rawModel) {
        SessionItem.ViewHolder viewHolder = (SessionItem.ViewHolder) modelViewHolder;
        if (Intrinsics.areEqual(view, viewHolder.binding.remindView)) {
            // Any model that is not a SessionItem ends here with no action.
            SessionItem sessionItem = rawModel instanceof SessionItem ? (SessionItem) rawModel : null;
            SessionRemind sessionRemind = null;
            if (sessionItem != null) {
                SingleChatSession singleChatSession = sessionItem.session;
                if (singleChatSession != null) {
                    sessionRemind = singleChatSession.remind;
                }
                // A null session leaves sessionRemind null, so both a missing session and a
                // missing remind skip the request. The local flag is what stops repeated taps from
                // sending again.
                if (sessionRemind != null && !sessionRemind.getLocalHasRemind()) {
                    SessionRemind sessionRemind2 = sessionItem.session.remind;
                    if (sessionRemind2 != null) {
                        // The flag is set before the request is launched, so a second tap that
                        // arrives while the request is still running is already ignored.
                        sessionRemind2.setLocalHasRemind(true);
                    }
                    SessionListViewModel sessionViewModel = this.fragment.getSessionViewModel();
                    sessionViewModel.launchApiWithOptions(false, new RemindContinuation(sessionViewModel, sessionItem, "im"), new SessionUpdateLambda(sessionViewModel, sessionItem), false);
                }
            }
        }
    }

    public RemindItemBinder(SessionListFragment sessionListFragment, Class<SessionItem.ViewHolder> cls) {
        super(cls);
        this.fragment = sessionListFragment;
    }
}
