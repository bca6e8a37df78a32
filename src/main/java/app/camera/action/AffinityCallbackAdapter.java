/*
 * Forwards an affinity effect's finish signal to a MaskUtil.VoidCallback. When no callback was
 * supplied, onFinished does nothing.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.AffinityEffectHandler;

public final class AffinityCallbackAdapter implements AffinityEffectHandler.AffinityEffectCallback {
    public final MaskUtil.VoidCallback callback;
    public AffinityCallbackAdapter(MaskUtil.VoidCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onFinished() {
        if (callback != null) {
            callback.call();
        }
    }
}
