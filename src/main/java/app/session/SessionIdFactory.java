package app.session;

public final class SessionIdFactory {

    // Only chat types 1 (single) and 2 (group) get an id built from the chat partner.
    public static final String buildChatId(int i, String str) {
        // Example: type 2 with "abc" gives "_2__abc_"; type 3 gives "_unknow_".
        return i != 1 ? i != 2 ? "_unknow_" : "_" + i + "__" + str + "_" : "_" + i + "__" + str + "_";
    }
}
