package app.media.scale;

/**
 * Records a width and a height, used to compute the scale between an image and its view.
 */
public class ImageSize {
        /**
         * Mutable fields. Zero or negative values are not rejected.
         */
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
}
