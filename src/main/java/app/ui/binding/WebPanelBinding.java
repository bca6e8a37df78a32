/*
 * Holds final references to a panel rooted in a BottomDragLayout, with an action row, a frame, a
 * title, a close image and a CustomWebView. The static inflate builds the tree with no parent and
 * maps child ids onto the constructor by position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.base.BottomDragLayout;
import com.pelrotia.tietie.setting.CustomWebView;

import androidx.viewbinding.ViewBinding;

public final class WebPanelBinding implements ViewBinding {
    public final BottomDragLayout rootLayout;
    public final LinearLayout actionLayout;
    public final FrameLayout frameLayout;
    public final TextView titleText;
    public final ImageView closeImage;
    public final CustomWebView webView;

    public WebPanelBinding(final BottomDragLayout rootLayout, final TopIndicatorBinding topIndicatorBinding, final LinearLayout actionLayout, final FrameLayout frameLayout, final TextView titleText, final ImageView closeImage, final CustomWebView webView) {
        this.rootLayout = rootLayout;
        this.actionLayout = actionLayout;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.webView = webView;
    }

    public static WebPanelBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is not attached, so the caller must place it.
        View root = inflater.inflate(R.layout.activity_advise, null, false);
        // Each lookup takes the type of the parameter it fills: fl_content fills actionLayout,
        // fl_title fills frameLayout and view_back fills closeImage. A view of another class
        // throws ClassCastException, and an absent id leaves its field null.
        return new WebPanelBinding((BottomDragLayout) root, TopIndicatorBinding.bind(root.findViewById(R.id.dialog_top)),
                root.findViewById(R.id.fl_content), root.findViewById(R.id.fl_title), root.findViewById(R.id.tv_title),
                root.findViewById(R.id.view_back), root.findViewById(R.id.webview));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
