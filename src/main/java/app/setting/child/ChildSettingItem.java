/*
 * List row model for one child setting, shown as a title, a description and a switch. Its layout
 * id serves as the view type, and its factory builds a holder that binds the row's four views.
 * bind fills the texts, sets the switch from the model's value and attaches a listener. Each
 * toggle goes through the static onCheckedChanged to the optional onChange callback, together with
 * the model and the new checked state.
 */
package app.setting.child;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.ChildSettingItemBinding;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.setting.ChildSettingResp;
import com.pelrotia.tietie.view.MomoSwitchButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ChildSettingItem extends BaseModel<ChildSettingItem.ChildSettingHolder> {
    public final ChildSettingResp model;
    /**
     * Not null-checked in the constructor, so it may be null; onCheckedChanged then ignores
     * toggles.
     */
    public final Function2<ChildSettingResp, Boolean, Unit> onChange;

    public ChildSettingItem(ChildSettingResp model, Function2<? super ChildSettingResp, ? super Boolean, Unit> onChange) {
        super();
        Intrinsics.checkNotNullParameter(model, "model");

        this.model = model;
        // The cast only narrows the wildcard type to the field's type. The callback is only ever
        // invoked with a ChildSettingResp and a Boolean.
        this.onChange = (Function2) onChange;
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type value.
        return R.layout.item_child_setting;
    }

    @Override
    public ViewHolderFactory<ChildSettingHolder> getFactory() {
        return new ViewHolderFactory() {
            @Override
            public ModelViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Each call wraps the given view in a new holder. A layout missing any expected
                // view fails here with the holder's NullPointerException.
                return new ChildSettingHolder(view);
            }
        };
    }

    @Override
    public void bind(ChildSettingHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkParameterIsNotNull(holder, "holder");


        // Title and description go through stringOrDefault with its default argument, so a null
        // from the model does not reach setText directly.
        holder.binding.descText.setText(CommonKt.stringOrDefault(this.model.getDesc(), null, 1));
        holder.binding.titleText.setText(CommonKt.stringOrDefault(this.model.getTitle(), null, 1));
        MomoSwitchButton btnSwitch = holder.binding.switchButton;

        // Only a non-null value equal to 1 checks the switch. Null, 0 or 2 all leave it unchecked.
        Integer value = model.getValue();

        // A value of 1 means the setting is on
        btnSwitch.setCheckedWithAnimation(value != null && value.intValue() == 1, false);

        // Set after the checked state and replaced on every bind, so a recycled holder reports
        // toggles for the model of its latest bind.
        holder.binding.switchButton.setOnCheckedChangeListener((button, isChecked) -> onCheckedChanged(this, button, isChecked));

    }

    /**
     * Looks up the switch, divider line, description and title views of a row and keeps them
     * together in one binding.
     */
    public final class ChildSettingHolder extends ModelViewHolder {
        public final ChildSettingItemBinding binding;

        public ChildSettingHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Binds the row views by hand; a missing view is reported by its resource name
            int viewId = R.id.btnSwitch;
            MomoSwitchButton switchButton = (MomoSwitchButton) itemView.findViewById(R.id.btnSwitch);
            if (switchButton != null) {
                viewId = R.id.line;
                View line = itemView.findViewById(R.id.line);
                if (line != null) {
                    viewId = R.id.tvItemDesc;
                    TextView descText = (TextView) itemView.findViewById(R.id.tvItemDesc);
                    if (descText != null) {
                        viewId = R.id.tvItemTitle;
                        TextView titleText = (TextView) itemView.findViewById(R.id.tvItemTitle);
                        if (titleText != null) {
                            // The root is cast to ConstraintLayout, so an item view of another
                            // type throws ClassCastException here.
                            ChildSettingItemBinding binding = new ChildSettingItemBinding((ConstraintLayout) itemView, switchButton, line, descText, titleText);
                            this.binding = binding;
                            return;
                        }
                    }
                }
            }
            String resourceName = itemView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Static so the listener lambda can pass in the item. A null onChange makes a toggle a no-op,
     * and the button argument is not used.
     */
    public static final void onCheckedChanged(ChildSettingItem item, CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        Function2<ChildSettingResp, Boolean, Unit> onChange = item.onChange;
        if (onChange != null) {
            onChange.invoke(item.model, isChecked);
        }

    }
}
