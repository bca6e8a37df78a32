/*
 * Base activity layered on the toolbar activity. It caches view lookups by id through weak
 * references and tags outgoing intents with the launching page's class name under "afrom". It
 * wraps framework calls that can throw (finish, back press, state save and restore, receiver
 * unregistering) so they log or ignore errors. A destroyed flag set at the start of onDestroy
 * makes isFinishing and isDestroyed report true from then on. finish removes this activity's entry
 * from ActivityLifecycleTracker's shared list before the framework finish runs.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import app.common.WeakContextHandler;
import app.permission.PermissionDialogHelper;
import app.stats.event.PageEvent.PageHelper;
import app.stats.event.BaseEvent.PageNode;
import app.ui.widget.release.ActivityReleaser;

import com.galravan.mdlog.MDLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseActivity extends ToolbarActivity implements PageHelper {
    /**
     * Dialog owned by this activity; onDestroy cancels it if it is showing and clears the
     * reference.
     */
    public Dialog dialog2;
    /**
     * Set at the start of onDestroy; from then on isFinishing and isDestroyed both report true.
     */
    public boolean destroyed;
    /**
     * Becomes true only when the runnable posted in onPostCreate runs while the activity is still
     * live.
     */
    public boolean contentReady;
    /**
     * Maps view ids to weak references, so cached views can still be collected once the hierarchy
     * drops them.
     */
    public HashMap<Integer, WeakReference<View>> viewCache;

    public static class ActivityHandler extends WeakContextHandler<BaseActivity> {
        public ActivityHandler(BaseActivity paramBaseActivity) {
            super(paramBaseActivity);
        }

        @Override
        public void dispatchMessage(Message paramMessage) {
            // Messages are dropped once the handler no longer holds its activity, so handling
            // never runs against a collected activity.
            if (getReference() == null)
                return;
            super.dispatchMessage(paramMessage);
        }
    }

    public BaseActivity() {
        new ActivityHandler(this);
        viewCache = new HashMap();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public View findViewById(int paramInt) {
        View localView = null;
        if (viewCache.get(Integer.valueOf(paramInt)) != null)
            localView = viewCache.get(Integer.valueOf(paramInt)).get();
        // A cached view is reused only while it still sits under this window's decor view. A view
        // removed from the hierarchy, or one already collected, forces a fresh lookup.
        if (localView != null && localView.getRootView() == getWindow().getDecorView())
            return localView;
        localView = super.findViewById(paramInt);
        // ViewStubs are not cached because inflating one replaces it in the hierarchy, which would
        // leave a stale entry. A null result is cached but simply misses on the next call.
        if (!(localView instanceof ViewStub))
            viewCache.put(paramInt, new WeakReference(localView));
        return localView;
    }

    @Override
    public void finish() {
        // Only the first matching entry is removed, using an equal new instance, and this happens
        // before the framework finish runs. The tracker therefore stops listing this activity as
        // soon as finishing starts.
        Iterator<ActivityLifecycleTracker.ActivityEntry> iter = ActivityLifecycleTracker.activityStack.iterator();
        while (iter.hasNext()) {
            if (iter.next().hash == hashCode()) {
                ActivityLifecycleTracker.ActivityEntry entry = new ActivityLifecycleTracker.ActivityEntry();
                entry.hash = hashCode();
                ActivityLifecycleTracker.activityStack.remove(entry);
                break;
            }
        }
        // Any exception from the framework finish is logged under "COMMON" and swallowed.
        try {
            super.finish();
        } catch (Exception e) {
            MDLog.printErrStackTrace("COMMON", e);
        }
    }

    @Override
    public boolean isDestroyed() {
        // isFinishing already includes the destroyed flag, so this reports true as soon as
        // finishing begins, before onDestroy.
        if ((isFinishing()) || (this.destroyed))
            return true;
        return false;
    }

    @Override
    public boolean isFinishing() {
        if ((super.isFinishing()) || (this.destroyed))
            return true;
        return false;
    }

    @Override
    public PageNode getPageNode() {
        // The page node is named by the runtime class's simple name, so each subclass reports
        // itself.
        return new PageNode(getClass().getSimpleName(), null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
        super.onActivityResult(requestCode, resultCode, paramIntent);
    }

    @Override
    public void onBackPressed() {
        // An IllegalStateException from the framework back handling is ignored, and the press then
        // does nothing.
        try {
            super.onBackPressed();
        } catch (IllegalStateException localIllegalStateException) {
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        try {
            getIntent().getStringExtra("afrom");
        } catch (Exception localException) {
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set before teardown so code running during super.onDestroy, or posted
        // earlier, already sees the activity as finishing. A showing dialog is cancelled so its
        // window is not left attached to a dead activity.
        this.destroyed = true;
        if (this.dialog2 != null) {
            if (this.dialog2.isShowing())
                this.dialog2.cancel();
            this.dialog2 = null;
        }
        super.onDestroy();
        // Runs only after the framework teardown completes.
        ActivityReleaser.releaseActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle paramBundle) {
        super.onPostCreate(paramBundle);
        // Posting defers the flag until the main thread reaches the queued work after creation.
        // The finishing check keeps an activity that closed in the meantime from being marked
        // ready.
        getWindow().findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                if ((BaseActivity.this.isFinishing()) || (BaseActivity.this.isDestroyed()))
                    return;
                BaseActivity.this.contentReady = true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        // The permission helper sees the same permissions and results after the framework has
        // processed them.
        super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
        ((PermissionDialogHelper) PermissionDialogHelper.instance.getValue()).dismissDeniedDialog(paramArrayOfString, paramArrayOfInt, this);
    }

    @Override
    public void onRestoreInstanceState(Bundle paramBundle) {
        // Any throwable while restoring is logged and swallowed, so the activity continues with
        // whatever state was applied.
        try {
            super.onRestoreInstanceState(paramBundle);
        } catch (Throwable localThrowable) {
            MDLog.printErrStackTrace(BaseActivity.class.getSimpleName(), localThrowable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        try {
            // Any throwable while saving is logged and swallowed, so the saved bundle may be
            // incomplete.
            super.onSaveInstanceState(paramBundle);
        } catch (Throwable localThrowable) {
            MDLog.printErrStackTrace(BaseActivity.class.getSimpleName(), localThrowable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Both overloads are final and funnel into startActivityWithSource with this class name, so
     * every result-style launch gets a source tag.
     */
    @Override
    public final void startActivityForResult(Intent paramIntent, int paramInt, Bundle paramBundle) {
        startActivityWithSource(paramIntent, paramInt, paramBundle, getClass().getName());
    }

    @Override
    public void startActivityFromFragment(Fragment paramFragment, Intent paramIntent, int paramInt) {
        // The fragment's class name overwrites any existing tag. If the launch then passes back
        // through startActivityWithSource, that non-empty tag is kept.
        paramIntent.putExtra("afrom", paramFragment.getClass().getName());
        super.startActivityFromFragment(paramFragment, paramIntent, paramInt);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver paramBroadcastReceiver) {
        // A null receiver is a no-op, and failures such as unregistering a receiver that was never
        // registered are logged instead of thrown.
        if (paramBroadcastReceiver == null)
            return;
        try {
            super.unregisterReceiver(paramBroadcastReceiver);
        } catch (Exception localException) {
            MDLog.printErrStackTrace(BaseActivity.class.getSimpleName(), localException);
        }
    }

    @SuppressLint("NewApi")
    public void startActivityWithSource(Intent paramIntent, int paramInt, Bundle paramBundle, String paramString) {
        // An empty or null source falls back to this activity's class name.
        if (TextUtils.isEmpty(paramString))
            paramString = getClass().getName();
        String source = paramString + "";
        // Only tag the source page if the caller did not set one already
        if (TextUtils.isEmpty(paramIntent.getStringExtra("afrom")))
            paramIntent.putExtra("afrom", source);
        // Calls the superclass directly, because calling this class's final overloads would route
        // back here and loop.
        super.startActivityForResult(paramIntent, paramInt, paramBundle);
    }

    @Override
    public final void startActivityForResult(Intent paramIntent, int paramInt) {
        startActivityWithSource(paramIntent, paramInt, null, getClass().getName());
    }

    /**
     * These PageHelper answers mark the page as an activity that is never skipped and carries no
     * extra fields.
     */
    @Override
    public boolean isFragment() {
        return false;
    }

    @Override
    public boolean shouldSkip() {
        return false;
    }

    @Override
    public Map<String, String> getExtras() {
        return null;
    }

    /**
     * Returning true keeps the navigation icon that ToolbarActivity.initToolbar would otherwise
     * clear.
     */
    @Override
    public boolean hasBackButton() {
        return true;
    }
}
