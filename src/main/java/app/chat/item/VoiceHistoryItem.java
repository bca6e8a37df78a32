/*
 * List row for the voice history layout. A holder binds an arrow image, a text view and a
 * background view, and an anonymous factory builds the holder. Unlike the message items, this
 * class extends BaseModel directly, and its holder extends ModelViewHolder.
 */
package app.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.ImageTextViewBinding;

import com.pelrotia.tietie.R;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceHistoryItem extends BaseModel<VoiceHistoryItem.VoiceHistoryViewHolder> {

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to the item that
     * created it.
     */
    public final class VoiceHistoryViewHolder extends ModelViewHolder {
        public final ImageTextViewBinding binding;

        public VoiceHistoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Remember which view is looked up so a missing one can be reported by name
            int missingId = R.id.iv_arrow;
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_arrow);
            if (imageView != null) {
                missingId = R.id.tv_text;
                TextView textView = (TextView) view.findViewById(R.id.tv_text);
                if (textView != null) {
                    missingId = R.id.v_background;
                    View backgroundView = view.findViewById(R.id.v_background);
                    if (backgroundView != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ImageTextViewBinding imageTextViewBinding = new ImageTextViewBinding((ConstraintLayout) view, imageView, textView, backgroundView);
                        Intrinsics.checkNotNullExpressionValue(imageTextViewBinding, "bind(itemView)");
                        this.binding = imageTextViewBinding;
                        return;
                    }
                }
            }
            // On any null lookup, missingId names the first absent view. For example, it names
            // tv_text when iv_arrow was found but tv_text was not.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override // app.list.BaseModel
    public ViewHolderFactory<VoiceHistoryViewHolder> getFactory() {
        // A new anonymous factory is made per call. Being declared inside the item, it can
        // construct the inner holder with this item as its enclosing instance.
        return new ViewHolderFactory<VoiceHistoryViewHolder>() {
            @Override
            public VoiceHistoryViewHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new VoiceHistoryViewHolder(view);
            }
        };
    }

    @Override // app.list.BaseModel
    public int getViewType() {
        // The layout resource id is returned as the view type value.
        return R.layout.item_voice_history;
    }
}
