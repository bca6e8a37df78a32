/*
 * A ClickBinder on sent picture rows. It listens on the holder's image view and, for an
 * ImageSendItem model, starts ImagePreviewActivity with the message's url, mirroring
 * PhotoPreviewItemDelegate.
 */
package app.chat;

import android.view.View;

import app.chat.item.ImageSendItem;
import app.im.message.ImageMessage;
import app.list.BaseModel;
import app.list.event.ClickBinder;

import com.pelrotia.tietie.common.ImagePreviewActivity;

import java.util.List;

/**
 * A tap on a sent picture opens it full screen.
 */
public final class VideoPreviewItemDelegate extends ClickBinder<ImageSendItem.ImageSendHolder> {
    public VideoPreviewItemDelegate(Class<ImageSendItem.ImageSendHolder> cls) {
        super(cls);
    }

    @Override
    public List<View> getClickViews(ImageSendItem.ImageSendHolder viewHolder) {
        // Only the image view is a target; taps elsewhere on the row do nothing here.
        return kotlin.collections.CollectionsKt.listOf(viewHolder.binding.image);
    }

    @Override
    public void onItemClick(View view, ImageSendItem.ImageSendHolder viewHolder, int position, BaseModel rawModel) {
        if (rawModel instanceof ImageSendItem) {
            // The item's message is cast to ImageMessage to reach its url.
            ImageMessage message = (ImageMessage) ((ImageSendItem) rawModel).message;
            ImagePreviewActivity.Companion.start(view.getContext(), message.url);
        }
    }
}
