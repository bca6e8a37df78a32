package camera.render.base;

import render.core.thread.ThreadOwner;

/**
 * ThreadOwner implementation holding its RenderController.
 * 持有所属 RenderController 的 ThreadOwner 实现。
 */
public class ThreadOwnerListener implements ThreadOwner {
    public final RenderController owner;

    /**
     * The controller is stored as passed, and a null owner is not rejected.
     */
    public ThreadOwnerListener(RenderController owner) {
        this.owner = owner;
    }


}
