package app.chat;

import android.text.Editable;
import android.text.TextWatcher;

import common.toast.ToastUtil;
import app.ui.binding.ActivityChatBinding;

import com.pelrotia.tietie.chat.ChatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Caps input at 300 code points and refreshes the send button on every change.
 */
public final class MessageLengthWatcher implements TextWatcher {
    public final ChatActivity activity;

    public MessageLengthWatcher(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length;
        if (editable != null) {
            ChatActivity chatActivity = this.activity;
            // Comparing with draftText skips the re-entry caused by setText below. That re-entry
            // can exceed 300 chars, for example with emoji.
            if (editable.toString().length() > 300 && !Intrinsics.areEqual(editable.toString(), chatActivity.draftText)) {
                ToastUtil.show("消息过长，试试分段发送", 0);
                try {
                    // Cuts after 300 code points so a surrogate pair is never split. For example,
                    // 200 emoji are 400 chars but only 200 code points; that throws and falls back
                    // to a 300-char cut.
                    length = editable.toString().offsetByCodePoints(0, 300);
                } catch (Throwable th) {
                    th.printStackTrace();
                    length = 300;
                }
                String substring = editable.toString().substring(0, length);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                chatActivity.draftText = substring;
                ((ActivityChatBinding) chatActivity.getBinding()).etInput.setText(chatActivity.draftText);
                ((ActivityChatBinding) chatActivity.getBinding()).etInput.setSelection(
                     chatActivity.draftText.length());
            }
        }
        this.activity.updateSendButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
