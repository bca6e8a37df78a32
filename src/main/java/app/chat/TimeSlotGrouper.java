/*
 * Decides which chat items show a time label by grouping timestamps into clock-hour slots in the
 * default time zone. groupItem expects items from newest to oldest and keeps the current slot's
 * items in pendingItems, oldest first. When an older slot begins, the oldest item of the finished
 * slot gets showTime; flushPending does the same for the last slot. updateLastItem labels a new
 * message when it falls past the newest slot seen. All methods share one Calendar.
 */
package app.chat;

import app.chat.item.BaseMessageItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class TimeSlotGrouper {
    public final Calendar calendar = Calendar.getInstance();
    public long lastTime;

    // 记录当前分组的起始和结束时间
    public long groupStart;
    public long groupEnd;
    public final List<BaseMessageItem<?>> pendingItems = new ArrayList();
    public long slotEnd;

    /**
     * Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so 10:25:30.500
     * becomes 11:00:00.000, the start of the next hour.
     */
    public final long computeSlotEnd(long timeMillis) {
        // 计算该时间所在时段（下一个整点）的结束时间
        this.calendar.setTimeInMillis(timeMillis);
        this.calendar.add(11, 1);
        this.calendar.set(12, 0);
        this.calendar.set(13, 0);
        this.calendar.set(14, 0);
        return this.calendar.getTimeInMillis();
    }

    public final void flushPending() {
        if (!this.pendingItems.isEmpty()) {
            ((BaseMessageItem) CollectionsKt.first(this.pendingItems)).showTime = true;
        }
    }

    public final void groupItem(BaseMessageItem<?> baseMessageItem) {
        Intrinsics.checkNotNullParameter(baseMessageItem, "item");
        long timestamp = baseMessageItem.message.timestamp;
        long previousTime = this.lastTime;
        if (previousTime == 0 || timestamp > previousTime) {
            this.lastTime = timestamp;
            this.slotEnd = computeSlotEnd(timestamp);
        }
        // 当前时段的起始时间（整点）
        this.calendar.setTimeInMillis(timestamp);
        this.calendar.set(12, 0);
        this.calendar.set(13, 0);
        this.calendar.set(14, 0);
        long timeInMillis = this.calendar.getTimeInMillis();
        long computeSlotEnd = computeSlotEnd(timestamp);
        // Example: 10:25 opens slot 10:00–11:00, and 10:05 is then prepended into it. A later
        // 09:50 is older than 10:00, so the 10:05 item gets showTime and slot 09:00–10:00 opens. A
        // time after groupEnd in an existing slot matches neither branch and changes nothing.
        if (timestamp <= this.groupEnd && this.groupStart <= timestamp) {
            this.pendingItems.add(0, baseMessageItem);
        } else if (timestamp < this.groupStart || (this.groupStart == 0 && this.groupEnd == 0)) {
            if (!this.pendingItems.isEmpty()) {
                ((BaseMessageItem) CollectionsKt.first(this.pendingItems)).showTime = true;
            }
            this.pendingItems.clear();
            this.groupStart = timeInMillis;
            this.groupEnd = computeSlotEnd;
            this.pendingItems.add(0, baseMessageItem);
        }
    }

    public final void updateLastItem(BaseMessageItem<?> baseMessageItem) {
        Intrinsics.checkNotNullParameter(baseMessageItem, "item");
        long timestamp = baseMessageItem.message.timestamp;
        // With lastTime 10:25 and slotEnd 11:00, a new 10:50 message gets no label. A new 11:10
        // message gets one and moves slotEnd to 12:00.
        if (this.lastTime == 0 || timestamp > this.slotEnd) {
            this.lastTime = timestamp;
            this.slotEnd = computeSlotEnd(timestamp);
            baseMessageItem.showTime = true;
        }
    }
}
