/*
 * Handles taps on sent image messages: the image view is the tap target, and a tap opens
 * ImagePreviewActivity with the message's URL, using the tapped view's context. It matches
 * ImagePreviewBinder, but for ImageSendItem rows.
 */
package app.chat.group.click;

import android.content.Context;
import android.view.View;

import app.chat.item.ImageSendItem;
import app.im.message.ImageMessage;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.ClickBinder;
import app.util2.CommonKt;

import com.pelrotia.tietie.common.ImagePreviewActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbPreviewBinder extends ClickBinder {
    /**
     * No activity is held; cls fixes the ImageSendHolder type that the casts rely on.
     */
    public ThumbPreviewBinder(Class cls) {
        super(cls);
    }

    @Override
    public List<View> getClickViews(ModelViewHolder modelViewHolder) {
        ImageSendItem.ImageSendHolder imageSendHolder = (ImageSendItem.ImageSendHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(imageSendHolder, "viewHolder");
        // Only the image view reacts to the tap.
        return CollectionsKt.listOf(imageSendHolder.binding.image);
    }

    @Override
    public void onClick(View view, ModelViewHolder modelViewHolder, int i, BaseModel baseModel) {
        ImageSendItem.ImageSendHolder imageSendHolder = (ImageSendItem.ImageSendHolder) modelViewHolder;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(imageSendHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        ImageSendItem imageSendItem = baseModel instanceof ImageSendItem ? (ImageSendItem) baseModel : null;
        ImageMessage imageMessage;
        String url;
        // The URL stays null for a model that is not an ImageSendItem or has no imageMessage.
        if (imageSendItem != null && (imageMessage = imageSendItem.imageMessage) != null) {
            url = imageMessage.url;
        } else {
            url = null;
        }
        String stringOrDefault = CommonKt.stringOrDefault(url, null, 1);
        // Only a non-empty string from stringOrDefault opens the preview; otherwise the tap does
        // nothing.
        if (stringOrDefault.length() > 0) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            ImagePreviewActivity.start(context, stringOrDefault);
        }
    }
}
