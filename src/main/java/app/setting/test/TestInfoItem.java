/*
 * List row model that shows one line of text and runs an optional no-argument callback when that
 * text is tapped. Its layout id serves as the view type, and its factory builds a holder around
 * the single text view, throwing if that view is missing. Only the two-argument constructor stores
 * the callback it receives.
 */
package app.setting.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.TestInfoBinding;

import com.pelrotia.tietie.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TestInfoItem extends BaseModel<TestInfoItem.TestInfoHolder> {
    public final String infoText;
    public final Function0<Unit> onClick;

    // Constructor for the case without a click callback; the callback stays null
    public TestInfoItem(String infoTxt, Function0 onClick, int mask) {
        super();
        // Null text is rejected before any field is set.
        Intrinsics.checkNotNullParameter(infoTxt, "infoTxt");
        int defaultMask = mask & 2;
        this.infoText = infoTxt;
        this.onClick = null;
    }

    /**
     * Stores onClick exactly as given, and it may be null.
     */
    public TestInfoItem(String infoTxt, Function0<Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(infoTxt, "infoTxt");

        this.infoText = infoTxt;
        this.onClick = onClick;
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type value.
        return R.layout.item_test_appinfo;
    }

    @Override
    public ViewHolderFactory<TestInfoHolder> getFactory() {
        return new ViewHolderFactory() {
            @Override
            public ModelViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new TestInfoItem.TestInfoHolder(view);
            }
        };
    }

    @Override
    public void bind(TestInfoHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Intrinsics.checkParameterIsNotNull(holder, "holder");

        // The text is set again on every bind, so a recycled holder always shows this item's text.
        holder.binding.infoText.setText(this.infoText);

        // The listener sits on the text view, not the whole row, and each bind replaces the
        // previous one.
        holder.binding.infoText.setOnClickListener(view -> onInfoClick(this, view));

    }

    public final class TestInfoHolder extends ModelViewHolder {
        public final TestInfoBinding binding;

        public TestInfoHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The row has one required view. Its absence throws with that id's resource name, and
            // the root is then cast to LinearLayout.
            TextView infoText = (TextView) itemView.findViewById(R.id.ivSettingDesc);
            if (infoText == null) {
                String resourceName = itemView.getResources().getResourceName(R.id.ivSettingDesc);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            TestInfoBinding binding = new TestInfoBinding((LinearLayout) itemView, infoText);
            this.binding = binding;
        }

    }

    /**
     * Static so the listener lambda can pass in the item. The tapped view is not used, and a null
     * callback makes a tap do nothing.
     */
    public static final void onInfoClick(TestInfoItem item, View view) {
        Intrinsics.checkNotNullParameter(item, "this$0");

        Function0<Unit> onClick = item.onClick;
        if (onClick != null) {
            onClick.invoke();
        }

    }
}
