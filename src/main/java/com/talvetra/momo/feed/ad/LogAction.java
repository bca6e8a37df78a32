/*
 * Holds ad monitoring URLs and converts them to and from a JSON array of strings through a Gson
 * adapter. On read, each http or https entry has its placeholders replaced with device, app, time
 * and location values: [OS], [IMEI], [OAID], [IDFA], [MAC], [UA], [TS] and [LBS]. The costly
 * values (the device uid, the user agent and the channel) are cached in DeviceIdStore,
 * UserAgentProvider and key-value storage so later entries and later reads reuse them. Other
 * non-empty strings are kept as they are, blank results are dropped, and write emits the stored,
 * already expanded URLs unchanged.
 */
package com.talvetra.momo.feed.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.base.BaseDeviceUtils2;
import app.text.StringUtils2;
import app.common.context.AppContextHolder;
import app.base.log.DebugLogger;
import app.beans.BeanLocator;
import app.device.id.DeviceIdStore;
import app.device.seed.DeviceIdGenerator;
import app.feed.api.FeedApi;
import app.feed.api.model.LBS;
import app.oaid.OaidProvider;
import app.oaid.UserAgentProvider;
import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;
import app.common2.AppUtilsKt;

import com.galravan.mdlog.MDLog;
import com.galravan.runtime.RuntimeNative;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 监测动作
 */
public class LogAction {

    /**
     * Filled only by the adapter's read, in array order, with each non-blank entry after
     * expansion.
     */
    public final List<String> urls = new ArrayList<>();

    /**
     * Raw TypeAdapter: read returns Object and write casts its argument back to LogAction. The
     * JSON must be an array of strings or numbers; a null, array or object element makes
     * nextString throw.
     */
    public static class LogActionTypeAdapter extends TypeAdapter {

