/*
 * Callbacks to fill, replace, clear, or remove entries of a ChatSession list by session id.
 */
package app.session;

import app.session.model.ChatSession;

import java.util.List;

public interface SessionListCallback {

    void addSessions(List<? extends ChatSession> sessions);

    void clear();

    void remove(String sessionId);

    void setSessions(List<? extends ChatSession> sessions);
}
