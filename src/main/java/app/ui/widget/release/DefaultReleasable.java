/*
 * No-op Releasable whose shared instance is created by ActivityReleaser's static block.
 */
package app.ui.widget.release;

public class DefaultReleasable implements Releasable {

    public static volatile DefaultReleasable instance = null;

    @Override
    public void release() {
        
    }

}
