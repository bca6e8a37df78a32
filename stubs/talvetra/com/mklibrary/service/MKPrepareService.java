// Stand-in for the MK web library's prepare service (talvetra.com.mklibrary, not served): a plain
// Service that runs the preparation tasks the app hands it, once each, when it is started.
package talvetra.com.mklibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class MKPrepareService extends Service {
    public static List<Runnable> prepareTasks = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<Runnable> tasks = prepareTasks;
        prepareTasks = new ArrayList<>();
        for (Runnable task : tasks) {
            task.run();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
