/*
 * Runs the rest of the script chain for a request and turns a failure into a fallback result
 * instead of an Exception. An empty basePath counts as a failure before anything proceeds. On
 * failure it reports the call and exception to the chain's transmitter, asks the adapter container
 * for an empty view, makes a click on it run the reload action, titles it and returns a
 * ScriptResult whose root view is that empty view.
 */
package app.lua.intercept;

import android.view.View;

import app.lua.view.chain.RealInterceptorChain;
import app.lua.view.chain.ScriptResult;
import app.lua.view.chain.api.Interceptor;

import com.talvetra.mls.adapter.MLSAdapterContainer;
import com.talvetra.mls.adapter.MLSEmptyViewAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 责任链模式定义（也称职责链模式）:
 * 将能够处理同一类请求的对象连成一条链，所提交的请求沿着链传递,链上的对象逐个判断是否有能力处理该请求，如果能则处理，如果不能则传给链上的下一个对象。
 * 通过责任链模式，我们就实现了请求发送者与请求接收者的解耦。
 * 可以轻松的增加或删除处理请求的对象。
 */
public final class ReloadErrorInterceptor implements Interceptor {
    /**
     * Run on each click of the fallback view; any Function0, such as a LuaReloadAction.
     */
    public final Function0<Unit> reloadAction;

    public ReloadErrorInterceptor(Function0<Unit> reload) {
        // A null reload is rejected when the interceptor is built, not later on click.
        Intrinsics.checkNotNullParameter(reload, "reload");
        this.reloadAction = reload;
    }

    @Override
    public ScriptResult intercept(Interceptor.Chain chain) {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        ScriptResult scriptResult = null;
        try {
            // An empty basePath throws here, and the catch below treats it like any downstream
            // failure, so later interceptors never run for such a request.
            if (!(realInterceptorChain.request().basePath.length() > 0)) {
                throw new IllegalStateException("文件加载出错");
            }
            // The next interceptor's result is returned unchanged on success.
            scriptResult = realInterceptorChain.proceed(realInterceptorChain.request());
            Intrinsics.checkNotNullExpressionValue(
                scriptResult,
                "{\n            check(chain.request().basePath.isNotEmpty()) { \"文件加载出错\" }\n            chain.proceed(chain.request())\n        }"
            );
            return scriptResult;
        } catch (Exception e) {
            //  进行异常处理
            // The call and the exception are passed on before the fallback view is built.
            realInterceptorChain.transmitter().callFailed(realInterceptorChain.call(), e);
            // The view is built with the request's own context.
            View o = MLSAdapterContainer.getEmptyViewAdapter().createEmptyView(realInterceptorChain.request().context);
            Intrinsics.checkNotNullExpressionValue(
                o,
                "getEmptyViewAdapter()\n                .createEmptyView(chain.request().context)"
            );
            // The created view must also be an EmptyView. Any other type throws
            // ClassCastException inside the catch, and that exception escapes.
            final MLSEmptyViewAdapter.EmptyView emptyView = (MLSEmptyViewAdapter.EmptyView) o;
            ((View) emptyView).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // Runs on the UI thread, as Android delivers clicks there.
                    reloadAction.invoke();
                }
            });
            emptyView.setTitle("加载异常");
            // The fallback result keeps the original request, so later code still sees which
            // request failed.
            scriptResult = new ScriptResult.Builder()
                .request(realInterceptorChain.request())
                .luaRootView((View) emptyView)
                .build();
            Intrinsics.checkNotNullExpressionValue(
                scriptResult,
                "{\n            val realInterceptorChain = chain as RealInterceptorChain\n            realInterceptorChain.transmitter().callFailed(chain.call(), e)\n            val emptyView: MLSEmptyViewAdapter.EmptyView = MLSAdapterContainer.getEmptyViewAdapter()\n                .createEmptyView(chain.request().context)\n            (emptyView as View).setOnClickListener {\n                reload()\n            }\n            emptyView.setTitle(\"加载异常\")\n            ScriptResult.Builder()\n                .request(chain.request())\n                .luaRootView(emptyView as View)\n                .build()\n        }"
            );
            return scriptResult;
        }
    }
}
