/*
 * Shows one friend suggestion or invite from a NewFriendRespV2 as a list row. The constructor
 * derives the list id from theme, type and user id, and isSameItem compares those same three
 * fields. bind delegates to the holder's bindData, which fills title, text, button label and icon
 * and then fires the optional bind callback. Holders come from a RecommendViewHolderFactory kept
 * per model, and unbind only logs the row's position.
 */
package app.friend.recommend;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.UserProfileBinding;
import app.util2.CommonKt;

import com.bumptech.glide.Glide;
import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.friend.NewFriendRespV2;
import com.pelrotia.tietie.view.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecommendItemModel extends BaseModel<RecommendItemModel.RecommendViewHolder> {
    @NotNull
    public final NewFriendRespV2 model;

    @Nullable
    public Function1<? super NewFriendRespV2, Unit> bindCallback;

    public RecommendItemModel(@NotNull NewFriendRespV2 model,
                              @Nullable Function1<? super NewFriendRespV2, Unit> bindCallback,
                              int defaultsMask) {
        // The id is the String hash of theme, type and user id joined by commas, each first passed
        // through stringOrDefault. Items that differ in any of the three usually get different
        // ids, though hash collisions remain possible.
        super((CommonKt.stringOrDefault(model.getTheme(), null, 1) + ","
                + CommonKt.stringOrDefault(model.getType(), null, 1) + ","
                + CommonKt.stringOrDefault(model.getUserid(), null, 1)).hashCode());
        // Bit 2 of defaultsMask selects the default callback: a mask of 2 or 3 stores null, while
        // 0 or 1 keeps the argument.
        int callbackDefaultFlag = defaultsMask & 2;
        this.model = model;
        // the passed callback is kept unless its default flag is set
        this.bindCallback = callbackDefaultFlag != 0 ? null : bindCallback;
    }

    @Override
    public void bind(@NotNull RecommendItemModel.RecommendViewHolder holder) {
        holder.bindData();
    }

    @Override
    public int getViewType() {
        return R.layout.item_recommend_contact;
    }

    @Override
    public boolean isSameItem(@NotNull BaseModel<?> item) {
        // Theme and type are compared as they are, and the user id after stringOrDefault, matching
        // the fields that feed the id.
        return item instanceof RecommendItemModel
                && Intrinsics.areEqual(((RecommendItemModel) item).model.getTheme(), this.model.getTheme())
                && Intrinsics.areEqual(((RecommendItemModel) item).model.getType(), model.getType())
                && Intrinsics.areEqual(CommonKt.stringOrDefault(((RecommendItemModel) item).model.getUserid(), null, 1), CommonKt.stringOrDefault(model.getUserid(), null, 1));
    }

    /**
     * Built in a field initializer, so it runs after super(...) and before the constructor body;
     * the same factory is returned by every getFactory call on this model.
     */
    @NotNull
    public final ViewHolderFactory<RecommendViewHolder> holderFactory = new RecommendViewHolderFactory(this);

    public ViewHolderFactory<RecommendViewHolder> getFactory() {
        return holderFactory;
    }

    /**
     * An inner class: bindData reads model and bindCallback from the RecommendItemModel whose
     * factory created this holder, not from the model passed to bind.
     */
    public final class RecommendViewHolder extends ModelViewHolder {
        public final UserProfileBinding binding;

        public RecommendViewHolder(@NotNull View itemView) {
            super(itemView);
            // id of the view being looked up, reported if it is missing
            int missingId = R.id.ivAvatar;
            CircleImageView avatarImage = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            if (avatarImage != null) {
                // missingId moves ahead of each lookup so the exception below names the first
                // absent view.
                missingId = R.id.profileEntryView;
                View profileEntryView = itemView.findViewById(R.id.profileEntryView);
                if (profileEntryView != null) {
                    missingId = R.id.tvAgree;
                    TextView nameText = (TextView) itemView.findViewById(R.id.tvAgree);
                    if (nameText != null) {
                        missingId = R.id.tvContent;
                        TextView ageText = (TextView) itemView.findViewById(R.id.tvContent);
                        if (ageText != null) {
                            missingId = R.id.tvRefuse;
                            TextView refuseText = (TextView) itemView.findViewById(R.id.tvRefuse);
                            if (refuseText != null) {
                                missingId = R.id.tvTitle;
                                TextView signText = (TextView) itemView.findViewById(R.id.tvTitle);
                                if (signText != null) {
                                    // The root view must be a RelativeLayout, or the cast throws.
                                    UserProfileBinding bind = new UserProfileBinding((RelativeLayout) itemView, avatarImage, profileEntryView, nameText, ageText, refuseText, signText);
                                    Intrinsics.checkNotNullExpressionValue(bind, "bind(itemView)");
                                    this.binding = bind;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // For example, if tvRefuse is missing, missingId is R.id.tvRefuse here and its
            // resource name ends the message.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public final void bindData() {
            binding.signText.setText(model.getTitle());
            // Text and sub-text are joined with nothing between them.
            binding.ageText.setText(Intrinsics.stringPlus(CommonKt.stringOrDefault(model.getText(), null, 1), CommonKt.stringOrDefault(model.getSubText(), null, 1)));
            TextView textView = binding.nameText; //按钮文字
            String theme = model.getTheme();
            String buttonTxt = "添加";
            if (theme != null) {
                // The hashCode switch picks a branch and equals then confirms it, since different
                // strings can share a hash. A null or unmatched theme keeps the default label, as
                // does "recommend".
                switch (theme.hashCode()) {
                    case -1183699191:
                        if (theme.equals("invite")) {
                            buttonTxt = "同意";
                        }
                        break;
                    case 989204668:
                        if (theme.equals("recommend")) {
                            buttonTxt = "添加";
                        }
                        break;
                    case 1257416850:
                        if (theme.equals("contactIndex")) {
                            buttonTxt = "查看";
                        }
                        break;
                    default:
                        break;
                }
            }
            textView.setText(buttonTxt);
            // Glide.with(itemView) ties the icon request to the view's host before loading it into
            // the avatar.
            Glide.with(this.itemView).load(model.getIcon()).into(binding.avatarImage);

            MDLog.d("testLog", "RecommendItemModel bindData :" + model.getTitle() + ", id:" + model.getUserid()
                    + " , top:" + this.itemView.getTop()
                    + " , bottom:" + this.itemView.getBottom());
            // The callback fires on every bind, so a row that scrolls back into view reports the
            // same model again.
            Function1<? super NewFriendRespV2, Unit> callback = bindCallback;
            if (callback != null) {
                callback.invoke(model);
            }
        }

    }

    /**
     * Only logs the row and its position; nothing is cleared, so the texts and the icon stay until
     * the next bind.
     */
    @Override
    public void unbind(@NotNull RecommendViewHolder holder) {
        MDLog.d("testLog", "RecommendItemModel unBind :" + model.getTitle() + ", id:" + model.getUserid()
                + " , top:" + holder.itemView.getTop()
                + " , bottom:" + holder.itemView.getBottom() + " ");
    }
}
