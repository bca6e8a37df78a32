/*
 * Animation callbacks for a sent voice message that is playing. On start they switch the holder to
 * the playing look, and on each frame they rewrite the duration label with the remaining seconds.
 */
package app.chat.item;

import android.view.View;

import app.chat.ChatAudioPlayHelper;

import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.pelrotia.tietie.R;

import kotlin.jvm.internal.Intrinsics;

public final class AudioSendAnimListener extends SVGAAnimListenerAdapter {
    public final AudioSendItem.AudioSendHolder holder;
    public final AudioSendItem item;

    public AudioSendAnimListener(AudioSendItem.AudioSendHolder audioSendHolder, AudioSendItem audioSendItem) {
        this.holder = audioSendHolder;
        this.item = audioSendItem;
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = this.holder.binding.svgaImage;
        Intrinsics.checkNotNullExpressionValue(view, "holder.binding.svgaView");
        view.setVisibility(0);
        // The animation view is set to 0 (View.VISIBLE), and the icon to 4 (View.INVISIBLE), so
        // the icon keeps its space and the bubble keeps its size while the animation shows in its
        // place.
        this.holder.binding.iconImage.setVisibility(4);
        this.holder.binding.dividerView.setBackgroundResource(R.drawable.ic_audio_playing);
    }

    @Override
    public void onStep(int frame, double pcScale) {
        super.onStep(frame, pcScale);
        // Recomputed on every frame from ChatAudioPlayHelper's remaining time. For example, a
        // remaining value of 7 shows "7s".
        this.holder.binding.titleText.setText(ChatAudioPlayHelper.INSTANCE.getRemainingSeconds(this.item.audioMessage.audioTime) + "s");
    }
}
