/*
 * Creates a DownloadTaskDao from the u.b.b.i.a entry that the map holds under
 * DownloadTaskDao.class, and stores that DAO with b.put under DownloadRequest.class.
 */
package app.download.db;

import com.talvetra.downloader.bean.DownloadTaskDao;

import java.util.Map;
import java.util.Objects;

public class DownloadDaoSession extends u.b.b.c_2 {
    public final u.b.b.i.a taskDaoConfig;
    public final DownloadTaskDao taskDao;

    public DownloadDaoSession(u.b.b.g.b db, u.b.b.h.d type, Map<Class<? extends u.b.b.a<?, ?>>,
            u.b.b.i.a> persistentKeyColumnSetDao) {

        super(db);

        // requireNonNull throws NullPointerException when the map has no DownloadTaskDao entry, so
        // callers must supply one.
        taskDaoConfig = new u.b.b.i.a(Objects.requireNonNull(persistentKeyColumnSetDao.get(DownloadTaskDao.class)));
        taskDaoConfig.b(type);

        taskDao = new DownloadTaskDao(taskDaoConfig, this);

        b.put(DownloadRequest.class, taskDao);
    }
}
