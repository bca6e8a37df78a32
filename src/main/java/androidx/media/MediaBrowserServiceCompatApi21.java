package androidx.media;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.PointF;
import android.media.browse.MediaBrowser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Trace;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.chinatelecom.account.api.CtAuth;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.galravan.runtime.RuntimeNative;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talvetra.hdata.android.Coded;
import com.talvetra.mls.InitData;
import com.talvetra.mls.MLSInstance;
import com.talvetra.mls.fun.globals.LuaView;
import com.talvetra.push.thirdparty.oppo.OppoPushCallback;

import f.t.d.a0;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import keyboard.panel.switcher.util.HidePanelTouchListener;
import keyboard.panel.switcher.util.KeyboardUtil;
import keyboard.panel.switcher.util.StatusBarHeightUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaCApi;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import text.format.size.memory.MemoryFormatter;

import vendor.app.cosmos.runtime.plugin.PathType;
import vendor.app.cosmos.runtime.plugin.PluginEntry;
import vendor.app.cosmos.runtime.plugin.PluginLoader;
import vendor.app.device.CpuFileFilter;
import vendor.app.lua.Adapters;
import vendor.app.lua.EngineConfig;
import vendor.app.lua.ErrorReporter;
import vendor.app.lua.RefreshTask;
import vendor.app.lua.ScriptContext;
import vendor.app.lua.ScriptErrorTask;
import vendor.app.lua.ScriptStateListener;
import vendor.app.lua.VmRegistry;
import vendor.app.lua.base.ErrorType;
import vendor.app.lua.base.InvalidValueException;
import vendor.app.lua.base.MainThread;
import vendor.app.lua.base.ScriptLoadException;
import vendor.app.lua.http.client.request.HttpResult;
import vendor.app.lua.http.client.request.ResponseCallback;
import vendor.app.lua.http.client.request.StreamCallback;
import vendor.app.lua.instance.PathConfig;
import vendor.app.lua.instance.ScriptInstance;
import vendor.app.lua.network.NetworkStateReceiver;
import vendor.app.lua.script.ScriptLoader;
import vendor.app.lua.script.ScriptSource;
import vendor.app.lua.util.DimenUtil;
import vendor.app.lua.util.NetworkType;
import vendor.cloud.connect.RoutePolicy;
import vendor.cloud.connect.common.codec.Hex;
import vendor.cloud.security.kit.crypto.util.random.RandomBytes;
import vendor.login.core.LoginConfig;
import vendor.login.core.OperatorAuth;
import vendor.login.mobile.MobileAuth;
import vendor.login.telecom.TelecomAuth;
import vendor.login.unicom.UnicomAuth;
import vendor.push.mcs.PushManager;
import vendor.push.mcs.PushService;
import vendor.push.mcs.callback.MessageCallback;
import vendor.push.mcs.log.PushLog;
import vendor.push.mcs.message.BaseMessage;
import vendor.push.mcs.message.CommandMessage;
import vendor.push.mcs.parser.MessageParser;
import vendor.push.mcs.processor.MessageProcessor;
import vendor.ui.message.MessagePresenter;

public class MediaBrowserServiceCompatApi21 {
    /**
     * Cached value of the Trace.TRACE_TAG_APP field, read by reflection in isTraceEnabled the
     * first time the direct Trace.isEnabled call cannot be used; it is passed to
     * isTagEnabledMethod on every reflective call.
     */
    public static long traceTagApp;
    /**
     * Reflected Trace.isTagEnabled method; once it is non-null, isTraceEnabled skips the direct
     * Trace.isEnabled attempt and goes straight to reflection with traceTagApp.
     */
    public static Method isTagEnabledMethod;
    /**
     * Gates logInfo: while this is false, nothing tagged "OperatorLogin-" is written.
     */
    public static boolean operatorLogEnabled;
    /**
     * Application context set by initAppContext; the first non-null context wins and later calls
     * leave it unchanged.
     */
    public static Context appContext;
    public static Context cachedContext;
    /**
     * Single shared receiver for connectivity and shutdown broadcasts. registerNetworkListener
     * creates it lazily and unregisterNetworkListener sets it back to null once no listeners
     * remain, so all access goes through those two synchronized methods.
     */
    public static NetworkStateReceiver networkReceiver;

    /**
     * Callbacks that MediaBrowserServiceAdaptor forwards its framework calls to; loadChildren
     * answers through a ResultSender, which turns Parcel items into MediaBrowser.MediaItem
     * objects.
     */
    public interface ServiceCallbacks {

        void loadChildren(String str, ResultSender<List<Parcel>> resultSender);

        /**
         * When getRoot returns null, onGetRoot returns null too. The bundle passed in is a copy of
         * the client's bundle, or null.
         */
        RootInfo getRoot(String str, int clientUid, Bundle bundle);
    }

    public static String stripPrefix(String str) {
        return str.substring(9);
    }

    /**
     * Produces lower-case hex with two digits per byte. Masking with 255 first turns negative
     * bytes into 0..255, so (byte) -1 gives "ff" and 10 gives "0a". Null or empty input gives "",
     * which encryptAes treats as a failure.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Passes the bytes to Coded.doCommand with command 105 and decodes the reply with the platform
     * charset. A null reply becomes the literal text "error", so callers cannot tell it apart from
     * a real result with that text.
     */
    public static String decodeCoded(byte[] data) {
        byte[] decoded = Coded.doCommand(data, 105);
        if (decoded == null) {
            return "error";
        }
        return new String(decoded);
    }

    /**
     * Reverses encryptAes. content is the mixed hex string and keyData the raw AES key of at least
     * 16 bytes. Every failure returns "" and logs under the CBC tag instead of throwing: missing
     * input, content shorter than 48 hex characters, bad hex, or a failed decryption.
     */
    public static String decryptAes(String content, byte[] keyData) {
        String result = "";
        if (TextUtils.isEmpty(content)) {
            logCbcError("CBC", "decrypt 2 content is null");
            return "";
        } else if (keyData == null) {
            logCbcError("CBC", "decrypt 2 key is null");
            return "";
        } else if (keyData.length < 16) {
            logCbcError("CBC", "decrypt 2 key lengh is not right");
            return "";
        } else {
            String ivHex = "";
            if (!TextUtils.isEmpty(content)) {
                try {
                    // The 32 IV hex digits sit at positions 6–12, 16–26 and 32–48 of the mixed
                    // string, exactly where encryptAes placed IV hex 0–6, 6–16 and 16–32. Content
                    // under 48 characters makes substring throw, which leaves ivHex empty.
                    ivHex = content.substring(6, 12) + content.substring(16, 26) + content.substring(32, 48);
                } catch (Exception e) {
                    logCbcError("CBC", "getIv exception : " + e.getMessage());
                    ivHex = "";
                }
            }
            String encryptword = "";
            if (!TextUtils.isEmpty(content)) {
                try {
                    // The remaining pieces, 0–6, 12–16, 26–32 and 48 to the end, put the cipher
                    // text hex back together in order. For a one-block cipher text (32 hex digits)
                    // the mixed string is 64 characters and the last piece is 48–64.
                    encryptword = content.substring(0, 6) + content.substring(12, 16) + content.substring(26, 32) + content.substring(48);
                } catch (Exception e2) {
                    logCbcError("CBC", "get encryptword exception : " + e2.getMessage());
                    encryptword = "";
                }
            }
            if (TextUtils.isEmpty(ivHex)) {
                logCbcError("CBC", "decrypt 2 iv is null");
                return "";
            } else if (TextUtils.isEmpty(encryptword)) {
                logCbcError("CBC", "decrypt 2 encrypt content is null");
                return "";
            } else {
                // hexToBytes returns an empty array for bad hex, so the IV length test below
                // catches a corrupt IV without an exception.
                byte[] iv = hexToBytes(ivHex);
                if (TextUtils.isEmpty(encryptword)) {
                    logCbcError("CBC", "decrypt 4 content is null");
                } else if (keyData.length < 16) {
                    logCbcError("CBC", "decrypt 4 key lengh is not right");
                } else if (iv.length < 16) {
                    logCbcError("CBC", "decrypt 4 iv lengh is not right");
                } else {
                    try {
                        // aesDecrypt yields an empty array on any cipher failure, so a wrong key
                        // ends with result "" rather than an exception.
                        byte[] aesDecrypt = aesDecrypt(hexToBytes(encryptword), keyData, iv);
                        result = new String(aesDecrypt, "UTF-8");
                    } catch (UnsupportedEncodingException e3) {
                        logCbcError("CBC", " cbc decrypt data error" + e3.getMessage());
                    }
                }
                return result;
            }
        }
    }

    /**
     * Encrypts UTF-8 text with AES/CBC/PKCS5Padding under bArr and a new 16-byte IV, then hides
     * the IV inside the cipher text hex so decryptAes can recover both from one string. Returns ""
     * on any failure.
     */
    public static String encryptAes(String str, byte[] bArr) {
        byte[] aesEncrypt;
        String str2 = "";
        if (TextUtils.isEmpty(str)) {
            logCbcError("CBC", "encrypt 2 content is null");
            return str2;
        } else if (bArr == null) {
            logCbcError("CBC", "encrypt 2 key is null");
            return str2;
        } else if (bArr.length < 16) {
            logCbcError("CBC", "encrypt 2 key lengh is not right");
            return str2;
        } else {
            // A new IV is requested from RandomBytes.generate on each call. It travels inside the
            // output, so decryptAes needs no separate IV.
            byte[] iv = RandomBytes.generate(16);
            if (TextUtils.isEmpty(str)) {
                logCbcError("CBC", "encrypt 5 content is null");
                aesEncrypt = new byte[0];
            } else if (bArr.length < 16) {
                logCbcError("CBC", "encrypt 5 key lengh is not right");
                aesEncrypt = new byte[0];
            } else if (iv.length < 16) {
                logCbcError("CBC", "encrypt 5 iv lengh is not right");
                aesEncrypt = new byte[0];
            } else {
                try {
                    aesEncrypt = aesEncrypt(str.getBytes("UTF-8"), bArr, iv);
                } catch (UnsupportedEncodingException e) {
                    logCbcError("CBC", " cbc encrypt data error" + e.getMessage());
                    aesEncrypt = new byte[0];
                }
            }
            // An empty cipher result means one of the checks above or aesEncrypt failed; returning
            // "" here keeps the mixing step from running on empty hex.
            if (aesEncrypt == null || aesEncrypt.length == 0) {
                return str2;
            }
            String bytesToHex = bytesToHex(iv);
            String bytesToHex2 = bytesToHex(aesEncrypt);
            // Layout with cipher hex C (at least 32 digits, since one AES block is 16 bytes) and
            // IV hex I (32 digits): C[0,6) I[0,6) C[6,10) I[6,16) C[10,16) I[16,32) C[16,end). The
            // output is therefore exactly 32 characters longer than C.
            if (!TextUtils.isEmpty(bytesToHex) && !TextUtils.isEmpty(bytesToHex2)) {
                try {
                    // interleave the cipher text hex with the iv hex
                    str2 = bytesToHex2.substring(0, 6) + bytesToHex.substring(0, 6) + bytesToHex2.substring(6, 10) + bytesToHex.substring(6, 16) + bytesToHex2.substring(10, 16) + bytesToHex.substring(16) + bytesToHex2.substring(16);
                } catch (Exception e2) {
                    logCbcError("CBC", "mix exception: " + e2.getMessage());
                }
            }
            return str2;
        }
    }

