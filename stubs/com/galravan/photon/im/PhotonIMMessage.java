// Stand-in for the PhotonIM SDK's message (the IM service can't be had; see PhotonIMServer).
package com.galravan.photon.im;

import com.galravan.photon.im.messagebody.PhotonIMBaseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotonIMMessage {
    /** messageType: 1 custom, 2 text, 3 image, 4 voice. chatType: 1 single, 2 group, 3 command. */
    public String id = "";
    public int chatType = 1;
    public String chatWith = "";
    public String from = "";
    public String to = "";
    public long time;
    public int messageType;
    /** 2 sending, 3 failed, 4 sent (or received, unread), 5 read. */
    public int status;
    public PhotonIMBaseBody body;
    public Map<String, String> extra = new HashMap<>();
    public List<String> msgIds = new ArrayList<>();

    PhotonIMMessage copy() {
        PhotonIMMessage m = new PhotonIMMessage();
        m.id = id;
        m.chatType = chatType;
        m.chatWith = chatWith;
        m.from = from;
        m.to = to;
        m.time = time;
        m.messageType = messageType;
        m.status = status;
        m.body = body;
        m.extra = extra == null ? new HashMap<>() : new HashMap<>(extra);
        m.msgIds = new ArrayList<>(msgIds);
        return m;
    }

    @Override
    public String toString() {
        return "PhotonIMMessage{id=" + id + ",chatType=" + chatType + ",from=" + from + ",to=" + to
                + ",messageType=" + messageType + ",status=" + status + "}";
    }
}
