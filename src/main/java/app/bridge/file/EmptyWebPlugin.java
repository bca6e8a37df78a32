/*
 * Base plugin with empty implementations of the JsBridgeBase hooks, so subclasses override only
 * what they need; by default it handles no action.
 */
package app.bridge.file;

import android.content.Intent;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import org.json.JSONObject;

/**
 * 自带空实现的插件，如果子类不关心具体生命周期可以继承不用实现全部
 */

public class EmptyWebPlugin extends JsBridgeBase {
    public EmptyWebPlugin(MKWebView mWebView) {
        super(mWebView);
    }

    @Override
    public boolean handleAction(String bridgeName, String action, JSONObject args) throws Exception {
        return false;

    }


    // <editor-fold desc="生命周期">
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the subclass's handleActivityResult does, this always returns false to the
        // caller.
        handleActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Deprecated
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    // </editor-fold>
}
