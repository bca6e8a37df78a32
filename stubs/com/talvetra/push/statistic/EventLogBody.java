// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: one push event for its statistics.
package com.talvetra.push.statistic;

public class EventLogBody {
    public String pushSource;
    public String alias;
    public Object data;
    public long time;
    public int type;
    public int uploadType;
    public int reason;

    @Override
    public String toString() {
        return "type=" + type + " source=" + pushSource + " reason=" + reason + " data=" + data;
    }

    public static class Builder {
        private final EventLogBody body = new EventLogBody();

        public Builder pushSource(String s) { body.pushSource = s; return this; }

        public Builder alias(String s) { body.alias = s; return this; }

        public Builder data(Object d) { body.data = d; return this; }

        public Builder time(long t) { body.time = t; return this; }

        public Builder type(int t) { body.type = t; return this; }

        public Builder uploadType(int t) { body.uploadType = t; return this; }

        public Builder reason(int r) { body.reason = r; return this; }

        public EventLogBody build() { return body; }
    }
}
