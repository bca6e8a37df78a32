/*
 * Picks one of three feed screens from "feedType" in the request's JSON params and starts it with
 * extras copied from that JSON. It needs request.context to be an Activity and non-empty params;
 * otherwise, or on any Throwable, it returns false. It also writes
 * FeedConstants.DEFAULT_NEXT_PAGE, a static field outside this class, so the order of the two
 * writes below decides its final value.
 */
package app.route.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.album.feed.FeedConstants;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoParams;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.pelrotia.tietie.album.appoint.AppointFeedActivity;
import com.pelrotia.tietie.album.personal.PersonalFeedActivity;
import com.pelrotia.tietie.singlefeed.SingleFeedActivity;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class PersonalFeedGotoHandler extends GotoAction {
    public static final String KEY_TT_PERSONAL_FEED = "TTPersonalFeed";
    @Override
    public String getKey() {
        return KEY_TT_PERSONAL_FEED;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest request) {
        Context context = request.context;
        try {
            // An Activity context lets startActivity run without NEW_TASK.
            if (context instanceof Activity) {
                GotoParams data = request.data;
                String params = CommonKt.stringOrDefault(data==null?null:data.getParams(), null, 1);
                // Empty params skip the launch and return false.
                if (params.length()>0) {
                    JSONObject jsonObject = new JSONObject(params);
                    String feedType = jsonObject.optString("feedType", "");
                    Intent intent;
                    String userId = jsonObject.optString("userId", "");
                    // A non-empty userId stores the raw params string in DEFAULT_NEXT_PAGE before
                    // the feed type is checked.
                    if (userId.length() > 0) {
                        FeedConstants.DEFAULT_NEXT_PAGE = params;
                    }
                    // "singleFeed" and "appointAlbumList" select dedicated screens. Any other
                    // value, including "" when feedType is missing, falls back to
                    // PersonalFeedActivity.
                    if (Objects.equals(feedType, "singleFeed")) {
                        intent = new Intent(context, SingleFeedActivity.class);
                    } else if(Objects.equals(feedType, "appointAlbumList")) {
                        intent = new Intent(context, AppointFeedActivity.class);
                        // feedIds is passed on as the raw string without being parsed here.
                        String feedIdsStr = jsonObject.optString("feedIds", "");
                        intent.putExtra("feed_ids", feedIdsStr);
                        intent.putExtra("widget_reason", jsonObject.optString("reason", ""));
                        intent.putExtra("widget_show_type", jsonObject.optString("show_type", ""));
                    } else {
                        intent = new Intent(context, PersonalFeedActivity.class);
                        String list = jsonObject.optString("list", "");
                        String pageSource = jsonObject.optString("pageSource", "");
                        // For the personal feed, an empty "list" resets DEFAULT_NEXT_PAGE to "",
                        // overriding the value stored from userId. For example, userId "u1" with
                        // no list ends with "".
                        if (list==null||list.length()==0) FeedConstants.DEFAULT_NEXT_PAGE="";
                        intent.putExtra("key_source", pageSource);
                    }
                    // These extras are added for all three screens; string keys default to "" and
                    // the three int flags default to 0.
                    intent.putExtra("key_user_id", userId);
                    intent.putExtra("key_feed_id",jsonObject.optString("feedId", ""));
                    intent.putExtra("key_relation", jsonObject.optString("relation", ""));
                    intent.putExtra("key_comment_id", jsonObject.optString("commentId", ""));
                    intent.putExtra("key_show_comment_detail", jsonObject.optInt("showCommentDetail", 0));
                    intent.putExtra("key_show_like_detail", jsonObject.optInt("showLikeDetail", 0));
                    intent.putExtra("showCommentDetailKeyboard", jsonObject.optInt("showCommentDetailKeyboard", 0));
                    intent.putExtra("group_id", jsonObject.optString("group_id", ""));
                    ((Activity) context).startActivity(intent);
                    return true;
                }
            }
        } catch (Throwable e) {
            // The Throwable is only wrapped and dropped, so failures fall through to return false
            // without a report.
            kotlin.ResultKt.createFailure(e);
        }
        return false;
    }
}
