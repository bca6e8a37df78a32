/*
 * Shows a received image-and-text action message: the action's text, its thumbnail with rounded
 * corners, and a tappable container that opens the action's goto target. The holder comes from
 * ChatItemBinding.bind and exposes the avatar, time and user-extra views to the base holder. A
 * null action gives null text and an empty image URL, and a tap then does nothing.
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
import app.ui.binding.ChatItemBinding;
import app.ui.binding.UserExtraBinding;
import app.common2.AppUtilsKt;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class ImageTextReceiveItem2 extends BaseMessageItem<ImageTextReceiveItem2.ImageTextReceiveHolder> {

    @NotNull
    public final ImageTextActionMessage imageTextMessage;

    public ImageTextReceiveItem2(@NotNull ImageTextActionMessage imageTextActionMessage) {
        super(imageTextActionMessage);
        this.imageTextMessage = imageTextActionMessage;
    }


    @NotNull
    @Override
    public ViewHolderFactory<ImageTextReceiveHolder> getFactory() {
        return new ImageTextReceiveHolderFactory();
    }

    @Override
    public void bind(@NotNull ImageTextReceiveHolder holder) {
        super.bind(holder);
        ImageTextAction imageTextAction = imageTextMessage.imageTextAction;
        // With no action the text is set to null, which a TextView shows as empty.
        holder.binding.messageContent.setText(imageTextAction == null ? null : imageTextAction.text);
        ImageView ivMessageImage = holder.binding.messageImage;
        ImageTextAction imageTextAction2 = imageTextMessage.imageTextAction;
        String thumbUrl = imageTextAction2 == null ? null : imageTextAction2.thumbUrl;

        // A missing thumbnail URL is passed as an empty string, so loadImageInto never gets null.
        AppUtilsKt.loadImageInto(ivMessageImage, thumbUrl == null ? "" : thumbUrl);
        ImageView ivMessageImage2 = holder.binding.messageImage;
        // The picture is clipped to a rounded outline with a radius of 10 dp converted to pixels.
        com.base.ui.view.ViewOutlineKt.setRoundedOutline(ivMessageImage2, com.pelrotia.tietie.util.CommonKt.dpToPx(10));
        ConstraintLayout constraintLayout = holder.binding.contentContainer;
        // The listener reads imageTextAction again at tap time rather than keeping the value seen
        // during bind. A null or empty goto value is ignored, and the lambda returns Unit to
        // satisfy the Kotlin function type.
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

    }



    /**
     * Creates the holder for the inflated image-text receive layout.
     */
    public static final class ImageTextReceiveHolderFactory implements ViewHolderFactory<ImageTextReceiveHolder> {
        @Override
        public ImageTextReceiveHolder createView(@NotNull View view) {
            return new ImageTextReceiveHolder(view);
        }
    }

    @Override
    public int getViewType() {
        return R.layout.item_image_text_receive;
    }

    public static final class ImageTextReceiveHolder extends BaseMessageItem.Holder {

        @NotNull
        public final ChatItemBinding binding;

        /**
         * ChatItemBinding.bind looks up every view the holder exposes.
         */
        public ImageTextReceiveHolder(@NotNull View itemView) {
            super(itemView);
            this.binding = ChatItemBinding.bind(itemView);
        }

        @NotNull
        @Override
        public ImageView getImageView() {
            return binding.avatar;
        }

        @NotNull
        @Override
        public TextView getTimeView() {
            return binding.messageTime;
        }

        /**
         * Gives the base holder the user-extra part of the binding.
         */
        @NotNull
        @Override
        public UserExtraBinding getBinding() {
            return binding.userExtra;
        }

    }

}
