/*
 * One-argument function object that ignores its argument and opens the soft keyboard for the
 * comment view's edit text through its input panel, returning Unit.
 */
package app.video.comment;

import android.widget.EditText;

import app.input.InputPanelUtils;
import app.ui.binding.ChatInputBinding;

import com.pelrotia.tietie.luaview.ud.view.keyboard.CommentView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

public final class ConfirmClickHandler extends Lambda implements Function1 {
    public final CommentView commentView;

    public ConfirmClickHandler(CommentView commentView) {
        super(1);
        this.commentView = commentView;
    }

    @Override
    public Object invoke(Object obj) {
        ChatInputBinding chatInputBinding = this.commentView.vb;
        SimpleInputPanel simpleInputPanel = chatInputBinding.inputPanel;
        EditText editText = chatInputBinding.editText;
        // Both the panel and the edit text come from the same binding, so the keyboard is tied to
        // this view's field.
        InputPanelUtils.showKeyboard(simpleInputPanel, editText);
        return Unit.INSTANCE;
    }
}
