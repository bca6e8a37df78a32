package app.chat.sessionitem;

import android.view.View;
import android.widget.TextView;

import app.im.message.AudioMessage;
import app.im.message.BaseMessage;
import app.im.message.ImTextMessage;
import app.im.message.ImageMessage;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.session.model.ChatSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row of the session list showing one session; rows of the same session are the same item.
 */
public abstract class BaseSessionItem<VH extends ModelViewHolder> extends BaseModel<VH> {
    public final ChatSession chatSession;

    public BaseSessionItem(ChatSession chatSession) {
        this.chatSession = chatSession;
    }

    @Override
    public boolean isSameItem(BaseModel<?> item) {
        return item instanceof BaseSessionItem
                && ((BaseSessionItem<?>) item).chatSession.getSessionId().equals(chatSession.getSessionId());
    }

    /** The last message as the list shows it: a text's words, else the kind of message. */
    public static String previewOf(BaseMessage message) {
        if (message == null) return "";
        if (message instanceof ImTextMessage) return ((ImTextMessage) message).text;
        if (message instanceof ImageMessage) return "[图片]";
        if (message instanceof AudioMessage) return "[语音]";
        return "[消息]";
    }

    /** The time of the last message: hours and minutes today, else the date. */
    public static String timeOf(long time) {
        if (time <= 0) return "";
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return new SimpleDateFormat(day.equals(today) ? "HH:mm" : "M月d日", Locale.CHINA).format(new Date(time));
    }

    /** The unread count, shown only when there is one. */
    public static void showUnread(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
