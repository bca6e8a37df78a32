/*
 * Renders the notice shown after a group is created: an icon, a description and a button that
 * navigates to a target carried in the message. bind reads createGroupData from the message, loads
 * the icon with Glide, sets both texts and attaches a throttled CreateGroupClickListener to
 * titleText. The data may be null, and each field read guards against that.
 * CreateGroupHolderFactory creates the holder, which looks up the four views it needs.
 */
package app.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.im.message.CreateGroupSuccessMessage;
import app.list.ViewHolderFactory;
import app.ui.binding.ImageTextBinding;
import app.util2.CommonKt;

import com.bumptech.glide.Glide;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.imsdk.message.CreateGroupSucCessData;

import kotlin.jvm.internal.Intrinsics;

public final class CreateGroupSuccessItem extends BaseMessageItem<CreateGroupSuccessItem.CreateGroupSuccessHolder> {
    /**
     * The notice message. Its createGroupData supplies the icon, description, button label and
     * button target, and it may be null.
     */
    public final CreateGroupSuccessMessage noticeMessage;

    public CreateGroupSuccessItem(CreateGroupSuccessMessage createGroupSuccessMessage) {
        super(createGroupSuccessMessage);
        Intrinsics.checkNotNullParameter(createGroupSuccessMessage, "noticeMessage");
        this.noticeMessage = createGroupSuccessMessage;
    }

    @Override
    public ViewHolderFactory<CreateGroupSuccessHolder> getFactory() {
        return new CreateGroupHolderFactory();
    }

    @Override
    public void bind(CreateGroupSuccessHolder createGroupSuccessHolder) {
        Intrinsics.checkNotNullParameter(createGroupSuccessHolder, "holder");
        super.bind(createGroupSuccessHolder);
        // Read once and shared by the loads below and by the click listener. The listener keeps
        // this reference rather than reading the message again.
        CreateGroupSucCessData createGroupSucCessData = this.noticeMessage.createGroupData;
        // Glide.with(view) ties the request to that view's host. into() on the same view replaces
        // any earlier load when the holder is rebound.
        Glide.with(createGroupSuccessHolder.binding.imageView).load(CommonKt.stringOrDefault(createGroupSucCessData != null ? createGroupSucCessData.getIcon() : null, null, 1)).into(createGroupSuccessHolder.binding.imageView);
        createGroupSuccessHolder.binding.subtitleText.setText(CommonKt.stringOrDefault(createGroupSucCessData != null ? createGroupSucCessData.getText() : null, null, 1));
        createGroupSuccessHolder.binding.titleText.setText(CommonKt.stringOrDefault(createGroupSucCessData != null ? createGroupSucCessData.getButText() : null, null, 1));
        TextView textView = createGroupSuccessHolder.binding.titleText;
        Intrinsics.checkNotNullExpressionValue(textView, "holder.binding.titleText");
        // A new listener is set on every bind, so a click follows the data of the message now
        // shown rather than one bound earlier to this holder.
        CommonKt.setThrottledClickListenerDefault(textView, 0L, new CreateGroupClickListener(createGroupSucCessData, createGroupSuccessHolder), 1);
    }

    /**
     * The layout resource ID doubles as the view type.
     */
    @Override
    public int getViewType() {
        return R.layout.item_create_group_success;
    }

    /**
     * A holder built on an ImageTextBinding with no avatar view.
     */
    public static final class CreateGroupSuccessHolder extends BaseMessageItem.Holder {
        public final ImageTextBinding binding;

        // Binds the layout's views; throws if a required view is missing.
        public CreateGroupSuccessHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // id tracks the ID being looked up, so a null lookup falls through to the throw with
            // that ID. The order is ivIcon, tvButText, tvDes, then tv_message_time.
            int id = R.id.ivIcon;
            ImageView icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            if (icon != null) {
                id = R.id.tvButText;
                TextView buttonText = (TextView) itemView.findViewById(R.id.tvButText);
                if (buttonText != null) {
                    id = R.id.tvDes;
                    TextView description = (TextView) itemView.findViewById(R.id.tvDes);
                    if (description != null) {
                        id = R.id.tv_message_time;
                        TextView messageTime = (TextView) itemView.findViewById(R.id.tv_message_time);
                        if (messageTime != null) {
                            // The root view must be a ConstraintLayout; otherwise this cast throws
                            // ClassCastException.
                            ImageTextBinding imageTextBinding = new ImageTextBinding((ConstraintLayout) itemView, icon, buttonText, description, messageTime);
                            Intrinsics.checkNotNullExpressionValue(imageTextBinding, "bind(itemView)");
                            this.binding = imageTextBinding;
                            return;
                        }
                    }
                }
            }
            // Example: if ivIcon is found but tvButText is missing, the exception names tvButText.
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * No avatar view is looked up for this holder, so this returns null and callers of
         * getImageView must handle that.
         */
        @Override
        public ImageView getImageView() {
            return null;
        }

        @Override
        public TextView getTimeView() {
            TextView textView = this.binding.countText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.countText");
            return textView;
        }
    }
}
