/*
 * Renders a received text message as a list row. The holder binds five views of the receive
 * layout, one of them through a nested UserExtraBinding. bind writes the plain text, or, when span
 * data is present, a styled string where each non-empty piece gets a foreground color and, if it
 * has a goto action, a ReceiveLinkSpan. parseSpanColor turns each piece's color string into a
 * color int, with a default when parsing fails.
 */
package app.chat.item;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.im.message.ImTextMessage;
import app.list.ViewHolderFactory;
import app.ui.binding.CircleAvatarBinding;
import app.ui.binding.UserExtraBinding;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.imsdk.message.SpanText;
import com.pelrotia.tietie.view.CircleImageView;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class TextReceiveItem extends BaseMessageItem<TextReceiveItem.TextReceiveViewHolder> {
    /**
     * The message whose text or spans bind shows.
     */
    public final ImTextMessage textMessage;

    public TextReceiveItem(ImTextMessage imTextMessage) {
        super(imTextMessage);
        Intrinsics.checkNotNullParameter(imTextMessage, "textMessage");
        this.textMessage = imTextMessage;
    }

    public static final class TextReceiveViewHolder extends Holder {
        public final CircleAvatarBinding binding;

        public TextReceiveViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Remember which view is looked up so a missing one can be reported by name
            int missingId = R.id.clContent;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.clContent);
            if (constraintLayout != null) {
                missingId = R.id.iv_avatar;
                CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.iv_avatar);
                if (circleImageView != null) {
                    missingId = R.id.tv_message_content;
                    TextView textView = (TextView) view.findViewById(R.id.tv_message_content);
                    if (textView != null) {
                        missingId = R.id.tv_message_time;
                        TextView textView2 = (TextView) view.findViewById(R.id.tv_message_time);
                        if (textView2 != null) {
                            missingId = R.id.userExtra;
                            View userExtraView = view.findViewById(R.id.userExtra);
                            if (userExtraView != null) {
                                UserExtraBinding userExtraBinding = UserExtraBinding.bind(userExtraView);
                                // The user-extra view gets its own binding first. The root must be
                                // a ConstraintLayout for this cast to succeed.
                                CircleAvatarBinding circleAvatarBinding = new CircleAvatarBinding((ConstraintLayout) view, constraintLayout, circleImageView, textView, textView2, userExtraBinding);
                                Intrinsics.checkNotNullExpressionValue(circleAvatarBinding, "bind(itemView)");
                                this.binding = circleAvatarBinding;
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returned null. For example, with clContent, iv_avatar and
            // tv_message_content present but tv_message_time absent, the exception names
            // tv_message_time.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override // app.chat.item.BaseMessageItem.Holder
        public ImageView getImageView() {
            CircleImageView circleImageView = this.binding.avatarView;
            Intrinsics.checkNotNullExpressionValue(circleImageView, "binding.avatarView");
            return circleImageView;
        }

        @Override // app.chat.item.BaseMessageItem.Holder
        public TextView getTimeView() {
            TextView textView = this.binding.timeText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.timeText");
            return textView;
        }

        @Override // app.chat.item.BaseMessageItem.Holder
        public UserExtraBinding getBinding() {
            UserExtraBinding userExtraBinding = this.binding.statusHolder;
            Intrinsics.checkNotNullExpressionValue(userExtraBinding, "binding.userExtra");
            return userExtraBinding;
        }
    }

    @Override // app.list.BaseModel
    public ViewHolderFactory<TextReceiveViewHolder> getFactory() {
        return new TextReceiveViewHolderFactory();
    }

    @Override // app.list.BaseModel
    public int getViewType() {
        return R.layout.item_text_receive;
    }

    public static final class TextReceiveViewHolderFactory implements ViewHolderFactory<TextReceiveViewHolder> {
        @Override // app.list.ViewHolderFactory
        public TextReceiveViewHolder createView(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            return new TextReceiveViewHolder(view);
        }
    }

    @Override // app.list.BaseModel
    public void bind(TextReceiveViewHolder textReceiveViewHolder) {
        Intrinsics.checkNotNullParameter(textReceiveViewHolder, "holder");
        // The base bind runs before the message text is set.
        super.bind(textReceiveViewHolder);
        Collection<SpanText> collection = this.textMessage.spans;
        // A null or empty span list falls back to the message's plain text and returns early.
        if (collection == null || collection.isEmpty()) {
            textReceiveViewHolder.binding.nameText.setText(this.textMessage.text);
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Iterable<SpanText> iterable = this.textMessage.spans;
        // start always equals the builder's current length, so each piece's range begins where the
        // previous one ended.
        int start = 0;
        if (iterable != null) {
            for (SpanText spanText : iterable) {
                String content = CommonKt.stringOrDefault(spanText.getContent(), null, 1);
                String gotoAction = CommonKt.stringOrDefault(spanText.getGoto(), null, 1);
                String color = CommonKt.stringOr(spanText.getColor(), "#66FFFFFF");
                // A piece with empty content is skipped entirely: it gets no color or link span,
                // even with a goto action, and start does not move.
                if (!(content.length() == 0)) {
                    spannableStringBuilder.append(content);
                    // The color goes through parseSpanColor so a
                    // bad value cannot abort the bind.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(parseSpanColor(color)), start, start + content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (!(gotoAction.length() == 0)) {
                        // The link covers the same range as the color span. For example, pieces
                        // "Hi " and "there" get ranges 0 to 3 and 3 to 8. With
                        // SPAN_INCLUSIVE_EXCLUSIVE, text inserted at a range's start joins that
                        // span, but text inserted at its end does not.
                        spannableStringBuilder.setSpan(new ReceiveLinkSpan(gotoAction, textReceiveViewHolder), start, start + content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    start += content.length();
                }
            }
        }
        // The built string replaces the view's text even when every piece was empty, which leaves
        // the view blank.
        textReceiveViewHolder.binding.nameText.setText(spannableStringBuilder);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown name or a hex of wrong
     * length such as "#12345". It throws StringIndexOutOfBoundsException for an empty string.
     * Either case yields the same default color that bind passes as the fallback.
     */
    private static int parseSpanColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return Color.parseColor("#66FFFFFF");
        }
    }
}
