/*
 * Tracking-point event. Marker is an empty tag interface that the page dispatcher and trackEnter
 * test for. isValid answers false for every instance, and DEFAULT holds null.
 */
package app.stats.event;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * 打点事件
 */
public final class MarkerEvent extends BaseEvent<MarkerEvent> {

    public static final MarkerEvent DEFAULT = null;

    public interface Marker {
    }

    protected MarkerEvent() {
        super(null);
    }

    static {
        Intrinsics.checkNotNullExpressionValue(UUID.randomUUID().toString(), "UUID.randomUUID().toString()");
    }

    /**
     * 检查当前事件自身是否合法
     *
     * @return 通过检查返回 true，否则前返回 false
     */
    @Override
    public boolean isValid() {
        return false;
    }
}
