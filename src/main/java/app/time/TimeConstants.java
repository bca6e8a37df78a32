/*
 * Millisecond lengths of a minute, hour and day are computed lazily, each built from the unit
 * below on first access.
 */
package app.time;


import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class TimeConstants {
    public static final TimeConstants INSTANCE = null;

    public static final Lazy MINUTE_MILLIS = kotlin.LazyKt.lazy(new Function0<Long>() {
        @Override
        public Long invoke() {
            return 60000L;
        }
    });

    public static final Lazy HOUR_MILLIS = kotlin.LazyKt.lazy(new Function0<Long>() {
        @Override
        public Long invoke() {
            // Forces MINUTE_MILLIS first: 60000 × 60 = 3600000.
            return getMinuteMillis()*60;
        }
    });

    public static final Lazy DAY_MILLIS = kotlin.LazyKt.lazy(new Function0<Long>() {
        @Override
        public Long invoke() {
            // Forces HOUR_MILLIS if needed: 3600000 × 24 = 86400000.
            Object value = HOUR_MILLIS.getValue();
            return ((Number) value).longValue() * 24;
        }
    });

    /**
     * The Lazy fields are untyped, so the stored Long is read back through a Number cast.
     */
    public static final long getMinuteMillis() {
        return ((Number) MINUTE_MILLIS.getValue()).longValue();
    }

    public static final long getDayMillis() {
        return ((Number) DAY_MILLIS.getValue()).longValue();
    }

}
