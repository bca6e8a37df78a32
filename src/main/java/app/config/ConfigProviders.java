/*
 * Two shared callback lists, each seeded with one singleton when the class loads; the lists are
 * plain mutable ArrayLists that other code may extend.
 */
package app.config;

import app.callback.ConfigCallback;
import app.push.PushDataHandler;
import app.push.RemoteConfigSource;

import java.util.ArrayList;
import java.util.List;

public class ConfigProviders {
    public static List<ConfigCallback> providers = new ArrayList<>();
    public static List<ConfigCallback> secondaryProviders = new ArrayList<>();

    static {
        providers.add(PushDataHandler.InstanceHolder.instance);
        secondaryProviders.add(RemoteConfigSource.ConfigHolder.instance);
    }
}
