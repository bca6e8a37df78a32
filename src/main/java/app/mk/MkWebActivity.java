package app.mk;

import e.a.a.a.c.e.a;
import e.a.a.a.r.c_2;

/**
 * Only r() acts, by finishing the activity from q(). Every other hook does nothing.
 */
public final class MkWebActivity extends a {

    @Override
    public void r() {
        q().finish();
    }

    @Override
    public void e() {
    }

    @Override
    public void g(String str) {
    }

    @Override
    public void l(c_2 config) {
    }

    @Override
    public void m(e.a.a.a.r.d data) {
    }

    @Override
    public void n() {
    }

    @Override
    public void p(boolean enabled) {
    }
}
