/*
 * Declares an empty final class with no fields or methods.
 */
package app.camera.prop.special;

public final class SpecialPropPlaceholderB {}
