/*
 * Renders a received image-text chat message: its text, a thumbnail with rounded corners, and a
 * content container that opens the message's goto action when tapped. ImageTextReceiveFactory
 * creates the holder, which binds the row through ChatItemBinding and exposes the avatar, time and
 * user-extra views for the base holder. bind runs the base binding first and then fills these
 * views from the message's imageTextAction, handling a null action.
 */
package app.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.StringUtils2;
import app.im.message.ImageTextAction;
import app.im.message.ImageTextActionV2Message;
import app.list.ViewHolderFactory;
import app.ui.binding.ChatItemBinding;
import app.ui.binding.UserExtraBinding;
import app.common2.AppUtilsKt;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * List item for one incoming image-text message; it supplies the layout type, the holder factory
 * and the binding logic.
 */
public final class ImageTextReceiveItem extends BaseMessageItem<ImageTextReceiveItem.ImageTextReceiveHolder> {
    /**
     * Kept with its concrete type so bind and the click handler can read imageTextAction; the base
     * class receives the same object through super.
     */
    public final ImageTextActionV2Message imageTextMessage;

    public ImageTextReceiveItem(ImageTextActionV2Message imageTextActionMessage) {
        super(imageTextActionMessage);
        Intrinsics.checkNotNullParameter(imageTextActionMessage, "imageTextActionMessage");
        this.imageTextMessage = imageTextActionMessage;
    }

    /**
     * Holds the row binding and exposes the avatar, time label and user-extra views through the
     * overridden Holder getters.
     */
    public static final class ImageTextReceiveHolder extends Holder {

        public final ChatItemBinding binding;

        public ImageTextReceiveHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The whole row is bound in one call here, rather than by a hand-written lookup chain.
            ChatItemBinding itemBinding = ChatItemBinding.bind(itemView);
            Intrinsics.checkNotNullExpressionValue(itemBinding, "bind(itemView)");
            this.binding = itemBinding;
        }

        /**
         * Returns the user-extra sub-binding held inside ChatItemBinding.
         */
        @Override
        public UserExtraBinding getBinding() {
            UserExtraBinding userExtraBinding = this.binding.userExtra;
            Intrinsics.checkNotNullExpressionValue(userExtraBinding, "binding.userExtra");
            return userExtraBinding;
        }

        @Override
        public ImageView getImageView() {
            CircleImageView circleImageView = this.binding.avatar;
            Intrinsics.checkNotNullExpressionValue(circleImageView, "binding.avatar");
            return circleImageView;
        }

        @Override
        public TextView getTimeView() {
            TextView textView = this.binding.messageTime;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.messageTime");
            return textView;
        }
    }

    /**
     * Returns a new factory on each call; that factory builds ImageTextReceiveHolder instances.
     */
    @Override
    public ViewHolderFactory<ImageTextReceiveHolder> getFactory() {
        return new ImageTextReceiveFactory();
    }

    /**
     * The layout resource id doubles as the view type, so every ImageTextReceiveItem reports the
     * same type.
     */
    @Override
    public int getViewType() {
        return R.layout.item_image_text_receive;
    }

    /**
     * Runs the base binding, then sets the text, thumbnail, rounded outline and click handler;
     * every one of these is written on each call.
     */
    @Override
    public void bind(ImageTextReceiveHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.bind(holder);
        ImageTextAction textAction = this.imageTextMessage.imageTextAction;
        // Passes null when there is no action, which TextView shows as empty text; the text is not
        // routed through stringOrDefault.
        holder.binding.messageContent.setText(textAction != null ? textAction.text : null);
        ImageView imageView = holder.binding.messageImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "holder.binding.messageImage");
        ImageTextAction imageTextAction = this.imageTextMessage.imageTextAction;
        String thumbUrl;
        // A null action and a null thumbUrl both fall back to the empty string before the image
        // load.
        if (imageTextAction == null || (thumbUrl = imageTextAction.thumbUrl) == null) {
            thumbUrl = "";
        }
        AppUtilsKt.loadImageInto(imageView, thumbUrl);
        ImageView imageView2 = holder.binding.messageImage;
        Intrinsics.checkNotNullExpressionValue(imageView2, "holder.binding.messageImage");
        // Clips the image to rounded corners with a 10 dp radius converted to pixels.
        com.base.ui.view.ViewOutlineKt.setRoundedOutline(imageView2, com.pelrotia.tietie.util.CommonKt.dpToPx(10));
        ConstraintLayout contentContainer = holder.binding.contentContainer;
        Intrinsics.checkNotNullExpressionValue(contentContainer, "holder.binding.contentContainer");
        // Opens the message's goto action, if it has one
        final class ContentClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o1) {
                View view = (View) o1;
                Intrinsics.checkNotNullParameter(view, "it");
                // Reads the field again at click time, so the tap uses the action the message
                // holds then.
                ImageTextAction action = ImageTextReceiveItem.this.imageTextMessage.imageTextAction;
                String gotoAction;
                // A missing action or gotoAction becomes the empty string, which the check below
                // treats as nothing to open.
                if (action == null || (gotoAction = action.gotoAction) == null) {
                    gotoAction = "";
                }
                if (gotoAction.length() > 0) {
                    // For a non-empty action, a GotoExecutor is built with the clicked view's
                    // context and run at once.
                    new app.route.GotoRequest.GotoExecutor(gotoAction, view.getContext()).execute();
                }
                return Unit.INSTANCE;
            }

            public ContentClickAction() {
                super(1);
            }
        }
        // Installed even when imageTextAction is null; the handler then finds an empty goto action
        // and does nothing.
        CommonKt.setThrottledClickListenerDefault$default(contentContainer, 0L, new ContentClickAction(), 1);
    }
}
