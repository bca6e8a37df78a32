/*
 * Wraps the Tencent QQ SDK to share text, links, images and Qzone posts from an activity. A single
 * lazily created instance holds the Tencent handle and a QQShare built from its token. Every share
 * method first checks that QQ is installed, and if it is not, it shows a toast and returns. Link
 * shares go through QQShare or Tencent.shareToQzone with the caller's listener or a no-op one, and
 * image shares copy the file first. Plain text bypasses the SDK with an explicit intent, and
 * shareByCode picks between the link and text paths.
 */
package app.push2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.Toast;

import app.util.FileUtils;
import app.common.context.AppContextHolder;
import common.toast.ToastUtil;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.pelrotia.tietie.friend.OutsideShareResponse;
import com.pelrotia.tietie.friend.ShareCode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public class QqShareHelper {

    /**
     * Cached instance returned by getInstance; it stays null until the first call.
     */
    public static QqShareHelper instance;

    /**
     * Built from the Tencent handle's token in the constructor; shareWebToQq sends through it.
     */
    public QQShare qqShare;

    /**
     * SDK handle used for the install checks and for the Qzone and image shares.
     */
    public Tencent tencent;

    public QqShareHelper(Context context) {
        String APPID = "YOUR_QQ_APP_ID";
        // The provider authority given to the SDK is the app's package name followed by
        // .fileprovider.
        tencent = Tencent.createInstance(APPID, context, "" + context.getPackageName() + ".fileprovider");
        Tencent.setIsPermissionGranted(true);
        // Created after the Tencent instance, since it needs that instance's token.
        qqShare = new QQShare(context, tencent.getQQToken());

    }

    public static QqShareHelper getInstance() {
        if (instance == null) {
            // Built from AppContextHolder.context on the first call, so that context has to be set
            // by then; later calls return the same object.
            instance = new QqShareHelper(AppContextHolder.context);
        }
        return instance;
    }

    // The passed listener is not used; the result is handled by a no-op listener.
    public void publishToQzone(Activity mContext, String summary, ArrayList<String> photoPaths, String remoteId, IUiListener listener) {

        // The request bundle holds a numeric req_type, the summary text, the image path list and a
        // nested extMap bundle with two fixed strings.
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        params.putString("summary", summary);
        params.putStringArrayList("imageUrl", photoPaths);
        Bundle extMap = new Bundle();
        extMap.putString("hulian_extra_scene", "分享场景");
        extMap.putString("hulian_call_back", "回调信息");
        params.putBundle("extMap", extMap);

        DefaultUiListener listenerA = new DefaultUiListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete(Object response) {

            }

            @Override
            public void onError(UiError error) {

            }
        };

        tencent.publishToQzone(mContext, params, listenerA);
    }

    public void shareByCode(ShareCode addCode, Activity mContext) {
        // The install check uses the application context; when QQ is missing, nothing else runs.
        if (!tencent.isQQInstalled(AppContextHolder.context)) {
            ToastUtil.show("您需要安装QQ客户端", 0);
            return;
        }
        try {
            Integer qqSwitch = addCode.getQqSwitch();
            // A qqSwitch of exactly 1 selects a link share built from the outside-share data; null
            // or any other value falls back to sharing getQqText as plain text.
            if (qqSwitch != null && qqSwitch == 1) {
                OutsideShareResponse data = addCode.getOutsideShare();
                // Each field becomes an empty string when getOutsideShare returns null, and the
                // image URL is always empty.
                String title = data != null ? data.getTitle() : "" + "";
                String imageUrl = "";
                String summary = data != null ? data.getDescribe() : "";
                String targetUrl = data != null ? data.getUrl() : "";
                shareWebToQq(title, imageUrl, summary, targetUrl, mContext, new DefaultUiListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onError(UiError error) {

                    }
                });
            } else {
                shareTextToQq(addCode.getQqText(), mContext);
            }
        } catch (Exception e) {
            // Any exception from reading the code or starting a share ends here with a fixed
            // failure toast.
            ToastUtil.show("分享失败，请检查网络", 0);
        }
    }

    public void shareImageToQq(Activity mContext, String path, String appName, int qzoneFlag, IUiListener listener) {
        if (!tencent.isQQInstalled(AppContextHolder.context)) {
            ToastUtil.show("您还没有安装QQ，分享失败", 0);
            return;
        }
        try {
            // The copy target is a file named by the current time in milliseconds under the app's
            // shareimage external files directory, so each call shares a fresh copy.
            File albumDirTemp = new File(mContext.getExternalFilesDir("shareimage"), "" + System.currentTimeMillis());
            try {
                if (!albumDirTemp.exists()) {
                    // A failure to create the file is only printed; the copy below still runs.
                    albumDirTemp.createNewFile();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }

            FileUtils.copyFile(new File(path), albumDirTemp);

            Bundle params = new Bundle();
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, albumDirTemp.getAbsolutePath());
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);

            // cflag is set only for 1 or 2; any other qzoneFlag leaves the key absent.
            if (qzoneFlag == 1 || qzoneFlag == 2) {
                params.putInt("cflag", qzoneFlag);
            }
            DefaultUiListener listener1 = new DefaultUiListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete(Object response) {

                }

                @Override
                public void onError(UiError error) {

                }

                // Only onWarning keeps the default handling; the other callbacks do nothing.
                @Override
                public void onWarning(int code) {
                    super.onWarning(code);
                }
            };

            tencent.shareToQQ(mContext, params, listener1);
        } catch (Exception e) {
            // Exceptions from the copy or the share are printed and otherwise swallowed.
            e.printStackTrace();
        }
    }

    public void shareTextToQq(String text, Activity mContext) {
        if (!tencent.isQQInstalled(AppContextHolder.context)) {
            ToastUtil.show("您需要安装QQ客户端", 0);
            return;
        }
        // Kotlin's runtime check throws if mContext is null.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        String packageName = "com.tencent.mobileqq";
        boolean flag = false;
        try {
            // This second install check goes through the package manager: any exception, such as
            // the package not being found, leaves flag false and leads to the long toast below.
            PackageInfo packageInfo = AppContextHolder.context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                flag = true;
            }
        } catch (Exception ee) {
        }
        if (flag) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Targets QQ's JumpActivity directly, so no app chooser appears.
            ComponentName componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(componentName);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * qq单图文分享
     */
    public void shareWebToQq(String title, String imageUrl, String summary, String targetUrl, Activity mContext, IUiListener iUiListener) {
        if (!tencent.isQQInstalled(AppContextHolder.context)) {
            ToastUtil.show("您需要安装QQ客户端", 0);
            return;
        }
        try {
            Bundle params = new Bundle();
            //分享类型
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            //这条分享消息被好友点击后的跳转URL。
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
            //分享的标题。
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            //分享的消息摘要
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "贴贴");
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);


            // Fallback listener, used only when the caller passes null.
            DefaultUiListener uiListener = new QqNoOpListener(this);

            // A caller listener takes priority; either way, any exception is swallowed and nothing
            // is reported.
            if (iUiListener != null) {
                qqShare.shareToQQ(mContext, params, iUiListener);
            } else {
                qqShare.shareToQQ(mContext, params, uiListener);
            }
        } catch (Exception ignored) {
        }
    }


    public void shareWebToQzone(String title, ArrayList<String> images, String describe, String url, Activity mContext, IUiListener iUiListener) {
        if (!tencent.isQQInstalled(AppContextHolder.context)) {
            ToastUtil.show("您需要安装QQ客户端", 0);
            return;
        }
        try {
            Bundle params = new Bundle();
            //分享类型
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            //这条分享消息被好友点击后的跳转URL。
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            //分享的标题。
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            //分享的消息摘要
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, describe);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "贴贴");


            // The image URL key is added only for a non-empty list; a null list throws inside the
            // try and the share is silently skipped.
            if (images.size() > 0) {
                params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, images);
            }

            // Fallback used only when iUiListener is null; this call goes through the Tencent
            // handle rather than qqShare.
            DefaultUiListener uiListener = new QzoneNoOpListener(this);

            if (iUiListener != null) {
                tencent.shareToQzone(mContext, params, iUiListener);
            } else {
                tencent.shareToQzone(mContext, params, uiListener);
            }
        } catch (Exception ignored) {
        }
    }
}
