package app.log.upload;

import app.hotfix.core.BusinessLogger;

/**
 * The business log channels: one logger per business name, whose records go to the Android log.
 */
public final class MulogHelper {
    public static BusinessLogger getBusinessWithRealtime(String business) {
        return new BusinessLogger(business);
    }
}
