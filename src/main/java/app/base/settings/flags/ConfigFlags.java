package app.base.settings.flags;

import android.content.Context;

/**
 * The program's switches on its page engines. No config case or setting names a switch for the Lua
 * bridges, so a flag stands at the default its caller gives.
 */
public final class ConfigFlags {
    private ConfigFlags() {
    }

    public static boolean isEnabled(Context context, boolean defaultValue) {
        return defaultValue;
    }
}
