/*
 * A ClickBinder on received picture rows. It listens on the holder's image view and, for an
 * ImageReceiveItem model, starts ImagePreviewActivity with the message's url.
 * VideoPreviewItemDelegate does the same for sent pictures.
 */
package app.chat;

import android.view.View;

import app.chat.item.ImageReceiveItem;
import app.im.message.ImageMessage;
import app.list.BaseModel;
import app.list.event.ClickBinder;

import com.pelrotia.tietie.common.ImagePreviewActivity;

import java.util.List;

/**
 * A tap on a received picture opens it full screen.
 */
public final class PhotoPreviewItemDelegate extends ClickBinder<ImageReceiveItem.ImageReceiveHolder> {
    public PhotoPreviewItemDelegate(Class<ImageReceiveItem.ImageReceiveHolder> cls) {
        super(cls);
    }

    @Override
    public List<View> getClickViews(ImageReceiveItem.ImageReceiveHolder viewHolder) {
        // Only the image view is a target; taps on the row's other views do nothing here.
        return kotlin.collections.CollectionsKt.listOf(viewHolder.binding.image);
    }

    @Override
    public void onItemClick(View view, ImageReceiveItem.ImageReceiveHolder viewHolder, int position, BaseModel rawModel) {
        if (rawModel instanceof ImageReceiveItem) {
            // The item's message is cast to ImageMessage to reach its url.
            ImageMessage message = (ImageMessage) ((ImageReceiveItem) rawModel).message;
            ImagePreviewActivity.Companion.start(view.getContext(), message.url);
        }
    }
}
