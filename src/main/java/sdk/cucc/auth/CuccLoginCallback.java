/*
 * Adapts the SDK's login callback to CuccAuthManager. Both outcomes are packed into JSON and
 * passed to handleLoginResult with the offerMode fixed at construction, so each instance belongs
 * to one request flow.
 */
package sdk.cucc.auth;

import com.sdk.base.api.CallBack;

/**
 * 移动登录结果回调
 */
public class CuccLoginCallback implements CallBack<Object> {
    public final CuccAuthManager manager;
    public final boolean offerMode;

    /**
     * 创建结果回调
     * @param manager 移动认证对象
     * @param offerMode 是否为号码预取模式
     */
    public CuccLoginCallback(CuccAuthManager manager, boolean offerMode) {
        this.manager = manager;
        this.offerMode = offerMode;
    }

    @Override
    public void onFailed(int errCode, int status, String msg, String seq) {
        // The failure callback's parameter order differs (status before msg), so the arguments are
        // reordered to match buildResultJson. Failures carry no resultData.
        CuccAuthManager.handleLoginResult(manager, offerMode, CuccAuthManager.buildResultJson(manager, errCode, msg, status, null));
    }

    @Override
    public void onSuccess(int errCode, String msg, int status, Object data, String seq) {
        CuccAuthManager.handleLoginResult(manager, offerMode, CuccAuthManager.buildResultJson(manager, errCode, msg, status, data));
    }
}
