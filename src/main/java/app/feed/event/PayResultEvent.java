/*
 * Immutable result carrying an integer error code and a message, with equality over both fields, a
 * hash combining them, and a readable toString.
 */
package app.feed.event;

import java.util.Objects;

public final class PayResultEvent {
    public final int errCode;
    public final String errorMessage;

    public PayResultEvent(int errCode, String errorMessage) {
        this.errCode = errCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PayResultEvent)) return false;
        PayResultEvent that = (PayResultEvent) other;

        // The code is compared first as a cheap primitive check; the message is compared only when
        // the codes match.
        if (this.errCode != that.errCode) return false;
        if (!Objects.equals(this.errorMessage, that.errorMessage)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Follows the 31-multiplier pattern: errCode 3 with message "a" gives 31 * 3 + 97 = 190.
        int result = Integer.hashCode(errCode);
        result = 31 * result + errorMessage.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PayResultEvent(errCode=" + errCode + ", errorMessage=" + errorMessage + ")";
    }
}
