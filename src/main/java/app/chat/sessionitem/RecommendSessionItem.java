/*
 * A session-list row that shows a card of friend recommendations in a nested RecyclerView. The
 * constructor builds the item list once from the session's recommend model, optionally putting a
 * contacts entry first. bind pushes that list into the holder's adapter and keeps the holder until
 * unbind, so removeRecommend and logVisibleRecommends touch views only while a holder is bound.
 * removeRecommend keeps the session model, the local list and the adapter in step, and clears the
 * view model's pending session once the list is empty. The close icon launches a refuse-all job
 * and posts a hide event.
 */
package app.chat.sessionitem;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RecyclerCardBinding;
import app.friend.ContactHelper;
import app.friend.FriendViewModel;
import app.friend.RecommendRefuseCoroutine;
import app.friend.recommend.RecommendItemModel;
import app.session.SessionListViewModel;
import app.session.model.RecommendListSession;
import app.list.BaseModel;
import app.list.ChatAdapter;
import app.list.ChatAdapter2;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.friend.NewFriendRespV2;
import com.pelrotia.tietie.friend.RecommendModelV2;
import com.pelrotia.tietie.friend.UserTypeResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendSessionItem extends BaseSessionItem<RecommendSessionItem.RecommendViewHolder> {

    /**
     * Set in bind and reset to null in unbind; a null value means no view is currently showing
     * this card.
     */
    public RecommendViewHolder holder;

    public final RecommendListSession session;

    public final ContactHelper contactHelper;

    public final FriendViewModel friendViewModel;

    public final SessionListViewModel sessionViewModel;

    /**
     * The models shown in the nested list. They are built in the constructor, passed to the
     * adapter on every bind, and shrunk by removeRecommend.
     */
    public final List<BaseModel<?>> items;

    public final ViewHolderFactory<RecommendViewHolder> factory;

    public RecommendSessionItem(RecommendListSession session, ContactHelper contactHelper, FriendViewModel friendViewModel, SessionListViewModel sessionViewModel) {
        super(session);
        this.session = session;
        this.contactHelper = contactHelper;
        this.friendViewModel = friendViewModel;
        this.sessionViewModel = sessionViewModel;
        this.items = new ArrayList<>();
        this.items.clear();
        RecommendModelV2 recommendModel = session.recommendModel;
        Integer ignore = recommendModel.getIgnore();
        // The contacts entry is added only when ignore is not 1, a ContactHelper exists, and
        // contact permission is missing. removeRecommend sets ignore to 1, so any item later built
        // from the same session model skips the entry.
        if (ignore == null || ignore.intValue() != 1) {
            ContactHelper helper = this.contactHelper;
            // leading entry that points to friends from the contacts
            if (helper != null && !helper.hasContactPermission()) {
                Map map = kotlin.collections.MapsKt.mutableMapOf(new Pair<>("theme", "contactIndex"));
                // The entry's theme and type are both contactIndex. The click handler matches on
                // the theme, while removeRecommend matches on the type.
                NewFriendRespV2 newFriendRespV2 = new NewFriendRespV2(null, null, "https://cdn.example/s1/u/ehbehgfg/recommend_entry_avatar.png", map, null, "看看有谁在贴贴", "contactIndex", null, "发现通讯录朋友", "contactIndex", "contactIndex");
                this.items.add(new RecommendItemModel(newFriendRespV2, null, 2));
            }
        }
        List<NewFriendRespV2> list = recommendModel.getList();
        if (list != null) {
            // Server entries follow the contacts entry in their original order, one
            // RecommendItemModel each. collectionSizeOrDefault only presizes the list.
            Collection itemModels = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            for (NewFriendRespV2 resp : list) {
                itemModels.add(new RecommendItemModel(resp, null, 2));
            }
            this.items.addAll(itemModels);
        }
        // Holders are inner instances, so each holder's click handler refers back to this item and
        // its view models.
        this.factory = new ViewHolderFactory<RecommendViewHolder>() {
            @Override
            public RecommendViewHolder createView(View view) {
                return new RecommendViewHolder(view);
            }
        };
    }

    /**
     * Launches a refuse job with fixed source strings and posts 1 to hideRecommendEvent. The item
     * list itself is left unchanged.
     */
    public static final void onCloseRecommendClick(RecommendSessionItem item, View view) {
        FriendViewModel friendViewModel = item.friendViewModel;
        friendViewModel.launchApi(false, new RecommendRefuseCoroutine(friendViewModel, "imSessionList", "userRecommend"));
        friendViewModel.hideRecommendEvent.postValue(1);
    }

    @Override
    public void bind(RecommendViewHolder holder) {
        this.holder = holder;
        // Every bind reloads the adapter with the current items and replaces the close listener,
        // so a rebound card reflects earlier removals.
        holder.adapter.updateDataList(this.items);
        holder.binding.iconImage.setOnClickListener(view -> onCloseRecommendClick(this, view));
    }

    @Override
    public ViewHolderFactory<RecommendViewHolder> getFactory() {
        return this.factory;
    }

    @Override
    public boolean isSameItem(final BaseModel<?> item) {
        RecommendSessionItem other;
        if (item instanceof RecommendSessionItem) {
            other = (RecommendSessionItem) item;
        } else {
            other = null;
        }
        return Intrinsics.areEqual(other != null ? other.session : null, this.session);
    }

    @Override
    public void unbind(RecommendViewHolder holder) {
        this.holder = null;
    }

    /** Reports every recommendation currently visible on screen. */
    public final void logVisibleRecommends() {
        // Returns at once when no part of the card is on screen. Each on-screen child at index i
        // is then looked up as model i in the adapter, and non-recommend models are skipped. Any
        // exception is swallowed, so logging cannot break the caller.
        try {
            RecommendViewHolder viewHolder = this.holder;
            if (viewHolder != null) {
                if (!viewHolder.binding.recyclerView.getGlobalVisibleRect(new Rect())) {
                    return;
                }
                int childCount = viewHolder.binding.recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RecyclerView recycler = viewHolder.binding.recyclerView;
                    if (ViewGroupKt.get(recycler, i).getGlobalVisibleRect(new Rect())) {
                        BaseModel model = viewHolder.adapter.getModel(i);
                        RecommendItemModel itemModel = null;
                        if (model instanceof RecommendItemModel) {
                            itemModel = (RecommendItemModel) model;
                        }
                        if (itemModel != null) {
                            this.friendViewModel.recommendShow(itemModel.model, "imSessionList");
                            this.friendViewModel.logShow(itemModel.model, itemModel.model.getLogMap(), "chat_session_page");
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void removeRecommend(UserTypeResult result) {
        // A contactIndex result marks the model as ignored and removes the first item whose type
        // is contactIndex from both the adapter and items.
        if (Intrinsics.areEqual(result.getType(), "contactIndex")) {
            this.session.recommendModel.setIgnore(1);
            ArrayList contactEntries = new ArrayList();
            for (BaseModel<?> model : this.items) {
                RecommendItemModel itemModel = null;
                if (model instanceof RecommendItemModel) {
                    itemModel = (RecommendItemModel) model;
                }
                String type;
                if (itemModel != null && itemModel.model != null) {
                    type = itemModel.model.getType();
                } else {
                    type = null;
                }
                if (Intrinsics.areEqual(type, "contactIndex")) {
                    contactEntries.add(model);
                }
            }
            BaseModel found = (BaseModel) CollectionsKt.firstOrNull(contactEntries);
            if (found != null) {
                RecommendViewHolder viewHolder = this.holder;
                if (viewHolder != null) {
                    viewHolder.adapter.removeItem(found);
                }
                this.items.remove(found);
            }
        } else {
            // Other results are matched by theme and user id against the server list. For example,
            // a result with theme recommend and user id 42 selects the first response with those
            // values.
            List<NewFriendRespV2> list = this.session.recommendModel.getList();
            NewFriendRespV2 target;
            if (list == null) {
                target = null;
            } else {
                ArrayList matches = new ArrayList();
                for (NewFriendRespV2 resp : list) {
                    if (Intrinsics.areEqual(resp.getTheme(), result.getTheme()) && Intrinsics.areEqual(resp.getUserid(), result.getUserId())) {
                        matches.add(resp);
                    }
                }
                target = (NewFriendRespV2) CollectionsKt.firstOrNull(matches);
            }
            if (target != null) {
                List<NewFriendRespV2> recommendList = this.session.recommendModel.getList();
                if (recommendList != null) {
                    // The response is removed from the session's own list first, so a card rebuilt
                    // from this session no longer contains it.
                    recommendList.remove(target);
                }
                ArrayList matchingItems = new ArrayList();
                for (BaseModel<?> model : this.items) {
                    RecommendItemModel itemModel = null;
                    if (model instanceof RecommendItemModel) {
                        itemModel = (RecommendItemModel) model;
                    }
                    // Items are matched by the response they wrap, using equals. The adapter is
                    // updated only while a holder is bound, but items is always updated.
                    if (Intrinsics.areEqual(itemModel == null ? null : itemModel.model, target)) {
                        matchingItems.add(model);
                    }
                }
                BaseModel found = (BaseModel) CollectionsKt.firstOrNull(matchingItems);
                if (found != null) {
                    RecommendViewHolder viewHolder = this.holder;
                    if (viewHolder != null) {
                        viewHolder.adapter.removeItem(found);
                    }
                    this.items.remove(found);
                }
            }
        }
        // Once the last entry is gone, the view model's pending session is cleared.
        if (this.items.isEmpty()) {
            this.sessionViewModel.setPendingSession(null);
        }
    }

    @Override
    public int getViewType() {
        return R.layout.item_recommend_list_session;
    }

    public final class RecommendViewHolder extends ModelViewHolder {

        public final RecyclerCardBinding binding;

        public final ChatAdapter2 adapter;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            // missingId follows the child being checked, so the exception names the first one that
            // is absent.
            int missingId = R.id.close_recommend;
            ImageView closeRecommend = (ImageView) itemView.findViewById(R.id.close_recommend);
            if (closeRecommend != null) {
                missingId = R.id.recycler;
                RecyclerView recycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                if (recycler != null) {
                    missingId = R.id.title_bar;
                    FrameLayout titleBar = (FrameLayout) itemView.findViewById(R.id.title_bar);
                    if (titleBar != null) {
                        this.binding = new RecyclerCardBinding((ConstraintLayout) itemView, closeRecommend, recycler, titleBar);
                        this.adapter = new ChatAdapter2();
                        // A LinearLayoutManager with default settings lays rows out vertically. A
                        // null item animator turns off change animations, and disabling nested
                        // scrolling leaves scrolling to the outer list.
                        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                        this.binding.recyclerView.setItemAnimator(null);
                        this.binding.recyclerView.setNestedScrollingEnabled(false);
                        this.binding.recyclerView.setAdapter(this.adapter);
                        // Taps on recommendation rows go to RecommendClickHandler, which is given
                        // this item and the card view.
                        this.adapter.addEventHook(new RecommendClickHandler(RecommendSessionItem.this, itemView, RecommendItemModel.RecommendViewHolder.class));
                        return;
                    }
                }
            }
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
