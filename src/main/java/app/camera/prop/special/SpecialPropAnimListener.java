/*
 * Shows a guide when an animation starts. It reads the special prop fragment's camera model and
 * prop model fresh on every start, and passes the prop's show-transfer value, or null without a
 * prop model, through CommonKt.stringOrDefault to popShowGuide. The end and repeat callbacks are
 * empty.
 */
package app.camera.prop.special;

import android.view.animation.Animation;

import app.util2.CommonKt;

import com.pelrotia.tietie.camera.prop.special.SpecialPropCommonFragment;
import com.pelrotia.tietie.camera.prop.special.SpecialPropModel;

public final class SpecialPropAnimListener implements Animation.AnimationListener {

    public final SpecialPropCommonFragment specialFragment;

    public SpecialPropAnimListener(SpecialPropCommonFragment specialFragment) {
        this.specialFragment = specialFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SpecialPropViewModel2 cameraModel = this.specialFragment.getCameraModel();
        // A missing camera model ends the callback before the prop model is looked up.
        if (cameraModel == null) {
            return;
        }
        SpecialPropCommonFragment specialPropCommonFragment = this.specialFragment;
        SpecialPropModel specialPropModel = specialPropCommonFragment.getPropModel();
        cameraModel.popShowGuide(CommonKt.stringOrDefault(specialPropModel == null ? null : specialPropModel.getShowTransfer(), null, 1));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
