/*
 * Holds the quote layout's views, found once by id. Inflate builds the layout, optionally adds it
 * to a parent, and wraps it.
 */
package core.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The camera's quote page: the quoted feed's owner and picture, in a block shown over the preview.
 */
public final class FragmentQuotePaperBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View rlQuote;
    public final ImageView ivQuote;
    public final TextView tvQuoteName;

    public FragmentQuotePaperBinding(View root) {
        // Throws ClassCastException unless the layout's root is a FrameLayout.
        rootView = (FrameLayout) root;
        rlQuote = root.findViewById(R.id.rlQuote);
        // Null when the layout lacks this id, as with every field here.
        ivQuote = root.findViewById(R.id.ivQuote);
        tvQuoteName = root.findViewById(R.id.tvQuoteName);
    }

    public static FragmentQuotePaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attaching happens separately below; attaching
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_quote_paper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentQuotePaperBinding(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
