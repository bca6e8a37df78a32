/*
 * Page view events of type "pv", one per page enter or exit. The Dispatcher is driven by activity
 * and fragment lifecycle callbacks, and trackEnter and trackExit can be called directly. Both
 * build an event for a PageHelper that has a page node and fill it through bindHelper. An enter
 * stores a new page ID and start time in an LRU cache keyed by the helper's hash code. The
 * matching exit reads them back to reuse the ID and compute the time spent, so an exit depends on
 * an earlier enter of the same helper.
 */
package app.stats.event;

import android.util.LruCache;

import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 页面事件
 */
public final class PageEvent extends BaseEvent<PageEvent> {
    /**
     * 页面ID
     */
    public String pageId;

    /**
     * 停留时长
     */
    public Long duration;

    /**
     * 缓存中是否已有该页面的进入记录
     */
    public Integer hadPrevious;

    /**
     * 是否是 fragment
     */
    public Integer fragmentFlag;
    public final PageTransition transition;
    /**
     * Numeric form of transition: 0 for Enter, 1 for Exit.
     */
    public int transitionCode;

    public PageEvent(PageTransition transition, DefaultConstructorMarker marker) {
        super("pv");
        this.transition = transition;
        transitionCode = transition.getValue();
    }

    public enum PageTransition {
        Enter(0),

        Exit(1);

        PageTransition(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public final int value;
    }

    public static final class Dispatcher {

        /**
         * Objects that are not PageHelpers, or that have no page node, send nothing. Lifecycle
         * callers pass false for ignoreFilter, so shouldSkip can suppress their events.
         */
        public final void onEnter(Object obj, boolean ignoreFilter) {
            if (obj instanceof PageEvent.PageHelper) {
                PageEvent.PageHelper helper = (PageEvent.PageHelper) obj;

                if ((helper).getPageNode() != null) {


                    if (ignoreFilter || !(helper).shouldSkip()) {
                        PageEvent event = (new PageEvent(PageEvent.PageTransition.Enter, null)).bindHelper(helper);
                        event.send();
                    }

                }
            }

            if (obj instanceof MarkerEvent.Marker) {
            }
        }

        /**
         * Mirrors onEnter with an Exit event and the same node and skip checks.
         */
        public final void onExit(Object obj, boolean ignoreFilter) {
            if (obj instanceof PageEvent.PageHelper) {
                PageEvent.PageHelper helper = (PageEvent.PageHelper) obj;

                if ((helper).getPageNode() != null) {
                    if (ignoreFilter || !(helper).shouldSkip()) {
                        PageEvent event = (new PageEvent(PageEvent.PageTransition.Exit, null)).bindHelper(helper);
                        event.send();
                    }
                }
            }
        }

        public Dispatcher(DefaultConstructorMarker marker) {
        }
    }


    /**
     * Holds at most 100 start records; once evicted, a page's exit finds no entry and gets neither
     * page ID nor duration. Helpers with equal hash codes share one entry.
     */
    public static final LruCache<Integer, Pair<String, Long>> pageStartCache = new LruCache<>(100);
    public static final Dispatcher dispatcher = new Dispatcher(null);

    @Override
    public boolean isValid() {
        // Throws IllegalStateException when pageName is unset; otherwise valid only with a
        // non-empty pageId.
        if (pageName == null) {
            throw new IllegalStateException("Required value was null.".toString());
        } else {
            return pageId != null && ((String) pageId).length() > 0;
        }
    }

    public final PageEvent bindHelper(PageEvent.PageHelper helper) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        PageNode node = helper.getPageNode();
        String fullName;
        // 没有页面节点时退回到类名
        if (node == null || (fullName = node.getFullName()) == null) {
            fullName = helper.getClass().getSimpleName();
        }
        this.pageName = fullName;
        // Takes the tag of the helper's own page node, or null when it has none.
        PageNode referrerNode = helper.getPageNode();
        this.referrerName = referrerNode != null ? referrerNode.tag : null;
        Integer helperHashCode = helper.hashCode();
        Pair<String, Long> pair;
        switch (this.transition) {
            case Enter:
                // Exits leave the cache entry in place, so the first enter of a helper gives 0 and
                // an enter after a pause gives 1.
                this.hadPrevious = pageStartCache.get(helperHashCode) != null ? 1 : 0;
                this.pageId = UUID.randomUUID().toString();
                // Replaces any earlier record, so the next exit measures from this enter.
                pageStartCache.put(helperHashCode, new Pair<>(this.pageId, System.currentTimeMillis()));
                break;

            case Exit:
                // With no cached enter, pageId stays null and duration unset, so isValid reports
                // false. Entering at 1000 ms and exiting at 4500 ms gives a duration of 3500.
                pair = pageStartCache.get(helperHashCode);
                if (pair != null) {
                    this.pageId = (String) pair.getFirst();
                    this.duration = (System.currentTimeMillis() - ((Number) pair.getSecond()).longValue());
                }
                break;

            default:
                break;
        }
        this.fragmentFlag = helper.isFragment() ? 1 : 0;
        // Null extras from the helper add nothing, since putExtras ignores null.
        this.putExtras(helper.getExtras());
        return this;
    }

    /**
     * isValid throws when pageName is unset, so events should go through bindHelper before send.
     */
    public void send() {

        if (this.isValid()) {
        }
        if (this.transition == PageEvent.PageTransition.Enter) {
            MarkerEvent defaultMarker = MarkerEvent.DEFAULT;
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
            Intrinsics.checkNotNullParameter(uuid, "<set-?>");
        }
    }

    /**
     * Unlike the dispatcher it ignores shouldSkip; only a missing page node stops the event.
     */
    public static final void trackEnter(PageEvent.PageHelper pageHelper) {
        Intrinsics.checkNotNullParameter(pageHelper, "pageHelper");
        if (pageHelper.getPageNode() != null) {
            (new PageEvent(PageEvent.PageTransition.Enter, null)).bindHelper(pageHelper).send();
        }

        if (pageHelper instanceof MarkerEvent.Marker) {
        }
    }

    /**
     * Same rule as trackEnter: shouldSkip is not consulted, only the page node matters.
     */
    public static final void trackExit(PageEvent.PageHelper pageHelper) {
        Intrinsics.checkNotNullParameter(pageHelper, "pageHelper");
        if (pageHelper.getPageNode() != null) {
            (new PageEvent(PageEvent.PageTransition.Exit, null)).bindHelper(pageHelper).send();
        }
    }

    /**
     * Implemented by pages that want page events. A null getPageNode opts out entirely, and
     * shouldSkip filters only dispatcher-driven events.
     */
    public interface PageHelper {

        boolean isFragment();

        boolean shouldSkip();

        Map<String, String> getExtras();

        PageNode getPageNode();
    }

}
