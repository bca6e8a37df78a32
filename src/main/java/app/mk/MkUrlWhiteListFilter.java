/*
 * Serves the web kit's URL filter by checking a host against MkWebConfig's whitelist; the other
 * methods return fixed values.
 */
package app.mk;

import app.util2.CommonKt;
import mk.web.kit.core.security.UrlFilter;

public final class MkUrlWhiteListFilter implements UrlFilter {
    @Override
    public boolean isWhiteHost(String host) {
        // List.contains uses equals, so matching is exact and case-sensitive, and a subdomain of a
        // listed host does not match.
        return MkWebConfig.HOST_WHITE_LIST.contains(CommonKt.stringOrDefault(host, null, 1));
    }

    public String a() {
        return "[]";
    }

    public boolean b() {
        return false;
    }

    public boolean c() {
        return true;
    }

    public String d() {
        return "[]";
    }

    public void e(String str) {
    }

    public boolean f() {
        return false;
    }
}
