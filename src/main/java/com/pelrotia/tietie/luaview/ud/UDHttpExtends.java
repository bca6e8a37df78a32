/*
 * Extends the Lua HTTP userdata so that its request factories c, d, b and e return the request
 * runnables defined here: a cached GET, a cached form POST, a file download and a multipart
 * upload. Each factory hands the request a shallow HashMap copy of the Lua params. GET and POST
 * share CachedRequest, which builds a file-cache key from the user id, the URL and the params
 * minus any keys registered through addCachePolicyFilterKey; i answers from that cache and k
 * writes successful bodies back into it. The network paths run OkHttp synchronously on
 * RetrofitUtil.httpClient, parse the body into a Map with Gson and set f from isSuccessResponse.
 * Downloads go through DownloadManager2 instead and block on a latch until a listener callback
 * fires.
 */
package com.pelrotia.tietie.luaview.ud;

import android.text.TextUtils;

import app.lua.view.callback.BooleanCallback;

import app.cache.PrefetchCache;
import app.di.RetrofitUtil;
import app.http.UploadFileInfo;
import app.login.UserKt;
import app.common.component.offline.storage.AppStorage;
import app.lua.view.util.IoUtils;
import app.lua.view.util.PathUtil;
import app.net.ApiError;
import app.util.FileNameUtil;
import app.util.FileUtils;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.fun.ud.net.HttpResponse;
import com.talvetra.mls.fun.ud.net.UDHttp;
import com.pelrotia.tietie.api.ApiResponse;

import download.DownloadListener;
import download.DownloadManager2;
import download.DownloadModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@LuaClass
public class UDHttpExtends extends UDHttp {

    /**
     * initParams is accepted for the wrapper's constructor call but is not used.
     */
    public UDHttpExtends(Globals globals, LuaValue[] initParams) {
        super(globals);
    }

    /**
     * Creates the set on first use, so a duplicate key is stored once. A null key can be stored,
     * since the wrapper passes null for a non-string argument. Returns this so Lua can chain
     * calls. Only requests built after this call see the key, because each factory takes an array
     * snapshot of the set.
     */
    @ZenvaNor
    public UDHttp addCachePolicyFilterKey(String key) {
        if (cachePolicyFilterKeys == null) {
            cachePolicyFilterKeys = new HashSet<>();
        }
        cachePolicyFilterKeys.add(key);
        return this;
    }

    /**
     * The override has an empty body, so calling a on this class does nothing.
     */
    @Override
    public void a() {

    }

    @Override
    public Runnable c(String url, final Map params, BooleanCallback callback) {
        // The copy keeps later changes to the request's params, such as stringifyMapValues or the
        // added multi parameter, out of the caller's map. A null map stays null.
        return new GetRequest(b_3, url, params == null ? null : new HashMap<>(params),
                getCachePolicyFilterKeys(), callback);
    }


    @Override
    public Runnable d(String url, final Map params, BooleanCallback callback) {
        return new FormPostRequest(b_3, url, params == null ? null : new HashMap<>(params),
                getCachePolicyFilterKeys(), callback);
    }


    @Override
    public Runnable b(String url, final Map params, BooleanCallback success, BooleanCallback error) {
        // Downloads get no filter keys because DownloadRequest has no cache.
        return new DownloadRequest(b_3, url, params == null ? null : new HashMap<>(params),
                success, error);
    }

    @Override
    public Runnable e(String url, Map map, List paths, List names, BooleanCallback callback) {
        // Only the params map is copied here; the path and name lists are copied by the
        // constructor, which throws if either list is null.
        return new MultipartUploadRequest(b_3, url, map == null ? null : new HashMap<>(map),
                paths, names, callback);
    }

    /**
     * Builds a multipart form POST from local files. The name at each index of fileNames belongs
     * to the path at the same index of filePaths.
     */
    public static final class MultipartUploadRequest extends UDHttp.a {

        public String uploadUrl;
        public List<String> filePaths = new ArrayList<>();
        public List<String> fileNames = new ArrayList<>();

        public MultipartUploadRequest(Globals globals, String url, Map params,
                                      List paths, List names,
                                      BooleanCallback callback) {
            super(globals, url, params, callback);
            uploadUrl = url;
            filePaths.clear();
            fileNames.clear();
            // addAll throws NullPointerException on a null list, so both lists must be non-null.
            filePaths.addAll(paths);
            fileNames.addAll(names);
        }

