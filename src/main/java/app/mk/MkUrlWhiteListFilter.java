package app.mk;

import app.util2.CommonKt;
import e.a.a.a.o.b;

public final class MkUrlWhiteListFilter implements b {
    @Override
    public boolean g(String str) {
        // Membership is an exact string match against HOST_WHITE_LIST, so each subdomain needs its
        // own entry.
        return MkWebConfig.HOST_WHITE_LIST.contains(CommonKt.stringOrDefault(str, null, 1));
    }

    @Override
    public String a() {
        return "[]";
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public String d() {
        return "[]";
    }

    @Override
    public void e(String str) {
    }

    @Override
    public boolean f() {
        return false;
    }
}
