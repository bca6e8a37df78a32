package com.talvetra.mmdns;

/**
 * Stand-in for the HTTP DNS SDK (not served): a resolver service that can't be had here. It keeps
 * whether it was switched on and asked to clear its cache; names resolve through the system.
 */
public class MDDNSEntrance {
    private static final MDDNSEntrance INSTANCE = new MDDNSEntrance();
    public boolean open;
    public boolean clearCache;
    public boolean syncMode;

    public static MDDNSEntrance getInstance() {
        return INSTANCE;
    }

    public void openDNS(boolean open) {
        this.open = open;
    }

    public void setSyncMode(boolean syncMode) {
        this.syncMode = syncMode;
    }

    public void setClearHttpDNSCacheSwitch(boolean clear) {
        this.clearCache = clear;
    }
}
