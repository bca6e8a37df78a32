/*
 * One-argument function object that ignores its argument, calls CommentView.trySend with the held
 * comment view and returns Unit.
 */
package app.video.comment;

import com.pelrotia.tietie.luaview.ud.view.keyboard.CommentView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelClickHandler extends Lambda implements Function1 {
    public final CommentView commentView;

    public CancelClickHandler(CommentView commentView) {
        super(1);
        this.commentView = commentView;
    }

    @Override
    public Object invoke(Object obj) {
        CommentView.trySend(this.commentView);
        return Unit.INSTANCE;
    }
}
