/*
 * Supplies album media for one holiday's day and lists recent holidays from stored configuration.
 * loadRecentHolidays parses a JSON list of objects with title and timeInterval in seconds. It
 * keeps holidays whose day ended within the last three days, as (title, seconds) pairs. loadCursor
 * turns the timestamp given at construction into the start and end seconds of its local calendar
 * day and selects positive-size rows with media_type 1 inside that window, oldest first.
 * formatDate renders seconds as a year.month.day string.
 */
package app.camera.album.source.holiday;

import kotlin.collections.CollectionsKt;
import android.content.Context;

import app.storage.kv.DataStoreStorageKt;
import app.album2.AlbumProvider;
import app.album.loader.AbstractAlbumLoader;
import app.util2.CommonKt;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import androidx.loader.content.CursorLoader;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public final class HolidayMediaSource extends AbstractAlbumLoader {
    public final long timestamp;

    public HolidayMediaSource(Context context, String type, long timestamp) {
        super(context, type);
        this.timestamp = timestamp;
    }

    /**
     * Returns an empty list when the config is absent, empty or unparsable; an exception part-way
     * through also discards entries already collected.
     */
    public static final List<Pair<String, Long>> loadRecentHolidays() {
        String config = DataStoreStorageKt.getString("config_v2_sp_97_album_holiday_time", "");
        List<Pair<String, Long>> list;
        if (config == null || config.length() == 0) {
            list = new ArrayList<>();
        } else {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                long millisPerSecond = 1000;
                long nowSeconds = currentTimeMillis / millisPerSecond;
                // Gson with the raw List type yields maps whose JSON numbers are Doubles, which is
                // why the interval is checked as Double below.
                List holidays = (List) new Gson().fromJson(config, (Type) List.class);
                list = new ArrayList<>();
                // A non-map element throws ClassCastException, which the catch below handles.
                for (Map map : (Iterable<Map>) holidays) {
                    Object titleValue = map.get("title");
                    String title = titleValue instanceof String ? (String) titleValue : null;
                    Object intervalValue = map.get("timeInterval");
                    Double intervalDouble;
                    if (intervalValue instanceof Double) {
                        intervalDouble = (Double) intervalValue;
                    } else {
                        intervalDouble = null;
                    }
                    Long interval;
                    // A missing or non-numeric timeInterval stays null here and goes through
                    // longOrDefault below.
                    if (intervalDouble == null) {
                        interval = null;
                    } else {
                        interval = (long) intervalDouble.doubleValue();
                    }
                    // Adds one second to the interval, converts it to milliseconds and takes the
                    // last instant of that local day; an interval at 10:00 gives that day's end,
                    // while one at exactly 23:59:59 rolls over to the next day's end.
                    Date endOfDay = Date.from(LocalDateTime.ofInstant(Instant.ofEpochMilli((CommonKt.longOrDefault(interval, 0L, 1) + 1L) * millisPerSecond),
                            ZoneId.systemDefault()).with(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant());
                    // A holiday qualifies only after its day is over; for example, a day that
                    // ended 100000 seconds ago passes both checks, but one that ended 300000
                    // seconds ago fails the three-day limit of 259200.
                    if (nowSeconds > CommonKt.longOrDefault(endOfDay == null ? null : Long.valueOf(endOfDay.getTime()), 0L, 1) / 1000) {
                        Date endOfDayAgain = Date.from(LocalDateTime.ofInstant(Instant.ofEpochMilli((CommonKt.longOrDefault(interval, 0L, 1) + 1L) * millisPerSecond),
                                ZoneId.systemDefault()).with(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant());
                        // keep holidays that ended less than three days (in seconds) ago
                        if (nowSeconds - CommonKt.longOrDefault(endOfDayAgain == null ? null : Long.valueOf(endOfDayAgain.getTime()), 0L, 1) / 1000 < 259200L) {
                            // The stored number is the raw interval, not the end of the day.
                            list.add(new Pair(CommonKt.stringOrDefault(title, null, 1), Long.valueOf(CommonKt.longOrDefault(interval, 0L, 1))));
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or cast failure yields an empty list instead of propagating.
                e.printStackTrace();
                list = new ArrayList<>();
            }
        }
        return list;
    }

    @Override
    public Object loadCursor(Continuation<? super CursorLoader> continuation) {
        Context context = this.context;
        CursorLoader loader = new CursorLoader(context);
        loader.setUri(AlbumProvider.CONTENT_URI);
        loader.setProjection(AlbumProvider.PROJECTION);
        loader.setSortOrder("date_modified ASC");
        // A one-element array so buildDateSelection receives a list holding a single day window.
        Pair<Long, Long>[] ranges = new Pair[1];
        long timestamp = this.timestamp;
        long millisPerSecond = 1000;
        // Start and end of the timestamp's local day in epoch seconds; for a timestamp at 15:30
        // this gives 00:00:00 and 23:59:59 of that date, because the division drops the end's
        // trailing milliseconds.
        Date startOfDay = Date.from(LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp * millisPerSecond), ZoneId.systemDefault())
                .with(LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant());
        long start = CommonKt.longOrDefault(startOfDay == null ? null : Long.valueOf(startOfDay.getTime()), 0L, 1) / millisPerSecond;
        Long startSeconds = new Long(start);
        Date endOfDay = Date.from(LocalDateTime.ofInstant(Instant.ofEpochMilli(this.timestamp * millisPerSecond), ZoneId.systemDefault())
                .with(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant());
        long end = CommonKt.longOrDefault(endOfDay != null ? Long.valueOf(endOfDay.getTime()) : null, 0L, 1) / millisPerSecond;
        Long endSeconds = new Long(end);
        ranges[0] = new Pair<>(startSeconds, endSeconds);
        loader.setSelection("(media_type=?) AND (_size>0) AND " + AlbumProvider.buildDateSelection(kotlin.collections.ArraysKt.toList(ranges)));
        loader.setSelectionArgs(new String[]{"1"});
        return loader;
    }

    @Override
    public String formatDate(long seconds) {
        // The input is in seconds, so it is scaled to milliseconds; formatting uses the default
        // time zone.
        Date date = new Date(seconds * 1000);
        String format = new SimpleDateFormat("yyyy.MM.dd").format(date);
        return format;
    }
}
