/*
 * Renders a sent text message as a list row. The holder binds five views of the send layout,
 * including a MessageStatusView and a MessageFailView. bind writes the plain text, or a span-built
 * styled string whose linked pieces carry a SendLinkSpan. After either branch it passes the base
 * item's message to both status views. parseSpanColor supplies a default color when a piece's
 * color cannot be parsed.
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
import app.ui.binding.MessageStatusBinding;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.imsdk.message.SpanText;
import com.pelrotia.tietie.view.CircleImageView;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class TextSendItem extends BaseMessageItem<TextSendItem.TextSendViewHolder> {
    /**
     * The message whose text or spans bind shows.
     */
    public final ImTextMessage textMessage;

    public TextSendItem(ImTextMessage imTextMessage) {
        super(imTextMessage);
        Intrinsics.checkNotNullParameter(imTextMessage, "textMessage");
        this.textMessage = imTextMessage;
    }

    public static final class TextSendViewHolder extends Holder {
        public final MessageStatusBinding binding;

        public TextSendViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Remember which view is looked up so a missing one can be reported by name
            int missingId = R.id.iv_avatar;
            CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.iv_avatar);
            if (circleImageView != null) {
                missingId = R.id.tv_message_content;
                TextView textView = (TextView) view.findViewById(R.id.tv_message_content);
                if (textView != null) {
                    missingId = R.id.tv_message_time;
                    TextView textView2 = (TextView) view.findViewById(R.id.tv_message_time);
                    if (textView2 != null) {
                        missingId = R.id.view_fail_status;
                        MessageFailView messageFailView = (MessageFailView) view.findViewById(R.id.view_fail_status);
                        if (messageFailView != null) {
                            missingId = R.id.view_status;
                            MessageStatusView messageStatusView = (MessageStatusView) view.findViewById(R.id.view_status);
                            if (messageStatusView != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                MessageStatusBinding messageStatusBinding = new MessageStatusBinding((ConstraintLayout) view, circleImageView, textView, textView2, messageFailView, messageStatusView);
                                Intrinsics.checkNotNullExpressionValue(messageStatusBinding, "bind(itemView)");
                                this.binding = messageStatusBinding;
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returned null. For example, with all views found except
            // view_status, the exception names view_status.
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
            // The time view handed to the base class is the binding's timeText field.
            TextView textView = this.binding.timeText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.timeText");
            return textView;
        }
    }

    @Override // app.list.BaseModel
    public ViewHolderFactory<TextSendViewHolder> getFactory() {
        // A new, stateless factory is built on each call.
        return new TextSendViewHolderFactory();
    }

    @Override // app.list.BaseModel
    public int getViewType() {
        // The layout resource id is returned as the view type value.
        return R.layout.item_text_send;
    }

    public static final class TextSendViewHolderFactory implements ViewHolderFactory<TextSendViewHolder> {
        @Override // app.list.ViewHolderFactory
        public TextSendViewHolder createView(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            return new TextSendViewHolder(view);
        }
    }

    @Override // app.list.BaseModel
    public void bind(TextSendViewHolder textSendViewHolder) {
        Intrinsics.checkNotNullParameter(textSendViewHolder, "holder");
        // The base bind runs before the text and status views are set.
        super.bind(textSendViewHolder);
        Collection<SpanText> collection = this.textMessage.spans;
        // Unlike the receive item, this branch does not return, so the status updates at the end
        // run for plain text too.
        if (collection == null || collection.isEmpty()) {
            textSendViewHolder.binding.nameText.setText(this.textMessage.text);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            Iterable<SpanText> iterable = this.textMessage.spans;
            // start always equals the builder's current length. For example, pieces "Hi " and
            // "there" get ranges 0 to 3 and 3 to 8.
            int start = 0;
            if (iterable != null) {
                for (SpanText spanText : iterable) {
                    String content = CommonKt.stringOrDefault(spanText.getContent(), null, 1);
                    String gotoAction = CommonKt.stringOrDefault(spanText.getGoto(), null, 1);
                    String color = CommonKt.stringOr(spanText.getColor(), "#66FFFFFF");
                    // A piece with empty content adds no span, not even its link, and leaves start
                    // unchanged.
                    if (!(content.length() == 0)) {
                        spannableStringBuilder.append(content);
                        // parseSpanColor keeps a malformed color
                        // from failing the bind.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(parseSpanColor(color)), start, start + content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        if (!(gotoAction.length() == 0)) {
                            // The link shares the color span's range. SPAN_INCLUSIVE_EXCLUSIVE
                            // extends it to text inserted at the range's start but not at its end.
                            spannableStringBuilder.setSpan(new SendLinkSpan(gotoAction, textSendViewHolder), start, start + content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        start += content.length();
                    }
                }
            }
            textSendViewHolder.binding.nameText.setText(spannableStringBuilder);
        }
        // Both the status view and the fail view get the same message held by the base item, so
        // each decides its own display from it.
        textSendViewHolder.binding.statusView.setStatus(this.message);
        textSendViewHolder.binding.failView.setStatus(this.message);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown name or a hex such as
     * "#12345", and StringIndexOutOfBoundsException for an empty string. Either case falls back to
     * the default color.
     */
    private static int parseSpanColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return Color.parseColor("#66FFFFFF");
        }
    }
}
