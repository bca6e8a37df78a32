// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: a pass-through message.
package com.talvetra.push.msg;

public class MoMessage {
    public String id;
    public String toPkg;
    public long time;
    public int type;
    public String text;

    @Override
    public String toString() {
        return "MoMessage{id=" + id + ", type=" + type + ", text=" + text + "}";
    }
}
