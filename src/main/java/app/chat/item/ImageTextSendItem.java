/*
 * Renders a sent image-text chat message: its text, a rounded thumbnail, and a content container
 * that opens the message's goto action when tapped. ImageTextSendFactory builds the holder, which
 * wraps the row in ItemImageTextSendBinding and exposes the avatar and time views. bind runs the
 * base binding, fills the views from imageTextAction with fallbacks for null values, and last
 * passes the message to the status view and the failure view.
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
import app.ui.binding.ItemImageTextSendBinding;
import app.common2.AppUtilsKt;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * List item for one outgoing image-text message; it supplies the layout type, the holder factory
 * and the binding logic.
 */
public final class ImageTextSendItem extends BaseMessageItem<ImageTextSendItem.ImageTextSendHolder> {
    /**
     * Kept with its concrete type so bind and the click handler can read imageTextAction; the base
     * class gets the same object.
     */
    public final ImageTextActionV2Message imageTextMessage;

    public ImageTextSendItem(ImageTextActionV2Message imageTextActionMessage) {
        super(imageTextActionMessage);
        Intrinsics.checkNotNullParameter(imageTextActionMessage, "imageTextActionMessage");
        this.imageTextMessage = imageTextActionMessage;
    }

    /**
     * Holds the row binding and exposes the avatar and time label through the overridden Holder
     * getters.
     */
    public static final class ImageTextSendHolder extends Holder {

        public final ItemImageTextSendBinding binding;

        public ImageTextSendHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The whole row is bound in one call, which gives access to the content, image and
            // status views used by bind.
            ItemImageTextSendBinding itemBinding = ItemImageTextSendBinding.bind(itemView);
            Intrinsics.checkNotNullExpressionValue(itemBinding, "bind(itemView)");
            this.binding = itemBinding;
        }

        @Override
        public ImageView getImageView() {
            CircleImageView circleImageView = this.binding.ivAvatar;
            Intrinsics.checkNotNullExpressionValue(circleImageView, "binding.ivAvatar");
            return circleImageView;
        }

        @Override
        public TextView getTimeView() {
            TextView textView = this.binding.tvMessageTime;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvMessageTime");
            return textView;
        }
    }

    /**
     * Returns a new factory on each call; that factory builds ImageTextSendHolder instances.
     */
    @Override
    public ViewHolderFactory<ImageTextSendHolder> getFactory() {
        return new ImageTextSendFactory();
    }

    /**
     * The layout resource id doubles as the view type, so every ImageTextSendItem reports the same
     * type.
     */
    @Override
    public int getViewType() {
        return R.layout.item_image_text_send;
    }

    /**
     * Runs the base binding, then sets the text, image, click handler and status views, each of
     * them on every call, so a reused holder keeps no stale values.
     */
    @Override
    public void bind(ImageTextSendHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.bind(holder);
        ImageTextAction textAction = this.imageTextMessage.imageTextAction;
        // Passes null when there is no action, which TextView shows as empty text.
        holder.binding.tvMessageContent.setText(textAction != null ? textAction.text : null);
        ImageView imageView = holder.binding.ivMessageImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "holder.binding.ivMessageImage");
        ImageTextAction imageTextAction = this.imageTextMessage.imageTextAction;
        String thumbUrl;
        // A null action and a null thumbUrl both fall back to the empty string before the image
        // load.
        if (imageTextAction == null || (thumbUrl = imageTextAction.thumbUrl) == null) {
            thumbUrl = "";
        }
        AppUtilsKt.loadImageInto(imageView, thumbUrl);
        ImageView imageView2 = holder.binding.ivMessageImage;
        Intrinsics.checkNotNullExpressionValue(imageView2, "holder.binding.ivMessageImage");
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
                ImageTextAction action = ImageTextSendItem.this.imageTextMessage.imageTextAction;
                String gotoAction;
                // A missing action or gotoAction becomes the empty string, which the check below
                // skips.
                if (action == null || (gotoAction = action.gotoAction) == null) {
                    gotoAction = "";
                }
                if (gotoAction.length() > 0) {
                    new app.route.GotoRequest.GotoExecutor(gotoAction, view.getContext()).execute();
                }
                return Unit.INSTANCE;
            }

            public ContentClickAction() {
                super(1);
            }
        }
        // Installed even when imageTextAction is null; in that case a tap does nothing.
        CommonKt.setThrottledClickListenerDefault$default(contentContainer, 0L, new ContentClickAction(), 1);
        // Updates the status view from this.message, the message the base class received in the
        // constructor.
        holder.binding.viewStatus.setStatus(this.message);
        // The failure view receives the same message; both views are refreshed on every bind.
        holder.binding.viewFailStatus.setStatus(this.message);
    }
}
