/*
 * Reacts to edits in the comment field; only onTextChanged does work, and null text is skipped.
 */
package app.video.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrotia.tietie.luaview.ud.view.keyboard.CommentView;

public final class CommentTextWatcher implements TextWatcher {
    public final CommentView commentView;

    public CommentTextWatcher(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text;
        if (charSequence == null) {
            text = null;
        } else {
            text = charSequence.toString();
        }
        if (text != null) {
            boolean hasText = true;
            if (text.length() <= 0) {
                hasText = false;
            }
            // The emoji button stays enabled for empty text when the view's hasContentEmpty flag
            // is set.
            this.commentView.vb.emojiButton.setEnabled(hasText || this.commentView.hasContentEmpty);
            // Shows the count against the limit, for example twelve characters with maxLength 140
            // display "12/140".
            this.commentView.vb.sendText.setText(text.length() + "/" + this.commentView.maxLength);
            this.commentView.updateTipsVisibility();
        }
    }
}
