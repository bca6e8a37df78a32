/*
 * Handles taps on received image messages: the image view is the tap target, and a tap opens
 * ImagePreviewActivity with the message's URL, using the tapped view's context. Nothing opens when
 * the string to show is empty.
 */
package app.chat.group.click;

import android.content.Context;
import android.view.View;

import app.chat.item.ImageReceiveItem;
import app.im.message.ImageMessage;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickBinder;
import app.util2.CommonKt;

import com.pelrotia.tietie.common.ImagePreviewActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图片
 */
public final class ImagePreviewBinder extends ClickBinder {

    /**
     * Unlike the audio binders it keeps no activity reference; everything it needs comes from the
     * tapped view and the model.
     */
    public ImagePreviewBinder(Class cls) {
        super(cls);
    }

    @Override
    public List<View> getClickViews(ModelViewHolder modelViewHolder) {
        ImageReceiveItem.ImageReceiveHolder imageReceiveHolder = (ImageReceiveItem.ImageReceiveHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(imageReceiveHolder, "viewHolder");
        // Only the image view reacts, not the rest of the row.
        return CollectionsKt.listOf(imageReceiveHolder.binding.image);
    }

    @Override
    public void onClick(View view, ModelViewHolder modelViewHolder, int i, BaseModel baseModel) {
        ImageReceiveItem.ImageReceiveHolder imageReceiveHolder = (ImageReceiveItem.ImageReceiveHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(imageReceiveHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        ImageReceiveItem imageReceiveItem = baseModel instanceof ImageReceiveItem ? (ImageReceiveItem) baseModel : null;
        ImageMessage imageMessage;
        String url;
        // The URL stays null when the model is not an ImageReceiveItem or carries no imageMessage.
        if (imageReceiveItem != null && (imageMessage = imageReceiveItem.imageMessage) != null) {
            url = imageMessage.url;
        } else {
            url = null;
        }
        String stringOrDefault = CommonKt.stringOrDefault(url, null, 1);
        // The preview starts only for a non-empty string from stringOrDefault; an empty URL makes
        // the tap do nothing.
        if (stringOrDefault.length() > 0) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            ImagePreviewActivity.start(context, stringOrDefault);
        }
    }
}
