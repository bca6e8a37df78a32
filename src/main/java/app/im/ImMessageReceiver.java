/*
 * Receives IM callbacks and turns them into app events. Ordinary chat messages are converted and
 * posted on EventBus as MessageReceiveEvent. Custom command messages are decoded from their UTF-8
 * body and dispatched on the body's arg1 type code to EventBus events, bridge events, local
 * database writes or background coroutine jobs. Read receipts become MessageReadEvent, while
 * deleted, recalled and room messages are only logged. The only state kept across calls is the
 * last pet-status sync time in ImTimestamps.
 */
package app.im;

import app.camera.prop.special.PetStatusChangeEvent;
import app.camera.prop.special.SpecialPropRefreshEvent;
import app.camera.prop.special.SpecialPropResetEvent;
import app.common2.AppUtilsKt;
import app.config.FeedPageLauncher;
import app.feed.event.BeautyEvent;
import app.feed.event.ContactEvent;
import app.feed.event.CustomNoticeEvent;
import app.feed.event.FriendListRefreshEvent;
import app.feed.event.GroupBanSentEvent;
import app.feed.event.NetworkEvent;
import app.feed.event.PlayerEvent;
import app.feed.event.RefreshGroupInfoEvent;
import app.feed.event.TipEvent;
import app.im.message.BaseMessage;
import app.im.message.FeedActionData;
import app.im.message.FeedActionMessage;
import app.im.message.GroupNoticeMessage;
import app.im.message.MessageConverter;
import app.login.UserKt;
import app.mls.bridge.BridgeEvent;
import app.util2.CommonKt;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMBaseBody;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.google.gson.Gson;
import com.pelrotia.tietie.imsdk.message.SetGroupNoticeData;
import com.pelrotia.tietie.imsdk.message.TailData;