        @Override
        public void f(HttpResponse response, int n) throws Exception {
            // With an empty upload URL the method returns without sending anything and without
            // changing the response.
            if (TextUtils.isEmpty(uploadUrl)) {
                return;
            }
            ArrayList<UploadFileInfo> fileList = new ArrayList<>();
            for (int i = 0; i < filePaths.size(); i++) {
                String fname = filePaths.get(i);
                if (PathUtil.needsResolve(fname)) {
                    fname = IoUtils.resolvePath(fname);
                }
                File file = new File(fname);
                // The first missing file ends the loop, so it and every later file are left out.
                // For example, with paths [a, b, c] where b does not exist, only a is uploaded.
                if (!file.exists()) {
                    break;
                }
                UploadFileInfo info = new UploadFileInfo(file.getName(), file,
                        fileNames.get(i));
                fileList.add(info);
            }
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (UploadFileInfo fileInfo : fileList) {
                // A null media type means the part is sent without a Content-Type of its own.
                builder.addFormDataPart(fileInfo.formKey, fileInfo.name, RequestBody.create(null, fileInfo.file));
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(uploadUrl);
            requestBuilder.method("POST", builder.build());
            Request request = requestBuilder.build();
            RetrofitUtil instance = RetrofitUtil.INSTANCE;
            // execute() blocks this thread, and its IOException propagates out of f.
            String responseBody = RetrofitUtil.httpClient.newCall(request).execute().body().string();
            response.a_4 = 0;
            response.a(false);
            try {
                // When the body is not valid JSON, c_4 is replaced by errorResponseMap, whose
                // errcode is -1.
                Map _temp = new Gson().fromJson(responseBody, Map.class);
                response.b = responseBody;
                response.c(_temp);
                response.f = !isSuccessResponse(responseBody);
            } catch (Throwable e) {
                response.c_4 = errorResponseMap();
                response.a(response.d);
                response.b(response.e);
            }
        }

        @Override
        public void j(Exception error, HttpResponse response) {
            // Only ApiError carries a server error code. Its code and message go into
            // the response, and f marks it failed. Other errors use the base handling.
            if (error instanceof ApiError) {
                response.a_4 = ((ApiError) error).getErrorCode();
                response.d(error.getMessage());
                response.f = true;
            } else {
                super.j(error, response);
            }
        }
    }

    /**
     * Shared base for cacheable requests. A null ignoreKeys means the full params string goes into
     * the cache key.
     */
    public static abstract class CachedRequest extends UDHttp.a {
        public String[] ignoreKeys;

        public CachedRequest(Globals globals, String url, Map params, String[] ignoreKeys, BooleanCallback callback) {
            super(globals, url, params, callback);
            this.ignoreKeys = ignoreKeys;
        }

        /**
         * Returns true only when a cached file exists and reads to non-null bytes. The response is
         * then filled from that text and marked via a(true). In every other case it returns false
         * and leaves the response untouched.
         */
        @Override
        public boolean i(HttpResponse response) {
            boolean handled = false;
            String url = this.a_4;
            Map params = this.b_3;
            String[] ignoreKeys = this.ignoreKeys;
            String property = UserKt.getUserId();
            // Example: params {page=1, ts=99} with ignoreKeys ["ts"] give the string "{page=1}",
            // so requests that differ only in ts share one cache entry for the same user and URL.
            String cacheKey = PrefetchCache.buildKey(property, url, mapToStringExcluding(params, ignoreKeys));

            // The key is recorded under the cache's stateLock, and any exception is swallowed so
            // the file lookup still runs.
            try {
                PrefetchCache cache = PrefetchCache.getInstance();
                synchronized (cache.stateLock) {
                    cache.store.record(cacheKey);
                }
            } catch (Exception e) {
            }
            File file = PrefetchCache.getInstance().getCachedFile(property, url, cacheKey);
            if (file != null && file.exists()) {
                byte[] data = FileUtils.readFileBytes(file);
                if (data != null) {
                    // new String(bytes) decodes with the platform default charset.
                    String result = new String(data);
                    response.a(true);
                    response.a_4 = 0;
                    try {
                        Map _temp = new Gson().fromJson(result, Map.class);
                        response.f = !isSuccessResponse(result);
                        response.c(_temp);
                    } catch (Throwable e) {
                        //已经是缓存数据了，还解析失败，返回错误。
                        response.c_4 = errorResponseMap();
                        response.a(response.d);
                        response.b(response.e);
                    }
                    // handled becomes true even when the cached text fails to parse, so the error
                    // map filled in the catch block is what the caller gets.
                    handled = true;
                }
            }
            return handled;
        }

        @Override
        public void j(Exception error, HttpResponse response) {
            if (error instanceof ApiError) {
                response.a_4 = ((ApiError) error).getErrorCode();
                response.d(error.getMessage());
                response.f = true;
            } else {
                super.j(error, response);
            }
        }

