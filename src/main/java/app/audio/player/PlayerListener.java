package app.audio.player;

public interface PlayerListener {
    void onPlayEnd(String str);

    void onPlayStart(String str);
}
