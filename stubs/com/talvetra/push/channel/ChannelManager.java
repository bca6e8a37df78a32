// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: its channel registry.
package com.talvetra.push.channel;

public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public void release(String deviceId) {
    }
}
