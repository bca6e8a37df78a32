/*
 * Wraps a page's content view in a transparent FrameLayout tied to a page id, and uses the first
 * completed draw pass to report how long that page took to load. After each dispatchDraw it looks
 * up the page's PendingItem in the PageSpeedManager singleton and stamps its end time. It then
 * either skips pages listed in TARGET_ACTIVITIES or hands the timing to RecordCallback. Finally it
 * marks the item reported, so later redraws do nothing.
 */
package com.talvetra.framework.statistics.pagespeed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import common.thread.RecordCallback;
import app.tracking.CallbackRunnable;
import app.tracking.PageSpeedManager;
import app.tracking.PageSpeedUtils;
import app.tracking.PendingItem;
import app.tracking.StateObserver;
import app.text.StringUtils2;

import org.json.JSONObject;

/**
 * 在根布局外添加一个透明layout
 * 重写draw方法实现整个页面绘制完成后上报
 */
public class AutoSpeedFrameLayout extends FrameLayout {

    public int pageId ;

    public AutoSpeedFrameLayout(Context context,int id) {
        super(context);
        pageId = id;
    }

    /**
     * Copies the content's layout params onto the wrapper so it can take the content's place in
     * its parent, then fills the wrapper with the content; callers must attach the returned view
     * instead of content.
     */
    public static View wrap(int id,View content) {
        AutoSpeedFrameLayout frameLayout = new AutoSpeedFrameLayout(content.getContext(),id);
        if(content.getLayoutParams()!=null) {
            frameLayout.setLayoutParams(content.getLayoutParams());
        }
        frameLayout.addView(content,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PageSpeedManager manager = PageSpeedManager.INSTANCE;
        if (!manager.enabled) {
            return;
        }
        PendingItem item = manager.pendingItems.get(pageId);
        if (item == null || item.reported) {
            return;
        }
        // Reached only on the first draw after the item is registered and before it is reported,
        // so endTime records when the page first finished drawing.
        item.endTime = PageSpeedUtils.currentTime();
        if (item.reported) {
            return;
        }
        StateObserver observer = item.listener;
        if (observer == null) {
            return;
        }
        // The listener is cast directly, so any StateObserver other than a PageSpeedManager throws
        // ClassCastException here.
        PageSpeedManager recorder = (PageSpeedManager) observer;
        // pages in the ignore list are skipped unless recording is forced
        boolean ignored = false;
        if (!recorder.isForceRecord()) {
            for (String page : PageSpeedManager.TARGET_ACTIVITIES) {
                if (page.equalsIgnoreCase(item.name)) {
                    ignored = true;
                    break;
                }
            }
        }
        if (!ignored) {
            // Because a listed page is already ignored unless recording is forced, listed can only
            // be true when isForceRecord() returned true.
            boolean listed = false;
            for (String page : PageSpeedManager.TARGET_ACTIVITIES) {
                if (page.equalsIgnoreCase(item.name)) {
                    listed = true;
                    break;
                }
            }
            if (listed) {
                StringUtils2.appendAndLog(new StringBuilder("onPageLoadFinished "), item.name, "pageSpeed");
            }
            // Only durations strictly between 0 and 5000 produce JSON, for example 4999 gives JSON
            // while 0 or 5000 gives null; the null is still passed to CallbackRunnable below.
            JSONObject json = 0L < item.getDuration() && item.getDuration() < 5000L ? PageSpeedUtils.toJson(item) : null;
            if (!recorder.reported) {
                recorder.pendingJson = null;
                recorder.reported = false;
            }
            RecordCallback.execute(1, new CallbackRunnable(recorder, json));
        } else {
            StringUtils2.appendAndLog(new StringBuilder("no need record for page :"), item.name, "pageSpeed");
        }
        // Set on both branches, so the check at the top returns early on every later draw of this
        // page.
        item.reported = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
