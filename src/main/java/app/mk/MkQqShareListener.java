/*
 * Receives the share UI callbacks for completion, cancellation and error, and ignores all three.
 */
package app.mk;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

public final class MkQqShareListener extends DefaultUiListener {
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
