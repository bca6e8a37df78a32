/*
 * Renders a received chat message that carries a feed action: its body text, a thumbnail with
 * rounded corners, and a container that opens the action's goto target when tapped. The item wraps
 * one FeedActionMessage and reports its layout id as the view type, and FeedActionReceiveFactory
 * builds the holder. The holder's constructor resolves every child view or throws. bind runs the
 * base message binding first and then fills the feed views, clearing them when the message has no
 * feed action. It then uses the message extras and the action's source to decide whether the
 * reply-feed and reply-props containers show.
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
import app.ui.binding.ItemFeedActionReceiveBinding;
import app.ui.binding.UserExtraBinding;
import app.common2.AppUtilsKt;
import app.util2.CommonKt;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.imsdk.message.TailData;
import com.pelrotia.tietie.view.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * List item for one incoming feed-action message; the same instance supplies the layout type, the
 * holder factory and the binding logic.
 */
public final class FeedActionReceiveItem extends BaseMessageItem<FeedActionReceiveItem.FeedActionReceiveHolder> {
    /**
     * Kept with its concrete type so bind and the click handler can read feedAction and extras;
     * the base class receives the same object through super.
     */
    public final FeedActionMessage feedMessage;

    public FeedActionReceiveItem(FeedActionMessage feedActionMessage) {
        // Java requires the super call first, so the base class receives the message before the
        // null check below runs.
        super(feedActionMessage);
        Intrinsics.checkNotNullParameter(feedActionMessage, "feedActionMessage");
        this.feedMessage = feedActionMessage;
    }

    /**
     * Owns the resolved views of one inflated row and exposes the avatar, time and user-extra
     * views through the overridden Holder getters.
     */
    public static final class FeedActionReceiveHolder extends Holder {

        /**
         * Assigned once in the constructor, and only when every required child view was found;
         * otherwise construction throws.
         */
        public final ItemFeedActionReceiveBinding binding;

