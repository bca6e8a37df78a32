/*
 * Final subclass of c.d.a.t.g_2 whose overrides mostly call the superclass and cast the result, so
 * chained option calls keep the AppRequestOptions type. The exceptions are j, which sets field t
 * to true and returns this without any superclass call, and o, which forwards to p with equal
 * width and height. w calls x with true, and clone returns the same kind of copy as d_4.
 */
package app.di;

import c.d.a.p.o_2;
import c.d.a.p.t_2;
import c.d.a.p.v.k_2;
import c.d.a.p.x.c.m_2;

public final class AppRequestOptions extends c.d.a.t.g_2 implements Cloneable {

    @Override
    public c.d.a.t.a d_4() {
        return (AppRequestOptions) super.d_4();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone reuses the superclass d_4 copy rather than Object.clone.
        return (AppRequestOptions) super.d_4();
    }

    @Override
    public c.d.a.t.a A(boolean flag) {
        return (AppRequestOptions) super.A(flag);
    }

    @Override
    public AppRequestOptions b(c.d.a.t.a<?> other) {
        // Only b narrows its declared return type to AppRequestOptions, and AppRequestManager.u
        // relies on that to pass super.u a value of this class.
        return (AppRequestOptions) super.b(other);
    }

    @Override
    public c.d.a.t.a c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public c.d.a.t.a e(Class cls) {
        return (AppRequestOptions) super.e(cls);
    }

    @Override
    public c.d.a.t.a f(k_2 strategy) {
        return (AppRequestOptions) super.f(strategy);
    }

    @Override
    public c.d.a.t.a g(m_2 strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    public c.d.a.t.a h(int value) {
        return (AppRequestOptions) super.h(value);
    }

    @Override
    public c.d.a.t.a j() {
        // Sets t directly and returns this. The superclass version of j is never called.
        this.t = true;
        return this;
    }

    @Override
    public c.d.a.t.a k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public c.d.a.t.a l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public c.d.a.t.a m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public c.d.a.t.a o(int size) {
        // For example, o(64) becomes p(64, 64) and goes through this class's p override.
        return (AppRequestOptions) p(size, size);
    }

    @Override
    public c.d.a.t.a p(int width, int height) {
        return (AppRequestOptions) super.p(width, height);
    }

    @Override
    public c.d.a.t.a q(int value) {
        return (AppRequestOptions) super.q(value);
    }

    @Override
    public c.d.a.t.a r(c.d.a.g_2 value) {
        return (AppRequestOptions) super.r(value);
    }

    @Override
    public c.d.a.t.a t(o_2 option, Object obj) {
        return (AppRequestOptions) super.t(option, obj);
    }

    @Override
    public c.d.a.t.a u(c.d.a.p.m_2 key) {
        return (AppRequestOptions) super.u(key);
    }

    @Override
    public c.d.a.t.a v(boolean flag) {
        return (AppRequestOptions) super.v(flag);
    }

    @Override
    public c.d.a.t.a w(t_2 value) {
        return (AppRequestOptions) x(value, true);
    }

    @Override
    @SafeVarargs
    public final c.d.a.t.a z(t_2... values) {
        return (AppRequestOptions) super.z(values);
    }
}
