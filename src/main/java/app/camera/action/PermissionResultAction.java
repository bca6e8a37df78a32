/*
 * A one-argument function that passes a permission result to the camera option's permission
 * listener, if one is set, and reports it with a second flag that is always true.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.CameraOption;
import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionResultAction extends Lambda implements Function1 {
    public final SingleCameraFragment fragment;

    @Override
    public Object invoke(Object o) {
        // Unboxing throws a NullPointerException when the argument is null, so a Boolean must
        // always be passed.
        boolean granted = (Boolean) o;

        CameraOption.PermissionCallback callback = this.fragment.cameraOption.getPermissionListener();

        // With no listener the result is dropped without notice.
        if(callback!=null) {
            callback.onPermissionResult(granted,true);
        }
        return Unit.INSTANCE;
    }

    public PermissionResultAction(SingleCameraFragment singleCameraFragment) {
        super(1);
        this.fragment = singleCameraFragment;
    }
}
