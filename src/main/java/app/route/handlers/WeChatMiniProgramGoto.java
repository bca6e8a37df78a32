/*
 * Launches a WeChat mini program from goto params through the app's WeChatShare api. execute reads
 * originalId, path and miniProgramType from the JSON params and turns the type word into the
 * request's numeric type. When WeChat is installed it sends a WXLaunchMiniProgram request; when it
 * isn't, it runs the webpageGoto fallback through a new GotoExecutor if one is given, or else
 * shows a not-installed toast.
 */
package app.route.handlers;

import app.push2.WeChatShare;
import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoParams;
import app.route.GotoRequest;
import common.toast.ToastUtil;
import com.mm.rifle.Rifle;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description 跳转微信小程序
 */
public final class WeChatMiniProgramGoto extends GotoAction {
    @Override
    public boolean execute(GotoRequest gotoRequest) {
        try {
            if (gotoRequest.context == null) return false;
            GotoParams data = gotoRequest.data;
            String params = CommonKt.stringOrDefault(data == null ? null : data.getParams(), null, 1);
            if (params.length() > 0) {
                JSONObject objectParams = new JSONObject(params);
                //小程序原始id
                String assetsId = objectParams.optString("originalId", "");
                //拉起小程序页面路径
                String path = objectParams.optString("path", "");
                //打开场景 (test=1,preview=2,other=0) default 0
                String miniProgramType = objectParams.optString("miniProgramType", "");
                // The comparison is case-sensitive, so "Test" or "PREVIEW" falls through to 0.
                int type = Intrinsics.areEqual(miniProgramType, "test") ? 1 :
                        Intrinsics.areEqual(miniProgramType, "preview") ? 2
                                : 0;
                WeChatShare weChatShare = WeChatShare.getInstance();
                boolean successful;
                if (!weChatShare.api.isWXAppInstalled()) {
                    successful = false;
                } else {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = assetsId;
                    req.path = path;
                    req.miniprogramType = type;
                    // successful records only that the request was sent; the result of sendReq is
                    // not checked.
                    weChatShare.api.sendReq(req);
                    successful = true;
                }
                if (!successful) {
                    String webpageGoto = objectParams.optString("webpageGoto", "");
                    if (webpageGoto.length() > 0) {
                        new GotoRequest.GotoExecutor(webpageGoto, gotoRequest.context).execute();
                    } else {
                        ToastUtil.show("还未安装微信",0);
                    }
                }
            }
            // true is returned once the params are handled, even when they are empty and nothing
            // is sent; only a null context or an exception gives false.
            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "WeChatMiniProgram";
    }
}
