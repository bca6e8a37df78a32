/*
 * Obtains the device's OAID through MdidSdkHelper and reports it through Callback, or reports an
 * empty string when something fails. init checks the static sdkAvailable flag and moves the SDK
 * work onto BackgroundExecutor. initSdk sets a certificate until one is accepted, then starts the
 * SDK with an OaidListener, which delivers the final result for the codes it waits on. certLoaded
 * and needsOaidPermission are shared with the listeners. PermissionListener may call init again
 * after a grant.
 */
package app.util2;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import app.common.BaseDeviceUtils2;
import app.lua.view.thread.BackgroundExecutor;
import app.storage.kv.DataStoreStorageKt;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.mm.rifle.Rifle;

import app.config.ConfigManager;
import app.config.ConfigTaskV2;
import app.config.FetchConfigV2SyncAction;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OaidHelper {
    /**
     * When false, init reports an empty result at once without touching the SDK.
     */
    public static boolean sdkAvailable;
    public final Callback callback;
    public boolean certLoaded = false;
    public boolean debugMode = false;
    /**
     * OaidListener writes this from the supplier; requestPermission does nothing while it is
     * false.
     */
    public boolean needsOaidPermission = false;

    public interface Callback {
        void onResult(String oaid, boolean executeOnMain);
    }

    public OaidHelper(Callback callback) {
        this.callback = callback;
    }

    /**
     * The listeners deliver their results through this helper; a null callback makes it silent.
     */
    public static void notifyResult(OaidHelper owner, String oaid, boolean executeOnMain) {
        if (owner.callback != null) {
            owner.callback.onResult(oaid, executeOnMain);
        }
    }

    public void init(Context context, boolean executeOnMain, boolean allowPermissionRequest) {
        BaseDeviceUtils2.prepare();
        if (!sdkAvailable) {
            if (this.callback != null) {
                this.callback.onResult("", executeOnMain);
            }
            return;
        }
        // The SDK calls run off the calling thread; executeOnMain is only passed through to the
        // callback with the result.
        BackgroundExecutor.execute(() -> this.initSdk(context, executeOnMain, allowPermissionRequest));
    }

    public void initSdk(Context context, boolean executeOnMain, boolean allowPermissionRequest) {
        Throwable e;
        try {
            // certLoaded becomes true only when InitCert succeeds, so a failed certificate is
            // tried again on a later call.
            if (!certLoaded) {
                boolean certSet = MdidSdkHelper.InitCert(context, loadCertificate(context));
                certLoaded = certSet;
                if (!certSet) {
                    if (callback != null) {
                        callback.onResult("", executeOnMain);
                    }
                    return;
                }
                // The 5000 ms global timeout is set only together with the first accepted
                // certificate.
                MdidSdkHelper.setGlobalTimeout(5000);
            }
            IIdentifierListener listener = new OaidListener(this, executeOnMain, allowPermissionRequest, context);
            int result = MdidSdkHelper.InitSdk(context, debugMode, listener);
            // Only these two codes leave the result to the listener; any other code reports an
            // empty string right away, so the callback still hears back.
            boolean shouldWait = result == 1008610 || result == 1008614;
            if (!shouldWait) {
                if (callback != null) {
                    callback.onResult("", executeOnMain);
                }
            }
        } catch (Throwable t) {
            // Any throwable, SDK link errors included, reports an empty result and is passed to
            // Rifle.reportException.
            e = t;
            if (callback != null) {
                callback.onResult("", executeOnMain);
            }
            Rifle.reportException(e);
            return;
        }
    }

    /**
     * Request OAID permission if needed.
     */
    public void requestPermission(Context context, boolean executeOnMain) {
        if (!needsOaidPermission) return;
        MdidSdkHelper.requestOAIDPermission(context, new PermissionListener(this, context, executeOnMain));
    }

    /**
     * A cut-off in epoch milliseconds: before it the certificate bundled as an asset is used,
     * after it the one stored from config.
     */
    public long certExpireTime = 1801069308000L;

    /**
     * Returns a PEM string, or an empty string if the asset cannot be read. It may block while a
     * config fetch runs; initSdk calls it from the background executor.
     */
    public final String loadCertificate(Context context) throws InterruptedException {
        long mSSOFocusTime = System.currentTimeMillis();
        String result = "";
        // past the bundled certificate's expiry, use the certificate delivered by config
        if (mSSOFocusTime > certExpireTime) {
            // If the stored oaid_expire time is still ahead, the stored oaid_cert is reused
            // without a fetch; with no stored value (0), a fetch is attempted.
            long expire = DataStoreStorageKt.getLong("oaid_expire", 0L);
            if (mSSOFocusTime > expire) {
                String[] marks = new String[]{"63"};
                ConfigManager configManager = ConfigManager.INSTANCE;
                Intrinsics.checkNotNullParameter(marks, "marks");
                // The fetch runs only when a ConfigTaskV2 is registered under v2; otherwise
                // whatever oaid_cert already holds is used.
                Object taskObj = ConfigManager.configs.get("v2");
                ConfigTaskV2 taskV2 = null;
                if (taskObj instanceof ConfigTaskV2) {
                    taskV2 = (ConfigTaskV2) taskObj;
                }
                if (taskV2 != null) {
                    FetchConfigV2SyncAction action = new FetchConfigV2SyncAction(taskV2, marks, null);
                    // runBlocking waits for the fetch to finish before oaid_cert is read below.
                    kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> action.run(continuation));
                }
            }
            // Each space in the stored body becomes a newline before the body is wrapped in the
            // PEM header and footer; an empty store still yields the header and footer.
            String mCertStr = "-----BEGIN CERTIFICATE-----\n" + DataStoreStorageKt.getString("oaid_cert", "").replace(" ", "\n") + "\n-----END CERTIFICATE-----";
            result = mCertStr;
        } else {
            try {
                AssetManager assetManager = context.getAssets();

                // The asset is read line by line and rejoined with '\n', so the result ends in a
                // newline whatever the file's line endings.
                InputStream inputStream = assetManager.open("com.pelrotia.tietie.cert.pem");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder pem = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    pem.append(line).append('\n');
                }
                result = pem.toString();
            } catch (IOException e) {
                // A read failure is only logged, so InitCert receives an empty string.
                Log.e("testDevice", "loadPemFromAssetFile failed");
            }
        }
        return result;
    }
}
