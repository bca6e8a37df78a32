/*
 * Chooses how a configuration change reaches the UI. For the few bid values in allowedBids it
 * posts a BridgeEvent on the default EventBus and leaves the activity alone. For any other bid it
 * recreates the activity. It also gates a square-adapter mode on a stored switch and the screen's
 * aspect ratio.
 */
package app.util2;

import android.app.Activity;

import app.mls.bridge.BridgeEvent;
import app.storage.kv.DataStoreStorageKt;
import com.mm.mediasdk.utils.UIUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public
final class ActivityConfigKt {
    public static final ActivityConfigKt INSTANCE = null;

    public static final List<String> allowedBids = kotlin.collections.CollectionsKt.listOf(new String[]{"1003743", "1003806", "1003946"});

    /**
     * The bid must be an exact string match with an entry in allowedBids; any other value,
     * including an empty string, falls through to a.recreate().
     */
    public static final void recreateOrSendEvent(Activity a, String bid) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(bid, "bid");

        if (allowedBids.contains(bid)) {
            Map<String, String> eventMsg = kotlin.collections.MapsKt.mapOf(new Pair<>("bid", bid));
            BridgeEvent event = new BridgeEvent("ANDROID_CONFIG_CHANGE", kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>("dst_l_evn", 15), new Pair<>("event_msg", eventMsg)}), null);
            EventBus.getDefault().post(event);
        } else {
            a.recreate();
        }

    }

    /**
     * Needs the stored switch to read 1, with 1 passed as the fallback, and width/height above
     * 0.7. The float cast keeps the division from being integer division, which would give 0. For
     * example, 1080x1920 gives 0.5625 and returns false, while 1600x2000 gives 0.8 and returns
     * true.
     */
    public static final boolean isSquareAdapterEnabled() {
        return DataStoreStorageKt.getInt("config_v2_sp_52_square_adapter_switch", Integer.valueOf(1)) == 1 &&
                ((float) UIUtils.getScreenWidth() / UIUtils.getScreenHeight()) > 0.7f;
    }
}
