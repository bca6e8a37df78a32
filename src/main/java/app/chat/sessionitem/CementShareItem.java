/*
 * A session-list row that only shows a share layout. Its factory wraps each inflated view in a
 * holder that looks up six required child views and packs them into a binding, and getViewType
 * returns the layout resource id as the row's view type. bind does nothing, so the row shows the
 * layout as inflated. The binding is kept in a public field; nothing here sets listeners on it.
 */
package app.chat.sessionitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.LinearGridBinding;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import com.pelrotia.tietie.R;

public final class CementShareItem extends BaseModel<CementShareItem.CementShareViewHolder> {

    /**
     * Each inflated view gets a new holder. CementShareViewHolder is a non-static inner class, so
     * every holder is tied to this item instance.
     */
    public final ViewHolderFactory<CementShareViewHolder> factory = new ViewHolderFactory<CementShareViewHolder>() {
        @Override
        public CementShareViewHolder createView(View view) {
            return new CementShareViewHolder(view);
        }
    };

    @Override
    public void bind(CementShareViewHolder holder) {
        // nothing to bind
    }

    @Override
    public ViewHolderFactory<CementShareViewHolder> getFactory() {
        return this.factory;
    }

    @Override
    public int getViewType() {
        return R.layout.item_session_cement_share;
    }

    public final class CementShareViewHolder extends ModelViewHolder {

        public final LinearGridBinding binding;

        public CementShareViewHolder(View view) {
            super(view);
            // missingId always holds the id currently being checked, so the exception names the
            // first absent child. For example, if llQQ is absent, the chain stops with missingId
            // equal to R.id.llQQ.
            int missingId = R.id.llCopy;
            LinearLayout llCopy = (LinearLayout) view.findViewById(R.id.llCopy);
            if (llCopy != null) {
                missingId = R.id.llMore;
                LinearLayout llMore = (LinearLayout) view.findViewById(R.id.llMore);
                if (llMore != null) {
                    missingId = R.id.llQQ;
                    LinearLayout llQQ = (LinearLayout) view.findViewById(R.id.llQQ);
                    if (llQQ != null) {
                        missingId = R.id.llWx;
                        LinearLayout llWx = (LinearLayout) view.findViewById(R.id.llWx);
                        if (llWx != null) {
                            missingId = R.id.llWxGroup;
                            LinearLayout llWxGroup = (LinearLayout) view.findViewById(R.id.llWxGroup);
                            if (llWxGroup != null) {
                                missingId = R.id.tvTitle;
                                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    // The root view is cast to ConstraintLayout, so a layout with
                                    // a different root type fails here with a ClassCastException.
                                    this.binding = new LinearGridBinding((ConstraintLayout) view, llCopy, llMore, llQQ, llWx, llWxGroup, tvTitle);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only when a lookup returned null. getResourceName turns the numeric
            // id into its resource name for the message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
