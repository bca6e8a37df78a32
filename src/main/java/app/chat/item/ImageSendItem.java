/*
 * Shows a sent image message together with its send-status and failure views. bind first passes
 * the message to both status views. It then sizes the picture from MessageDimens.computeImageSize
 * and anchors it to the top of the avatar and to the avatar's left side with an end margin. Last,
 * it loads the thumbnail with Glide at that size. ImageSendHolder finds the avatar, picture, time,
 * fail and status views, and the factory and getViewType connect it to the send layout.
 */
package app.chat.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.im.message.ImageMessage;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.MessageStatusBinding2;
import app.common2.AppUtilsKt;

import com.bumptech.glide.Glide;
import com.galravan.mdlog.MDLog;
import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.view.CircleImageView;
import com.pelrotia.tietie.view.RoundCornerImageView;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ImageSendItem extends BaseMessageItem<ImageSendItem.ImageSendHolder> {

    @NotNull
    public final ImageMessage imageMessage;

    public ImageSendItem(@NotNull ImageMessage imageMessage) {
        super(imageMessage);
        this.imageMessage = imageMessage;
    }


    @NotNull
    @Override
    public ViewHolderFactory<ImageSendHolder> getFactory() {
        return new ImageSendHolderFactory();
    }

    @Override
    public void bind(@NotNull final ImageSendHolder holder) {
        super.bind(holder);
        // Both status views are reset on every bind because holders are reused for other messages;
        // message is the same object passed to super in the constructor.
        holder.binding.statusView.setStatus(this.message);
        holder.binding.failView.setStatus(this.message);
        Pair<Integer, Integer> size = MessageDimens.computeImageSize(imageMessage.extras);
        int width = size.getFirst().intValue();
        int height = size.getSecond().intValue();
        // getWidth and getHeight report the view's last measured size, which is 0 before the first
        // layout pass, so the log can differ from the target size.
        MDLog.d("testSend", "dstW : " + width + " , dstH:" + height + ", width:" + holder.binding.image.getWidth()
                + ", height:" + holder.binding.image.getHeight());
        ConstraintLayout.LayoutParams lp;
        ViewGroup.LayoutParams ll = holder.binding.image.getLayoutParams();
        if (ll instanceof ConstraintLayout.LayoutParams){
            lp = (ConstraintLayout.LayoutParams) ll;
        }else{
            lp = null;
        }
        // New ConstraintLayout params start with no constraints. The avatar constraints are
        // therefore set here too, or the picture would lose its position.
        if (lp == null) {
            MDLog.d("testImageWH", "lp == null ");
            lp = new ConstraintLayout.LayoutParams(width, height);
            lp.setMarginEnd(UIUtils.getPixels(8f));
            lp.topToTop = R.id.iv_avatar;
            lp.rightToLeft = R.id.iv_avatar;
        } else {
            lp.width = width;
            lp.height = height;
            lp.topToTop = R.id.iv_avatar;
            lp.rightToLeft = R.id.iv_avatar;
            lp.setMarginEnd(UIUtils.getPixels(8f));
        }
        // Reassigning the params asks the view to lay out again even when the same object was
        // changed in place.
        holder.binding.image.setLayoutParams(lp);
        // As with received images, Glide decodes at the target size so the bitmap matches the
        // view's box.
        Glide.with(holder.itemView.getContext())
                .load(imageMessage.thumbUrl)
                .override(width, height)
                .into(holder.binding.image);
    }

    public static final class ImageSendHolder extends BaseMessageItem.Holder {

        @NotNull
        public final MessageStatusBinding2 binding;

        /**
         * Resolution stops at the first missing view, and id then names it in the exception; the
         * root view must be a ConstraintLayout.
         */
        public ImageSendHolder(@NotNull View view) {
            super(view);
            // Binds the layout's views; throws when a required view is missing
            int id = R.id.iv_avatar;
            CircleImageView avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
            if (avatar != null) {
                id = R.id.ivPic;
                RoundCornerImageView image = (RoundCornerImageView) view.findViewById(R.id.ivPic);
                if (image != null) {
                    id = R.id.tv_message_time;
                    TextView text = (TextView) view.findViewById(R.id.tv_message_time);
                    if (text != null) {
                        id = R.id.view_fail_status;
                        MessageFailView failView = (MessageFailView) view.findViewById(R.id.view_fail_status);
                        if (failView != null) {
                            id = R.id.view_status;
                            MessageStatusView statusView = (MessageStatusView) view.findViewById(R.id.view_status);
                            if (statusView != null) {
                                MessageStatusBinding2 bind = new MessageStatusBinding2((ConstraintLayout) view, avatar,
                                        image, text, failView, statusView);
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
         * The base holder receives the avatar as its image view.
         */
        @Override
        public ImageView getImageView() {
            return binding.avatar;
        }

        @NotNull
        @Override
        public TextView getTimeView() {
            TextView tvMessageTime = binding.text;
            return tvMessageTime;
        }

    }

    /**
     * Creates the holder for the inflated send layout.
     */
    public static final class ImageSendHolderFactory implements ViewHolderFactory<ImageSendHolder> {
        @NotNull
        @Override
        public ImageSendHolder createView(@NotNull View view) {
            return new ImageSendHolder(view);
        }
    }

    @Override
    public int getViewType() {
        return R.layout.item_image_send;
    }
}
