/*
 * Wraps a publish callback for the school screen. On success it may follow the result's contribute
 * goto link, shows a toast, posts a finish bridge event on the default EventBus and closes the
 * drag layout. It then always forwards the flag and result to the wrapped callback, so on failure
 * only the forwarding happens.
 */
package app.school.publish;

import android.text.TextUtils;

import app.mls.bridge.BridgeEvent;
import app.route.GotoRequest;
import app.util2.CommonKt;

import common.toast.ToastUtil;

import com.pelrotia.tietie.school.SchoolPublishActivity;
import com.pelrotia.tietie.upload.PublishResult;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class PublishResultHandler extends Lambda<Unit> implements Function2<Boolean, PublishResult, Unit> {
    public final SchoolPublishActivity activity;
    public final Function2<Boolean, PublishResult, Unit> callback;

    public PublishResultHandler(SchoolPublishActivity activity, Function2<? super Boolean, ? super PublishResult, Unit> resultCallback) {
        super(2);
        this.activity = activity;
        // The unchecked cast narrows the wildcard type so invoke can pass the same arguments
        // straight through.
        this.callback = (Function2<Boolean, PublishResult, Unit>) resultCallback;
    }

    @Override
    public Unit invoke(Boolean successObj, PublishResult publishResult) {
        // Unboxing throws if the flag is null.
        boolean bool = successObj;
        if (bool) {
            // Navigation needs both a non-empty contribute goto value and the activity's
            // contribute-flow check; the value is fetched twice, once for the test and once for
            // the executor.
            if (!TextUtils.isEmpty(CommonKt.stringOrDefault((publishResult == null ? null : publishResult.getContributeGoto()), null, 1)) &&
                    SchoolPublishActivity.isContributeFlow(this.activity)) {
                String stringOrDefault =
                        CommonKt.stringOrDefault((publishResult == null ? null : publishResult.getContributeGoto()), null, 1);
                new GotoRequest.GotoExecutor(stringOrDefault, this.activity).execute();
            }

            String toast;
            // A null result or a null toast leaves toast null; an empty toast is replaced by the
            // fixed success text; any other value is shown as given.
            if (publishResult != null && (toast = publishResult.getToast()) != null) {
                boolean h;
                if (toast.length() == 0) {
                    h = true;
                }
                else {
                    h = false;
                }
                if (h) {
                    toast = "投稿成功，已分享到校园";
                }
            }
            else {
                toast = null;
            }

            ToastUtil.show(toast, 0);
            LinkedHashMap eventMsg = new LinkedHashMap();

            EventBus publishFinishEvent = EventBus.getDefault();
            BridgeEvent bridgeEvent = null;
            String eventName = "SCHOOLCONTRIBUTERELEASEPUBLISHFINISH";
            {
                Intrinsics.checkNotNullParameter(eventName, "eventName");
                Intrinsics.checkNotNullParameter(eventMsg, "eventMsg");

                // The payload map holds the fixed number 15 under dst_l_evn and the empty message
                // map under event_msg.
                Integer pair2FirstVal = 15;
                Pair pair2Val1 = new Pair("dst_l_evn", pair2FirstVal);
                Pair pair2Val2 = new Pair("event_msg", eventMsg);
                Map mapOf = kotlin.collections.MapsKt.hashMapOf(pair2Val1, pair2Val2);
                bridgeEvent = new BridgeEvent(eventName, mapOf, null);
            }
            publishFinishEvent.post(bridgeEvent);

            this.activity.closeDragLayout();
        }

        // Runs in both branches, after the success steps.
        this.callback.invoke(bool, publishResult);

        return Unit.INSTANCE;
    }
}
