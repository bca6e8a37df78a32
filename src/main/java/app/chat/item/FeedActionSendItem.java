/*
 * Renders a sent chat message that carries a feed action: its body text, a rounded thumbnail, and
 * a container that opens the action's goto target when tapped. FeedActionSendFactory builds the
 * holder, and the holder's constructor resolves each child view of the inflated layout or throws,
 * naming the first missing view. bind runs the base binding and then fills or clears the feed
 * views, depending on whether the message has a feed action. Finally it passes the message to the
 * status view and the failure view.
 */
package app.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.StringUtils2;
import app.im.message.FeedActionData;
import app.im.message.FeedActionMessage;
import app.list.ViewHolderFactory;
import app.ui.binding.ItemFeedActionSendBinding;
import app.common2.AppUtilsKt;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.view.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * List item for one outgoing feed-action message; the same instance supplies the layout type, the
 * holder factory and the binding logic.
 */
public final class FeedActionSendItem extends BaseMessageItem<FeedActionSendItem.FeedActionSendHolder> {
    /**
     * Kept with its concrete type so bind and the click handler can read feedAction; the base
     * class receives the same object through super.
     */
    public final FeedActionMessage feedMessage;

    public FeedActionSendItem(FeedActionMessage feedActionMessage) {
        // The super call must come first, so the base class receives the message before the null
        // check runs.
        super(feedActionMessage);
        Intrinsics.checkNotNullParameter(feedActionMessage, "feedActionMessage");
        this.feedMessage = feedActionMessage;
    }

    /**
     * Owns the resolved views of one inflated row, including the status and failure views that
     * bind updates on every call.
     */
    public static final class FeedActionSendHolder extends Holder {

        /**
         * Assigned only when every required child view was found; otherwise the constructor
         * throws.
         */
        public final ItemFeedActionSendBinding binding;

