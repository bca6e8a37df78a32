/*
 * Gives the invite page typed references to its views: the constructor looks each id up once under
 * the root it is given and keeps the result in a final field. inflate creates the
 * fragment_invite_friend_feed tree and wraps it, and getRoot returns that same root.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.pelrotia.tietie.R;

/**
 * The invite-friend feed page (FeedEmptyFragment shows it too): the invite picture in its frame,
 * and the WeChat, QQ and copy share buttons (icon and label each).
 */
public final class InviteFriendFeedBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout ivCoverStroke;
    public final ImageView ivInviteLogo;
    public final LinearLayout rlBtn;
    public final ImageView ivWechat;
    public final TextView tvWeChat;
    public final ImageView ivQQ;
    public final TextView tvQQ;
    public final ImageView ivCopy;
    public final TextView tvCopy;

    public InviteFriendFeedBinding(View root) {
        // The root must be a FrameLayout or this cast throws ClassCastException; any id not
        // present under root leaves its field null.
        rootView = (FrameLayout) root;
        ivCoverStroke = root.findViewById(R.id.ivCoverStroke);
        ivInviteLogo = root.findViewById(R.id.ivInviteLogo);
        rlBtn = root.findViewById(R.id.rlBtn);
        ivWechat = root.findViewById(R.id.ivWechat);
        tvWeChat = root.findViewById(R.id.tvWeChat);
        ivQQ = root.findViewById(R.id.ivQQ);
        tvQQ = root.findViewById(R.id.tvQQ);
        ivCopy = root.findViewById(R.id.ivCopy);
        tvCopy = root.findViewById(R.id.tvCopy);
    }

    public static InviteFriendFeedBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes get no LayoutParams until some
        // container adds it.
        return new InviteFriendFeedBinding(inflater.inflate(R.layout.fragment_invite_friend_feed, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
