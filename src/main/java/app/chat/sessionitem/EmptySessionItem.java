/*
 * A placeholder row for the session list that supplies its layout id as the view type. Its holder
 * only checks that the inflated layout contains the required child view and keeps no reference to
 * it.
 */
package app.chat.sessionitem;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import com.pelrotia.tietie.R;

public final class EmptySessionItem extends BaseModel<EmptySessionItem.EmptySessionViewHolder> {

    public final ViewHolderFactory<EmptySessionViewHolder> factory = new ViewHolderFactory<EmptySessionViewHolder>() {
        @Override
        public EmptySessionViewHolder createView(View view) {
            return new EmptySessionViewHolder(view);
        }
    };

    @Override
    public ViewHolderFactory<EmptySessionViewHolder> getFactory() {
        return this.factory;
    }

    @Override
    public int getViewType() {
        return R.layout.item_session_empty;
    }

    public final class EmptySessionViewHolder extends ModelViewHolder {

        public EmptySessionViewHolder(View view) {
            super(view);
            // the layout is only verified, no view is kept
            if ((LinearLayout) view.findViewById(R.id.view_height) == null) {
                String resourceName = view.getResources().getResourceName(R.id.view_height);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The cast throws a ClassCastException if the layout root is not a ConstraintLayout.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
        }
    }
}
