/*
 * Callback given to child setting rows. It turns a switch toggle into a settings update on the
 * activity's view model, keyed by the row's setting key.
 */
package app.setting.child;

import com.pelrotia.tietie.setting.ChildSettingResp;
import com.pelrotia.tietie.setting.interaction.ChildSettingActivity;

import app.setting.common.CommonSettingViewModel;
import app.util2.CommonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChildSettingSwitchHandler extends Lambda<Unit> implements Function2<ChildSettingResp, Boolean, Unit> {
    public final ChildSettingActivity activity;

    public ChildSettingSwitchHandler(ChildSettingActivity context) {
        // super(2) records an arity of two for the Kotlin function type.
        super(2);
        this.activity = context;
    }

    @Override
    public Unit invoke(ChildSettingResp model, Boolean checked) {
        invoke(model, checked.booleanValue());
        return Unit.INSTANCE;
    }

    public void invoke(ChildSettingResp model, boolean statue) {
        Intrinsics.checkNotNullParameter(model, "model");

        // A null key goes through stringOrDefault's default instead of reaching the update.
        String key = CommonKt.stringOrDefault(model.getKey(), null, 1);

        CommonSettingViewModel vm = this.activity.vm;
        // vm is a late-initialised property. A toggle before the activity assigns it throws the
        // uninitialised-property exception, and the following throw is never reached.
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        // The switch state is sent as 1 (on) or 0 (off)
        vm.updateSetting(key, statue ? 1 : 0);

    }
}
