/*
 * Renders one ShareView as an icon-and-label list item, sized and styled by ShareListView.Options.
 * getFactory builds an ItemViewHolder that looks up its two child views once. bind then reapplies
 * size, spacing, text style, icon and title on every call, so a reused holder shows no leftovers
 * from its earlier item.
 */
package app.share.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.share.ShareView;
import app.ui.binding.IconLabelItemBinding;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import com.bumptech.glide.Glide;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.common.share.view.ShareListView;

import kotlin.jvm.internal.Intrinsics;

/**
 * shareView and options are fixed at construction; bind reads both each time it runs.
 */
public final class ShareItemAdapter extends BaseModel<ShareItemAdapter.ItemViewHolder> {
    public final ShareView shareView;
    public final ShareListView.Options options;

    public ShareItemAdapter(ShareView shareView, ShareListView.Options options) {
        Intrinsics.checkNotNullParameter(shareView, "shareView");
        Intrinsics.checkNotNullParameter(options, "options");
        this.shareView = shareView;
        this.options = options;
    }

    /**
     * Inner class, so each holder is tied to the ShareItemAdapter instance that created it.
     */
    public final class ItemViewHolder extends ModelViewHolder {
        public final IconLabelItemBinding binding;

        public ItemViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(ShareItemAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "itemView");
            // binds the icon and label views, failing on the first one missing
            int id = R.id.ivIcon;
            ImageView iconView = (ImageView) view.findViewById(R.id.ivIcon);
            if (iconView != null) {
                // id is updated before each lookup, so the exception below names whichever view
                // was missing first.
                id = R.id.tvName;
                TextView nameView = (TextView) view.findViewById(R.id.tvName);
                if (nameView != null) {
                    // The root view is cast to ConstraintLayout, so a layout with another root
                    // type fails with a ClassCastException.
                    final IconLabelItemBinding bind = new IconLabelItemBinding((ConstraintLayout) view, iconView, nameView);
                    Intrinsics.checkNotNullExpressionValue(bind, "bind(itemView)");
                    this.binding = bind;
                    return;
                }
            }
            // Reached when either lookup returns null; the message ends with that view's full
            // resource name.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public void bind(ItemViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        IconLabelItemBinding binding = holder.binding;
        int orientation = options.layoutType;
        ViewGroup vg = binding.rootView;
        ViewGroup.LayoutParams lpLayout = vg.getLayoutParams();
        // layoutType 1 sets the item width to WRAP_CONTENT (-2); any other value sets MATCH_PARENT
        // (-1).
        lpLayout.width = (orientation == 1 ? -2 : -1);
        vg.setLayoutParams(lpLayout);

        ImageView iv = binding.iconImage;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // Icon size is set straight from options in pixels, overriding whatever the layout file
        // gives.
        lp.width = options.iconWidth;
        lp.height = options.iconHeight;
        iv.setLayoutParams(lp);
        TextView tv = binding.labelText;
        ViewGroup.LayoutParams tvLp = tv.getLayoutParams();
        // The gap between icon and text is applied only when the label's params support margins;
        // otherwise it is skipped without error.
        if (tvLp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) tvLp).topMargin = options.textIconSpace;
        }
        tv.setLayoutParams(tvLp);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so options.textSize is read as raw pixels, not sp.
        tv.setTextSize(0, this.options.textSize);
        tv.setTextColor(this.options.textColor);
        String url = this.shareView.iconUrl;
        // A null or empty URL falls back to the drawable id; otherwise Glide loads the URL into
        // the same ImageView.
        if (TextUtils.isEmpty(url)) {
            binding.iconImage.setImageResource(shareView.icon);
        } else {
            Glide.with(binding.iconImage).load(url).into(binding.iconImage);
        }

        binding.labelText.setText(shareView.title);
    }

    @Override
    public int getViewType() {
        // The layout resource id is also returned as the view type value.
        return R.layout.item_new_share;
    }

    @Override
    public ViewHolderFactory<ShareItemAdapter.ItemViewHolder> getFactory() {
        // Each call yields a new factory whose holders belong to this adapter instance, as the
        // inner class requires.
        return new ViewHolderFactory<ShareItemAdapter.ItemViewHolder>() {
            @Override
            public ItemViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new ItemViewHolder(view);
            }
        };
    }
}
