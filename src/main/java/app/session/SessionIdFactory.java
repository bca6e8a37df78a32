package app.session;

public final class SessionIdFactory {

    // Only chat types 1 (single) and 2 (group) get an id built from the chat partner.
    public static final String buildChatId(int chatType, String chatWith) {
        // Example: type 2 with "abc" gives "_2__abc_"; type 3 gives "_unknow_".
        return chatType != 1 ? chatType != 2 ? "_unknow_" : "_" + chatType + "__" + chatWith + "_" : "_" + chatType + "__" + chatWith + "_";
    }
}