        public FeedActionSendHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Look up every child view; the id of the first missing one is reported
            int i = R.id.content_container;
            // Lookups run in a fixed order and stop at the first null; i is reassigned before each
            // one, so when control reaches the throw it still holds the missing view's id.
            ConstraintLayout contentContainer = (ConstraintLayout) itemView.findViewById(R.id.content_container);
            if (contentContainer != null) {
                i = R.id.iv_avatar;
                CircleImageView ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
                if (ivAvatar != null) {
                    i = R.id.iv_message_image;
                    ImageView ivMessageImage = (ImageView) itemView.findViewById(R.id.iv_message_image);
                    if (ivMessageImage != null) {
                        i = R.id.tv_message_content;
                        TextView tvMessageContent = (TextView) itemView.findViewById(R.id.tv_message_content);
                        if (tvMessageContent != null) {
                            i = R.id.tv_message_time;
                            TextView tvMessageTime = (TextView) itemView.findViewById(R.id.tv_message_time);
                            if (tvMessageTime != null) {
                                i = R.id.view_fail_status;
                                MessageFailView viewFailStatus = (MessageFailView) itemView.findViewById(R.id.view_fail_status);
                                if (viewFailStatus != null) {
                                    i = R.id.view_status;
                                    MessageStatusView viewStatus = (MessageStatusView) itemView.findViewById(R.id.view_status);
                                    if (viewStatus != null) {
                                        // The root itemView is cast to ConstraintLayout, so the
                                        // row layout's root must be one or this line throws
                                        // ClassCastException.
                                        ItemFeedActionSendBinding itemBinding = new ItemFeedActionSendBinding((ConstraintLayout) itemView, contentContainer, ivAvatar, ivMessageImage, tvMessageContent, tvMessageTime,
                                                viewFailStatus, viewStatus);
                                        Intrinsics.checkNotNullExpressionValue(itemBinding, "bind(itemView)");
                                        this.binding = itemBinding;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. Example: if view_status is missing, i
            // equals R.id.view_status, that name ends up in the exception message, and holder
            // creation fails.
            String resourceName = itemView.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Returns the circular avatar view to satisfy the Holder contract.
         */
        @Override
        public ImageView getImageView() {
            CircleImageView circleImageView = this.binding.ivAvatar;
            Intrinsics.checkNotNullExpressionValue(circleImageView, "binding.ivAvatar");
            return circleImageView;
        }

        /**
         * Returns the time label to satisfy the Holder contract.
         */
        @Override
        public TextView getTimeView() {
            TextView textView = this.binding.tvMessageTime;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvMessageTime");
            return textView;
        }
    }

    /**
     * Returns a new factory on each call; that factory builds FeedActionSendHolder instances for
     * this layout.
     */
    @Override
    public ViewHolderFactory<FeedActionSendHolder> getFactory() {
        return new FeedActionSendFactory();
    }

    /**
     * The layout resource id doubles as the view type, so every FeedActionSendItem reports the
     * same type.
     */
    @Override
    public int getViewType() {
        return R.layout.item_feed_action_send;
    }

    /**
     * Runs the base binding, then the feed views, then the status views. Both branches write the
     * text, the image and the container's click handling, so a reused holder keeps no stale values
     * there.
     */
    @Override
    public void bind(FeedActionSendHolder feedActionSendHolder) {
        Intrinsics.checkNotNullParameter(feedActionSendHolder, "holder");
        super.bind(feedActionSendHolder);
        FeedActionData dataAction = this.feedMessage.feedAction;
        if (dataAction != null) {
            // A null text goes through stringOrDefault with its default fallback instead of
            // reaching setText directly.
            feedActionSendHolder.binding.tvMessageContent.setText(CommonKt.stringOrDefault$default(dataAction.text, null, 1));
            ImageView imageView = feedActionSendHolder.binding.ivMessageImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "holder.binding.ivMessageImage");
            // Loads the thumbnail, using stringOrDefault's default when the URL is null.
            AppUtilsKt.loadImageInto(imageView, CommonKt.stringOrDefault$default(dataAction.thumbUrl, null, 1));
            ImageView imageView2 = feedActionSendHolder.binding.ivMessageImage;
            Intrinsics.checkNotNullExpressionValue(imageView2, "holder.binding.ivMessageImage");
            // Clips the image to rounded corners with a 10 dp radius converted to pixels.
            com.base.ui.view.ViewOutlineKt.setRoundedOutline(imageView2, com.pelrotia.tietie.util.CommonKt.dpToPx(10));
            ConstraintLayout constraintLayout = feedActionSendHolder.binding.contentContainer;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "holder.binding.contentContainer");
            // Opens the message's goto action, if it has one
            final class ContentClickAction extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o1) {
                    View view = (View) o1;
                    Intrinsics.checkNotNullParameter(view, "it");
                    // The field is read again at click time instead of capturing dataAction, so
                    // the tap uses the current feedAction.
                    FeedActionData data = FeedActionSendItem.this.feedMessage.feedAction;
                    String gotoAction;
                    // A null action and a null gotoAction both become the empty string, which the
                    // length check below treats as nothing to open.
                    if (data == null || (gotoAction = data.gotoAction) == null) {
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
            // Registers the handler on the content container through the helper's throttled click
            // listener.
            CommonKt.setThrottledClickListenerDefault$default(constraintLayout, 0L, new ContentClickAction(), 1);
        } else {
            // With no feed action, the text and image are blanked and the container's
            // OnClickListener is removed, so a reused holder does not show or open the previous
            // message's content.
            feedActionSendHolder.binding.tvMessageContent.setText("");
            AppUtilsKt.loadImageInto(feedActionSendHolder.binding.ivMessageImage, "");
            feedActionSendHolder.binding.contentContainer.setOnClickListener(null);
        }
        // Runs after either branch, so the status view always reflects this.message, the message
        // the base class received in the constructor.
        feedActionSendHolder.binding.viewStatus.setStatus(this.message);
        // The failure view receives the same message; both views are refreshed on every bind.
        feedActionSendHolder.binding.viewFailStatus.setStatus(this.message);
    }
}
