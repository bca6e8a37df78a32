/*
 * Holds two key-to-handler tables and routes incoming JSON config to them. Handlers are registered
 * by key into the primary or secondary table. dispatch or dispatchSecondary later looks the key up
 * in its own table and calls handle, or handleEmpty when the payload is null. Keys with no
 * registered handler are ignored, so registration has to happen before the matching dispatch.
 */
package app.config;

import com.galravan.mdlog.MDLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AppConfigDispatcher {
    public static final Map<String, ConfigHandler> handlers = new ConcurrentHashMap<>();
    public static final Map<String, ConfigHandler> secondaryHandlers = new ConcurrentHashMap<>();

    public static void dispatch(String key, JSONObject data) {
        // ConcurrentHashMap rejects null keys, so a null key throws NullPointerException here,
        // outside the try block.
        if (!AppConfigDispatcher.handlers.containsKey(key)) {
            return;
        }

        ConfigHandler handler = AppConfigDispatcher.handlers.get(key);
        if (handler == null) {
            return;
        }

        // Handler exceptions are logged with the handler's class name and swallowed, so a failing
        // handler does not propagate to the caller.
        try {
            if (data == null) {
                handler.handleEmpty();
            } else {
                handler.handle(data);
            }
        } catch (Exception e) {
            MDLog.e("AppConfig", handler.getClass().getSimpleName() + " handle error");
        }
    }

    public static void dispatchSecondary(String key, JSONObject value) {
        if (!AppConfigDispatcher.secondaryHandlers.containsKey(key)) {
            return;
        }

        ConfigHandler handler = AppConfigDispatcher.secondaryHandlers.get(key);
        if (handler == null) {
            return;
        }

        try {
            if (value == null) {
                handler.handleEmpty();
            } else {
                handler.handle(value);
            }
        } catch (Exception e) {
            MDLog.e("AppConfig", handler.getClass().getSimpleName() + " handle error");
        }
    }

    public static void registerPrimary(ConfigHandler handler) {
        try {
            // A later handler with the same key replaces the earlier one; a null handler or null
            // key makes the put fail, and that is only logged.
            handlers.put(handler.getKey(), handler);
        } catch (Exception e) {
            MDLog.e("AppConfig", "Register config failed");
        }
    }

    public static void registerSecondary(ConfigHandler handler) {
        try {
            secondaryHandlers.put(handler.getKey(), handler);
        } catch (Exception e) {
            MDLog.e("AppConfig", "Register config failed");
        }
    }

}
