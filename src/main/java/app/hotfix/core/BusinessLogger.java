/*
 * Collects parameters into an ordered map and, when commit is called, writes them as one info line
 * to MDLog under the business tag.
 */
package app.hotfix.core;

import app.stats.event.EventParams;

import com.galravan.mdlog.MDLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One business log record: its levels and parameters, written out on commit.
 */
public final class BusinessLogger {
    public final String business;
    public String secondLevel;
    public String thirdLevel;
    /**
     * Insertion order is kept, and a repeated key keeps its first position but takes the later
     * value.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    public BusinessLogger(String business) {
        this.business = business;
    }

    public BusinessLogger addParams(EventParams eventParams) {
        params.putAll(eventParams.params);
        return this;
    }

    public void commit() {
        // An unset level prints as "null", so a bare record reads "null/null {}".
        MDLog.i(business, secondLevel + "/" + thirdLevel + " " + params);
    }
}
