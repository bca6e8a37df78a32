package app.stats.event;

/** Marks an activity whose pages are tracked when the app comes to the foreground. */
public interface PageTrackable {
}
