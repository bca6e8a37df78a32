/*
 * Chooses the guide video list for the running device from JSON parsed by Gson into OSGuideModel,
 * and saves the chosen list back as JSON in the global KvFacade store. The built-in default JSON
 * is used only when widget_guide_video_json is absent. Device checks run in a fixed order and the
 * first match wins. Two of the lists are reordered by their proWidget flag, and nothing is stored
 * when parsing yields null or the chosen list is null.
 */
package app.config.handler;

import android.os.Build;

import app.storage.kv.KvFacade;
import app.common.BaseDeviceUtils2;
import app.config.ConfigHandler;
import app.config.ConfigType;
import app.widget.helper.DeviceFlags;

import com.google.gson.Gson;
import com.pelrotia.tietie.config.handler_v2.GuideVideoModel;
import com.pelrotia.tietie.config.handler_v2.OSGuideModel;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetGuideHandler implements ConfigHandler {
    @Override
    public String getKey() {
        return "65";
    }

    @Override
    public ConfigType getType() {
        return ConfigType.V2;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // A present but malformed value still reaches Gson, and nothing in handle catches a parse
        // exception.
        String videoJson = jsonObject.optString("widget_guide_video_json",
                "{\"vivo\":[{\"title\":\"OriginOS系统机型\",\"video\":\"https://media.example/s1/u/ehbehgfg/OriginOS_1.mp4\",\"proWidget\":true},{\"title\":\"FuntouchOS系统机型\",\"video\":\"https://media.example/s1/u/ehbehgfg/FuntouchOS_2.mp4\",\"proWidget\":false}],\"xiaomi\":[{\"title\":\"Miui13系统机型安装方法一\",\"video\":\"https://media.example/s1/u/ehbehgfg/miui13_1.mp4\",\"proWidget\":true},{\"title\":\"Miui13系统机型安装方法二\",\"video\":\"https://media.example/s1/u/ehbehgfg/miui13_2.mp4\",\"proWidget\":true},{\"title\":\"Miui13系统机型安装方法三\",\"video\":\"https://media.example/s1/u/ehbehgfg/miui13_3.mp4\",\"proWidget\":true},{\"title\":\"Miui12及以下系统机型\",\"video\":\"https://media.example/s1/u/ehbehgfg/below_miui_13_4.mp4\",\"proWidget\":false}],\"oppo\":[{\"title\":\"ColorOS V12系统机型\",\"video\":\"https://media.example/s1/u/ehbehgfg/ColorOSV12_1.mp4\",\"proWidget\":false},{\"title\":\"ColorOS V11系统机型\",\"video\":\"https://media.example/s1/u/ehbehgfg/ColorOSV11_2.mp4\",\"proWidget\":false},{\"title\":\"ColorOS V5及以下系统机型\",\"video\":\"https://media.example/s1/u/ehbehgfg/ColorOSV5_3.mp4\",\"proWidget\":false}],\"huawei\":[{\"title\":\"HarmonyOS3.0系统机型\",\"video\":\"https://media.example/s1/u/ehbehgfg/HarmonyO3.0_1.mp4\",\"proWidget\":false},{\"title\":\"HarmonyOS2.0系统机型\",\"video\":\"https://media.example/s1/u/ehbehgfg/HarmonyO2.0_2.mp4\",\"proWidget\":false},{\"title\":\"EMUI系统机型\",\"video\":\"https://media.example/s1/u/ehbehgfg/EMUI10_3.mp4\",\"proWidget\":false}],\"general\":[{\"video\":\"https://media.example/s1/u/ehbehgfg/general_v2_1.mp4\",\"proWidget\":false}],\"realme\":[{\"video\":\"https://media.example/s1/u/ehbehgfg/Realme_1.mp4\",\"proWidget\":false}]}");

        // Gson returns null for empty input, so an empty string ends handling without writing
        // anything.
        OSGuideModel model = (OSGuideModel) new Gson().fromJson(videoJson, OSGuideModel.class);
        if (model == null) {
            return;
        }
        List list = null;
        // This check runs first, so a device matching it never reaches the manufacturer-name
        // checks below.
        if (BaseDeviceUtils2.isXiaomi()) {
            List<GuideVideoModel> xiaomi = model.getXiaomi();
            if (xiaomi != null) {
                // 按是否支持 pro 挂件排序
                list = CollectionsKt.sortedWith(xiaomi, new Comparator() {
                    @Override // java.util.Comparator
                    public final int compare(Object left, Object right) {
                        Boolean pro = Boolean.TRUE;
                        // The keys are compared right against left, so entries whose proWidget is
                        // not TRUE, including null, come first. With the default list of three pro
                        // entries followed by one non-pro entry, the non-pro entry moves to the
                        // front.
                        return ComparisonsKt.compareValues(!Intrinsics.areEqual(((GuideVideoModel) right).getProWidget(), pro), !Intrinsics.areEqual(((GuideVideoModel) left).getProWidget(), pro));
                    }
                });
            } else {
                list = null;
            }
        } else {
            if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                // Read once and captured by the comparator, so every comparison uses the same
                // value.
                final boolean isProSupported = DeviceFlags.isVivoSupported();
                List<GuideVideoModel> vivo = model.getVivo();
                if (vivo != null) {
                    // 按是否支持 pro 挂件排序，方向取决于设备是否支持 pro 挂件
                    list = CollectionsKt.sortedWith(vivo, new Comparator() {
                        @Override // java.util.Comparator
                        public final int compare(Object left, Object right) {
                            Boolean pro = Boolean.TRUE;
                            Boolean leftPro, rightPro;
                            // When supported, the key is proWidget == TRUE and pro entries come
                            // first; otherwise the key is inverted. Example with the default [pro,
                            // non-pro]: supported keeps that order, while unsupported gives
                            // [non-pro, pro].
                            if (isProSupported) {
                                rightPro = pro.equals(((GuideVideoModel) right).getProWidget());
                                leftPro = pro.equals(((GuideVideoModel) left).getProWidget());
                            } else {
                                rightPro = !pro.equals(((GuideVideoModel) right).getProWidget());
                                leftPro = !pro.equals(((GuideVideoModel) left).getProWidget());
                            }
                            return ComparisonsKt.compareValues(rightPro, leftPro);
                        }
                    });
                }
            } else {
                // These lists are stored in their JSON order without sorting.
                if (BaseDeviceUtils2.isHuawei() || BaseDeviceUtils2.isHonor()) {
                    list = model.getHuawei();
                } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                    list = model.getOppo();
                } else {
                    String manufacturer = Build.MANUFACTURER;
                    Intrinsics.checkNotNullExpressionValue(manufacturer, "getManufacturer()");
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                    String str = "this as java.lang.String).toLowerCase(locale)";
                    // The name is lowercased with the default locale and matched as a substring,
                    // so any name containing the token picks that list. Every other device gets
                    // the general list.
                    String lowerCase = manufacturer.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, str);
                    if (lowerCase.indexOf("realme") != -1) {
                        list = model.getRealme();
                    } else {
                        list = model.getGeneral();
                    }
                }
            }
        }
        // A device whose list is null keeps whatever JSON was stored before.
        if (list != null) {
            KvFacade.putGlobal("widget_video_guide_list", new Gson().toJson(list));
        }
    }

    @Override
    public void handleEmpty() {

    }
}
