/*
 * Base screen that hosts a web page. On init it reads the start url and flags from the launching
 * intent, then takes a preloaded web view for that url or builds a new one. It adds the view to
 * the subclass's container and binds a bridge manager plus a pay bridge and a page bridge to it.
 * Pause, resume and destroy are forwarded to the bridge manager, and onDestroy hands the web view
 * back to the url binder. A pay result event answers the page through the callback stored by the
 * pay bridge.
 */
package app.mk;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseBindingActivity;
import app.feed.event.PayResultEvent;
import app.mk.bridge.PageBridge;

import common.toast.ToastUtil;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.util.LoadingDialog;

import app.bridge.file.BridgeProcessor;
import mk.web.kit.core.bridge.DeviceBridge;
import app.bridge.file.EmptyWebPlugin;
import mk.web.kit.core.bridge.HttpBridge;
import app.bridge.file.JsBridgeHandler;
import mk.web.kit.core.bridge.CalreTia;
import mk.web.kit.core.bridge.OfflineBridge;
import mk.web.kit.core.bridge.StorageBridge;
import mk.web.kit.core.bridge.UiBridge;
import mk.web.kit.core.view.bridge.BridgeManager;
import app.web.launch.LaunchParams;
import mk.web.kit.log.LogRecorder;
import mk.web.kit.log.event.Events;
import app.web.cache.UrlWebViewBinder;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseWebActivity<VB extends ViewBinding> extends BaseBindingActivity {
    /**
     * Tag for every MDLog line written by this screen.
     */
    public final String logTag = "BaseMKWebActivity";

    /**
     * Read from the "param_for_url" extra and passed along with the "view:show" event at the end
     * of init.
     */
    public @Nullable String forUrl;
    public @Nullable  String startUrl;
    /**
     * A value of 1 swallows back presses. Any other value, including 0 when the extra is absent,
     * lets them through.
     */
    public int presentBanBack;
    public @Nullable  MKWebView webView;
    /**
     * Set only once a web view exists; while it is null, the lifecycle forwarding below does
     * nothing.
     */
    public @Nullable MkWebActivity bridgeManager;

    /**
     * The pay bridge, also registered with the page; onPayResult reads and then clears its
     * payParams.
     */
    public @Nullable WebBridge payCallbackHolder;

    /**
     * 初始化 View
     *
     * @return 返回创建子类 ViewBinding 的函数
     */
    public abstract @NonNull Function1<LayoutInflater, VB> getBindingInflater();

    /** The binding that createBinding made, as the subclass's type. */
    @SuppressWarnings("unchecked")
    public VB getViewBinding() {
        return (VB) getBinding();
    }

    /**
     * WebView 的外层容器
     *
     * @return 容器
     */
    public abstract @NonNull ViewGroup getContainer();

    /**
     * 创建下拉刷新容器
     *
     * @return 下拉刷新View
     */
    public abstract @Nullable SwipeRefreshLayout createRefreshLayout();

    public @Nullable SwipeRefreshLayout refreshLayout;

    /**
     * 初始化 View 操作
     */
    public abstract void initViews();

    public BaseWebActivity() {
        // A zero-argument lambda whose invoke builds a loading dialog for this activity only when
        // the lazy value is first read.
        final class LoadingDialogProvider extends Lambda implements Function0 {
            public LoadingDialogProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new LoadingDialog(BaseWebActivity.this, "", false);
            }
        }

        kotlin.LazyKt.lazy(new LoadingDialogProvider());
    }

    /**
     * The colour comes without '#', so "ff0000" is parsed as "#ff0000". A null or empty string
     * gives 0, which is fully transparent. A string Color.parseColor rejects, such as "zz", is
     * caught before setBackgroundColor runs, so the background stays as it was.
     */
    public void applyBackgroundColor(@Nullable String backgroundColorString) {
        try {
            boolean notNullOrEmpty = (backgroundColorString == null ? 0 : backgroundColorString.length()) > 0;
            int color = notNullOrEmpty ? Color.parseColor("#"+backgroundColorString) : 0;
            getBinding().getRoot().setBackgroundColor(color);
        }catch (Throwable tr) {
            kotlin.ResultKt.createFailure(tr);
        }
    }

    @Override
    public void init() {
        // Paired with unregister in onDestroy. The @Subscribe handler onPayResult
        // depends on this call.
        EventBus.getDefault().register(this);

        startUrl = getIntent().getStringExtra("param_start_url");
        forUrl = getIntent().getStringExtra("param_for_url");
        // The extra defaults to 0, so back presses are allowed unless the launcher passes 1.
        presentBanBack = getIntent().getIntExtra("present_ban_back", 0);

        refreshLayout = createRefreshLayout();
        if (refreshLayout != null) {
            // 调整下拉刷新指示器的位置并重绘
            refreshLayout.setProgressViewEndTarget(true, UIUtils.getPixels(64.0F));
        }

        // Subclass views are set up before getContainer is asked for the web view's parent.
        initViews();

        // Decides the start step: a preloaded view replays onPageStarted, and a new one loads
        // startUrl.
        boolean reused = true;
        Throwable throwable = null;
        try {
            // Returns a web view already preloaded for this url, or null when there is none.
            webView = UrlWebViewBinder.getInstance().acquire(startUrl);
            if (webView == null) {
                MDLog.d(logTag, Intrinsics.stringPlus("非预加载 startUrl:", startUrl));
                webView = new MKWebView(this, LaunchParams.parse(getIntent(), startUrl));
                reused = false;
            } else {
                MDLog.d(logTag, Intrinsics.stringPlus("预加载 startUrl:", startUrl));
                reused = true;
            }
        }catch (Throwable tr) {
            throwable = tr;
        }
        // On failure the error is logged and recorded for the view's log session unless its
        // logging is disabled. The user sees a toast and the screen finishes. The steps below are
        // guarded by a null check, so they do nothing when no view was made.
        if (throwable != null) {
            MDLog.printErrStackTrace(logTag, throwable);
            if (webView != null) {
                if (!webView.logDisabled) {
                    String  logSessionKey = webView.getLogSessionKey();
                    String msg = throwable.getMessage();
                    LogRecorder.record(Events.createError(logSessionKey, msg));
                }
            }
            ToastUtil.show("页面打开失败，请确保系统 WebView 运行正常", 0);
            finish();
        }

        if (webView != null) {
            webView.setDebuggable(false);
        }

        if (webView != null) {
            // The start url's "_ui_bg" query value sets the root background; for example
            // "?_ui_bg=ffffff" gives white.
            String colorParam = startUrl == null ? null : Uri.parse(startUrl).getQueryParameter("_ui_bg");
            applyBackgroundColor(colorParam);

            String showNav = startUrl == null ? null : Uri.parse(startUrl).getQueryParameter("showNav");
            setNavVisible(showNav);
            // The int extra becomes "0" or "1" before reaching setStatusTextBlack, which does
            // nothing unless a subclass overrides it.
            String statusTextBlack = String.valueOf(getIntent().getIntExtra("mk_status_text_black", 0));
            setStatusTextBlack(statusTextBlack);

            // A transparent web view lets the root background set above show through.
            webView.setBackgroundColor(Color.TRANSPARENT);
            // -1 is MATCH_PARENT, so the view fills the container both ways.
            webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

            // Adding a view that already has a parent throws IllegalStateException, so a view that
            // is already attached is left in place.
            if (webView.getParent() == null) {
                getContainer().addView(webView);
            }
            bridgeManager = new MkWebActivity();

            // Binding has to happen before bridge registration, because the bound check below
            // throws otherwise.
            bridgeManager.bindActivity(this, webView);

            payCallbackHolder = new WebBridge(webView, bridgeManager);

            BridgeManager manager = bridgeManager;
            if (manager != null) {
                // Both plugins are wrapped in one JsBridgeHandler that the page talks to.
                EmptyWebPlugin[] bridges = { payCallbackHolder, new PageBridge(webView)};
                JsBridgeHandler bridge = new JsBridgeHandler(webView, bridges);
                if (!manager.bound) {
                    throw new IllegalStateException("make sure bindActivity or bindFragment has been called");
                }
                MKWebView boundWebView = manager.webView;
                if (boundWebView != null) {
                    BridgeProcessor processor = boundWebView.getBridgeProcessor();
                    if (processor != null) {
                        // 按桥接类型注册，其他类型作为自定义桥接
                        String bridgeName;
                        // A handler of one of the six known bridge types is stored in bridgeMap
                        // under its name. Anything else becomes the processor's single
                        // customBridge and replaces whatever was there before.
                        if ((Object) bridge instanceof OfflineBridge) {
                            bridgeName = "offline";
                        } else if ((Object) bridge instanceof DeviceBridge) {
                            bridgeName = "device";
                        } else if ((Object) bridge instanceof HttpBridge) {
                            bridgeName = "http";
                        } else if ((Object) bridge instanceof StorageBridge) {
                            bridgeName = "storage";
                        } else if ((Object) bridge instanceof CalreTia) {
                            bridgeName = "media";
                        } else if ((Object) bridge instanceof UiBridge) {
                            bridgeName = "ui";
                        } else {
                            processor.customBridge = bridge;
                            bridgeName = null;
                        }
                        // bridgeName is null only in the custom branch, so only named bridges go
                        // into the map.
                        if (bridgeName != null && !TextUtils.isEmpty(bridgeName)) {
                            processor.bridgeMap.put(bridgeName, bridge);
                        }
                    }
                }
            }

            // Lets page titles reach setTitle through UrlLoadListener.
            webView.webViewClients.add(new UrlLoadListener(this));

            // A preloaded view has already loaded its page, so the page-start notification the
            // bridge manager relies on is sent by hand.
            if (reused) {
                MDLog.d(logTag, "预加载，需要手动触发 onPageStarted:%s", startUrl);

                manager = bridgeManager;
                if (manager != null) {
                    manager.onPageStarted(webView, startUrl, null);
                }
            } else {
                // With no start url, a new view loads nothing.
                if (startUrl != null) {
                    webView.loadUrl(startUrl);
                }
            }

            // Tells the page it is shown, passing forUrl and the url the view now holds.
            webView.dispatchEvent("view:show", forUrl, webView.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (presentBanBack == 1) {
            return ;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Copied to a local so the null check and the call see the same reference.
        BridgeManager manager = bridgeManager;
        if (manager != null) {
            manager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        BridgeManager manager = bridgeManager;
        if (manager != null) {
            manager.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The view is released before its url entry is destroyed. Then the bridge manager is
        // destroyed, the event bus is unregistered, and super runs last.
        if (webView != null) {
            UrlWebViewBinder.getInstance().releaseWebView(webView);
        }
        UrlWebViewBinder.getInstance().destroyForUrl(startUrl);

        BridgeManager manager = bridgeManager;
        if (manager != null) {
            manager.onDestroy();
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public VB createBinding() {
        // The subclass's inflater builds the binding from this activity's LayoutInflater.
        Function1<LayoutInflater, VB> inflater = getBindingInflater();
        LayoutInflater layoutInflater = getLayoutInflater();
        return inflater.invoke(layoutInflater);
    }

    /**
     * Left empty so that status bar and title handling comes only from subclass overrides.
     */
    @Override
    public void applyStatusBarColor() {
    }

    public void setStatusBarLightMode() {
    }

    public void setNavVisible(String visible) {

    }

    public void setStatusTextBlack(String isBlack) {

    }

    public void setTitle( String title) {

    }

    /** The page's bottom panel shows or hides; a screen with a bottom panel overrides this. */
    public void setBottomPanelVisible(boolean visible) {
    }

    /** The page asks for its title bar: here its title goes to setTitle. */
    public void updateTitleBar(boolean isShowBack, @Nullable String netInfo, @Nullable String title) {
        // A null title is passed on as an empty string.
        setTitle(title == null ? "" : title);
    }

    /** A page opened as a panel over the screen: its url's showType is present (or dialog). */
    public static boolean isPanelUrl(@Nullable String url) {
        // A null url returns false without parsing anything.
        return url != null && common.ui.web.MkWebKt.parseShowType(Uri.parse(url).getQueryParameter("showType")) == common.ui.web.ShowType.Present;
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public final void onPayResult( @NonNull PayResultEvent event) {
        // Does nothing unless the pay bridge stored payParams. For params
        // {"callback":"cb","busTradeNo":"T1"} and errCode 0, the page's "cb" gets JSON with
        // busTradeNo "T1", status "0" and the event's message.
        WebBridge holder = payCallbackHolder;
        if (holder != null) {
            JSONObject params = holder.payParams;
            if (params != null) {
                String callback = params.optString("callback", "");
                if (!(callback == null || callback.length() == 0) && webView != null) {
                    webView.invokeCallback(
                            callback,
                            new Gson().toJson(kotlin.collections.MapsKt.mapOf(new Pair("busTradeNo", params.optString("busTradeNo", "")), new Pair("status", String.valueOf(event.errCode)), new Pair("message", event.errorMessage)))
                    );
                }

                // The params are cleared even when no callback was named, so a later pay event
                // cannot answer a finished request.
                holder = payCallbackHolder;
                if (holder != null) {
                    holder.payParams = null;
                }
            }
        }
    }

}
