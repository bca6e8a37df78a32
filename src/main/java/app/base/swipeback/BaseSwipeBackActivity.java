/*
 * An activity base class that sends every setContentView call through an optional swipe-to-go-back
 * container and then a page-speed frame keyed by the page. It also records a page-speed start item
 * in onCreate and removes it in onDestroy. When isSwipeBackEnabled returns true, each
 * setContentView call builds a new SwipeBackLayout and attaches the content with swipeListener, so
 * a finished swipe calls onBackPressed; that layout is then wrapped. Otherwise the content itself
 * is wrapped. The page key from PageSpeedUtils links the pending item in PageSpeedManager to the
 * frame made here, and setRequestedOrientation uses isTranslucent to skip orientation requests on
 * API 26 and 27.
 */
package app.base.swipeback;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tracking.PageSpeedManager;
import app.tracking.PageSpeedUtils;
import app.tracking.PendingItem;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.statistics.pagespeed.AutoSpeedFrameLayout;
import com.talvetra.framework.swipeback.SwipeBackLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import androidx.appcompat.app.AppCompatActivity;

public class BaseSwipeBackActivity extends AppCompatActivity {

    /**
     * Passed to SwipeBackLayout.attachContent, it forwards a finished swipe to the activity's own
     * onBackPressed, so subclass overrides of that method also run.
     */
    public final SwipeListener swipeListener = new SwipeListener() {
        @Override
        public void onBackPressed() {
            BaseSwipeBackActivity.this.onBackPressed();
        }
    };
    /**
     * 侧滑返回控件
     */
    public SwipeBackLayout swipeBackLayout;


    /**
     * Replaces any earlier layout, so each setContentView call starts with a new, empty
     * SwipeBackLayout.
     */
    public final void initSwipeBack() {
        swipeBackLayout = new SwipeBackLayout(this, null, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageSpeedManager manager = PageSpeedManager.INSTANCE;
        String simpleName = getClass().getSimpleName();
        if (manager.enabled) {
            int pageKey = PageSpeedUtils.getPageKey(this);
            // Only the first onCreate for a page key stores an item, so an existing start time for
            // the same key is kept rather than reset.
            if (manager.pendingItems.get(pageKey) == null) {
                PendingItem item = new PendingItem(simpleName, manager);
                item.startTime = PageSpeedUtils.now();
                manager.pendingItems.put(pageKey, item);
            }
            if ("MaintabActivity".equalsIgnoreCase(simpleName) && System.currentTimeMillis() - 0L > 5000L) {
                MDLog.d("pageSpeed", "setNormalLaunch false");
                manager.activeCount.decrementAndGet();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageSpeedManager manager = PageSpeedManager.INSTANCE;
        if (manager.enabled) {
            int pageKey = PageSpeedUtils.getPageKey(this);
            PendingItem item = manager.pendingItems.get(pageKey);
            // Removes the item and clears its listener so the shared manager no longer tracks a
            // destroyed page.
            if (item != null) {
                manager.pendingItems.remove(pageKey);
                item.listener = null;
            }
        }

        // A dialog that exists but is not showing stays in the field untouched.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public Dialog dialog;


    /**
     * 判断是否开启侧滑
     */
    public boolean isSwipeBackEnabled() {
        // Subclasses can return false to skip the swipe container; while this returns true, every
        // setContentView overload builds one.
        return true;
    }

    public final boolean isTranslucent() {
        boolean isTranslucent = false;

        // Reads the platform's hidden Window styleable array by reflection and passes the
        // resulting attributes to the hidden ActivityInfo isTranslucentOrFloating check; any
        // failure, such as a missing field or method, is printed and the method returns false.
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$styleable");
            Field field = clazz.getDeclaredField("Window");
            field.setAccessible(true);
            TypedArray array = obtainStyledAttributes((int[]) field.get(null));

            Method method = ActivityInfo.class.getDeclaredMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);

            isTranslucent = (Boolean) method.invoke(null, array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isSwipeBackEnabled()) {
            initSwipeBack();
        }

        if (swipeBackLayout != null) {
            // Inflating with a null parent means the layout attributes on the XML root are not
            // applied.
            View content = LayoutInflater.from(this).inflate(layoutResID, null);
            swipeBackLayout.attachContent(content, null, swipeListener);
            super.setContentView(AutoSpeedFrameLayout.wrap(PageSpeedUtils.getPageKey(this), swipeBackLayout));
        } else {
            View content = LayoutInflater.from(this).inflate(layoutResID, null);
            super.setContentView(AutoSpeedFrameLayout.wrap(PageSpeedUtils.getPageKey(this), content));
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) && isTranslucent()) {
            // orientation is left unchanged for translucent or floating windows on API 26/27
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void setContentView(View view) {
        if (isSwipeBackEnabled()) {
            initSwipeBack();
        }

        if (swipeBackLayout != null) {
            swipeBackLayout.attachContent(view, null, swipeListener);
            super.setContentView(AutoSpeedFrameLayout.wrap(PageSpeedUtils.getPageKey(this), swipeBackLayout));
        } else {
            super.setContentView(AutoSpeedFrameLayout.wrap(PageSpeedUtils.getPageKey(this), view));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isSwipeBackEnabled()) {
            initSwipeBack();
        }

        if (swipeBackLayout != null) {
            swipeBackLayout.attachContent(view, params, swipeListener);
            super.setContentView(AutoSpeedFrameLayout.wrap(PageSpeedUtils.getPageKey(this), swipeBackLayout));
        } else {
            // Without swipe back, params go on the wrapper frame and the view is stretched to fill
            // it with MATCH_PARENT.
            int pageKey = PageSpeedUtils.getPageKey(this);
            ViewGroup frame = new AutoSpeedFrameLayout(view.getContext(), pageKey);
            frame.setLayoutParams(params);
            frame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            super.setContentView(frame);
        }
    }



}
