/*
 * Turns orientation readings in degrees into a four-state machine with a one-second debounce. The
 * states are 0 (initial), 1 (readings near 270), 2 (near 90) and 3 (near 180). Entering 1 or 2
 * sets a videoRotation of 270 or 90 and calls applyRotation; the object must be a
 * VideoRotationController, because it is cast to one. Entering 3 calls onShake, and returning to 0
 * calls onReset. Each transition stores its time, which starts the next debounce window.
 */
package app.camera.action;

/**
 * See {@link ScreenOrientationManager} & {@link VideoRotationController}
 */
public abstract class OrientationTracker implements ScreenOrientationManager.OrientationListener {
    /**
     * Starts at 0, so the first reading is judged by the state-0 ranges.
     */
    public int state = 0;
    /**
     * Holds the time of the last transition in milliseconds. Its initial 0 lets the first reading
     * pass the debounce.
     */
    public long lastChangeTime = 0;
    @Override
    public void onOrientationChanged(int orientation) {
        long currentTime = System.currentTimeMillis();
        // Readings within 1000 ms of the last transition are dropped. For example, after a
        // transition at t=5000, readings are ignored up to and including t=6000.
        if (currentTime - lastChangeTime <= 1000) {
            return;
        }
        switch (state) {
            case 0: {
                // From 0, readings in (200,290] enter 1, [70,160) enter 2, and [160,200] enter 3.
                // Readings above 290 or below 70 keep state 0.
                if (orientation <= 290 && orientation > 200) {
                    this.state = 1;
                    this.lastChangeTime = System.currentTimeMillis();
                    {VideoRotationController videoRotationController = (VideoRotationController)this;

                    videoRotationController.videoRotation = 270;
                    videoRotationController.applyRotation();
                    }
                } else if (orientation >= 70 && orientation < 160) {
                    this.state = 2;
                    this.lastChangeTime = System.currentTimeMillis();
                    {VideoRotationController videoRotationController = (VideoRotationController)this;

                    videoRotationController.videoRotation = 90;
                    videoRotationController.applyRotation();}
                } else if (orientation >= 160 && orientation <= 200) {
                    this.state = 3;
                    this.lastChangeTime = System.currentTimeMillis();
                    {this.onShake();}
                }
            } break;
            case 1: {
                // From 1, readings above 290 reset, readings of 110 or less jump to 2, and
                // [160,200] enters 3. Readings in (110,160) or (200,290] stay in 1.
                if (orientation > 290) {
                    this.state = 0;
                    this.lastChangeTime = System.currentTimeMillis();
                    {this.onReset();}
                } else if (orientation <= 110) {
                    this.state = 2;
                    this.lastChangeTime = System.currentTimeMillis();
                    {VideoRotationController videoRotationController = (VideoRotationController)this;

                    videoRotationController.videoRotation = 90;
                    videoRotationController.applyRotation();}
                } else if (orientation >= 160 && orientation <= 200) {
                    this.state = 3;
                    this.lastChangeTime = System.currentTimeMillis();
                    {this.onShake();}
                }
            } break;
            case 2: {
                // From 2, readings below 70 reset, readings of 250 or more go to 1, and [160,200]
                // enters 3. Readings in [70,160) or (200,250) stay in 2.
                if (orientation < 70) {
                    this.state = 0;
                    this.lastChangeTime = System.currentTimeMillis();
                    {this.onReset();}
                } else if (orientation >= 250) {
                    this.state = 1;
                    this.lastChangeTime = System.currentTimeMillis();
                    {VideoRotationController videoRotationController = (VideoRotationController)this;

                    videoRotationController.videoRotation = 270;
                    videoRotationController.applyRotation();}
                } else if (orientation >= 160 && orientation <= 200) {
                    this.state = 3;
                    this.lastChangeTime = System.currentTimeMillis();
                    {this.onShake();}
                }
            } break;
            case 3: {
                // From 3, any reading outside [70,290] resets to 0. Inside that range, (200,290]
                // goes to 1 and [70,160) goes to 2. Readings in [160,200] keep state 3 without
                // refreshing the timestamp.
                if (orientation <= 290 && orientation >= 70) {
                    if (orientation <= 290 && orientation > 200) {
                        this.state = 1;
                        this.lastChangeTime = System.currentTimeMillis();
                        {VideoRotationController videoRotationController = (VideoRotationController)this;

                        videoRotationController.videoRotation = 270;
                        videoRotationController.applyRotation();}
                    } else if (orientation >= 70 && orientation < 160) {
                        this.state = 2;
                        this.lastChangeTime = System.currentTimeMillis();
                        {
                            VideoRotationController videoRotationController=(VideoRotationController)this;

                            videoRotationController.videoRotation = 90;
                            videoRotationController.applyRotation(); }
                    }
                } else { this.state = 0;
                    this.lastChangeTime = System.currentTimeMillis();
                    {this.onReset();}
                }
            }break;
        }
    }

    // Hooks, for {@link VideoRotationController}
    public abstract void onReset();
    /**
     * onShake is called on each entry into state 3 from states 0, 1 or 2; onReset is called on
     * each return to 0.
     */
    public abstract void onShake();

}
