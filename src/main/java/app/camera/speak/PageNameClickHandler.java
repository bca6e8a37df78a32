package app.camera.speak;

import com.pelrotia.tietie.camera.speak.SpeakerActivity;

import app.common2.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageNameClickHandler extends Lambda implements Function1 {

    public final SpeakerActivity activity;

    public PageNameClickHandler(SpeakerActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * The click is ignored without a userId. Otherwise the profile opens, tagged
     * "audio_speaking_page_name".
     */
    @Override
    public Object invoke(Object o) {
        String userId = activity.userId;
        if (userId != null) {
            AppUtilsKt.startPersonalProfile(activity, userId, "audio_speaking_page_name");
        }
        return Unit.a;
    }
}
