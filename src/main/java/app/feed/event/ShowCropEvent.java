/*
 * Immutable pair of an integer source and a LocalPhotoModel, with equality over both, a combined
 * hash and a toString that prints both.
 */
package app.feed.event;

import java.util.Objects;

import app.album.home.LocalPhotoModel;

public final class ShowCropEvent {
    public final int source;
    public final LocalPhotoModel model;

    public ShowCropEvent(int source, LocalPhotoModel model) {
        this.source = source;
        this.model = model;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowCropEvent)) return false;
        ShowCropEvent that = (ShowCropEvent) other;

        if (this.source != that.source) return false;
        // Objects.equals defers to the model's own equals, so equality follows whatever that class
        // defines.
        if (!Objects.equals(this.model, that.model)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The source contributes first, multiplied by 31, then the model's hash is added, matching
        // the fields equals compares.
        int result = Integer.hashCode(source);
        result = 31 * result + model.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ShowCropEvent(source=" + source + ", model=" + model + ")";
    }
}
