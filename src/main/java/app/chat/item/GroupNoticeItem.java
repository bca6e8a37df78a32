/*
 * Renders a group notice message as one styled line of text in a chat row. bind walks the notice's
 * SpanText segments in order and appends each non-empty content to a SpannableStringBuilder. Each
 * appended piece gets a colour span, and also a NoticeLinkSpan when its goto value is non-empty. A
 * tapped link span runs a GotoRequest.GotoExecutor with the holder's item view context.
 * GroupNoticeHolderFactory builds the GroupNoticeHolder, which holds the time view and the span
 * text view, and getViewType names the row layout.
 */
package app.chat.item;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.im.message.GroupNoticeMessage;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.route.GotoRequest;
import app.ui.binding.ItemTwoTextBinding;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.imsdk.message.GroupNoticeData;
import com.pelrotia.tietie.imsdk.message.SpanText;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Row item for one GroupNoticeMessage; the base class receives the same message, and notice keeps
 * it with its concrete type for bind.
 */
public final class GroupNoticeItem extends BaseMessageItem<GroupNoticeItem.GroupNoticeHolder> {

    @NotNull
    public final GroupNoticeMessage notice;

    public GroupNoticeItem(@NotNull GroupNoticeMessage noticeMessage) {
        super(noticeMessage);
        this.notice = noticeMessage;
    }


    @NotNull
    @Override
    public ViewHolderFactory<GroupNoticeHolder> getFactory() {
        return new GroupNoticeHolderFactory();
    }

    @Override
    public void bind(@NotNull final GroupNoticeHolder holder) {
        super.bind(holder);
        // When the notice data or its text list is null, the builder stays empty and the text view
        // is cleared to an empty string.
        GroupNoticeData groupNotice = notice.groupNotice;
        SpannableStringBuilder spanTextSpan = new SpannableStringBuilder();
        if (groupNotice!=null) {
            int pos = 0;
            Iterable<SpanText> texts = groupNotice.getTexts();
            if (texts!=null) {
                int index = 0;
                // index counts segments by position, including skipped ones; the overflow check
                // fires only if the count wraps negative past Integer.MAX_VALUE items.
                for (Object item : texts) {
                    int i = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    SpanText text = (SpanText) item;
                    String content = CommonKt.stringOrDefault(text.getContent(), null, 1);
                    String spanText = CommonKt.stringOrDefault(text.getGoto(), null, 1);
                    // A segment without a colour falls back to the ARGB string #66FFFFFF;
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, which would abort the whole bind.
                    String color = CommonKt.stringOr(text.getColor(), "#66FFFFFF");
                    // Segments with empty content are dropped entirely, so their colour and goto
                    // values are ignored.
                    if (content.length() > 0) {
                        // The two-space separator depends on the segment's position, not on what
                        // was appended: if segment 0 is empty, segment 1 still starts with two
                        // spaces. For segments "A" then "B" the text is "A  B", and for "B" the
                        // length is 4 minus 1, so pos is 3.
                        spanTextSpan.append(index == 0 ? content : "  " + content);
                        // Start of the content just appended, after any separator
                        pos = spanTextSpan.length() - content.length();
                        // The colour covers only the content, never the separator; for the "B"
                        // example the span runs from 3 to 4.
                        spanTextSpan.setSpan(
                                new ForegroundColorSpan(Color.parseColor(color)),
                                pos,
                                content.length() + pos,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        );
                        // The link span shares the colour span's range, so only the content text
                        // itself is tappable.
                        if (spanText.length() > 0) {
                            spanTextSpan.setSpan(new NoticeLinkSpan(spanText, holder), pos,
                                    content.length() + pos,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        pos += content.length();
                    }
                    index = i;
                }
            }
        }
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpans, and
        // NoticeLinkSpan.onClick would never run.
        holder.binding.secondText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.binding.secondText.setText(spanTextSpan);
    }


    /**
     * Tappable span that keeps the goto string and the holder, and reads the holder's context only
     * when a tap happens.
     */
    public static final class NoticeLinkSpan extends ClickableSpan {
        @NotNull
        public final String gotoUrl;
        @NotNull
        public final GroupNoticeHolder holder;

        public NoticeLinkSpan(@NotNull String gotoUrl, @NotNull GroupNoticeHolder holder) {
            this.gotoUrl = gotoUrl;
            this.holder = holder;
        }

        @Override
        public void onClick(@NotNull View widget) {
            new GotoRequest.GotoExecutor(gotoUrl, holder.itemView.getContext()).execute();
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

    }

    /**
     * Creates the holder for the inflated group notice layout.
     */
    public static final class GroupNoticeHolderFactory implements ViewHolderFactory<GroupNoticeHolder> {
        @Override
        public GroupNoticeHolder createView(@NotNull View view) {
            return new GroupNoticeHolder(view);
        }
    }

    /**
     * The view type is the layout resource id itself, so rows with different layouts never share
     * holders.
     */
    @Override
    public int getViewType() {
        return R.layout.item_group_notice;
    }

    public static final class GroupNoticeHolder extends BaseMessageItem.Holder {

        @NotNull
        public final ItemTwoTextBinding binding;

        /**
         * id always names the view currently being looked up, so the exception reports the first
         * missing view. itemView must be a ConstraintLayout, or the cast at construction fails.
         */
        public GroupNoticeHolder(@NotNull View itemView) {
            super(itemView);
            // Binds the layout's views; throws when a required view is missing
            int id = R.id.tv_message_time;
            TextView firstText = (TextView) itemView.findViewById(R.id.tv_message_time);
            if (firstText != null) {
                id = R.id.tvSpanContent;
                TextView secondText = (TextView) itemView.findViewById(R.id.tvSpanContent);
                if (secondText != null) {
                    ItemTwoTextBinding bind = new ItemTwoTextBinding((ConstraintLayout) itemView, firstText, secondText);
                    this.binding = bind;
                    return;
                }
            }
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }


        /**
         * The first text view serves as the message time view.
         */
        @Override
        public TextView getTimeView() {
            TextView tvMessageTime = binding.firstText;
            return tvMessageTime;
        }

        /**
         * This row shows no avatar, so no image view is returned.
         */
        @Override
        public ImageView getImageView() {
            return null;
        }

    }

}
