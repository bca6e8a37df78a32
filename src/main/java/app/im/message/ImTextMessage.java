/*
 * Builds a text chat message from a Photon IM message. Common fields are copied first, then the
 * text body's content becomes the message text. When the extra map has atType "2", two span
 * entries are added, the second holding the whole content. A body that is not a text body leaves
 * the text empty and spans null.
 */
package app.im.message;

import app.common2.AppUtilsKt;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMBaseBody;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.pelrotia.tietie.imsdk.message.SpanText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ImTextMessage extends BaseMessage {
    public String text = "";
    public List<SpanText> spans;

    public static final ImTextMessage fromPhotonMessage(PhotonIMMessage photonIMMessage) {
        PhotonIMTextBody photonIMTextBody;
        Intrinsics.checkNotNullParameter(photonIMMessage, "photonIMMessage");
        ImTextMessage imTextMessage = new ImTextMessage();
        AppUtilsKt.copyPhotonFields(imTextMessage, photonIMMessage);
        PhotonIMBaseBody photonIMBaseBody = photonIMMessage.body;
        if (photonIMBaseBody instanceof PhotonIMTextBody) {
            photonIMTextBody = (PhotonIMTextBody) photonIMBaseBody;
        } else {
            photonIMTextBody = null;
        }
        if (photonIMTextBody != null) {
            String content = photonIMTextBody.content;
            Intrinsics.checkNotNullExpressionValue(content, "it.content");
            imTextMessage.setText(content);
            Map<String, String> extra = photonIMMessage.extra;
            // A null extra map or a missing atType leaves spans null.
            if (Intrinsics.areEqual(extra != null ? extra.get("atType") : null, "2")) {
                ArrayList<SpanText> arrayList = new ArrayList<>();
                arrayList.add(new SpanText("", "", null));
                arrayList.add(new SpanText("", photonIMTextBody.content, null));
                imTextMessage.spans = arrayList;
            }
        }
        return imTextMessage;
    }

    @Override
    public int getMessageType() {
        // Type code 1 identifies text messages.
        return 1;
    }

    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.text = str;
    }
}
