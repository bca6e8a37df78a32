/*
 * Renders a sent voice message in the chat list, including its delivery status, and keeps the wave
 * animation in step with playback. bind fills the duration label and both status views. It then
 * starts the wave animation with AudioSendAnimListener only when ChatAudioPlayHelper reports this
 * message as playing; otherwise it stops the animation and restores the idle look. unbind also
 * stops the animation. AudioSendHolderFactory creates the holder, whose constructor looks up each
 * required view once and throws if one is missing.
 */
package app.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.ChatAudioPlayHelper;
import app.im.message.AudioMessage;
import app.list.ViewHolderFactory;
import app.ui.binding.MessageItemBinding;

import com.talvetra.svgaplayer.view.MomoSVGARVImageView;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.view.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

public final class AudioSendItem extends BaseMessageItem<AudioSendItem.AudioSendHolder> {
    /**
     * This is the message the row shows. Its audioTime feeds the duration label, and its localId
     * is matched against the message being played.
     */
    public final AudioMessage audioMessage;

    public AudioSendItem(AudioMessage audioMessage) {
        super(audioMessage);
        Intrinsics.checkNotNullParameter(audioMessage, "audioMessage");
        this.audioMessage = audioMessage;
    }

    /**
     * Returns a new, stateless factory on each call.
     */
    @Override
    public ViewHolderFactory<AudioSendHolder> getFactory() {
        return new AudioSendHolderFactory();
    }

    @Override
    public void bind(AudioSendHolder audioSendHolder) {
        Intrinsics.checkNotNullParameter(audioSendHolder, "holder");
        // The base item binds first, so the audio-specific view changes below are applied after
        // the shared ones.
        super.bind(audioSendHolder);
        // Shows the stored duration followed by "s", so an audioTime of 5 shows "5s". While the
        // message plays, the listener replaces this text with the remaining time.
        audioSendHolder.binding.titleText.setText(this.audioMessage.audioTime + "s");
        // Both status views receive the base message rather than audioMessage, so delivery and
        // failure state come from that message.
        audioSendHolder.binding.statusView.setStatus(this.message);
        audioSendHolder.binding.failView.setStatus(this.message);
        // Only the message that ChatAudioPlayHelper reports as playing gets the animation. The
        // early return leaves the view switch to AudioSendAnimListener.onStart.
        if (ChatAudioPlayHelper.INSTANCE.isPlayingMessage(this.audioMessage.localId)) {
            audioSendHolder.binding.svgaImage.loadSVGAAnimWithListener("chat_voice_wave_anim.svga", 0, new AudioSendAnimListener(audioSendHolder, this), true);
            return;
        }
        // This idle branch reverses each change the playing path makes, so a holder last bound to
        // a playing message goes back to the idle look.
        audioSendHolder.binding.svgaImage.stopAnimCompletely();
        View view = audioSendHolder.binding.svgaImage;
        Intrinsics.checkNotNullExpressionValue(view, "holder.binding.svgaImage");
        // 8 is View.GONE, so the stopped animation view takes no space. The icon is set to 0,
        // which is View.VISIBLE.
        view.setVisibility(8);
        audioSendHolder.binding.iconImage.setVisibility(0);
        audioSendHolder.binding.dividerView.setBackgroundResource(R.drawable.ic_audio_background);
    }

    /**
     * The layout resource ID doubles as the view type.
     */
    @Override
    public int getViewType() {
        return R.layout.item_audio_send;
    }

    /**
     * Stops the animation when the holder is unbound, in the same way as the idle branch of bind.
     */
    @Override
    public void unbind(AudioSendHolder audioSendHolder) {
        Intrinsics.checkNotNullParameter(audioSendHolder, "holder");
        super.unbind(audioSendHolder);
        audioSendHolder.binding.svgaImage.stopAnimCompletely();
    }

    /**
     * Provides the same view accessors as AudioReceiveHolder. It is backed by a
     * MessageItemBinding, which carries the status and failure views but no user-extra binding.
     */
    public static final class AudioSendHolder extends BaseMessageItem.Holder {
        public final MessageItemBinding binding;

        // Binds the layout's views; throws if a required view is missing.
        public AudioSendHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // id tracks the ID being looked up, so when a lookup returns null, control falls
            // through to the throw naming the first missing view in this fixed order.
            int id = R.id.audio_background;
            View audioBackground = itemView.findViewById(R.id.audio_background);
            if (audioBackground != null) {
                id = R.id.audio_time;
                TextView audioTime = (TextView) itemView.findViewById(R.id.audio_time);
                if (audioTime != null) {
                    id = R.id.audio_voice;
                    ImageView audioVoice = (ImageView) itemView.findViewById(R.id.audio_voice);
                    if (audioVoice != null) {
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
                                        id = R.id.view_fail_status;
                                        MessageFailView failStatus = (MessageFailView) itemView.findViewById(R.id.view_fail_status);
                                        if (failStatus != null) {
                                            id = R.id.view_status;
                                            MessageStatusView status = (MessageStatusView) itemView.findViewById(R.id.view_status);
                                            if (status != null) {
                                                // The root view must be a ConstraintLayout;
                                                // otherwise this cast throws ClassCastException.
                                                MessageItemBinding messageItemBinding = new MessageItemBinding((ConstraintLayout) itemView, audioBackground, audioTime, audioVoice, avatar,
                                                        svgaView, messageContent, messageTime, failStatus, status);
                                                Intrinsics.checkNotNullExpressionValue(messageItemBinding, "bind(itemView)");
                                                this.binding = messageItemBinding;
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
            // Example: if every view up to tv_message_time is found but view_fail_status is
            // missing, the exception names view_fail_status.
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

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
    }
}
