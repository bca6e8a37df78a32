package app.base.swipeback;

/** Told when a swipe from the screen edge passes the trigger offset. */
public interface SwipeListener {
    void onBackPressed();
}
