/*
 * Keeps a thread-safe set of hosts that starts with one built-in entry and grows from a JSON array
 * stored in config. loadHostsFromConfig and addMkHosts both end in syncHosts. syncHosts hands the
 * cookie step to MkSessionCookieSetter in a coroutine on the default dispatcher, and no caller
 * waits for it.
 */
package app.mk.session;

import app.storage.kv.DataStoreStorageKt;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class MkSessionHelper {
    public static final Set<String> HOST_SET;

    static {
        String[] elements = {"m.service-two.example"};
        LinkedHashSet linkedHashSet;
        linkedHashSet = new LinkedHashSet(elements.length);
        linkedHashSet.addAll(Arrays.asList(elements));
        // CopyOnWriteArraySet lets coroutines add hosts while others iterate. Duplicates are
        // ignored, and the copy keeps the insertion order of the LinkedHashSet.
        HOST_SET = new CopyOnWriteArraySet<String>(linkedHashSet);
    }

    public static final void syncHosts() {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, continuation) -> MkSessionCookieSetter.INSTANCE.setMkSession(continuation));
    }

    // Parses a JSON array of hosts, adds the non-empty ones and syncs again.
    public static final void addMkHosts(String hosts) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            // An empty string skips parsing but still resyncs the current set.
            if (hosts.length() > 0) {
                // Malformed JSON throws inside the coroutine, so nothing is added and syncHosts is
                // not reached.
                List list = (List) new Gson().fromJson(hosts, new HostListTypeToken().getType());
                for (String host : (Iterable<String>) list) {
                    if (host != null && host.length() > 0) {
                        MkSessionHelper.HOST_SET.add(host);
                    }
                }
            }
            MkSessionHelper.syncHosts();
            return Unit.INSTANCE;
        });
    }

    public static final void loadHostsFromConfig() {
        String hosts = DataStoreStorageKt.getString("mk_config_host", "");
        addMkHosts(hosts);
    }
}
