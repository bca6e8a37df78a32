/*
 * Gathers the static helpers of a resource-download SDK: storage directories and file paths built
 * from a request's name, a cached preference store, network and display queries, reflection
 * helpers, and a one-time choice of a device-info handler. The directory fields and
 * resourceHandler are static caches. Each is filled on first use and reused afterward, and only
 * installNativeLibraryPath is synchronized. The path helpers build on getSourceDir, so
 * ResDownloaderSDK.context must be set before any of them runs. findField and findMethod serve the
 * native-library installers, which rewrite a class loader's internal lists.
 * dispatchToDeviceHandler picks a handler from build values and system properties, falls back
 * through storage-based handlers, then forwards the listener.
 */
package media.resource;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import media.sdk.device.resource.handler.InfoListener;
import media.sdk.device.resource.handler.ResourceHandler;
import media.sdk.device.resource.handler.vendor.BrandMatchHandler;
import media.sdk.device.resource.handler.vendor.BrandPropertyHandler;
import media.sdk.device.resource.handler.vendor.CombinedVendorHandler;
import media.sdk.device.resource.handler.vendor.DefaultHandler;
import media.sdk.device.resource.handler.vendor.DisplayMatchHandler;
import media.sdk.device.resource.handler.vendor.InstalledPackageHandler;
import media.sdk.device.resource.handler.vendor.ManufacturerHandler;
import media.sdk.device.resource.handler.vendor.PropertyPresentHandler;
import media.sdk.device.resource.handler.vendor.PropertyValueHandler;
import media.sdk.device.resource.handler.vendor.SQLiteStorage;
import media.sdk.device.resource.handler.vendor.SharedPreferenceHandler;
import media.sdk.device.resource.handler.vendor.SystemPropertyHandler;
import media.sdk.device.resource.handler.vendor.VendorHandler;
import media.sdk.device.resource.handler.vendor.VendorPropertyHandler;
import media.sdk.device.resource.handler.vendor.WebBridgeHandler;
import app.log.upload.MulogHelper;
import app.common.context.AppContextHolder;
import app.device.Logger;
import app.device.WifiHolder;
import media.sdk.download.ResourceRequest;
import media.sdk.download.ResourceUtils;
import media.sdk.download.info.ResourceInfo;
import media.sdk.download.info.ResourceInfoSubclass;
import app.common2.ByteEncoder;
import app.text.StringUtils2;

import com.talvetra.resdownloader.dns.MDNS;
import com.talvetra.resdownloader.log.MLog;
import com.talvetra.resdownloader.manager.ResDownloaderSDK;
import com.quickjs.JSValue;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dns.DnsService;

public class SdkResourceHelper {
    /**
     * Handler chosen by dispatchToDeviceHandler and reused on every later dispatch; while it is
     * non-null the whole selection is skipped, so assigning it from outside overrides the choice.
     */
    public static ResourceHandler resourceHandler;

    public static Context appContext;

    /**
     * Absolute path cached by getSourceDir; zipDir and processingDir are subfolders of it.
     */
    public static String sourceDir;

    public static String processingDir;

    public static String zipDir;

    /**
     * Stays null when the external folder cannot be created, so getExternalFile retries creation
     * on the next call.
     */
    public static String externalDir;

    /**
     * Opened lazily by initPreferences from ResDownloaderSDK.context under the "mm_media_sdk" file
     * name.
     */
    public static SharedPreferences preferences;

    /**
     * Opens the store once per process; it is not synchronized, so two first calls may both assign
     * it.
     */
    public static void initPreferences() {
        if (preferences == null) {
            preferences = ResDownloaderSDK.context.getSharedPreferences("mm_media_sdk", Context.MODE_PRIVATE);
        }
    }

    /**
     * commit writes synchronously and returns whether the write succeeded; any Throwable, such as
     * ResDownloaderSDK.context still being null, turns into false instead of propagating.
     */
    public static boolean saveString(String key, String value) {
        try {
            initPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            return editor.commit();
        } catch (Throwable e) {
            return false;
        }
    }

