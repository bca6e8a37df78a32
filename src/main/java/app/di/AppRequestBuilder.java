/*
 * Subclass of j_2 whose overrides mostly call the superclass and cast the result to
 * AppRequestBuilder, so a chain of option calls keeps this concrete type. Some overrides add their
 * own logic. o forwards to p with equal sides, and w calls x with true. L clears G before B runs.
 * The Bitmap, File, Object and String setters write the model into F and set L themselves.
 * AppRequestManager creates these builders and, for files, writes F and L in the same way.
 */
package app.di;

import android.content.Context;
import android.graphics.Bitmap;

import c.d.a.j_2;
import c.d.a.k_2;
import c.d.a.p.o_2;
import c.d.a.p.t_2;
import c.d.a.p.x.c.m_2;

import java.io.File;

public class AppRequestBuilder<TranscodeType> extends j_2<TranscodeType> implements Cloneable {

    public AppRequestBuilder(c.d.a.c_2 loader, k_2 manager, Class<TranscodeType> cls, Context context) {
        super(loader, manager, cls, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // d_4 below goes through this method, so both return a copy typed as this subclass.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public c.d.a.t.a d_4() {
        return this.clone();
    }

    @Override
    public c.d.a.t.a A(boolean flag) {
        return (AppRequestBuilder) super.A(flag);
    }

    @Override
    public c.d.a.t.a b(c.d.a.t.a other) {
        return (AppRequestBuilder) super.C_2(other);
    }

    @Override
    public c.d.a.t.a e(Class cls) {
        return (AppRequestBuilder) super.e(cls);
    }

    @Override
    public c.d.a.t.a f(c.d.a.p.v.k_2 strategy) {
        return (AppRequestBuilder) super.f(strategy);
    }

    @Override
    public c.d.a.t.a g(m_2 strategy) {
        return (AppRequestBuilder) super.g(strategy);
    }

    @Override
    public c.d.a.t.a h(int value) {
        return (AppRequestBuilder) super.h(value);
    }

    @Override
    public c.d.a.t.a k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public c.d.a.t.a l() {
        return (AppRequestBuilder) super.l();
    }

    @Override
    public c.d.a.t.a m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public c.d.a.t.a o(int size) {
        // A single size becomes a square, so o(100) runs this class's p(100, 100).
        return (AppRequestBuilder) p(size, size);
    }

    @Override
    public c.d.a.t.a p(int width, int height) {
        return (AppRequestBuilder) super.p(width, height);
    }

    @Override
    public c.d.a.t.a q(int value) {
        return (AppRequestBuilder) super.q(value);
    }

    @Override
    public c.d.a.t.a r(c.d.a.g_2 value) {
        return (AppRequestBuilder) super.r(value);
    }

    @Override
    public c.d.a.t.a t(o_2 option, Object obj) {
        return (AppRequestBuilder) super.t(option, obj);
    }

    @Override
    public c.d.a.t.a u(c.d.a.p.m_2 key) {
        return (AppRequestBuilder) super.u(key);
    }

    @Override
    public c.d.a.t.a v(boolean flag) {
        return (AppRequestBuilder) super.v(flag);
    }

    @Override
    public c.d.a.t.a w(t_2 value) {
        // w adds nothing beyond passing true as the second argument of x.
        return (AppRequestBuilder) x(value, true);
    }

    @Override
    public c.d.a.t.a z(t_2[] values) {
        return (AppRequestBuilder) super.z(values);
    }



    @Override
    public j_2 B(c.d.a.t.f value) {
        super.B(value);
        return this;
    }

    @Override
    public j_2 C_2(c.d.a.t.a other) {
        return (AppRequestBuilder) super.C_2(other);
    }

    @Override
    public j_2 L(c.d.a.t.f value) {
        // Unlike B above, L first sets G to null, so any value held there is dropped before
        // super.B runs.
        this.G = null;
        super.B(value);
        return this;
    }

    @Override
    public j_2 M(Bitmap bitmap) {
        // Of the model setters, only the Bitmap path also merges extra options built by
        // c.d.a.t.g_2.C from c.d.a.p.v.k_2.a_4.
        this.F = bitmap;
        this.L = true;
        // The merge goes through this class's C_2, so the returned builder keeps its
        // AppRequestBuilder type.
        return (AppRequestBuilder) this.C_2(c.d.a.t.g_2.C(c.d.a.p.v.k_2.a_4));
    }

    @Override
    public j_2 N(File file) {
        this.F = file;
        this.L = true;
        return this;
    }

    @Override
    public j_2 O(Integer num) {
        // Integer is the only model setter here that defers to the superclass instead of writing F
        // and L directly.
        return (AppRequestBuilder) super.O(num);
    }

    @Override
    public j_2 P(Object obj) {
        this.F = obj;
        this.L = true;
        return this;
    }

    @Override
    public j_2 Q(String str) {
        this.F = str;
        this.L = true;
        return this;
    }
}
