package app.common2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.route.GotoRequest;

/**
 * App-wide helpers for starting pages from a goto.
 */
public final class AppUtilsKt {
    private AppUtilsKt() {
    }

    /** Starts the page with no transition animation. */
    public static void startActivityNoAnim(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /** A copy of the goto's extra parameters (empty when it has none). */
    @SuppressWarnings("rawtypes")
    public static Map buildExtraMap(GotoRequest request) {
        Map<String, String> map = new LinkedHashMap<>();
        if (request != null && request.extras != null) {
            map.putAll(request.extras);
        }
        return map;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Copies the envelope of a Photon message onto an app message: ids, peer, chat type (kept in
     * version), time, status and extras. A message from the IM client's attached user counts as
     * outgoing.
     */
    public static void copyPhotonFields(app.im.message.BaseMessage message, com.galravan.photon.im.PhotonIMMessage photon) {
        message.localId = photon.id;
        message.sessionId = photon.chatWith;
        message.version = photon.chatType;
        message.senderId = photon.from;
        message.groupId = photon.chatType == 2 ? photon.chatWith : photon.to;
        message.timestamp = photon.time;
        message.status = photon.status;
        message.outgoing = photon.from.equals(com.galravan.photon.im.PhotonIMClient.getInstance().getUserId());
        message.read = photon.status == 5;
        message.extras = photon.extra == null ? new LinkedHashMap<>() : new LinkedHashMap<>(photon.extra);
    }

    /**
     * The Photon envelope of an app message, without its body; the message type follows the app
     * message's kind (text 2, image 3, voice 4, the rest custom 1).
     */
    public static com.galravan.photon.im.PhotonIMMessage toPhotonMessage(app.im.message.BaseMessage message) {
        com.galravan.photon.im.PhotonIMMessage photon = new com.galravan.photon.im.PhotonIMMessage();
        photon.id = message.localId;
        photon.chatType = message.version == 2 ? 2 : 1;
        photon.chatWith = message.sessionId;
        photon.from = message.senderId;
        photon.to = message.sessionId;
        photon.time = message.timestamp;
        photon.status = message.status;
        photon.extra = new java.util.HashMap<>(message.extras);
        int type = message.getMessageType();
        photon.messageType = type == 1 ? 2 : type == 3 ? 3 : type == 2 ? 4 : 1;
        return photon;
    }
}
