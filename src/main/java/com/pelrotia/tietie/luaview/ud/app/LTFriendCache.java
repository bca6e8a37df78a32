/*
 * Persists a Lua-supplied friend list map as JSON in a per-user file and reads it back
 * asynchronously. Both directions run on BackgroundExecutor and share fileLock, so a read never
 * overlaps a write. A write also decodes the JSON into FriendCacheModel and runs FriendListSaveJob
 * with its list while still holding the lock. Results of read are delivered on the UI thread.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.common.context.AppContextHolder;
import app.util.FileUtils;
import app.lua.view.callback.BooleanCallback;
import app.lua.view.thread.BackgroundExecutor;
import app.login.UserKt;
import core.app.main.data.friend.task.FriendListSaveJob;

import com.google.gson.Gson;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import com.pelrotia.tietie.friend.FriendCacheModel;
import com.pelrotia.tietie.friend.FriendModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@LuaClass(isStatic = true, isSingleton = true)
public class LTFriendCache {

    /**
     * Shared by read and write so file access and the save job are serialized; held for the full
     * body of each task.
     */
    public static final ReentrantLock fileLock = new ReentrantLock();

    @ZenvaNor(@ZenvaNor.Func(params = @ZenvaNor.Type(name = "callback", typeArgs = {Map.class, Unit.class}, value = Function1.class)))
    public static void read(final BooleanCallback callback) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fileLock.lock();

                    final String value = FileUtils.readText(new File(AppContextHolder.CONTEXT.getFilesDir(), "friend_list_" + UserKt.getUserId() + File.separator + "data.txt"));
                    final Map map = new Gson().fromJson(value, Map.class);
                    BackgroundExecutor.runOnUi(() -> {
                        if (callback != null) callback.onResult(map);
                    });
                } catch (Exception e) {
                    BackgroundExecutor.runOnUi(() -> {
                        if (callback != null) callback.onResult(new HashMap<>());
                    });
                    e.printStackTrace();
                } finally {
                    fileLock.unlock();
                }
            }
        });

    }

    /**
     * Version counter for write: each call takes the next number, and a queued task runs only if
     * no newer write was requested before it took the lock.
     */
    public static final AtomicInteger writeCount = new AtomicInteger(0);

    @ZenvaNor(@ZenvaNor.Func(params = @ZenvaNor.Type(name = "map", value = Map.class)))
    public static void write(final Map<Object, Object> map) {
        // For example, if write A gets 1 and write B gets 2 before A's task runs, A then sees 2
        // and skips, and only B is saved.
        final int version = writeCount.addAndGet(1);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fileLock.lock();
                    // only the most recently requested write is persisted
                    if (version == writeCount.get()) {

                        Gson gson = new Gson();
                        String json = gson.toJson(map);
                        File file = new File(AppContextHolder.CONTEXT.getFilesDir(), "friend_list_" + UserKt.getUserId() + File.separator + "data.txt");
                        // Creates the per-user directory on first write so createFile and
                        // writeText have somewhere to go.
                        if (file.getParentFile() != null && !file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        if (!file.exists()) {
                            FileUtils.createFile(file.getPath());
                        }
                        FileUtils.writeText(file, json, false);
                        // Round-trips the JSON just written into FriendCacheModel to get the typed
                        // list; a missing list becomes empty so the save job always receives a
                        // non-null list.
                        FriendCacheModel cacheModel = gson.fromJson(json, FriendCacheModel.class);
                        List<FriendModel> list = cacheModel.getList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Blocks the background thread until FriendListSaveJob finishes, keeping
                        // the lock held so a following read waits for it.
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new FriendListSaveJob(list, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    fileLock.unlock();
                }
            }
        });

    }
}
