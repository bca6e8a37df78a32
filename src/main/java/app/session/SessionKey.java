package app.session;

public final class SessionKey {

    public final int count;
    public final String type;

    /**
     * Stores the string as type and the int as count.
     */
    public SessionKey(String str, int i) {
        this.type = str;
        this.count = i;
    }
}
