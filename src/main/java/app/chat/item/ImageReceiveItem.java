/*
 * Shows a received image message in a chat row, sized from the message's width and height extras.
 * bind gets the target size from MessageDimens.computeImageSize and writes it into the image
 * view's LinearLayout params. It adds a top margin when the user-extra block is visible, then
 * loads the thumbnail with Glide at that exact size. ImageReceiveHolder resolves the content,
 * avatar, picture, time and user-extra views, and the factory and getViewType tie that holder to
 * the receive layout.
 */
package app.chat.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.im.message.ImageMessage;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.ChatMessageBinding;
import app.ui.binding.UserExtraBinding;
import app.common2.AppUtilsKt;

import com.bumptech.glide.Glide;
import com.galravan.mdlog.MDLog;
import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.CircleImageView;
import com.pelrotia.tietie.view.RoundCornerImageView;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ImageReceiveItem extends BaseMessageItem<ImageReceiveItem.ImageReceiveHolder> {

    @NotNull
    public final ImageMessage imageMessage;

    public ImageReceiveItem(@NotNull ImageMessage imageMessage) {
        super(imageMessage);
        this.imageMessage = imageMessage;
    }


    @NotNull
    @Override
    public ViewHolderFactory<ImageReceiveHolder> getFactory() {
        return new ImageReceiveHolderFactory();
    }

    @Override
    public void bind(@NotNull final ImageReceiveHolder holder) {
        super.bind(holder);
        // computeImageSize makes the longer side largeSize and scales the shorter side, with
        // smallSize as the floor. For example, with largeSize at 450 px, extras of 1000 by 500
        // give 450 by 225. Missing, unparsable or non-positive extras give a mediumSize square.
        Pair<Integer, Integer> size = MessageDimens.computeImageSize(imageMessage.extras);
        int width = size.getFirst().intValue();
        int height = size.getSecond().intValue();
        ViewGroup.LayoutParams layoutParams = holder.binding.image.getLayoutParams();
        LinearLayout.LayoutParams lp;
        boolean extraVisible;
        // The params may be absent or of another type; in that case a fresh
        // LinearLayout.LayoutParams replaces them, and any other attributes they held are lost.
        if (layoutParams instanceof LinearLayout.LayoutParams){
            lp = (LinearLayout.LayoutParams) layoutParams;
        }else{
            lp = null;
        }
        if (lp == null) {
            MDLog.d("testImageWH", "lp == null ");
            lp = new LinearLayout.LayoutParams(width, height);
        } else {
            // The existing params are changed in place, but setLayoutParams below is still needed
            // so the view lays out again at the new size.
            lp.width = width;
            lp.height = height;
        }

        UserExtraBinding userExtra = holder.binding.userExtra;
        View contentLayout;
        // The extra block counts as visible only when both its binding and its content layout
        // exist and the content layout's visibility is VISIBLE.
        if (userExtra!=null && (contentLayout = userExtra.contentLayout) != null
                && contentLayout.getVisibility() == View.VISIBLE) {
            extraVisible = true;
        } else {
            extraVisible = false;
        }
        // The margin keeps the picture apart from the extra block when that block is shown; it is
        // 0 otherwise, and a recycled row always gets a fresh value.
        lp.topMargin = UIUtils.getPixels(extraVisible ? 8f : 0f);
        holder.binding.image.setLayoutParams(lp);
        // override makes Glide decode the thumbnail at the same width and height given to the
        // view, so the bitmap matches the box.
        Glide.with(holder.itemView.getContext())
                .load(imageMessage.thumbUrl)
                .override(width, height)
                .into(holder.binding.image);
    }

    public static final class ImageReceiveHolder extends BaseMessageItem.Holder {

        @NotNull
        public final ChatMessageBinding binding;

        /**
         * id tracks the view being resolved so the error names the first missing one; view must be
         * a ConstraintLayout for the binding.
         */
        public ImageReceiveHolder(@NotNull View view) {
            super(view);
            // Binds the layout's views; throws when a required view is missing
            int id = R.id.clContent;
            LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.clContent);
            if (contentLayout != null) {
                id = R.id.iv_avatar;
                CircleImageView avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
                if (avatar != null) {
                    id = R.id.ivPic;
                    RoundCornerImageView image = (RoundCornerImageView) view.findViewById(R.id.ivPic);
                    if (image != null) {
                        id = R.id.tv_message_time;
                        TextView timeText = (TextView) view.findViewById(R.id.tv_message_time);
                        if (timeText != null) {
                            id = R.id.userExtra;
                            View userExtraView = view.findViewById(R.id.userExtra);
                            if (userExtraView != null) {
                                UserExtraBinding userExtra = UserExtraBinding.bind(userExtraView);
                                ChatMessageBinding bind = new ChatMessageBinding((ConstraintLayout) view, contentLayout,
                                        avatar, image, timeText, userExtra);
                                this.binding = bind;
                                return;
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Exposes the user-extra binding, which bind also checks to decide the top margin.
         */
        @Override
        public UserExtraBinding getBinding() {
            return binding.userExtra;
        }

        /**
         * The image view handed to the base holder is the avatar, not the message picture.
         */
        @Override
        public ImageView getImageView() {
            return binding.avatar;
        }

        @NotNull
        @Override
        public TextView getTimeView() {
            return binding.timeText;
        }

    }

    /**
     * Creates the holder for the inflated receive layout.
     */
    public static final class ImageReceiveHolderFactory implements ViewHolderFactory<ImageReceiveHolder> {
        @NotNull
        @Override
        public ImageReceiveHolder createView(@NotNull View view) {
            return new ImageReceiveHolder(view);
        }
    }

    @Override
    public int getViewType() {
        return R.layout.item_image_receive;
    }
}
