/*
 * Route action that shows one native dialog chosen by the pageId in the params JSON. Group invites
 * build a GroupDialog from the decoded member list with the current user removed. The expansion
 * page shows ActiveQualifyDialog. Recommend requests reuse an attached RecommendDialogHost
 * fragment when one exists. First-publish shows PublishSuccessDialog with the decoded share data.
 * Each branch needs a suitable activity context and returns false without one. Parsing failures
 * propagate unchecked.
 */
package app.dialog.route;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.album.ShareGuideModel;
import app.dialog.queue.AlertType;
import app.dialog.queue.PopupType;
import app.friend.GroupData;
import app.friend.GroupMember;
import app.friend.group.GroupShowDataModel;
import app.login.UserKt;
import app.util2.CommonKt;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.client.app.dialog.queue.RecommendDialogHost;
import com.google.gson.Gson;
import com.pelrotia.tietie.friend.ParseCodeModel;
import com.pelrotia.tietie.friend.group.GroupDialog;
import com.pelrotia.tietie.friend.recommend.RecommendRequestDialog;
import com.pelrotia.tietie.guide.ActiveQualifyDialog;
import com.pelrotia.tietie.guide.PublishSuccessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class NativeCommonGotoHandler extends GotoAction {
    @Override
    public String getKey() {
        return AlertType.NATIVE_COMMON.getPageName();
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            HashMap<String, String> query = request.query;
            // A missing query returns false; a missing params entry is treated as an empty JSON
            // object.
            if (query == null) {
                return false;
            }
            String params = query.get("params");
            // An absent pageId becomes an empty string, which matches none of the handled ids and
            // ends in false.
            JSONObject paramsObj = new JSONObject(params == null ? "{}" : params);
            // Only the GROUP_INVITE, EXPANSION, RECOMMEND_REQUEST and FIRST_PUBLISH page ids are handled; any
            // other id returns false.
            String id = paramsObj.optString("pageId", "");
            // Share parameters
            if (Objects.equals(id, PopupType.GROUP_INVITE.getType())) {
                // Bring the parameters to the common models
                GroupShowDataModel dataModel = new Gson().fromJson(
                        paramsObj.optString("data", "{}"),
                        GroupShowDataModel.class
                );

                // Acquire the activity via context
                Context context = request.context;
                if (context == null) {
                    return false;
                }
                // Only an AppCompatActivity can host the dialog, since it is shown through its
                // support FragmentManager.
                AppCompatActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
                if (activity == null) {
                    return false;
                }

                // Render dialogs
                ParseCodeModel codeModel = dataModel == null ? null : dataModel.codeModel;
                // A null decoded model or a model without codeModel returns false without showing
                // anything.
                if (codeModel == null) {
                    return false;
                }
                Iterable<GroupMember> userList = codeModel.getUserList();
                List<GroupMember> memberList = null;
                if (userList != null) {
                    ArrayList<GroupMember> filtered = new ArrayList<>();
                    for (GroupMember member : userList) {
                        // Drops the current user from the invite list by comparing remoteId with
                        // UserKt.getUserId().
                        if (!Objects.equals(member.remoteId, UserKt.getUserId())) {
                            filtered.add(member);
                        }
                    }
                    // With no user list, memberList stays null and GroupData receives null rather
                    // than an empty list.
                    memberList = CollectionsKt.toList(filtered);
                }
                // The two false arguments are passed through to GroupDialog.newInstance as they
                // stand.
                GroupDialog dialog = GroupDialog.Companion.newInstance(activity, new GroupData(codeModel.getGroupId(), codeModel.getInviterInfo(), memberList), false, false);
                FragmentActivity dialogActivity = activity;
                if (dialogActivity != null) {
                    FragmentManager fm = dialogActivity.getSupportFragmentManager();
                    if (fm != null) {
                        CommonKt.showDialogSafely(dialog, fm, "GroupDialog");
                    }
                }
            } else if (Objects.equals(id, PopupType.EXPANSION.getType())) {
                // The friends upgrade offer (ActiveDataCache) in the native active-qualify dialog.
                if (!(request.context instanceof FragmentActivity)) {
                    return false;
                }
                // The dialog receives the same FragmentManager it is shown on.
                FragmentManager fm = ((FragmentActivity) request.context).getSupportFragmentManager();
                CommonKt.showDialogSafely(new ActiveQualifyDialog(fm), fm, ActiveQualifyDialog.class.getSimpleName());
            } else if (Objects.equals(id, PopupType.RECOMMEND_REQUEST.getType())) {
                // The first queued recommend notice (FriendNotifyManager), one dialog at a time, over
                // the screens the dialog allows.
                if (!(request.context instanceof AppCompatActivity)) {
                    return false;
                }
                AppCompatActivity activity = (AppCompatActivity) request.context;
                // A fresh RecommendRequestDialog is only the fallback host.
                RecommendDialogHost host = new RecommendRequestDialog(activity);
                // If several fragments implement RecommendDialogHost, the last one in the fragment
                // list wins.
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof RecommendDialogHost) {
                        host = (RecommendDialogHost) fragment;
                    }
                }
                // Returns false when the chosen host is already attached or reports it should not
                // show; otherwise its showDialog is called.
                if (host.isAttached() || !host.shouldShow()) {
                    return false;
                }
                host.showDialog();
            } else {
                // Any pageId other than the four handled ids ends here with false.
                if (!Objects.equals(id, PopupType.FIRST_PUBLISH.getType())) {
                    return false;
                }
                // Bring the parameters to the common models
                ShareGuideModel dataModel = new Gson().fromJson(
                        paramsObj.optString("data", "{}"),
                        ShareGuideModel.class
                );

                // Via context to get the fragment manager
                Context context = request.context;
                if (context == null) {
                    return false;
                }
                // The activity is required to be an AppCompatActivity, even though only
                // FragmentActivity features are used.
                FragmentActivity fragmentActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
                if (fragmentActivity == null) {
                    return false;
                }
                FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                PublishSuccessDialog dialog = new PublishSuccessDialog(fm);
                if (fm != null) {
                    // The share data is assigned before the dialog is shown, so the dialog can
                    // read it when it appears.
                    dialog.shareInfo = dataModel;
                    String simpleName = PublishSuccessDialog.class.getSimpleName();
                    CommonKt.showDialogSafely(dialog, fm, simpleName);
                }
            }
            // True means a branch ran to completion; showDialogSafely may still decline to show.
            return true;
        } catch (Throwable thrown) {
            // Exceptions from JSON or Gson parsing reach the caller unchecked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        // No interceptors are supplied for this route.
        return null;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
