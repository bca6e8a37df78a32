/*
 * Keeps one shared, insertion-ordered map from log event to its MainLogData and turns an entry
 * into a flat parameter map. replaceData must run first for buildParams to find any data;
 * otherwise the result holds only the defaulted source.
 */
package app.home.logging;

import app.util2.CommonKt;

import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MainLogger {

    public static final MainLogger INSTANCE = new MainLogger();

    public static final Map<LogEvent, MainLogData> eventData = new LinkedHashMap<>();

    public static Map<String, String> cache;

    public final Map<String, String> buildParams(LogEvent loggerEnum, boolean removeAfter) {
        Intrinsics.checkNotNullParameter(loggerEnum, "loggerEnum");
        final var data = eventData.get(loggerEnum);
        // With removeAfter set, the entry is consumed: a second call for the same event finds no
        // data.
        if (removeAfter)
            eventData.remove(loggerEnum);
        Map params = MapsKt.hashMapOf(new Pair[]{
            new Pair<>(
                "source", CommonKt.stringOrDefault((data == null) ? null : data.source, null, 1)
            )
        });
        // Extra entries are copied after "source" is set, so an extra key named "source"
        // overwrites it.
        if ((data != null ? data.extra : null) != null)
            ((HashMap) params).putAll(data.extra);
        return params;
    }

    public final void replaceData(
        MainLogData data
    ) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Clears first, then maps all four events to the same data instance, so a later change to
        // that object shows up for every event.
        eventData.clear();
        eventData.put(LogEvent.CAMERA_SHOW, data);
        eventData.put(LogEvent.CAMERA_SHOT_SUC, data);
        eventData.put(LogEvent.ALBUM_CLICK, data);
        eventData.put(LogEvent.PROP_CLICK, data);
    }
}
