/*
 * Static helpers that read device, SIM, network, CPU and vendor details, mostly through system
 * services taken from the shared AppContext.context, so that context must be set before any helper
 * that uses it is called. Several lookups cache their answer in public static int fields that
 * start at -1 for "not checked yet" and later hold 0 or 1, so repeat calls skip the work. Hidden
 * platform APIs such as android.os.SystemProperties are reached by reflection. Many methods
 * swallow failures and return a fallback string, 0 or false instead of throwing.
 */
package com.talvetra.moment.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.talvetra.push.util.AppContext;

import com.galravan.mdlog.MDLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;
import java.util.Properties;

public class BaseDeviceUtils {
    public static final String TAG = "BaseDeviceUtils";
    /**
     * Tri-state cache for hasSmartBar(): -1 unchecked, 1 present, 0 absent; it stays -1 when
     * neither reflection nor the device table decides.
     */
    public static int hasSmartBar = -1;
    /**
     * When non-empty, getModle() and getManufacturer() return these values instead of reading
     * Build; nothing in this class assigns them.
     */
    public static String model = null;
    public static String manufacturer = null;
    public static String os = null;

    /**
     * Tri-state cache for isFlyme(), using the same -1/0/1 convention as hasSmartBar.
     */
    public static int isFlyme = -1;

    /**
     * Aliases of the TelephonyManager constants, so callers can compare getPhoneType() results
     * without importing telephony classes.
     */
    public static final int PHONE_TYPE_NONE = TelephonyManager.PHONE_TYPE_NONE;
    public static final int PHONE_TYPE_GSM = TelephonyManager.PHONE_TYPE_GSM;
    public static final int PHONE_TYPE_CDMA = TelephonyManager.PHONE_TYPE_CDMA;
    public static final int PHONE_TYPE_SIP = TelephonyManager.PHONE_TYPE_SIP;


    /**
     * Joins the names of at most the first two sensors with no separator, e.g. sensors "A" and "B"
     * give "AB"; returns "unknown" if the list is empty, the names are empty or the lookup throws.
     */
    public static String getSensorInfo(){
        String sensorInfo = "unknown";
        try {
            SensorManager sm = (SensorManager) AppContext.context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
            if (sensors != null && sensors.size() > 0) {
                String sensorName = "";
                for(int i = 0; i < sensors.size() && i < 2; i++){
                    Sensor sensor = sensors.get(i);
                    sensorName += sensor.getName();
                }
                if(!TextUtils.isEmpty(sensorName)){
                    sensorInfo = sensorName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sensorInfo;
    }


    /**
     * Any SIM state other than ABSENT counts as present, so locked or not-ready states also return
     * true; no telephony service returns false.
     */
    public static boolean isHasSimCard() {
        TelephonyManager telManager = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager == null)
            return false;

        int simState = telManager.getSimState();
        return simState != TelephonyManager.SIM_STATE_ABSENT;
    }

    //===============================蜂窝网络相关===============================================
    public static String getSimSubscriberId() {
        TelephonyManager telManager = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null)
            return telManager.getSubscriberId();
        return "";
    }

    /**
     * sim卡运营商编号(MCC+MNC)
     */
    public static String getSimOperatorNumber() {
        // The SIM's MCC+MNC string; an empty string is returned only when there is no telephony
        // service.
        TelephonyManager telephonyManager = ((TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            return telephonyManager.getSimOperator();
        }
        return "";
    }

    /**
     * 根据MCC和MNC判断sim卡运营商
     */
    public static String getOperatorStrForReferee() {
        // Maps the MCC+MNC code to a short label, e.g. "46001" gives "cnc"; an empty or unlisted
        // code falls through to "other".
        String operatorID = getSimOperatorNumber();

        String str;
        if ("46000".equals(operatorID) || "46002".equals(operatorID) || "46007".equals(operatorID)) {
            str = "cmcc"; // 0,2,7   中国移动
        } else if ("46001".equals(operatorID) || "46006".equals(operatorID)) {
            str = "cnc"; //1,6     中国联通
        } else if ("46003".equals(operatorID) || "46005".equals(operatorID)) {
            str = "ctc"; //3,5     中国电信(cdma)
        } else {
            str = "other";
        }

        return str;
    }

    public static String getSimOperatorName() {
        // Reads the operator name of the currently registered network via
        // getNetworkOperatorName(), not the SIM record; "UNKNOW" only when the service is missing.
        TelephonyManager telephonyManager = ((TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperatorName();
        }
        return "UNKNOW";
    }


    /**
     * Turns getPhoneType() into text; PHONE_TYPE_NONE and the -1 no-service value both end up as
     * "UNKNOW".
     */
    public static String getPhoneTypeByRadio() {
        int radio = getPhoneType();

        if (radio == PHONE_TYPE_CDMA) {
            return "CDMA";
        } else if (radio == PHONE_TYPE_GSM) {
            return "GSM";
        } else if (radio == PHONE_TYPE_SIP) {
            return "SIP";
        }

        return "UNKNOW";
    }

    public static int getPhoneType() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getPhoneType();
        }
        // -1 lies outside the PHONE_TYPE constants and marks "no telephony service".
        return -1;
    }

    public static boolean isCDMAPhone() {
        return getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
    }

    /**
     * Gives the GSM cell ID or the CDMA base-station ID of the current cell, and 0 when the
     * location is of neither type, is null, or reading it throws.
     */
    public static int getCellid() {
        int cellId = 0;
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (telephonyManager.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                if (gsmCellLocation != null) {
                    cellId = gsmCellLocation.getCid();
                }

            } else if (telephonyManager.getCellLocation() instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                if (cdmaCellLocation != null) {
                    cellId = cdmaCellLocation.getBaseStationId();
                }

            }
        } catch (Exception e) {

        }

        return cellId;
    }


