/*
 * Once the view stub inflates, passes the inflated view to the single-camera fragment's
 * bindPermissionButton.
 */
package app.camera.action;

import android.view.View;

import app.util2.ViewStubHolder;

import com.pelrotia.tietie.camera.SingleCameraFragment;

public final class ViewCallbackAdapter implements ViewStubHolder.InflateListener {
    public final SingleCameraFragment fragment;
    public ViewCallbackAdapter(SingleCameraFragment fragment) {this.fragment = fragment;}
    @Override
    public final void onInflated(View view) {
        fragment.bindPermissionButton(view);
    }
}
