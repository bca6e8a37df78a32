/*
 * Defines the fields every chat message shares, plus a status text worked out from direction,
 * status code and read flag. Subclasses add only their payload and a type number.
 */
package app.im.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 消息基类
 */
public abstract class BaseMessage {
    public String localId = "";
    public String sessionId = "";
    public long timestamp;
    public int status;
    public boolean read;
    public boolean outgoing;
    public int version = 1;
    public String senderId = "";
    public int retryCount;
    public String groupId = "";


    /**
     * A LinkedHashMap, so extras come back in the order their keys were first put.
     */
    public Map<String, String> extras = new LinkedHashMap<>();
    public Options extra = new Options(false, null);

    public abstract int getMessageType();

    /**
     * 获取消息状态文本
     */
    public final String getStatusText() {
        // The checks run in order, so a sending or failed outgoing message never reaches the read
        // test below.
        if (this.outgoing && this.status == 2) {
            return "发送中";
        } else if (isSendFailed()) {
            return "发送失败";
        } else if ((this.outgoing && this.status == 4) || !this.outgoing || !this.read) {
            return "已送达";
        } else {
            return "已读";
        }
    }

    /**
     * @return true 发送失败
     */
    public final boolean isSendFailed() {
        return this.outgoing && this.status == 3;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public final void setLocalId(String localId) {
        this.localId = localId;
    }

    public final void setExtra(Options extra) {
        this.extra = extra;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
