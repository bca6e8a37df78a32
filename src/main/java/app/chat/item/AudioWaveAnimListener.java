/*
 * Animation callbacks for a received voice message that is playing, matching AudioSendAnimListener
 * on the receive side. onStart shows the animation view, hides the static icon and swaps in the
 * playing background. onStep refreshes the duration label with the remaining seconds on every
 * frame.
 */
package app.chat.item;

import android.view.View;

import app.chat.ChatAudioPlayHelper;

import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.pelrotia.tietie.R;

import kotlin.jvm.internal.Intrinsics;

public final class AudioWaveAnimListener extends SVGAAnimListenerAdapter {
    public final AudioReceiveItem.AudioReceiveHolder holder;
    public final AudioReceiveItem item;

    public AudioWaveAnimListener(AudioReceiveItem.AudioReceiveHolder audioReceiveHolder, AudioReceiveItem audioReceiveItem) {
        this.holder = audioReceiveHolder;
        this.item = audioReceiveItem;
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = this.holder.binding.svgaImage;
        Intrinsics.checkNotNullExpressionValue(view, "holder.binding.svgaView");
        view.setVisibility(0);
        // 4 is View.INVISIBLE, so the icon keeps its space and the bubble keeps its size while the
        // animation, set to 0 (View.VISIBLE), shows in its place.
        this.holder.binding.iconImage.setVisibility(4);
        this.holder.binding.dividerView.setBackgroundResource(R.drawable.ic_audio_playing);
    }

    @Override
    public void onStep(int frame, double pcScale) {
        super.onStep(frame, pcScale);
        // Recomputed on every frame from ChatAudioPlayHelper. For example, 3 remaining seconds
        // shows "3s".
        this.holder.binding.titleText.setText(ChatAudioPlayHelper.INSTANCE.getRemainingSeconds(this.item.audioMessage.audioTime) + "s");
    }
}
