package app.stats.event;

/** Channel and user tag copied into every new event. */
public class EventConfig {
    public String channel;
    public String channelId;
    public Integer userTag;
}
