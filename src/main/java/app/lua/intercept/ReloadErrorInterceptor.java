package app.lua.intercept;

import android.view.View;

import c.a.o.k0.h;
import c.a.o.k0.i_2;
import c.a.o.k0.k.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 责任链模式定义（也称职责链模式）:
 * 将能够处理同一类请求的对象连成一条链，所提交的请求沿着链传递,链上的对象逐个判断是否有能力处理该请求，如果能则处理，如果不能则传给链上的下一个对象。
 * 通过责任链模式，我们就实现了请求发送者与请求接收者的解耦。
 * 可以轻松的增加或删除处理请求的对象。
 */
public final class ReloadErrorInterceptor implements e_2 {
    /**
     * This is run when the error view is tapped. The interceptor itself never retries.
     */
    public final Function0<Unit> reloadAction;

    public ReloadErrorInterceptor(Function0<Unit> reload) {
        Intrinsics.checkNotNullParameter(reload, "reload");
        this.reloadAction = reload;
    }

    @Override
    public c.a.o.k0.j.b f(e_2.a chain) {
        h realInterceptorChain = (h) chain;
        c.a.o.k0.j.b scriptResult = null;
        try {
            // An empty basePath fails fast into the catch block, so it gets the same error view as
            // a failed load.
            if (!(realInterceptorChain.c.b.length() > 0)) {
                throw new IllegalStateException("文件加载出错");
            }
            scriptResult = realInterceptorChain.b(realInterceptorChain.c);
            Intrinsics.checkNotNullExpressionValue(
                scriptResult,
                "{\n            check(chain.request().basePath.isNotEmpty()) { \"文件加载出错\" }\n            chain.proceed(chain.request())\n        }"
            );
            return scriptResult;
        } catch (Exception e) {
            //  进行异常处理
            i_2 transmitter = realInterceptorChain.e;
            c.a.o.k0.a call = realInterceptorChain.d;
            // The call and the exception are passed on before the fallback view is built.
            transmitter.c.a(call, e);
            View o = c.a.o.h.f.a(realInterceptorChain.c.e);
            Intrinsics.checkNotNullExpressionValue(
                o,
                "getEmptyViewAdapter()\n                .createEmptyView(chain.request().context)"
            );
            // The created view must also be a c.a.o.f0.b.a. Any other type throws
            // ClassCastException inside the catch, and that exception escapes.
            final c.a.o.f0.b.a emptyView = (c.a.o.f0.b.a) o;
            ((View) emptyView).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    reloadAction.invoke();
                }
            });
            emptyView.setTitle("加载异常");
            // The failure is replaced by a normal result that carries the original request, with
            // the error view as its root view. Callers get a result, not an exception.
            c.a.o.k0.j.b.a builder = new c.a.o.k0.j.b.a();
            builder.a = realInterceptorChain.c;
            builder.b = (View) emptyView;
            scriptResult = builder.a();
            Intrinsics.checkNotNullExpressionValue(
                scriptResult,
                "{\n            val realInterceptorChain = chain as RealInterceptorChain\n            realInterceptorChain.transmitter().callFailed(chain.call(), e)\n            val emptyView: MLSEmptyViewAdapter.EmptyView = MLSAdapterContainer.getEmptyViewAdapter()\n                .createEmptyView(chain.request().context)\n            (emptyView as View).setOnClickListener {\n                reload()\n            }\n            emptyView.setTitle(\"加载异常\")\n            ScriptResult.Builder()\n                .request(chain.request())\n                .luaRootView(emptyView as View)\n                .build()\n        }"
            );
            return scriptResult;
        }
    }
}
