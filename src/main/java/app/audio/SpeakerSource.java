/*
 * Lists the places a speaker can be opened from, each carrying the fixed source string it reports.
 */
package app.audio;

public enum SpeakerSource {
    FEED_LIST("feed_album"),
    PUBLISH("audio_publish_suc"),
    SHOUT_HISTORY("shout_history");

    public final String source;

    private SpeakerSource(String source) {
        this.source = source;
    }

    public final String getSource() {
        return this.source;
    }
}
