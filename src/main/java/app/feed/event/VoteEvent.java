/*
 * Empty final class with no state and only the implicit default constructor.
 */
package app.feed.event;

public final class VoteEvent {

}
