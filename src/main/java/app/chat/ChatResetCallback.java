/*
 * Click handler that returns the chat screen to a resting state. It hides the soft keyboard for
 * the input box, stops chat audio playback, rebinds the row of the item the audio helper reports
 * as current, and closes the drag layout.
 */
package app.chat;

import android.view.View;

import app.chat.item.BaseMessageItem;
import app.ui.binding.ActivityChatBinding;

import com.pelrotia.tietie.chat.ChatActivity;

import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatResetCallback extends Lambda<Unit> implements Function1<View, Unit> {
    public final ChatActivity activity;

    public ChatResetCallback(final ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public final Unit invoke(final View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        KeyboardUtil.hideKeyboard(((ActivityChatBinding) this.activity.getBinding()).etInput);
        ChatAudioPlayHelper.INSTANCE.stop();
        // 刷新正在播放的条目
        BaseMessageItem<?> playingItem = ChatAudioPlayHelper.INSTANCE.getCurrentItem();
        // The helper is asked after stop, and a row is rebound only if it still reports a current
        // item; with none there is nothing to refresh.
        if (playingItem != null) {
            this.activity.adapter.notifyModelChanged(playingItem);
        }
        this.activity.closeDragLayout();
        return Unit.INSTANCE;
    }
}
