/*
 * When an animation starts, asks the receive fragment's presenter to show a guide from its prop
 * model, then vibrates the device once. The two steps are independent: a missing presenter skips
 * only the guide, and a missing context or a service that is not a Vibrator skips only the
 * vibration.
 */
package app.camera.prop.special;

import android.content.Context;
import android.os.Vibrator;
import android.view.animation.Animation;

import app.util2.CommonKt;

import com.pelrotia.tietie.camera.prop.special.SpecialPropModel;
import com.pelrotia.tietie.camera.prop.special.SpecialReceivePropFragment;

public final class SpecialReceiveAnimListener implements Animation.AnimationListener {

    public final SpecialReceivePropFragment receiveFragment;

    public SpecialReceiveAnimListener(SpecialReceivePropFragment receiveFragment) {
        this.receiveFragment = receiveFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SpecialPropViewModel2 presenter = this.receiveFragment.getPresenter();
        if (presenter != null) {
            SpecialPropModel specialPropModel = this.receiveFragment.getPropModel();
            presenter.popShowGuide(CommonKt.stringOrDefault(specialPropModel == null ? null : specialPropModel.getShowTransfer(), null, 1));
        }
        Context context = this.receiveFragment.getContext();
        Object systemService = context == null ? null : context.getSystemService("vibrator");
        Vibrator vibrator = systemService instanceof Vibrator ? (Vibrator) systemService : null;
        // Pattern values are milliseconds starting with the wait: 100 off, 200 on, three times
        // over, so three 200 ms buzzes split by 100 ms pauses, 900 ms in all; the -1 repeat index
        // plays it once.
        long[] pattern = {100, 200, 100, 200, 100, 200};
        if (vibrator != null) {
            vibrator.vibrate(pattern, -1);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
