/*
 * Converts between the IM SDK's message objects and this package's BaseMessage subclasses, in both
 * directions. Inbound, toBaseMessage branches on the SDK message type, and for custom bodies also
 * on the arg1 code. It then decodes the body bytes as UTF-8 JSON through Gson into the matching
 * payload class. Outbound, toPhotonMessage tests the runtime class, builds the SDK message through
 * AppUtilsKt.toPhotonMessage and attaches a newly built body, writing custom payloads back with
 * the same arg1 codes. Unknown inbound types turn into a placeholder text message, while unknown
 * outbound classes throw.
 */
package app.im.message;

import app.common2.AppUtilsKt;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMAudioBody;
import com.galravan.photon.im.messagebody.PhotonIMBaseBody;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.galravan.photon.im.messagebody.PhotonIMImageBody;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.google.gson.Gson;
import com.pelrotia.tietie.imsdk.message.CreateGroupSucCessData;
import com.pelrotia.tietie.imsdk.message.GroupNoticeData;
import kotlin.text.Charsets;

public final class MessageConverter {
    /**
     * Each branch that constructs its own message returns it even when the body is missing, is of
     * the wrong class or fails to parse. In those cases the payload or media fields keep their
     * defaults.
     */
    public static final BaseMessage toBaseMessage(PhotonIMMessage photonIMMessage) {
        BaseMessage baseMessage;
        // messageType：1 自定义消息，2 文本，3 图片，4 语音
        switch (photonIMMessage.messageType) {
            case 1:
                // Cast-or-null idiom: a body of another class becomes null instead of throwing
                // ClassCastException. A custom-typed message with a non-custom body therefore ends
                // in the placeholder branch.
                PhotonIMBaseBody bodyM = photonIMMessage.body;
                if (!(bodyM instanceof PhotonIMCustomBody)) {
                    bodyM = null;
                }
                PhotonIMCustomBody photonIMCustomBody = (PhotonIMCustomBody) bodyM;
                // arg1 is an Integer, so a missing code stays null and falls through to the
                // placeholder branch without unboxing.
                Integer num = photonIMCustomBody == null ? null : photonIMCustomBody.arg1;

                // Each arg1 code selects one class: 10004 FeedActionMessage, 10005
                // ImageTextActionMessage, 10006 ImageTextActionV2Message, 30000 NoticeMessage,
                // 30001 GroupNoticeMessage, 30002 CreateGroupSuccessMessage. toPhotonMessage
                // writes the same codes for the classes it encodes.
                if (num != null && num.intValue() == 10004) {
                    baseMessage = new FeedActionMessage();
                    // AppUtilsKt.copyPhotonFields runs on the new object before the body is read,
                    // so the message returned on a parse failure has already been through it.
                    AppUtilsKt.copyPhotonFields(baseMessage, photonIMMessage);
                    // This is the same body object whose arg1 was just read, so it is already
                    // known to be a custom body here.
                    PhotonIMBaseBody bodyMQ = photonIMMessage.body;
                    if (!(bodyMQ instanceof PhotonIMCustomBody)) {
                        bodyMQ = null;
                    }
                    PhotonIMCustomBody mImCustomBody = (PhotonIMCustomBody) bodyMQ;
                    if (mImCustomBody != null) {
                        byte[] byteArray = mImCustomBody.data;
                        // Bytes are decoded as UTF-8, the same charset toPhotonMessage uses when
                        // encoding.
                        String json = new String(byteArray, Charsets.UTF_8);
                        // Any Throwable from Gson, such as a JsonSyntaxException on malformed
                        // JSON, is printed, and the message is returned with feedAction still null
                        // because the assignment never happens.
                        try {
                            ((FeedActionMessage) baseMessage).feedAction = (FeedActionData) new Gson().fromJson(json, FeedActionData.class);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return baseMessage;
                        }
                    }
                    return baseMessage;
                } else if (num != null && num.intValue() == 10005) {
                    baseMessage = new ImageTextActionMessage();
                    AppUtilsKt.copyPhotonFields(baseMessage, photonIMMessage);
                    PhotonIMBaseBody bodyMQ = photonIMMessage.body;
                    if (!(bodyMQ instanceof PhotonIMCustomBody)) {
                        bodyMQ = null;
                    }
                    PhotonIMCustomBody photonIMCustomBody2 = (PhotonIMCustomBody) bodyMQ;
                    if (photonIMCustomBody2 != null) {
                        byte[] data = photonIMCustomBody2.data;
                        String json = new String(data, Charsets.UTF_8);
                        try {
                            ((ImageTextActionMessage) baseMessage).imageTextAction = (ImageTextAction) new Gson().fromJson(json, ImageTextAction.class);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return baseMessage;
                        }
                    }
                    return baseMessage;
                } else if (num != null && num.intValue() == 10006) {
                    baseMessage = new ImageTextActionV2Message();
                    AppUtilsKt.copyPhotonFields(baseMessage, photonIMMessage);
                    PhotonIMBaseBody bodyMQ = photonIMMessage.body;
                    if (!(bodyMQ instanceof PhotonIMCustomBody)) {
                        bodyMQ = null;
                    }
                    PhotonIMCustomBody mImCustomBody = (PhotonIMCustomBody) bodyMQ;
                    if (mImCustomBody != null) {
                        byte[] byteArray = mImCustomBody.data;
                        String json = new String(byteArray, Charsets.UTF_8);
                        try {
                            ((ImageTextActionV2Message) baseMessage).imageTextAction = (ImageTextAction) new Gson().fromJson(json, ImageTextAction.class);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return baseMessage;
                        }
                    }
                    return baseMessage;
                } else if (num != null && num.intValue() == 30000) {
                    baseMessage = new NoticeMessage();
                    AppUtilsKt.copyPhotonFields(baseMessage, photonIMMessage);
                    PhotonIMBaseBody bodyMQ = photonIMMessage.body;
                    if (!(bodyMQ instanceof PhotonIMCustomBody)) {
                        bodyMQ = null;
                    }
                    PhotonIMCustomBody mImCustomBody = (PhotonIMCustomBody) bodyMQ;
                    if (mImCustomBody != null) {
                        // Unlike the 10004–10006 branches, the byte decoding sits inside the try
                        // here, so a null data array is also caught and printed.
                        try {
                            byte[] byteArray = mImCustomBody.data;
                            String json = new String(byteArray, Charsets.UTF_8);
                            ((NoticeMessage) baseMessage).notice = (NoticeData) new Gson().fromJson(json, NoticeData.class);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return baseMessage;
                        }
                    }
                    return baseMessage;
                } else if (num != null && num.intValue() == 30001) {
                    // Group notices follow the notice branch's pattern, parsing into
                    // GroupNoticeData.
                    baseMessage = new GroupNoticeMessage();
                    AppUtilsKt.copyPhotonFields(baseMessage, photonIMMessage);
                    PhotonIMBaseBody bodyMQ = photonIMMessage.body;
                    if (!(bodyMQ instanceof PhotonIMCustomBody)) {
                        bodyMQ = null;
                    }
                    PhotonIMCustomBody mImCustomBody = (PhotonIMCustomBody) bodyMQ;
                    if (mImCustomBody != null) {
                        try {
                            byte[] byteArray = mImCustomBody.data;
                            String json = new String(byteArray, Charsets.UTF_8);
                            ((GroupNoticeMessage) baseMessage).groupNotice = (GroupNoticeData) new Gson().fromJson(json, GroupNoticeData.class);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return baseMessage;
                        }
                    }
                    return baseMessage;
                } else if (num != null && num.intValue() == 30002) {
                    // Group-creation results parse into CreateGroupSucCessData, with the same
                    // catch-and-return handling.
                    baseMessage = new CreateGroupSuccessMessage();
                    AppUtilsKt.copyPhotonFields(baseMessage, photonIMMessage);
                    PhotonIMBaseBody bodyMQ = photonIMMessage.body;
                    if (!(bodyMQ instanceof PhotonIMCustomBody)) {
                        bodyMQ = null;
                    }
                    PhotonIMCustomBody mImCustomBody = (PhotonIMCustomBody) bodyMQ;
                    if (mImCustomBody != null) {
                        try {
                            byte[] byteArray = mImCustomBody.data;
                            String json = new String(byteArray, Charsets.UTF_8);
                            ((CreateGroupSuccessMessage) baseMessage).createGroupData = (CreateGroupSucCessData) new Gson().fromJson(json, CreateGroupSucCessData.class);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return baseMessage;
                        }
                    }
                    return baseMessage;
                } else {
                    // Any other arg1, or none, becomes a text message built from the SDK message.
                    // Its text is then replaced by the fixed unsupported-type notice.
                    baseMessage = ImTextMessage.fromPhotonMessage(photonIMMessage);
                    ((ImTextMessage) baseMessage).setText("当前版本不支持此类型消息");
                    return baseMessage;
                }
            case 2:
                // Text bodies are handled entirely by ImTextMessage.fromPhotonMessage.
                baseMessage = ImTextMessage.fromPhotonMessage(photonIMMessage);
                return baseMessage;
            case 3:
                baseMessage = new ImageMessage();
                AppUtilsKt.copyPhotonFields(baseMessage, photonIMMessage);
                // If the body is not an image body, url and thumbUrl keep their empty-string
                // defaults rather than becoming null.
                PhotonIMBaseBody imageBody = photonIMMessage.body;
                if (!(imageBody instanceof PhotonIMImageBody)) {
                    imageBody = null;
                }
                PhotonIMImageBody photonIMImageBody = (PhotonIMImageBody) imageBody;
                if (photonIMImageBody != null) {
                    ImageMessage imageMessage = (ImageMessage) baseMessage;
                    // The SDK values replace the defaults unchanged; no null-to-empty conversion
                    // is done.
                    imageMessage.url = photonIMImageBody.url;
                    imageMessage.thumbUrl = photonIMImageBody.thumbUrl;
                    return baseMessage;
                }
                return baseMessage;
            case 4:
                baseMessage = new AudioMessage();
                AppUtilsKt.copyPhotonFields(baseMessage, photonIMMessage);
                // The same cast-or-null check as the image branch, written with an explicit
                // instanceof. A mismatched body leaves url and localFile empty and audioTime at 0.
                PhotonIMAudioBody audioBody = null;
                PhotonIMBaseBody audioBody2 = photonIMMessage.body;
                if (audioBody2 instanceof PhotonIMAudioBody) {
                    audioBody = (PhotonIMAudioBody) audioBody2;
                }
                PhotonIMAudioBody photonIMAudioBody = audioBody;
                if (photonIMAudioBody != null) {
                    AudioMessage audioMessage = (AudioMessage) baseMessage;
                    audioMessage.url = photonIMAudioBody.url;
                    audioMessage.audioTime = photonIMAudioBody.audioTime;
                    audioMessage.localFile = photonIMAudioBody.localFile;
                    return baseMessage;
                }
                return baseMessage;
            default:
                // Types outside 1–4 get the same placeholder text as unknown custom codes.
                baseMessage = ImTextMessage.fromPhotonMessage(photonIMMessage);
                ((ImTextMessage) baseMessage).setText("当前版本不支持此类型消息");
                return baseMessage;
        }
    }