import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlinx.coroutines.GlobalScope;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImMessageReceiver extends PhotonIMClient.PhotonIMMessageReceiver {

    @Override
    public void onReceiveMessage(PhotonIMMessage photonIMMessage, String lt, long lv) throws JSONException {
        // This is logged before the null check, so a null message still leaves a trace.
        MDLog.i("tietie-im", "onReceiveMessage message:" + photonIMMessage + ",lt:" + lt + ",lv:" + lv);
        // A null message is dropped after logging.
        if (photonIMMessage == null) {
            return;
        }
        Intrinsics.checkNotNullParameter(photonIMMessage, "photonIMMessage");
        // Chat type 3 carries custom command messages; everything else is a normal chat message
        if (photonIMMessage.chatType != 3) {
            BaseMessage baseMessage = MessageConverter.toBaseMessage(photonIMMessage);
            EventBus.getDefault().post(new MessageReceiveEvent(baseMessage));
            return;
        }
        PhotonIMBaseBody photonIMBaseBody = photonIMMessage.body;
        // A command message whose body is not a custom body carries no payload and is ignored.
        PhotonIMCustomBody photonIMCustomBody = photonIMBaseBody instanceof PhotonIMCustomBody ? (PhotonIMCustomBody) photonIMBaseBody : null;
        if (photonIMCustomBody == null) {
            return;
        }
        byte[] data = photonIMCustomBody.data;
        Intrinsics.checkNotNullExpressionValue(data, "it.data");
        // The payload is read as UTF-8 text. Most cases below parse it as JSON; some pass it on as
        // a plain string.
        String dataString = new String(data, Charsets.UTF_8);
        // The custom body's arg1 selects the handler; unknown codes fall to default and are
        // ignored.
        int type = photonIMCustomBody.arg1;
        MDLog.i("tietie-im-set", "type:" + type + ",data:" + dataString);
        switch (type) {
            case 40010:
                // Sent both to the bridge and on EventBus, so subscribers on both sides are
                // notified.
                BridgeEvent.sender.sendEmpty("REFRESH_FRIEND_LIST");
                EventBus.getDefault().post(new FriendListRefreshEvent());
                return;
            case 40011:
                EventBus.getDefault().post(new BeautyEvent());
                return;
            case 40012:
                EventBus.getDefault().post(new ContactEvent());
                return;
            case 40013:
                EventBus.getDefault().post(new NetworkEvent());
                return;
            // Rebuilds a feed action as a local message and saves it in the background. Any
            // failure in this block, including malformed JSON, is caught and only printed.
            case 40020:
                try {
                    JSONObject jsonObject = new JSONObject(dataString);
                    FeedActionMessage feedActionMessage = new FeedActionMessage();
                    // optString returns the given empty string for a missing key instead of
                    // throwing; this holds for every optString call below.
                    String feedOwner = jsonObject.optString("feedOwner", "");
                    Intrinsics.checkNotNullExpressionValue(feedOwner, "jsonObject.optString(\"feedOwner\", \"\")");
                    // Session id and group id are both taken from feedOwner.
                    feedActionMessage.setSessionId(feedOwner);
                    String uuid = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
                    feedActionMessage.setLocalId(uuid);
                    // The IM message's own time becomes the timestamp, while the sender is the
                    // signed-in user and the message is marked outgoing.
                    feedActionMessage.timestamp = photonIMMessage.time;
                    feedActionMessage.setSenderId(UserKt.getUserId());
                    String groupOwner = jsonObject.optString("feedOwner", "");
                    Intrinsics.checkNotNullExpressionValue(groupOwner, "jsonObject.optString(\"feedOwner\", \"\")");
                    feedActionMessage.setGroupId(groupOwner);
                    feedActionMessage.outgoing = true;
                    feedActionMessage.status = 4;
                    JSONObject tailObj = jsonObject.optJSONObject("tail");
                    TailData tailData;
                    // A missing tail gives null tail data. A tail that Gson cannot parse is
                    // printed and also gives null, so the rest of the message is still saved.
                    if (tailObj == null) {
                        tailData = null;
                    } else {
                        try {
                            tailData = new Gson().fromJson(tailObj.toString(), TailData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            tailData = null;
                        }
                    }
                    String text = jsonObject.optString("text", "");
                    String thumbUrl = jsonObject.optString("thumbUrl", "");
                    String source = jsonObject.optString("source", "");
                    String gotoUrl = jsonObject.optString("goto", "");
                    String id = jsonObject.optString("id", "");
                    feedActionMessage.feedAction = (new FeedActionData(tailData, text, thumbUrl, source, gotoUrl, id, null, 64));
                    // The save runs in a GlobalScope coroutine with no dispatcher given, so it
                    // uses the default background dispatcher and is not tied to any screen's
                    // lifetime.
                    kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SaveFeedMessageJob(feedActionMessage).run(continuation));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return;
            case 40031:
                EventBus.getDefault().post(new PlayerEvent());
                return;
            case 40040:
                // The whole payload string goes to the delete job. The PlayerEvent is posted right
                // away, without waiting for the job to finish.
                kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteFriendJob(dataString).run(continuation));
                EventBus.getDefault().post(new PlayerEvent());
                return;
            case 40041:
                EventBus.getDefault().post(new CustomNoticeEvent());
                return;
            case 40051: {
                // Unlike 40020, JSON errors here are not caught and leave this method as
                // JSONException; the same holds for cases 40055 to 40059.
                JSONObject jsonObject = new JSONObject(dataString);
                String schoolId = jsonObject.optString("schoolId", "");
                String schoolName = jsonObject.optString("schoolName", "");
                // School id and name become the event message, placed under event_msg beside the
                // dst_l_evn entry and posted as a BridgeEvent named SCHOOL_UPDATE_COMPLETE.
                Map eventMsg = kotlin.collections.MapsKt.mutableMapOf(new Pair("schoolId", schoolId), new Pair("schoolName", schoolName));
                Intrinsics.checkNotNullParameter("SCHOOL_UPDATE_COMPLETE", "eventName");
                Intrinsics.checkNotNullParameter(eventMsg, "eventMsg");
                Map eventData = kotlin.collections.MapsKt.mutableMapOf(new Pair("dst_l_evn", 8), new Pair("event_msg", eventMsg));
                BridgeEvent event = new BridgeEvent("SCHOOL_UPDATE_COMPLETE", eventData, null);
                EventBus.getDefault().post(event);
                return;
            }
            case 40053:
                EventBus.getDefault().post(new TipEvent());
                return;
            case 40054:
                // The raw payload is handed to the feed page launcher as is.
                FeedPageLauncher.instance.openFeedPublicPage(dataString, false);
                return;
            case 40055: {
                JSONObject jsonObject = new JSONObject(dataString);
                String groupId = jsonObject.optString("groupId", "");
                // An absent endTime defaults to 0.
                long endTime = jsonObject.optLong("endTime", 0L);
                EventBus eventBus = EventBus.getDefault();
                Intrinsics.checkNotNullExpressionValue(groupId, "groupId");
                // true marks a ban together with its end time; 40056 posts the same event with
                // false and an end time of 0.
                eventBus.post(new GroupBanSentEvent(true, groupId, endTime));
                return;
            }
            case 40056: {
                String groupId = new JSONObject(dataString).optString("groupId", "");
                EventBus eventBus = EventBus.getDefault();
                Intrinsics.checkNotNullExpressionValue(groupId, "groupId");
                eventBus.post(new GroupBanSentEvent(false, groupId, 0L, 4));
                return;
            }
            case 40057: {
                String groupId = new JSONObject(dataString).optString("groupId", "");
                // Cases 40057 and 40058 build the same bridge event shape from groupId alone and
                // differ only in the event name.
                Map eventMsg = kotlin.collections.MapsKt.mutableMapOf(new Pair("groupId", groupId));
                Intrinsics.checkNotNullParameter("GroupNotifyJoinGroupChat", "eventName");
                Intrinsics.checkNotNullParameter(eventMsg, "eventMsg");
                Map eventData = kotlin.collections.MapsKt.mutableMapOf(new Pair("dst_l_evn", 8), new Pair("event_msg", eventMsg));
                BridgeEvent event = new BridgeEvent("GroupNotifyJoinGroupChat", eventData, null);
                EventBus.getDefault().post(event);
                return;
            }
            case 40058: {
                String groupId = new JSONObject(dataString).optString("groupId", "");
                Map eventMsg = kotlin.collections.MapsKt.mutableMapOf(new Pair("groupId", groupId));
                Intrinsics.checkNotNullParameter("GroupNotifyQuitGroupChat", "eventName");
                Intrinsics.checkNotNullParameter(eventMsg, "eventMsg");
                Map eventData = kotlin.collections.MapsKt.mutableMapOf(new Pair("dst_l_evn", 8), new Pair("event_msg", eventMsg));
                BridgeEvent event = new BridgeEvent("GroupNotifyQuitGroupChat", eventData, null);
                EventBus.getDefault().post(event);
                return;
            }
            case 40059: {
                String groupId = new JSONObject(dataString).optString("groupId", "");
                EventBus eventBus = EventBus.getDefault();
                Intrinsics.checkNotNullExpressionValue(groupId, "groupId");
                eventBus.post(new RefreshGroupInfoEvent(groupId));
                return;
            }
            case 40060: {
                // The payload is parsed as SetGroupNoticeData, turned into a GroupNoticeMessage,
                // stored in the local IM database and then announced.
                SetGroupNoticeData setGroupNoticeData = (SetGroupNoticeData) new Gson().fromJson(dataString, SetGroupNoticeData.class);
                GroupNoticeMessage groupNoticeMessage = new GroupNoticeMessage();
                groupNoticeMessage.groupNotice = setGroupNoticeData.getData();
                String chatType = setGroupNoticeData.getChatType();
                // chatType goes through Integer.parseInt, so a non-numeric value throws
                // NumberFormatException; a null value is left to the helper's default.
                groupNoticeMessage.version = CommonKt.unboxIntOrDefault(chatType == null ? null : Integer.valueOf(Integer.parseInt(chatType)), 0, 1);
                groupNoticeMessage.setSenderId(CommonKt.stringOrDefault$default(setGroupNoticeData.getFr(), null, 1));
                // Null fr or to values are replaced by the helper's default string.
                groupNoticeMessage.setGroupId(CommonKt.stringOrDefault$default(setGroupNoticeData.getTo(), null, 1));
                groupNoticeMessage.timestamp = System.currentTimeMillis();
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
                groupNoticeMessage.setLocalId(uuid);
                // The session id is copied from the group id, so this must follow setGroupId.
                groupNoticeMessage.setSessionId(groupNoticeMessage.groupId);
                GroupNoticeMessage noticeMessage = groupNoticeMessage;
                Intrinsics.checkNotNullParameter(noticeMessage, "noticeMessage");
                PhotonIMMessage message = AppUtilsKt.toPhotonMessage(noticeMessage);
                PhotonIMCustomBody bodyNew = new PhotonIMCustomBody();
                // The converted message's body is replaced by a custom body of type 30001 that
                // holds the notice as JSON.
                bodyNew.arg1 = 30001;
                String json = new Gson().toJson(noticeMessage.groupNotice);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(noticeMessage.customData)");
                byte[] data2 = json.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(data2, "this as java.lang.String).getBytes(charset)");
                bodyNew.data = data2;
                message.body = bodyNew;
                // The message is stored before MessageReceiveEvent is posted, so it is already in
                // the database when the event goes out.
                PhotonIMDatabase.getInstance().saveMessage(message);
                EventBus.getDefault().post(new MessageReceiveEvent(noticeMessage));
                return;
            }
            case 40070:
                EventBus.getDefault().post(new SpecialPropRefreshEvent());
                return;
            case 40071:
                EventBus.getDefault().post(new SpecialPropResetEvent());
                return;
            case 40091: {
                // Throttle pet status refreshes to one per 300 ms
                long currentTimeMillis = System.currentTimeMillis();
                // ImTimestamps.lastSyncTime is shared static state. Example: with the last sync at
                // 1000 ms, an event at 1250 ms gives 250 and is dropped; one at 1301 ms gives 301,
                // passes and becomes the new last sync.
                if (currentTimeMillis - ImTimestamps.lastSyncTime > 300L) {
                    ImTimestamps.lastSyncTime = currentTimeMillis;
                    BridgeEvent.sender.sendEmpty("REFRESH_PET_STATUS_CHANGE");
                    EventBus.getDefault().post(new PetStatusChangeEvent());
                }
                return;
            }
            case 50001:
                // Only the bridge is told; nothing is posted on EventBus.
                BridgeEvent.sender.sendEmpty("PAY_COMPLETE");
                return;
            default:
                return;
        }
    }

    @Override
    public void onReceiveDelMessage(PhotonIMMessage photonIMMessage, String lt, long lv) {
        MDLog.i("tietie-im", "onReceiveDelMessage message:" + photonIMMessage + ",lt:" + lt + ",lv:" + lv);
    }

    @Override
    public void onReceiveReadMessage(PhotonIMMessage photonIMMessage, String lt, long lv) {
        MDLog.i("tietie-im", "onReceiveReadMessage message:" + photonIMMessage + ",lt:" + lt + ",lv:" + lv);
        // msgIds is logged on its own line; for a null message this logs null.
        MDLog.i("tietie-im", Intrinsics.stringPlus("onReceiveReadMessage message id list:", photonIMMessage == null ? null : photonIMMessage.msgIds));
        if (photonIMMessage != null) {
            // A null chatWith becomes an empty string; the chat type and message ids are passed on
            // unchanged.
            MessageReadEvent messageReadEvent = new MessageReadEvent(photonIMMessage.chatWith == null ? "" : photonIMMessage.chatWith, photonIMMessage.chatType, photonIMMessage.msgIds);
            EventBus.getDefault().post(messageReadEvent);
        }
    }

    @Override
    public void onReceiveRecallMessage(PhotonIMMessage photonIMMessage, String lt, long lv) {
        MDLog.i("tietie-im", "onReceiveRecallMessage message:" + photonIMMessage + ",lt:" + lt + ",lv:" + lv);
    }

    @Override
    public void onReceiveRoomMessage(PhotonIMMessage photonIMMessage) {
        MDLog.i("tietie-im", Intrinsics.stringPlus("onReceiveRoomMessage message:", photonIMMessage));
    }
}
