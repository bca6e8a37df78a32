/*
 * Renders a received voice message in the chat list and keeps its wave animation in step with
 * playback. bind first fills the duration label. It then asks ChatAudioPlayHelper whether this
 * message's localId is the one playing. If it is, bind starts the wave animation and hands
 * AudioWaveAnimListener the holder and the item, and the listener switches the views to the
 * playing look and counts down the seconds. If it is not, bind stops the animation and restores
 * the idle look, and unbind stops the animation as well. AudioReceiveHolderFactory creates the
 * holder, whose constructor looks up each view by ID once so that bind works on a ready binding.
 */
package app.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.ChatAudioPlayHelper;
import app.im.message.AudioMessage;
import app.list.ViewHolderFactory;
import app.ui.binding.SvgaItemBinding;
import app.ui.binding.UserExtraBinding;

import com.talvetra.svgaplayer.view.MomoSVGARVImageView;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

public final class AudioReceiveItem extends BaseMessageItem<AudioReceiveItem.AudioReceiveHolder> {
    /**
     * This is the message the row shows. Its audioTime feeds the duration label, and its localId
     * is matched against the message being played.
     */
    public final AudioMessage audioMessage;

    public AudioReceiveItem(AudioMessage audioMessage) {
        super(audioMessage);
        Intrinsics.checkNotNullParameter(audioMessage, "audioMessage");
        this.audioMessage = audioMessage;
    }

    /**
     * Returns a new factory on each call. The factory keeps no state, so the instances are
     * interchangeable.
     */
    @Override
    public ViewHolderFactory<AudioReceiveHolder> getFactory() {
        return new AudioReceiveHolderFactory();
    }

    @Override
    public void bind(AudioReceiveHolder audioReceiveHolder) {
        Intrinsics.checkNotNullParameter(audioReceiveHolder, "holder");
        // The base item binds first, so the audio-specific view changes below are applied after
        // the shared ones.
        super.bind(audioReceiveHolder);
        // Shows the stored duration followed by "s", so an audioTime of 12 shows "12s". While the
        // message plays, the listener's onStep overwrites this text with the remaining time.
        audioReceiveHolder.binding.titleText.setText(this.audioMessage.audioTime + "s");
        // Only the message that ChatAudioPlayHelper reports as playing gets the animation. The
        // early return leaves the view switch to the listener's onStart.
        if (ChatAudioPlayHelper.INSTANCE.isPlayingMessage(this.audioMessage.localId)) {
            audioReceiveHolder.binding.svgaImage.loadSVGAAnimWithListener("chat_voice_wave_anim.svga", 0, new AudioWaveAnimListener(audioReceiveHolder, this), true);
            return;
        }
        // This idle branch undoes every change the playing path makes: the running animation, the
        // shown animation view, the hidden icon and the playing background. As a result, a holder
        // last bound to a playing message goes back to the idle look.
        audioReceiveHolder.binding.svgaImage.stopAnimCompletely();
        View view = audioReceiveHolder.binding.svgaImage;
        Intrinsics.checkNotNullExpressionValue(view, "holder.binding.svgaImage");
        // 8 is View.GONE, so the stopped animation view takes no space. The icon is set to 0,
        // which is View.VISIBLE.
        view.setVisibility(8);
        audioReceiveHolder.binding.iconImage.setVisibility(0);
        audioReceiveHolder.binding.dividerView.setBackgroundResource(R.drawable.ic_audio_background);
    }

    /**
     * The layout resource ID doubles as the view type, so each distinct layout gets its own type.
     */
    @Override
    public int getViewType() {
        return R.layout.item_audio_receive;
    }

    /**
     * Stops the animation when the holder is unbound, in the same way as the idle branch of bind.
     */
    @Override
    public void unbind(AudioReceiveHolder audioReceiveHolder) {
        Intrinsics.checkNotNullParameter(audioReceiveHolder, "holder");
        super.unbind(audioReceiveHolder);
        audioReceiveHolder.binding.svgaImage.stopAnimCompletely();
    }

    /**
     * Overrides the base holder's view accessors with views taken from the SvgaItemBinding that
     * the constructor builds.
     */
    public static final class AudioReceiveHolder extends BaseMessageItem.Holder {
        public final SvgaItemBinding binding;

        // Binds the layout's views; throws if a required view is missing.
        public AudioReceiveHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // id always holds the ID currently being looked up. When a lookup returns null,
            // control falls out of the nested checks to the throw with that ID. The lookups run in
            // a fixed order starting with audio_background, so the first missing view is the one
            // reported.
            int id = R.id.audio_background;
            View audioBackground = itemView.findViewById(R.id.audio_background);
            if (audioBackground != null) {
                id = R.id.audio_time;
                TextView audioTime = (TextView) itemView.findViewById(R.id.audio_time);
                if (audioTime != null) {
                    id = R.id.audio_voice;
                    ImageView audioVoice = (ImageView) itemView.findViewById(R.id.audio_voice);
                    if (audioVoice != null) {
                        id = R.id.clContent;
                        ConstraintLayout content = (ConstraintLayout) itemView.findViewById(R.id.clContent);
                        if (content != null) {
                            id = R.id.iv_avatar;
                            CircleImageView avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
                            if (avatar != null) {
                                id = R.id.svga_view;
                                MomoSVGARVImageView svgaView = (MomoSVGARVImageView) itemView.findViewById(R.id.svga_view);
                                if (svgaView != null) {
                                    id = R.id.tv_message_content;
                                    ConstraintLayout messageContent = (ConstraintLayout) itemView.findViewById(R.id.tv_message_content);
                                    if (messageContent != null) {
                                        id = R.id.tv_message_time;
                                        TextView messageTime = (TextView) itemView.findViewById(R.id.tv_message_time);
                                        if (messageTime != null) {
                                            id = R.id.userExtra;
                                            View userExtra = itemView.findViewById(R.id.userExtra);
                                            if (userExtra != null) {
                                                // The userExtra view is wrapped in its own
                                                // UserExtraBinding, which getBinding exposes.
                                                UserExtraBinding userExtraBinding = UserExtraBinding.bind(userExtra);
                                                // The root view must be a ConstraintLayout;
                                                // otherwise this cast throws ClassCastException.
                                                SvgaItemBinding svgaItemBinding = new SvgaItemBinding((ConstraintLayout) itemView, audioBackground, audioTime, audioVoice, content,
                                                        avatar, svgaView, messageContent, messageTime, userExtraBinding);
                                                Intrinsics.checkNotNullExpressionValue(svgaItemBinding, "bind(itemView)");
                                                this.binding = svgaItemBinding;
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: if audio_background and audio_time are found but audio_voice is missing, id
            // is R.id.audio_voice and the exception message names that resource.
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Returns the binding's avatarImage. checkNotNullExpressionValue throws if that field is
         * null.
         */
        @Override
        public ImageView getImageView() {
            CircleImageView circleImageView = this.binding.avatarImage;
            Intrinsics.checkNotNullExpressionValue(circleImageView, "binding.avatarImage");
            return circleImageView;
        }

        @Override
        public TextView getTimeView() {
            TextView textView = this.binding.nameText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.nameText");
            return textView;
        }

        /**
         * Unlike AudioSendHolder, this holder also exposes the user-extra binding.
         */
        @Override
        public UserExtraBinding getBinding() {
            UserExtraBinding userExtraBinding = this.binding.titleBar;
            Intrinsics.checkNotNullExpressionValue(userExtraBinding, "binding.userExtra");
            return userExtraBinding;
        }
    }
}
