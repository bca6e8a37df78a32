/*
 * Shows an agreement page in a WebView under a title bar styled from a LoginThemeConfig. onCreate
 * inflates the layout and creates the config, then runs initView to style the title bar, back
 * button and background, then loadWebView to load the URL from the intent extra "web_intent".
 * onStart then applies status and navigation bar colors from the same config, so the config must
 * exist before the first onStart. The back key steps through page history before closing, and
 * onDestroy detaches and destroys the WebView.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lua.loader.ResourceLookup;
import app.lua.loader.ResourceLookup.ResourceType;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.util.CommonKt;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;

public class AgreeMentActivity extends Activity {
	public Context mContext;
	public WebView mWebView;
	public LoginThemeConfig mLoginThemeConfig;
	public RelativeLayout mWb_layout;
	
	//自定义TitleBar
	private void initView() {
		// Any exception in this block is logged and the activity finishes, instead of staying open
		// with a half-styled title bar.
		try {
			int nav_height = 0;
			TextView nav_title = (TextView) findViewById(ResourceLookup.getResourceId("unicom_one_login_nav_title", ResourceType.ID));
			// The title comes from the theme when isNavTextNormal is true, otherwise from the
			// intent extra "web_title_name".
			if (mLoginThemeConfig.isNavTextNormal()) {
				nav_title.setText(mLoginThemeConfig.getNavWebViewText());
			} else {
				nav_title.setText(getIntent().getStringExtra("web_title_name"));
			}
			nav_title.setTextColor(mLoginThemeConfig.getNavWebViewTextColor());
			nav_title.setTextSize(mLoginThemeConfig.getNavWebViewTextSize());
			RelativeLayout nav_layout = (RelativeLayout) findViewById(ResourceLookup.getResourceId("unicom_one_login_nav_layout", ResourceType.ID));
			if (mLoginThemeConfig.isAuthNavGone()) {
				nav_layout.setVisibility(View.GONE);
			}else {
				nav_layout.setBackgroundColor(mLoginThemeConfig.getNavColor());
				// Alpha 0 on the background drawable hides the color but keeps the bar's height in
				// the layout.
				if (mLoginThemeConfig.isAuthNavTransparent()) {
					nav_layout.getBackground().setAlpha(0);
				}
				RelativeLayout.LayoutParams navLayParams = (RelativeLayout.LayoutParams) nav_layout.getLayoutParams();
				
				nav_height = CommonKt.dpToPx(mLoginThemeConfig.getAuthNavHeight());
				navLayParams.height = nav_height;
				nav_layout.setLayoutParams(navLayParams);
			}
			
			ImageButton nav_return = (ImageButton) findViewById(ResourceLookup.getResourceId("unicom_one_login_nav_iv", ResourceType.ID));
			// A transparent background leaves only the return image visible.
			nav_return.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout.LayoutParams nav_params = (RelativeLayout.LayoutParams) nav_return.getLayoutParams();
			nav_params.width = CommonKt.dpToPx(mLoginThemeConfig.getReturnImgWidth());
			nav_params.height = CommonKt.dpToPx(mLoginThemeConfig.getReturnImgHeight());
			nav_params.leftMargin = CommonKt.dpToPx(mLoginThemeConfig.getReturnImgOffsetX());
			// The button is centered vertically in the bar; leftMargin sets its distance from the
			// left edge.
			nav_params.addRule(RelativeLayout.CENTER_VERTICAL);

			nav_return.setLayoutParams(nav_params);
			nav_return.setImageResource(ResourceLookup.getResourceId(mLoginThemeConfig.getNavReturnImgPath(), ResourceType.DRAWABLE));
			nav_return.setOnClickListener(v -> finish());
			
			mWb_layout = (RelativeLayout) findViewById(ResourceLookup.getResourceId("unicom_one_login_web_bg_layout", ResourceType.ID));
			mWb_layout.setBackgroundResource(ResourceLookup.getResourceId(mLoginThemeConfig.getAuthBGImgPath(), ResourceType.DRAWABLE));
		} catch (Exception e) {
			MDLog.e("AgreeMentActivity", e.getMessage());
			finish();
		}
	}

	private void loadWebView() {
		try {
			mWebView = (WebView) findViewById(ResourceLookup.getResourceId("unicom_one_login_web", ResourceType.ID));
			
			WebSettings webSettings = mWebView.getSettings();
			// Pages may run scripts and use DOM storage and databases; file: URLs are blocked
			// while content: URLs stay allowed.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAllowFileAccess(false);
			webSettings.setAllowContentAccess(true);
			webSettings.setDatabaseEnabled(true);//数据库
			webSettings.setDomStorageEnabled(true);//开启本地DOM存储
			webSettings.setAppCacheEnabled(true);//开启缓存
			webSettings.setUseWideViewPort(true);//支持宽视口
			
			mWebView.setWebChromeClient(new WebChromeClient());
			// A plain WebViewClient keeps link navigation inside this WebView instead of passing
			// it to an external browser.
			mWebView.setWebViewClient(new WebViewClient());
			String url = getIntent().getStringExtra("web_intent");
			mWebView.loadUrl(url);
		} catch (Exception e) {
			finish();
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Translucent bars let the layout draw under the system bars; onStart adds these flags
		// again and may clear them when the theme sets bar colors.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		mContext = this;
		try {
			setContentView(ResourceLookup.getResourceId("unicom_activity_one_login_web", ResourceType.LAYOUT));
			// Must be set before initView and loadWebView, which both dereference it.
			// Nothing in the program sets a theme: the plain one.
			mLoginThemeConfig = new LoginThemeConfig();
			initView();
			loadWebView();
		} catch (Exception e) {
			MDLog.e("AgreeMentActivity", e.getMessage());
			finish();
		}
	}
	@Override
	public void onDestroy() {
		try {
			// The WebView is detached from its parent before destroy. Exceptions are ignored, for
			// example when mWebView is null because loadWebView failed, so super.onDestroy still
			// runs.
			ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Back first walks back through page history; only when no history is left does it
			// finish the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			}
			// The repeat-count check makes a held back key finish only once.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				finish();
			}
		} catch (Exception e) {
			return super.onKeyDown(keyCode, event);
		}
		// Any key not passed to super is reported as handled.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	  		// A nonzero color counts as set: FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
	  		// setStatusBarColor to take effect, and the translucent flag must be cleared first.
	  		// Zero keeps the translucent bar.
	  		if (mLoginThemeConfig.getStatusBarColor() != 0) {
	  			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	  			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	  			getWindow().setStatusBarColor(mLoginThemeConfig.getStatusBarColor());
			}
			if (mLoginThemeConfig.getNavigationBarColor() != 0) {
	  			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	  			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	  			getWindow().setNavigationBarColor(mLoginThemeConfig.getNavigationBarColor());
			}
			// setSystemUiVisibility replaces the whole flag set, so the status bar gets either
			// dark icons or the default look, never both.
			if (mLoginThemeConfig.isLightColor()) {
	  			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}else {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		} catch (Exception e) {
		}
	}
}
