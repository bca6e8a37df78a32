/*
 * Click handler for the share-channel rows of the publish-success dialog. Tapping a row's name or
 * icon shares or saves the dialog's poster bitmap, then logs the click. WeChat rows hand a copy of
 * the bitmap to shareImage; other rows save the poster to the gallery, asking for write-storage
 * permission through PermissionX when it is not granted. Each click is tracked twice: a
 * share-content event before sharing and a publish_suc_clk event with the channel name and dialog
 * source after.
 */
package app.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.album.ShareGuideModel;
import app.common2.AppUtilsKt;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.share.DouyinChannel;
import app.share.GifChannel;
import app.share.KuaishouChannel;
import app.share.QqFriendsChannel;
import app.share.QqZoneChannel;
import app.share.SaveToAlbumItem;
import app.share.ShareChannelType;
import app.share.ShareModel;
import app.share.SharePublishHelper;
import app.share.WeiboChannel;
import app.share.WxCircleChannel;
import app.share.WxFriendsChannel;
import app.util2.EventTracker;
import app.util2.ShareHelper;

import app.list.event.ClickHandler;
import app.text.StringUtils2;
import com.permissionx.guolindev.PermissionX;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.guide.PublishSuccessDialog;
import com.pelrotia.tietie.util.LoadingDialog;
import com.pelrotia.tietie.view.PermissionDialog;

import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PublishShareAdapter extends ClickHandler<SaveToAlbumItem.SaveToAlbumHolder> {
    public final PublishSuccessDialog dialog;

    public PublishShareAdapter(PublishSuccessDialog dialog, Class<SaveToAlbumItem.SaveToAlbumHolder> cls) {
        super(cls);
        this.dialog = dialog;
    }

    @Override
    public List<View> getClickableViews(SaveToAlbumItem.SaveToAlbumHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View[] views = new View[2];
        TextView tvName = viewHolder.binding.tvName;
        views[0] = tvName;
        ImageView ivIcon = viewHolder.binding.ivIcon;
        views[1] = ivIcon;
        return java.util.Arrays.asList(views);
    }

    @Override
    public void onItemClick(View view, SaveToAlbumItem.SaveToAlbumHolder viewHolder, int position, BaseModel baseModel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        PublishSuccessDialog publishSuccessDialog = this.dialog;
        // A click does nothing unless the dialog has a poster, is attached to a context, holds a
        // bitmap and the row is a SaveToAlbumItem.
        if (publishSuccessDialog.hasPoster) {
            Bitmap bitmap = publishSuccessDialog.posterBitmap;
            Context context = publishSuccessDialog.getContext();
            if (baseModel instanceof SaveToAlbumItem && context != null && bitmap != null) {
                ShareGuideModel shareInfo = this.dialog.shareInfo;
                String feedId = StringUtils2.nullToEmpty(shareInfo == null ? null : shareInfo.feedId);
                SaveToAlbumItem item = (SaveToAlbumItem) baseModel;
                ShareModel itemModel = item.shareModel;
                ShareChannelType itemChannel = itemModel == null ? null : itemModel.channelType;
                String channel = "";
                // Logged before the share, so the attempt is recorded even if permission is later
                // refused; a missing shareInfo gives an empty feed id.
                ShareHelper.INSTANCE.trackShareContent(feedId, "loss_face_complete", itemChannel, "");
                SharePublishHelper sharePublishHelper = this.dialog.shareChannelList;
                ShareModel data = item.shareModel;

                if (sharePublishHelper == null) {
                    throw null;
                }

                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                // The loading dialog is created once and reused by later clicks through the same
                // helper.
                if (sharePublishHelper.loadingDialog == null) {
                    sharePublishHelper.loadingDialog = new LoadingDialog(context, "", true);
                }
                // A row without a share model gets a null type and so takes the gallery path.
                ShareChannelType type = data == null ? null : data.channelType;

                // WeChat channels share the image directly, the rest go through the storage permission
                if ((type instanceof WxFriendsChannel) || (type instanceof WxCircleChannel)) {
                    // Bitmap.copy gives the share a separate mutable ARGB_8888 bitmap, so the
                    // dialog's posterBitmap is not touched by shareImage.
                    sharePublishHelper.shareImage(context, null, data, bitmap.copy(Bitmap.Config.ARGB_8888, true), null, null);
                }
                else if (AppUtilsKt.isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    sharePublishHelper.savePhotoToGallery(context, bitmap, data);
                } else if (context instanceof FragmentActivity) {
                    sharePublishHelper.getPermissionDialog().showFromActivity((FragmentActivity) context, context.getString(R.string.permission_save_file), "singlePhotoPermission");
                    PermissionX.init((FragmentActivity) context).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                            .onExplainRequestReason((scope, deniedList) -> SharePublishHelper.Companion.showSaveRationaleDialog(context, scope, deniedList))
                            .onForwardToSettings((scope, deniedList) -> SharePublishHelper.Companion.showSaveRationaleSheet(context, scope, deniedList))
                            .request((allGranted, grantedList, deniedList) -> SharePublishHelper.Companion.onSavePermissionResult(sharePublishHelper, context, bitmap, data, allGranted, grantedList, deniedList));
                }

                // Maps the row's channel type to a log name, e.g. a QqZoneChannel row logs
                // "qq_zone" and a row with no share model logs "album"; a type outside this list
                // logs an empty string.
                Pair[] pairArr = new Pair[2];
                ShareModel channelModel = item.shareModel;
                ShareChannelType channelType = channelModel == null ? null : channelModel.channelType;
                if (channelType instanceof WxCircleChannel) {
                    channel = "wx_circle";
                } else if (channelType instanceof WxFriendsChannel) {
                    channel = "wx_friends";
                } else if (channelType instanceof QqZoneChannel) {
                    channel = "qq_zone";
                } else if (channelType instanceof QqFriendsChannel) {
                    channel = "qq_friends";
                } else if (channelType instanceof DouyinChannel) {
                    channel = "douyin";
                } else if (channelType instanceof KuaishouChannel) {
                    channel = "kuaishou";
                } else if (channelType instanceof WeiboChannel) {
                    channel = "weibo";
                } else if (channelType instanceof GifChannel) {
                    channel = "gif";
                } else if (channelType == null) {
                    channel = "album";
                }
                pairArr[0] = new Pair<>("channel", channel);
                ShareGuideModel sourceInfo = this.dialog.shareInfo;
                // source is the dialog type, empty when shareInfo or its dialogType is null.
                pairArr[1] = new Pair<>("source", StringUtils2.nullToEmpty(sourceInfo != null ? sourceInfo.dialogType : null));
                Map params = kotlin.collections.MapsKt.mapOf(pairArr);
                Intrinsics.checkNotNullParameter("publish_suc_clk", "type");
                try {
                    if (!params.isEmpty()) {
                        JSONObject jSONObject = new JSONObject();
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            jSONObject.put((String) entry.getKey(), entry.getValue());
                        }
                    }
                    // Any exception while building or sending the event is caught, so logging
                    // cannot interrupt the click.
                    EventTracker.track$default(EventTracker.instance, "publish_suc_clk", params, false, 4);
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
            }
        }
    }
}
