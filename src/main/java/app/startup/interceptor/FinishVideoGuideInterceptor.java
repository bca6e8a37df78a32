/*
 * Finishes every VideoGuideActivity in the tracker list and removes its task, then always
 * continues the chain.
 */
package app.startup.interceptor;

import com.pelrotia.tietie.guide.pip.VideoGuideActivity;

import app.lifecycle.TopActivityTracker;
import app.startup.chain.Chain;
import app.startup.chain.Interceptor;

import java.util.ArrayList;

/**清理Guide页*/
public final class FinishVideoGuideInterceptor implements Interceptor<SplashLaunchContext, InterceptResult> {
    @Override
    public InterceptResult intercept(Chain<SplashLaunchContext, InterceptResult> chain) throws Exception {
        // Matches are copied first and finished in a second loop, so the tracker list is not being
        // iterated while activities are finished.
        ArrayList<VideoGuideActivity> guides = new ArrayList<>();
        for (Object activity : TopActivityTracker.activities) {
            if (activity instanceof VideoGuideActivity) {
                guides.add((VideoGuideActivity) activity);
            }
        }
        for (VideoGuideActivity guide : guides) {
            guide.finishAndRemoveTask();
        }
        return chain.proceed();
    }
}
