package app.mk.session;

import app.storage.kv.i_2;
import app.common2.k_2;

import com.google.gson.Gson;
import com.xiaomi.push.service.o_2;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import p.t.j.a.h;
import p.w.b.p_2;

import kotlinx.coroutines.g1;
import kotlinx.coroutines.s0;

public final class MkSessionHelper {
    public static final Set<String> HOST_SET;

    static {
        // This is the seed host, and addMkHosts adds more at runtime.
        String[] elements = {"m.service-two.example"};
        LinkedHashSet linkedHashSet;
        linkedHashSet = new LinkedHashSet(o_2.a.j0(elements.length));
        o_2.a.T0(elements, linkedHashSet);
        HOST_SET = linkedHashSet;
    }

    public static final void syncHosts() {
        k_2.B0(g1.a, s0.a(), null, new MkSessionCookieSetter(null), 2);
    }

    // Parses a JSON array of hosts, adds the non-empty ones and syncs again.
    public static final void addMkHosts(String hosts) {
        // Coroutine body that parses the array, adds hosts, then resyncs.
        final class AddHostsTask extends h implements p_2 {
            AddHostsTask(p.t.d<? super AddHostsTask> continuation) {
                super(2, (p.t.d) continuation);
            }

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new AddHostsTask((p.t.d) continuation).invokeSuspend(p.o_2.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                o_2.a.S0(result);
                // An empty string skips parsing but still triggers the sync below.
                if (hosts.length() > 0) {
                    List list = (List) new Gson().fromJson(hosts, new HostListTypeToken().getType());
                    for (String host : (Iterable<String>) list) {
                        // Null and empty entries are skipped, and the set absorbs duplicates.
                        if (host != null && host.length() > 0) {
                            MkSessionHelper.HOST_SET.add(host);
                        }
                    }
                }
                // Runs even when nothing was added, so every call resyncs.
                MkSessionHelper.syncHosts();
                return p.o_2.a;
            }

            @Override
            public final p.t.d<p.o_2> create(Object value, p.t.d<?> continuation) {
                return (p.t.d<p.o_2>) (p.t.d) new AddHostsTask((p.t.d) continuation);
            }
        }
        // Work happens in a coroutine, so this returns before HOST_SET changes.
        k_2.B0(g1.a, s0.a(), null, new AddHostsTask(null), 2);
    }

    public static final void loadHostsFromConfig() {
        // When nothing is stored, only the resync takes effect.
        String hosts = i_2.j("mk_config_host", "");
        addMkHosts(hosts);
    }
}
