/*
 * Builds launch parameters for a URL, reading the service and worker ids from the intent's extras
 * when an intent is given.
 */
package app.web.launch;

import android.content.Intent;

public class LaunchParams {
    public boolean hasIntent = false;
    public boolean pending = false;
    public String serviceId;
    public String url;
    public String workerId;

    public static LaunchParams parse(Intent intent, String url) {
        LaunchParams launchParams = new LaunchParams();
        launchParams.pending = false;
        launchParams.url = url;
        // Without an intent, hasIntent stays false and both ids stay null.
        if (intent != null) {
            launchParams.serviceId = intent.getStringExtra("PARAM_SERVICE_ID");
            launchParams.workerId = intent.getStringExtra("PARAM_WORKER_ID");
            launchParams.hasIntent = true;
        }
        return launchParams;
    }
}