        @Override
        public void k(HttpResponse response) {
            String url = this.a_4;
            Map params = this.b_3;
            String[] ignoreKeys = this.ignoreKeys;
            if (!response.f) {
                String property = UserKt.getUserId();
                String cacheKey = PrefetchCache.buildKey(property, url, mapToStringExcluding(params, ignoreKeys));

                try {
                    PrefetchCache cache = PrefetchCache.getInstance();
                    synchronized (cache.stateLock) {
                        cache.store.record(cacheKey);
                    }
                } catch (Exception e) {
                }
                try {
                    String content = response.b;
                    // When the raw body is empty, the parsed map c_4 is serialized to JSON and
                    // stored instead. If c_4 is null too, nothing is written.
                    if (TextUtils.isEmpty(content)) {
                        if (response.c_4 != null) {
                            content = new JSONObject(response.c_4).toString();
                        }
                    }
                    if (content != null) {
                        PrefetchCache cache = PrefetchCache.getInstance();
                        File file = cache.getCachedFile(property, url, cacheKey);
                        // The file is registered in filesByName under the key before its content
                        // is written.
                        cache.filesByName.put(cacheKey, file);
                        FileUtils.writeString(file, content, false);
                    }
                } catch (Exception e) {
                    //缓存失败，不处理
                }
            }
        }

        @Override
        public void d() {
            stringifyMapValues(b_3);
        }
    }

    public static final class GetRequest extends CachedRequest {

        public GetRequest(Globals globals, String url, Map params, String[] ignoreKeys, BooleanCallback callback) {
            super(globals, url, params, ignoreKeys, callback);
        }

        @Override
        public void f(HttpResponse response, int n) throws Exception {
            // Only for URLs that contain this fixed endpoint, a multi parameter is added to the
            // request's own params copy, with a value chosen by Globals.D.
            if (a_4.contains("https://api.example/v4/config/ext/checkUpdate")) {
                //添加一个multi参数
                b_3.put("multi", Globals.D ? "android-32" : "android-64");
            }
            String url = this.a_4;
            Map params = this.b_3;
            // HttpUrl.get throws IllegalArgumentException on a malformed URL, and the exception
            // leaves f.
            HttpUrl.Builder builder = HttpUrl.get(url)
                    .newBuilder();
            if (params != null) {
                Set<String> keys = params.keySet();
                for (Iterator i = keys.iterator(); i.hasNext(); ) {
                    String key = (String) i.next();
                    String value = (String) params.get(key);
                    builder.addQueryParameter(key, value);
                }
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(builder.build());

            requestBuilder.get();

            Request request = requestBuilder.build();
            RetrofitUtil instance = RetrofitUtil.INSTANCE;
            String responseBody = RetrofitUtil.httpClient.newCall(request).execute().body().string();
            response.a_4 = 0;
            response.a(false);
            try {
                Map _temp = new Gson().fromJson(responseBody, Map.class);
                response.b = responseBody;
                response.c(_temp);
                response.f = !isSuccessResponse(responseBody);
            } catch (Throwable e) {
                response.f = true;
                response.c_4 = errorResponseMap();
                response.a(response.d);
                response.b(response.e);
            }
        }


    }

    public static final class FormPostRequest extends CachedRequest {

        public FormPostRequest(Globals globals, String url, Map params, String[] ignoreKeys, BooleanCallback callback) {
            super(globals, url, params, ignoreKeys, callback);
        }

        @Override
        public void f(HttpResponse response, int n) throws Exception {
            String url = this.a_4;
            Map params = this.b_3;

            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                // The keys are copied to an array before the loop, so the loop does not depend on
                // the live key set.
                Object[] keyArray = params.keySet().toArray();
                for (Object o : keyArray) {
                    String key = (String) o;
                    String value = (String) params.get(key);

                    // These checks give null names and values explicit messages before
                    // FormBody.add is called.
                    if (key == null) throw new NullPointerException("name == null");
                    if (value == null) throw new NullPointerException("value == null");

                    form.add(key, value);
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("POST", form.build());
            Request request = requestBuilder.build();
            RetrofitUtil instance = RetrofitUtil.INSTANCE;
            String responseBody = RetrofitUtil.httpClient.newCall(request).execute().body().string();
            response.a_4 = 0;
            response.a(false);
            try {
                Map _temp = new Gson().fromJson(responseBody, Map.class);
                response.b = responseBody;
                response.c(_temp);
                response.f = !isSuccessResponse(responseBody);
            } catch (Throwable e) {
                response.f = true;
                response.c_4 = errorResponseMap();
                response.a(response.d);
                response.b(response.e);
            }
        }
    }