    /**
     * Decrypts with AES/CBC/PKCS5Padding; cipher mode 2 is Cipher.DECRYPT_MODE. Only the first
     * problem found is logged. Any rejected input or cipher exception returns an empty array,
     * never null, so callers check the length rather than catching.
     */
    public static byte[] aesDecrypt(byte[] content, byte[] keyData, byte[] ivData) {
        if (content.length == 0) {
            logCbcError("CBC", "decrypt 6 content length is 0");
            return new byte[0];
        } else if (keyData.length < 16) {
            logCbcError("CBC", "decrypt 6 key length is error");
            return new byte[0];
        } else if (ivData == null) {
            logCbcError("CBC", "decrypt 6 iv is null");
            return new byte[0];
        } else if (ivData.length < 16) {
            logCbcError("CBC", "decrypt 6 iv length is error");
            return new byte[0];
        } else {
            // SecretKeySpec takes the whole key array, so a 16-, 24- or 32-byte key selects
            // AES-128, -192 or -256. Other lengths of 16 or more pass the check above but fail in
            // init with InvalidKeyException, which is logged.
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(2, secretKeySpec, new IvParameterSpec(ivData));
                return cipher.doFinal(content);
            } catch (NoSuchAlgorithmException e) {
                logCbcError("CBC", "NoSuchAlgorithmException: " + e.getMessage());
            } catch (NoSuchPaddingException e) {
                logCbcError("CBC", "NoSuchPaddingException: " + e.getMessage());
            } catch (InvalidKeyException e) {
                logCbcError("CBC", "InvalidKeyException: " + e.getMessage());
            } catch (InvalidAlgorithmParameterException e) {
                logCbcError("CBC", "InvalidAlgorithmParameterException: " + e.getMessage());
            } catch (IllegalBlockSizeException e) {
                logCbcError("CBC", "IllegalBlockSizeException: " + e.getMessage());
            } catch (BadPaddingException e) {
                logCbcError("CBC", "BadPaddingException: " + e.getMessage());
                logCbcError("CBC", "key is not right");
            }
            return new byte[0];
        }
    }

    /**
     * Mirror of aesDecrypt using mode 1, Cipher.ENCRYPT_MODE. PKCS5 padding rounds the output up
     * to the next multiple of 16 bytes, so 5 input bytes give 16 and 16 bytes give 32. Failures
     * return an empty array.
     */
    public static byte[] aesEncrypt(byte[] content, byte[] keyData, byte[] ivData) {
        if (content == null) {
            logCbcError("CBC", "encrypt 6 content is null");
            return new byte[0];
        } else if (content.length == 0) {
            logCbcError("CBC", "encrypt 6 content length is 0");
            return new byte[0];
        } else if (keyData == null) {
            logCbcError("CBC", "encrypt 6 key is null");
            return new byte[0];
        } else if (keyData.length < 16) {
            logCbcError("CBC", "encrypt 6 key length is error");
            return new byte[0];
        } else if (ivData.length < 16) {
            logCbcError("CBC", "encrypt 6 iv length is error");
            return new byte[0];
        } else {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(1, secretKeySpec, new IvParameterSpec(ivData));
                return cipher.doFinal(content);
            } catch (NoSuchAlgorithmException e) {
                logCbcError("CBC", "NoSuchAlgorithmException: " + e.getMessage());
            } catch (NoSuchPaddingException e) {
                logCbcError("CBC", "NoSuchPaddingException: " + e.getMessage());
            } catch (InvalidKeyException e) {
                logCbcError("CBC", "InvalidKeyException: " + e.getMessage());
            } catch (InvalidAlgorithmParameterException e) {
                logCbcError("CBC", "InvalidAlgorithmParameterException: " + e.getMessage());
            } catch (IllegalBlockSizeException e) {
                logCbcError("CBC", "IllegalBlockSizeException: " + e.getMessage());
            } catch (BadPaddingException e) {
                logCbcError("CBC", "BadPaddingException: " + e.getMessage());
            }
            return new byte[0];
        }
    }

    /**
     * Converts org.json values recursively: a JSONObject becomes a HashMap, a JSONArray becomes an
     * ArrayList, and anything else, including JSONObject.NULL, is returned as it is.
     */
    public static Object jsonToJava(Object json) {
        if (json instanceof JSONObject) {
            return jsonObjectToMap((JSONObject) json);
        }
        return json instanceof JSONArray ? jsonArrayToList((JSONArray) json) : json;
    }

    /**
     * Inverse of jsonObjectToMap: nested Maps and Lists are converted recursively and other values
     * are put as they are. A null map gives an empty object.
     */
    public static JSONObject mapToJson(Map data) {
        JSONObject jSONObject = new JSONObject();
        if (data == null) {
            return jSONObject;
        }
        for (Object obj : data.keySet()) {
            // Keys are turned into strings, so an Integer key 1 becomes "1". A null key throws
            // NullPointerException here, outside the try.
            String obj2 = obj.toString();
            try {
                Object obj3 = data.get(obj);
                if (obj3 instanceof Map) {
                    jSONObject.put(obj2, mapToJson((Map) obj3));
                } else if (obj3 instanceof List) {
                    jSONObject.put(obj2, listToJson((List) obj3));
                } else {
                    // JSONObject.put raises JSONException for a value it rejects, such as a NaN or
                    // infinite Double. The exception is logged and only that key is left out; the
                    // rest of the map still converts.
                    jSONObject.put(obj2, obj3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                logLuaErrorText("[LuaView Error-toJson]-Json Parse Failed, Reason: Invalid Format!", e);
            }
        }
        return jSONObject;
    }

    /**
     * opt returns null only for absent keys, so every key present in the object is copied. A JSON
     * null stays JSONObject.NULL after jsonToJava.
     */
    public static Map<String, Object> jsonObjectToMap(JSONObject json) {
        Iterator<String> keys = json.keys();
        HashMap<String, Object> hashMap = new HashMap<>();
        while (keys.hasNext()) {
            String next = keys.next();
            Object opt = json.opt(next);
            if (opt != null) {
                hashMap.put(next, jsonToJava(opt));
            }
        }
        return hashMap;
    }

    /**
     * Same recursion as mapToJson, but for lists. JSONArray.put(Object) is used for plain values,
     * and element order is kept.
     */
    public static JSONArray listToJson(List data) {
        JSONArray jSONArray = new JSONArray();
        if (data == null) {
            return jSONArray;
        }
        for (Object obj : data) {
            if (obj instanceof Map) {
                jSONArray.put(mapToJson((Map) obj));
            } else if (obj instanceof List) {
                jSONArray.put(listToJson((List) obj));
            } else {
                jSONArray.put(obj);
            }
        }
        return jSONArray;
    }

    /**
     * Elements keep their order. A slot holding a Java null is skipped, which moves every later
     * element down by one index.
     */
    public static List jsonArrayToList(JSONArray json) {
        ArrayList arrayList = new ArrayList();
        int length = json.length();
        for (int i = 0; i < length; i++) {
            Object opt = json.opt(i);
            if (opt != null) {
                arrayList.add(jsonToJava(opt));
            }
        }
        return arrayList;
    }

    /**
     * Ends a script load on an MLSInstance. errorCode 0 means success. 1 reports COMPILE_FAILED to
     * the state listener and any other non-zero code reports EXCUTE_FAILED; a failure also posts a
     * ScriptErrorTask with the code and message to the main thread. A null lvm does nothing, and a
     * ScriptInstance that is not an MLSInstance throws ClassCastException at the cast.
     */
    public static void finishInstanceLoad(ScriptInstance lvm, int errorCode, String error) {
        if (lvm == null) {
            return;
        }
        MLSInstance instance = (MLSInstance) lvm;
        instance.z((short) 4);
        if (errorCode != 0) {
            instance.e((short) 128);
            ScriptStateListener listener = instance.v_2;
            if (listener != null) {
                listener.onFailed(errorCode == 1 ? ScriptStateListener.Reason.COMPILE_FAILED : ScriptStateListener.Reason.EXCUTE_FAILED);
            }
            MainThread.post(new ScriptErrorTask(instance, errorCode, error));
        } else {
            instance.e((short) 32);
            instance.m(true);
            instance.C(false);
            ScriptStateListener listener2 = instance.v_2;
            if (listener2 != null) {
                listener2.onSuccess();
            }
            if (instance.l((short) 512)) {
                instance.E.set(false);
                // After this block, n, m and o hold what q, p and r held before. q, p and r are
                // null, and the Globals that were in m have been destroyed.
                if (!instance.l((short) 1024)) {
                    // swap the preloaded view, globals and context in as the current ones
                    LuaView luaView = instance.q;
                    instance.q = instance.n;
                    instance.n = luaView;
                    instance.y(instance.q);
                    instance.q.j();
                    instance.q = null;
                    Globals globals = instance.p;
                    instance.p = instance.m;
                    instance.m = globals;
                    instance.p.destroy();
                    instance.p = null;
                    ScriptContext scriptContext = instance.r;
                    instance.r = instance.o;
                    instance.o = scriptContext;
                    instance.r = null;
                }
            }
            // Bit 0x40 of t_2 together with a non-null n schedules a RefreshTask on the main
            // thread. The check comes after the swap above, so n may already hold the value moved
            // out of q.
            if ((instance.t_2 & 0x40) == 64 && instance.n != null) {
                MainThread.post(new RefreshTask(instance));
            }
            instance.z((short) 512);
            // Debug-only memory report: Adapters.logAdapter gets the total native Lua memory and
            // this instance's share, each formatted by MemoryFormatter.
            if (EngineConfig.debug) {
                logLuaMessage(">>>" + Globals.H() + " vms(" + VmRegistry.instances.size() + ") use "
                        + MemoryFormatter.format(LuaCApi._allLvmMemUse()) + " memory, " + instance.m + " use "
                        + MemoryFormatter.format(LuaCApi._lvmMemUse(instance.m.c)) + " memory.");
            }
        }
        // Runs on both the success and the failure path, after the listener has been told.
        if (instance.u != null) {
            instance.k();
            Adapters.flush();
        }
    }

    /**
     * All three Lua loggers join their arguments with joinArgs under the "[LuaView]" tag. Only
     * logLuaErrorText bypasses Adapters.logAdapter and writes straight to android.util.Log.
     */
    public static void logLuaError(Throwable throwable, Object... message) {
        Adapters.logAdapter.error("[LuaView]", throwable, joinArgs(message));
    }

    public static void logLuaErrorText(Object... message) {
        Log.e("[LuaView]", joinArgs(message));
    }

    public static void logLuaMessage(Object... message) {
        Adapters.logAdapter.info("[LuaView]", joinArgs(message));
    }

    /**
     * Each argument is followed by one space, so ("a", 1, null) gives "a 1 null " with a trailing
     * space. A null array gives "".
     */
    public static String joinArgs(Object... objs) {
        StringBuffer stringBuffer = new StringBuffer();
        if (objs != null) {
            for (Object obj : objs) {
                stringBuffer.append(obj);
                stringBuffer.append(" ");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Writes under "OperatorLogin-" plus the module tag, and only while operatorLogEnabled is
     * true.
     */
    public static void logInfo(String moduleTag, String str) {
        if (!operatorLogEnabled) {
            return;
        }
        Log.i("OperatorLogin-" + moduleTag, str);
    }

    public static String resolveCachePath(String url) {
        File rootDir = PathConfig.INSTANCE.rootDir;
        if (rootDir == null) {
            return null;
        }
        String absolutePath = rootDir.getAbsolutePath();
        if (TextUtils.isEmpty(absolutePath)) {
            return null;
        }
        return new File(absolutePath, url.substring(url.indexOf("://") + 3)).getAbsolutePath();
    }

    /**
     * logTaggedInfo, logTaggedError and the closeSecure helpers share the prefix built by
     * addSecurityPrefix; logCbcInfo and logCbcError use their own fixed prefix.
     */
    public static void logTaggedInfo(String moduleTag, String message) {
        Log.i(addSecurityPrefix(moduleTag), message);
    }

    public static String addSecurityPrefix(String moduleTag) {
        return "SecurityComp10200300: " + moduleTag;
    }

    public static void logTaggedError(String moduleTag, String message) {
        Log.e(addSecurityPrefix(moduleTag), message);
    }

    public static void logCbcInfo(String moduleTag, String message) {
        Log.i("SecurityComp10200303: " + moduleTag, message);
    }

    public static void logCbcError(String moduleTag, String message) {
        Log.e("SecurityComp10200303: " + moduleTag, message);
    }

    /**
     * Builds the DES key text for desDecrypt by swapping each adjacent byte pair of a fixed UTF-8
     * string. With an odd length the last byte stays in place, so "abcde" would become "badce".
     * desDecrypt then Base64-decodes this text, so it must decode to at least the eight bytes
     * DESKeySpec needs.
     */
    public static String getDesKeyText() {
        byte[] bytes;
        try {
            bytes = "com.nearme.mcs".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = new byte[0];
        }
        int length = bytes.length;
        if (length % 2 != 0) {
            length--;
        }
        // swap every pair of adjacent bytes
        for (int i = 0; i < length; i += 2) {
            byte b = bytes[i];
            int next = i + 1;
            bytes[i] = bytes[next];
            bytes[next] = b;
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * Base64-decodes str, decrypts it with the provider's default "DES" transformation, decodes
     * the bytes with the platform charset and trims surrounding whitespace. Empty input or any
     * failure returns "" and logs through PushLog.
     */
    public static String desDecrypt(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                String desKeyText = getDesKeyText();
                Cipher instance = Cipher.getInstance("DES");
                instance.init(2, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(Base64.decode(desKeyText, 0))));
                return new String(instance.doFinal(Base64.decode(str, 0)), Charset.defaultCharset()).trim();
            } catch (Exception e) {
                PushLog.error("desDecrypt-" + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Reads the whole stream in 4096-char chunks using the named charset and leaves the stream
     * open for the caller to close. An unknown charset name throws UnsupportedEncodingException
     * before anything is read.
     */
    public static String readStreamToString(InputStream inputStream, String str) throws UnsupportedEncodingException, IOException {
        StringWriter stringWriter = new StringWriter();
        Reader inputStreamReader = new InputStreamReader(inputStream, str);
        char[] cArr = new char[4096];
        while (true) {
            int read = inputStreamReader.read(cArr);
            if (-1 != read) {
                stringWriter.write(cArr, 0, read);
            } else {
                return stringWriter.toString();
            }
        }
    }

    /**
     * Routes a push CommandMessage to the matching OppoPushCallback method by command code. A null
     * context, a null pushManager or a missing callback only logs an error. Command codes not
     * listed here are ignored without logging.
     */
    public static void dispatchCommandMessage(Context context, CommandMessage message, PushManager pushManager) {
        if (context == null) {
            PushLog.error("context is null , please check param of parseCommandMessage(2)");
        } else if (pushManager == null) {
            PushLog.error("pushManager is null , please check param of parseCommandMessage(2)");
        } else {
            OppoPushCallback pushCallback = pushManager.pushCallback;
            if (pushCallback == null) {
                PushLog.error("pushManager.getPushCallback() is null , please check param of parseCommandMessage(2)");
                return;
            }
            switch (message.command) {
                case 12289:
                    // Only a successful register (responseCode 0) stores message.content as the
                    // register id. It is stored before onRegister fires, so the callback already
                    // sees it.
                    if (message.responseCode == 0) {
                        pushManager.registerId = message.content;
                    }
                    pushManager.pushCallback.onRegister(message.responseCode, message.content);
                    return;
                case 12290:
                    pushCallback.onUnRegister(message.responseCode);
                    return;
                case 12292:
                    // Alias results are parsed from the "alias" list with aliasId and aliasName
                    // fields. Tag results below use "tags" with tagId and tagName, and account
                    // results also read the "tags" list but with accountId and accountName.
                    pushCallback.onSetAliases(message.responseCode, CommandMessage.parseSubscribeResults(message.content, "alias", "aliasId", "aliasName"));
                    return;
                case 12293:
                    pushCallback.onGetAliases(message.responseCode, CommandMessage.parseSubscribeResults(message.content, "alias", "aliasId", "aliasName"));
                    return;
                case 12294:
                    pushCallback.onUnsetAliases(message.responseCode, CommandMessage.parseSubscribeResults(message.content, "alias", "aliasId", "aliasName"));
                    return;
                case 12295:
                    pushCallback.onSetTags(message.responseCode, CommandMessage.parseSubscribeResults(message.content, "tags", "tagId", "tagName"));
                    return;
                case 12296:
                    pushCallback.onGetTags(message.responseCode, CommandMessage.parseSubscribeResults(message.content, "tags", "tagId", "tagName"));
                    return;
                case 12297:
                    pushCallback.onUnsetTags(message.responseCode, CommandMessage.parseSubscribeResults(message.content, "tags", "tagId", "tagName"));
                    return;
                case 12298:
                    pushCallback.onSetPushTime(message.responseCode, message.content);
                    return;
                case 12301:
                    pushCallback.onSetUserAccounts(message.responseCode, CommandMessage.parseSubscribeResults(message.content, "tags", "accountId", "accountName"));
                    return;
                case 12302:
                    pushCallback.onGetUserAccounts(message.responseCode, CommandMessage.parseSubscribeResults(message.content, "tags", "accountId", "accountName"));
                    return;
                case 12303:
                    pushCallback.onUnsetUserAccounts(message.responseCode, CommandMessage.parseSubscribeResults(message.content, "tags", "accountId", "accountName"));
                    return;
                case 12306:
                    // Status replies carry a number as text; parseIntOrDefault turns missing or
                    // non-numeric content into -1.
                    pushCallback.onGetPushStatus(message.responseCode, parseIntOrDefault(message.content));
                    return;
                case 12309:
                    pushCallback.onGetNotificationStatus(message.responseCode, parseIntOrDefault(message.content));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Null or empty text and text that is not a base-10 int, such as "1.5" or "abc", all return
     * -1, so this cannot be told apart from a real status of -1.
     */
    public static int parseIntOrDefault(String statusstr) {
        if (!TextUtils.isEmpty(statusstr)) {
            try {
                return Integer.parseInt(statusstr);
            } catch (NumberFormatException e) {
                PushLog.error("parseInt--NumberFormatException" + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Turns a push Intent into messages and runs them through PushService's parsers and
     * processors. The "type" extra is decrypted with desDecrypt and parsed as an int. Each
     * non-null parser may add one message, and every message goes to every non-null processor, so
     * two parsers that both match one intent cause two processing rounds.
     */
    public static void parseIntentMessage(Context context, Intent intent, MessageCallback pushMessageListener) {
        String str;
        if (context == null) {
            str = "context is null , please check param of parseIntent()";
        } else if (intent != null) {
            // The type stays 4096 when the extra is missing, fails to decrypt (desDecrypt returns
            // "") or is not a number, because parseInt then throws and the exception is caught.
            int type = 4096;
            try {
                type = Integer.parseInt(desDecrypt(intent.getStringExtra("type")));
            } catch (Exception e) {
                PushLog.error("MessageParser--getMessageByIntent--Exception:" + e.getMessage());
            }
            PushLog.debug("MessageParser--getMessageByIntent--type:" + type);
            // All parsers finish before any processing starts, so processors never see a partly
            // parsed set.
            ArrayList<BaseMessage> arrayList = new ArrayList<>();
            for (MessageParser parser : PushService.INSTANCE.parsers) {
                if (parser != null) {
                    BaseMessage parsed = parser.parse(context, type, intent);
                    if (parsed != null) {
                        arrayList.add(parsed);
                    }
                }
            }
            for (BaseMessage baseMessage : arrayList) {
                if (baseMessage != null) {
                    for (MessageProcessor processor : PushService.INSTANCE.processors) {
                        if (processor != null) {
                            processor.process(context, baseMessage, pushMessageListener);
                        }
                    }
                }
            }
            return;
        } else {
            str = "intent is null , please check param of parseIntent()";
        }
        PushLog.error(str);
    }

    /**
     * Returns 0 when the package is missing or the lookup fails, which isVersionSupported then
     * treats as too old.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            PushLog.debug("getVersionCode--Exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns null when the package is missing or the lookup fails.
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            PushLog.debug("getVersionName--Exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Flag 1 is PackageManager.GET_ACTIVITIES. Only NameNotFoundException is caught; other runtime
     * exceptions from the package manager propagate.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.error("isExistPackage NameNotFoundException:" + e.getMessage());
            return false;
        }
    }

    /**
     * True only when the package named by PushManager.getMcsPackageName is installed and its
     * versionCode is at least 1017. Because getVersionCode returns 0 on failure, a failed lookup
     * counts as unsupported.
     */
    public static boolean isVersionSupported(Context context) {
        String packageName = PushManager.getMcsPackageName(context);
        return isPackageInstalled(context, packageName) && getVersionCode(context, packageName) >= 1017;
    }

    /**
     * Counts the entries in /sys/devices/system/cpu/ that CpuFileFilter accepts. If the directory
     * cannot be listed, listFiles returns null, the length access throws, and the method falls
     * back to 1.
     */
    public static int getCpuCount() {
        try {
            return new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
        } catch (Exception e) {
            Log.e("CpuCount", "CPU Count: Failed.");
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * throw null raises a NullPointerException with no message.
     */
    public static void checkNotNull(Object obj) {
        if (obj != null) {
            return;
        }
        throw null;
    }

    /**
     * Returns the argument so the check can be used inline, as in value = requireNonNull(input,
     * "input").
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object != null) {
            return object;
        }
        throw new NullPointerException(message);
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Requires strictly increasing zoom levels: 1, 2, 3 passes, 1, 1, 3 fails the first test, and
     * 1, 3, 3 fails the second.
     */
    public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        }
        if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    public static void initAppContext(Context ctx) {
        if (ctx != null && appContext == null) {
            appContext = ctx.getApplicationContext();
        }
    }

    /**
     * Returns filesDir/eAccount/Log/ipa_ol.ds only when both the directory and the file already
     * exist; it never creates them, writeLogFile does.
     */
    public static File getLogFile(Context context) {
        if (context == null) {
            return null;
        }
        try {
            File file = new File(context.getFilesDir() + "/eAccount/Log/");
            if (file.exists()) {
                File file2 = new File(file, "ipa_ol.ds");
                if (file2.exists()) {
                    return file2;
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts size from dp with DimenUtil.dpToPx and builds a MeasureSpec. ui_type 1 gives
     * AT_MOST (Integer.MIN_VALUE), 2 gives EXACTLY (1073741824), and any other value gives
     * UNSPECIFIED (0).
     */
    public static int makeMeasureSpec(int ui_type, double size) {
        int size_pix = DimenUtil.dpToPx(size);
        if (ui_type == 1) {
            return View.MeasureSpec.makeMeasureSpec(size_pix, Integer.MIN_VALUE);
        }
        if (ui_type == 2) {
            return View.MeasureSpec.makeMeasureSpec(size_pix, 1073741824);
        }
        return View.MeasureSpec.makeMeasureSpec(size_pix, 0);
    }

    /**
     * The check helpers return true for a valid value. Otherwise they pass an
     * InvalidValueException to ErrorReporter.report and throw it only when the reporter does not
     * handle it. When it was handled they return false, so the caller can skip the value.
     */
    public static boolean checkStringReturn(LuaValue val, LuaFunction jFunction, Globals gPeer) {
        if (val != null && val.isString()) {
            return true;
        }
        throwIfNotHandled(new InvalidValueException(" return type invalid! need string instead of " + val + " in caller " + jFunction), gPeer);
        return false;
    }

    public static boolean checkNumberReturn(LuaValue val, LuaFunction jFunction, Globals gPeer) {
        if (val != null && val.isNumber()) {
            return true;
        }
        throwIfNotHandled(new InvalidValueException(" return type invalid! need number instead of " + val + " in caller " + jFunction), gPeer);
        return false;
    }

    /**
     * Unlike the other checks, the exception message here is only funcName, without the offending
     * value.
     */
    public static boolean checkFunctionArg(LuaValue val, String funcName, Globals gPeer) {
        if (val != null && val.isFunction()) {
            return true;
        }
        InvalidValueException exp = new InvalidValueException(funcName);
        if (!ErrorReporter.report(exp, gPeer)) {
            throw exp;
        }
        return false;
    }

    public static void throwIfNotHandled(InvalidValueException exp, Globals gPeer) {
        if (!ErrorReporter.report(exp, gPeer)) {
            throw exp;
        }
    }

    /**
     * type.isInstance means subclasses of type pass as well.
     */
    public static boolean checkSetterType(LuaValue val, Class<? extends LuaUserdata> type, String funcName, Globals gPeer) {
        if (val != null && type.isInstance(val)) {
            return true;
        }
        throwIfNotHandled(new InvalidValueException(" setter type invalid! need " + type.getSimpleName() + " instead of " + val + " in caller " + funcName), gPeer);
        return false;
    }

    /**
     * Compiles a script chunk into gPeer and sets source.compiled. Files go through the native
     * loaders first, for assets or for a plain path. When a plain file fails natively and bit 2 of
     * the native file configs is clear, its bytes are read into source.data, and any data present
     * is then loaded with _loadData. source.data is cleared on every path that reaches the end,
     * and a chunk that is still not compiled throws ScriptLoadException carrying the last stored
     * Throwable.
     */
    public static void loadChunk(ScriptLoader loader, Globals gPeer) throws ScriptLoadException {
        ScriptSource source = loader.source;
        if (gPeer.isDestroyed()) {
            throw new ScriptLoadException(ErrorType.GLOBALS_DESTROY, null);
        }
        // An already compiled source returns at once, before the destroy-free checks below, and
        // leaves source.data untouched.
        if (source.compiled) {
            return;
        }
        if (source.path == null) {
            byte[] bArr = source.data;
            // A source without a path must carry data; a null or empty array fails right away as
            // COMPILE_FAILED with no cause.
            if ((bArr != null ? bArr.length : 0) == 0) {
                throw new ScriptLoadException(ErrorType.COMPILE_FAILED, null);
            }
        }
        String name = source.chunkName;
        if (source.fromFile) {
            if (source.fromAssets) {
                String fileName = source.getAssetsPath();
                gPeer.w();
                try {
                    // Native loaders report success as status 0 in gPeer.f. A Throwable from the
                    // native call is stored in h with its message in g, and f is forced to -1, so
                    // the status check treats it like a failed load.
                    gPeer.f = LuaCApi._loadAssetsFile(gPeer.c, fileName, name);
                } catch (Throwable th) {
                    gPeer.h = th;
                    gPeer.g = th.getMessage();
                    gPeer.f = -1;
                }
                source.compiled = gPeer.f == 0;
            } else {
                String filepath = source.path;
                gPeer.w();
                try {
                    gPeer.f = LuaCApi._loadFile(gPeer.c, filepath, name);
                } catch (Throwable th2) {
                    gPeer.h = th2;
                    gPeer.g = th2.getMessage();
                    gPeer.f = -1;
                }
                // Status 0 means success. Otherwise the fallback depends on bit 2 of
                // LuaCApi._getNativeFileConfigs: when it is clear the raw bytes are read, and when
                // it is set only data already in source.data is left to try.
                if (gPeer.f == 0) {
                    source.compiled = true;
                } else if ((LuaCApi._getNativeFileConfigs() & 2) != 2) {
                    // native loading failed: read the raw bytes so they can be loaded as data below
                    Context context = null;
                    ScriptContext scriptContext = gPeer.n;
                    if (scriptContext != null) {
                        context = scriptContext.context;
                    }
                    if (source.fromFile) {
                        if (source.fromAssets) {
                            if (context != null) {
                                String fileName2 = source.getAssetsPath();
                                try {
                                    InputStream assets_stream = context.getAssets().open(fileName2);
                                    // available() is taken as the full length, and source.data is
                                    // set only when one read returns exactly that many bytes. A
                                    // short read leaves data unchanged, so _loadData below runs
                                    // only if data was already there.
                                    int length = assets_stream.available();
                                    byte[] buf = new byte[length];
                                    if (assets_stream.read(buf) == length) {
                                        source.data = buf;
                                    }
                                } catch (Throwable th3) {
                                }
                            }
                        } else {
                            File file = new File(source.path);
                            if (file.isFile()) {
                                try {
                                    InputStream assets_stream2 = new FileInputStream(file);
                                    int length2 = assets_stream2.available();
                                    byte[] buf2 = new byte[length2];
                                    if (assets_stream2.read(buf2) == length2) {
                                        source.data = buf2;
                                    }
                                } catch (Throwable th4) {
                                }
                            }
                        }
                    }
                } else {
                    source.compiled = false;
                }
            }
        }
        // This branch serves sources that never had a path (data only) as well as files whose
        // native load failed and whose bytes were read above.
        if (!source.compiled) {
            byte[] data = source.data;
            if (data != null) {
                gPeer.w();
                try {
                    gPeer.f = LuaCApi._loadData(gPeer.c, name, data);
                } catch (Throwable th5) {
                    gPeer.h = th5;
                    gPeer.g = th5.getMessage();
                    gPeer.f = -1;
                }
                source.compiled = gPeer.f == 0;
            }
        }
        // The raw bytes are released whether or not loading succeeded, so a failed source must be
        // given its data again before a retry.
        source.data = null;
        if (!source.compiled) {
            throw new ScriptLoadException(ErrorType.COMPILE_FAILED, gPeer.h);
        }
    }

    /**
     * Computes the scrollbar thumb size. Without smooth scrollbars it counts the adapter positions
     * spanned, both ends included, so positions 3 and 7 give 5. With smooth scrollbars it is
     * orientation.b(endChild) minus orientation.e(startChild), capped at orientation.l(): values
     * 700, 100 and 500 give min(500, 600) = 500. No children, a state.b() of 0 or a missing child
     * view gives 0.
     */
    public static int computeScrollExtent(RecyclerView.y state, a0 orientation, View startChild, View endChild,
            RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() != 0 && state.b() != 0 && startChild != null && endChild != null) {
            if (!smoothScrollbarEnabled) {
                return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
            }
            int extend = orientation.b(endChild) - orientation.e(startChild);
            return Math.min(orientation.l(), extend);
        }
        return 0;
    }

    /**
     * Computes the scrollbar thumb position. itemsBefore counts positions ahead of the visible
     * span: the smaller position normally, or state.b() minus the larger position minus one when
     * reverseLayout, so 20 and 12 give 7. Smooth mode scales itemsBefore by the average size per
     * visible item and adds orientation.k() minus orientation.e(startChild): 3 items before, a
     * span of 600 over 5 items and an offset of 40 give round(3 × 120 + 40) = 400.
     */
    public static int computeScrollOffset(RecyclerView.y state, a0 orientation, View startChild, View endChild,
            RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() != 0 && state.b() != 0 && startChild != null && endChild != null) {
            int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
            int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
            int itemsBefore;
            if (reverseLayout) {
                itemsBefore = Math.max(0, state.b() - maxPosition - 1);
            } else {
                itemsBefore = Math.max(0, minPosition);
            }
            if (!smoothScrollbarEnabled) {
                return itemsBefore;
            }
            return Math.round(itemsBefore * ((float) Math.abs(orientation.b(endChild) - orientation.e(startChild))
                    / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))
                    + (orientation.k() - orientation.e(startChild)));
        }
        return 0;
    }

    /**
     * Computes the scrollbar total range. Without smooth scrollbars it is state.b() itself. With
     * them it is the visible span divided by the number of visible positions, times state.b(),
     * truncated to int: 600 over 5 positions with state.b() of 20 gives 2400. It uses the same
     * guards as the two methods above.
     */
    public static int computeScrollRange(RecyclerView.y state, a0 orientation, View startChild, View endChild,
            RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() != 0 && state.b() != 0 && startChild != null && endChild != null) {
            if (!smoothScrollbarEnabled) {
                return state.b();
            }
            return (int) ((float) (orientation.b(endChild) - orientation.e(startChild))
                    / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1) * state.b());
        }
        return 0;
    }

    /**
     * Tries each parser in list order through reader and returns the first result that is not -1;
     * -1 means no parser recognised the header.
     */
    public static int getOrientationFromParsers(List<ImageHeaderParser> list, b.c.a.p.k_2 reader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = reader.a(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * A null stream gives -1. A stream without mark support is wrapped in a
     * RecyclableBufferedInputStream and then marked with a read limit of 5242880 bytes (5 MiB), so
     * a reset to the start stays valid while no more than that has been read.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5242880);
        return getOrientationFromParsers(parsers, new b.c.a.p.i_2(inputStream, byteArrayPool));
    }

    /**
     * Same first-match rule as getOrientationFromParsers, with ImageType.UNKNOWN as the no-match
     * value.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromParsers(List<ImageHeaderParser> list, b.c.a.p.l_2 reader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = reader.a(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Prepares the stream the same way as getOrientation; the reader here is built without the
     * byte array pool.
     */
    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5242880);
        return getImageTypeFromParsers(parsers, new b.c.a.p.f_2(inputStream));
    }

    /**
     * Synchronized on the class together with unregisterNetworkListener, so the shared receiver is
     * created and registered once, on the application context. Listeners are keyed by hashCode and
     * held through WeakReference, so the map does not keep them alive. An entry is replaced only
     * when it is missing or its referent has been collected, so a second live listener with the
     * same hash code is not added.
     */
    public static synchronized void registerNetworkListener(Context context, NetworkStateReceiver.Listener netChangeListener) {
        if (context == null) {
            return;
        }
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                // A failed registerReceiver is only printed. networkReceiver stays set, so later
                // calls do not retry the registration.
                context.getApplicationContext().registerReceiver(networkReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NetworkStateReceiver receiver = networkReceiver;
        WeakReference<NetworkStateReceiver.Listener> reference = null;
        Integer key = netChangeListener.hashCode();
        if (key != null) {
            ConcurrentSkipListMap<Integer, WeakReference<NetworkStateReceiver.Listener>> listeners = receiver.listeners;
            if (listeners != null) {
                reference = listeners.get(key);
            }
            // A live entry under the same hash code is left alone, so registering the same
            // listener twice changes nothing.
            if (reference == null || reference.get() == null) {
                receiver.listeners.put(key, new WeakReference<>(netChangeListener));
            }
        }
    }

    /**
     * Removes whichever entry shares the listener's hash code. If the map is empty afterwards, the
     * receiver is unregistered and networkReceiver cleared, and the next registerNetworkListener
     * builds a new one. Does nothing when no receiver exists or the context is null.
     */
    public static synchronized void unregisterNetworkListener(Context context, NetworkStateReceiver.Listener netChangeListener) {
        if (context != null && networkReceiver != null) {
            try {
                NetworkStateReceiver receiver = networkReceiver;
                Integer key = netChangeListener.hashCode();
                if (key != null) {
                    ConcurrentSkipListMap<Integer, WeakReference<NetworkStateReceiver.Listener>> listeners = receiver.listeners;
                    if (listeners != null) {
                        listeners.remove(key);
                    }
                }
                ConcurrentSkipListMap<Integer, WeakReference<NetworkStateReceiver.Listener>> remaining = networkReceiver.listeners;
                // A null map counts as empty and also leads to unregistering.
                if ((remaining != null ? remaining.size() : 0) == 0) {
                    context.getApplicationContext().unregisterReceiver(networkReceiver);
                    networkReceiver = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the text through a new MessagePresenter, passing null for the two remaining arguments.
     */
    public static void showMessage(Context context1, String message) {
        new MessagePresenter().show(context1, message, null, null);
    }

    /**
     * Removes all whitespace, inside the name as well as at the ends: "Pixel 7 Pro" becomes
     * "Pixel7Pro". A null Build.MODEL gives "".
     */
    public static String getDeviceModel() {
        String str = Build.MODEL;
        return str != null ? str.trim().replaceAll("\\s*", "") : "";
    }

    /**
     * Classifies the current connection. It returns NETWORK_NONE when there is no available active
     * network or no connectivity or telephony service, and NETWORK_WIFI when the active network's
     * type name is "WIFI". Otherwise it returns a mobile class taken from
     * TelephonyManager.getNetworkType.
     */
    public static NetworkType getNetworkType(Context context) {
        TelephonyManager telephonyManager = null;
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        } catch (Exception e) {
            // treated as no connectivity service
        }
        boolean available;
        if (connectivityManager != null) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    available = activeNetworkInfo.isAvailable();
                } else {
                    available = false;
                }
            } catch (Exception e) {
                available = false;
            }
        } else {
            available = false;
        }
        // Without an available active network, no Wi-Fi or telephony check is made.
        if (!available) {
            return NetworkType.NETWORK_NONE;
        }
        ConnectivityManager wifiCheckManager = null;
        try {
            wifiCheckManager = (ConnectivityManager) context.getSystemService("connectivity");
        } catch (Exception e) {
            // treated as not on wifi
        }
        NetworkInfo activeNetworkInfo;
        // getActiveNetworkInfo is asked again here instead of reusing the earlier result. Unlike
        // the first call it is not inside a try, so an exception from it propagates.
        boolean isWifi = wifiCheckManager != null && (activeNetworkInfo = wifiCheckManager.getActiveNetworkInfo()) != null
                && activeNetworkInfo.getTypeName().equals("WIFI");
        if (isWifi) {
            return NetworkType.NETWORK_WIFI;
        }
        try {
            telephonyManager = (TelephonyManager) context.getSystemService("phone");
        } catch (Exception e) {
            logLuaErrorText("NetworkUtil", e);
        }
        if (telephonyManager == null) {
            return NetworkType.NETWORK_NONE;
        }
        // The cases are TelephonyManager network-type codes. 13 (LTE) maps to 4G and the listed
        // groups map to 2G and 3G. Anything else, including 0 and codes above 15, gives
        // NETWORK_UNKNOWN.
        switch (telephonyManager.getNetworkType()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return NetworkType.NETWORK_2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return NetworkType.NETWORK_3G;
            case 13:
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * Each factory returns null when its provider's app id or app key is empty, which lets
     * selectAuthProvider fall through to its next way of choosing.
     */
    public static OperatorAuth createMobileAuth(LoginConfig config) {
        if (TextUtils.isEmpty(config.mobileAppId) || TextUtils.isEmpty(config.mobileAppKey)) {
            return null;
        }
        logInfo("AuthFactory", "移动");
        return new MobileAuth();
    }

    public static OperatorAuth createTelecomAuth(LoginConfig config) {
        if (TextUtils.isEmpty(config.telecomAppId) || TextUtils.isEmpty(config.telecomAppKey)) {
            return null;
        }
        logInfo("AuthFactory", "电信");
        return new TelecomAuth();
    }

    public static OperatorAuth createUnicomAuth(LoginConfig config) {
        if (TextUtils.isEmpty(config.unicomAppId) || TextUtils.isEmpty(config.unicomAppKey)) {
            return null;
        }
        logInfo("AuthFactory", "联通");
        return new UnicomAuth();
    }

    /**
     * Picks a carrier login provider in three stages, each tried only when the one before produced
     * nothing. First, if the mobile provider is configured, it is initialised and its reported
     * "operatortype" picks mobile ("1"), telecom ("3") or unicom ("2"). Next, if telecom is
     * configured, it is initialised and CtAuth's operator type picks mobile ("CM"), telecom ("CT")
     * or unicom ("CU"). Finally the SIM operator code chooses by prefix. Returns null when no
     * stage yields a configured provider.
     */
    public static OperatorAuth selectAuthProvider(LoginConfig config) {
        OperatorAuth authHandler;
        OperatorAuth authProvider = null;
        if (TextUtils.isEmpty(config.mobileAppId) || TextUtils.isEmpty(config.mobileAppKey)) {
            authHandler = null;
        } else {
            MobileAuth mobileAuth = new MobileAuth();
            authHandler = mobileAuth;
            mobileAuth.init(config);
            JSONObject networkType = mobileAuth.authHelper.getNetworkType(mobileAuth.context);
            if (networkType != null) {
                String optString = networkType.optString("operatortype");
                if (!"1".equals(optString)) {
                    if ("3".equals(optString)) {
                        // The telecom and unicom choices are new instances from the factories and
                        // are not initialised here, while the kept MobileAuth has already had
                        // init(config) called.
                        authHandler = createTelecomAuth(config);
                    } else {
                        authHandler = "2".equals(optString) ? createUnicomAuth(config) : null;
                    }
                }
            } else {
                authHandler = null;
            }
        }
        // A result from stage one wins even when telecom is also configured.
        if (authHandler != null) {
            return authHandler;
        }
        if (!TextUtils.isEmpty(config.telecomAppId) && !TextUtils.isEmpty(config.telecomAppKey)) {
            TelecomAuth telecomAuth = new TelecomAuth();
            authHandler = telecomAuth;
            telecomAuth.init(config);
            String operatorType = CtAuth.getInstance().getOperatorType();
            // "CT" keeps the TelecomAuth initialised just above. The other choices are new,
            // uninitialised instances, and an unlisted type gives null.
            authHandler = "CM".equals(operatorType) ? createMobileAuth(config) : "CT".equals(operatorType) ? authHandler : "CU".equals(operatorType) ? createUnicomAuth(config) : null;
        } else {
            authHandler = null;
        }
        if (authHandler != null) {
            return authHandler;
        }
        // This last stage also runs when neither mobile nor telecom is configured.
        TelephonyManager telephonyManager = (TelephonyManager) config.context.getSystemService("phone");
        if (telephonyManager != null) {
            String str = telephonyManager.getSimOperator();
            if (str != null) {
                // "46000" and "46002" match as prefixes, but "46007" and "46008" only match
                // exactly. An operator code that matches no list leaves authProvider null.
                if (str.startsWith("46000") || str.startsWith("46002") || str.equals("46007") || str.equals("46008")) {
                    authProvider = createMobileAuth(config);
                } else if (str.startsWith("46001") || str.startsWith("46006") || str.startsWith("46009")) {
                    authProvider = createUnicomAuth(config);
                } else if (str.startsWith("46003") || str.startsWith("46011") || str.startsWith("46005")) {
                    authProvider = createTelecomAuth(config);
                }
            }
        }
        return authProvider;
    }

    /**
     * When countryIso is null, the region comes from bizId, tested in the order shown, and the
     * first matching substring wins. Otherwise only the exact upper-case codes "CN", "DE", "RU"
     * and "SG" map to a region, so "cn" or "US" gives UNKNOWN.
     */
    public static RoutePolicy getRegion(String countryIso, String bizId) {
        if (countryIso == null) {
            if (bizId != null) {
                if (bizId.contains("connect-drcn")) {
                    return RoutePolicy.CHINA;
                }
                if (bizId.contains("connect-dre")) {
                    return RoutePolicy.GERMANY;
                }
                if (bizId.contains("connect-drru")) {
                    return RoutePolicy.RUSSIA;
                }
                if (bizId.contains("connect-dra")) {
                    return RoutePolicy.SINGAPORE;
                }
                return RoutePolicy.UNKNOWN;
            }
            return RoutePolicy.UNKNOWN;
        }
        char c = 65535;
        // An expanded string switch: each case value is the String.hashCode of its code, e.g. "CN"
        // is 67 × 31 + 78 = 2155, and equals guards against other strings with the same hash. c
        // stays 65535 when nothing matches.
        switch (countryIso.hashCode()) {
            case 2155:
                if (countryIso.equals("CN")) {
                    c = 0;
                    break;
                }
                break;
            case 2177:
                if (countryIso.equals("DE")) {
                    c = 1;
                    break;
                }
                break;
            case 2627:
                if (countryIso.equals("RU")) {
                    c = 2;
                    break;
                }
                break;
            case 2644:
                if (countryIso.equals("SG")) {
                    c = 3;
                    break;
                }
                break;
        }
        if (c == 0) {
            return RoutePolicy.CHINA;
        }
        if (c == 1) {
            return RoutePolicy.GERMANY;
        }
        if (c != 2) {
            return c != 3 ? RoutePolicy.UNKNOWN : RoutePolicy.SINGAPORE;
        }
        return RoutePolicy.RUSSIA;
    }

    /**
     * Whole values drop the decimal part, so 2.0 gives "2". Anything else is rounded half-up to
     * one decimal: 2.25 gives "2.3" and 1.04 gives "1.0". Values printed with an exponent, such as
     * 1.0E10, do not end in ".0" and go through DecimalFormat instead.
     */
    public static String formatDouble(double size) {
        if (String.valueOf(size).endsWith(".0")) {
            return String.valueOf((int) size);
        }
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(size);
    }

    /**
     * Replaces the whole log file content with data. When getLogFile finds nothing, this creates
     * filesDir/eAccount/Log/ and a new ipa_ol.ds. A null context or a failure while creating
     * leaves file null, and writeToFile then does nothing.
     */
    public static void writeLogFile(Context context, String data) {
        File logFile = getLogFile(context);
        if (logFile == null || !logFile.exists()) {
            File file = null;
            if (context != null) {
                try {
                    File fileRoot = new File(context.getFilesDir() + "/eAccount/Log/");
                    if (!fileRoot.exists()) {
                        fileRoot.mkdirs();
                    }
                    file = new File(fileRoot, "ipa_ol.ds");
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                }
            }
            writeToFile(file, data);
            return;
        }
        writeToFile(logFile, data);
    }

    /**
     * Writes only to a file that already exists, truncating it first because append is false. Null
     * or empty data leaves the file empty. Write errors are printed, and both writers are closed
     * in finally.
     */
    public static void writeToFile(File file, String data) {
        if (file == null || !file.exists()) {
            return;
        }
        FileWriter fileWriter = null;
        BufferedWriter buffer = null;
        try {
            fileWriter = new FileWriter(file, false);
            buffer = new BufferedWriter(fileWriter);
            buffer.write(TextUtils.isEmpty(data) ? "" : data);
            buffer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the log file text with its line breaks removed, because readLine strips them and the
     * lines are appended back to back: "a\nb" reads as "ab". A missing file gives "", and a read
     * error returns whatever was read before it.
     */
    public static String readLogFile(Context context) {
        File logFile = getLogFile(context);
        StringBuilder sb = new StringBuilder();
        if (logFile == null || !logFile.exists()) {
            return "";
        }
        BufferedReader br = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        try {
            fis = new FileInputStream(logFile);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            while (true) {
                String data = br.readLine();
                if (data == null) {
                    break;
                }
                sb.append(data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Both helpers return the same file for chaining. runIfExists calls block only for an existing
     * file; runIfMissing calls it only for a null or missing one, so its block may receive null.
     */
    public static final File runIfExists(File file, Function1<? super File, Unit> block) {
        if (file != null && file.exists()) {
            block.invoke(file);
        }
        return file;
    }

    public static final File runIfMissing(File file, Function1<? super File, Unit> block) {
        if (file == null || !file.exists()) {
            block.invoke(file);
        }
        return file;
    }

    /**
     * Each int is narrowed to a 16-bit char, so values above 65535 wrap: 65601 becomes 'A' (65
     * once 65536 is dropped).
     */
    public static String intsToString(int[] array) {
        StringBuilder builder = new StringBuilder();
        for (int c : array) {
            builder.append((char) c);
        }
        return builder.toString();
    }

    public static final String nullToEmpty(String what) {
        return what == null ? "" : what;
    }

    public static String toFileUrl(String path) {
        if (path != null && path.startsWith("/")) {
            File rootDir = PathConfig.INSTANCE.rootDir;
            if (rootDir == null) {
                return path;
            }
            String absolutePath = rootDir.getAbsolutePath();
            if (TextUtils.isEmpty(absolutePath) || !path.startsWith(absolutePath)) {
                return path;
            }
            return "file://" + path.replace(absolutePath, "").substring(1);
        }
        return path;
    }

    public static String getFileNameWithoutExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int lastSlash = url.lastIndexOf("/");
        int lastQuery = url.lastIndexOf("?");
        String name;
        if (lastQuery > lastSlash) {
            name = url.substring(lastSlash + 1, lastQuery);
        } else {
            name = url.substring(lastSlash + 1);
        }
        return name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;
    }

    /**
     * Collapses any run of leading slashes to one, or adds one if there is none: "///a" and "a"
     * both give "/a", and "" gives "/".
     */
    public static String ensureLeadingSlash(String path) {
        int length = path.length();
        int i = 0;
        while (i < length && path.charAt(i) == '/') {
            i++;
        }
        return "/" + path.substring(i);
    }

    /**
     * Scans from start up to the first newline byte (10) for the first digit, then parses the
     * whole run of digits: "ab 42 7\n" from 0 gives 42. Returns -1 when a newline or the end comes
     * first. Bytes become chars with a high byte of 0, so only ASCII digits count, and a run too
     * long for an int throws NumberFormatException.
     */
    public static int readNumber(byte[] data, int start) {
        for (int i = start; i < data.length && data[i] != 10; i++) {
            if (Character.isDigit(data[i])) {
                int end;
                for (end = i + 1; end < data.length && Character.isDigit(data[end]); end++) {
                }
                return Integer.parseInt(new String(data, 0, i, end - i));
            }
        }
        return -1;
    }

    /**
     * Searches each direct child's subtree in order and returns the first match. The parent itself
     * is not checked, so a parent whose own id matches is not returned, and a parent that is not a
     * ViewGroup gives null.
     */
    public static <T extends View> T findChildViewById(View parent, int id) {
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            int count_1 = viewGroup.getChildCount();
            for (int i = 0; i < count_1; i++) {
                View view = viewGroup.getChildAt(i);
                T target = (T) view.findViewById(id);
                if (target != null) {
                    return target;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Reads to the end of the stream in 8 KiB chunks. Any exception returns null instead of a
     * partial array, and the input stream itself is not closed.
     */
    public static byte[] readAllBytes(InputStream input) {
        byte[] buff = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            while (true) {
                int nb_r = input.read(buff);
                if (nb_r == -1) {
                    break;
                }
                output.write(buff, 0, nb_r);
            }
            return output.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                output.close();
            } catch (Throwable th) {
            }
        }
    }

    public static boolean isFileUrl(String url) {
        return url.startsWith("file://");
    }

    public static boolean isAssetsUrl(String url) {
        return url.startsWith("assets://");
    }

    public static boolean isEmptyText(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Returns null instead of an empty list, so a caller that stores the result back drops the
     * list once its last element is removed. A null list stays null.
     */
    public static <T> ArrayList<T> removeFromList(ArrayList<T> arrayList, T object) {
        if (arrayList != null) {
            arrayList.remove(object);
            if (arrayList.isEmpty()) {
                return null;
            }
            return arrayList;
        }
        return null;
    }

    /**
     * Creates the list when it is null and adds object only if it is not already there by equals,
     * so callers must store the returned list.
     */
    public static <T> ArrayList<T> addUnique(ArrayList<T> list, T object) {
        ArrayList<T> rv = list;
        if (list == null) {
            rv = new ArrayList<>();
        }
        if (!rv.contains(object)) {
            rv.add(object);
            return rv;
        }
        return rv;
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Builds rootPath/id, adds /version for any type other than ID, and for FULL also adds
     * /subPath/ plus x64 or x32 according to RuntimeNative.nativeRun64bit. With root /p, id a,
     * version 2 and subPath lib, FULL gives /p/a/2/lib/x64 on a 64-bit runtime.
     */
    public static final String combineFilePath(PluginLoader $this$combineFilePath, PathType type) {
        StringBuilder sb = new StringBuilder($this$combineFilePath.rootPath + File.separator + $this$combineFilePath.id);
        if (type != PathType.ID) {
            sb.append(File.separator);
            sb.append($this$combineFilePath.version);
        }
        if (type == PathType.FULL) {
            sb.append(File.separator);
            sb.append($this$combineFilePath.subPath);
            sb.append(File.separator);
            sb.append(RuntimeNative.nativeRun64bit() ? "x64" : "x32");
        }
        return sb.toString();
    }

    /**
     * Same layout as the PluginLoader overload, with rootPath taken from the entry's loader.
     */
    public static final String combineFilePath(PluginEntry $this$combineFilePath, PathType type) {
        StringBuilder sb = new StringBuilder($this$combineFilePath.loader.rootPath + File.separator + $this$combineFilePath.id);
        if (type != PathType.ID) {
            sb.append(File.separator);
            sb.append($this$combineFilePath.version);
        }
        if (type == PathType.FULL) {
            sb.append(File.separator);
            sb.append($this$combineFilePath.subPath);
            sb.append(File.separator);
            sb.append(RuntimeNative.nativeRun64bit() ? "x64" : "x32");
        }
        return sb.toString();
    }

    /**
     * The view's context must be an Activity or the cast throws. The focused view has the keyboard
     * hidden and loses focus before the view is set to GONE (8), and VdsAgent is told about the
     * visibility change.
     */
    public static void hideView(View hideView) {
        Activity activity = (Activity) hideView.getContext();
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            KeyboardUtil.hideKeyboard(activity.getCurrentFocus());
            focusView.clearFocus();
        }
        hideView.setVisibility(8);
        VdsAgent.onSetViewVisibility(hideView, 8);
    }

    /**
     * Shows the keyboard for topView. Only when shouldAdjustLayout holds does it make hideView
     * INVISIBLE (4), which keeps the view's space in the layout.
     */
    public static void hideViewIfImmersive(View hideView, View topView) {
        Activity activity = (Activity) hideView.getContext();
        KeyboardUtil.showKeyboard(topView);
        if (shouldAdjustLayout(activity)) {
            hideView.setVisibility(4);
            VdsAgent.onSetViewVisibility(hideView, 4);
        }
    }

    /**
     * fitsSystemWindows is read from the first child of android.R.id.content, so that child has to
     * exist.
     */
    public static boolean shouldAdjustLayout(Activity activity) {
        return needsLayoutPadding(isFullScreen(activity), isTranslucentStatus(activity), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows(), isImmersive(activity));
    }

    /**
     * Adjustment is needed for full-screen windows, immersive layouts, or translucent status bars
     * whose content does not fit system windows: (false, true, false, false) gives true and
     * (false, true, true, false) gives false.
     */
    public static boolean needsLayoutPadding(boolean isFullScreen1, boolean isTranslucentStatus1, boolean fitsSystemWindow, boolean isImmersive) {
        return isFullScreen1 || (isTranslucentStatus1 && !fitsSystemWindow) || isImmersive;
    }

    /**
     * Here 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, tested on the decor view's system UI
     * visibility.
     */
    public static boolean isImmersive(Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & 1024) != 0;
    }

    /**
     * Here 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, tested on the window attributes;
     * the same number means something else in isImmersive.
     */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & 1024) != 0;
    }

    /**
     * 67108864 is WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS (0x04000000).
     */
    @TargetApi(19)
    public static boolean isTranslucentStatus(Activity activity) {
        return (activity.getWindow().getAttributes().flags & 67108864) != 0;
    }

    /**
     * The touch listener that hides the panel is installed only when shouldAdjustLayout holds;
     * otherwise touchView keeps its current listener.
     */
    public static void setTouchHideListener(View hideView, View contentView, View touchView) {
        if (shouldAdjustLayout((Activity) hideView.getContext())) {
            touchView.setOnTouchListener(new HidePanelTouchListener(false, hideView));
        }
    }

    /**
     * Returns false in the layout editor, when the view already has the requested height, or when
     * the difference equals the status bar height (for example 1000 against 1072 with a status bar
     * of 72). Otherwise it applies KeyboardUtil.getValidPanelHeight rather than height, with a
     * MATCH_PARENT width when the view has no layout params yet.
     */
    public static boolean refreshViewHeight(View v, int height) {
        if (v.isInEditMode()) {
            return false;
        }
        Log.d("ViewUtil", String.format("refresh Height %d %d", Integer.valueOf(v.getHeight()), Integer.valueOf(height)));
        if (v.getHeight() == height || Math.abs(v.getHeight() - height) == StatusBarHeightUtil.getStatusBarHeight(v.getContext())) {
            return false;
        }
        int realHeight = KeyboardUtil.getValidPanelHeight(v.getContext());
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            v.setLayoutParams(new ViewGroup.LayoutParams(-1, realHeight));
            return true;
        }
        lp.height = realHeight;
        v.requestLayout();
        return true;
    }

    /**
     * closeStream and closeSecure differ only in where they log a failed close. A null stream is
     * ignored, and an IOException is never rethrown.
     */
    public static void closeStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void closeStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void closeSecure(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                logTaggedError("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void closeSecure(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                logTaggedError("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Accepts any Closeable, including readers and writers. Only IOException is caught.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("XrKit_Check", "closeSilently close steam failed!");
        }
    }

    /**
     * True only when neither dimension is Integer.MIN_VALUE, the width is at most 512 and the
     * height at most 384: 512×384 passes, while 513×10 and 10×385 fail. Negative sizes other than
     * MIN_VALUE pass.
     */
    public static boolean isValidSize(int width, int height) {
        return (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) ? false : true;
    }

    /**
     * Hands the throwable, together with the loader, to the loader's errorHandler.
     */
    public static final void handleCoroutineException(PluginLoader $this$handleException, Throwable t) {
        $this$handleException.errorHandler.handle($this$handleException, t);
    }

    /**
     * Trace.isEnabled exists only from API 29. On older releases the call fails with
     * NoSuchMethodError, and the method falls back to reflecting Trace.isTagEnabled with
     * TRACE_TAG_APP, caching both in static fields. Once the method is cached, later calls skip
     * Trace.isEnabled and reuse the cache.
     */
    @SuppressLint("NewApi")
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
            // fall back to reflection below
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return ((Boolean) isTagEnabledMethod.invoke(null, Long.valueOf(traceTagApp))).booleanValue();
        } catch (Exception e2) {
            // An exception thrown by isTagEnabled itself is rethrown unwrapped when it is a
            // RuntimeException and wrapped in a RuntimeException otherwise. Lookup failures only
            // log and return false, and leave isTagEnabledMethod null, so the next call tries
            // again.
            if (e2 instanceof InvocationTargetException) {
                Throwable cause = e2.getCause();
                if (!(cause instanceof RuntimeException)) {
                    throw new RuntimeException(cause);
                }
                throw ((RuntimeException) cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e2);
            return false;
        }
    }

    /**
     * Animates a PointF property along path. The null argument is the TypeConverter, so property
     * must take PointF values directly.
     */
    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }

    public static boolean isAllowed(String[] roles) {
        return true;
    }

    /**
     * Prefers a parceled InitData stored under "__INIT_DATA". Without one, a new InitData is built
     * from the "LUA_URL" string, which may be null. A null bundle gives null.
     */
    public static InitData getInitData(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        InitData data = (InitData) bundle.getParcelable("__INIT_DATA");
        if (data == null) {
            return new InitData(bundle.getString("LUA_URL"));
        }
        return data;
    }

    /**
     * The output is the 16 IV bytes followed by the cipher text. If aesEncrypt fails it returns an
     * empty array, and the result is then just the 16 IV bytes.
     */
    public static byte[] encryptWithIv(byte[] data, byte[] keyData) {
        byte[] iv = RandomBytes.generate(16);
        byte[] encrypted = aesEncrypt(data, keyData, iv);
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    /**
     * Shifts every byte in place and returns the same array: a negative offset shifts left and a
     * positive one shifts right. The right shift is arithmetic on the sign-extended byte, so
     * (byte) 0x80 >> 6 gives 0xFE. The left shift keeps only the low 8 bits, so 0x1F << 4 gives
     * 0xF0.
     */
    public static byte[] shiftBytes(byte[] data, int offset) {
        if (data == null) {
            throw new NullPointerException("bytes must not be null.");
        }
        for (int i = 0; i < data.length; i++) {
            if (offset < 0) {
                data[i] = (byte) (data[i] << (-offset));
            } else {
                data[i] = (byte) (data[i] >> offset);
            }
        }
        return data;
    }

    /**
     * XORs the arrays byte by byte into a new array; both must have the same length. {0x0F} and
     * {0xF0} give {0xFF}.
     */
    public static byte[] xorBytes(byte[] left, byte[] right) {
        if (right == null) {
            throw new NullPointerException("left or right must not be null.");
        } else if (left.length != right.length) {
            throw new IllegalArgumentException("left and right must be the same length.");
        } else {
            byte[] result = new byte[left.length];
            for (int i = 0; i < left.length; i++) {
                result[i] = (byte) (left[i] ^ right[i]);
            }
            return result;
        }
    }

    /**
     * Mode 2 is Cipher.DECRYPT_MODE. Data shorter than 17 bytes cannot hold the prefix byte and
     * the IV, and the call throws instead of returning.
     */
    public static byte[] decryptWithIv(SecretKey key, byte[] data) throws GeneralSecurityException {
        if (key == null) {
            throw new NullPointerException("key or cipherText must not be null.");
        }
        // byte 0 is skipped, bytes 1..16 hold the iv, the rest is the cipher text
        byte[] iv = Arrays.copyOfRange(data, 1, 17);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(2, key, new IvParameterSpec(iv));
        return cipher.doFinal(data, iv.length + 1, data.length - iv.length - 1);
    }

    /**
     * Derives a 128-bit AES key from three 16-byte inputs. bytes88 is shifted left by 4 in place,
     * so the caller's array changes. It is then XORed with bytesA1, shifted right by 6 and XORed
     * with bytesA2. The hex text of that result is the password for PBKDF2WithHmacSHA1 with the
     * given salt and iteration count.
     */
    public static SecretKey deriveAesKey(byte[] bytes88, byte[] bytesA1, byte[] bytesA2, byte[] salt, int iterCount) throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (bytes88.length != 16 || bytesA1.length != 16 || bytesA2.length != 16) {
            throw new IllegalArgumentException("invalid data for generating the key.");
        }
        shiftBytes(bytes88, -4);
        byte[] xored = xorBytes(bytes88, bytesA1);
        shiftBytes(xored, 6);
        String pass = Hex.encodeHexString(xorBytes(xored, bytesA2));
        SecretKey tmp = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(pass.toCharArray(), salt, iterCount, 128));
        return new SecretKeySpec(tmp.getEncoded(), "AES");
    }

    /**
     * Returns the lower-case, 32-digit MD5 hex of bytes, with each digest byte padded to two
     * digits. Returns null if the MD5 algorithm is unavailable.
     */
    public static String md5Hex(byte[] bytes) {
        String md5Hash = null;
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (digest != null) {
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b2 : digest) {
                String hex = Integer.toString(b2 & 255, 16);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            md5Hash = sb.toString();
        }
        return md5Hash;
    }

    /**
     * Parses pairs of hex digits, upper- or lower-case: "a5" gives {(byte) 0xA5}. Each digit goes
     * through Byte.decode("0x" + digit); the high digit is shifted left by 4 and XORed with the
     * low one. An odd last digit is ignored, and any non-hex character turns the whole result into
     * an empty array.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        String upperHex;
        try {
            upperHex = hex.toUpperCase(Locale.ENGLISH);
        } catch (Throwable e2) {
            logCbcError("HexUtil", "hex string toUpperCase exception : " + e2.getMessage());
            return new byte[0];
        }
        int dataLen = upperHex.length() / 2;
        byte[] retByte = new byte[dataLen];
        try {
            byte[] resultBytes = upperHex.getBytes("UTF-8");
            for (int i = 0; i < dataLen; i++) {
                byte high = (byte) (Byte.decode("0x" + new String(new byte[]{resultBytes[i * 2]}, "UTF-8")).byteValue() << 4);
                retByte[i] = (byte) (high ^ Byte.decode("0x" + new String(new byte[]{resultBytes[(i * 2) + 1]}, "UTF-8")).byteValue());
            }
            return retByte;
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            logCbcError("HexUtil", "hex string 2 byte array exception : " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Joins entries as key=value&, with a trailing '&' and no URL encoding, and skips null keys
     * and values: {a=1, b=2} gives "a=1&b=2&" in the map's iteration order.
     */
    public static String buildQueryString(Map params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && value != null) {
                builder.append(key);
                builder.append('=');
                builder.append(value);
                builder.append('&');
            }
        }
        return builder.toString();
    }

    /**
     * Makes a blocking HttpURLConnection request and fills resultHolder. Only GET with a non-empty
     * params map gets a query string, and only POST sends params as the body; other methods ignore
     * params. The connection is disconnected in finally even when an exception propagates.
     */
    public static void httpRequest(String method, String baseUrl, Map params, HttpResult resultHolder, ResponseCallback callback) throws Exception {
        HttpURLConnection conn = null;
        try {
            boolean isPost = "POST".equals(method);
            String requestUrl = !isPost && "GET".equals(method) && params != null && !params.isEmpty()
                    ? baseUrl + "?" + buildQueryString(params) : baseUrl;
            conn = (HttpURLConnection) new URL(requestUrl).openConnection();
            conn.setRequestMethod(method);
            // Only the connect timeout is set here (30 seconds); no read timeout is set.
            conn.setConnectTimeout(30000);
            conn.setDoInput(true);
            if (isPost) {
                conn.setDoOutput(true);
            }
            conn.connect();
            if (isPost) {
                // A POST with null params throws NullPointerException inside buildQueryString,
                // after the connection is already open.
                String body = buildQueryString(params);
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes());
                os.flush();
                os.close();
            }
            // The status code is recorded before getInputStream, which throws an IOException for
            // status 400 and above. In that case body and failed keep their previous values and
            // the exception reaches the caller.
            int responseCode = conn.getResponseCode();
            resultHolder.code = responseCode;
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            byte[] readBuf = new byte[8192];
            int readCount;
            while ((readCount = is.read(readBuf)) != -1) {
                raw.write(readBuf, 0, readCount);
            }
            byte[] responseData = raw.toByteArray();
            // Lines are joined without separators, so body and setData lose any line breaks; the
            // callback gets the unchanged bytes instead.
            BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(responseData)));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            resultHolder.body = sb.toString();
            resultHolder.setData(sb.toString());
            resultHolder.failed = responseCode != 200;
            // A non-null callback must be a StreamCallback or the cast throws ClassCastException.
            // It gets a new stream over the bytes already downloaded, together with the server's
            // Content-Length, which may be -1.
            if (callback != null && responseCode == 200) {
                InputStream inputStream = new ByteArrayInputStream(responseData);
                int contentLength = conn.getContentLength();
                ((StreamCallback) callback).onResponse(inputStream, contentLength);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Plain holder returned by ServiceCallbacks.getRoot; onGetRoot copies rootId and extras into a
     * framework BrowserRoot.
     */
    public static class RootInfo {
        public String rootId;
        public Bundle extras;
    }

    /**
     * Adapts a framework MediaBrowserService.Result to Parcel-based results. Each Parcel is
     * rewound to position 0, read as a MediaItem and then recycled, so it must not be used after
     * sendResult.
     */
    public static class ResultSender<T> {
        public MediaBrowserService.Result result;

        public ResultSender(MediaBrowserService.Result result2) {
            this.result = result2;
        }

        /**
         * A List sends a list of MediaItems, a single Parcel sends one item, and anything else,
         * including null, sends null.
         */
        public void sendResult(T result2) {
            if (result2 instanceof List) {
                MediaBrowserService.Result result3 = this.result;
                List list = (List) result2;
                ArrayList<MediaBrowser.MediaItem> items = null;
                if (list != null) {
                    items = new ArrayList<>();
                    for (Parcel parcel : (List<Parcel>) list) {
                        // Reading starts at position 0 no matter where writing left the Parcel's
                        // position.
                        parcel.setDataPosition(0);
                        items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                        parcel.recycle();
                    }
                }
                result3.sendResult(items);
            } else if (result2 instanceof Parcel) {
                Parcel parcel = (Parcel) result2;
                parcel.setDataPosition(0);
                this.result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            } else {
                this.result.sendResult(null);
            }
        }
    }

    /**
     * Framework MediaBrowserService that forwards onGetRoot and onLoadChildren to
     * ServiceCallbacks. The constructor attaches the given context as its base context itself.
     */
    public static class MediaBrowserServiceAdaptor extends MediaBrowserService {
        public final ServiceCallbacks mCallbacks;

        public MediaBrowserServiceAdaptor(Context context, ServiceCallbacks serviceCallbacks) {
            attachBaseContext(context);
            this.mCallbacks = serviceCallbacks;
        }

        @Override
        public MediaBrowserService.BrowserRoot onGetRoot(String str, int clientUid, Bundle bundle) {
            MediaSessionCompat.a(bundle);
            // The callback gets a copy of the client's bundle, so changes it makes do not reach
            // the original. A null root from the callback makes onGetRoot return null, which
            // refuses the client.
            RootInfo root = this.mCallbacks.getRoot(str, clientUid, bundle == null ? null : new Bundle(bundle));
            if (root == null) {
                return null;
            }
            return new MediaBrowserService.BrowserRoot(root.rootId, root.extras);
        }

        @Override
        public void onLoadChildren(String str, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
            // Results reach the framework only through ResultSender.sendResult, which the callback
            // calls with a List of Parcels.
            this.mCallbacks.loadChildren(str, new ResultSender<>(result));
        }
    }
}
