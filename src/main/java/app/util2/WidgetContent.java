/*
 * Immutable holder of three layout ids (smallLayout, mediumLayout and smallVivoLayout), with value
 * equality and hashing over all three fields.
 */
package app.util2;

import app.text.StringUtils2;

public
final class WidgetContent {

    public final int smallLayout;
    public final int mediumLayout;
    public final int smallVivoLayout;

    public WidgetContent(int smallLayout, int mediumLayout, int smallVivoLayout) {
        this.smallLayout = smallLayout;
        this.mediumLayout = mediumLayout;
        this.smallVivoLayout = smallVivoLayout;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WidgetContent)) {
            return false;
        }
        WidgetContent widgetContent = (WidgetContent) obj;
        // Fields are compared in order and the first mismatch returns false, so two instances
        // holding the same three ints are equal.
        return (this.smallLayout != widgetContent.smallLayout) ? false : (this.mediumLayout != widgetContent.mediumLayout) ? false : this.smallVivoLayout == widgetContent.smallVivoLayout;
    }

    @Override
    public int hashCode() {
        // Combines the three fields through StringUtils2.addHash, using only the fields that
        // equals compares, so equal instances always produce equal hashes.
        return (StringUtils2.addHash(this.mediumLayout, Integer.hashCode(this.smallLayout) * 31, 31) + Integer.hashCode(this.smallVivoLayout));
    }

    @Override
    public String toString() {
        // The builder is opened with the class name and first label, and
        // StringUtils2.appendAndBuild is given smallVivoLayout and the closing ')' to finish it.
        return StringUtils2.appendAndBuild(StringUtils2.newBuilder("WidgetContent(smallLayout=").append(this.smallLayout).append(", mediumLayout=").append(this.mediumLayout).append(", smallVivoLayout="), this.smallVivoLayout, ')');
    }
}
