/*
 * Receives the auth UI callbacks for completion, cancellation and error, and ignores all three.
 */
package app.mk;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

public final class MkQqAuthListener extends DefaultUiListener {
    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object obj) {
    }

    @Override
    public void onError(UiError uiError) {
    }
}
