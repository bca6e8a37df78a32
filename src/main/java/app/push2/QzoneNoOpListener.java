/*
 * UI listener with empty cancel, complete and error callbacks, used by
 * QqShareHelper.shareWebToQzone when the caller gives no listener; the constructor argument is
 * ignored.
 */
package app.push2;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

public class QzoneNoOpListener extends DefaultUiListener {
    public QzoneNoOpListener(QqShareHelper qqShareHelper) {
        super();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }
}
