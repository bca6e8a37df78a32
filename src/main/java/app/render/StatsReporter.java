/*
 * Declares an empty interface, implemented by AnalyticsReporter.
 */
package app.render;

public interface StatsReporter {

}