        @Override
        public Object read(JsonReader reader) throws IOException {

            LogAction tracks = new LogAction();
            reader.beginArray();
            while (reader.hasNext()) {
                String url = reader.nextString();
                // Stays null for an empty entry, so the isNotBlank check at the end of the loop
                // skips it.
                String realUrl = null;
                if (!TextUtils.isEmpty(url)) {
                    // Only absolute http and https URLs are expanded; any other non-empty string
                    // goes into realUrl unchanged.
                    if (StringUtils2.isNotEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                        // [OS]替换
                        String temp = url.replace("[OS]", "0");

                        // [IMEI] 替换
                        String uid;
                        // The uid is resolved from the cheapest source first: the in-memory
                        // DeviceIdStore.uid, then the stored uid and its type, then a stored
                        // mmuid, then a hash of the IMEI, the Android ID or the OAID, and finally
                        // a stored or newly generated mmuid. Each later step records its result
                        // through setUid with its type and reads DeviceIdStore.uid back as the
                        // value.
                        if (StringUtils2.isNotEmpty(DeviceIdStore.uid)) {
                            uid = DeviceIdStore.uid;
                        } else if (StringUtils2.isNotEmpty(DeviceIdStore.uid = KvFacade.getString("_uid_cache", ""))) {
                            DeviceIdStore.uidType = KvFacade.getString("_uid_type_cache", "");
                            uid = DeviceIdStore.uid;
                        } else {
                            String cachedMmuid = KvFacade.getString("key_device_mmuid", "");
                            if (StringUtils2.isNotEmpty(cachedMmuid)) {
                                DeviceIdStore.setUid(cachedMmuid, "mmuid");
                                uid = DeviceIdStore.uid;
                            } else {
                                // The IMEI is looked up in memory, then under "imei_cache", then
                                // from the device.
                                String imei = DeviceIdStore.imei;
                                if (TextUtils.isEmpty(imei)) {
                                    imei = KvFacade.getString("imei_cache", "");
                                }
                                if (!TextUtils.isEmpty(imei)) {
                                    DeviceIdStore.imei = imei;
                                } else {
                                    // From API 29 the device is not queried, so imei stays empty
                                    // and the chain falls through to the Android ID. Below 29, a
                                    // result of 0 (PERMISSION_GRANTED) allows getDeviceId, and
                                    // only a non-empty result is persisted.
                                    if (Build.VERSION.SDK_INT < 29) {
                                        int permission = ContextCompat.checkSelfPermission(AppContextHolder.context,
                                                "android.permission.READ_PHONE_STATE");
                                        DebugLogger.getInstance()
                                                .debug("asmith hasPermission android.permission.READ_PHONE_STATE :"
                                                        + permission);
                                        if (permission == 0) {
                                            imei = ((TelephonyManager) AppContextHolder.context
                                                    .getSystemService("phone")).getDeviceId();
                                            if (!TextUtils.isEmpty(imei)) {
                                                DataStoreStorageKt.putString("imei_cache", imei);
                                            }
                                        }
                                    }
                                    // Stored back whether or not a value was found.
                                    DeviceIdStore.imei = imei;
                                }
                                if (!TextUtils.isEmpty(imei)) {
                                    // Only the hash of the IMEI becomes the uid, tagged "imei".
                                    DeviceIdStore.setUid(StringUtils2.hash(imei), "imei");
                                    uid = DeviceIdStore.uid;
                                } else {
                                    String androidId;
                                    // The Android ID is looked up in memory, then under
                                    // "androidid_cache", then in Settings.Secure. A failed system
                                    // read stores an empty string, which the next read again
                                    // treats as uncached and retries.
                                    if (!StringUtils2.isEmpty(DeviceIdStore.androidId)) {
                                        androidId = DeviceIdStore.androidId;
                                    } else {
                                        if (StringUtils2.isEmpty(
                                                DeviceIdStore.androidId = KvFacade.getString("androidid_cache", ""))) {
                                            String systemAndroidId;
                                            try {
                                                systemAndroidId = Settings.Secure.getString(
                                                        AppContextHolder.context.getContentResolver(), "android_id");
                                            } catch (Throwable t) {
                                                DebugLogger.getInstance().error(t);
                                                systemAndroidId = "";
                                            }
                                            DeviceIdStore.androidId = systemAndroidId;
                                            DataStoreStorageKt.putString("androidid_cache", systemAndroidId);
                                        }
                                        androidId = DeviceIdStore.androidId;
                                    }
                                    if (StringUtils2.isNotEmpty(androidId)) {
                                        DeviceIdStore.setUid(StringUtils2.hash(androidId), "androidid");
                                        uid = DeviceIdStore.uid;
                                    } else {
                                        // Reached only when neither the IMEI nor the Android ID
                                        // produced a value; the uid is then the hash of the OAID,
                                        // tagged "oaid".
                                        String oaid = OaidProvider.getOaid();
                                        if (!TextUtils.isEmpty(oaid)) {
                                            DeviceIdStore.setUid(StringUtils2.hash(oaid), "oaid");
                                            uid = DeviceIdStore.uid;
                                        } else {
                                            // Last resort. The OAID is passed as a seed to
                                            // DeviceIdGenerator, and a blank result falls back to
                                            // a random UUID. The hash is persisted under
                                            // "key_device_mmuid", the same key that the third
                                            // branch checks, so a later read reuses it instead of
                                            // generating a new one.
                                            String mmuid = DeviceIdStore.mmuid;
                                            if (TextUtils.isEmpty(mmuid)) {
                                                mmuid = KvFacade.getString("key_device_mmuid", "");
                                            }
                                            if (!TextUtils.isEmpty(mmuid)) {
                                                DeviceIdStore.mmuid = mmuid;
                                            } else {
                                                try {
                                                    String oaidSeed = OaidProvider.getOaid();
                                                    String generated = DeviceIdGenerator.generate(
                                                            AppContextHolder.context, oaidSeed);
                                                    if (!StringUtils2.isNotBlank(generated)) {
                                                        generated = UUID.randomUUID().toString();
                                                    }
                                                    mmuid = StringUtils2.hash(generated);
                                                    DataStoreStorageKt.putString("key_device_mmuid", mmuid);
                                                } catch (Throwable t) {
                                                    // On failure mmuid keeps whatever it held before the
                                                    // throw. The check below turns null or empty into ""
                                                    // so that setUid receives a string.
                                                    MDLog.printErrStackTrace("DeviceUtils", t);
                                                }
                                                DeviceIdStore.mmuid = mmuid;
                                            }
                                            if (!StringUtils2.isNotEmpty(mmuid)) {
                                                mmuid = "";
                                            }
                                            DeviceIdStore.setUid(mmuid, "mmuid");
                                            uid = DeviceIdStore.uid;
                                        }
                                    }
                                }
                            }
                        }
                        // [IMEI] receives the resolved uid, which may be a stored value or a hash
                        // of any of the sources above.
                        temp = temp.replace("[IMEI]", uid);

                        // [OAID] 替换
                        temp = temp.replace("[OAID]", OaidProvider.getOaid());

                        // [IDFA]
                        temp = temp.replace("[IDFA]", "");

                        // [MAC]
                        String str = "";
                        // The MAC is lower-cased before hashing so that upper- and lower-case
                        // forms of one address give the same hash. With no MAC the placeholder
                        // becomes empty; if getMac throws, [MAC] is left in the URL untouched.
                        try {
                            String mac = BaseDeviceUtils2.getMac();
                            if (!StringUtils2.isEmpty(mac)) {
                                mac = mac.toLowerCase();
                                str = StringUtils2.hash(mac);
                            }
                            temp = temp.replace("[MAC]", str);
                        } catch (Throwable t) {
                            DebugLogger.getInstance().error(t);
                        }

                        // [UA] 替换
                        if (TextUtils.isEmpty(UserAgentProvider.userAgent)) {
                            // Built only while UserAgentProvider.userAgent is empty, in the shape
                            // "<prefix>/<versionName>[_64] Android/<versionCode> (<model>; Android
                            // <os>; Gapps <0|1>; <lang>_<country>; <channel>; <manufacturer>)".
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("AcmeChat/");
                            String versionName;
                            try {
                                Context context = AppContextHolder.context;
                                PackageManager packageManager = context.getPackageManager();
                                PackageInfo packageInfo = packageManager
                                        .getPackageInfo(AppContextHolder.context.getPackageName(), 16384);
                                // The version name gets "_64" when the native runtime reports
                                // 64-bit, so version 5.2 becomes "5.2_64".
                                if (RuntimeNative.nativeRun64bit()) {
                                    versionName = packageInfo.versionName + "_64";
                                } else {
                                    versionName = packageInfo.versionName;
                                }
                            } catch (Throwable t) {
                                MDLog.printErrStackTrace("ACMEKIT", t);
                                versionName = "";
                            }
                            buffer.append(versionName);
                            buffer.append(" ");
                            buffer.append("Android/");
                            int versionCode;
                            try {
                                Context context = AppContextHolder.context;
                                PackageManager packageManager = context.getPackageManager();
                                PackageInfo packageInfo = packageManager
                                        .getPackageInfo(AppContextHolder.context.getPackageName(), 16384);
                                // From API 28 the long version code is cast to int, which keeps
                                // only its low 32 bits; older releases use the int field directly.
                                versionCode = Build.VERSION.SDK_INT >= 28 ? (int) packageInfo.getLongVersionCode()
                                        : packageInfo.versionCode;
                            } catch (Exception e) {
                                MDLog.printErrStackTrace("ACMEKIT", e);
                                versionCode = 0;
                            }
                            buffer.append(versionCode);
                            buffer.append(" ");
                            buffer.append("(");
                            buffer.append(BaseDeviceUtils2.getDeviceModel() + ";");
                            buffer.append(" ");
                            buffer.append("Android " + BaseDeviceUtils2.getOsVersion() + ";");
                            buffer.append(" ");
                            StringBuilder gappsBuilder = new StringBuilder().append("Gapps ");
                            // Set to 1 only if the maps library class loads; any failure to load
                            // it leaves 0.
                            int hasGapps = 0;
                            try {
                                Class.forName("com.google.android.maps.MapActivity");
                                hasGapps = 1;
                            } catch (Throwable t) {
                                // ignore
                            }
                            buffer.append(gappsBuilder.append(hasGapps).append(";").toString());
                            buffer.append(" ");
                            buffer.append(AppContextHolder.getLanguage() + "_" + AppContextHolder.getCountry() + ";");
                            buffer.append(" ");
                            StringBuilder channelBuilder = new StringBuilder();
                            String channel = "";
                            try {
                                // Parsed once and cached in DeviceIdStore.channel.
                                if (TextUtils.isEmpty(DeviceIdStore.channel)) {
                                    String rawChannel = AppUtilsKt.getChannel(
                                            AppContextHolder.context.getApplicationContext());
                                    // The default is "1". When the raw channel contains 'c',
                                    // everything after its first 'c' is used: "abc12" splits into
                                    // ["ab","12"], so the substring starts at index 3 and gives
                                    // "12". "abc" splits to one part and keeps "1".
                                    String parsedChannel = "1";
                                    if (rawChannel != null) {
                                        String[] parts = rawChannel.split("c");
                                        if (parts != null && parts.length >= 2) {
                                            parsedChannel = rawChannel.substring(parts[0].length() + 1);
                                        }
                                    }
                                    DeviceIdStore.channel = parsedChannel;
                                }
                                channel = DeviceIdStore.channel;
                            } catch (Exception e) {
                                // ignore
                            }
                            buffer.append(channelBuilder.append(channel).append(";").toString());
                            buffer.append(" ");
                            String manufacturer = Build.MANUFACTURER;
                            // An empty manufacturer gets a fixed text. A name that needsEncoding
                            // is URL-encoded, with a fixed fallback name if encoding throws.
                            if (TextUtils.isEmpty(manufacturer)) {
                                manufacturer = "unknow manufacturer";
                            }
                            if (BaseDeviceUtils2.needsEncoding(manufacturer)) {
                                try {
                                    manufacturer = URLEncoder.encode(manufacturer, "UTF-8");
                                } catch (Exception e) {
                                    manufacturer = "acme";
                                }
                            }
                            buffer.append(manufacturer);
                            buffer.append(")");
                            String builtUserAgent;
                            try {
                                // Re-decodes the bytes from the charset named by p.b0.a.a as
                                // UTF-8; any exception keeps the plain built string.
                                byte[] bytes = buffer.toString().getBytes(p.b0.a.a);
                                Charset charset = Charset.forName("UTF-8");
                                builtUserAgent = new String(bytes, charset);
                            } catch (Exception e) {
                                builtUserAgent = buffer.toString();
                            }
                            // Cached, so the build block above is skipped for every later URL
                            // while this stays non-empty.
                            UserAgentProvider.userAgent = builtUserAgent;
                        }
                        String userAgent = UserAgentProvider.userAgent;
                        // Encoded for each URL because spaces, slashes, parentheses and semicolons
                        // would break the query: "Android/1203 (" becomes "Android%2F1203+%28". If
                        // encoding fails, the raw user agent is used.
                        if (!TextUtils.isEmpty(userAgent)) {
                            try {
                                userAgent = URLEncoder.encode(userAgent, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                DebugLogger.getInstance().error(e);
                            }
                        }
                        temp = temp.replace("[UA]", userAgent);

                        // [TS] 替换
                        temp = temp.replace("[TS]", "" + System.currentTimeMillis() / 1000L);

                        // LBS
                        FeedApi feedApi = BeanLocator.getBean(FeedApi.class);
                        // The location comes through BeanLocator for each URL. With no location,
                        // [LBS] stays in the URL. Longitude comes first, and each coordinate is
                        // rounded to two decimals as a float: 116.4567 gives Math.round(11645.67)
                        // = 11646, then 116.46.
                        LBS lbs = feedApi.getLocation();
                        if (lbs != null) {
                            temp = temp.replace("[LBS]",
                                    Math.round(lbs.getLongitude().doubleValue() * 100.0) / 100.0F + ","
                                            + Math.round(lbs.getLatitude().doubleValue() * 100.0) / 100.0F);
                        }

                        DebugLogger.getInstance().debug("jdoe----最终解析后的url是 " + temp);
                        // Every placeholder pass has run on temp, so it becomes the URL that is
                        // kept.
                        url = temp;
                    }
                    realUrl = url;
                }
                // Null, empty or whitespace-only results are not added.
                if (StringUtils2.isNotBlank(realUrl)) {
                    tracks.urls.add(realUrl);
                }
            }
            // Consumes the closing bracket so the enclosing reader can continue past this array.
            reader.endArray();
            return tracks;
        }

        @Override
        public void write(JsonWriter writer, Object value) throws IOException {
            LogAction action = (LogAction) value;
            writer.beginArray();
            // A null value still writes "[]", which reads back as an empty LogAction. The URLs are
            // written already expanded, so reading them again only changes placeholders still
            // present, such as [LBS] when no location was available.
            if (action != null) {
                for (String item : action.urls) {
                    writer.value(item);
                }
            }
            writer.endArray();
        }
    }

}
