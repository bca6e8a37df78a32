/*
 * Marker type with no methods, only making implementers Serializable.
 */
package app.lua.media.upload;

import java.io.Serializable;

public interface Selectable extends Serializable {
}
