/*
 * Kotlin click callback for the page name. When the activity holds a user id, it opens that user's
 * profile and tags the visit with the audio speaking page name source; with a null id the click is
 * ignored.
 */
package app.camera.speak;

import com.pelrotia.tietie.camera.speak.SpeakerActivity;

import app.common2.AppUtilsKt;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageNameClickHandler extends Lambda<Unit> implements Function1<View, Unit> {

    public final SpeakerActivity activity;

    public PageNameClickHandler(SpeakerActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view) {
        String userId = activity.userId;
        if (userId != null) {
            AppUtilsKt.startPersonalProfile(activity, userId, "audio_speaking_page_name");
        }
        return Unit.INSTANCE;
    }
}
