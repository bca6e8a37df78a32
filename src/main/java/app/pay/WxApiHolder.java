/*
 * Keeps one IWXAPI instance in a static, mutable, app-wide field.
 */
package app.pay;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class WxApiHolder {
    public static IWXAPI wxApi;
}
