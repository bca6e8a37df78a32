/*
 * Keeps one shared toast wrapper in a static field, created lazily as a CenterToast, and routes
 * show requests to it either directly or through a Handler on the main looper. Direct calls go
 * through showWithDuration, which saves and restores the toast's duration around each show. Calls
 * from other threads post a Message: its what code picks the handler branch, obj carries the text
 * and arg1 the duration. Subclasses supply createToast, which must fill the toast field, and show.
 */
package app.ui.toast;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import app.text.StringUtils2;
import app.util.log.LogFormat;
import app.common.context.AppContextHolder;

import com.galravan.mdlog.MDLog;

import java.util.Iterator;
import java.util.List;

public abstract class ToastBase
{
	// static
	
	
	public static void showWithDuration(CharSequence xToast, int duration) {
		if (TextUtils.isEmpty(xToast)) return;
		try {
			if (instance == null) instance = CenterToast.create();
			// The stored duration is put back after showing, so a one-off duration does not stay
			// on the shared toast.
			int prevDuration = instance.toast.getDuration();
			instance.show(xToast, false, duration);
			instance.toast.setDuration(prevDuration);
		} catch (Throwable tr) {
			LogFormat logFmt = LogFormat.get();
			String tag = logFmt.tag;
			MDLog.printErrStackTrace(tag, tr, "%s",
					new StringBuilder().append(logFmt.prefix).append(tag != null ? tag : "null").append(logFmt.suffix).toString());
		}
	}
	
	public static void showOnMainThread(CharSequence charSequence) {
		Context context = AppContextHolder.appContext;
		boolean isMainThread = false;
		// Without an app context, or if the process lookup throws, the flag stays false and
		// nothing is shown.
		if (context != null) {
			try {
				List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
				if (processInfos != null) {
					int myPid = Process.myPid();
					Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();
					while (iterator.hasNext()) {
						ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
						// Set only when this process's entry has foreground importance; the
						// calling thread is checked further down.
						if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.pid == myPid) {
							isMainThread = true;
							break;
						}
					}
				}
			} catch (Exception ex) { }
		}
		
		if (isMainThread) {
			Looper myLooper = Looper.myLooper();
			Looper mainLooper = Looper.getMainLooper();
			LogFormat logFmt = LogFormat.get();
			String logText = "isRunningInMainThread myLooper=" + myLooper + ", mainLooper=" + mainLooper;
			String tag = logFmt.tag;
			StringUtils2.logInfo(new StringBuilder().append(logFmt.prefix).append(logText), logFmt.suffix, tag);
			// On the main looper the toast shows at once; otherwise code 1365 is posted so that
			// handleMessage shows it on the main thread.
			if (myLooper == mainLooper) {
				showWithDuration(charSequence, Toast.LENGTH_SHORT);
			} else {
				Message msg = Message.obtain();
				msg.what = 1365;
				msg.obj = charSequence;
				msg.arg1 = Toast.LENGTH_SHORT;
				handler.sendMessage(msg);
			}
		}
	}
	
	public static Context appContext;
	public static ToastBase instance;
	
	/**
	 * Bound to the main looper, so each branch runs on the UI thread.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1365 : showWithDuration((CharSequence)msg.obj, msg.arg1);
			break;
			case 1366 : {
				CharSequence text = (CharSequence)msg.obj;
				if (instance == null) {
					CenterToast created = CenterToast.create();
					instance = created;
				}
				// Duration 0 is Toast.LENGTH_SHORT, so text over 9 characters is still shown long.
				instance.show(text, false, 0);
			}
			break;
			case 1367 : {
				CharSequence text = (CharSequence)msg.obj;
				int duration = msg.arg1;
				if (instance == null) {
					CenterToast created = CenterToast.create();
					instance = created;
				}
				int prevDuration = instance.toast.getDuration();
				instance.show(text, false, duration);
				instance.toast.setDuration(prevDuration);
			}
			break;
			}
		}
	};
	
	
	public Toast toast = null;
	
	// constructor
	public ToastBase() {
		// The app context must be set before any instance is built, because createToast needs it.
		if (AppContextHolder.appContext != null) {
			createToast();
		} else {
			throw new RuntimeException("Showner not been activated. You must call 'doEnable(Context c)' method before");
		}
	}
	
	/**
	 * Runs from the constructor, before any subclass field initializers; implementations must
	 * assign toast.
	 */
	public abstract void createToast();
	
	public abstract void show(CharSequence text, boolean forceCreate, int duration);
	
}
