/*
 * Album loader for media from today's calendar date in each of the previous five years. loadCursor
 * builds a CursorLoader over AlbumProvider, sorted by date_modified ascending, that keeps rows
 * with media_type 1 and a positive size. It also applies the clause that
 * AlbumProvider.buildDateSelection makes from five local-day ranges. formatDate renders a seconds
 * timestamp as yyyy.MM.dd.
 */
package app.media.calendar;

import android.content.Context;

import androidx.loader.content.CursorLoader;

import app.album.loader.AbstractAlbumLoader;
import app.album2.AlbumProvider;
import app.album2.AlbumType;
import app.util2.CommonKt;


import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * 年度今日媒体资源
 */
public final class YearSameDayMediaSource extends AbstractAlbumLoader {
    public YearSameDayMediaSource(Context context) {
        super(context, AlbumType.YEAR_SAME_DAY.getType());
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Object loadCursor(Continuation<? super CursorLoader> continuation) {
        CursorLoader cursorLoader = new CursorLoader(this.context);
        cursorLoader.setUri(AlbumProvider.CONTENT_URI);
        cursorLoader.setProjection(AlbumProvider.PROJECTION);
        cursorLoader.setSortOrder("date_modified ASC");
        List calendars = new ArrayList();
        // yearsBack counts years back, and the loop exits once it reaches 5, so five calendars cover 1 to
        // 5 years ago.
        int yearsBack = 1;
        while (true) {
            int nextYearsBack = yearsBack + 1;
            // Each pass takes a fresh Calendar set to the current time in the default time zone.
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
            // Starting from 29 February, subtracting a year lands on 28
            // February in a non-leap year.
            calendar.add(Calendar.YEAR, -yearsBack);
            calendars.add(calendar);
            if (nextYearsBack >= 6) {
                List<Calendar> list = (ArrayList) calendars;
                ArrayList dayRanges = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                // one (start of day, end of day) pair in seconds for each earlier year
                for (Calendar calendar2 : list) {
                    // Each calendar's instant is moved to the system zone and snapped to 00:00 and
                    // to 23:59:59.999999999 of that day. Both become epoch milliseconds passed
                    // through CommonKt.unboxLongOrDefault, and integer division by 1000 gives
                    // seconds. So a day starting at 1700000000000 ms yields 1700000000, and its
                    // end yields 1700086399.
                    dayRanges.add(new Pair(Long.valueOf(CommonKt.unboxLongOrDefault(Date.from(LocalDateTime.ofInstant(Instant.ofEpochMilli(calendar2.getTime().getTime()), ZoneId.systemDefault()).with(LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant()).getTime(), 0L, 1) / 1000),
                        Long.valueOf(CommonKt.unboxLongOrDefault(Date.from(LocalDateTime.ofInstant(Instant.ofEpochMilli(calendar2.getTime().getTime()), ZoneId.systemDefault()).with(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant()).getTime(), 0L, 1) / 1000)));
                }
                cursorLoader.setSelection(Intrinsics.stringPlus("(media_type=?) AND (_size>0) AND ", AlbumProvider.buildDateSelection(kotlin.collections.CollectionsKt.toList(dayRanges))));
                // The single argument binds the media_type placeholder.
                cursorLoader.setSelectionArgs(new String[]{"1"});
                return cursorLoader;
            }
            yearsBack = nextYearsBack;
        }
    }

    @Override
    public String formatDate(long seconds) {
        // Seconds are scaled to milliseconds for Date, and the formatter uses the default zone and
        // locale, so 0 prints 1970.01.01 under UTC.
        Date date = new Date(seconds * 1000);
        String format = new SimpleDateFormat("yyyy.MM.dd").format(date);
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(date)");
        return format;
    }
}
