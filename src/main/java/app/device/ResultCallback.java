package app.device;

/** The outcome of a device or network helper's call: its text result or the error. */
public interface ResultCallback {
    void onError(Throwable it);

    void onSuccess(String result);
}
