/*
 * Click handler that flips the chat input between voice and text modes and reports the click. It
 * toggles isVoiceInputMode on the activity, lets the activity redraw the input area, then moves
 * the keyboard. Last, it sends a tracking event whose type depends on the new mode.
 */
package app.chat;

import android.text.Editable;
import android.view.View;

import app.ui.binding.ActivityChatBinding;
import app.util2.EventTracker;

import com.pelrotia.tietie.chat.ChatActivity;

import java.util.Map;
import java.util.Set;

import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InputModeToggleCallback extends Lambda<Unit> implements Function1<View, Unit> {
    public final ChatActivity activity;

    public InputModeToggleCallback(final ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public final Unit invoke(final View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        ChatActivity chatActivity = this.activity;
        chatActivity.isVoiceInputMode = !chatActivity.isVoiceInputMode;
        // updateInputMode runs after the flag flips, so it draws the new mode.
        chatActivity.updateInputMode();
        // When the flag is now false, the keyboard is hidden. When it is now true, the keyboard is
        // shown through the panel switch helper and the cursor is placed after the last character
        // of any existing input.
        if (!chatActivity.isVoiceInputMode) {
            KeyboardUtil.hideKeyboard(((ActivityChatBinding) chatActivity.getBinding()).etInput);
        } else {
            KPSwitchConditionUtils.showKeyboard(((ActivityChatBinding) chatActivity.getBinding()).panelRoot,
                 ((ActivityChatBinding) chatActivity.getBinding()).etInput);
            Editable inputActivityChatInputText = ((ActivityChatBinding) chatActivity.getBinding()).etInput.getText();
            if (inputActivityChatInputText != null) {
                ((ActivityChatBinding) chatActivity.getBinding()).etInput.setSelection(
                     inputActivityChatInputText.length());
            }
        }
        // The event type is "word" when the new flag is true and "audio" when it is false. Any
        // throwable from building or sending the event is caught and printed, so the toggle still
        // completes.
        Map map = kotlin.collections.MapsKt.mutableMapOf(new Pair[]{ new Pair<>("type", this.activity.isVoiceInputMode ? "word" : "audio") });
        Intrinsics.checkNotNullParameter("singlechat_left_btn_click", "type");
        try {
            if (!map.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    jsonObject.put((String) entry.getKey(), entry.getValue());
                }
            }
            EventTracker.trackWithDefault(EventTracker.instance, "singlechat_left_btn_click", map, false, 4);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
