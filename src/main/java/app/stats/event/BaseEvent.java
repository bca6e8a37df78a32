/*
 * Base for statistics events. The constructor snapshots the session, device ID, level, location
 * and channel settings from StatsManager and its config, then stamps a random event ID and the
 * creation time. Settings changed later do not touch events already built. Subclasses decide
 * validity. putExtras returns the self type T, so calls can be chained on the concrete event.
 * PageNode builds dotted page paths through parent nodes.
 */
package app.stats.event;

import app.stats.StatsManager;


import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * 统计事件基类
 */
public abstract class BaseEvent<T extends BaseEvent<T>> {
    /**
     * PageEvent.bindHelper sets this to the tag of the helper's page node.
     */
    public String referrerName;

    /**
     * 页面名称
     */
    public String pageName;

    /**
     * 事件类型 eventType
     */
    public final String eventType;

    /**
     * 当前会话 id
     */
    public String sessionId;

    public String deviceId;

    public int levelCode;



    /**
     * 纬度
     */
    public String latitude;
    /**
     * 经度
     */
    public String longitude;

    public String channel;

    public String channelId;

    public Integer userTag;

    public final String eventId;
    public final long timestamp;
    /**
     * Insertion-ordered, so extras keep the order they were put in; a repeated key keeps its first
     * position but takes the new value.
     */
    public Map<String, String> extras = new LinkedHashMap<>();

    public BaseEvent(String eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        this.eventType = eventType;
        sessionId = StatsManager.INSTANCE.sessionId;
        deviceId = StatsManager.INSTANCE.deviceIdProvider.invoke();
        levelCode = StatsManager.INSTANCE.defaultIntProvider.invoke();
        Pair<Double, Double> pair = StatsManager.INSTANCE.locationProvider.invoke();

        Double first = pair != null ? pair.getFirst() : null;
        // A missing or exactly zero coordinate becomes null. Any other is formatted to two
        // decimals in the default locale, e.g. 31.2304 becomes "31.23".
        latitude = first == null || first.doubleValue() == 0 ? null : String.format("%.2f", first.doubleValue());
        pair = StatsManager.INSTANCE.locationProvider.invoke();
        Double second = pair != null ? pair.getSecond() : null;
        longitude = second == null || second.doubleValue() == 0 ? null : String.format("%.2f", second.doubleValue());
        channel = StatsManager.config.channel;
        channelId = StatsManager.config.channelId;
        userTag = StatsManager.config.userTag;
        // A new random ID per event, so two events never share one by construction.
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
        eventId = uuid;
        // Wall-clock milliseconds at construction, not at sending.
        timestamp = System.currentTimeMillis();
    }

    /**
     * 检查当前事件自身是否合法
     *
     * @return 通过检查返回 true，否则前返回 false
     */
    public abstract boolean isValid();

    /**
     * Copies every entry into extras, replacing values for existing keys. Null input changes
     * nothing. An exception while copying is swallowed, keeping the entries copied before it.
     * Returns this as T for chaining.
     */
    public final T putExtras(Map<String, String> data) {
        if(data!=null) {
            try {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    extras.put(key, value);
                }
            } catch (Exception ignore) {
            }
        }

        return (T) this;
    }

    /**
     * Node in a tree of page names; parent links form the dotted full name and tag carries a label
     * for the page.
     */
    public static class PageNode {

        public final PageNode parent;
        public final String tag;
        public final Lazy fullNameLazy;


        /**
         * The full name is computed on first call and cached, so later changes up the tree are not
         * reflected.
         */
        public final String getFullName() {
            return (String) this.fullNameLazy.getValue();
        }

        public PageNode(String name, PageNode parentNode, String tagName) {

            class FullNameLambda extends Lambda<String> implements Function0<String> {

                public final String invoke() {
                    // A null parent or one with a blank full name adds no prefix: parent "home"
                    // and name "list" give "home.list", a blank parent gives "list".
                    if (parent != null && !StringsKt.isBlank(parent.getFullName())) {
                        return parent.getFullName() + "." + name;
                    } else {
                        return name;
                    }
                }

                FullNameLambda() {
                    super(0);
                }
            }


            Intrinsics.checkNotNullParameter(name, "name");
            this.parent = parentNode;
            this.tag = tagName;
            this.fullNameLazy = kotlin.LazyKt.lazy(
                    new FullNameLambda()
            );
        }
    }
}
