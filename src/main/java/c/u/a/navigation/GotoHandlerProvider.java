/*
 * Supplies the routing tables for GotoRouter. Every call to getInterceptors returns a new list
 * with three filter instances, and every call to getGotoActions builds a new list of handler
 * instances, each handler declaring its own route key through getKey. Handlers owned by
 * PopupManager are spliced into that list at a fixed position. The two remaining router hooks do
 * nothing: handleKey ignores its key, and handleByActivity reports that no activity handled the
 * request.
 */
package c.u.a.navigation;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.route.GotoRouter;
import app.route.handlers.ActiveSuccessGotoHandler;
import app.route.handlers.AdviseGoto;
import app.route.handlers.AndroidPublicBetaGoto;
import app.route.handlers.AndroidUpdateAppGotoHandler;
import app.route.handlers.AppMarketGotoHandler;
import app.route.handlers.BrowserGotoHandler;
import app.route.handlers.CameraGotoHandler;
import app.route.handlers.CommentLikePageHandler;
import app.route.handlers.CreateGroupPageHandler;
import app.route.handlers.EditInformationHandler;
import app.route.handlers.EditNameHandler;
import app.route.handlers.FeedPublicHandler;
import app.route.handlers.FeedSchoolShareHandler;
import app.route.handlers.FillSchoolAlertHandler;
import app.route.handlers.FriendListGoto;
import app.route.handlers.GroupChatPageGoto;
import app.route.handlers.GroupMemberGoto;
import app.route.handlers.ImagePreviewHandler;
import app.route.handlers.InstallWidgetGotoHandler;
import app.route.handlers.InviteAlertViewGoto;
import app.route.handlers.LuaPageHandler;
import app.route.handlers.MemoryCreateSelectFriendGotoHandler;
import app.route.handlers.MemorySelectFeedGoto;
import app.route.handlers.MemoryVideoCreateGotoHandler;
import app.route.handlers.MemoryVideoListGotoHandler;
import app.route.handlers.MemoryVideoPlayGotoHandler;
import app.route.handlers.MemoryVideoShareGoto;
import app.route.handlers.NormalSettingListHandler;
import app.route.handlers.OneKeyLoginGoto;
import app.route.handlers.OpenAppGotoHandler;
import app.route.handlers.PersonalFeedGotoHandler;
import app.route.handlers.PersonalProfileGotoHandler;
import app.route.handlers.PersonalSettingCenterHandler;
import app.route.handlers.ProductRecommendationsHandler;
import app.route.handlers.RegisterShareHandler;
import app.route.handlers.SchoolLikeListHandler;
import app.route.handlers.SchoolNoticeListHandler;
import app.route.handlers.SchoolReleaseHandler;
import app.route.handlers.SchoolSearchHandler;
import app.route.handlers.SchoolmateHandler;
import app.route.handlers.SendFriendRequestGoto;
import app.route.handlers.SendLoginVerifyCodeGoto;
import app.route.handlers.ShareFeedHandler;
import app.route.handlers.ShoutFeedRecordGotoHandler;
import app.route.handlers.SingleAlbumHandler;
import app.route.handlers.SingleChatGotoHandler;
import app.route.handlers.TTAddGroupGotoHandler;
import app.route.handlers.TTHomeMainGotoHandler;
import app.route.handlers.TestSelfGotoHandler;
import app.route.handlers.TtWebControllerGotoHandler;
import app.route.handlers.VerifyCodeLoginGotoHandler;
import app.route.handlers.VideoPreviewGoto;
import app.route.handlers.WeChatMiniProgramGoto;
import app.route.handlers.WidgetUpdateGotoHandler;
import app.message.filter.EmptyTextFilter;
import app.message.filter.GotoKeyFilter;
import app.message.filter.GotoParser;
import app.dialog.queue.PopupManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GotoHandlerProvider implements GotoRouter {

    /**
     * Any key passed here is discarded without side effects.
     */
    @Override
    public void handleKey(String key) {
    }

    /**
     * Always false, whatever the request, so this router never reports a request as handled by an
     * activity.
     */
    @Override
    public boolean handleByActivity(GotoRequest gotoDispatcherParam) {
        return false;
    }

    /**
     * The request argument is not consulted, so every request gets the same three filters, freshly
     * constructed on each call, in a mutable ArrayList in the order they are added.
     */
    @Override
    public List<GotoInterceptor> getInterceptors(GotoRequest gotoDispatcherParam) {
        List<GotoInterceptor> interceptors = new ArrayList();
        interceptors.add(new EmptyTextFilter());
        interceptors.add(new GotoParser());
        interceptors.add(new GotoKeyFilter());
        return interceptors;
    }

    /**
     * Builds a new ArrayList with newly constructed handlers on every call, so callers that keep
     * the result hold their own instances; the list is mutable and keeps insertion order.
     */
    @Override
    public List<GotoAction> getGotoActions() {
        List<GotoAction> handlers = new ArrayList();
        handlers.add(new FriendListGoto());
        handlers.add(new SingleAlbumHandler());
        // LuaPageHandler answers the "goto_lua_page" key and covers the generic Lua page launches:
        // dialog, present, transparent and plain.
        handlers.add(new LuaPageHandler());
        handlers.add(new CameraGotoHandler());
        handlers.add(new TtWebControllerGotoHandler());
        handlers.add(new ShoutFeedRecordGotoHandler());
        handlers.add(new InviteAlertViewGoto());
        handlers.add(new EditNameHandler());
        // ProductRecommendationsHandler chooses between the advise screen and its permission
        // dialog from a stored flag.
        handlers.add(new ProductRecommendationsHandler());
        handlers.add(new NormalSettingListHandler());
        handlers.add(new SchoolSearchHandler());
        handlers.add(new InstallWidgetGotoHandler());
        handlers.add(new WidgetUpdateGotoHandler());
        handlers.add(new EditInformationHandler());
        // PersonalSettingCenterHandler answers "TTPersonalSettingCenter" and opens the settings
        // center Lua page.
        handlers.add(new PersonalSettingCenterHandler());
        handlers.add(new PersonalFeedGotoHandler());
        handlers.add(new PersonalProfileGotoHandler());
        handlers.add(new TestSelfGotoHandler());
        handlers.add(new SchoolmateHandler());
        handlers.add(new FillSchoolAlertHandler());
        handlers.add(new SchoolLikeListHandler());
        handlers.add(new SchoolNoticeListHandler());
        handlers.add(new SingleChatGotoHandler());
        handlers.add(new GroupChatPageGoto());
        handlers.add(new FeedSchoolShareHandler());
        handlers.add(new AndroidUpdateAppGotoHandler());
        handlers.add(new AdviseGoto());
        // PopupManager.getHandlers() is iterated at this point in the build, so its handlers land
        // after AdviseGoto and before MemoryVideoPlayGotoHandler. Whatever that collection holds
        // at call time is what this list gets.
        Iterator<GotoAction> iterator = PopupManager.getHandlers().iterator();
        while (iterator.hasNext()) {
            handlers.add(iterator.next());
        }
        handlers.add(new MemoryVideoPlayGotoHandler());
        handlers.add(new MemoryVideoShareGoto());
        handlers.add(new TTHomeMainGotoHandler());
        handlers.add(new MemorySelectFeedGoto());
        handlers.add(new ActiveSuccessGotoHandler());
        handlers.add(new MemoryVideoCreateGotoHandler());
        handlers.add(new CommentLikePageHandler());
        handlers.add(new FeedPublicHandler());
        handlers.add(new OneKeyLoginGoto());
        handlers.add(new SendLoginVerifyCodeGoto());
        handlers.add(new VerifyCodeLoginGotoHandler());
        handlers.add(new SendFriendRequestGoto());
        // ImagePreviewHandler answers "TTImagePreviewPage" and opens the image preview for the
        // "img" value in params.
        handlers.add(new ImagePreviewHandler());
        handlers.add(new VideoPreviewGoto());
        // The school share goto is the feed's school share dialog (FeedSchoolShareHandler, above).
        handlers.add(new FeedSchoolShareHandler());
        handlers.add(new SchoolReleaseHandler());
        handlers.add(new BrowserGotoHandler());

        handlers.add(new MemoryCreateSelectFriendGotoHandler());
        handlers.add(new MemoryVideoListGotoHandler());

        handlers.add(new TTAddGroupGotoHandler());
        handlers.add(new GroupMemberGoto());
        handlers.add(new RegisterShareHandler());
        handlers.add(new CreateGroupPageHandler());
        // ShareFeedHandler answers "TTShareFeedPage" and opens the share-feed Lua page for a
        // feedId.
        handlers.add(new ShareFeedHandler());
        handlers.add(new AndroidPublicBetaGoto());
        handlers.add(new AppMarketGotoHandler());

        handlers.add(new OpenAppGotoHandler());
        handlers.add(new WeChatMiniProgramGoto());
        // The caller owns the returned list; nothing here keeps a reference to it.
        return handlers;
    }

}
