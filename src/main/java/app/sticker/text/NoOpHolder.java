/*
 * Empty final class with no fields or methods.
 */
package app.sticker.text;

public final class NoOpHolder {}
