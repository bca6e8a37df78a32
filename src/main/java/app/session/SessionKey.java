package app.session;

public final class SessionKey {

    public final int count;
    public final String type;

    /**
     * Stores type and count as given.
     */
    public SessionKey(String type, int count) {
        this.type = type;
        this.count = count;
    }
}
