/*
 * Builds the cursor loader for the same-day album, which selects media modified on today's day of
 * month in earlier months. Candidate days are collected as Calendars and converted to the start
 * and end epoch seconds of each local day. buildDateSelection then joins those windows into the
 * selection, with results sorted oldest first. formatDate renders seconds as year.month.day.
 */
package app.camera.album.source.sameday;

import kotlin.collections.CollectionsKt;
import android.content.Context;

import app.album2.AlbumProvider;
import app.album2.AlbumType;
import app.album.loader.AbstractAlbumLoader;
import app.util2.CommonKt;


import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import androidx.loader.content.CursorLoader;

import kotlin.Pair;
import kotlin.coroutines.Continuation;


public final class SameDayMediaSource extends AbstractAlbumLoader {
    public SameDayMediaSource(Context context) {
        super(context, AlbumType.MONTH_SAME_DAY.getType());
    }

    @Override
    public Object loadCursor(Continuation<? super CursorLoader> continuation) {
        CursorLoader loader = new CursorLoader(this.context);
        loader.setUri(AlbumProvider.CONTENT_URI);
        loader.setProjection(AlbumProvider.PROJECTION);
        loader.setSortOrder("date_modified ASC");
        ArrayList<Calendar> days = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        // In January the only candidate is the same date last December, which always exists
        // because December has 31 days.
        if (month == 1) {
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.add(Calendar.MONTH, -1);
            days.add(lastMonth);
        } else if (1 < month) {
            // same day of month in each earlier month of this year
            int offset = 1;
            // offset runs from 1 to month-1, reaching back to January; Calendar.add clamps to the
            // target month's last day, so the equality check drops months lacking this day. On
            // March 31, offset 1 gives the end of February (dropped) and offset 2 gives January 31
            // (kept).
            while (true) {
                int next = offset + 1;
                Calendar pastMonth = Calendar.getInstance();
                pastMonth.add(Calendar.MONTH, -offset);
                if (dayOfMonth == pastMonth.get(Calendar.DAY_OF_MONTH)) {
                    days.add(pastMonth);
                }
                // Stops after offset month-1, so in March only offsets 1 and 2 are tried.
                if (next >= month) {
                    break;
                }
                offset = next;
            }
        }
        // The list is never empty here, since January has 31 days and the loop's last offset
        // always matches.
        ArrayList<Pair<Long, Long>> ranges = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(days, 10));
        for (Calendar calendar : days) {
            long millisPerSecond = 1000;
            // Each day becomes the window from 00:00:00 to 23:59:59 local time in epoch seconds,
            // with sub-second digits dropped by the division.
            Date startOfDay = Date.from(LocalDateTime.ofInstant(Instant.ofEpochMilli(calendar.getTime().getTime()),
                    ZoneId.systemDefault()).with(LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant());
            Long startSeconds = Long.valueOf(CommonKt.longOrDefault(startOfDay == null ? null : Long.valueOf(startOfDay.getTime()), 0L, 1) / millisPerSecond);
            Date endOfDay = Date.from(LocalDateTime.ofInstant(Instant.ofEpochMilli(calendar.getTime().getTime()),
                    ZoneId.systemDefault()).with(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant());
            Long endSeconds = Long.valueOf(CommonKt.longOrDefault(endOfDay != null ? Long.valueOf(endOfDay.getTime()) : null, 0L, 1) / millisPerSecond);
            ranges.add(new Pair(startSeconds, endSeconds));
        }
        loader.setSelection("(media_type=?) AND (_size>0) AND " + AlbumProvider.buildDateSelection(CollectionsKt.toList(ranges)));
        loader.setSelectionArgs(new String[]{"1"});
        return loader;
    }

    @Override
    public String formatDate(long seconds) {
        // The input is in seconds, so it is scaled to milliseconds before formatting in the
        // default time zone.
        Date date = new Date(seconds * 1000);
        String format = new SimpleDateFormat("yyyy.MM.dd").format(date);
        return format;
    }
}
