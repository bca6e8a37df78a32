/*
 * Handles taps inside each row of the nested recommendation list owned by RecommendSessionItem,
 * which attaches this binder to its adapter for RecommendItemModel holders. getClickViews names
 * the three tappable child views, and onItemClick branches on which of them was tapped and on the
 * entry's theme. The name view either asks for contacts (for the contacts entry), opens the
 * friend-request page, or logs an invite and launches an accept job. The city view launches a
 * refuse job, and the divider view follows the entry's avatar link. All network work runs through
 * the owning item's FriendViewModel, and contact results come back through a
 * SessionNetworkListener built for that item.
 */
package app.chat.sessionitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.friend.ErrorCodeHandler;
import app.friend.ErrorCodeHandler2;
import app.friend.AcceptRecommendJob;
import app.friend.AcceptRequestJob;
import app.friend.ContactHelper;
import app.friend.FriendViewModel;
import app.friend.RefuseRecommendCoroutine;
import app.friend.RefuseRequestCoroutine;
import app.friend.recommend.RecommendItemModel;
import app.util2.CommonKt;
import app.util2.EventTracker;
import app.text.StringUtils2;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickBinder;
import app.route.GotoRequest;
import app.storage.kv.DataStoreStorageKt;

import com.google.gson.Gson;
import com.pelrotia.tietie.friend.NewFriendRespV2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendClickHandler extends ClickBinder<RecommendItemModel.RecommendViewHolder> {

    public final RecommendSessionItem sessionItem;

    public final View itemView;

    /**
     * itemView is the outer card's view; its context is used later when opening the avatar link.
     */
    public RecommendClickHandler(RecommendSessionItem sessionItem, View itemView, Class<RecommendItemModel.RecommendViewHolder> holderClass) {
        super(holderClass);
        this.sessionItem = sessionItem;
        this.itemView = itemView;
    }

    @Override
    public List getClickViews(RecommendItemModel.RecommendViewHolder holder) {
        // Only these three views reach onItemClick, where each one is compared with the tapped
        // view using Intrinsics.areEqual.
        TextView nameText = holder.binding.nameText;
        TextView cityText = holder.binding.cityText;
        View profileEntryView = holder.binding.dividerView;
        return java.util.Arrays.asList(new View[]{nameText, cityText, profileEntryView});
    }

    @Override
    public void onItemClick(View view, RecommendItemModel.RecommendViewHolder holder, int position, BaseModel item) {
        // Taps on models of any other type are ignored.
        if (item instanceof RecommendItemModel) {
            RecommendItemModel itemModel = (RecommendItemModel) item;
            NewFriendRespV2 resp = itemModel.model;
            if (Intrinsics.areEqual(view, holder.binding.nameText)) {
                // contactIndex is the theme of the contacts entry that RecommendSessionItem adds
                // when contact permission is missing. If no ContactHelper exists, no request is
                // made, but the click is still logged.
                if (Intrinsics.areEqual(resp.getTheme(), "contactIndex")) {
                    RecommendSessionItem recommendSessionItem = this.sessionItem;
                    ContactHelper contactHelper = recommendSessionItem.contactHelper;
                    if (contactHelper != null) {
                        contactHelper.requestContacts(new SessionNetworkListener(recommendSessionItem), true);
                    }
                    // The log map holds only the source. Any exception thrown while tracking is
                    // caught and printed, so a logging failure never interrupts the click.
                    Map logMap = kotlin.collections.MapsKt.mapOf(new Pair<>("source", "im_page"));
                    try {
                        if (!logMap.isEmpty()) {
                            JSONObject jSONObject = new JSONObject();
                            for (Map.Entry entry : (Set<Map.Entry>) logMap.entrySet()) {
                                jSONObject.put((String) entry.getKey(), entry.getValue());
                            }
                        }
                        EventTracker.instance.track("find_more_friend_buttonclick", logMap, false);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                } else {
                    // The remote id, source and invite type form the log map. That map is either
                    // tracked as send_invite or serialized into the friend-request page
                    // parameters.
                    String remoteId = StringUtils2.orEmpty(resp.getUserid());
                    Pair[] pairArr = new Pair[3];
                    pairArr[0] = new Pair<>("remoteId", remoteId);
                    pairArr[1] = new Pair<>("source", "chat_session_page");
                    pairArr[2] = new Pair<>("invite_type", "contactRec");
                    Map logMap = kotlin.collections.MapsKt.mutableMapOf(pairArr);
                    // The friend-request page opens only when the theme is recommend and the
                    // stored invite_reason_on value is 1. Every other case logs and then accepts
                    // directly.
                    if (Intrinsics.areEqual(StringUtils2.orEmpty(resp.getTheme()), "recommend")
                            && DataStoreStorageKt.getIntIfAvailable("invite_reason_on", 0) == 1) {
                        // A LinkedHashMap makes Gson write the keys in insertion order. The log
                        // map is nested as a JSON string, and the whole map is encoded again as
                        // extraInitMapStr for the send_friend_request page.
                        HashMap extraMap = new LinkedHashMap<>();
                        extraMap.put("theme", StringUtils2.orEmpty(resp.getTheme()));
                        extraMap.put("remoteid", StringUtils2.orEmpty(resp.getUserid()));
                        extraMap.put("type", StringUtils2.orEmpty(resp.getType()));
                        extraMap.put("pageSource", "im_page");
                        extraMap.put("transmit", StringUtils2.orEmpty(resp.getTransmit()));
                        String json = new Gson().toJson(logMap);
                        extraMap.put("logMapStr", json);
                        Pair[] extraPairs = new Pair[1];
                        extraPairs[0] = new Pair<>("extraInitMapStr", new Gson().toJson(extraMap));
                        new GotoRequest.GotoExecutor(CommonKt.buildPageJson("send_friend_request", kotlin.collections.MapsKt.mutableMapOf(extraPairs)), view.getContext()).execute();
                    } else {
                        try {
                            if (!logMap.isEmpty()) {
                                JSONObject jSONObject = new JSONObject();
                                for (Map.Entry entry : (Set<Map.Entry>) logMap.entrySet()) {
                                    jSONObject.put((String) entry.getKey(), entry.getValue());
                                }
                            }
                            EventTracker.instance.track("send_invite", logMap, false);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        FriendViewModel friendViewModel = this.sessionItem.friendViewModel;
                        String theme = StringUtils2.orEmpty(resp.getTheme());
                        String userId = StringUtils2.orEmpty(resp.getUserid());
                        // from becomes from_friend_list only for invite entries; it is passed only
                        // to the accept-request job.
                        String from = Intrinsics.areEqual(resp.getTheme(), "invite") ? "from_friend_list" : "";
                        String type = StringUtils2.orEmpty(resp.getType());
                        String transmit = StringUtils2.orEmpty(resp.getTransmit());
                        // The theme picks the job: invite runs AcceptRequestJob with
                        // ErrorCodeHandler, and recommend runs AcceptRecommendJob with
                        // ErrorCodeHandler2. Any other theme, such as the contacts entry, only
                        // gets the send_invite event.
                        if (Intrinsics.areEqual(theme, "invite")) {
                            friendViewModel.launchApiWithOptions(true, new AcceptRequestJob(friendViewModel, userId, type, "im_page", transmit, from), new ErrorCodeHandler(friendViewModel), false);
                        } else if (Intrinsics.areEqual(theme, "recommend")) {
                            friendViewModel.launchApiWithOptions(true, new AcceptRecommendJob(friendViewModel, userId, type, "im_page", transmit, theme), new ErrorCodeHandler2(friendViewModel), false);
                        }
                    }
                }
            } else if (Intrinsics.areEqual(view, holder.binding.cityText)) {
                // The city view refuses the entry, using the same fields that the accept path
                // builds.
                FriendViewModel friendViewModel = this.sessionItem.friendViewModel;
                String theme = StringUtils2.orEmpty(resp.getTheme());
                String userId = StringUtils2.orEmpty(resp.getUserid());
                String from = Intrinsics.areEqual(resp.getTheme(), "invite") ? "from_friend_list" : "";
                String type = StringUtils2.orEmpty(resp.getType());
                String transmit = StringUtils2.orEmpty(resp.getTransmit());
                // recommend and contactIndex both refuse through RefuseRecommendCoroutine, which
                // receives the theme. invite uses RefuseRequestCoroutine, which receives from. Any
                // other theme does nothing.
                switch (theme) {
                    case "recommend":
                    case "contactIndex":
                        friendViewModel.launchApi(false, new RefuseRecommendCoroutine(friendViewModel, userId, type, "im_page", transmit, theme));
                        break;
                    case "invite":
                        friendViewModel.launchApi(false, new RefuseRequestCoroutine(friendViewModel, userId, type, "im_page", transmit, from));
                        break;
                    default:
                        break;
                }
            } else if (Intrinsics.areEqual(view, holder.binding.dividerView) && StringUtils2.isNotEmpty(itemModel.model.getAvatarGoto())) {
                String avatarGoto = itemModel.model.getAvatarGoto();
                Context context = this.itemView.getContext();
                GotoRequest.GotoExecutor executor = new GotoRequest.GotoExecutor(avatarGoto, context);
                // The source extra is set on the request before execute, so the opened page
                // receives it.
                Map extras = kotlin.collections.MapsKt.mapOf(new Pair<>("source", "im_page_recommend_list"));
                executor.request.extras = extras;
                executor.execute();
            }
        }
    }
}
