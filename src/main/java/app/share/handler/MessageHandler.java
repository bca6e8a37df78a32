/*
 * Contract for objects that process one raw push message string.
 */
package app.share.handler;

/**
 * 推送消息处理器
 */
public interface MessageHandler {

    void handle(final String msg);

}
