/*
 * Base checked exception for network failures, carrying a message and optionally a cause.
 */
package net.gardanex;

public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