    /**
     * Every subclass shown is final and extends BaseMessage directly, so at most one instanceof
     * test can match and branch order does not change the result.
     */
    public static final PhotonIMMessage toPhotonMessage(BaseMessage baseMessage) {
        PhotonIMMessage photonMessage;
        if (baseMessage instanceof ImTextMessage) {
            ImTextMessage textMessage = (ImTextMessage) baseMessage;
            photonMessage = AppUtilsKt.toPhotonMessage(textMessage);
            PhotonIMTextBody body = new PhotonIMTextBody();
            body.content = textMessage.text;
            photonMessage.body = body;
        } else if (baseMessage instanceof ImageMessage) {
            ImageMessage imgMsg = (ImageMessage) baseMessage;
            photonMessage = AppUtilsKt.toPhotonMessage(imgMsg);
            PhotonIMImageBody body = new PhotonIMImageBody();
            body.url = imgMsg.url;
            body.thumbUrl = imgMsg.thumbUrl;
            photonMessage.body = body;
        } else if (baseMessage instanceof AudioMessage) {
            AudioMessage audioMessage = (AudioMessage) baseMessage;
            photonMessage = AppUtilsKt.toPhotonMessage(audioMessage);
            PhotonIMAudioBody audio = new PhotonIMAudioBody();
            audio.url = audioMessage.url;
            audio.audioTime = audioMessage.audioTime;
            audio.localFile = audioMessage.localFile;
            photonMessage.body = audio;
        } else if (baseMessage instanceof FeedActionMessage) {
            FeedActionMessage feedActionMessage = (FeedActionMessage) baseMessage;
            photonMessage = AppUtilsKt.toPhotonMessage(feedActionMessage);
            PhotonIMCustomBody customBody = new PhotonIMCustomBody();
            customBody.arg1 = 10004;
            // Gson serialises a null feedAction as the text null, so data is still set to
            // non-empty bytes.
            String json = new Gson().toJson(feedActionMessage.feedAction);
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            customBody.data = bytes;
            // size is the byte length, not the character count: two Chinese characters in the JSON
            // add 2 to the string length but 6 to size.
            customBody.size = bytes.length;
            photonMessage.body = customBody;
        } else if (baseMessage instanceof ImageTextActionMessage) {
            ImageTextActionMessage imageTextActionMessage = (ImageTextActionMessage) baseMessage;
            photonMessage = AppUtilsKt.toPhotonMessage(imageTextActionMessage);
            PhotonIMCustomBody customBody = new PhotonIMCustomBody();
            customBody.arg1 = 10005;
            String json = new Gson().toJson(imageTextActionMessage.imageTextAction);
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            customBody.data = bytes;
            customBody.size = bytes.length;
            photonMessage.body = customBody;
        } else if (baseMessage instanceof ImageTextActionV2Message) {
            ImageTextActionV2Message imageTextActionMessage = (ImageTextActionV2Message) baseMessage;
            photonMessage = AppUtilsKt.toPhotonMessage(imageTextActionMessage);
            PhotonIMCustomBody customBody = new PhotonIMCustomBody();
            // 10006 is written for the V2 class so that toBaseMessage rebuilds a V2 message, even
            // though the JSON matches the 10005 form.
            customBody.arg1 = 10006;
            String json = new Gson().toJson(imageTextActionMessage.imageTextAction);
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            customBody.data = bytes;
            customBody.size = bytes.length;
            photonMessage.body = customBody;
        } else if (baseMessage instanceof NoticeMessage) {
            NoticeMessage noticeMessage = (NoticeMessage) baseMessage;
            photonMessage = AppUtilsKt.toPhotonMessage(noticeMessage);
            PhotonIMCustomBody customBody = new PhotonIMCustomBody();
            customBody.arg1 = 30000;
            String json = new Gson().toJson(noticeMessage.notice);
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            customBody.data = bytes;
            photonMessage.body = customBody;
        } else {
            // Any class without a branch above, GroupNoticeMessage and CreateGroupSuccessMessage
            // among them, ends here. The checked Exception leaves through sneakyThrow; the throw
            // keyword only tells the compiler this path does not complete.
            throw sneakyThrow(new Exception("你忘记在此处增加转换了!!!"));
        }
        return photonMessage;
    }

    /**
     * 抛出受检异常而无需在方法签名中声明
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op at run time, and T is inferred as RuntimeException
        // at the call site. The checked exception therefore propagates without a throws clause,
        // and the method never returns normally.
        throw (T) thrown;
    }
}
