/*
 * Binds a comment bar's view tree to final references to its two overlay views, the comment root
 * frames, the input field, tips text, send button, send frame and input panel. bind is the only
 * way in. It passes the root to a private constructor, which resolves all nine children by ID at
 * once and keeps the root behind getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

/**
 * Final references to the views of lua_feed_comment, the comment bar that CommentView inflates
 * into itself.
 */
public final class LuaFeedCommentBinding implements ViewBinding {
    private final View rootView;
    public final View vMantle;
    public final View vGradual;
    public final ConstraintLayout clCommentRoot;
    public final FrameLayout flRealCommentRoot;
    public final EditText etComment;
    public final TextView tvTips;
    public final TextView btnComment;
    public final FrameLayout flSendView;
    public final SimpleInputPanel panelRoot;

    /**
     * Nothing here throws when an ID is absent; that field simply holds whatever findViewById
     * returns. The element type of each lookup is inferred from the field it is assigned to.
     */
    private LuaFeedCommentBinding(View rootView) {
        this.rootView = rootView;
        this.vMantle = rootView.findViewById(R.id.vMantle);
        this.vGradual = rootView.findViewById(R.id.vGradual);
        this.clCommentRoot = rootView.findViewById(R.id.clCommentRoot);
        this.flRealCommentRoot = rootView.findViewById(R.id.flRealCommentRoot);
        this.etComment = rootView.findViewById(R.id.etComment);
        this.tvTips = rootView.findViewById(R.id.tvTips);
        this.btnComment = rootView.findViewById(R.id.btnComment);
        this.flSendView = rootView.findViewById(R.id.flSendView);
        this.panelRoot = rootView.findViewById(R.id.panelRoot);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No inflation happens here. The caller must pass a root that already contains the comment
     * bar's views.
     */
    public static LuaFeedCommentBinding bind(@NonNull View rootView) {
        return new LuaFeedCommentBinding(rootView);
    }
}
