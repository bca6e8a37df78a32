/*
 * Session-list entry carrying one int, friendCanAdd. Equality, hash and text are all derived from
 * that int, and the no-arg constructor sets it to 0. Its id and sort time come from ChatSession
 * and are fixed. As a result, every instance has the id "FriendCanAddSession" even when the
 * instances are unequal.
 */
package app.session.model;

public final class FriendCanAddSession extends ChatSession {

    public final int friendCanAdd;

    public FriendCanAddSession(int friendCanAdd) {
        this.friendCanAdd = friendCanAdd;
    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FriendCanAddSession)) {
            return false;
        }
        // Two entries are equal exactly when their counts match, for example 3 and 3.
        return this.friendCanAdd == ((FriendCanAddSession) obj).friendCanAdd;
    }

    @Override 
    public int hashCode() {
        return Integer.hashCode(this.friendCanAdd);
    }

    @Override 
    public String toString() {
        StringBuilder sb = new StringBuilder("FriendCanAddSession(friendCanAdd=");
        sb.append(this.friendCanAdd);
        sb.append(')');
        return sb.toString();
    }

    public FriendCanAddSession() {
        // Equivalent to new FriendCanAddSession(0).
        this.friendCanAdd = 0;
    }
}