    /**
     * Bridges DownloadManager2's asynchronous callbacks to the blocking f through a one-count
     * latch. onFinish or onFail releases the latch.
     */
    public static final class DownloadRequest extends UDHttp.b implements DownloadListener {

        public String savePath;
        /**
         * The latch's countDown/await pair also makes finished and the new savePath written by the
         * listener visible to the thread blocked in f.
         */
        public final CountDownLatch done = new CountDownLatch(1);
        public boolean finished;

        public DownloadRequest(Globals globals, String url, Map params, BooleanCallback success, BooleanCallback error) {
            super(globals, url, params, success, error);
        }

        @Override
        public void run() {
            super.run();
        }

        @Override
        public void d() {
            Object path = b_3.remove("__path");
            savePath = path == null ? null : path.toString();
            if (TextUtils.isEmpty(savePath)) {
                savePath = new File(AppStorage.getDirectory("download"), FileNameUtil.getFileName(a_4)).getAbsolutePath();
            } else if (PathUtil.needsResolve(savePath)) {
                savePath = IoUtils.resolvePath(savePath);
            }
            stringifyMapValues(b_3);
        }

        @Override
        public void f(HttpResponse response, int n) throws Exception {
            File file = new File(savePath);
            // Waits for the download's outcome. A failed download throws, so the error callback
            // gets it; a finished one reports success, errcode 0 and the written file's path.
            DownloadManager2.INSTANCE.enqueue(new DownloadModel(a_4, file.getParent(), file.getName(), "", false), this);
            // The wait has no timeout, so this thread stays blocked until the manager calls
            // onFinish or onFail.
            done.await();
            if (!finished) {
                throw new IOException("下载失败");
            }
            response.a_4 = 0;
            Map _temp = new HashMap<>();
            _temp.put("errmsg", "下载成功");
            _temp.put("errcode", 0);
            response.c_4 = _temp;
            response.a(response.d);
            response.b(response.e);
            response.a(false);
            // savePath here is the path reported by onFinish, which can differ from the one
            // requested.
            response.b(savePath);
            response.f = false;
        }

        @Override
        public void onStart(DownloadModel model) {

        }

        @Override
        public void onFinish(DownloadModel model, String s) {
            // The path is set before countDown so that f reads the final path once it wakes.
            savePath = s;
            finished = true;
            done.countDown();
        }

        @Override
        public void onFail(DownloadModel model) {
            // Releases the latch without setting finished, so f throws instead of reporting
            // success.
            done.countDown();
        }
    }

    public String[] getCachePolicyFilterKeys() {
        // Returns null when no filter key was ever added. The cache key then uses the whole params
        // string.
        String[] keys = null;
        if (cachePolicyFilterKeys != null) {
            keys = cachePolicyFilterKeys.toArray(new String[cachePolicyFilterKeys.size()]);
        }
        return keys;
    }

    public Set<String> cachePolicyFilterKeys;

    /**
     * Returns null for a null map, which is then passed to PrefetchCache.buildKey as the params
     * part. Exclusions are removed from a copy, so the request's own params keep every key.
     */
    public static String mapToStringExcluding(Map<String, String> map, String[] excludeKeys) {
        if (map == null) {
            return null;
        }
        if (excludeKeys == null) {
            return map.toString();
        } else {
            HashMap<String, String> tmpMap = new HashMap<>(map);
            for (String key : excludeKeys) {
                tmpMap.remove(key);
            }
            return tmpMap.toString();
        }
    }

    public static void stringifyMapValues(Map map) {
        // Rewrites the map in place through String.valueOf, so a null value becomes the text
        // "null" and a number 2.0 becomes "2.0". Two keys with the same text form collapse into
        // one entry. A null map throws.
        HashMap<String, String> tmp = new HashMap<>();
        for (Object entry : map.entrySet()) {
            String key = String.valueOf(((Map.Entry) entry).getKey());
            String value = String.valueOf(((Map.Entry) entry).getValue());

            tmp.put(key, value);
        }
        map.clear();
        map.putAll(tmp);
    }

    public static boolean isSuccessResponse(String result) {
        try {
            // When Gson or isSuccess throws, the error is logged and the method returns true.
            ApiResponse apiResponse = new Gson().fromJson(result, ApiResponse.class);
            return apiResponse.isSuccess();
        } catch (Exception e) {
            MDLog.printErrStackTrace("UDHttpExtends", e);
        }
        return true;
    }

    public static Map<String, Object> errorResponseMap() {
        // Each call builds a new map with errcode -1, so callers can change it without affecting
        // other responses.
        HashMap<String, Object> errorResponseMap = new HashMap<>();
        errorResponseMap.put("errmsg", "数据解析失败");
        errorResponseMap.put("errcode", -1);
        return errorResponseMap;
    }
}
