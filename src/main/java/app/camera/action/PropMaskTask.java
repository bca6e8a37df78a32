/*
 * Holds a prop, its mask and a two-argument callback, and as a no-argument Kotlin function calls
 * the callback with exactly those stored values. PropMaskCallbackAdapter builds one for each
 * loaded mask and runs it on the main thread.
 */
package app.camera.action;

import com.talvetra.moment.mask.MaskModel;
import com.pelrotia.tietie.camera.prop.PropModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PropMaskTask extends Lambda implements Function0 {
    public final Function2<PropModel, MaskModel, Unit> callback;
    public final PropModel propModel;
    public final MaskModel maskModel;
    public PropMaskTask(Function2<? super PropModel, ? super MaskModel, Unit> callback, PropModel propModel, MaskModel maskModel) {
        // Arity 0 matches the Function0 contract this task implements.
        super(0);
        this.callback = (Function2) callback;
        this.propModel = propModel;
        this.maskModel = maskModel;
    }
    @Override
    public Object invoke() {
        callback.invoke(propModel, maskModel);
        return Unit.INSTANCE;
    }
}
