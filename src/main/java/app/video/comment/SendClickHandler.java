/*
 * Collapses the comment input after sending: hides the panel, hides the mantle view at once and
 * schedules the view's hide runnable on it.
 */
package app.video.comment;

import android.view.View;

import app.input.InputPanelUtils;

import com.pelrotia.tietie.luaview.ud.view.keyboard.CommentView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

public final class SendClickHandler extends Lambda implements Function1 {

    public final CommentView commentView;

    public SendClickHandler(CommentView commentView) {
        super(1);
        this.commentView = commentView;
    }

    @Override
    public Object invoke(Object obj) {
        SimpleInputPanel simpleInputPanel = this.commentView.vb.inputPanel;
        InputPanelUtils.hidePanel(simpleInputPanel);
        CommentView view = this.commentView;
        // The runnable runs 1500 milliseconds later through the mantle's message queue.
        view.vb.vMantle.postDelayed(view.hideRunnable, 1500L);
        View mantle = this.commentView.vb.vMantle;
        // 8 is View.GONE, so the mantle also stops taking layout space.
        mantle.setVisibility(8);
        return Unit.INSTANCE;
    }
}
