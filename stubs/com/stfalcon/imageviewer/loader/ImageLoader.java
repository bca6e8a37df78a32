// Stand-in for the StfalconImageViewer library (not served here): how the viewer asks the app to
// load one image into its view.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
