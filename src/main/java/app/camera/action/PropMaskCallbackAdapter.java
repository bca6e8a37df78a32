/*
 * Adapts MaskUtil's mask-loaded callback to a two-argument Kotlin function. Each loaded result is
 * re-dispatched to the main thread through a new PropMaskTask.
 */
package app.camera.action;

import app.common2.AppUtilsKt;

import com.talvetra.moment.mask.MaskModel;
import com.pelrotia.tietie.camera.prop.PropModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PropMaskCallbackAdapter implements MaskUtil.MaskCallback {

    public final Function2<PropModel, MaskModel, Unit> callback;
    public PropMaskCallbackAdapter(Function2<? super PropModel, ? super MaskModel, Unit> callback) {
        this.callback = (Function2) callback ;
    }
    @Override
    public void onMaskLoaded(PropModel propModel, MaskModel maskModel) {
        // Only propModel is checked; maskModel may reach the callback as null.
        Intrinsics.checkNotNullParameter(propModel, "propModel");
        AppUtilsKt.runOnMainThread(new PropMaskTask(callback, propModel, maskModel));
    }
}
