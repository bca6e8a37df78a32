/*
 * Sets up the CVCenter singleton and the ResDownloaderSDK static fields from an app id, a user id
 * and a pull interval, once for each distinct app id. A repeat call with the same app id only
 * logs. A different app id overwrites the singleton's context, id and config. Model preloading
 * runs after either path whenever loadModel is true.
 */
package app.camera.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.cvcenter.CVCenter;
import app.cvcenter.CVCenterConfig;
import app.cvcenter.ErrorLogProxy;
import app.common2.BaseConfig;
import app.downloader.config.ErrorLogManager;
import app.downloader.task.DownloadInitTask;

import com.talvetra.components.interfaces.ICVCenterConfig;
import com.talvetra.resdownloader.log.MLog;
import com.talvetra.resdownloader.manager.ResDownloaderSDK;

public class CVCenterInitializer implements ICVCenterConfig {

    @Override
    public void initCVCenterConfig(Context context, String appId, String mmId, long pullConfigInterval, boolean loadModel) {
        // The ids are wrapped in AppConfig so that the pull interval can be attached before
        // CVCenterConfig is built from it.
        AppConfig config = new AppConfig(appId, mmId);
        config.pullConfigInterval = pullConfigInterval;
        CVCenter center = CVCenter.getInstance();
        // Example: a first call with "a" runs setup, a second call with "a" only logs, and a later
        // call with "b" runs setup again. An empty stored appId always leads to setup.
        if (!TextUtils.isEmpty(center.appId) && center.appId.equals(config.appId)) {
            MLog.d("CVCenter---------", "CVCenter is init for this appid: " + center.appId, new Object[0]);
        } else {
            center.context = context.getApplicationContext();
            center.appId = config.appId;
            BaseConfig sdkConfig = new CVCenterConfig(center, config);
            center.sdkConfig = sdkConfig;
            // The interval is copied onto the new config so that a_4 below gets the caller's
            // value.
            sdkConfig.pullConfigInterval = config.pullConfigInterval;
            Context appContext = center.context;
            ResDownloaderSDK.f_3 = appContext.getApplicationContext();
            if (sdkConfig == null) {
                throw new IllegalArgumentException("SDKConfig should not be null");
            }
            ResDownloaderSDK.h = sdkConfig.getMmUid();
            ResDownloaderSDK.b_3 = sdkConfig.getAppId();
            ResDownloaderSDK.c_4 = sdkConfig.getAppVersion();
            ResDownloaderSDK.e = 250;
            ResDownloaderSDK.d = sdkConfig.getDeviceId();
            ResDownloaderSDK.a_4 = sdkConfig.pullConfigInterval;
            // g is set and b or DownloadInitTask runs only when auto-init is enabled; otherwise
            // those steps are skipped.
            if (sdkConfig.isAutoInitEnabled()) {
                ResDownloaderSDK.g = true;
                // 初始化在主线程执行
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    new Handler(Looper.getMainLooper()).post(new DownloadInitTask(appContext));
                } else {
                    ResDownloaderSDK.b(appContext);
                }
            }
            MLog.d("MMfileLog---", "registerErrorLogProxy", new Object[0]);
            ErrorLogProxy errorLogProxy = new ErrorLogProxy(center);
            // The first proxy registered stays in place. A later call with a new app id builds a
            // proxy but does not install it.
            if (ErrorLogManager.errorLogProxy == null) {
                ErrorLogManager.errorLogProxy = errorLogProxy;
            }
        }
        if (loadModel){
            CVCenter.getInstance().preloadModel(null, 12, 5, 2, 10, 3);
        }
    }

    @Override
    public void initResDownloaderContext(Context context) {
        // Only updates f_3 and leaves CVCenter untouched.
        ResDownloaderSDK.f_3 = context.getApplicationContext();
    }
}
