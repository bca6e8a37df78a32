/*
 * A zero-argument function run when a mask is cancelled, built with the mask, the fragment, an
 * optional prop config and a prop. With no mask it only refreshes the fragment's state. With a
 * mask it turns recording back on, sets the text5 label from the config's cancel title, and posts
 * the given prop as the selection again.
 */
package app.camera.action;

import android.widget.TextView;

import app.ui.binding.EditorBinding;
import app.util2.CommonKt;

import com.talvetra.moment.mask.MaskModel;
import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.camera.prop.PropDefaultConfig;
import com.pelrotia.tietie.camera.prop.PropModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MaskCancelAction extends Lambda implements Function0 {
    public final SingleCameraFragment fragment;
    public final MaskModel maskModel;
    public final PropModel propModel;
    public final PropDefaultConfig propConfig;

    @Override
    public Object invoke() {
        // A null mask takes this branch only: recording, the label and the selected prop are left
        // unchanged.
        if (this.maskModel == null) {
            this.fragment.refreshState();
        } else {
            this.fragment.setRecordEnabled(true);

            TextView textView = (TextView) ((EditorBinding)this.fragment.getViewBinding()).text5;

            PropDefaultConfig propDefaultConfig = this.propConfig;
            // With no config, null is passed as the value and the fixed Chinese label is given to
            // stringOr as the alternative.
            textView.setText(CommonKt.stringOr(propDefaultConfig == null ? null : propDefaultConfig.getCancelTitle(), "点击取消"));

            // postValue delivers the prop on the main thread later, so observers see it after this
            // call returns; a null propModel clears the selection.
            this.fragment.getPropViewModel().getSelectedPropLive().postValue(this.propModel);
        }
        return Unit.INSTANCE;
    }

    public MaskCancelAction(MaskModel maskModel, SingleCameraFragment fragment, PropDefaultConfig propDefaultConfig, PropModel propModel) {
        super(0);
        this.maskModel = maskModel;
        this.fragment = fragment;
        this.propConfig = propDefaultConfig;
        this.propModel = propModel;
    }
}
