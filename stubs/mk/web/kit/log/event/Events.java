package mk.web.kit.log.event;

/**
 * Stand-in for the MK web kit's (not served) page log events.
 */
public class Events {
    public static String createError(String sessionKey, String msg) {
        return "error[" + sessionKey + "]: " + msg;
    }

    public static String createError(String sessionKey, String code, String msg) {
        return "error[" + sessionKey + "] " + code + ": " + msg;
    }
}
