/*
 * Shows a sent image-and-text action message. bind sets the action's text, loads its thumbnail
 * with rounded corners and makes the container open the action's goto target when tapped. It then
 * passes the message to the send-status and failure views. ImageTextSendHolder wraps
 * ItemImageTextSendBinding and gives the base holder its avatar and time views. A null action
 * yields null text, an empty image URL and a tap that does nothing.
 */
package app.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.StringUtils;
import app.im.message.ImageTextAction;
import app.im.message.ImageTextActionMessage;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.ItemImageTextSendBinding;
import app.common2.AppUtilsKt;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class ImageTextSendItem2 extends BaseMessageItem<ImageTextSendItem2.ImageTextSendHolder> {

    @NotNull
    public final ImageTextActionMessage imageTextMessage;

    public ImageTextSendItem2(@NotNull ImageTextActionMessage imageTextActionMessage) {
        super(imageTextActionMessage);
        this.imageTextMessage = imageTextActionMessage;
    }


    @NotNull
    @Override
    public ViewHolderFactory<ImageTextSendHolder> getFactory() {
        return new ImageTextSendHolderFactory();
    }

    @Override
    public void bind(@NotNull ImageTextSendHolder holder) {
        super.bind(holder);
        ImageTextAction imageTextAction = imageTextMessage.imageTextAction;
        // A null action sets null text, which the TextView displays as empty.
        holder.binding.tvMessageContent.setText(imageTextAction == null ? null : imageTextAction.text);
        ImageView ivMessageImage = holder.binding.ivMessageImage;
        ImageTextAction imageTextAction2 = imageTextMessage.imageTextAction;
        String thumbUrl = imageTextAction2 == null ? null : imageTextAction2.thumbUrl;

        // A null thumbnail URL is replaced by an empty string before loading.
        AppUtilsKt.loadImageInto(ivMessageImage, thumbUrl == null ? "" : thumbUrl);
        ImageView ivMessageImage2 = holder.binding.ivMessageImage;
        // The outline radius is 10 dp, converted to pixels by dpToPx.
        com.base.ui.view.ViewOutlineKt.setRoundedOutline(ivMessageImage2, com.pelrotia.tietie.util.CommonKt.dpToPx(10));
        ConstraintLayout constraintLayout = holder.binding.contentContainer;
        // The action is looked up again when the tap happens; the goto executor runs only for a
        // non-empty goto string.
        CommonKt.setThrottledClickListenerDefault(constraintLayout, 0L, view -> {
            ImageTextAction action = imageTextMessage.imageTextAction;
            String gotoAction = action == null ? null : action.gotoAction;
            if (gotoAction == null) {
                gotoAction = "";
            }
            if (gotoAction.length() > 0) {
                new app.route.GotoRequest.GotoExecutor(gotoAction, view.getContext()).execute();
            }
            return Unit.INSTANCE;
        }, 1);
        // Status views are refreshed on every bind, so a reused holder shows this message's state.
        holder.binding.viewStatus.setStatus(this.message);
        holder.binding.viewFailStatus.setStatus(this.message);

    }



    /**
     * Creates the holder for the inflated image-text send layout.
     */
    public static final class ImageTextSendHolderFactory implements ViewHolderFactory<ImageTextSendHolder> {
        @Override
        public ImageTextSendHolder createView(@NotNull View view) {
            return new ImageTextSendHolder(view);
        }
    }

    @Override
    public int getViewType() {
        return R.layout.item_image_text_send;
    }

    public static final class ImageTextSendHolder extends BaseMessageItem.Holder {

        @NotNull
        public final ItemImageTextSendBinding binding;

        /**
         * Keeps one binding for the holder's lifetime; every accessor below reads from it.
         */
        public ImageTextSendHolder(@NotNull View itemView) {
            super(itemView);
            // ItemImageTextSendBinding resolves all of this holder's views from the item view.
            this.binding = ItemImageTextSendBinding.bind(itemView);
        }

        @NotNull
        @Override
        public ImageView getImageView() {
            // The base holder treats the avatar as this row's image view.
            return binding.ivAvatar;
        }

        @NotNull
        @Override
        public TextView getTimeView() {
            return binding.tvMessageTime;
        }

    }

}
