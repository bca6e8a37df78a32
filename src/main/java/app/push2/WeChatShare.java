/*
 * Sends text, emoji, image and webpage shares to WeChat through an OpenSDK IWXAPI that is created
 * and registered in the constructor. getInstance lazily builds one shared instance from the
 * application context. Each share method first checks that WeChat is installed and shows a toast
 * otherwise. It then wraps a media object and an optional thumbnail in a WXMediaMessage, puts that
 * in a SendMessageToWX.Req with a transaction value from TransactionIds and a scene, and calls
 * sendReq. shareByCode picks webpage or text sharing from a ShareCode. The two methods that load a
 * thumbnail by URL block the calling thread until Glide finishes.
 */
package app.push2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import app.common.context.AppContextHolder;
import common.toast.ToastUtil;
import com.bumptech.glide.Glide;
import support.text.TransactionIds;

import com.mm.mediasdk.utils.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.friend.OutsideShareResponse;
import com.pelrotia.tietie.friend.ShareCode;

public class WeChatShare {

    public static WeChatShare instance;
    public IWXAPI api;

    /**
     * The first call builds the instance from AppContextHolder.context, and later calls return
     * that same object.
     */
    public static WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare(AppContextHolder.context);
        }
        return instance;
    }

    public WeChatShare(Context context) {
        // The id passed here and the one registered below must be the same app id.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    // 包装分享文本的请求对象
    public final SendMessageToWX.Req buildTextRequest(String text) {
        // The same text fills the body, the title and the description. No scene is set, so the
        // caller must choose one, as shareText does with WXSceneSession.
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.description = text;
        msg.title = text;
        msg.mediaObject = textObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TransactionIds.build(new StringBuilder(), "");
        req.message = msg;
        return req;
    }

    // 分享表情的方法
    public void shareEmoji(byte[] data, int scene) {
        // The emoji bytes are sent as given, and the launcher icon serves as the thumbnail.
        if (api.isWXAppInstalled()) {
            WXEmojiObject emoji = new WXEmojiObject();
            emoji.emojiData = data;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = emoji;

            Bitmap thumbBmp = BitmapFactory.decodeResource(AppContextHolder.context.getResources(),
                    R.drawable.icon_launcher);
            // Only the encoded bytes are kept, so the decoded icon is recycled right after
            // conversion. When conversion returns null, the message goes out with no thumbnail.
            byte[] thumb = ImageUtil.bitmap2Bytes(thumbBmp);
            thumbBmp.recycle();            //回收bit
            if (thumb != null) {
                msg.thumbData = thumb;
            }
            //创建 Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = TransactionIds.build(new StringBuilder(), "");
            req.message = msg;

            // The caller picks the scene, for example WXSceneSession for a chat or WXSceneTimeline
            // for the timeline.
            req.scene = scene;
            api.sendReq(req);
        } else {
            ToastUtil.show("您还没有安装微信，分享失败", Toast.LENGTH_SHORT);
        }
    }

    // 分享图片的方法
    public void shareImage(Bitmap bitmap, int scene) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您还没有安装微信，分享失败", Toast.LENGTH_SHORT);
            return;
        }

        // The thumbnail is scaled to exactly 150x150 without keeping the aspect ratio, so 600x300
        // becomes 150x150. Scaling must run before the recycle below because it reads the source
        // pixels. The caller's bitmap is recycled here, so the caller must not draw it after this
        // call.
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 缩略图
        Bitmap thumBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        //回收
        bitmap.recycle();
        msg.thumbData = ImageUtil.bitmap2Bytes(thumBmp);
        // 创建 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TransactionIds.build(new StringBuilder(), "");
        req.message = msg;

        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Text shares always go to the chat scene.
     */
    public void shareText(String text) {
        if (api.isWXAppInstalled()) {
            SendMessageToWX.Req req = buildTextRequest(text);
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            ToastUtil.show("还未安装微信", Toast.LENGTH_SHORT);
        }
    }

    //分享链接
    public void shareWebpage(String title, String describe, String url) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您需要安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }

        //设置webObj
        WXWebpageObject webpageObject = new WXWebpageObject();
        // The launcher icon is the thumbnail, and the share always goes to the chat scene.
        webpageObject.webpageUrl = url;
        //创建WXMediaMessage
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = describe;
        // 设置缩略图
        Bitmap thumbBmp = BitmapFactory.decodeResource(AppContextHolder.context.getResources(),
                R.drawable.icon_launcher);
        byte[] thumb = ImageUtil.bitmap2Bytes(thumbBmp);
        thumbBmp.recycle();             //回收图片
        if (thumb != null) {
            mediaMessage.thumbData = thumb;
        }
        //创建Req对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TransactionIds.build(new StringBuilder(), "");
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 发送
        api.sendReq(req);
    }

    public void shareByCode(ShareCode code) {
        try {
            // A switch value of exactly 1 selects a webpage share, while null or any other value
            // falls back to the WeChat text. A missing outsideShare gives empty title, description
            // and url. Any exception thrown in either branch shows a generic failure toast.
            Integer wxSwitch = code.getWxSwitch();
            if (wxSwitch != null && wxSwitch == 1) {
                OutsideShareResponse outsideShare = code.getOutsideShare();
                String title = outsideShare != null ? outsideShare.getTitle() : "";
                String describe = outsideShare != null ? outsideShare.getDescribe() : "";
                String url = outsideShare != null ? outsideShare.getUrl() : "";
                shareWebpage(title, describe, url);
            } else {
                shareText(code.getWxText());
            }
        } catch (Exception e) {
            ToastUtil.show("分享失败，请检查网络", Toast.LENGTH_SHORT);
        }
    }


    //分享链接+带缩略图
    public void shareWebpageWithThumbToSession(String title, String describe, String url, String thumbImageUrl) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您需要安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }

        //设置webObj
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        //创建WXMediaMessage
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = describe;
        // 设置缩略图
        try {
            // submit().get() blocks until Glide has decoded the image at 200x200. Any failure,
            // including an interrupted wait, leaves the message without a thumbnail, and it is
            // still sent.
            Bitmap bitmap = Glide.with(AppContextHolder.context).asBitmap()
                    .override(200, 200).load(thumbImageUrl)
                    .submit().get();
            mediaMessage.setThumbImage(bitmap);
        } catch (Exception e) {
            // 缩略图加载失败时不带缩略图发送
        }
        //创建Req对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TransactionIds.build(new StringBuilder(), "");
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 发送
        api.sendReq(req);
    }

    //分享链接到朋友圈+带缩略图
    public void shareWebpageWithThumbToTimeline(String title, String describe, String url, String thumbImageUrl) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您需要安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        //设置webObj
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        //创建WXMediaMessage
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = describe;
        // 设置缩略图
        try {
            // The timeline variant loads a smaller 150x150 thumbnail. As in the chat variant, a
            // load failure still sends the message without one.
            Bitmap bitmap = Glide.with(AppContextHolder.context).asBitmap().load(thumbImageUrl)
                    .override(150, 150).submit().get();
            mediaMessage.setThumbImage(bitmap);
        } catch (Exception e) {
            // 缩略图加载失败时不带缩略图发送
        }
        // 2.创建Req对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TransactionIds.build(new StringBuilder(), "");
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //3.发送
        api.sendReq(req);
    }
}