    /**
     * Returns the numeric network type code as a decimal string, without mapping it to a name.
     */
    public static String getRadioDetail() {
        TelephonyManager manager = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = manager.getNetworkType();
        return networkType + "";
    }

    public static boolean isMockLocationSet() {
        return false;
    }

    /**
     * Runs cat on cpu0's cpuinfo_min_freq and gathers its stdout in 24-byte chunks; "N/A" if the
     * process can't start or the read fails. trim() strips the trailing newline and the NUL bytes
     * from the buffer's unused tail.
     */
    public static String getMinCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result += new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    /**
     * Same steps as getMinCpuFreq, reading cpuinfo_max_freq instead.
     */
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result += new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    /**
     * Reads only the first line of /proc/cpuinfo and returns the text after the first colon and
     * its whitespace, e.g. "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1"; null if the file can't
     * be opened or read.
     */
    public static String getCpuName() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String text = br.readLine();
            String[] array = text.split(":\\s+", 2);
            for (int i = 0; i < array.length; i++) {
            }
            return array[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fr);
        }
        return null;
    }


    /**
     * An x86 ABI returns a fixed label; otherwise the CPU name, max frequency and min frequency
     * are joined with single spaces.
     */
    public static String getCpuString() {
        String cpuModelName = Build.CPU_ABI;
        if (cpuModelName.equalsIgnoreCase("x86")) {
            return "Intel";
        }

        return getCpuName() + " " + getMaxCpuFreq() + " " +
                getMinCpuFreq();
    }


    /**
     * Calls the static hidden SystemProperties.get(key, default) by reflection with a null
     * receiver; returns the baseband version, "no message" if the property is unset, or null if
     * reflection fails.
     */
    public static String getBaseband() {
        String str = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object conpc = null;
            Class[] paramTypes = {String.class, String.class};
            Method get = c.getMethod("get", paramTypes);
            Object result = get.invoke(conpc, new Object[]{"gsm.version.baseband",
                    "no message"});
            str = null == result ? null : result.toString();
        } catch (Throwable e) {
        }
        return str;
    }

    public static int getCameraNumbers() {
        return Camera.getNumberOfCameras();
    }

    //====================================设备相关 开始====================================
    public static String getBrand() {
        // Build.BRAND, or "unknown" when empty; unlike manufacturer and model it is never
        // URL-encoded.
        String ret = Build.BRAND;
        if (TextUtils.isEmpty(ret))
            ret = "unknown";

        return ret;
    }

    /**
     * Prefers the static override; otherwise uses Build.MANUFACTURER with a fallback, URL-encoded
     * only when it holds a control or non-ASCII character.
     */
    public static String getManufacturer() {
        if (!TextUtils.isEmpty(manufacturer))
            return manufacturer;

        String ret = Build.MANUFACTURER;
        if (TextUtils.isEmpty(ret))
            ret = "unknow manufacturer";

        if (needEncode(ret)) {
            ret = getUTF8String(ret);
        }

        return ret;
    }

    /**
     * 设备型号
     */
    public static String getModle() {
        // Same steps as getManufacturer, applied to the model override and Build.MODEL.
        if (!TextUtils.isEmpty(model))
            return model;

        String ret = Build.MODEL;
        if (TextUtils.isEmpty(ret))
            ret = "unknown";

        if (needEncode(ret)) {
            ret = getUTF8String(ret);
        }

        return ret;
    }


    /**
     * 是否需要编码
     */
    public static boolean needEncode(String str) {
        if (!TextUtils.isEmpty(str)) {
            char[] chars = str.toCharArray();
            for (char c : chars) {
                // True for any char at or below 31 (control characters) or at or above 127 (DEL
                // and non-ASCII); null or empty input gives false.
                if (c <= 31 || c >= 127) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取utf8编码,主要是针对品牌和型号.
     */
    public static String getUTF8String(String param) {

        // URL-encodes as UTF-8, so "A b" becomes "A+b" and non-ASCII chars become %XX byte
        // escapes; on failure a fixed placeholder replaces the input.
        try {
            param = URLEncoder.encode(param, "UTF-8");
        } catch (Exception e) {
            param = "momo";
        }

        return param;

    }

    public static String getAndroidId() {
        String androidId;
        try {
            // The device's Settings.Secure ANDROID_ID; if the lookup throws, the error is logged
            // and an empty string is returned.
            androidId = Settings.Secure
                    .getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignore) {
            androidId = "";
            MDLog.printErrStackTrace(TAG, ignore);
        }

        return androidId;
    }

    //======================================网络  开始========================================

    public static void setClipboardText(CharSequence text) {
        // Sets the primary clip to plain text with an empty label; any failure is ignored
        // silently.
        try {
            final ClipboardManager cbm = (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
            cbm.setPrimaryClip(ClipData.newPlainText("", text));
        } catch (Throwable ex) {
        }
    }


    /***
     * 检查当前应用进程是否在后台
     * <p>
     *
     * @return 是否是后台
     */
    public static boolean isBackground(Context cx) {
        try {
            // Returns a list of application processes that are running on the
            // device
            ActivityManager am = (ActivityManager) cx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            // Finds this app's own process by package name; any importance other than FOREGROUND
            // counts as background. If the process isn't listed, the list is null or anything
            // throws, control falls through to return true.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(cx.getPackageName())) {
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * @return 指定名称的进程是否正在运行
     */
    public static boolean isProcessRunning(Context cx, String processName) {
        ActivityManager am = (ActivityManager) cx.getSystemService(Context.ACTIVITY_SERVICE);
        // Exact process-name match; a null process list is reported as not running.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * @return 当前apk是否安装
     */
    public static boolean checkApkIsInstalled(String packagename) {
        // A package counts as installed only if it has a launch intent that resolves to at least
        // one default activity, so packages without a launcher activity report false.
        Intent resolveIntent = AppContext.context.getPackageManager().getLaunchIntentForPackage(packagename);
        if (resolveIntent == null) {
            return false;
        }
        List<ResolveInfo> apps = AppContext.context.getPackageManager().queryIntentActivities(resolveIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return apps != null && apps.size() > 0;
    }

    /**
     * Returns a fixed answer whatever the device; the same holds for isHoneycomb and isJBVsersion
     * below.
     */
    public static boolean disableStatusColor() {
        return false;
    }

    public static boolean isHoneycomb() {
        return true;
    }

    public static int getSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static boolean isJBVsersion() {
        return true;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean hasPermission(String permission) {
        // Logs the raw check result and returns true only for PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(AppContext.context, permission);
        MDLog.i(TAG, "jdoe hasPermission " + permission + " :" + result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    public static boolean hasSmartBar() {
        // The first call tries a static Build.hasSmartBar() by reflection and caches 1 or 0; if
        // that fails, a short list of Build.DEVICE values maps to 1 or 0, and other devices stay
        // -1, so the check reruns next time and returns false.
        if (hasSmartBar == -1) {
            try {
                Class<?> c = Class.forName("android.os.Build");
                Method smWidget = c.getMethod("hasSmartBar");
                boolean flag = (Boolean) smWidget.invoke(null);
                hasSmartBar = flag ? 1 : 0;
            } catch (Throwable e) {
                if (Build.DEVICE.equals("mx2")) {
                    hasSmartBar = 1;
                } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                    hasSmartBar = 0;
                }
            }
        }

        return (hasSmartBar == 1);
    }


    /**
     * Calls the one-argument SystemProperties.get by reflection and lowercases the result; a null
     * or empty value, or any reflection error, yields defaultValue, which is not lowercased.
     */
    public static String readSystemProperty(String propName, String defaultValue) {
        String ret = defaultValue;
        // This Properties object is new and empty, so inVoKeGetLowerCaseName always falls through
        // to the reflective call.
        Properties prop = new Properties();
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            ret = inVoKeGetLowerCaseName(prop, get, propName);
            if (TextUtils.isEmpty(ret))
                ret = defaultValue;
        } catch (Exception e) {
            ret = defaultValue;
            MDLog.printErrStackTrace("COMMON", e);
        }

        return ret;
    }


    /**
     * Checks prop first and invokes get only when the key is absent there; an invocation error
     * leaves null, which is returned as is, while any string is lowercased.
     */
    public static String inVoKeGetLowerCaseName(Properties prop, Method get, String propName) {
        String ret = prop.getProperty(propName);
        if (ret == null) {
            try {
                ret = (String) get.invoke(null, propName);
            } catch (Exception ex) {
            }
        }

        return ret == null ? ret : ret.toLowerCase();
    }


    /**
     * Each vendor check compares Build.MANUFACTURER case-insensitively with a fixed name; isHonor
     * instead does a substring match on the lowercased value.
     */
    public static boolean isHuaWei() {
        return Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.equalsIgnoreCase("oppo");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public static boolean isMIUI() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    /**
     * 小米手机是否是刘海屏的缓存结果,-1表示尚未判断
     */
    public static int isMiUiNotchScreen = -1;

    /**
     * Reads the notch property once and caches 1 only when it equals "1"; unset, empty or other
     * values cache 0, and the property is never read again.
     */
    public static boolean isNotchScreenForMiUi() {
        if (isMiUiNotchScreen >= 0) {
            return isMiUiNotchScreen == 1 ? true : false;
        }
        String xiaomiNotchProp = "ro.miui.notch";
        String notchProp = readSystemProperty(xiaomiNotchProp, null);
        if(!TextUtils.isEmpty(notchProp) && "1".equals(notchProp)){
            isMiUiNotchScreen = 1;
        }else{
            isMiUiNotchScreen = 0;
        }

        return isMiUiNotchScreen == 1 ? true : false;
    }


    /**
     * Acts only when isMIUI() is true; it reads the vendor dark-mode flag by reflection and calls
     * setExtraFlags(value, mask) with that flag as the mask, so true sets the bit and false clears
     * it. It returns true only if the reflective call succeeds.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (isMIUI()) {
            Class<? extends Window> clazz = activity.getWindow().getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                //设置或清除状态栏黑色字体
                extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断魅族
     */
    public static boolean isFlyme() {
        if (isFlyme != -1) {
            return isFlyme == 1 ? true : false;
        }
        // Caching 0 before the read means a failure to read build.prop also caches false for good.
        isFlyme = 0;

        FileInputStream is = null;
        try {
            // Parses /system/build.prop as Java properties and matches manufacturer or brand
            // exactly against a fixed name; unlike the Build-based checks, this match is
            // case-sensitive.
            File file = new File(Environment.getRootDirectory(), "build.prop");
            Properties properties = new Properties();
            is = new FileInputStream(file);
            properties.load(is);
            String manuf = properties.getProperty("ro.product.manufacturer", null);
            String brand = properties.getProperty("ro.product.brand", null);
            if (TextUtils.equals(manuf, "Meizu") || TextUtils.equals(brand, "Meizu")) {
                isFlyme = 1;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        } finally {
            IOUtils.closeQuietly(is);
        }

        return isFlyme == 1 ? true : false;
    }

    public static boolean isHonor() {
        String buildManu = Build.MANUFACTURER.toLowerCase();
        if(buildManu.contains("honor")){
            return true;
        }
        return false;
    }


    /**
     * Returns whatever getLine1Number() gives; the empty string stands only for "no telephony
     * service".
     */
    public static String getPhoneNumber() {
        String number = "";
        TelephonyManager tm = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
            number = tm.getLine1Number();
        return number;
    }


    /**
     * 一般是用于sim卡运营商判断
     */
    public static String getSmsPayOperator() {
        // Uses the same MCC+MNC table as getOperatorStrForReferee but with other labels, and an
        // unlisted code gives an empty string rather than "other".
        String operatorID = getSimOperatorNumber();


        if ("46000".equals(operatorID) || "46002".equals(operatorID) || "46007".equals(operatorID)) {
            return "mobile"; // 0,2,7   中国移动
        } else if ("46001".equals(operatorID) || "46006".equals(operatorID)) {
            return "unicom"; //1,6     中国联通
        } else if ("46003".equals(operatorID) || "46005".equals(operatorID)) {
            return "telecom"; //3,5     中国电信(cdma)
        }


        return "";
    }
    //====================================网络  结束========================================

    public static String getBSSID() {
        // BSSID of the connected access point; an empty string only when there is no WifiInfo.
        WifiManager manager = (WifiManager) AppContext.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        if (info != null) {
            return info.getBSSID();
        } else {
            return "";
        }
    }

    /**
     * Returns the Wi-Fi MAC from WifiInfo when it is non-empty; otherwise, or on any exception, an
     * empty string.
     */
    public static String getMAC() {
        try {
            WifiManager wifiMan = (WifiManager) AppContext.context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                String mac = wifiInfo.getMacAddress();
                return mac;
            }
        } catch (Exception e) {

        }

        return "";
    }

}
