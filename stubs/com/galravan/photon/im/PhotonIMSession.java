// Stand-in for the PhotonIM SDK's session (one conversation in the local database).
package com.galravan.photon.im;

public class PhotonIMSession {
    public int chatType = 1;
    public String chatWith = "";
    public int atType;
    public int unreadCount;
    public long lastMsgTime;
    public long createTime;
    public boolean ignoreAlert;
    public PhotonIMMessage lastMsg;
}
