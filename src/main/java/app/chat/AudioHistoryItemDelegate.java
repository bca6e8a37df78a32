/*
 * A ClickBinder: getClickViews names the views to listen on, and onItemClick gets the tap together
 * with the row's model. The click builds a parameter map and opens a logged Lua page at
 * SchoolUrls.speakHistoryUrl.
 */
package app.chat;

import android.view.View;

import app.chat.item.VoiceHistoryItem;
import app.config.SchoolUrls;
import app.list.BaseModel;
import app.list.event.ClickBinder;
import app.util2.CommonKt;

import com.pelrotia.tietie.chat.ChatActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tap on the voice-history row opens the history of the voices sent with this friend.
 */
public final class AudioHistoryItemDelegate extends ClickBinder<VoiceHistoryItem.VoiceHistoryViewHolder> {
    /**
     * Read when the tap happens, so the partner id is current at that moment, not at construction.
     */
    public final ChatActivity activity;

    public AudioHistoryItemDelegate(ChatActivity activity, Class<VoiceHistoryItem.VoiceHistoryViewHolder> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public List<View> getClickViews(VoiceHistoryItem.VoiceHistoryViewHolder viewHolder) {
        // The whole item view is the target, so a tap anywhere on the row counts.
        return kotlin.collections.CollectionsKt.listOf(viewHolder.itemView);
    }

    @Override
    public void onItemClick(View view, VoiceHistoryItem.VoiceHistoryViewHolder viewHolder, int position, BaseModel rawModel) {
        // The single key "remoteId" carries the id from getChatWith to the Lua page. The model and
        // position of the tapped row are not used.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("remoteId", activity.getChatWith());
        CommonKt.openLuaPresentLogged(view.getContext(), SchoolUrls.speakHistoryUrl, params, 0, 0, 1, "", -1);
    }
}
