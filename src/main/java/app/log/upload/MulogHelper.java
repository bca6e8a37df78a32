package app.log.upload;

import app.hotfix.core.BusinessLogger;
import app.stats.event.EventParams;

import com.galravan.mdlog.MDLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Business event logs: an event of a business is filled (category, action, params) and committed,
 * which writes it to the app's log; getBusinessWithRealtime gives the same for leveled records.
 * Strings that the code hides as byte arrays stay hidden: decodeString gives no text for them.
 */
public final class MulogHelper {
    private MulogHelper() {
    }

    public static BusinessLogger getBusinessWithRealtime(String business) {
        return new BusinessLogger(business);
    }

    public static String decodeString(byte[] hidden) {
        return "";
    }

    public static Event create(String business) {
        return new Event(business);
    }

    public static final class Event {
        public final String business;
        public String category = "";
        public String action = "";
        public final Map<String, String> params = new LinkedHashMap<>();

        Event(String business) {
            this.business = business;
        }

        public Event addParam(EventParams eventParams) {
            params.putAll(eventParams.params);
            return this;
        }

        public void commit() {
            MDLog.i("mulog", business + " " + category + " " + action + " " + params);
        }
    }
}
