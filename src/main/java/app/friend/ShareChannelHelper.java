/*
 * Stateless companion helpers for the share flow. share$default fills in defaults selected by a
 * bitmask and opens the send-code Lua dialog, passing source, title and description as JSON.
 * toSourceName maps a share channel key to its source name for logging.
 */
package app.friend;

import android.content.Context;

import app.config.ProfileUrls;
import app.util2.CommonKt;

import com.google.gson.Gson;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareChannelHelper {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultMarker) {
        }

        // A set bit of mask picks the default title or description; otherwise the passed one is used
        public static void share$default(Companion companion, String source, String title, String desc, Context context, int mask) {
            if ((mask & 1) != 0) {
                source = "";
            }
            String shareDesc = desc;
            String shareTitle;
            if ((mask & 2) != 0) {
                shareTitle = "邀请朋友们来贴贴";
            } else {
                shareTitle = title;
            }
            if ((mask & 4) != 0) {
                shareDesc = "拍照贴到TA们的屏幕";
            }
            // If bit 2 or bit 4 is unset, the passed title or desc is used and must not be null.
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(shareTitle, "title");
            Intrinsics.checkNotNullParameter(shareDesc, "desc");
            // With a null context, the method returns after the null checks without opening
            // anything.
            if (context != null) {
                // The dialog receives these three values as JSON under the keys logSource, title
                // and desc.
                Map extraMap = kotlin.collections.MapsKt.mutableMapOf(new Pair<>("logSource", source), new Pair<>("title", shareTitle), new Pair<>("desc", shareDesc));
                ProfileUrls profileUrls = ProfileUrls.instance;
                String url = ProfileUrls.sendCodeDialogUrl;
                String json = new Gson().toJson(extraMap);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(extraMap)");
                CommonKt.openLuaDialog(context, url, new java.util.LinkedHashMap<>(), 0, 344, 1, json);
            }
        }

        /**
         * Matching is exact and case-sensitive, and any unknown key gives "", never null. For
         * example, "QQ" or "weibo" both return "".
         */
        public static String toSourceName(String channelType) {
            Intrinsics.checkNotNullParameter(channelType, "channelType");
            // The null check above runs first, so a null key fails there with a named parameter
            // instead of inside the switch.
            switch (channelType) {
                case "wechat":
                    return "wechat";
                case "wechatCircle":
                    return "wechat_moments";
                case "wechatGroup":
                    return "wechat_group";
                case "qq":
                    return "qq";
                case "copy":
                    return "copy";
                case "qzone":
                    return "Qzone";
                case "qqGroup":
                    return "qq_group";
                default:
                    break;
            }
            return "";
        }
    }
}