        public FeedActionReceiveHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Look up every child view; the id of the first missing one is reported
            int i = R.id.clReplyProps;
            // Lookups run in a fixed order and stop at the first null; i is reassigned before each
            // one, so when control falls through to the throw it still holds that view's id.
            ConstraintLayout clReplyProps = (ConstraintLayout) itemView.findViewById(R.id.clReplyProps);
            if (clReplyProps != null) {
                i = R.id.content_container;
                ConstraintLayout contentContainer = (ConstraintLayout) itemView.findViewById(R.id.content_container);
                if (contentContainer != null) {
                    i = R.id.item_iv_reply_feed;
                    ImageView itemIvReplyFeed = (ImageView) itemView.findViewById(R.id.item_iv_reply_feed);
                    if (itemIvReplyFeed != null) {
                        i = R.id.item_tv_reply_feed;
                        TextView itemTvReplyFeed = (TextView) itemView.findViewById(R.id.item_tv_reply_feed);
                        if (itemTvReplyFeed != null) {
                            i = R.id.iv_avatar;
                            CircleImageView ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
                            if (ivAvatar != null) {
                                i = R.id.iv_message_image;
                                ImageView ivMessageImage = (ImageView) itemView.findViewById(R.id.iv_message_image);
                                if (ivMessageImage != null) {
                                    i = R.id.replay_feed_container;
                                    ConstraintLayout replayFeedContainer = (ConstraintLayout) itemView.findViewById(R.id.replay_feed_container);
                                    if (replayFeedContainer != null) {
                                        i = R.id.tv_message_content;
                                        TextView tvMessageContent = (TextView) itemView.findViewById(R.id.tv_message_content);
                                        if (tvMessageContent != null) {
                                            i = R.id.tv_message_time;
                                            TextView tvMessageTime = (TextView) itemView.findViewById(R.id.tv_message_time);
                                            if (tvMessageTime != null) {
                                                i = R.id.tvReplyProps;
                                                TextView tvReplyProps = (TextView) itemView.findViewById(R.id.tvReplyProps);
                                                if (tvReplyProps != null) {
                                                    i = R.id.userExtra;
                                                    View userExtraView = itemView.findViewById(R.id.userExtra);
                                                    if (userExtraView != null) {
                                                        // The user-extra area is a nested layout, so it gets
                                                        // its own binding built from the found view rather
                                                        // than being stored as a raw View.
                                                        UserExtraBinding userExtraBinding = UserExtraBinding.bind(userExtraView);
                                                        // The root itemView is cast to ConstraintLayout, so
                                                        // the row layout's root must be one or this line
                                                        // throws ClassCastException.
                                                        ItemFeedActionReceiveBinding itemBinding = new ItemFeedActionReceiveBinding((ConstraintLayout) itemView, clReplyProps, contentContainer,
                                                                itemIvReplyFeed, itemTvReplyFeed, ivAvatar, ivMessageImage, replayFeedContainer, tvMessageContent, tvMessageTime, tvReplyProps,
                                                                userExtraBinding);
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
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. Example: if iv_avatar is absent, i
            // still equals R.id.iv_avatar, its resource name goes into the exception message, and
            // holder creation fails.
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

        /**
         * Returns the user-extra sub-binding that the constructor built from the nested userExtra
         * view.
         */
        @Override
        public UserExtraBinding getBinding() {
            UserExtraBinding userExtraBinding = this.binding.userExtra;
            Intrinsics.checkNotNullExpressionValue(userExtraBinding, "binding.userExtra");
            return userExtraBinding;
        }
    }

    /**
     * Returns a new factory on each call; that factory creates FeedActionReceiveHolder instances
     * for rows of this type.
     */
    @Override
    public ViewHolderFactory<FeedActionReceiveHolder> getFactory() {
        return new FeedActionReceiveFactory();
    }

    /**
     * The layout resource id doubles as the view type, so every FeedActionReceiveItem reports the
     * same type.
     */
    @Override
    public int getViewType() {
        return R.layout.item_feed_action_receive;
    }

    /**
     * Runs the base binding, then fills the feed views. Both branches write the text, the image
     * and the container's click handling, and the reply views are set after either branch, so a
     * holder reused from another message keeps no stale values there.
     */
    @Override
    public void bind(FeedActionReceiveHolder feedActionReceiveHolder) {
        Intrinsics.checkNotNullParameter(feedActionReceiveHolder, "holder");
        super.bind(feedActionReceiveHolder);
        FeedActionData dataAction = this.feedMessage.feedAction;
        if (dataAction != null) {
            // A null text goes through stringOrDefault with its default fallback instead of
            // reaching setText directly.
            feedActionReceiveHolder.binding.tvMessageContent.setText(CommonKt.stringOrDefault$default(dataAction.text, null, 1));
            ImageView imageView = feedActionReceiveHolder.binding.ivMessageImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "holder.binding.ivMessageImage");
            // Loads the thumbnail URL into the image view, using stringOrDefault's default when
            // the URL is null.
            AppUtilsKt.loadImageInto(imageView, CommonKt.stringOrDefault$default(dataAction.thumbUrl, null, 1));
            ImageView imageView2 = feedActionReceiveHolder.binding.ivMessageImage;
            Intrinsics.checkNotNullExpressionValue(imageView2, "holder.binding.ivMessageImage");
            // Clips the image to rounded corners with a 10 dp radius converted to pixels.
            com.base.ui.view.ViewOutlineKt.setRoundedOutline(imageView2, com.pelrotia.tietie.util.CommonKt.dpToPx(10));
            ConstraintLayout constraintLayout = feedActionReceiveHolder.binding.contentContainer;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "holder.binding.contentContainer");
            // Opens the message's goto action, if it has one
            final class ContentClickAction extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o1) {
                    View view = (View) o1;
                    Intrinsics.checkNotNullParameter(view, "it");
                    // The field is read again at click time instead of capturing dataAction, so
                    // the click uses whatever feedAction holds when the view is tapped.
                    FeedActionData data = FeedActionReceiveItem.this.feedMessage.feedAction;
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
                    // Function1 requires a returned object, so Unit.INSTANCE is returned.
                    return Unit.INSTANCE;
                }

                public ContentClickAction() {
                    // Lambda takes its arity, here one argument: the clicked view.
                    super(1);
                }
            }
            // Registers the handler on the content container through the helper's throttled click
            // listener.
            CommonKt.setThrottledClickListenerDefault$default(constraintLayout, 0L, new ContentClickAction(), 1);
        } else {
            // With no feed action, the text and image are blanked and the container's
            // OnClickListener is removed, so a reused holder does not keep the previous message's
            // content or click target.
            feedActionReceiveHolder.binding.tvMessageContent.setText("");
            AppUtilsKt.loadImageInto(feedActionReceiveHolder.binding.ivMessageImage, "");
            feedActionReceiveHolder.binding.contentContainer.setOnClickListener(null);
        }
        ConstraintLayout replyFeedContainer = feedActionReceiveHolder.binding.replayFeedContainer;
        Intrinsics.checkNotNullExpressionValue(replyFeedContainer, "holder.binding.replayFeedContainer");
        FeedActionData dataAction2 = this.feedMessage.feedAction;
        // The reply-feed container shows only when the extra feed_reply is not "1" and the
        // action's source is "1". Example: source "1" with no feed_reply key shows it; the same
        // message with feed_reply "1", or with a null feed action, hides it.
        replyFeedContainer.setVisibility((!Intrinsics.areEqual(this.feedMessage.extras.get("feed_reply"), "1") && Intrinsics.areEqual(dataAction2 != null ? dataAction2.source : null, "1")) ? View.VISIBLE : View.GONE);
        // True only when feed_reply is not "1", the source is "activityProp" and tail is non-null.
        // Reading dataAction2.tail cannot hit a null action, because a null action gives a null
        // source and the source test short-circuits the expression to false first.
        boolean showPropsReply = (Intrinsics.areEqual(this.feedMessage.extras.get("feed_reply"), "1") || !Intrinsics.areEqual(dataAction2 != null ? dataAction2.source : null, "activityProp") || dataAction2.tail == null) ? false : true;
        ConstraintLayout replyPropsContainer = feedActionReceiveHolder.binding.clReplyProps;
        Intrinsics.checkNotNullExpressionValue(replyPropsContainer, "holder.binding.clReplyProps");
        replyPropsContainer.setVisibility(showPropsReply ? View.VISIBLE : View.GONE);
        TextView textView = feedActionReceiveHolder.binding.tvReplyProps;
        TailData tail = dataAction2 != null ? dataAction2.tail : null;
        // The props text is set even when its container is hidden; a null tail or tail text falls
        // back to stringOrDefault's default.
        textView.setText(CommonKt.stringOrDefault$default(tail != null ? tail.getText() : null, null, 1));
        // Debug log of the computed flag under the testPropsReply tag.
        MDLog.d("testPropsReply", Intrinsics.stringPlus("showPropsReply :", Boolean.valueOf(showPropsReply)));
    }
}
