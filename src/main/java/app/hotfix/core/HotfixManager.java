/*
 * Singleton that owns one primary and one secondary worker. Each worker is built on first request
 * and reused afterwards.
 */
package app.hotfix.core;

public class HotfixManager {

    public static HotfixManager instance;
    public Worker primaryWorker;
    public Worker secondaryWorker;

    /**
     * The unlocked test skips locking once the instance exists. The locked test stops two racing
     * threads from both constructing it.
     */
    public static HotfixManager getInstance() {
        if (instance == null) {
            synchronized (HotfixManager.class) {
                if (instance == null) {
                    instance = new HotfixManager();
                }
            }
        }
        return instance;
    }

    public final Worker getPrimaryWorker() {
        if (primaryWorker == null) {
            primaryWorker = new PrimaryWorker();
        }
        return primaryWorker;
    }

    public final Worker getSecondaryWorker() {
        if (secondaryWorker == null) {
            secondaryWorker = new SecondaryWorker();
        }
        return secondaryWorker;
    }
}