    public static void checkStringEmpty(String value) {
        try {
            TextUtils.isEmpty(value);
        } catch (Exception e) {
            MLog.printErrStackTrace("SDKResource", e);
        }
    }

    /**
     * Looks up a class and a static method taking two Strings by name through reflection, then
     * calls it with the key and default. Any failure is swallowed, and a null result becomes "",
     * so callers can use isEmpty or equalsIgnoreCase without null checks.
     */
    public static String getSystemProperty(String key, String defvalue) {
        String stringreturn = null;
        try {
            String str0 = MulogHelper.decodeString(new byte[]{});
            Class systemclass = Class.forName(str0);
            String str1 = MulogHelper.decodeString(new byte[]{});
            Method method = systemclass.getMethod(str1, String.class, String.class);
            // When the resolved method is static, reflection ignores the receiver argument, so
            // passing the Class object here is harmless.
            stringreturn = (String) method.invoke(systemclass, key, defvalue);
        } catch (Exception e) {
        }
        return (stringreturn == null) ? "" : stringreturn;
    }

    /**
     * Reads a named preference file through AppContextHolder.context, not
     * ResDownloaderSDK.context; a missing key gives null, and an exception is logged and also
     * gives null.
     */
    public static String getSharedPreferenceValue(String name, String key) {
        try {
            SharedPreferences s = AppContextHolder.context.getSharedPreferences(name, Context.MODE_PRIVATE);
            return s.getString(key, null);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    /**
     * Synchronized so two installs cannot interleave their edits of the same loader lists. A null
     * or missing folder is logged and the loader is left alone. The one-argument form is tried
     * first; any Throwable from it triggers the three-argument form, whose own failure propagates
     * to the caller.
     */
    public static synchronized void installNativeLibraryPath(ClassLoader classLoader, File folder)
            throws Throwable {
        if (folder == null || !folder.exists()) {
            MLog.e("SDKResource", "installNativeLibraryPath, folder %s is illegal", folder);
            return;
        }
        try {
            installNativeLibraryPathV25(classLoader, folder);
            return;
        } catch (Throwable e) {
            MLog.e("SDKResource", "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23",
                    Build.VERSION.SDK_INT, e.getMessage());
            installNativeLibraryPathV23(classLoader, folder);
            return;
        }
    }

    // Puts the folder first in the class loader's native library search path via reflection on DexPathList
    @SuppressWarnings("unchecked")
    public static void installNativeLibraryPathV25(ClassLoader cl, File folder)
            throws Throwable {
        {
            // link to DexPathList
            Object dexPathList = findField(cl, "pathList").get(cl);
            // This is the loader's live list, so the insert below changes the loader's state
            // directly rather than a copy.
            List<File> nativeLibraryDirectories =
                    (List<File>) findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
            // 强行把自己的目录放在第一个
            nativeLibraryDirectories.add(0, folder);
            List<File> systemNativeLibraryDirectories =
                    (List<File>) findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
            // find method `makePathElements` from DexPathList
            Method makeElements = findMethod(dexPathList,
                    "makePathElements", List.class);
            // System directories are appended after the app ones so the element array keeps the
            // search order folder, app dirs, system dirs. Example: folder F, app [A], system [S]
            // gives [F, A, S]. Because the list is live, the system entries also stay appended in
            // nativeLibraryDirectories.
            nativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            // The element array is built from the list and then stored in
            // nativeLibraryPathElements; editing the list alone leaves that array unchanged.
            Object[] elements = (Object[]) makeElements.invoke(dexPathList, nativeLibraryDirectories);
            Field nlpe = findField(dexPathList, "nativeLibraryPathElements");
            nlpe.setAccessible(true);
            nlpe.set(dexPathList, elements);
        }
    }

    // Same as the V25 variant, for the three-argument makePathElements
    @SuppressWarnings("unchecked")
    public static void installNativeLibraryPathV23(ClassLoader cl, File folder)
            throws Throwable {
        {
            // link to DexPathList
            Object dexPathList = findField(cl, "pathList").get(cl);
            List<File> nativeLibraryDirectories =
                    (List<File>) findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
            // 强行把自己的目录放在第一个
            nativeLibraryDirectories.add(0, folder);
            List<File> systemNativeLibraryDirectories =
                    (List<File>) findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
            // find method `makePathElements` from DexPathList
            Method makeElements = findMethod(dexPathList,
                    "makePathElements", List.class, File.class, List.class);
            // Receives the per-directory IOExceptions reported by makePathElements; they are
            // collected here and not inspected afterward.
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            nativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            // null fills the middle File parameter of this signature.
            Object[] elements = (Object[]) makeElements.invoke(dexPathList, nativeLibraryDirectories,
                    null, suppressedExceptions);
            Field nlpe = findField(dexPathList, "nativeLibraryPathElements");
            nlpe.setAccessible(true);
            nlpe.set(dexPathList, elements);
        }
    }

    /**
     * Returns true if any reported network is CONNECTED. A null array, an empty array or an
     * exception from the query all give false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isConnectedLegacy(ConnectivityManager connMgr) {
        NetworkInfo[] networkInfos;
        try {
            networkInfos = connMgr.getAllNetworkInfo();
            if (networkInfos == null) {
                return false;
            }
        } catch (Exception ignore) {
            return false;
        }
        for (int idx = 0; idx < networkInfos.length; idx++) {
            if (networkInfos[idx].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks each Network for a CONNECTED state and returns false when there is no context or
     * service. A NoSuchMethodError from the Network-based calls switches to the older NetworkInfo
     * array query.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return false;
        }
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(MulogHelper.decodeString(new byte[]{}));
        if (connMgr == null) {
            return false;
        }
        try {
            Network[] networks = connMgr.getAllNetworks();
            NetworkInfo networkInfo = null;
            if (networks != null) {
                for (Network network : networks) {
                    try {
                        // networkInfo is not reset for each network. If this lookup throws, the
                        // previous value is checked again, but that value was already found not
                        // connected, so it cannot yield a wrong true.
                        networkInfo = connMgr.getNetworkInfo(network);
                    } catch (Exception ignore2) {
                    }
                    if (networkInfo != null && NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (NoSuchMethodError e) {
            // fall back where getAllNetworks is not available
            return isConnectedLegacy(connMgr);
        }
    }

    /**
     * Returns "" unless the holder's info and manager are both set and Wi-Fi is enabled. Otherwise
     * the BSSID is trimmed and one substring is removed. An exception, such as getBSSID returning
     * null, leaves whatever value was assigned before it.
     */
    public static String getWifiBssid() {
        String bssid = "";
        try {
            if (WifiHolder.wifiInfo != null && WifiHolder.wifiManager != null && WifiHolder.wifiManager.isWifiEnabled()) {
                bssid = WifiHolder.wifiInfo.getBSSID().trim();
                bssid = bssid.replace(MulogHelper.decodeString(new byte[]{}), "");
            }
        } catch (Exception e) {}
        return bssid;
    }

    /**
     * Context.getDir creates the directory when it is missing, so the cached path exists at first
     * use.
     */
    public static String getSourceDir() {
        if (sourceDir == null) {
            File dir = ResDownloaderSDK.context.getDir("mm_source", Context.MODE_PRIVATE);
            sourceDir = dir.getAbsolutePath();
        }
        return sourceDir;
    }

    /**
     * The mkdirs result is ignored, so the path is cached even if creation failed.
     */
    public static String getProcessingDir() {
        if (processingDir == null) {
            File dir = new File(getSourceDir(), "processing");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            processingDir = dir.getAbsolutePath();
        }
        return processingDir;
    }

    /**
     * Prefers the app's external files folder "cvcenter" and falls back to the internal files
     * folder when getExternalFilesDir returns null, as it does when external storage is
     * unavailable. Files go in the hidden ".mm_sdk_source" subfolder. Example: name "a.png" gives
     * <base>/cvcenter/.mm_sdk_source/a.png.
     */
    public static File getExternalFile(ResourceRequest param) {
        if (externalDir == null) {
            File file = ResDownloaderSDK.context.getExternalFilesDir("cvcenter");
            if (file == null) {
                file = new File(ResDownloaderSDK.context.getFilesDir(), "cvcenter");
            }
            String path = file.toString();
            file = new File(path, ".mm_sdk_source");
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            // If the folder still does not exist, the path is returned without caching it, so the
            // next call tries to create it again.
            if (!file.isDirectory()) {
                return new File(file.getAbsolutePath(), param.name);
            }
            externalDir = file.getAbsolutePath();
        }
        return new File(externalDir, param.name);
    }

    /**
     * Zip-typed requests go to the zip subfolder and every other type sits directly in the source
     * folder, so the same name can exist in both places without clashing.
     */
    public static File getResourceFile(ResourceRequest param) {
        if (ResourceUtils.isZipType(param.type)) {
            return getZipFile(param);
        }
        return getSourceFile(param);
    }

    public static File getSourceFile(ResourceRequest param) {
        return new File(getSourceDir(), param.name);
    }

    public static File getZipFile(ResourceRequest param) {
        if (zipDir == null) {
            File dir = new File(getSourceDir(), "zip");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            zipDir = dir.getAbsolutePath();
        }
        return new File(zipDir, param.name);
    }

    /**
     * The apply and tmp files share the processing folder and differ only by suffix. Example: name
     * "x" gives processing/x_apply and processing/x_tmp.
     */
    public static File getApplyFile(ResourceRequest param) {
        return new File(getProcessingDir(), param.name + "_apply");
    }

    public static File getTmpFile(ResourceRequest param) {
        return new File(getProcessingDir(), param.name + "_tmp");
    }

    /**
     * Produces the height, a separator string, then the width. Each value comes from a
     * reflectively resolved method that fills a DisplayMetrics for the default display. A failure
     * or a non-positive value is written as -1, so the result is built even when both lookups
     * fail. Example: 2400 and 1080 give "2400" + separator + "1080".
     */
    public static String getScreenSize(Context context) {
        StringBuilder builder = new StringBuilder();
        Display display = ((WindowManager) context.getSystemService(MulogHelper.decodeString(new byte[]{}))).getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        int height = -1;
        try {
            Class clsDisplay = Class.forName(MulogHelper.decodeString(new byte[]{}));
            Method m =
                    clsDisplay.getMethod(MulogHelper.decodeString(new byte[]{}), new Class[]{DisplayMetrics.class});
            m.invoke(display, metric);
            height = metric.heightPixels;
        } catch (Exception e) {}

        // The check maps zero and negative heights to -1 as well, not only the failure case.
        builder.append((height > 0 ? height : -1)).append(MulogHelper.decodeString(new byte[]{}));

        Display display1 = ((WindowManager) context.getSystemService(MulogHelper.decodeString(new byte[]{}))).getDefaultDisplay();
        DisplayMetrics metric1 = new DisplayMetrics();
        int width = -1;
        try {
            Class clsDisplay = Class.forName(MulogHelper.decodeString(new byte[]{}));
            Method m =
                    clsDisplay.getMethod(MulogHelper.decodeString(new byte[]{}), new Class[]{DisplayMetrics.class});
            m.invoke(display1, metric1);
            width = metric1.widthPixels;
        } catch (Exception e) {}

        builder.append((width > 0 ? width : -1));
        return builder.toString();
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. A path that does not
     * exist counts as success. The first failed child stops the walk and leaves the remaining
     * entries in place. A null listFiles result still lets the directory itself be tried.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (!fileOrDirectory.exists()) {
            return true;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] childFile = fileOrDirectory.listFiles();
            if (childFile != null) {
                for (File child : childFile) {
                    boolean result = deleteRecursively(child);
                    if (!result) {
                        return result;
                    }
                }
            }
        }
        boolean result = fileOrDirectory.delete();
        return result;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Wall-clock time minus the time elapsed since boot (sleep included) gives the wall-clock
     * moment of boot. Example: now 1,000,000 ms and elapsed 400,000 ms give 600,000 ms. The result
     * shifts if the system clock is changed.
     */
    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * Null is ignored and IOException is swallowed; runtime exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException e) {}
        }
    }

    /**
     * Walks from the object's runtime class up through its superclasses, so a field declared in a
     * subclass shadows one of the same name above it. Interfaces are not searched. The match is
     * made accessible before it is returned, and the error message names the runtime class.
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }

        throw new NoSuchFieldException(StringUtils2.joinToBuilder("Field ",
                name,
                " not found in "
        ).append(instance.getClass())
                .toString());
    }

    /**
     * Same upward walk as findField, but getDeclaredMethod needs the exact parameter types, so a
     * method declared with a supertype parameter is not matched by a subtype here.
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // ignore and search next
            }
        }
        throw new NoSuchMethodException(
                StringUtils2.joinToBuilder("Method ", name,
                        " with parameters "
                ).append(Arrays.asList(parameterTypes))
                        .append(" not found in ")
                        .append(instance.getClass())
                        .toString());
    }

    /**
     * Returns null for a null info, for any ResourceInfoSubclass instance and for a null key.
     * Otherwise the key is sharded into two folder levels. Example: key "abcdef12" and extension
     * "png" build ".../resource/ab/cd/", which joinPath combines with the key, a dot and the
     * extension. The key needs at least four characters, or substring throws.
     */
    public static String buildResourceUrl(ResourceInfo info) {
        String url = null;
        if (info == null) {
            return null;
        }
        if (info instanceof ResourceInfoSubclass) {
            return null;
        } else {
            String key = info.key;
            String extention = info.extension;
            if (key != null) {
                url =
                        StringUtils2.joinPath(
                                StringUtils2
                                        .newBuilder("http://img.cdn.example/resource/")
                                        .append(key.substring(0, 2))
                                        .append("/")
                                        .append(key.substring(2, 4))
                                        .append("/"),
                                key,
                                ".",
                                extention
                        );
            }
        }
        return url;
    }

    public static void dispatchToDeviceHandler(InfoListener listener) {
        Context context = AppContextHolder.context;
        // Handlers receive the application context so that a short-lived component context is not
        // kept; a null context stays null and is passed on as is.
        if (context != null && !(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        ResourceHandler handler = resourceHandler;
        if (handler == null) {
            ResourceHandler candidate;
            // The match tests here and below compare Build.MANUFACTURER and Build.BRAND ignoring
            // case, test Build.DISPLAY by substring, and check system properties. Branches are
            // tried in order, so an earlier match wins even if a later test would also pass.
            boolean firstGroup = Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}));
            // Taken only when neither manufacturer group matches; a match in either group goes
            // straight to WebBridgeHandler in the final else.
            if (!firstGroup
                    && !(Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{})))) {
                if (Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                        || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                        || Build.DISPLAY.toUpperCase().contains(MulogHelper.decodeString(new byte[]{}))) {
                    candidate = new DisplayMatchHandler(context);
                } else if (Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                        || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))) {
                    candidate = new BrandMatchHandler(context);
                } else if (!(Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                        || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                        || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{})))
                        && TextUtils.isEmpty(getSystemProperty(MulogHelper.decodeString(new byte[]{}), ""))
                        && !(Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                        || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{})))) {
                    if (Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                            || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))) {
                        candidate = new ManufacturerHandler(context);
                    } else if (Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                            || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                            || !TextUtils.isEmpty(getSystemProperty(MulogHelper.decodeString(new byte[]{}), ""))) {
                        candidate = new BrandPropertyHandler(context);
                    } else if (Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                            || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))) {
                        candidate = new VendorHandler(context);
                    } else if (!(Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                            || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                            || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{})))
                            && TextUtils.isEmpty(getSystemProperty(MulogHelper.decodeString(new byte[]{}), ""))) {
                        if (!(Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                                || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                                || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                                || !TextUtils.isEmpty(getSystemProperty(MulogHelper.decodeString(new byte[]{}), "")))
                                && !(Build.MANUFACTURER.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))
                                || Build.BRAND.equalsIgnoreCase(MulogHelper.decodeString(new byte[]{})))) {
                            // The package probe counts as installed only when getPackageInfo
                            // returns without throwing; a null context also ends up here as not
                            // installed.
                            boolean packageInstalled = false;
                            try {
                                context.getPackageManager()
                                        .getPackageInfo(MulogHelper.decodeString(new byte[]{}), 0);
                                packageInstalled = true;
                            } catch (Exception e) {}
                            if (packageInstalled) {
                                candidate = new InstalledPackageHandler(context);
                            } else if (getSystemProperty(MulogHelper.decodeString(new byte[]{}), "")
                                    .equalsIgnoreCase(MulogHelper.decodeString(new byte[]{}))) {
                                candidate = new PropertyValueHandler(context);
                            } else if (!TextUtils.isEmpty(getSystemProperty(MulogHelper.decodeString(new byte[]{}), ""))) {
                                candidate = new PropertyPresentHandler(context);
                            } else {
                                // No vendor rule matched; null sends selection to the storage
                                // fallbacks below.
                                candidate = null;
                            }
                        } else {
                            candidate = new CombinedVendorHandler(context);
                        }
                    } else {
                        candidate = new VendorPropertyHandler(context);
                    }
                } else {
                    candidate = new SystemPropertyHandler(context);
                }
            } else {
                candidate = new WebBridgeHandler(context);
            }
            // The candidate is stored even before its availability check. When the check fails it
            // is overwritten by the fallback further down.
            resourceHandler = candidate;
            if (candidate != null && candidate.isAvailable()) {
                Logger.log(MulogHelper.decodeString(new byte[]{}) + resourceHandler.getClass().getName());
                handler = resourceHandler;
            } else {
                // Fallbacks are tried in order: SQLite storage, then shared preferences, then
                // DefaultHandler. The first one reporting isAvailable is kept, and DefaultHandler
                // is used without any check, so handler is never null at the dispatch.
                SQLiteStorage sqliteStorage = new SQLiteStorage(context);
                handler = sqliteStorage;
                if (sqliteStorage.isAvailable()) {
                    Logger.log(MulogHelper.decodeString(new byte[]{}) + SQLiteStorage.class.getName());
                } else {
                    SharedPreferenceHandler preferenceHandler = new SharedPreferenceHandler(context);
                    handler = preferenceHandler;
                    if (preferenceHandler.isAvailable()) {
                        Logger.log(MulogHelper.decodeString(new byte[]{}) + SharedPreferenceHandler.class.getName());
                    } else {
                        handler = new DefaultHandler();
                        Logger.log(MulogHelper.decodeString(new byte[]{}) + DefaultHandler.class.getName());
                    }
                }
                // Caching the fallback means later calls skip the vendor tests as well.
                resourceHandler = handler;
            }
        }
        // Not synchronized: two first calls can each build handlers, and the later assignment to
        // resourceHandler is the one that stays.
        handler.handle(listener);
    }

    /**
     * True only when there is at least one argument and every argument is a JSValue reporting
     * undefined. No arguments, a null, or any non-JSValue gives false.
     */
    public static boolean isAllUndefined(Object... values) {
        for (Object value : values) {
            if (!(value instanceof JSValue) || !((JSValue) value).isUndefined()) {
                return false;
            }
        }
        return values.length > 0;
    }

    /**
     * A new MDNS is built on every call while the SDK flag is set; otherwise the shared NO_OP
     * instance is returned.
     */
    public static final DnsService createDnsService() {
        if (ResDownloaderSDK.mdnsEnabled) {
            return new MDNS();
        }
        return DnsService.NO_OP;
    }

    /**
     * The public key text and the signature text are each turned into bytes with the platform
     * default charset and then passed through ByteEncoder.convert. The key bytes are parsed as an
     * X.509 public key, and the content is encoded with the given charset before verification. A
     * mismatch returns false, while any exception is rethrown.
     */
    public static boolean verifyRsaSignature(String content, String sign, String publicKey, String charset) throws Exception {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = ByteEncoder.convert(publicKey.getBytes());
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("");

            signature.initVerify(pubKey);
            signature.update(content.getBytes(charset));

            boolean bverify = signature.verify(ByteEncoder.convert(sign.getBytes()));
            return bverify;

        } catch (Exception e) {
            // The wrapped message carries only the content and charset; the key and signature are
            // left out, and the original exception is kept as the cause.
            throw new SignatureException(StringUtils2.joinValues("RSAcontent = ",
                    content, "; charset = ", charset), e);
        }
    }

}
