/*
 * Subclass of k_2 that makes each builder it creates an AppRequestBuilder. d constructs one from
 * fields a and b. The typed loaders q, r, o and p start from l() and then set the model. u
 * converts incoming options to AppRequestOptions before storing them.
 */
package app.di;

import android.content.Context;
import android.graphics.Bitmap;

import c.d.a.j_2;
import c.d.a.k_2;
import c.d.a.q.h;
import c.d.a.q.l_2;

import java.io.File;

public class AppRequestManager extends k_2 {

    public AppRequestManager(c.d.a.c_2 loader, h owner, l_2 node, Context context) {
        super(loader, owner, node, context);
    }

    @Override
    public void u(c.d.a.t.g_2 options) {
        // Other options are copied into a fresh AppRequestOptions through b, so super.u gets that
        // type in both branches.
        if (options instanceof AppRequestOptions) {
            super.u(options);
        } else {
            super.u(new AppRequestOptions().b(options));
        }
    }

    @Override
    public j_2 d(Class resourceClass) {
        return new AppRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @Override
    public j_2 g() {
        return (AppRequestBuilder) super.g();
    }

    @Override
    public j_2 q(Integer resourceId) {
        return (AppRequestBuilder) l().O(resourceId);
    }

    @Override
    public j_2 r(String string) {
        j_2 builder = l();
        builder.Q(string);
        return (AppRequestBuilder) builder;
    }

    @Override
    public j_2 l() {
        return (AppRequestBuilder) super.l();
    }

    @Override
    public j_2 o(Bitmap bitmap) {
        return (AppRequestBuilder) l().M(bitmap);
    }

    @Override
    public j_2 p(File file) {
        AppRequestBuilder builder = (AppRequestBuilder) l();
        // Writes F and L directly, as AppRequestBuilder.N does, instead of calling N.
        builder.F = file;
        builder.L = true;
        return builder;
    }

    @Override
    public j_2 m() {
        return (AppRequestBuilder) super.m();
    }


}
