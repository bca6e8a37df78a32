/*
 * Counts down a live session in one-second ticks and mirrors the remaining time into
 * LiveHelper.remainingMillis. Each tick posts the time left as an mm:ss LiveTimeRefreshEvent. The
 * first tick after a reset also posts LiveStartEvent(true). onFinish clears LiveHelper's remaining
 * time, timer and live feed, then posts a refresh event with 1 and LiveStartEvent(false).
 */
package app.live;

import android.os.CountDownTimer;

import app.feed.event.LiveStartEvent;
import app.feed.event.LiveTimeRefreshEvent;

import com.galravan.mdlog.MDLog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class LiveCountdownTimer extends CountDownTimer {
    public LiveCountdownTimer(long millis) {
        super(millis, 1000L);
    }

    @Override
    public void onFinish() {
        MDLog.i(LiveHelper.TAG, "onFinish");
        //重置剩余时间
        LiveHelper.remainingMillis = 0L;

        // 关闭定时器，并重置
        CountDownTimer t = LiveHelper.timer;
        if (t != null) {
            // The shared timer is normally this instance, so it is cancelled and dropped so that a
            // new one can be installed.
            t.cancel();
        }
        LiveHelper.timer = null;

        //结束时清空直播相关的数据
        LiveHelper.liveFeedModel = null;

        //发送通知
        EventBus.getDefault().post(new LiveTimeRefreshEvent(null, 1));
        EventBus.getDefault().post(new LiveStartEvent(false));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Because onFinish resets remainingMillis to 0, the first tick of the next timer posts the
        // start event again.
        if (LiveHelper.remainingMillis == 0L && millisUntilFinished > 0) {
            //发送开始通知
            EventBus.getDefault().post(new LiveStartEvent(true));
        }
        LiveHelper.remainingMillis = millisUntilFinished;

        long time = LiveHelper.remainingMillis;
        SimpleDateFormat stopTimeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
        //按时长格式化，不受设备时区偏移影响
        stopTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example, 125000 ms formats as 02:05. Minutes wrap at an hour, so 3700000 ms shows
        // 01:40.
        String timeString = stopTimeFormat.format(time);
        EventBus.getDefault().post(new LiveTimeRefreshEvent(timeString));
        MDLog.i(LiveHelper.TAG, Intrinsics.stringPlus("onTick timeString:", timeString));
    }
}
