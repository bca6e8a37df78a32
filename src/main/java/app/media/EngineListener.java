/*
 * Holds the owning manager as a camera controller listener and declares no callback methods of its
 * own.
 */
package app.media;

import app.audio.output.CameraController;

public class EngineListener implements CameraController.CameraControllerListener{
        public final MediaCameraManager owner;
        public EngineListener(final MediaCameraManager impl){
            this.owner = impl;
        }

    }
