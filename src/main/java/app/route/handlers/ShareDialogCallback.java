/*
 * Two-argument callback that the feed share dialog calls with a tag and an extra string; it acts
 * on the photo it was built with. A "SERVER_TAG" tag posts a bridge event with the photo id, the
 * extra as type, and the page source. "report" launches a removal coroutine on the activity's
 * lifecycle scope, and "album" saves the photo's image or video according to its type. Any other
 * tag does nothing, and every call returns Unit.
 */
package app.route.handlers;

import app.feed.share.MediaSaver;
import app.mls.bridge.BridgeEvent;

import app.text.StringUtils2;

import com.pelrotia.tietie.album.PhotoModel;

import java.util.Map;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import org.greenrobot.eventbus.EventBus;

/**
 * Extending Lambda with arity 2 lets it be passed where a Kotlin function of two arguments is
 * expected.
 */
public final class ShareDialogCallback extends Lambda implements Function2 {
    public final PhotoModel model;
    public final FragmentActivity activity;
    public final String pageSource;

    public ShareDialogCallback(PhotoModel model, FragmentActivity activity, String pageSource) {
        super(2);
        this.model = model;
        this.activity = activity;
        this.pageSource = pageSource;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        final String tag = (String) p1;
        final String extra = (String) p2;
        // Both arguments must be non-null strings: the casts throw ClassCastException for other
        // types, and these checks throw for null.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(extra, "extra");
        // Each case switches on hashCode and then calls equals, so the tag must match exactly,
        // because a different string could share the same hash.
        switch (tag.hashCode()) {
            case -1339540354:
                if (tag.equals("SERVER_TAG")) {
                    Pair[] pairs=new Pair[]{
                            new Pair("id", StringUtils2.nullToEmpty(model.getId())),
                            new Pair("type", extra),
                            new Pair("pageSource", pageSource)
                    };
                    Map eventMap = kotlin.collections.MapsKt.mapOf(pairs);
                    // The event map sits under "event_msg" next to "dst_l_evn" set to 8, and the
                    // third argument is null.
                    EventBus.getDefault().post(
                            new BridgeEvent(
                                    "FEED_SHARE_PANNEL_OPERATION_CLICK",
                                    kotlin.collections.MapsKt.mapOf(new Pair[]{
                                            new Pair("dst_l_evn", 8),
                                            new Pair("event_msg", eventMap)
                                    }),
                                    null
                            )
                    );
                }
                break;
            case -934521548:
                if (tag.equals("report")) {
                    // Running on the lifecycle scope ties the coroutine to the activity, so it is
                    // cancelled when the activity is destroyed.
                    kotlinx.coroutines.BuildersKt.launch(
                            LifecycleOwnerKt.getLifecycleScope(activity),
                            Dispatchers.getMain(),
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> new FeedSchoolShareRemoveCoroutine(
                                    model,
                                    pageSource).run(continuation));
                }
                break;
            case 92896879:
                if (tag.equals("album")) {
                    Integer type = model.getType();
                    // Type 1 saves the image URL and type 2 the video URL; a null type or any
                    // other type saves nothing. A null image or video becomes an empty string
                    // before saving.
                    if (type != null && type.intValue() == 1) {
                        MediaSaver mediaSaver = new MediaSaver(activity, false);
                        String img = StringUtils2.nullToEmpty(model.getImg());
                        mediaSaver.saveImage(img, false, null);
                    } else {
                        Integer type1 = model.getType();
                        if (type1 != null && type1.intValue() == 2) {
                            MediaSaver mediaSaver = new MediaSaver(activity, false);
                            String video = StringUtils2.nullToEmpty(model.getVideo());
                            mediaSaver.saveVideo(video, false, null);
                        }
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
