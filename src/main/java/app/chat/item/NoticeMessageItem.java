/*
 * Renders a notice chat message as a list row. The holder looks up three views of the notice
 * layout and fails at creation if any is absent. bind then fills the text from the notice data and
 * shows or hides the arrow image depending on whether the notice carries a URL. When it is shown,
 * the arrow is loaded with the image at that URL.
 */
package app.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.im.message.NoticeData;
import app.im.message.NoticeMessage;
import app.list.ViewHolderFactory;
import app.ui.binding.ItemTitleBinding;
import app.util2.CommonKt;
import app.common2.AppUtilsKt;

import com.pelrotia.tietie.R;

import kotlin.jvm.internal.Intrinsics;

public final class NoticeMessageItem extends BaseMessageItem<NoticeMessageItem.NoticeViewHolder> {
    /**
     * The message whose notice data bind reads; the same object is passed to the base item.
     */
    public final NoticeMessage noticeMessage;

    public NoticeMessageItem(NoticeMessage noticeMessage) {
        super(noticeMessage);
        Intrinsics.checkNotNullParameter(noticeMessage, "noticeMessage");
        this.noticeMessage = noticeMessage;
    }

    public static final class NoticeViewHolder extends Holder {
        public final ItemTitleBinding binding;

        public NoticeViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Remember which view is looked up so a missing one can be reported by name
            int missingId = R.id.iv_notice;
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_notice);
            if (imageView != null) {
                missingId = R.id.tv_content;
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                if (textView != null) {
                    missingId = R.id.tv_message_time;
                    TextView textView2 = (TextView) view.findViewById(R.id.tv_message_time);
                    if (textView2 != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ItemTitleBinding itemTitleBinding = new ItemTitleBinding((ConstraintLayout) view, imageView, textView, textView2);
                        Intrinsics.checkNotNullExpressionValue(itemTitleBinding, "bind(itemView)");
                        this.binding = itemTitleBinding;
                        return;
                    }
                }
            }
            // Reached only when a lookup returned null, and missingId then names the first absent
            // view. For example, with iv_notice present but tv_content absent, the message names
            // tv_content.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override // app.chat.item.BaseMessageItem.Holder
        public TextView getTimeView() {
            // The time view handed to the base class is the binding's titleText field.
            TextView textView = this.binding.titleText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.titleText");
            return textView;
        }

        @Override // app.chat.item.BaseMessageItem.Holder
        public ImageView getImageView() {
            // Returns null, so this holder offers no image view to the base item.
            return null;
        }
    }

    @Override // app.list.BaseModel
    public ViewHolderFactory<NoticeViewHolder> getFactory() {
        // A new, stateless factory is built on each call.
        return new NoticeViewHolderFactory();
    }

    @Override // app.list.BaseModel
    public int getViewType() {
        // The layout resource id is returned as the view type value.
        return R.layout.item_notice;
    }

    public static final class NoticeViewHolderFactory implements ViewHolderFactory<NoticeViewHolder> {
        @Override // app.list.ViewHolderFactory
        public NoticeViewHolder createView(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            return new NoticeViewHolder(view);
        }
    }

    @Override // app.list.BaseModel
    public void bind(NoticeViewHolder noticeViewHolder) {
        Intrinsics.checkNotNullParameter(noticeViewHolder, "holder");
        // The base bind runs first, before the notice fields are applied.
        super.bind(noticeViewHolder);
        NoticeData noticeData = this.noticeMessage.notice;
        // When the message carries no notice, nothing past the base bind is changed.
        if (noticeData != null) {
            noticeViewHolder.binding.subtitleText.setText(CommonKt.stringOrDefault(noticeData.text, null, 1));
            String url = noticeData.url;
            // A null URL is treated like an empty one, so both hide the arrow.
            if (url == null) {
                url = "";
            }
            if (url.length() == 0) {
                ImageView imageView = noticeViewHolder.binding.arrowImage;
                Intrinsics.checkNotNullExpressionValue(imageView, "holder.binding.arrowImage");
                // Visibility is set in both branches so a recycled holder does not keep the arrow
                // state of the row it showed before.
                imageView.setVisibility(View.GONE);
                return;
            }
            ImageView imageView2 = noticeViewHolder.binding.arrowImage;
            Intrinsics.checkNotNullExpressionValue(imageView2, "holder.binding.arrowImage");
            imageView2.setVisibility(View.VISIBLE);
            ImageView imageView3 = noticeViewHolder.binding.arrowImage;
            Intrinsics.checkNotNullExpressionValue(imageView3, "holder.binding.arrowImage");
            // The URL's image is loaded into the arrow view itself, once it has been made visible.
            AppUtilsKt.loadImageInto(imageView3, url);
        }
    }
}
