/*
 * Handles the SingleCamera route from an Activity context. It reads cameraType, maskId and
 * fromSource from the params JSON and stores fromSource in the static lastFromSource. It then asks
 * isSingleCameraReady whether the nested single-camera fragment already has a prop applied. If it
 * does, the handler shows a toast, posts an empty GotoSamePropEvent and finishes the activities
 * above the main screen. Otherwise a "school" source posts the camera settings as an event, and
 * any other source starts MainActivity with them and a bottom slide-in transition.
 */
package app.route.handlers;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.feed.event.GotoSamePropEvent;
import app.lifecycle.ActivityTracker;
import common.toast.ToastUtil;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.pelrotia.tietie.MainActivity;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.CameraFragment;
import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.main.MainFragment;
import com.pelrotia.tietie.main.home.HomeFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CameraGotoHandler extends GotoAction {
    /**
     * Written on each request that has params and read in the same call to pick the school branch.
     * Because it is static, the last value stays readable after the request ends.
     */
    public static String lastFromSource = "";
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "SingleCamera";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            // A non-Activity context skips everything and returns false, since startActivity with
            // overridePendingTransition needs an Activity.
            if (request.context instanceof Activity) {
                Intent intent = new Intent(request.context, MainActivity.class);
                intent.putExtra("from", "camera_goto");
                // The query map is used without a null check. A null map throws, and the empty
                // catch turns that into false.
                String params = request.query.get("params");
                // Without params nothing happens, but the method still returns true.
                if (params != null){
                    JSONObject paramObject = new JSONObject(params);
                    // optString without a default yields "" for a missing key, so the extras and
                    // the intent carry empty strings rather than null.
                    String cameraType = paramObject.optString("cameraType");
                    String maskId = paramObject.optString("maskId");
                     String source = paramObject.optString("fromSource");
                     lastFromSource = source;
                    // Comparing with true treats a null result from an incomplete fragment chain
                    // the same as false, so that case takes the else branch.
                    if (Intrinsics.areEqual(isSingleCameraReady(), true)) {
                        // The event carries an empty map here, unlike the school branch, which
                        // fills in cameraType and maskId.
                        GotoSamePropEvent event = new GotoSamePropEvent(new LinkedHashMap<>());
                        ToastUtil.show("特效未解除，还不能使用拍摄道具", 0);
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        // Close everything stacked above the main screen so the camera is visible
                        if (!(ActivityTracker.resumedActivity instanceof MainActivity)){
                            // All tracked activities that are not a MainActivity are collected
                            // first and finished in a second loop. MainActivity instances are
                            // kept.
                            Iterator<Activity> iterator = ActivityTracker.activities.iterator();
                            Collection<Activity> destination = new ArrayList<>();
                            while (iterator.hasNext()) {
                                Activity activity = iterator.next();
                                boolean isMainActivity = activity instanceof MainActivity;
                                if (!isMainActivity) {
                                    destination.add(activity);
                                }
                            }
                            Iterator<Activity> iter = destination.iterator();
                            while (iter.hasNext()){
                                Activity activity = iter.next();
                                activity.finish();
                            }
                        }
                    } else {
                        // This compares the value just stored above, so it reflects the current
                        // request's fromSource.
                        if (Intrinsics.areEqual(lastFromSource, "school")) {
                            HashMap<String, String> extras = new LinkedHashMap<>();
                            extras.put("cameraType", cameraType);
                            extras.put("maskId", maskId);
                            GotoSamePropEvent event = new GotoSamePropEvent(extras);
                            org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        } else {
                            intent.putExtra("cameraType", cameraType);
                            intent.putExtra("maskId", maskId);
                            ((Activity)request.context).startActivity(intent);
                            ((Activity)request.context).overridePendingTransition(R.anim.activity_in_bottom_enter, R.anim.activity_in_bottom_exit);
                        }
                    }
                }
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Follows MainActivity, MainFragment, HomeFragment, CameraFragment and SingleCameraFragment.
     * Returns null when one of them is missing, otherwise whether a prop is currently applied.
     */
    public final Boolean isSingleCameraReady() {
        Activity topActivity = null;
        // Picks the first MainActivity in the tracker's iteration order, which need not be the
        // resumed one.
        for (Activity activity : ActivityTracker.activities) {
            if (activity instanceof MainActivity) {
                topActivity = activity;
                break;
            }
        }
        if (topActivity == null) {
            return null;
        }
        FragmentManager fm = ((MainActivity) topActivity).getSupportFragmentManager();
        List<Fragment> rootFragments = fm.getFragments();
        if (rootFragments == null) {
            return null;
        }

        Fragment mainFragment = null;
        for (Fragment fragment : rootFragments) {
            if (fragment instanceof MainFragment) {
                mainFragment = fragment;
                break;
            }
        }
        if (mainFragment == null) {
            return null;
        }

        List<Fragment> mainChildren = ((MainFragment) mainFragment).getChildFragmentManager().getFragments();
        Fragment homeFragment = null;
        for (Fragment fragment : mainChildren) {
            if (fragment instanceof HomeFragment) {
                homeFragment = fragment;
                break;
            }
        }
        if (homeFragment == null) {
            return null;
        }

        FragmentManager homeChildManager = homeFragment.getChildFragmentManager();
        if (homeChildManager == null) {
            return null;
        }
        List<Fragment> homeChildren = homeChildManager.getFragments();
        if (homeChildren == null) {
            return null;
        }
        Fragment cameraFragment = null;
        for (Fragment fragment : homeChildren) {
            if (fragment instanceof CameraFragment) {
                cameraFragment = fragment;
                break;
            }
        }
        if (cameraFragment == null) {
            return null;
        }

        FragmentManager cameraChildManager = cameraFragment.getChildFragmentManager();
        if (cameraChildManager == null) {
            return null;
        }
        List<Fragment> cameraChildren = cameraChildManager.getFragments();
        if (cameraChildren == null) {
            return null;
        }
        Fragment singleFragment = null;
        for (Fragment fragment : cameraChildren) {
            if (fragment instanceof SingleCameraFragment) {
                singleFragment = fragment;
                break;
            }
        }
        if (singleFragment == null) {
            return null;
        }

        SingleCameraFragment singleCameraFragment;
        if (singleFragment instanceof SingleCameraFragment) {
            singleCameraFragment = (SingleCameraFragment) singleFragment;
        } else {
            singleCameraFragment = null;
        }
        if (singleCameraFragment == null) {
            return null;
        }
        // For example, when all five levels are present and lastProp is set, this yields true and
        // execute takes the toast branch.
        return singleCameraFragment.lastProp != null;
    }
}
