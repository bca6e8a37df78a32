/*
 * Handles a prop-button tap, acting only in capture mode 0 and only once the owned-props data has
 * loaded. It may refuse with a toast while an effect still blocks magic props. It shoots only when
 * capture is allowed, the beauty recorder is idle, and neither the magic-pop prop nor the first
 * owned prop forces back. It then logs special_effects_click and selects a prop tab and id. That
 * choice comes from the magic-pop prop, the stored last prop, or the configured default tab, after
 * which props are requested from PropManager.
 */
package app.camera.action;

import kotlin.ResultKt;
import android.view.View;

import app.beauty.BeautyMarker;
import app.camera.prop.PropManager;
import app.camera.prop.PropType;
import app.camera.prop.PropViewModel2;
import app.home.logging.LogEvent;
import app.home.logging.MainLogger;
import render.engine.LightningRecorder;
import app.storage.kv.DataStoreStorageKt;
import common.toast.ToastUtil;
import app.util2.CommonKt;
import app.util2.EventTracker;

import com.google.gson.Gson;
import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.camera.prop.PropAnchor;
import com.pelrotia.tietie.camera.prop.PropModel;
import com.pelrotia.tietie.school.SchoolPublishActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 道具按钮点击
 */
public final class PropButtonClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SingleCameraFragment fragment;
    public PropButtonClickListener(SingleCameraFragment fragment) {super(1); this.fragment = fragment; }
    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view,"it");
        int captureMode = fragment.captureMode;
        SingleCameraFragment.getModePhoto();
        if (captureMode == 0) {
            Object value = fragment.getPropViewModel().getOwnedPropsLive().getValue();
            // A null owned-props value shows only a network toast; nothing is shot, logged or
            // selected.
            if (value == null) {
                ToastUtil.show("你的网络似乎有点问题～", 0);
            } else {
                if (fragment.lastProp != null) {
                    fragment.getSpecialPropViewModel();
                    // With a last prop set, magic props are refused only when the camera option
                    // forbids them and camera permission is granted. The click then ends after the
                    // toast.
                    if (!fragment.cameraOption.getCanUseMagicProp() && fragment.getPermissionHelper().hasCameraPermission()) {
                        ToastUtil.show("特效未解除，还不能使用拍摄道具", 0);
                        return Unit.INSTANCE;
                    }
                }
                // When capture is not allowed, or the beauty filter is missing or its recorder is
                // busy, isCapturing is set instead of shooting. Logging and prop selection still
                // follow in every case.
                if (fragment.getFragmentViewModel().canCapture) {
                    BeautyMarker beautyFilter = fragment.beautyFilter;
                    if (!(beautyFilter == null || ((LightningRecorder) beautyFilter).isBusy())) {
                        PropModel magicPopProp = fragment.getPropViewModel().getMagicPopPropLive().getValue();
                        // A magic-pop prop that forces back suppresses the shot.
                        if (!(magicPopProp != null && magicPopProp.forceBack())) {
                            Pair<?, ?> ownedProps = fragment.getPropViewModel().getOwnedPropsLive().getValue();
                            boolean firstPropForcesBack = false;
                            List<PropModel> list;
                            if (ownedProps != null && (list = (List<PropModel>) ownedProps.getSecond()) != null) {
                                Iterator<PropModel> it = list.iterator();
                                PropModel firstProp;
                                while (true) {
                                    if (!it.hasNext()) {
                                        firstProp = null;
                                        break;
                                    } else {
                                        firstProp = it.next();
                                        String id = firstProp.getId();
                                        // first prop with a non-empty id
                                        if (id != null && id.length() > 0) {
                                            break;
                                        }
                                    }
                                }
                                // The first owned prop with a usable id decides; for example, ids
                                // [null, "", "a"] pick "a". If no id is usable or the list is
                                // missing, the flag stays false and the shot proceeds.
                                if (firstProp != null && firstProp.forceBack()) {
                                    firstPropForcesBack = true;
                                }
                            }
                            if (!firstPropForcesBack) {
                                fragment.shoot();
                            }
                        }
                    } else {
                        fragment.isCapturing = true;
                    }
                } else {
                    fragment.isCapturing = true;
                }
                // The second argument is true when the host is not a school publish activity.
                Map<String, String> buildParams = MainLogger.INSTANCE.buildParams(LogEvent.PROP_CLICK, !(fragment.getHostActivity() instanceof SchoolPublishActivity));
                Intrinsics.checkNotNullParameter("special_effects_click", "type");
                try {
                    if (!buildParams.isEmpty()) {
                        JSONObject jSONObject = new JSONObject();
                        for (Map.Entry<String, String> entry : buildParams.entrySet()) {
                            jSONObject.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // Any failure in this block is caught and wrapped, so prop selection below
                    // still runs.
                    EventTracker.track(EventTracker.instance, "special_effects_click", buildParams, false, 4);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                PropViewModel2 propViewModel2 = fragment.getPropViewModel();
                Pair<String, String> pair;
                String lastPropJson;
                String propId;
                String propType;
                try {
                    PropModel magicPopProp = propViewModel2.getMagicPopPropLive().getValue();

                    // The choice goes in order: the magic-pop prop's category and id, else the
                    // last prop stored under KEY_LAST_PROP, else the default tab with an empty id.
                    if (magicPopProp != null) {
                        PropModel value5;
                        pair = new Pair<>(magicPopProp.getCategory(),
                                CommonKt.stringOrDefault((value5 = propViewModel2.getMagicPopPropLive().getValue()) == null ? null : value5.getId(), null, 1));
                    } else {
                        lastPropJson = DataStoreStorageKt.getStringIfAvailable("KEY_LAST_PROP", "");
                        String tabValue;
                        if (lastPropJson == null || lastPropJson.length() == 0) {
                            // The default tab is general only when the config value equals
                            // "general". A missing config falls back to "magic", which gives the
                            // magic tab.
                            boolean generalIsDefault = Intrinsics.areEqual(DataStoreStorageKt.getString("config_v2_sp_95_sticker_default_tab", "magic"), "general");
                            if (generalIsDefault) {
                                tabValue = PropType.GENERAL.getType();
                            } else {
                                tabValue = PropType.MAGIC.getType();
                            }
                            pair = new Pair<>(tabValue, "");
                        } else {
                            // The stored JSON is parsed into a PropAnchor for its type and id. A
                            // parse failure, or any other exception in the block, falls into the
                            // catch.
                            PropAnchor propAnchor = new Gson().fromJson(lastPropJson, PropAnchor.class);
                            propType = propAnchor.getPropType();
                            propId = propAnchor.getPropId();
                            pair = new Pair<>(propType, CommonKt.stringOrDefault(propId, null, 1));
                        }

                    }
                } catch (Exception e) {
                    // The fallback uses the same default-tab rule as above, with an empty prop id.
                    boolean generalIsDefault = Intrinsics.areEqual(DataStoreStorageKt.getString("config_v2_sp_95_sticker_default_tab", "magic"), "general");
                    String tab2;
                    if (generalIsDefault) {
                        tab2 = PropType.GENERAL.getType();
                    } else {
                        tab2 = PropType.MAGIC.getType();
                    }
                    pair = new Pair<>(tab2, "");
                }

                // The chosen tab and prop id are selected before props are requested.
                fragment.selectProp(pair.getFirst(), pair.getSecond());
                PropManager.INSTANCE.requestProp();
            }
        }
        return Unit.INSTANCE;
    }
}
