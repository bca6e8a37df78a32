/*
 * Holds the global static settings and runtime state of the statistics system. The provider fields
 * default to the placeholder functions in this package. BaseEvent's constructor reads them, so
 * replacing one affects only events built afterwards. ActivityTracker updates the started-activity
 * count and background fields. The fragment callback and the merged parameters are created lazily
 * on first access.
 */
package app.stats;

import app.stats.event.EventConfig;
import app.stats.event.EventParams;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 统计系统
 */
public final class StatsManager {
    public static final StatsManager INSTANCE = new StatsManager();

    public static Function2<? super String, ? super String, Unit> logHandler = NoOpCallback.INSTANCE;

    public static Function0<String> deviceIdProvider = EmptyStringProvider.INSTANCE;

    public static Function0<Integer> defaultIntProvider = ZeroProvider.INSTANCE;

    public static Function0<Boolean> trueProvider = TrueProvider.INSTANCE;

    public static Function0<Pair<Double, Double>> locationProvider = Defaults.NULL;

    public static Function0<? extends Map<String, String>> extraProvider = Defaults.NONE;

    public static EventConfig config = new EventConfig();

    /**
     * 文件过滤函数
     */
    public static Function1<? super File, Boolean> fileFilter = FalseFilter.INSTANCE;

    /**
     * 获取fragment callback
     */
    public static final Lazy fragmentCallback = kotlin.LazyKt.lazy(FragmentCallbackFactory.INSTANCE);

    /**
     * Add providers before sharedParams is first read, because its merge runs once and is then
     * cached.
     */
    public static List<Function0<EventParams>> eventProviders = new ArrayList<Function0<EventParams>>();

    public static final Lazy sharedParams = kotlin.LazyKt.lazy(MergedParams.INSTANCE);

    /**
     * Created once when the class loads, and copied into every event by BaseEvent's constructor.
     */
    public static String sessionId = UUID.randomUUID().toString();

    /**
     * Incremented on activity start and decremented on stop by ActivityTracker; atomic so
     * concurrent updates are not lost.
     */
    public static AtomicInteger activeCount = new AtomicInteger(0);

    public static long lastBackgroundTime = 0;
    public static boolean inForeground;
    public static boolean initialized = true;

    static {
        kotlin.LazyKt.lazy(LifecycleFactory.INSTANCE);
    }
}
