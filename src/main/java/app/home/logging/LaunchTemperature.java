/*
 * Names two launch kinds, cold and hot, each declared with a lowercase label that the constructor
 * accepts but keeps nowhere.
 */
package app.home.logging;

public enum LaunchTemperature {
    COLD("cold"),
    HOT("hot");

    LaunchTemperature(String cold) {
    }
}
