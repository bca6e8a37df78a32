/*
 * Holds the owning manager as a base callback and declares no methods itself.
 */
package app.media;

import app.audio.process.BaseCallback;

public class OwnerListener implements BaseCallback {

        public final MediaCameraManager owner;

        public OwnerListener(final MediaCameraManager impl) {
            this.owner = impl;
        }


    }
