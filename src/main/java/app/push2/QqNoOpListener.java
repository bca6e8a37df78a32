/*
 * QQ SDK UI listener whose cancel, complete and error callbacks do nothing; the constructor
 * ignores the helper it receives.
 */
package app.push2;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

public class QqNoOpListener extends DefaultUiListener {
    public QqNoOpListener(QqShareHelper qqShareHelper) {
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
