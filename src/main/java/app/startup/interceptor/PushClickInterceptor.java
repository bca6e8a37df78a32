/*
 * Builds the intent that opens the main screen from a splash launch, then starts it and ends the
 * chain with a handled result. The intent carries the launch extras plus any goto and log map
 * taken from a push notification or from the launch intent. A notification is read from a
 * serialized extra, or failing that from a JSON extra, and is ignored when the push app id is
 * empty. A launch that looks like a repeated start from the launcher throws instead of starting
 * anything.
 */
package app.startup.interceptor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galravan.mdlog.MDLog;
import com.talvetra.push.DataProcessor;
import com.talvetra.push.MoPushManager;
import com.talvetra.push.notification.MoNotify;
import com.pelrotia.tietie.MainActivity;
import com.pelrotia.tietie.welcome.SplashActivity;

import app.lifecycle.TopActivityTracker;
import app.startup.chain.Chain;
import app.startup.chain.Interceptor;
import app.startup.chain.InterceptorException;

import java.io.Serializable;
import java.net.URISyntaxException;

public final class PushClickInterceptor implements Interceptor<SplashLaunchContext, InterceptResult> {

    @Override
    public InterceptResult intercept(Chain<SplashLaunchContext, InterceptResult> chain) throws InterceptorException {
        SplashLaunchContext splashLaunchContext = chain.request;
        InterceptResult result = new InterceptResult();
        Activity activity = splashLaunchContext.activity;
        // Every launch extra is copied, so keys read later from mainIntent may come from the
        // launch intent.
        Intent mainIntent = new Intent(activity, MainActivity.class);
        Bundle extras = splashLaunchContext.intent.getExtras();
        if (extras != null) {
            mainIntent.putExtras(extras);
        }
        String from = mainIntent.getStringExtra("from");
        // A missing or empty from value is replaced with from_splash; a nonempty one is kept.
        if (from == null || from.length() == 0) {
            mainIntent.putExtra("from", "from_splash");
        }

        MoPushManager.getInstance().logPushClick(splashLaunchContext.intent);

        Intent intent = splashLaunchContext.intent;
        MoNotify notify;
        // Reading or casting the extra may throw. Such errors are logged and treated as no
        // notification.
        try {
            Serializable notifyData = intent.getSerializableExtra("key_push_data");
            if (notifyData instanceof MoNotify) {
                notify = (MoNotify) notifyData;
            } else {
                notify = null;
            }
        } catch (Throwable th) {
            MDLog.printErrStackTrace("MoPush-Channel", th);
            notify = null;
        }

        // The JSON extra is tried only when the serialized extra gave nothing.
        if (notify == null) {
            try {
                String jsonString = intent.getStringExtra("key_push_json_data");
                if (!TextUtils.isEmpty(jsonString)) {
                    notify = MoNotify.fromJson(jsonString);
                }
            } catch (Throwable th) {
                MDLog.printErrStackTrace("MoPush-Channel", th);
            }
        }

        // Without a push app id, any notification found is discarded and the plain extras path is
        // used.
        if (TextUtils.isEmpty(MoPushManager.APP_ID)) {
            notify = null;
        }

        if (notify == null) {
            Bundle bundle = intent.getExtras();
            String gotoAction;
            if (bundle == null) {
                gotoAction = null;
            } else {
                // A missing goto extra becomes an empty string, which sends the lookup on to the
                // goto query parameter of the intent data.
                gotoAction = bundle.getString("goto", "");
            }
            if (gotoAction == null || gotoAction.length() == 0) {
                try {
                    Uri data = intent.getData();
                    if (data == null) {
                        gotoAction = null;
                    } else {
                        gotoAction = data.getQueryParameter("goto");
                    }
                } catch (Exception e) {
                }
            }
            String logmap = null;
            if (bundle != null) {
                logmap = bundle.getString("logMap", "");
            }
            if (gotoAction != null && gotoAction.length() != 0) {
                mainIntent.putExtra(MainActivity.KEY_GOTO, gotoAction);
            }
            // The log map is always put: null when the launch intent has no extras, and an empty
            // string when the key is absent.
            mainIntent.putExtra(MainActivity.KEY_LOG_MAP, logmap);
        } else {
            Log.i("push_debug", "onNotificationMessageClicked notify:" + notify.toJson());
            DataProcessor.onPushClick(notify);

            int actionType = notify.actionType;
            // Action type 2 treats the action as an intent URI and copies goto and logMap from its
            // extras, each defaulting to an empty string.
            if (actionType == 2) {
                Intent parsedIntent;
                try {
                    parsedIntent = Intent.parseUri(notify.action, 0);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    parsedIntent = null;
                }
                // intents pointing at content:// or file:// data are dropped
                if ((parsedIntent == null || !TextUtils.isEmpty(parsedIntent.getDataString()))
                        && (parsedIntent == null
                        || parsedIntent.getDataString().toLowerCase().contains("content://")
                        || parsedIntent.getDataString().toLowerCase().contains("file://"))) {
                    parsedIntent = null;
                }
                Bundle parsedExtras;
                if (parsedIntent == null) {
                    parsedExtras = null;
                } else {
                    parsedExtras = parsedIntent.getExtras();
                }
                String logMap;
                if (parsedExtras == null) {
                    logMap = null;
                } else {
                    logMap = parsedExtras.getString("logMap");
                }
                String goAction = null;
                if (parsedExtras != null) {
                    goAction = parsedExtras.getString("goto");
                }
                mainIntent.putExtra(MainActivity.KEY_GOTO, goAction == null ? "" : goAction);
                mainIntent = mainIntent.putExtra(MainActivity.KEY_LOG_MAP, logMap != null ? logMap : "");
            } else if (actionType == 3) {
                // Action type 3 replaces the main intent with a bare view intent for the action
                // URI, dropping the copied extras and from value. Any other action type leaves the
                // main intent as built.
                mainIntent = new Intent();
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.setAction(Intent.ACTION_VIEW);
                mainIntent.setData(Uri.parse(notify.action));
            }
        }

        boolean flag = false;
        // The repeat check applies only when the launch is not flagged as from the launcher, yet
        // carries the launcher category and has no goto target.
        if (!splashLaunchContext.fromLauncher && splashLaunchContext.intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            String gotoAction = mainIntent.getStringExtra(MainActivity.KEY_GOTO);
            if (gotoAction == null || gotoAction.length() == 0) {
                // For example, a tracker holding only a SplashActivity lets the launch go on. A
                // tracker holding a single other activity, or two or more activities, makes it a
                // repeat.
                if (TopActivityTracker.activities.size() <= 1) {
                    if (!(TopActivityTracker.activities.get(0) instanceof SplashActivity)) {
                        flag = true;
                    }
                } else {
                    flag = true;
                }
            }
        }
        if (flag) {
            throw new InterceptorException("重复启动splash");
        }
        // The chain ends here without proceed, so this interceptor supplies the chain's result
        // itself.
        activity.startActivity(mainIntent);
        result.handled = true;
        return result;
    }
}
