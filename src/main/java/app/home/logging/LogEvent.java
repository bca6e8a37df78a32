/*
 * Lists the loggable home-screen events; PROP_CLICK is declared with a label that differs from its
 * constant name.
 */
package app.home.logging;

public enum LogEvent {
    CAMERA_SHOW("camera_show"),
    CAMERA_SHOT_SUC("camera_shot_suc"),
    ALBUM_CLICK("album_click"),
    PROP_CLICK("special_effects_click");
    LogEvent(String label) {

    }
}
