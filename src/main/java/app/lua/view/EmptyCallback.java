/*
 * Implements Callback while declaring no fields or methods of its own.
 */
package app.lua.view;

import vendor.runtime.core.events.callbacks.Callback;

public class EmptyCallback implements Callback {
}
