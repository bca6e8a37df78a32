/*
 * Handles "TTFeedSchoolListShareDialog" by showing a share dialog for a photo described by the
 * "params" JSON. The same string is parsed twice: Gson maps it onto a PhotoModel, and org.json
 * reads "pageSource" from it. The model, the activity and the page source go into
 * ShareDialogCallback, which acts on the option picked, and into the LogData attached to the
 * dialog. The context must be a FragmentActivity, because the dialog is shown through its support
 * fragment manager.
 */
package app.route.handlers;

import android.content.Context;

import app.common2.AppUtilsKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import app.text.StringUtils2;

import com.google.gson.Gson;
import com.pelrotia.tietie.album.PhotoModel;
import com.pelrotia.tietie.album.share.FeedShareDialog;
import com.pelrotia.tietie.album.share.LogData;

import java.util.List;

import org.json.JSONObject;

import androidx.fragment.app.FragmentActivity;

public final class FeedSchoolShareHandler extends GotoAction {

    @Override
    public String getKey() {
        return "TTFeedSchoolListShareDialog";
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {


            Context context = gotoDispatcherParam.context;
            // Any other context type, including null, skips the dialog and returns false.
            FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
            if (activity != null) {

                // Gson fills a PhotoModel from the raw params string, and a null value is turned
                // into an empty string first.
                PhotoModel photoModel = new Gson().fromJson(
                        StringUtils2.nullToEmpty(gotoDispatcherParam.query == null ? null : gotoDispatcherParam.query.get("params")),
                        PhotoModel.class);

                // A model without an id gets no dialog, and the method returns false.
                if (StringUtils2.nullToEmpty(photoModel.getId()).length() == 0) {
                    return false;
                }

                /**
                 * 分析参数
                 */
                String params = gotoDispatcherParam.query.get("params");
                // A missing "params" value is treated as an empty object, which leaves pageSource
                // at its "school" default.
                params = params == null ? "{}" : params;
                JSONObject dataBean = new JSONObject(params);
                // pageSource defaults to "school" and goes to both the callback and the log data,
                // so both record the same source.
                String pageSource = dataBean.optString("pageSource", "school");


                // The dialog is shown with the fixed title string, the options from
                // buildShareOptions and the defaults from buildDefaultShares. A null id, image,
                // recommend type, prop id or owner becomes an empty string in LogData.
                CommonKt.showDialogSafely(
                        FeedShareDialog.Companion.create(
                                "分享给朋友",
                                AppUtilsKt.buildShareOptions(photoModel, null, 1),
                                null,
                                AppUtilsKt.buildDefaultShares(photoModel),
                                new ShareDialogCallback(photoModel, activity, pageSource),
                                new LogData(
                                        pageSource,
                                        StringUtils2.nullToEmpty(photoModel.getId()),
                                        StringUtils2.nullToEmpty(photoModel.getImg()),
                                        StringUtils2.nullToEmpty(photoModel.getRecommendType()),
                                        StringUtils2.nullToEmpty(photoModel.getPropId()),
                                        StringUtils2.nullToEmpty(photoModel.getOwner())
                                )
                        ),
                        activity.getSupportFragmentManager(),
                        "FeedShareDialog"
                );
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
